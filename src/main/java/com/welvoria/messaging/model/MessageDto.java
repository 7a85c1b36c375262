/*
 * Carries one message record: ids, text, timestamps, type and status codes, attachment and
 * thumbnail locations, sender and receiver, coordinates, form and transaction data, and read
 * tracking. It holds no logic. Each field has a plain getter and setter that store or return the
 * value exactly as given, with no validation or copying. Unset fields keep Java's defaults: 0 for
 * numbers, null for strings and the footer object, and false for selected. Because it implements
 * Serializable, a whole instance can be passed through Java serialization, and every field travels
 * with it since none is transient.
 */
package com.welvoria.messaging.model;

import com.welvoria.home.dto.TransactionFooterCountDto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class MessageDto implements Serializable {
    /**
     * Ids use mixed types: messageId is an int while serverTransactionId and learnMessageId are
     * Strings, so comparisons and lookups must match each field's type.
     */
    private int messageId;
    private String message;
    /**
     * Timestamps are longs here while readDate and expiryDate are Strings.
     * MessageConstant.getUtcDateFromMilisecond takes milliseconds as a String, so these need
     * String.valueOf before being passed there.
     */
    private long createdDate;
    private long updatedDate;
    private int messageType;
    private int messageStatus;
    private int priority;
    /**
     * An int, so its default 0 cannot be told apart from an id explicitly set to 0.
     */
    private int localMessageId;
    private String thumbnailLink;
    private String messageLink;
    private String attachmentLink;
    private String attachmentMimeType;
    private String attachmentPath;
    private String fileName;
    private String thumbnailPath;
    private String senderName;
    private int senderId;
    private int formId;
    private int formStatus;
    /**
     * A String while senderId is an int, so the two cannot be compared directly.
     */
    private String receiverId;
    private int groupId;
    private int sentStatus;
    /**
     * Coordinates are stored as text. MessageConstant.getDistance takes floats, so they must be
     * parsed first, and Float.parseFloat throws on null or non-numeric values.
     */
    private String longitude;
    private String latitude;
    private String learnMessageId;
    private String formData;
    private String expiryDate;
    private int readStatus;
    private int currentStatus;
    private int currentTransId;
    private int localTransactionId;
    private String serverTransactionId;
    private String readDate;
    private int readSyncStatus;
    private int parentId;
    private int userAccessType;
    private String formTitle;
    /**
     * Java serialization requires this object, when non-null, to be Serializable as well, or
     * writing the message throws NotSerializableException.
     */
    private TransactionFooterCountDto transactionFooterCountDto;
    /**
     * Not transient, so the selection flag is serialized along with the message data.
     */
    private boolean selected;
    private String toHCUserId;
    private String reqApplicantId;

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public int getReadSyncStatus() {
        return readSyncStatus;
    }

    public void setReadSyncStatus(int readSyncStatus) {
        this.readSyncStatus = readSyncStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getFormStatus() {
        return formStatus;
    }

    public void setFormStatus(int formStatus) {
        this.formStatus = formStatus;
    }

    public int getLocalTransactionId() {
        return localTransactionId;
    }

    public void setLocalTransactionId(int localTransactionId) {
        this.localTransactionId = localTransactionId;
    }

    public String getServerTransactionId() {
        return serverTransactionId;
    }

    public void setServerTransactionId(String serverTransactionId) {
        this.serverTransactionId = serverTransactionId;
    }

    public String getLearnMessageId() {
        return learnMessageId;
    }

    public void setLearnMessageId(String learnMessageId) {
        this.learnMessageId = learnMessageId;
    }

    public int getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(int localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getMessageLink() {
        return messageLink;
    }

    public void setMessageLink(String messageLink) {
        this.messageLink = messageLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }

    public String getAttachmentMimeType() {
        return attachmentMimeType;
    }

    public void setAttachmentMimeType(String attachmentMimeType) {
        this.attachmentMimeType = attachmentMimeType;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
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

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getCurrentTransId() {
        return currentTransId;
    }

    public void setCurrentTransId(int currentTransId) {
        this.currentTransId = currentTransId;
    }

    public int getUserAccessType() {
        return userAccessType;
    }

    public void setUserAccessType(int userAccessType) {
        this.userAccessType = userAccessType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public TransactionFooterCountDto getTransactionFooterCountDto() {
        return transactionFooterCountDto;
    }

    /**
     * Stores the reference itself, so later changes made to the passed object show through this
     * message, and the same object can be shared by several messages.
     */
    public void setTransactionFooterCountDto(TransactionFooterCountDto transactionFooterCountDto) {
        this.transactionFooterCountDto = transactionFooterCountDto;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getToHCUserId() {
        return toHCUserId;
    }

    public void setToHCUserId(String toHCUserId) {
        this.toHCUserId = toHCUserId;
    }

    public String getReqApplicantId() {
        return reqApplicantId;
    }

    public void setReqApplicantId(String reqApplicantId) {
        this.reqApplicantId = reqApplicantId;
    }
}
