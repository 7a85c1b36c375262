/*
 * Holds one lead row as String fields plus the int localTransactionId, each set and read by plain
 * accessors with no checks or conversion. Dates, stage and status are kept as display text, so
 * nothing here compares or orders them, and colorCode and salesId have setters only. All fields
 * are String or int, which keeps the class serializable for Intent extras.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A sales lead or support incident as the local lead lists show it; localTransactionId finds its
 * message. Passed to the enquiry screen as an extra, so Serializable.
 */
public class SalesLeadsDto implements Serializable {

    private String category;
    private String clientName;
    private String company;
    /**
     * Kept as text exactly as given; no date parsing or format check happens here.
     */
    private String createdDateTime;
    private String generatorName;
    /**
     * An int that stays 0 until set, so an unset row reads as id 0 when its message is looked up.
     */
    private int localTransactionId;
    private String requirement;
    private String stage;
    /**
     * Status is a String here, unlike the int status in ReferResumeDto, RoomBookingDto,
     * TaskListDto and TransportRequestDto.
     */
    private String status;
    private String colorCode;
    private String salesId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getGeneratorName() {
        return generatorName;
    }

    public void setGeneratorName(String generatorName) {
        this.generatorName = generatorName;
    }

    public int getLocalTransactionId() {
        return localTransactionId;
    }

    public void setLocalTransactionId(int localTransactionId) {
        this.localTransactionId = localTransactionId;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }
}
