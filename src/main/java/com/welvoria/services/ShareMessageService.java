/*
 * A background service that shares files as chat attachments with a list of contacts.
 * onHandleIntent reads the token, the URIs, the message text and the contacts, and starts one
 * multipart upload per URI through the app's Volley queue. Each successful upload builds an
 * attachment MessageDto from the reply. composeMessage fills in the send defaults, and
 * serviceForMessageSend turns the DTO into an encrypted compose request sent through
 * NetworkHandler. The fields set in onHandleIntent are shared by these later callbacks.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.model.ComposeMessageContactDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MessagingMultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareMessageService extends IntentService {

	/**
	 * These fields are written once per onHandleIntent and read later by the upload and send
	 * callbacks. message is also cleared after the first successful upload.
	 */
	private ArrayList<Uri> uriList;
	private String token, message;
	private PreferenceHelper preferenceHelper;
	private ArrayList<ComposeMessageContactDto> contactList;
	private Context context = this;

	public ShareMessageService() {

		super("FormSubmitTask");
	}

	/**
	 * Only the compose success state is routed on, to parseComposeResponse; other arg1 values are
	 * ignored.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.arg1) {

			// compose message response
			case Constant.MessageState.COMPOSE_MESSAGE_SUCCESS:

				parseComposeResponse((JSONObject) msg.obj);
				break;

			}
		}
	};

	@Override
	protected void onHandleIntent(Intent intent) {

		try {

			preferenceHelper = new PreferenceHelper(context);
			token = preferenceHelper.GetValueFromSharedPrefs("Token");

			uriList = (ArrayList<Uri>) intent.getSerializableExtra("uriList");
			message = intent.getStringExtra("message");
			contactList = (ArrayList<ComposeMessageContactDto>) intent
					.getSerializableExtra("contactList");
			// A "type" of 1 means the URI's own path is used as the file path. Any other value,
			// including the default 0, resolves the path through
			// WelvoRiaCommonClass.getPathFromUri.
			int type = intent.getIntExtra("type", 0);
			// A missing "uriList" makes this loop throw; the catch block prints it, and no uploads
			// start.
			for (Uri uri : uriList) {

				String path = null;

				if (type == 1) {

					path = uri.getPath();

				} else {

					path = WelvoRiaCommonClass.getPathFromUri(context, uri);
				}

				uploadAttachmentService(path);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void uploadAttachmentService(String path) {

		try {

			File file = new File(path);

			HashMap<String, String> headerMap = new HashMap<String, String>();
			headerMap.put(NetworkCommonClass.DEVICE_AGENT,
					NetworkCommonClass.DEVICE_AGENT_VALUE);

			// The token goes in the query string of the attachment endpoint under the API base
			// URL.
			String url = EZEIDUrlManager.getAPIUrl() + "v1.1/mbox/message/attachment?token=" + token;

			MessagingMultipartServiceRequest multipartRequest = new MessagingMultipartServiceRequest(
					url, imageUploadFail(), imageUploadSuccess(), file,
					"chat_image");

			multipartRequest.setShouldCache(false);
			// 5000 ms initial timeout, up to 3 retries, with Volley's default backoff multiplier
			// applied on each retry.
			multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			EZEOneManagerApplication.getInstance().addToRequestQueue(
					multipartRequest, "");

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * The JSON is parsed before the null check, so a null or malformed reply goes to the catch
	 * block, not the else branch. A status of false builds nothing.
	 */
	private Response.Listener<String> imageUploadSuccess() {

		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				try {

					JSONObject object = new JSONObject(response);

					if (response != null) {

						if (object.getBoolean("status")) {


							JSONObject messageObj = object.getJSONObject("data");

							MessageDto messageDto = new MessageDto();
							messageDto.setMessageType(MessageConstant.ATTACHMENT);
							messageDto.setFileName(messageObj
									.getString("fileName"));
							messageDto.setMessage(message);
							messageDto.setCreatedDate(new Date().getTime());
							messageDto.setUpdatedDate(new Date().getTime());
							messageDto.setAttachmentLink(messageObj
									.getString("attachmentLink"));
							messageDto.setFileName(messageObj
									.getString("fileName"));
							messageDto.setAttachmentMimeType(messageObj
									.getString("mimeType"));
							messageDto.setThumbnailLink(messageObj
									.getString("thumbnailLink"));
							// The text is cleared after the first successful upload, so only the
							// first attachment whose reply arrives carries the message. The later
							// ones are sent with an empty message.
							message = "";
							composeMessage(messageDto.getMessageType(), messageDto);
						}

					} else {

						Toast.makeText(context, "unable to request ",
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};

	}

	private Response.ErrorListener imageUploadFail() {

		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// The error type is checked in this order, and the first match picks the toast;
				// any other VolleyError gets the generic message.
				if (error instanceof TimeoutError) {

					Toast.makeText(context,
							"Connection timeout. Please try again",
							Toast.LENGTH_SHORT).show();

				} else if (error instanceof ServerError
						|| error instanceof AuthFailureError) {

					Toast.makeText(context,
							"Unable to connect server. Please try later",
							Toast.LENGTH_SHORT).show();

				} else if (error instanceof NetworkError
						|| error instanceof NoConnectionError) {

					Toast.makeText(context, "Network is unreachable ",
							Toast.LENGTH_SHORT).show();

				} else {

					Toast.makeText(context, "unable to request ",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

	}

	/**
	 * Resets the DTO to a new unsent message: id 0, status 1, MESSAGE_NOT_SENT and an empty sender
	 * name. The type passed in is applied again, and a non-empty message is encoded through
	 * CommonClass before sending.
	 */
	private void composeMessage(int type, MessageDto messageDto) {

		try {

			messageDto.setMessageId(0);
			messageDto.setMessageStatus(1);
			messageDto.setSentStatus(MessageConstant.MESSAGE_NOT_SENT);
			messageDto.setSenderName("");
			messageDto.setUpdatedDate(new Date().getTime());
			messageDto.setMessageType(type);
			
			if (messageDto.getMessage() != null && messageDto.getMessage().length() > 0) {

				messageDto.setMessage(CommonClass.encodeMessage(messageDto.getMessage()));
			}

			
			serviceForMessageSend(messageDto);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void serviceForMessageSend(MessageDto messageDto) {

		// When there is no connection, nothing is sent and no message is shown.
		if (EZEOneUtil.isConnectedToInternet(context)) {

			try {

				JSONObject jobj = new JSONObject();
				// Runs of whitespace are collapsed and the ends trimmed; for example "hi \n there
				// " becomes "hi there". A null message is sent as an empty string.
				String replacedMsg = messageDto.getMessage() != null
						? messageDto.getMessage().replaceAll("\\s+", " ") : "";
				replacedMsg = replacedMsg.trim();

				if (replacedMsg.trim().length() > 0) {

					jobj.put("message", replacedMsg);

				} else {

					jobj.put("message", "");
				}

				jobj.put("token", token);
				jobj.put("localMessageId", 0);
				jobj.put("messageType", messageDto.getMessageType());
				jobj.put("attachmentLink", messageDto.getAttachmentLink());
				jobj.put("thumbnailLink", messageDto.getThumbnailLink());
				jobj.put("fileName", messageDto.getFileName());
				jobj.put("mimeType", messageDto.getAttachmentMimeType());
				jobj.put("latitude", messageDto.getLatitude());
				jobj.put("longitude", messageDto.getLongitude());
				// The priority is sent as a string, while localMessageId is the number 0 and both
				// task dates are empty strings.
				jobj.put("priority", messageDto.getPriority() + "");
				jobj.put("taskTargetDate", "");
				jobj.put("taskExpiryDate", "");

				JSONArray jsonArray = new JSONArray();

				// Every contact becomes one entry holding its phone number, country code, name,
				// group id and group type, with an empty last name. A null contactList throws here
				// and is caught, so the message is not sent.
				for (ComposeMessageContactDto composeContactDto : contactList) {

					JSONObject object = new JSONObject();
					object.put("mobile", composeContactDto.getRequestPhoneNo());
					object.put("isdMobile", composeContactDto.getCountryCode());
					object.put("firstName", composeContactDto.getContactName());
					object.put("lastName", "");
					object.put("groupId", composeContactDto.getGroupId());
					object.put("groupType", composeContactDto.getGroupType());
					jsonArray.put(object);
				}

				jobj.put("contactList", jsonArray);


				// The whole request, token included, is replaced by its encrypted form before
				// being passed to NetworkHandler with handler for the reply.
				jobj = CommonClass.getEncryptedObject(context, jobj);

				NetworkHandler.composeMessage("", handler, token, jobj);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	private void parseComposeResponse(JSONObject object) {
	}

}
