/*
 * Trash callback receiving a String and the item's int position.
 */
package com.welvoria.messaging.listeners;

public interface ThrashCallback {
    public void onTrash(String text, int position);

}
