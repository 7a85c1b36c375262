package com.welvoria.networkhandler;

import android.os.Handler;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.StaticClass;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that each build one Volley JsonObjectRequest and queue it through the
 * application's shared request queue under the caller's tag, so the caller can later cancel by
 * that tag. The result reaches the given Handler through ResponseListener, with one code for
 * success and another for error. Each Handler must tell replies apart by those codes.
 */
public class NetworkHandler {
	public static final String ACRA = "https://crash-reports.example/api/v1.1/info/ezeone_crash_report";

	/**
	 * Unlike the other calls, this one keeps Volley's default caching and sends no device-agent
	 * header.
	 */
	public static void passwordChangeService(String requestTag,
			Handler handler, JSONObject params, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "ewtChangePassword?token=" + token;
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.PASSWORD_CHANGED), ResponseListener
				.createErrorListener(handler, Constant.MessageState.PASSWORD_CHANGE_FAILED));

		// This clears any cache entry stored under requestTag before the request is queued.
		EZEOneManagerApplication.getInstance().getRequestQueue().getCache()
				.remove(requestTag);
		// Volley adds timeout times the multiplier to the timeout on each retry, so the timeout
		// doubles: waits of 5, 10, 20 and 40 s, four attempts, up to 75 s in all.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	public static void GetUserInfo(String requestTag,
			Handler handler, String groupName, String deviceUid) {

		// Only values passed through URLEncoder are escaped. Everything else goes into the URL
		// exactly as given, and a null becomes the text "null".
		String url = EZEIDUrlManager.getAPIUrl()
				+ "validate_groupname?group_name="
				+ groupName + "&token=" + deviceUid + "&group_type=1";
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.USER_DETAILS_AVAILABLE), ResponseListener
				.createErrorListener(handler, Constant.MessageState.USER_DETAILS_UNAVAILABLE)) {

			// This override returns only the device-agent header. Volley still sets the JSON body
			// content type separately.
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		// With caching off, every call goes to the network and no stale reply is served.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	public static void ValidateGroupMember(String requestTag,
			Handler handler, String groupId, String deviceToken, String ezeId) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "validate_group_member?token="
				+ deviceToken + "&group_id="+ groupId+"&ezeone_id="+ezeId;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.GROUP_MEMBER_VALIDATED), ResponseListener
				.createErrorListener(handler, Constant.MessageState.GROUP_MEMBER_NOT_VALIDATED)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	public static void getSynchingGroupsAndContacts(String requestTag,
			Handler handler, String deviceToken, String dateTime) {
		// URLEncoder.encode throws a NullPointerException for a null dateTime, so the caller must
		// pass a value. The one-argument form uses the platform default charset.
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/contact?token="
				+ deviceToken + "&dateTime="
				+ URLEncoder.encode(dateTime);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.GROUPS_CONTACTS_LIST_AVAILABLE), ResponseListener
				.createErrorListener(handler, Constant.MessageState.GROUPS_CONTACTS_LIST_NOT_AVAILABLE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);

	}

	public static void checkAvailablityOfGroup(String requestTag, Handler handler,
			String ezrgroupname, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/validate?groupName="
				+ ezrgroupname + "&token=" + token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.GROUP_IS_AVAILABLE), ResponseListener
				.createErrorListener(handler, Constant.MessageState.GROUP_IS_NOT_AVAILABLE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);

	}

	public static void createNewGroup(String requestTag,
			Handler handler, JSONObject params, String deviceToken) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group?token="
				+ deviceToken;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, ResponseListener.createGenericReqSuccessListener(
								handler, Constant.MessageState.SUCCESS_GROUP_CREATION),
				ResponseListener.createErrorListener(handler, Constant.MessageState.FAIL_GROUP_CREATION)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);

				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	public static void addGroupMember(String requestTag,
			Handler handler, JSONObject params, String deviceToken) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/members?token="
				+ deviceToken;

		// This call and getSynchingMessages report failures through createMessagingErrorListener
		// instead of createErrorListener.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.GROUP_MEMBERS_ADDED_SUCCESS),
				ResponseListener
						.createMessagingErrorListener(handler,
                                Constant.MessageState.GROUP_MEMBERS_ADDED_FAILURE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	/**
	 * This overload and the one with searchType below report codes 136 and 137. A Handler cannot
	 * tell which of the two made the request.
	 */
	public static void GetSuggestedGroupList(String requestTag,
			Handler handler, String searchQuery, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/contact/query?" + "q="
				+ URLEncoder.encode(searchQuery) + "&token=" + token + "&isWelvoRia=1";

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.SUGGESTIONS_AVAILABLE), ResponseListener
				.createErrorListener(handler, Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);

				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	/**
	 * This is the same as GetSuggestedGroupList, but it also sends searchType.
	 */
	public static void getSuggestedGroupList(String requestTag,
			Handler mHandler, String searchQuery, String token,
			int searchType) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/contact/query?" + "q="
				+ URLEncoder.encode(searchQuery) + "&token=" + token + "&isWelvoRia=1"
				+ "&searchType=" + searchType;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						mHandler, Constant.MessageState.SUGGESTIONS_AVAILABLE), ResponseListener
				.createErrorListener(mHandler, Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);

				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	/**
	 * The message sync sends params as the POST body while its filters go in the query. id_time is
	 * sent as groupId.
	 */
	public static void getSynchingMessages(String tag,
			Handler handler, String token, int id_time,
			String lastSyncTimeStamp, String currentTimeStamp, int limit,
			JSONObject params) {

		// Both timestamps must be non-null, because URLEncoder.encode rejects null.
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/message/sync?token="
				+ token + "&lastSyncTimeStamp=" + URLEncoder.encode(lastSyncTimeStamp) + "&currentTimeStamp=" + URLEncoder.encode(currentTimeStamp) + "&groupId="
				+ id_time + "&limit=" + limit;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, ResponseListener
				.createGenericReqSuccessListener(handler,
						Constant.MessageState.SYNC_MESSAGE),
				ResponseListener.createMessagingErrorListener(handler,
						Constant.MessageState.NOT_SYNC_MESSAGE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		// Five retries with doubling timeouts give 5, 10, 20, 40, 80 and 160 s, six attempts, up
		// to 315 s before the error code is posted.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 5, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	/**
	 * This uses the same endpoint and codes, 122 and 123, as updateGroupMemberStatus, so replies
	 * from the two cannot be told apart by the Handler.
	 */
	public static void updateUserStatus(String tag, Handler handler, JSONObject params, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/contact/status?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url,
				params, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.USER_STATUS_UPDATED), ResponseListener
				.createErrorListener(handler, Constant.MessageState.USER_STATUS_UPDATE_FAILED)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				// Content-Type is also set explicitly here and in updateGroupMemberStatus.
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance()
				.addToRequestQueue(request, tag);

	}

	public static void messageCompose(String tag, Handler handler,
			JSONObject jobj, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/message?token="
				+ token;

		// A POST that times out is sent again by the retry policy with the same body. The server
		// may therefore receive the same message more than once.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
				jobj, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.MESSAGE_SENT), ResponseListener
				.createErrorListener(handler, Constant.MessageState.MESSAGE_NOT_SENT)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	public static void leaveGroup(String tag, Handler handler, JSONObject jobj,
			String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/leave?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url,
				jobj, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.LEAVE_GROUP_SUCCESSFUL), ResponseListener
				.createErrorListener(handler, Constant.MessageState.LEAVE_GROUP_FAILURE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	/**
	 * timeStamp must be non-null because it goes through URLEncoder.encode. id_time is sent as
	 * groupId.
	 */
	public static void GetGroupMemberList(String tag, Handler handler,
			String token, int id_time, String timeStamp) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/members?token="
				+ token + "&timeStamp=" + URLEncoder.encode(timeStamp) + "&groupId=" + id_time;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.MEMBERS_AVAILABLE), ResponseListener
				.createErrorListener(handler, Constant.MessageState.MEMBERS_UNAVAILABLE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);

	}

	public static void deleteGroup(String tag, Handler handler, int objId,
			String token) {

		// The group id is part of the path, not the query, and DELETE sends no body.
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/" + objId + "?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.DELETE_GROUP_SUCCESSFUL), ResponseListener
						.createErrorListener(handler, Constant.MessageState.DELETE_GROUP_FAILURE)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	public static void changeAdmin(String tag, Handler handler, JSONObject params, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/change_admin?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
				params, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.GROUP_ADMIN_CHANGED), ResponseListener
				.createErrorListener(handler, Constant.MessageState.GROUP_ADMIN_NOT_CHANGED)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);

	}

	public static void updateGroup(String tag, Handler handler,
			JSONObject params, String token) {

		// This uses the same path as createNewGroup, and also POSTs, but reports codes 279 and 280
		// instead of 269 and 270.
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group?token=" + token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
				params, ResponseListener.createGenericReqSuccessListener(
				handler, Constant.MessageState.GROUP_UPDATE_SUCCESS), ResponseListener
				.createErrorListener(handler, Constant.MessageState.GROUP_UPDATE_FAIL)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	public static void updateGroupMemberStatus(String tag,
			Handler mHandler, JSONObject params, String token) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/contact/status?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url,
				params, ResponseListener.createGenericReqSuccessListener(
				mHandler, Constant.MessageState.USER_STATUS_UPDATED), ResponseListener
				.createErrorListener(mHandler, Constant.MessageState.USER_STATUS_UPDATE_FAILED)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance()
				.addToRequestQueue(request, tag);
	}

	public static void requestToJoinGroup(String tag, Handler mHandler, JSONObject params, String token) {
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/mbox/group/join?token="
				+ token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, ResponseListener
				.createGenericReqSuccessListener(mHandler, Constant.MessageState.JOIN_REQUEST_SUCCESS), ResponseListener
				.createErrorListener(mHandler, Constant.MessageState.JOIN_REQUEST_FAILURE)){

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);

	}

	public static void deleteMessages(String tag, Handler mHandler, JSONObject params, String token) {
		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/mbox/message/delete?token=" + token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, ResponseListener
				.createGenericReqSuccessListener(mHandler, Constant.MessageState.DELETE_REQUEST_SUCCESS), ResponseListener
				.createErrorListener(mHandler, Constant.MessageState.DELETE_REQUEST_FAILURE)){

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	public static void validateAppVersion(String tag, Handler mHandler, int versionCode) {
		String url = EZEIDUrlManager.getAPIUrl() + "WelvoRia/version_code?versionCode=" + versionCode;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener
				.createGenericReqSuccessListener(mHandler, Constant.MessageState.VALIDATE_VERSION_CODE_SUCCESS),
				ResponseListener
						.createErrorListener(mHandler, Constant.MessageState.VALIDATE_VERSION_CODE_FAIL)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		// One retry with a 15 s start gives attempts of 15 and 30 s, up to 45 s in all.
		request.setRetryPolicy(new DefaultRetryPolicy(5000 * 3, 1, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
	}

	/**
	 * The ezeId is placed in the path without encoding, so any '/' or '?' in it changes the URL.
	 */
	public static void ChangeEzeId(String Tag, Handler handler, String ezeId, String deviceUid) {
		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/user/validate_ezeone_id/" + ezeId + "?token=" + deviceUid;
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener
				.createGenericReqSuccessListener(handler, Constant.MessageState.EZEID_CHANGED),
				ResponseListener.createErrorListener(handler,
						Constant.MessageState.EZEID_NOT_CHANGED)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();

				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		// The shorter start but five retries give 3, 6, 12, 24, 48 and 96 s, up to 189 s.
		request.setRetryPolicy(new DefaultRetryPolicy(3000, 5, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request, Tag);
	}

	/**
	 * The url is used exactly as passed, with no API base and no extra headers.
	 */
	public static void getGoogleApiPlaceList(String requestTag,
			Handler handler, String url) {

		// Earlier requests under the same tag are cancelled first, so a response from an older
		// search does not reach the Handler after a newer one is queued.
		EZEOneManagerApplication.getInstance().cancelPendingRequests(
				requestTag);
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, url, null, ResponseListener
				.createGenericReqSuccessListener(handler,
						Constant.MessageState.PLACELIST_SUCCESS), ResponseListener
				.createErrorListener(handler,
						Constant.MessageState.PLACELIST_FAIL));

		request.setShouldCache(false);

		request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);
	}

	public static void inviteFriends(String requestTag,
			Handler handler, String token, JSONObject params) {

		String url = EZEIDUrlManager.getAPIUrl()
				+ "v1.1/invite?token=" + token;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, params, ResponseListener.createGenericReqSuccessListener(
						handler, Constant.MessageState.INVITE_FRIEND_SUCCESS), ResponseListener
				.createErrorListener(handler, Constant.MessageState.INVITE_FRIEND_FAIL)) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<>();
				headers.put(NetworkCommonClass.DEVICE_AGENT,
						NetworkCommonClass.DEVICE_AGENT_VALUE);
				return headers;
			}
		};

		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(5000,
				3, 1));
		EZEOneManagerApplication.getInstance().addToRequestQueue(request,
				requestTag);

	}

    /*
     * Static helpers that build and queue JSON and GET requests for the HelloEZE, signup,
     * attendance and user profile endpoints. Every request sends the device agent header.
     */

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
                Constant.MessageState.COMPOSE_MESSAGE_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.COMPOSE_MESSAGE_FAIL)) {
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
                Constant.MessageState.ASSOCIATION_INVITE_FRIEND_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.ASSOCIATION_INVITE_FRIEND_FAIL)) {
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
                Constant.MessageState.HELLOEZE_MESSAGE_SENT_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.HELLOEZE_MESSAGE_SENT_FAIL)) {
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
                Constant.MessageState.GET_FORM_LIST_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_FORM_LIST_FAIL)) {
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
                Constant.MessageState.GET_MEMBER_LIST_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_MEMBER_LIST_FAIL)) {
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
                Constant.MessageState.FORM_SUBMIT_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.FORM_SUBMIT_FAIL)) {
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
                Constant.MessageState.GET_LEAVE_BALANCE_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_LEAVE_BALANCE_FAIL)) {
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
                Constant.MessageState.GET_STATIONARY_FORM_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_STATIONARY_FORM_FAIL)) {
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
                Constant.MessageState.GET_PANTRY_FORM_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_PANTRY_FORM_FAIL)) {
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
                Constant.MessageState.GET_ASSET_FORM_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_ASSET_FORM_FAIL)) {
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
                Constant.MessageState.GET_TRAVEL_REQUEST_FORM_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_TRAVEL_REQUEST_FORM_FAIL)) {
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
                Constant.MessageState.GET_TRAVEL_REQUEST_LIST_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_TRAVEL_REQUEST_LIST_FAIL)) {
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
                Constant.MessageState.GET_EXPENSE_LIST_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_EXPENSE_LIST_FAIL)) {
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
                Constant.MessageState.GET_DOCUMENT_HR_REQUEST_FORM_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_DOCUMENT_HR_REQUEST_FORM_FAIL)) {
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
                Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_VISITOR_ASSET_GATE_PASS_FAIL)) {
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
                Constant.MessageState.GET_FORMLIST_FILTER_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_FORMLIST_FILTER_FAIL)) {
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
                Constant.MessageState.SEND_ATTENDANCE_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.SEND_ATTENDANCE_FAIL)) {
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
                Constant.MessageState.GET_WORK_GROUP_LIST_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_WORK_GROUP_LIST_SUCCESS)) {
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
                Constant.MessageState.GENERATE_OTP_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GENERATE_OTP_FAIL)) {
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
                Constant.MessageState.VERIFY_OTP_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.VERIFY_OTP_FAIL)) {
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
                Constant.MessageState.SAVE_PASSWORD_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.SAVE_PASSWORD_FAIL)) {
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
                Constant.MessageState.SAVE_ADDRESS_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.SAVE_ADDRESS_FAIL)) {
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
                Constant.MessageState.GET_PROFILE_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(uiHandler,
                        Constant.MessageState.GET_PROFILE_DETAILS_FAIL)) {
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

    /*
     * Static helpers that each queue one Volley JSON request against EZEIDUrlManager.getAPIUrl() and
     * return at once. Every call puts the user token in a "token" query parameter, sends only the
     * device-agent header, skips the cache and allows up to four attempts. Each call builds its
     * success listener with the first number and its error listener with the second, so results come
     * back only through those listeners and the handler, never as a return value.
     */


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
                        Constant.MessageState.VERIFY_OTP_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.VERIFY_OTP_FAIL)) {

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
                        Constant.MessageState.SAVE_PROFILE_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_PROFILE_DETAILS_FAIL)) {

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
                        Constant.MessageState.GET_GUEST_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_GUEST_LIST_FAIL)) {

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
                        Constant.MessageState.GET_SALES_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_FAIL)) {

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
                        Constant.MessageState.GET_SALES_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_FAIL)) {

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
                        Constant.MessageState.ASSIGN_MEMBER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.ASSIGN_MEMBER_FAIL)) {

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
                        Constant.MessageState.GET_CLIENT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CLIENT_LIST_FAIL)) {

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
                        Constant.MessageState.CUSTOMER_ASSIGN_MEMBER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.CUSTOMER_ASSIGN_MEMBER_FAIL)) {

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
                        Constant.MessageState.GET_ROOM_BOOKING_MASTER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ROOM_BOOKING_MASTER_FAIL)) {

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
                        Constant.MessageState.GET_MEETING_ROOMS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MEETING_ROOMS_FAIL)) {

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
                        Constant.MessageState.GET_MAN_POWER_MASTER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_MASTER_FAIL)) {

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
                        Constant.MessageState.GET_SALARY_SLIP_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALARY_SLIP_LIST_FAIL)) {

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
                        Constant.MessageState.GET_ASSESSMENT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ASSESSMENT_LIST_FAIL)) {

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
                        Constant.MessageState.GET_INTERVIEW_SCHEDULAR_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INTERVIEW_SCHEDULAR_FAIL)) {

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
     * The value goes out under the parameter name "keywords". The listeners use codes 447 and 448.
     */
    public static void getDocumentList(String requestTag, Handler handler, String mUserToken, int groupId, String keyword) {
        final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/informationFinder" + "?token=" + mUserToken+"&groupId="+groupId+"&keywords="+URLEncoder.encode(keyword);
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler,
                        Constant.MessageState.GET_INFORMATION_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INFORMATION_LIST_FAIL)) {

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
                        Constant.MessageState.FEEDBACK_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.FEEDBACK_FAIL)) {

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
                        Constant.MessageState.SEND_LEARN_MESSAGE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SEND_LEARN_MESSAGE_FAIL)) {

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
                        Constant.MessageState.JOIN_COMPANY_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.JOIN_COMPANY_FAIL)) {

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
                        Constant.MessageState.GET_ATTENDANCE_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ATTENDANCE_LIST_FAIL)) {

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
                        Constant.MessageState.GET_ATTENDANCE_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ATTENDANCE_DETAILS_FAIL)) {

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
                        Constant.MessageState.GET_INVENTORY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INVENTORY_LIST_FAIL)) {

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
                        Constant.MessageState.GET_GROUP_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_GROUP_DETAILS_FAIL)) {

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
                        Constant.MessageState.GET_VAULT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VAULT_LIST_FAIL)) {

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

    /*
     * Static helpers that each build one Volley JSON request against the API base URL, add the device
     * agent header, turn off caching, set a retry policy and queue the request. Replies reach the
     * caller only through the given Handler, under a pair of numeric codes chosen per method.
     */

    public static void getNewVaultList(String strVolleyTag, Handler handler, String access_token, int VaultType, String search) {
        // Values are appended without URL encoding, so search must already be safe to put in a
        // query: a space, "&" or "#" in it would change the query. Through string concatenation a
        // null argument becomes the literal text "null", and VaultType is written as decimal text.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/vault/list?token=" + access_token + "&type=" + VaultType + "&keywords=" + search;
        // The two numbers are the codes given to the success and error listeners for this call.
        // The code that reads the Handler's messages must use the same values.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_NEW_VAULT_LIST_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_NEW_VAULT_LIST_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CREATE_VAULT_FOLDER_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.CREATE_VAULT_FOLDER_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_VAULT_ITEM_DETAILS_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VAULT_ITEM_DETAILS_FAIL)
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
        // keyWords is passed through URLEncoder. The one-argument form uses the platform default
        // charset and turns spaces into "+". A null keyWords throws here, before anything is
        // queued, while latitude and longitude are appended raw.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/homePageData?token=" + access_token + "&keyWords=" + URLEncoder.encode(keyWords) + "&latitude=" + latitude + "&longitude=" + longitude;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_HOME_SEARCH_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_HOME_SEARCH_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_DETAILS_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_DETAILS_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_AGENDA_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_AGENDA_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_SPEAKERS_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_SPEAKERS_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_QUESTION_LIST_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_QUESTION_LIST_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CHANGE_EVENT_QUESTION_STATUS_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.CHANGE_EVENT_QUESTION_STATUS_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EVENT_QUESTION_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EVENT_QUESTION_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EVENT_ANSWER_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EVENT_ANSWER_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_MESSAGE_LIST_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_MESSAGE_LIST_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_MESSAGE_LOG_LIST_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_MESSAGE_LOG_LIST_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SEND_EVENT_MESSAGE_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SEND_EVENT_MESSAGE_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CHANGE_EVENT_MEMBER_STATUS_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.CHANGE_EVENT_MEMBER_STATUS_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_EVENT_MESSAGE_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_EVENT_MESSAGE_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EVENT_MESSAGE_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EVENT_MESSAGE_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_VAULT_ITEM_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_VAULT_ITEM_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_HOME_SEARCH_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.GET_HOME_SEARCH_FAIL)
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
                        ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.JOIN_EVENT_SUCCESS),
                        ResponseListener.createErrorListener(handler, Constant.MessageState.JOIN_EVENT_FAIL)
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

	/*
	 * Static senders, one per endpoint. Each builds a URL under EZEIDUrlManager.getAPIUrl(), sends one
	 * Volley JSON request and reports the result to the caller's Handler through a success code and an
	 * error code. No state is kept between calls.
	 */
	
	/**
	 * Java string concatenation turns a null token or wmid into the text "null" in the URL. No
	 * exception is thrown, and the request is still sent.
	 */
	public static void getCompanyMaster (String TAG, Handler handler, String token, String wmid) {
		
		String url=EZEIDUrlManager.getAPIUrl()+"v1.1/helloEZE/app/company/masters?token="+token+"&WMId="+wmid;
		// The two numbers are the codes the Handler gets for success and for error. Each method
		// has its own pair, so a new endpoint needs a pair not used elsewhere in this class.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.GET_COMPANY_MASTER_SUCCESS),ResponseListener.createErrorListener(handler,  Constant.MessageState.GET_COMPANY_MASTER_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.GET_HOME_TILE_DETAILS_SUCCESS),ResponseListener.createErrorListener(handler,  Constant.MessageState.GET_HOME_TILE_DETAILS_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,json,ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.EVENT_SELF_CHECK_IN_SUCCESS),ResponseListener.createErrorListener(handler, Constant.MessageState.EVENT_SELF_CHECK_IN_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.GET_EVENT_SPEAKER_DETAILS_SUCCESS),ResponseListener.createErrorListener(handler,  Constant.MessageState.GET_EVENT_SPEAKER_DETAILS_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.GET_SYS_CONFIG_SUCCESS),ResponseListener.createErrorListener(handler,  Constant.MessageState.GET_SYS_CONFIG_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.CHECK_EMAIL_SUCCESS  ),ResponseListener.createErrorListener(handler,  Constant.MessageState.CHECK_EMAIL_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.GET_EVENT_AGENDA_DETAILS_SUCCESS  ),ResponseListener.createErrorListener(handler,  Constant.MessageState.GET_EVENT_AGENDA_DETAILS_FAIL))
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GENERATE_OTP_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GENERATE_OTP_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,ResponseListener.createGenericReqSuccessListener(handler,Constant.MessageState.VERIFY_OTP_SUCCESS),ResponseListener.createErrorListener(handler,  Constant.MessageState.VERIFY_OTP_FAIL))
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
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_PASSWORD_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_PASSWORD_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_USERS_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_USERS_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EVENT_ADMIN_FEEDBACK_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EVENT_ADMIN_FEEDBACK_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EVENT_ADMIN_FEEDBACK_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EVENT_ADMIN_FEEDBACK_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CHANGE_EVENT_REPLY_STATUS_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.CHANGE_EVENT_REPLY_STATUS_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TAX_DECLARATION_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TAX_DECLARATION_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TAX_ITEM_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TAX_ITEM_LIST_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_TAX_ITEM_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_TAX_ITEM_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_TAX_ITEM_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_TAX_ITEM_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_VAULT_EXPENSE_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VAULT_EXPENSE_LIST_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_INVESTMENT_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_INVESTMENT_FAIL)) {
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

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/stations?token="+token+"&keywords="+URLEncoder.encode(keyword)+"&latitude="+latitude+"&longitude="+longitude+"&WMId="+WMId;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_POLICE_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_POLICE_LIST_FAIL)) {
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
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_POLICE_LOCATION_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_POLICE_LOCATION_LIST_FAIL)) {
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
	 * status is an int and is sent as decimal text.
	 */
	public static void getIncidentList (String TAG, Handler handler, String token ,String keyword ,int status) {

		String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/incidents?token="+token+"&keywords="+URLEncoder.encode(keyword)+"&status="+status;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_POLICE_INCIDENT_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_POLICE_INCIDENT_LIST_FAIL)) {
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

    /*
     * Static helpers that build and queue JSON API requests for police, login, documents,
     * tasks, messages and Zoom.
     */
    /**
     * Posts the incident report body. The listeners are built with 547 for success and 548 for
     * failure. Because the policy below retries on timeout, a report the server already stored may
     * be sent again.
     */
    public static void submitPoliceReport(String requestId, Handler handler, String token, JSONObject requestJSON) {
        String APIUrl = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/police/incident?token=" + token;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, APIUrl, requestJSON,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_POLICE_REPORT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_POLICE_REPORT_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_POLICE_INCIDENT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_POLICE_INCIDENT_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ABOUT_POLICE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ABOUT_POLICE_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.LOGIN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.LOGIN_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.LOGIN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.LOGIN_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CHANGE_LOG_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CHANGE_LOG_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_REQUEST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_REQUEST_FAILURE)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_OR_HIDE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_OR_HIDE_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TRAVEL_REQUEST_MASTER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TRAVEL_REQUEST_MASTER_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_DOC_CONTENT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_DOC_CONTENT_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_LEAVE_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_LEAVE_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_GENERAL_REQUEST_MASTER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_GENERAL_REQUEST_MASTER_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_GENERAL_REQUEST_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_GENERAL_REQUEST_LIST_SUCCESS)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TASK_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TASK_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_TASK_STATUS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_TASK_STATUS_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MESSAGE_DETAILS_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_VIDEO_LOG_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_VIDEO_LOG_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CREATE_ZOOM_MEETING_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.CREATE_ZOOM_MEETING_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.STOP_ZOOM_MEETING_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.STOP_ZOOM_MEETING_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DOCUMENT_READ_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DOCUMENT_READ_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SELECT_MEMBER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SELECT_MEMBER_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MEMBER_COUNT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MEMBER_COUNT_FAIL)) {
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

    /*
     * Static helpers, one per server call. Each builds a single JsonObjectRequest with caching off,
     * the same retry policy and only the device-agent header, then puts it on the application's queue
     * under the caller's tag. The token and every id travel in the query string, joined by plain
     * concatenation, so a null String argument goes out as the literal text null and an int goes out
     * in decimal.
     */


    /**
     * Posts the given JSON body to the mobile verification endpoint; only the token is added to
     * the URL.
     */
    public static void verifyOtpForEdit(String tag,final Handler handler,JSONObject input,String token){

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/verifyMobile?token="+token;

        // The success and error listeners are built for the given handler with this call's own
        // pair of numbers, here 415 and 416. A caller's Handler has to be written against the same
        // pair.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.VERIFY_OTP_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.VERIFY_OTP_FAIL)){
            // Replaces the request's headers with just the device-agent entry. The token is not
            // sent as a header, only as the query parameter above.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);

                return headers;

            }
        };



        // Responses are neither read from nor written to Volley's cache, so every call reaches the
        // server and lists are never shown stale.
        jsonObjReq.setShouldCache(false);
        // Initial timeout 5000 ms, up to 3 retries, backoff multiplier 1.0. Volley grows the
        // timeout by itself times the multiplier on each retry, so the attempts wait 5, 10, 20 and
        // 40 seconds. That is up to 75 seconds before the error listener fires.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq,
                tag);
    }


    /**
     * GET with a null body; the reply comes back under 587 on success and 588 on failure.
     */
    public static void getConfigCompanyList(String tag,final Handler handler,String token){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master/companies?token="+token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CONFIG_COMPANY_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CONFIG_COMPANY_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Paged user list for one HEMasterId, filtered by keywords.
     */
    public static void getMessageConfigUserList(String tag, final Handler handler, String token,String masterId,String keywords,int startPage,int limit){


        // For example, masterId "12", empty keywords, startPage 1 and limit 20 end the URL with
        // "&HEMasterId=12&keywords=&startPage=1&limit=20". An empty keywords still sends the key
        // with no value.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/msgMapUserList?token="+token+"&HEMasterId="+masterId+"&keywords="+keywords+"&startPage="+startPage+"&limit="+limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_MEMBER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_MEMBER_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Reads the message master data for one HEMasterId; no body is sent.
     */
    public static void getConfigMessageGroupMasterList(String tag, final Handler handler, String token,String masterId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/masterData?token="+token+"&HEMasterId="+masterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_GROUP_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_GROUP_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Shares its path with saveInvestmentQA. This one reads with GET and selects by groupId and
     * itemId.
     */
    public static void getQAList(String tag, final Handler handler, String token,String groupId,String itemId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/questions?token="+token+"&groupId="+groupId+"&itemId="+itemId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_INVESTMENT_QA_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INVESTMENT_QA_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Same path as getQAList, but POST with the answers in the JSON body and only the token in the
     * query.
     */
    public static void saveInvestmentQA(String tag, final Handler handler, String token, JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/tax/questions?token="+token;

        // The retry policy covers POST as well. A save whose reply takes longer than the timeout
        // is sent again, so the server can receive it up to four times.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_INVESTMENT_QA_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_INVESTMENT_QA_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Removes one configured user. The id goes in the query as HEUserId and the DELETE carries no
     * body.
     */
    public static void deleteConfigMessageMember(String tag, final Handler handler, String token, String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/user?token="+token+"&HEUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.DELETE,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_CONFIG_MESSAGE_MEMBER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_CONFIG_MESSAGE_MEMBER_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * The search text is appended as it is, under the key keywords, beside HEMasterId.
     */
    public static void getMessageConfigSearchUserList(String tag, final Handler handler,String token,String masterId,String keywords){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/searchUser?token="+token+"&HEMasterId="+masterId+"&keywords="+keywords;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_SEARCH_USER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CONFIG_MESSAGE_SEARCH_USER_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    public static void saveConfigurationMember(String tag, final Handler handler,String token,JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/config/msgMapData?token="+token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_CONFIG_MESSAGE_SEARCH_USER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_CONFIG_MESSAGE_SEARCH_USER_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * This overload sends branchId with the department. It omits isTallint and HCUserId.
     */
    public static void getManpowerContactList(String tag, final Handler handler,String token,String masterId,int branchId,int departmentId,JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contactlist?token="+token+"&heMasterId="+masterId+"&branchId="+branchId+"&heDepartmentId="+departmentId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * This overload sends isTallint and HCUserId instead of branchId. Both overloads answer under
     * 603 and 604, so one handler can serve either.
     */
    public static void getManpowerContactList(String tag, final Handler handler,String token,String masterId,int departmentId,JSONObject input,int isTalint,String userId){


        // The wire key is spelled isTallint whatever the parameter name. The server reads that
        // key, so it must stay as written.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contactlist?token="+token+"&heMasterId="+masterId+"&heDepartmentId="+departmentId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * statusOrJobId goes out as requirementId and selectedStage as interviewStageId.
     */
    public static void getManpowerPanelMemberList(String tag, final Handler handler,String token,String masterId,
                                           int statusOrJobId,int selectedStage,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/cv/interviewPanelMembersMobile?token="+token+"&heMasterId="+masterId+"&requirementId="+statusOrJobId+"&interviewStageId="+selectedStage+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_PANEL_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_PANEL_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * typeId is sent under the key purpose.
     */
    public static void getManPowerMasterData(String tag, final Handler handler,String token,String masterId,
                                             int typeId,int isTalint,String userId){


        // Same URL as getManPowerMasterJobTitleData for the same arguments. Only the numbers
        // handed to the listeners differ.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/requirement?token="+token+"&heMasterId="+masterId+"&purpose="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_MASTER_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_MASTER_DATA_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }



    /**
     * typeId is sent as heDepartmentId. heMasterId comes last in the query, but the order of query
     * parameters carries no meaning.
     */
    public static void getManPowerBranchList(String tag, final Handler handler,String token,int typeId,int isTalint,String userId,String heMasterId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/branchlist?token="+token+"&heDepartmentId="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId+"&heMasterId="+heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Posts a contact in the JSON body, scoped by heMasterId and heDepartmentId in the query.
     */
    public static void addContactDetails(String tag, final Handler handler, String token,
                                         String masterId,int departmentId, JSONObject input){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveContact?token="+token+"&heMasterId="+masterId+"&heDepartmentId="+departmentId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_CONTACT_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_CONTACT_DETAILS_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }





    /**
     * Hits the specialization endpoint with no educationId; getSpecializationList uses the same
     * path with one added.
     */
    public static void getEducationList(String tag, final Handler handler, String token,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/specialization?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EDUCATION_TYPE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EDUCATION_TYPE_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    public static void getSpecializationList(String tag, final Handler handler,String token,ManpowerEducationDto input){

        // The query always ends with educationId=1, whatever DTO is passed in.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/specialization?token="+token+"&educationId=1";

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EDUCATION_SPECIALIZATION_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EDUCATION_SPECIALIZATION_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * groupId is an int here, so it is always sent as a number and never as null.
     */
    public static void getAnnouncementType(String tag, final Handler handler, String token,int groupId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/master/announcementTypes?token="+token+"&groupId="+groupId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_TYPE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_TYPE_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }



    /**
     * The search text is sent under keyword, singular, unlike the keywords key of the
     * message-config searches.
     */
    public static void getLocationList(String tag, final Handler handler, String token,String key,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/location?token="+token+"&keyword="+key+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_LOCATION_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_LOCATION_LIST_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /**
     * Posts education details in the JSON body with the isTallint and HCUserId query pair.
     */
    public static void addEducationDetails(String tag, final Handler handler, String token,JSONObject input,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveEducation?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EDUCATION_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EDUCATION_DETAILS_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Removal is sent as a POST with the JSON body to the contacts path, not as a DELETE.
     */
    public static void deleteContact(String tag, final Handler handler, String token,JSONObject input,int isTalint,String userId){

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/contacts?token="+token+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,url,input,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_CONTACT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_CONTACT_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }


    /**
     * Sends the same query as getManPowerMasterData, but its reply arrives under 621 and 622. A
     * screen can then hold both answers apart.
     */
    public static void getManPowerMasterJobTitleData(String tag, final Handler handler, String token,String masterId,
                                                     int typeId,int isTalint,String userId){


        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/requirement?token="+token+"&heMasterId="+masterId+"&purpose="+typeId+"&isTallint="+isTalint+"&HCUserId="+userId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url,null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.JOBTITLE_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.JOBTITLE_DATA_FAIL)){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);



                return headers;

            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, tag);
    }

    /*
     * Static helpers that build Volley JSON requests for location, announcement, sales, support
     * and master data endpoints, then queue each request with its tag.
     */

    /**
     * Queues the location save with message codes 625 and 626. The body and the isTallint and
     * HCUserId query values are passed through unchanged. A null hcUserId is sent as the text
     * "null", because Java string concatenation writes null that way.
     */
    public static void addLocationDetails(String caller, Handler handler, String token,
                                          JSONObject jObjPostBody, int isTallint, String hcUserId) {
        // The token is appended as-is with no URL encoding, in this method and all the others. A
        // value that holds '&', '=' or spaces changes the query string.
        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveLocation?" +
                param_token +  "&isTallint=" + isTallint + "&HCUserId=" + hcUserId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.ADD_LOCATION_DETAILS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.ADD_LOCATION_DETAILS_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                // This map replaces Volley's default headers, so the device agent entry is the
                // only custom header sent. Every request in this class builds the same map.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        // Caching is off, so each call goes to the network and no stored response is served for a
        // URL that has been seen before.
        jsonObjReq.setShouldCache(false);
        // Volley starts with a 5000 ms timeout and adds timeout × multiplier after each failure,
        // so a backoff of 1 doubles it. That gives up to four attempts: 5000, 10000, 20000 and
        // 40000 ms. The same policy is used by every request in this class.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Requests an access token with message codes 627 and 628. The meeting id is added only when
     * roomName is non-null and has a non-blank character.
     */
    public static void getTwilioAccessToken(String caller, Handler handler, String token, String roomName) {

        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/twilio/accessToken?" + param_token ;
        if(roomName!=null && roomName.trim().length()>0){
            // The check trims roomName, but the value appended here is not trimmed, so any
            // surrounding spaces go into the URL.
            url += "&meetingId=" + roomName;
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TWILIO_ACCESS_TOKEN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TWILIO_ACCESS_TOKEN_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads one page of announcements with message codes 629 and 630. groupId, type, startPage and
     * limit are written as decimal ints with no range check, so zero or negative values reach the
     * server unchanged.
     */
    public static void getAnnouncementList(String caller, Handler handler, String token,
                                           int groupId, int type, int startPage, int limit){

        String param_token = "token=" + token;
        String param_group_id = "groupId=" + groupId;
        String param_type = "type=" + type;
        String param_start_page = "startPage=" + startPage;
        String param_limit = "limit=" + limit;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/announcementList" + "?" +
                param_token + "&" + param_group_id + "&" + param_type + "&" + param_start_page + "&" + param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };

        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the detailed report with message codes 631 and 632. parentId is a String, so a null
     * value appears in the query as "null".
     */
    public static void getAnnouncementMemberList(String caller, Handler handler, String token,
                                           int status, String parentId, int transId){

        String param_token = "token=" + token;
        String param_status = "status=" + status;
        String param_parent_id = "parentId=" + parentId;
        String param_trans_id = "transId=" + transId;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/announcement/detailedReport" + "?" +
                param_token + "&" + param_status+ "&" + param_parent_id + "&" + param_trans_id;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_MEMBER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ANNOUNCEMENT_MEMBER_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Saves the draft with message codes 633 and 634. makeOtpCall and makeOtpCallForReset use the
     * same pair, so a handler cannot tell these three responses apart by code alone.
     */
    public static void saveAnnouncementAsDraft(String caller, Handler handler, String token,
                                               JSONObject jObjPostBody){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/draft" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_ANNOUNCEMENT_DRAFT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_ANNOUNCEMENT_DRAFT_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the phone OTP request. No token is added, and the query string is empty, so the body
     * is the only input. Message codes 633 and 634 are shared with saveAnnouncementAsDraft and
     * makeOtpCallForReset.
     */
    public static void makeOtpCall(String caller, Handler handler, JSONObject jObjPostBody) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/signup/otp/phone" ;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.MAKE_OTP_CALL_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.MAKE_OTP_CALL_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the phone password reset request with no token. Message codes 633 and 634 are shared
     * with saveAnnouncementAsDraft and makeOtpCall.
     */
    public static void makeOtpCallForReset(String caller, Handler handler, JSONObject jObjPostBody) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/user/passwordReset/phone" ;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.MAKE_OTP_CALL_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.MAKE_OTP_CALL_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the unread announcements update with message codes 635 and 636. The token goes in the
     * query and the JSON body is sent as given.
     */
    public static void notifyUnreadMessageService(String caller, Handler handler, String token,
                                                  JSONObject jObjPostBody){

        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sendMessage/unReadUserAnnouncements" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.NOTIFY_ANNOUNCEMENT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.NOTIFY_ANNOUNCEMENT_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);



    }

    /**
     * Posts a tracker page with message codes 637 and 638. Paging and group travel in the query,
     * and the filter object travels in the body.
     */
    public static void getSalesTrackerList(String caller, Handler handler, String token,
                                           int groupId, JSONObject jObjPostBody, int startPage, int limit){

        String param_token = "token=" + token;
        String param_groupId = "groupId=" + groupId;
        String param_startPage = "startPage=" + startPage;
        String param_limit = "limit=" + limit;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/tracker" + "?" +
                param_token + "&" + param_groupId + "&" + param_startPage + "&" +
                param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_TRACKER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_TRACKER_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }



    /**
     * Posts with message codes 639 and 640. The token is the only query value, and the body is
     * passed through unchanged.
     */
    public static void removeTwilioParticipant(String caller, Handler handler, String token,
                                               JSONObject jObjPostBody){

        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/zoom/meeting/stop/user" + "?" +
                param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.REMOVE_TWILIO_PARTICIPANT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.REMOVE_TWILIO_PARTICIPANT_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the sales summary with message codes 641 and 642. The query key is spelled HEMasterId
     * here, as in the other sales and support calls.
     */
    public static void getSalesSummaryList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/summary" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_SUMMARY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_SUMMARY_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads the sales timeline with message codes 643 and 644. It is built the same way as
     * getSalesSummaryList and differs only in path and codes.
     */
    public static void getSalesTimelineList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/userPerformance/timeLine" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_TIMELINE_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_TIMELINE_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the sales probability data with message codes 645 and 646. It has the same query shape
     * as getSalesSummaryList.
     */
    public static void getSalesProbabilityList(String caller, Handler handler, String token, String heMasterId){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/userPerformance/probability" + "?" +
                param_token + "&" + param_heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_PROBABILITY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_PROBABILITY_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Posts a support tracker page with message codes 647 and 648. It has the same query layout as
     * getSalesTrackerList: token, groupId, startPage and limit, with the body sent unchanged.
     */
    public static void getSupportTrackerList(String caller, Handler handler, String token,
                                                int groupId, JSONObject jObjPostBody, int startPage, int limit){

        String param_token = "token=" + token;
        String param_groupId = "groupId=" + groupId;
        String param_startPage = "startPage=" + startPage;
        String param_limit = "limit=" + limit;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/supportTracker" + "?" +
                param_token + "&" + param_groupId + "&" + param_startPage + "&" +
                param_limit;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jObjPostBody,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SUPPORT_TRACKER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SUPPORT_TRACKER_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Loads the support summary with message codes 649 and 650. type is added after HEMasterId.
     */
    public static void getSupportSummaryList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/summary" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SUPPORT_SUMMARY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SUPPORT_SUMMARY_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads the support priority data with message codes 651 and 652. It has the same query shape
     * as getSupportSummaryList.
     */
    public static void getSupportPriorityList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/priorityData" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SUPPORT_PRIORITY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SUPPORT_PRIORITY_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }


    /**
     * Loads per-user support data with message codes 653 and 654. It has the same query shape as
     * getSupportSummaryList.
     */
    public static void getSupportStatusList(String caller, Handler handler, String token, String heMasterId, int type){

        String param_token = "token=" + token;
        String param_heMasterId = "HEMasterId" + "=" + heMasterId;
        String param_type = "type" + "=" + type;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/support/user" + "?" +
                param_token + "&" + param_heMasterId + "&" + param_type;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SUPPORT_STATUS_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SUPPORT_STATUS_LIST_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));

        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Posts the requirement with message codes 663 and 664. The isTallint and HCUserId keys are
     * spelled as in addLocationDetails. A null HCUserId is sent as "null".
     */
    public static void saveRequirement(String caller, Handler handler, String token, JSONObject jsonObject, int isTallint, String HCUserId){
        String param_token = "token=" + token;
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/saveRequirement" +
                "?" + param_token + "&" + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_REQUIREMENT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_REQUIREMENT_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);

    }

    /**
     * Posts the body to the branches path with message codes 665 and 666. The token is the only
     * query value.
     */
    public static void deleteBranch(String caller, Handler handler, String token, JSONObject jsonObject){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/branches" + "?" + param_token;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.DELETE_BRANCH_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DELETE_BRANCH_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads filter master data with message codes 669 and 670. purpose and heDepartmentId are
     * always sent as 1, whatever the caller passes. Only isTallint and HCUserId vary.
     */
    public static void getFilterMasterData(String caller, Handler handler, String token, int isTallint, String HCUserId){
        String param_token = "token=" + token;

        // The query parameter order is token, purpose, heDepartmentId, isTallint, HCUserId. With
        // token t, isTallint 0 and HCUserId 7, the result is
        // "?token=t&purpose=1&heDepartmentId=1&isTallint=0&HCUserId=7".
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/contactMaster" + "?" +
                param_token + "&" + "purpose" + "=" + 1 + "&"
                + "heDepartmentId" + "=" + 1 + "&"
                + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_FILTER_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_FILTER_DATA_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the skill list with message codes 671 and 672. It uses the same isTallint and HCUserId
     * query pair as getFilterMasterData, without the fixed values.
     */
    public static void getManpowerPrimarySkills(String caller, Handler handler, String token, int isTallint, String HCUserId){
        String param_token = "token=" + token;

        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/master/skills" + "?" +
                param_token + "&" + "isTallint" + "=" + isTallint + "&"
                + "HCUserId" + "=" + HCUserId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_KEY_SkILLS_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_KEY_SkILLS_DATA_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /**
     * Loads the defaults with message codes 661 and 662. The key is spelled heMasterId here,
     * unlike the HEMasterId used by the sales and support calls. Each spelling is sent exactly as
     * written.
     */
    public static void getDefault(String caller, Handler handler, String token, String heMasterId){
        String param_token = "token=" + token;

        // heMasterId is concatenated directly, so a null value produces "heMasterId=null".
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/job/getdefaults" + "?" +
                param_token + "&" + "heMasterId" + "=" +heMasterId;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_DEFAULT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_DEFAULT_FAIL)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
                return headers;
            }
        };
        jsonObjReq.setShouldCache(false);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        // Adding request to request queue
        EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjReq, caller);
    }

    /*
     * Static helpers with no state of their own. Each one builds a single Volley JsonObjectRequest
     * against EZEIDUrlManager.getAPIUrl() and ties its success and error listeners to the given
     * handler with a numeric code pair. It then queues the request on the application's queue under
     * TAG. Calls return at once, and the result reaches the caller only through the handler.
     */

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_JD_TEMPLATE_DATA_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_JD_TEMPLATE_DATA_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_JD_TEMPLATE_DETAILS_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_JD_TEMPLATE_DETAILS_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.INVITE_PUBLIC_MEMBER_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.INVITE_PUBLIC_MEMBER_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_PENDING_VIDEO_MEETING_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_PENDING_VIDEO_MEETING_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_WELCOME_ATTACHMENT_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_WELCOME_ATTACHMENT_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_REQUEST_STATUS_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_REQUEST_STATUS_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_FORM16_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_FORM16_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_MAN_POWER_APPLICANT_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_MAN_POWER_APPLICANT_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_APPLICANT_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_APPLICANT_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET__MAN_POWER_REQUIREMENT_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET__MAN_POWER_REQUIREMENT_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_APPLICANT_INTERVIEW_SCHEDULER_DATA_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_APPLICANT_INTERVIEW_SCHEDULER_DATA_FAIL)) {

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

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_INTERVIEW_SCHEDULER_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_INTERVIEW_SCHEDULER_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_INTERVIEW_SCHEDULER_lIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INTERVIEW_SCHEDULER_lIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ATTENDANCE_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ATTENDANCE_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ATTENDANCE_MEMBER_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ATTENDANCE_MEMBER_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_INTERVIEW_SCHEDULER_MASTER_DATA_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_INTERVIEW_SCHEDULER_MASTER_DATA_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_COMPANY_CONFIG_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_COMPANY_CONFIG_FAIL)) {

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

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_NEW_INTERVIEW_SCHEDULER_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_NEW_INTERVIEW_SCHEDULER_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_BRANCH_DETAILS_SUCCESS)
                , ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_BRANCH_DETAILS_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_WALK_IN_MASTER_DATA_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_WALK_IN_MASTER_DATA_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_WALK_IN_SKILLS_LIST_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GET_WALK_IN_SKILLS_LIST_FAIL)) {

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, param, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GENERATE_WALK_IN_OTP_SUCCESS)
                , ResponseListener.createErrorListener(handler, Constant.MessageState.GENERATE_WALK_IN_OTP_FAIL)) {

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

    /*
     * Builds and queues the app's network requests.
     */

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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.VERIFY_WALK_IN_OTP_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.VERIFY_WALK_IN_OTP_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_WALK_IN_FORM_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_WALK_IN_FORM_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_WALK_IN_BANNERS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_WALK_IN_BANNERS_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_PSP_DOCTOR_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_PSP_DOCTOR_LIST_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_PSP_DOCTOR_APPOINTMENT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_PSP_DOCTOR_APPOINTMENT_LIST_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_PSP_VISITOR_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_PSP_VISITOR_LIST_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.BOOK_PSP_APPOINTMENT_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.BOOK_PSP_APPOINTMENT_FAIL)) {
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
                object, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.CHANGE_HOSPITAL_VISITOR_STATUS_FAIL)) {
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
                object, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.PRINT_TOKEN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.PRINT_TOKEN_SUCCESS)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAN_POWER_STATUS_APPLICANT_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAN_POWER_STATUS_APPLICANT_LIST_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_APPLICANT_PRE_OFFER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_APPLICANT_PRE_OFFER_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.WALK_IN_VISITOR_CHECK_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_CHECK_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_VISITOR_CHECK_IN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_CHECK_OUT_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.WALK_IN_VISITOR_CHECK_OUT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_CHECK_OUT_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.WALK_IN_VISITOR_TRACKER_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_TRACKER_LIST_FAIL)) {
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
                null, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.WALK_IN_VISITOR_FORCE_CHECK_OUT_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_FORCE_CHECK_OUT_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.WALK_IN_VISITOR_GENERATE_EMAIL_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.WALK_IN_VISITOR_GENERATE_EMAIL_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GENERATE_GENERAL_OTP_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GENERATE_GENERAL_OTP_FAIL)) {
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
                reqObj, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.VERIFY_GENERAL_OTP_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.VERIFY_GENERAL_OTP_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_GREETINGS_MASTER_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_GREETINGS_MASTER_DATA_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_REFER_A_FRIEND_MASTER_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_REFER_A_FRIEND_MASTER_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EMPLOYEE_ADVOCACY_DATA_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EMPLOYEE_ADVOCACY_DATA_FAIL)) {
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

	/*
	 * Static helpers that build Volley JSON requests for a range of API endpoints and
	 * queue them on the app's request queue, with success and error listeners bound
	 * to the given handler.
	 */
	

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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_EMPLOYEE_SURVEY_DATA_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_EMPLOYEE_SURVEY_DATA_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_REWARD_RECOGNITION_LIST_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_REWARD_RECOGNITION_LIST_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.SAVE_EMPLOYEE_SURVEY_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.SAVE_EMPLOYEE_SURVEY_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.SEND_LSC_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.SEND_LSC_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.COUNT_LSC_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.COUNT_LSC_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_MY_INFO_DATA_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_MY_INFO_DATA_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_QUERY_MASTER_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_QUERY_MASTER_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_ATTENDANCE_STATUS_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_ATTENDANCE_STATUS_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_PROCESS_UPDATE_LIST_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_PROCESS_UPDATE_LIST_FAIL)){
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

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,unqId.toString(), jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_USER_DETAILS_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_USER_DETAILS_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.MESSAGE_SYNC_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.MESSAGE_SYNC_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_PUBLIC_WALK_IN_MASTER_SUCCESS),ResponseListener.createErrorListener(mUiThreadHandler,Constant.MessageState.GET_PUBLIC_WALK_IN_MASTER_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,Constant.MessageState.GET_DOCUMENT_FEEDBACK_SUCCESS),ResponseListener.createErrorListener(mHandler,Constant.MessageState.GET_DOCUMENT_FEEDBACK_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,Constant.MessageState.GET_INFO_FEEDBACK_SUCCESS),ResponseListener.createErrorListener(mHandler,Constant.MessageState.GET_INFO_FEEDBACK_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mHandler,Constant.MessageState.GET_VAULT_ARCHIVE_RESTORE_ITEMS_SUCCESS),ResponseListener.createErrorListener(mHandler,Constant.MessageState.GET_VAULT_ARCHIVE_RESTORE_ITEMS_SUCCESS)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_ARCHIVED_TRANSACTION_LIST_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.GET_ARCHIVED_TRANSACTION_LIST_SUCCESS)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, unqId.toString(),jsonObject,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.SAVE_APPLICANT_STATUS_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.SAVE_APPLICANT_STATUS_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.GET_APPLICANT_HISTORY_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.GET_APPLICANT_HISTORY_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.ASSESSMENT_LIST_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.ASSESSMENT_LIST_FAIL)){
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
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, unqId.toString(), null,ResponseListener.createGenericReqSuccessListener(mUiThreadHandler,Constant.MessageState.ASSESSMENT_DETAIL_SUCCESS),ResponseListener.createMessagingErrorListener(mUiThreadHandler,Constant.MessageState.ASSESSMENT_DETAIL_FAIL)){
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

    /*
     * Static helpers that each build one Volley request to a path under EZEIDUrlManager.getAPIUrl(),
     * switch off the response cache, and queue it on the application singleton. No method returns a
     * result. Each one reports back only through the Handler passed in, using the pair of codes
     * written at that call.
     */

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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_STATUS_MASTER_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_STATUS_MASTER_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.ASSESSMENT_SUBMIT_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.ASSESSMENT_SUBMIT_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MAILER_MASTER_DATA_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_MAILER_MASTER_DATA_FAIL)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
     * dataObj comes before token and heMasterId here. That is the reverse of getStatusMaster-style
     * helpers, which take token first.
     */
    public static void sendScreeningMailerData(String TAG, Handler handler, JSONObject dataObj,String token,String heMasterId) {
        String url = EZEIDUrlManager.getAPIUrl()+"v1.1/WM/cv/sendScreenMailMobile?token="+token+"&heMasterId="+heMasterId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, dataObj
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SEND_SCREENING_MAILER_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SEND_SCREENING_MAILER_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_SCREENING_MAILER_DETAILS_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_SCREENING_MAILER_DETAILS_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_EMPLOYEE_QUIZ_DATA_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_EMPLOYEE_QUIZ_DATA_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_EMPLOYEE_QUIZ_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.SAVE_EMPLOYEE_QUIZ_FAIL)) {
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
                handler, Constant.MessageState.DESIGN_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.DESIGN_FAILS)) {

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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TRACKER_LIST_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TRACKER_LIST_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.APPLICANT_RESUME_SEARCH_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.APPLICANT_RESUME_SEARCH_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_SUBMISSION_MAILER_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_SUBMISSION_MAILER_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_REQUIREMENT_LIST_FORM_SERVER_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_REQUIREMENT_LIST_FORM_SERVER_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SEND_SUBMISSION_MAIL_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SEND_SUBMISSION_MAIL_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_INTERVIEW_MAILER_PREVIEW_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_INTERVIEW_MAILER_PREVIEW_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SEND_INTERVIEW_MAIL_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SEND_INTERVIEW_MAIL_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.APPLICANT_CV_TAGGING_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.APPLICANT_CV_TAGGING_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MANPOWER_JOB_CODE_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_MANPOWER_JOB_CODE_SUCCESS)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.VALIDATE_JOB_CODE_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.VALIDATE_JOB_CODE_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_OFFER_API_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_OFFER_API_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_COMPANY_SUCCESS), ResponseListener.createErrorListener(handler, Constant.MessageState.GET_SALES_COMPANY_FAIL)) {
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
                , ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MEMBER_LIST_SUCCESS), ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_MEMBER_LIST_FAIL)) {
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

    /*
     * This class holds static senders for the app's API calls. Each method only builds a Volley
     * request and queues it under the given tag. Nothing is returned. The outcome goes through the
     * listeners from ResponseListener, built with the given Handler and the numeric codes in each
     * method. A code changed here must also change wherever the Handler checks for it.
     */

    public static void getBusinessMemberList(String tag, Handler handler, String authKey, JSONObject jsonObject) {
        // The token and every other query value in this class are appended as-is, with no URL
        // encoding. They must not contain characters such as '&', '#', '?' or spaces, or the query
        // splits. A null String argument becomes the text "null" through string concatenation.
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/helloEZE/app/getContactMembers?token=" + authKey;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CLIENT_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_CLIENT_LIST_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_MEMBER_DETAILS_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_MEMBER_DETAILS_LIST_SUCCESS)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_BUSINESS_TASK_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_BUSINESS_TASK_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_BUSINESS_TASK_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_BUSINESS_TASK_LIST_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_TARGET_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_SALES_TARGET_LIST_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_EXPENSE_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_SALES_EXPENSE_LIST_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_PROPOSAL_PREVIEW_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_SALES_PROPOSAL_PREVIEW_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SAVE_SALES_PROPOSAL_PREVIEW_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.SAVE_SALES_PROPOSAL_PREVIEW_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_SALES_EXPENSE_LIST_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_SALES_EXPENSE_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TIME_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_TIME_FAIL)) {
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.UPDATE_EVENT_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.UPDATE_EVENT_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_CURRENCY_LIST_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_CURRENCY_LIST_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_TALLINT_CONFIG_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_TALLINT_CONFIG_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_USER_ROLE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_USER_ROLE_FAIL)) {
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ER_JOB_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ER_JOB_FAIL));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getERJobList(String tag, Handler handler, String authKey, String heMasterId, int isTallint, int lngId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_jobList?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint + "&lng_id="+lngId;

        // This method uses the same codes, 865 and 866, as getERDashboard and getERCommentList.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ER_JOB_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ER_JOB_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ER_JOB_DETAIL_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ER_JOB_DETAIL_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ER_JOB_LINK_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ER_JOB_LINK_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.LIKE_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.LIKE_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.SEND_LSC_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.SEND_LSC_FAIL));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, tag);
    }

    public static void getERCommentList(String tag, Handler handler, String authKey, String heMasterId, int isTallint, int lngId, String hcUserId, String reqId) {
        String url = EZEIDUrlManager.getAPIUrl() + "v1.1/WM/tallint_ER_CommentDetails?token=" + authKey + "&heMasterId=" + heMasterId + "&isTallint=" + isTallint +"&lng_id="+lngId + "&HCUserId="+ hcUserId + "&req_id="+reqId;

        // The codes 865 and 866 are shared with getERDashboard and getERJobList.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_ER_JOB_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_ER_JOB_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.CLAIM_REWARD_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.CLAIM_REWARD_FAIL));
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
                ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_STATUS_MASTER_BY_FORM_SUCCESS),
                ResponseListener.createErrorListener(handler, Constant.MessageState.GET_STATUS_MASTER_BY_FORM_FAIL));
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
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, ResponseListener.createGenericReqSuccessListener(handler, Constant.MessageState.GET_BULK_TRANSACTION_LIST_BY_FORM_SUCCESS),
                ResponseListener.createMessagingErrorListener(handler, Constant.MessageState.GET_BULK_TRANSACTION_LIST_BY_FORM_FAIL)) {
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
