/*
 * Holds one IT helpdesk request as plain fields: what is needed, its priority and status, notes
 * from sender and receiver, and attached files. Getters and setters only store and return values,
 * so the attachment list passed in is the same list handed back, and a change made through either
 * reference shows in both.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class ITHelpdeskFormDto implements Serializable {

    private ArrayList<AttachmentDto> attachmentList;
    private String createdDate;
    /**
     * An int, so a priority that was never set reads 0.
     */
    private int priority;
    private String receiverNotes;
    private String requirement;
    private String senderNotes;
    private int status;
    /**
     * issueResolved, parentId and transId have setters but no getters here, so they can be filled
     * in but not read back through this class.
     */
    private int issueResolved;
    private String parentId;
    private int transId;

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIssueResolved(int issueResolved) {
        this.issueResolved = issueResolved;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
