/*
 * Stores one request type's title, int type code, budget flag and budget label as set, and returns
 * the title from toString so text-based views list types by title.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A general-request type; isBudget 1 shows the budget field under budgetLabel.
 */
public class GeneralTypeDto implements Serializable {

    private String budgetLabel;
    /**
     * An int flag, not a boolean, that reads 0 until set.
     */
    private int isBudget;
    private String title;
    private int type;

    public String getBudgetLabel() {
        return budgetLabel;
    }

    public void setBudgetLabel(String budgetLabel) {
        this.budgetLabel = budgetLabel;
    }

    public int getIsBudget() {
        return isBudget;
    }

    public void setIsBudget(int isBudget) {
        this.isBudget = isBudget;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Null until the title is set.
        return title;
    }
}
