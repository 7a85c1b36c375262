/*
 * Holds one client branch as plain fields with getters and, for some fields, setters; it does no
 * validation. Because it is Serializable, every element in its contact and panel lists must also
 * be serializable for a whole branch to be written out. toString returns only the branch name, so
 * two branches with the same name look alike in a list.
 */
package com.welvoria.helloeze.form.manpower.dto;

import com.welvoria.helloeze.dto.InterviewPanelMembersDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A client branch of a requirement with its contacts; spinners show the branch name.
 */
public class ManpowerBranchDto implements Serializable {

    /**
     * branchAddress, branchInterviewJobDescription, landMark and shortCode have only getters.
     * Nothing in this class writes them.
     */
    private String branchAddress;
    private ArrayList<ManpowerContactDto> branchContactList;
    private int branchId;
    private String branchInterviewJobDescription;
    private String branchName;
    private String cityName;
    private String landMark;
    /**
     * Stored as an int, not a boolean. This class puts no range on the value.
     */
    private int selected;
    private String shortCode;
    private ArrayList<InterviewPanelMembersDto> panelMemberList;

    /**
     * Leaves every field at its Java default: null references and zero ids.
     */
    public ManpowerBranchDto() {
    }

    /**
     * Sets only the name and id. The contact and panel lists stay null until their setters run.
     */
    public ManpowerBranchDto(String branchName, int branchId) {
        this.branchName = branchName;
        this.branchId = branchId;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public ArrayList<ManpowerContactDto> getBranchContactList() {
        return branchContactList;
    }

    public void setBranchContactList(ArrayList<ManpowerContactDto> branchContactList) {
        this.branchContactList = branchContactList;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchInterviewJobDescription() {
        return branchInterviewJobDescription;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLandMark() {
        return landMark;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Write-only here, since this class has no getter for panelMemberList.
     */
    public void setPanelMemberList(ArrayList<InterviewPanelMembersDto> panelMemberList) {
        this.panelMemberList = panelMemberList;
    }

    /**
     * Returns null for a branch built with the no-arg constructor until setBranchName runs.
     */
    @Override
    public String toString() {
        return branchName;
    }
}
