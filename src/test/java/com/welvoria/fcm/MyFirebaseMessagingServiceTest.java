/*
 * Drives the push-message service under Robolectric, checking what it stores and which
 * notifications it shows. Each test builds a data map whose 'body' holds a JSON push, hands it to
 * onMessageReceived, and reads back the notifications the shadow NotificationManager recorded.
 * Chat and form pushes (type 31) carry their message list through
 * WelvoRiaCommonClass.encryptCompress, and the service turns that back into a message stored in
 * MessageDbHelper. The tap tests empty the shadow ActivityManager's process list so the app counts
 * as in the background. They then replay the notification's saved intent through the launch
 * screens and check which home page and group it lands on.
 */
package com.welvoria.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;

import com.google.firebase.messaging.RemoteMessage;
import com.welvoria.AppTestCase;
import com.welvoria.MainActivity;
import com.welvoria.R;
import com.welvoria.SplashActivity;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.MessageInboxFragment;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.home.fragment.TransactionFragment;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push, as the push service sends it, is stored and shown as a notification. */
public class MyFirebaseMessagingServiceTest extends AppTestCase {

    /** A chat push for the group 101, as the push service sends it; returns the notifications shown. */
    private static List<Notification> chatPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The text fields use '+' for spaces, and the notification text asserted later comes back
        // with plain spaces.
        JSONObject message = new JSONObject().put("groupId", 101).put("messageId", 900)
                .put("messageStatus", 1).put("priority", 0).put("senderId", 2)
                .put("senderName", "HR Manager").put("createdDate", "2026-12-17 09:30:00")
                .put("messageType", 0).put("message", "Town+hall+at+five");
        // The message list sits under 'messageList', and the whole object is encrypted and
        // compressed into the 'data' string of a type 31 body.
        return push(new JSONObject().put("type", 31).put("data",
                WelvoRiaCommonClass.encryptCompress(app, new JSONObject().put("messageList", message))));
    }

    /**
     * Builds a fresh service for each call and posts a remote message whose 'body' key holds the
     * JSON text. The returned list is every notification the shadow manager holds so far, not only
     * the one this push added.
     */
    private static List<Notification> push(JSONObject body) {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("message", "New message");
        data.put("body", body.toString());
        // create() runs the service's onCreate before the message is delivered.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void appInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // With no running processes listed, the app's own process is not found, so the tap tests
        // treat the app as in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
    }

    @Test
    public void chatMessagePushIsStoredAndNotified() throws Exception {
        signIn();
        List<Notification> shown = chatPush();

        // checkMessageId(900) is true once the push's message id has been written to the local
        // message store.
        assertTrue(new MessageDbHelper(RuntimeEnvironment.getApplication()).checkMessageId(900));
        // Exactly one notification for this one push, since nothing else was posted in this test.
        assertEquals(1, shown.size());
        assertEquals("Town hall at five", shadowOf(shown.get(0)).getContentText().toString());
        // the channel, made by the first push, rings with the default sound
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id 'welvoria_channel'. Its sound must equal the system's
        // default notification sound.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), manager.getNotificationChannel("welvoria_channel").getSound());
    }

    /** A form update push whose form data alone carries the parent id is stored with it and notified. */
    @Test
    public void formUpdatePushWithTheParentIdInItsFormDataIsStoredAndNotified() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // messageType 5 is a form transaction. Here the parent id sits only inside formData, not
        // at the top level of the message.
        JSONObject message = new JSONObject().put("groupId", 101).put("messageId", 901)
                .put("messageStatus", 1).put("priority", 0).put("senderId", 2)
                .put("senderName", "HR Manager").put("createdDate", "2026-12-17 09:30:00")
                .put("messageType", 5).put("message", "Leave+approved").put("formId", 3)
                .put("formData", new JSONObject().put("parentId", 55).put("status", 2));
        List<Notification> shown = push(new JSONObject().put("type", 31).put("data",
                WelvoRiaCommonClass.encryptCompress(app, new JSONObject().put("messageList", message))));

        assertEquals(1, shown.size());
        assertEquals("Leave approved", shadowOf(shown.get(0)).getContentText().toString());
        // The first message stored for group 101 is this push's, and it carries parentId 55 taken
        // from formData.
        assertEquals(55, new MessageDbHelper(app).getMessages(101, 10).get(0).getParentId());
    }

    /** An event alert is posted on the app's channel: Android 8 and later show no notification without one. */
    @Test
    public void eventAlertPushIsNotifiedOnTheAppsChannel() throws Exception {
        // A type 72 body keeps its fields at the top level, unencrypted, and this test sends it
        // without signing in.
        List<Notification> shown = push(new JSONObject().put("type", 72).put("eventTitle", "Fire drill").put("alarmType", 1));

        assertEquals(1, shown.size());
        assertEquals("welvoria_channel", shown.get(0).getChannelId());
    }

    /** Tapped while the app is in the background, the notification goes Splash, Main, home and on to the group's feed. */
    @Test
    public void chatPushTappedInTheBackgroundOpensTheGroupsFeed() throws Exception {
        signIn();
        MessageInboxFragmentTest.openInbox().finish();
        appInBackground();
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, which is
        // what a tap would launch.
        Intent tapped = shadowOf(chatPush().get(0).contentIntent).getSavedIntent();

        // Each launch screen is built from the intent the previous one started, replaying the
        // chain a real tap runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Main starts home after a delay, so the looper is idled until a started activity is
        // queued.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The group feed is the TransactionFragment in the home container, and home's
        // groupContactsDto then holds group 101 from the push.
        idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof TransactionFragment);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof TransactionFragment);
        assertEquals(101, home.groupContactsDto.getGroupId());
    }

    /** A meeting push tapped in the background opens home on the inbox (page 5), which joins the stored meeting and empties it. */
    @Test
    public void meetingPushTappedInTheBackgroundOpensTheInbox() throws Exception {
        signIn();
        // A launcher activity in another package is registered so the package manager can resolve
        // the companion app that the inbox starts for a meeting.
        ComponentName companion = new ComponentName("com.whatmatedialer", "com.whatmatedialer.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(companion);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(companion, launcher);
        appInBackground();
        // Type 91 is the meeting push. Receiving it saves its meetingId under 'fcmMeetingId' in
        // shared preferences, as the next assertion checks.
        Intent tapped = shadowOf(push(new JSONObject().put("type", 91).put("title", "Video meeting")
                .put("meetingId", "7")).get(0).contentIntent).getSavedIntent();
        assertEquals("7", new PreferenceHelper(RuntimeEnvironment.getApplication()).GetValueFromSharedPrefs("fcmMeetingId"));

        // Builds the intent Main would hand on, carrying the tapped notification's extras, so this
        // test starts directly at home.
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), WelvoRiaHomeActivity.class).putExtras(tapped);
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class, fromMain).setup().get();
        idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof MessageInboxFragment);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof MessageInboxFragment);
        // the inbox joins the stored meeting by its number in the companion app, once
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The companion app is started with the meeting number '7', and the stored id is then
        // emptied.
        assertEquals("7", shadowOf(home).getNextStartedActivity().getStringExtra("meetingNo"));
        assertEquals("", new PreferenceHelper(home).GetValueFromSharedPrefs("fcmMeetingId"));
    }
}
