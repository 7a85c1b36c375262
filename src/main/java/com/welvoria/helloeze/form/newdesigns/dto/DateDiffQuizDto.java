/*
 * Pairs an EmployeeQuizDto with a long dateDiff. The quiz is kept in a field named surveyDto and
 * read through getSurveyDto.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class DateDiffQuizDto implements Serializable{
    private long dateDiff;
    private EmployeeQuizDto surveyDto;

    public long getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(long dateDiff) {
        this.dateDiff = dateDiff;
    }

    public EmployeeQuizDto getSurveyDto() {
        return surveyDto;
    }

    public void setSurveyDto(EmployeeQuizDto surveyDto) {
        this.surveyDto = surveyDto;
    }
}
