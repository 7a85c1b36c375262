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
 * Static helpers with no state of their own. Each one builds a single Volley JsonObjectRequest
 * against EZEIDUrlManager.getAPIUrl() and ties its success and error listeners to the given
 * handler with a numeric code pair. It then queues the request on the application's queue under
 * TAG. Calls return at once, and the result reaches the caller only through the handler.
 */
public class NetworkHandler {

    /**
     * To get job description template
     *
     * @param handler       to get response
     * @param token         verified token
     * @param heMasterId    companyId in string format
     * @param isTallint     flag for tallint user
     * @param HCUserId      id of user
     */
    public static void getJdTemplateData(final String TAG, final Handler handler, final String token, final String heMasterId, final int isTallint, final String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/jdTemplateList?token=" + token + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId;
        // Success reaches the handler with 673 and failure with 674. Each request in this class
        // takes its own consecutive pair, so a new request needs a pair not already used here.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 673)
                , ResponseListener.createErrorListener(handler, 674)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // This map is the whole set of extra headers sent with the request. The device
                // agent entry is the only one added.
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        // Volley's response cache is turned off, so each call goes to the network and never
        // delivers a stored earlier response. All requests here do the same.
        jsonObjReq.setShouldCache(false);
        // Volley reads these values as a first timeout of 5000 ms, up to 3 retries and a backoff
        // multiplier of 1.0. Each retry therefore doubles the timeout: 5000, 10000, 20000 and
        // 40000 ms. That allows at most 4 attempts, about 75 seconds in total, before the error
        // listener runs. Every request in this class uses this same policy.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }


    /**
     * To get template detail
     *
     * @param handler       to get response
     * @param token         verified token
     * @param heMasterId    companyId in string format
     * @param JDTemplate_Id Selected template id
     * @param isTallint     flag for tallint user
     * @param HCUserId      id of user
     */
    public static void getJdTemplateDetails(final String TAG, final Handler handler, final String token, final String heMasterId, final int JDTemplate_Id, final int isTallint, final String HCUserId) {
        // The template id is sent under the key jdtemplateId, with a lower-case t, even though the
        // Java parameter is JDTemplate_Id. The query key has to keep the spelling the server
        // expects.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/jdTemplateDetails?token=" + token + "&heMasterId=" + heMasterId + "&jdtemplateId=" + JDTemplate_Id + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 657)
                , ResponseListener.createErrorListener(handler, 658)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To invite a public Member
     *
     * @param handler          to get response
     * @param token            verified token
     */
    public static void invitePublicMember(final String TAG, final Handler handler, final String token, JSONObject param) {
        // The invite details go in param as the JSON body, and only the token is in the URL.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/invite/public?token=" + token;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 655)
                , ResponseListener.createErrorListener(handler, 656)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        // The retry policy applies to POST requests as well. An attempt that times out after the
        // server has already received it can be sent again, so the server may get the same invite
        // more than once. The same holds for every POST in this class.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get the latest video meeting
     *
     * @param handler          to get response
     * @param token            verified token
     */
    public static void getPendingVideoMeeting(final String TAG, final Handler handler, final String token) {
        // The only input is the token. The server picks the latest meeting for that token's user.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/zoom/latestMeeting?token=" + token;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 675)
                , ResponseListener.createErrorListener(handler, 676)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get the list of welcome attachments
     *
     * @param handler          to get response
     * @param token            verified token
     */
    public static void getWelcomeAttachmentList(final String TAG, final Handler handler, final String token) {
        // As with getPendingVideoMeeting, only the token is sent, so the list returned depends on
        // the token alone.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/welcome/attachments?token=" + token;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 677)
                , ResponseListener.createErrorListener(handler, 678)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get work order details view for company based on status
     *
     * @param handler          to get response
     * @param token            verified token
     * @param heMasterId       master Id of logged in user
     * @param type             status used to filter the view
     */
    public static void getManpowerRequeststatus(final String TAG, final Handler handler, final String token, final String heMasterId, final int type, final int isTallint, final String HCUserId, final int startPage, final int limit, final String search) {
        // The server is reached with POST and a null body. All ten inputs travel in the query
        // string, paging and search included. The type parameter is sent under the key status.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/requirementView?token=" + token + "&heMasterId=" + heMasterId + "&status=" + type + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId + "&startPage=" + startPage + "&limit=" + limit + "&search=" + search;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, null, ResponseListener.createGenericReqSuccessListener(handler, 679)
                , ResponseListener.createErrorListener(handler, 680)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get Form 16 List of Company
     * @param handler to get response
     * @param token      jwt obtained from verified
     * @param HEMasterId heMasterId from user profile
     */
    public static void getForm16List(final String TAG, final Handler handler, final String token ,final String HEMasterId) {
        // This endpoint takes the company id under the key HEMasterId, upper-case, while the WM
        // endpoints use heMasterId. Each key has to keep its own casing.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/form16?token=" + token + "&HEMasterId=" + HEMasterId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 685)
                , ResponseListener.createErrorListener(handler, 686)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To save an applicant
     *
     * @param handler          to get response
     * @param token            verified token
     */
    public static void saveApplicant(final String TAG, final Handler handler, final String token, JSONObject param) {
        // The applicant details go in param as the JSON body, and only the token is in the URL.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/applicant?token=" + token;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 681)
                , ResponseListener.createErrorListener(handler, 682)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To refer resume from job list
     * @param TAG               tag of the request in the queue
     * @param handler           to get response
     * @param token             verified token
     * @param param             request parameter
     * @param HCUserId          user id who is referring resume
     * @param req_id            requestId of job
     * @param isTallint         whether user is tallint or not
     * @param heMasterId        masterId of company in string format
     */
    public static void referResumeFromJobList(final String TAG, final Handler handler, final String token, JSONObject param, String HCUserId, String req_id, int isTallint, String heMasterId,int lng_id) {
        // The resume details go in param as the JSON body, while the company, user, job and lng_id
        // go in the query string. lng_id is appended as its decimal value. This request's pair,
        // 871 and 872, lies outside the 6xx range most other requests here use.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_Resume?token=" + token + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId + "&req_id=" + req_id + "&lng_id=" + lng_id;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 871)
                , ResponseListener.createErrorListener(handler, 872)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get requirement details list
     *
     * @param handler          to get response
     * @param token            verified token
     * @param heMasterId       master id of company
     * @param isTallint         flag for tallint user
     * @param HCUserId         id of user
     */
    public static void getManpowerRequirementList(final String TAG, final Handler handler, final String token, final String heMasterId,final int isTallint,final String HCUserId) {
        // This is a GET on the cv requirementList path. It differs from getManpowerRequeststatus,
        // which posts to master/requirementView with status and paging filters.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/requirementList?token=" + token + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 683)
                , ResponseListener.createErrorListener(handler, 684)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get interview scheduler data based on parent id and master id
     *
     * @param handler          to get response
     * @param heMasterId          master id of employee
     * @param parentId         parent id of applicant
     */
    public static void getApplicantInterviewAssessmentSchedulardata(final String TAG, final Handler handler ,final String heMasterId,final String token,final int parentId) {
        // The parameter list has heMasterId before token, unlike most methods here. Both are
        // Strings, so swapped arguments still compile and put each value under the wrong query
        // key. parentId is appended as its decimal value.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewScheduler?token=" + token + "&heMasterId=" +heMasterId + "&parentId=" +parentId ;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 687)
                , ResponseListener.createErrorListener(handler, 688)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To save an interview schedule
     *
     * @param handler          to get response
     * @param param          request parameter
     * @param token         verified token
     */
    public static void saveInterviewScheduler(final String TAG, final Handler handler, final String token,final JSONObject param) {
        // This posts to interviewSchedule. saveNewInterviewScheduler posts to
        // interviewScheduleForDirectApplicant instead, so the two are not interchangeable even
        // though both take only a token and a JSON body.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewSchedule?token=" + token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 689)
                , ResponseListener.createErrorListener(handler, 690)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get scheduled applicants
     *
     * @param handler          to get response
     * @param token          token for authentication
     * @param heMasterId        master id of company
     * @param statusId         status id used to filter the list
     */
    public static void getScheduledInterviewList(final String TAG, final Handler handler, final String token,final String heMasterId,final int statusId) {
        // statusId is appended as its decimal value to filter the applicants list on the server.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewApplicants?token=" + token + "&heMasterId=" + heMasterId + "&statusId=" + statusId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 691)
                , ResponseListener.createErrorListener(handler, 692)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get attendance List for user/HR
     * @param handler     to get response
     * @param token       jwt obtained from verified
     * @param groupId     group id of user
     * @param date        date for which attendance has to be fetched
     * @param heUserId    userId
     */
    public static void getAttendanceListForUser(final String TAG, final Handler handler, final String token, final int groupId, final String date, final String heUserId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/attendanceRegister?token=" + token + "&groupId=" + groupId + "&date=" + date + "&HEUserId=" + heUserId;
        // This pair, 457 and 458, also lies outside the 6xx range. The date string is sent as
        // given, under the key date, and the user id under HEUserId.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 457)
                , ResponseListener.createErrorListener(handler, 458)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get team list who are under a specific User
     * @param handler to get response
     * @param token      jwt obtained from verified
     * @param HEMasterId heMasterId from user profile
     */
    public static void GetAttendanceUserList(final String TAG, final Handler handler, final String token ,final String HEMasterId) {
        // The company id is sent under the upper-case key HEMasterId, as in getForm16List.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/teamMembers?token=" + token + "&HEMasterId=" + HEMasterId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 701)
                , ResponseListener.createErrorListener(handler, 702)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To getInterviewSchedulerMasterData
     *
     * @param handler          to get response
     * @param heMasterId          master Id of employee
     * @param token         token obtains verification of jwt.
     */
    public static void getInterviewSchedulerMasterData(final String TAG, final Handler handler ,final String token,final String heMasterId) {
        // The company id is sent under the lower-case key heMasterId, as on the other WM
        // endpoints.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/masterInterviewScheduler?token=" + token + "&heMasterId=" + heMasterId  ;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 695)
                , ResponseListener.createErrorListener(handler, 696)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map is returned, so unlike most requests in this class, no device agent
                // header is sent.
                return new HashMap<String, String>();
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get company configuration
     *
     * @param handler          to get response
     * @param heMasterId          master Id of employee
     * @param token         token obtains verification of jwt.
     */
    public static void getCompanyConfig(final String TAG, final Handler handler ,final String token,final String heMasterId) {
        // The parameter is named heMasterId, but it is sent under the upper-case key HEMasterId,
        // matching the other helloEZE endpoints.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master/company/config?token=" + token + "&HEMasterId=" + heMasterId  ;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 697)
                , ResponseListener.createErrorListener(handler, 698)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // As in getInterviewSchedulerMasterData, the empty map means no device agent
                // header goes with this request.
                return new HashMap<String, String>();
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To saveNewInterviewScheduler
     *
     * @param handler          to get response
     * @param param          request parameter
     * @param token         verified token
     */
    public static void saveNewInterviewScheduler(final String TAG, final Handler handler, final String token,final JSONObject param) {
        // This is the direct-applicant variant of saveInterviewScheduler. It has its own endpoint
        // and its own code pair, 699 and 700.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewScheduleForDirectApplicant?token=" + token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 699)
                , ResponseListener.createErrorListener(handler, 700)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * To add New Branch added by user
     *
     * @param handler          to get response
     * @param token            to authenticate request
     */
    public static void addBranchDetails(final String TAG, final Handler handler,final String token,JSONObject param,final int isTallint,final String HCUserId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/clientbranches?token=" + token + "&isTallint=" + isTallint + "&HCUserId=" + HCUserId;
        // This is the only request here whose failure goes to createMessagingErrorListener rather
        // than createErrorListener. Code 612 is passed to it, and success still uses the generic
        // listener with 611.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 611)
                , ResponseListener.createMessagingErrorListener(handler, 612)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * To download data for walkIn
     *
     * @param handler          to get response
     * @param token          token for authentication
     */
    public static void getWalkInMasterData(final String TAG, final Handler handler, final String token,final String heMasterId) {
        // The master data request carries only the token and heMasterId. Its pair is 705 and 706,
        // while the skill list uses 703 and 704.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/walkInCV/masterData?token=" + token + "&heMasterId=" + heMasterId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 705)
                , ResponseListener.createErrorListener(handler, 706)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

    /**
     * To get walkIn cv skill list
     * @param handler          to get response
     * @param token          token for authentication
     * @param heMasterId          masterId of employee
     * @param keyWord          keyword entered by user
     * @param type          type of search
     */
    public static void getWalkInSkillList(final String TAG, final Handler handler,final String heMasterId, final String token ,String keyWord,int type) {
        // As in getApplicantInterviewAssessmentSchedulardata, heMasterId comes before token in the
        // parameters. The search text goes under the lower-case key keyword, and type selects the
        // kind of search.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/walkInCV/skillindustryData?token=" + token + "&heMasterId=" + heMasterId + "&keyword=" + keyWord + "&type=" + type;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 703)
                , ResponseListener.createErrorListener(handler, 704)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }
    /**
     * To send OTP for walkIn
     *
     * @param handler          to get response
     * @param param          Parameter for generating OTP
     */
    public static void generateWalkInOtp(final String TAG, final Handler handler,JSONObject param) {
        // This is the only request in this class with no token in the URL. All input travels in
        // param, which is posted as the JSON body.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/walkInCV/sendOtp";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, 707)
                , ResponseListener.createErrorListener(handler, 708)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return map;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, TAG);
    }

}
