package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

/**
 * An archived transaction of the feed, as listed for restoring: the message, its form and status, and its like/comment/share counts.
 */
public class ArchivedMessageDto implements Serializable {
    private long createdDate;
    private int currentStatus;
    private int formId;
    private String formTitle;
    private int groupId;
    private int localTransactionId;
    private String message;
    private int messageId;
    private int parentId;
    private int senderId;
    private int sentStatus;
    private String stageTitle;
    private int commentCount;
    private int currentTransId;
    private String formData;
    private int formStatus;
    private int isArchived;
    private int likeCount;
    private String messageLink;
    private int messageStatus;
    private int messageType;
    private int priority;
    private String readDate;
    private int readStatus;
    private int readSyncStatus;
    private String receiverId;
    private String senderName;
    private int shareCount;
    private long updatedDate;
    private int userAccessType;

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLocalTransactionId() {
        return localTransactionId;
    }

    public void setLocalTransactionId(int localTransactionId) {
        this.localTransactionId = localTransactionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCurrentTransId(int currentTransId) {
        this.currentTransId = currentTransId;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public void setFormStatus(int formStatus) {
        this.formStatus = formStatus;
    }

    public void setIsArchived(int isArchived) {
        this.isArchived = isArchived;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMessageLink(String messageLink) {
        this.messageLink = messageLink;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReadSyncStatus(int readSyncStatus) {
        this.readSyncStatus = readSyncStatus;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserAccessType(int userAccessType) {
        this.userAccessType = userAccessType;
    }
}
