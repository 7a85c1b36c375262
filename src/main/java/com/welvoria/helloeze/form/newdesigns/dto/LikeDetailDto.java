/*
 * Pairs a name with a user id in a serializable bean. heUserId is an Integer, so it may be null,
 * and unboxing a null to int throws.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class LikeDetailDto implements Serializable{
    private String name;
    private Integer heUserId;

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
}
