/*
 * Serializable holder for one event member's ids, name, integer status, role flags, a selection
 * marker and a note list. It only stores values and returns them through paired getters and
 * setters. It applies no checks, so unset fields keep Java's defaults: 0 for the ints and null for
 * the strings and the list.
 */
package com.welvoria.event.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class EventMemberDto implements Serializable{
    private String userId;
    private String userMasterId;
    private String name;
    private int status;
    /**
     * The role flags are ints rather than booleans, and no range is enforced, so any int passed to
     * a setter is stored unchanged.
     */
    private int isAdmin;
    private int isUser;
    private int isSpeaker;
    private int isModerator;
    private int selected;
    /**
     * Holds exactly the list reference given to setNoteList and stays null until it is set, so
     * callers must check for null before iterating.
     */
    private ArrayList<EventMemberNoteDto> noteList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMasterId() {
        return userMasterId;
    }

    public void setUserMasterId(String userMasterId) {
        this.userMasterId = userMasterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public int getIsSpeaker() {
        return isSpeaker;
    }

    public void setIsSpeaker(int isSpeaker) {
        this.isSpeaker = isSpeaker;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public ArrayList<EventMemberNoteDto> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<EventMemberNoteDto> noteList) {
        this.noteList = noteList;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) { this.selected = selected;}

}
