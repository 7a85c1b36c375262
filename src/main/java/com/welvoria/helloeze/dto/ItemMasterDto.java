package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * An entry of a master list: a travel mode or location, or an item of the stationery, pantry and
 * asset masters. In a request's item list, quantity is the number asked for.
 */
public class ItemMasterDto implements Serializable {

    private int itemId;
    private String title;
    private int quantity;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return title;
    }
}
