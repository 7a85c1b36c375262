/*
 * Fetches the signed-in user's profile from the server, caches it in shared preferences, then
 * tells listeners it is ready. onHandleIntent builds a GET URL from the app version code, the
 * stored Token and the Firebase registration token. It queues a Volley request on the
 * application-wide queue and returns without waiting. When the response arrives, parseUserDetail
 * copies fields from the first array element into preferences. Only if every required field was
 * saved does sendSuccessResponseToHomePage broadcast "userDetails"; a failed request, an empty
 * array or a missing required field ends the run with no broadcast.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.PreferenceHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailsService extends IntentService {
    private PreferenceHelper preferenceHelper;
    private int versionCode;

    public UserDetailsService() {
        super("UserDetailsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Assigned before the request is queued because parseUserDetail reads this field later
            // from the response callback.
            preferenceHelper = new PreferenceHelper(UserDetailsService.this);
            final PackageManager manager = this.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
            // May be null when Firebase has no token yet; the URL then carries an empty GCMID.
            String ezeFCMToken = FirebaseInstanceId.getInstance().getToken();
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            // Cancels every queued request carrying the empty tag, which this request also gets
            // below, so a profile fetch still pending from an earlier run is dropped; other
            // requests using that tag are cancelled too.
            EZEOneManagerApplication.getInstance().cancelPendingRequests("");
            // Only the Firebase token is URL-encoded; versionCode and Token are appended as they
            // are, e.g. versionCode 42 gives "...ewtGetUserDetails?versionCode=42&Token=" followed
            // by the stored token.
            String userDetailUrl = EZEIDUrlManager.getAPIUrl() + "ewtGetUserDetails?versionCode=" + versionCode + "&Token=" + token + "&GCMID=" + URLEncoder.encode(ezeFCMToken == null ? "" : ezeFCMToken);
            JsonArrayRequest request = new JsonArrayRequest(userDetailUrl, new com.android.volley.Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    parseUserDetail(response);
                }
            }, new com.android.volley.Response.ErrorListener() {
                // Errors are ignored: stored preferences keep their previous values and no
                // broadcast is sent.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // The request carries this single device-agent header.
                    HashMap<String, String> header = new HashMap<>();
                    header.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                    return header;
                }
            };
            // Turns off Volley's response cache so each run reads current data from the server.
            request.setShouldCache(false);
            // 15 s timeout with one retry; Volley raises the retry's timeout by 15 s × 1.0, so the
            // call can take about 15 + 30 = 45 s before failing.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    15 * 1000,
                    1,
                    1.0f
            ));
            // Adding request to request queue
            EZEOneManagerApplication.getInstance().addToRequestQueue(request, "");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads only the first array element; a null or empty array saves nothing and sends no
     * broadcast. Required keys use getString, which throws when a key is absent; the catch then
     * ends the run, so keys saved before that point are updated, later ones keep their old values,
     * and no broadcast is sent.
     */
    private void parseUserDetail(final JSONArray response) {
        try {
            if (response != null && response.length() > 0) {
                final JSONObject jsonObject = response.getJSONObject(0);
                preferenceHelper.SaveValueToSharedPrefs("ISD_MOBILE", jsonObject.getString("ISDMobileNumber"));
                preferenceHelper.SaveValueToSharedPrefs("SelectionType1", jsonObject.getString("SelectionType"));
                preferenceHelper.SaveValueToSharedPrefs("ADDRESS", jsonObject.getString("AddressLine1"));
                preferenceHelper.SaveValueToSharedPrefs("PROFILE_PICTURE", jsonObject.getString("Picture"));
                preferenceHelper.SaveValueToSharedPrefs("EZEID", jsonObject.getString("EZEID"));
                preferenceHelper.SaveValueToSharedPrefs("USER_MOBILE", jsonObject.getString("MobileNumber"));
                preferenceHelper.SaveValueToSharedPrefs("USER_PHONE", jsonObject.getString("PhoneNumber"));
                preferenceHelper.SaveValueToSharedPrefs("COMPANY_NAME", jsonObject.getString("CompanyName"));
                preferenceHelper.SaveValueToSharedPrefs("EMAIL", jsonObject.getString("EMailID"));
                preferenceHelper.SaveValueToSharedPrefs("USER_NAME", jsonObject.getString("displayName"));
                preferenceHelper.SaveValueToSharedPrefs("IDTypeID", jsonObject.getString("IDTypeID"));
                preferenceHelper.SaveValueToSharedPrefs("MasterID", jsonObject.getString("MasterID"));
                preferenceHelper.SaveValueToSharedPrefs("HeaderImageFlagServer", jsonObject.getString("headerImageFlag"));
                preferenceHelper.SaveValueToSharedPrefs("ParentMasterID",jsonObject.getString("ParentMasterID"));
                preferenceHelper.SaveValueToSharedPrefs("EZEIDVerifiedID",jsonObject.getString("EZEIDVerifiedID"));
                preferenceHelper.SaveValueToSharedPrefs("isCommunity",jsonObject.getString("isCommunity"));

                // Optional count reduced to a 0/1 flag: absent or 0 stores 0, a count such as 3
                // stores 1.
                if (jsonObject.has("attachmentCount")&& jsonObject.getInt("attachmentCount")>0){
                    preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelp", 1);
                }else {
                    preferenceHelper.SaveIntValueToSharedPrefs("welvoriaHelp", 0);
                }
                preferenceHelper.SaveValueToSharedPrefs("isHelloEze", jsonObject.getString("isHelloEZE"));

                // Optional; an absent key stores "0" rather than keeping a previous value.
                if (jsonObject.has("isConfigManager")){
                    preferenceHelper.SaveValueToSharedPrefs("isConfigManager", jsonObject.getString("isConfigManager"));
                }else {
                    preferenceHelper.SaveValueToSharedPrefs("isConfigManager", "0");
                }
                preferenceHelper.SaveValueToSharedPrefs("ZOOM_WEB_DOMAIN",jsonObject.getString("zoomDomain"));
                preferenceHelper.SaveValueToSharedPrefs("ZOOM_APP_KEY", jsonObject.getString("appKey"));
                preferenceHelper.SaveValueToSharedPrefs("ZOOM_APP_SECRET", jsonObject.getString("securityKey"));
                preferenceHelper.SaveValueToSharedPrefs("ZOOM_USER_NAME", jsonObject.getString("userName"));
                preferenceHelper.SaveValueToSharedPrefs("ZOOM_PASSWORD", jsonObject.getString("pwd"));
                preferenceHelper.SaveValueToSharedPrefs("AWS_ACCESS_KEY", jsonObject.getString("accessKey"));
                preferenceHelper.SaveValueToSharedPrefs("AWS_SECRET_KEY", jsonObject.getString("secretKey"));
                preferenceHelper.SaveValueToSharedPrefs("GOOGLE_API_KEY", jsonObject.getString("googleApiKey"));
                preferenceHelper.SaveValueToSharedPrefs("DISTANCE_API_KEY", jsonObject.getString("distanceApiKey"));
                // Optional; an absent key stores 0.
                if (jsonObject.has("isNewUser")){
                    preferenceHelper.SaveIntValueToSharedPrefs("newUser", jsonObject.getInt("isNewUser"));
                }else {
                    preferenceHelper.SaveIntValueToSharedPrefs("newUser", 0);
                }
                // A missing key or JSON null stores an empty string; otherwise the nested object
                // is kept as its JSON text for readers to parse back.
                if (jsonObject.has("companyDetails") && !jsonObject.isNull("companyDetails")){
                    JSONObject companyDetails = jsonObject.getJSONObject("companyDetails");
                    preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", companyDetails.toString());
                }else {
                    preferenceHelper.SaveValueToSharedPrefs("landingCompanyDetails", "");
                }
                // Reached only after every required key above was read and saved.
                sendSuccessResponseToHomePage();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sends a global broadcast with action "userDetails"; receivers must read the extra under the
     * key spelled "userDeatils", whose value is "success".
     */
    private void sendSuccessResponseToHomePage() {
        try {
            Intent intent = new Intent("userDetails");
            intent.putExtra("userDeatils", "success");
            sendBroadcast(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
