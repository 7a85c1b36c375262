/*
 * Serializable leave request that carries the leave data as one opaque string, a justification
 * text, and parentId and transId as strings. No field is checked or parsed, and any field not set
 * reads as null.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class LeaveApplicationDto implements Serializable {
    private String leaveData;
    private String parentId;
    private String transId;
    private String justification;

    public String getLeaveData() {
        return leaveData;
    }

    public void setLeaveData(String leaveData) {
        this.leaveData = leaveData;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
