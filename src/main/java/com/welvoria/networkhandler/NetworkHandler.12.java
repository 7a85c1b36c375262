package com.welvoria.networkhandler;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that each build one Volley request to a path under EZEIDUrlManager.getAPIUrl(),
 * switch off the response cache, and queue it on the application singleton. No method returns a
 * result. Each one reports back only through the Handler passed in, using the pair of codes
 * written at that call.
 */
public class NetworkHandler {

    /**
     * Fetches the status list for one applicant. Success reaches the handler as 881 and failure as
     * 882.
     */
    public static void getStatusMaster(String TAG, Handler handler, String token, String heMasterId, int reqApplicantId,int isTallint,String HCUserId) {
        // Every value is appended to the query string as given. The ints render in decimal, so
        // isTallint 1 becomes "&isTallint=1".
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/AssessmentFeedBackPageStatusList?token="+token+
                "&heMasterId="+heMasterId+
                "&reqApplicantId="+reqApplicantId+
                "&isTallint="+isTallint+
                "&HCUserId="+HCUserId;
        // A null body with GET sends no request body. The JSON request type still makes Volley
        // parse the reply as a JSONObject. A reply that is not valid JSON goes to the error
        // listener, not the success listener.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 881), ResponseListener.createMessagingErrorListener(handler, 882)) {
            // This replaces the base request's header map, so the device agent entry is the only
            // custom header. For the POST calls, the JSON content type comes from
            // getBodyContentType, not from this map.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Each call goes to the network. Volley neither stores nor serves a cached reply for this
        // request.
        jsonObjectRequest.setShouldCache(false);
        // With a 5000 ms start, 3 retries and Volley's default backoff multiplier of 1, each
        // attempt doubles the previous timeout: 5000, 10000, 20000, then 40000 ms. That is up to
        // four attempts, about 75 seconds in total, before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Sends feedback as a POST. The identifiers travel in the query string and the feedback itself
     * in dataObj. Success is reported as 879 and failure as 880.
     */
    public static void postFeedbackAssessmentDetails(String TAG, Handler handler, String token, String heMasterId, int reqApplicantId,int isTallint, String HCUserId, String interviewId, JSONObject dataObj) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/hiringManagerFeedbackSubmit?token=" + token +
                "&heMasterId="+heMasterId+
                "&reqApplicantId="+reqApplicantId+
                "&isTallint="+isTallint+
                "&HCUserId="+HCUserId+
                "&interviewId="+interviewId;
        // dataObj is serialized as the JSON request body. Under the retry policy below, a
        // timed-out attempt resends the same body, so the server can receive it more than once.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 879), ResponseListener.createMessagingErrorListener(handler, 880)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * heMasterId comes before token here, and both are Strings. A swapped call compiles and sends
     * each value under the other's name.
     */
    public static void getMailerMasterData(String TAG, Handler handler,String heMasterId,String token,int requirementId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/master/mailtemplate?token="+token+"&heMasterId="+heMasterId+
                "&requirementId="+requirementId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 803), ResponseListener.createErrorListener(handler, 804)) {
            // Only this request overrides getParams and not getHeaders. The map built inside is
            // not what gets returned; the method returns the superclass result.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return super.getParams();
            }
        };
        jsonObjectRequest.setShouldCache(false);

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * dataObj comes before token and heMasterId here. That is the reverse of getStatusMaster-style
     * helpers, which take token first.
     */
    public static void sendScreeningMailerData(String TAG, Handler handler, JSONObject dataObj,String token,String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/sendScreenMailMobile?token="+token+"&heMasterId="+heMasterId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 809), ResponseListener.createMessagingErrorListener(handler, 810)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Caching is off for every call in this class, so a repeated call always reaches the
        // server.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts mailer details to the preview endpoint. The result arrives as 805 on success or 806 on
     * failure.
     */
    public static void submitScreeningMailerDetails(String TAG, Handler handler, JSONObject dataObj,String token,String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/screenMailPreview?token="+token+"&heMasterId="+heMasterId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 805), ResponseListener.createMessagingErrorListener(handler, 806)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Fetches the quiz list with a GET. The result arrives as 795 or 796.
     */
    public static void getEmployeeQuizData(String TAG, Handler handler, String token, String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/quiz/quizList?token=" + token + "&heMasterId=" + heMasterId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 795), ResponseListener.createErrorListener(handler, 796)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * groupId goes in the query string, and the answers go in dataObj as the body. The result
     * arrives as 797 or 798.
     */
    public static void saveEmployeeQuiz(String TAG, Handler handler, String token, String heMasterId,int groupId, JSONObject dataObj) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/quiz/quizSaveByUsers?token=" + token + "&heMasterId=" + heMasterId+"&groupId="+groupId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 797), ResponseListener.createErrorListener(handler, 798)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Fetches the onboarding form. The result arrives as 799 or 800.
     */
    public static void GetDesignTemplate(String TAG, Handler handler, String token, String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/onBoardingForm?token=" + token +"&heMasterId=" + heMasterId;
        StringRequest stringRequest;
        // StringRequest delivers the body as raw text, not a parsed JSONObject. Whatever handles
        // code 799 receives a String.
        stringRequest = new StringRequest(Request.Method.GET, url
                , ResponseListener.createGenericReqSuccessListener(
                handler, 799),
                ResponseListener.createErrorListener(handler, 800)) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        stringRequest.setShouldCache(false);
        // Unlike the other calls here, this one gets a single attempt with a 20000 ms timeout and
        // no retries. The reply arrives after one try or not at all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        EZEOneManagerApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * status is sent as its int value alongside isTallint and HCUserId. The result arrives as 801
     * or 802.
     */
    public static void getInterviewTrackerList(String TAG, Handler handler, String token, String heMasterId, int status, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/tracker?token=" + token + "&heMasterId=" + heMasterId + "&status=" + status+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 801), ResponseListener.createErrorListener(handler, 802)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * The argument order differs from the other methods: heMasterId comes first and TAG second.
     * Both are Strings, so swapped arguments still compile and build a wrong URL.
     */
    public static void getApplicantResumeSearchList(String heMasterId, String TAG, Handler handler, String token, JSONObject dataObj, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/resumeSearch?token=" + token + "&heMasterId=" + heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 811), ResponseListener.createErrorListener(handler, 812)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts for a submission mailer preview. The result arrives as 815 or 816.
     */
    public static void submitSubmissionMailerDetails(String TAG, Handler handler, JSONObject dataObj,String token,String heMasterId,int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/submissionMailerPreview?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 815), ResponseListener.createMessagingErrorListener(handler, 816)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * The order here is token, dataObj, then heMasterId. This differs from the neighbouring POST
     * helpers, which take dataObj before token.
     */
    public static void getRequirementListFromServer(String TAG, Handler handler, String token, JSONObject dataObj, String heMasterId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/job/requirementListForMobile?token=" + token + "&heMasterId=" + heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 813), ResponseListener.createErrorListener(handler, 814)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts to the send endpoint for submission mail. The result arrives as 819 or 820.
     */
    public static void sendSubmissionMailData(String TAG, Handler handler, JSONObject dataObj, String token, String heMasterId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/sendSubmissionMailerMobile?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 819), ResponseListener.createMessagingErrorListener(handler, 820)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts for an interview mail preview. The result arrives as 823 or 824.
     */
    public static void submitInterviewMailerDetails(String TAG, Handler handler, JSONObject dataObj, String token, String heMasterId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/interviewMailPreview?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 823), ResponseListener.createMessagingErrorListener(handler, 824)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts to the send endpoint for interview mail. The result arrives as 827 or 828.
     */
    public static void sendInterviewMailData(String TAG, Handler handler, JSONObject dataObj, String token, String heMasterId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/sendInterviewMailForMobile?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 827), ResponseListener.createMessagingErrorListener(handler, 828)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Posts the tagging in dataObj. The result arrives as 829 or 830.
     */
    public static void applicantCvTaggingToRequirement(String TAG, Handler handler, String token, String heMasterId, JSONObject dataObj, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/reqappMap?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 829), ResponseListener.createMessagingErrorListener(handler, 830)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Both listeners here are given code 831. The handler gets that one code for success and for
     * failure alike.
     */
    public static void getManpowerRequestJobCode(String TAG, Handler handler, String token, String heMasterId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/master/generateJobCodeMobile?token="+token+"&heMasterId="+heMasterId+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 831), ResponseListener.createMessagingErrorListener(handler, 831)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * jobCode is appended to the query string as passed. The result arrives as 861 or 862.
     */
    public static void validateJobCode(String TAG, Handler handler, String token, String heMasterId, String jobCode, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/master/jobCodeValidation?token="+token+"&heMasterId="+heMasterId+"&jobCode="+jobCode+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 861), ResponseListener.createMessagingErrorListener(handler, 862)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Here token comes after heMasterId and reqAppId in the query. Query parameter order does not
     * change which values the server reads. The result arrives as 835 or 836.
     */
    public static void getOfferResponse(String TAG, Handler handler, String token, String heMasterId, int reqAppId, int isTallint, String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/offerManager?heMasterId="+heMasterId+"&reqAppId="+reqAppId+"&token="+token+"&isTallint="+isTallint+"&HCUserId="+HCUserId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 835), ResponseListener.createMessagingErrorListener(handler, 836)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * This call carries no heMasterId. It is scoped by groupId, keyword and isSupport instead. The
     * result arrives as 837 or 838.
     */
    public static void getSalesCompanyList(String TAG, Handler handler, String token, int groupId, String keyword, int isSupport) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/companySearchForSaleSupport?token="+token+"&groupId="+groupId+"&keyword="+keyword+"&isSupport="+isSupport;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , ResponseListener.createGenericReqSuccessListener(handler, 837), ResponseListener.createErrorListener(handler, 838)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }

    /**
     * Only token goes in the query string, and everything else goes in dataObj. The result arrives
     * as 379 or 380, outside the 79x–88x range the other calls use.
     */
    public static void getSalesMemberList(String TAG, Handler handler, String token, JSONObject dataObj) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/getMemberListForSS?token="+token;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, 379), ResponseListener.createMessagingErrorListener(handler, 380)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Access the RequestQueue through your singleton class.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
    }
}
