/*
 * Tests the lead and incident lists that are read from forms stored in the device's database. Each
 * test first sends a sales enquiry (form 2000) or a helpdesk ticket (form 2001) through the form
 * list, picking a client with pickClient and running FormSubmitTask with sendQueuedForm.
 * openLocalList then starts SalesLeadsActivity (2002) or IncidentActivity (2003) with hand-built
 * extras, and a tap on a row reopens the stored form in its own screen. The last two tests check
 * that a reopened lead still restores its fields when the sales master call fails, and that its
 * chosen products can be changed.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.backend.Reply;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The local lists of sales leads (SalesLeadsActivity) and support incidents
 * (IncidentActivity), read from the forms kept in the device's database. Nothing in the app
 * opens these two screens (the form list sends forms 2002 / 2003 to the trackers), so they are
 * started with the extras the form list gives a form screen.
 */
public class SalesLeadsTest extends HelloEzeTestCase {

    private static <T extends Activity> T openLocalList(Class<T> screen, int formId) {
        MessageDto messageDto = new MessageDto();
        messageDto.setLearnMessageId("");
        messageDto.setFormId(formId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("groupId", GROUP_ID);
        intent.putExtra("messageDto", messageDto);
        // getFormDetails reads the form row for the group from the device database, which each
        // test has already filled by opening the form list first.
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(RuntimeEnvironment.getApplication()).getFormDetails(formId, GROUP_ID));
        // The list's adapter is read right after setup with no wait, so these screens fill it from
        // local data during creation.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the sales enquiry from the form list, waiting until its categories show. */
    private SalesEnquiryActivity openEnquiry() throws Exception {
        SalesEnquiryActivity enquiry = tapForm(openFormList(), 2000, SalesEnquiryActivity.class);
        Spinner category = enquiry.findViewById(R.id.sp_category);
        // The enquiry waits for its two categories before the client is picked.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        return enquiry;
    }

    /** Picks the first client the keyword finds in the screen's client picker. */
    private void pickClient(Activity form, String keyword) throws Exception {
        form.findViewById(R.id.btn_select_client).performClick();
        // getLatestDialog is the client picker that the button click has just shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView clients = picker.findViewById(R.id.lv_list);
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        // Typing the keyword makes the picker search, and the wait holds until at least one client
        // is found; then the first is picked.
        idleUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
        shadowOf(clients).performItemClick(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSentLeadIsListedAsOpenAndOpensInTheEnquiry() throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        pickClient(enquiry, "orbit");
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText("40 laptops");
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);

        // The 2002 list shows the 2000 enquiry that was just sent, read back from the device
        // database.
        SalesLeadsActivity leads = openLocalList(SalesLeadsActivity.class, 2002);
        ListView list = leads.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("40 laptops", text(row, R.id.tv_requirement));
        assertEquals(View.VISIBLE, list.getVisibility());

        // the lead is open: the closed filter shows none
        ((RadioButton) leads.findViewById(R.id.rb_close)).setChecked(true);
        // The lead is open, so the Closed filter shows tv_no_item, and switching back to All lists
        // it again.
        assertEquals(View.VISIBLE, leads.findViewById(R.id.tv_no_item).getVisibility());
        ((RadioButton) leads.findViewById(R.id.rb_all)).setChecked(true);
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).performClick();
        SalesEnquiryActivity opened = next(leads, SalesEnquiryActivity.class);
        assertEquals("40 laptops", ((EditText) opened.findViewById(R.id.et_requirement)).getText().toString());
    }

