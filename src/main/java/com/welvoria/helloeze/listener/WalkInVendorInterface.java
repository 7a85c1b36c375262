/*
 * One callback receiving an InterviewWalkInVendorDto object instead of a position.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;

public interface WalkInVendorInterface {
    void selectItemObject(InterviewWalkInVendorDto dto);
}
