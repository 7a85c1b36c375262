/*
 * Holds a client company's id, title, address, coordinates and notes as strings with getters and
 * setters. Nothing is validated, and every field reads null until set. Serializable lets the
 * object go into an extra whole.
 */
package com.welvoria.helloeze.form.sales.dto;

import java.io.Serializable;

/**
 * A client company of sales/support with its address and place; passed between the company picker
 * and editor as an extra, so Serializable.
 */
public class SalesCompanyDto implements Serializable {

    private String address;
    private String companyId;
    private String companyTitle;
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them and handle null
     * or malformed values itself.
     */
    private String latitude;
    private String longitude;
    private String notes;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
