/*
 * Holds one option's id, label, selection flag and score, and returns the label from toString.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * An answer option of an interview question, with its score.
 */
public class InterviewQuestionOptionsDto implements Serializable {

    private int optionId;
    private String optionName;
    /**
     * An int rather than a boolean; it reads 0 until set.
     */
    private int selected;
    private int score;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Any view that draws items through toString shows optionName, and sees null if no name was
     * set.
     */
    @Override
    public String toString() {
        return optionName;
    }
}
