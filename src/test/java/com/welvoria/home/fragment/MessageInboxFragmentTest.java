/*
 * Robolectric tests of the inbox page of home, plus static helpers that other tests reuse.
 * openInbox starts home, taps the guest tab and waits for the synced chats. position finds a row
 * by group name. confirmAction long-presses a row, picks a context menu item and confirms it with
 * clickOk. Tests cover the listed chats, the server search, the blank-search toast, and hiding and
 * clearing a chat. The clearing test also starts the app again with startAs and reads the device's
 * message database.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inbox page of home, its search and its hide/clear/delete actions. */
public class MessageInboxFragmentTest extends AppTestCase {

    /** Home with its inbox page (the footer tab) open, once the synced chats show. */
    public static WelvoRiaHomeActivity openInbox() throws InterruptedException {
        // openInbox does not sign in; each test calls signIn first.
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        home.findViewById(R.id.ln_tab_guest).performClick();
        // The SalesTeam group appearing marks that the chat sync has filled the list.
        idleUntil(() -> position(home, "SalesTeam") >= 0);
        return home;
    }

    /** The row of the inbox list with this name, or -1. */
    public static int position(WelvoRiaHomeActivity home, String name) {
        // Returns -1 before the list view exists or its adapter is set, so the method can be
        // polled while the page loads.
        ListView list = (ListView) home.findViewById(R.id.lv_contact);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every adapter item is cast to GroupContactsDto; the first row whose group name
            // matches wins.
            if (name.equals(((GroupContactsDto) adapter.getItem(i)).getGroupName())) {
                return i;
            }
        }
        return -1;
    }

    /** Presses Ok on the confirmation dialog on screen. */
    public static void clickOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles both the support-library AlertDialog and the platform one, because they are
        // separate classes and Dialog has no getButton; any other dialog type fails the cast.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Long-presses the inbox row with this name, picks the action from its menu and confirms it. */
    public static void confirmAction(WelvoRiaHomeActivity home, String name, int action) {
        ListView list = (ListView) home.findViewById(R.id.lv_contact);
        int row = position(home, name);
        // The long-click listener is called directly with a null view and the row as both position
        // and id. It is expected to open the context menu that clickMenuItem then selects from.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        shadowOf(home).clickMenuItem(action);
        clickOk();
    }

    @Test
    public void inboxShowsTheChatsOfTheUser() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openInbox();
        assertTrue(position(home, "Sunrise Traders") >= 0);
        assertTrue(position(home, "SalesTeam") >= 0);
    }

    @Test
    public void searchAsksTheServerForPeopleAndGroups() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openInbox();
        ((EditText) home.findViewById(R.id.search_input)).setText("hr manager");
        home.findViewById(R.id.ln_search_btn).performClick();
        idleUntil(() -> position(home, "HR Manager") >= 0);
        assertTrue(position(home, "HR Manager") >= 0);
    }

    @Test
    public void blankSearchIsRefused() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openInbox();
        home.findViewById(R.id.ln_search_btn).performClick();
        assertEquals("Search field cannot be left blank", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hidingAChatMovesItToHiddenChats() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openInbox();
        confirmAction(home, "SalesTeam", R.id.action_hide_group);
        // The hidden chat is expected to leave the list once the server's response is applied.
        idleUntil(() -> position(home, "SalesTeam") < 0);

        assertEquals(-1, position(home, "SalesTeam"));
        // The label counts this one hidden group.
        assertEquals("Hidden Chats (1)", ((TextView) home.findViewById(R.id.tv_hidden_chats)).getText().toString());
        JSONObject state = server.store().first("groupStates", "groupId", 102);
        assertNotNull(state);
        // The server's state record for group 102 is expected to hold 2 after hiding.
        assertEquals(2, state.getInt("groupState"));
    }

    @Test
    public void clearedChatStaysClearedAndReadAtTheNextStart() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openInbox();
        confirmAction(home, "SalesTeam", R.id.action_clear_chat);
        idleUntil(() -> "Chat cleared".equals(ShadowToast.getTextOfLatestToast()));
        // The cleared message's clearedBy list holds user 1.
        assertEquals("[1]", server.store().first("messages", "messageId", 2).getJSONArray("clearedBy").toString());

        // A second start as the same user must not bring the cleared messages back.
        startAs("demo", "demo1234");
        MessageDbHelper device = new MessageDbHelper(RuntimeEnvironment.getApplication());
        // The device database holds no messages for group 102 and counts none unread, so the
        // clearing held across the restart.
        assertEquals(0, device.getMessages(102, 100).size());
        assertEquals(0, device.getServerUnreadMessageCount(102));
    }
}
