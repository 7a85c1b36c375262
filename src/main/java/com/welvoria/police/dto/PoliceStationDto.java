/*
 * Holds one police station as mutable, Serializable fields with a getter and setter for each:
 * name, address, two phone numbers, position, a selected flag and the station id that
 * PoliceIncidentDto also carries.
 */
package com.welvoria.police.dto;

import java.io.Serializable;

public class PoliceStationDto implements Serializable {

    private String address;
    /**
     * Latitude and longitude are Strings, null until set, so a caller must parse them before using
     * them as numbers.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String phone1;
    private String phone2;
    /**
     * The selected flag is an int that reads 0 until set, and nothing here limits it to 0 or 1.
     */
    private int selected;
    private String stationId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
