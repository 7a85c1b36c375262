/*
 * Stores a card's image string and its group id exactly as set, with no checks; groupId is an int
 * that reads 0 until assigned.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A greeting card image of a group.
 */
public class GreetingCardsDto implements Serializable {
    private String greetingImage;
    private int groupId;

    public String getGreetingImage() {
        return greetingImage;
    }

    public void setGreetingImage(String greetingImage) {
        this.greetingImage = greetingImage;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
