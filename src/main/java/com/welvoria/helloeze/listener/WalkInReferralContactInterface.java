/*
 * Referral callbacks: selectItem takes an int position, two selectItemObject overloads take a
 * location or a referral contact dto, and openGps takes nothing.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;

public interface WalkInReferralContactInterface {
    void selectItem(int position);

    void selectItemObject(InterviewWalkInLocationDto dto);

    void selectItemObject(InterviewWalkInReferralContactsDto dto);

    void openGps();
}
