/*
 * Inventory callbacks: select and unselect by int position, and changeItem with a second int, pos.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for SalesInventory
 * <p>
 */
public interface SalesInventoryInterface {
    void selectItem(int position);

    void changeItem(int position, int pos);

    void unSelectItem(int position);
}
