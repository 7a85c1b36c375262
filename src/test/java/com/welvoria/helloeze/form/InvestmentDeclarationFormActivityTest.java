/*
 * Tests the investment declaration screen opened from the form list with 1020. It types a planned
 * saving into a group row and saves it from the menu. It also adds a proof on a group's item
 * screen and checks that the proof shows when the declaration is opened again. The groups sit in a
 * RecyclerView, which row() lays out by hand before reading a row.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Planned tax-saving amounts declared per group for the year. */
public class InvestmentDeclarationFormActivityTest extends HelloEzeTestCase {

    /**
     * A RecyclerView creates view holders only during layout. The measure and a 1000x4000 layout
     * give the rows room, so findViewHolderForAdapterPosition returns a holder instead of null for
     * a row inside that area.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void plannedAmountIsSavedAndTotalled() throws Exception {
        InvestmentDeclarationFormActivity declaration = tapForm(openFormList(), 1020, InvestmentDeclarationFormActivity.class);
        RecyclerView groups = declaration.findViewById(R.id.lv_list);
        idleUntil(() -> groups.getAdapter() != null);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Section 80C", ((TextView) row(groups, 0).findViewById(R.id.tv_group_name)).getText().toString());

        ((EditText) row(groups, 0).findViewById(R.id.et_saving)).setText("15000");
        shadowOf(declaration).clickMenuItem(R.id.menu_save);
        TextView planned = declaration.findViewById(R.id.tv_planned_amount);
        // The shown amount has two decimals: "15000" typed is shown as "15000.00", while the
        // server keeps the "15000" as typed.
        idleUntil(() -> planned.getText().toString().equals("15000.00"));

        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("15000.00", planned.getText().toString());
        assertEquals("15000", server.store().list("taxDeclarations").get(0).getString("plannedAmount"));
    }

    /** A proof entered for an item of a group (with paise) shows under the group. */
    @Test
    public void proofEnteredForAnItemShowsUnderItsGroup() throws Exception {
        InvestmentDeclarationFormActivity declaration = tapForm(openFormList(), 1020, InvestmentDeclarationFormActivity.class);
        RecyclerView groups = declaration.findViewById(R.id.lv_list);
        idleUntil(() -> groups.getAdapter() != null);
        // The group row's add control opens the item screen for that group.
        row(groups, 0).findViewById(R.id.ln_add).performClick();
        InvestmentItemActivity item = next(declaration, InvestmentItemActivity.class);
        ((EditText) item.findViewById(R.id.et_bill_date)).setText("10-05-2026");
        ((EditText) item.findViewById(R.id.et_amount)).setText("12000.50");
        ((EditText) item.findViewById(R.id.et_notes)).setText("Policy 4411");
        item.findViewById(R.id.btn_save).performClick();
        android.widget.ListView proofs = item.findViewById(R.id.lv_list);
        // After saving, the proof list is expected to hold the one new proof.
        idleUntil(() -> proofs.getAdapter() != null && proofs.getAdapter().getCount() == 1);
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());

        // The declaration is opened again, so its group rows are rebuilt from what the server now
        // holds.
        InvestmentDeclarationFormActivity again = tapForm(formList(), 1020, InvestmentDeclarationFormActivity.class);
        RecyclerView reloaded = again.findViewById(R.id.lv_list);
        idleUntil(() -> reloaded.getAdapter() != null);
        android.widget.LinearLayout items = row(reloaded, 0).findViewById(R.id.ln_item_list);
        assertEquals(1, items.getChildCount());
        assertEquals("Life Insurance Premium", ((TextView) items.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
        // The paise survive: the 12000.50 entered shows as "12000.50" in the total.
        assertEquals("12000.50", ((TextView) again.findViewById(R.id.tv_total_saving)).getText().toString());
    }
}
