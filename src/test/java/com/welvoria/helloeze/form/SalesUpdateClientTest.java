/*
 * Checks the client activity screen reached from a row's menu in the client picker, both as the
 * user who last updated the client and as another user. enterLead records an update by whoever is
 * signed in. openUpdater opens a fresh enquiry, searches, and opens the activity screen for row 0.
 * The two tests differ only in who is signed in when that screen opens, which decides whether the
 * message row and call icon show.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Who last updated a client, seen from the client picker of a sales lead. */
public class SalesUpdateClientTest extends HelloEzeTestCase {

    private SalesEnquiryActivity openEnquiry() throws Exception {
        SalesEnquiryActivity enquiry = tapForm(formList(), 2000, SalesEnquiryActivity.class);
        Spinner category = enquiry.findViewById(R.id.sp_category);
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        return enquiry;
    }

    /** Searches the client picker of a new lead and returns the list of clients found. */
    private static ListView findClients(SalesEnquiryActivity enquiry, String keyword) throws Exception {
        enquiry.findViewById(R.id.btn_select_client).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView clients = picker.findViewById(R.id.lv_list);
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        // Waits for at least one match, so row 0 exists for the callers.
        idleUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() > 0);
        return clients;
    }

    /** The signed-in user enters a lead for the client found by the keyword. */
    private void enterLead(String keyword) throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        shadowOf(findClients(enquiry, keyword)).performItemClick(0);
        ((EditText) enquiry.findViewById(R.id.et_requirement)).setText("40 laptops");
        shadowOf(enquiry).clickMenuItem(R.id.submit);
        sendQueuedForm(2000);
    }

    /** Opens the first client's action sheet in the picker and its activities entry. */
    private SalesUpdateClientActivity openUpdater(String keyword) throws Exception {
        SalesEnquiryActivity enquiry = openEnquiry();
        ListView clients = findClients(enquiry, keyword);
        // getView builds row 0 outside any layout so its more control can be clicked. The action
        // sheet it opens then becomes the latest dialog.
        View row = clients.getAdapter().getView(0, null, clients);
        row.findViewById(R.id.tv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_activities).performClick();
        return next(enquiry, SalesUpdateClientActivity.class);
    }

    @Test
    public void noMessageToOneself() throws Exception {
        signIn();
        enterLead("orbit");

        SalesUpdateClientActivity updater = openUpdater("orbit");
        // The viewer is the same user who entered the lead, so both the message row and the call
        // icon stay hidden.
        assertEquals(View.GONE, updater.findViewById(R.id.ln_message).getVisibility());
        assertEquals(View.GONE, updater.findViewById(R.id.iv_call).getVisibility());
    }

    @Test
    public void messageToTheUpdater() throws Exception {
        signIn();
        enterLead("orbit");

        // A second user signs in, so the screen now shows the earlier user as the last updater.
        signInAs("hr.manager", "hr123456");
        SalesUpdateClientActivity updater = openUpdater("orbit");
        assertTrue(((TextView) updater.findViewById(R.id.tv_info)).getText().toString().endsWith("by Demo User"));
        ((EditText) updater.findViewById(R.id.et_message)).setText("Who is the contact there?");
        updater.findViewById(R.id.fab_send).performClick();
        idleUntil(updater::isFinishing);

        // The message is looked up in the store by its text. Its sender id is then compared, so it
        // must belong to the second signed-in user.
        JSONObject message = server.store().first("messages", "message", "Who is the contact there?");
        assertEquals(2, message.getLong("senderId"));
        assertEquals(1, message.getLong("groupId"));
        assertTrue(updater.isFinishing());
    }
}
