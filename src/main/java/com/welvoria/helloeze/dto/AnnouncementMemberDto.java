/*
 * Carries one receiver row as five independent strings, each read and written through its own
 * getter and setter with no checks or defaults, so any of them is null until set; because every
 * field is a String, the class serializes by default Java serialization with no custom code.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A receiver of an announcement as listed in its read report: name, job title, department,
 * location and picture.
 */
public class AnnouncementMemberDto implements Serializable {
    private String userName;
    private String jobTitle;
    private String department;
    private String location;
    /**
     * Kept as a plain string; no url format is checked here.
     */
    private String imageUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
