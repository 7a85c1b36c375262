/*
 * Carries one asset request as a serializable bean that extends StationaryFormDto with its own
 * fields. These are a required date, a priority, an item-delivered value, a creation date, sender,
 * receiver and approver notes, a status, and lists of attachments and requested items. Nothing is
 * computed or checked, and every accessor reads or writes a single field.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetRequestFormDto extends StationaryFormDto implements Serializable
{
    private   int transId;
    /**
     * parentId is a String here, while FormTransactionDto keeps it as an int. Moving a value
     * between the two needs an explicit conversion.
     */
    private   String parentId;
    /**
     * Dates are stored as unparsed strings, so this class never checks their format.
     */
    private   String assetRequiredDate;
    /**
     * Priority, delivery and status are plain ints with no allowed range defined here, and each
     * reads as 0 when unset.
     */
    private   int assetPriority;
    private   int itemDelivered;
    private   String createdDate;
    private   String receiverNotes;
    private   String approverNotes;
    private   String senderNotes;
    private   int status;

    /**
     * Both lists stay null until set, so callers should check for null before iterating. Each
     * setter keeps the passed list itself, not a copy.
     */
    private ArrayList<AttachmentDto> attachmentList;

    private ArrayList<ItemMasterDto> itemList;


    public ArrayList<ItemMasterDto> getItemList()
    {
        return itemList;
    }

    public void setItemList(ArrayList<ItemMasterDto> itemList)
    {
        this.itemList = itemList;
    }

    public String getSenderNotes()
    {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes)
    {
        this.senderNotes = senderNotes;
    }




    public int getItemDelivered()
    {
        return itemDelivered;
    }

    public void setItemDelivered(int itemDelivered)
    {
        this.itemDelivered = itemDelivered;
    }

    public String getReceiverNotes()
    {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes)
    {
        this.receiverNotes = receiverNotes;
    }

    public String getApproverNotes()
    {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes)
    {
        this.approverNotes = approverNotes;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }



    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getTransId()
    {
        return transId;
    }

    public void setTransId(int transId)
    {
        this.transId = transId;
    }

    public String getAssetRequiredDate()
    {
        return assetRequiredDate;
    }

    public void setAssetRequiredDate(String assetRequiredDate)
    {
        this.assetRequiredDate = assetRequiredDate;
    }

    public int getAssetPriority()
    {
        return assetPriority;
    }

    public void setAssetPriority(int assetPriority)
    {
        this.assetPriority = assetPriority;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;

    }

    public ArrayList<AttachmentDto> getAttachmentList()
    {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList)
    {
        this.attachmentList = attachmentList;
    }

}
