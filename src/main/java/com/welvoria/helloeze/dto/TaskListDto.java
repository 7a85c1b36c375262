/*
 * Stores one task as mutable fields set and read by plain accessors, with no validation or
 * conversion between them. Three separate int codes (status, taskType and type) sit side by side,
 * and the schedule is kept both as a date-time string and as a scheduledId. memberId has a setter
 * only, and because every field is a String or an int, the class serializes for Intent extras.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One task in the task list: description, schedule, type and status, and the transaction it belongs to.
 */
public class TaskListDto implements Serializable {
    private String createdUser;
    private String description;
    private String parentId;
    /**
     * Kept as text; nothing here parses it, so an invalid date-time is stored without complaint.
     */
    private String scheduledDateTime;
    private String scheduledId;
    private int status;
    /**
     * Independent of type below: each has its own setter and neither is derived from the other.
     */
    private int taskType;
    private int transId;
    private int type;
    private String memberId;

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getScheduledDateTime() {
        return scheduledDateTime;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
