package com.welvoria.helloeze.listener;

/**
 * Listener to select contacts from a hierarchy in the message form
 * <p>
 */
public interface MessageFormSelectContactInterface {
    /**
     * parentPos and childPos are both int, so reversed arguments compile without error.
     */
    void selectItem(int parentPos, int childPos);
}
