/*
 * Checks the salary ledger screen, form 1019. paySlip stores one pay slip per call, dated a given
 * number of days back; the test stores one for user 1 and one for user 2, both 30 days old, and
 * expects exactly one listed row, whose link opens user 1's file. Tapping tv_form_16 swaps a new
 * adapter into the same lv_list, so the second wait holds until the adapter differs from the pay
 * slip one.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Date;

/** The user's pay slips of the last months, and the Form 16 list; each opens its file. */
public class SalaryLedgerFormActivityTest extends HelloEzeTestCase {

    private void paySlip(long userId, int daysAgo, String file) throws Exception {
        // The L makes the product long: 30 * 86400000 is 2,592,000,000, which would overflow an
        // int.
        server.store().add("paySlips", "paySlipId", new JSONObject().put("userId", userId).put("groupId", GROUP_ID)
                .put("paySlipDate", Store.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)))
                .put("paySlip", file).put("payAmount", "54,000.00").put("taxFCFile", ""));
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void paySlipsOfThePeriodAndForm16Open() throws Exception {
        paySlip(1, 30, "payslips/demo-last-month.pdf");
        paySlip(2, 30, "payslips/hr-last-month.pdf");
        SalaryLedgerFormActivity ledger = tapForm(openFormList(), 1019, SalaryLedgerFormActivity.class);
        idleUntil(() -> ledger.findViewById(R.id.lv_list) instanceof RecyclerView
                && ((RecyclerView) ledger.findViewById(R.id.lv_list)).getAdapter() != null);
        RecyclerView slips = ledger.findViewById(R.id.lv_list);
        assertEquals(1, slips.getAdapter().getItemCount());
        assertEquals("54,000.00", ((TextView) row(slips, 0).findViewById(R.id.tv_amount)).getText().toString());
        row(slips, 0).findViewById(R.id.tv_link).performClick();
        // The started screen gets the file's path in its "url" extra.
        assertEquals("payslips/demo-last-month.pdf", shadowOf(ledger).getNextStartedActivity().getStringExtra("url"));

        ledger.findViewById(R.id.tv_form_16).performClick();
        // Both lists use lv_list, so the wait also requires a different adapter; otherwise it
        // would pass at once on the pay slip list.
        idleUntil(() -> ledger.findViewById(R.id.lv_list) instanceof RecyclerView
                && ((RecyclerView) ledger.findViewById(R.id.lv_list)).getAdapter() != null
                && ((RecyclerView) ledger.findViewById(R.id.lv_list)).getAdapter() != slips.getAdapter());
        RecyclerView form16 = ledger.findViewById(R.id.lv_list);
        assertEquals(1, form16.getAdapter().getItemCount());
        row(form16, 0).findViewById(R.id.ln_main).performClick();
        // The Form 16 file comes from data already in the store, since the test adds none.
        assertEquals("form16/demo-2023-24.pdf", shadowOf(ledger).getNextStartedActivity().getStringExtra("url"));
    }
}
