/*
 * Tests the requirement-template screen, started directly with heMasterId 1001 after sign-in. The
 * first test walks its checks in order: title required, then a contact required, then the extended
 * fields required only while that section is open, before a save that finishes the screen and
 * yields a form-1010 payload with jdTemplateFlag 1. The second saves a template on the tallint
 * layout and checks that only Hubballi is sent as the location. Pickers are driven through the
 * shared pick, chooseBranch and fillPickingHubballi steps.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.FormManpowerTemplateActivity;
import com.welvoria.helloeze.form.manpower.ManpowerContactListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A requirement template saved to v1.1/WM/job/saveRequirement. Nothing in the app starts
 * FormManpowerTemplateActivity, so it is started with the one extra it reads (heMasterId).
 */
public class ManpowerTemplateTest extends ManpowerTestCase {

    @Test
    public void aRequirementTemplateIsSaved() throws Exception {
        // The screen is not reached through the form list, so sign-in is done explicitly before
        // starting it.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormManpowerTemplateActivity.class).putExtra("heMasterId", "1001");
        FormManpowerTemplateActivity template = Robolectric.buildActivity(FormManpowerTemplateActivity.class, intent).setup().get();
        Spinner department = (Spinner) template.findViewById(R.id.sp_client_title);
        // The departments must arrive before any step, since the branch and contact pickers depend
        // on them.
        idleUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() > 1);

        // Saving with an empty title marks the title "Required...".
        shadowOf(template).clickMenuItem(R.id.menu_save);
        EditText title = (EditText) template.findViewById(R.id.et_template);
        assertEquals("Required...", String.valueOf(title.getError()));

        title.setText("Cashier template");
        template.findViewById(R.id.tv_get_code).performClick();
        EditText jobCode = (EditText) template.findViewById(R.id.et_job_code);
        idleUntil(() -> jobCode.getText().length() > 0);
        // The department and branch are chosen so the contact picker has contacts to offer.
        chooseBranch(template);
        pick(template, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            tapRow((ListView) skills.findViewById(R.id.lv_list), 0);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        pick(template, R.id.tv_secondary_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            // Secondary skill row 2 is Team leading, which the saved payload carries.
            tapRow((ListView) skills.findViewById(R.id.lv_list), 2);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        // reopened and confirmed, each picker's whole selection replaces the text
        pick(template, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> shadowOf(skills).clickMenuItem(R.id.ok));
        pick(template, R.id.tv_secondary_skills, ManpowerRequestKeySkillsActivity.class, skills -> shadowOf(skills).clickMenuItem(R.id.ok));
        assertEquals("Retail sales", ((TextView) template.findViewById(R.id.tv_key_skills)).getText().toString());
        assertEquals("Team leading", ((TextView) template.findViewById(R.id.tv_secondary_skills)).getText().toString());
        // With skills but no contact, the save shows a toast instead of going on.
        shadowOf(template).clickMenuItem(R.id.menu_save);
        assertEquals("select contacts to submit", ShadowToast.getTextOfLatestToast());
        pick(template, R.id.tv_select_contact, ManpowerContactListActivity.class, contacts -> {
            tapRow((ListView) contacts.findViewById(R.id.lv_list), 0);
            shadowOf(contacts).clickMenuItem(R.id.select);
        });
        // the extended details, once opened, are asked for; closed again, they are left out
        template.findViewById(R.id.ln_extended).performClick();
        // Opening the extended section makes its fields part of the next save's checks.
        assertEquals(View.VISIBLE, template.findViewById(R.id.ln_sub).getVisibility());
        shadowOf(template).clickMenuItem(R.id.menu_save);
        // Other skills is required while the section is open.
        assertEquals("Required...", String.valueOf(((EditText) template.findViewById(R.id.et_other_skills)).getError()));
        // A second tap closes the section again, so the next save skips its fields.
        template.findViewById(R.id.ln_extended).performClick();

        shadowOf(template).clickMenuItem(R.id.menu_save);
        // A successful save finishes the screen; the payload is read only after that.
        idleUntil(template::isFinishing);
        assertTrue(template.isFinishing());
        JSONObject saved = submitted(1010).get(0);
        assertEquals("Cashier template", saved.getString("jdTemplateTitle"));
        // The flag is 1 for a saved template.
        assertEquals(1, saved.getInt("jdTemplateFlag"));
        assertEquals("SUN0001", saved.getString("jobCode"));
        assertEquals(41, saved.getJSONArray("contactList").getJSONObject(0).getInt("contactId"));
        assertEquals("Team leading", saved.getJSONArray("secondarySkills").getJSONObject(0).getString("skillName"));
    }

    @Test
    public void theWorkLocationPickedOnTheTallintLayoutIsSaved() throws Exception {
        signIn();
        // Sign-in comes first, then the tallint layout and locations, both before the screen
        // starts and loads its masters.
        useTallintWithTwoWorkLocations();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormManpowerTemplateActivity.class).putExtra("heMasterId", "1001");
        FormManpowerTemplateActivity template = Robolectric.buildActivity(FormManpowerTemplateActivity.class, intent).setup().get();
        Spinner department = (Spinner) template.findViewById(R.id.sp_client_title);
        idleUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() > 1);
        // Secondary skill row 2 is chosen along with Hubballi.
        fillPickingHubballi(template, "Cashier template", 2);

        shadowOf(template).clickMenuItem(R.id.menu_save);
        idleUntil(template::isFinishing);
        JSONObject saved = submitted(1010).get(0);
        assertEquals("Cashier template", saved.getString("jdTemplateTitle"));
        assertHubballiAlone(saved);
    }
}
