package com.welvoria.helloeze.dto;

/**
 * A banner of the walk-in kiosk home; banner is the file name under the storage base URL, sequence
 * its place in the pager.
 */
public class WalkInBannerDto {

    private String banner;
    private int bannerId;
    private int sequence;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
