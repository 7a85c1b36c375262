/*
 * Follows an announcement (form 1033) from composing through sending to the announcement list
 * (form 1034), across several users signed in to the test server. Picker screens are started for
 * result, and their result intent is handed back to the compose screen through the saved request.
 * Submitting queues FormSubmitTask, which sendQueuedForm runs until the server holds the
 * transaction. Other users then sign in or start from the launcher. The device's message store and
 * the list screens show who received the announcement, who read it and how the read counts change.
 * Further tests cover the missing-recipient check, drafts, and a filter tapped while the first
 * page is still loading.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.messaging.database.MessageDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An announcement composed for a member, then listed for sender and reader. */
public class AnnouncementListActivityTest extends HelloEzeTestCase {

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter for the position, apart from whatever the list
        // has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private ListView announcements(AnnouncementListActivity list, int filter) throws Exception {
        ListView rows = list.findViewById(R.id.lv_list);
        // A filter of 0 keeps the screen's default list. Any other value is a radio button id that
        // is clicked first.
        if (filter != 0) {
            list.findViewById(filter).performClick();
        }
        // Waits until at least one row has loaded, so the helper suits only lists expected to be
        // non-empty.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    /** How many announcements (form 1033) of the group the device's message store holds. */
    private static long announcementsStored(MessageDbHelper feed) {
        // Counts, among the group's stored messages read with a limit of 100, those whose formId
        // is 1033.
        return feed.getMessages(GROUP_ID, 100).stream().filter(message -> message.getFormId() == 1033).count();
    }

