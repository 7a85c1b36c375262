package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that build Volley JSON requests for location, announcement, sales, support
 * and master data endpoints, then queue each request with its tag.
 */
public class NetworkHandler {

    /**
     * Queues the location save with message codes 625 and 626. The body and the isTallint and
     * HCUserId query values are passed through unchanged. A null hcUserId is sent as the text
     * "null", because Java string concatenation writes null that way.
     */
    public static void addLocationDetails(String caller, Handler handler, String token,
                                          JSONObject jObjPostBody, int isTallint, String hcUserId) {
        // The token is appended as-is with no URL encoding, in this method and all the others. A
        // value that holds '&', '=' or spaces changes the query string.
        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveLocation?" +
                param_token +  "&isTallint=" + isTallint + "&HCUserId=" + hcUserId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 625),
                ResponseListener.createErrorListener(handler, 626)) {
            @Override
            public Map<String, String> getHeaders() {
                // This map replaces Volley's default headers, so the device agent entry is the
                // only custom header sent. Every request in this class builds the same map.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Caching is off, so each call goes to the network and no stored response is served for a
        // URL that has been seen before.
        jsonObjReq.setShouldCache(false);
        // Volley starts with a 5000 ms timeout and adds timeout × multiplier after each failure,
        // so a backoff of 1 doubles it. That gives up to four attempts: 5000, 10000, 20000 and
        // 40000 ms. The same policy is used by every request in this class.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Requests an access token with message codes 627 and 628. The meeting id is added only when
     * roomName is non-null and has a non-blank character.
     */
    public static void getTwilioAccessToken(String caller, Handler handler, String token, String roomName) {

        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/twilio/accessToken?" + param_token ;
        if(roomName!=null && roomName.trim().length()>0){
            // The check trims roomName, but the value appended here is not trimmed, so any
            // surrounding spaces go into the URL.
            url += "&meetingId=" + roomName;
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 627),
                ResponseListener.createErrorListener(handler, 628)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads one page of announcements with message codes 629 and 630. groupId, type, startPage and
     * limit are written as decimal ints with no range check, so zero or negative values reach the
     * server unchanged.
     */
    public static void getAnnouncementList(String caller, Handler handler, String token,
                                           int groupId, int type, int startPage, int limit){

        String param_token = "token=" + token;
        String param_group_id = "groupId=" + groupId;
        String param_type = "type=" + type;
        String param_start_page = "startPage=" + startPage;
        String param_limit = "limit=" + limit;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/announcementList" + "?" +
                param_token + "&" + param_group_id + "&" + param_type + "&" + param_start_page + "&" + param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 629),
                ResponseListener.createErrorListener(handler, 630)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the detailed report with message codes 631 and 632. parentId is a String, so a null
     * value appears in the query as "null".
     */
    public static void getAnnouncementMemberList(String caller, Handler handler, String token,
                                           int status, String parentId, int transId){

        String param_token = "token=" + token;
        String param_status = "status=" + status;
        String param_parent_id = "parentId=" + parentId;
        String param_trans_id = "transId=" + transId;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/announcement/detailedReport" + "?" +
                param_token + "&" + param_status+ "&" + param_parent_id + "&" + param_trans_id;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 631),
                ResponseListener.createErrorListener(handler, 632)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Saves the draft with message codes 633 and 634. makeOtpCall and makeOtpCallForReset use the
     * same pair, so a handler cannot tell these three responses apart by code alone.
     */
    public static void saveAnnouncementAsDraft(String caller, Handler handler, String token,
                                               JSONObject jObjPostBody){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/draft" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 633),
                ResponseListener.createErrorListener(handler, 634)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the phone OTP request. No token is added, and the query string is empty, so the body
     * is the only input. Message codes 633 and 634 are shared with saveAnnouncementAsDraft and
     * makeOtpCallForReset.
     */
    public static void makeOtpCall(String caller, Handler handler, JSONObject jObjPostBody) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/signup/otp/phone" ;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 633),
                ResponseListener.createErrorListener(handler, 634)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the phone password reset request with no token. Message codes 633 and 634 are shared
     * with saveAnnouncementAsDraft and makeOtpCall.
     */
    public static void makeOtpCallForReset(String caller, Handler handler, JSONObject jObjPostBody) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/passwordReset/phone" ;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 633),
                ResponseListener.createErrorListener(handler, 634)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the unread announcements update with message codes 635 and 636. The token goes in the
     * query and the JSON body is sent as given.
     */
    public static void notifyUnreadMessageService(String caller, Handler handler, String token,
                                                  JSONObject jObjPostBody){

        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/unReadUserAnnouncements" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 635),
                ResponseListener.createErrorListener(handler, 636)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);



    }

    /**
     * Posts a tracker page with message codes 637 and 638. Paging and group travel in the query,
     * and the filter object travels in the body.
     */
    public static void getSalesTrackerList(String caller, Handler handler, String token,
                                           int groupId, JSONObject jObjPostBody, int startPage, int limit){

        String param_token = "token=" + token;
        String param_groupId = "groupId=" + groupId;
        String param_startPage = "startPage=" + startPage;
        String param_limit = "limit=" + limit;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/tracker" + "?" +
                param_token + "&" + param_groupId + "&" + param_startPage + "&" +
                param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 637),
                ResponseListener.createErrorListener(handler, 638)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }



    /**
     * Posts with message codes 639 and 640. The token is the only query value, and the body is
     * passed through unchanged.
     */
    public static void removeTwilioParticipant(String caller, Handler handler, String token,
                                               JSONObject jObjPostBody){

        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/zoom/meeting/stop/user" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 639),
                ResponseListener.createErrorListener(handler, 640)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the sales summary with message codes 641 and 642. The query key is spelled HEMasterId
     * here, as in the other sales and support calls.
     */
    public static void getSalesSummaryList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/summary" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 641),
                ResponseListener.createErrorListener(handler, 642)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads the sales timeline with message codes 643 and 644. It is built the same way as
     * getSalesSummaryList and differs only in path and codes.
     */
    public static void getSalesTimelineList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/userPerformance/timeLine" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 643),
                ResponseListener.createErrorListener(handler, 644)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the sales probability data with message codes 645 and 646. It has the same query shape
     * as getSalesSummaryList.
     */
    public static void getSalesProbabilityList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/userPerformance/probability" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 645),
                ResponseListener.createErrorListener(handler, 646)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Posts a support tracker page with message codes 647 and 648. It has the same query layout as
     * getSalesTrackerList: token, groupId, startPage and limit, with the body sent unchanged.
     */
    public static void getSupportTrackerList(String caller, Handler handler, String token,
                                                int groupId, JSONObject jObjPostBody, int startPage, int limit){

        String param_token = "token=" + token;
        String param_groupId = "groupId=" + groupId;
        String param_startPage = "startPage=" + startPage;
        String param_limit = "limit=" + limit;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/supportTracker" + "?" +
                param_token + "&" + param_groupId + "&" + param_startPage + "&" +
                param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, 647),
                ResponseListener.createErrorListener(handler, 648)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the support summary with message codes 649 and 650. type is added after HEMasterId.
     */
    public static void getSupportSummaryList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/summary" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 649),
                ResponseListener.createErrorListener(handler, 650)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads the support priority data with message codes 651 and 652. It has the same query shape
     * as getSupportSummaryList.
     */
    public static void getSupportPriorityList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/priorityData" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 651),
                ResponseListener.createErrorListener(handler, 652)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads per-user support data with message codes 653 and 654. It has the same query shape as
     * getSupportSummaryList.
     */
    public static void getSupportStatusList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/user" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 653),
                ResponseListener.createErrorListener(handler, 654)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Posts the requirement with message codes 663 and 664. The isTallint and HCUserId keys are
     * spelled as in addLocationDetails. A null HCUserId is sent as "null".
     */
    public static void saveRequirement(String caller, Handler handler, String token, JSONObject jsonObject, int isTallint, String HCUserId){
        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveRequirement" +
                "?" + param_token + "&" + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, 663),
                ResponseListener.createErrorListener(handler, 664)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the body to the branches path with message codes 665 and 666. The token is the only
     * query value.
     */
    public static void deleteBranch(String caller, Handler handler, String token, JSONObject jsonObject){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/branches" + "?" + param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, 665),
                ResponseListener.createErrorListener(handler, 666)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads filter master data with message codes 669 and 670. purpose and heDepartmentId are
     * always sent as 1, whatever the caller passes. Only isTallint and HCUserId vary.
     */
    public static void getFilterMasterData(String caller, Handler handler, String token, int isTallint, String HCUserId){
        String param_token = "token=" + token;

        // The query parameter order is token, purpose, heDepartmentId, isTallint, HCUserId. With
        // token t, isTallint 0 and HCUserId 7, the result is
        // "?token=t&purpose=1&heDepartmentId=1&isTallint=0&HCUserId=7".
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/contactMaster" + "?" +
                param_token + "&" + "purpose" + "=" + 1 + "&"
                + "heDepartmentId" + "=" + 1 + "&"
                + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 669),
                ResponseListener.createErrorListener(handler, 670)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the skill list with message codes 671 and 672. It uses the same isTallint and HCUserId
     * query pair as getFilterMasterData, without the fixed values.
     */
    public static void getManpowerPrimarySkills(String caller, Handler handler, String token, int isTallint, String HCUserId){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/skills" + "?" +
                param_token + "&" + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 671),
                ResponseListener.createErrorListener(handler, 672)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the defaults with message codes 661 and 662. The key is spelled heMasterId here,
     * unlike the HEMasterId used by the sales and support calls. Each spelling is sent exactly as
     * written.
     */
    public static void getDefault(String caller, Handler handler, String token, String heMasterId){
        String param_token = "token=" + token;

        // heMasterId is concatenated directly, so a null value produces "heMasterId=null".
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/getdefaults" + "?" +
                param_token + "&" + "heMasterId" + "=" +heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 661),
                ResponseListener.createErrorListener(handler, 662)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }
}
