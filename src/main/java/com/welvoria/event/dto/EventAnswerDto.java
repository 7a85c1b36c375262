package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * An answer to a question asked at an event session: who answered, what, and when.
 */
public class EventAnswerDto implements Serializable {
    private String answer;
    private String name;
    private String createdDate;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
