/*
 * Carries one referral row as mutable fields. The name, phone, date, local id and status-title
 * fields have getters and setters, while colorCode, parentId, status and transId have setters
 * only. It implements Serializable without a serialVersionUID, so the runtime derives one from the
 * class's shape, and adding or renaming a field changes it.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A CV referral of the user and its status, as listed in ReferalResumStatusActivity.
 */
public class ReferResumeDto implements Serializable {

    private String createdDate;
    private String firstName;
    /**
     * Stored apart from phone; nothing here joins the two into one number.
     */
    private String isdMobile;
    private String lastName;
    /**
     * Kept separate from transId: each id has its own setter and stays 0 if that setter is never
     * called.
     */
    private int localTransId;
    private String phone;
    private String statusTitle;
    private String colorCode;
    private String parentId;
    private int status;
    private int transId;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIsdMobile() {
        return isdMobile;
    }

    public void setIsdMobile(String isdMobile) {
        this.isdMobile = isdMobile;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getLocalTransId() {
        return localTransId;
    }

    public void setLocalTransId(int localTransId) {
        this.localTransId = localTransId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
