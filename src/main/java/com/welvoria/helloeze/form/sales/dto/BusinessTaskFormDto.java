/*
 * Carries one task's form values as plain fields with getters and setters; no method checks,
 * converts or defaults a value, so formats and ranges are whatever the caller stores. Because the
 * class is Serializable, every field it holds must be serializable for the object to go into an
 * extra. Calendar and String are; the three lists also need their MemberDto, ExpenseDto and
 * AttachmentDto elements to be serializable, or writing the object fails.
 */
package com.welvoria.helloeze.form.sales.dto;

import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.MemberDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A sales/support task (meeting, call or mail with a client): time, duration, place, reminder,
 * notes, members, expenses and attachments. Passed to the task screen as an extra, so
 * Serializable.
 */
public class BusinessTaskFormDto implements Serializable {

    /**
     * A Calendar is mutable and the getter hands back this same object, so a caller that changes
     * the returned Calendar also changes the date held here.
     */
    private Calendar createdDate;
    private String createdUserName;
    private String emailId;
    private String meetingAddress;
    private String meetingLatitude;
    private String meetingLongitude;
    /**
     * Null until set. The setter keeps the caller's list itself rather than a copy, so later adds
     * or removes on that list show up here; the same holds for the attachment and expense lists.
     */
    private ArrayList<MemberDto> memberList;
    private String phoneNo;
    private String senderNotes;
    /**
     * Plain ints, so status and type read 0 when never set; nothing here tells an unset value from
     * a real 0.
     */
    private int status;
    private int type;
    private String address;
    private ArrayList<AttachmentDto> attachmentList;
    private String description;
    /**
     * Duration is kept as two text parts. For example, 1 h 30 min is stored as "1" and "30", and
     * any arithmetic needs the caller to parse both. Null or non-numeric text is not rejected.
     */
    private String durationHour;
    private String durationMinute;
    private ArrayList<ExpenseDto> expenseList;
    private String groupId;
    /**
     * Int flags rather than booleans; both read 0 until set.
     */
    private int isReminderEnabled;
    private int isTravelAlert;
    private String latitude;
    private String longitude;
    private String parentId;
    /**
     * Reminder text is held apart from isReminderEnabled, and nothing here keeps the two
     * consistent.
     */
    private String reminder;
    /**
     * The start is free text, separate from the createdDate Calendar; no format is enforced.
     */
    private String starts;
    private int taskType;
    private String title;

    public Calendar getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Calendar createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public void setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
    }

    public String getMeetingLatitude() {
        return meetingLatitude;
    }

    public void setMeetingLatitude(String meetingLatitude) {
        this.meetingLatitude = meetingLatitude;
    }

    public String getMeetingLongitude() {
        return meetingLongitude;
    }

    public void setMeetingLongitude(String meetingLongitude) {
        this.meetingLongitude = meetingLongitude;
    }

    public ArrayList<MemberDto> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<MemberDto> memberList) {
        this.memberList = memberList;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSenderNotes() {
        return senderNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(String durationHour) {
        this.durationHour = durationHour;
    }

    public String getDurationMinute() {
        return durationMinute;
    }

    public void setDurationMinute(String durationMinute) {
        this.durationMinute = durationMinute;
    }

    public ArrayList<ExpenseDto> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(ArrayList<ExpenseDto> expenseList) {
        this.expenseList = expenseList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsReminderEnabled() {
        return isReminderEnabled;
    }

    public void setIsReminderEnabled(int isReminderEnabled) {
        this.isReminderEnabled = isReminderEnabled;
    }

    public int getIsTravelAlert() {
        return isTravelAlert;
    }

    public void setIsTravelAlert(int isTravelAlert) {
        this.isTravelAlert = isTravelAlert;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
