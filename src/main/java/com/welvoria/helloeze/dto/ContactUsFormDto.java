/*
 * Holds one contact-us request: the sender's first and last name, email, phone with its country
 * code, the sender's and receiver's notes, an int status and the creation date, plus the record
 * keys parentId and transId. Every field is stored exactly as set with no checks. status and
 * transId read 0 until set, the strings null.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class ContactUsFormDto implements Serializable {

    private String createdDate;
    private String emailId;
    private String firstName;
    /**
     * Kept apart from phone; nothing here joins or checks the two.
     */
    private String isdMobile;
    private String lastName;
    private String phone;
    /**
     * Notes from the receiving side, separate from senderNotes below; each is set on its own.
     */
    private String receiverNotes;
    private String senderNotes;
    /**
     * An int code, unlike the status title string in ClientTrackerDto.
     */
    private int status;
    private String parentId;
    private int transId;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
