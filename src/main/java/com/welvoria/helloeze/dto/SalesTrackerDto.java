package com.welvoria.helloeze.dto;

import java.util.ArrayList;

/**
 * A sales lead as the sales tracker lists it: client, requirement, stage and status, the items
 * with their quantities and prices (or the category), and the net amount. transId and parentId
 * open the lead.
 */
public class SalesTrackerDto extends ClientTrackerDto {

    private String requirement;
    private String category;
    private String stage;
    private String netAmount;
    private String netAmtCurrencySymbol;
    private ArrayList<SalesInventoryDto> itemList;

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
