/*
 * Drives the sales screens under Robolectric, starting from a submitted lead. savedLead submits a
 * lead and reopens it through the tracker. saveMeeting goes through the lead's action menu into
 * the new-task screen and its member picker. taskList opens the lead's task list. Each screen
 * opened for a result is built by hand from the intent its parent started, and its result code and
 * intent are passed back with receiveResult, so the parent's outgoing intent must be kept until
 * the child finishes. The tests then check the records in the test server's store and what the
 * lists and the web preview show.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.form.sales.SalesExpenseListActivity;
import com.welvoria.helloeze.form.sales.SalesExpenseTrackerActivity;
import com.welvoria.helloeze.form.sales.SalesNewTaskActivity;
import com.welvoria.helloeze.form.sales.SalesTaskListActivity;
import com.welvoria.helloeze.form.sales.SendBusinessProposalActivity;
import com.welvoria.helloeze.form.sales.TaskSelectMemberActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A meeting scheduled with a member from a saved lead, then the lead's task list. */
public class SalesTaskTest extends HelloEzeTestCase {

    /** Sends a lead for the Orbit client and opens it again from the sales tracker. */
    private SalesEnquiryActivity savedLead() throws Exception {
        SalesEnquiryActivity enquiry = tapForm(openFormList(), 2000, SalesEnquiryActivity.class);
        Spinner category = enquiry.findViewById(R.id.sp_category);
        // The category spinner fills in after the screen starts. Waiting until it holds both
        // entries keeps the client pick and the submit from running against a half-loaded form.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        enquiry.findViewById(R.id.btn_select_client).performClick();
        // getLatestDialog returns the picker only because nothing else opens a dialog between the
        // click and this line.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView clients = picker.findViewById(R.id.lv_list);
        ((EditText) picker.findViewById(R.id.et_search)).setText("orbit");
        // Typing the keyword starts a search whose results arrive later. Clicking row 0 before at
        // least one match is listed would select nothing.
        idleUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
        shadowOf(clients).performItemClick(0);
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText("40 laptops");
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        // The tracker below waits for exactly one row, so the queued form must be sent before the
        // tracker opens.
        sendQueuedForm(2000);

        SalesTrackerActivity tracker = tapForm(formList(), 2002, SalesTrackerActivity.class);
        RecyclerView rows = tracker.findViewById(R.id.rv_list);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out. The 1000 by
        // 4000 frame gives row 0 room to exist, so findViewByPosition(0) does not return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.ln_main).performClick();
        SalesEnquiryActivity saved = next(tracker, SalesEnquiryActivity.class);
        // The saved lead shows its action button only after its data has loaded, and every caller
        // clicks that button next.
        idleUntil(() -> saved.findViewById(R.id.btn_action).getVisibility() == View.VISIBLE);
        return saved;
    }

