/*
 * Mutable Serializable bean with only getters and setters: the parent, group and form ids, the
 * requirement and feedback texts, a rating and a creation date kept as text. It has no logic, so a
 * caller sees exactly what was last set. Because it is Serializable, a whole entry can be written
 * out or passed as an Intent extra.
 */
package com.welvoria.messaging.model;

import java.io.Serializable;

/**
 * A form feedback queued in the local database until NetworkChangeReceiver has sent it.
 */
public class FormFeedbackDto implements Serializable {

    private int parentId;
    private int groupId;
    private int formId;
    private String requirement;
    private String feedback;
    /**
     * A plain int with no range check here; it reads 0 until setRating is called.
     */
    private int rating;
    /**
     * Kept as a string in whatever format the caller stores; nothing in this class parses it.
     */
    private String createdDate;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
