/*
 * Holds one applicant row of a requirement: display strings (name, contact, department and job
 * titles, stage and status titles) sit beside the numeric ids they pair with, plus a selection
 * flag and a list of client contacts. Setters store values as given and getters return them
 * unchanged, so an id and its title agree only if the caller sets both. Unset int fields read 0
 * and the flag reads false.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.SubmissionMailerClientDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An applicant of a requirement in the applicant tracker, at a stage and status, with the
 * client contacts the requirement mails go to.
 */
public class ApplicantTrackerDto implements Serializable {

    private String applicantName;
    private String emailId;
    private String heDepartmentTitle;
    private String jobTitle;
    private String mobileISD;
    /**
     * Country code and mobile number are kept apart; nothing here joins or checks them.
     */
    private String mobileNo;
    private String phoneNo;
    private String pictureUrl;
    /**
     * A separate id from applicantId below; neither is derived from the other.
     */
    private int reqApplicantId;
    /**
     * Read through both isSelected and getSelected, which return this same flag, so code using
     * either accessor name sees one value.
     */
    private boolean selected;
    /**
     * Getter and setter hand over the list reference itself, so changes made through either side
     * show in this object; serializing the applicant also serializes each element, which throws
     * NotSerializableException if an element's class is not serializable.
     */
    private ArrayList<SubmissionMailerClientDto> selectedClientList;
    /**
     * Each title here (stage, status) has an id beside it; the setters do not keep the pair in
     * step.
     */
    private String stage;
    private int stageId;
    private String status;
    private int statusId;
    private int applicantId;
    /**
     * A color code kept as a plain string; no format is checked.
     */
    private String colorCode;
    private int contactId;
    private int heDepartmentId;
    private int jobTitleId;
    private int requirementId;
    /**
     * Type ids held apart from stageId and statusId above, each set on its own.
     */
    private int stageTypeId;
    private int statusTypeId;

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getHeDepartmentTitle() {
        return heDepartmentTitle;
    }

    public void setHeDepartmentTitle(String heDepartmentTitle) {
        this.heDepartmentTitle = heDepartmentTitle;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getMobileISD() {
        return mobileISD;
    }

    public void setMobileISD(String mobileISD) {
        this.mobileISD = mobileISD;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getReqApplicantId() {
        return reqApplicantId;
    }

    public void setReqApplicantId(int reqApplicantId) {
        this.reqApplicantId = reqApplicantId;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<SubmissionMailerClientDto> getSelectedClientList() {
        return selectedClientList;
    }

    public void setSelectedClientList(ArrayList<SubmissionMailerClientDto> selectedClientList) {
        this.selectedClientList = selectedClientList;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setHeDepartmentId(int heDepartmentId) {
        this.heDepartmentId = heDepartmentId;
    }

    public void setJobTitleId(int jobTitleId) {
        this.jobTitleId = jobTitleId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public void setStageTypeId(int stageTypeId) {
        this.stageTypeId = stageTypeId;
    }

    public void setStatusTypeId(int statusTypeId) {
        this.statusTypeId = statusTypeId;
    }
}
