package com.welvoria.messaging.model;

import java.io.Serializable;

/**
 * One geofence of an attendance group (trackTemplateDetails of the group details): centre,
 * proximity radius, whether attendance is enabled there and the tracking type. Held in
 * GroupContactsDto, so Serializable.
 */
public class AttendanceTrackingDto implements Serializable {

    private int attendanceEnable;
    private int groupId;
    private String latitude;
    private int locationTrackingType;
    private String longitude;
    private int proximity;

    public void setAttendanceEnable(int attendanceEnable) {
        this.attendanceEnable = attendanceEnable;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationTrackingType(int locationTrackingType) {
        this.locationTrackingType = locationTrackingType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProximity(int proximity) {
        this.proximity = proximity;
    }
}
