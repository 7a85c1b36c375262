/*
 * Pairs a job type name with its int id and returns the name from toString.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A job type of the manpower masters; spinners show the type.
 */
public class JobTypeDto implements Serializable {

    private String jobType;
    private int jobTypeId;

    /**
     * Leaves jobType null and jobTypeId 0, so toString returns null until a type is set.
     */
    public JobTypeDto() {
    }

    /**
     * Fills both fields in one step, without validation.
     */
    public JobTypeDto(String jobType, int jobTypeId) {
        this.jobType = jobType;
        this.jobTypeId = jobTypeId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public int getJobTypeId() {
        return jobTypeId;
    }

    public void setJobTypeId(int jobTypeId) {
        this.jobTypeId = jobTypeId;
    }

    @Override
    public String toString() {
        return jobType;
    }
}
