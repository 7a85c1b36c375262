// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: the Service base of the
// app's push handler. No push channel exists here; a message reaches the handler when a caller
// (e.g. a test) passes a RemoteMessage to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
