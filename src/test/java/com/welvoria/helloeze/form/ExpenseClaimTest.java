/*
 * Builds expense claims by driving each screen the claim starts. follow and saveLine take the
 * claim's last started intent, build the target screen from it, and hand its result back with
 * receiveResult because Robolectric does not deliver results. The tests cover adding and then
 * editing one line, a line refused without an amount, bills picked from the vault, and the
 * attachment entry on a vault bill's row menu. Totals are read as two-decimal strings.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.AttachmentDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** An expense claim, one expense line added to it and edited, and bills picked from the vault beside a typed line. */
public class ExpenseClaimTest extends RequestFormTestCase {

    /**
     * The currency label reading INR marks the claim as loaded, so the later steps start from a
     * loaded screen.
     */
    private ExpenseClaimActivity openClaim() throws Exception {
        ExpenseClaimActivity claim = openForm(1005, "Expense Claim", ExpenseClaimActivity.class);
        idleUntil(() -> "INR".equals(text(claim, R.id.tv_total_currency)));
        return claim;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen the claim started. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent that was started last, whether or not it was started for a result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the amount into the expense editor the claim opened (a Meals line for Taxi) and saves it. */
    private void saveLine(ExpenseClaimActivity claim, String amount) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(claim).getNextStartedActivityForResult();
        // the intent crosses a parcel, as on a device, so the editor changes its own copy of the line
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before it is read back into a new Intent.
        parcel.setDataPosition(0);
        AddExpenseActivity line = Robolectric.buildActivity(AddExpenseActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // The type spinner fills asynchronously, and setSelection(1) needs its entries to be
        // present.
        idleUntil(() -> ((Spinner) line.findViewById(R.id.sp_type)).getAdapter() != null);
        ((Spinner) line.findViewById(R.id.sp_type)).setSelection(1);
        ((EditText) line.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) line.findViewById(R.id.et_particular)).setText("Taxi");
        shadowOf(line).clickMenuItem(R.id.Save_form);
        assertTrue(line.isFinishing());
        // Passes the editor's own result code and data, so a cancelled save would reach the claim
        // as a cancellation.
        shadowOf(claim).receiveResult(started.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
    }

    /** Opens the vault the claim started and searches it for the word, until its list is filled. */
    private PickVaultActivity searchVault(Intent started, String word) throws Exception {
        PickVaultActivity vault = Robolectric.buildActivity(PickVaultActivity.class, started).setup().get();
        ListView list = vault.findViewById(R.id.lv_item);
        ((EditText) vault.findViewById(R.id.et_search)).setText(word);
        // The search runs on this click and not while typing.
        vault.findViewById(R.id.ln_search).performClick();
        idleUntil(() -> list.getAdapter() != null);
        return vault;
    }

    @Test
    public void aClaimWithOneAddedExpenseIsSubmittedWithItsTotal() throws Exception {
        ExpenseClaimActivity claim = openClaim();
        ((EditText) claim.findViewById(R.id.et_purpose)).setText("Client visit");

        claim.findViewById(R.id.btn_add_expense).performClick();
        // The first saveLine adds a line of 250, which shows as "250.00".
        saveLine(claim, "250");
        ListView lines = claim.findViewById(R.id.lv_list);
        assertEquals("250.00", text(claim, R.id.tv_total_amount));
        // Clicking the row opens the editor on that line, so the second saveLine edits the line
        // instead of adding one.
        lines.getAdapter().getView(0, null, lines).performClick();
        saveLine(claim, "300");

        // Still one line after the edit, with the total replaced by 300 and not added to.
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("300.00", text(claim, R.id.tv_total_amount));
        submit(claim, 1005);

        JSONObject sent = submitted(1005).get(0);
        assertEquals("Client visit", sent.getString("title"));
        assertEquals("300.00", sent.getString("amount"));
        JSONArray expenses = sent.getJSONArray("expenseList");
        assertEquals(1, expenses.length());
        // "Meals" comes from the spinner entry at index 1 that saveLine picks.
        assertEquals("Meals", expenses.getJSONObject(0).getString("expTypeTitle"));
        assertEquals("Taxi", expenses.getJSONObject(0).getString("particulars"));
    }

    @Test
    public void anExpenseLineWithoutAmountIsRefused() throws Exception {
        ExpenseClaimActivity claim = openClaim();
        claim.findViewById(R.id.btn_add_expense).performClick();
        // The editor is built without the parcel trip, since nothing here depends on its own copy
        // of the line.
        AddExpenseActivity line = follow(claim, AddExpenseActivity.class);
        idleUntil(() -> ((Spinner) line.findViewById(R.id.sp_type)).getAdapter() != null);

        shadowOf(line).clickMenuItem(R.id.Save_form);

        assertEquals("Required", String.valueOf(((EditText) line.findViewById(R.id.et_amount)).getError()));
        // The screen stays open while the amount carries the error.
        assertFalse(line.isFinishing());
    }

    @Test
    public void billsPickedFromTheVaultJoinTheClaim() throws Exception {
        ExpenseClaimActivity claim = openClaim();
        claim.findViewById(R.id.btn_add_expense).performClick();
        saveLine(claim, "250");
        claim.findViewById(R.id.btn_vault).performClick();
        ShadowActivity.IntentForResult started = shadowOf(claim).getNextStartedActivityForResult();
        PickVaultActivity vault = searchVault(started.intent, "hotel");
        ListView list = vault.findViewById(R.id.lv_item);
        // The "hotel" search matches one bill.
        assertEquals(1, list.getAdapter().getCount());

        // The row's click selects the bill before OK returns it.
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(vault).clickMenuItem(R.id.ok);
        assertTrue(vault.isFinishing());
        shadowOf(claim).receiveResult(started.intent, shadowOf(vault).getResultCode(), shadowOf(vault).getResultIntent());

        // The typed line and the picked bill make two lines.
        assertEquals(2, ((ListView) claim.findViewById(R.id.lv_list)).getAdapter().getCount());
        // 3750.00 less the typed 250.00 leaves 3500.00 added by the bill.
        assertEquals("3750.00", text(claim, R.id.tv_total_amount));
    }

    @Test
    public void aBillWithAttachmentsOffersThemFromItsLine() throws Exception {
        // Gives the first item of vault record 2 one file before the claim or vault loads
        // anything.
        server.store().first("requestExpenseVault", "id", "2").getJSONArray("item").getJSONObject(0).put("attachmentList",
                new JSONArray().put(new JSONObject().put("CDNPath", "bills/hotel-pune.jpg").put("fileName", "hotel-pune.jpg")));
        ExpenseClaimActivity claim = openClaim();
        claim.findViewById(R.id.btn_vault).performClick();
        ShadowActivity.IntentForResult started = shadowOf(claim).getNextStartedActivityForResult();
        PickVaultActivity vault = searchVault(started.intent, "hotel");
        ListView list = vault.findViewById(R.id.lv_item);
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(vault).clickMenuItem(R.id.ok);
        shadowOf(claim).receiveResult(started.intent, shadowOf(vault).getResultCode(), shadowOf(vault).getResultIntent());

        ListView lines = claim.findViewById(R.id.lv_list);
        // getChildAt needs rows that are laid out, so the test waits for a child view and not just
        // the adapter.
        idleUntil(() -> lines.getChildCount() == 1);
        lines.getChildAt(0).findViewById(R.id.ln_remove).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int attachment = 0;
        // Scans the popup for the item with the attachment id and stops at the count when there is
        // none.
        while (attachment < menu.getAdapter().getCount() && ((MenuItem) menu.getAdapter().getItem(attachment)).getItemId() != R.id.attachment) {
            attachment++;
        }
        assertTrue("the line's menu offers no attachment", attachment < menu.getAdapter().getCount());
        // Position and id both point at the attachment item found above.
        menu.performItemClick(null, attachment, 0);
        Intent opened = shadowOf(claim).getNextStartedActivity();
        assertEquals(AttachmentActivity.class.getName(), opened.getComponent().getClassName());
        // The attachment screen receives the bill's files as a serializable list extra.
        List<?> attachments = (List<?>) opened.getSerializableExtra("attachmentList");
        assertEquals("hotel-pune.jpg", ((AttachmentDto) attachments.get(0)).getFileName());
    }
}
