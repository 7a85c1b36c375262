/*
 * Holds one education entry: its id and title, one chosen specialization id and title, and two
 * specialization lists, the full list and a selected list. Because it is Serializable, the list
 * elements must be serializable too when an entry is written out. Nothing here keeps the single
 * specialization fields consistent with either list.
 */
package com.welvoria.helloeze.form.manpower.dto;

import com.welvoria.helloeze.dto.EducationSpecializationDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An education with its specializations; spinners show the education title.
 */
public class ManpowerEducationDto implements Serializable {

    private int educationId;
    private String educationTitle;
    /**
     * An int marker with no range enforced here.
     */
    private int selected;
    /**
     * Has a getter but no setter, so nothing in this class fills it and it reads null on a new
     * instance.
     */
    private ArrayList<EducationSpecializationDto> selectedSpecializationList;
    /**
     * A single specialization id and title sit beside the lists. Setting them does not change
     * either list.
     */
    private int specializationId;
    private ArrayList<EducationSpecializationDto> specializationList;
    private String specializationTitle;

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getEducationTitle() {
        return educationTitle;
    }

    public void setEducationTitle(String educationTitle) {
        this.educationTitle = educationTitle;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public ArrayList<EducationSpecializationDto> getSelectedSpecializationList() {
        return selectedSpecializationList;
    }

    public int getSpecializationId() {
        return specializationId;
    }

    public void setSpecializationId(int specializationId) {
        this.specializationId = specializationId;
    }

    public ArrayList<EducationSpecializationDto> getSpecializationList() {
        return specializationList;
    }

    /**
     * Replaces the whole list reference. It does not merge with the old list.
     */
    public void setSpecializationList(ArrayList<EducationSpecializationDto> specializationList) {
        this.specializationList = specializationList;
    }

    public String getSpecializationTitle() {
        return specializationTitle;
    }

    public void setSpecializationTitle(String specializationTitle) {
        this.specializationTitle = specializationTitle;
    }

    /**
     * Returns null when no title was set.
     */
    @Override
    public String toString() {
        return educationTitle;
    }
}
