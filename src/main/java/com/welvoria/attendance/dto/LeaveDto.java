package com.welvoria.attendance.dto;

/**
 * A leave request of a day as the day details list it.
 */
public class LeaveDto {

    private String justification;
    private String leaveDays;
    private String leaveType;

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(String leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }
}
