/*
 * Pairs a vendor's name with its id, both stored and returned unchanged.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A recruitment vendor through whom a walk-in candidate came.
 */
public class InterviewWalkInVendorDto implements Serializable {

    private String vendorName;
    /**
     * A String id; compare it with equals, not ==.
     */
    private String vendorId;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
