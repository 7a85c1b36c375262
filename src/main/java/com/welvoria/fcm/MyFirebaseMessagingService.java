/*
 * Receives Firebase Cloud Messaging data messages, parses the JSON string under the "body" key and
 * branches on its integer "type". Type 31 decrypts and decompresses a chat payload, saves the
 * message and its group in the local message database and posts a notification. The other types
 * update group members, delete messages, send broadcasts, play a short tone, post event or alert
 * notifications, place a phone call, start sync services or add and remove calendar events.
 * sendNotification first writes the per-message fields (message, type, mid, alarmType,
 * notification), and the two notification builders read them afterwards, so it must run before
 * either builder. A blocking foreground check decides which activity a tapped notification opens.
 */
package com.welvoria.fcm;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvoria.R;
import com.welvoria.SplashActivity;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.messaging.activities.VideoMeetingActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.FormSyncService;
import com.welvoria.services.SendEventService;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The instance fields hold state for the message being handled: sendNotification writes them and
 * the populate methods and setupChannels read them, so handling a later message overwrites them.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * One channel id serves every notification posted here; setupChannels creates the channel
     * under this id on Android 8.0 and higher.
     */
    private static final String ADMIN_CHANNEL_ID = "welvoria_channel";
    /**
     * Raw "message" value from the data map; several branches pass it through
     * CommonClass.decodeMessage to use as notification text.
     */
    private String message;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Set from the body's "type"; populateNotification reads it again to decide whether to
     * broadcast, and some branches put it into intents as "notificationType".
     */
    private int type;
    /**
     * Loaded from preferences on each message; the type 100 and 201 branches declare a local
     * groupId that hides this field.
     */
    private String groupId;
    /**
     * Holds "1" when the body has a "mid" key and "0" otherwise; populateEventMessageNotification
     * parses it as the notification id.
     */
    private String mid;
    private int notificationId = 0;
    /**
     * Selects the notification sound: 0 gives no sound, 2 and 3 give the two raw sound resources,
     * and any other value gives the default notification sound. It is only assigned when the body
     * carries "alarmType", so otherwise it keeps the value it already held.
     */
    private int alarmType = 1;
    /**
     * Written by the populate methods before setupChannels reads it as the channel sound, so it
     * must be set before a channel is created.
     */
    Uri soundUri;
    /**
     * Created at the start of sendNotification; the populate methods increment its number and set
     * its contentIntent, so they depend on sendNotification having created it first.
     */
    private Notification notification;
    /**
     * Assigned inside each populate method before setupChannels runs, because setupChannels only
     * creates the channel when this field is non-null.
     */
    NotificationManager notificationManager;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getData().get("message");

        // Both helpers are created again for every message, before sendNotification runs, because
        // the branches there use them for database writes and preference reads.
        messageDbHelper = new MessageDbHelper(getApplicationContext());
        preferenceHelper = new PreferenceHelper(getApplicationContext());
        groupId = preferenceHelper.GetValueFromSharedPrefs("GroupID");

        // All parsing, storage and notification work happens in sendNotification; this method
        // returns once it finishes.
        sendNotification(remoteMessage);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */

    private void sendNotification(RemoteMessage remoteMessage) {
        // Any exception in the branches below, such as a missing JSON key or a failed decryption,
        // ends processing at the outer catch; database writes done before the failure stay in
        // place.
        try {

            // Every message must carry a "message" entry in the data map; if it is absent,
            // toString on null throws and the outer catch ends processing before any branch runs.
            message = remoteMessage.getData().get("message").toString();

            // Uses the deprecated Notification constructor with auto-cancel and default sound and
            // vibration flags; this object is shared through the field with the populate methods.
            notification = new Notification(R.mipmap.ic_launcher, "WelvoRia", System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

            // The "body" entry is itself a JSON string, so it is parsed into an object; a missing
            // or malformed body throws here.
            JSONObject messageBody = new JSONObject(remoteMessage.getData().get("body"));

            // Only the presence of "mid" matters, not its value; for example a body with "mid": 57
            // still yields "1".
            if(messageBody.has("mid")) {

                mid = "1";
            } else {
                mid = "0";

            }

            // "type" is required; getInt throws when it is absent or not numeric, and then nothing
            // further is done.
            type = messageBody.getInt("type");

            // When the body has no alarmType, the field keeps its current value instead of being
            // reset.
            if(messageBody.has("alarmType")){
                alarmType = messageBody.getInt("alarmType");
            }

            // Type 31 carries an encrypted, compressed chat message together with optional group
            // data.
            if(type == 31){
                // activeGroupId is compared later with the message's group id; secretKey is the
                // key used to decrypt the payload.
                String activeGroupId = preferenceHelper.GetValueFromSharedPrefs("activeGroupId");
                String secretkey = preferenceHelper.GetValueFromSharedPrefs("secretKey");

                // The steps must run in this order, because each one consumes the previous output:
                // Base64 text to bytes, bytes decrypted with the stored key to text, then that
                // text decompressed to a JSON string.
                byte[] msgBytes = Base64.decode(messageBody.getString("data"), Base64.DEFAULT);
                String messageText = WelvoRiaCommonClass.decryptMsgString(msgBytes,secretkey);
                String decompressString = WelvoRiaCommonClass.decompress(messageText);

                JSONObject data = new JSONObject(decompressString);
                // "messageList" holds one message; its groupId, messageId, messageStatus,
                // priority, senderId, senderName, createdDate and messageType keys are required,
                // since getInt and getString throw when a key is missing.
                JSONObject messageList = data.getJSONObject("messageList");

                //jsonObject for Message table:
                MessageDto messageDto = new MessageDto();
                messageDto.setGroupId(messageList.getInt("groupId"));
                messageDto.setMessageId(messageList.getInt("messageId"));
                messageDto.setMessageStatus(messageList.getInt("messageStatus"));
                messageDto.setPriority(messageList.getInt("priority"));
                messageDto.setSenderId(messageList.getInt("senderId"));
                messageDto.setSenderName(messageList.getString("senderName"));
                // The sent status is set locally rather than read from the payload, so every
                // message saved by this branch is marked as sent.
                messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(messageList.getString("createdDate")));

                // The updated date is filled from createdDate as well, so a freshly received
                // message has equal created and updated times.
                messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(messageList.getString("createdDate")));
                messageDto.setMessageType(messageList.getInt("messageType"));
                // messageType decides which fields are read: a normal message takes plain text;
                // the two HelloEze types also take a link and form id; every other type reads
                // "message" as a nested object.
                if (messageDto.getMessageType() == MessageConstant.NORMAL_MESSAGE) {
                    messageDto.setMessage(messageList.getString("message"));
                }else if(messageDto.getMessageType() == MessageConstant.HELLOEZE_MESSAGE){
                    messageDto.setMessage(messageList.getString("message"));

                    // A missing or JSON-null link is stored as an empty string, and a missing form
                    // id is stored as 0, so the database gets no nulls for these fields.
                    if(messageList.has("messageLink") && !messageList.isNull("messageLink")) {
                        messageDto.setMessageLink(messageList.getString("messageLink"));
                    }else {
                        messageDto.setMessageLink("");
                    }

                    if(messageList.has("formId") && !messageList.isNull("formId")) {
                        messageDto.setFormId(messageList.getInt("formId"));
                    }else {
                        messageDto.setFormId(0);
                    }
                }else if(messageDto.getMessageType() == MessageConstant.HELLOEZE_TRANSACTION){
                    messageDto.setMessage(messageList.getString("message"));

                    if(messageList.has("messageLink") && !messageList.isNull("messageLink")) {
                        messageDto.setMessageLink(messageList.getString("messageLink"));
                    }else {
                        messageDto.setMessageLink("");
                    }
                    if(messageList.has("formId") && !messageList.isNull("formId")) {
                        messageDto.setFormId(messageList.getInt("formId"));
                    }else {
                        messageDto.setFormId(0);
                    }
                    // These transaction fields are checked with has() only; a missing key gives
                    // "0" for the transaction id and 0 for the integer fields.
                    if(messageList.has("transId")) {
                        messageDto.setServerTransactionId(messageList.getString("transId"));
                    }else {
                        messageDto.setServerTransactionId("0");
                    }

                    if(messageList.has("currentStatus")) {
                        messageDto.setCurrentStatus(messageList.getInt("currentStatus"));
                    }else {
                        messageDto.setCurrentStatus(0);
                    }
                    if(messageList.has("accessUserType")) {
                        messageDto.setUserAccessType(messageList.getInt("accessUserType"));
                    }else {
                        messageDto.setUserAccessType(0);
                    }
                    if(messageList.has("currentTransId")) {
                        messageDto.setCurrentTransId(messageList.getInt("currentTransId"));
                    }else {
                        messageDto.setCurrentTransId(0);
                    }
                    if(messageList.has("parentId") && !messageList.isNull("parentId")) {
                        messageDto.setParentId(messageList.getInt("parentId"));
                    }else {
                        messageDto.setParentId(0);
                    }
                    // formData is stored as its JSON text, and its own parentId replaces the one
                    // set just above; for example messageList parentId 5 with formData parentId 9
                    // stores 9, and formData with no parentId stores 0.
                    if(messageList.has("formData") && !messageList.isNull("formData")) {
                        JSONObject formDataObject = messageList.getJSONObject("formData");
                        messageDto.setFormData(formDataObject.toString());
                        if(formDataObject.has("parentId") && !formDataObject.isNull("parentId")) {
                            messageDto.setParentId(formDataObject.getInt("parentId"));
                        }else {
                            messageDto.setParentId(0);
                        }
                        if(formDataObject.has("status") && !formDataObject.isNull("status")) {
                            messageDto.setFormStatus(formDataObject.getInt("status"));
                        }else {
                            messageDto.setFormStatus(0);
                        }
                    }else {
                        messageDto.setFormData("");
                    }
                } else {
                    // For these other types "message" must be a JSON object; only ATTACHMENT and
                    // LOCATION copy fields from it, and LOCATION also copies latitude and
                    // longitude.
                    JSONObject msgObject = messageList.getJSONObject("message");

                    if(messageDto.getMessageType() == MessageConstant.ATTACHMENT || messageDto.getMessageType() == MessageConstant.LOCATION) {
                        if(messageDto.getMessageType() == MessageConstant.LOCATION) {
                            messageDto.setLatitude(msgObject.getString("latitude"));
                            messageDto.setLongitude(msgObject.getString("longitude"));
                        }

                        messageDto.setMessage(msgObject.getString("text"));
                        messageDto.setThumbnailLink(msgObject.getString("thumbnailLink"));
                        messageDto.setAttachmentLink(msgObject.getString("attachmentLink"));
                        messageDto.setFileName(msgObject.getString("fileName"));
                        messageDto.setAttachmentMimeType(msgObject.getString("mimeType"));
                    }

                }

                // The receiver id is set only when the key is present, non-null and not an empty
                // string; otherwise the dto keeps its default.
                if(messageList.has("receiverId") && !messageList.isNull("receiverId") && !messageList.getString("receiverId").equals("")) {

                    messageDto.setReceiverId(messageList.getString("receiverId"));
                }


                //check whether the messageId already exist or not
                if(messageDbHelper.checkMessageId(messageDto.getMessageId())){
                    // A message id already in the database is overwritten with the new values, so
                    // a repeated push does not add a second row.
                    messageDbHelper.updateMessage(messageDto);
                }else {
                    messageDbHelper.insertMessage(messageDto);
                    List<MessageDto> listMessages = new ArrayList<>();
                    listMessages.add(messageDto);
                }

                // The sync date is advanced only when the group already has one, so this step
                // never creates the first sync record for a group.
                if(messageDbHelper.getLastSyncDateForMessages(messageDto.getGroupId()) != null) {
                    messageDbHelper.updateLastSyncDateForMessage(messageDto.getGroupId());
                }

                // Records that the message's group was just updated.
                messageDbHelper.updateGroupOrContactUpdateDate(messageDto.getGroupId());


                // This dto is filled from the payload when "contactList" is present and read from
                // the database otherwise; both notification intents carry it as an extra.
                GroupContactsDto groupContactsDto = new GroupContactsDto();

                // Group data in the payload is only inserted when the group id is not yet stored;
                // for a known group these values are parsed but not written.
                if(data.has("contactList") && !data.isNull("contactList")) {
                    JSONObject contactList = data.getJSONObject("contactList");

                    // heMasterId is optional and defaults to an empty string when missing or null.
                    if (contactList.has("heMasterId") && !contactList.isNull("heMasterId")) {
                        groupContactsDto.setHeMasterId(contactList.getString("heMasterId"));
                    } else {
                        groupContactsDto.setHeMasterId("");
                    }
                    // These fields from groupId through luUser (except luDate) are required; a
                    // missing key throws and stops processing after the message has already been
                    // saved.
                    groupContactsDto.setGroupId(contactList.getInt("groupId"));
                    groupContactsDto.setAdminEzeId(contactList.getString("adminEzeId"));
                    groupContactsDto.setAdminId(contactList.getInt("adminId"));
                    groupContactsDto.setGroupName(contactList.getString("groupName"));
                    groupContactsDto.setGroupStatus(contactList.getInt("groupStatus"));
                    groupContactsDto.setGroupRelationStatus(contactList.getInt("groupRelationStatus"));
                    groupContactsDto.setGroupType(contactList.getInt("groupType"));
                    groupContactsDto.setIsAdmin(contactList.getInt("isAdmin"));
                    // luDate becomes 0 when it is missing, null or empty; otherwise it is
                    // converted to milliseconds by the same parser used for the message dates.
                    if (contactList.has("luDate") && !contactList.isNull("luDate") && !contactList.getString("luDate").equals("")) {
                        groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(contactList.getString("luDate")));

                    } else {
                        groupContactsDto.setLuDate(0L);
                    }

                    groupContactsDto.setAreMembersVisible(contactList.getInt("areMembersVisible"));
                    groupContactsDto.setIsReplyRestricted(contactList.getInt("isReplyRestricted"));
                    groupContactsDto.setIsAutoJoin(contactList.getInt("autoJoin"));
                    groupContactsDto.setIsRequester(contactList.getInt("isRequester"));
                    groupContactsDto.setUnreadCount(contactList.getInt("unreadCount"));
                    groupContactsDto.setAboutGroup(contactList.getString("aboutGroup"));
                    groupContactsDto.setMemberCount(contactList.getInt("memberCount"));
                    groupContactsDto.setLuUser(contactList.getInt("luUser"));
                    // The optional settings below default to 0 for numbers and an empty string for
                    // text; some use has() alone, the rest also treat JSON null as missing.
                    if (contactList.has("thumbnailImage")) {
                        groupContactsDto.setThumbnailLink(contactList.getString("thumbnailImage"));

                    } else {
                        groupContactsDto.setThumbnailLink("");
                    }

                    if (contactList.has("userType")) {
                        groupContactsDto.setUserType(contactList.getInt("userType"));

                    } else {
                        groupContactsDto.setUserType(0);
                    }
                    if (contactList.has("employeeTimeTracking")) {
                        groupContactsDto.setTimeTracking(contactList.getInt("employeeTimeTracking"));

                    } else {
                        groupContactsDto.setTimeTracking(0);
                    }
                    if (contactList.has("employeeLocationTracking")) {
                        groupContactsDto.setLocationTracking(contactList.getInt("employeeLocationTracking"));
                    } else {
                        groupContactsDto.setLocationTracking(0);
                    }

                    if (contactList.has("toleranceTime") && !contactList.isNull("toleranceTime")) {
                        groupContactsDto.setToleranceTime(contactList.getInt("toleranceTime"));
                    } else {
                        groupContactsDto.setToleranceTime(0);
                    }
                    if (contactList.has("proximity") && !contactList.isNull("proximity")) {
                        groupContactsDto.setProximity(contactList.getInt("proximity"));
                    } else {
                        groupContactsDto.setProximity(0);
                    }
                    if (contactList.has("latitude") && !contactList.isNull("latitude")) {
                        groupContactsDto.setLatitude(contactList.getString("latitude"));
                    } else {
                        groupContactsDto.setLatitude("");
                    }
                    if (contactList.has("longitude") && !contactList.isNull("longitude")) {
                        groupContactsDto.setLongitude(contactList.getString("longitude"));
                    } else {
                        groupContactsDto.setLongitude("");
                    }
                    if (contactList.has("locationTrackingProximity") && !contactList.isNull("locationTrackingProximity")) {
                        groupContactsDto.setLocationTrackingProximity(contactList.getInt("locationTrackingProximity"));
                    } else {
                        groupContactsDto.setLocationTrackingProximity(0);
                    }

                    if (contactList.has("groupUserId") && !contactList.isNull("groupUserId")) {
                        groupContactsDto.setGroupUserId(contactList.getString("groupUserId"));
                    } else {
                        groupContactsDto.setGroupUserId("");
                    }
                    if (contactList.has("groupState") && !contactList.isNull("groupState")) {
                        groupContactsDto.setGroupState(contactList.getInt("groupState"));
                    } else {
                        groupContactsDto.setGroupState(0);
                    }
                    if (contactList.has("attendance") && !contactList.isNull("attendance")) {
                        groupContactsDto.setAttendance(contactList.getInt("attendance"));
                    } else {
                        groupContactsDto.setAttendance(0);
                    }

                    if (contactList.has("isTopScroll") && !contactList.isNull("isTopScroll")) {
                        groupContactsDto.setIsTopScroll(contactList.getInt("isTopScroll"));
                    } else {
                        groupContactsDto.setIsTopScroll(0);
                    }

                    if (contactList.has("isChatBotHide") && !contactList.isNull("isChatBotHide")) {
                        groupContactsDto.setIsChatBotHide(contactList.getInt("isChatBotHide"));
                    } else {
                        groupContactsDto.setIsChatBotHide(0);
                    }

                    if (contactList.has("isFormGroupHide") && !contactList.isNull("isFormGroupHide")) {
                        groupContactsDto.setIsFormGroupHide(contactList.getInt("isFormGroupHide"));
                    } else {
                        groupContactsDto.setIsFormGroupHide(0);
                    }

                    if (contactList.has("enableHomePageScroll") && !contactList.isNull("enableHomePageScroll")) {
                        groupContactsDto.setEnableHomePageScroll(contactList.getInt("enableHomePageScroll"));
                    } else {
                        groupContactsDto.setEnableHomePageScroll(0);
                    }
                    if (contactList.has("showFormsOnHomePage") && !contactList.isNull("showFormsOnHomePage")) {
                        groupContactsDto.setShowFormsOnHomePage(contactList.getInt("showFormsOnHomePage"));
                    } else {
                        groupContactsDto.setShowFormsOnHomePage(0);
                    }

                    if (contactList.has("homePageBanner") && !contactList.isNull("homePageBanner")) {
                        groupContactsDto.setHomePageBanner(contactList.getString("homePageBanner"));
                    } else {
                        groupContactsDto.setHomePageBanner("");
                    }


                    // Insert only; an existing group row is left as it is.
                    if (!messageDbHelper.checkGroupId(groupContactsDto.getGroupId())) {
                        messageDbHelper.insertSingleGroupOrContact(groupContactsDto);
                    }

                }else {
                    // Without contactList, the group stored under the message's group id is used
                    // for the intent extras.
                    groupContactsDto = messageDbHelper.getGroupDetails(messageDto.getGroupId());
                }


                Intent homeActivity = null;

                // execute() runs the check on the AsyncTask worker thread, and get() blocks this
                // thread until the result is ready.
                boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                // In the foreground the tap opens the home activity with the group dto. In the
                // background it opens the splash screen, clears the existing task, and saves the
                // group and message ids under "fcmGroupId" and "fcmMessageId" in preferences.
                if (isAppOnForeground) {
                    homeActivity = new Intent(getApplicationContext(), WelvoRiaHomeActivity.class);
                    homeActivity.putExtra("fromInbox", 0);
                    homeActivity.putExtra("groupContactDto", groupContactsDto);

                } else {
                    homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                    homeActivity.putExtra("from", "notification");
                    homeActivity.putExtra("for","chat");
                    homeActivity.putExtra("notificationType",type);

                    preferenceHelper.SaveIntValueToSharedPrefs("fcmGroupId", groupContactsDto.getGroupId());
                    preferenceHelper.SaveIntValueToSharedPrefs("fcmMessageId", messageList.getInt("messageId"));
                    homeActivity.putExtra("groupContactDto", groupContactsDto);
                    homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                // The group id is turned into text for the comparison; for example group 42
                // becomes "42" and matches a stored activeGroupId of "42".
                boolean isActiveGroup = activeGroupId.equalsIgnoreCase(messageDto.getGroupId() + "");

                // Sender name becomes the title and the decoded message text becomes the body.
                populateNotification(messageDto.getSenderName(), CommonClass.decodeMessage(messageDto.getMessage()), homeActivity, isActiveGroup);

            }else {
                Intent homeActivity = null;
                // Type 32 carries a group membership update in the plain "data" object.
                if (messageBody.getInt("type") == 32) {
                    JSONObject jsonObject = messageBody.getJSONObject("data");
                    GroupMemberDto groupMemberDto = new GroupMemberDto();

                    // The payload's requesterGroupId becomes the member's group id and its groupId
                    // becomes the user group id; the lookups below rely on this mapping.
                    groupMemberDto.setGroupId(jsonObject.getInt("requesterGroupId"));
                    groupMemberDto.setUserGroupId(jsonObject.getInt("groupId"));
                    groupMemberDto.setFullName(jsonObject.getString("fullName"));
                    groupMemberDto.setGroupName(jsonObject.getString("groupName"));
                    groupMemberDto.setGroupRelationStatus(jsonObject.getInt("groupRelationStatus"));
                    groupMemberDto.setIsRequester(jsonObject.getInt("isRequester"));

                    // The member row is written only when the requester group is stored and its
                    // type is TYPE_GROUP; the pair of user group id and group id decides between
                    // update and insert.
                    GroupContactsDto group = messageDbHelper.getGroupDetails(groupMemberDto.getGroupId());

                    if (group != null) {
                        if (group.getGroupType() == MessageConstant.TYPE_GROUP) {
                            if (messageDbHelper.checkGroupMemberId(groupMemberDto.getUserGroupId(), group.getGroupId())) {
                                messageDbHelper.updateGroupMember(groupMemberDto);
                            } else {
                                messageDbHelper.insertGroupMember(groupMemberDto);
                            }

                            // For an accepted member, the group's member count as stored in the
                            // database is passed to updateMemberCount together with true.
                            if (groupMemberDto.getGroupRelationStatus() == MessageConstant.STATUS_ACCEPTED) {
                                if (group != null) {
                                    int unReadCount = group.getMemberCount();
                                    messageDbHelper.updateMemberCount(groupMemberDto.getGroupId(), unReadCount, true);

                                }
                            }

                        }
                    }

                    // The title is s_title, or g_title when s_title is empty; s_title is required,
                    // and g_title is needed only when s_title is empty.
                    String groupTitle = "";
                    if(messageBody.getString("s_title").isEmpty()){
                        groupTitle = messageBody.getString("g_title");
                    }else {
                        groupTitle = messageBody.getString("s_title");
                    }

                    // In the foreground a null intent is passed, so the notification has no tap
                    // action; in the background it opens the splash screen in a cleared task.
                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    if (isAppOnForeground) {
                        homeActivity = null;
                    } else {
                        homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                        homeActivity.putExtra("from", "notification");
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    populateNotification(groupTitle, CommonClass.decodeMessage( message), homeActivity, false);

                }else if(messageBody.getInt("type") == 33 || messageBody.getInt("type") == 34 || messageBody.getInt("type") == 35 || messageBody.getInt("type") == 36 || messageBody.getInt("type") == 37){

                    // Types 33 through 37 use the same title and intent rules as type 32 but write
                    // nothing to the database.
                    String groupTitle = "";
                    if(messageBody.getString("s_title").isEmpty()){
                        groupTitle = messageBody.getString("g_title");
                    }else {
                        groupTitle = messageBody.getString("s_title");
                    }
                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    if (isAppOnForeground) {
                        homeActivity = null;
                    } else {
                        homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                        homeActivity.putExtra("from", "notification");
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    populateNotification(groupTitle, CommonClass.decodeMessage( message), homeActivity, false);


                }else if (messageBody.getInt("type") == 39){

                    // Type 39 gathers every messageId from data.deleteMessageIdList and deletes
                    // them in one call; the MESSAGE_RECD broadcast below is sent even when the
                    // list is empty.
                    ArrayList<Integer> messageIds = new ArrayList<>();
                    JSONArray deleteArray = messageBody.getJSONObject("data").getJSONArray("deleteMessageIdList");

                    for(int i= 0; i<deleteArray.length(); i++) {

                        JSONObject deleteObject = deleteArray.getJSONObject(i);

                        int messageId = deleteObject.getInt("messageId");
                        messageIds.add(messageId);
                    }

                    if(!messageIds.isEmpty()) {
                        messageDbHelper.deleteMessages(messageIds);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("type", messageBody.getInt("type"));
                    intent.setAction("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
                    this.sendBroadcast(intent);


                } else if (messageBody.getInt("type") == 71) {

                    // Types 71 and 75 play the short tone and send a "refresh" broadcast without
                    // posting a notification.
                    playSound();
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 72) {

                    // "eventTitle" is required here; an empty value leaves the title empty.
                    String eventTitle = "";
                    if(!messageBody.getString("eventTitle").isEmpty()){
                        eventTitle = messageBody.getString("eventTitle");
                    }

                    // This local alarmType hides the field and is required here, since it is read
                    // without a has() check; it is passed to the builder explicitly.
                    int alarmType = messageBody.getInt("alarmType");

                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    if (isAppOnForeground) {
                        homeActivity = null;
                    } else {
                        homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    // Event notifications take their id from mid, so a new one replaces any
                    // earlier notification posted with the same id.
                    populateEventMessageNotification(eventTitle, CommonClass.decodeMessage( message), homeActivity,alarmType);



                } else if (messageBody.getInt("type") == 73) {

                    String title = "";
                    if(!messageBody.getString("title").isEmpty()){
                        title = messageBody.getString("title");
                    }

                    // Saves the event id and event title in preferences under "eventId" and
                    // "notificationEventTitle"; both keys are required in the body.
                    preferenceHelper.SaveValueToSharedPrefs("eventId",messageBody.getString("eventId"));
                    preferenceHelper.SaveValueToSharedPrefs("notificationEventTitle",messageBody.getString("eventTitle"));

                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    if (isAppOnForeground) {
                        homeActivity = null;
                    } else {
                        homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    // The refresh broadcast is sent before the notification, which always uses
                    // alarm type 1 and so the default notification sound.
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    this.sendBroadcast(intent);
                    populateEventMessageNotification(title, CommonClass.decodeMessage( message), homeActivity,1);

                } else if (messageBody.getInt("type") == 74) {

                    // Type 74 only sends the "refresh" broadcast, with no sound or notification.
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 75) {

                    playSound();
                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") >= 81 && messageBody.getInt("type") <= 88) {

                    // For types 81 through 88 the title comes from the body's "message" key, not
                    // from the data map, and the text comes from incidentDetails.description.
                    String title = "";
                    if(!messageBody.getString("message").isEmpty()){
                        title = messageBody.getString("message");
                    }
                    JSONObject incidentDetailObject = messageBody.getJSONObject("incidentDetails");

                    String alertMessage = incidentDetailObject.getString("description");

                    int alarmType = messageBody.getInt("alarmType");

                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    if (isAppOnForeground) {
                        homeActivity = null;
                    } else {
                        homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    // Unlike type 73, the notification is posted before the refresh broadcast.
                    populateEventMessageNotification(title, CommonClass.decodeMessage( alertMessage), homeActivity,alarmType);

                    Intent intent = new Intent();
                    intent.setAction("refresh");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 91) {

                    String title = "";
                    // "title" is optional here; a missing or empty value gives an empty title.
                    if(messageBody.has("title") && !messageBody.getString("title").isEmpty()){
                        title = messageBody.getString("title");
                    }
                    Intent meetingIntent = null;
                    boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                    // A notification is posted only in the background, opening the splash screen
                    // with the meeting id saved under "fcmMeetingId"; in the foreground no
                    // notification is shown.
                    if (isAppOnForeground) {
                        meetingIntent = new Intent(getApplicationContext(), VideoMeetingActivity.class);
                    } else {

                        meetingIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        meetingIntent.putExtra("notificationType",type);
                        preferenceHelper.SaveValueToSharedPrefs("fcmMeetingId", messageBody.getString("meetingId"));
                        meetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        populateNotification(title, CommonClass.decodeMessage( message), meetingIntent, false);
                    }

                    // In both cases the whole body and the type go out as a "meeting" broadcast
                    // through LocalBroadcastManager, so only receivers in this app process get it.
                    Intent intent = new Intent();
                    intent.putExtra("messageObject",messageBody.toString());
                    intent.putExtra("type",type);
                    intent.setAction("meeting");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 92) {

                    // Type 92 plays the tone and sends a "remove" broadcast.
                    playSound();
                    Intent intent = new Intent();
                    intent.setAction("remove");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 100) {

                    JSONObject jsonObject = messageBody.getJSONObject("data");
                    // Type 100 only passes data.groupId on in a MESSAGE_RECD broadcast with type
                    // 100.
                    int groupId = jsonObject.getInt("groupId");

                    Intent intent = new Intent();
                    intent.putExtra("type", 100);
                    intent.putExtra("groupId", groupId);
                    intent.setAction("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
                    this.sendBroadcast(intent);

                } else if (messageBody.getInt("type") == 101) {

                    JSONObject jsonObject = messageBody.getJSONObject("data");

                    // A call is placed only if it arrives within 20 seconds of
                    // notificationDateTime; for example a notification time of 1,000,000 ms gives
                    // a deadline of 1,020,000 ms, so a current time of 1,015,000 places the call
                    // and 1,025,000 does not.
                    long notificationTime = CommonClass.getResponseDateInMilisecond(jsonObject.getString("notificationDateTime"));
                    long threshHoldTime = 20*1000L; //20 seconds in milli-seconds
                    notificationTime = notificationTime+threshHoldTime;

                    // The current time is formatted as a UTC string and parsed back with the same
                    // parser, so both values pass through the same conversion before they are
                    // compared.
                    String currentStringTime = CommonClass.getCurrentDateInUTC();
                    long currentTime = CommonClass.getResponseDateInMilisecond(currentStringTime);

                    // The call also needs the CALL_PHONE permission to be granted; without it the
                    // message is silently ignored.
                    if ((notificationTime > currentTime) && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                        // ACTION_CALL dials the number straight away, and FLAG_ACTIVITY_NEW_TASK
                        // is required because the activity is started from a non-activity context.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        String number = jsonObject.getString("callingNumber");
                        callIntent.setData(Uri.parse("tel:" + number));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getApplicationContext().startActivity(callIntent);
                    }


                } else if (messageBody.getInt("type") == 201) {

                    //sync the forms of this group.
                    try {

                        // Type 201 starts FormSyncService with data.groupId; a failure here is
                        // caught locally and does not reach the outer catch.
                        JSONObject jsonObject = messageBody.getJSONObject("data");

                        int groupId = jsonObject.getInt("groupId");

                        Intent syncFormIntent = new Intent(MyFirebaseMessagingService.this, FormSyncService.class);
                        syncFormIntent.putExtra("groupId", groupId);
                        startService(syncFormIntent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (messageBody.getInt("type") == 301) {

                    //push the events of this group to the calendar and send the created event ids.

                    try {

                        // Type 301 replaces calendar events: for each entry, an existing event
                        // with a non-zero andEventId is removed, then a new event is pushed and
                        // its id collected.
                        JSONObject jsonObject = messageBody.getJSONObject("data");
                        JSONArray eventList = jsonObject.getJSONArray("eventList");

                        String taskId = "";
                        long insertedEventId;
                        ArrayList<Long> eventIds = new ArrayList<>();
                        for (int i = 0; i < eventList.length(); i++) {
                            JSONObject event = eventList.getJSONObject(i);

                            long andId =  event.getLong("andEventId");
                            //delete event if there is already exists.
                            if(andId != 0) {
                                WelvoRiaCommonClass.removeEvent(this,andId);
                            }
                            // taskId is overwritten on each pass, so only the last event's task id
                            // is sent; an empty list sends "" with an empty id list.
                            taskId = event.getString("taskId");


                            String title = event.getString("title");
                            String desc = "";
                            if(event.has("description") && !event.isNull("description")) {
                                desc = event.getString("description");
                            }
                            int reminderTime = event.getInt("reminderTime");
                            String location = event.getString("address");
                            int timeSlot = event.getInt("duration");

                            // The start date is parsed with the server date format, and the
                            // resulting milliseconds become the event start time.
                            Calendar calendar = CommonClass.getCalendarObject(event.getString("meetingStartDate"), HelloEzeConstant.serverDateFormat);

                            // reminderTime and the "duration" value are handed to
                            // pushEventToCalender unchanged; the returned id is collected in list
                            // order.
                            insertedEventId = WelvoRiaCommonClass.pushEventToCalender(this, title, desc, location, calendar.getTimeInMillis(), reminderTime, timeSlot,true);

                            eventIds.add(insertedEventId);

                        }

                        // SendEventService receives the collected calendar ids and the task id.
                        Intent intent = new Intent(MyFirebaseMessagingService.this, SendEventService.class);
                        intent.putExtra("eventIdList",eventIds);
                        intent.putExtra("taskId",taskId);

                        startService(intent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (messageBody.getInt("type") == 302) {
                    //if this notification received, should remove calender event of given and event ids.
                    try {

                        // Type 302 only removes events; entries with andEventId 0 are skipped.
                        JSONObject jsonObject = messageBody.getJSONObject("data");
                        JSONArray eventList = jsonObject.getJSONArray("eventList");

                        for (int i = 0; i < eventList.length(); i++) {
                            JSONObject event = eventList.getJSONObject(i);

                            long andEventId =  event.getLong("andEventId");
                            //delete event if there is already exists.
                            if(andEventId != 0) {
                                WelvoRiaCommonClass.removeEvent(this,andEventId);
                            }

                        }


                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (messageBody.getInt("type") == 500) {

                    try {

                        Log.e("notification 500","notification 500");
                        // Type 500 decodes the payload the same way as type 31 but saves nothing;
                        // only senderName and message are used, for the notification.
                        String activeGroupId = preferenceHelper.GetValueFromSharedPrefs("activeGroupId");
                        String secretkey = preferenceHelper.GetValueFromSharedPrefs("secretKey");

                        byte[] msgBytes = Base64.decode(messageBody.getString("data"), Base64.DEFAULT);
                        String messageText = WelvoRiaCommonClass.decryptMsgString(msgBytes,secretkey);
                        String decompressString = WelvoRiaCommonClass.decompress(messageText);

                        JSONObject data = new JSONObject(decompressString);
                        Log.e("notification 500",data.toString());
                        JSONObject messageList = data.getJSONObject("messageList");

                        //jsonObject for Message table:
                        MessageDto messageDto = new MessageDto();
                        messageDto.setSenderName(messageList.getString("senderName"));
                        messageDto.setMessage(messageList.getString("message"));

                        GroupContactsDto groupContactsDto = new GroupContactsDto();

                        // In the foreground the tap opens the home activity without extras; in the
                        // background it opens the splash screen with the type, in a cleared task.
                        boolean isAppOnForeground = new ForegroundCheckTask().execute(getApplicationContext()).get();
                        if (isAppOnForeground) {
                            homeActivity = new Intent(getApplicationContext(), WelvoRiaHomeActivity.class);

                        } else {

                            homeActivity = new Intent(getApplicationContext(), SplashActivity.class);
                            homeActivity.putExtra("notificationType",type);
                            homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }


                        populateNotification(messageDto.getSenderName(), CommonClass.decodeMessage(messageDto.getMessage()), homeActivity, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (messageBody.getInt("type") == 501) {

                    try {

                        // Type 501 decodes the payload the same way as type 31 and writes the
                        // parsed JSON to the log.
                        String secretkey = preferenceHelper.GetValueFromSharedPrefs("secretKey");

                        byte[] msgBytes = Base64.decode(messageBody.getString("data"), Base64.DEFAULT);
                        String messageText = WelvoRiaCommonClass.decryptMsgString(msgBytes,secretkey);
                        String decompressString = WelvoRiaCommonClass.decompress(messageText);

                        JSONObject data = new JSONObject(decompressString);
                        Log.e("notification 501",data.toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            // Errors from any branch without its own try block end up here; the message is dropped
            // after the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts a notification with a random id using the current alarmType and soundUri
     * fields, then broadcasts the message type; exceptions are caught here, so sendNotification
     * continues after a failure.
     */
    private void populateNotification(String title, String messageText, Intent notificationIntent, boolean isActiveGroup) {

        try {
            PendingIntent contentIntent = null;

            // With a null intent the notification gets no content intent, so tapping it only
            // dismisses it.
            if (notificationIntent != null) {
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing PendingIntent
                // matching this intent, so its extras always come from the newest message.
                contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // A random id in the range 0 to 59,999 usually keeps notifications from replacing each
            // other; two equal draws replace the older one.
            notificationId = new Random().nextInt(60000);

            notification.number = notification.number + 1;
            notification.contentIntent = contentIntent;

             // For example alarmType 2 gives an android.resource URI for the first raw sound, and
             // alarmType 0 leaves the notification silent.
             soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if(alarmType == 0) {

                soundUri = null;
            }else if(alarmType == 2){

                soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.airhorn);
            }else if(alarmType == 3){

                soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.walkythalkey);
            }

            // The channel takes its sound when it is first made, so it is made once the sound is known.
            if (Build.VERSION.SDK_INT >= 26) {
                // notificationManager must already be assigned, because setupChannels creates the
                // channel only when it is non-null.
                setupChannels();
            }

            // BigTextStyle shows the full message when the notification is expanded; the collapsed
            // view shows one line of content text.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(getResources().getColor(R.color.primary_level_five))
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(messageText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                    .setAutoCancel(true);

            // On Android 8.0 and higher the channel's sound is used, not the one set on the
            // builder.
            if(soundUri != null) {
                mBuilder.setSound(soundUri);

            }

            if (contentIntent != null) {
                mBuilder.setContentIntent(contentIntent);
            }

            if (!isActiveGroup) {
                mBuilder.setPriority(Notification.PRIORITY_MAX);
            } else {
                mBuilder.setPriority(Notification.PRIORITY_MAX);
            }

            mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(notificationId, mBuilder.build());

            // Every type except 91 sends a MESSAGE_RECD broadcast with the type after posting;
            // type 91 uses its own local broadcast instead.
            if(type != 91){
                Intent intent = new Intent();
                intent.putExtra("type",type);
                intent.setAction("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
                this.sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Creates the high-importance channel named after the app, taking soundUri as its sound, so
     * callers must set soundUri and notificationManager first. Creating a channel whose id already
     * exists changes only its name and description, not its sound.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getResources().getString(R.string.app_name);
        String adminChannelDescription = getResources().getString(R.string.app_name);


        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);

        // The sound plays as a notification with the speech content type.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        adminChannel.setSound(soundUri, attributes);

        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(getResources().getColor(R.color.button));
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    /**
     * Posts an event or alert notification with the given alarm type, which hides the field. It
     * has no try block, so exceptions go to the outer catch in sendNotification.
     */
    private void populateEventMessageNotification(String title, String messageText, Intent notificationIntent,int alarmType) {

        PendingIntent contentIntent = null;

        if (notificationIntent != null) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        boolean isOldMessage = false;

        // mid holds only "0" or "1", so this id is always 0 or 1.
        notificationId = Integer.parseInt(mid);

        notification.number = notification.number + 1;
        notification.contentIntent = contentIntent;

        // Sound selection matches populateNotification, but uses the parameter instead of the
        // field.
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(alarmType == 0) {

            soundUri = null;
        }else if(alarmType == 2){

            soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.airhorn);
        }else if(alarmType == 3){

            soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.walkythalkey);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), ADMIN_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setColor(getResources().getColor(R.color.primary_level_five))
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(messageText)
                .setAutoCancel(true);

        if(soundUri != null) {
            mBuilder.setSound(soundUri);

        }

        if (contentIntent != null) {
            mBuilder.setContentIntent(contentIntent);
        }

        if (!isOldMessage) {
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        } else {
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        // The manager is assigned before setupChannels here too, since the channel is created only
        // when it is non-null.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {
            setupChannels();
        }

        mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(notificationId, mBuilder.build());

    }

    /**
     * Returns the launcher mipmap as the small icon.
     */
    private int getNotificationIcon() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }



    private void playSound() {
        try {

            // Plays a short tone on the notification stream at volume 100, the top of
            // ToneGenerator's 0 to 100 range, for 150 milliseconds; failures are caught and
            // printed.
            ToneGenerator toneGenerator = new ToneGenerator(
                    AudioManager.STREAM_NOTIFICATION, 100);
            toneGenerator.startTone(44, 150);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the foreground check on an AsyncTask worker thread; each caller blocks on get() for the
     * Boolean result.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Context... params) {
            // Expects exactly one Context argument; the application context is used for the system
            // service lookups.
            Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }


        /**
         * Returns true only when a running process named exactly as the package has foreground
         * importance; a null process list returns false, and processes named with a suffix never
         * match.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }

            return false;
        }
    }


}
