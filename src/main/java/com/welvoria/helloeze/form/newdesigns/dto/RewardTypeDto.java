package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

/**
 * A kind of reward or recognition with the number of entries of that kind.
 */
public class RewardTypeDto implements Serializable {
    private int count;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
