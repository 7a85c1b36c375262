/*
 * Extends StationaryFormDto with the fields of a pantry request: status, delivery location, notes
 * from the sender, approver and receiver, a parent id, a created date, attachments and requested
 * items. Each field is a plain stored value with a getter and setter; ints default to 0 and
 * objects to null. No inherited member of StationaryFormDto is overridden here.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class PantryRequestFormDto extends StationaryFormDto implements Serializable {
    private int transId=0;
    /**
     * itemDelivered is an int that starts at 0 and changes only through its setter.
     */
    private int  itemDelivered= 0;
    private int status = 0;
    private String senderNotes;
    private String deliveryLocation;
    private String receiverNotes;
    private String approverNotes;
    /**
     * parentId is text here, so it is stored and returned as given with no numeric conversion.
     */
    private String parentId;
    private String createdDate;
    /**
     * Both lists start as null, and the getters return the stored list itself, so a caller must
     * set one before adding items and any change made through it is shared.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private ArrayList<ItemMasterDto> itemList;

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
