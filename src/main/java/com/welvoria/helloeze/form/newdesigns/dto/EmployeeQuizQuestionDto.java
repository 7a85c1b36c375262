/*
 * Holds one quiz question as a plain mutable bean: the question text and id, digit limits, a
 * seek-bar option id, an option type, a view type, a free-text answer and two lists of option
 * objects. Each getter returns the stored value or reference unchanged, and each setter overwrites
 * it with no validation or copying.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized copies fail to deserialize.
 */
public class EmployeeQuizQuestionDto implements Serializable
{
    /**
     * Int fields read as 0 until set, so a stored 0 cannot be told apart from a value never
     * assigned.
     */
    private int QMasterId;
    private String question;
    private int decimalDigitsLimit;
    private int integerDigitsLimit;
    private int selectedSeekBarOptionId;
    private int questionOptionType;
    private int typeOneView;
    /**
     * Both lists stay null until set. The getters hand out the same ArrayList, so edits through a
     * returned list change this question. Serializing the question also serializes every element,
     * so EmployeeQuizOptionDto must be serializable or writing fails.
     */
    private ArrayList<EmployeeQuizOptionDto> selectedOptions;
    private ArrayList<EmployeeQuizOptionDto> optionsList;
    /**
     * Stays null until setTextAnswer is called, and nothing here trims or checks it.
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

    public ArrayList<EmployeeQuizOptionDto> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(ArrayList<EmployeeQuizOptionDto> selectedOptions) {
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

    public ArrayList<EmployeeQuizOptionDto> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(ArrayList<EmployeeQuizOptionDto> optionsList) {
        this.optionsList = optionsList;
    }
}
