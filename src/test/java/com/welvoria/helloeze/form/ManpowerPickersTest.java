/*
 * Drives each picker screen of the manpower request form through Robolectric and checks what each
 * one hands back to the form. Every test opens the request form, then uses the shared helpers of
 * ManpowerTestCase to click a form field and work inside the picker it opens. Those helpers
 * include pick, next, tapRow, select, await and chooseBranch. After the picker closes, the test
 * checks the count label written back to the form field and, for some pickers, the records kept by
 * the test server's store. The location-lookup test swaps in a geocoder shadow that records the
 * calling threads, so it can check that geocoding runs off the main thread.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.ManpowerBranchDetailsActivity;
import com.welvoria.helloeze.form.manpower.ManpowerBranchListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerEducationDetailsActivity;
import com.welvoria.helloeze.form.manpower.ManpowerEducationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerInterviewPanelActivity;
import com.welvoria.helloeze.form.manpower.ManpowerLocationFinder;
import com.welvoria.helloeze.form.manpower.ManpowerLocationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;
import com.welvoria.helloeze.form.manpower.ManpowerTeamMembersActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRolesActivity;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The pickers of the manpower request form, each opened from the form as a person would. */
public class ManpowerPickersTest extends ManpowerTestCase {

    @Test
    public void workLocationsAreSearchedAndPicked() throws Exception {
        // The form is the parent of every picker below; pick clicks the given field on it and runs
        // the block against the picker activity that opens.
        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_location, ManpowerLocationListActivity.class, locations -> {
            EditText search = (EditText) locations.findViewById(R.id.et_search);
            // The query "Be" matches two places in the test data, which the count check below
            // relies on.
            search.setText("Be");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView found = (ListView) locations.findViewById(R.id.lv_search_list);
            // Row 1 is tapped so that exactly one place is chosen, which gives the singular label
            // checked after the picker closes.
            tapRow(found, 1);
            assertEquals(2, found.getAdapter().getCount());
            // The submit menu item closes the picker and sends the chosen places back to the form
            // field.
            shadowOf(locations).clickMenuItem(R.id.submit);
        });
        // The label counts the places chosen: one tapped row gives "1 Location".
        assertEquals("1 Location", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }

