/*
 * Callback contract for adding or removing a selected contact at a list position while composing a
 * message.
 */
package com.welvoria.messaging.listeners;

import com.welvoria.messaging.model.GroupContactsDto;

public interface ComposeMessageInterface {

    public void addItem(GroupContactsDto data, int position);
    public void removeItem(GroupContactsDto data, int sendTo, int position);
}
