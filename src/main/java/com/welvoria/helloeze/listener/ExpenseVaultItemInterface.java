package com.welvoria.helloeze.listener;

/**
 * Listener to ExpenseVaultItem
 * <p>
 */
public interface ExpenseVaultItemInterface {
    /**
     * addItem and removeItem both receive only an index, not the item.
     */
    void addItem(int position);

    void removeItem(int position);
}
