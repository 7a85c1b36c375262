/*
 * Exercises the sales enquiry form and the tracker, summary and inventory screens around it. The
 * helpers open the enquiry once its category spinner has loaded, pick a client from a search
 * dialog, and submit and send a lead. The tests check the submitted payload through
 * submitted(2000), the tracker row, the probability filter returned from the summary, the item
 * list built from the inventory picker, and the refusal to submit without a client. Each child
 * screen is built from the intent its parent started, and its result is returned with
 * receiveResult.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.form.salestracker.SalesSummaryActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.services.ContactSyncService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A sales lead entered for a client found on the server, then seen in the sales tracker. */
public class SalesTrackerTest extends HelloEzeTestCase {

    private SalesEnquiryActivity openEnquiry() throws Exception {
        SalesEnquiryActivity enquiry = tapForm(openFormList(), 2000, SalesEnquiryActivity.class);
        Spinner category = enquiry.findViewById(R.id.sp_category);
        // Waits for both category entries, so a test never acts on a half-loaded form.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        return enquiry;
    }

    /** Searches the clients in the picker and takes the first one found. */
    private static void pickClient(SalesEnquiryActivity enquiry, String keyword) throws Exception {
        enquiry.findViewById(R.id.btn_select_client).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView clients = picker.findViewById(R.id.lv_list);
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        // Waits for at least one match before clicking row 0, which would otherwise select
        // nothing.
        idleUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
        shadowOf(clients).performItemClick(0);
    }

    /** Enters a lead for the client found by the keyword, at the first probability, and sends it. */
    private SalesEnquiryActivity enterLead(String keyword, String requirement) throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        pickClient(enquiry, keyword);
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText(requirement);
        ((EditText) enquiry.findViewById(R.id.et_amount)).setText("2400000");
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);
        return enquiry;
    }

    /** The contact sync MainActivity starts, which stores the company group the trackers read their company from. */
    private void syncContacts() throws Exception {
        // Runs the sync service's intent handling directly on the test thread. The wait ends once
        // the local database holds the group row for GROUP_ID.
        Robolectric.buildIntentService(ContactSyncService.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactSyncService.class)).create().handleIntent();
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getGroupDetails(GROUP_ID) != null);
    }

    private SalesTrackerActivity openTracker(int rows) throws Exception {
        SalesTrackerActivity tracker = tapForm(formList(), 2002, SalesTrackerActivity.class);
        RecyclerView list = tracker.findViewById(R.id.rv_list);
        // Waits until the list holds exactly rows items, so the argument must match the number of
        // leads sent before the call.
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return tracker;
    }

    @Test
    public void aLeadForAClientShowsInTheTracker() throws Exception {
        SalesEnquiryActivity enquiry = enterLead("orbit", "40 laptops");
        assertEquals("IT Head, Orbit Logistics", ((TextView) enquiry.findViewById(R.id.tv_company_name)).getText().toString());

        List<JSONObject> leads = submitted(2000);
        assertEquals(1, leads.size());
        assertEquals("Vikram", leads.get(0).getString("clientName"));
        assertEquals("2", leads.get(0).getString("clientId"));
        // A newly submitted lead carries the Enquiry stage title.
        assertEquals("Enquiry", leads.get(0).getString("stageTitle"));

        SalesTrackerActivity tracker = openTracker(1);
        RecyclerView rows = tracker.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        // Lays the list out so row 0 has a view to read.
        rows.layout(0, 0, 1000, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("Vikram", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("40 laptops", ((TextView) row.findViewById(R.id.tv_requirement)).getText().toString());
    }

    /** The summary by probability counts the lead, and a row picked there filters the tracker. */
    @Test
    public void theSummaryFiltersTheTrackerByProbability() throws Exception {
        enterLead("orbit", "40 laptops");
        syncContacts();
        SalesTrackerActivity tracker = openTracker(1);
        tracker.findViewById(R.id.tv_summary).performClick();
        // The summary is started for a result and built by hand from that same intent, which is
        // used again in receiveResult below.
        Intent opened = shadowOf(tracker).getNextStartedActivityForResult().intent;
        SalesSummaryActivity summary = Robolectric.buildActivity(SalesSummaryActivity.class, opened).setup().get();
        ListView probabilities = summary.findViewById(R.id.lv_probability_list);
        idleUntil(() -> probabilities.getAdapter() != null);
        assertEquals(3, probabilities.getAdapter().getCount());
        View low = probabilities.getAdapter().getView(0, null, probabilities);
        assertEquals("Low", ((TextView) low.findViewById(R.id.tv_title)).getText().toString());
        // The lead was entered at the first probability, so the Low row in position 0 counts it as
        // 1.
        assertEquals("1", ((TextView) low.findViewById(R.id.tv_total)).getText().toString());

        // Row 2 is the High row. Picking it finishes the summary at once, and its result, passed
        // back below, sets the tracker's filter.
        shadowOf(probabilities).performItemClick(2);
        assertTrue(summary.isFinishing());
        shadowOf(tracker).receiveResult(opened, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        RecyclerView rows = tracker.findViewById(R.id.rv_list);
        // The only lead is Low, so the High filter leaves no rows. The wait is on the no-item
        // view, which appears once the filtered reload is done.
        idleUntil(() -> tracker.findViewById(R.id.tv_no_item).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("Probability: High", ((TextView) tracker.findViewById(R.id.tv_filter)).getText().toString());
    }

    /** Products picked from the inventory go into the lead; an item out of stock is not offered. */
    @Test
    public void productsPickedFromTheInventoryGoIntoTheLead() throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        pickClient(enquiry, "orbit");
        enquiry.findViewById(R.id.btn_select_product).performClick();
        Intent opened = shadowOf(enquiry).getNextStartedActivityForResult().intent;
        SalesInventoryActivity inventory = Robolectric.buildActivity(SalesInventoryActivity.class, opened).setup().get();
        ListView items = inventory.findViewById(R.id.lv_item);
        idleUntil(() -> items.getAdapter() != null);
        // Two items are offered. getView builds row 1 outside any layout so that its select
        // control can be clicked.
        assertEquals(2, items.getAdapter().getCount());
        items.getAdapter().getView(1, null, items).findViewById(R.id.tv_select).performClick();
        assertEquals("1 Selected", ((TextView) inventory.findViewById(R.id.tv_selected)).getText().toString());
        shadowOf(inventory).clickMenuItem(R.id.ok);
        shadowOf(enquiry).receiveResult(opened, shadowOf(inventory).getResultCode(), shadowOf(inventory).getResultIntent());

        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);
        JSONObject item = submitted(2000).get(0).getJSONArray("itemList").getJSONObject(0);
        assertEquals("Monitor 24 inch", item.getString("itemName"));
        // The stored quantity is 2 although the counter showed one selected item, so the counter
        // counts items, not units.
        assertEquals(2, item.getInt("quantity"));
    }

    @Test
    public void aLeadNeedsAClient() throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText("40 laptops");
        shadowOf(enquiry).clickMenuItem(R.id.submit);

        // With no client picked, submit stops at a toast.
        assertEquals("Select a client", ShadowToast.getTextOfLatestToast());
        // No service has been started, so nothing is sent for this lead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
