package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A skill of a walk-in applicant as the applicant search lists it.
 */
public class InterviewWalkInSkillDto implements Serializable {

    private String skillName;
    private int skillId;

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }
}
