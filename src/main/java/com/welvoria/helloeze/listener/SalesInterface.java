package com.welvoria.helloeze.listener;

/**
 * Listener for SalesList
 * <p>
 */
public interface SalesInterface {
    /**
     * This is the only abstract method, and adding another would break lambda implementations.
     */
    void openForm(int position);
}
