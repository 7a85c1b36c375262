/*
 * A serializable bean that holds one hospital entry's display and booking settings: its
 * identifiers, names, banner text and images, logo, and several integer settings. It has no logic
 * of its own. Each of its twelve fields has a plain getter and setter that store and return values
 * unchanged, without validation. Fields that are never set stay at Java defaults: null for the
 * strings and the list, and 0 for the ints.
 */
package com.welvoria.hospital.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field type here (String, int and ArrayList of String) is serializable, so a whole instance
 * can go through Java serialization.
 */
public class HospitalDto implements Serializable {

    private String entityId;

    private String entityName;

    private String bannerText;

    private String shortName;

    private String unitLogo;

    /**
     * The setters accept any int, so the codes in bookingType and displayType are never
     * range-checked here.
     */
    private int bookingType;

    private int displayType;

    /**
     * Stays null until setBannerImageList is called, so readers must handle a null list as well as
     * an empty one.
     */
    private ArrayList<String> bannerImageList;

    /**
     * Flags are held as int rather than boolean, so callers compare against numeric values; any
     * int is accepted.
     */
    private int isInternal;

    private String heMasterId;

    private int isContactInfoRequired;

    private int isOtpRequired;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getBannerText() {
        return bannerText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUnitLogo() {
        return unitLogo;
    }

    public void setUnitLogo(String unitLogo) {
        this.unitLogo = unitLogo;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public ArrayList<String> getBannerImageList() {
        return bannerImageList;
    }

    /**
     * Keeps the caller's list reference; later edits to that list change this bean's banner
     * images.
     */
    public void setBannerImageList(ArrayList<String> bannerImageList) {
        this.bannerImageList = bannerImageList;
    }

    public int getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getIsContactInfoRequired() {
        return isContactInfoRequired;
    }

    public void setIsContactInfoRequired(int isContactInfoRequired) {
        this.isContactInfoRequired = isContactInfoRequired;
    }

    public int getIsOtpRequired() {
        return isOtpRequired;
    }

    public void setIsOtpRequired(int isOtpRequired) {
        this.isOtpRequired = isOtpRequired;
    }
}
