/*
 * Describes one vault entry with a title, id, folder flag, selection flag and list of expenses,
 * all stored exactly as set; the two flags are ints that read 0 until set and the list is null
 * until assigned.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A vault entry offered by PickVaultActivity: a folder (isFolder 1) with its expenses, or a single item.
 */
public class ExpenseVaultItemDto implements Serializable {

    /**
     * Getter and setter pass the list reference itself, not a copy.
     */
    private ArrayList<ExpenseDto> expenseList;
    private String id;
    private int isFolder;
    private int isSelected;
    private String title;

    public ArrayList<ExpenseDto> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(ArrayList<ExpenseDto> expenseList) {
        this.expenseList = expenseList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(int isFolder) {
        this.isFolder = isFolder;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
