/*
 * Holds one tab's id, title and selected flag, all set in the constructor. Only the selected flag
 * can be changed afterwards.
 */
package com.welvoria.home.dto;

import java.io.Serializable;

/**
 * A tab of the police page; selected is 1 for the tab shown.
 */
public class PoliceTabDto implements Serializable {

    private int id;
    private String title;
    private int selected;

    public PoliceTabDto(int id, String title, int selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The only mutator; id and title stay as they were constructed.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
