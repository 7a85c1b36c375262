package com.welvoria.admin.dto;

import java.io.Serializable;

/**
 * A company the configuration manager can choose: its id and display name.
 */
public class CompanyDto implements Serializable {
    private String id;
    private String displayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The company spinner shows the display name.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
