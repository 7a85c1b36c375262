/*
 * Tests MessageInboxActivity in the modes its intent extras choose. The helloEze extra gives the
 * drawer and the attendance header; forward with a messageId turns the list into a picker for the
 * chat a message goes to. The same helloEze mode also covers signing out. openInbox signs in,
 * builds the activity and waits for more than one chat row, and nextStarted returns the class of
 * the next started screen. Results are checked through started intents and services, the local
 * MessageDbHelper database, shared preferences and the server's store.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.welvoria.AppTestCase;
import com.welvoria.ContactUsActivity;
import com.welvoria.HelpPage;
import com.welvoria.MainActivity;
import com.welvoria.R;
import com.welvoria.attendance.AttendanceCalendarActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AttendanceSubmitTask;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.newsignup.ProfileEditActivity;
import com.welvoria.services.Settings;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inbox as an activity, with the HelloEze drawer and attendance header, as a
 * forward picker, and signing out. Started directly: its only starter,
 * GroupEditActivity.launchMessageInboxActivity(), is called from nowhere (a saved edit just
 * closes that screen), and the home screen's inbox page took its place.
 */
public class MessageInboxActivityTest extends AppTestCase {

    private MessageInboxActivity openInbox(Intent intent) throws InterruptedException {
        signIn();
        MessageInboxActivity inbox = Robolectric.buildActivity(MessageInboxActivity.class, intent).setup().get();
        ListView chats = inbox.findViewById(R.id.lv_contact);
        // More than one row is awaited because the forward tests click rows 0 and 1.
        idleUntil(() -> chats.getAdapter() != null && chats.getAdapter().getCount() > 1);
        return inbox;
    }

    private static String nextStarted(MessageInboxActivity inbox) {
        // Each call takes one started intent off the queue, so successive calls read the screens
        // in the order the actions started them.
        return shadowOf(inbox).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MessageInboxActivity inbox = openInbox(new Intent().putExtra("helloEze", true));
        NavigationView drawer = inbox.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item as a tap would. Each screen is read before the
        // next item, since nextStarted takes one intent per call.
        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(Settings.class.getName(), nextStarted(inbox));
        drawer.getMenu().performIdentifierAction(R.id.nav_help, 0);
        assertEquals(HelpPage.class.getName(), nextStarted(inbox));
        drawer.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        assertEquals(ContactUsActivity.class.getName(), nextStarted(inbox));
        drawer.getHeaderView(0).findViewById(R.id.edit_profile).performClick();
        assertEquals(ProfileEditActivity.class.getName(), nextStarted(inbox));
    }

    @Test
    public void checkingInFromTheAttendanceHeader() throws Exception {
        // a HelloEze group (type 2) of the seed user's company
        server.store().add("groups", "groupId", new JSONObject().put("heMasterId", "1001").put("groupName", "SunriseStaff").put("aboutGroup", "")
                .put("adminId", 2).put("adminEzeId", "HRMANAGER").put("groupStatus", 1).put("groupRelationStatus", 1)
                .put("groupType", 2).put("luDate", "2024-01-05 09:00:00").put("luUser", 2).put("areMembersVisible", 0)
                .put("isReplyRestricted", 0).put("autoJoin", 0).put("isRequester", 0).put("userType", 0)
                .put("members", new JSONArray().put(1).put(2)));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9758);
        here.setLongitude(77.6045);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A GPS fix at 12.9758, 77.6045 is set so that checking in has a latitude to save.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MessageInboxActivity inbox = openInbox(new Intent().putExtra("helloEze", true));
        // The header is waited on before toggling, since it shows only after loading.
        idleUntil(() -> inbox.findViewById(R.id.ln_attendance).getVisibility() == View.VISIBLE);
        ((Switch) inbox.findViewById(R.id.s_login)).setChecked(true);

        // Checking in shows the In label, stores attendance status 1 for the group, saves
        // employeeLat and starts AttendanceSubmitTask.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.tv_in).getVisibility());
        // The record added above sets no groupId, so the id is read back from the local database's
        // first HelloEze group.
        int groupId = new MessageDbHelper(app).getHelloEzeGroupsAndContacts().get(0).getGroupId();
        assertEquals(1, new MessageDbHelper(app).getAttendanceStatus(groupId));
        assertEquals("12.9758", new PreferenceHelper(app).GetValueFromSharedPrefs("employeeLat"));
        boolean submitStarted = false;
        // Started services are drained until null; submitStarted becomes true if any of them is
        // AttendanceSubmitTask, whatever else was started.
        for (Intent started; (started = shadowOf(inbox).getNextStartedService()) != null; ) {
            submitStarted |= started.getComponent().getClassName().equals(AttendanceSubmitTask.class.getName());
        }
        assertTrue(submitStarted);

