/*
 * Travel form callbacks keyed by int position; changeItem adds a String value and openAttachment
 * adds an int attachment key.
 */
package com.welvoria.helloeze.listener;

/**
 * Listener for TravelForm
 * <p>
 */
public interface TravelInterface {
    void changeItem(int position, String value);

    void removeItem(int position);

    void editItem(int position);

    void openAttachment(int position, int attachmentKey);
}
