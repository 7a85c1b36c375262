/*
 * Group member callbacks: add takes a group id with a MemberDto, while remove takes only an int
 * position.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.MemberDto;

/**
 * Listener to HelloezeGroupMember(ie. GroupMemberChip)
 * <p>
 */
public interface HelloezeGroupInterface {
    void add(int groupId, MemberDto member);

    void remove(int position);
}
