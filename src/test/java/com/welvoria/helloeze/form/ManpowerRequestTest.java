/*
 * Tests raising a manpower request as form 1010: the title check, fetching a job code, choosing
 * department and branch, picking skills, a contact, an education and a location in picker screens,
 * filling the extended details, and sending. Each picker runs through pick, which taps the form's
 * field, drives the picker and hands its result back. The queued form is then sent and the
 * submitted JSON is checked field by field. The second test checks that a work location chosen on
 * the tallint layout is sent alone.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.ManpowerContactListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerEducationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerLocationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;

import org.json.JSONObject;
import org.junit.Test;

/** A manpower request raised from the form list (form 1010), with its extended details, and sent through the form flow. */
public class ManpowerRequestTest extends ManpowerTestCase {

    @Test
    public void aManpowerRequestIsRaised() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        Spinner department = (Spinner) form.findViewById(R.id.sp_client_title);

        // Submitting the empty form stops at the template title with a "Required..." error.
        shadowOf(form).clickMenuItem(R.id.submit);
        EditText template = (EditText) form.findViewById(R.id.et_template);
        assertEquals("Required...", String.valueOf(template.getError()));

        template.setText("Store Manager - Koramangala");
        // Get code fills the job code asynchronously, so the test waits for text before reading
        // it.
        form.findViewById(R.id.tv_get_code).performClick();
        EditText jobCode = (EditText) form.findViewById(R.id.et_job_code);
        idleUntil(() -> jobCode.getText().length() > 0);
        assertEquals("SUN0001", jobCode.getText().toString());

        // Item 0 is a placeholder; item 1 is Retail Operations, sent as department id 11.
        assertEquals("Retail Operations", department.getAdapter().getItem(1).toString());
        select(department, 1);
        Spinner branch = (Spinner) form.findViewById(R.id.sp_branch);
        // Branches load only after a department is chosen, so the wait is for more than the
        // placeholder.
        idleUntil(() -> branch.getAdapter() != null && branch.getAdapter().getCount() > 1);
        select(branch, 1);

        // Key skill row 0 and secondary skill row 1 are picked, then contact row 0, which is sent
        // as contact id 41.
        pick(form, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            tapRow((ListView) skills.findViewById(R.id.lv_list), 0);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        pick(form, R.id.tv_secondary_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            tapRow((ListView) skills.findViewById(R.id.lv_list), 1);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, contacts -> {
            tapRow((ListView) contacts.findViewById(R.id.lv_list), 0);
            shadowOf(contacts).clickMenuItem(R.id.select);
        });
        assertEquals("Retail sales", ((TextView) form.findViewById(R.id.tv_key_skills)).getText().toString());
        // Reopening the secondary skill picker and confirming with no tap keeps the earlier
        // choice, Inventory.
        pick(form, R.id.tv_secondary_skills, ManpowerRequestKeySkillsActivity.class, skills -> shadowOf(skills).clickMenuItem(R.id.ok));
        assertEquals("Inventory", ((TextView) form.findViewById(R.id.tv_secondary_skills)).getText().toString());

        // The extended section stays hidden until ln_extended is tapped.
        assertEquals(View.GONE, form.findViewById(R.id.ln_sub).getVisibility());
        assertEquals("Extended details", ((TextView) form.findViewById(R.id.tv_extended)).getText().toString());
        form.findViewById(R.id.ln_extended).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ln_sub).getVisibility());
        ((EditText) form.findViewById(R.id.et_other_skills)).setText("Merchandising");
        ((EditText) form.findViewById(R.id.et_min_salary)).setText("40000");
        ((EditText) form.findViewById(R.id.et_max_salary)).setText("60000");
        ((EditText) form.findViewById(R.id.et_job_description)).setText("Runs the store");
        ((EditText) form.findViewById(R.id.et_sender_note)).setText("Before the festive season");
        ((EditText) form.findViewById(R.id.et_from_experience)).setText("3");
        ((EditText) form.findViewById(R.id.et_to_experience)).setText("6");
        // The education picker waits for its two specializations, adds the current entry, checks
        // the first listed one and selects it.
        pick(form, R.id.tv_education_type, ManpowerEducationListActivity.class, educations -> {
            Spinner specialization = (Spinner) educations.findViewById(R.id.sp_specialization);
            await(() -> specialization.getAdapter() != null && specialization.getAdapter().getCount() == 2);
            educations.findViewById(R.id.btn_education_add_to_list).performClick();
            ListView chosen = (ListView) educations.findViewById(R.id.lv_list);
            ((CheckBox) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.cb_select)).setChecked(true);
            shadowOf(educations).clickMenuItem(R.id.select);
        });
        pick(form, R.id.tv_location, ManpowerLocationListActivity.class, locations -> {
            EditText search = (EditText) locations.findViewById(R.id.et_search);
            // Searching "Be" fills a separate search list, whose row 1 is tapped before
            // submitting.
            search.setText("Be");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            tapRow((ListView) locations.findViewById(R.id.lv_search_list), 1);
            shadowOf(locations).clickMenuItem(R.id.submit);
        });

        shadowOf(form).clickMenuItem(R.id.submit);
        // Submit only queues the form; sendQueuedForm pushes it to the server so that submitted
        // can read it.
        sendQueuedForm(1010);
        JSONObject sent = submitted(1010).get(0);
        assertEquals("Store Manager - Koramangala", sent.getString("jdTemplateTitle"));
        assertEquals("SUN0001", sent.getString("jobCode"));
        assertEquals(11, sent.getJSONObject("heDepartment").getInt("heDepartmentId"));
        assertEquals(41, sent.getJSONArray("contactList").getJSONObject(0).getInt("contactId"));
        assertEquals("Inventory", sent.getJSONArray("secondarySkills").getJSONObject(0).getString("skillName"));
        // Salaries go out as the strings typed, not as numbers.
        assertEquals("40000", sent.getString("minSalary"));
        assertEquals("Runs the store", sent.getString("jobDescription"));
        assertEquals("Before the festive season", sent.getString("senderNotes"));
    }

    @Test
    public void theWorkLocationPickedOnTheTallintLayoutIsSent() throws Exception {
        // The tallint flag and the two locations are set before the form opens, so it loads them
        // with its masters.
        useTallintWithTwoWorkLocations();
        ManpowerRequestActivity form = openRequestForm();
        // Secondary skill row 1 and Hubballi, item 2 of the work-location spinner, are chosen.
        fillPickingHubballi(form, "Store Manager - Mysuru", 1);

        shadowOf(form).clickMenuItem(R.id.submit);
        sendQueuedForm(1010);
        JSONObject sent = submitted(1010).get(0);
        assertEquals("Store Manager - Mysuru", sent.getString("jdTemplateTitle"));
        // Only Hubballi, id 52, is sent, not both locations.
        assertHubballiAlone(sent);
    }
}
