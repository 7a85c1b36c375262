package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that each queue one Volley JSON request against EZEIDUrlManager.getAPIUrl() and
 * return at once. Every call puts the user token in a "token" query parameter, sends only the
 * device-agent header, skips the cache and allows up to four attempts. Each call builds its
 * success listener with the first number and its error listener with the second, so results come
 * back only through those listeners and the handler, never as a return value.
 */
public class NetworkHandler {


    /**
     * Posts the OTP payload for signup verification with codes 415 and 416. mUserToken is appended
     * without escaping, so it must already be safe in a query string, and a null token is sent as
     * the text "null".
     */
    public static void verifyOtp(String requestTag, Handler handler, JSONObject jsonObject, String mUserToken) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/signup/verifyotp" + "?token=" + mUserToken;
        // A null jsonObject makes JsonObjectRequest send the POST with no body at all, not an
        // empty JSON object.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        415),
                ResponseListener.createErrorListener(handler, 416)) {

            // Overriding getHeaders replaces Volley's default empty map. A fresh map is built on
            // every call, so headers never carry over between requests.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // With caching off, a GET always goes to the server instead of being answered from
        // Volley's cache, and no response is kept for later.
        postRequest.setShouldCache(false);
        // Volley adds timeout times multiplier on every retry, so 5000 ms, 3 retries and 1.0 give
        // attempts of 5000, 10000, 20000 and 40000 ms. A dead connection therefore fails after
        // about 75 s. A timed-out POST may still have reached the server, so its body can arrive
        // up to four times.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }


    /**
     * Posts the profile payload to v1.1/user with codes 421 and 422. Because of the retry policy,
     * a timed-out update may be applied more than once.
     */
    public static void updateProfile(String requestTag, Handler handler, JSONObject jsonObject, String mUserToken) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user" + "?token=" + mUserToken;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        421),
                ResponseListener.createErrorListener(handler, 422)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }

    /**
     * searchWord is appended as given, so a space, & or # in it is not escaped, and an & starts a
     * new parameter. A null value is sent as "null". groupId is written in decimal and may be
     * negative.
     */
    public static void getGuestList(String requestTag, Handler handler, String mUserToken, int groupId, String searchWord) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/visitor/search" + "?token=" + mUserToken+"&groupId="+groupId+"&searchWord="+searchWord;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        423),
                ResponseListener.createErrorListener(handler, 424)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Fetches sales master data for one group with codes 427 and 428.
     */
    public static void getSalesMasterData(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/master" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        427),
                ResponseListener.createErrorListener(handler, 428)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }
    /**
     * The listeners are built with the same 427 and 428 as getSalesMasterData, though this call
     * uses the v1.1/helloEZE/app/master path.
     */
    public static void getSupportMasterData(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        427),
                ResponseListener.createErrorListener(handler, 428)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Posts the assignment payload with codes 429 and 430. The token is the only query parameter,
     * so any group or member ids must be inside jsonObject.
     */
    public static void assignMember(String requestTag, Handler handler, String mUserToken, JSONObject jsonObject) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/assign" + "?token=" + mUserToken ;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        429),
                ResponseListener.createErrorListener(handler, 430)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }

    /**
     * keyword is appended without escaping, with the same rules as searchWord in getGuestList.
     * isSupport is sent as the integer given and is not checked here. The listeners use codes 431
     * and 432.
     */
    public static void getSalesClientList(String requestTag, Handler handler, String mUserToken, int groupId, String keyword, int isSupport) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/client" + "?token=" + mUserToken+"&groupId="+groupId+"&keyword="+keyword+"&isSupport="+isSupport;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        431),
                ResponseListener.createErrorListener(handler, 432)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }


    /**
     * Support counterpart of assignMember, using the support/assign path and codes 433 and 434.
     */
    public static void assignSupportMember(String requestTag, Handler handler, String mUserToken, JSONObject jsonObject) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/assign" + "?token=" + mUserToken ;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        433),
                ResponseListener.createErrorListener(handler, 434)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }

    /**
     * Fetches meeting-room master data for one group with codes 435 and 436.
     */
    public static void getRoomBookingMasterData(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/meetingRoom/master" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        435),
                ResponseListener.createErrorListener(handler, 436)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Both times are form-encoded, so "10:00 AM" is sent as "10%3A00+AM". The one-argument
     * URLEncoder.encode uses the platform default charset, which is UTF-8 on Android. A null time
     * throws NullPointerException while the URL is built, before anything is queued.
     */
    public static void getMeetingRooms(String requestTag, Handler handler, String mUserToken, int groupId, String startDateTime, String endDateTime) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/meetingRoom" + "?token=" + mUserToken+"&groupId="+groupId+"&startTime="+ URLEncoder.encode(startDateTime)+"&endTime="+URLEncoder.encode(endDateTime);

        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        437),
                ResponseListener.createErrorListener(handler, 438)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Fetches the manpower request list for one group with codes 439 and 440.
     */
    public static void getManPowerMaster(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/manpowerRequest/list" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        439),
                ResponseListener.createErrorListener(handler, 440)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }


    /**
     * Dates are encoded the same way as in getMeetingRooms, so a null fromDate or toDate throws
     * before the request is queued. The listeners use codes 441 and 442.
     */
    public static void getSalarySlips(String requestTag, Handler handler, String mUserToken, int groupId, String fromDate, String toDate) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/salaryLedger" + "?token=" + mUserToken+"&groupId="+groupId+"&fromDate="+URLEncoder.encode(fromDate)+"&toDate="+URLEncoder.encode(toDate);
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        441),
                ResponseListener.createErrorListener(handler, 442)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Fetches the assessment list for one group with codes 443 and 444.
     */
    public static void getAssessmentMaster(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/assessmentList" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        443),
                ResponseListener.createErrorListener(handler, 444)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }


    /**
     * Fetches interview scheduler master data for one group with codes 445 and 446.
     */
    public static void getInterviewSchedularMaster(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/interviewScheduler/master" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        445),
                ResponseListener.createErrorListener(handler, 446)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * The value goes out under the parameter name "keywords" and is not escaped. The listeners use
     * codes 447 and 448.
     */
    public static void getDocumentList(String requestTag, Handler handler, String mUserToken, int groupId, String keyword) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/informationFinder" + "?token=" + mUserToken+"&groupId="+groupId+"&keywords="+keyword;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        447),
                ResponseListener.createErrorListener(handler, 448)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Posts feedback with codes 449 and 450. A retried POST can deliver the same feedback more
     * than once.
     */
    public static void sendFeedback(String requestTag, Handler handler, String mUserToken, JSONObject jsonObject) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/feedback" + "?token=" + mUserToken;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        449),
                ResponseListener.createErrorListener(handler, 450)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }


    /**
     * Posts the learn-keywords payload with codes 451 and 452.
     */
    public static void sendLearnMessage(String requestTag, Handler handler, String mUserToken, JSONObject jsonObject) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/learnKeywords" + "?token=" + mUserToken;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        451),
                ResponseListener.createErrorListener(handler, 452)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }




    /**
     * Posts the join request with codes 455 and 456. Everything except the token travels in
     * jsonObject.
     */
    public static void joinCompany(String requestTag, Handler handler, String mUserToken, JSONObject jsonObject) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/company/join" + "?token=" + mUserToken;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler,
                        455),
                ResponseListener.createErrorListener(handler, 456)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(postRequest, requestTag);
    }

    /**
     * Unlike getMeetingRooms, date is appended without encoding, so it must already be safe in a
     * query string. The listeners use codes 457 and 458.
     */
    public static void getAttendanceList(String requestTag, Handler handler, String mUserToken, int groupId, String date) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/attendanceRegister" + "?token=" + mUserToken+"&groupId="+groupId+"&date="+date;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        457),
                ResponseListener.createErrorListener(handler, 458)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }


    /**
     * userId is sent under the parameter name HEUserId. Like date, it is appended without
     * escaping. The listeners use codes 459 and 460.
     */
    public static void getAttendanceDetails(String requestTag, Handler handler, String mUserToken, int groupId, String date, String userId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/attendanceRegister/details" + "?token=" + mUserToken+"&groupId="+groupId+"&date="+date+"&HEUserId="+userId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        459),
                ResponseListener.createErrorListener(handler, 460)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * Fetches the sales item list for one group with codes 461 and 462.
     */
    public static void getInventoryList(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/items" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        461),
                ResponseListener.createErrorListener(handler, 462)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }



    /**
     * This path sits directly under the API URL with no v1.1 segment. The listeners use codes 463
     * and 464.
     */
    public static void getGroupDetails(String requestTag, Handler handler, String mUserToken, int groupId) {
        final String url = EZEIDUrlManager.getAPIUrl() + "searchInformation" + "?token=" + mUserToken+"&groupId="+groupId;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        463),
                ResponseListener.createErrorListener(handler, 464)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }

    /**
     * The only call here that takes neither a groupId nor a body. The token alone selects the
     * list. The listeners use codes 465 and 466.
     */
    public static void getVaultList(String requestTag, Handler handler, String mUserToken) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/list" + "?token=" + mUserToken;
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        465),
                ResponseListener.createErrorListener(handler, 466)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        getRequest.setShouldCache(false);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(getRequest, requestTag);
    }


}
