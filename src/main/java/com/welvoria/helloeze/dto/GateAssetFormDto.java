/*
 * Holds one gate asset form record as a serializable bean. It carries contact details, a badge
 * number, an expected time, a purpose code, asset details, entered and exited markers, sender,
 * receiver and approver notes, a status and a creation date. Every accessor reads or writes a
 * single field with no checks.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class GateAssetFormDto implements Serializable {

    /**
     * transId and visitorId are separate ints, and both are 0 until set.
     */
    private    int transId;

    private    String badgeNumber;

    private    String expectedTime;
    /**
     * parentId is a String, as in AssetRequestFormDto and GeneralRequestFormDto, unlike the int
     * parentId of FormTransactionDto.
     */
    private    String parentId;

    private    String name;
    /**
     * phone and isdPhone are separate strings that this class never joins or checks.
     */
    private    String phone;
    private    String email;
    /**
     * purposeOfGuest is an int code, and the class defines no values for it.
     */
    private    int purposeOfGuest;

    private    String assetDetails;
    private    String senderNotes;
    /**
     * guestEntered and guestExited are independent ints, and the class enforces no order between
     * them. Both default to 0, and either may be set alone.
     */
    private    int guestEntered;
    private    int guestExited;
    private    String receiverNotes;
    private    String approverNotes;
    /**
     * status is a bare int, and setting it changes no other field, including the three notes
     * fields.
     */
    private    int status;

    private    int visitorId;
    private    String isdPhone;

    /**
     * Times and dates, such as expectedTime and createdDate, are kept as unparsed strings.
     */
    private    String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(int visitorId) {
        this.visitorId = visitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getPurposeOfGuest() {
        return purposeOfGuest;
    }

    public void setPurposeOfGuest(int purposeOfGuest) {
        this.purposeOfGuest = purposeOfGuest;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(String assetDetails) {
        this.assetDetails = assetDetails;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getGuestEntered() {
        return guestEntered;
    }

    public void setGuestEntered(int guestEntered) {
        this.guestEntered = guestEntered;
    }

    public int getGuestExited() {
        return guestExited;
    }

    public void setGuestExited(int guestExited) {
        this.guestExited = guestExited;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getApproverNotes() {
        return approverNotes;
    }



    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(String badgeNumber) {
        this.badgeNumber = badgeNumber;
    }

    public String getIsdPhone() {
        return isdPhone;
    }

    public void setIsdPhone(String isdPhone) {
        this.isdPhone = isdPhone;
    }
}
