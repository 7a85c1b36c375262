/*
 * Industry type callbacks that pass the InterviewWalkInIndustryTypesDto itself to select, add or
 * remove.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;

public interface WalkInIndustryInterface {
    void selectItem(InterviewWalkInIndustryTypesDto dto);

    void addItem(InterviewWalkInIndustryTypesDto dto);

    void removeItem(InterviewWalkInIndustryTypesDto dto);
}
