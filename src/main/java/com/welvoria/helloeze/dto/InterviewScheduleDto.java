/*
 * Holds one interview entry's ids, job and stage titles, candidate name and status. Only setters
 * are defined, so the fields are filled through this class and their values travel with the object
 * when it is serialized.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A scheduled interview as listed in the interview calendar.
 */
public class InterviewScheduleDto implements Serializable {

    private String createdDate;
    private String jobTitle;
    /**
     * localTransId and transId are separate ints; setting one leaves the other at 0.
     */
    private int localTransId;
    private String name;
    private String parentId;
    private String stageTitle;
    private int status;
    private String statusTitle;
    private int transId;

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLocalTransId(int localTransId) {
        this.localTransId = localTransId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
