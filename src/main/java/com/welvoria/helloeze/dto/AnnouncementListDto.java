/*
 * Holds one announcement row as plain fields with a getter and setter each and no logic. The read,
 * unread and total counts are separate ints, so nothing here keeps them consistent with one
 * another.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One announcement in the announcement list: title, sender, type, draft flag and read counts.
 */
public class AnnouncementListDto implements Serializable {
    private int announcementType;
    /**
     * The created date is kept as a String exactly as given, with no parsing.
     */
    private String createdDate;
    /**
     * isDraft and isSender are ints that read 0 until set; no other range is checked.
     */
    private int isDraft;
    private int isSender;
    /**
     * parentId is a String while transId is an int, so the two ids are kept in different forms.
     */
    private String parentId;
    private int readCount;
    private String senderName;
    private String title;
    private int totalCount;
    private int transId;
    /**
     * Like readCount and totalCount, an int that reads 0 until set; nothing here checks that it is
     * non-negative.
     */
    private int unReadCount;

    public int getAnnouncementType() {
        return announcementType;
    }

    public void setAnnouncementType(int announcementType) {
        this.announcementType = announcementType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(int isDraft) {
        this.isDraft = isDraft;
    }

    public int getIsSender() {
        return isSender;
    }

    public void setIsSender(int isSender) {
        this.isSender = isSender;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
