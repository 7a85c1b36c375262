/*
 * openInvite signs in, runs MessageInboxFragmentTest.openInbox, adds a meeting with an empty
 * members array, and starts TwilioVideoInviteActivity with meetingNo "1". One test picks the
 * SalesTeam chat by clicking its row, fires the invite menu item, and expects the screen to finish
 * with exactly one member recorded on the meeting. The other test goes through PublicUserActivity:
 * an empty name is refused on the form, and a named invite is stored under meetingId "1".
 */
package com.welvoria.twiliovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.messaging.model.GroupContactsDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Inviting more people to an ongoing meeting (extra meetingNo): chats picked from the
 * list, or someone outside the app through the public-user screen. Nothing in the tree starts
 * this screen; it is started here as its intent reads.
 */
public class TwilioVideoInviteActivityTest extends AppTestCase {

    private TwilioVideoInviteActivity openInvite() throws Exception {
        signIn();
        // The contact list read below must hold a SalesTeam group, and the test relies on the
        // state this inbox step leaves behind.
        MessageInboxFragmentTest.openInbox();
        // The lookups below expect this meeting to get meetingId 1, the same number the meetingNo
        // extra carries as text.
        server.store().add("meetings", "meetingId", new JSONObject().put("hostId", 1).put("createdUser", "Demo User")
                .put("startDate", "2024-01-03 10:00:00").put("status", 1).put("members", new JSONArray()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwilioVideoInviteActivity.class);
        intent.putExtra("meetingNo", "1");
        return Robolectric.buildActivity(TwilioVideoInviteActivity.class, intent).setup().get();
    }

    @Test
    public void pickedChatIsInvited() throws Exception {
        TwilioVideoInviteActivity invite = openInvite();
        ListView contacts = (ListView) invite.findViewById(R.id.lv_contact);
        ListAdapter adapter = contacts.getAdapter();
        // Each row is built through the adapter and clicked, so the row's own listener marks the
        // pick. If no item is named SalesTeam, nothing is clicked and the member assertion fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("SalesTeam".equals(((GroupContactsDto) adapter.getItem(i)).getGroupName())) {
                adapter.getView(i, null, contacts).performClick();
            }
        }
        shadowOf(invite).clickMenuItem(R.id.action_invite);
        idleUntil(invite::isFinishing);

        assertTrue(invite.isFinishing());
        // Exactly one id, 2, must end up in members, so the invite sends only the picked chat.
        assertEquals("[2]", server.store().first("meetings", "meetingId", 1).getJSONArray("members").toString());
    }

    @Test
    public void publicUserIsInvitedByMobile() throws Exception {
        TwilioVideoInviteActivity invite = openInvite();
        // The new-user entry starts PublicUserActivity. Building it from the recorded intent
        // passes along whatever extras the invite screen set.
        invite.findViewById(R.id.tv_new).performClick();
        Intent intent = shadowOf(invite).getNextStartedActivity();
        PublicUserActivity publicUser = Robolectric.buildActivity(PublicUserActivity.class, intent).setup().get();
        publicUser.findViewById(R.id.btn_invite).performClick();
        // The name error and the absent record are checked with no wait, so an invite with an
        // empty name is refused before any request.
        assertTrue(((EditText) publicUser.findViewById(R.id.et_name)).getError() != null);
        assertNull(server.store().first("publicInvites", "meetingId", "1"));

        ((EditText) publicUser.findViewById(R.id.et_name)).setText("Ravi Kumar");
        ((EditText) publicUser.findViewById(R.id.et_mobile_no)).setText("9800011111");
        publicUser.findViewById(R.id.btn_invite).performClick();
        // The screen finishes only after the invite is saved, so the test waits on that before
        // reading the store.
        idleUntil(publicUser::isFinishing);

        assertTrue(publicUser.isFinishing());
        assertEquals("Ravi Kumar", server.store().first("publicInvites", "meetingId", "1").getString("name"));
    }
}
