package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

/**
 * A member of the hiring team of a requirement; isTeamLead marks the lead.
 */
public class TeamMemberDto implements Serializable {

    private int isSelected;
    private int isTeamLead;
    private int memberId;
    private String memberName;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsTeamLead() {
        return isTeamLead;
    }

    public void setIsTeamLead(int isTeamLead) {
        this.isTeamLead = isTeamLead;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
