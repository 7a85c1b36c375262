/*
 * Holds one interview feedback or assessment record as plain fields, each with a getter and
 * setter. It has no logic, validation or defaults: the string fields start null and the two Enable
 * flags start false until set. Being Serializable, a whole record can be written out with Java
 * serialization, for example to pass it in an Intent extra or a Bundle.
 */
package com.welvoria.helloeze.form.applicant.dto;

import java.io.Serializable;

public class FeebackAssessmentDto implements Serializable{

    /**
     * Field names start with a capital letter while the accessors use the usual get, set and is
     * forms, so a JSON library that maps by field name, such as Gson with default settings, reads
     * and writes the capitalised names.
     */
    private String CandidateName;
    /**
     * One of only two booleans here; isEnableCNBForm and isEnableRRSkillsIntFeedback read them.
     */
    private boolean EnableCNBForm;
    private boolean EnableRRSkillsIntFeedback;
    /**
     * InterviewDate and TimeZone are kept as separate strings; nothing here parses or combines
     * them.
     */
    private String InterviewDate;
    private String InterviewPanel;
    private String InterviewRound;
    private String InterviewStatus;
    private String InvAssessmentTmpl;
    private String InvAssessmentTmplId;
    /**
     * IsCompleted is a String, not a boolean, so callers compare its text rather than test it as a
     * flag.
     */
    private String IsCompleted;
    /**
     * RID, StageID, StageLevel and StatusLevel are strings as well, so any ordering or comparison
     * of them is by text unless the caller parses them first.
     */
    private String RID;
    private String StageID;
    private String StageLevel;
    private String Status;
    private String StatusLevel;
    private String TimeZone;

    public String getCandidateName() {
        return CandidateName;
    }

    public void setCandidateName(String candidateName) {
        CandidateName = candidateName;
    }

    public boolean isEnableCNBForm() {
        return EnableCNBForm;
    }

    public void setEnableCNBForm(boolean enableCNBForm) {
        EnableCNBForm = enableCNBForm;
    }

    public boolean isEnableRRSkillsIntFeedback() {
        return EnableRRSkillsIntFeedback;
    }

    public void setEnableRRSkillsIntFeedback(boolean enableRRSkillsIntFeedback) {
        EnableRRSkillsIntFeedback = enableRRSkillsIntFeedback;
    }

    public String getInterviewDate() {
        return InterviewDate;
    }

    public void setInterviewDate(String interviewDate) {
        InterviewDate = interviewDate;
    }

    public String getInterviewPanel() {
        return InterviewPanel;
    }

    public void setInterviewPanel(String interviewPanel) {
        InterviewPanel = interviewPanel;
    }

    public String getInterviewRound() {
        return InterviewRound;
    }

    public void setInterviewRound(String interviewRound) {
        InterviewRound = interviewRound;
    }

    public String getInterviewStatus() {
        return InterviewStatus;
    }

    public void setInterviewStatus(String interviewStatus) {
        InterviewStatus = interviewStatus;
    }

    public String getInvAssessmentTmpl() {
        return InvAssessmentTmpl;
    }

    public void setInvAssessmentTmpl(String invAssessmentTmpl) {
        InvAssessmentTmpl = invAssessmentTmpl;
    }

    public String getInvAssessmentTmplId() {
        return InvAssessmentTmplId;
    }

    public void setInvAssessmentTmplId(String invAssessmentTmplId) {
        InvAssessmentTmplId = invAssessmentTmplId;
    }

    public String getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        IsCompleted = isCompleted;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String rid) {
        RID = rid;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getStageLevel() {
        return StageLevel;
    }

    public void setStageLevel(String stageLevel) {
        StageLevel = stageLevel;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusLevel() {
        return StatusLevel;
    }

    public void setStatusLevel(String statusLevel) {
        StatusLevel = statusLevel;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }
}
