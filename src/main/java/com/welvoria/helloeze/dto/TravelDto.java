/*
 * Holds travel details: mode and type codes, an origin and a destination each as both a text name
 * and an int id, start and return times as text, int fields for accommodation, taxi and visa,
 * notes, and attachments. Getters and setters store and return values unchanged, so a name and its
 * id can disagree unless the caller keeps them in step.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelDto implements Serializable {

    /**
     * travelMode is an int code while travelModeTitle holds text separately; setting one never
     * updates the other.
     */
    private int travelMode,travelType;
    private String fromLocation;
    private int fromLocationId;
    private String toLocation;
    private int toLocationId;
    /**
     * Both times are Strings, so no order between them is enforced here; a return before the start
     * would be stored as given.
     */
    private String startDateTime,returnDateTime;
    /**
     * Each of these three is an int that reads 0 until set; this class gives no meaning to any
     * particular value.
     */
    private int accommodation,taxi,visa;
    private String travelNotes,reservationInfo;
    private String travelModeTitle;

    /**
     * The getter returns the same list passed to the setter, or null if none was passed.
     */
    private ArrayList<AttachmentDto> attachmentList;

    public int getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(int travelMode) {
        this.travelMode = travelMode;
    }

    public int getTravelType() {
        return travelType;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public int getFromLocationId() {
        return fromLocationId;
    }

    public void setFromLocationId(int fromLocationId) {
        this.fromLocationId = fromLocationId;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public int getToLocationId() {
        return toLocationId;
    }

    public void setToLocationId(int toLocationId) {
        this.toLocationId = toLocationId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getReturnDateTime() {
        return returnDateTime;
    }

    public void setReturnDateTime(String returnDateTime) {
        this.returnDateTime = returnDateTime;
    }

    public int getAccommodation() {
        return accommodation;
    }

    public void setAccommodation(int accommodation) {
        this.accommodation = accommodation;
    }

    public int getTaxi() {
        return taxi;
    }

    public void setTaxi(int taxi) {
        this.taxi = taxi;
    }

    public int getVisa() {
        return visa;
    }

    public void setVisa(int visa) {
        this.visa = visa;
    }

    public String getTravelNotes() {
        return travelNotes;
    }

    public void setTravelNotes(String travelNotes) {
        this.travelNotes = travelNotes;
    }

    public String getReservationInfo() {
        return reservationInfo;
    }

    public void setReservationInfo(String reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    public ArrayList<AttachmentDto> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getTravelModeTitle() {
        return travelModeTitle;
    }

    public void setTravelModeTitle(String travelModeTitle) {
        this.travelModeTitle = travelModeTitle;
    }
}
