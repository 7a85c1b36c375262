/*
 * Holds a requirement's department, job code, job title, location and a selected flag, all
 * readable through getters.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A requirement row of ManpowerRequirementListAdaapter.
 */
public class ManpowerRequirementListDto implements Serializable {

    private String heDepartmentTitle;
    private String jobCode;
    private String jobTitle;
    private String locationName;
    /**
     * There are no setters and no constructor taking values, so the fields keep their defaults
     * unless filled from outside this class, for example by deserialization: null for the Strings
     * and false here.
     */
    private boolean selected;

    public String getHeDepartmentTitle() {
        return heDepartmentTitle;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLocationName() {
        return locationName;
    }

    public boolean isSelected() {
        return selected;
    }
}
