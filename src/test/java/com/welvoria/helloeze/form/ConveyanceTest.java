/*
 * Adds tracked conveyance expenses to the backend store, opens the picker screen from an intent it
 * builds, and counts the listed rows under the default filter and then under the "all" filter.
 * track copies a seeded expense so that each added line keeps the fields of the seeded record.
 * Because the list fills asynchronously, each count waits for an adapter first.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.backend.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Tracked conveyance expenses filtered by claim state. Nothing in the app starts this
 * screen, so it is opened with the extras it reads.
 */
public class ConveyanceTest extends AppTestCase {

    private void track(String particulars, int status) throws Exception {
        // Printing the stored record and parsing it again gives a separate JSONObject, so the
        // edits below do not touch the seeded record.
        JSONObject expense = new JSONObject(server.store().first("requestConveyance", "expenseId", "1").toString());
        // Removed so that the copy does not carry the seeded record's expenseId when it is added.
        expense.remove("expenseId");
        expense.put("particulars", particulars);
        expense.put("status", status);
        // Dated now, so the expense falls in the recent range that the default listing shows.
        expense.put("expDate", Store.now());
        server.store().add("requestConveyance", "expenseId", expense);
    }

    @Test
    public void pendingExpensesOfTheLastMonthAreListedAndTheFilterWidensThem() throws Exception {
        signIn();
        track("Client office and back", 0);
        track("Airport drop", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickConvenienceActivity.class);
        intent.putExtra("groupId", 101);
        // An empty list is passed, so no expense starts out already picked.
        intent.putExtra("expenseList", new ArrayList<>());
        PickConvenienceActivity screen = Robolectric.buildActivity(PickConvenienceActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lv_expense_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        screen.findViewById(R.id.ln_select_filter).performClick();
        ((RadioButton) screen.findViewById(R.id.rb_all)).setChecked(true);
        list.setAdapter(null);
        screen.findViewById(R.id.btn_apply).performClick();
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
