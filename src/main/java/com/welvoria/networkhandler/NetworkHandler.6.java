package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.AuthFailureError;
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
 * Static helpers that build and queue JSON API requests for police, login, documents,
 * tasks, messages and Zoom.
 */
public class NetworkHandler {
    /**
     * Posts the incident report body. The listeners are built with 547 for success and 548 for
     * failure. Because the policy below retries on timeout, a report the server already stored may
     * be sent again.
     */
    public static void submitPoliceReport(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/incident?token=" + token;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 547),
                ResponseListener.createErrorListener(handler, 548)) {
            // Returning a new map replaces Volley's default headers, so the device agent is the
            // only header sent. The token travels in the query string, not in a header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        // With caching off, every call goes to the network and no stored response is replayed to
        // the listeners.
        jsObjRequest.setShouldCache(false);
        // After each failed attempt Volley adds the current timeout times the multiplier. A
        // multiplier of 1 doubles it: 5000, 10000, 20000 and 40000 ms over four attempts, about 75
        // s in total before the error listener runs.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * Built the same way as submitPoliceReport but posts to the public notification path. The
     * listener codes are 549 and 550.
     */
    public static void savePoliceIncidentReport(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/public/notification?token=" + token;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 549),
                ResponseListener.createErrorListener(handler, 550)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * A GET with a null body. The listener codes are 551 and 552.
     */
    public static void getAboutPolice(String requestId, Handler handler, String token) {
        String aboutPoliceAPIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/about?token=" + token;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, aboutPoliceAPIUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 551),
                ResponseListener.createErrorListener(handler, 552)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * Uses codes 1 and 2, the same as login. A handler that starts both calls cannot tell from the
     * code alone which one replied.
     */
    public static void newLogin(String requestId, Handler handler, JSONObject requestJSON) {
        // No token is appended to this URL, unlike the other calls in this class.
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "latestLogin";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 1),
                ResponseListener.createErrorListener(handler, 2)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        // Login allows a much longer wait. 150000 ms doubling over three retries gives 150, 300,
        // 600 and 1200 s, so code 2 may arrive only after 37.5 minutes.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(150000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * Posts to the plain login path with the same listener codes, 1 and 2, as newLogin.
     */
    public static void login(String requestId, Handler handler, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "login";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 1),
                ResponseListener.createErrorListener(handler, 2)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(150000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * parentId is joined as text, so a null parentId is sent as the word "null". The listener
     * codes are 553 and 554.
     */
    public static void getFormChangeLogList(String requestId, Handler handler, String token, int selectedFormId, String parentId) {
        String formChangeLogListUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/changeLog?token=" + token +
                "&parentId=" + parentId + "&formId=" + selectedFormId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, formChangeLogListUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 553),
                ResponseListener.createErrorListener(handler, 554)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * groupId goes in the query string while requestJSON carries the body. The listener codes are
     * 287 and 288, outside the 5xx range used by most calls here.
     */
    public static void deleteAllMessages(String requestId, Handler handler, JSONObject requestJSON, String token, int groupId) {
        String strURL = EZEIDUrlManager.getAPIUrl() + "v1.1/mbox/message/delete/all?token=" + token + "&groupId=" + groupId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, strURL, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 287),
                ResponseListener.createErrorListener(handler, 288)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * The listener codes are 555 and 556. The path segment is spelled exactly as the server route,
     * so it must not be corrected here alone.
     */
    public static void deleteOrHideContact(String requestId, Handler handler, JSONObject requestJSON, String token) {
        String strURL = EZEIDUrlManager.getAPIUrl() + "v1.1/mbox/contact/archieveDelete?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, strURL, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 555),
                ResponseListener.createErrorListener(handler, 556)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * syncDate is appended with no value on every call. The listener codes are 557 and 558.
     */
    public static void getTravelRequestMaster(String requestId, Handler handler, String token, int groupId) {
        String getTravelRequestMasterUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/travelRequest/master?token=" + token + "&groupId=" + groupId + "&syncDate=";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, getTravelRequestMasterUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 557),
                ResponseListener.createErrorListener(handler, 558)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * fileName is appended without URL encoding. Callers must pass a name with no spaces, '&' or
     * '#', or the query string changes meaning. The listener codes are 559 and 560.
     */
    public static void getDocumentContent(String requestId, Handler handler, String token, String fileName) {
        String getDocumentContentUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/speechContent?token=" + token + "&fileName=" + fileName;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, getDocumentContentUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 559),
                ResponseListener.createErrorListener(handler, 560)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * Feedback goes to the contentManager path rather than the app path used by the other document
     * calls. The listener codes are 561 and 562.
     */
    public static void saveDocumentFeedback(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/contentManager/docFeedback?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 561),
                ResponseListener.createErrorListener(handler, 562)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * selectedTab is sent as isMySelf, so the tab numbering must match the values the server
     * accepts. searchString is appended unencoded, and a null becomes "null". The listener codes
     * are 563 and 564.
     */
    public static void getLeaveList(String requestId, Handler handler, String token, int groupId, int selectedTab, String searchString, int startPage, int limit) {
        String leaveListUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/leaveBalance/applications?token=" + token + "&groupId=" + groupId +
                "&isMySelf=" + selectedTab + "&keywords=" + searchString +
                "&startPage=" + startPage + "&limit=" + limit;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, leaveListUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 563),
                ResponseListener.createErrorListener(handler, 564)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * The listener codes are 565 and 566.
     */
    public static void getGeneralRequestMasterList(String requestId, Handler handler, String token, int groupId) {
        String generalRequestMasterUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/generalRequest/master?token=" + token + "&groupId=" + groupId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, generalRequestMasterUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 565),
                ResponseListener.createErrorListener(handler, 566)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * totalItems is sent as limit and startPage as the page index. Callers must keep both in the
     * same units as getLeaveList and getTaskList use for their paging.
     */
    public static void getGeneralRequestList(String requestId, Handler handler, String token, int groupId, int startPage, int totalItems) {
        String strURL = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/generalRequest?token=" + token + "&groupId="
                + groupId + "&startPage=" + startPage + "&limit=" + totalItems;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, strURL, null,
                ResponseListener.createGenericReqSuccessListener(handler, 567),
                ResponseListener.createErrorListener(handler, 567)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * tabType is sent as status, so tab order and server status values have to stay aligned.
     * pageSize goes out as limit. The listener codes are 569 and 570.
     */
    public static void getTaskList(String requestId, Handler handler, String token, int groupId, int tabType, int startPage, int pageSize) {
        String taskListAPIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/task?token=" + token +
                "&groupId=" + groupId + "&status=" + tabType +
                "&startPage=" + startPage + "&limit=" + pageSize;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, taskListAPIUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 569),
                ResponseListener.createErrorListener(handler, 570)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * The listener codes are 571 and 572. A retried status change reposts the same body.
     */
    public static void saveTaskStatus(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/task/status?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 571),
                ResponseListener.createErrorListener(handler, 572)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * transId and formId are ints, but parentId is a String, so a null parentId is sent as "null".
     * The listener codes are 573 and 574.
     */
    public static void getMessageDetails(String requestId, Handler handler, String token, int transId, String parentId, int formId) {
        String getMessageDetailsAPIURL = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/messageDetails?token=" + token +
                "&transId=" + transId + "&parentId=" + parentId + "&formId=" + formId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, getMessageDetailsAPIURL, null,
                ResponseListener.createGenericReqSuccessListener(handler, 573),
                ResponseListener.createErrorListener(handler, 574)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * Uses the same path as createZoomMeeting. Only the GET method and the status parameter
     * separate listing from creating. The listener codes are 575 and 576.
     */
    public static void getVideoLogList(String requestId, Handler handler, String token, int status) {
        String getZoomVideoLog = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/zoom/meeting?token=" + token + "&status=" + status;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, getZoomVideoLog, null,
                ResponseListener.createGenericReqSuccessListener(handler, 575),
                ResponseListener.createErrorListener(handler, 576)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * The listener codes are 577 and 578. If a response times out, the retry posts the meeting
     * body again.
     */
    public static void createZoomMeeting(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/zoom/meeting?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 577),
                ResponseListener.createErrorListener(handler, 578)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * The listener codes are 579 and 580.
     */
    public static void stopZoomMeeting(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/zoom/meeting/stop?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 579),
                ResponseListener.createErrorListener(handler, 580)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * The listener codes are 581 and 582.
     */
    public static void saveDocumentReadStatus(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/document/readStatus?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 581),
                ResponseListener.createErrorListener(handler, 582)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }

    /**
     * The listener codes are 583 and 584.
     */
    public static void getSelectMemberList(String requestId, Handler handler, String token, int groupId) {
        String selectMemberListAPIUrl = EZEIDUrlManager.getAPIUrl() +
                "v1.1/helloEZE/app/sendMessage/userConfiguration?token=" + token + "&groupId=" + groupId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, selectMemberListAPIUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 583),
                ResponseListener.createErrorListener(handler, 584)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        jsonRequest.setShouldCache(false);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonRequest, requestId);
    }

    /**
     * The count is requested with a POST body rather than query parameters. The listener codes are
     * 585 and 586.
     */
    public static void getMessageFormMemberCount(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/memberCount?token=" + token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, 585),
                ResponseListener.createErrorListener(handler, 586)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, requestId);
    }
}
