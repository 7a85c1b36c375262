/*
 * Carries a travel request form: its transaction and parent ids, a status, start and end text, a
 * justification, advance amount details for both the required and issued sides, notes, and lists
 * of travel entries and attachments. Fields such as advanceAmountRequired, isAdvanceAmountIssued
 * and markAttendence are plain ints, not booleans, so any value is accepted and an unset one reads
 * 0. Getters and setters store and return values unchanged, including the two list references.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelRequestFormDto implements Serializable {


    /**
     * Four ints share one declaration; transId is numeric while parentId below is a String, so
     * comparing the two needs a conversion.
     */
    private int transId, travelType, advanceAmountRequired,markAttendence;
    /**
     * starts and ends are text; nothing here parses them or checks that ends falls after starts.
     */
    private String createdDate, parentId, starts, ends, justification, travelDeskMessage;
    private int status, requiredAdvanceCurrencyId;
    /**
     * The required advance amount is text, and its currency id is the separate int declared above;
     * the two are set independently.
     */
    private String requiredAdvanceAmount;

    /**
     * The issued amount and its currency id are fields apart from the required ones, so setting
     * one pair leaves the other pair unchanged. isAdvanceAmountIssued is its own int that no other
     * setter updates.
     */
    private String issuedAdvanceAmount;
    private int issuedAdvanceCurrencyId;

    private int isAdvanceAmountIssued;

    private String receiverNotes;
    private String approverNotes;

    /**
     * Both lists are stored by reference and are null until set. Serializing the form serializes
     * their elements too, which works only if those element types are serializable.
     */
    private ArrayList<TravelDto> travelList;
    private ArrayList<AttachmentDto> attachmentList;

    public int getMarkAttendence() {
        return markAttendence;
    }

    public void setMarkAttendence(int markAttendence) {
        this.markAttendence = markAttendence;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRequiredAdvanceCurrencyId() {
        return requiredAdvanceCurrencyId;
    }

    public void setRequiredAdvanceCurrencyId(int requiredAdvanceCurrencyId) {
        this.requiredAdvanceCurrencyId = requiredAdvanceCurrencyId;
    }

    public String getRequiredAdvanceAmount() {
        return requiredAdvanceAmount;
    }

    public void setRequiredAdvanceAmount(String requiredAdvanceAmount) {
        this.requiredAdvanceAmount = requiredAdvanceAmount;
    }

    public String getIssuedAdvanceAmount() {
        return issuedAdvanceAmount;
    }

    public void setIssuedAdvanceAmount(String issuedAdvanceAmount) {
        this.issuedAdvanceAmount = issuedAdvanceAmount;
    }

    public int getIssuedAdvanceCurrencyId() {
        return issuedAdvanceCurrencyId;
    }

    public void setIssuedAdvanceCurrencyId(int issuedAdvanceCurrencyId) {
        this.issuedAdvanceCurrencyId = issuedAdvanceCurrencyId;
    }

    public int getIsAdvanceAmountIssued() {
        return isAdvanceAmountIssued;
    }

    public void setIsAdvanceAmountIssued(int isAdvanceAmountIssued) {
        this.isAdvanceAmountIssued = isAdvanceAmountIssued;
    }

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public String getEnds() {
        return ends;
    }

    public void setEnds(String ends) {
        this.ends = ends;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getTravelDeskMessage() {
        return travelDeskMessage;
    }

    public void setTravelDeskMessage(String travelDeskMessage) {
        this.travelDeskMessage = travelDeskMessage;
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

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public int getAdvanceAmountRequired() {
        return advanceAmountRequired;
    }

    public void setAdvanceAmountRequired(int advanceAmountRequired) {
        this.advanceAmountRequired = advanceAmountRequired;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    /**
     * Returns the stored list itself; entries added or removed through it change this form.
     */
    public ArrayList<TravelDto> getTravelList() {
        return travelList;
    }

    public void setTravelList(ArrayList<TravelDto> travelList) {
        this.travelList = travelList;
    }
}