        inbox.findViewById(R.id.ln_attendance).performClick();
        Intent calendar = shadowOf(inbox).getNextStartedActivity();
        assertEquals(AttendanceCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar must open for the same group, with 0 as the default when the extra is
        // missing.
        assertEquals(groupId, calendar.getIntExtra("groupId", 0));
    }

    @Test
    public void forwardPickerOpensTheChosenChatWithTheMessage() throws Exception {
        // Forward mode with messageId 2 makes a row tap offer to send message 2, a SalesTeam
        // message.
        MessageInboxActivity inbox = openInbox(new Intent().putExtra("forward", true).putExtra("messageId", 2));
        // the message to forward was read before, in the SalesTeam chat
        MessageDbHelper db = new MessageDbHelper(inbox);
        // Opening and then pausing the SalesTeam chat fills the local database with group 102's
        // messages, where the forward finds message 2's text.
        Robolectric.buildActivity(MessageChatActivity.class, new Intent()
                .putExtra("groupContactDto", db.getGroupDetails(102)).putExtra("fromInbox", 1)).setup().pause();
        idleUntil(() -> !db.getMessages(102, 50).isEmpty());
        ListView chats = inbox.findViewById(R.id.lv_contact);
        // Every row is scanned and Sunrise Traders is clicked by name, since its position is not
        // fixed.
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            if ("Sunrise Traders".equals(((GroupContactsDto) chats.getAdapter().getItem(i)).getGroupName())) {
                shadowOf(chats).performItemClick(i);
            }
        }
        // Picking a chat asks for confirmation; after the positive button, idling lets the chat
        // start.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("forwordMessageId", 0));
        assertEquals("Sunrise Traders", ((GroupContactsDto) chat.getSerializableExtra("groupContactDto")).getGroupName());

        // the chat sends the forwarded text (a SalesTeam message) to the company group
        Robolectric.buildActivity(MessageChatActivity.class, chat).setup();
        idleUntil(() -> server.store().first("messages", "senderId", 1) != null);
        JSONObject forwarded = server.store().first("messages", "senderId", 1);
        // Group 101 is Sunrise Traders, and the sent text is URL-decoded as UTF-8 to compare it
        // with the original.
        assertEquals(101, forwarded.getInt("groupId"));
        assertEquals("Sales review at 4 pm", java.net.URLDecoder.decode(forwarded.getString("message"), "UTF-8"));
    }

    @Test
    public void aForwardedMessageGoesOnlyToTheChosenChat() throws Exception {
        MessageInboxActivity inbox = openInbox(new Intent().putExtra("forward", true).putExtra("messageId", 2));
        ListView chats = inbox.findViewById(R.id.lv_contact);
        shadowOf(chats).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(inbox).getNextStartedActivity().getIntExtra("forwordMessageId", 0));

        // back in the inbox, the next chat opened forwards nothing
        shadowOf(chats).performItemClick(1);
        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(0, chat.getIntExtra("forwordMessageId", -1));
    }

    @Test
    public void cancellingTheForwardOpensChatsPlainly() throws Exception {
        MessageInboxActivity inbox = openInbox(new Intent().putExtra("forward", true).putExtra("messageId", 2));
        // Cancel leaves forward mode before any pick, so the first row opens with forwordMessageId
        // 0, again distinct from the -1 default.
        shadowOf(inbox).clickMenuItem(R.id.action_cancel);
        shadowOf((ListView) inbox.findViewById(R.id.lv_contact)).performItemClick(0);

        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(0, chat.getIntExtra("forwordMessageId", -1));
    }

    @Test
    public void signingOutEndsTheSessionAndReturnsToTheStart() throws Exception {
        MessageInboxActivity inbox = openInbox(new Intent().putExtra("helloEze", true));
        // The token is read before signing out, to show one existed before the stored value is
        // emptied.
        String token = new PreferenceHelper(inbox).GetValueFromSharedPrefs("Token");
        ((NavigationView) inbox.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sign-out finishes the inbox and starts MainActivity.
        idleUntil(inbox::isFinishing);

        assertTrue(inbox.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(inbox));
        // After sign-out the Token preference reads back as an empty string.
        assertEquals("", new PreferenceHelper(inbox).GetValueFromSharedPrefs("Token"));
        assertNotNull(token);
    }
}
