/*
 * Bundles a requirement count, per-stage counts, three point totals, the reward types on offer and
 * past reward claims into one Serializable object. Its element types, RequirementStageDto,
 * RewardTypeDto and RewardHistoryDto, also implement Serializable, so the whole graph can be
 * serialized together.
 */
package com.welvoria.employeereferral.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class RequirementDto implements Serializable{

    private int requirementCount;
    /**
     * Null until setStageList runs. The setter keeps the caller's list itself, so later changes to
     * that list show through getStageList; the other two lists behave the same way.
     */
    private ArrayList<RequirementStageDto> stageList;
    /**
     * The three point fields are set independently; nothing here derives available or claimed
     * points from the total or checks that they add up.
     */
    private int totalReferralPoints;
    private int availablePoints;
    private int claimedPoints;
    private ArrayList<RewardTypeDto> rewardTypeList;
    private ArrayList<RewardHistoryDto> historyList;

    public int getRequirementCount() {
        return requirementCount;
    }

    public void setRequirementCount(int requirementCount) {
        this.requirementCount = requirementCount;
    }

    public ArrayList<RequirementStageDto> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<RequirementStageDto> stageList) {
        this.stageList = stageList;
    }

    public int getTotalReferralPoints() {
        return totalReferralPoints;
    }

    public void setTotalReferralPoints(int totalReferralPoints) {
        this.totalReferralPoints = totalReferralPoints;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public int getClaimedPoints() {
        return claimedPoints;
    }

    public void setClaimedPoints(int claimedPoints) {
        this.claimedPoints = claimedPoints;
    }

    public ArrayList<RewardTypeDto> getRewardTypeList() {
        return rewardTypeList;
    }

    public void setRewardTypeList(ArrayList<RewardTypeDto> rewardTypeList) {
        this.rewardTypeList = rewardTypeList;
    }

    public ArrayList<RewardHistoryDto> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<RewardHistoryDto> historyList) {
        this.historyList = historyList;
    }
}
