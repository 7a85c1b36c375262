package com.welvoria.helloeze.listener;

/**
 * Listener used in ExpenseForm
 * <p>
 */
public interface ExpenseInterface {
    /**
     * All four methods take only an index, and none carries the item itself.
     */
    void selectItem(int position);

    void removeItem(int position);

    void editItem(int position);

    void openAttachment(int position);
}
