/*
 * Callbacks for per-entry actions, such as booking, showing, queue display and token printing,
 * each receiving a DoctorDto.
 */
package com.welvoria.hospital.listener;

import com.welvoria.hospital.dto.DoctorDto;

public interface HospitalListInterface {
    public void bookAppointment(DoctorDto hospitalDto);
    public void showAppointment(DoctorDto hospitalDto);
    public void displayQueue(DoctorDto hospitalDto);
    public void printToken(DoctorDto hospitalDto);

    public void printSpecialToken(DoctorDto hospitalDto);
}
