package com.welvoria.home.dto;

import java.io.Serializable;

/**
 * Likes and comments of a transaction in the feed, and whether the user liked it (likeStatus 1).
 */
public class TransactionFooterCountDto implements Serializable {
    private int likeCount;
    private int commentCount;
    private int likeStatus;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
