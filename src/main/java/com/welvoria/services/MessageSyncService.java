/*
 * Downloads all of the user's messages, stores them in the local database, fetches thumbnails for
 * location and attachment messages, and announces completion with a broadcast. onHandleIntent
 * builds the helpers and requests the message list, and the reply reaches the handler. Parsing
 * goes group by group, builds message objects and queues thumbnail downloads. Old files are then
 * cleared from storage and an AsyncTask fetches the thumbnails while the messages are inserted.
 * Two flags, isDownloaded and isDbInserted, gate the completion broadcast: each path sets them,
 * and sendBroadcast sends only when both are true.
 */
package com.welvoria.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.DownloadDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSyncService extends IntentService {

	private MessageDbHelper messageDbHelper;
	private PreferenceHelper preferenceHelper;
	private String lastSyncDate = null;
	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that constructs the
	 * service.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Only arg1 775 is parsed; a failed request broadcasts too, so listeners are released.
			switch (msg.arg1) {
			case Constant.MessageState.MESSAGE_SYNC_SUCCESS:

				parseMessageList((JSONObject) msg.obj);

				break;

			case Constant.MessageState.MESSAGE_SYNC_FAIL:
				isDownloaded = true;
				isDbInserted = true;
				sendBroadcast();
				break;

			default:
				break;
			}

			return false;
		}
	});
	/**
	 * Thumbnails queued by the latest parse. checkStorageForDownload reads them, and
	 * DownloadImageTask iterates them on its background thread.
	 */
	private ArrayList<DownloadDto> downloadList;
	/**
	 * Completion gate flags. Both are reset at the start of a successful parse, and every path
	 * sets them true before it calls sendBroadcast.
	 */
	private boolean isDownloaded;
	private boolean isDbInserted;

	public MessageSyncService() {
		super("MessageSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			messageDbHelper = new MessageDbHelper(this);
			preferenceHelper = new PreferenceHelper(MessageSyncService.this);
			getContactList();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void getContactList() {
		try {

			String token = preferenceHelper.GetValueFromSharedPrefs("Token");
			// The request is authenticated with the stored token, and the reply is delivered as a
			// Message to handler.
			NetworkHandler.getAllMessage("", handler, token);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void parseMessageList(JSONObject jsonObject) {

		try {
			// A false status or null data skips parsing and opens both gates at once, so
			// completion is broadcast with nothing stored.
			if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
				jsonObject = WelvoRiaCommonClass.decryptDecompress(this,
						jsonObject);

				ArrayList<MessageDto> messageList = new ArrayList<MessageDto>();
				downloadList = new ArrayList<DownloadDto>();

				if (jsonObject.has("messageList")
						&& !jsonObject.isNull("messageList")) {

					JSONArray innerJsonArray = jsonObject
							.getJSONArray("messageList");

					for (int count = 0; count < innerJsonArray.length(); count++) {

						JSONObject innerJsonObject = innerJsonArray
								.getJSONObject(count);

						// Each messageList entry is one group, and its groupId is stamped on every
						// message in its groupMessageList.
						int groupId = innerJsonObject.getInt("groupId");
						JSONArray innnerMessageArray = innerJsonObject
								.getJSONArray("groupMessageList");

						for (int messageCount = 0; messageCount < innnerMessageArray
								.length(); messageCount++) {

							JSONObject messageObject = innnerMessageArray
									.getJSONObject(messageCount);
							MessageDto messageDto = new MessageDto();
							messageDto.setGroupId(groupId);
							messageDto.setMessageId(messageObject
									.getInt("messageId"));
							messageDto.setMessageStatus(messageObject
									.getInt("messageStatus"));
							messageDto.setPriority(messageObject
									.getInt("priority"));
							messageDto.setSenderId(messageObject
									.getInt("senderId"));
							messageDto.setSenderName(messageObject
									.getString("senderName"));
							// Messages from the server are marked as sent whatever the payload
							// says.
							messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
							// createdDate sets both the created and the updated time. Without it,
							// both fall back to the current time.
							if (messageObject.has("createdDate")
									&& !messageObject.isNull("createdDate")) {
								messageDto.setCreatedDate(CommonClass
										.getResponseDateInMilisecond(messageObject
												.getString("createdDate")));
								messageDto.setUpdatedDate(CommonClass
										.getResponseDateInMilisecond(messageObject
												.getString("createdDate")));
							} else {
								messageDto.setCreatedDate(new Date().getTime());
								messageDto.setUpdatedDate(new Date().getTime());
							}
							
							messageDto.setMessageType(messageObject
									.getInt("messageType"));
							if(messageObject
									.has("readStatus")
									&& !messageObject.isNull("readStatus")){
								
								messageDto.setReadStatus(messageObject
										.getInt("readStatus"));
							}else{
								
								messageDto.setReadStatus(0);
							}
							
							if(messageObject
									.has("readSyncStatus")
									&& !messageObject.isNull("readSyncStatus")){
								
								messageDto.setReadSyncStatus(messageObject
										.getInt("readSyncStatus"));
							}else{
								
								messageDto.setReadSyncStatus(0);
							}
							
							// The read time is stored as a string of milliseconds, and falls back
							// to the current time when absent or null.
							if(messageObject
									.has("readDateTime")
									&& !messageObject.isNull("readDateTime")){
								messageDto.setReadDate("" + CommonClass
										.getResponseDateInMilisecond(messageObject
												.getString("readDateTime")));
							}else{
								messageDto.setReadDate(new Date().getTime()+"");
							}
							

							// 0: text message
							if (messageDto.getMessageType() == MessageConstant.NORMAL_MESSAGE) {

								messageDto.setMessage(messageObject
										.getString("message"));
								// Expiry is kept only for text messages, and only when the string
								// is non-empty.
								if(messageObject
										.has("expiryDate")&& !messageObject.isNull("expiryDate") && messageObject.getString("expiryDate").length() > 0){
									
									messageDto.setExpiryDate("" + CommonClass
											.getResponseDateInMilisecond(messageObject
													.getString("expiryDate")));
								}

							// 4: form message
							} else if (messageDto.getMessageType() == MessageConstant.HELLOEZE_MESSAGE) {

								
								messageDto.setMessage(messageObject
										.getString("message"));
								
								if (messageObject.has("messageLink")
										&& !messageObject.isNull("messageLink")) {
									messageDto.setMessageLink(messageObject
											.getString("messageLink"));
								}else{
									messageDto.setMessageLink("");
								}
								
								if (messageObject.has("formId") && !messageObject.isNull("formId")) {
									messageDto.setFormId(messageObject
											.getInt("formId"));
								}else{
									messageDto.setFormId(0);
								}
								
								
								
							// 5: form flow message
							}else if (messageDto.getMessageType() == MessageConstant.HELLOEZE_TRANSACTION) {

								

								messageDto.setMessage(messageObject
										.getString("message"));
								
								if (messageObject.has("messageLink")
										&& !messageObject.isNull("messageLink")) {
									messageDto.setMessageLink(messageObject
											.getString("messageLink"));
								}else{
									messageDto.setMessageLink("");
								}
								
								if (messageObject.has("formId") && !messageObject.isNull("formId")) {
									messageDto.setFormId(messageObject
											.getInt("formId"));
								}else{
									messageDto.setFormId(0);
								}
								
								
								if (messageObject.has("transId")) {
									messageDto.setServerTransactionId(messageObject
											.getString("transId"));
								}else{
									messageDto.setServerTransactionId("0");
								}
								
								if (messageObject.has("currentStatus")) {
									messageDto.setCurrentStatus(messageObject
											.getInt("currentStatus"));
								}else{
									messageDto.setCurrentStatus(0);
								}
								
								if (messageObject.has("currentTransId")) {
									messageDto.setCurrentTransId(messageObject
											.getInt("currentTransId"));
								}else{
									messageDto.setCurrentTransId(0);
								}
								
								if (messageObject.has("accessUserType")) {
									messageDto.setUserAccessType(messageObject
											.getInt("accessUserType"));
								}else{
									messageDto.setUserAccessType(0);
								}
								
								if (messageObject.has("parentId") && !messageObject.isNull("parentId")) {
									messageDto.setParentId(messageObject
											.getInt("parentId"));
								}else{
									messageDto.setParentId(0);
								}
								
								// When formData is present, its parentId overrides the top-level
								// one read above and is reset to 0 if formData lacks it.
								// formStatus comes only from formData.
								if (messageObject.has("formData") && !messageObject.isNull("formData")) {
									JSONObject formDataObject = messageObject
											.getJSONObject("formData");
									messageDto.setFormData(formDataObject.toString());
									
									if (formDataObject.has("parentId") && !formDataObject.isNull("parentId")) {
										messageDto.setParentId(formDataObject
												.getInt("parentId"));
									}else{
										messageDto.setParentId(0);
									}
									
									if (formDataObject.has("status") && !formDataObject.isNull("status")) {
										messageDto.setFormStatus(formDataObject
												.getInt("status"));
									}else{
										messageDto.setFormStatus(0);
									}
									
								}else{
									messageDto.setFormData("");
								}
								
							}else {

								// Any other type carries an object under message. Only location
								// and attachment types read fields from it, and other types are
								// still stored with their common fields.
								JSONObject attachmentObject = messageObject
										.getJSONObject("message");
								// 2: location, 3: image
								if (messageDto.getMessageType() == MessageConstant.LOCATION
										|| messageDto.getMessageType() == MessageConstant.ATTACHMENT) {
									if (messageDto.getMessageType() == MessageConstant.LOCATION) {
										messageDto.setLatitude(attachmentObject
												.getString("latitude"));
										messageDto.setLongitude(attachmentObject
												.getString("longitude"));

									}

									messageDto
											.setMessage(attachmentObject
													.getString("text"));
									messageDto
											.setThumbnailLink(attachmentObject
													.getString("thumbnailLink"));
									messageDto
											.setAttachmentLink(attachmentObject
													.getString("attachmentLink"));
									// Uses the name welvoria when fileName is absent or null. This
									// name is also the thumbnail's file name on disk and the key
									// used in storage cleanup.
									messageDto
											.setFileName(attachmentObject
													.has("fileName") && !attachmentObject.isNull("fileName") ? attachmentObject
													.getString("fileName")
													: "welvoria");
								
									if (attachmentObject
											.has("mimeType")
											&& !attachmentObject
													.isNull("mimeType")) {
										messageDto
												.setAttachmentMimeType(attachmentObject
														.getString("mimeType"));
									}
									// A copy already on the device is linked by its path.
									String attachmentPath = MessageConstant
											.checkAttachmentInMemory(messageDto.getFileName());

									if (attachmentPath != null
											&& !attachmentPath.equals("")) {
										messageDto
												.setAttachmentPath(attachmentPath);
									}

									if (attachmentObject
											.getString("thumbnailLink") != null) {

										// Each queued download links the message id, the thumbnail
										// URL and the file name used on disk.
										DownloadDto downloadDto = new DownloadDto();
										downloadDto
												.setMessageId(messageObject
														.getInt("messageId"));
										downloadDto
												.setImagePath(attachmentObject
														.getString("thumbnailLink"));
										downloadDto
												.setFileName(messageDto.getFileName());
										downloadList.add(downloadDto);
									}
								}
							}
							// receiverId is set only when it is present, non-null and non-empty.
							if (messageObject.has("receiverId")
									&& !messageObject.isNull("receiverId")
									&& !messageObject.getString("receiverId").equals("")) {
								messageDto.setReceiverId(messageObject
										.getString("receiverId"));
							}

							messageList.add(messageDto);
						}
					}
				}

				// Example: one text message and one image message queue one download, so
				// isDownloaded stays false. The insert sets isDbInserted, its sendBroadcast sends
				// nothing, and the broadcast fires when DownloadImageTask finishes. With no
				// downloads, isDownloaded is set here and the call after the insert broadcasts.
				isDownloaded = false;
				isDbInserted = false;
				if (!downloadList.isEmpty()) {
					checkStorageForDownload();
				} else {
					isDownloaded = true;
				}

				if (!messageList.isEmpty()) {
					messageDbHelper.insertMessages(messageList);
					isDbInserted = true;
					sendBroadcast();
				} else {
					isDbInserted = true;
					sendBroadcast();
				}

			} else {
				isDbInserted = true;
				isDownloaded = true;
				sendBroadcast();
			}

		} catch (Exception e) {
			// A parsing or database error opens both gates, so receivers waiting for completion
			// still get the broadcast.
			e.printStackTrace();
			isDownloaded = true;
			isDbInserted = true;
			sendBroadcast();
		}

	}

	/**
	 * Deletes every file in the image directory whose name is not among the queued thumbnails,
	 * then starts the download task. If anything here throws, the task is not started.
	 */
	private void checkStorageForDownload() {
		try {

			ArrayList<String> fileNameList = new ArrayList<String>();
			File imageFolderDirectory = MessageConstant
					.getImageDirectoryInStorage(MessageSyncService.this);

			ArrayList<String> downloadFileNames = new ArrayList<String>();
			for (DownloadDto downloadDto : downloadList) {
				downloadFileNames.add(downloadDto.getFileName());
			}

			// remove stored images that are not part of the current download list
			for (String fileName : imageFolderDirectory.list()) {

				fileNameList.add(fileName);
				if (!downloadFileNames.contains(fileName)) {
					File deleteFile = new File(
							imageFolderDirectory.getAbsolutePath(), fileName);
					deleteFile.delete();
				}
			}

			new DownloadImageTask().execute();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Downloads run one after another on a background thread, and the download gate is opened on
	 * the main thread once all of them have been tried.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// A malformed URL or an I/O error on one item is logged and skipped, and the loop goes
			// on with the rest.
			for (DownloadDto downloadDto : downloadList) {

				String imagePath = downloadDto.getImagePath();

				String fileName = downloadDto.getFileName();
				try {
					URL url = new URL(imagePath);
					URLConnection urlConnection = url.openConnection();
					FileOutputStream fileOutputStream;

					File imageFolderDirectory = MessageConstant
							.getImageDirectoryInStorage(MessageSyncService.this);
					String realPath = imageFolderDirectory.getAbsolutePath();
					int length = 0;

					File outputImageFile = new File(realPath, fileName);
					// download into a temporary file first, then rename it
					File newFile = new File(realPath, fileName
							+ "_temp");
					// Skips entries whose name resolves outside the image directory. For example,
					// in /data/img the name ../a.jpg resolves to /data/a.jpg and fails the check.
					if (!isInsideDirectory(imageFolderDirectory, outputImageFile)
							|| !isInsideDirectory(imageFolderDirectory, newFile)) {
						continue;
					}
					newFile.setExecutable(true);
					newFile.setReadable(true);
					newFile.setWritable(true);

					if (newFile.createNewFile()) {
						newFile.createNewFile();
					}

					fileOutputStream = new FileOutputStream(newFile);
					try {
						InputStream inputStream = urlConnection.getInputStream();
						try {
							byte[] data = new byte[1024];
							// read returns -1 at end of stream, which ends the loop. Each chunk of
							// up to 1024 bytes is written as it is received.
							while ((length = inputStream.read(data)) > 0) {
								fileOutputStream.write(data, 0, length);
							}
						} finally {
							inputStream.close();
						}
					} finally {
						fileOutputStream.close();
					}
					// The database path is updated after the rename, so it points at the final
					// name, not the temporary one.
					newFile.renameTo(outputImageFile);
					messageDbHelper.updateMessageThumbnailPath(downloadDto.getMessageId(), outputImageFile.getAbsolutePath());
					
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the main thread after every item has been tried, whether or not each one
			// succeeded.
			isDownloaded = true;
			sendBroadcast();
		}

	}

	/**
	 * Canonical paths resolve .. segments and symbolic links before the comparison. Appending the
	 * separator means /data/img2/x does not count as inside /data/img, and the directory does not
	 * count as inside itself.
	 */
	private boolean isInsideDirectory(File directory, File file)
			throws IOException {
		String basePath = directory.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * Nothing is sent until both flags are true. The intent goes through Context.sendBroadcast
	 * rather than LocalBroadcastManager, so it is a regular broadcast with the action
	 * message_sync_completed.
	 */
	private void sendBroadcast() {

		try {
			if (isDownloaded && isDbInserted) {
				Intent broadCastIntent = new Intent(
						"message_sync_completed");
				sendBroadcast(broadCastIntent);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
