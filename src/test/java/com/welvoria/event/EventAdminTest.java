/*
 * Robolectric tests of the event admin tab, run against the test server's store. openAdminTab
 * makes user 1 an admin of event 7001 and a member of group 171, then opens the event and waits
 * for the members list to load. One test filters members by role and gives the demo user the
 * moderator role through the edit dialog. The other asks members for feedback twice. Each test
 * checks both what the screen shows and what the store holds afterwards.
 */
package com.welvoria.event;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event admin's tab: members by role, their roles changed, feedback asked for. */
public class EventAdminTest extends AppTestCase {

    /** The admin tab of the demo user, made an admin of the event, once its members are listed. */
    private View openAdminTab() throws Exception {
        signIn();
        JSONObject event = server.store().first("events", "eventId", "7001");
        // The store is edited before the home screen is built, so the event page loads user 1 as
        // an admin; otherwise ln_admin stays hidden, as it does for a plain member.
        event.getJSONArray("admins").put(1);
        server.store().first("groups", "groupId", 171).getJSONArray("members").put(1);
        WelvoRiaHomeActivity home = EventPagesTest.showEvent();
        idleUntil(() -> home.findViewById(R.id.ln_admin).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ln_admin).performClick();
        // Changing the tab and loading the members both happen asynchronously, so the wait covers
        // the fragment type, its view and the list adapter together.
        idleUntil(() -> EventPagesTest.tab(home) instanceof EventAdminFragment && EventPagesTest.tab(home).getView() != null
                && ((ListView) EventPagesTest.tab(home).getView().findViewById(R.id.lv_members)).getAdapter() != null);
        return EventPagesTest.tab(home).getView();
    }

    @Test
    public void membersByRoleAndARoleChanged() throws Exception {
        View page = openAdminTab();
        ListView members = page.findViewById(R.id.lv_members);
        // With no role box ticked, the list shows two members.
        assertEquals(2, members.getAdapter().getCount());

        ((CheckBox) page.findViewById(R.id.cb_moderator)).setChecked(true);
        // With only the moderator box ticked, the search narrows the list to the one member who
        // already holds that role.
        page.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> members.getAdapter().getCount() == 1);
        assertEquals("HR Manager", ((TextView) EventPagesTest.row(members, 0).findViewById(R.id.cb_name)).getText().toString());

        // the demo user is made a moderator too
        ((CheckBox) page.findViewById(R.id.cb_moderator)).setChecked(false);
        page.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> members.getAdapter().getCount() == 2);
        // Row order is not relied on: the demo user's row index is chosen by its shown name, 0 if
        // the first row matches and 1 otherwise.
        int demo = "Demo User".equals(((TextView) EventPagesTest.row(members, 0).findViewById(R.id.cb_name)).getText().toString()) ? 0 : 1;
        EventPagesTest.row(members, demo).findViewById(R.id.iv_edit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        roleBox(dialog, "Moderator").setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Member updated".equals(ShadowToast.getTextOfLatestToast()));
        // The stored moderators array must be exactly [2,1], the existing moderator followed by
        // user 1 appended by the dialog.
        assertEquals("[2,1]", server.store().first("events", "eventId", "7001").getJSONArray("moderators").toString());
    }

    @Test
    public void feedbackIsAskedForOnce() throws Exception {
        View page = openAdminTab();
        // The feedback status is filled in only after a request returns, so the test waits for any
        // text before comparing it.
        idleUntil(() -> ((TextView) page.findViewById(R.id.tv_feedback)).getText().length() > 0);
        assertEquals("Members were not asked for feedback yet", ((TextView) page.findViewById(R.id.tv_feedback)).getText().toString());
        page.findViewById(R.id.btn_feedback).performClick();
        idleUntil(() -> "Members were asked for feedback".equals(((TextView) page.findViewById(R.id.tv_feedback)).getText().toString()));
        assertEquals(1, server.store().first("events", "eventId", "7001").getInt("isNotified"));
        // Once isNotified is set, a second click stores nothing new and only answers with a toast.
        page.findViewById(R.id.btn_feedback).performClick();
        idleUntil(() -> "Members were already asked for feedback".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The check-box of the member dialog with that title. */
    private static CheckBox roleBox(Dialog dialog, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole view tree for views with that text and casts the first
        // match; if nothing matches, found.get(0) throws IndexOutOfBoundsException.
        dialog.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (CheckBox) found.get(0);
    }
}
