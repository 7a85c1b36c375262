/*
 * Carries the data of one interview scheduling form as mutable fields: applicant details, the
 * department, job title and interview round as id/name pairs, participant counts and notes,
 * feature flags, and lists of panel members, questions, attachments and skills. It has no logic:
 * every getter returns the stored value and every setter replaces it, so fields can be filled in
 * any order. Integer fields start at 0 and object fields start as null, including all five lists,
 * so readers must allow for an unset list. Because it is Serializable, the lists and nested DTOs
 * are written along with it when it is serialized.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class NewInterviewSchedulerFormDto implements Serializable {
    /**
     * This and the following int fields through interviewRoundId default to 0, so an unset id
     * cannot be told apart from a stored 0.
     */
    private int transId = 0;
    private int learnMessageId = 0;
    private int parentId = 0;
    private int heMasterId = 0;
    private int groupId = 0;
    private int createdUserId=0;
    private int accessUserType=0;
    private int applicantId=0;
    private int interviewDuration=0;
    private int heDepartmentId = 0;
    private int jobTitleId=0;
    private int interviewRoundId=0;
    /**
     * Counts start at 0 and are stored as given, and nothing here keeps them in step with
     * memberList or any other list.
     */
    private int receiverCount=0;
    private int approverCount=0;
    private int status=0;
    /**
     * The is-prefixed flags are ints rather than booleans and start at 0; any value a setter
     * receives is kept as is.
     */
    private int isHideApproverSegment = 0;
    private int isEnableAssessment = 0;
    private int isEnableSkill = 0;
    /**
     * The applicant group id is text, unlike applicantId, which is an int.
     */
    private String applicantGroupId;
    /**
     * Date and time values here and in createdDate are kept as text in whatever form the caller
     * supplies; no parsing or formatting happens in this class.
     */
    private String reportingDateTime;
    private String firstName;
    private String lastName;
    /**
     * The ISD prefix and mobileNumber are separate fields, and nothing joins them.
     */
    private String mobileISD;
    private String emailId;
    private String mobileNumber;
    private String department;
    private String grade;
    private String jobTitle;
    private String location;
    private String formTitle;
    private String profilePicture;
    /**
     * The profile picture and resume are held as strings, not file contents.
     */
    private String resumeAttachment;
    /**
     * heDepartmentName pairs with heDepartmentId, while department is a further free-text field
     * set independently of both.
     */
    private String heDepartmentName;
    private String interviewRound;
    private String createdDate;
    private String changeLog;
    /**
     * notes is separate from senderNotes, approverNotes and receiverNotes, and each one is read
     * and written on its own.
     */
    private String notes;
    private String senderNotes;
    private String approverNotes;
    private String receiverNotes;
    /**
     * Lists start as null, not empty, so a caller must assign one with the setter before adding
     * elements through the getter.
     */
    private ArrayList<InterviewPanelMembersDto> memberList;
    private ArrayList<InterviewQuestionDto> questionsList;
    private ArrayList<AttachmentDto> attachmentList;
    /**
     * Explicitly initialised to null, which is also the default for an object field.
     */
    private InterviewQuestionOptionsDto interviewQuestionOptionsDto=null;
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    private ArrayList<SkillAssessmentMasterOptionDto> skillMasterOptionList;
    /**
     * These two int flags sit alongside isEnableSkill and isEnableAssessment and are set
     * independently of them.
     */
    private int isAddSkillEnable=0;
    private int isAddAssessmentEnable=0;

    /**
     * Each accessor below reads or writes a single field and has no effect on any other field.
     */
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(int heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    /**
     * accessUserType is kept as a bare int, and this class gives no meaning to its values.
     */
    public int getAccessUserType() {
        return accessUserType;
    }

    public void setAccessUserType(int accessUserType) {
        this.accessUserType = accessUserType;
    }

    public int getLearnMessageId() {
        return learnMessageId;
    }

    public void setLearnMessageId(int learnMessageId) {
        this.learnMessageId = learnMessageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantGroupId() {
        return applicantGroupId;
    }

    public void setApplicantGroupId(String applicantGroupId) {
        this.applicantGroupId = applicantGroupId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileISD() {
        return mobileISD;
    }

    public void setMobileISD(String mobileISD) {
        this.mobileISD = mobileISD;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    /**
     * The duration is an int with no unit or range enforced here, so a zero cannot be told apart
     * from unset.
     */
    public int getInterviewDuration() {
        return interviewDuration;
    }

    public void setInterviewDuration(int interviewDuration) {
        this.interviewDuration = interviewDuration;
    }

    public String getReportingDateTime() {
        return reportingDateTime;
    }

    public void setReportingDateTime(String reportingDateTime) {
        this.reportingDateTime = reportingDateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResumeAttachment() {
        return resumeAttachment;
    }

    public void setResumeAttachment(String resumeAttachment) {
        this.resumeAttachment = resumeAttachment;
    }

    public int getHeDepartmentId() {
        return heDepartmentId;
    }

    public void setHeDepartmentId(int heDepartmentId) {
        this.heDepartmentId = heDepartmentId;
    }

    public String getHeDepartmentName() {
        return heDepartmentName;
    }

    public void setHeDepartmentName(String heDepartmentName) {
        this.heDepartmentName = heDepartmentName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public int getJobTitleId() {
        return jobTitleId;
    }

    public void setJobTitleId(int jobTitleId) {
        this.jobTitleId = jobTitleId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getInterviewRoundId() {
        return interviewRoundId;
    }

    public void setInterviewRoundId(int interviewRoundId) {
        this.interviewRoundId = interviewRoundId;
    }

    public String getInterviewRound() {
        return interviewRound;
    }

    public void setInterviewRound(String interviewRound) {
        this.interviewRound = interviewRound;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getApproverCount() {
        return approverCount;
    }

    public void setApproverCount(int approverCount) {
        this.approverCount = approverCount;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public String getReceiverNotes() {
        return receiverNotes;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public ArrayList<InterviewPanelMembersDto> getMemberList() {
        return memberList;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here; null is accepted.
     */
    public void setMemberList(ArrayList<InterviewPanelMembersDto> memberList) {
        this.memberList = memberList;
    }

    /**
     * Null until setQuestionsList is called.
     */
    public ArrayList<InterviewQuestionDto> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(ArrayList<InterviewQuestionDto> questionsList) {
        this.questionsList = questionsList;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * May return null, since the field starts as null and the setter accepts null.
     */
    public InterviewQuestionOptionsDto getInterviewQuestionOptionsDto() {
        return interviewQuestionOptionsDto;
    }

    public void setInterviewQuestionOptionsDto(InterviewQuestionOptionsDto interviewQuestionOptionsDto) {
        this.interviewQuestionOptionsDto = interviewQuestionOptionsDto;
    }

    /**
     * Selected skills are held as ManpowerRequestDto elements, while the options list below uses
     * SkillAssessmentMasterOptionDto.
     */
    public ArrayList<ManpowerRequestDto> getSelectedSkillList() {
        return selectedSkillList;
    }

    public void setSelectedSkillList(ArrayList<ManpowerRequestDto> selectedSkillList) {
        this.selectedSkillList = selectedSkillList;
    }

    /**
     * Like the other lists, this is null until set and is returned by reference.
     */
    public ArrayList<SkillAssessmentMasterOptionDto> getSkillMasterOptionList() {
        return skillMasterOptionList;
    }

    public void setSkillMasterOptionList(ArrayList<SkillAssessmentMasterOptionDto> skillMasterOptionList) {
        this.skillMasterOptionList = skillMasterOptionList;
    }

    public int getIsAddSkillEnable() {
        return isAddSkillEnable;
    }

    public void setIsAddSkillEnable(int isAddSkillEnable) {
        this.isAddSkillEnable = isAddSkillEnable;
    }

    public int getIsAddAssessmentEnable() {
        return isAddAssessmentEnable;
    }

    public void setIsAddAssessmentEnable(int isAddAssessmentEnable) {
        this.isAddAssessmentEnable = isAddAssessmentEnable;
    }

    /**
     * Returns the raw int flag as stored; callers interpret its value.
     */
    public int getIsHideApproverSegment() {
        return isHideApproverSegment;
    }

    public void setIsHideApproverSegment(int isHideApproverSegment) {
        this.isHideApproverSegment = isHideApproverSegment;
    }

    public int getIsEnableAssessment() {
        return isEnableAssessment;
    }

    public void setIsEnableAssessment(int isEnableAssessment) {
        this.isEnableAssessment = isEnableAssessment;
    }

    public int getIsEnableSkill() {
        return isEnableSkill;
    }

    public void setIsEnableSkill(int isEnableSkill) {
        this.isEnableSkill = isEnableSkill;
    }
}
