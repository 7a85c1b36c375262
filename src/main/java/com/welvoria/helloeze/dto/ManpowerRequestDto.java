/*
 * Holds one skill's id, name, years of experience, chosen option and display flags, and returns
 * skillName from toString. Each getter returns what its setter stored; no field is derived from
 * another.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A skill of a requirement or a candidate: its id and name, the years of experience and, when it is
 * assessed, the option chosen and its description.
 */
public class ManpowerRequestDto implements Serializable {

    /**
     * active and selected are int flags, 0 until set.
     */
    private int active;
    /**
     * Stored as an int; this class does not interpret it.
     */
    private int color;
    private String description;
    /**
     * A float, so fractional years such as 2.5 are kept; float rounding applies, so a value like
     * 0.1 is stored approximately.
     */
    private float experience;
    private int selected;
    private String selectedOptionDescription;
    /**
     * selectedOptionId, selectedOptionName and selectedOptionDescription are set separately, and
     * nothing here keeps them consistent with one another.
     */
    private int selectedOptionId;
    private String selectedOptionName;
    private int skillId;
    private String skillName;
    /**
     * A boolean with a setter only, false until set.
     */
    private boolean touched;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getExperience() {
        return experience;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getSelectedOptionDescription() {
        return selectedOptionDescription;
    }

    public void setSelectedOptionDescription(String selectedOptionDescription) {
        this.selectedOptionDescription = selectedOptionDescription;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public String getSelectedOptionName() {
        return selectedOptionName;
    }

    public void setSelectedOptionName(String selectedOptionName) {
        this.selectedOptionName = selectedOptionName;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    /**
     * Returns skillName, or null if it was never set.
     */
    @Override
    public String toString() {
        return skillName;
    }
}
