package com.welvoria.newsignup;

import java.io.Serializable;

/**
 * An id with its title (a master entry, a status, a menu item); isSelected marks it ticked in a
 * list. Spinners show the title.
 */
public class ModuleDto implements Serializable {
    private int moduleId;
    private String moduleTitle;
    private int isSelected;

    public ModuleDto() {
    }

    public ModuleDto(int moduleId, String moduleTitle) {
        this.moduleId = moduleId;
        this.moduleTitle = moduleTitle;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return moduleTitle;
    }
}
