/*
 * Holds one message form: title, text, dates, status and alarm type, its receivers, and two
 * AttachmentDto lists. The receivers are a member list plus branch, department, grade and group
 * lists of ModuleDto. Every list getter returns the stored list itself, so changes made through a
 * getter change this object. createdDate, isSMSEnabled and parentId have setters only.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.newsignup.ModuleDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A message/announcement form: text, validity, receivers (members, or branches, departments, grades and groups), attachments and embedded images.
 */
public class MessageFormDto implements Serializable {
    /**
     * An int, 0 until set.
     */
    private int alarmType;
    private String approverNotes;
    /**
     * attachmentList and objectList both hold AttachmentDto but are independent lists; nothing
     * here moves or copies items from one to the other.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private ArrayList<ModuleDto> branchList;
    private ArrayList<ModuleDto> departmentList;
    /**
     * startDate and endDate are text, and nothing checks their order.
     */
    private String endDate;
    private ArrayList<ModuleDto> gradeList;
    private ArrayList<ModuleDto> groupList;
    /**
     * Stored as given; nothing here checks it against which receiver lists are filled.
     */
    private int groupType;
    /**
     * Stored on its own, not derived from memberList, so a list of 3 members can sit beside any
     * count; keep the two in step when changing either.
     */
    private int memberCount;
    /**
     * MemberDto's equals compares memberId only, so contains and remove on this list match a
     * member by id even when the object is a different instance.
     */
    private ArrayList<MemberDto> memberList;
    private String message;
    private ArrayList<AttachmentDto> objectList;
    private String startDate;
    private int status;
    private String title;
    private int transId;
    private String createdDate;
    /**
     * An int flag, 0 until set.
     */
    private int isSMSEnabled;
    /**
     * A String, while transId is an int.
     */
    private String parentId;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(String approverNotes) {
        this.approverNotes = approverNotes;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public ArrayList<ModuleDto> getBranchList() {
        return branchList;
    }

    public void setBranchList(ArrayList<ModuleDto> branchList) {
        this.branchList = branchList;
    }

    public ArrayList<ModuleDto> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(ArrayList<ModuleDto> departmentList) {
        this.departmentList = departmentList;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ArrayList<ModuleDto> getGradeList() {
        return gradeList;
    }

    public void setGradeList(ArrayList<ModuleDto> gradeList) {
        this.gradeList = gradeList;
    }

    public ArrayList<ModuleDto> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<ModuleDto> groupList) {
        this.groupList = groupList;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public ArrayList<MemberDto> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<MemberDto> memberList) {
        this.memberList = memberList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<AttachmentDto> getObjectList() {
        return objectList;
    }

    public void setObjectList(ArrayList<AttachmentDto> objectList) {
        this.objectList = objectList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsSMSEnabled(int isSMSEnabled) {
        this.isSMSEnabled = isSMSEnabled;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
