/*
 * Serializable holder for one row of the timeline list: a display name, the sales summaries shown
 * as that row's grid cells, and the user id passed back on taps.
 */
package com.welvoria.helloeze.form.salestracker;

import java.io.Serializable;
import java.util.ArrayList;

public class SalesTimelineDto implements Serializable {

    private String name;
    private ArrayList<SalesSummaryDto> salesSummaryList;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SalesSummaryDto> getSalesSummaryList() {
        return salesSummaryList;
    }

    /**
     * Stores the passed list by reference, so later changes to it are seen through the getter and
     * by any adapter wrapping it.
     */
    public void setSalesSummaryList(ArrayList<SalesSummaryDto> salesSummaryList) {
        this.salesSummaryList = salesSummaryList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
