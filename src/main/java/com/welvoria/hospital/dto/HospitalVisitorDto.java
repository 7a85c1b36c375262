/*
 * Plain holder for one queue entry, set and read field by field with no checks. Unset Strings stay
 * null and the ints stay 0, and for type that means the token kind.
 */
package com.welvoria.hospital.dto;

/**
 * One entry of a doctor's visitor queue. type 0 is a token, 1 a timed appointment; selectStatus
 * is the status the server reports (0 or 1).
 */
public class HospitalVisitorDto {

    private String appointmentTime;
    private String name;
    private String patientId;
    /**
     * Stored as the server's int. Its default of 0 is also one of the two reported values, so an
     * unset entry cannot be told apart from a reported 0.
     */
    private int selectStatus;
    private String tokenNo;
    private int type;

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
