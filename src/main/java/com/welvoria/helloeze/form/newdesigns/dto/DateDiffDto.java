/*
 * Pairs an EmployeeSurveyDto with a long dateDiff. Serializing it also serializes the survey, so
 * that object must be serializable too.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class DateDiffDto implements Serializable {
    private long dateDiff;
    private EmployeeSurveyDto surveyDto;

    public long getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(long dateDiff) {
        this.dateDiff = dateDiff;
    }

    public EmployeeSurveyDto getSurveyDto() {
        return surveyDto;
    }

    public void setSurveyDto(EmployeeSurveyDto surveyDto) {
        this.surveyDto = surveyDto;
    }
}
