/*
 * Holds one leave application's dates, day count, notes, status and ids as plain fields. The first
 * eight fields have both getters and setters. backdatePeriod, leaveTypeId, parentId, recordsUpdate
 * and transId have setters only, so they can be set but not read back through this class.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A leave application as shown in the leave letter form.
 */
public class LeaveLetterFormDto implements Serializable {
    private String approverNotes;
    private String createdDate;
    private String instruction;
    private String justification;
    /**
     * A String, so any arithmetic on it needs parsing first; nothing here ties it to
     * leaveStartDate.
     */
    private String leaveDays;
    /**
     * A date kept as text; no format is enforced.
     */
    private String leaveStartDate;
    private String receiverNotes;
    /**
     * An int status code, 0 until set.
     */
    private int status;
    /**
     * An int, 0 until set; this class applies no backdate rule itself.
     */
    private int backdatePeriod;
    private int leaveTypeId;
    /**
     * parentId is a String while transId is an int.
     */
    private String parentId;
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

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(String leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getLeaveStartDate() {
        return leaveStartDate;
    }

    public void setLeaveStartDate(String leaveStartDate) {
        this.leaveStartDate = leaveStartDate;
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

    public void setBackdatePeriod(int backdatePeriod) {
        this.backdatePeriod = backdatePeriod;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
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
