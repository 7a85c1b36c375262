/*
 * Records one share entry: a name, a nullable Integer user id and the share time, each stored and
 * returned as given.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class ShareListDto implements Serializable {
    private String name;
    private Integer heUserId;
    /**
     * Kept as text exactly as supplied, with no date parsing or time zone handling here.
     */
    private String sharedDateTime;

    public Integer getHeUserId() {
        return heUserId;
    }

    public void setHeUserId(Integer heUserId) {
        this.heUserId = heUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSharedDateTime() {
        return sharedDateTime;
    }

    public void setSharedDateTime(String sharedDateTime) {
        this.sharedDateTime = sharedDateTime;
    }
}
