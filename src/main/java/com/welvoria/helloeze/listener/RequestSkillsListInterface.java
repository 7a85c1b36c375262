package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.ManpowerRequestDto;

/**
 * Listener to request skill form. To deselect a skill selected from common skill set or to
 * delete it completely from the list
 * <p>
 */
public interface RequestSkillsListInterface {
    void selectItem(int position);

    /**
     * addItem and removeItem pass the DTO itself, while selectItem passes only an index.
     */
    void addItem(ManpowerRequestDto manpowerRequestDto);

    void removeItem(ManpowerRequestDto manpowerRequestDto);
}
