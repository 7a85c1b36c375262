/*
 * Holds one dashboard tile's title and count, and the stage and status ids it points to, with
 * getters and setters. Serializable lets a tile travel in an extra.
 */
package com.welvoria.home.dto;

import java.io.Serializable;

/**
 * One recruitment activity tile of the Tallint dashboard: title, count and the applicant stage/status it opens.
 */
public class ActivtiesDto implements Serializable {
    private int count;
    /**
     * Plain ints that read 0 until set, so an unset id cannot be told apart from a real 0.
     */
    private int stageId;
    private int statusId;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
