/*
 * Robolectric tests of the admin's message screens. messagesForHrManager makes user 1 an admin,
 * ticks the HR Manager row in the admin tab and captures the intent that btn_message records,
 * without starting its screen. Each test builds EventMessageActivity from that intent. One test
 * composes, saves, sends and then views the log. The other deletes a message seeded into the
 * store. Both check the toasts and the stored records.
 */
package com.welvoria.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event admin writes a message to picked members, sends it, sees it in the log, deletes it. */
public class EventMessageTest extends AppTestCase {

    /** The admin tab's message screen for the member ticked there (HR Manager). */
    private Intent messagesForHrManager() throws Exception {
        signIn();
        // Admin rights and group membership must be in the store before showEvent builds the home
        // screen, because the event page loads them when it opens.
        server.store().first("events", "eventId", "7001").getJSONArray("admins").put(1);
        server.store().first("groups", "groupId", 171).getJSONArray("members").put(1);
        WelvoRiaHomeActivity home = EventPagesTest.showEvent();
        idleUntil(() -> home.findViewById(R.id.ln_admin).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ln_admin).performClick();
        idleUntil(() -> EventPagesTest.tab(home) instanceof EventAdminFragment && EventPagesTest.tab(home).getView() != null
                && ((ListView) EventPagesTest.tab(home).getView().findViewById(R.id.lv_members)).getAdapter() != null);
        View page = EventPagesTest.tab(home).getView();
        ListView members = page.findViewById(R.id.lv_members);
        // Rows come in no fixed order, so HR Manager's index is chosen by its shown name: 0 if the
        // first row matches, 1 otherwise.
        int hr = "HR Manager".equals(((TextView) EventPagesTest.row(members, 0).findViewById(R.id.cb_name)).getText().toString()) ? 0 : 1;
        // Tapping the name ticks that member, so the message screens that follow work with a
        // selection of one user.
        EventPagesTest.row(members, hr).findViewById(R.id.cb_name).performClick();
        page.findViewById(R.id.btn_message).performClick();
        // Under Robolectric the click only records the intent; the tests build the activity
        // themselves from it.
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(EventMessageActivity.class.getName(), messages.getComponent().getClassName());
        return messages;
    }

    private static ListView listOf(EventMessageActivity screen) {
        return screen.findViewById(R.id.lv_list);
    }

    @Test
    public void composedMessageIsSentAndLogged() throws Exception {
        Intent messages = messagesForHrManager();
        EventMessageActivity screen = Robolectric.buildActivity(EventMessageActivity.class, messages).setup().get();
        // The new-message menu item also only records an intent, and NewMessageActivity is built
        // from it on the next line.
        shadowOf(screen).clickMenuItem(R.id.menu_new);
        Intent compose = shadowOf(screen).getNextStartedActivity();
        NewMessageActivity writer = Robolectric.buildActivity(NewMessageActivity.class, compose).setup().get();
        // The count of one confirms that the selection made in the admin tab reached the composer
        // through both intents.
        assertEquals("Selected Users: 1 User(s)", ((TextView) writer.findViewById(R.id.tv_members)).getText().toString());
        writer.findViewById(R.id.btn_add).performClick();
        // An empty message is rejected on the screen itself: the error is read right after the
        // click, without waiting, so no request is made.
        assertEquals("Required!", ((EditText) writer.findViewById(R.id.et_comment)).getError().toString());
        ((EditText) writer.findViewById(R.id.et_comment)).setText("Keynote moves to Stage 2");
        ((CheckBox) writer.findViewById(R.id.cb_in)).setChecked(true);
        writer.findViewById(R.id.btn_add).performClick();
        // The composer closes itself only after the save succeeds, so isFinishing marks the point
        // where the store holds the message.
        idleUntil(writer::isFinishing);
        assertEquals("Message saved", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store().first("eventMessages", "eventId", "7001");
        // The picked member is stored as the string id "2", not as a number.
        assertEquals("[\"2\"]", saved.getJSONArray("users").toString());
        // Ticking cb_in stores status "2".
        assertEquals("checked in, as the edit screen reads it", "2", saved.getString("status"));

        // A second screen is built from the same intent so that the list is loaded fresh and
        // includes the message just saved.
        EventMessageActivity again = Robolectric.buildActivity(EventMessageActivity.class, messages).setup().get();
        idleUntil(() -> listOf(again).getAdapter() != null && listOf(again).getAdapter().getCount() == 1);
        EventPagesTest.row(listOf(again), 0).findViewById(R.id.tv_send).performClick();
        idleUntil(() -> "Message sent to 1 member(s)".equals(ShadowToast.getTextOfLatestToast()));

        // tv_log makes the same list show the sent log, so the test waits for its single row to
        // show the sent text.
        again.findViewById(R.id.tv_log).performClick();
        idleUntil(() -> listOf(again).getAdapter() != null && listOf(again).getAdapter().getCount() == 1
                && "Keynote moves to Stage 2".equals(((TextView) EventPagesTest.row(listOf(again), 0).findViewById(R.id.tv_message)).getText().toString()));
    }

    @Test
    public void deletedMessageLeavesTheList() throws Exception {
        Intent messages = messagesForHrManager();
        // Seeds one message for all members (isSelectAll 1, no users) straight into the store, so
        // the list has exactly one row without going through the composer.
        server.store().add("eventMessages", "messageId", new JSONObject().put("eventId", "7001").put("message", "Parking is full")
                .put("isSelectAll", 1).put("users", new org.json.JSONArray()).put("userCount", 0).put("isSpeaker", 0).put("isUser", 0)
                .put("isModerator", 0).put("isEventAdmin", 0).put("status", "").put("alarmType", 1));
        EventMessageActivity screen = Robolectric.buildActivity(EventMessageActivity.class, messages).setup().get();
        idleUntil(() -> listOf(screen).getAdapter() != null && listOf(screen).getAdapter().getCount() == 1);
        EventPagesTest.row(listOf(screen), 0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Message deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The record stays in the store with deleted set to true, which is why first() still finds
        // it by its text.
        assertTrue(server.store().first("eventMessages", "message", "Parking is full").getBoolean("deleted"));
        // An emptied list may be hidden or left empty, so either state is accepted.
        idleUntil(() -> listOf(screen).getVisibility() == View.GONE || listOf(screen).getAdapter().getCount() == 0);
    }
}
