package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

/**
 * A grade an offer can be made at; spinners show its name.
 */
public class GradeDto implements Serializable {

    private int gradeId;
    private String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public String toString() {
        return gradeName;
    }
}
