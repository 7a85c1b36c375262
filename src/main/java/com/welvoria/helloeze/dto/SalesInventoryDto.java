/*
 * Holds a product's catalogue data together with its per-lead values. The catalogue data covers
 * id, code, name, description, image, banners, rate, unit of measure and allowed quantity range.
 * The per-lead values are quantity, selection flag, notes, amount and currency. Every member is a
 * plain field with a setter, most also with a getter, and no method derives one value from
 * another. Its field types are String, int and ArrayList<String>, all serializable, so instances
 * can travel in Intent extras.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product of the sales inventory and, once picked for a lead, its quantity. Passed between the
 * inventory screens in list extras, so Serializable.
 */
public class SalesInventoryDto implements Serializable {

    /**
     * setBannersList stores the caller's list reference and getBannersList hands that same list
     * back, so a change made through either side shows up in the other. It is null until set.
     */
    private ArrayList<String> bannersList;
    private String description;
    private String itemId;
    private String itemImage;
    private String itemName;
    /**
     * The rate stays text; nothing here parses it, so a non-numeric value is kept as is.
     */
    private String itemRate;
    private int maxQuantity;
    private int minQuantity;
    private String notes;
    /**
     * setQuantity stores any int. Nothing here keeps it within minQuantity and maxQuantity, so
     * callers have to apply that range themselves.
     */
    private int quantity;
    /**
     * An int flag that starts at 0; callers decide which values it takes.
     */
    private int selected;
    private String UOMTitle;
    private String itemCode;
    private String UOM;

    public ArrayList<String> getBannersList() {
        return bannersList;
    }

    public void setBannersList(ArrayList<String> bannersList) {
        this.bannersList = bannersList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemRate() {
        return itemRate;
    }

    public void setItemRate(String itemRate) {
        this.itemRate = itemRate;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getUOMTitle() {
        return UOMTitle;
    }

    public void setUOMTitle(String UOMTitle) {
        this.UOMTitle = UOMTitle;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    /**
     * Price of the item in a lead, as text, with its currency symbol; set for the items of a
     * tracked lead.
     */
    private String itemAmount;
    private String currencySymbol;

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
