/*
 * Carries one stage of a manpower request: its id, title, type id, colour code, applicant count,
 * an integer selected value and the statuses under it. Because it implements Serializable, Java
 * serialization writes the status list too, so ManpowerRequestStatusDto must be serializable as
 * well.
 */
package com.welvoria.helloeze.form.manpower.action.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ManpowerRequestStageDto implements Serializable {

    private int stageId;
    private String stageTitle;
    private int selected;
    private int stageTypeId;
    private String colorCode;
    private int applicantCount;

    /**
     * Null until setStatusList is called; the getter returns the stored list itself, so a caller's
     * edits change this stage.
     */
    private ArrayList<ManpowerRequestStatusDto> statusList;

    public ArrayList<ManpowerRequestStatusDto> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<ManpowerRequestStatusDto> statusList) {
        this.statusList = statusList;
    }

    public int getApplicantCount() {
        return applicantCount;
    }

    public void setApplicantCount(int applicantCount) {
        this.applicantCount = applicantCount;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }


    public int getStageTypeId() {
        return stageTypeId;
    }

    public void setStageTypeId(int stageTypeId) {
        this.stageTypeId = stageTypeId;
    }
}
