/*
 * Plain holder of one doctor's fields, filled and read through setters and getters with no checks
 * or conversion; any field left unset stays null, and isAdmin stays 0.
 */
package com.welvoria.hospital.dto;

import java.io.Serializable;

/**
 * A doctor of the hospital page. Passed between the hospital screens as an intent extra,
 * so it is Serializable. isAdmin is 1 when the logged-in user manages this doctor's queue.
 */
public class DoctorDto implements Serializable {

    /**
     * Every field except isAdmin is a String kept exactly as set. None is transient, so all of
     * them travel with the object when it is serialized into an intent extra.
     */
    private String appointment;
    private String description;
    private String doctorName;
    private String education;
    private String groupName;
    /**
     * This is an int flag, not a boolean. It is 0 until set, which is not the value 1 that the
     * class comment gives for a managed queue.
     */
    private int isAdmin;
    private String jobTitle;
    private String pictureUrl;
    private String resourceId;
    private String summary;

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the raw int. Nothing here limits its range, so callers must compare it with 1
     * themselves.
     */
    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
