/*
 * Drives the office request forms end to end: each test opens a form through openForm or launch,
 * waits for its item spinner to fill, works the widgets, submits through the menu, and reads back
 * what the server store holds for that form id with submitted. The stationery and pantry tests
 * then switch users: openedByHr signs HR in, finds the request's row in the team feed through row,
 * and builds the screen from the intent that row's click started. items, loaded and itemAt all
 * read the same sp_item spinner, so loaded has to run before anything reads the adapter.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helloeze.form.newdesigns.ShareListActivity;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Stationery, pantry and asset requests from the company's item masters; a
 * transport request; a VIP welcome request.
 */
public class OfficeRequestTest extends RequestFormTestCase {

    /**
     * Each request screen tested here keeps its item master in the spinner with this id.
     */
    private static Spinner items(Activity screen) {
        return screen.findViewById(R.id.sp_item);
    }

    private void loaded(Activity screen) throws InterruptedException {
        // The tests take a non-null adapter as the sign that the item master reply has been
        // applied, so counts and itemAt are only read after this returns.
        idleUntil(() -> items(screen).getAdapter() != null);
    }

    private static String itemAt(Activity screen, int position) {
        // String.valueOf turns each adapter item into text, and a null item becomes "null" rather
        // than throwing.
        return String.valueOf(items(screen).getAdapter().getItem(position));
    }

    @Test
    public void aStationeryRequestIsSubmittedWithItsItemsAndQuantities() throws Exception {
        StationaryRequestActivity form = openForm(1008, "Stationary Request", StationaryRequestActivity.class);
        loaded(form);
        assertEquals(2, items(form).getAdapter().getCount());

        // Two taps with position 1 selected and one tap with position 0 give two rows, not three:
        // the assertions show the repeated item sits in one row with quantity 2.
        items(form).setSelection(1);
        form.findViewById(R.id.ln_add_item).performClick();
        form.findViewById(R.id.ln_add_item).performClick();
        items(form).setSelection(0);
        form.findViewById(R.id.ln_add_item).performClick();
        assertEquals(2, ((LinearLayout) form.findViewById(R.id.ln_items)).getChildCount());
        ((EditText) form.findViewById(R.id.et_delivery_location)).setText("Desk 4B");
        // submit taps Submit and runs FormSubmitTask until the store holds one more form with id
        // 1008.
        submit(form, 1008);

        // get(0) is the oldest stored form with this id, which here is the only one.
        JSONObject sent = submitted(1008).get(0);
        JSONArray list = sent.getJSONArray("itemList");
        assertEquals("Ball pen (box)", list.getJSONObject(0).getString("title"));
        assertEquals(2, list.getJSONObject(0).getInt("quantity"));
        assertEquals("A4 paper ream", list.getJSONObject(1).getString("title"));
        assertEquals("Desk 4B", sent.getString("deliveryLocation"));

        // demo shares it with SalesTeam (as the feed's share button does); HR, its approver, still gets the approval step
        JSONObject message = server.store().first("messages", "formId", 1008);
        // The extras carry the ids of the stored message, so the share acts on the transaction
        // just submitted rather than on a new one.
        shareWith(new Intent(form, ShareListActivity.class)
                .putExtra("share", "yes").putExtra("heMasterId", "1001").putExtra("groupId", GROUP_ID).putExtra("formId", 1008)
                .putExtra("transId", message.getInt("transId")).putExtra("heParentId", message.getInt("parentId"))
                .putExtra("messageId", message.getInt("messageId")).putExtra("type", 3), "SalesTeam");
        StationaryRequestActivity received = openedByHr(1008, StationaryRequestActivity.class);
        // ln_status showing on the receiving side is what marks HR's approval step.
        assertEquals(View.VISIBLE, received.findViewById(R.id.ln_status).getVisibility());
    }

    @Test
    public void pantryAndAssetRequestsListTheirOwnMasters() throws Exception {
        PantryRequestActivity pantry = openForm(1009, "Pantry Request", PantryRequestActivity.class);
        loaded(pantry);
        assertEquals("Coffee beans", itemAt(pantry, 0));
        assertEquals(2, items(pantry).getAdapter().getCount());

        // launch alone is enough here because openForm above has already signed in and synced the
        // group within this test.
        AssetRequestActivity asset = launch(1018, "Asset Request", AssetRequestActivity.class);
        loaded(asset);
        assertEquals("Laptop", itemAt(asset, 0));
        assertEquals(2, items(asset).getAdapter().getCount());
    }

