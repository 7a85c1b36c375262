package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * One entry of the assignment history of a lead or request: a line saying who assigned it to whom
 * and when (customString), and the comments given; comments are "" when there are none.
 */
public class SalesAssigningMemberDto implements Serializable {

    private String customString;
    private String comments;

    public String getCustomString() {
        return customString;
    }

    public void setCustomString(String customString) {
        this.customString = customString;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