    @Test
    public void announcementSentToAMemberIsListedForBoth() throws Exception {
        SendMessageActivity compose = tapForm(openFormList(), 1033, SendMessageActivity.class);
        ((EditText) compose.findViewById(R.id.et_title)).setText("Office closed Friday");
        ((EditText) compose.findViewById(R.id.et_message)).setText("The office is closed for maintenance.");
        compose.findViewById(R.id.tv_select).performClick();
        // The picker is started for result. Its request intent is kept so the picker's result can
        // be delivered to compose later.
        Intent pick = shadowOf(compose).peekNextStartedActivityForResult().intent;
        SelectMemberMessageFormActivity members = next(compose, SelectMemberMessageFormActivity.class);
        ((EditText) members.findViewById(R.id.et_search)).setText("hr");
        members.findViewById(R.id.ln_search_btn).performClick();
        ListView found = members.findViewById(R.id.lv_contact);
        // The 'hr' search narrows the contacts to a single row, and clicking it selects that
        // member.
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        row(found, 0).performClick();
        // the sender picks himself too: the list and the read status count only the member
        ((EditText) members.findViewById(R.id.et_search)).setText("demo");
        members.findViewById(R.id.ln_search_btn).performClick();
        // The 'demo' search shows two rows, and the first row is clicked as the second pick.
        idleUntil(() -> found.getAdapter().getCount() == 2);
        row(found, 0).performClick();
        shadowOf(members).clickMenuItem(R.id.select);
        // Robolectric does not pass results between activities by itself. The picker's result
        // intent is given to compose as the answer to the saved request.
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("2 Members selected.", ((TextView) compose.findViewById(R.id.tv_member)).getText().toString());

        shadowOf(compose).clickMenuItem(R.id.submit);
        // Submit queues the form to FormSubmitTask. sendQueuedForm runs it and waits until the
        // server stores it and no unsent message is left.
        sendQueuedForm(1033);
        JSONObject stored = submitted(1033).get(0);
        assertEquals("Office closed Friday", stored.getString("title"));
        // The first stored recipient is user 2, the member picked by the 'hr' search.
        assertEquals(2, stored.getJSONArray("userList").getJSONObject(0).getInt("HEUserId"));
        // a file attached to it as stored, for the member's attachment strip below
        stored.getJSONArray("attachmentList").put(new JSONObject().put("fileName", "plan.pdf").put("CDNPath", "docs/plan.pdf"));

        // a member it is not addressed to opens the team feed: it is not in his feed, nor read by him
        server.store().first("groups", "groupId", GROUP_ID).getJSONArray("members").put(61);
        // Signs in as the member just added to the group on the server, who is not among the
        // recipients.
        signInAs("inspector.rao", "police123");
        openTile("Sunrise Traders Team");
        MessageDbHelper feed = new MessageDbHelper(RuntimeEnvironment.getApplication());
        idleUntil(() -> !feed.getMessages(GROUP_ID, 100).isEmpty());
        // None of the group's stored messages on his device is form 1033.
        assertEquals(0, announcementsStored(feed));
        // nor do the start's syncs bring it, nor is it unread for him once he has read the feed
        startAs("inspector.rao", "police123");
        assertEquals(0, announcementsStored(feed));
        // The group's server unread count is 0 for him after the start's sync.
        assertEquals(0, feed.getServerUnreadMessageCount(GROUP_ID));
        signInAs("demo", "demo1234");

        AnnouncementListActivity sentList = tapForm(formList(), 1034, AnnouncementListActivity.class);
        ListView sent = announcements(sentList, 0);
        assertEquals("Office closed Friday", ((TextView) row(sent, 0).findViewById(R.id.tv_title)).getText().toString());
        // One recipient and no reads: tv_all_count is 1 and tv_read_count is 0.
        assertEquals("1", ((TextView) row(sent, 0).findViewById(R.id.tv_all_count)).getText().toString());
        assertEquals("0", ((TextView) row(sent, 0).findViewById(R.id.tv_read_count)).getText().toString());

        // the row menu's read status: the member has not read it yet and is reminded
        sentList.readStatus(0);
        // Asking for the first row's read status starts the report screen, which next() builds.
        AnnouncementReadStatusActivity report = next(sentList, AnnouncementReadStatusActivity.class);
        ListView unread = report.findViewById(R.id.lv_members);
        idleUntil(() -> unread.getAdapter() != null);
        report.findViewById(R.id.tv_unread).performClick();
        // Switching to the unread tab reloads the list until it settles at the one member.
        idleUntil(() -> unread.getAdapter().getCount() == 1);
        assertEquals(1, unread.getAdapter().getCount());
        report.findViewById(R.id.btn_notify).performClick();
        // The notify button sends a reminder, and its toast names how many unread members were
        // reminded.
        idleUntil(() -> "Reminder sent to 1 member(s)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Reminder sent to 1 member(s)", ShadowToast.getTextOfLatestToast());

        // the member starts from the launcher, the start's sync brings it, and his team feed counts it read
        startAs("hr.manager", "hr123456");
        // After the member's own launcher start, the announcement is in his local store exactly
        // once.
        assertEquals(1, announcementsStored(feed));
        WelvoRiaHomeActivity home = openTile("Sunrise Traders Team");
        idleUntil(() -> home.findViewById(R.id.lv_inbox_msg) != null && ((ListView) home.findViewById(R.id.lv_inbox_msg)).getCount() > 0);
        AnnouncementListActivity receivedList = tapForm(formList(), 1034, AnnouncementListActivity.class);
        // The 'My team' filter lists what others sent him, and the row names its sender.
        ListView received = announcements(receivedList, R.id.rb_my_team);
        assertEquals(1, received.getAdapter().getCount());
        assertEquals("By Demo User", ((TextView) row(received, 0).findViewById(R.id.tv_created_by)).getText().toString());
        // Tapping the received row opens the compose screen to read it. Its attachment strip holds
        // one entry for the file added to the stored form.
        received.performItemClick(row(received, 0), 0, 0);
        idleUntil(() -> shadowOf(receivedList).peekNextStartedActivity() != null);
        SendMessageActivity read = next(receivedList, SendMessageActivity.class);
        ViewGroup strip = (ViewGroup) ((ViewGroup) read.findViewById(R.id.hsv_main)).getChildAt(0);
        assertEquals(1, strip.getChildCount());

        // the HR manager addresses the branch it may send to: the group picker counts its people
        SendMessageActivity reply = tapForm(formList(), 1033, SendMessageActivity.class);
        ((RadioButton) reply.findViewById(R.id.rb_group)).setChecked(true);
        // With rb_group checked, the picker opened is the group picker, MessageFormMemberActivity.
        reply.findViewById(R.id.tv_select).performClick();
        Intent pickGroup = shadowOf(reply).peekNextStartedActivityForResult().intent;
        MessageFormMemberActivity groups = next(reply, MessageFormMemberActivity.class);
        ListView branches = groups.findViewById(R.id.lv_branch);
        // Only one branch is listed for the HR manager.
        idleUntil(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 1);
        row(branches, 0).performClick();
        shadowOf(groups).clickMenuItem(R.id.select);
        idleUntil(groups::isFinishing);
        shadowOf(reply).receiveResult(pickGroup, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        // The label counts the people of the chosen branch, which is one.
        assertEquals("1 Members selected.", ((TextView) reply.findViewById(R.id.tv_member)).getText().toString());

        signInAs("demo", "demo1234");
        ListView readList = announcements(tapForm(formList(), 1034, AnnouncementListActivity.class), 0);
        // Back as the sender, the read count shows 1 now that the member has opened the
        // announcement.
        assertEquals("1", ((TextView) row(readList, 0).findViewById(R.id.tv_read_count)).getText().toString());
    }

    @Test
    public void announcementWithoutRecipientsIsNotSent() throws Exception {
        SendMessageActivity compose = tapForm(openFormList(), 1033, SendMessageActivity.class);
        ((EditText) compose.findViewById(R.id.et_title)).setText("Office closed Friday");
        shadowOf(compose).clickMenuItem(R.id.submit);

        // With a title but no recipients, submit shows this toast and queues nothing, so the
        // server holds no form 1033.
        assertEquals("Please select members or groups", ShadowToast.getTextOfLatestToast());
        assertEquals(0, submitted(1033).size());
    }

    @Test
    public void draftIsKeptAndListedAsDraft() throws Exception {
        SendMessageActivity compose = tapForm(openFormList(), 1033, SendMessageActivity.class);
        ((EditText) compose.findViewById(R.id.et_title)).setText("Annual day plans");
        // Draft is saved locally, confirmed by the toast, and nothing reaches the server.
        compose.findViewById(R.id.btn_draft).performClick();
        idleUntil(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, submitted(1033).size());

        ListView mine = announcements(tapForm(formList(), 1034, AnnouncementListActivity.class), 0);
        assertEquals("Annual day plans", ((TextView) row(mine, 0).findViewById(R.id.tv_title)).getText().toString());
        // A draft row's date field begins with 'Draft on '.
        assertEquals(true, ((TextView) row(mine, 0).findViewById(R.id.tv_created_date)).getText().toString().startsWith("Draft on "));
    }

    @Test
    public void filterTappedBeforeTheFirstPageListsADraftOnce() throws Exception {
        SendMessageActivity compose = tapForm(openFormList(), 1033, SendMessageActivity.class);
        ((EditText) compose.findViewById(R.id.et_title)).setText("Annual day plans");
        compose.findViewById(R.id.btn_draft).performClick();
        idleUntil(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        // All is tapped while the screen's first page, of the user's own, is still on its way
        AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class, tap(formList(), 1034))
                .create().start().resume().get();
        // The list is built from tap's intent without running setup's visible step. rb_all is then
        // clicked while the first page is still on its way.
        ListView all = announcements(list, R.id.rb_all);
        // Idles half a second more so any late page reply lands before the rows are counted.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);

        // The draft is listed once even though two loads overlapped.
        assertEquals(1, all.getAdapter().getCount());
    }
}
