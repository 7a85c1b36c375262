package com.welvoria.OFS.dto;

/**
 * One entry of the OFS "wall of fame". The prototype fills the list with sample entries that
 * carry only their type.
 */
public class FeedbackDto {

    private int type;

    public FeedbackDto(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
