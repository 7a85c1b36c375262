package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.helloeze.form.manpower.ManpowerContactListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.Consumer;

/** Shared steps of the manpower tests: the manpower forms in the form list, the request form and its pickers. */
public abstract class ManpowerTestCase extends HelloEzeTestCase {

    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";

    /**
     * Spinners tell their listener of a selection once, at the next layout, as on a device. By
     * default Robolectric's AbsSpinner shadow also tells it at once from setSelection, so the form's
     * department listener asked for the branches twice, and a second reply landing after the branch
     * was chosen put the branch spinner back on its placeholder (no contacts to pick).
     */
    @Before
    public void selectSpinnersOnce() {
        System.setProperty(REAL_SPINNER_SELECTION, "true");
    }

    @After
    public void restoreSpinners() {
        System.clearProperty(REAL_SPINNER_SELECTION);
    }

    /** Signs in and opens a new manpower request from the form list, waiting for its masters. */
    protected ManpowerRequestActivity openRequestForm() throws Exception {
        ManpowerRequestActivity form = tapForm(openFormList(), 1010, ManpowerRequestActivity.class);
        Spinner department = (Spinner) form.findViewById(R.id.sp_client_title);
        idleUntil(() -> department.getAdapter() != null && department.getAdapter().getCount() > 1);
        return form;
    }

    /**
     * The tallint layout, as HomeFragment saves it when the company's tile is tapped, with the
     * masters' work locations Mysuru (51) and Hubballi (52).
     */
    protected void useTallintWithTwoWorkLocations() throws Exception {
        PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());
        preferences.SaveIntValueToSharedPrefs("isTallint", 1);
        preferences.SaveValueToSharedPrefs("HCUserId", "0");
        server.store().first("manpowerMasters", "heMasterId", 1001).put("location", new JSONArray()
                .put(new JSONObject().put("locationId", 51).put("locationTitle", "Mysuru"))
                .put(new JSONObject().put("locationId", 52).put("locationTitle", "Hubballi")));
    }

    /**
     * Fills what a save asks for on the tallint layout (title, job code, branch, skills, a contact)
     * and picks Hubballi as the work location.
     */
    protected static void fillPickingHubballi(Activity form, String title, int secondarySkill) {
        assertEquals(View.VISIBLE, form.findViewById(R.id.ln_work_location_main).getVisibility());
        ((EditText) form.findViewById(R.id.et_template)).setText(title);
        form.findViewById(R.id.tv_get_code).performClick();
        EditText jobCode = (EditText) form.findViewById(R.id.et_job_code);
        await(() -> jobCode.getText().length() > 0);
        chooseBranch(form);
        Spinner workLocation = (Spinner) form.findViewById(R.id.sp_work_location);
        assertEquals("Hubballi", workLocation.getAdapter().getItem(2).toString());
        select(workLocation, 2);
        pick(form, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            tapRow((ListView) skills.findViewById(R.id.lv_list), 0);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        pick(form, R.id.tv_secondary_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            tapRow((ListView) skills.findViewById(R.id.lv_list), secondarySkill);
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        pick(form, R.id.tv_select_contact, ManpowerContactListActivity.class, contacts -> {
            tapRow((ListView) contacts.findViewById(R.id.lv_list), 0);
            shadowOf(contacts).clickMenuItem(R.id.select);
        });
    }

    /** The locations sent are Hubballi alone. */
    protected static void assertHubballiAlone(JSONObject sent) throws Exception {
        JSONArray locations = sent.getJSONArray("locations");
        assertEquals(1, locations.length());
        assertEquals(52, locations.getJSONObject(0).getInt("locationId"));
        assertEquals("Hubballi", locations.getJSONObject(0).getString("locationName"));
    }

    /** Picks the first department of the form and its first branch, whose contacts the pickers offer. */
    protected static void chooseBranch(Activity form) {
        select((Spinner) form.findViewById(R.id.sp_client_title), 1);
        Spinner branch = (Spinner) form.findViewById(R.id.sp_branch);
        await(() -> branch.getAdapter() != null && branch.getAdapter().getCount() > 1);
        select(branch, 1);
    }

    /** Chooses the spinner's item and lets the next frame come, when the screen hears of the choice. */
    protected static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the form's view, follows the picker it opened, lets pick work in it and hands its result back. */
    protected static <T extends Activity> T pick(Activity form, int viewId, Class<T> picker, Consumer<T> pick) {
        // a picker opens once the form's masters (and the branch spinner's selection) have arrived: tap
        // again until it does, as a person would. Robolectric keeps every activity started for a result
        // on one stack until it is taken: a stale one (from the previous pick) would end the wait before
        // this tap opened anything, so the stack is emptied first and each pick takes its own.
        while (shadowOf(form).getNextStartedActivityForResult() != null) {
            // drop it
        }
        await(() -> {
            form.findViewById(viewId).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        Intent opened = shadowOf(form).getNextStartedActivityForResult().intent;
        T screen = next(form, picker);
        pick.accept(screen);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
        return screen;
    }

    /** Taps the row of a list once the list holds it. */
    protected static void tapRow(ListView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** idleUntil, for the steps taken inside a picker. */
    protected static void await(java.util.function.BooleanSupplier condition) {
        try {
            idleUntil(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
