package com.welvoria.helloeze.listener;

/**
 * Listener for SendMessage
 * <p>
 */
public interface SendMessageInterface {
    /**
     * This is the only abstract method, so it can be implemented with a lambda.
     */
    void removeItem(int position);
}
