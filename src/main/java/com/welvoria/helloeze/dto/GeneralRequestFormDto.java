/*
 * Holds one general request as a serializable bean. It carries a request type, an optional budget
 * (amount, frequency, label, currency and an is-budget marker), a justification, the sender's
 * name, receiver and approver notes, and the current status with who set it and when. Every member
 * is a plain getter or setter, and nothing is computed, parsed or validated.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class GeneralRequestFormDto implements Serializable
{

	/**
	 * transId is an int that reads 0 until set, while parentId is kept as a String.
	 */
	private    int transId;
    private    String parentId;

    /**
     * The amount is text, not a number, so no arithmetic or rounding happens here and callers must
     * parse it. A value such as "1,500" keeps whatever separators the source used.
     */
    private    String budgetAmount;
    /**
     * budgetFrequency and its title are stored independently, as are generalRequestType and status
     * with their titles. Changing an id leaves its title untouched, so both must be set together.
     */
    private    int budgetFrequency;
    private    String budgetFrequencyTitle;
    private    String justification;
    private    String createdDate;
    private    int generalRequestType;
    private    String generalRequestTypeTitle;

    private    int status;

    private    String receiverNotes;
    private    String budgetLabel;
    /**
     * currency is a free string with no check against any list of codes.
     */
    private    String currency;
    /**
     * isBudget is an int rather than a boolean, so callers must agree on what a non-zero value
     * means. It reads 0 until set.
     */
    private    int isBudget;

    private    String approverNotes;
    private    String senderName;
    private    String statusTitle;
    /**
     * statusBy and statusUpdatedDate are plain strings set separately from status. Updating status
     * alone leaves them holding whatever was set before.
     */
    private    String statusBy;
    private    String statusUpdatedDate;


    public String getStatusBy()
    {
        return statusBy;
    }

    public void setStatusBy(String statusBy)
    {
        this.statusBy = statusBy;
    }

    public String getStatusUpdatedDate()
    {
        return statusUpdatedDate;
    }

    public void setStatusUpdatedDate(String statusUpdatedDate)
    {
        this.statusUpdatedDate = statusUpdatedDate;
    }

    public int getTransId()
    {
        return transId;
    }


    public void setTransId(int transId)
    {
        this.transId = transId;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGeneralRequestType()
    {
        return generalRequestType;
    }

    public void setGeneralRequestType(int generalRequestType)
    {
        this.generalRequestType = generalRequestType;
    }

    public String getGeneralRequestTypeTitle()
    {
        return generalRequestTypeTitle;
    }

    public void setGeneralRequestTypeTitle(String generalRequestTypeTitle)
    {
        this.generalRequestTypeTitle = generalRequestTypeTitle;
    }

    public String getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(String budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public int getBudgetFrequency() {
        return budgetFrequency;
    }

    public void setBudgetFrequency(int budgetFrequency) {
        this.budgetFrequency = budgetFrequency;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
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

    public String getBudgetFrequencyTitle() {
        return budgetFrequencyTitle;
    }

    public void setBudgetFrequencyTitle(String budgetFrequencyTitle) {
        this.budgetFrequencyTitle = budgetFrequencyTitle;
    }


    public String getSenderName()
    {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getStatusTitle()
    {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }


    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getIsBudget() {
        return isBudget;
    }

    public void setIsBudget(int isBudget) {
        this.isBudget = isBudget;
    }

    public String getBudgetLabel() {
        return budgetLabel;
    }

    public void setBudgetLabel(String budgetLabel) {
        this.budgetLabel = budgetLabel;
    }

}
