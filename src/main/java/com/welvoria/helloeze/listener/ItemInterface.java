package com.welvoria.helloeze.listener;

/**
 * Listener for a change of an item's value
 * <p>
 */
public interface ItemInterface {
    /**
     * position and pos are both int, so reversed arguments still compile.
     */
    void changeItem(int position, int pos);
}
