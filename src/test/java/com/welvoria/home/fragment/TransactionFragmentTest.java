/*
 * Robolectric tests of the company transaction feed, opened from the team tile on home.
 * hrSentAnOnboarding seeds one onboarding message with form data into group 101 of the fake
 * server. openFeed signs in and taps the tile. It then finds the FormSyncService start among the
 * started services, runs it by hand and waits for the onboarding row with its like control.
 * transaction and row locate and build that row through the adapter. The home field carries the
 * activity from openFeed to the tests and to lastRowType. Tests open, like, comment on, archive
 * and restore the transaction, reading counts back from the server's messages.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.form.newdesigns.CommentsList;
import com.welvoria.helloeze.form.newdesigns.OnBoardingActivity;
import com.welvoria.helloeze.form.newdesigns.TransactionArchiveListActivity;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.FormSyncService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The company's transaction feed (home page 2, from the team tile), a
 * transaction liked and commented on, archived and restored.
 */
public class TransactionFragmentTest extends AppTestCase {

    /**
     * Set by openFeed, so lastRowType and every test that reads it need openFeed to have run
     * first.
     */
    private WelvoRiaHomeActivity home;

    /** An onboarding that HR sent to the company group. */
    private void hrSentAnOnboarding() throws Exception {
        // formId 1046 is set in both the form data and the message; transaction finds the row by
        // that id.
        JSONObject formData = new JSONObject().put("formTitle", "OnBoarding").put("displayName", "Ravi Kumar")
                .put("parentId", 501).put("status", 1).put("formId", 1046).put("transId", 501);
        // readBy starts empty and the sender is user 2, not the signed-in user; the last test
        // changes the sender to 1 to make the message the user's own.
        server.store().add("messages", "messageId", new JSONObject().put("groupId", 101).put("senderId", 2)
                .put("senderName", "HR Manager").put("messageType", 5).put("message", "New joiner: Ravi Kumar")
                .put("messageLink", "").put("priority", 1).put("messageStatus", 0).put("createdDate", Store.now())
                .put("formId", 1046).put("transId", 501).put("parentId", 501).put("accessUserType", 0)
                .put("formData", formData).put("readBy", new JSONArray()));
    }

    /** Signs in, opens home and taps the team tile; runs the form sync the feed starts; returns the feed's list. */
    private ListView openFeed() throws Exception {
        signIn();
        home = HomeFragmentTest.openHome(this);
        ExpandableHeightListView tiles = home.findViewById(R.id.lv_main);
        int team = 0;
        // The team tile's position is found by title rather than assumed.
        while (!"Sunrise Traders Team".equals(((HomeSearchDto) tiles.getAdapter().getItem(team)).getTitle())) {
            team++;
        }
        tiles.performItemClick(null, team, 0);
        // The feed list view exists once home has switched to the team page.
        idleUntil(() -> home.findViewById(R.id.lv_inbox_msg) != null);
        Intent sync;
        // Started services are dequeued in order. The loop drops each one that is not the form
        // sync and stops at it, or at null when the queue runs empty.
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (sync != null && !FormSyncService.class.getName().equals(sync.getComponent().getClassName()));
        // A null here means the team page started no form sync, and the feed would never show the
        // transaction.
        assertNotNull("the feed fetched no forms", sync);
        // Robolectric does not run a started service by itself, so the test builds it from the
        // captured intent and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(FormSyncService.class, sync).create().startCommand(0, 1);
        ListView feed = home.findViewById(R.id.lv_inbox_msg);
        // The like control turning visible marks a bound row, not merely an item in the adapter.
        idleUntil(() -> transaction(feed) >= 0 && row(feed).findViewById(R.id.ln_like).getVisibility() == View.VISIBLE);
        return feed;
    }

    /** The position of the onboarding in the feed, or -1. */
    private static int transaction(ListView feed) {
        // Items are cast to MessageDto and the first with form id 1046 wins. Example: form ids 7,
        // 1046 give position 1.
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
            if (((MessageDto) feed.getAdapter().getItem(i)).getFormId() == 1046) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView feed) {
        int position = transaction(feed);
        // Builds a fresh row from the adapter on each call instead of reading a list child. Its
        // views therefore reflect the adapter's current data without a layout pass.
        return feed.getAdapter().getView(position, null, feed);
    }

