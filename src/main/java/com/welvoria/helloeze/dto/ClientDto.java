/*
 * Stores a client's contact fields and the last update's author, date, group and phone exactly as
 * set, one getter and setter per field with no checks, so strings stay null and updaterGroupId
 * stays 0 until assigned.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A client contact of sales/support as the client search returns it, with who last dealt with the
 * client and when (updatedDate in the server format). Passed between the sales screens as an
 * extra, so Serializable.
 */
public class ClientDto implements Serializable {

    /**
     * The client id is a String here, not an int, so compare it with equals rather than ==.
     */
    private String clientId;
    private String name;
    /**
     * First and last names are kept apart; nothing here combines them.
     */
    private String lastName;
    private String jobTitle;
    private String company;
    /**
     * Country code and mobile number are stored as separate strings and are neither joined nor
     * validated.
     */
    private String isdMobile;
    private String mobile;
    private String email;
    /**
     * Held as the raw string; parse it before comparing or sorting dates, since string order need
     * not match time order.
     */
    private String updatedDate;
    private String updatedBy;
    /**
     * An int, so it reads 0 until set.
     */
    private int updaterGroupId;
    /**
     * Phone of the updater, not of the client; the client's own number is in isdMobile and mobile.
     */
    private String updaterPhone;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIsdMobile() {
        return isdMobile;
    }

    public void setIsdMobile(String isdMobile) {
        this.isdMobile = isdMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public int getUpdaterGroupId() {
        return updaterGroupId;
    }

    public void setUpdaterGroupId(int updaterGroupId) {
        this.updaterGroupId = updaterGroupId;
    }

    public String getUpdaterPhone() {
        return updaterPhone;
    }

    public void setUpdaterPhone(String updaterPhone) {
        this.updaterPhone = updaterPhone;
    }
}
