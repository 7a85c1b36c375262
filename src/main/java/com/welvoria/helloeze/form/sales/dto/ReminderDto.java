package com.welvoria.helloeze.form.sales.dto;

/**
 * A reminder choice of a task: the lead time in minutes (as text) and its title. Shown in a
 * spinner, so toString gives the title.
 */
public class ReminderDto {

    private String reminderValue;
    private String reminderTitle;

    public ReminderDto(String reminderValue, String reminderTitle) {
        this.reminderValue = reminderValue;
        this.reminderTitle = reminderTitle;
    }

    public String getReminderValue() {
        return reminderValue;
    }

    public String getReminderTitle() {
        return reminderTitle;
    }

    @Override
    public String toString() {
        return reminderTitle;
    }
}
