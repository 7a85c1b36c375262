package com.welvoria.profile.dto;

import com.google.android.gms.maps.model.Marker;

/**
 * A marker placed on the profile map together with the position and address it stands for.
 */
public class LocationDto {
    private Marker marker;
    private double latitude;
    private double longitude;
    private String address;

    public LocationDto(Marker marker, double latitude, double longitude) {
        this.marker = marker;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Marker getMarker() {
        return marker;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