    @Test
    public void theFeedShowsTheGroupsTransactionsAndOpensOne() throws Exception {
        hrSentAnOnboarding();
        ListView feed = openFeed();

        View row = row(feed);
        assertEquals("New joiner: Ravi Kumar", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("OnBoarding", ((TextView) row.findViewById(R.id.tv_form_title)).getText().toString());

        row.findViewById(R.id.ln_transaction_view).performClick();
        // Tapping the transaction starts the onboarding activity with the message passed as a
        // serializable extra.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1046, ((MessageDto) opened.getSerializableExtra("messageDto")).getFormId());

        // the group shows its forms on home: once they are stored, the feed of this first open ends with their grid
        idleUntil(() -> !new MessageDbHelper(home).getAllFormId(101).isEmpty());
        // The forms grid is recognised by message type 1000 on the adapter's last item.
        idleUntil(() -> lastRowType() == 1000);
        assertEquals(1000, lastRowType());
    }

    private int lastRowType() {
        ListView feed = home.findViewById(R.id.lv_inbox_msg);
        // Returns -1 while the feed view, its adapter or its items are missing, so the wait can
        // poll it before the feed loads.
        return feed == null || feed.getAdapter() == null || feed.getAdapter().isEmpty() ? -1
                : ((MessageDto) feed.getAdapter().getItem(feed.getAdapter().getCount() - 1)).getMessageType();
    }

    @Test
    public void aTransactionIsLikedAndCommentedOn() throws Exception {
        hrSentAnOnboarding();
        ListView feed = openFeed();

        row(feed).findViewById(R.id.ln_like).performClick();
        // row(feed) is rebuilt on every poll, so the label read reflects the adapter after the
        // like response.
        idleUntil(() -> "Liked".equals(((TextView) row(feed).findViewById(R.id.tv_like)).getText().toString()));
        assertEquals("1 Likes", ((TextView) row(feed).findViewById(R.id.like_count)).getText().toString());
        // The server's message record now counts one like.
        assertEquals(1, server.store().find("messages", "transId", 501).get(0).getInt("likeCount"));

        row(feed).findViewById(R.id.ln_comment).performClick();
        // Robolectric does not start the comment screen, so the test builds it below from this
        // captured intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        CommentsList comments = Robolectric.buildActivity(CommentsList.class, intent).setup().get();
        // The empty-state view showing means the comment list loaded with no comments.
        idleUntil(() -> comments.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        ((TextView) comments.findViewById(R.id.et_message)).setText("Welcome aboard, Ravi");
        comments.findViewById(R.id.btn_compose_message).performClick();
        // The comment screen finishes itself after the comment is sent, which is what the wait
        // polls for.
        idleUntil(comments::isFinishing);

        // Index 1 is the second stored reaction; the like made earlier is expected at index 0.
        JSONObject comment = server.store().list("transactionReactions").get(1);
        assertEquals(2, comment.getInt("type"));
        assertEquals("Welcome aboard, Ravi", comment.getJSONObject("comment").getString("commentUserText"));
        assertEquals(1, server.store().find("messages", "transId", 501).get(0).getInt("commentCount"));
        // Hands the comment screen's result back to home by hand because the test does not link
        // the two activities; the row's comment count is then expected to read 1.
        shadowOf(home).receiveResult(intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("1 Comments", ((TextView) row(feed).findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void anArchivedTransactionLeavesTheFeedAndIsRestored() throws Exception {
        hrSentAnOnboarding();
        ListView feed = openFeed();

        row(feed).findViewById(R.id.ln_transaction_delete).performClick();
        // Archiving asks for confirmation in a platform AlertDialog, while restoring below uses a
        // support-library one.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> transaction(feed) < 0);
        assertEquals("Archived successfully", ShadowToast.getTextOfLatestToast());
        // The archive counter on home shows the one archived transaction.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_archive_count)).getText().toString());

        home.findViewById(R.id.rl_archive).performClick();
        // The archive list is built from the intent home started when the archive control was
        // tapped.
        TransactionArchiveListActivity archive = Robolectric.buildActivity(TransactionArchiveListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView archived = archive.findViewById(R.id.lv_list);
        idleUntil(() -> archived.getAdapter() != null && archived.getAdapter().getCount() == 1);
        assertEquals(1, archived.getAdapter().getCount());

        // Builds the first archived row from the adapter and taps its restore control.
        archived.getAdapter().getView(0, null, archived).findViewById(R.id.ln_transaction_restore).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> archived.getAdapter().getCount() == 0);
        assertEquals("Restored successfully", ShadowToast.getTextOfLatestToast());
        // Restoring leaves the server record's archivedBy list empty.
        assertEquals(0, server.store().find("messages", "transId", 501).get(0).getJSONArray("archivedBy").length());
    }

    /** A transaction the user sent shows its sent tick in the archive too. */
    @Test
    public void theUsersOwnArchivedTransactionShowsItsTick() throws Exception {
        hrSentAnOnboarding();
        openFeed();
        // Edits the server record directly after the feed has loaded. Sender 1 makes the message
        // the user's own, and archivedBy [1] archives it for that user without any archive action
        // in the app.
        server.store().find("messages", "transId", 501).get(0).put("senderId", 1).put("archivedBy", new JSONArray().put(1));
        home.findViewById(R.id.rl_archive).performClick();
        TransactionArchiveListActivity archive = Robolectric.buildActivity(TransactionArchiveListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView archived = archive.findViewById(R.id.lv_list);
        idleUntil(() -> archived.getAdapter() != null && archived.getAdapter().getCount() == 1);
        // The sent tick is visible on the archived row.
        assertEquals(View.VISIBLE, archived.getAdapter().getView(0, null, archived).findViewById(R.id.iv_tick).getVisibility());
    }
}
