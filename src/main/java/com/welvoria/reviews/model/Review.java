package com.welvoria.reviews.model;

/**
 * One review as listed on the reviews page: who wrote it, the text, the date and the rating (1..5).
 */
public class Review {
    private String ezeoneId;
    private String comments;
    private String createddate;
    private String rating;

    public Review(String ezeoneId, String comments, String createddate, String rating) {
        this.ezeoneId = ezeoneId;
        this.comments = comments;
        this.createddate = createddate;
        this.rating = rating;
    }

    public String getEzeoneId() {
        return ezeoneId;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getRating() {
        return rating;
    }
}
