package com.welvoria.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.welvoria.helloeze.form.newdesigns.listeners.SmsListener;

import java.util.concurrent.ExecutionException;

public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;
    boolean messageValid = false;
    String otpMessage;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent needs extras holding "pdus". Null extras or a missing key throw here.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");           //---get the SMS message passed in---

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
            msg.getDisplayOriginatingAddress();
            String msgBody = msg.getMessageBody();

            // messageValid and otpMessage are overwritten for each PDU, so each part is judged on
            // its own.
            messageValid = msgBody.contains("WelvoRia");

            //Just get digits from the string message, store in otpMessage
            otpMessage = msgBody.replaceAll("[^0-9]", "");

            boolean foreground;

            try {
                // get() blocks onReceive until the foreground check finishes. A failure counts as
                // background.
                foreground = new ForegroundCheckTask().execute(context).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                foreground = false;
            } catch (ExecutionException e) {
                e.printStackTrace();
                foreground = false;
            }

            try{

                // The message is forwarded only while in the foreground and only when the body
                // contains "WelvoRia". An unbound listener throws, which is caught below.
                if(foreground) {
                    if (messageValid) {//valid message, pass it to activity and auto validate
                        mListener.messageReceived(otpMessage);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * The listener is static, so it is shared by every receiver instance and the latest binding
     * wins.
     */
    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }


}
