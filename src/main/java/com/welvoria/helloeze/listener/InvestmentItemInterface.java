package com.welvoria.helloeze.listener;

/**
 * Listener for InvestmentItem
 * <p>
 */
public interface InvestmentItemInterface {
    /**
     * Both callbacks pass only an int index, and no item object is given.
     */
    void attachment(int position);

    void removeItem(int position);
}
