package com.welvoria.profile.dto;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A point to mark on a map with its title (address or time); inFlag 1 marks an attendance in-point, 0 an out-point.
 */
public class LatLngDto implements Serializable {
    private LatLng latLng;
    private String address;
    private int inFlag;

    public LatLngDto(LatLng latLng, String address) {
        this.latLng = latLng;
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    public int getInFlag() {
        return inFlag;
    }

    public void setInFlag(int inFlag) {
        this.inFlag = inFlag;
    }
}
