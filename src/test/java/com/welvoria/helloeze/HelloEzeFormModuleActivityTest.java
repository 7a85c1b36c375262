/*
 * Opens a form screen and sends it the meeting broadcast (action 'meeting', type 91), then checks
 * the invitation dialog. The dialog shows for a broadcast sent through LocalBroadcastManager, but
 * not for one sent system-wide or while the 'videoMeetingStatus' preference is 1. Declining it
 * clears the stored 'fcmMeetingId'. The negative tests remember the latest dialog before the
 * broadcast and pass if no new dialog with an invitation message follows. A separate test follows
 * the old-form banner from a form back to the company form list and on to the greetings form.
 */
package com.welvoria.helloeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helloeze.form.GreetingsActivity;
import com.welvoria.helloeze.form.LeaveBalanceFormActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A video meeting invitation that arrives while a form screen is open, and its old-form banner. */
public class HelloEzeFormModuleActivityTest extends HelloEzeTestCase {

    /**
     * The invitation's start time. The dialog shows it formatted by CommonClass.getHelloEzeDate,
     * so the expected text is built the same way.
     */
    private static final String START = "2026-01-05 10:30:00";

    /** The meeting broadcast of a notification of type 91: within the app, as MyFirebaseMessagingService sends it, or system-wide. */
    private static void invitation(boolean systemWide) throws Exception {
        // members is one comma-separated string, shown unchanged after 'for'.
        JSONObject message = new JSONObject().put("type", 91).put("meetingId", "7788").put("message", "Weekly sync")
                .put("startDate", START).put("members", "Demo User, HR Manager");
        Intent intent = new Intent();
        intent.putExtra("messageObject", message.toString());
        intent.putExtra("type", 91);
        intent.setAction("meeting");
        // Application.sendBroadcast reaches receivers registered with the system, while
        // LocalBroadcastManager reaches only receivers registered with it inside this process.
        if (systemWide)
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
        else
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Both kinds of broadcast are delivered on the main looper, so it is idled before the
        // dialog is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void invitationShowsOverTheFormAndCanBeDeclined() throws Exception {
        tapForm(openFormList(), 1003, LeaveBalanceFormActivity.class);
        // Stores a meeting id as the push service would, so declining has a value to clear.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).SaveValueToSharedPrefs("fcmMeetingId", "7788");
        invitation(false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message reads '<title> at <formatted start> for <members>'.
        assertEquals("Weekly sync at " + CommonClass.getHelloEzeDate(START) + " for Demo User, HR Manager",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog and sets the stored meeting id to an empty string.
        assertEquals("", new PreferenceHelper(RuntimeEnvironment.getApplication()).GetValueFromSharedPrefs("fcmMeetingId"));
    }

    /**
     * The old-form banner opens the company's form list again, whose forms still know the company
     * (home's inbox has stored the company group, as it has whenever its transaction page shows).
     */
    @Test
    public void theOldFormBannerOpensTheCompanyFormList() throws Exception {
        signIn();
        // Clicking home's guest tab leads the inbox to store the company group. The wait ends once
        // group 101's details are in the local store.
        Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get().findViewById(R.id.ln_tab_guest).performClick();
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getGroupDetails(GROUP_ID) != null);
        LeaveBalanceFormActivity leave = tapForm(formList(), 1003, LeaveBalanceFormActivity.class);
        leave.findViewById(R.id.ln_old_form).performClick();
        // The banner starts the form list again, and next() builds it from the intent the leave
        // screen queued.
        HelloEzeFormActivity list = next(leave, HelloEzeFormActivity.class);
        idleUntil(() -> grid(list, 1035) != null);
        GreetingsActivity greetings = tapForm(list, 1035, GreetingsActivity.class);
        idleUntil(() -> greetings.findViewById(R.id.grid_view) != null);
        // Form 1035 opens the greetings screen, and its grid shows two entries.
        assertEquals(2, ((android.widget.GridView) greetings.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    /** Sent system-wide, where any app can send it, the invitation is not offered. */
    @Test
    public void noInvitationFromASystemWideBroadcast() throws Exception {
        tapForm(openFormList(), 1003, LeaveBalanceFormActivity.class);
        // Keeps the latest dialog from before the broadcast, so a dialog the form screen already
        // showed is not mistaken for an invitation.
        Dialog before = ShadowDialog.getLatestDialog();
        invitation(true);

        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes if no new dialog appeared, or if the new one has no invitation message view.
        assertTrue(latest == before || latest.findViewById(R.id.tv_message) == null);
    }

    @Test
    public void noInvitationWhileInAMeeting() throws Exception {
        tapForm(openFormList(), 1003, LeaveBalanceFormActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        // A 'videoMeetingStatus' of 1 marks a meeting in progress, and the invitation broadcast
        // that follows is expected to show nothing.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).SaveIntValueToSharedPrefs("videoMeetingStatus", 1);
        invitation(false);

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == before || latest.findViewById(R.id.tv_message) == null);
    }
}
