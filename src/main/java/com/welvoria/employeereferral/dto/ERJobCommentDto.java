package com.welvoria.employeereferral.dto;

import java.io.Serializable;

/**
 * One comment on a referral job, as listed by ERJobCommentList.
 */
public class ERJobCommentDto implements Serializable {

    private String comment;
    private String userName;
    private String commentId;
    private String userid;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
