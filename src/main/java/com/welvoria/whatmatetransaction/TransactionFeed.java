/*
 * Does the network and storage work behind a transaction screen and reports back through Screen,
 * so the screen itself only draws. Requests go through NetworkHandler with this object's handler.
 * The handler's callback picks the case from msg.arg1, parses the reply, and asks the screen to
 * reload from MessageDbHelper or to redraw the attendance header. Like, comment and archive each
 * keep the message they act on in a field until the reply or result arrives, so only the latest of
 * each is tracked. The screen must pair resume with pause and route its activity results to
 * onActivityResult, or broadcasts, sync and the comment count will not work.
 */
package com.welvoria.whatmatetransaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.CommentsList;
import com.welvoria.helloeze.listener.TransactionLikeInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.TransactionFooterCountDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AttendanceSubmitTask;
import com.welvoria.messaging.listeners.EmployeeLocationTask;
import com.welvoria.messaging.listeners.EmployeeLocationGpsTracker;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * What the home page's transaction feed (TransactionFragment) and a group's transaction screen
 * (TransactionActivity) share: the message sync, the attendance status and check-in/out, the
 * like, comment and archive of a transaction (the rows' TransactionLikeInterface), the form list
 * opened with typed or spoken words, and the reload when a form is sent or a message arrives.
 * The screen keeps its views and answers through Screen.
 */
public class TransactionFeed implements TransactionLikeInterface {
    private static final String TAG = TransactionFeed.class.getSimpleName();
    /**
     * The request code the screen uses to start speech input; onActivityResult matches it.
     */
    public static final int REQUEST_SPEECH = 1001;
    /**
     * The request code for the comment screen; its result adds one to the comment count.
     */
    public static final int REQUEST_COMMENT = 1002;

    /** What the feed asks of the screen that shows it. */
    public interface Screen {
        /** False once the screen is gone; replies then arriving are dropped. */
        boolean isShown();

        void loadMessages();

        void setUpAttendanceHeader(int status);

        void showArchiveCount(int archiveCount);

        /** Started from the screen, so that the result comes back to it. */
        void startActivityForResult(Intent intent, int requestCode);
    }

    private final Activity activity;
    private final GroupContactsDto groupContactsDto;
    private final MessageDbHelper messageDbHelper;
    private final PreferenceHelper preferenceHelper;
    private final String token;
    private final Screen screen;
    private TransactionAdapter transactionAdapter;
    /**
     * likedMessage and likeAction are set together in applyLike and read in parseLike, so a second
     * like before the reply replaces the first.
     */
    private MessageDto likedMessage;
    private boolean likeAction;
    /**
     * Set when the comment screen opens and read when its result comes back.
     */
    private MessageDto commentedMessage;
    /**
     * Set when the user confirms an archive, cleared once the archive succeeds.
     */
    private MessageDto archivedMessage;
    private ProgressDialog progressDialog;
    /**
     * Non-null only between resume and pause.
     */
    private FeedReceiver receiver;

    /**
     * Built on the thread that creates the feed, so every reply is handled there in the order it
     * arrives.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies for a screen that is gone are ignored.
            if (!screen.isShown()) {
                return false;
            }
            // The handler reads the kind of reply from arg1 and the reply itself from obj.
            switch (msg.arg1) {
                case Constant.MessageState.SYNC_MESSAGE:
                    parseSyncMessages((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SEND_LSC_SUCCESS:
                    parseLike((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_SUCCESS:
                    // The archive progress dialog is closed on success here, and on failure in the
                    // case below.
                    dismissProgressDialog();
                    parseArchive((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_ATTENDANCE_STATUS_SUCCESS:
                    parseAttendanceStatus((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.NOT_SYNC_MESSAGE:
                case Constant.MessageState.SEND_LSC_FAIL:
                case Constant.MessageState.GET_ATTENDANCE_STATUS_FAIL:
                case Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_FAIL:
                    dismissProgressDialog();
                    // An arg2 of 401 ends the session whatever the request was.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(activity);
                    } else if (msg.arg1 == Constant.MessageState.SEND_LSC_FAIL || msg.arg1 == Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_FAIL) {
                        // Only like and archive failures are shown; a failed sync or attendance
                        // status fails silently.
                        Toast.makeText(activity, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public TransactionFeed(Activity activity, GroupContactsDto groupContactsDto, MessageDbHelper messageDbHelper, Screen screen) {
        this.activity = activity;
        this.groupContactsDto = groupContactsDto;
        this.messageDbHelper = messageDbHelper;
        this.screen = screen;
        preferenceHelper = new PreferenceHelper(activity);
        // The session token is read once; every request of this feed uses it.
        token = preferenceHelper.GetValueFromSharedPrefs("Token");
    }

    /** The user's own id, which the feed compares with a message's sender. */
    public int getUserGroupId() {
        String groupID = preferenceHelper.GetValueFromSharedPrefs("GroupID");
        // An empty or missing id gives 0.
        return groupID != null && groupID.length() > 0 ? Integer.parseInt(groupID) : 0;
    }

    public void getAttendanceStatus() {
        // Offline, nothing is asked and the header keeps the stored status.
        if (EZEOneUtil.isConnectedToInternet(activity)) {
            NetworkHandler.getAttendanceStatus(TAG, handler, token, groupContactsDto.getHeMasterId());
        }
    }

    /** The rows of the feed call back here. */
    public TransactionAdapter newAdapter(ArrayList<MessageDto> messageList, ArrayList<HelloEzeFormDto> formList) {
        // The adapter gets this feed as its row listener, so like, comment and archive taps come
        // back here.
        transactionAdapter = new TransactionAdapter(activity, R.layout.transaction_list_item_tmpl, messageList,
                groupContactsDto, formList, this);
        return transactionAdapter;
    }

    /** On the screen's resume: listen for sent forms and new messages, show the feed, pull new messages. */
    public void resume() {
        // A new receiver on each resume; pause drops it.
        receiver = new FeedReceiver();
        IntentFilter intentFilter = new IntentFilter("helloezemessagesent");
        intentFilter.addAction("refresh");
        intentFilter.addAction("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
        // The three actions are a sent form, a refresh request and a received message.
        activity.registerReceiver(receiver, intentFilter);
        // Stored rows are shown at once; the sync below reloads them again when its reply arrives.
        screen.loadMessages();
        syncMessages();
    }

    public void pause() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Cleared so that a second pause does not unregister the same receiver twice, which
            // Android rejects with an exception.
            receiver = null;
        }
    }

    /**
     * Asks the server for the group's messages since the last pull (reply 273).
     */
    private void syncMessages() {
        if (!EZEOneUtil.isConnectedToInternet(activity)) {
            return;
        }
        // A group never synced has no date, and an empty string is sent instead.
        String lastSync = messageDbHelper.getLastSyncDateForMessages(groupContactsDto.getGroupId());
        NetworkHandler.getSynchingMessages(TAG, handler, token, groupContactsDto.getGroupId(),
                lastSync == null ? "" : lastSync, CommonClass.getCurrentDateInUTC(), MessageConstant.MESSAGE_LIMIT, new JSONObject());
    }

    /**
     * data (encrypted) holds messageList in the form of the message sync; a transaction also
     * carries its like and comment counts.
     */
    private void parseSyncMessages(JSONObject jsonObject) {
        try {
            // A failed reply, or one without data, changes nothing.
            if (jsonObject == null || !jsonObject.getBoolean("status") || jsonObject.isNull("data")) {
                return;
            }
            JSONArray array = WelvoRiaCommonClass.decryptDecompress(activity, jsonObject).getJSONArray("messageList");
            ArrayList<MessageDto> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MessageDto dto = syncedMessage(object, groupContactsDto.getGroupId());
                // Counts are stored only when the message carries a like or comment count; a
                // missing count or likeStatus is stored as 0.
                if (object.has("likeCount") || object.has("commentCount")) {
                    messageDbHelper.saveTransactionFooterCount(dto.getFormId(), groupContactsDto.getGroupId(), dto.getParentId(), object.optInt("likeCount"),
                            object.optInt("commentCount"), object.optInt("likeStatus"));
                }
                list.add(dto);
            }
            // Every message of the reply is stored together, and only then is the sync date moved
            // on. An exception partway through stores nothing and keeps the old date, so the next
            // sync asks for the same span again.
            messageDbHelper.insertMessages(list);
            messageDbHelper.updateLastSyncDateForMessage(groupContactsDto.getGroupId());
            screen.loadMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One message of the message sync reply of the group, as sent, with its attachment and its form's data.
     */
    public static MessageDto syncedMessage(JSONObject object, int groupId) throws Exception {
        // A missing messageId, messageStatus, priority, senderId, senderName, createdDate,
        // messageType or message throws; every other field falls back to a default.
        MessageDto dto = new MessageDto();
        dto.setGroupId(groupId);
        dto.setMessageId(object.getInt("messageId"));
        dto.setMessageStatus(object.getInt("messageStatus"));
        dto.setPriority(object.getInt("priority"));
        dto.setSenderId(object.getInt("senderId"));
        dto.setSenderName(object.getString("senderName"));
        // A message that comes from the server is already sent.
        dto.setSentStatus(MessageConstant.MESSAGE_SENT);
        long createdDate = CommonClass.getResponseDateInMilisecond(object.getString("createdDate"));
        dto.setCreatedDate(createdDate);
        // The updated date starts equal to the created date.
        dto.setUpdatedDate(createdDate);
        dto.setMessageType(object.getInt("messageType"));
        dto.setMessage(object.getString("message"));
        dto.setMessageLink(object.optString("messageLink", ""));
        dto.setReadStatus(object.optInt("readStatus", 0));
        dto.setFormId(object.optInt("formId", 0));
        dto.setAttachmentLink(object.optString("attachmentLink", ""));
        dto.setThumbnailLink(object.optString("thumbnailLink", ""));
        dto.setFileName(object.optString("fileName", ""));
        dto.setAttachmentMimeType(object.optString("mimeType", ""));
        // A missing transaction id is stored as "0", which applyLike and applyComment parse as a
        // number.
        dto.setServerTransactionId(object.optString("transId", "0"));
        dto.setCurrentStatus(object.optInt("currentStatus", 0));
        dto.setCurrentTransId(object.optInt("currentTransId", 0));
        dto.setUserAccessType(object.optInt("accessUserType", 0));
        dto.setParentId(object.optInt("parentId", 0));
        // Without formData the form fields stay unset; with it, a missing status counts as 1.
        JSONObject formData = object.optJSONObject("formData");
        if (formData != null) {
            dto.setFormData(formData.toString());
            dto.setFormStatus(formData.optInt("status", 1));
        }
        return dto;
    }

    private void parseAttendanceStatus(JSONObject jsonObject) {
        try {
            // Only a successful reply with data changes the stored status and the header.
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                // A reply without attendanceStatus reads as 0, the checked-out state.
                int status = WelvoRiaCommonClass.decryptDecompress(activity, jsonObject).optInt("attendanceStatus");
                messageDbHelper.updateAttendance(status, groupContactsDto.getGroupId());
                screen.setUpAttendanceHeader(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a check-in (1) or check-out (0) at the last known position and sends it; a check-in
     * also starts the GPS tracking of the day and the upload of its positions, a check-out stops
     * the tracking. Without a position the switch goes back.
     */
    public void markAttendance(int status) {
        try {
            // Uses the best position the device already has; no new fix is requested.
            Location location = getLastKnownLocation();
            if (location == null) {
                Toast.makeText(activity, "Location not available", Toast.LENGTH_SHORT).show();
                // Moves the switch back to where it was, for example to checked when a check-out
                // had been tried.
                screen.setUpAttendanceHeader(status == 1 ? 0 : 1);
                return;
            }
            AttendanceDto attendanceDto = new AttendanceDto();
            attendanceDto.setGroupId(groupContactsDto.getGroupId());
            attendanceDto.setAttendanceStatus(status);
            attendanceDto.setLatitude(location.getLatitude() + "");
            attendanceDto.setLongitude(location.getLongitude() + "");
            attendanceDto.setTimeStamp(new Date().getTime() + "");
            // The record is stored before anything is sent; AttendanceSubmitTask, started at the
            // end for both check-in and check-out, sends it.
            messageDbHelper.insertAttendance(attendanceDto);
            messageDbHelper.updateAttendance(status, groupContactsDto.getGroupId());
            // The header shows the new status at once, before any reply.
            screen.setUpAttendanceHeader(status);
            // A check-in keeps the position in the preferences and in the location store as the
            // first point of the day, then starts the tracker and the location upload.
            if (status == 1) {
                preferenceHelper.SaveValueToSharedPrefs("employeeLat", location.getLatitude() + "");
                preferenceHelper.SaveValueToSharedPrefs("employeeLong", location.getLongitude() + "");
                messageDbHelper.insertLocation(attendanceDto);
                activity.startService(new Intent(activity, EmployeeLocationGpsTracker.class));
                activity.startService(new Intent(activity, EmployeeLocationTask.class));
            } else {
                // A check-out stops only the tracker; the upload service is not stopped here.
                activity.stopService(new Intent(activity, EmployeeLocationGpsTracker.class));
            }
            activity.startService(new Intent(activity, AttendanceSubmitTask.class));
        } catch (SecurityException e) {
            e.printStackTrace();
            // Thrown when location permission is missing; the switch goes back as when no position
            // is known.
            screen.setUpAttendanceHeader(status == 1 ? 0 : 1);
        }
    }

    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        // Asks only the enabled providers.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the smallest accuracy radius: a GPS fix of 8 m wins over a
            // network fix of 40 m.
            if (location != null && (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy())) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    public void openFormList(String learnMessage, boolean flag) {
        Intent intent = new Intent(activity, HelloEzeFormActivity.class);
        intent.putExtra("groupId", groupContactsDto.getGroupId());
        intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
        intent.putExtra("learnMessage", learnMessage);
        // flag is true only when learnMessage holds keywords.
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * The typed words, without noise words, go with the form list so that the form picked for
     * them is learned.
     */
    public void sendChatBotMessage(EditText etMessage) {
        String text = etMessage.getText().toString().trim();
        // An empty or blank entry does nothing and leaves the field as it is.
        if (text.isEmpty()) {
            return;
        }
        // The keyword list comes from the lower-cased text; when no keyword is left, the form list
        // opens as with the form button.
        JSONArray keywords = new JSONArray(WelvoRiaCommonClass.getSearchKeyWordList(text.toLowerCase()));
        // The field is cleared before the form list opens.
        etMessage.setText("");
        openFormList(keywords.length() > 0 ? keywords.toString() : "", keywords.length() > 0);
    }

    /** The spoken words (REQUEST_SPEECH) are sent as if typed; a comment sent (REQUEST_COMMENT) is counted. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, EditText etMessage) {
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && !matches.isEmpty()) {
                // The first match goes into the field and follows the typed-word path, so both
                // reach the form list the same way.
                etMessage.setText(matches.get(0));
                sendChatBotMessage(etMessage);
            }
        } else if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK && commentedMessage != null) {
            // Adds one to the comment count and keeps likes and like status: 3 comments become 4.
            TransactionFooterCountDto count = commentedMessage.getTransactionFooterCountDto();
            messageDbHelper.saveTransactionFooterCount(commentedMessage.getFormId(), groupContactsDto.getGroupId(), commentedMessage.getParentId(),
                    count.getLikeCount(), count.getCommentCount() + 1, count.getLikeStatus());
            // The rows are redrawn with the adapter the screen shows now.
            transactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * index 1 likes (groupIndex 1) or unlikes (groupIndex 0) the transaction; index 0 only
     * reports that a row was opened, which the adapter already shows as read.
     */
    @Override
    public void applyLike(MessageDto messageDto, int index, int groupIndex, int childIndex, int type) {
        // Only index 1 sends anything; offline, the tap is dropped with no message.
        if (index != 1 || messageDto == null || !EZEOneUtil.isConnectedToInternet(activity)) {
            return;
        }
        try {
            likedMessage = messageDto;
            // A groupIndex of 1 is a like, any other value an unlike.
            likeAction = groupIndex == 1;
            JSONObject paramDict = new JSONObject();
            paramDict.put("heMasterId", groupContactsDto.getHeMasterId());
            paramDict.put("groupId", groupContactsDto.getGroupId());
            paramDict.put("formId", messageDto.getFormId());
            // A transaction id that is not a number throws into the catch, and nothing is sent.
            paramDict.put("transId", Integer.parseInt(messageDto.getServerTransactionId()));
            paramDict.put("heParentId", messageDto.getParentId());
            paramDict.put("type", 1);
            NetworkHandler.submitLSC(TAG, handler, token, paramDict);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseLike(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && likedMessage != null) {
                TransactionFooterCountDto count = likedMessage.getTransactionFooterCountDto();
                // One more for a like, one less for an unlike, never below 0: an unlike at 0 stays
                // 0.
                int likeCount = Math.max(0, count.getLikeCount() + (likeAction ? 1 : -1));
                // likeStatus is stored as 1 after a like and as 0 after an unlike.
                messageDbHelper.saveTransactionFooterCount(likedMessage.getFormId(), groupContactsDto.getGroupId(), likedMessage.getParentId(), likeCount,
                        count.getCommentCount(), likeAction ? 1 : 0);
                transactionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyComment(MessageDto messageDto, int index, int groupIndex, String comment) {
        Intent intent = new Intent(activity, CommentsList.class);
        intent.putExtra("heMasterId", groupContactsDto.getHeMasterId());
        intent.putExtra("groupId", groupContactsDto.getGroupId());
        intent.putExtra("formId", messageDto.getFormId());
        intent.putExtra("transId", Integer.parseInt(messageDto.getServerTransactionId()));
        intent.putExtra("heParentId", messageDto.getParentId());
        intent.putExtra("type", 2);
        // The comment text passed by the row goes to the comment screen as commentsList.
        intent.putExtra("commentsList", comment);
        // Kept so that onActivityResult can count the comment.
        commentedMessage = messageDto;
        // Started through the screen, so the result reaches the screen's onActivityResult, which
        // hands it back here.
        screen.startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void archiveTransaction(final MessageDto messageDto, int index) {
        // Nothing is sent until the user confirms.
        new AlertDialog.Builder(activity).setTitle("Are you sure to Archive?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            archivedMessage = messageDto;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("messageId", messageDto.getMessageId());
                            jsonObject.put("groupId", groupContactsDto.getGroupId());
                            // The lowest and highest message ids are both this message's id, so
                            // the request covers this one message only.
                            jsonObject.put("maxMessageId", messageDto.getMessageId());
                            jsonObject.put("minMessageId", messageDto.getMessageId());
                            jsonObject.put("isArchive", 1);
                            // The dialog cannot be cancelled; the handler closes it on success or
                            // failure.
                            showProgressDialog("Loading");
                            NetworkHandler.archiveTransaction(TAG, handler, token, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("No", null).show();
    }

    private void parseArchive(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("status") && archivedMessage != null) {
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(archivedMessage.getMessageId());
                // On success the message leaves the local store, so the reload below no longer
                // shows it.
                messageDbHelper.deleteMessages(ids);
                // The stored archive count grows by one: 4 becomes 5.
                int archiveCount = messageDbHelper.getArchiveCount(groupContactsDto.getGroupId()) + 1;
                messageDbHelper.setArchiveCount(archiveCount, groupContactsDto.getGroupId());
                screen.showArchiveCount(archiveCount);
                // Cleared, so a later reply cannot remove this message again.
                archivedMessage = null;
                screen.loadMessages();
            }
            // The server's message is shown whether or not the archive succeeded.
            if (jsonObject.has("message")) {
                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Only a dialog that is still showing is closed, so failure replies without an open dialog
        // do nothing here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reloads the feed when a form is sent or a message arrives.
     */
    private class FeedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the local store only; no server sync is started.
            screen.loadMessages();
        }
    }
}