    /** A second search that finds no place empties the places found, and the screen stays. */
    @Test
    public void aSearchThatFindsNothingEmptiesTheList() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_location, ManpowerLocationListActivity.class, locations -> {
            EditText search = (EditText) locations.findViewById(R.id.et_search);
            ListView found = (ListView) locations.findViewById(R.id.lv_search_list);
            search.setText("Be");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The first search must finish with its two results before the second is typed, or the
            // empty result could not be told apart from a list still loading.
            await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
            search.setText("Pune");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A query with no match leaves the adapter with zero items rather than keeping the
            // earlier two.
            await(() -> found.getAdapter().getCount() == 0);
            // Idling the main looper lets the ListView lay out again, so its child count reflects
            // the now-empty adapter.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertEquals(0, found.getChildCount());
            // Nothing is sent back to the form here, so the picker is just finished.
            locations.finish();
        });
    }

    /** The location finder's geocoder: every place asked for is in Bengaluru, noting the threads that ask. */
    @Implements(Geocoder.class)
    public static class ThreadNotingGeocoder {
        /**
         * The list is static because Robolectric creates the shadow instance itself; it is a
         * copy-on-write list because lookups add to it from worker threads while the test thread
         * reads it.
         */
        static final List<Thread> lookupThreads = new java.util.concurrent.CopyOnWriteArrayList<>();

        /**
         * The reverse lookup from coordinates is routed through the name lookup with a fixed name,
         * so it is recorded too and yields "MG Road, Bengaluru".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return getFromLocationName("MG Road", maxResults);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // The calling thread is recorded before answering so the test can later check that the
            // main thread never geocoded.
            lookupThreads.add(Thread.currentThread());
            // Each lookup returns a single address whose first line is the queried name plus ",
            // Bengaluru", at fixed coordinates.
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, locationName + ", Bengaluru");
            address.setLatitude(12.9758);
            address.setLongitude(77.6045);
            return Collections.singletonList(address);
        }
    }

    /**
     * A new work location is found from the place the device is at and then by name. Both lookups
     * can wait on the network, so they run off the screen's thread, and the places found are listed.
     */
    @Test
    @Config(shadows = ThreadNotingGeocoder.class)
    public void aNewWorkLocationIsLookedUpOffTheScreensThread() throws Exception {
        // The location permissions are granted so that the finder is allowed to read the device's
        // last known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A GPS fix at the same coordinates the shadow geocoder returns is set as the last known
        // location, and the provider is enabled so it counts as available.
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9758);
        here.setLongitude(77.6045);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The static list outlives a single test, so it is cleared first to leave only this test's
        // lookups in it.
        ThreadNotingGeocoder.lookupThreads.clear();

        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_location, ManpowerLocationListActivity.class, locations -> {
            // The add button leaves the location list and opens the finder, which next returns as
            // the newest started activity.
            locations.findViewById(R.id.btn_add_new_location).performClick();
            ManpowerLocationFinder finder = next(locations, ManpowerLocationFinder.class);
            ListView found = (ListView) finder.findViewById(R.id.lv_list);
            // The finder's first lookup, by position, runs off the main thread, so the test waits
            // until its result reaches the list.
            await(() -> found.getAdapter() != null && "MG Road, Bengaluru".equals(found.getAdapter().getItem(0)));
            ((EditText) finder.findViewById(R.id.et_search)).setText("Church Street");
            // Tapping the search text starts the second lookup, this time by the typed name.
            finder.findViewById(R.id.tv_search).performClick();
            await(() -> "Church Street, Bengaluru".equals(found.getAdapter().getItem(0)));
            // Exactly two lookups are expected: one from the device position and one from the
            // typed name.
            assertEquals(2, ThreadNotingGeocoder.lookupThreads.size());
            // Neither recorded thread may be the main looper's thread, which is the thread that
            // draws the screen.
            assertFalse(ThreadNotingGeocoder.lookupThreads.contains(Looper.getMainLooper().getThread()));
            locations.finish();
        });
    }

    @Test
    public void anEducationIsPickedAndANewOneAdded() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_education_type, ManpowerEducationListActivity.class, educations -> {
            // The add button opens the details screen to create a new education on the server
            // before one is picked.
            educations.findViewById(R.id.btn_add).performClick();
            ManpowerEducationDetailsActivity details = next(educations, ManpowerEducationDetailsActivity.class);
            ((EditText) details.findViewById(R.id.et_education)).setText("MBA");
            ((EditText) details.findViewById(R.id.et_educatoin_alternate_names)).setText("Master of Business Administration");
            ((EditText) details.findViewById(R.id.et_education_level)).setText("Post graduate");
            ((EditText) details.findViewById(R.id.et_specialization)).setText("Human resources");
            ((EditText) details.findViewById(R.id.et_specialization_alternate_names)).setText("HR");
            // The add menu item sends the filled-in education to the test server.
            shadowOf(details).clickMenuItem(R.id.add);
            // The save completes asynchronously, so the test waits for the toast before reading
            // its text.
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Education saved successfully", ShadowToast.getTextOfLatestToast());

            Spinner type = (Spinner) educations.findViewById(R.id.sp_education_type);
            Spinner specialization = (Spinner) educations.findViewById(R.id.sp_specialization);
            // Once the save is done, the specialisation spinner for the current type offers two
            // entries.
            await(() -> specialization.getAdapter() != null && specialization.getAdapter().getCount() == 2);
            // Choosing type 1 reloads the specialisations for that type, so the test waits until
            // the first one shown is "Marketing".
            select(type, 1);
            await(() -> "Marketing".equals(String.valueOf(specialization.getSelectedItem())));
            select(specialization, 1);
            await(() -> specialization.getSelectedItemPosition() == 1);
            // The chosen type and specialisation pair is added to the list below as one row.
            educations.findViewById(R.id.btn_education_add_to_list).performClick();
            ListView chosen = (ListView) educations.findViewById(R.id.lv_list);
            assertEquals(1, chosen.getAdapter().getCount());
            ((CheckBox) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.cb_select)).setChecked(true);
            shadowOf(educations).clickMenuItem(R.id.select);
        });
        // One ticked row gives the label "1 Education Types".
        assertEquals("1 Education Types", ((TextView) form.findViewById(R.id.tv_education_type)).getText().toString());
        // The server's stored MBA record now holds the new specialisation at index 2, after the
        // two it already had.
        JSONObject mba = server.store().first("manpowerEducation", "educationTitle", "MBA");
        assertEquals("Human resources", mba.getJSONArray("specialization").getJSONObject(2).getString("title"));
    }

    /** An education the server refuses (its specialisation is listed already) shows the server's reason. */
    @Test
    public void aRefusedEducationShowsWhy() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_education_type, ManpowerEducationListActivity.class, educations -> {
            educations.findViewById(R.id.btn_add).performClick();
            ManpowerEducationDetailsActivity details = next(educations, ManpowerEducationDetailsActivity.class);
            ((EditText) details.findViewById(R.id.et_education)).setText("MBA");
            ((EditText) details.findViewById(R.id.et_educatoin_alternate_names)).setText("Master of Business Administration");
            ((EditText) details.findViewById(R.id.et_education_level)).setText("Post graduate");
            ((EditText) details.findViewById(R.id.et_specialization)).setText("Marketing");
            ((EditText) details.findViewById(R.id.et_specialization_alternate_names)).setText("Sales");
            // "Marketing" already exists under MBA in the test data, so the server rejects this
            // save.
            shadowOf(details).clickMenuItem(R.id.add);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast shows the server's own message rather than a generic failure.
            assertEquals("This specialization is already listed", ShadowToast.getTextOfLatestToast());
            // The picker is closed without a selection, because the rejection leaves nothing to
            // pick.
            educations.finish();
        });
    }

    /**
     * Opened to view only, the education picker lists every education passed in, each with its
     * specialisation. No screen opens it so today, so it is started with the extras it reads.
     */
    @Test
    public void aViewOnlyListShowsEveryEducation() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        java.util.ArrayList<ManpowerEducationDto> passed = new java.util.ArrayList<>();
        // Each pair is an education title and its specialisation, put into one DTO per pair.
        for (String[] picked : new String[][] {{"B.Com", "Finance"}, {"MBA", "Marketing"}}) {
            ManpowerEducationDto education = new ManpowerEducationDto();
            education.setEducationTitle(picked[0]);
            education.setSpecializationTitle(picked[1]);
            passed.add(education);
        }
        // The extras are "isOnlyView" set to 1, "flag" set to 0, and the list of education DTOs;
        // these are the values the view-only mode reads.
        Intent view = new Intent(form, ManpowerEducationListActivity.class).putExtra("isOnlyView", 1)
                .putExtra("flag", 0).putExtra("selectedEducationList", passed);
        // The list screen is built directly from this intent instead of through pick, so the
        // form's result handling plays no part.
        ManpowerEducationListActivity educations = Robolectric.buildActivity(ManpowerEducationListActivity.class, view).setup().get();
        ListView shown = (ListView) educations.findViewById(R.id.lv_list);
        assertEquals(2, shown.getAdapter().getCount());
        // Row 1 is the second DTO passed in, so its specialisation reads "Marketing".
        assertEquals("Marketing", ((TextView) shown.getAdapter().getView(1, null, shown).findViewById(R.id.tv_specialization)).getText().toString());
    }

    @Test
    public void theTeamIsPickedAmongTheBranchContacts() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        // Before a branch is chosen there are no contacts to choose from, so tapping the field
        // only shows a toast and no picker opens.
        form.findViewById(R.id.tv_team_members).performClick();
        assertEquals("No Team Members Available", ShadowToast.getTextOfLatestToast());

        // Choosing a branch supplies the contacts that the team picker lists.
        chooseBranch(form);
        pick(form, R.id.tv_team_members, ManpowerTeamMembersActivity.class, team -> {
            ListView members = (ListView) team.findViewById(R.id.lv_list);
            // The first contact listed for the branch is "Ravi Kumar".
            assertEquals("Ravi Kumar", ((TextView) members.getAdapter().getView(0, null, members).findViewById(R.id.tv_members)).getText().toString());
            tapRow(members, 0);
            shadowOf(team).clickMenuItem(R.id.select);
        });
        // One tapped contact gives "1 Team Members" on the form.
        assertEquals("1 Team Members", ((TextView) form.findViewById(R.id.tv_team_members)).getText().toString());
    }

    /** The team's roles are picked in the roles picker the team screen opens, and go back with the team. */
    @Test
    public void theTeamsRolesArePicked() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        // pick returns the team activity, so its result intent can still be read after it has
        // closed.
        ManpowerTeamMembersActivity team = pick(form, R.id.tv_team_members, ManpowerTeamMembersActivity.class, members -> {
            tapRow((ListView) members.findViewById(R.id.lv_list), 0);
            // The roles picker is opened from the team screen's roles field, so it is nested in
            // the team picker rather than started from the form.
            pick(members, R.id.tv_roles, ManpowerRolesActivity.class, roles -> {
                ListView list = (ListView) roles.findViewById(R.id.lv_list);
                // Tapping row 2 chooses the third role, "Recruiter SPOC".
                tapRow(list, 2);
                assertEquals("Recruiter SPOC", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_role)).getText().toString());
                shadowOf(roles).clickMenuItem(R.id.select);
            });
            // The team screen's roles field now counts the single role chosen.
            assertEquals("1 Roles", ((TextView) members.findViewById(R.id.tv_roles)).getText().toString());
            // a role picked before counts as added when the picker opens again
            pick(members, R.id.tv_roles, ManpowerRolesActivity.class, roles -> {
                // Tapping the same role after reopening is refused with a toast, because the roles
                // already picked are passed back into the picker.
                tapRow((ListView) roles.findViewById(R.id.lv_list), 2);
                assertEquals("Role already added", ShadowToast.getTextOfLatestToast());
                roles.finish();
            });
            shadowOf(members).clickMenuItem(R.id.select);
        });
        // The team screen's result carries the chosen contacts under "selectedRolesList"; the cast
        // is unchecked because the extra is read as a plain Serializable.
        java.util.ArrayList<ManpowerContactDto> picked = (java.util.ArrayList<ManpowerContactDto>) shadowOf(team).getResultIntent().getSerializableExtra("selectedRolesList");
        // The role tapped at row 2 comes back on the contact as role id 3.
        assertEquals(3, picked.get(0).getRoleId());
        assertEquals("1 Team Members", ((TextView) form.findViewById(R.id.tv_team_members)).getText().toString());
    }

    @Test
    public void theInterviewPanelPairsMembersWithRounds() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        pick(form, R.id.tv_interview_pannel, ManpowerInterviewPanelActivity.class, panel -> {
            Spinner rounds = (Spinner) panel.findViewById(R.id.sp_interview_rounds);
            // The branch in this test has two interview rounds.
            assertEquals(2, rounds.getAdapter().getCount());
            select(rounds, 1);
            await(() -> rounds.getSelectedItemPosition() == 1);
            // Pressing the add button twice with the same member and round adds the pair once; the
            // second press shows a toast and the list stays at one row.
            panel.findViewById(R.id.btn_add_to_list).performClick();
            panel.findViewById(R.id.btn_add_to_list).performClick();
            assertEquals("Selected member and round is already added", ShadowToast.getTextOfLatestToast());
            android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) panel.findViewById(R.id.lv_list);
            android.support.v7.widget.RecyclerView.Adapter adapter = rows.getAdapter();
            assertEquals(1, adapter.getItemCount());
            // The RecyclerView is not laid out in this test, so its row is created and bound by
            // hand to read what it shows.
            android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            // Row 0 is the round chosen at spinner position 1, "HR".
            assertEquals("HR", ((TextView) row.itemView.findViewById(R.id.tv_interview_round)).getText().toString());
            // Clicking the row's main layout selects that pair, which is what gives the count of
            // one on the form.
            row.itemView.findViewById(R.id.ln_main).performClick();
            shadowOf(panel).clickMenuItem(R.id.select);
        });
        assertEquals("1 Interview Panel", ((TextView) form.findViewById(R.id.tv_interview_pannel)).getText().toString());
    }

    @Test
    public void branchesArePickedAddedAndDeleted() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        chooseBranch(form);
        pick(form, R.id.tv_branches, ManpowerBranchListActivity.class, branches -> {
            ListView list = (ListView) branches.findViewById(R.id.lv_list);
            // Row 1 of the branch list is "Head Office", the branch deleted later in this test.
            assertEquals("Head Office", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());

            branches.findViewById(R.id.btn_add).performClick();
            ManpowerBranchDetailsActivity details = next(branches, ManpowerBranchDetailsActivity.class);
            ((EditText) details.findViewById(R.id.et_branch_name)).setText("Koramangala");
            ((EditText) details.findViewById(R.id.et_branch_short_code)).setText("KRM");
            ((EditText) details.findViewById(R.id.et_branch_address)).setText("80 Feet Road, Bengaluru");
            ((EditText) details.findViewById(R.id.et_branch_landmark)).setText("Near Forum Mall");
            // The first save has no interview job description, so the field is marked "Required"
            // and nothing is saved.
            shadowOf(details).clickMenuItem(R.id.add);
            assertEquals("Required", String.valueOf(((EditText) details.findViewById(R.id.et_branch_interview_job_description)).getError()));
            ((EditText) details.findViewById(R.id.et_branch_interview_job_description)).setText("Report at the front desk");
            shadowOf(details).clickMenuItem(R.id.add);
            // The second save has every field filled, so the server stores the branch and the test
            // waits for the toast.
            await(() -> "Branch saved successfully".equals(ShadowToast.getTextOfLatestToast()));

            // Row 1, "Head Office", is ticked, then deleted after the confirmation dialog's
            // positive button is pressed.
            tapRow(list, 1);
            branches.findViewById(R.id.btn_delete).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> "Branches deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(branches).clickMenuItem(R.id.select);
        });
        // Once the ticked branch is deleted and the picker is closed, the field shows the plain
        // "Branches" label with no count.
        assertEquals("Branches", ((TextView) form.findViewById(R.id.tv_branches)).getText().toString());
        JSONObject added = server.store().first("manpowerBranches", "branchName", "Koramangala");
        // The new branch is stored with department id 11, checked as the store holds it.
        assertEquals(11, added.getInt("heDepartmentId"));
        // The delete keeps the record in the store and only sets its "deleted" flag.
        assertEquals(true, server.store().first("manpowerBranches", "branchName", "Head Office").optBoolean("deleted"));
    }

    @Test
    public void aKeySkillIsPickedAndOneTypedIn() throws Exception {
        ManpowerRequestActivity form = openRequestForm();
        pick(form, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            ListView list = (ListView) skills.findViewById(R.id.lv_list);
            // Row 0, "Retail sales", is tapped and becomes the first chip.
            tapRow(list, 0);
            skills.findViewById(R.id.btn_add_new_skill).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Pressing add with the name empty leaves the dialog open, so nothing blank is added.
            dialog.findViewById(R.id.btn_add).performClick();
            assertEquals(true, dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.et_skill_name)).setText("Visual merchandising");
            dialog.findViewById(R.id.btn_add).performClick();
            // The horizontal scroll view's first child holds the chips; chip 1 is the typed skill,
            // after the tapped one at chip 0.
            ViewGroup chips = (ViewGroup) ((ViewGroup) skills.findViewById(R.id.hsv)).getChildAt(0);
            assertEquals("Visual merchandising", ((TextView) chips.getChildAt(1).findViewById(R.id.tv_skill_title)).getText().toString());
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        // The chosen skills are joined with " , " into the form field's text, in the order they
        // were chosen.
        assertEquals("Retail sales , Visual merchandising", ((TextView) form.findViewById(R.id.tv_key_skills)).getText().toString());
        // reopened, it opens on the skills picked, shown as chips, and hands them all back to replace the text
        pick(form, R.id.tv_key_skills, ManpowerRequestKeySkillsActivity.class, skills -> {
            // The reopened picker starts with both earlier skills as chips.
            assertEquals(2, ((ViewGroup) ((ViewGroup) skills.findViewById(R.id.hsv)).getChildAt(0)).getChildCount());
            shadowOf(skills).clickMenuItem(R.id.ok);
        });
        // Pressing ok again with no change writes back the same text, so the skills are replaced
        // rather than added a second time.
        assertEquals("Retail sales , Visual merchandising", ((TextView) form.findViewById(R.id.tv_key_skills)).getText().toString());
    }
}
