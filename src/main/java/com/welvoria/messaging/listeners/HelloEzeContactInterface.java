/*
 * Callback for an item at a position: logOutItem, or logInItem with its GroupContactsDto.
 */
package com.welvoria.messaging.listeners;

import com.welvoria.messaging.model.GroupContactsDto;

public interface HelloEzeContactInterface {
    public void logOutItem(int position);

    public void logInItem(int position, GroupContactsDto saveStatus);
}
