/*
 * Serializable bean for one member's relation to a group, with plain getters and setters and no
 * validation. It does not override equals or hashCode, so collections compare instances by
 * reference. Two objects with the same userGroupId are still separate entries.
 */
package com.welvoria.messaging.model;

import java.io.Serializable;

/**
 * Group Member Data Model
 * <p/>
 * This class holds the data for the group members
*/

public class GroupMemberDto implements Serializable {

    private String groupName;
    private long luDate;
    /**
     * userGroupId and groupId are separate ints; neither setter changes the other.
     */
    private int userGroupId;
    private int groupId;
    private int groupRelationStatus;
    private String fullName;
    private int groupStatus;
    private int isRequester;
    /**
     * A boolean, unlike the int flags in the other fields. It starts false and is serialized with
     * the rest.
     */
    private boolean isSelected;


    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getLuDate() {
        return luDate;
    }

    public void setLuDate(long luDate) {
        this.luDate = luDate;
    }

    public int getGroupRelationStatus() {
        return groupRelationStatus;
    }

    public void setGroupRelationStatus(int groupRelationStatus) {
        this.groupRelationStatus = groupRelationStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getIsRequester() {
        return isRequester;
    }

    public void setIsRequester(int isRequester) {
        this.isRequester = isRequester;
    }


    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
