/*
 * Carries a travel claim: the travel request it refers to, a list of expenses, total, payable and
 * issued advance amounts as text, separate int currency ids, plus notes and a status. Every member
 * is plain storage behind a getter and setter. Nothing here relates an amount to a currency id or
 * computes the payable amount from the total, so a caller must set each value itself.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelClaimFormDto implements Serializable {

    private int travelRequestId;
    private String totalAmount;
    private int status;
    /**
     * Several fields share one declaration line here and below; each still has its own getter and
     * setter.
     */
    private String approverNotes,receiverNotes;
    private String createdDate,parentId,totalPayableAmount;
    private int transId,recordsUpdate;
    /**
     * The getter returns the stored list itself, so edits through it change this claim; it is null
     * until setExpenseList runs.
     */
    private ArrayList<ExpenseDto> expenseList;

    /**
     * travelRequestData is one opaque String held beside the numeric travelRequestId; nothing here
     * keeps the two consistent.
     */
    private String travelRequestData;

    /**
     * Three currency ids are declared together. Each is a plain int that reads 0 until its setter
     * runs, and no code here ties it to any amount field.
     */
    private int issuedAdvanceCurrencyId,totalCurrencyId,payableCurrencyId;
    private String issuedAdvanceAmount;

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getTravelRequestId() {
        return travelRequestId;
    }

    public void setTravelRequestId(int travelRequestId) {
        this.travelRequestId = travelRequestId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }


    /**
     * Returns totalPayableAmount exactly as set; it is not derived from totalAmount or
     * issuedAdvanceAmount here.
     */
    public String getTotalPayableAmount() {
        return totalPayableAmount;
    }

    public void setTotalPayableAmount(String totalPayableAmount) {
        this.totalPayableAmount = totalPayableAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getRecordsUpdate() {
        return recordsUpdate;
    }

    public void setRecordsUpdate(int recordsUpdate) {
        this.recordsUpdate = recordsUpdate;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public ArrayList<ExpenseDto> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(ArrayList<ExpenseDto> expenseList) {
        this.expenseList = expenseList;
    }

    public String getTravelRequestData() {
        return travelRequestData;
    }

    public void setTravelRequestData(String travelRequestData) {
        this.travelRequestData = travelRequestData;
    }

    public int getIssuedAdvanceCurrencyId() {
        return issuedAdvanceCurrencyId;
    }

    public void setIssuedAdvanceCurrencyId(int issuedAdvanceCurrencyId) {
        this.issuedAdvanceCurrencyId = issuedAdvanceCurrencyId;
    }

    public String getIssuedAdvanceAmount() {
        return issuedAdvanceAmount;
    }

    public void setIssuedAdvanceAmount(String issuedAdvanceAmount) {
        this.issuedAdvanceAmount = issuedAdvanceAmount;
    }

    public int getTotalCurrencyId() {
        return totalCurrencyId;
    }

    public void setTotalCurrencyId(int totalCurrencyId) {
        this.totalCurrencyId = totalCurrencyId;
    }

    public int getPayableCurrencyId() {
        return payableCurrencyId;
    }

    public void setPayableCurrencyId(int payableCurrencyId) {
        this.payableCurrencyId = payableCurrencyId;
    }
}
