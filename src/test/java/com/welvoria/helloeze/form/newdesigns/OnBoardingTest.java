/*
 * Tests the onboarding form 1046 and the tracker form 1049. openForm waits until the design has
 * built its eight views, and field(n) picks the input of the n-th control. The main test fills and
 * submits a form, sends the queue and checks the stored record. It finds the row in the tracker,
 * reopens and resubmits it, then filters to approved ones. Last, it signs in as HR and sees the
 * receiver status controls. The second test leaves the name empty and expects nothing sent.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormActivity;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new joiner's onboarding form, built from the company's design, then found in the onboarding tracker. */
public class OnBoardingTest extends HelloEzeTestCase {

    private HelloEzeFormActivity list;

    private OnBoardingActivity openForm() throws Exception {
        list = openFormList();
        OnBoardingActivity form = tapForm(list, 1046, OnBoardingActivity.class);
        LinearLayout fields = form.findViewById(R.id.ln_form);
        // Eight children are four controls, each with its label in front; field relies on that
        // layout.
        idleUntil(() -> fields.getChildCount() == 8);
        return form;
    }

    /** The input of the n-th control of the design (each comes after its label). */
    private static View field(OnBoardingActivity form, int n) {
        // For n = 2 this is child 5: label 0, input 1, label 2, input 3, label 4, then the
        // department spinner at 5.
        return ((LinearLayout) form.findViewById(R.id.ln_form)).getChildAt(2 * n + 1);
    }

    @Test
    public void anOnboardingIsSentAndListedInTheTracker() throws Exception {
        OnBoardingActivity form = openForm();
        ((EditText) field(form, 0)).setText("Asha Menon");
        ((EditText) field(form, 1)).setText("asha@sunrise.example");
        Spinner department = (Spinner) field(form, 2);
        // Position 1 reads "Accounts"; choosing it is expected to send departmentId "2", as
        // asserted below.
        assertEquals("Accounts", department.getAdapter().getItem(1));
        department.setSelection(1);
        // Control 3 starts checked, so laptopNeeded goes out as 1 without a click.
        assertTrue(((CheckBox) field(form, 3)).isChecked());
        shadowOf(form).clickMenuItem(R.id.submit);
        // The submit alone is not checked against the store; the queued form for 1046 is sent
        // before submitted(1046) is read.
        sendQueuedForm(1046);

        // Index 0 is this first submission; the resubmit from the tracker becomes index 1.
        JSONObject sent = submitted(1046).get(0);
        assertEquals("Asha Menon", sent.getString("displayName"));
        assertEquals("2", sent.getString("departmentId"));
        assertEquals(1, sent.getInt("laptopNeeded"));
        assertEquals(1, sent.getInt("status"));

        OnBoardingTrackerActivity tracker = tapForm(formList(), 1049, OnBoardingTrackerActivity.class);
        ListView rows = tracker.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Asha Menon", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("asha@sunrise.example", ((TextView) row.findViewById(R.id.tv_email)).getText().toString());

        // opened again from the tracker, with what was sent
        row.performClick();
        // The row click starts the form after its own loading, so the test waits until a started
        // activity is queued.
        idleUntil(() -> shadowOf(tracker).peekNextStartedActivity() != null);
        OnBoardingActivity opened = next(tracker, OnBoardingActivity.class);
        // The reopened form rebuilds its eight views before its fields can be read back.
        idleUntil(() -> ((LinearLayout) opened.findViewById(R.id.ln_form)).getChildCount() == 8);
        assertEquals("Asha Menon", ((EditText) field(opened, 0)).getText().toString());
        assertEquals(1, ((Spinner) field(opened, 2)).getSelectedItemPosition());
        shadowOf(opened).clickMenuItem(R.id.submit);
        sendQueuedForm(1046);
        // The resubmit adds a second record, which carries the form's title.
        assertEquals("OnBoarding", submitted(1046).get(1).getString("formTitle"));

        // approved ones only: none yet
        tracker.findViewById(R.id.rb_approved).performClick();
        // With no approved entries the list is hidden and the empty message shows instead.
        idleUntil(() -> rows.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.tv_no_item).getVisibility());

        // HR, a receiver of the onboarding (the form has no approver), opens it from the tracker to update it
        signInAs("hr.manager", "hr123456");
        OnBoardingTrackerActivity hrTracker = tapForm(formList(), 1049, OnBoardingTrackerActivity.class);
        ListView hrRows = hrTracker.findViewById(R.id.lv_list);
        idleUntil(() -> hrRows.getAdapter() != null);
        // A freshly inflated row for position 0 takes the click, as in the first tracker.
        hrRows.getAdapter().getView(0, null, hrRows).performClick();
        idleUntil(() -> shadowOf(hrTracker).peekNextStartedActivity() != null);
        OnBoardingActivity received = next(hrTracker, OnBoardingActivity.class);
        // The receiver status group is shown to HR when the form is opened as a receiver.
        assertEquals(View.VISIBLE, received.findViewById(R.id.rg_receiver_status).getVisibility());
    }

    @Test
    public void aMandatoryFieldLeftEmptyIsNotSent() throws Exception {
        OnBoardingActivity form = openForm();
        ((EditText) field(form, 1)).setText("asha@sunrise.example");

        // Only the email is filled; the name, control 0, is still empty.
        shadowOf(form).clickMenuItem(R.id.submit);

        assertEquals("Name is required", ShadowToast.getTextOfLatestToast());
        // The error sits on the name field itself, not only in the toast.
        assertEquals("Enter the name", String.valueOf(((EditText) field(form, 0)).getError()));
        assertFalse(form.isFinishing());
        // No record reaches the store for form 1046.
        assertTrue(submitted(1046).isEmpty());
    }
}
