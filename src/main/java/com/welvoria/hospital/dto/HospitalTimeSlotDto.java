package com.welvoria.hospital.dto;

/**
 * One appointment slot of a doctor's day. status: 1 available, 2 blocked, 3 reserved, 4
 * selected on this screen. dateTime is the request date plus the raw server start time and keys
 * the selection; serverStartTime is that raw time, startTime/endTime are for display.
 */
public class HospitalTimeSlotDto {

    private String currentDate;
    private String dateTime;
    private String endTime;
    private String serverStartTime;
    private String startTime;
    private int status;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
