/*
 * Pairs a job title with its int id and returns the title from toString.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A job title of the manpower masters; spinners show the title.
 */
public class JobTitleDto implements Serializable {

    private String jobTitle;
    private int jobTitleId;

    /**
     * Leaves jobTitle null and jobTitleId 0, so toString returns null until a title is set.
     */
    public JobTitleDto() {
    }

    /**
     * Sets both fields at once; neither value is checked.
     */
    public JobTitleDto(String jobTitle, int jobTitleId) {
        this.jobTitle = jobTitle;
        this.jobTitleId = jobTitleId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getJobTitleId() {
        return jobTitleId;
    }

    public void setJobTitleId(int jobTitleId) {
        this.jobTitleId = jobTitleId;
    }

    @Override
    public String toString() {
        return jobTitle;
    }
}
