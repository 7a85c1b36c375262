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
 * Static helpers that each build one Volley JSON request against the API base URL, add the device
 * agent header, turn off caching, set a retry policy and queue the request. Replies reach the
 * caller only through the given Handler, under a pair of numeric codes chosen per method.
 */
public class NetworkHandler {

    public static void getNewVaultList(String strVolleyTag, Handler handler, String access_token, int VaultType, String search) {
        // Values are appended without URL encoding, so search must already be safe to put in a
        // query: a space, "&" or "#" in it would change the query. Through string concatenation a
        // null argument becomes the literal text "null", and VaultType is written as decimal text.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/list?token=" + access_token + "&type=" + VaultType + "&keywords=" + search;
        // The two numbers are the codes given to the success and error listeners for this call.
        // The code that reads the Handler's messages must use the same values.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 779),
                        ResponseListener.createErrorListener(handler, 780)
                ) {

                    // This map replaces Volley's default headers, so the device agent entry is the
                    // only header added here. The access token travels in the query string, not in
                    // a header. The JSON content type comes from the request's body type, not from
                    // this map.
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        // Replies are kept out of Volley's cache, so every call goes to the network, even repeated
        // GETs with the same URL.
        jsObjRequest.setShouldCache(false);
        // On each retry Volley adds the current timeout times the multiplier, so with 5000 ms and
        // multiplier 1 the timeout doubles: 5000, 10000, 20000, 40000 ms. That gives up to four
        // attempts and roughly 75 seconds before the error listener runs.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // strVolleyTag is passed to the application queue together with the request; this class
        // does not use it otherwise.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Creates a vault folder from jObjCreateFolder. It shares its path with getFolderItemList, and
     * only the HTTP method tells the two apart.
     */
    public static void createVaultFolder(String strVolleyTag, Handler handler, String access_token, JSONObject jObjCreateFolder) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/folder?token=" + access_token;
        // Because of the retry policy below, a slow reply can make Volley send this POST body
        // again, so the server may receive the same folder request more than once.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjCreateFolder,
                        ResponseListener.createGenericReqSuccessListener(handler, 467),
                        ResponseListener.createErrorListener(handler, 468)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }


