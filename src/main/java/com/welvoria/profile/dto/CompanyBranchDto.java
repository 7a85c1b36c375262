/*
 * Holds one company branch as mutable, Serializable fields with a getter and setter for each. The
 * values are stored exactly as given, with no parsing or checking.
 */
package com.welvoria.profile.dto;

import java.io.Serializable;

/**
 * One branch of a company profile: address, location, phone, working hours and parking.
 */
public class CompanyBranchDto implements Serializable {
    private String address;
    /**
     * The coordinates are kept as text, so they are null until set and must be parsed before any
     * use as numbers.
     */
    private String latitude;
    private String longitude;
    private String name;
    /**
     * The parking details are free text beside an int status; the two are set separately and never
     * checked against each other.
     */
    private String parkingDetails;
    private int parkingStatus;
    private String phone;
    /**
     * Working hours are one free text, not times that could be compared.
     */
    private String workingHoursDetails;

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

    public String getParkingDetails() {
        return parkingDetails;
    }

    public void setParkingDetails(String parkingDetails) {
        this.parkingDetails = parkingDetails;
    }

    public int getParkingStatus() {
        return parkingStatus;
    }

    public void setParkingStatus(int parkingStatus) {
        this.parkingStatus = parkingStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkingHoursDetails() {
        return workingHoursDetails;
    }

    public void setWorkingHoursDetails(String workingHoursDetails) {
        this.workingHoursDetails = workingHoursDetails;
    }
}
