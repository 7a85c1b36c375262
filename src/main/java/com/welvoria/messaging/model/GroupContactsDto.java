/*
 * Serializable bean carrying one group's settings and state as plain fields with getters and
 * setters, most of them ints used as flags or counts. Only equals and hashCode hold logic, and
 * both read groupId alone, so lists, sets and maps treat instances sharing a groupId as one group
 * whatever their other fields hold. No setter validates or copies its argument. With no declared
 * serialVersionUID, the default one is computed from the class shape. Adding or removing fields
 * therefore makes earlier serialized instances fail to read with InvalidClassException.
 */
package com.welvoria.messaging.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Group Contacts Data Model
 * <p/>
 * This class holds the data for the group contacts
*/

public class GroupContactsDto implements Serializable {

    /**
     * Strings start as null and ints start at 0, except userType.
     */
    private String adminEzeId;
    private int adminId;
    private int groupId;
    private String groupName;
    private int groupStatus;
    private int groupRelationStatus;
    private int groupType;
    private int isAdmin;
    /**
     * luDate, lastMessageSyncDate and updateDate are longs set only through their setters; nothing
     * here fills them with the current time.
     */
    private long luDate;
    private int areMembersVisible;
    private int isReplyRestricted;
    private int isRequester;
    /**
     * Selection is held as an int, so callers decide which values mean selected; nothing here
     * restricts it.
     */
    private int selected;
    private long lastMessageSyncDate;
    /**
     * Counts such as unreadCount, memberCount and archivedCount have no lower bound enforced, so
     * setUnreadCount(-1) stores -1.
     */
    private int unreadCount;
    private String aboutGroup;
    private int memberCount;
    private int isAutoJoin;
    private int luUser;
    private int bgColor;
    private String thumbnailLink;
    private long updateDate;
    /**
     * Defaults to -1 rather than 0, so getUserType reports -1 until setUserType runs. A
     * deserialized instance takes the value written in the stream instead.
     */
    private int userType=-1;
    private int attendance;
    private int timeTracking;
    private int locationTracking;
    private int toleranceTime;
    /**
     * Coordinates are kept as strings and never parsed here. A caller that needs numbers must
     * parse them and handle null or malformed text.
     */
    private String longitude;
    private String latitude;
    /**
     * proximity and locationTrackingProximity are independent ints; setting one does not change
     * the other.
     */
    private int proximity;
    private int locationTrackingProximity;
    private String groupUserId;
    private int groupState;
    /**
     * Serializing this object also serializes the list and each of its elements. Every element
     * must be Serializable when written, or writeObject throws NotSerializableException. A null
     * list is written as null.
     */
    private ArrayList<AttendanceTrackingDto> attendanceTrackingList;
    private String heMasterId;
    private int isTopScroll;
    private int isChatBotHide;
    private int isFormGroupHide;
    private int isHideSearchPage;
    private int isHideTransactionPage;
    private int isHideProfilePage;
    private int isHideChatPage;
    private int enableHomePageScroll;
    private int showFormsOnHomePage;
    private String homePageBanner;
    private int isHideDashboard;
    private int isHideArchive;
    private int archivedCount;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }


    /**
     * groupId is the identity key; equals and hashCode read nothing else.
     */
    public int getGroupId() {

        return groupId;
    }

    /**
     * Changing groupId on an instance held in a HashSet, or used as a HashMap key, changes its
     * hash, so later lookups no longer find it. Remove the instance first, set the id, then add it
     * again.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAdminEzeId() {
        return adminEzeId;
    }

    public void setAdminEzeId(String adminEzeId) {
        this.adminEzeId = adminEzeId;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getGroupRelationStatus() {
        return groupRelationStatus;
    }

    public void setGroupRelationStatus(int groupRelationStatus) {
        this.groupRelationStatus = groupRelationStatus;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public long getLuDate() {
        return luDate;
    }

    public void setLuDate(long luDate) {
        this.luDate = luDate;
    }

    public int getAreMembersVisible() {
        return areMembersVisible;
    }

    public void setAreMembersVisible(int areMembersVisible) {
        this.areMembersVisible = areMembersVisible;
    }

    public int getIsReplyRestricted() {
        return isReplyRestricted;
    }

    public void setIsReplyRestricted(int isReplyRestricted) {
        this.isReplyRestricted = isReplyRestricted;
    }

    public int getIsRequester() {
        return isRequester;
    }

    public void setIsRequester(int isRequester) {
        this.isRequester = isRequester;
    }

    public long getLastMessageSyncDate() {
        return lastMessageSyncDate;
    }

    public void setLastMessageSyncDate(long lastMessageSynccDate) {
        this.lastMessageSyncDate = lastMessageSynccDate;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getAboutGroup() {
        return aboutGroup;
    }

    public void setAboutGroup(String aboutGroup) {
        this.aboutGroup = aboutGroup;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getIsAutoJoin() {
        return isAutoJoin;
    }

    public void setIsAutoJoin(int isAutoJoin) {
        this.isAutoJoin = isAutoJoin;
    }

    public int getLuUser() {
        return luUser;
    }

    public void setLuUser(int luUser) {
        this.luUser = luUser;
    }

    public int getBgColor() {
        return bgColor;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public int getTimeTracking() {
        return timeTracking;
    }

    public void setTimeTracking(int timeTracking) {
        this.timeTracking = timeTracking;
    }

    public int getLocationTracking() {
        return locationTracking;
    }

    public void setLocationTracking(int locationTracking) {
        this.locationTracking = locationTracking;
    }


    /**
     * Two groups are equal when their group ids match.
     */
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException. Subclass instances with the same groupId also compare equal.
        if(!(obj instanceof GroupContactsDto))
            return false;

        GroupContactsDto dto = (GroupContactsDto) obj;

        // Two DTOs with groupId 7, one named A and one named B, are equal, so adding both to a
        // HashSet keeps only the first.
        return (groupId == dto.groupId);
    }

    @Override
    public int hashCode()
    {
        // Returning groupId keeps hashCode consistent with equals: equal objects share a groupId
        // and so share a hash, for example 7 for group 7.
        return groupId;
    }

    public int getToleranceTime() {
        return toleranceTime;
    }

    public void setToleranceTime(int toleranceTime) {
        this.toleranceTime = toleranceTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getProximity() {
        return proximity;
    }

    public void setProximity(int proximity) {
        this.proximity = proximity;
    }

    public int getLocationTrackingProximity() {
        return locationTrackingProximity;
    }

    public void setLocationTrackingProximity(int locationTrackingProximity) {
        this.locationTrackingProximity = locationTrackingProximity;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object. It
     * is null unless set or deserialized.
     */
    public ArrayList<AttendanceTrackingDto> getAttendanceTrackingList() {
        return attendanceTrackingList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes by the caller are
     * visible here too.
     */
    public void setAttendanceTrackingList(ArrayList<AttendanceTrackingDto> attendanceTrackingList) {
        this.attendanceTrackingList = attendanceTrackingList;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getIsTopScroll() {
        return isTopScroll;
    }

    public void setIsTopScroll(int isTopScroll) {
        this.isTopScroll = isTopScroll;
    }

    /**
     * This and the other page and display flags down to isHideArchive are ints stored as given;
     * this class assigns no meaning to their values.
     */
    public int getIsChatBotHide() {
        return isChatBotHide;
    }

    public void setIsChatBotHide(int isChatBotHide) {
        this.isChatBotHide = isChatBotHide;
    }

    public int getIsFormGroupHide() {
        return isFormGroupHide;
    }

    public void setIsFormGroupHide(int isFormGroupHide) {
        this.isFormGroupHide = isFormGroupHide;
    }

    public int getIsHideSearchPage() {
        return isHideSearchPage;
    }

    public void setIsHideSearchPage(int isHideSearchPage) {
        this.isHideSearchPage = isHideSearchPage;
    }

    public int getIsHideTransactionPage() {
        return isHideTransactionPage;
    }

    public void setIsHideTransactionPage(int isHideTransactionPage) {
        this.isHideTransactionPage = isHideTransactionPage;
    }

    public int getIsHideProfilePage() {
        return isHideProfilePage;
    }

    public void setIsHideProfilePage(int isHideProfilePage) {
        this.isHideProfilePage = isHideProfilePage;
    }

    public int getIsHideChatPage() {
        return isHideChatPage;
    }

    public void setIsHideChatPage(int isHideChatPage) {
        this.isHideChatPage = isHideChatPage;
    }

    public int getEnableHomePageScroll() {
        return enableHomePageScroll;
    }

    public void setEnableHomePageScroll(int enableHomePageScroll) {
        this.enableHomePageScroll = enableHomePageScroll;
    }

    public int getShowFormsOnHomePage() {
        return showFormsOnHomePage;
    }

    public void setShowFormsOnHomePage(int showFormsOnHomePage) {
        this.showFormsOnHomePage = showFormsOnHomePage;
    }

    public String getHomePageBanner() {
        return homePageBanner;
    }

    public void setHomePageBanner(String homePageBanner) {
        this.homePageBanner = homePageBanner;
    }

    public int getIsHideDashboard() {
        return isHideDashboard;
    }

    public void setIsHideDashboard(int isHideDashboard) {
        this.isHideDashboard = isHideDashboard;
    }

    /**
     * archivedCount and isHideArchive are independent; setting one never changes the other.
     */
    public int getArchivedCount() {
        return archivedCount;
    }

    public void setArchivedCount(int archivedCount) {
        this.archivedCount = archivedCount;
    }

    public int getIsHideArchive() {
        return isHideArchive;
    }

    public void setIsHideArchive(int isHideArchive) {
        this.isHideArchive = isHideArchive;
    }
}
