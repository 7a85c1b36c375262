package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * The user's feedback on an agenda session: rating, text and when it was given.
 */
public class EventAgendaFeedbackDto implements Serializable {
    private String createdDate;
    private String feedback;
    private int rating;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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
}