    @Test
    public void thePantryRequestsReceiverMarksItDelivered() throws Exception {
        PantryRequestActivity pantry = openForm(1009, "Pantry Request", PantryRequestActivity.class);
        loaded(pantry);
        // One tap adds the item selected by default, so the submit passes the at-least-one-item
        // check that aRequestWithoutItemsIsNotSent exercises.
        pantry.findViewById(R.id.ln_add_item).performClick();
        submit(pantry, 1009);

        // HR, its receiver (the form has no approver), signs in after demo signs out and opens it from the team's transaction page
        PantryRequestActivity received = openedByHr(1009, PantryRequestActivity.class);
        assertEquals(View.VISIBLE, received.findViewById(R.id.ln_receiver_status).getVisibility());
        ((RadioButton) received.findViewById(R.id.rb_delivered)).setChecked(true);
        // Save queues a second FormSubmitTask, which sendQueuedForm then runs.
        shadowOf(received).clickMenuItem(R.id.save);
        sendQueuedForm(1009);
        // get(1) is the receiver's update, stored after the original request; 8 is the status
        // value that choosing rb_delivered sends.
        assertEquals(8, submitted(1009).get(1).getInt("status"));
    }

    /** HR signs in after demo signs out and opens the request of this form from the team's transaction feed. */
    private <T extends Activity> T openedByHr(int formId, Class<T> type) throws Exception {
        signInAs("hr.manager", "hr123456");
        WelvoRiaHomeActivity home = openTile("Sunrise Traders Team");
        // The feed fills asynchronously, so the test polls until a row for this form appears.
        idleUntil(() -> row(home.findViewById(R.id.lv_inbox_msg), formId) != null);
        row(home.findViewById(R.id.lv_inbox_msg), formId).findViewById(R.id.ln_transaction_view).performClick();
        // getNextStartedActivity takes the intent the row click recorded; setup runs the screen
        // through its lifecycle up to resume.
        T received = Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
        // Both callers open screens that have sp_item, so the same wait applies to them.
        loaded(received);
        return received;
    }

    /** The row of the transaction feed of a request of this form, or null. */
    private static View row(ListView feed, int formId) {
        // The null checks in the loop condition make a missing list or adapter return null instead
        // of throwing, which lets idleUntil keep polling.
        for (int i = 0; feed != null && feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
            if (((MessageDto) feed.getAdapter().getItem(i)).getFormId() == formId) {
                // A null convertView makes the adapter inflate a fresh row bound to that message,
                // and a click on it then acts as a tap on the feed would.
                return feed.getAdapter().getView(i, null, feed);
            }
        }
        return null;
    }

    @Test
    public void aRequestWithoutItemsIsNotSent() throws Exception {
        PantryRequestActivity pantry = openForm(1009, "Pantry Request", PantryRequestActivity.class);
        loaded(pantry);

        org.robolectric.Shadows.shadowOf(pantry).clickMenuItem(R.id.submit);

        // The empty submit is refused with a toast, the screen stays open and nothing reaches the
        // store.
        assertEquals("Please add at least one item", ShadowToast.getTextOfLatestToast());
        assertFalse(pantry.isFinishing());
        assertTrue(submitted(1009).isEmpty());
    }

    @Test
    public void aTransportRequestIsSubmitted() throws Exception {
        // The transport form has no item master, so there is no loaded wait.
        TransportRequestActivity form = openForm(1036, "Transport Request", TransportRequestActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("Acme Corp");
        ((EditText) form.findViewById(R.id.et_guest_note)).setText("2 guests from the airport");
        ((EditText) form.findViewById(R.id.et_purpose)).setText("Plant visit");
        submit(form, 1036);

        JSONObject sent = submitted(1036).get(0);
        // Each field maps to its own JSON key: et_name to clientName, et_guest_note to guestInfo
        // and et_purpose to purpose.
        assertEquals("Acme Corp", sent.getString("clientName"));
        assertEquals("2 guests from the airport", sent.getString("guestInfo"));
        assertEquals("Plant visit", sent.getString("purpose"));
    }

    @Test
    public void aVipWelcomeIsRequestedWithItsExpenseInTheChosenCurrency() throws Exception {
        VipRequestActivity form = openForm(1032, "VIP Welcome Request", VipRequestActivity.class);
        Spinner currency = form.findViewById(R.id.sp_currency);
        idleUntil(() -> currency.getAdapter() != null);
        assertEquals(2, currency.getAdapter().getCount());
        currency.setSelection(1);
        // Idling the main looper lets the spinner's selection listener run before the fields are
        // filled and the form is submitted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_name)).setText("Globex");
        ((EditText) form.findViewById(R.id.et_guest_note)).setText("Ms. Lee, CEO");
        ((EditText) form.findViewById(R.id.et_amount)).setText("1500");
        submit(form, 1032);

        JSONObject sent = submitted(1032).get(0);
        assertEquals("Ms. Lee, CEO", sent.getString("guestList"));
        // Choosing currency position 1 sends expenseCurrencyId 2, and the amount goes out as the
        // typed string.
        assertEquals(2, sent.getInt("expenseCurrencyId"));
        assertEquals("1500", sent.getString("expenseAmount"));
    }
}
