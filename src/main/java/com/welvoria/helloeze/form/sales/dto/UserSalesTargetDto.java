/*
 * Holds one member's name, id, target and achieved totals as strings with getters and setters.
 * Being text, the amounts need parsing before any comparison or percentage.
 */
package com.welvoria.helloeze.form.sales.dto;

/**
 * A member's sales target and achievement over a period; amounts as text.
 */
public class UserSalesTargetDto {

    private String name;
    /**
     * Stored as text with no numeric check, so "" or null passes through unchanged.
     */
    private String totalAchieved;
    private String totalTarget;
    private String memberId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalAchieved() {
        return totalAchieved;
    }

    public void setTotalAchieved(String totalAchieved) {
        this.totalAchieved = totalAchieved;
    }

    public String getTotalTarget() {
        return totalTarget;
    }

    public void setTotalTarget(String totalTarget) {
        this.totalTarget = totalTarget;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
