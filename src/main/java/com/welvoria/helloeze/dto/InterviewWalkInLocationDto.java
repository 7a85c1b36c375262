package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A walk-in location (a city or branch); id 0 when the name came from GPS and matches no listed
 * location.
 */
public class InterviewWalkInLocationDto implements Serializable {

    private int locationId;
    private String locationName;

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
}
