/*
 * Holds one sponsor as four String fields with a plain getter and setter each. Every field is null
 * until set and nothing is checked or derived, so a sponsor passes as one Serializable value.
 */
package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * A sponsor of an event: name, title, banner and website.
 */
public class EventSponsorsDto implements Serializable {
    private String banner;
    private String name;
    private String title;
    private String website;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
