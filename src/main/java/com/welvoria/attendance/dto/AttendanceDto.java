package com.welvoria.attendance.dto;

/**
 * An attendance (regularisation) request of a day: times for display and the justification.
 */
public class AttendanceDto {

    private String endTime;
    private String justification;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
