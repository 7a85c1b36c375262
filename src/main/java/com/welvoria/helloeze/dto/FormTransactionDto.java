/*
 * Holds one saved form submission: a locally assigned int id, a server id kept as a String, the
 * form, group and parent ids, a creation date, and the form contents as a single string. The class
 * only stores these values and never reads or validates formData.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class FormTransactionDto implements Serializable
{
    private int   localTransactionId;
    /**
     * The local id is an int that reads 0 until set, while the server id is a String that reads
     * null until set. The two therefore need different "not yet set" checks.
     */
    private String transServerId;
    private int   formId;
    private int groupId;
    private int parentId;
    private String createdDate;
    private String formData;


    public int getLocalTransactionId()
    {
        return localTransactionId;
    }

    public void setLocalTransactionId(int localTransactionId)
    {
        this.localTransactionId = localTransactionId;
    }

    public String getTransServerId() {
        return transServerId;
    }

    public void setTransServerId(String transServerId) {
        this.transServerId = transServerId;
    }


    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
