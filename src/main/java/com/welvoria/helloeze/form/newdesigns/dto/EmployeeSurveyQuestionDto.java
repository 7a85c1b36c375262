/*
 * Holds one survey question as a mutable bean, matching EmployeeQuizQuestionDto field for field
 * but typed on EmployeeSurveyOptionDto, so lists from the two classes cannot be swapped. Each
 * getter returns the stored value or reference and each setter overwrites it, with no checks or
 * copies.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization computes a serialVersionUID from this class shape because none is declared,
 * so changing the fields breaks reading copies written before the change.
 */
public class EmployeeSurveyQuestionDto implements Serializable
{
    /**
     * Int fields default to 0 when never set, and nothing distinguishes that from a real 0 such as
     * an id or limit.
     */
    private int QMasterId;
    private String question;
    private int decimalDigitsLimit;
    private int integerDigitsLimit;
    private int selectedSeekBarOptionId;
    private int questionOptionType;
    private int typeOneView;
    /**
     * Both lists are null until assigned. The getters return the same ArrayList, so changes
     * through a returned list show up in this question. Every element is serialized with the
     * question, so EmployeeSurveyOptionDto must be serializable for writing to succeed.
     */
    private ArrayList<EmployeeSurveyOptionDto> selectedOptions;
    private ArrayList<EmployeeSurveyOptionDto> optionsList;
    /**
     * Remains null until setTextAnswer runs, and no trimming or length check is done here.
     */
    private String  textAnswer;

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public int getSelectedSeekBarOptionId() {
        return selectedSeekBarOptionId;
    }

    public void setSelectedSeekBarOptionId(int selectedSeekBarOptionId) {
        this.selectedSeekBarOptionId = selectedSeekBarOptionId;
    }

    public ArrayList<EmployeeSurveyOptionDto> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(ArrayList<EmployeeSurveyOptionDto> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public int getIntegerDigitsLimit() {
        return integerDigitsLimit;
    }

    public void setIntegerDigitsLimit(int integerDigitsLimit) {
        this.integerDigitsLimit = integerDigitsLimit;
    }

    public int getQMasterId() {
        return QMasterId;
    }

    public void setQMasterId(int QMasterId) {
        this.QMasterId = QMasterId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getTypeOneView() {
        return typeOneView;
    }

    public void setTypeOneView(int typeOneView) {
        this.typeOneView = typeOneView;
    }

    public int getDecimalDigitsLimit() {
        return decimalDigitsLimit;
    }

    public void setDecimalDigitsLimit(int decimalDigitsLimit) {
        this.decimalDigitsLimit = decimalDigitsLimit;
    }

    public int getQuestionOptionType() {
        return questionOptionType;
    }

    public void setQuestionOptionType(int questionOptionType) {
        this.questionOptionType = questionOptionType;
    }

    public ArrayList<EmployeeSurveyOptionDto> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(ArrayList<EmployeeSurveyOptionDto> optionsList) {
        this.optionsList = optionsList;
    }
}
