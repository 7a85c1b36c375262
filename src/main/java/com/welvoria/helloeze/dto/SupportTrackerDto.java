package com.welvoria.helloeze.dto;


/**
 * A support request as the support tracker lists it: client, description, status title and
 * priority (0 low, 1 normal, 2 high). transId and parentId open the request.
 */
public class SupportTrackerDto {

    private int transId;
    private String parentId;
    private String clientName;
    private String company;
    private String clientISDMobile;
    private String clientMobile;
    private String clientEmail;
    private String description;
    private String status;
    private int priority;
    private String createdDateTime;

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getClientISDMobile() {
        return clientISDMobile;
    }

    public void setClientISDMobile(String clientISDMobile) {
        this.clientISDMobile = clientISDMobile;
    }

    public String getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(String clientMobile) {
        this.clientMobile = clientMobile;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
