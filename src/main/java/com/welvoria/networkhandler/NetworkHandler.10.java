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
 * Builds and queues the app's network requests.
 */
public class NetworkHandler {

    /**
     * Sends the walk-in OTP check. Success reaches the handler through code 709 and failure
     * through 710. The mobile number, the OTP and the token all travel in the query string.
     */
    public static void checkWalkInOtp (String tag, Handler handler, String mobileNumber,
                                       int otpNumber, JSONObject reqObj, String token) {

        StringBuilder sb = new StringBuilder();
        // urlPart has no leading slash, so the base URL from getAPIUrl() must end with '/' for the
        // two parts to join into a valid path.
        String urlPart = "v1.1/WM/walkInCV/verifyOtp?mobileNo=" +mobileNumber+"&otp="+otpNumber+"&token="
                +token;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 709),
                ResponseListener.createErrorListener(handler, 710)) {
            // This override replaces Volley's default header map, which is empty, so the device
            // agent is the only header sent. The token travels in the query string, not in a
            // header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        // Without this, Volley keeps responses in its cache and can hand back a stored reply for a
        // repeated GET. Every request built here turns caching off so lists and statuses are
        // fetched fresh.
        jsonReq.setShouldCache(false);
        // Volley adds timeout × multiplier to the timeout after each failed try, so with 5000 ms,
        // 3 retries and 1.0 the attempts wait 5 s, 10 s, 20 s and 40 s, up to 75 s in all before
        // the error listener runs. Every method here uses the same policy.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        // Volley runs the request off the main thread, and its outcome comes back through the
        // listeners built from handler. The tag is queued along with the request.
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Posts the walk-in candidate form, with the token in the query string. Success uses code 711,
     * and failure uses 712 through the messaging error listener, as bookAppointment does.
     */
    public static void saveWalkInForm (String tag, Handler handler, String token,
                                       JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/candidateData?token=" +token;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 711),
                ResponseListener.createMessagingErrorListener(handler, 712)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Fetches the walk-in banner list, sending hospital as heMasterId. Success uses 713 and
     * failure 714.
     */
    public static void getBannersForWalkIn (String tag, Handler handler, String token,
                                       String hospital) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/bannerList?"+"token="+token+"&heMasterId="+hospital;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        // For a GET the body is null, so only the URL and headers are sent.
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 713),
                ResponseListener.createErrorListener(handler, 714)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * wmMasterId is sent as WMId on a helloEZE path rather than a WM path. Success uses 715 and
     * failure 716.
     */
    public static void getDoctorList (String tag, Handler handler, String token, String wmMasterId) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/doctorsList?token=" +token+"&WMId="+wmMasterId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 715),
                ResponseListener.createErrorListener(handler, 716)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * dateString is appended as sessionDate without encoding, so it must already be in the
     * server's format with no spaces or '&'. Success uses 717 and failure 718.
     */
    public static void getAppointmentSlotList (String tag, Handler handler,String token, String resourceId,
                                               String dateString) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/tokenManagement/appointmentSlots?token="+token+"&resourceId="
               +resourceId+"&sessionDate="+dateString;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 717),
                ResponseListener.createErrorListener(handler, 718)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Fetches the doctor and visitor list for one resource at the given time. Success uses 719 and
     * failure 720.
     */
    public static void getHospitalVisitorList (String tag, Handler handler,String token, String hospital,
                                               String resourceId, String currTime) {

        StringBuilder sb = new StringBuilder();
        // currTime is the only value passed through URLEncoder. A time such as "10:30 AM" goes out
        // as "10%3A30+AM", which keeps its colon and space from breaking the query.
        String url = URLEncoder.encode(currTime);
        // Every other value is appended exactly as given, so hospital, resourceId and token must
        // not contain '&', '#', '=' or spaces.
        String urlPart = "v1.1/helloEZE/app/doctorwithVisitorList?token="+token+"&heMasterId="+
               hospital+"&resourceId="+resourceId+"&currentDatetime="+url;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 719),
                ResponseListener.createErrorListener(handler, 720)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Books an appointment slot described by reqObj. Success uses 721, and failure uses 722
     * through the messaging error listener.
     */
    public static void bookAppointment (String tag, Handler handler,
                                       JSONObject reqObj, String token) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/tokenManagement/bookAppointment?token=" +token;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 721),
                ResponseListener.createMessagingErrorListener(handler, 722)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Posts a visitor status change held in object. Success uses 723 and failure 724.
     */
    public static void changeHospitalVisitorStatus (String tag, Handler handler,String token,
                                                    JSONObject object) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/tokenManagement/updateStatus?token=" +token;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                object, ResponseListener.createGenericReqSuccessListener(handler, 723),
                ResponseListener.createErrorListener(handler, 724)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * isSpecial selects printSpecialToken instead of printToken. The body, headers, retry policy
     * and listener codes are the same either way.
     */
    public static void printTokenService (String tag, Handler handler,
                                                    JSONObject object,String token, boolean isSpecial) {

        StringBuilder sb = new StringBuilder();
        // This empty value is always replaced, because both branches below assign urlPart.
        String urlPart = "";
        if (isSpecial)
            urlPart = "v1.1/helloEZE/app/tokenManagement/printSpecialToken?token=" +token;
        else
            urlPart = "v1.1/helloEZE/app/tokenManagement/printToken?token=" +token;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                object, ResponseListener.createGenericReqSuccessListener(handler, 725),
                ResponseListener.createErrorListener(handler, 725)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    // fetches the applicant list

    public static void getApplicantList(String tag, Handler handler, String authToken, String heMasterId, JSONObject reqObj,
                                        int tallintTab, String mappedHCUserId) {

        StringBuilder sb = new StringBuilder();
        // A POST that carries filters in reqObj as well as query parameters. tallintTab is
        // appended as a plain number in isTallint, and mappedHCUserId is sent as HCUserId. Success
        // uses 693 and failure 694.
        String urlPart = "v1.1/WM/cv/applicantList?token=" + authToken + "&heMasterId=" + heMasterId +
                "&isTallint=" + tallintTab + "&HCUserId=" + mappedHCUserId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 693),
                ResponseListener.createErrorListener(handler, 694)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Saves the pre-offer held in reqObj through offerManager. Success uses 727 and failure 728.
     */
    public static void savePreOffer(String tag, Handler handler, String authToken,
                                       JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/cv/offerManager?token=" + authToken;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 727),
                ResponseListener.createErrorListener(handler, 728)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Searches walk-in user data using the fields in reqObj. Success uses 733 and failure 734.
     */
    public static void checkVisitorSearch(String tag, Handler handler, String authToken,
                                       JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/userData?token=" + authToken;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 733),
                ResponseListener.createErrorListener(handler, 734)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Checks a walk-in visitor in for heMasterId. Success uses 731 and failure 730.
     */
    public static void saveWalkInVisitorCheckIn(String tag, Handler handler, String authToken,
                                       String heMasterId, JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/visitorCheckIn?token=" +authToken+"&heMasterId="+ heMasterId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 731),
                ResponseListener.createErrorListener(handler, 730)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Checks a visitor out using the details in reqObj. Success uses 729 and failure 730.
     */
    public static void checkVisitorCheckOut(String tag, Handler handler, String authToken,
                                       JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/visitorCheckOut?token="+authToken;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 729),
                ResponseListener.createErrorListener(handler, 730)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * date is appended without encoding, so it must already be query-safe. Success uses 735 and
     * failure 736.
     */
    public static void getVisitorTrackerList(String tag, Handler handler, String authToken,
                                                String heMasterId, String date) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/visitor?token="+authToken+
                "&heMasterId="+heMasterId+"&date="+date;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 735),
                ResponseListener.createErrorListener(handler, 736)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Force checks out the visit identified by transId, with transId appended as a decimal number.
     * Success uses 737 and failure 738.
     */
    public static void WalkInVisitorForceCheckOut(String tag, Handler handler, String authToken,
                                                String heMasterId, int transId) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/visitorForceCheckOut?token="+authToken+
                "&heMasterId="+heMasterId+"&transId="+transId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(),
                null, ResponseListener.createGenericReqSuccessListener(handler, 737),
                ResponseListener.createErrorListener(handler, 738)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Asks the server to build the visitor register PDF described by reqObj. Success uses 739 and
     * failure 740.
     */
    public static void generateAndEmailVisitorRegister(String tag, Handler handler, String authToken,
                                                JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/walkInCV/visitorListPdf?token="+authToken;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 739),
                ResponseListener.createErrorListener(handler, 740)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * No token is added to this URL, so everything the server needs must be inside reqObj. Success
     * uses 741 and failure 742.
     */
    public static void generateGeneralOtp(String tag, Handler handler, JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/otp/sendOtp";
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 741),
                ResponseListener.createErrorListener(handler, 742)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }

    /**
     * Like generateGeneralOtp, this sends no token, so reqObj must carry the values to verify.
     * Success uses 743 and failure 744.
     */
    public static void verifyGeneralOtp(String tag, Handler handler, JSONObject reqObj) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/otp/verifyOtp";
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, sb.toString(),
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, 743),
                ResponseListener.createErrorListener(handler, 744)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);
    }


    /**
     * Fetches greeting master data for heMasterId. Success uses 745 and failure 746.
     */
    public static void getGreetingsMasterData(String tag, Handler handler, final String token, String heMasterId) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/greeting/greetingMaster?token=" + token+
                "&heMasterId=" + heMasterId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(), null,
                ResponseListener.createGenericReqSuccessListener(handler, 745),
                ResponseListener.createErrorListener(handler, 746)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);

    }

    /**
     * The parameter hemasterId is sent as heMasterId. Success uses 747 and failure 748.
     */
    public static void getReferAFriendList(String tag, Handler handler, final String token, String hemasterId) {

        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/WM/cv/resumeReferalMaster?token=" + token+
                "&heMasterId=" + hemasterId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(), null,
                ResponseListener.createGenericReqSuccessListener(handler, 747),
                ResponseListener.createErrorListener(handler, 748)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);

    }

    // get master data of employee advocacy

    public static void getEmployeeAdvocacyMasterData(String tag, Handler handler, String token, String heMasterId) {

        // Reads the media icon list for heMasterId. Success uses 753 and failure 754.
        StringBuilder sb = new StringBuilder();
        String urlPart = "v1.1/helloEZE/app/media/icons?token=" + token + "&heMasterId=" + heMasterId;
        sb.append(EZEIDUrlManager.getAPIUrl() + urlPart);

        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, sb.toString(), null,
                ResponseListener.createGenericReqSuccessListener(handler, 753),
                ResponseListener.createErrorListener(handler, 754)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonReq, tag);

    }
}
