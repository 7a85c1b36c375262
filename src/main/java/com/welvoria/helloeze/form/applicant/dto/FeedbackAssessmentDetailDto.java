/*
 * Describes one question of an assessment form: its text, the control type used to answer it, the
 * allowed answer choices, whether an answer and notes are required, whether notes are shown, and
 * the answer and notes chosen so far. It is a Serializable bean with no logic, so any mandatory
 * check that uses these flags happens wherever they are read.
 */
package com.welvoria.helloeze.form.applicant.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackAssessmentDetailDto implements Serializable {

    private String rid;
    private String question;
    /**
     * The field is named isNotesVisible, but its accessors isNotesVisible and setNotesVisible
     * follow the bean form for a property called notesVisible.
     */
    private boolean isNotesVisible;
    private boolean isNotesMandatory;
    private boolean mandatory;
    private String controlType;
    private ArrayList<String> answerChoice;
    private String selectedAnswer;
    private String selectedNotes;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isNotesVisible() {
        return isNotesVisible;
    }

    public void setNotesVisible(boolean notesVisible) {
        isNotesVisible = notesVisible;
    }

    public boolean isNotesMandatory() {
        return isNotesMandatory;
    }

    public void setNotesMandatory(boolean notesMandatory) {
        isNotesMandatory = notesMandatory;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setAnswerChoice is called.
     */
    public ArrayList<String> getAnswerChoice() {
        return answerChoice;
    }

    public void setAnswerChoice(ArrayList<String> answerChoice) {
        this.answerChoice = answerChoice;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getSelectedNotes() {
        return selectedNotes;
    }

    public void setSelectedNotes(String selectedNotes) {
        this.selectedNotes = selectedNotes;
    }
}
