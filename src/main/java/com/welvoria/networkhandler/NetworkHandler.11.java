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
 * Static helpers that build Volley JSON requests for a range of API endpoints and
 * queue them on the app's request queue, with success and error listeners bound
 * to the given handler.
 */
public class NetworkHandler {
	

    /**
     * Requests the survey list for heMasterId. The response and any error are delivered through
     * mUiThreadHandler, not returned.
     */
    public static void getEmployeeSurveyData(String TAG,Handler mUiThreadHandler,String token,String heMasterId) {
        StringBuilder unqId = new StringBuilder();
        // Query values are appended exactly as given, with no URL encoding, so callers must pass
        // values that can sit in a query string as they are. A value holding "&", "=" or a space
        // would change what the server reads. The same rule holds for every URL built in this
        // class.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/employeeSurvey/surveyList?token=") .append(token).append("&heMasterId=").append(heMasterId);
        // The two numbers given to the listener factories are what ties a success or an error back
        // to this endpoint on the handler. Change them only together with the code that reads them
        // from the handler.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,755),ResponseListener.createErrorListener(mUiThreadHandler,756)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        // Caching is off, so every call goes to the server and no earlier response is handed back
        // after the data has changed.
        jsonObjReq.setShouldCache(false);
        // Volley adds the timeout times the multiplier to the timeout on every retry, so a
        // multiplier of 1.0 doubles it. The attempts wait 5 s, 10 s, 20 s and 40 s, and the error
        // listener can run up to about 75 s after the call. Most methods below repeat this policy.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // The request is queued on the application request queue under TAG, and nothing is sent
        // until it is added here.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getRewardRecognitionList(String TAG, Handler mUiThreadHandler, String token, String heMasterId,int type,int startPage,int limit) {
        StringBuilder unqId = new StringBuilder();
        // type, startPage and limit are sent as passed with no range check, so zero or negative
        // values reach the server unchanged.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/greeting/rewardandrecognition?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&type=").append(type)
                .append("&startPage=").append(startPage).append("&limit=").append(limit);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,765),ResponseListener.createErrorListener(mUiThreadHandler,766)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Posts the survey answers in jsonObject for the given group. Retries can repeat the save, as
     * noted above.
     */
    public static void saveEmployeeSurvey(String TAG,Handler mUiThreadHandler,String token,String heMasterId,int groupId, JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/employeeSurvey/surveySaveByUsers?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&groupId=").append(groupId);
        // The body is posted under the retry policy above. If the reply is slow, Volley sends the
        // request again, so the server can receive the same survey save more than once. The other
        // POST calls here share this.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,763),ResponseListener.createErrorListener(mUiThreadHandler,764)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void submitLSC(String TAG, Handler mUiThreadHandler,String token, JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/LSComment/LSC?token=") .append(token);
        // A null jsonObject makes Volley send the POST with no body. The token still goes in the
        // query string.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,757),ResponseListener.createErrorListener(mUiThreadHandler,758)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void LCList(String TAG, Handler mUiThreadHandler,String token, JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/LSComment/likecommentusers?token=") .append(token);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,759),ResponseListener.createErrorListener(mUiThreadHandler,760)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * Requests user data for heMasterId and groupId. This is a GET with no body.
     */
    public static void getMyInfoData(String TAG,Handler mUiThreadHandler,String token,String heMasterId, int groupId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/userData?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&groupId=").append(groupId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,761),ResponseListener.createErrorListener(mUiThreadHandler,762)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Requests the query types for heMasterId. It uses the usual 5 s policy with three doubling
     * retries.
     */
    public static void getQueryMasterData(String TAG,Handler mUiThreadHandler,String token,String heMasterId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/query/querytypes?token=") .append(token).append("&heMasterId=").append(heMasterId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,767),ResponseListener.createErrorListener(mUiThreadHandler,768)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Posts feedback in jsonObject. Only the token goes in the URL, and everything else must be in
     * the body.
     */
    public static void saveProcessUpdateFeedback(String TAG,Handler mUiThreadHandler,String token,JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/ProcessUpdate/feedback?token=") .append(token);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,561),ResponseListener.createErrorListener(mUiThreadHandler,562)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Requests the in/out status for heMasterId. This is a GET, so a retry does not resend a body.
     */
    public static void getAttendanceStatus(String TAG,Handler mUiThreadHandler,String token, String heMasterId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/attendance/inoutStatus?token=") .append(token).append("&heMasterId=").append(heMasterId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,769),ResponseListener.createErrorListener(mUiThreadHandler,770)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getProcessUpdateList(String TAG,Handler mUiThreadHandler,String token,int groupId,int startPage,int limit) {
        StringBuilder unqId = new StringBuilder();
        // Paging goes to the server unchecked, and this call sends groupId but no heMasterId,
        // unlike most of the calls above.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/sendMessage/processUpdateTracker?token=") .append(token).append("&groupId=").append(groupId).append("&startPage=").append(startPage).append("&limit=").append(limit);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,771),ResponseListener.createErrorListener(mUiThreadHandler,772)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getUserDetails(String TAG,Handler mUiThreadHandler,JSONObject jsonObject,String apiKey) {
        StringBuilder unqId = new StringBuilder();
        // Unlike the other calls, the token parameter is filled from apiKey, and the path has no
        // version prefix before getUserDetailsNew.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("getUserDetailsNew?token=") .append(apiKey);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,773),ResponseListener.createErrorListener(mUiThreadHandler,774)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        // With one retry and a 15 s start, the attempts wait 15 s and then 30 s, about 45 s in all
        // before the error listener runs. This is the only call here that starts with a longer
        // wait but allows fewer retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * Loads all messages with only the token in the URL. Its longer first wait is the one worked
     * out below.
     */
    public static void getAllMessage(String TAG,Handler mUiThreadHandler,String token) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/mbox/message/loadAllMessages?token=") .append(token);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,775),ResponseListener.createErrorListener(mUiThreadHandler,776)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        // A 20 s start with three doubling retries gives waits of 20, 40, 80 and 160 s. A
        // connection that never answers shows up as an error only after about five minutes.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * Requests walk-in master data for heMasterId. Its path is under WM rather than helloEZE.
     */
    public static void getPublicWalkInMasterData(String TAG,Handler mUiThreadHandler,String token,String heMasterId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/WM/walkInCV/publicWalkInMasterData?token=") .append(token).append("&heMasterId=").append(heMasterId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,777),ResponseListener.createErrorListener(mUiThreadHandler,778)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getDocumentFeedbackDetails(String TAG, Handler mHandler,String token, String parentId,int transId,  int groupId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/feedback?token=") .append(token).append("&parentId=").append(parentId).append("&transId=").append(transId).append("&groupId=").append(groupId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,781),ResponseListener.createErrorListener(mHandler,782)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getInformationFinderDetails(String TAG, Handler mHandler,String token, String parentId,String transId,  int groupId) {
        StringBuilder unqId = new StringBuilder();
        // transId is a String here but an int in getDocumentFeedbackDetails. Both are appended as
        // text, so a numeric id yields the same URL either way. A null String would be sent as the
        // text "null".
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/contentManager/docFeedback?token=") .append(token).append("&parentId=").append(parentId).append("&transId=").append(transId).append("&groupId=").append(groupId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,789),ResponseListener.createErrorListener(mHandler,790)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * isArchive and isFolder are appended as integers, and itemId as text. A null itemId would be
     * sent as the text "null".
     */
    public static void getVaultArchiveRestoreItems(String TAG, Handler mHandler,String token, String itemId,int isArchive, int isFolder) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/vault/archive?token=") .append(token).append("&itemId=").append(itemId).append("&isArchive=").append(isArchive).append("&isFolder=").append(isFolder);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,783),ResponseListener.createErrorListener(mHandler,783)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void archiveTransaction(String TAG, Handler mUiThreadHandler,String token, JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/Archive?token=") .append(token);
        // This method and the ones after it use createMessagingErrorListener instead of
        // createErrorListener. Failures therefore reach the handler through that other factory,
        // and a new call in this group should keep the same choice.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,785),ResponseListener.createMessagingErrorListener(mUiThreadHandler,786)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * The paged list for groupId uses the same tie between listener numbers and handler as the
     * other calls.
     */
    public static void getArchiveTransactionList(String TAG, Handler mUiThreadHandler,String token, int groupId,int limit,int startPage) {
        StringBuilder unqId = new StringBuilder();
        // Here limit comes before startPage in the argument list. This is the reverse of
        // getProcessUpdateList and getRewardRecognitionList, so swapped arguments would not be
        // caught by the compiler. The order inside the query string itself does not matter.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/helloEZE/app/list?token=") .append(token).append("&groupId=").append(groupId).append("&limit=").append(limit).append("&startPage=").append(startPage);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,787),ResponseListener.createMessagingErrorListener(mUiThreadHandler,787)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void saveApplicantChangeStatusDetails(String TAG, Handler mUiThreadHandler,String token,String heMasterId, JSONObject jsonObject) {
        StringBuilder unqId = new StringBuilder();
        // getApplicantStatusHistory uses the same stagestatus path. Only the HTTP method separates
        // the two: POST here sends the status change in the body, and GET there sends only query
        // values.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/WM/cv/stagestatus?token=") .append(token).append("&heMasterId=").append(heMasterId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,791),ResponseListener.createMessagingErrorListener(mUiThreadHandler,792)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getApplicantStatusHistory(String TAG, Handler mUiThreadHandler,String token,String heMasterId, int reqApplicantId,int isTallint,String hcUserId) {
        StringBuilder unqId = new StringBuilder();
        // The query names are sent exactly as spelled, including HCUserId with its capitals and
        // isTallint. They do not always match the Java argument names, so keep the spelling when
        // editing.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/WM/cv/stagestatus?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&reqApplicantId=").append(reqApplicantId).append("&isTallint=").append(isTallint).append("&HCUserId=").append(hcUserId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,793),ResponseListener.createMessagingErrorListener(mUiThreadHandler,794)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * Reads the assessment list for one applicant. The values are sent unencoded, as with every
     * URL here.
     */
    public static void getFeedbackAssessmentList(String TAG, Handler mUiThreadHandler,String token,String heMasterId, int reqApplicantId,int isTallint,String hcUserId) {
        StringBuilder unqId = new StringBuilder();
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/WM/cv/getFeebackAssessmentList?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&reqApplicantId=").append(reqApplicantId).append("&isTallint=").append(isTallint).append("&HCUserId=").append(hcUserId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,875),ResponseListener.createMessagingErrorListener(mUiThreadHandler,876)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    public static void getFeedbackAssessmentDetails(String TAG, Handler mUiThreadHandler,String token,String heMasterId, int reqApplicantId,int isTallint,String hcUserId,String assessmentTemplateId) {
        StringBuilder unqId = new StringBuilder();
        // This builds the same query as getFeedbackAssessmentList, plus InvAssessmentTmplId, which
        // carries assessmentTemplateId. The path spelling is kept as written because it must match
        // the server route.
        unqId.append(EZEIDUrlManager.getAPIUrl()).append("v1.1/WM/cv/getFeebackAssessmentDetails?token=") .append(token).append("&heMasterId=").append(heMasterId).append("&reqApplicantId=").append(reqApplicantId).append("&isTallint=").append(isTallint).append("&HCUserId=").append(hcUserId).append("&InvAssessmentTmplId=").append(assessmentTemplateId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,877),ResponseListener.createMessagingErrorListener(mUiThreadHandler,878)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headerMap;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

}
