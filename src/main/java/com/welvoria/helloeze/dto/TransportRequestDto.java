/*
 * Holds one transport request as mutable fields: client name and type, dates, purpose, guest info,
 * an expense amount with its currency id, the sender, receiver and approver notes, a status, and
 * parentId and transId, which have setters only. Each accessor reads or writes its field directly
 * with no checks, so int fields start at 0 and Strings at null.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * Stored data of a transport request, also used by the VIP request form.
 */
public class TransportRequestDto implements Serializable {

    private String approverNotes;
    private String clientName;
    private int clientType;
    /**
     * createdDate and date are separate text fields; nothing here relates them or parses either
     * one.
     */
    private String createdDate;
    private String date;
    /**
     * The amount is text and its currency is a separate int id; nothing here parses the amount or
     * converts between currencies.
     */
    private String expenseAmount;
    private int expenseCurrencyId;
    private String guestInfo;
    private String purpose;
    private String receiverNotes;
    /**
     * Each of the three notes fields has its own setter, so writing one never touches the others.
     */
    private String senderNote;
    /**
     * A plain int that defaults to 0; no allowed range is checked here.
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

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public int getExpenseCurrencyId() {
        return expenseCurrencyId;
    }

    public void setExpenseCurrencyId(int expenseCurrencyId) {
        this.expenseCurrencyId = expenseCurrencyId;
    }

    public String getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(String guestInfo) {
        this.guestInfo = guestInfo;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getSenderNote() {
        return senderNote;
    }

    public void setSenderNote(String senderNote) {
        this.senderNote = senderNote;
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
