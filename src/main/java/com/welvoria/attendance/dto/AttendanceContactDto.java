package com.welvoria.attendance.dto;

import java.io.Serializable;

/**
 * A team member whose attendance register can be viewed; handed back from the user picker as an
 * extra, so Serializable.
 */
public class AttendanceContactDto implements Serializable {

    private String heMasterId;
    private String name;
    private String pictureUrl;

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
