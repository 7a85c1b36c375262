/*
 * Holds one gate-pass request: the guest's first, middle and last names, company, email, phone
 * with country code and picture, the asset details, expected time and purpose code, notes from
 * sender, receiver and approver, a source string, an int status and the creation date, plus the
 * record keys parentId and transId. Setters store values unchanged and getters return them, with
 * no checks. The ints read 0 and the strings null until set.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class GatePassRequestFormDto implements Serializable {

    /**
     * Three separate note fields: approverNotes here, receiverNotes and senderNotes below, each
     * set on its own.
     */
    private String approverNotes;
    private String assetDetails;
    private String companyName;
    private String createdDate;
    private String emailId;
    /**
     * Held as raw text; nothing here parses it as a time.
     */
    private String expectedTime;
    /**
     * The name is split into three fields here, while GateAssetMasterDto holds a visitor's name in
     * one.
     */
    private String firstName;
    /**
     * Named isdCode here where GateAssetMasterDto uses isdPhone, and emailId where it uses email.
     */
    private String isdCode;
    private String lastName;
    private String middleName;
    private String phone;
    /**
     * A url string, unchecked here.
     */
    private String pictureUrl;
    /**
     * Same name and int type as in GateAssetMasterDto.
     */
    private int purposeOfGuest;
    private String receiverNotes;
    private String senderNotes;
    /**
     * A free string; nothing here restricts its values.
     */
    private String source;
    /**
     * An int code, 0 until set.
     */
    private int status;
    private String parentId;
    private int transId;

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public String getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(String assetDetails) {
        this.assetDetails = assetDetails;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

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

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getPurposeOfGuest() {
        return purposeOfGuest;
    }

    public void setPurposeOfGuest(int purposeOfGuest) {
        this.purposeOfGuest = purposeOfGuest;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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
