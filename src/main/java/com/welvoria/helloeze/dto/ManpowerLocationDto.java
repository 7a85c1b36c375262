/*
 * Holds a location's id, name, coordinates and two selection markers, and returns the name from
 * toString.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A work location of a requirement; checked marks it picked in the location list.
 */
public class ManpowerLocationDto implements Serializable {

    private int locationId;
    private String locationName;
    /**
     * selected is an int and checked a boolean; they are separate fields, and setting one does not
     * change the other.
     */
    private int selected;
    private boolean checked;
    /**
     * latitude and longitude are kept as Strings and have setters only.
     */
    private String latitude;
    private String longitude;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns locationName, or null if it is unset, so any view that shows items through toString
     * shows the name.
     */
    @Override
    public String toString() {
        return locationName;
    }
}
