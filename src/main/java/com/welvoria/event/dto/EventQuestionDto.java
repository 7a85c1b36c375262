/*
 * Holds one question as plain fields with getters and setters and no logic. Its answers are nested
 * as a list of EventAnswerDto, so the question and its replies travel as one Serializable value.
 * Role flags and status values are ints that read 0 until set.
 */
package com.welvoria.event.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question asked at an event session, with its answers and who may see or answer it.
 */
public class EventQuestionDto implements Serializable {
    /**
     * Stored and returned as the same list reference and null until set; an empty list and null
     * are both possible and are not the same.
     */
    private ArrayList<EventAnswerDto> answerList;
    private String createdDate;
    private int isModerator;
    private int isSpeaker;
    private String name;
    private String question;
    private String questionId;
    /**
     * replyStatus and status are separate ints, and nothing here ties one to the other.
     */
    private int replyStatus;
    private int status;
    /**
     * isAdmin and isUser, like the other role flags, are ints that read 0 until set.
     */
    private int isAdmin;
    private int isUser;

    public ArrayList<EventAnswerDto> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<EventAnswerDto> answerList) {
        this.answerList = answerList;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsSpeaker() {
        return isSpeaker;
    }

    public void setIsSpeaker(int isSpeaker) {
        this.isSpeaker = isSpeaker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }
}
