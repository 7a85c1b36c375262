/*
 * Describes one reward on offer: a reward type and a reward template, each with its own id, code
 * and title, plus an image string and a points-required value. RequirementDto holds a list of
 * these next to its total, available and claimed point counts, and every field starts at 0 or null
 * until set.
 */
package com.welvoria.employeereferral.dto;

import java.io.Serializable;

public class RewardTypeDto implements Serializable{
    /**
     * Id and code are separate ints; RewardHistoryDto carries only the codes, so the code is the
     * value the two classes share.
     */
    private int rewardTypeId,rewardTypeCode;
    private String rewardTypeTitle;
    private String image;
    /**
     * The template has its own id and code, set independently of the type's, so nothing here ties
     * a template to a type.
     */
    private int rewardTemplateId,rewardTemplateCode;
    private String rewardTemplateTitle;
    /**
     * Nothing in this class compares it with RequirementDto's available points.
     */
    private int pointsRequired;

    public int getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(int rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }

    public int getRewardTypeCode() {
        return rewardTypeCode;
    }

    public void setRewardTypeCode(int rewardTypeCode) {
        this.rewardTypeCode = rewardTypeCode;
    }

    public String getRewardTypeTitle() {
        return rewardTypeTitle;
    }

    public void setRewardTypeTitle(String rewardTypeTitle) {
        this.rewardTypeTitle = rewardTypeTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRewardTemplateId() {
        return rewardTemplateId;
    }

    public void setRewardTemplateId(int rewardTemplateId) {
        this.rewardTemplateId = rewardTemplateId;
    }

    public String getRewardTemplateTitle() {
        return rewardTemplateTitle;
    }

    public void setRewardTemplateTitle(String rewardTemplateTitle) {
        this.rewardTemplateTitle = rewardTemplateTitle;
    }

    public int getRewardTemplateCode() {
        return rewardTemplateCode;
    }

    public void setRewardTemplateCode(int rewardTemplateCode) {
        this.rewardTemplateCode = rewardTemplateCode;
    }

    public int getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(int pointsRequired) {
        this.pointsRequired = pointsRequired;
    }
}
