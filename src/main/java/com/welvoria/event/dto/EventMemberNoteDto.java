package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * A note kept on an event member (by the event's admins), with when it was written.
 */
public class EventMemberNoteDto implements Serializable {
    private String note;
    private String createdDate;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
