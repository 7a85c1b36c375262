/*
 * Keeps the tracker row fields shared by sales and support as set, through plain getters and
 * setters with no checks; unlike ClientDto it does not implement Serializable, so it cannot go
 * through Java serialization as it stands.
 */
package com.welvoria.helloeze.dto;

/**
 * What the sales and support trackers' rows share: the client with phone and mail, the status
 * title and the date. transId and parentId open the record.
 */
public class ClientTrackerDto {

    /**
     * The two record keys differ in type: transId is an int that reads 0 when unset, parentId a
     * String that reads null.
     */
    private int transId;
    private String parentId;
    private String clientName;
    private String company;
    private String clientISDMobile;
    private String clientMobile;
    private String clientEmail;
    /**
     * A display title, not a numeric status code as in ContactUsFormDto.
     */
    private String status;
    /**
     * Kept as the raw string; nothing here parses it.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
