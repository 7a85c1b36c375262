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
						handler, 41), ResponseListener
				.createErrorListener(handler, 42));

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
						handler, 29), ResponseListener
				.createErrorListener(handler, 30)) {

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
						handler, 148), ResponseListener
				.createErrorListener(handler, 149)) {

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
						handler, 265), ResponseListener
				.createErrorListener(handler, 266)) {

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
						handler, 267), ResponseListener
				.createErrorListener(handler, 268)) {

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
								handler, 269),
				ResponseListener.createErrorListener(handler, 270)) {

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
				handler, 271),
				ResponseListener
						.createMessagingErrorListener(handler,
                                272)) {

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
				+ searchQuery + "&token=" + token + "&isWelvoRia=1";

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						handler, 136), ResponseListener
				.createErrorListener(handler, 137)) {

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
				+ searchQuery + "&token=" + token + "&isWelvoRia=1"
				+ "&searchType=" + searchType;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, ResponseListener.createGenericReqSuccessListener(
						mHandler, 136), ResponseListener
				.createErrorListener(mHandler, 137)) {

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
						273),
				ResponseListener.createMessagingErrorListener(handler,
						274)) {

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
				handler, 122), ResponseListener
				.createErrorListener(handler, 123)) {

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
				handler, 126), ResponseListener
				.createErrorListener(handler, 127)) {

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
				handler, 275), ResponseListener
				.createErrorListener(handler, 276)) {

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
						handler, 128), ResponseListener
				.createErrorListener(handler, 129)) {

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
						handler, 277), ResponseListener
						.createErrorListener(handler, 278)) {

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
				handler, 160), ResponseListener
				.createErrorListener(handler, 161)) {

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
				handler, 279), ResponseListener
				.createErrorListener(handler, 280)) {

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
				mHandler, 122), ResponseListener
				.createErrorListener(mHandler, 123)) {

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
				.createGenericReqSuccessListener(mHandler, 281), ResponseListener
				.createErrorListener(mHandler, 282)){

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
				.createGenericReqSuccessListener(mHandler, 287), ResponseListener
				.createErrorListener(mHandler, 288)){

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
				.createGenericReqSuccessListener(mHandler, 293),
				ResponseListener
						.createErrorListener(mHandler, 294)) {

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
				.createGenericReqSuccessListener(handler, 299),
				ResponseListener.createErrorListener(handler,
						300)) {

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
						191), ResponseListener
				.createErrorListener(handler,
						192));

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
						handler, 365), ResponseListener
				.createErrorListener(handler, 366)) {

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

}
