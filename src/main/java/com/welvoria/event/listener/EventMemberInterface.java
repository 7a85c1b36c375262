/*
 * Callback contract for member rows to toggle a member's status or edit a member by position.
 */
package com.welvoria.event.listener;

import com.welvoria.event.dto.EventMemberDto;

public interface EventMemberInterface {
    void changeStatus(EventMemberDto dto, boolean status);
    void editMember(int position);
}
