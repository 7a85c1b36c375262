/*
 * Holds a travel request's figures as a flat record: amounts as text, start and end dates as text,
 * and, for the advance, total and payable amounts, both a currency id and a currency title. Its
 * toString returns only the item field, so anything that shows the object through string
 * conversion shows that value alone. All other members store and return fields unchanged.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class TravelRequestDto implements Serializable {

    /**
     * amount, endDate and startDate share one declaration; the dates are text, so no date order is
     * checked.
     */
    private String amount,endDate,startDate;
    private String item;
    private String travelPurpose;
    private String totalAmount;
    private String payableAmount;
    private String issuedAdvanceAmount;
    private String issuedAdvanceCurrencyTitle;
    private String totalCurrencyTitle;
    private String payableCurrencyTitle;
    /**
     * These int ids read 0 until set, which callers cannot tell apart from a real id of 0.
     */
    private int travelRequestId;
    private int payableCurrencyId;

    private int issuedAdvanceCurrencyId;

    private int totalCurrencyId;


    public int getTravelRequestId() {
        return travelRequestId;
    }

    public void setTravelRequestId(int travelRequestId) {
        this.travelRequestId = travelRequestId;
    }

    public String getIssuedAdvanceAmount() {
        return issuedAdvanceAmount;
    }

    public void setIssuedAdvanceAmount(String issuedAdvanceAmount) {
        this.issuedAdvanceAmount = issuedAdvanceAmount;
    }

    public String getIssuedAdvanceCurrencyTitle() {
        return issuedAdvanceCurrencyTitle;
    }

    public void setIssuedAdvanceCurrencyTitle(String issuedAdvanceCurrencyTitle) {
        this.issuedAdvanceCurrencyTitle = issuedAdvanceCurrencyTitle;
    }

    public int getIssuedAdvanceCurrencyId() {
        return issuedAdvanceCurrencyId;
    }

    public void setIssuedAdvanceCurrencyId(int issuedAdvanceCurrencyId) {
        this.issuedAdvanceCurrencyId = issuedAdvanceCurrencyId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String toString(){
        return item;
    }

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public int getPayableCurrencyId() {
        return payableCurrencyId;
    }

    public void setPayableCurrencyId(int payableCurrencyId) {
        this.payableCurrencyId = payableCurrencyId;
    }

    public String getPayableCurrencyTitle() {
        return payableCurrencyTitle;
    }

    public void setPayableCurrencyTitle(String payableCurrencyTitle) {
        this.payableCurrencyTitle = payableCurrencyTitle;
    }

    /**
     * payableAmount is returned as stored; it is not computed from totalAmount or
     * issuedAdvanceAmount here.
     */
    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getTotalCurrencyId() {
        return totalCurrencyId;
    }

    public void setTotalCurrencyId(int totalCurrencyId) {
        this.totalCurrencyId = totalCurrencyId;
    }

    /**
     * The title is independent of totalCurrencyId; setting either one leaves the other unchanged.
     */
    public String getTotalCurrencyTitle() {
        return totalCurrencyTitle;
    }

    public void setTotalCurrencyTitle(String totalCurrencyTitle) {
        this.totalCurrencyTitle = totalCurrencyTitle;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
