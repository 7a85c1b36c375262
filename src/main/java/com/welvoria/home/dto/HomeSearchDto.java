/*
 * Holds fields of mixed string and int values as a mutable bean. Each getter returns its field and
 * each setter stores its argument unchanged, with no validation, so int fields read 0 and String
 * fields read null until set. Implementing Serializable lets instances go through standard Java
 * serialization.
 */
package com.welvoria.home.dto;

import java.io.Serializable;

public class HomeSearchDto implements Serializable {

    private String title;
    private int landingPage;
    private String bannerImage;
    private int type;
    private int tileStyle;
    private String groupId;
    private String welvoRiaId;
    /**
     * Kept as an int rather than a boolean. CommonLandingFragment reads an int shared preference
     * under the same key name.
     */
    private int isTallint;
    /**
     * The field begins with an uppercase letter, and its accessors getHCUserId and setHCUserId
     * follow that spelling exactly.
     */
    private String HCUserId;
    private String heMasterId;


    public String getWelvoRiaId() {
        return welvoRiaId;
    }

    public void setWelvoRiaId(String welvoRiaId) {
        this.welvoRiaId = welvoRiaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(int landingPage) {
        this.landingPage = landingPage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTileStyle() {
        return tileStyle;
    }

    public void setTileStyle(int tileStyle) {
        this.tileStyle = tileStyle;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIsTallint() {
        return isTallint;
    }

    public void setIsTallint(int isTallint) {
        this.isTallint = isTallint;
    }

    public String getHCUserId() {
        return HCUserId;
    }

    public void setHCUserId(String HCUserId) {
        this.HCUserId = HCUserId;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }
}
