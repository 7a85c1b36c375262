/*
 * Links a server-side transaction master id with a form id, a form status and a current
 * transaction id. The server id is text, while the others are ints that read 0 until set.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class TransactionMasterDto implements Serializable {
    /**
     * Kept as a String, unlike the int ids below, and nothing here checks its format.
     */
    private String serverTransMasterId;
    private int formId;
    private int formStatus;
    private String createdDate;
    private int currentTransactionId;

    public String getServerTransMasterId() {
        return serverTransMasterId;
    }

    public void setServerTransMasterId(String serverTransMasterId) {
        this.serverTransMasterId = serverTransMasterId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getFormStatus() {
        return formStatus;
    }

    public void setFormStatus(int formStatus) {
        this.formStatus = formStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getCurrentTransactionId() {
        return currentTransactionId;
    }

    public void setCurrentTransactionId(int currentTransactionId) {
        this.currentTransactionId = currentTransactionId;
    }
}
