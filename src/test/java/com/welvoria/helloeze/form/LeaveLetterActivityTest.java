/*
 * Tests the leave balance screen, opened from the form list with 1003, and leave letters sent as
 * form 1004. A letter is applied for from a balance row and submitted from the menu.
 * sendQueuedForm(1004) then gets it to the server, and submitted(1004) reads what arrived, in
 * order. The tests cover the balance dropping after a leave, approval by another signed-in user
 * with its change log, a search with no match, a required justification, and the negativeLeaves
 * value sent.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Leave balance, and a leave letter applied for from it. */
public class LeaveLetterActivityTest extends HelloEzeTestCase {

    private LeaveBalanceFormActivity openLeaveBalance() throws Exception {
        LeaveBalanceFormActivity balance = tapForm(openFormList(), 1003, LeaveBalanceFormActivity.class);
        // The wait checks that the list view exists before reading it, then waits for both leave
        // types to be listed.
        idleUntil(() -> balance.findViewById(R.id.lv_list) != null
                && ((ListView) balance.findViewById(R.id.lv_list)).getCount() == 2);
        return balance;
    }

    private LeaveLetterActivity apply(LeaveBalanceFormActivity balance, int row) {
        ListView types = balance.findViewById(R.id.lv_list);
        // The row view is built from the adapter and its apply control tapped. That starts the
        // letter screen, which next() returns.
        types.getAdapter().getView(row, null, types).findViewById(R.id.tv_apply).performClick();
        return next(balance, LeaveLetterActivity.class);
    }

    @Test
    public void appliedLeaveIsStoredAndLowersTheBalance() throws Exception {
        LeaveBalanceFormActivity balance = openLeaveBalance();
        // The balance reads 14.0 here. After the 2 days below it is expected to read 12.0 (14.0 −
        // 2).
        assertEquals("Your Leave Balance : 14.0", ((TextView) balance.findViewById(R.id.tv_total_balance)).getText().toString());

        LeaveLetterActivity letter = apply(balance, 0);
        assertEquals("Casual Leave", ((TextView) letter.findViewById(R.id.tv_leave_type)).getText().toString());
        ((EditText) letter.findViewById(R.id.et_leave)).setText("2");
        ((EditText) letter.findViewById(R.id.et_sender_note)).setText("Family function");
        shadowOf(letter).clickMenuItem(R.id.submit);
        // The letter is expected on the server only once the queued form 1004 has been sent.
        sendQueuedForm(1004);

        List<JSONObject> letters = submitted(1004);
        assertEquals(1, letters.size());
        assertEquals("Family function", letters.get(0).getString("justification"));
        // Row 0 (Casual Leave) is sent as leaveType 1. A new letter carries status 1, while the
        // approval in another test carries 3.
        assertEquals(1, letters.get(0).getInt("leaveType"));
        assertEquals(1, letters.get(0).getInt("status"));
        // The submission's parentId finds the locally stored message for the letter, which must
        // belong to form 1004.
        MessageDto sent = new MessageDbHelper(RuntimeEnvironment.getApplication()).getServerMessage(letters.get(0).getInt("parentId"));
        assertEquals(1004, sent.getFormId());

        LeaveBalanceFormActivity again = openLeaveBalanceAgain();
        assertEquals("Your Leave Balance : 12.0", ((TextView) again.findViewById(R.id.tv_total_balance)).getText().toString());
    }

    private LeaveBalanceFormActivity openLeaveBalanceAgain() throws Exception {
        LeaveBalanceFormActivity balance = tapForm(formList(), 1003, LeaveBalanceFormActivity.class);
        // The balance arrives after the screen opens. The wait therefore checks the view exists
        // and its text holds "12" before the exact text is asserted.
        idleUntil(() -> ((TextView) balance.findViewById(R.id.tv_total_balance)) != null
                && ((TextView) balance.findViewById(R.id.tv_total_balance)).getText().toString().contains("12"));
        return balance;
    }

    /**
     * The leave applications tab of the leave balance screen, self or team. The tab is tapped once
     * the balance has shown, as a person would: the balance reply opens the balance tab, and would
     * put it over an applications tab opened before it came.
     */
    private ListView applications(LeaveBalanceFormActivity balance, boolean team) throws Exception {
        idleUntil(() -> balance.findViewById(R.id.tv_total_balance) != null);
        balance.findViewById(R.id.tv_history).performClick();
        // The main looper is run so that the switch to the history tab completes before the team
        // option is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (team) {
            balance.findViewById(R.id.rb_team).performClick();
        }
        ListView list = balance.findViewById(R.id.lv_list);
        // An adapter with at least one row means the applications have loaded.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Applies for the leave type of the balance's row with the justification, and sends the letter. */
    private void sendLetter(int row, String justification) throws Exception {
        // Each call opens a new balance screen. The days field is left as it opens, and the
        // approval test expects it to read 1 day(s).
        LeaveLetterActivity letter = apply(openLeaveBalance(), row);
        ((EditText) letter.findViewById(R.id.et_sender_note)).setText(justification);
        shadowOf(letter).clickMenuItem(R.id.submit);
        sendQueuedForm(1004);
    }

