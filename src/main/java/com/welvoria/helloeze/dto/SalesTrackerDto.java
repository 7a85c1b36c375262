package com.welvoria.helloeze.dto;

import java.util.ArrayList;

/**
 * A sales lead as the sales tracker lists it: client, requirement, stage and status, the items
 * with their quantities and prices (or the category), and the net amount. transId and parentId
 * open the lead.
 */
public class SalesTrackerDto {

    private int transId;
    private String parentId;
    private String clientName;
    private String company;
    private String clientISDMobile;
    private String clientMobile;
    private String clientEmail;
    private String requirement;
    private String category;
    private String stage;
    private String status;
    private String createdDateTime;
    private String netAmount;
    private String netAmtCurrencySymbol;
    private ArrayList<SalesInventoryDto> itemList;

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

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getClientISDMobile() {
        return clientISDMobile;
    }

    public void setClientISDMobile(String clientISDMobile) {
        this.clientISDMobile = clientISDMobile;
    }

    public String getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getNetAmtCurrencySymbol() {
        return netAmtCurrencySymbol;
    }

    public void setNetAmtCurrencySymbol(String netAmtCurrencySymbol) {
        this.netAmtCurrencySymbol = netAmtCurrencySymbol;
    }

    public ArrayList<SalesInventoryDto> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<SalesInventoryDto> itemList) {
        this.itemList = itemList;
    }
}
