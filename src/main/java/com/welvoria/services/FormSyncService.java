/*
 * Fetches one group's form list from the server when the service gets an intent, and replaces that
 * group's stored forms with the active ones in the reply. onHandleIntent reads the group id,
 * builds the database and preference helpers, and sends the request with the stored token. The
 * reply arrives on a main-looper handler that restores the request's group id and forwards the
 * message to the shared handler, which parses it. Parsing decrypts the payload, swaps the forms
 * into the database, records the sync date and posts a local broadcast.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormSyncService extends IntentService {

	/**
	 * The group being synced. It is set from the intent and reset by each reply handler, and read
	 * during parsing, always under the service's monitor.
	 */
	private int groupId;
	/**
	 * Only the form-list success case is parsed and other arg1 values are ignored. Returning false
	 * lets the Handler's own handleMessage run afterwards as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.arg1) {
			case Constant.MessageState.GET_FORM_LIST_SUCCESS:

				parseFormListResponse((JSONObject) msg.obj);

				break;

			default:
				break;
			}

			return false;
		}
	});
	private PreferenceHelper preferenceHelper;
	private MessageDbHelper messageDbHelper;;
	

	public FormSyncService() {
		super("ContactSyncService");
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			synchronized (this) {
				// Defaults to 0 when the intent has no groupId extra.
				groupId=intent.getIntExtra("groupId", 0);
				messageDbHelper = new MessageDbHelper(this);
				preferenceHelper = new PreferenceHelper(this);
				
				getFormList();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void getFormList() {
		
		try {
			String lastUpdateDateInstring = "";

			String token = preferenceHelper.GetValueFromSharedPrefs("Token");
			NetworkHandler.GetFormList("", createRequestHandler(groupId), token, groupId,
					lastUpdateDateInstring);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Captures the group id at request time. When the reply runs on the main thread, groupId is
	 * set back to it under the same lock onHandleIntent uses, so a later intent that changed the
	 * field does not affect where this reply is stored.
	 */
	private Handler createRequestHandler(final int requestGroupId) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				synchronized (FormSyncService.this) {
					groupId = requestGroupId;
					handler.dispatchMessage(msg);
				}
			}
		};
	}

	private void parseFormListResponse(JSONObject jsonObject) {

		if (jsonObject != null) {
			try {
				// A false status skips parsing but still records the sync date. A null reply, or
				// any exception such as a missing required field, skips that update.
				if (jsonObject.getBoolean("status")) {

					if (!jsonObject.isNull("data")) {
						ArrayList<HelloEzeFormDto> formList = new ArrayList<HelloEzeFormDto>();
						jsonObject = WelvoRiaCommonClass.decryptDecompress(this, jsonObject);
						JSONArray jsonArray = jsonObject
								.getJSONArray("formTypeList");
						
						for (int count = 0; count < jsonArray.length(); count++) {

							JSONObject innerJsonObject = jsonArray
									.getJSONObject(count);
							
						
							HelloEzeFormDto formDto = new HelloEzeFormDto();

							formDto.setGroupId(groupId);
							formDto.setFormId(innerJsonObject
									.getInt("formTypeId"));
							formDto.setFormName(innerJsonObject
									.getString("formTitle"));
							formDto.setStatus(innerJsonObject.getInt("status"));
							formDto.setApproverCount(innerJsonObject
									.getInt("approverCount"));
							formDto.setReceiverCount(innerJsonObject
									.getInt("receiverCount"));
							formDto.setHelpTitle(innerJsonObject.getString("helpTitle"));
							formDto.setHelpCode(innerJsonObject.getString("keywords"));
							formDto.setSequenceNumber(innerJsonObject.getInt("sequenceNumber"));
							
							// like, comment and share default to 0 when absent or null. The other
							// fields are required, and a missing one aborts the whole list.
							if(innerJsonObject.has("like") && !innerJsonObject.isNull("like")){
								
								formDto.setLike(innerJsonObject.getInt("like"));
							}else{
								
								formDto.setLike(0);
							}
							
							if(innerJsonObject.has("comment") && !innerJsonObject.isNull("comment")){
								
								formDto.setComment(innerJsonObject.getInt("comment"));
							}else{
								
								formDto.setComment(0);
							}
							
							if(innerJsonObject.has("share") && !innerJsonObject.isNull("share")){
								
								formDto.setShare(innerJsonObject.getInt("share"));
							}else{
								
								formDto.setShare(0);
							}
							
							formDto.setArchiveEnabled(innerJsonObject.getInt("archiveEnabled"));
							formDto.setCommentList(innerJsonObject.getJSONArray("commentList").toString());
							
							// only active forms are stored locally
							if (formDto.getStatus() == 0) {
								formList.add(formDto);
							}
						}
						// An empty result leaves the stored forms untouched and sends no
						// broadcast.
						if (!formList.isEmpty()) {
							doLocalDatabaseChanges(formList);
						}
					}
				}			
				
				messageDbHelper.updateLastSyncDateForFormList(groupId);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	

	private void doLocalDatabaseChanges(ArrayList<HelloEzeFormDto> formList) {

		try {

			
			// Deletes the group's existing forms first, so the new list replaces them rather than
			// adding to them. The broadcast goes out only if both steps succeed.
			if(!messageDbHelper.getAllFormId(groupId).isEmpty()){
				
				messageDbHelper.deleteForm(groupId);
			}
			
			messageDbHelper.insertFormList(formList);
			sendFormBroadcast();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	
	private void sendFormBroadcast() {

		
		// Sent through LocalBroadcastManager, so only receivers registered with it in this process
		// get it.
		Intent broadCastIntent = new Intent("silentNotification");
		broadCastIntent.putExtra("response", "completed");
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);

		
	}

	
}
