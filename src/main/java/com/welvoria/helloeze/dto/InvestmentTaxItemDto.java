/*
 * Holds one entry's id, date, amount, notes and proof link as Strings with plain get and set
 * access.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One bill entered against an investment/tax item: bill date, amount, notes and the attached
 * proof.
 */
public class InvestmentTaxItemDto implements Serializable {
    private String entryId;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String billDate;
    /**
     * A String, so summing entries means parsing each amount first, and an amount that is not a
     * number only fails at that parsing step.
     */
    private String amount;
    private String notes;
    private String attachmentUrl;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
