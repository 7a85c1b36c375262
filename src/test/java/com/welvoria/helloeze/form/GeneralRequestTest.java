/*
 * Robolectric tests for the general request list (form 1038) and its request form, whose
 * submissions land on the test server under form 1037. Each test opens the list and makes a
 * request through `newRequest`. The test then reads the request back in one of three ways: from
 * `submitted(1037)` in the order the requests were sent, from the list launched afresh, or from
 * the form reopened by tapping a row. The approval test depends on call order. The requester
 * submits first, then the HR manager signs in. Each `openFirstRow` reopens the same request for
 * the next role, and each save is delivered only when `sendQueuedForm` runs.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A general request made from its list, shown in the list, and opened again from it. */
public class GeneralRequestTest extends RequestFormTestCase {

    /**
     * Clicks the list's "new" menu and builds the form from the intent the list started. It waits
     * until the type spinner has an adapter, which means the request types have loaded, and then
     * idles the main looper so that queued selection callbacks run before callers read the
     * spinner's default choice.
     */
    private GeneralRequestFormActivity newRequest(GeneralRequestListForm list) throws Exception {
        shadowOf(list).clickMenuItem(R.id.menu_new);
        Intent intent = shadowOf(list).getNextStartedActivity();
        GeneralRequestFormActivity form = Robolectric.buildActivity(GeneralRequestFormActivity.class, intent).setup().get();
        idleUntil(() -> ((Spinner) form.findViewById(R.id.sp_type)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void aBudgetedRequestIsListedAndOpensAgainFromTheList() throws Exception {
        // Waiting for the empty-list label confirms the list finished loading with no requests, so
        // the single row counted later is the one made here.
        GeneralRequestListForm list = openForm(1038, "General Request List", GeneralRequestListForm.class);
        idleUntil(() -> list.findViewById(R.id.tv_no_item).getVisibility() == View.VISIBLE);

        GeneralRequestFormActivity form = newRequest(list);
        // No type is picked, so this checks the spinner's default selection once the types have
        // loaded.
        assertEquals("Software licence", String.valueOf(((Spinner) form.findViewById(R.id.sp_type)).getSelectedItem()));
        ((EditText) form.findViewById(R.id.et_amount)).setText("12000.50");
        ((Spinner) form.findViewById(R.id.sp_unit)).setSelection(3);
        ((EditText) form.findViewById(R.id.et_justification)).setText("Design tool for the studio");
        // The form is opened from list 1038, but what it sends is recorded under 1037, which is
        // why the checks below read 1037.
        submit(form, 1037);
        JSONObject sent = submitted(1037).get(0);
        assertEquals("12000.50", sent.getString("budgetAmount"));
        // The test never touches a currency field, so "INR" here is the form's own default
        // currency going out with the amount.
        assertEquals("INR", sent.getString("budgetCurrencyTitle"));

        // A newly launched list fetches the requests again, rather than reusing the first list,
        // which was loaded while empty.
        GeneralRequestListForm again = launch(1038, "General Request List", GeneralRequestListForm.class);
        ListView rows = again.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // Passing null as the convert view makes the adapter inflate a fresh row that the test can
        // read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Design tool for the studio", ((TextView) row.findViewById(R.id.tv_justification)).getText().toString());
        String summary = ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
        // The pattern takes the type, the requester, a date such as 05-Jan-2024, any text, and
        // then the budget in the form currency, amount and "/Year" unit. The "/Year" comes from
        // the unit chosen at index 3. The summary is passed as the message so that a mismatch
        // prints it.
        assertTrue(summary, summary.matches("Software licence by Demo User on \\d\\d-\\w{3}-\\d{4} .*Budget : INR12000.50/Year"));

        rows.performItemClick(row, 0, 0);
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        GeneralRequestFormActivity opened = Robolectric.buildActivity(GeneralRequestFormActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        // The reopened form fetches its details, so the test waits for the justification to show
        // before asserting it.
        idleUntil(() -> "Design tool for the studio".equals(((TextView) opened.findViewById(R.id.tv_alt_justification)).getText().toString()));
        assertEquals("Design tool for the studio", ((TextView) opened.findViewById(R.id.tv_alt_justification)).getText().toString());
    }

    @Test
    public void aBudgetedRequestWithoutAmountIsNotSent() throws Exception {
        GeneralRequestListForm list = openForm(1038, "General Request List", GeneralRequestListForm.class);
        GeneralRequestFormActivity form = newRequest(list);

        // The submit menu is clicked directly instead of through `submit`, because the amount is
        // empty and nothing is expected to be queued or sent.
        shadowOf(form).clickMenuItem(R.id.submit);

        assertEquals("Required", String.valueOf(((EditText) form.findViewById(R.id.et_amount)).getError()));
        assertFalse(form.isFinishing());
        assertTrue(submitted(1037).isEmpty());
    }

    /** An amount typed with a thousands comma is marked; once corrected, the request goes. */
    @Test
    public void aBudgetedRequestIsSentOnceItsAmountIsCorrected() throws Exception {
        GeneralRequestListForm list = openForm(1038, "General Request List", GeneralRequestListForm.class);
        GeneralRequestFormActivity form = newRequest(list);
        ((EditText) form.findViewById(R.id.et_justification)).setText("Design tool for the studio");
        ((EditText) form.findViewById(R.id.et_amount)).setText("12,000");
        // An amount written with a thousands comma, as in "12,000", gets the same "Required" error
        // as an empty amount and is not sent.
        shadowOf(form).clickMenuItem(R.id.submit);
        assertEquals("Required", String.valueOf(((EditText) form.findViewById(R.id.et_amount)).getError()));

        ((EditText) form.findViewById(R.id.et_amount)).setText("12000");
        // Once the amount is plain digits the form goes through, and the amount arrives exactly as
        // typed.
        submit(form, 1037);
        assertEquals("12000", submitted(1037).get(0).getString("budgetAmount"));
    }

    /** Logs the seed HR manager in through the login screen, as AppTestCase.signIn does for the seed user. */
    private void signInAsHrManager() throws Exception {
        // The test waits for the login screen to finish and treats that as a successful sign-in,
        // so later list loads run as this user.
        com.welvoria.login.NewLoginActivity login = Robolectric.buildActivity(com.welvoria.login.NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText("hr.manager");
        ((EditText) login.findViewById(R.id.et_password)).setText("hr123456");
        login.findViewById(R.id.tv_signIn).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    /** The request of the list's first row, opened by a tap (its details fetched from the server). */
    private GeneralRequestFormActivity openFirstRow() throws Exception {
        // Launches a fresh list and taps its first row. This assumes the request just made is that
        // row, which holds here because each test submits one new request.
        GeneralRequestListForm list = launch(1038, "General Request List", GeneralRequestListForm.class);
        ListView rows = list.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null);
        rows.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        GeneralRequestFormActivity form = Robolectric.buildActivity(GeneralRequestFormActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Idling lets the details fetched for the opened request fill the form before the caller
        // checks which sections are visible.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void theApproverApprovesAndTheReceiverMarksTheRequestReceived() throws Exception {
        GeneralRequestListForm list = openForm(1038, "General Request List", GeneralRequestListForm.class);
        GeneralRequestFormActivity form = newRequest(list);
        ((Spinner) form.findViewById(R.id.sp_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_justification)).setText("Correct my surname");
        submit(form, 1037);

        // The request was submitted by the default user, so signing in as the HR manager makes the
        // next list show it with the approver's section.
        signInAsHrManager();
        GeneralRequestFormActivity approval = openFirstRow();
        assertEquals(View.VISIBLE, approval.findViewById(R.id.ln_approver).getVisibility());
        ((android.widget.RadioButton) approval.findViewById(R.id.rb_approve)).setChecked(true);
        // Save queues the decision instead of sending it, and `sendQueuedForm` delivers it as the
        // second submission (index 1).
        shadowOf(approval).clickMenuItem(R.id.save);
        sendQueuedForm(1037);
        assertEquals(3, submitted(1037).get(1).getInt("status"));

        // The same request, now approved, is opened again and shows the receiver section rather
        // than the approver's.
        GeneralRequestFormActivity receipt = openFirstRow();
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.ln_receiver).getVisibility());
        ((android.widget.RadioButton) receipt.findViewById(R.id.rb_update)).setChecked(true);
        ((android.widget.RadioButton) receipt.findViewById(R.id.rb_receiver_approve)).setChecked(true);
        ((EditText) receipt.findViewById(R.id.et_receiver_notes)).setText("Will update records today");
        shadowOf(receipt).clickMenuItem(R.id.save);
        sendQueuedForm(1037);

        // The receiver's update is the third submission. It keeps status 3, as the approval did,
        // and carries the receiver notes.
        JSONObject received = submitted(1037).get(2);
        assertEquals(3, received.getInt("status"));
        assertEquals("Will update records today", received.getString("receiverNotes"));
    }
}
