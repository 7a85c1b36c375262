/*
 * Drives the SalesTeam chat's group info screen as a signed-in user and checks each admin action
 * by what lands in the server's store. Every test signs in first and reaches the screen through
 * openGroupInfo, which opens the chat from the inbox, follows the intent the chat's menu started
 * and waits for the member list. Each test then picks a menu item and acts on the dialog or screen
 * that item opens. It idles until that screen finishes and reads group 102's record back from the
 * store.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.MessageInboxFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The group info of a chat (members, change admin, edit, delete), reached from the chat's menu. */
public class GroupInfoActivityTest extends AppTestCase {

    /**
     * Builds the info screen from the intent the chat's menu actually started, not a hand-made
     * one, so the screen receives whatever extras the chat supplies.
     */
    private GroupInfoActivity openGroupInfo() throws InterruptedException {
        MessageChatActivity chat = MessageChatActivityTest.openChat("SalesTeam");
        shadowOf(chat).clickMenuItem(R.id.action_group_info);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        ListView members = (ListView) info.findViewById(R.id.lv_active);
        // Both checks are needed: the adapter is null until the list is filled, and two rows match
        // the group's seeded members [1,2], which the add-member test extends to [1,2,4].
        idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        return info;
    }

    @Test
    public void adminHandsTheGroupToAMember() throws Exception {
        signIn();
        GroupInfoActivity info = openGroupInfo();
        assertEquals(2, ((ListView) info.findViewById(R.id.lv_active)).getAdapter().getCount());

        // Change admin opens a search dialog, and searching for hrmanager replaces it with a
        // result dialog.
        shadowOf(info).clickMenuItem(R.id.action_change_admin);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search)).setText("hrmanager");
        search.findViewById(R.id.btn_search).performClick();
        // The three conditions run in order: a newer dialog than the search one, that dialog
        // holding the result row, and that row shown. Testing visibility first would throw on a
        // missing view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != search
                && ShadowDialog.getLatestDialog().findViewById(R.id.ln_search_result) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ln_search_result).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_make_admin).performClick();
        // Making the member admin finishes the info screen, so finishing is the sign that the
        // request completed.
        idleUntil(info::isFinishing);

        assertTrue(info.isFinishing());
        // Admin id 2 is the user the hrmanager search found, and group 102 is SalesTeam.
        assertEquals(2, server.store().first("groups", "groupId", 102).getInt("adminId"));
    }

    @Test
    public void adminEditsTheGroup() throws Exception {
        signIn();
        GroupInfoActivity info = openGroupInfo();
        shadowOf(info).clickMenuItem(R.id.action_edit_group);
        Intent intent = shadowOf(info).getNextStartedActivity();
        // Built from the started intent so the edit screen gets exactly what the info screen
        // passes it.
        GroupEditActivity edit = Robolectric.buildActivity(GroupEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_group_description)).setText("Sales team, north region");
        edit.findViewById(R.id.btn_update_group).performClick();
        idleUntil(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The description field is saved to the store's aboutGroup field.
        assertEquals("Sales team, north region", server.store().first("groups", "groupId", 102).getString("aboutGroup"));
    }

    @Test
    public void aNameEditedAfterItsCheckIsCheckedAgain() throws Exception {
        signIn();
        GroupInfoActivity info = openGroupInfo();
        shadowOf(info).clickMenuItem(R.id.action_edit_group);
        GroupEditActivity edit = Robolectric.buildActivity(GroupEditActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_search_group_name);
        name.setText("SalesNorth");
        // Checking the name SalesNorth shows the available mark. The name is then changed to
        // SalesSouth without a second check.
        edit.findViewById(R.id.btn_find_ezeid).performClick();
        idleUntil(() -> edit.findViewById(R.id.iv_available).getVisibility() == View.VISIBLE);
        name.setText("SalesSouth");
        // The update must be refused: a snackbar asks to validate and the stored name stays
        // SalesTeam, so a check of one name never passes for another.
        edit.findViewById(R.id.btn_update_group).performClick();
        View screen = edit.getWindow().getDecorView();
        // The snackbar is searched from the decor view, the root of the whole window, not just the
        // content layout.
        idleUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);

        assertEquals("Validate the group", ((TextView) screen.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals("SalesTeam", server.store().first("groups", "groupId", 102).getString("groupName"));
    }

    @Test
    public void adminAddsAColleagueFoundBySearch() throws Exception {
        // A fourth user with the seed company's heMasterId 1001 is added before sign-in, so the
        // member search for "field" can find them.
        server.store().add("users", "userId", new JSONObject().put("userId", 4).put("userName", "field.agent")
                .put("ezeoneId", "FIELDAGENT").put("displayName", "Field Agent").put("heMasterId", 1001));
        signIn();
        GroupInfoActivity info = openGroupInfo();
        shadowOf(info).clickMenuItem(R.id.action_add_member);
        Intent intent = shadowOf(info).getNextStartedActivity();
        GroupMemberAddActivity add = Robolectric.buildActivity(GroupMemberAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_search)).setText("field");
        add.findViewById(R.id.ln_search_btn).performClick();
        ListView found = (ListView) add.findViewById(R.id.lv_contact);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // The adapter builds the first row's view fresh, and clicking it selects that contact; the
        // Add menu item then submits the selection.
        found.getAdapter().getView(0, null, found).performClick();
        shadowOf(add).clickMenuItem(R.id.add);
        idleUntil(add::isFinishing);

        assertTrue(add.isFinishing());
        // Members are stored as user ids, so adding user 4 to [1,2] yields [1,2,4].
        assertEquals("[1,2,4]", server.store().first("groups", "groupId", 102).getJSONArray("members").toString());
    }

    @Test
    public void adminDeletesTheGroup() throws Exception {
        signIn();
        GroupInfoActivity info = openGroupInfo();
        // Delete asks for confirmation in an AlertDialog, and only its positive button sends the
        // request.
        shadowOf(info).clickMenuItem(R.id.action_delete_group);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(info::isFinishing);

        assertTrue(info.isFinishing());
        JSONObject group = server.store().first("groups", "groupId", 102);
        // The group record stays in the store with an empty member list rather than being removed.
        assertEquals(0, group.getJSONArray("members").length());
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        home.findViewById(R.id.ln_tab_guest).performClick();
        // Waiting for Sunrise Traders proves the guest tab's list has loaded, so a -1 position for
        // SalesTeam means the row is gone, not merely not yet loaded.
        idleUntil(() -> MessageInboxFragmentTest.position(home, "Sunrise Traders") >= 0);
        assertEquals(-1, MessageInboxFragmentTest.position(home, "SalesTeam"));
    }
}
