/*
 * Uploads attendance records stored in the local database to the server in one encrypted request.
 * Each intent reloads the pending rows, and if there are any and the device is online, it builds a
 * JSON batch tagged with the last row's id. On a successful reply the Handler deletes rows up to
 * the id the server echoes back, stops AttendanceDurationRecordService, and if rows remain,
 * updates their duration and starts that service again. Failures are not handled, so unsent rows
 * stay in the database for a later run.
 */
package com.welvoria.messaging.listeners;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.AttendanceDurationRecordService;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceSubmitTask extends IntentService {
    private Context context = this;
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;


    public AttendanceSubmitTask() {
        super("AttendanceSubmitTask");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Helpers are created per intent, and the response handler relies on messageDbHelper
        // having been set here.
        preferenceHelper=new PreferenceHelper(context);
        messageDbHelper= new MessageDbHelper(context);

        try {
            ArrayList<AttendanceDto> attendanceDtoList = messageDbHelper.getAttendanceList();
            if (attendanceDtoList != null && !attendanceDtoList.isEmpty()) {
                serviceForAttendanceSend(attendanceDtoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void serviceForAttendanceSend(ArrayList<AttendanceDto> attendanceDtoList) {
        // Offline runs send nothing, and the rows remain queued.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                JSONObject jObject = new JSONObject();
                // The id of the last row in the list is sent as the batch marker, and the server
                // is expected to return it in data.maxAttendanceId.
                jObject.put("maxAttendanceId", attendanceDtoList.get(attendanceDtoList.size() - 1).getId());
                JSONArray attendanceList = new JSONArray();
                for (AttendanceDto attendanceDto : attendanceDtoList) {

                    JSONObject attendanceObject = new JSONObject();
                    attendanceObject.put("groupId", attendanceDto.getGroupId());
                    attendanceObject.put("type", attendanceDto.getAttendanceStatus());
                    // The stored millisecond timestamp is converted to a UTC date string for the
                    // server.
                    attendanceObject.put("TITOTime", MessageConstant.getUtcDateFromMilisecondForAttendance(attendanceDto.getTimeStamp()));
                    attendanceObject.put("latitude", attendanceDto.getLatitude());
                    attendanceObject.put("longitude", attendanceDto.getLongitude());
                    attendanceObject.put("address", attendanceDto.getAddress());
                    attendanceObject.put("isWithInRange", attendanceDto.getIsInRange());
                    attendanceObject.put("duration", attendanceDto.getDuration());
                    attendanceObject.put("addline1", attendanceDto.getAddline1());
                    attendanceObject.put("addline2", attendanceDto.getAddline2());
                    attendanceObject.put("city", attendanceDto.getCity());
                    attendanceObject.put("state", attendanceDto.getState());
                    attendanceObject.put("country", attendanceDto.getCountry());
                    attendanceObject.put("zipCode", attendanceDto.getZipCode());
                    attendanceList.put(attendanceObject);
                }
                jObject.put("attendenceList", attendanceList);
                // Sends the stored hold duration preference along with the batch.
                jObject.put("holdDuration",preferenceHelper.GetValueFromSharedPrefs("attendance_duration_time"));
                Log.e("Post", jObject.toString());
                // Only the encrypted form of the payload is submitted.
                JSONObject enObject= CommonClass.getEncryptedObject(context, jObject);
                NetworkHandler.submitAttendance("", handler, token, enObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the success state is handled; any other arg1 is ignored, so a failed upload deletes
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SEND_ATTENDANCE_SUCCESS:
                    parseAttendanceSendResponse((JSONObject) msg.obj);
                    break;

            }
        }
    };


    private void parseAttendanceSendResponse(JSONObject response) {

        try {
            // A missing or false status leaves every row in place.
            if (response.has("status") && response.getBoolean("status")) {
                JSONObject dataObject = response.getJSONObject("data");
                int maxNumber = dataObject.getInt("maxAttendanceId");
                // Removes the rows covered by the server's returned id, so rows added after the
                // batch was built survive.
                messageDbHelper.deleteAttendance(maxNumber);
                // The duration service is always stopped, then restarted below only when rows are
                // still pending.
                stopService(new Intent(this, AttendanceDurationRecordService.class));
                ArrayList<AttendanceDto> attendanceDtoList = messageDbHelper.getAttendanceList();
                if(attendanceDtoList!=null && !attendanceDtoList.isEmpty()) {
                    // Duration is updated before the service restarts so it starts from the
                    // adjusted values.
                    messageDbHelper.updateAttendanceDuration();
                    startService(new Intent(this, AttendanceDurationRecordService.class));
                }

            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
}
