/*
 * Holds one sales stage change record as six text fields. Each field is read and written through a
 * plain getter and setter pair with no checks or conversion, and stays null until its setter runs.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * Implementing Serializable without a declared serialVersionUID means Java derives one from the
 * class shape, so adding, removing or renaming a field changes it.
 */
public class SalesStageChangeDto implements Serializable {


    private String stageTitle;

    private String statusTitle;

    /**
     * The date is kept as text; nothing here parses it or checks its format.
     */
    private String createdDate;

    private String memberName;

    private String comments;

    private String customString;

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCustomString() {
        return customString;
    }

    public void setCustomString(String customString) {
        this.customString = customString;
    }
}
