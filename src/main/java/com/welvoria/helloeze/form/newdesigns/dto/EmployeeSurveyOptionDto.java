package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

/**
 * An answer option of a survey question.
 */
public class EmployeeSurveyOptionDto implements Serializable {
    private int optionId;
    private String optionTitle;
    private int optionSequenceNumber;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setOptionSequenceNumber(int optionSequenceNumber) {
        this.optionSequenceNumber = optionSequenceNumber;
    }
}
