package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A specialization of a UG/PG education. Shown in spinners, so toString gives its title; id 0 with
 * the title "<--Select-->" is the placeholder entry.
 */
public class EducationSpecializationDto implements Serializable {

    private String specialization;
    private int specializationId;

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public int getSpecializationId() {
        return specializationId;
    }

    public void setSpecializationId(int specializationId) {
        this.specializationId = specializationId;
    }

    /**
     * The title, as a spinner shows it.
     */
    @Override
    public String toString() {
        return specialization;
    }
}
