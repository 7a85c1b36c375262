/*
 * Long-click callback; its int parameter is named text and its boolean parameter position.
 */
package com.welvoria.messaging.listeners;

public interface MessageDetailsCallback {
    public void onLongClick(int text, boolean position);

}
