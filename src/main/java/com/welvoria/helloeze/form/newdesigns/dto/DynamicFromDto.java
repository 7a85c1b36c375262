/*
 * Serializable holder for counts, notes, status and ids that has no JSON annotations. Unset int
 * fields stay 0 and unset String fields stay null.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class DynamicFromDto implements Serializable {
    /**
     * A primitive int, so an object that was never set reads 0, which cannot be told apart from an
     * explicit 0.
     */
    private int accessUserType;
    private String senderNotes;
    /**
     * approverCount and receiverCount are plain ints set independently of the matching notes
     * strings.
     */
    private int approverCount;
    private String approverNotes;
    private int receiverCount;
    private String receiverNotes;
    private int status;
    /**
     * parentId and transId are separate values; nothing here links one to the other.
     */
    private int parentId;
    private int transId;
    /**
     * Free text stored as given, with no parsing.
     */
    private String changeLog;

    public int getAccessUserType() {
        return accessUserType;
    }

    public void setAccessUserType(int accessUserType) {
        this.accessUserType = accessUserType;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getApproverCount() {
        return approverCount;
    }

    public void setApproverCount(int approverCount) {
        this.approverCount = approverCount;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }
}
