/*
 * Holds one scheduled meeting as three strings with getters and setters. Start and duration stay
 * unparsed, so comparing or adding times is left to the caller, and Serializable lets the object
 * travel in an extra.
 */
package com.welvoria.helloeze.form.sales.dto;

import java.io.Serializable;

/**
 * A meeting already scheduled for a member: start (server date-time) and duration in hours and
 * minutes.
 */
public class MemberMeetingScheduleDto implements Serializable {

    private String durationHour;
    private String durationMinute;
    /**
     * Date-time text exactly as received; an unset value reads null.
     */
    private String scheduleDateTime;

    public String getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(String durationHour) {
        this.durationHour = durationHour;
    }

    public String getDurationMinute() {
        return durationMinute;
    }

    public void setDurationMinute(String durationMinute) {
        this.durationMinute = durationMinute;
    }

    public String getScheduleDateTime() {
        return scheduleDateTime;
    }

    public void setScheduleDateTime(String scheduleDateTime) {
        this.scheduleDateTime = scheduleDateTime;
    }
}
