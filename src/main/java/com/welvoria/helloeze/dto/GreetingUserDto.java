/*
 * Stores a person's picture url, name, date string and user id exactly as set, with no checks; the
 * strings are null until assigned.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A person to greet (for a birthday or work anniversary): name, picture and date.
 */
public class GreetingUserDto implements Serializable {
    private String pictureUrl;
    private String userName;
    /**
     * The date stays a raw string; nothing here parses it or checks its format.
     */
    private String dob;
    private String userId;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
