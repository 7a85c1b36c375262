/*
 * Opens the form list activity against the test server's seeded forms. It checks which category
 * grid each form lands in, the search filter, and the list after forms with formTypeId 9999 are
 * given status 1. It also checks the keyword learning that follows picking a form from a word
 * search. The list is opened for group 101 and waits until form 1004 shows. Tapping a form starts
 * its screen from the intent the list queued.
 */
package com.welvoria.helloeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.LeaveBalanceFormActivity;
import com.welvoria.helloeze.form.SalaryLedgerFormActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The company's forms, grouped, searched, and opened; keywords learned on the way. */
public class HelloEzeFormActivityTest extends HelloEzeTestCase {

    @Test
    public void formsAreGroupedSearchedAndOpened() throws Exception {
        HelloEzeFormActivity list = openFormList();
        // Each form id sits in one category grid: 1004 in field force, 1019 in people, 1033 in
        // messaging and 1000 in admin.
        assertEquals(R.id.gd_field_force, grid(list, 1004).getId());
        assertEquals(R.id.gd_people, grid(list, 1019).getId());
        assertEquals(R.id.gd_messaging, grid(list, 1033).getId());
        assertEquals(R.id.gd_admin, grid(list, 1000).getId());

        ((EditText) list.findViewById(R.id.et_search)).setText("pay");
        // Searching 'pay' filters in the background. Field force hides once it has no match, and
        // the people grid keeps only the 'Payslips' form.
        idleUntil(() -> list.findViewById(R.id.ln_field_force).getVisibility() == View.GONE);
        GridView people = list.findViewById(R.id.gd_people);
        assertEquals(1, people.getAdapter().getCount());
        assertEquals("Payslips", ((HelloEzeFormDto) people.getAdapter().getItem(0)).getFormName());

        // Form 1019 opens the salary ledger screen. tapForm throws an AssertionError if a
        // different screen opens.
        assertNotNull(tapForm(list, 1019, SalaryLedgerFormActivity.class));
    }

    @Test
    public void queryFormsWithoutTheHelpdeskFormLeaveTheOtherFormsShown() throws Exception {
        // Every stored form with formTypeId 9999 gets status 1 before the list is loaded.
        for (JSONObject form : server.store().find("forms", "formTypeId", 9999)) {
            form.put("status", 1);
        }
        HelloEzeFormActivity list = openFormList();
        assertNotNull("the form list shows no form 1004", grid(list, 1004));
        assertEquals(R.id.gd_field_force, grid(list, 1004).getId());
        // No visible grid holds a form with id 9999.
        assertNull(grid(list, 9999));
    }

    @Test
    public void formPickedForTypedWordsLearnsThem() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelloEzeFormActivity.class);
        intent.putExtra("groupId", GROUP_ID);
        intent.putExtra("heMasterId", "1001");
        // learnMessage is a JSON array of the typed words. With flag true, the list shows the
        // new-form prompt checked below.
        intent.putExtra("learnMessage", "[\"holiday\",\"balance\"]");
        intent.putExtra("flag", true);
        HelloEzeFormActivity list = Robolectric.buildActivity(HelloEzeFormActivity.class, intent).setup().get();
        idleUntil(() -> grid(list, 1003) != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_new_form).getVisibility());

        tapForm(list, 1003, LeaveBalanceFormActivity.class);
        // Picking form 1003 sends the words to the server in the background. The first learned
        // entry pairs formId 1003 with the first typed word.
        idleUntil(() -> !server.store().list("learnedKeywords").isEmpty());
        List<JSONObject> learned = server.store().list("learnedKeywords");
        assertEquals(1003, learned.get(0).getInt("formId"));
        assertEquals("holiday", learned.get(0).getJSONArray("keywordList").getString(0));
    }
}
