/*
 * Groups an assessment template's id and title with a list of InterviewQuestionDto entries and an
 * InterviewQuestIonAnswerAdapter reference. toString returns the title as is, so the object
 * renders as its title wherever it is turned into text.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.manpower.adapter.InterviewQuestIonAnswerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentDto implements Serializable
{
    private int assessmentTemplateId;

    public int getAssessmentTemplateId()
    {
        return assessmentTemplateId;
    }

    public void setAssessmentTemplateId(int assessmentTemplateId)
    {
        this.assessmentTemplateId = assessmentTemplateId;
    }

    private String assessmentTitle;

    /**
     * The setter stores the given list itself, not a copy, so changes made through either
     * reference show in both.
     */
    private ArrayList<InterviewQuestionDto> questionList;
    public String getAssessmentTitle()
    {
        return assessmentTitle;
    }

    public void setAssessmentTitle(String assessmentTitle)
    {
        this.assessmentTitle = assessmentTitle;
    }

    public String toString()
    {
        return assessmentTitle;
    }

    public ArrayList<InterviewQuestionDto> getQuestionList()
    {
        return questionList;
    }

    public void setQuestionList(ArrayList<InterviewQuestionDto> questionList)
    {
        this.questionList = questionList;
    }

    /**
     * Serializing this object with a non-null adapter works only if the adapter's class is itself
     * serializable.
     */
    private InterviewQuestIonAnswerAdapter interviewQAAdapter;
    public InterviewQuestIonAnswerAdapter getInterviewQAAdapter()
    {
        return interviewQAAdapter;
    }

    public void setInterviewQAAdapter(InterviewQuestIonAnswerAdapter interviewQAAdapter)
    {
        this.interviewQAAdapter = interviewQAAdapter;
    }
}
