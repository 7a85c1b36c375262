/*
 * Holds one question, its id and the user's answer text, plus a mandatory flag, with plain get and
 * set access.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A question of an investment declaration with the user's answer.
 */
public class InvestmentQADto implements Serializable {
    private String answer;
    /**
     * An int flag rather than a boolean; it reads 0 until set, and this class does not check
     * answer against it.
     */
    private int isMandatory;
    private String question;
    /**
     * A String, unlike the int ids in several other dtos in this package.
     */
    private String questionId;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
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
}
