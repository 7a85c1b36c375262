/*
 * Skill callbacks: selectItem takes an int position, while addItem and removeItem take the
 * ManpowerRequestDto itself.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.ManpowerRequestDto;

public interface WalkInSkillInterface {
    void selectItem(int position);

    void addItem(ManpowerRequestDto dto);

    void removeItem(ManpowerRequestDto dto);
}
