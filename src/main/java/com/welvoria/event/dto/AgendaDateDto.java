package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * A day of the event agenda: the date, how it is shown, and whether it is the picked day.
 */
public class AgendaDateDto implements Serializable {
    private String date;
    private int selected;
    private String showDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
