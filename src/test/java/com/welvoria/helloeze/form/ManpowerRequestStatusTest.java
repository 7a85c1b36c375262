/*
 * Tests the screen that lists the company's manpower requests by status, opened as form 1011 from
 * the form list. Each test seeds stored form-1010 transaction messages with requested, opens the
 * screen, and reads its list, count label and stage chips through helpers that build adapter views
 * directly instead of relying on layout. The first test walks the status tabs and the search, then
 * follows a row into the applicant tracker, tags a CV to the request and checks that the request's
 * row counts it. The second checks that a tab tapped before the first page arrives is the one
 * shown.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.ApplicantResumeSearchActivity;
import com.welvoria.helloeze.form.applicant.ApplicantTrackerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The manpower requests of the company by status, opened from the form list (form 1011). */
public class ManpowerRequestStatusTest extends ManpowerTestCase {

    /** A manpower request as the form flow stores it (a transaction message of form 1010). */
    private void requested(long transId, String title, String jobCode, int status) throws Exception {
        // The form payload nested inside the message: its status decides which tab lists the
        // request, and the job title's id reuses transId, so each seeded request gets its own
        // title id.
        JSONObject form = new JSONObject().put("heMasterId", "1001").put("jobCode", jobCode).put("positions", "2")
                .put("jobTitle", new JSONObject().put("jobTitleId", transId).put("jobTitle", title))
                .put("heDepartment", new JSONObject().put("heDepartmentId", 1).put("heDepartmentName", "Internal"))
                .put("status", status).put("formId", 1010).put("parentId", transId);
        // Stored as a messageType 5 message of the test group, with transId and parentId both set
        // to the given transId and the form payload carried in formData.
        server.store().add("messages", "messageId", new JSONObject().put("groupId", GROUP_ID).put("senderId", 2)
                .put("senderName", "HR Manager").put("messageType", 5).put("formId", 1010).put("transId", transId)
                .put("parentId", transId).put("createdDate", "2024-02-01 10:00:00").put("formData", form));
    }

