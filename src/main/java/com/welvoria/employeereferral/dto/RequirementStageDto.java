/*
 * Pairs a stage title with a count; a list of these fills RequirementDto's stage list.
 */
package com.welvoria.employeereferral.dto;

import java.io.Serializable;

public class RequirementStageDto implements Serializable{

    private String stageTitle;
    /**
     * A plain int, so it reads 0 until set.
     */
    private int count;

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
