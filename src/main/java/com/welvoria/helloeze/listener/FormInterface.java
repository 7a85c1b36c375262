package com.welvoria.helloeze.listener;

/**
 * Listener for FormList
 * <p>
 */
public interface FormInterface {
    /**
     * This is the only abstract method, so a lambda or method reference can implement it.
     */
    void checkItem(int position);
}