    /** A stored lead still shows when the masters can't be had: its spinners stay empty. */
    @Test
    public void aSentLeadOpensWhenItsMastersFail() throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        pickClient(enquiry, "orbit");
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText("12 monitors");
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);
        // The master route fails only after the send, so just the reopened enquiry meets the
        // server error.
        server.route("GET v1.1/helloEZE/app/sales/master", call -> Reply.error(500, "Server error"));

        SalesLeadsActivity leads = openLocalList(SalesLeadsActivity.class, 2002);
        ListView list = leads.findViewById(R.id.lv_list);
        list.getAdapter().getView(0, null, list).performClick();
        SalesEnquiryActivity opened = next(leads, SalesEnquiryActivity.class);
        // tv_status_message becoming visible marks that the failed master call has been handled,
        // and the stored requirement text is still restored.
        idleUntil(() -> opened.findViewById(R.id.tv_status_message).getVisibility() == View.VISIBLE);
        assertEquals("12 monitors", ((EditText) opened.findViewById(R.id.et_requirement)).getText().toString());
    }

    @Test
    public void aSentTicketIsListedAsAnIncidentAndOpensInTheHelpdeskForm() throws Exception {
        HelpdeskFormActivity helpdesk = tapForm(openFormList(), 2001, HelpdeskFormActivity.class);
        Spinner category = helpdesk.findViewById(R.id.sp_category);
        // The helpdesk form waits for its three categories.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 3);
        pickClient(helpdesk, "blue");
        ((EditText) helpdesk.findViewById(R.id.et_description)).setText("Printer in the lobby is jammed");
        shadowOf(helpdesk).clickMenuItem(R.id.submit);
        sendQueuedForm(2001);

        IncidentActivity incidents = openLocalList(IncidentActivity.class, 2003);
        ListView list = incidents.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Printer in the lobby is jammed", text(list.getAdapter().getView(0, null, list), R.id.tv_requirement));

        list.getAdapter().getView(0, null, list).performClick();
        HelpdeskFormActivity opened = next(incidents, HelpdeskFormActivity.class);
        assertEquals("Printer in the lobby is jammed", ((EditText) opened.findViewById(R.id.et_description)).getText().toString());
    }

    @Test
    public void theProductsOfASentLeadCanBeChangedWhenItIsReopened() throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        pickClient(enquiry, "orbit");
        enquiry.findViewById(R.id.btn_select_product).performClick();
        // The product picker is started for a result, and its intent is rebuilt here to run the
        // picker.
        Intent opened = shadowOf(enquiry).getNextStartedActivityForResult().intent;
        SalesInventoryActivity inventory = Robolectric.buildActivity(SalesInventoryActivity.class, opened).setup().get();
        ListView items = inventory.findViewById(R.id.lv_item);
        idleUntil(() -> items.getAdapter() != null);
        // tv_select in row 1 chooses the second product in the inventory list.
        items.getAdapter().getView(1, null, items).findViewById(R.id.tv_select).performClick();
        shadowOf(inventory).clickMenuItem(R.id.ok);
        // receiveResult hands the picker's result code and intent back to the enquiry, as
        // returning from the picker would.
        shadowOf(enquiry).receiveResult(opened, shadowOf(inventory).getResultCode(), shadowOf(inventory).getResultIntent());
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);

        // the sender reopens the lead and takes one monitor less
        SalesLeadsActivity leads = openLocalList(SalesLeadsActivity.class, 2002);
        ListView list = leads.findViewById(R.id.lv_list);
        list.getAdapter().getView(0, null, list).performClick();
        SalesEnquiryActivity stored = next(leads, SalesEnquiryActivity.class);
        // lv_item_list becomes visible once the stored products are restored.
        idleUntil(() -> stored.findViewById(R.id.lv_item_list).getVisibility() == View.VISIBLE);
        stored.findViewById(R.id.btn_select_product).performClick();
        SalesInventoryActivity picked = Robolectric.buildActivity(SalesInventoryActivity.class,
                shadowOf(stored).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = picked.findViewById(R.id.lv_item);
        // The picker opened from the stored lead lists only the one product that was chosen.
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ln_decrease).performClick();
        // After one decrease the quantity is 1, both in the row's dto and in the freshly drawn
        // row's et_quantity field.
        assertEquals(1, ((SalesInventoryDto) rows.getAdapter().getItem(0)).getQuantity());
        assertEquals("1", ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.et_quantity)).getText().toString());
    }
}
