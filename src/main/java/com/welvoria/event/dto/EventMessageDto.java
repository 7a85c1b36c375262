/*
 * Holds one sent message as flat fields, with a getter and setter for each and no checks or
 * derived values. The recipient groups are separate int flags rather than a set, so one message
 * can mark any mix of them at once, alongside selectAll. Text-valued data such as the id, created
 * date, status and user count stay Strings, exactly as given.
 */
package com.welvoria.event.dto;

import java.io.Serializable;

/**
 * A message/alert sent to event members: text, sender, alert type, and the member groups it went to.
 */
public class EventMessageDto implements Serializable {
    /**
     * An int code that reads 0 until set; no range of codes is checked here.
     */
    private int alertType;
    private String createdDate;
    /**
     * Each flag from here through isSpeaker is an independent int that reads 0 until set, and
     * nothing here ties one flag to the others or to selectAll.
     */
    private int isAdmin;
    private int isCheckedIn;
    private int isCheckedOut;
    private int isDropped;
    private int isModerator;
    private int isParticipant;
    private int isRegistered;
    private int isSpeaker;
    private String message;
    private String messageId;
    private String name;
    /**
     * Nothing here keeps this value consistent with the per-group flags above.
     */
    private int selectAll;
    /**
     * A String here, unlike the int status of EventAgendaDto and EventQuestionDto.
     */
    private String status;
    /**
     * A count kept as a String, so it must be parsed before any arithmetic.
     */
    private String userCount;

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsCheckedIn() {
        return isCheckedIn;
    }

    public void setIsCheckedIn(int isCheckedIn) {
        this.isCheckedIn = isCheckedIn;
    }

    public int getIsCheckedOut() {
        return isCheckedOut;
    }

    public void setIsCheckedOut(int isCheckedOut) {
        this.isCheckedOut = isCheckedOut;
    }

    public int getIsDropped() {
        return isDropped;
    }

    public void setIsDropped(int isDropped) {
        this.isDropped = isDropped;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsParticipant() {
        return isParticipant;
    }

    public void setIsParticipant(int isParticipant) {
        this.isParticipant = isParticipant;
    }

    public int getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(int isRegistered) {
        this.isRegistered = isRegistered;
    }

    public int getIsSpeaker() {
        return isSpeaker;
    }

    public void setIsSpeaker(int isSpeaker) {
        this.isSpeaker = isSpeaker;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectAll() {
        return selectAll;
    }

    public void setSelectAll(int selectAll) {
        this.selectAll = selectAll;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }
}
