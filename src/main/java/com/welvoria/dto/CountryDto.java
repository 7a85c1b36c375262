package com.welvoria.dto;

/**
 * A country of the ISD-code pickers: its name, its ISD code (such as "+91") and the number of
 * digits of a mobile number there.
 */
public class CountryDto {

    private int countryId;
    private String countryName;
    private String countryCode;
    private int length;

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
