package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * What announcements a group may send: normal and/or tax-saving ones, by SMS or not, and the
 * window (start and end date) of the tax-saving declarations.
 */
public class AnnouncementMasterDto implements Serializable {
    private String endDate;
    private int isNormal;
    private int isSMSEnabled;
    private int isTaxSaving;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    public int getIsSMSEnabled() {
        return isSMSEnabled;
    }

    public void setIsSMSEnabled(int isSMSEnabled) {
        this.isSMSEnabled = isSMSEnabled;
    }

    public int getIsTaxSaving() {
        return isTaxSaving;
    }

    public void setIsTaxSaving(int isTaxSaving) {
        this.isTaxSaving = isTaxSaving;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
