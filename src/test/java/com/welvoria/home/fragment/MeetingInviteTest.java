/*
 * Robolectric tests of the meeting invitation dialog on home. One test seeds a pending meeting
 * into the fake server's store with member 1, so home offers it after sign-in. The other first
 * checks that a plain system-wide broadcast shows nothing, then delivers the invitation as a push
 * through the messaging service. meetingDialog picks the invite out from other dialogs by its join
 * button. Join is expected to open a market link, and Cancel to save the meeting id in
 * preferences.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.fcm.MyFirebaseMessagingService;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A meeting the user is invited to is offered in a dialog on home (the pending meeting
 * of the server, or the meeting notification pushed to the app); Join opens the companion video
 * app (absent here: its store page), Cancel keeps it for later.
 */
public class MeetingInviteTest extends AppTestCase {

    /**
     * Returns null both when no dialog has been shown and when the latest dialog is some other
     * one, so tests can poll it until the invite appears.
     */
    private Dialog meetingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.btn_join) != null ? dialog : null;
    }

    @Test
    public void pendingMeetingIsOfferedOnHomeAndJoined() throws Exception {
        // Member 1 is the signed-in user here, the same user id the feedback test expects after
        // signIn.
        server.store().add("meetings", "meetingId", new JSONObject().put("hostId", 2).put("createdUser", "HR Manager")
                .put("startDate", "2024-01-03 10:00:00").put("status", 1).put("members", new JSONArray().put(1)));
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        idleUntil(() -> meetingDialog() != null);

        Dialog dialog = meetingDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString()
                .startsWith("HR Manager invited you to a video meeting"));
        dialog.findViewById(R.id.btn_join).performClick();
        // With the video app absent, Join is expected to start an intent whose data is a market
        // details link.
        assertEquals("market://details?id=com.whatmatedialer", String.valueOf(shadowOf(home).getNextStartedActivity().getData()));
    }

    @Test
    public void notifiedMeetingCanBeLeftForLater() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        JSONObject meeting = new JSONObject().put("type", 91).put("meetingId", "7").put("message", "HR Manager invited you")
                .put("startDate", "2024-01-03 10:00:00").put("members", "Demo User");
        // the same broadcast sent system-wide, where any app can send it, is not offered
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("meeting").putExtra("type", 91)
                .putExtra("messageObject", meeting.toString()));
        // Runs everything posted to the main looper, so any receiver has had its chance before the
        // test asserts that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(meetingDialog());
        Map<String, String> push = new HashMap<>();
        push.put("message", "HR Manager invited you");
        push.put("body", meeting.toString());
        // The push carries the meeting JSON as its body. onMessageReceived is called directly on a
        // service Robolectric created, with no messaging backend involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").setData(push).build());
        idleUntil(() -> meetingDialog() != null);

        meetingDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel stores the meeting's id, "7", under joinLaterMeetingId.
        assertEquals("7", new PreferenceHelper(home).GetValueFromSharedPrefs("joinLaterMeetingId"));
    }
}
