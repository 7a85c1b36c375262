package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

/**
 * A preset comment offered as a chip: its title and the text it posts.
 */
public class CommentChipsDto implements Serializable {
    private String commentText;
    private String commentTitle;

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }
}