    /**
     * The status screen, the tracker and the CV search all use lv_list, so this one helper serves
     * all three.
     */
    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.lv_list);
    }

    /**
     * Returns the label as shown, for example "Total Count: 1", so the assertions compare the
     * whole formatted text.
     */
    private static String count(ManpowerRequestStatusActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_count_data)).getText().toString();
    }

    /**
     * Returns null instead of throwing when the adapter holds no row at position, so idleUntil can
     * poll it while a page reloads; callers wait for the adapter to be set first.
     */
    private static String title(ListView list, int position) {
        return list.getAdapter().getCount() <= position ? null : ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.tv_job_title)).getText().toString();
    }

    /** The title and applicant count of a stage chip of the list's first row. */
    private static String stage(ListView list, int position) {
        // Null while the list has no adapter or no rows, so polling during a reload does not fail.
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        // The chips come from a freshly built view of row 0, so they reflect the adapter's current
        // data rather than what was last drawn.
        RecyclerView chips = (RecyclerView) list.getAdapter().getView(0, null, list).findViewById(R.id.recycler_view);
        // The nested RecyclerView is never laid out here, so a holder of view type 0 is created
        // and bound by hand; position picks the chip, with 0 being the first stage.
        RecyclerView.ViewHolder chip = chips.getAdapter().createViewHolder(chips, 0);
        chips.getAdapter().bindViewHolder(chip, position);
        // Title and total are joined with a space, giving for example "Sourced 1".
        return ((TextView) chip.itemView.findViewById(R.id.tv_stage_title)).getText() + " "
                + ((TextView) chip.itemView.findViewById(R.id.tv_total)).getText();
    }

    @Test
    public void requestsAreListedByStatusAndOpenTheApplicantTracker() throws Exception {
        // With statuses 1, 3 and 4, the default tab lists only Store Manager, Open lists only
        // Driver, and All lists all three.
        requested(901, "Store Manager", "SM01", 1);
        requested(902, "Driver", "DR01", 3);
        requested(903, "Cashier", "CA01", 4);
        ManpowerRequestStatusActivity screen = tapForm(openFormList(), 1011, ManpowerRequestStatusActivity.class);
        idleUntil(() -> list(screen).getAdapter() != null);

        assertEquals("Total Count: 1", count(screen));
        assertEquals("Store Manager", title(list(screen), 0));

        // The wait is on the first title, not the count, because the count reads "Total Count: 1"
        // on both tabs.
        screen.findViewById(R.id.rb_open).performClick();
        idleUntil(() -> "Driver".equals(title(list(screen), 0)));
        assertEquals("Total Count: 1", count(screen));

        screen.findViewById(R.id.rb_all).performClick();
        idleUntil(() -> count(screen).equals("Total Count: 3"));
        assertEquals(3, list(screen).getAdapter().getCount());

        EditText search = (EditText) screen.findViewById(R.id.et_search);
        // Lowercase "cash" finds "Cashier", so the search ignores case; it runs from the
        // keyboard's search action.
        search.setText("cash");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> count(screen).equals("Total Count: 1"));
        assertEquals("Cashier", title(list(screen), 0));

        // The click goes to ln_main of a freshly built row view; the screen answers by starting
        // the applicant tracker.
        list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.ln_main).performClick();
        Intent tracker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicantTrackerActivity.class.getName(), tracker.getComponent().getClassName());
        // The tracker's intent carries five stages in stageList.
        assertEquals(5, ((java.util.ArrayList<?>) tracker.getSerializableExtra("stageList")).size());

        // the new requirement's tracker, with no applicant yet, searches CVs
        // with the extended search (on its masters) and then lists the CV tagged to it, which the
        // request's row then counts at its first stage
        ApplicantTrackerActivity applicants = Robolectric.buildActivity(ApplicantTrackerActivity.class, tracker).setup().get();
        // The tracker is built from the very intent the status screen started, as the system would
        // start it.
        idleUntil(() -> list(applicants).getAdapter() != null);
        applicants.findViewById(R.id.btn_action).performClick();
        // Item 0 of the action button's dialog opens the CV search, started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Search Applicants
        Intent open = shadowOf(applicants).getNextStartedActivityForResult().intent;
        ApplicantResumeSearchActivity cvs = Robolectric.buildActivity(ApplicantResumeSearchActivity.class, open).setup().get();
        ((EditText) cvs.findViewById(R.id.et_keywords)).setText("forty");
        // The keyword "forty" with the extended search finds exactly one CV.
        cvs.findViewById(R.id.btn_extended).performClick();
        cvs.findViewById(R.id.btn_search_matching_cv).performClick();
        idleUntil(() -> list(cvs) != null && list(cvs).getAdapter() != null && list(cvs).getAdapter().getCount() == 1);
        // Checking the CV and adding it to the requirement tags it and finishes the search screen.
        list(cvs).getAdapter().getView(0, null, list(cvs)).findViewById(R.id.cb_select).performClick();
        cvs.findViewById(R.id.btn_add_applicant_to_req).performClick();
        idleUntil(cvs::isFinishing);
        // A second tracker from the same intent loads again, showing that the tag was stored and
        // not only held in the first screen.
        ApplicantTrackerActivity reopened = Robolectric.buildActivity(ApplicantTrackerActivity.class, tracker).setup().get();
        idleUntil(() -> list(reopened).getAdapter() != null && list(reopened).getAdapter().getCount() == 1);
        assertEquals(1, list(reopened).getAdapter().getCount());
        // Robolectric does not deliver results on its own, so each is handed back by hand: the CV
        // search's to the first tracker, then, after back, the tracker's to the status screen,
        // which refreshes its row.
        shadowOf(applicants).receiveResult(open, shadowOf(cvs).getResultCode(), shadowOf(cvs).getResultIntent());
        applicants.onBackPressed();
        shadowOf(screen).receiveResult(tracker, shadowOf(applicants).getResultCode(), shadowOf(applicants).getResultIntent());
        // The first stage chip of the request's row now counts the tagged CV.
        idleUntil(() -> "Sourced 1".equals(stage(list(screen), 0)));
        assertEquals("Sourced 1", stage(list(screen), 0));
    }

    @Test
    public void statusTappedBeforeTheFirstPageShowsThatStatus() throws Exception {
        requested(901, "Store Manager", "SM01", 1);
        requested(902, "Driver", "DR01", 3);
        // tap returns the intent without building the screen, so it can be built without setup and
        // tapped before the looper idles.
        Intent intent = tap(openFormList(), 1011);
        // Open is tapped while the screen's first page, of planned requests, is still on its way
        ManpowerRequestStatusActivity screen = Robolectric.buildActivity(ManpowerRequestStatusActivity.class, intent)
                .create().start().resume().get();
        // Open is tapped while the default tab's reply is still pending; the asserts show Driver,
        // so the later choice is the one displayed.
        screen.findViewById(R.id.rb_open).performClick();
        idleUntil(() -> list(screen).getAdapter() != null);

        assertEquals("Driver", title(list(screen), 0));
        assertEquals("Total Count: 1", count(screen));
    }
}
