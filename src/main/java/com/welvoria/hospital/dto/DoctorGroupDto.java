/*
 * Holds one department's title, id and doctor list as set from outside. The list is stored and
 * returned as the same reference, so a change made through either side shows in the group.
 */
package com.welvoria.hospital.dto;

import java.util.ArrayList;

/**
 * A named group of doctors (a department) as the hospital page lists them.
 */
public class DoctorGroupDto {

    private ArrayList<DoctorDto> doctorList;
    private String groupTitle;
    private String groupId;

    public ArrayList<DoctorDto> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(ArrayList<DoctorDto> doctorList) {
        this.doctorList = doctorList;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
