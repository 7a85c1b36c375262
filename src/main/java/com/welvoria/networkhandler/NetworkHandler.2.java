package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.StaticClass;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that build and queue JSON and GET requests for the HelloEZE, signup,
 * attendance and user profile endpoints. Every request sends the device agent header.
 */
public class NetworkHandler {

    /**
     * Posts params to the mbox address book endpoint under the given token.
     */
    public static void composeMessage(String tag,
                                      Handler uiHandler,
                                      String token,
                                      JSONObject params) {
        // The token is appended as given, without encoding, so it must already be valid inside a
        // query string.
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/mbox/contact/addressBook?token="+token;
        // 367 reports success and 368 failure through uiHandler. Every other method here has its
        // own pair of codes, except getHelloEzeGroupList.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                367),
                ResponseListener.createErrorListener(uiHandler,
                        368)) {
            // This override replaces Volley's header map, so the device agent is the only header
            // set here. The JSON content type still comes from the request's body type, not from
            // this map.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Responses are never stored in Volley's cache, so a repeated call always goes to the
        // network.
        req.setShouldCache(false);
        // Volley's DefaultRetryPolicy adds the current timeout times the multiplier after each
        // failure. With 5000 ms, 3 retries and 1.0, the attempts wait 5, 10, 20 and 40 seconds,
        // about 75 seconds in all before the error listener runs. Every method except
        // submitHelloEzeForm uses these numbers.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // The method returns as soon as the request is queued. Results arrive later only through
        // the listeners built on uiHandler.
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * Posts params to association_invite and reports with 369 or 370. Unlike the other paths here,
     * this one has no version prefix.
     */
    public static void inviteAssociationFriends(String tag,
                                      Handler uiHandler,
                                      String token,
                                      JSONObject params) {
        String url = EZEIDUrlManager.getAPIUrl()+"association_invite?token="+token;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                369),
                ResponseListener.createErrorListener(uiHandler,
                        370)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * Posts a HelloEZE message; note that params comes before token in this signature.
     */
    public static void helloEzeMessageCompose(String tag, Handler uiHandler,
                                              JSONObject params, String token) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/send?token="+token;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                373),
                ResponseListener.createErrorListener(uiHandler,
                        374)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * URLEncoder.encode throws NullPointerException on a null syncField, so callers must pass a
     * value. The one-argument form encodes with the platform default charset, which is UTF-8 on
     * Android.
     */
    public static void GetFormList(String tag, Handler uiHandler,String token,int groupId,String syncField){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/formType?token="+token+
                "&groupId="+groupId+"&syncDate="+ URLEncoder.encode(syncField);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                375),
                ResponseListener.createErrorListener(uiHandler,
                        376)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // GET requests are cacheable in Volley by default, so turning caching off keeps a second
        // call from returning the previous form list.
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    /**
     * A null searchedStr skips encoding, and string concatenation then writes the literal text
     * "null" as the name parameter.
     */
    public static void getMemberList(String tag, Handler uiHandler,String token,int groupId,String searchedStr){
        // the search text is user input, so it is encoded before going into the query
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/users?token="+token+
                "&groupId="+groupId+"&name="+(searchedStr == null ? null : URLEncoder.encode(searchedStr));
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                379),
                ResponseListener.createErrorListener(uiHandler,
                        380)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void submitHelloEzeForm(String tag, Handler uiHandler,String token,JSONObject params,int formType){
        // StaticClass.getFormUrl picks the path, so formType decides which endpoint receives the
        // form. The token is then added with a leading "?", so the returned path must not already
        // carry a query string.
        String _url = EZEIDUrlManager.getAPIUrl()+ StaticClass.getFormUrl(formType)+"?token="+token;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                377),
                ResponseListener.createErrorListener(uiHandler,
                        378)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        // Form submissions start at 30000 ms instead, so the waits are 30, 60, 120 and 240
        // seconds, up to 450 seconds before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy( 30000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void getLeaveBalance(String tag, Handler uiHandler,String token,int groupId,int leaveType){
        // leaveType goes through the same getFormUrl lookup used when submitting forms, so this
        // GET reaches the path mapped for that type, with groupId appended after the token.
        String  _url = EZEIDUrlManager.getAPIUrl()+ StaticClass.getFormUrl(leaveType)+"?token="+token+
                "&groupId="+groupId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                383),
                ResponseListener.createErrorListener(uiHandler,
                        384)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * orgId is sent as the groupId parameter, and syncDate is always sent with no value. The
     * pantry, asset, currency, HR document and visitor list calls below build their URLs the same
     * way.
     */
    public static void getStationaryReqForm(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/stationary?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                385),
                ResponseListener.createErrorListener(uiHandler,
                        386)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    public static void getPantryRequestForm(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/pantry?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                389),
                ResponseListener.createErrorListener(uiHandler,
                        390)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    public static void getAssetRequestForm(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/asset?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                393),
                ResponseListener.createErrorListener(uiHandler,
                        394)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void getTravelRequestCurrency(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/currencyList?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                397),
                ResponseListener.createErrorListener(uiHandler,
                        398)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void getTravelRequestList(String tag, Handler uiHandler,String token,int orgId){
        // No syncDate parameter is sent here, unlike the master data calls above.
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/travelClaim/travelRequest?token="+
                token+"&groupId="+orgId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                399),
                ResponseListener.createErrorListener(uiHandler,
                        400)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    public static void getExpenseList(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/expenseMasterData?token="+
                token+"&groupId="+orgId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                401),
                ResponseListener.createErrorListener(uiHandler,
                        402)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    public static void getDocumentHR(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/HRDocTypes?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                403),
                ResponseListener.createErrorListener(uiHandler,
                        404)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * This form's data comes from visitor/list and is reported with 391 and 392.
     */
    public static void getGateAssetPassForm(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/visitor/list?token="+
                token+"&groupId="+orgId+"&syncDate=";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                391),
                ResponseListener.createErrorListener(uiHandler,
                        392)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * Fetches the form list used for filtering. This is a separate endpoint from GetFormList and
     * takes no syncDate.
     */
    public static void getFormListForFilter(String tag, Handler uiHandler,String token,int orgId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/formList?token="+
                token+"&groupId="+orgId;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                405),
                ResponseListener.createErrorListener(uiHandler,
                        406)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }

    public static void submitAttendance(String tag,
                                        Handler uiHandler,
                                        String token,
                                        JSONObject params) {
        String _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/logInOutNew?token="+token;
        // This POST is retried on timeout like the rest, so a request the server already received
        // can arrive again with the same body.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                407),
                ResponseListener.createErrorListener(uiHandler,
                        408)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void getHelloEzeGroupList(String tag, Handler uiHandler, String token, int groupId){
        String  _url = EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/master/workGroups?token="+token
                +"&groupId="+groupId;
        // Success and error both report 411 here, so uiHandler cannot tell the two outcomes apart
        // by this code alone.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                411),
                ResponseListener.createErrorListener(uiHandler,
                        411)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    public static void generateOtp(String tag,
                                   Handler uiHandler,
                                   JSONObject params) {
        // generateOtp, verifyOtpOrSignUp and savePassword send no token, so the server sees only
        // params and the device agent header.
        String _url =EZEIDUrlManager.getAPIUrl()+ "v1.1/signup/otp";

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                413),
                ResponseListener.createErrorListener(uiHandler,
                        414)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
    /**
     * Verifies the OTP or completes signup with the fields in params, reporting with 415 or 416.
     */
    public static void verifyOtpOrSignUp(String tag, Handler uiHandler, JSONObject params) {
        String _url =EZEIDUrlManager.getAPIUrl()+ "v1.1/signup/verifyotp";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                415),
                ResponseListener.createErrorListener(uiHandler,
                        416)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);

    }
    /**
     * Posts the password fields in params, reporting with 417 or 418.
     */
    public static void savePassword(String tag, Handler uiHandler, JSONObject params) {
        String _url =EZEIDUrlManager.getAPIUrl()+ "v1.1/signup/password";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                417),
                ResponseListener.createErrorListener(uiHandler,
                        418)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);

    }
    public static void saveAddress(String tag,
                                   Handler uiHandler,
                                   JSONObject params,
                                   String token) {
        // Reports with 303 and 304, outside the 367 to 420 range used by the other methods.
        String _url = EZEIDUrlManager.getAPIUrl()+"v1.1/user/address?"
                + "token="+token;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, _url,
                params, ResponseListener.createGenericReqSuccessListener(uiHandler,
                303),
                ResponseListener.createErrorListener(uiHandler,
                        304)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                3,
                1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);

    }
    /**
     * Fetches the signed-in user's profile with only the token in the query, reporting with 419 or
     * 420.
     */
    public static void getProfileDetails(String tag, Handler uiHandler, String token) {
        String _url = EZEIDUrlManager.getAPIUrl()+"v1.1/user?token="+token;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, _url,
                null, ResponseListener.createGenericReqSuccessListener(uiHandler,
                419),
                ResponseListener.createErrorListener(uiHandler,
                        420)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy( 5000, 3, 1.0F));
        EZEOneManagerApplication.getInstance().addToRequestQueue(req, tag);
    }
}
