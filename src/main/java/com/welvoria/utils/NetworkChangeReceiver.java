/*
 * Watches connectivity broadcasts and, whenever a connection is reported, pushes locally queued
 * chat messages, form messages, form feedback and attendance records to the server, then starts
 * the walk-in registration service. Each send builds a JSON request, usually encrypted through
 * CommonClass or WelvoRiaCommonClass, and hands it to NetworkHandler with one shared Handler.
 * Replies reach that Handler's callback, which routes them by msg.arg1 to a parse method that
 * updates or deletes the matching local database rows and, for messages, broadcasts a plain action
 * intent. The context, token, database helper and preference helper fields are filled in onReceive
 * and must be set before any send or parse method runs.
 */
package com.welvoria.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.FormFeedbackDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.AttendanceDurationRecordService;
import com.welvoria.services.WalkInRegistrationService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private String token;
    MessageDbHelper messageDbHelper;
    private Context context;
    private PreferenceHelper preferenceHelper;
    /**
     * Shared by every request in this class so that each reply, whatever its type, comes back to
     * the single callback below.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // arg1 carries the request code of the finished network call
            switch (msg.arg1) {
                // Any arg1 not listed here is ignored, and msg.obj is assumed to be the JSONObject
                // reply for the matched request type.
                case Constant.MessageState.MESSAGE_SENT:
                    parseMessageResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.FEEDBACK_SUCCESS:
                    parseFeedbackResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SEND_ATTENDANCE_SUCCESS:
                    parseAttendanceSendResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.FORM_SUBMIT_SUCCESS:
                    parseFormSendResponse((JSONObject) msg.obj);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; the base
            // Handler's version does nothing, so dispatch ends here.
            return false;
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            // Kept in a field because the send methods and the later reply parsers use it to start
            // services, encrypt requests and send broadcasts.
            this.context = context;
            if (NetworkUtil.getConnectivityStatusString(context)) {
                // The fields are set before the four send steps because every one of them reads
                // the token or a helper from these fields.
                token = new PreferenceHelper(context).GetValueFromSharedPrefs("Token");
                messageDbHelper = new MessageDbHelper(context);
                preferenceHelper = new PreferenceHelper(context);
                // An exception thrown from sentAllUnsentMessage or sentFeedback, which have no
                // catch of their own, lands in the outer catch and skips the steps after it; the
                // attendance and walk-in steps catch their own errors.
                sentAllUnsentMessage();
                sentFeedback();
                sendAttendance();
                startWalkInSaveService();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void startWalkInSaveService() {
        try {
            Intent sensorService = new Intent(context, WalkInRegistrationService.class);
            // Passes homeFlag as false so the service can tell this start apart from other starts
            // that set the flag differently.
            sensorService.putExtra("homeFlag", false);
            context.startService(sensorService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendAttendance() {
        try {
            ArrayList<AttendanceDto> dtoArrayList = messageDbHelper.getAttendanceList();
            // A null or empty list means nothing is queued, so no request is made.
            if (dtoArrayList != null && !dtoArrayList.isEmpty()) {
                serviceForAttendanceSend(dtoArrayList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void serviceForAttendanceSend(ArrayList<AttendanceDto> dtoArrayList) {

        // The connection is checked again here, separately from the check in onReceive.
        if (EZEOneUtil.isConnectedToInternet(context)) {

            try
            {

                JSONObject requestObj = new JSONObject();
                // The id of the last list element is sent as maxAttendanceId, not a computed
                // maximum; for rows with ids 4, 7, 9 in that order it sends 9.
                requestObj.put("maxAttendanceId", dtoArrayList.get(dtoArrayList.size() - 1).getId());
                JSONArray array = new JSONArray();

                for (AttendanceDto dto : dtoArrayList) {
                    JSONObject jsonObjectModal = new JSONObject();
                    jsonObjectModal.put("groupId", dto.getGroupId());
                    jsonObjectModal.put("type", dto.getAttendanceStatus());
                    // The stored millisecond timestamp is converted to a UTC date string for the
                    // TITOTime field.
                    jsonObjectModal.put("TITOTime", MessageConstant.getUtcDateFromMilisecond(dto.getTimeStamp()));
                    jsonObjectModal.put("latitude", dto.getLatitude());
                    jsonObjectModal.put("longitude", dto.getLongitude());
                    jsonObjectModal.put("isWithInRange", dto.getIsInRange());
                    jsonObjectModal.put("duration", dto.getDuration());
                    jsonObjectModal.put("addline1", dto.getAddline1());
                    jsonObjectModal.put("addline2", dto.getAddline2());
                    jsonObjectModal.put("city", dto.getCity());
                    jsonObjectModal.put("state", dto.getState());
                    jsonObjectModal.put("country", dto.getCountry());
                    jsonObjectModal.put("zipCode", dto.getZipCode());
                    array.put(jsonObjectModal);
                }

                requestObj.put("attendenceList", array);
                // holdDuration is the raw string stored under the attendance_duration_time
                // preference key.
                requestObj.put("holdDuration", preferenceHelper.GetValueFromSharedPrefs("attendance_duration_time"));
                // The whole request, list included, is encrypted into a new object before it is
                // handed to NetworkHandler.
                JSONObject object = CommonClass.getEncryptedObject(context,requestObj);
                NetworkHandler.submitAttendance("", handler, token, object);

            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    private void parseAttendanceSendResponse(JSONObject responseObject) {
        try {
            if (responseObject.has("status")) {
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    // The maxAttendanceId read from the reply decides which local rows
                    // deleteAttendance removes.
                    int maxAttendanceId = dataObject.getInt("maxAttendanceId");
                    messageDbHelper.deleteAttendance(maxAttendanceId);
                    Intent sensorService = new Intent(context, AttendanceDurationRecordService.class);
                    // The duration-recording service is always stopped after a successful send,
                    // and it is restarted below only when rows are still queued.
                    context.stopService(sensorService);
                    ArrayList<AttendanceDto> dtoArrayList = messageDbHelper.getAttendanceList();

                    if (dtoArrayList != null && !dtoArrayList.isEmpty()) {
                        // Runs only while rows remain, before the service is started again, so the
                        // service restarts with updated duration values.
                        messageDbHelper.updateAttendanceDuration();
                        Intent attendanceService = new Intent(context, AttendanceDurationRecordService.class);
                        context.startService(attendanceService);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sentFeedback() {
        // Every row returned gets its own request, so N queued feedback rows produce N separate
        // calls and N replies.
        ArrayList<FormFeedbackDto> feedbackList = messageDbHelper.getFeedbackList(0);
        for (FormFeedbackDto dto : feedbackList) {
            serviceForFeedback(dto);
        }
    }

    private void serviceForFeedback(FormFeedbackDto dto) {
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("parentId", dto.getParentId());
            requestObj.put("groupId", dto.getGroupId());
            requestObj.put("requirement", dto.getRequirement());
            requestObj.put("feedback", dto.getFeedback());
            requestObj.put("rating", dto.getRating());
            requestObj.put("formId", dto.getFormId());
            // The six feedback fields are encrypted into a new object before sending.
            JSONObject obj = CommonClass.getEncryptedObject(context, requestObj);
            NetworkHandler.sendFeedback("", handler, token, obj);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void parseFeedbackResponse(JSONObject responseObject) {
        try {
            if (responseObject.has("status")) {
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    // Only the first element of the data array is read, so one reply clears at
                    // most one local feedback row.
                    JSONObject dataObject = dataArray.getJSONObject(0);
                    FormFeedbackDto dto = new FormFeedbackDto();
                    dto.setGroupId(dataObject.getInt("groupId"));
                    dto.setFormId(dataObject.getInt("formId"));
                    dto.setParentId(dataObject.getInt("parentId"));
                    String updateDate = dataObject.getString("updatedDate");
                    // The reply's updatedDate is converted to milliseconds and stored as a string
                    // in createdDate, which, with the group, form and parent ids, describes the
                    // row passed to deleteFeedback.
                    String createdDate = CommonClass.getResponseDateInMilisecond(updateDate) + "";
                    dto.setCreatedDate(createdDate);
                    messageDbHelper.deleteFeedback(dto);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sentAllUnsentMessage() {
        // Types are checked one message at a time, so a single pass can mix form submissions and
        // ordinary compose requests.
        ArrayList<MessageDto> messageDtoList = messageDbHelper.getUnSendMessages();
        for (MessageDto dto : messageDtoList) {
            // message type 5 is a HelloEze form message
            if (dto.getMessageType() == MessageConstant.HELLOEZE_TRANSACTION) {
                serviceForHelloEzeMessageSend(dto);
            } else {
                seviceForMessageSend(dto);
            }
        }
    }

    private void serviceForHelloEzeMessageSend(MessageDto dto) {
        if (EZEOneUtil.isConnectedToInternet(context)) {

            try {
                // The message row points to a local form transaction, whose stored JSON string
                // becomes the body of the request.
                int localTransactionId = messageDbHelper.getLocalFormTransactionId(dto.getLocalMessageId());
                String transactionData = messageDbHelper.getTransactionFormData(localTransactionId);
                JSONObject dataObject = new JSONObject(transactionData);
                // localMessageId is put in the body because the reply parser reads it back to find
                // which local message and transaction to update.
                dataObject.put("localMessageId", dto.getLocalMessageId());
                String localDateTimeStamp = CommonClass.getHelloEzeUTCDateFromMilliSecond(dto.getCreatedDate());
                dataObject.put("createdTimeStamp", localDateTimeStamp);
                // The millisecond value is parsed back from the UTC string just built, so
                // timestamp and createdTimeStamp describe the same instant.
                long localMessageSeconds= CommonClass.getMilliSecondFromDate(localDateTimeStamp);
                dataObject.put("timestamp", localMessageSeconds);
                // The form JSON is encrypted and compressed into one string and sent as the only
                // field, data, together with the form id as a separate argument.
                String data = WelvoRiaCommonClass.encryptCompress(context, dataObject);
                JSONObject jsonObjectRequest = new JSONObject();
                jsonObjectRequest.put("data", data);
                NetworkHandler.submitHelloEzeForm("", handler, token, jsonObjectRequest, dto.getFormId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private void parseFormSendResponse(JSONObject responseObject) {
        try {

            if (responseObject.has("status")) {
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    // The status is read from the outer reply first; only after it is true is the
                    // body decrypted and decompressed, replacing responseObject.
                    responseObject = WelvoRiaCommonClass.decryptDecompress(context, responseObject);
                    // messageList is read as a single object, and formData is nested inside it.
                    JSONObject dataObject = responseObject.getJSONObject("messageList");
                    JSONObject formDataObject = dataObject.getJSONObject("formData");
                    MessageDto dto = new MessageDto();
                    dto.setMessageId(dataObject.getInt("messageId"));
                    dto.setMessage(dataObject.getString("message"));
                    dto.setMessageLink(dataObject.getString("messageLink"));
                    dto.setServerTransactionId(dataObject.getString("transId"));
                    dto.setFormId(dataObject.getInt("formId"));
                    dto.setParentId(dataObject.getInt("parentId"));
                    // When formData carries no status, the form status defaults to 1.
                    if(formDataObject.has("status")){
                        dto.setFormStatus(formDataObject.getInt("status"));
                    }else {
                        dto.setFormStatus(1);
                    }
                    // The message row is updated first; the transaction id is then looked up from
                    // the same localMessageId, which links both rows to one send.
                    messageDbHelper.updateHelloEzeMessageAfterSend(dto, dataObject.getInt("localMessageId"));
                    int transactionId = messageDbHelper.getLocalFormTransactionId(dataObject.getInt("localMessageId"));
                    FormTransactionDto formTransactionDto = new FormTransactionDto();
                    formTransactionDto.setTransServerId(dataObject.getString("transId"));
                    formTransactionDto.setFormId(dataObject.getInt("formId"));
                    // Unlike the message, which takes parentId from messageList, the transaction
                    // takes parentId from the nested formData.
                    formTransactionDto.setParentId(formDataObject.getInt("parentId"));
                    formTransactionDto.setGroupId(dataObject.getInt("groupId"));
                    formTransactionDto.setFormData(formDataObject.toString());
                    messageDbHelper.updateFormTransaction(formTransactionDto, transactionId);
                    sendNotificationToMessageChat("helloezemessagesent");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void seviceForMessageSend(MessageDto dto) {

        if (EZEOneUtil.isConnectedToInternet(context)) {

            try
            {
                JSONObject requestObj = new JSONObject();
                // The token goes inside the encrypted body here and is also passed separately to
                // messageCompose below.
                requestObj.put("token", token);
                // Ids, type, priority and group id are turned into strings with + "", while
                // latitude, longitude and the receiver id are put as returned by the dto.
                requestObj.put("localMessageId", dto.getLocalMessageId() + "");
                requestObj.put("message", dto.getMessage());
                requestObj.put("messageType", dto.getMessageType() + "");
                requestObj.put("attachmentLink", dto.getAttachmentLink());
                requestObj.put("thumbnailLink", dto.getThumbnailLink());
                requestObj.put("fileName", dto.getFileName());
                requestObj.put("mimeType", dto.getAttachmentMimeType());
                requestObj.put("latitude", dto.getLatitude());
                requestObj.put("longitude", dto.getLongitude());
                requestObj.put("priority", dto.getPriority()+"");
                // Both task dates are always sent as empty strings from this path.
                requestObj.put("taskTargetDate", "");
                requestObj.put("taskExpiryDate", "");
                requestObj.put("receiverGroupId", dto.getGroupId()+"");
                requestObj.put("explicitMemberGroupIdList", dto.getReceiverId());
                JSONObject obj= CommonClass.getEncryptedObject(context,requestObj);
                // messageCompose takes the body before the token, the reverse of the other
                // NetworkHandler calls in this class.
                NetworkHandler.messageCompose("", handler, obj, token);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    private void parseMessageResponse(JSONObject responseObject) {
        try {
            if (responseObject.has("status")) {
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    MessageDto dto = new MessageDto();
                    // Only the server messageId is copied into the dto; the reply's localMessageId
                    // identifies which local row updateMessageAfterSend changes.
                    dto.setMessageId(dataObject.getInt("messageId"));
                    messageDbHelper.updateMessageAfterSend(dto, dataObject.getInt("localMessageId"));
                    sendNotificationToMessageChat("messagesent");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void sendNotificationToMessageChat(String action) {
        // The intent carries only the action string, such as messagesent or helloezemessagesent,
        // and no extras.
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

}
