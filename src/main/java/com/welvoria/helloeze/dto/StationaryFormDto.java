/*
 * Carries one stationery form transaction: a list of items, its attachments, sender, receiver and
 * approver notes, and integer status and delivery counters, all reached through direct getters and
 * setters. Int fields start at 0 and object fields at null, and no setter validates or copies its
 * argument.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class StationaryFormDto implements Serializable {


    /**
     * The getter hands back this same list instance, so items added through it change the DTO's
     * contents. Serializing the DTO also serializes this list and each element in it.
     */
    private ArrayList<ItemMasterDto> itemList;

    private String createdDate;
    /**
     * transId is an int while parentId is a String, so comparing the two identifiers needs a
     * conversion.
     */
    private int transId;
    private String parentId;
    private int status;
    private String deliveryLocation;
    private String senderNotes;
    private int itemDelivered;

    private String receiverNotes;
    private String approverNotes;
    /**
     * Stays null until setAttachmentList runs, so callers iterating it need a null check.
     */
    private ArrayList<AttachmentDto> attachmentList;

    public ArrayList<ItemMasterDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemMasterDto> itemList) {
        this.itemList = itemList;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getItemDelivered() {
        return itemDelivered;
    }

    public void setItemDelivered(int itemDelivered) {
        this.itemDelivered = itemDelivered;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
