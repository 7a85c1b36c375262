/*
 * Exercises the helpdesk form and the support tracker and summary built on it. raiseTicket opens
 * the form once its three categories have loaded, picks the client from a search dialog, marks the
 * ticket high priority and sends the queued form. The tests check the submitted ticket, the
 * tracker row, the priority summary with the filter it hands back, and the required check on the
 * description. The summary is started for a result, and its result is passed back by hand with the
 * intent the tracker used.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.form.supporttracker.SupportSummaryActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.services.ContactSyncService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A helpdesk ticket for a client, then seen in the support tracker. */
public class SupportTrackerTest extends HelloEzeTestCase {

    private HelpdeskFormActivity openHelpdesk() throws Exception {
        HelpdeskFormActivity helpdesk = tapForm(openFormList(), 2001, HelpdeskFormActivity.class);
        Spinner category = helpdesk.findViewById(R.id.sp_category);
        // The helpdesk form has three categories, not two like the sales form, and the wait must
        // match that count exactly.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 3);
        return helpdesk;
    }

    /** Raises a high-priority ticket for the client the keyword finds. */
    private void raiseTicket(String keyword, String description) throws Exception {
        HelpdeskFormActivity helpdesk = openHelpdesk();
        helpdesk.findViewById(R.id.btn_select_client).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView clients = picker.findViewById(R.id.lv_list);
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        idleUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
        shadowOf(clients).performItemClick(0);
        ((EditText) helpdesk.findViewById(R.id.et_description)).setText(description);
        ((RadioButton) helpdesk.findViewById(R.id.rb_high)).setChecked(true);
        shadowOf(helpdesk).clickMenuItem(R.id.submit);
        // Sending the queued form must come before the tracker is opened, or its list would not
        // reach one row.
        sendQueuedForm(2001);
    }

    @Test
    public void aTicketForAClientShowsInTheTracker() throws Exception {
        raiseTicket("blue", "Printer in the lobby is jammed");

        List<JSONObject> tickets = submitted(2001);
        assertEquals(1, tickets.size());
        assertEquals("Anita", tickets.get(0).getString("clientName"));
        assertEquals(2, tickets.get(0).getInt("priority"));
        // A newly raised ticket carries the Open status title.
        assertEquals("Open", tickets.get(0).getString("statusTitle"));

        SupportTrackerActivity tracker = tapForm(formList(), 2003, SupportTrackerActivity.class);
        ListView rows = tracker.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Anita", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Printer in the lobby is jammed", ((TextView) row.findViewById(R.id.tv_requirement)).getText().toString());
    }

    /** The support summary counts the ticket by priority, and a priority picked there filters the tracker. */
    @Test
    public void theSummaryFiltersTheTrackerByPriority() throws Exception {
        raiseTicket("blue", "Printer in the lobby is jammed");
        Robolectric.buildIntentService(ContactSyncService.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactSyncService.class)).create().handleIntent();
        // The group row for GROUP_ID must be in the local database before the tracker and its
        // summary open.
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getGroupDetails(GROUP_ID) != null);
        SupportTrackerActivity tracker = tapForm(formList(), 2003, SupportTrackerActivity.class);
        ListView rows = tracker.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        tracker.findViewById(R.id.tv_summary).performClick();
        Intent opened = shadowOf(tracker).getNextStartedActivityForResult().intent;
        SupportSummaryActivity summary = Robolectric.buildActivity(SupportSummaryActivity.class, opened).setup().get();
        ListView priorities = summary.findViewById(R.id.lv_probability_list);
        idleUntil(() -> priorities.getAdapter() != null);
        // Only one priority row is listed, and it counts the single ticket.
        assertEquals(1, priorities.getAdapter().getCount());
        View high = priorities.getAdapter().getView(0, null, priorities);
        assertEquals("1", ((TextView) high.findViewById(R.id.tv_total)).getText().toString());

        shadowOf(priorities).performItemClick(0);
        // The filter text is set as soon as the result arrives. The list is reloaded afterwards,
        // so its count is waited on rather than read at once.
        shadowOf(tracker).receiveResult(opened, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        assertEquals("Priority: High", ((TextView) tracker.findViewById(R.id.tv_filter)).getText().toString());
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        // The ticket is high priority, so it stays listed under the High filter.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aTicketNeedsADescription() throws Exception {
        HelpdeskFormActivity helpdesk = openHelpdesk();
        // Submitting with nothing filled in stops at the description check.
        shadowOf(helpdesk).clickMenuItem(R.id.submit);

        EditText description = helpdesk.findViewById(R.id.et_description);
        // getError returns a CharSequence that may be null, and String.valueOf turns it into text
        // that can be compared with the required message.
        assertEquals(helpdesk.getString(R.string.required), String.valueOf(description.getError()));
        // No service has been started, so nothing is sent for the empty form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