    public static void getFolderItemList(String strVolleyTag, Handler handler, String access_token, String folderId) {
        // folderId is appended raw, under the same encoding rule as the vault list query.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/folder?token=" + access_token + "&folderId=" + folderId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 469),
                        ResponseListener.createErrorListener(handler, 470)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Same URL as getVaultItemDetails; only the DELETE method makes this a removal rather than a
     * read.
     */
    public static void deleteFolderItem(String strVolleyTag, Handler handler, String access_token, String itemId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/item?token=" + access_token + "&itemId=" + itemId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.DELETE, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 471),
                        ResponseListener.createErrorListener(handler, 472)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        // Deletes use a shorter first timeout and more retries than the other calls. The timeouts
        // run 3000, 6000, 12000, 24000, 48000 and 96000 ms, so up to six attempts and about 189
        // seconds pass before the error listener runs. A retry after a slow but successful delete
        // reaches the server again with the same itemId.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 5, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }


    /**
     * Reads one vault item by itemId and reports under codes 473/474.
     */
    public static void getVaultItemDetails(String strVolleyTag, Handler handler, String access_token, String itemId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/item?token=" + access_token + "&itemId=" + itemId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 473),
                        ResponseListener.createErrorListener(handler, 474)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void getHomeSearch(String strVolleyTag, Handler handler, String access_token, String keyWords, String latitude, String longitude) {
        // keyWords is the only value in this class passed through URLEncoder. The one-argument
        // form uses the platform default charset and turns spaces into "+". A null keyWords throws
        // here, before anything is queued, while latitude and longitude are appended raw.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/homePageData?token=" + access_token + "&keyWords=" + URLEncoder.encode(keyWords) + "&latitude=" + latitude + "&longitude=" + longitude;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 475),
                        ResponseListener.createErrorListener(handler, 476)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Uses codes 481/482, which getEventQuestionList also uses.
     */
    public static void getEventDetails(String strVolleyTag, Handler handler, String access_token, String WMId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/homePageData?token=" + access_token + "&WMId=" + WMId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 481),
                        ResponseListener.createErrorListener(handler, 482)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void getEventAgenda(String strVolleyTag, Handler handler, String access_token, String WMId, String date) {
        // WMId and date are sent exactly as given; no formatting or encoding is applied here.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/agenda?token=" + access_token + "&WMId=" + WMId + "&date=" + date;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 477),
                        ResponseListener.createErrorListener(handler, 478)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void getEventSpeakerList(String strVolleyTag, Handler handler, String access_token, String WMId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/speakers?token=" + access_token + "&WMId=" + WMId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 479),
                        ResponseListener.createErrorListener(handler, 480)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Uses codes 481/482, the same as getEventDetails, so a handler fed by both gets both replies
     * under one code.
     */
    public static void getEventQuestionList(String strVolleyTag, Handler handler, String access_token, String eventId, String sessionId) {
        // Both eventId and sessionId go into the query unencoded.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/questions?token=" + access_token + "&eventId=" + eventId + "&sessionId=" + sessionId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 481),
                        ResponseListener.createErrorListener(handler, 482)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * The POST body is sent as given; this class never reads or changes the JSONObject. Like every
     * POST here, it can be resent on retry.
     */
    public static void changeEventQuestionStatus(String strVolleyTag, Handler handler, String access_token, JSONObject jObjChangeQuestionStatus) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/question/changeStatus?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjChangeQuestionStatus,
                        ResponseListener.createGenericReqSuccessListener(handler, 483),
                        ResponseListener.createErrorListener(handler, 484)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * New questions are posted as a JSON body; a retry after a slow reply can post the same
     * question twice.
     */
    public static void submitEventQuestion(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSaveQuestion) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/question?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSaveQuestion,
                        ResponseListener.createGenericReqSuccessListener(handler, 485),
                        ResponseListener.createErrorListener(handler, 486)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Answers go to a path under the question path and report under codes 487/488.
     */
    public static void submitEventAnswer(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSubmitAnswer) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/question/answer?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSubmitAnswer,
                        ResponseListener.createGenericReqSuccessListener(handler, 487),
                        ResponseListener.createErrorListener(handler, 488)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void getEventMessageList(String strVolleyTag, Handler handler, String access_token, String eventId) {
        // Message list and message log (next method) differ only in path and codes, 491/492
        // against 495/496.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/messages?token=" + access_token + "&eventId=" + eventId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 491),
                        ResponseListener.createErrorListener(handler, 492)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void getEventMessageLogList(String strVolleyTag, Handler handler, String access_token, String eventId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/messageLog?token=" + access_token + "&eventId=" + eventId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 495),
                        ResponseListener.createErrorListener(handler, 496)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Sends through the sendMessage path. saveEventMessage posts a similar body to the message
     * path, with its own codes.
     */
    public static void sendEventMessage(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSendEventMessage) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/sendMessage?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSendEventMessage,
                        ResponseListener.createGenericReqSuccessListener(handler, 493),
                        ResponseListener.createErrorListener(handler, 494)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Posts a member status change; a retried POST repeats the change on the server.
     */
    public static void changeEventMemberStatus(String strVolleyTag, Handler handler, String access_token, JSONObject jObjChangeMemberStatus) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/user/changeStatus?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjChangeMemberStatus,
                        ResponseListener.createGenericReqSuccessListener(handler, 497),
                        ResponseListener.createErrorListener(handler, 498)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Removes one message, which needs both eventId and messageId in the query. Uses the same
     * short-timeout, five-retry policy as deleteFolderItem.
     */
    public static void deleteEventMessage(String strVolleyTag, Handler handler, String access_token, String eventId, String messageId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/message?token=" + access_token + "&eventId=" + eventId + "&messageId=" + messageId;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.DELETE, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 499),
                        ResponseListener.createErrorListener(handler, 500)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 5, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void saveEventMessage(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSendEventMessage) {
        // Same path as deleteEventMessage: POST here saves, DELETE there removes.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/message?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSendEventMessage,
                        ResponseListener.createGenericReqSuccessListener(handler, 501),
                        ResponseListener.createErrorListener(handler, 502)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    public static void submitEventSessionFeedback(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSendEventMessage) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/agenda/feedback?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSendEventMessage,
                        ResponseListener.createGenericReqSuccessListener(handler, 503),
                        ResponseListener.createErrorListener(handler, 503)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Saves a vault item by POST to the same path that getVaultItemDetails reads and
     * deleteFolderItem deletes.
     */
    public static void saveVaultItem(String strVolleyTag, Handler handler, String access_token, JSONObject jObjSaveVaultItem) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/item?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjSaveVaultItem,
                        ResponseListener.createGenericReqSuccessListener(handler, 505),
                        ResponseListener.createErrorListener(handler, 506)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Uses codes 475/476, the same as getHomeSearch, so a handler fed by both gets both replies
     * under one code. Unlike getHomeSearch, keyWords is not encoded here, so a space or "&" in it
     * reaches the query as is.
     */
    public static void getHomeSearchForJoin(String strVolleyTag, Handler handler, String access_token, String keyWords, String latitude, String longitude) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/join/search?token=" + access_token + "&keyWords=" + keyWords + "&latitude=" + latitude + "&longitude=" + longitude;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, 475),
                        ResponseListener.createErrorListener(handler, 476)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }

    /**
     * Joins an event with the posted body; a retry after a slow reply can send the join twice.
     */
    public static void joinEvent(String strVolleyTag, Handler handler, String access_token, JSONObject jObjJoinEvent) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/join?token=" + access_token;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jObjJoinEvent,
                        ResponseListener.createGenericReqSuccessListener(handler, 507),
                        ResponseListener.createErrorListener(handler, 508)
                ) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                        return params;
                    }
                };
        jsObjRequest.setShouldCache(false);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsObjRequest, strVolleyTag);
    }
}
