/*
 * Carries one form's listing data as plain fields, with a getter and a setter for each; nothing is
 * computed or checked, so every value reads back exactly as it was last set. The class is
 * Serializable but declares no serialVersionUID, so the stream id is derived from the class's
 * shape, and adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A form of a group as listed in the form list: id, name, status, approver/receiver counts, help text and which feed actions (like, comment, share, archive) it allows.
 */
public class HelloEzeFormDto implements Serializable {
    private int approverCount;
    /**
     * Held as an int, as are comment, like and share; a flag that was never set reads as 0.
     */
    private int archiveEnabled;
    /**
     * An int flag per the class comment, separate from commentList, which is a String.
     */
    private int comment;
    /**
     * formId and groupId are plain ints, so an object built without them reports 0 for both.
     */
    private int formId;
    private String formName;
    private int groupId;
    private String helpCode;
    private String helpTitle;
    private int like;
    private int receiverCount;
    private int share;
    private int status;
    /**
     * Kept as a single String; this class does not split it into items.
     */
    private String commentList;
    /**
     * Only stored here; this class does no ordering by it.
     */
    private int sequenceNumber;

    public int getApproverCount() {
        return approverCount;
    }

    public void setApproverCount(int approverCount) {
        this.approverCount = approverCount;
    }

    public int getArchiveEnabled() {
        return archiveEnabled;
    }

    public void setArchiveEnabled(int archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getHelpCode() {
        return helpCode;
    }

    public void setHelpCode(String helpCode) {
        this.helpCode = helpCode;
    }

    public String getHelpTitle() {
        return helpTitle;
    }

    public void setHelpTitle(String helpTitle) {
        this.helpTitle = helpTitle;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommentList() {
        return commentList;
    }

    public void setCommentList(String commentList) {
        this.commentList = commentList;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
