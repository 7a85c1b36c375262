/*
 * Carries one sales enquiry: the client and category, stage and status as id/title pairs, two
 * currency and amount pairs, discount, probability, notes, dates, and lists of attachments,
 * assigned members and stage changes. It holds state only: each setter stores its argument and
 * each getter returns it, so fields may be filled in any order. Ints start at 0 and every other
 * field, the lists included, starts as null. Serializing it also serializes the three lists and
 * their elements.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class SalesEnquiryDto implements Serializable {

    private int transId = 0;
    private int clientId = 0;
    private int status = 0;
    /**
     * stage and stageTitle are set separately, as are status and statusTitle; nothing keeps an id
     * and its title in step.
     */
    private int stage = 0;
    private int categoryId = 0;
    /**
     * isInfoToSender is an int flag kept apart from the infoToSender text.
     */
    private int isInfoToSender = 0;
    private int currencyId = 0;
    /**
     * probability is an int with no range check here, so any value set is kept.
     */
    private int probability = 0;
    /**
     * currencyId2, amount2 and currencyTitle2 form a second currency and amount set that mirrors
     * currencyId, amount and currencyTitle.
     */
    private int currencyId2 = 0;
    private String clientName;
    private String categoryTitle;
    private String stageTitle;
    private String statusTitle;
    private String currencyTitle;
    private String currencyTitle2;
    private String senderNotes;
    private String receiverNotes;
    /**
     * The amounts and discount are text, so this class does no arithmetic or currency conversion.
     * For example, an amount of 1500 and a discount of 10 are stored and returned as those
     * strings.
     */
    private String amount;
    private String amount2;
    private String discount;
    private String requirement;
    private String infoToSender;
    /**
     * stageReason is stored independently of stage and stageChangeList.
     */
    private String stageReason;
    private String createdDate;
    /**
     * parentId is a String here, while transId is an int.
     */
    private String parentId;
    /**
     * Dates are kept as the given text, with no parsing.
     */
    private String targetDate;
    /**
     * All three lists start as null, so a caller must set them before use.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private ArrayList<SalesAssigningMemberDto> assignList;
    private ArrayList<SalesStageChangeDto> stageChangeList;

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStageReason() {
        return stageReason;
    }

    public void setStageReason(String stageReason) {
        this.stageReason = stageReason;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public String getInfoToSender() {
        return infoToSender;
    }

    public void setInfoToSender(String infoToSender) {
        this.infoToSender = infoToSender;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    /**
     * Returns the raw flag, which is 0 unless set.
     */
    public int getIsInfoToSender() {
        return isInfoToSender;
    }

    public void setIsInfoToSender(int isInfoToSender) {
        this.isInfoToSender = isInfoToSender;
    }

    /**
     * transId stays 0 until it is set.
     */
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

    /**
     * Returns the stored list itself, so changes made through it are visible to every holder of
     * this enquiry.
     */
    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Keeps the caller's list reference as is, null included.
     */
    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public ArrayList<SalesAssigningMemberDto> getAssignList() {
        return assignList;
    }

    public void setAssignList(ArrayList<SalesAssigningMemberDto> assignList) {
        this.assignList = assignList;
    }

    /**
     * Null until setStageChangeList is called; this class adds no entries when the stage changes.
     */
    public ArrayList<SalesStageChangeDto> getStageChangeList() {
        return stageChangeList;
    }

    public void setStageChangeList(ArrayList<SalesStageChangeDto> stageChangeList) {
        this.stageChangeList = stageChangeList;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public int getCurrencyId2() {
        return currencyId2;
    }

    /**
     * Sets only the second currency id; currencyTitle2 is not updated with it.
     */
    public void setCurrencyId2(int currencyId2) {
        this.currencyId2 = currencyId2;
    }

    public String getAmount2() {
        return amount2;
    }

    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public String getCurrencyTitle2() {
        return currencyTitle2;
    }

    public void setCurrencyTitle2(String currencyTitle2) {
        this.currencyTitle2 = currencyTitle2;
    }

}
