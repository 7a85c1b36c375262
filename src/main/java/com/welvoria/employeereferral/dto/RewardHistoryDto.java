/*
 * Describes one entry of RequirementDto's history list: reward type and template codes, a claim
 * id, the claim status as both a code and a title, an image string and a reward type title.
 */
package com.welvoria.employeereferral.dto;

import java.io.Serializable;

public class RewardHistoryDto implements Serializable{

    /**
     * Only the codes are stored here, not RewardTypeDto's ids or required points, so matching an
     * entry to a reward type is up to the caller.
     */
    private int rewardTypeCode;
    private int rewardTemplateCode;
    /**
     * The status code and title are set separately, and nothing in this class keeps them
     * consistent.
     */
    private int claimStatusCode;
    private String claimStatusTitle;
    private int claimId;
    private String image,rewardTypeTitle;

    public int getRewardTypeCode() {
        return rewardTypeCode;
    }

    public void setRewardTypeCode(int rewardTypeCode) {
        this.rewardTypeCode = rewardTypeCode;
    }

    public int getRewardTemplateCode() {
        return rewardTemplateCode;
    }

    public void setRewardTemplateCode(int rewardTemplateCode) {
        this.rewardTemplateCode = rewardTemplateCode;
    }

    public int getClaimStatusCode() {
        return claimStatusCode;
    }

    public void setClaimStatusCode(int claimStatusCode) {
        this.claimStatusCode = claimStatusCode;
    }

    public String getClaimStatusTitle() {
        return claimStatusTitle;
    }

    public void setClaimStatusTitle(String claimStatusTitle) {
        this.claimStatusTitle = claimStatusTitle;
    }

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRewardTypeTitle() {
        return rewardTypeTitle;
    }

    public void setRewardTypeTitle(String rewardTypeTitle) {
        this.rewardTypeTitle = rewardTypeTitle;
    }
}
