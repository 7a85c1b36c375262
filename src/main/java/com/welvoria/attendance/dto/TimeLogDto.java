package com.welvoria.attendance.dto;

import java.io.Serializable;

/**
 * One in/out pair of a day's time log with the places it was recorded at; coordinates are "0" when
 * not known. Handed to the map screen as an extra, so Serializable. The setter of the total hours
 * is named setTotalHors.
 */
public class TimeLogDto implements Serializable {

    private String inLat;
    private String inLong;
    private String inTime;
    private String outLat;
    private String outLong;
    private String outTime;
    private String totalHours;

    public String getInLat() {
        return inLat;
    }

    public void setInLat(String inLat) {
        this.inLat = inLat;
    }

    public String getInLong() {
        return inLong;
    }

    public void setInLong(String inLong) {
        this.inLong = inLong;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutLat() {
        return outLat;
    }

    public void setOutLat(String outLat) {
        this.outLat = outLat;
    }

    public String getOutLong() {
        return outLong;
    }

    public void setOutLong(String outLong) {
        this.outLong = outLong;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setTotalHors(String totalHours) {
        this.totalHours = totalHours;
    }

    public String getTotalHours() {
        return totalHours;
    }
}
