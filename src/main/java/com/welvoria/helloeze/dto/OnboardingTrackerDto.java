/*
 * Holds one onboarding entry as plain fields with matching getters and setters. Nothing here
 * checks or derives values, so each getter returns exactly what its setter last stored: null for
 * the Strings and 0 for transId before any call.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * An onboarding transaction in the onboarding tracker: the new joiner's name, e-mail and picture.
 */
public class OnboardingTrackerDto implements Serializable {
    private String displayName;
    private String emailId;
    private String parentId;
    private String profilePicture;
    /**
     * Stays 0 until setTransId runs, so an entry that was never given an id reads the same as one
     * whose id is 0.
     */
    private int transId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
