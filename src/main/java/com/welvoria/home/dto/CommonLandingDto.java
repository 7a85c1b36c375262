package com.welvoria.home.dto;

import java.io.Serializable;

/**
 * One role of the user in a company (1 Tallint, 2 employee referral) shown on the landing page.
 */
public class CommonLandingDto implements Serializable {
    private int roleType;
    private String title;
    private String url;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
