/*
 * A plain holder with getters and setters and no checks; each field is a String or an int, so Java
 * serialization can write the whole object without further work.
 */
package com.welvoria.messaging.model;

import java.io.Serializable;

/**
 * One recipient of a composed message: a WelvoRia group/contact (groupId, groupType) or a phone contact (phone number with country code).
 */
public class ComposeMessageContactDto implements Serializable {
    private String contactName;
    private String countryCode;
    private String ezeoneId;
    /**
     * Ints default to 0 when never set, so a phone contact built without setGroupId reads groupId
     * 0 and groupType 0.
     */
    private int groupId;
    private int groupType;
    /**
     * Unset String fields stay null; the setters store whatever they receive, including null or
     * empty text, without trimming or checking the format.
     */
    private String phoneNo;
    /**
     * Kept apart from phoneNo, so the two numbers can differ; nothing here keeps them in step.
     */
    private String requestPhoneNo;
    private String thumbnailUrl;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEzeoneId() {
        return ezeoneId;
    }

    public void setEzeoneId(String ezeoneId) {
        this.ezeoneId = ezeoneId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getRequestPhoneNo() {
        return requestPhoneNo;
    }

    public void setRequestPhoneNo(String requestPhoneNo) {
        this.requestPhoneNo = requestPhoneNo;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
