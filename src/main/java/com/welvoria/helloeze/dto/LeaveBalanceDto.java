/*
 * Holds one leave type's balance details as plain fields with getters and setters, and does no
 * computation or validation itself. Numeric fields default to 0 and the text fields start as null
 * until set. Callers read and write each field independently, so no call order is required.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class LeaveBalanceDto implements Serializable {

    private int leaveTypeId = 0;
    /**
     * Leave quantities here are kept as text exactly as supplied, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String availableLeave;
    private String negativeLeave;
    private String leaveType;
    /**
     * Defaults to 0 when never set, the same as leaveTypeId and calculationType.
     */
    private int backdatePeriod=0;
    private String leaveLimit;
    private int calculationType = 0;
    private String minMultiplier;

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getAvailableLeave() {
        return availableLeave;
    }

    public void setAvailableLeave(String availableLeave) {
        this.availableLeave = availableLeave;
    }

    public String getNegativeLeave() {
        return negativeLeave;
    }

    public void setNegativeLeave(String negativeLeave) {
        this.negativeLeave = negativeLeave;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public int getBackdatePeriod() {
        return backdatePeriod;
    }

    public void setBackdatePeriod(int backdatePeriod) {
        this.backdatePeriod = backdatePeriod;
    }

    public String getLeaveLimit() {
        return leaveLimit;
    }

    public void setLeaveLimit(String leaveLimit) {
        this.leaveLimit = leaveLimit;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public void setCalculationType(int calculationType) {
        this.calculationType = calculationType;
    }

    public String getMinMultiplier() {
        return minMultiplier;
    }

    public void setMinMultiplier(String minMultiplier) {
        this.minMultiplier = minMultiplier;
    }
}
