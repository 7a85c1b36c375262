/*
 * Tests the bulk-update flow against the fake server's message store. The first test seeds two
 * leave-application messages that differ only in status. It then drives the filter screen and
 * hands the intent that the filter starts to a transaction-list activity. That list must show only
 * the status-1 message, and selecting its one row enables Submit. The second test starts the list
 * directly with a date range, opens the filter from it, and checks that the range is prefilled and
 * that unticking it returns an empty start date.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Spinner;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.dto.HelloEzeFormDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The bulk update's filter (form, status) lists the group's matching transactions to select. */
public class BulkUpdateTest extends AppTestCase {

    /**
     * Adds one message to the server's "messages" table, keyed by "messageId", in group 101 for
     * form 1004. The nested formData repeats the transId as parentId and carries the given status,
     * so a form filter matches every seeded message and only the status tells them apart.
     */
    private void leaveLetter(int transId, String from, int status) throws Exception {
        JSONObject formData = new JSONObject().put("formTitle", "Leave Application").put("parentId", transId).put("status", status)
                .put("formId", 1004).put("transId", transId);
        server.store().add("messages", "messageId", new JSONObject().put("groupId", 101).put("senderId", 2)
                .put("senderName", from).put("messageType", 5).put("message", "Leave request of " + from)
                .put("messageLink", "").put("priority", 1).put("messageStatus", 0).put("createdDate", Store.now())
                .put("formId", 1004).put("transId", transId).put("parentId", transId).put("accessUserType", 0)
                .put("formData", formData).put("readBy", new JSONArray()));
    }

    @Test
    public void filterByFormAndStatusListsTheMatchingTransactions() throws Exception {
        signIn();
        // Status 1 for the first message and 3 for the second, so the status filter that arrives
        // as 1 should keep only the first.
        leaveLetter(601, "HR Manager", 1);
        leaveLetter(602, "Asha Rao", 3);
        // the intent the feed's bulk update button (TransactionFragment) builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkUpdateFilterActivity.class)
                .putExtra("groupId", 101).putExtra("heMasterId", "1001");
        // setup() runs the activity through create, start and resume, but the forms spinner fills
        // later, so the test waits until it holds more than one item.
        BulkUpdateFilterActivity filter = Robolectric.buildActivity(BulkUpdateFilterActivity.class, intent).setup().get();
        Spinner forms = filter.findViewById(R.id.sp_form);
        idleUntil(() -> forms.getAdapter() != null && forms.getAdapter().getCount() > 1);

        // Pressing the action button before a form is chosen must only show the prompt; idling the
        // main looper lets that posted message appear before the search.
        filter.findViewById(R.id.btn_action).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        // Searches the whole window by text, so exactly one view must carry the prompt, and no
        // activity may have been started.
        filter.getWindow().getDecorView().findViewsWithText(shown, "Please select the Form", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // Finds the spinner position whose form id is 1004; if that form were absent the loop
        // would run past the adapter's end and fail there.
        int leave = 0;
        while (((HelloEzeFormDto) forms.getAdapter().getItem(leave)).getFormId() != 1004) {
            leave++;
        }
        forms.setSelection(leave);
        // Choosing a form reveals the status section, and the test waits for it before pressing
        // the button again.
        idleUntil(() -> filter.findViewById(R.id.ln_status_main).getVisibility() == View.VISIBLE);
        filter.findViewById(R.id.btn_action).performClick();
        Intent next = shadowOf(filter).getNextStartedActivity();
        // No status is picked, yet 1 is expected; the default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(1, next.getIntExtra("statusId", 0));

        // Builds the list screen from exactly the intent the filter produced, so any extra the
        // filter drops would change this result.
        BulkUpdateTransactionActivity list = Robolectric.buildActivity(BulkUpdateTransactionActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.lv_inbox_msg);
        // Waits for rows to arrive, then requires exactly one: the status-3 message must be
        // filtered out.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measures and lays out the RecyclerView at 1080 by 1920 so it binds its view holders;
        // without this, findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Leave request of HR Manager",
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message)).getText().toString());

        // selecting the only row selects all and enables Submit (which has no action in the tree)
        assertFalse(list.findViewById(R.id.btn_submit).isEnabled());
        // With one row, ticking it selects every row, so Submit becomes enabled and the select-all
        // box switches its label to "Unselect All".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
        assertTrue(list.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Unselect All", ((TextView) list.findViewById(R.id.cb_select_all)).getText().toString());
    }

    /** Reopened from the list, the filter shows the date range it was given, and unticking it clears the dates. */
    @Test
    public void theFilterReopensWithItsDateRange() throws Exception {
        signIn();
        // the intent the filter builds for a form, a status and a date range
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulkUpdateTransactionActivity.class)
                .putExtra("groupId", 101).putExtra("heMasterId", "1001").putExtra("formId", 1004).putExtra("statusId", 1)
                .putExtra("fromDate", "01-Dec-2026 09:00 AM").putExtra("endDate", "18-Dec-2026 06:00 PM");
        // The list receives form 1004, status 1 and both dates directly, with no filter screen in
        // front of it.
        BulkUpdateTransactionActivity list = Robolectric.buildActivity(BulkUpdateTransactionActivity.class, intent).setup().get();
        // Tapping the filter strip starts the filter for a result; the test feeds that intent into
        // a fresh filter activity to see what the list passed on.
        list.findViewById(R.id.ln_filter).performClick();
        BulkUpdateFilterActivity filter = Robolectric.buildActivity(BulkUpdateFilterActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        CheckBox range = filter.findViewById(R.id.cb_date_range);
        // A start and end date in the intent make the filter open with the range box ticked and
        // the date section visible.
        assertTrue(range.isChecked());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ln_date_range_main).getVisibility());
        // Unticking the range, then pressing the action, must set a result whose fromDate is empty
        // rather than the old date.
        range.performClick();
        filter.findViewById(R.id.btn_action).performClick();
        assertEquals("", shadowOf(filter).getResultIntent().getStringExtra("fromDate"));
    }
}
