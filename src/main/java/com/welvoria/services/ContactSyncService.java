/*
 * Fetches the user's groups and contacts from the server and merges them into the local message
 * database, then announces completion with a "contact_sync_completed" broadcast. onHandleIntent
 * builds the database and preference helpers and calls getContactList, which sends the stored sync
 * date as a UTC string, or an empty string when none is stored, together with the saved token; the
 * reply arrives through handler. parseGroupContactsList turns the decrypted contactList into
 * GroupContactsDto objects. doLocalDatabaseChanges then inserts unseen groups, updates known ones
 * and records the contact sync date. The lastSyncDate field is set before the request and read
 * again when the reply is parsed and stored, so it decides both whether unread counts are taken
 * and whether the sync date is inserted or updated.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceTrackingDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to get the contacts from server
 * If Sync date is null then get all contact either update contact list
 * insert contact if group is new to user
 * update contact if group already exists
 */
public class ContactSyncService extends IntentService {
    /**
     * Stays null until getContactList reads it. Null means no contact sync date is stored yet,
     * which makes the parser take unreadCount and makes doLocalDatabaseChanges insert rather than
     * update the sync date.
     */
    private String lastSyncDate = null;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;

    public ContactSyncService() {
        // IntentService uses this name for its worker thread.
        super("ContactSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Both helpers are rebuilt for each intent and must exist before getContactList runs,
            // since it and the reply handler use them.
            messageDbHelper = new MessageDbHelper(this);
            preferenceHelper = new PreferenceHelper(this);

            getContactList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method used to get Contact List from Server
    private void getContactList() {
        try {
            lastSyncDate = messageDbHelper.getLastSyncDate();

            String responseSyncDate = null;

            if(lastSyncDate!=null){
                // Converts the stored value to the UTC date string the request carries. If this
                // result or the stored date is null, the check below sends an empty string
                // instead.
                responseSyncDate = MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            }
            try {

                if (responseSyncDate == null) {
                    responseSyncDate = "";
                }
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                // The result comes back to handler as a Message. Its arg1 tells success from
                // failure, and on success its obj is cast to the JSON reply.
                NetworkHandler.getSynchingGroupsAndContacts("", handler, token , responseSyncDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the service is constructed, so it is bound to the looper of the thread that
     * constructs the service, and its callbacks run there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A failed request broadcasts too, so listeners waiting for the sync are released.
            switch (msg.arg1) {
                // group and contact list sync response
                case Constant.MessageState.GROUPS_CONTACTS_LIST_AVAILABLE:
                    JSONObject responseObj = (JSONObject) msg.obj;
                    parseGroupContactsList(responseObj);

                    break;
                case Constant.MessageState.GROUPS_CONTACTS_LIST_NOT_AVAILABLE:
                    sendBroadcast();
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage. Any other arg1
            // value is ignored.
            return false;
        }
    });

    //This method parse Contact List JSON get From Server
    private void parseGroupContactsList(JSONObject response) {
        try {
            if (response != null) {
                // status is read from the raw reply before decryption, and only a true status
                // leads on to decryptDecompress and parsing. A missing status key throws and goes
                // to the catch, which broadcasts.
                boolean status = response.getBoolean("status");
                if (status) {
                    ArrayList<GroupContactsDto> groupContactsDtoList = new ArrayList<>();
                    // contactList is read from the object returned here, not from the original
                    // reply. If it is absent after decryption, getJSONArray throws and the catch
                    // below broadcasts.
                    response = WelvoRiaCommonClass.decryptDecompress(ContactSyncService.this, response);
                    JSONArray jsonArray = response.getJSONArray("contactList");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject contactObject = jsonArray.getJSONObject(j);
                        GroupContactsDto groupContactsDto = new GroupContactsDto();
                        // Keys read with plain getString or getInt are required. One missing entry
                        // throws and stops the whole batch before any contact is written, although
                        // the message sync dates for earlier groups in the loop have already been
                        // updated.
                        groupContactsDto.setHeMasterId(contactObject.getString("heMasterId"));
                        groupContactsDto.setGroupId(contactObject.getInt("groupId"));
                        groupContactsDto.setAdminEzeId(contactObject.getString("adminEzeId"));
                        groupContactsDto.setAdminId(contactObject.getInt("adminId"));
                        groupContactsDto.setGroupName(contactObject.getString("groupName"));
                        groupContactsDto.setGroupStatus(contactObject.getInt("groupStatus"));
                        groupContactsDto.setGroupRelationStatus(contactObject.getInt("groupRelationStatus"));
                        groupContactsDto.setGroupType(contactObject.getInt("groupType"));
                        groupContactsDto.setIsAdmin(contactObject.getInt("isAdmin"));
                        // luDate arrives as text and is stored as milliseconds through
                        // CommonClass.getResponseDateInMilisecond.
                        groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(contactObject.getString("luDate")));
                        groupContactsDto.setAreMembersVisible(contactObject.getInt("areMembersVisible"));
                        groupContactsDto.setIsReplyRestricted(contactObject.getInt("isReplyRestricted"));
                        groupContactsDto.setIsAutoJoin(contactObject.getInt("autoJoin"));
                        groupContactsDto.setIsRequester(contactObject.getInt("isRequester"));
                        // Unread counts are taken only on the first sync, when no contact sync
                        // date was stored. Later syncs do not set this field from the reply.
                        if(lastSyncDate == null) {
                        groupContactsDto.setUnreadCount(contactObject.getInt("unreadCount"));

                        }
                        groupContactsDto.setAboutGroup(contactObject.getString("aboutGroup"));
                        groupContactsDto.setMemberCount(contactObject.getInt("memberCount"));
                        groupContactsDto.setLuUser(contactObject.getInt("luUser"));
                        // thumbnailImage, employeeTimeTracking and employeeLocationTracking are
                        // checked only for presence. The later optional keys also treat a JSON
                        // null as absent. Absent values become "" or 0.
                        if(contactObject.has("thumbnailImage")) {
                            groupContactsDto.setThumbnailLink(contactObject.getString("thumbnailImage"));
                        } else {
                            groupContactsDto.setThumbnailLink("");
                        }
                        groupContactsDto.setUserType(contactObject.getInt("userType"));

                        if(contactObject.has("employeeTimeTracking")) {
                            groupContactsDto.setTimeTracking(contactObject.getInt("employeeTimeTracking"));

                        } else {
                            groupContactsDto.setTimeTracking(0);
                        }
                        if(contactObject.has("employeeLocationTracking")){
                            groupContactsDto.setLocationTracking(contactObject.getInt("employeeLocationTracking"));

                        } else {
                            groupContactsDto.setLocationTracking(0);
                        }
                        if(contactObject.has("toleranceTime") && !contactObject.isNull("toleranceTime")) {
                            groupContactsDto.setToleranceTime(contactObject.getInt("toleranceTime"));

                        } else {
                            groupContactsDto.setToleranceTime(0);
                        }
                        if(contactObject.has("proximity")&& !contactObject.isNull("proximity")) {
                            groupContactsDto.setProximity(contactObject.getInt("proximity"));

                        } else {
                            groupContactsDto.setProximity(0);
                        }
                        if(contactObject.has("latitude")&& !contactObject.isNull("latitude")) {
                            groupContactsDto.setLatitude(contactObject.getString("latitude"));

                        } else {
                            groupContactsDto.setLatitude("");
                        }
                        if(contactObject.has("longitude")&& !contactObject.isNull("longitude")) {
                            groupContactsDto.setLongitude(contactObject.getString("longitude"));
                        } else {
                            groupContactsDto.setLongitude("");
                        }
                        if(contactObject.has("locationTrackingProximity") && !contactObject.isNull("locationTrackingProximity")) {
                            groupContactsDto.setLocationTrackingProximity(contactObject.getInt("locationTrackingProximity"));
                        } else {
                            groupContactsDto.setLocationTrackingProximity(0);
                        }
                        if(contactObject.has("groupUserId")&& !contactObject.isNull("groupUserId")) {
                            groupContactsDto.setGroupUserId(contactObject.getString("groupUserId"));
                        } else {
                            groupContactsDto.setGroupUserId("");
                        }
                        if (contactObject.has("groupState")&& !contactObject.isNull("groupState")) {
                            groupContactsDto.setGroupState(contactObject.getInt("groupState"));
                        } else {
                            groupContactsDto.setGroupState(0);
                        }
                        if(contactObject.has("attendance")&& !contactObject.isNull("attendance")) {
                            groupContactsDto.setAttendance(contactObject.getInt("attendance"));
                        } else {
                            groupContactsDto.setAttendance(0);
                        }
                        if(contactObject.has("isTopScroll") && !contactObject.isNull("isTopScroll")) {
                            groupContactsDto.setIsTopScroll(contactObject.getInt("isTopScroll"));
                        } else{
                            groupContactsDto.setIsTopScroll(0);

                        }
                        if (contactObject.has("isChatBotHide") && !contactObject.isNull("isChatBotHide")) {
                            groupContactsDto.setIsChatBotHide(contactObject.getInt("isChatBotHide"));
                        } else {
                            groupContactsDto.setIsChatBotHide(0);
                        }
                        if (contactObject.has("isFormGroupHide") && !contactObject.isNull("isFormGroupHide")) {
                            groupContactsDto.setIsFormGroupHide(contactObject.getInt("isFormGroupHide"));
                        } else {
                            groupContactsDto.setIsFormGroupHide(0);
                        }
                        if (contactObject.has("enableHomePageScroll") && !contactObject.isNull("enableHomePageScroll")) {
                            groupContactsDto.setEnableHomePageScroll(contactObject.getInt("enableHomePageScroll"));
                        } else {
                            groupContactsDto.setEnableHomePageScroll(0);
                        }
                        if (contactObject.has("showFormsOnHomePage") && !contactObject.isNull("showFormsOnHomePage")) {
                            groupContactsDto.setShowFormsOnHomePage(contactObject.getInt("showFormsOnHomePage"));
                        } else {
                            groupContactsDto.setShowFormsOnHomePage(0);
                        }
                        if (contactObject.has("homePageBanner") && !contactObject.isNull("homePageBanner")) {
                            groupContactsDto.setHomePageBanner(contactObject.getString("homePageBanner"));
                        } else {
                            groupContactsDto.setHomePageBanner("");
                        }

                        if(contactObject.has("hideDashboard") && !contactObject.isNull("hideDashboard")) {
                            groupContactsDto.setIsHideDashboard(contactObject.getInt("hideDashboard"));
                        } else {
                            groupContactsDto.setIsHideDashboard(0);
                        }
                        if(contactObject.has("archiveCount") && !contactObject.isNull("archiveCount")) {
                            groupContactsDto.setArchivedCount(contactObject.getInt("archiveCount"));
                        } else {
                            groupContactsDto.setArchivedCount(0);
                        }
                        if(contactObject.has("isHideArchive") && !contactObject.isNull("isHideArchive")) {
                            groupContactsDto.setIsHideArchive(contactObject.getInt("isHideArchive"));
                        } else {
                            groupContactsDto.setIsHideArchive(0);
                        }

                        // Each tracking template takes its groupId from the enclosing contact, and
                        // its five own keys are required. When trackTemplateDetails is absent or
                        // null, no tracking list is set on the DTO.
                        if(contactObject.has("trackTemplateDetails") && !contactObject.isNull("trackTemplateDetails")) {
                            ArrayList<AttendanceTrackingDto> attendanceTrackingDtos = new ArrayList<>();
                            JSONArray trackingTemplates = contactObject.getJSONArray("trackTemplateDetails");
                            for (int k = 0; k < trackingTemplates.length(); k++) {
                                AttendanceTrackingDto trackingDetails = new AttendanceTrackingDto();
                                JSONObject trackingObject = trackingTemplates.getJSONObject(k);
                                trackingDetails.setGroupId(contactObject.getInt("groupId"));
                                trackingDetails.setLatitude(trackingObject.getString("latitude"));
                                trackingDetails.setLongitude(trackingObject.getString("longitude"));
                                trackingDetails.setProximity(trackingObject.getInt("proximity"));
                                trackingDetails.setAttendanceEnable(trackingObject.getInt("isAttendanceEnabled"));
                                trackingDetails.setLocationTrackingType(trackingObject.getInt("locationTrackingType"));

                                attendanceTrackingDtos.add(trackingDetails);
                            }

                            groupContactsDto.setAttendanceTrackingList(attendanceTrackingDtos);
                        }

                        groupContactsDtoList.add(groupContactsDto);
                        // Runs once per parsed group inside the loop, so it happens before
                        // doLocalDatabaseChanges stores any contact.
                        messageDbHelper.updateLastSyncDateForMessage(groupContactsDto.getGroupId());
                    }
                    // An empty contactList still broadcasts, so waiting listeners are released
                    // even when nothing changed. Otherwise doLocalDatabaseChanges broadcasts in
                    // its finally.
                    if(!groupContactsDtoList.isEmpty()) {
                        doLocalDatabaseChanges(groupContactsDtoList);
                    } else {
                        sendBroadcast();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or decrypt failure also broadcasts, and no contact from this reply is
            // written.
            sendBroadcast();

        }
    }

    //This method do changes in Local Database for Contacts
    private void doLocalDatabaseChanges(ArrayList<GroupContactsDto> groupContactsDtoList) {
        try {
            ArrayList<Integer> contactId = messageDbHelper.getAllgroupsAndContactsGroupId();
            if (contactId.isEmpty()) {
                // With no stored groups, every incoming contact is inserted in one call.
                messageDbHelper.insertContacts(groupContactsDtoList);
            } else {
                ArrayList<GroupContactsDto> insertContactList = new ArrayList<>();
                ArrayList<GroupContactsDto> updateContactList = new ArrayList<>();
                for (GroupContactsDto groupContactsDto : groupContactsDtoList) {
                    // contains compares boxed Integers with equals, so ids match by value. For
                    // stored ids [3, 7] and incoming groups 3 and 9, group 3 is updated and group
                    // 9 is inserted.
                    if (contactId.contains(groupContactsDto.getGroupId())) {
                        updateContactList.add(groupContactsDto);
                    } else {
                        insertContactList.add(groupContactsDto);
                    }
                }

                if (!insertContactList.isEmpty()) {
                    messageDbHelper.insertContacts(insertContactList);
                }
                if (!updateContactList.isEmpty()) {
                    messageDbHelper.updateContacts(updateContactList);
                }

            }
            // The contact sync date is recorded only once the contacts are stored, so contacts
            // whose writes fail are asked for again by the next sync.
            if (lastSyncDate == null) {
                // The first sync inserts the contact sync date, and every later one updates it.
                messageDbHelper.insertLastSyncDateForContact();
            } else {
                messageDbHelper.updateLastSyncDateForContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Broadcasts whether or not the database writes succeed.
            sendBroadcast();
        }
    }

    //This method used to send broadcast
    private void sendBroadcast() {
        try {
            // This no-argument overload wraps Context.sendBroadcast(Intent) with the
            // "contact_sync_completed" action, so receivers registered for that action learn that
            // the sync has ended. A failure to send is only logged.
            Intent Localintent = new Intent("contact_sync_completed");
            sendBroadcast(Localintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
