package com.welvoria.helloeze.dto;

/**
 * A support request as the support tracker lists it: client, description, status title and
 * priority (0 low, 1 normal, 2 high). transId and parentId open the request.
 */
public class SupportTrackerDto extends ClientTrackerDto {

    private String description;
    private int priority;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
