/*
 * Carries one expense line: amount and conversion rate as strings, a currency by id and title, a
 * type by id and title, notes, attachments, the date in two forms and several int codes. Every
 * setter stores its value unchanged and every getter returns it, so fields paired by meaning (ids
 * and titles, date and utcDate) agree only when the caller sets both. Serializing a line also
 * serializes its attachment list and its Calendar.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One expense line of a claim, a travel claim, a task or the vault. date holds utcDate parsed for display.
 */
public class ExpenseDto implements Serializable {

    /**
     * Amount stays a string; parse it before adding or converting with conversionRate.
     */
    private String amount;
    /**
     * AttachmentDto marks its MediaController transient, so attachments read back from
     * serialization have a null controller.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private String conversionRate;
    private int currencyId;
    private String currencyTitle;
    /**
     * setDate and setUtcDate are independent: setting one leaves the other as it was.
     */
    private Calendar date;
    private String expenseId;
    /**
     * expenseStatus and status below are two separate int fields, each read and written on its
     * own.
     */
    private int expenseStatus;
    /**
     * An int flag, not a boolean; it reads 0 until set.
     */
    private int isSelected;
    /**
     * itemId and expenseId are both strings, set separately.
     */
    private String itemId;
    private String notes;
    private String particular;
    private int status;
    /**
     * taskType, typeId and categoryType are separate int codes; none is derived from another.
     */
    private int taskType;
    private int typeId;
    private String typeTitle;
    private String utcDate;
    private int categoryType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public int getExpenseStatus() {
        return expenseStatus;
    }

    public void setExpenseStatus(int expenseStatus) {
        this.expenseStatus = expenseStatus;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getUtcDate() {
        return utcDate;
    }

    public void setUtcDate(String utcDate) {
        this.utcDate = utcDate;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
