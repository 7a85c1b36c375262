package com.welvoria.helloeze.listener;

/**
 * Listener to MemberList
 * <p>
 */
public interface MemberInterface {
    /**
     * This is the only abstract method, and adding another breaks any lambda implementing it.
     */
    void removeItem(int position);
}
