package com.welvoria.messaging.model;

/**
 * A check-in/out or location point queued in the local database until the server confirms it; id
 * is the row id. timeStamp is the time in milliseconds as text, duration the hold duration in
 * seconds. The address fields and isInRange are sent as they are; nothing fills them yet.
 */
public class AttendanceDto {

    private String addline1;
    private String addline2;
    private String address;
    private int attendanceStatus;
    private String city;
    private String country;
    private long duration;
    private int groupId;
    private int id;
    private int isInRange;
    private String latitude;
    private String longitude;
    private String state;
    private String timeStamp;
    private String zipCode;

    public String getAddline1() {
        return addline1;
    }

    public String getAddline2() {
        return addline2;
    }

    public String getAddress() {
        return address;
    }

    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsInRange() {
        return isInRange;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getState() {
        return state;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getZipCode() {
        return zipCode;
    }
}
