package com.welvoria.helloeze.listener;

/**
 * Listener to avoid selection of more than one item
 * <p>
 */
public interface SingleSelectInterface {
    /**
     * Nothing here enforces single selection, so that rule has to live in the implementer.
     */
    void selectItem(int position);
}
