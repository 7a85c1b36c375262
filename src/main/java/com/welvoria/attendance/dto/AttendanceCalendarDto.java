package com.welvoria.attendance.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One day of an attendance calendar or register. date is the server form yyyy-M-d and matches the
 * calendar cell; attendanceDate is the cell's date. dayType 1 and 2 mark non-working days (the
 * list colours them); message is the day's attendance text. Passed to the details screen as an
 * extra, so Serializable.
 */
public class AttendanceCalendarDto implements Serializable {

    private String date;
    private String dayTitle;
    private int dayType;
    private String message;
    private ArrayList<TimeLogDto> timeList;
    private String totalHours;
    private Date attendanceDate;
    private int day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<TimeLogDto> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<TimeLogDto> timeList) {
        this.timeList = timeList;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public Date getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(Date attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
