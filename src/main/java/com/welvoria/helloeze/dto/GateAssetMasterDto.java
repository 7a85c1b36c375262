/*
 * Holds one visitor's name, contact, asset details, expected time and purpose code, stored as set,
 * and returns the name from toString so that text-based views such as an ArrayAdapter spinner list
 * visitors by name.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A visitor offered in the guest spinner of the asset-pass and internet-request forms.
 */
public class GateAssetMasterDto implements Serializable {

    private String assetDetails;
    private String email;
    /**
     * Kept as text; nothing here parses it.
     */
    private String expectedTime;
    /**
     * Country code and phone are separate strings, neither joined nor checked.
     */
    private String isdPhone;
    private String name;
    private String phone;
    /**
     * An int code that reads 0 until set; GatePassRequestFormDto has a field of the same name and
     * type.
     */
    private int purposeOfGuest;
    private int visitorId;

    public String getAssetDetails() {
        return assetDetails;
    }

    public void setAssetDetails(String assetDetails) {
        this.assetDetails = assetDetails;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getIsdPhone() {
        return isdPhone;
    }

    public void setIsdPhone(String isdPhone) {
        this.isdPhone = isdPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPurposeOfGuest() {
        return purposeOfGuest;
    }

    public void setPurposeOfGuest(int purposeOfGuest) {
        this.purposeOfGuest = purposeOfGuest;
    }

    public int getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(int visitorId) {
        this.visitorId = visitorId;
    }

    @Override
    public String toString() {
        // Returns null if the name was never set.
        return name;
    }
}
