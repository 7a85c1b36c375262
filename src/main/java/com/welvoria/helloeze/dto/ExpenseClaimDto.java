/*
 * Holds one expense claim: its purpose, approver and receiver notes, int status and creation date,
 * with a list of ExpenseDto lines and the record keys. Values are stored as set with no checks.
 * Serializing a claim also serializes its expense lines and, through them, their attachments and
 * dates.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpenseClaimDto implements Serializable {

    private String approverNotes;
    private String createdDate;
    private String purpose;
    private String receiverNotes;
    private int status;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show here.
     */
    private ArrayList<ExpenseDto> expenseList;
    private String parentId;
    /**
     * An int that reads 0 until set.
     */
    private int recordsUpdate;
    private int transId;

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExpenseList(ArrayList<ExpenseDto> expenseList) {
        this.expenseList = expenseList;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRecordsUpdate(int recordsUpdate) {
        this.recordsUpdate = recordsUpdate;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
