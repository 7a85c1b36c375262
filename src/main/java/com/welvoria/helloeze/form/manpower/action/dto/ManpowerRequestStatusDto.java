/*
 * Holds one status with its id, shown name and an int progressValue; it is Serializable so it can
 * travel in Intent extras. Only setSelected exists for selected, and no getter reads it back.
 */
package com.welvoria.helloeze.form.manpower.action.dto;

import java.io.Serializable;

/**
 * A status within a stage of a requirement, with the number of applicants in it.
 */
public class ManpowerRequestStatusDto implements Serializable {

    private int statusId;
    private String statusName;
    private int progressValue;
    private int selected;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