    private static String rowText(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_leave_data)).getText().toString();
    }

    @Test
    public void approverApprovesTheLetterAndTheSenderSeesIt() throws Exception {
        // Row 1 is Sick Leave, as the team row's text below shows.
        sendLetter(1, "Fever");

        // The letter is approved as another user, who sees it under the team applications.
        signInAs("hr.manager", "hr123456");
        LeaveBalanceFormActivity balance = tapForm(formList(), 1003, LeaveBalanceFormActivity.class);
        ListView team = applications(balance, true);
        // The expected row is built from the start date that was sent, so the assertion does not
        // depend on the day the test runs.
        assertEquals("Demo User: Sick Leave, 1 day(s) from " + submitted(1004).get(0).getString("leaveStartDate") + " (Pending)",
                rowText(team, 0));
        team.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        LeaveLetterActivity approval = next(balance, LeaveLetterActivity.class);
        assertEquals("Fever", ((TextView) approval.findViewById(R.id.tv_alt_sender_note)).getText().toString());
        // The approver chooses approve, writes a note and saves with the save item, not the submit
        // item the sender uses.
        approval.findViewById(R.id.rb_approve).performClick();
        ((EditText) approval.findViewById(R.id.et_approver_note)).setText("Get well soon");
        shadowOf(approval).clickMenuItem(R.id.save);
        sendQueuedForm(1004);

        // The approval arrives as a second submission with status 3. Sharing the first letter's
        // parentId ties it to the same letter.
        assertEquals(3, submitted(1004).get(1).getInt("status"));
        assertEquals(submitted(1004).get(0).getInt("parentId"), submitted(1004).get(1).getInt("parentId"));
        // Signing back in as the sender shows the letter from that side.
        signIn();
        ListView mine = applications(tapForm(formList(), 1003, LeaveBalanceFormActivity.class), false);
        assertTrue(rowText(mine, 0), rowText(mine, 0).endsWith("(Approved)"));

        // the sender reads who changed what
        LeaveBalanceFormActivity host = (LeaveBalanceFormActivity) mine.getContext();
        mine.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        LeaveLetterActivity read = next(host, LeaveLetterActivity.class);
        read.findViewById(R.id.ln_change_log).performClick();
        FormChangeLogActivity log = next(read, FormChangeLogActivity.class);
        ListView changes = log.findViewById(R.id.lv_list);
        idleUntil(() -> changes.getAdapter() != null && changes.getAdapter().getCount() == 1);
        View change = changes.getAdapter().getView(0, null, changes);
        // The change log holds one entry: the status moving from Pending to Approved, credited to
        // the approver.
        assertTrue(((TextView) change.findViewById(R.id.tv_change_log)).getText().toString().contains("Status : Pending to Approved"));
        assertTrue(((TextView) change.findViewById(R.id.tv_date)).getText().toString().startsWith("HR Manager on "));
    }

    /** A search that matches no letter leaves none of the letters listed before it. */
    @Test
    public void searchWithoutMatchListsNoLetter() throws Exception {
        sendLetter(1, "Fever");
        ListView mine = applications(tapForm(formList(), 1003, LeaveBalanceFormActivity.class), false);
        LeaveBalanceFormActivity host = (LeaveBalanceFormActivity) mine.getContext();
        ((EditText) host.findViewById(R.id.et_search)).setText("Holiday");
        host.findViewById(R.id.ln_search).performClick();
        // With no match, the adapter is expected to be set to null rather than emptied.
        idleUntil(() -> mine.getAdapter() == null);

        assertNull(mine.getAdapter());
    }

    @Test
    public void letterWithoutJustificationIsNotSent() throws Exception {
        LeaveLetterActivity letter = apply(openLeaveBalance(), 0);
        shadowOf(letter).clickMenuItem(R.id.submit);

        EditText justification = letter.findViewById(R.id.et_sender_note);
        assertEquals(letter.getString(R.string.required), String.valueOf(justification.getError()));
        // The submit tap refused the letter, so no service was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aNewLetterSendsTheLeaveTypesNegativeLeaves() throws Exception {
        // Casual Leave: 8 left, a limit of 3 days, no negative leaves allowed.
        sendLetter(0, "Bank work");

        // negativeLeaves is sent as 0, compared with zero tolerance.
        assertEquals(0, submitted(1004).get(0).getDouble("negativeLeaves"), 0);
    }
}
