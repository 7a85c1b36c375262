package com.welvoria.messaging.model;

import android.net.Uri;

/**
 * A contact read from the phone book or the call log: name, number (as shown, and as sent to the
 * server with its country code), photo and whether it is ticked.
 */
public class PhoneContactDto {
    private String contactName;
    private String countryCode;
    private Uri imageUrl;
    private String phoneNo;
    private String requestPhoneNo;
    private int selected;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getRequestPhoneNo() {
        return requestPhoneNo;
    }

    public void setRequestPhoneNo(String requestPhoneNo) {
        this.requestPhoneNo = requestPhoneNo;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
