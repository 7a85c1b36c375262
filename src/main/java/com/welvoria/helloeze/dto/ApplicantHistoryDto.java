/*
 * Holds one entry of an applicant's progress history as a serializable bean. Each entry records
 * the status and stage before and after a change, each as a numeric id and a title, along with a
 * date, a display name, notes and transaction identifiers. Every member is a plain getter or
 * setter with no validation or derived values, so the object carries whatever a caller puts in.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class ApplicantHistoryDto implements Serializable
{



       /**
        * Unset int fields read as 0 and unset String fields read as null, so an entry built
        * without every setter can still be read without an exception.
        */
       private   int reqAppTransId;

        /**
         * Old and new ids are stored apart from their titles, and no setter updates the matching
         * title. Callers must set each id and title pair together to keep them consistent.
         */
        private   int oldStatusId;

	    private   String oldStatusTitle;

	    private   int newStageId;

	    private int oldStageId;

	    /**
	     * The date is kept as text and never parsed here, so its format is whatever the source
	     * supplied.
	     */
	    private   String createdDate;

	    private   String displayName;

	    private   String notes;

	    private String oldStageTitle;

	    private   String newStageTitle;

	    private   String newStatusTitle;

	    private   int newStatusId;

    /**
     * Any int is accepted, and the class defines no values for this flag.
     */
    private   int transactionFlag;

    private   int transactionId;

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }


    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }


    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public String getNewStatusTitle()
    {
        return newStatusTitle;
    }

    public void setNewStatusTitle(String newStatusTitle)
    {
        this.newStatusTitle = newStatusTitle;
    }

    public int getNewStatusId()
    {
        return newStatusId;
    }

    public void setNewStatusId(int newStatusId)
    {
        this.newStatusId = newStatusId;
    }


    public String getNewStageTitle()
    {
        return newStageTitle;
    }

    public void setNewStageTitle(String newStageTitle)
    {
        this.newStageTitle = newStageTitle;
    }

    public int getNewStageId()
    {
        return newStageId;
    }

    public void setNewStageId(int newStageId)
    {
        this.newStageId = newStageId;
    }

    public String getOldStageTitle()
    {
        return oldStageTitle;
    }

    public void setOldStageTitle(String oldStageTitle)
    {
        this.oldStageTitle = oldStageTitle;
    }

    public int getOldStageId()
    {
        return oldStageId;
    }

    public void setOldStageId(int oldStageId)
    {
        this.oldStageId = oldStageId;
    }


    public String getOldStatusTitle()
    {
        return oldStatusTitle;
    }

    public void setOldStatusTitle(String oldStatusTitle)
    {
        this.oldStatusTitle = oldStatusTitle;
    }

    public int getOldStatusId()
    {
        return oldStatusId;
    }

    public void setOldStatusId(int oldStatusId)
    {
        this.oldStatusId = oldStatusId;
    }

    public int getTransactionFlag()
    {
        return transactionFlag;
    }

    public void setTransactionFlag(int transactionFlag)
    {
        this.transactionFlag = transactionFlag;
    }

    public int getReqAppTransId()
    {
        return reqAppTransId;
    }

    public void setReqAppTransId(int reqAppTransId)
    {
        this.reqAppTransId = reqAppTransId;
    }

    public int getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId(int transactionId)
    {
        this.transactionId = transactionId;
    }
}
