/*
 * A background service that reports a list of event ids for one task to the server. onHandleIntent
 * reads the "taskId" and "eventIdList" extras and a preference helper into fields, then sendEvent
 * builds the request from them. The request holds taskId, isAndroid set to 1 and an eventList
 * array, and is sent with the stored token through NetworkHandler.updateEvent. The reply is routed
 * to handler.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendEventService extends IntentService {

    private String taskId;
    private ArrayList<Long> eventIdList;
    private PreferenceHelper preferenceHelper;

    public SendEventService() {

        super("SendEventService");
    }

    /**
     * Returning false from the callback means the Handler's own handleMessage also runs for every
     * message, including those with other arg1 values.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {

                case Constant.MessageState.UPDATE_EVENT_SUCCESS:

                    parseFormListResponse((JSONObject) msg.obj);
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            taskId = intent.getStringExtra("taskId");
            // If the extra is missing, the list is null and the loop in sendEvent throws. The
            // exception is caught and printed, and nothing is sent.
            eventIdList = (ArrayList<Long>) intent.getSerializableExtra("eventIdList");
            preferenceHelper = new PreferenceHelper(this);

            sendEvent();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void sendEvent() {

        try {

            JSONObject jobj = new JSONObject();
            jobj.put("taskId", taskId);
            jobj.put("isAndroid", 1);

            JSONArray jArray = new JSONArray();

            // Each Long is unboxed to long, so a null element would also end the send through the
            // catch block.
            for (long eventId : eventIdList) {

                jArray.put(eventId);
            }

            jobj.put("eventList", jArray);
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            // An empty tag is passed, and the token comes from the "Token" preference read on each
            // send.
            NetworkHandler.updateEvent("", handler, token, jobj);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void parseFormListResponse(JSONObject object) {
    }

}
