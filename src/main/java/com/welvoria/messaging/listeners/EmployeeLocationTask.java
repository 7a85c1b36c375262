/*
 * Uploads stored location rows and deletes those the server acknowledges. onHandleIntent runs on
 * the IntentService worker thread, reads rows from MessageDbHelper and hands a non-empty list to
 * serviceForLocationSend. That method builds and encrypts a JSON request and submits it with
 * handler as the reply target. parseAttendanceSendResponse then passes the returned maxTrackId to
 * deleteLocation.
 */
package com.welvoria.messaging.listeners;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeLocationTask extends IntentService {

    private PreferenceHelper preferenceHelper;
    private Context context = this;

    private MessageDbHelper messageDbHelper;

    public EmployeeLocationTask() {
        // The name given to the worker thread that IntentService creates.
        super("AttendanceSubmitTask");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        preferenceHelper = new PreferenceHelper(context);

        messageDbHelper = new MessageDbHelper(context);
        try {
            ArrayList<AttendanceDto> trackingList = messageDbHelper.getEmployeeLocationList();
            // With no rows, or when offline, nothing is sent and nothing here is deleted, so the
            // rows remain for a later run.
            if (!trackingList.isEmpty()) {
                serviceForLocationSend(trackingList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void serviceForLocationSend(ArrayList<AttendanceDto> trackingList) {

        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                String authCode = preferenceHelper.GetValueFromSharedPrefs("Token");

                JSONObject requestObj = new JSONObject();
                // Taken from the list's last element, so it depends on the order in which
                // getEmployeeLocationList returns rows.
                requestObj.put("maxAttendanceId", trackingList.get(trackingList.size() - 1).getId());

                JSONArray array = new JSONArray();
                for (AttendanceDto dto : trackingList) {
                    JSONObject o = new JSONObject();
                    o.put("groupId", dto.getGroupId());
                    o.put("trackTime", dto.getTimeStamp());
                    o.put("latitude", dto.getLatitude());
                    o.put("longitude", dto.getLongitude());
                    array.put(o);
                }

                requestObj.put("attendenceList", array);


                requestObj = CommonClass.getEncryptedObject(context, requestObj);NetworkHandler.submitAttendance("", handler, authCode, requestObj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Created on the main thread when the service is constructed, so replies run there. They may
     * arrive after onHandleIntent has returned, and they use the messageDbHelper it set.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 407 (submitAttendance's reply) are handled. Any other value is ignored.
            switch (msg.arg1) {
                case Constant.MessageState.SEND_ATTENDANCE_SUCCESS:
                    parseAttendanceSendResponse((JSONObject) msg.obj);
                    break;
            }
        }
    };


    private void parseAttendanceSendResponse(JSONObject response) {
        try {
            if (response.has("status")) {
                // Rows are deleted only when status exists and is true. A missing data.maxTrackId
                // then throws, is caught, and deletes nothing.
                if (response.getBoolean("status")) {

                    int id = response.getJSONObject("data").getInt("maxTrackId");
                    messageDbHelper.deleteLocation(id);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
