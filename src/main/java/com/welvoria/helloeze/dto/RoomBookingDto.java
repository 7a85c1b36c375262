/*
 * Holds one room booking as plain fields filled by setters and read by getters: who booked it and
 * for whom, the room, start and end times, head count, contact numbers, notes and status, plus
 * creator and transaction ids. No method checks or combines values, so each getter returns what
 * its setter last stored. Int fields start at 0 and String fields at null.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class RoomBookingDto implements Serializable {

    private String bookedBy;
    private String bookedFor;
    private String createdByPhone;
    private String createdDate;
    private String createdUserId;
    /**
     * Start and end times are kept as Strings; nothing here parses them or checks that endTime
     * falls after startTime.
     */
    private String endTime;
    private String image;
    /**
     * Kept apart from phone and createdByPhone; each of the three numbers has its own setter and
     * none is derived from another.
     */
    private String isdPhone;
    private String notes;
    /**
     * Stored as given; a zero or negative head count is not rejected here.
     */
    private int pax;
    private String phone;
    private int roomId;
    private String startTime;
    /**
     * A plain int that is 0 before setStatus; no set of allowed values is enforced here.
     */
    private int status;
    private String title;
    /**
     * Separate from bookedBy and createdUserId, so setting one of them leaves the others
     * unchanged.
     */
    private String createdBy;
    private String parentId;
    private int transId;

    public String getBookedBy() {
        return bookedBy;
    }

    public void setBookedBy(String bookedBy) {
        this.bookedBy = bookedBy;
    }

    public String getBookedFor() {
        return bookedFor;
    }

    public void setBookedFor(String bookedFor) {
        this.bookedFor = bookedFor;
    }

    public String getCreatedByPhone() {
        return createdByPhone;
    }

    public void setCreatedByPhone(String createdByPhone) {
        this.createdByPhone = createdByPhone;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsdPhone() {
        return isdPhone;
    }

    public void setIsdPhone(String isdPhone) {
        this.isdPhone = isdPhone;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getPax() {
        return pax;
    }

    public void setPax(int pax) {
        this.pax = pax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
