/*
 * A push of type 301 carrying an eventList reaches MyFirebaseMessagingService, which starts
 * SendEventService. The test then runs that service by hand against a fake calendar provider
 * registered under the "com.android.calendar" authority. The provider hands out ids counting up
 * from 40, so the single event gets id 40. The test checks that this id is reported with its
 * taskId in the fake backend's "taskEvents" list.
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.welvoria.AppTestCase;
import com.welvoria.fcm.MyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The events of a task push go into the calendar and their ids back to the server. */
public class SendEventServiceTest extends AppTestCase {

    /** The device's calendar: hands out the next event id for each insert. */
    public static class Calendar extends ContentProvider {
        /**
         * Next id to hand out: the first insert gets 40, the second 41, and so on.
         */
        private long next = 40;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The post-increment returns the current value in the URI and only then advances, so
            // the first returned URI ends in "/40".
            return Uri.withAppendedPath(uri, String.valueOf(next++));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining overrides return neutral values. The assertion rests only on the ids
            // that insert returns.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void taskPushReportsTheCreatedEventIds() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Registering under this authority makes resolver calls on calendar URIs reach the
        // Calendar class above.
        Robolectric.buildContentProvider(Calendar.class).create("com.android.calendar");
        JSONObject event = new JSONObject().put("andEventId", 0).put("taskId", "T7").put("title", "Client visit")
                .put("reminderTime", 15).put("address", "Pune").put("duration", 30)
                .put("meetingStartDate", "2026-12-20 10:00:00");
        // The whole payload is serialised into the "body" entry of the message's data map, next to
        // a plain "message" entry.
        JSONObject body = new JSONObject().put("type", 301)
                .put("data", new JSONObject().put("eventList", new JSONArray().put(event)));
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("message", "New task");
        data.put("body", body.toString());
        // onMessageReceived is called directly, with a message built in memory; no messaging
        // connection is involved.
        push.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());

        // The push only starts the service. Robolectric records the intent without running it, so
        // the test takes it from the application shadow and runs it with handleIntent.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(SendEventService.class, started).handleIntent();
        // The report is sent asynchronously, so the test waits for the first stored entry.
        idleUntil(() -> !server.store().list("taskEvents").isEmpty());

        JSONObject reported = server.store().list("taskEvents").get(0);
        assertEquals("T7", reported.getString("taskId"));
        // 40 is the fake provider's first id, so this is the id of the one inserted event.
        assertEquals(40, reported.getJSONArray("eventList").getLong(0));
    }
}
