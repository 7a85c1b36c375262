/*
 * Holds one speaker as String fields with a plain getter and setter each and no checks. It is the
 * element type of EventAgendaDto's speaker list, so each session carries full speaker details.
 */
package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * A speaker of an event: name, job title, company, description and picture.
 */
public class SpeakerDto implements Serializable {
    private String companyName;
    private String description;
    private String jobTitle;
    private String name;
    /**
     * A String taken as given; nothing here checks that it is a valid address or that it is
     * non-empty.
     */
    private String pictureUrl;
    /**
     * The id is a String and is null until set.
     */
    private String speakerId;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }
}
