package com.welvoria.helloeze.listener;

/**
 * Listener to InvestmentQuestion adapter
 * <p>
 */
public interface InvestmentQAInterface {
    /**
     * This is the only abstract method, so a lambda taking an int and a String can implement it.
     */
    void editAnswer(int position, String change);
}
