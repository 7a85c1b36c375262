/*
 * Holds one Form 16 record as three strings, with the start and end dates kept as raw text that
 * nothing here parses or checks for order.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One Form 16 of the user: its period and the file url.
 */
public class Form16Dto implements Serializable {
    private String endDate;
    /**
     * A url string; no format is checked.
     */
    private String fileUrl;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
