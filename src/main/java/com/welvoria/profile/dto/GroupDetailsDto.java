/*
 * Holds the profile details of a company or group as mutable, Serializable fields. The first five
 * fields have getters and setters. From emailId on, the fields have setters only in this class.
 */
package com.welvoria.profile.dto;

import java.io.Serializable;

/**
 * Profile details of a company/group as shown on its profile page.
 */
public class GroupDetailsDto implements Serializable {
    private String aboutCompany;
    private String address;
    private String displayName;
    private String pictureUrl;
    /**
     * The tile style is an int that reads 0 until set, with no range check.
     */
    private int tileStyle;
    private String emailId;
    private int idTypeId;
    /**
     * The latitude and longitude here are Strings, like those of CompanyBranchDto, and are not
     * parsed.
     */
    private String latitude;
    private String longitude;
    private String mobile;

    public String getAboutCompany() {
        return aboutCompany;
    }

    public void setAboutCompany(String aboutCompany) {
        this.aboutCompany = aboutCompany;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getTileStyle() {
        return tileStyle;
    }

    public void setTileStyle(int tileStyle) {
        this.tileStyle = tileStyle;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setIdTypeId(int idTypeId) {
        this.idTypeId = idTypeId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
