/*
 * Serializable description of one quiz, holding its ids, status values, template title and banner,
 * start and end dates as strings, due days, a completion flag and its question list. Serializing
 * it also serializes questionList, so each EmployeeQuizQuestionDto must be serializable. Unset int
 * fields read 0 and unset references read null.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployeeQuizDto implements Serializable {

    private int quizMasterId;
    /**
     * The field name starts with a capital, so its accessors are getQTemplateId and
     * setQTemplateId.
     */
    private int QTemplateId;
    private int status;
    private int statusFlag;
    /**
     * Stays null until setQuestionList is called. The getter returns the stored list itself, so
     * changes a caller makes through it change this quiz.
     */
    private ArrayList<EmployeeQuizQuestionDto> questionList;
    private String templateTitle;
    private String templateBanner;
    /**
     * Dates are held as strings; nothing here parses them or checks that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;
    private int dueDays;
    /**
     * An int flag rather than a boolean, read and written as any int value.
     */
    private int isComplete;

    public int getQuizMasterId() {
        return quizMasterId;
    }

    public void setQuizMasterId(int quizMasterId) {
        this.quizMasterId = quizMasterId;
    }

    public int getQTemplateId() {
        return QTemplateId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<EmployeeQuizQuestionDto> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<EmployeeQuizQuestionDto> questionList) {
        this.questionList = questionList;
    }

    public void setQTemplateId(int QTemplateId) {
        this.QTemplateId = QTemplateId;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTemplateBanner() {
        return templateBanner;
    }

    public void setTemplateBanner(String templateBanner) {
        this.templateBanner = templateBanner;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getDueDays() {
        return dueDays;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }
}
