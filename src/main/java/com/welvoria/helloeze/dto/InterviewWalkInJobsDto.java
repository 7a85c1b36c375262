/*
 * Holds one walk-in opening's text fields and ids with plain get and set access and no checks.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A job open for walk-in candidates: walkInJobId is the walk-in opening, jobId the job it is for.
 */
public class InterviewWalkInJobsDto implements Serializable {

    /**
     * An int rather than a boolean; it reads 0 until set.
     */
    private int isProfileMandatory;
    /**
     * jobCode and jobTitle are stored separately; neither is derived from the other.
     */
    private String jobCode;
    /**
     * jobDescription and jobSummary are independent Strings; setting one does not fill the other.
     */
    private String jobDescription;
    private String jobSummary;
    private String jobTitle;
    /**
     * jobId and walkInJobId are Strings, unlike the int ids in several other dtos here, so compare
     * them with equals rather than ==.
     */
    private String jobId;
    private String walkInJobId;

    public int getIsProfileMandatory() {
        return isProfileMandatory;
    }

    public void setIsProfileMandatory(int isProfileMandatory) {
        this.isProfileMandatory = isProfileMandatory;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobSummary() {
        return jobSummary;
    }

    public void setJobSummary(String jobSummary) {
        this.jobSummary = jobSummary;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getWalkInJobId() {
        return walkInJobId;
    }

    public void setWalkInJobId(String walkInJobId) {
        this.walkInJobId = walkInJobId;
    }
}