    /**
     * Takes the next activity that from started for a result, stores its intent in opened[0], and
     * builds and sets up the screen from that intent. The caller later passes the child's result
     * back with that same intent. Each call overwrites the single slot, so a caller that still
     * needs an earlier intent must copy it out first.
     */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> screen, Intent[] opened) {
        opened[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(screen, opened[0]).setup().get();
    }

    /** Schedules "Demo of the laptops" with the HR member from the lead's action menu and hands the task back to the lead. */
    private void saveMeeting(SalesEnquiryActivity lead) throws Exception {
        lead.findViewById(R.id.btn_action).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the action dialog starts the new-task screen. The other tests use item 1 for
        // the proposal and item 2 for the expense tracker.
        shadowOf(actions.getListView()).performItemClick(0);
        Intent[] opened = new Intent[1];
        SalesNewTaskActivity task = startedForResult(lead, SalesNewTaskActivity.class, opened);
        // Copied out because the member picker below reuses opened[0], and the lead must get the
        // task's result under the task's own intent.
        Intent taskIntent = opened[0];
        ((EditText) task.findViewById(R.id.et_title)).setText("Demo of the laptops");

        // the member and the time, picked against the members' schedules
        task.findViewById(R.id.tv_start).performClick();
        TaskSelectMemberActivity members = startedForResult(task, TaskSelectMemberActivity.class, opened);
        ((EditText) members.findViewById(R.id.et_search)).setText("HR");
        members.findViewById(R.id.ln_search).performClick();
        // Search results come back in a dialog. Checking for ln_member inside the latest dialog
        // covers both the dialog appearing and its member rows being filled.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ln_member) != null);
        Dialog add = ShadowDialog.getLatestDialog();
        LinearLayout found = add.findViewById(R.id.ln_member);
        // Exactly one member must match the search. That member's checkbox is ticked, btn_add
        // takes it, and the picker's ok menu sets the result passed back to the task.
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).findViewById(R.id.cb_select).performClick();
        add.findViewById(R.id.btn_add).performClick();
        shadowOf(members).clickMenuItem(R.id.ok);
        shadowOf(task).receiveResult(opened[0], shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        shadowOf(task).clickMenuItem(R.id.menu_save);
        // The task's result code and intent are read only after it is finishing. They are handed
        // to the lead with taskIntent, because opened[0] now holds the member picker's intent.
        idleUntil(task::isFinishing);
        shadowOf(lead).receiveResult(taskIntent, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
    }

    /** The lead's task list, as its "view more" opens it, once it shows its one task. */
    private SalesTaskListActivity taskList(SalesEnquiryActivity lead) throws Exception {
        // The lead's task card appears only once the lead has a task, and the view-more link is
        // clicked after that. The wait on the adapter below returns a list whose single row is
        // ready to lay out.
        idleUntil(() -> lead.findViewById(R.id.cv_task).getVisibility() == View.VISIBLE);
        lead.findViewById(R.id.tv_view_more).performClick();
        SalesTaskListActivity list = next(lead, SalesTaskListActivity.class);
        RecyclerView tasks = list.findViewById(R.id.lv_task_list);
        idleUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void aMeetingWithAMemberIsSavedAndListedForTheLead() throws Exception {
        SalesEnquiryActivity lead = savedLead();
        saveMeeting(lead);
        JSONObject saved = server.store().list("salesTasks").get(0);
        assertEquals("Demo of the laptops", saved.getString("title"));
        // The member picked by the search is stored as the first entry of the task's memberList,
        // with id 2.
        assertEquals(2, saved.getJSONArray("memberList").getJSONObject(0).getInt("HEUserId"));

        // the lead's tasks, as its "view more" opens them
        RecyclerView tasks = taskList(lead).findViewById(R.id.lv_task_list);
        assertEquals(1, tasks.getAdapter().getItemCount());
    }

    /**
     * An expense added on the lead's saved task (task -> its expense list -> AddExpenseActivity),
     * kept with the task, then listed by the lead's expense tracker from what the server holds.
     */
    @Test
    public void anExpenseOfATaskShowsInTheLeadsExpenseTracker() throws Exception {
        SalesEnquiryActivity lead = savedLead();
        saveMeeting(lead);
        shadowOf(lead).clickMenuItem(R.id.save);
        sendQueuedForm(2000);

        SalesTaskListActivity list = taskList(lead);
        RecyclerView tasks = list.findViewById(R.id.lv_task_list);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1000, 4000);
        // The same layout pass as in savedLead lets row 0 exist. Its ln_main opens the saved task
        // in the task screen.
        tasks.getLayoutManager().findViewByPosition(0).findViewById(R.id.ln_main).performClick();
        SalesNewTaskActivity task = next(list, SalesNewTaskActivity.class);
        task.findViewById(R.id.tv_expense).performClick();
        Intent[] opened = new Intent[1];
        SalesExpenseListActivity expenses = startedForResult(task, SalesExpenseListActivity.class, opened);
        // Kept for the same reason as taskIntent: the expense line screen started next overwrites
        // opened[0].
        Intent expensesIntent = opened[0];
        // a task without expenses opens the new line at once
        AddExpenseActivity line = startedForResult(expenses, AddExpenseActivity.class, opened);
        // The type spinner is filled after start. Selecting position 1 is only meaningful once its
        // adapter exists.
        idleUntil(() -> ((Spinner) line.findViewById(R.id.sp_type)).getAdapter() != null);
        ((Spinner) line.findViewById(R.id.sp_type)).setSelection(1);
        ((EditText) line.findViewById(R.id.et_amount)).setText("450");
        ((EditText) line.findViewById(R.id.et_particular)).setText("Taxi to Orbit");
        shadowOf(line).clickMenuItem(R.id.Save_form);
        // Results travel back one hop at a time: the line to the expense list, the expense list to
        // the task, then the task is saved. Each hop uses the intent recorded when that child was
        // started.
        shadowOf(expenses).receiveResult(opened[0], shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        // One row in the expense list confirms the line arrived before the list is saved back to
        // the task.
        assertEquals(1, ((RecyclerView) expenses.findViewById(R.id.lv_expense_list)).getAdapter().getItemCount());
        shadowOf(expenses).clickMenuItem(R.id.Save_form);
        shadowOf(task).receiveResult(expensesIntent, shadowOf(expenses).getResultCode(), shadowOf(expenses).getResultIntent());
        shadowOf(task).clickMenuItem(R.id.menu_save);
        idleUntil(task::isFinishing);

        lead.findViewById(R.id.btn_action).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        SalesExpenseTrackerActivity tracker = next(lead, SalesExpenseTrackerActivity.class);
        RecyclerView rows = tracker.findViewById(R.id.lv_expense_list);
        idleUntil(() -> rows.getAdapter() != null);
        // The tracker must list exactly one expense: the one saved with the task.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Taxi to Orbit", ((TextView) row.findViewById(R.id.tv_particular)).getText().toString());
        // Only the end of the text is compared, so whatever the screen shows before the number is
        // not checked. The typed 450 must appear with two decimals.
        assertTrue(((TextView) row.findViewById(R.id.tv_amount)).getText().toString().endsWith("450.00"));
    }

    /** A proposal mail from the lead's template, previewed with the client's name, then sent. */
    @Test
    public void aProposalIsPreviewedAndSent() throws Exception {
        SalesEnquiryActivity lead = savedLead();
        lead.findViewById(R.id.btn_action).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(actions.getListView()).performItemClick(1);
        SendBusinessProposalActivity proposal = next(lead, SendBusinessProposalActivity.class);
        // Waits until the preview HTML has been loaded with the client's name filled into the
        // greeting.
        idleUntil(() -> previewShown(proposal));
        assertTrue(previewShown(proposal));

        EditText to = proposal.findViewById(R.id.et_to);
        to.setText("vikram@orbit.in");
        // Fires the editor's done action, as the keyboard would, between typing the address and
        // sending. The stored mail's toEmailId list must then hold this address.
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(proposal).clickMenuItem(R.id.action_send);
        idleUntil(proposal::isFinishing);

        assertEquals("Proposal sent successfully", ShadowToast.getTextOfLatestToast());
        // The first stored proposalMails record is the mail just sent. Its body must carry the
        // same filled-in greeting the preview showed.
        JSONObject mail = server.store().list("proposalMails").get(0);
        assertEquals("vikram@orbit.in", mail.getJSONArray("toEmailId").getString(0));
        assertTrue(mail.getString("mailBody").contains("Dear Vikram Shah"));
    }

    /**
     * Reads the last loadDataWithBaseURL call recorded by the WebView's shadow. Returns false when
     * nothing has been loaded yet, or when the loaded HTML lacks the greeting with the client's
     * name.
     */
    private static boolean previewShown(SendBusinessProposalActivity proposal) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) proposal.findViewById(R.id.wb_view)).getLastLoadDataWithBaseURL();
        return loaded != null && loaded.data.contains("Dear Vikram Shah");
    }
}
