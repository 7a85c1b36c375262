/*
 * One callback receiving an InterviewWalkInJobsDto together with a boolean isActive flag.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;

public interface WalkInJobLIstInterface {
    void selectItem(InterviewWalkInJobsDto dto, boolean isActive);
}
