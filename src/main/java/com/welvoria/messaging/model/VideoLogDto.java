/*
 * Serializable bean with getters and setters for one meeting-log row. The start and end dates are
 * strings, and status and type are bare int codes. Every field begins at null or 0 and is filled
 * one by one by the caller, and no value is checked or converted here.
 */
package com.welvoria.messaging.model;

import java.io.Serializable;

/**
 * One entry of the video meeting log: meeting id, type, status, who started it and when.
 */
public class VideoLogDto implements Serializable {
    private String createdUser;
    private String endDate;
    private String meetingId;
    private String startDate;
    /**
     * Numeric codes with no meaning given here; 0 is also their value before any setter runs, so
     * an unset row cannot be told apart by these fields.
     */
    private int status;
    private int type;
    private int memberCount;

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
