/*
 * Holds a contact's display name, user id, department and job title, each a String stored and
 * returned as given.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * An employee a walk-in candidate can name as referrer, or a visitor as the person met.
 */
public class InterviewWalkInReferralContactsDto implements Serializable {

    private String referralContactName;
    /**
     * userId is a String, so compare it with equals. This class defines no equals of its own, so
     * two objects for the same user still compare unequal.
     */
    private String userId;
    private String departmentName;
    private String jobTitle;

    public String getReferralContactName() {
        return referralContactName;
    }

    public void setReferralContactName(String referralContactName) {
        this.referralContactName = referralContactName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
