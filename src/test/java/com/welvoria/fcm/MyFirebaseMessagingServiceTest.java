package com.welvoria.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.welvoria.AppTestCase;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 18.1: a push, as the push service sends it, is stored and shown as a notification. */
public class MyFirebaseMessagingServiceTest extends AppTestCase {

    @Test
    public void chatMessagePushIsStoredAndNotified() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject().put("groupId", 101).put("messageId", 900)
                .put("messageStatus", 1).put("priority", 0).put("senderId", 2)
                .put("senderName", "HR Manager").put("createdDate", "2026-12-17 09:30:00")
                .put("messageType", 0).put("message", "Town+hall+at+five");
        JSONObject body = new JSONObject().put("type", 31).put("data",
                WelvoRiaCommonClass.encryptCompress(app, new JSONObject().put("messageList", message)));
        Map<String, String> data = new HashMap<>();
        data.put("message", "New message");
        data.put("body", body.toString());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());

        assertTrue(new MessageDbHelper(app).checkMessageId(900));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Town hall at five", shadowOf(shown.get(0)).getContentText().toString());
    }
}
