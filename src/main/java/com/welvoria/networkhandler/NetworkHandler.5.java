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
 * Static senders, one per endpoint. Each builds a URL under EZEIDUrlManager.getAPIUrl(), sends one
 * Volley JSON request and reports the result to the caller's Handler through a success code and an
 * error code. No state is kept between calls.
 */
public class NetworkHandler {
	
	/**
	 * Java string concatenation turns a null token or wmid into the text "null" in the URL. No
	 * exception is thrown, and the request is still sent.
	 */
	public static void getCompanyMaster (String TAG, Handler handler, String token, String wmid) {
		
		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/company/masters?token="+token+"&WMId="+wmid;
		// The two numbers are the codes the Handler gets for success and for error. Each method
		// has its own pair, so a new endpoint needs a pair not used elsewhere in this class.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,509),ResponseListener.createErrorListener(handler,  510))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				// This override replaces Volley's default empty header map, so the device agent is
				// the only custom header. The token is sent in the query string, not in a header.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		// This must come before addToRequestQueue, because the queue reads shouldCache when the
		// request is added to choose between the cache and network paths. With false, each call
		// goes to the server and no reply is stored.
		jsonObjectRequest.setShouldCache(false);
		// Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout after each
		// failed try, so 1f doubles it. The waits are 5000, 10000, 20000 and 40000 ms: one first
		// try plus 3 retries, up to 75000 ms before the error listener runs. Every method here
		// uses these same values.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		// Enqueue last, after the cache flag and retry policy are set. Once the request is on the
		// queue, those settings are read from another thread.
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	public static void getHomeTileDetails (String TAG, Handler handler, String token, String wmid) {

		// TODO: use string escape
		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/home/search/details?token="+token+"&WMId="+wmid;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,511),ResponseListener.createErrorListener(handler,  512))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	public static void eventSelfCheckIn (String TAG, Handler handler, String token, JSONObject json) {

		String url=EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/selfCheckIn?token=" + token;

		// A retry sends the same JSON body again. If the server handled the first try but the
		// reply did not arrive in time, it can get this POST more than once. A null json sends the
		// POST with no body.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,json,ResponseListener.createGenericReqSuccessListener(handler, 513),ResponseListener.createErrorListener(handler, 514))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}

		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest,TAG);
	}
	public static void getSpeakerDetails (String TAG, Handler handler, String token, String userId) {

		// TODO: use string escape

		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/event/speaker/details?token="+token+"&userMasterId="+userId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,515),ResponseListener.createErrorListener(handler,  516))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * This is the only call here with no token or other query parameters. It is a plain GET on the
	 * base URL plus "sysConfig".
	 */
	public static void getSysConfig (String TAG, Handler handler) {

		String url=EZEIDUrlManager.getAPIUrl()+"sysConfig";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,517),ResponseListener.createErrorListener(handler,  517))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * emailId is appended as given, so characters that have meaning in a query string go to the
	 * server unencoded.
	 */
	public static void checkEmail (String TAG, Handler handler, String emailId) {

		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/signup/emailId?emailId="+emailId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,519  ),ResponseListener.createErrorListener(handler,  520))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	public static void getEventAgendaDetails (String TAG, Handler handler, String token ,String eventId ,String agendaId) {

		// TODO: use string escape
		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/event/agenda/details?token="+token+"&eventId="+eventId+"&sessionId="+agendaId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,521  ),ResponseListener.createErrorListener(handler,  522))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);

	}
	/**
	 * The password reset data travels in the POST body, not the URL. Because of the shared retry
	 * policy, a slow reply can cause the same body to be sent again.
	 */
	public static void generateForgotPasswordOtp (String TAG, Handler handler, JSONObject obj) {

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/passwordReset";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 413), ResponseListener.createErrorListener(handler, 414)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * The id and OTP are sent as GET query parameters in the URL, not in a body.
	 */
	public static void verifyForgotPasswordOtp (String TAG, Handler handler,String wmId ,String OTP) {

		// TODO: use string escape
		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/user/password/verifyOTP?WelvoRiaId="+wmId+"&otp="+OTP;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,415),ResponseListener.createErrorListener(handler,  416))
		{
			@Override
			public Map<String, String> getHeaders()
			{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * POST to the password change endpoint with obj as the body. The retry behaviour is the same
	 * as in generateForgotPasswordOtp.
	 */
	public static void forgotPassword (String TAG, Handler handler, JSONObject obj) {

			String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/password/change";
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 417), ResponseListener.createErrorListener(handler, 418)) {
				@Override
				public Map<String, String> getHeaders() {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
					return headers;
				}
			};
			jsonObjectRequest.setShouldCache(false);
		    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
			EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);

	}
	/**
	 * The four int flags are appended as decimal text, e.g. isUser=1&isModerator=0. keyword and
	 * status are appended as given, and a null keyword or status becomes "null".
	 */
	public static void getEventUserListWithFilter (String TAG, Handler handler, String token, String eventId,String keyword , int isUser, int isModerator, int isSpeaker ,int isEventAdmin ,String status ) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/users?token="+token+"&WMId="+eventId+"&keywords="+keyword+"&isUser="+isUser+"&isModerator="+isModerator+"&isSpeaker="+isSpeaker+"&isEventAdmin="+isEventAdmin+"&status="+status;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 489), ResponseListener.createErrorListener(handler, 490)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * This uses the same path as saveOrNotifyFeedback. The HTTP method decides the action: GET
	 * here, POST there.
	 */
	public static void getEventFeedback (String TAG, Handler handler, String token ,String eventId) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/feedback/notification?token="+token+"&eventId="+eventId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 523), ResponseListener.createErrorListener(handler, 524)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * This is the POST side of the feedback/notification path. Only the token goes in the URL, and
	 * the rest goes in obj.
	 */
	public static void saveOrNotifyFeedback (String TAG, Handler handler, String token ,JSONObject obj) {
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/feedback/notification?token="+token;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 525), ResponseListener.createErrorListener(handler, 526)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);


	}
	public static void changeQuestionReplyStatus (String TAG, Handler handler, String token ,JSONObject obj) {
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/event/question/reply?token="+token;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 527), ResponseListener.createErrorListener(handler, 528)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * Only taxDate goes through URLEncoder, which turns spaces into '+' and reserved characters
	 * into %XX, so "a b/c" becomes "a+b%2Fc". A null taxDate throws NullPointerException there
	 * before any request is built. groupId is an int and is appended as plain decimal text.
	 */
	public static void getInvestmentDetails (String TAG, Handler handler, String token ,int groupId ,String taxDate) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/declarations?token="+token+"&groupId="+groupId +"&taxDate="+URLEncoder.encode(taxDate);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 529), ResponseListener.createErrorListener(handler, 530)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * All ids are Strings here, while getInvestmentDetails takes groupId as an int. Either way,
	 * the server receives the same decimal text.
	 */
	public static void getTaxItems (String TAG, Handler handler, String token ,String groupId,String declarationId ,String itemId) {
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/item?token="+token+"&groupId="+groupId+"&taxGroupId="+declarationId+"&taxItemId="+itemId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 531), ResponseListener.createErrorListener(handler, 532)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * The DELETE has no body, so everything that picks the entry is in the query string.
	 */
	public static void deleteTaxItem (String TAG, Handler handler, String token ,String groupId,String entryId) {

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/item?token="+token+"&groupId="+groupId+"&entryId="+entryId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, ResponseListener.createGenericReqSuccessListener(handler, 533), ResponseListener.createErrorListener(handler, 534)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * saveTaxItem, getTaxItems and deleteTaxItem share the tax/item path. The HTTP method decides
	 * whether the item is saved, read or removed.
	 */
	public static void saveTaxItem (String TAG, Handler handler, String token ,JSONObject obj) {

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/item?token="+token;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 535), ResponseListener.createErrorListener(handler, 536)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * keyword is sent as given, and a null keyword becomes the text "null".
	 */
	public static void getExpenseItemList (String TAG, Handler handler, String token ,int groupId ,String keyword) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/expenseClaim/vault?token="+token+"&groupId="+groupId+"&keywords="+keyword;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 537), ResponseListener.createErrorListener(handler, 538)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	public static void saveInvestment (String TAG, Handler handler, String token ,JSONObject obj) {

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/plannedAmount?token="+token;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, 539), ResponseListener.createErrorListener(handler, 540)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * latitude and longitude are Strings and are sent as given. The caller controls the format,
	 * for example decimal degrees such as "12.5".
	 */
	public static void getPoliceStationList (String TAG, Handler handler, String token ,String keyword ,String latitude ,String longitude, String WMId) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/stations?token="+token+"&keywords="+keyword+"&latitude="+latitude+"&longitude="+longitude+"&WMId="+WMId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 541), ResponseListener.createErrorListener(handler, 541)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * keywords is always sent with an empty value, so the request carries no text filter. Only
	 * token and WMId change between calls.
	 */
	public static void getPoliceStationLocationList (String TAG, Handler handler, String token , String WMId) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/map?token="+token+"&keywords=&WMId="+WMId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 543), ResponseListener.createErrorListener(handler, 544)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}
	/**
	 * status is an int and is sent as decimal text. keyword is sent as given.
	 */
	public static void getIncidentList (String TAG, Handler handler, String token ,String keyword ,int status) {

		// TODO: use string escape
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/incidents?token="+token+"&keywords="+keyword+"&status="+status;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, 545), ResponseListener.createErrorListener(handler, 546)) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};
		jsonObjectRequest.setShouldCache(false);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
	}

}
