/*
 * Sends a form submission in the background and records the server's answer locally. The request
 * JSON from the intent is encrypted into a "data" field and posted with the form id. The worker
 * thread then blocks on replyHandled until handler, running on the main thread, has processed the
 * reply. On success, the decrypted reply updates the stored message and form transaction rows tied
 * to the local message id, and a broadcast tells listeners that a message was sent.
 */
package com.welvoria.helloeze.form;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * onHandleIntent runs on a worker thread, sends the request and waits until handler has handled
 * the reply, so the service keeps running until the reply is stored.
 */
public class FormSubmitTask extends IntentService {
    
    private Context context = this;
    private PreferenceHelper preferenceHelper;
    private MessageDbHelper messageDbHelper;
    /**
     * A fresh latch of count 1 is made for each send. handler counts it down after any reply,
     * success or not, which releases the waiting worker thread.
     */
    private CountDownLatch replyHandled;
    
    public FormSubmitTask() {
        super("FormSubmitTask");
    }
    
    /**
     * Built while the service is constructed on the main thread, so it is bound to the main looper
     * and runs while onHandleIntent's thread is blocked on the latch.
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message message) {
            
            switch (message.arg1) {
                
                case Constant.MessageState.FORM_SUBMIT_SUCCESS:
                    parseFormSendResponse((JSONObject) message.obj);
                    break;
            }
            // Counted down outside the switch so that a failure reply also ends the wait. Only a
            // success reply writes anything.
            replyHandled.countDown();
        }
    };
    
    @Override
    protected void onHandleIntent(Intent intent) {
        // Helpers are rebuilt for each intent. IntentService handles intents one at a time on one
        // worker thread, so two sends never use these fields at once.
        preferenceHelper = new PreferenceHelper(context);
        messageDbHelper = new MessageDbHelper(context);
        
        try {
            // The extra holds the request as a JSON string. A missing or malformed one throws and
            // is only printed, so nothing is sent. A missing formId defaults to 0.
            JSONObject requestObject = new JSONObject(intent.getStringExtra("requestObject"));
            String encData = WelvoRiaCommonClass.encryptCompress(context, requestObject);
            
            JSONObject sendMessageObj = new JSONObject();
            sendMessageObj.put("data", encData);
            
            serviceForTransactionMessageSend(sendMessageObj, intent.getIntExtra("formId", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //Transaction message send.
    public void serviceForTransactionMessageSend(JSONObject jsonObject, int formId) throws InterruptedException {
        // Without a connection the method returns at once, nothing is sent and onHandleIntent
        // finishes. The latch is created before the request starts because handler counts it down.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            replyHandled = new CountDownLatch(1);
            NetworkHandler.submitHelloEzeForm("", handler, token, jsonObject, formId);
            // The request's retries end within 450 seconds, so the limit only ends the wait for a
            // request that was cancelled and never replies.
            replyHandled.await(8, TimeUnit.MINUTES);
        }
    }
    
    private void parseFormSendResponse(JSONObject result) {
        try {
            // A missing or false status skips all local updates. The reply's data is
            // Base64-decoded, decrypted with the secretKey from preferences, then decompressed
            // into JSON.
            if (result.has("status") && result.getBoolean("status")) {
                String storedSecretKey = preferenceHelper.GetValueFromSharedPrefs("secretKey");
                String formSendResponseString = WelvoRiaCommonClass.decompress(WelvoRiaCommonClass.decryptMsgString(Base64.decode(result.getString("data"),
                        Base64.DEFAULT),
                                                                                                                   storedSecretKey));
                JSONObject formSendResponseObj = new JSONObject(formSendResponseString);
                JSONObject messageObj = formSendResponseObj.getJSONObject("messageList");
                JSONObject formDataObj = messageObj.getJSONObject("formData");
                
                MessageDto messageDto = new MessageDto();
                messageDto.setMessageId(messageObj.getInt("messageId"));
                messageDto.setMessage(messageObj.getString("message"));
                messageDto.setMessageLink(messageObj.getString("messageLink"));
                messageDto.setServerTransactionId(messageObj.getString("transId"));
                messageDto.setFormId(messageObj.getInt("formId"));
                messageDto.setParentId(messageObj.getInt("parentId"));
                
                // When formData has no status, the form is stored with status 1.
                if (formDataObj.has("status")) {
                    messageDto.setFormStatus(formDataObj.getInt("status"));
                } else {
                    messageDto.setFormStatus(1);
                }
                
                //HelloEze message update sentMessage status
                messageDbHelper.updateHelloEzeMessageAfterSend(messageDto, messageObj.getInt("localMessageId"));
                
                // The same localMessageId from the reply both updates the message row and finds
                // the local form transaction id. Here parentId comes from formData, while the
                // message above took it from messageList.
                int localFormTransactionId = messageDbHelper.getLocalFormTransactionId(messageObj.getInt("localMessageId"));
                FormTransactionDto formTransactionDto = new FormTransactionDto();
                formTransactionDto.setTransServerId(messageObj.getString("transId"));
                formTransactionDto.setFormId(messageObj.getInt("formId"));
                formTransactionDto.setParentId(formDataObj.getInt("parentId"));
                formTransactionDto.setGroupId(messageObj.getInt("groupId"));
                formTransactionDto.setFormData(formDataObj.toString());
                
                messageDbHelper.updateFormTransaction(formTransactionDto, localFormTransactionId);
                
                // Reached only after both database updates succeed. Any exception above skips the
                // broadcast.
                sendNotificationToMessageChat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void sendNotificationToMessageChat() {
        // The broadcast carries no extras, so receivers learn only that a send has finished.
        Intent intent = new Intent("helloezemessagesent");
        context.sendBroadcast(intent);
    }
}
