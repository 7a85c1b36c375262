/*
 * Holds one survey assignment as a mutable bean: survey and template ids, title and banner
 * strings, start and end dates, a due-day count, three integer status fields and the list of its
 * questions. Values are stored and returned exactly as given, without validation.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without a declared serialVersionUID, any change to the fields changes the derived one and breaks
 * reading older serialized surveys.
 */
public class EmployeeSurveyDto implements Serializable
{
    private int surveyMasterId;
    private int QTemplateId;
    private String templateTitle;
    private String templateBanner;
    /**
     * Dates are plain strings, and no parsing or format check happens here, so every producer and
     * reader must agree on the format.
     */
    private String startDate;
    private String endDate;
    private int dueDays;
    /**
     * status, statusFlag and isComplete are independent ints. Nothing here keeps them consistent
     * with each other or with the dates.
     */
    private int status;
    private int statusFlag;
    private int isComplete;
    /**
     * Null until setQuestionList is called. getQuestionList returns this same list, so edits
     * through it change the survey, and its questions are serialized along with it.
     */
    private ArrayList<EmployeeSurveyQuestionDto> questionList;

    public int getSurveyMasterId() {
        return surveyMasterId;
    }

    public void setSurveyMasterId(int surveyMasterId) {
        this.surveyMasterId = surveyMasterId;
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

    public ArrayList<EmployeeSurveyQuestionDto> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<EmployeeSurveyQuestionDto> questionList) {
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
