/*
 * Holds one police incident as plain mutable fields, each with a setter and all but isdMobile with
 * a getter, so a reply can be copied in field by field. Implementing Serializable lets the whole
 * object be written through Java serialization, for example as an Intent extra. Nothing here
 * validates, parses or links the values; each setter stores exactly what it is given.
 */
package com.welvoria.police.dto;

import java.io.Serializable;

/**
 * An incident reported to a police station, with the police response and notes.
 */
public class PoliceIncidentDto implements Serializable {

    /**
     * The created and modified dates and users are kept as the text received; this class never
     * parses or compares them.
     */
    private String createdDate;
    private String createdUser;
    private String description;
    private String incidentId;
    private String internalNotes;
    /**
     * The coordinates are doubles, so an unset position reads as 0.0, 0.0 rather than null, unlike
     * PoliceStationDto, which keeps its coordinates as text.
     */
    private double latitude;
    private double longitude;
    private String mobile;
    private String modifiedDate;
    private String modifiedUser;
    /**
     * Priority, status and type are plain ints with no range check, and an unset one reads as 0.
     */
    private int priority;
    private String response;
    private String stationId;
    private int status;
    private int type;
    /**
     * The country code of the mobile number is held apart from mobile and is not joined to it
     * here.
     */
    private String isdMobile;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getInternalNotes() {
        return internalNotes;
    }

    public void setInternalNotes(String internalNotes) {
        this.internalNotes = internalNotes;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedUser() {
        return modifiedUser;
    }

    public void setModifiedUser(String modifiedUser) {
        this.modifiedUser = modifiedUser;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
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

    public void setIsdMobile(String isdMobile) {
        this.isdMobile = isdMobile;
    }
}
