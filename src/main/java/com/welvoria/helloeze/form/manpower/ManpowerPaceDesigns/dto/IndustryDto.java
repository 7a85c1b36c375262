/*
 * Serializable holder for an industry's title, id and an int selected marker, so lists of
 * industries can travel in Intent extras; the title and marker have getters and setters, the id a
 * setter.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class IndustryDto implements Serializable {

    private String industryTitle;
    private int selected;
    private int industryId;

    public String getIndustryTitle() {
        return industryTitle;
    }

    public void setIndustryTitle(String industryTitle) {
        this.industryTitle = industryTitle;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }
}
