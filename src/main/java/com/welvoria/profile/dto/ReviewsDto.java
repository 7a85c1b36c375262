/*
 * Holds one review as four text fields, written only through setters. The rating and the date stay
 * as the text given, with no parsing or range check.
 */
package com.welvoria.profile.dto;

import java.io.Serializable;

/**
 * One review of a company profile.
 */
public class ReviewsDto implements Serializable {
    private String comment;
    private String displayName;
    private String rating;
    private String reviewDate;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }
}
