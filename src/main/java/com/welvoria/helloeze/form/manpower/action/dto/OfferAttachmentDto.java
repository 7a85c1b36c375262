/*
 * Holds the id and name of one offer letter template. It is Serializable so it can travel inside
 * the intent's offer master data.
 */
package com.welvoria.helloeze.form.manpower.action.dto;

import java.io.Serializable;

/**
 * An offer letter template of the offer masters; spinners show its name.
 */
public class OfferAttachmentDto implements Serializable {

    private int attachmentId;
    private String attachmentName;

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    /**
     * ArrayAdapter shows this text, and the pre-offer form's selectByText matches saved names
     * against it; a null name yields a null string.
     */
    @Override
    public String toString() {
        return attachmentName;
    }
}
