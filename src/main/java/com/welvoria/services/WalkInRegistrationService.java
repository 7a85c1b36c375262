/*
 * Sends walk-in registration forms queued in the local message database to the server, one record
 * at a time, and deletes each once the server accepts it. getWalkInForm takes the next stored
 * record; if its picture changed, the local image is uploaded first and the returned URL replaces
 * the path, then saveWalkInForm posts the form through NetworkHandler. The reply reaches
 * parseWalkInResult through handler, which deletes the record and calls getWalkInForm again. The
 * chain ends when no record is left or a step fails.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.helloeze.dto.InterviewWalkInDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalkInRegistrationService extends IntentService {
    private PreferenceHelper preferenceHelper;
    private long localId;
    private String token;
    private JSONObject requestObject;
    private MessageDbHelper messageDbHelper;
    /**
     * When true, an empty queue is reported with a local "logoutWalkIn" broadcast; false when the
     * extra is missing.
     */
    private boolean homeFlag;

    public WalkInRegistrationService() {
        super("MessageSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent.hasExtra("homeFlag")){
                homeFlag = intent.getBooleanExtra("homeFlag", false);
            } else {
                homeFlag = false;
            }
            messageDbHelper = new MessageDbHelper(WalkInRegistrationService.this);
            preferenceHelper = new PreferenceHelper(WalkInRegistrationService.this);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            getWalkInForm();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getWalkInForm() {
        try {
            // Returns one stored record or null; since only that record is in flight, localId and
            // requestObject are replaced only after the previous record finished or the chain
            // stopped.
            InterviewWalkInDto interviewWalkInDto = messageDbHelper.getWalkInData();
            if (interviewWalkInDto != null) {
                localId = interviewWalkInDto.getLocalId();
                requestObject = new JSONObject(interviewWalkInDto.getWalkInData());
                String ownerImagePath = requestObject.optString("profilePicture", null);
                // This key is required: its absence throws and stops the chain with the record
                // still stored.
                String profilePictureChanged = requestObject.getString("profilePictureChanged");
                // Upload happens only when the flag is exactly the string "1" and a path exists;
                // "0", or "1" without a path, saves the form with the path as stored.
                if (profilePictureChanged.equals("1")&&ownerImagePath!=null){
                    uploadImage(new File(ownerImagePath));
                }else {
                    saveWalkInForm(ownerImagePath);
                }
            } else {
                // Reached when the database holds no walk-in record, including right after the
                // last one was deleted.
                if (homeFlag){
                    Intent intent = new Intent("logoutWalkIn");
                    intent.putExtra("response", "completed");
                    LocalBroadcastManager.getInstance(WalkInRegistrationService.this).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void saveWalkInForm(String imagePath) {
        try {
            // A null path removes profilePicture from the request, as org.json does for null
            // values; localId is added so the server can echo it back for deletion.
            requestObject.put("profilePicture",imagePath);
            requestObject.put("localId", localId);
            NetworkHandler.saveWalkInForm("", handler, token, requestObject);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the service, normally the main thread; only messages whose arg1 is 711 are
     * parsed, others are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgJson = 711;
            if (msg.arg1 == msgJson) {
                parseWalkInResult((JSONObject) msg.obj);
            }
        }
    };

    private void parseWalkInResult(JSONObject result) {
        try {
            // On a false status the record stays stored and the chain stops until the service runs
            // again.
            if (result.getBoolean("status")) {
                JSONObject dataObj = result.getJSONObject("data");
                // The record to delete is chosen by the localId echoed in the response, not the
                // field; the following call then picks the next record.
                long localId = dataObj.getLong("localId");
                messageDbHelper.deleteWalkInData(localId);
                getWalkInForm();

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void uploadImage(File profilePicture) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String APIUrl = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest serviceReq = new MultipartServiceRequest(APIUrl,
                    imageUploadFail(), imageUploadSuccess(), profilePicture, "");
            serviceReq.setShouldCache(false);
            // 5 s timeout with up to three retries.
            serviceReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                    3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(serviceReq, "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private Response.Listener<String> imageUploadSuccess() {
        try {
            return new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The form is saved only when status is true and data contains a_url; any
                        // other reply stops the chain with the record still stored.
                        JSONObject result = new JSONObject(response);
                        if (result != null && result.getBoolean("status")) {
                            JSONObject dataObj = result.getJSONObject("data");
                            if (dataObj.has("a_url")) {
                                String aUrl = dataObj.getString("a_url");
                                saveWalkInForm(aUrl);
                            }
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            };

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    private Response.ErrorListener imageUploadFail() {
        // An upload failure does nothing, so the record stays stored and no form is sent for it.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
}
