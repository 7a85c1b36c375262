/*
 * Carries one event as plain String and int fields, with a matching getter and setter for each and
 * no checks, conversions or derived values. Dates, coordinates and contact addresses are all kept
 * as Strings exactly as given, so any parsing is left to the code that reads them. Because the
 * class is Serializable, the whole event can be passed or stored as one value.
 */
package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * An event: title, about, dates, address and location, contact e-mails, self check-in, video and the join dialog's button labels.
 */
public class EventDto implements Serializable {
    private String about;
    private String address;
    private String endDate;
    /**
     * Kept as a String, so no numeric form or range is enforced on it.
     */
    private String id;
    /**
     * Latitude and longitude are Strings, not numbers, so a caller must parse them and handle a
     * null or non-numeric value itself.
     */
    private String latitude;
    private String longitude;
    private String negativeButton;
    private String otherEmail;
    private String positiveButton;
    /**
     * An int, so it reads 0 until set; no other range of values is enforced here.
     */
    private int selfCheckInCode;
    private String selfCheckInLabel;
    private String sponsorEmail;
    /**
     * Start and end dates are separate Strings, and nothing here checks that the start comes
     * before the end.
     */
    private String startDate;
    private String title;
    private String videoDescription;
    /**
     * Every String field, this one included, is null until its setter is called.
     */
    private String videoUrl;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public String getOtherEmail() {
        return otherEmail;
    }

    public void setOtherEmail(String otherEmail) {
        this.otherEmail = otherEmail;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public int getSelfCheckInCode() {
        return selfCheckInCode;
    }

    public void setSelfCheckInCode(int selfCheckInCode) {
        this.selfCheckInCode = selfCheckInCode;
    }

    public String getSelfCheckInLabel() {
        return selfCheckInLabel;
    }

    public void setSelfCheckInLabel(String selfCheckInLabel) {
        this.selfCheckInLabel = selfCheckInLabel;
    }

    public String getSponsorEmail() {
        return sponsorEmail;
    }

    public void setSponsorEmail(String sponsorEmail) {
        this.sponsorEmail = sponsorEmail;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
