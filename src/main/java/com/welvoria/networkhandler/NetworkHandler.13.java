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
 * This class holds static senders for the app's API calls. Each method only builds a Volley
 * request and queues it under the given tag. Nothing is returned. The outcome goes through the
 * listeners from ResponseListener, built with the given Handler and the numeric codes in each
 * method. A code changed here must also change wherever the Handler checks for it.
 */
public class NetworkHandler {

    public static void getBusinessMemberList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        // The token and every other query value in this class are appended as-is, with no URL
        // encoding. They must not contain characters such as '&', '#', '?' or spaces, or the query
        // splits. A null String argument becomes the text "null" through string concatenation.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/getContactMembers?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 431),
                ResponseListener.createMessagingErrorListener(handler, 432)) {
            // This override replaces Volley's default empty header map with one that holds only
            // the device agent header. The JSON content type is still sent, because JsonRequest
            // reports it through getBodyContentType, not getHeaders. A fresh map is built on each
            // call, so no header state is shared between requests.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        // Volley's response cache is turned off so each call reaches the server instead of reusing
        // a stored reply for the same request.
        request.setShouldCache(false);
        // The policy is a 5000 ms first timeout, up to 3 retries and a backoff multiplier of 1.
        // Volley adds timeout times multiplier after each failed try, so the waits are 5000,
        // 10000, 20000 and 40000 ms. That makes four attempts and about 75 s before the error
        // listener runs. The same policy is used in every method below.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    public static void getSalesMemberDetailsList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/getMemberListForSSWithSelectedMembers?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 839),
                ResponseListener.createMessagingErrorListener(handler, 839)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    /**
     * This is a POST that writes data. With the retry policy, a request whose reply timed out is
     * sent again, so the server may receive the same body more than once.
     */
    public static void saveBusinessTask(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saveTaskForSS?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 841),
                ResponseListener.createMessagingErrorListener(handler, 842)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    public static void getBusinessTaskList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saleSupportTaskList?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 843),
                ResponseListener.createMessagingErrorListener(handler, 844)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    public static void getSalesTargetList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saleTargetPerformance?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 845),
                ResponseListener.createMessagingErrorListener(handler, 846)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    public static void getSalesExpenseList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saleSupportExpenseTracker?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 847),
                ResponseListener.createMessagingErrorListener(handler, 848)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    public static void getSalesProposalPreviewDetails(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saleSupportMailerPreview?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 849),
                ResponseListener.createMessagingErrorListener(handler, 850)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    /**
     * This posts to saleSupportSendMail under the same retry policy. A send whose reply timed out
     * is repeated, so the server can get the same request up to four times.
     */
    public static void saveSalesProposalPreviewDetails(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saleSupportSendMail?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 851),
                ResponseListener.createMessagingErrorListener(handler, 852)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    /**
     * This method shares the codes 847 and 848 with getSalesExpenseList. Replies from both
     * endpoints reach the Handler with the same values.
     */
    public static void getConvenienceExpenseList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/expensetrackerAll?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 847),
                ResponseListener.createMessagingErrorListener(handler, 848)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    /**
     * timeAPIUrl is used whole, with no base URL, no token and no query values added. The caller
     * supplies the full address.
     */
    public static void getTime(String tag, Handler handler, String timeAPIUrl) {
        // This is a GET with a null body, so no JSON is sent.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, timeAPIUrl, null,
                ResponseListener.createGenericReqSuccessListener(handler, 853),
                ResponseListener.createMessagingErrorListener(handler, 854)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }
    /**
     * This is a POST that updates an event. Like the other writes, it may be resent after a
     * timed-out reply.
     */
    public static void updateEvent(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/updateEvent?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 855),
                ResponseListener.createMessagingErrorListener(handler, 856)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }

    /**
     * groupId is an int here, while getUserRole takes it as a String. Both end up as plain text in
     * the query.
     */
    public static void getCurrencyList(String tag, Handler handler, String authKey, int groupId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master/currencyList?token=" + authKey + "&groupId="+groupId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 857),
                ResponseListener.createErrorListener(handler, 858)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This builds a GET on the WM path from the four ids. hcUserId goes in unencoded as HCUserId.
     */
    public static void getTallintConfig(String tag, Handler handler, String authKey, String heMasterId, int isTallint,String hcUserId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_manpower_dashboard?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&HCUserId="+hcUserId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 859),
                ResponseListener.createErrorListener(handler, 860)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getUserRole(String tag, Handler handler, String authKey, String groupId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/homePageUserRoles?token=" + authKey+ "&groupId="+groupId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 863),
                ResponseListener.createErrorListener(handler, 864)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getERDashboard(String tag, Handler handler, String authKey, String heMasterId, int isTallint,String hcUserId) {
        // Paging is fixed to the first page with a limit of 100. Anything past those 100 entries
        // is never requested by this method.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_Dashboard?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&HCUserId="+hcUserId+"&startPage=1&limit=100";

        // From here through getStatusListByFormId there is no getHeaders override. These WM and
        // form requests go out without the device agent header that the other methods add.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 865),
                ResponseListener.createErrorListener(handler, 866));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getERJobList(String tag, Handler handler, String authKey, String heMasterId, int isTallint, int lngId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_jobList?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&lng_id="+lngId;

        // This method uses the same codes, 865 and 866, as getERDashboard and getERCommentList.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 865),
                ResponseListener.createErrorListener(handler, 866));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * reqId is a String and lngId an int. Both go into the query as they are.
     */
    public static void getERJobDetails(String tag, Handler handler, String authKey, String heMasterId, int isTallint, String reqId,int lngId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_JobDEtails?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&lng_id="+lngId +"&req_id="+reqId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 867),
                ResponseListener.createErrorListener(handler, 868));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This is a GET. The share link comes back in the reply through the success listener built
     * with 869.
     */
    public static void getERJobShareLink(String tag, Handler handler, String authKey, String heMasterId, int isTallint, String reqId,String hcUserId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_Link?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint+ "&HCUserId="+hcUserId +"&req_id="+reqId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 869),
                ResponseListener.createErrorListener(handler, 870));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This is a POST with a JSON body plus the ids in the query. It is retried on timeout like the
     * save calls, so the server can see the same body more than once.
     */
    public static void getERJobLikeCall(String tag, Handler handler, String authKey, String heMasterId, int isTallint, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_Like?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, 871),
                ResponseListener.createErrorListener(handler, 872));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This is a POST with a JSON body. Its codes are 757 and 758, not the 8xx range used by the
     * neighbouring ER methods.
     */
    public static void postERJobCommentCall(String tag, Handler handler, String authKey, String heMasterId, int isTallint, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_Comment?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, 757),
                ResponseListener.createErrorListener(handler, 758));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getERCommentList(String tag, Handler handler, String authKey, String heMasterId, int isTallint, int lngId, String hcUserId, String reqId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_CommentDetails?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint +"&lng_id="+lngId + "&HCUserId="+ hcUserId + "&req_id="+reqId;

        // The codes 865 and 866 are shared with getERDashboard and getERJobList.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 865),
                ResponseListener.createErrorListener(handler, 866));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This is a GET whose reward type and template codes go into the query as plain numbers.
     */
    public static void getClaimReward(String tag, Handler handler, String authKey, String heMasterId, int isTallint, String hcUserId, int rewardTypeCode, int rewardTemplateCode) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_ClaimReward?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint+ "&reward_type_code="+rewardTypeCode +"&reward_template_code="+rewardTemplateCode+ "&HCUserId="+hcUserId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 873),
                ResponseListener.createErrorListener(handler, 874));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * formId is an int and heMasterId is a String. Both are appended unencoded.
     */
    public static void getStatusListByFormId(String tag, Handler handler, String authKey, int formId, String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/formType/formWiseStatusList?token=" + authKey+"&heMasterId="+heMasterId+"&formId="+formId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, 883),
                ResponseListener.createErrorListener(handler, 884));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * This is a POST of the filter body. From here the device agent header is added again by the
     * override.
     */
    public static void getBulkTransactionList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master/welvoriaTransactionList?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, 885),
                ResponseListener.createMessagingErrorListener(handler, 886)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return params;
            }

        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().
                addToRequestQueue(request, tag);
    }
}
