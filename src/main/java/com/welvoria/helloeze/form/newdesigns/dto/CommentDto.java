/*
 * Holds one user's comment: the user's id and name plus a nested Comment with a title, a title id
 * and free text. Both classes implement Serializable, and each keeps a mutable map of extra
 * properties. setAdditionalProperty adds to that map and getAdditionalProperties returns it.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommentDto implements Serializable {

    private Integer heUserId;
    private String name;
    private Comment comment;
    /**
     * Created with the object, so the map is never null here. Serialization also writes its
     * values, so each stored value must itself be serializable.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The heUserId
     */
    public Integer getHeUserId() {
        return heUserId;
    }

    /**
     * @param heUserId The heUserId
     */
    public void setHeUserId(Integer heUserId) {
        this.heUserId = heUserId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The Comment
     */
    public Comment getComment() {
        return comment;
    }

    /**
     * @param comment The Comment
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes a caller makes to it change this object.
        return this.additionalProperties;
    }

    /**
     * Putting a name that is already present replaces its earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * A static nested class, so a Comment can be built and set on a CommentDto without any link
     * back to an outer instance.
     */
    public static class Comment implements Serializable {
        private String commentTitle;
        private Integer commentTitleId;
        private String commentUserText;
        /**
         * Separate from the outer object's map; properties set on a Comment do not appear in
         * CommentDto's map.
         */
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * @return The commentTitle
         */
        public String getCommentTitle() {
            return commentTitle;
        }

        /**
         * @param commentTitle The commentTitle
         */
        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
        }

        /**
         * @return The commentTitleId
         */
        public Integer getCommentTitleId() {
            return commentTitleId;
        }

        /**
         * @param commentTitleId The commentTitleId
         */
        public void setCommentTitleId(Integer commentTitleId) {
            this.commentTitleId = commentTitleId;
        }

        /**
         * @return The commentUserText
         */
        public String getCommentUserText() {
            return commentUserText;
        }

        /**
         * @param commentUserText The commentUserText
         */
        public void setCommentUserText(String commentUserText) {
            this.commentUserText = commentUserText;
        }

        /**
         * @return The additionalProperties
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }
}
