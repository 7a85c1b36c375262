/*
 * Callbacks for applicant tracker entries: add, remove and click pass an ApplicantTrackerDto,
 * while isChecked passes only an int position.
 */
package com.welvoria.helloeze.listener;

import com.welvoria.helloeze.dto.ApplicantTrackerDto;

public interface ApplicantTrackerInterface {
    void addItem(ApplicantTrackerDto dto);

    void removeItem(ApplicantTrackerDto dto);

    void isChecked(int position);

    void handleClick(ApplicantTrackerDto dto, int position);
}
