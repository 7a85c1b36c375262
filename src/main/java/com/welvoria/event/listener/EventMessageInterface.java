/*
 * Callback contract for message rows to edit, delete or send by list position.
 */
package com.welvoria.event.listener;

public interface EventMessageInterface {
    void editMessage(int position);
    void deleteMessage(int position);
    void sendMessage(int position);
}
