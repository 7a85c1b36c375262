/*
 * Carries five integer flags that ERJobsFragment reads from the "masters" object of the job-list
 * reply and hands to the list adapter with the rows.
 */
package com.welvoria.employeereferral.dto;

import java.io.Serializable;

public class JobListMasterDto implements Serializable{

    /**
     * Each flag gets the reply's integer when its key exists and is non-null, and 0 otherwise,
     * which is also the default of an unset int field.
     */
    private int likeFlag,commentFlag,shareFlag,empJobApply,empResumeSave;

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getEmpJobApply() {
        return empJobApply;
    }

    public void setEmpJobApply(int empJobApply) {
        this.empJobApply = empJobApply;
    }

    public int getEmpResumeSave() {
        return empResumeSave;
    }

    public void setEmpResumeSave(int empResumeSave) {
        this.empResumeSave = empResumeSave;
    }
}
