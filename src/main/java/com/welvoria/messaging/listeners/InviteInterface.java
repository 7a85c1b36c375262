/*
 * Adds a contact with its PhoneContactDto, or removes one, each by name and position.
 */
package com.welvoria.messaging.listeners;

import com.welvoria.messaging.model.PhoneContactDto;

public interface InviteInterface {
    public void addItem(String contactName, PhoneContactDto saveStatus, int position);

    public void removeItem(String contactName, int position);

}
