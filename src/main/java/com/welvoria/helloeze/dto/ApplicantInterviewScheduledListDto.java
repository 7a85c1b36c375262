/*
 * Describes one scheduled interview as a serializable bean. It holds the applicant's id, name,
 * picture address, CV path and phone, the job title and description, the department, the interview
 * round, the reporting date and time, notes, and schedule and transaction ids. The class only
 * stores and returns these values, and nothing keeps each id in step with its display title.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class ApplicantInterviewScheduledListDto implements Serializable
{

    private   int interviewScheduleId;
    private   int applicantId;

    private   String applicantName;
    private   String imageUrl;
    /**
     * The field name starts with capitals and the accessors keep it as is (getCVpath and
     * setCVpath). Anything that maps this class by field or property name therefore sees "CVpath",
     * and renaming it changes that key.
     */
    private   String CVpath;
    /**
     * phoneIsd and phoneNumber are kept as two strings and never joined here. A caller that needs
     * one value must combine them itself.
     */
    private   String phoneIsd;
    private   String phoneNumber;
    private   int jobTitleId;
    private   String jobTitle;
    private   String notes;
    private   int heDepartmentId;
    private   String heDepartmentTitle;
    private   int interviewRoundId;
    private   String interviewRound;
    /**
     * Date and time are held together as one unparsed string, so this class neither checks nor
     * converts its format.
     */
    private   String reportingDateTime;
    private   int transId;
    private   String jobDescription;

    /**
     * transId is separate from interviewScheduleId, and both default to 0 when unset. A stored 0
     * therefore cannot be told apart from a value that was never set.
     */
    public int getTransId()
    {
        return transId;
    }

    public void setTransId(int transId)
    {
        this.transId = transId;
    }





    public int getInterviewScheduleId()
    {
        return interviewScheduleId;
    }

    public void setInterviewScheduleId(int interviewScheduleId)
    {
        this.interviewScheduleId = interviewScheduleId;
    }


    public int getApplicantId()
    {
        return applicantId;
    }

    public void setApplicantId(int applicantId)
    {
        this.applicantId = applicantId;
    }

    public String getApplicantName()
    {
        return applicantName;
    }

    public void setApplicantName(String applicantName)
    {
        this.applicantName = applicantName;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }



    public String getCVpath()
    {
        return CVpath;
    }

    public void setCVpath(String CVpath)
    {
        this.CVpath = CVpath;
    }

    public String getPhoneIsd()
    {
        return phoneIsd;
    }

    public void setPhoneIsd(String phoneIsd)
    {
        this.phoneIsd = phoneIsd;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }



    public int getJobTitleId()
    {
        return jobTitleId;
    }

    public void setJobTitleId(int jobTitleId)
    {
        this.jobTitleId = jobTitleId;
    }

    public String getJobTitle()
    {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle)
    {
        this.jobTitle = jobTitle;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public int getHeDepartmentId()
    {
        return heDepartmentId;
    }

    public void setHeDepartmentId(int heDepartmentId)
    {
        this.heDepartmentId = heDepartmentId;
    }

    public String getHeDepartmentTitle()
    {
        return heDepartmentTitle;
    }

    public void setHeDepartmentTitle(String heDepartmentTitle)
    {
        this.heDepartmentTitle = heDepartmentTitle;
    }

    public int getInterviewRoundId()
    {
        return interviewRoundId;
    }

    public void setInterviewRoundId(int interviewRoundId)
    {
        this.interviewRoundId = interviewRoundId;
    }

    public String getInterviewRound()
    {
        return interviewRound;
    }

    public void setInterviewRound(String interviewRound)
    {
        this.interviewRound = interviewRound;
    }

    public String getReportingDateTime()
    {
        return reportingDateTime;
    }

    public void setReportingDateTime(String reportingDateTime)
    {
        this.reportingDateTime = reportingDateTime;
    }

    public String getJobDescription()
    {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription)
    {
        this.jobDescription = jobDescription;
    }
}
