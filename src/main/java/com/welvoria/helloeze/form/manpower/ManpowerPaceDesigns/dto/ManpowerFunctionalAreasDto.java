/*
 * Pairs a functional area's numeric id with its name and uses the name as its text form.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class ManpowerFunctionalAreasDto implements Serializable {
    private int functionalAreaId;
    private String functionalAreaName;

    public String getFunctionalAreaName() {
        return functionalAreaName;
    }

    public void setFunctionalAreaName(String functionalAreaName) {
        this.functionalAreaName = functionalAreaName;
    }

    public int getFunctionalAreaId() {
        return functionalAreaId;
    }

    public void setFunctionalAreaId(int functionalAreaId) {
        this.functionalAreaId = functionalAreaId;
    }

    @Override
    public String toString() {
        // Falls back to an empty string, so text built from toString shows a blank instead of
        // "null" when no name was set.
        return functionalAreaName != null ? functionalAreaName : "";
    }
}
