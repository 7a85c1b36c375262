/*
 * Tests the applicant tracker of one requirement against the test server's store: the list and its
 * search, stage tabs and filters, bulk status change, applicant details and history, CV search and
 * tagging, interview feedback, interview scheduling, offers and screening mailers. openTracker
 * sets the preferences and intent extras that the tracker is opened with and waits for its first
 * page. action picks an entry from the tracker's action sheet, and each action's screen is then
 * built from the intent the tracker started. Results go back through receiveResult, and the
 * outcome is read from the server's store. Each test calls signIn before opening the tracker.
 */
package com.welvoria.helloeze.form.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerStatusDto;
import com.welvoria.helloeze.form.manpower.ManpowerInterviewPanelActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerPaceScreeningMailerActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerSubmitScreeningMailerPreview;
import com.welvoria.helloeze.form.manpower.action.ActionApplicantPreOfferProcessActivity;
import com.welvoria.utils.MaterialSpinner;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The applicant tracker of a requirement: list, search, bulk status change, applicant details. */
public class ApplicantTrackerTest extends AppTestCase {

    private ApplicantTrackerActivity openTracker() throws InterruptedException {
        // Uses the job title that the screening mailer's preview subject is checked against.
        return openTracker("Senior Java Developer");
    }

    /**
     * Opens the tracker of requirement 501 as ManpowerRequestStatusActivity does for a tapped row
     * (the recruitment dashboard gives no job title).
     */
    private ApplicantTrackerActivity openTracker(String jobTitle) throws InterruptedException {
        // what HomeFragment saves when the company's tile is tapped
        PreferenceHelper preferences = new PreferenceHelper(org.robolectric.RuntimeEnvironment.getApplication());
        // Both preferences are written before the tracker is built, so they are in place when it
        // starts.
        preferences.SaveIntValueToSharedPrefs("isTallint", 1);
        preferences.SaveValueToSharedPrefs("HCUserId", "0");
        ManpowerStatusDto requirement = new ManpowerStatusDto();
        // Requirement 501 and job title 31 are the ids the tagging test reads back as the
        // requirementId.
        requirement.setParentId(501);
        requirement.setJobtitleId(31);
        requirement.setJobTitle(jobTitle);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplicantTrackerActivity.class);
        intent.putExtra("manpowerStatusDto", requirement);
        intent.putExtra("heMasterId", "1001");
        intent.putExtra("stageId", 0);
        intent.putExtra("groupId", 101);
        // The stage list is whatever a new DTO returns, since only the ids and title were set on
        // it.
        intent.putExtra("stageList", requirement.getReqStageList());
        ApplicantTrackerActivity tracker = Robolectric.buildActivity(ApplicantTrackerActivity.class, intent).setup().get();
        // Waits until the first page of applicants is in the list, so every test starts with
        // loaded rows.
        idleUntil(() -> rows(tracker).getAdapter() != null && rows(tracker).getCount() > 0);
        return tracker;
    }

    private static ListView rows(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_list);
    }

    private static View row(ListView list, int position) {
        // Builds a detached row view from the adapter, so rows can be read and tapped without a
        // layout pass; the views are fresh on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks an action of the tracker's action sheet. */
    private static void action(ApplicantTrackerActivity tracker, String title) {
        tracker.findViewById(R.id.btn_action).performClick();
        // The action button opens an alert dialog whose items are the action titles; the first
        // item equal to title is clicked.
        ShadowAlertDialog sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = sheet.getItems();
        for (int i = 0; i < items.length; i++) {
            if (title.contentEquals(items[i])) {
                sheet.clickOnItem(i);
                return;
            }
        }
        // A title not offered fails the test instead of silently doing nothing.
        throw new AssertionError("no action " + title);
    }

    @Test
    public void trackerListsTheRequirementsApplicantsAndSearchesByName() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        ListView list = rows(tracker);
        // Three applicants are listed and none is selected yet, as the 0/3 count shows.
        assertEquals(3, list.getCount());
        assertEquals("Priya Nair", text(row(list, 0), R.id.tv_name));
        assertEquals("Screening(Pending)", text(row(list, 0), R.id.tv_description));
        assertEquals("Selected: 0/3", ((TextView) tracker.findViewById(R.id.tv_selected_count)).getText().toString());

        ((EditText) tracker.findViewById(R.id.et_search)).setText("kav");
        // The search filters as text is typed, and asynchronously, so this waits for the single
        // match.
        idleUntil(() -> rows(tracker).getAdapter().getCount() == 1);
        assertEquals("Kavya Rao", text(row(rows(tracker), 0), R.id.tv_name));
    }

    @Test
    public void selectedApplicantsMoveToTheNextStage() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 0).findViewById(R.id.cb_select).performClick();
        row(rows(tracker), 1).findViewById(R.id.cb_select).performClick();
        // Each checked row raises the selected count, here to 2 of 3.
        assertEquals("Selected: 2/3", ((TextView) tracker.findViewById(R.id.tv_selected_count)).getText().toString());

        action(tracker, "Change Status");
        Intent change = shadowOf(tracker).getNextStartedActivityForResult().intent;
        assertEquals(ApplicantChangeStatusActivity.class.getName(), change.getComponent().getClassName());
        ApplicantChangeStatusActivity screen = Robolectric.buildActivity(ApplicantChangeStatusActivity.class, change).setup().get();
        // the first stage is shown for several applicants: Sourced -> Screening -> Interview
        screen.findViewById(R.id.iv_stage_right).performClick();
        // Two taps move the shown stage two steps, as the comment above traces.
        screen.findViewById(R.id.iv_stage_right).performClick();
        ((EditText) screen.findViewById(R.id.et_comment)).setText("Panel on Monday");
        screen.findViewById(R.id.tv_ok).performClick();
        // The screen finishes once the server has saved the change.
        idleUntil(screen::isFinishing);

        // Both selected applicants, ids 1 and 2, move on the server, each with the comment as the
        // note of the first history entry.
        for (int id : new int[] {1, 2}) {
            JSONObject applicant = server.store().first("reqApplicants", "reqApplicantId", id);
            assertEquals(8, applicant.getInt("stageId"));
            assertEquals(81, applicant.getInt("statusId"));
            assertEquals("Panel on Monday", applicant.getJSONArray("history").getJSONObject(0).getString("notes"));
            // a move, as the details' history (ApplicantStageHistoryAdapter) reads it
            assertEquals(0, applicant.getJSONArray("history").getJSONObject(0).getInt("transactionFlag"));
        }
        // Delivering the result makes the tracker reload; row 0 is read once its description shows
        // the new stage.
        shadowOf(tracker).receiveResult(change, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idleUntil(() -> rows(tracker).getAdapter().getCount() > 0 && text(row(rows(tracker), 0), R.id.tv_description).startsWith("Interview"));
        assertEquals("Interview(Scheduled)", text(row(rows(tracker), 0), R.id.tv_description));
    }

    @Test
    public void aStatusChangeCarriesNoReasonThatWasNotPicked() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 0).findViewById(R.id.cb_select).performClick();
        action(tracker, "Change Status");
        Intent change = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ApplicantChangeStatusActivity screen = Robolectric.buildActivity(ApplicantChangeStatusActivity.class, change).setup().get();
        // Priya Nair: Screening(Pending) -> Screening(Cleared), a status that asks for no reason
        screen.findViewById(R.id.iv_status_right).performClick();
        // Only the status arrow was tapped, so no reason was chosen and the history entry must
        // carry no reason key.
        screen.findViewById(R.id.tv_ok).performClick();
        idleUntil(screen::isFinishing);

        JSONObject move = server.store().first("reqApplicants", "reqApplicantId", 1).getJSONArray("history").getJSONObject(0);
        assertEquals(52, server.store().first("reqApplicants", "reqApplicantId", 1).getInt("statusId"));
        assertFalse("a reason nobody picked was sent", move.has("reason"));
    }

    @Test
    public void aStageTappedShowsOnlyItsApplicants() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        ((RadioButton) tracker.findViewById(R.id.rb_interview)).performClick();
        // Tapping the Interview tab reloads the list with only the one applicant in that stage.
        idleUntil(() -> rows(tracker).getAdapter().getCount() == 1);
        assertEquals(1, rows(tracker).getAdapter().getCount());
        assertEquals("Kavya Rao", text(row(rows(tracker), 0), R.id.tv_name));
    }

    @Test
    public void anActionNeedsASelectedApplicant() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        action(tracker, "Change Status");
        // Nothing is selected, so the action starts no screen.
        assertNull(shadowOf(tracker).getNextStartedActivity());
    }

    @Test
    public void detailsShowTheApplicantsStageHistory() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        // Tapping the card of row 2 opens that applicant's details for a result.
        row(rows(tracker), 2).findViewById(R.id.card_view_applicant).performClick();
        Intent open = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ApplicantTrackerDetailsActivity details = Robolectric.buildActivity(ApplicantTrackerDetailsActivity.class, open).setup().get();
        ListView log = (ListView) details.findViewById(R.id.lv_log);
        idleUntil(() -> log.getAdapter() != null && log.getAdapter().getCount() > 0);
        assertEquals(1, log.getAdapter().getCount());
        // The history line reads the change as "old stage(status) to new stage(status) by user".
        assertEquals("Screening(Cleared) to Interview(Scheduled) by HR Manager", text(log.getAdapter().getView(0, null, log), R.id.tv_message));
        assertEquals("Kavya Rao", ((TextView) details.findViewById(R.id.tv_applicant_name)).getText().toString());
    }

    /** Add on an applicant found without a requirement (the Tallint CV search) asks for one; offline it says so. */
    @Test
    public void addingAnApplicantNeedsARequirementAndTheNetwork() throws Exception {
        signIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplicantDetailsActivity.class);
        intent.putExtra("resumeSearchDto", new com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto());
        intent.putExtra("heMasterId", "1001");
        intent.putExtra("requirementId", 0);
        ApplicantDetailsActivity details = Robolectric.buildActivity(ApplicantDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.btn_add).performClick();
        // requirementId 0 stands for no requirement, so Add asks for one.
        assertEquals("Please Select Requirement to Tag", ShadowToast.getTextOfLatestToast());

        shadowOf((android.net.ConnectivityManager) details.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        details.findViewById(R.id.btn_add).performClick();
        // The requirement is still missing, yet the connection message is shown, so the network is
        // checked before the requirement.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterByScopeAndStageReloadsTheList() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        tracker.findViewById(R.id.ln_filter).performClick();
        Intent open = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ApplicantStageStatusFilterActivity filter = Robolectric.buildActivity(ApplicantStageStatusFilterActivity.class, open).setup().get();
        // The filter is set to the user's own applicants and to the stage whose title is
        // Screening.
        filter.findViewById(R.id.rb_my_self).performClick();
        ViewGroup stages = (ViewGroup) ((ViewGroup) filter.findViewById(R.id.hsv_main)).getChildAt(0);
        for (int i = 0; i < stages.getChildCount(); i++) {
            TextView stage = (TextView) stages.getChildAt(i).findViewById(R.id.tv_stage_title);
            if ("Screening".contentEquals(stage.getText())) {
                stage.performClick();
                break;
            }
        }
        filter.findViewById(R.id.btn_apply).performClick();
        // Apply finishes the filter with the result that is handed back below.
        assertTrue(filter.isFinishing());

        shadowOf(tracker).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // After the result arrives the tracker reloads with only the one applicant that matches
        // both filters.
        idleUntil(() -> rows(tracker).getAdapter().getCount() == 1);
        assertEquals(1, rows(tracker).getAdapter().getCount());
        assertEquals("Arjun Mehta", text(row(rows(tracker), 0), R.id.tv_name));
    }

    @Test
    public void cvsFoundByKeywordAreTaggedToTheRequirement() throws Exception {
        signIn();
        // A null job title, as the recruitment dashboard passes.
        ApplicantTrackerActivity tracker = openTracker(null);
        action(tracker, "Search Applicants");
        Intent open = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ApplicantResumeSearchActivity search = Robolectric.buildActivity(ApplicantResumeSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_keywords)).setText("java");
        // the extended search, whose salary currency is one of the tracker's masters
        search.findViewById(R.id.btn_extended).performClick();
        search.findViewById(R.id.btn_search_matching_cv).performClick();
        // rows(search) is null until the results list is in the layout, so it is checked before
        // its adapter is read.
        idleUntil(() -> rows(search) != null && rows(search).getAdapter() != null && rows(search).getAdapter().getCount() == 2);
        ListView results = rows(search);
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("Sanjay Kulkarni", text(row(results, 1), R.id.tv_name));

        row(results, 1).findViewById(R.id.cb_select).performClick();
        // The checked result is tagged to the tracker's requirement, and the search screen
        // finishes.
        search.findViewById(R.id.btn_add_applicant_to_req).performClick();
        idleUntil(search::isFinishing);
        assertTrue(search.isFinishing());
        // Applicant 705 is now linked to requirement 501 at stage 1.
        JSONObject tagged = server.store().first("reqApplicants", "applicantId", 705);
        assertEquals(501, tagged.getInt("requirementId"));
        assertEquals(1, tagged.getInt("stageId"));
    }

    /** The views of a type under a view, in layout order (the assessment screen builds its form at run time). */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Walks the tree depth first, parent before children, so views come back in layout order,
        // root included if it matches.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Opens the feedback assessment of Kavya Rao's interview from her details, as the feedback list does. */
    private ApplicantFeedbackAssessmentDetailsActivity openAssessment() throws InterruptedException {
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 2).findViewById(R.id.card_view_applicant).performClick();
        Intent open = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ApplicantTrackerDetailsActivity details = Robolectric.buildActivity(ApplicantTrackerDetailsActivity.class, open).setup().get();
        // The interview list is a RecyclerView that is not laid out here, so a holder for position
        // 0 is created and bound by hand and its feedback link tapped.
        RecyclerView interviews = (RecyclerView) details.findViewById(R.id.lv_assessment_list);
        idleUntil(() -> interviews.getAdapter() != null && interviews.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = interviews.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(interviews, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.ln_provide_feedback).performClick();
        Intent assess = shadowOf(details).getNextStartedActivity();
        ApplicantFeedbackAssessmentDetailsActivity form = Robolectric.buildActivity(ApplicantFeedbackAssessmentDetailsActivity.class, assess).setup().get();
        View content = form.findViewById(android.R.id.content);
        // The assessment form is built at run time; its single spinner existing shows the build is
        // done.
        idleUntil(() -> views(content, MaterialSpinner.class).size() == 1);
        return form;
    }

    private static Button submitButton(View content) {
        // The Submit button is found by its text, since the form is built at run time and is
        // searched by view type and text.
        for (Button button : views(content, Button.class)) {
            if ("Submit".contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no submit button");
    }

    @Test
    public void interviewFeedbackIsSubmittedWithTheOverallStatus() throws Exception {
        signIn();
        ApplicantFeedbackAssessmentDetailsActivity form = openAssessment();
        View content = form.findViewById(android.R.id.content);
        // Every free-text answer with the hint "Write here..." gets the same text, and every radio
        // labelled Good is chosen.
        for (EditText answer : views(content, EditText.class)) {
            if ("Write here...".contentEquals(answer.getHint())) {
                answer.setText("Knows collections well");
            }
        }
        for (RadioButton choice : views(content, RadioButton.class)) {
            if ("Good".contentEquals(choice.getText())) {
                choice.performClick();
            }
        }
        // The single spinner holds the overall status; position 2 is the choice that gives the
        // applicant the status checked below.
        views(content, MaterialSpinner.class).get(0).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        submitButton(content).performClick();
        idleUntil(form::isFinishing);

        assertTrue(form.isFinishing());
        // The assessment is found by the string RID "9001"; IsCompleted "1" shows it was submitted
        // as done.
        JSONObject interview = server.store().first("interviewAssessments", "RID", "9001");
        assertEquals("1", interview.getString("IsCompleted"));
        assertEquals("Knows collections well", interview.getJSONArray("assessment").getJSONObject(0).getString("Answer"));
        assertEquals("Good", interview.getJSONArray("assessment").getJSONObject(1).getString("Answer"));
        // Submitting the feedback also set the applicant's status, to 82.
        assertEquals(82, server.store().first("reqApplicants", "reqApplicantId", 3).getInt("statusId"));
    }

    @Test
    public void aMandatoryQuestionMustBeAnswered() throws Exception {
        signIn();
        ApplicantFeedbackAssessmentDetailsActivity form = openAssessment();
        View content = form.findViewById(android.R.id.content);
        // Only the overall status is set, so the unanswered mandatory question stops the submit.
        views(content, MaterialSpinner.class).get(0).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        submitButton(content).performClick();

        assertEquals("Please provide input for How well does the applicant know Java?", ShadowToast.getTextOfLatestToast());
        // The refused submit leaves the assessment not completed.
        assertEquals("0", server.store().first("interviewAssessments", "RID", "9001").getString("IsCompleted"));
    }

    @Test
    public void anInterviewOfSelectedApplicantsNeedsAPanel() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 0).findViewById(R.id.cb_select).performClick();
        action(tracker, "Interview Scheduler");
        Intent open = shadowOf(tracker).getNextStartedActivity();
        ApplicantInterviewSchedulerActivity scheduler = Robolectric.buildActivity(ApplicantInterviewSchedulerActivity.class, open).setup().get();
        Spinner rounds = (Spinner) scheduler.findViewById(R.id.sp_interview_round);
        // The round spinner fills asynchronously; two rounds are offered, and the list shows the
        // one selected applicant.
        idleUntil(() -> rounds.getAdapter() != null && rounds.getAdapter().getCount() == 2);
        assertEquals("Technical", rounds.getAdapter().getItem(0).toString());
        assertEquals(1, ((ListView) scheduler.findViewById(R.id.lv_list)).getAdapter().getCount());

        rounds.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No panel was chosen yet, so submit is refused and the scheduler stays open.
        shadowOf(scheduler).clickMenuItem(R.id.submit);
        assertEquals("Please select the interview panel", ShadowToast.getTextOfLatestToast());
        assertFalse(scheduler.isFinishing());

        // a member added to the panel (opened in mode 1) and selected is scheduled
        scheduler.findViewById(R.id.tv_interview_panel).performClick();
        Intent panelIntent = shadowOf(scheduler).getNextStartedActivityForResult().intent;
        ManpowerInterviewPanelActivity panel = Robolectric.buildActivity(ManpowerInterviewPanelActivity.class, panelIntent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        panel.findViewById(R.id.btn_add_to_list).performClick();
        RecyclerView members = panel.findViewById(R.id.lv_list);
        assertEquals(1, members.getAdapter().getItemCount());
        // The RecyclerView is measured and laid out by hand so findViewHolderForAdapterPosition
        // has a laid-out holder to return.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
        shadowOf(panel).clickMenuItem(R.id.select);
        // The panel screen's own code and intent are handed back, and the scheduler then shows the
        // count of one panel member.
        shadowOf(scheduler).receiveResult(panelIntent, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        assertEquals("1 Interview Panel", ((TextView) scheduler.findViewById(R.id.tv_interview_panel)).getText().toString());
        shadowOf(scheduler).clickMenuItem(R.id.submit);
        idleUntil(scheduler::isFinishing);
        // The schedule goes out as a message for form 1011, whose form data lists the panel.
        JSONObject schedule = server.store().first("messages", "formId", 1011).getJSONObject("formData");
        assertEquals(1, schedule.getJSONArray("panelMembers").length());
    }

    @Test
    public void anOfferIsMadeToTheSelectedApplicant() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 2).findViewById(R.id.cb_select).performClick();
        action(tracker, "Pre-Offer Process");
        Intent open = shadowOf(tracker).getNextStartedActivityForResult().intent;
        ActionApplicantPreOfferProcessActivity offer = Robolectric.buildActivity(ActionApplicantPreOfferProcessActivity.class, open).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) offer.findViewById(R.id.et_gross_ctc)).setText("18");
        ((Spinner) offer.findViewById(R.id.sp_grade)).setSelection(1);
        // the day picked in the date picker that tv_expected_joining opens (its fonts, assets of
        // the picker library, are not in the build, so the picker itself is not shown here)
        offer.onDateSet(null, 2030, 0, 15);
        // Submitting sends gross CTC 18, grade L2 (spinner position 1) and the joining date set
        // above.
        shadowOf(offer).clickMenuItem(R.id.submit);
        idleUntil(offer::isFinishing);

        assertTrue(offer.isFinishing());
        JSONObject made = server.store().first("offers", "reqAppId", 3);
        assertEquals(18, made.getInt("grossCTCAmount"));
        assertEquals("L2", made.getString("gradeName"));
        assertEquals("INR", made.getString("grossCTCCurrencySymbol"));
        JSONObject applicant = server.store().first("reqApplicants", "reqApplicantId", 3);
        // Making the offer also moves the applicant on, to stage 10 with status 101.
        assertEquals(10, applicant.getInt("stageId"));
        assertEquals(101, applicant.getInt("statusId"));
    }

    @Test
    public void aScreeningMailerIsPreviewedAndSentToTheApplicant() throws Exception {
        signIn();
        ApplicantTrackerActivity tracker = openTracker();
        row(rows(tracker), 0).findViewById(R.id.cb_select).performClick();
        action(tracker, "Screening Mailer");
        Intent open = shadowOf(tracker).getNextStartedActivity();
        ManpowerPaceScreeningMailerActivity mailer = Robolectric.buildActivity(ManpowerPaceScreeningMailerActivity.class, open).setup().get();
        Spinner templates = (Spinner) mailer.findViewById(R.id.spinner_template);
        idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() > 0);
        // One mailer template is offered.
        assertEquals(1, templates.getAdapter().getCount());

        mailer.findViewById(R.id.btn_preview).performClick();
        // The preview screen is started asynchronously, so the test waits for it to be queued.
        idleUntil(() -> shadowOf(mailer).peekNextStartedActivity() != null);
        Intent preview = shadowOf(mailer).getNextStartedActivity();
        assertEquals(ManpowerSubmitScreeningMailerPreview.class.getName(), preview.getComponent().getClassName());
        // The preview subject joins the job title and the company name.
        assertEquals("Senior Java Developer at Sunrise Traders", preview.getStringArrayListExtra("subjectPreviewList").get(0));

        // Send finishes the mailer once the server has stored the mail, which goes to the selected
        // applicant's address with a body that greets the applicant by name.
        shadowOf(mailer).clickMenuItem(R.id.action_send);
        idleUntil(mailer::isFinishing);
        assertTrue(mailer.isFinishing());
        JSONObject sent = server.store().list("sentMails").get(0);
        assertEquals("priya.nair@mail.example", sent.getJSONArray("to").getString(0));
        assertTrue(sent.getString("mailBody").contains("Dear Priya Nair"));
    }
}
