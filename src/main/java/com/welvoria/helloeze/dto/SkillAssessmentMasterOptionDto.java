/*
 * Holds one rating option as an int id plus title and description strings, each read and written
 * through plain accessors with no checks. optionId is 0 and the strings are null until set.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A rating option of the interview skill assessment, with its title and description.
 */
public class SkillAssessmentMasterOptionDto implements Serializable {

    private int optionId;
    private String optionTitle;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
