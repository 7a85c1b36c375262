package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One entry of a form's change log: who changed it, when, and what.
 */
public class ChangeLogHistory implements Serializable {
    private String changeLog;
    private String date;
    private String name;

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
