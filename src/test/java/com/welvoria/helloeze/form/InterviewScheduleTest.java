/*
 * Tests the interview scheduler and the interview calendar, both opened from the form list after
 * `signIn`. `openScheduler` waits for job titles to load and fills in the applicant. `submit`
 * clicks submit, checks that a `FormSubmitTask` service start was requested, and runs that service
 * by hand. It then waits until the message appears in the test server's store, where `scheduled`
 * reads it. The question helper records the intent it opened in `questionRequest`, so tests can
 * hand the result back through `receiveResult`.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.manpower.ManpowerInterviewPanelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scheduling an interview (form 1014) and the interview calendar (form 1015). */
public class InterviewScheduleTest extends HelloEzeTestCase {

    /**
     * The wait requires more than one job title so that the index 1 picked in
     * `scheduleStoreManagerInterview` exists.
     */
    private NewInterviewSchedularActivity openScheduler() throws Exception {
        Intent intent = tap(formList(), HelloEzeConstant.FORM_INTERVIEW_SCHEDULE);
        NewInterviewSchedularActivity form = Robolectric.buildActivity(NewInterviewSchedularActivity.class, intent).setup().get();
        Spinner jobTitles = (Spinner) form.findViewById(R.id.sp_job_title);
        idleUntil(() -> jobTitles.getAdapter() != null && jobTitles.getAdapter().getCount() > 1);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Rohan");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Das");
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("9000000901");
        return form;
    }

    /**
     * Returns the form data of the first stored message for the scheduler's form id, or null if
     * none has arrived yet. The loop returns on its first pass.
     */
    private JSONObject scheduled() {
        for (JSONObject message : server.store().find("messages", "formId", HelloEzeConstant.FORM_INTERVIEW_SCHEDULE)) {
            return message.optJSONObject("formData");
        }
        return null;
    }

    /** Submits the form and runs the FormSubmitTask it queued (the OS would start the service). */
    private void submit(Activity form) throws InterruptedException {
        shadowOf(form).clickMenuItem(R.id.submit);
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FormSubmitTask.class.getName(), task.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so the service is created and
        // given one start command (flags 0, start id 1) to perform the send.
        Robolectric.buildService(FormSubmitTask.class, task).create().startCommand(0, 1);
        idleUntil(() -> scheduled() != null);
    }

    private void scheduleStoreManagerInterview(NewInterviewSchedularActivity form) throws Exception {
        Spinner jobTitles = (Spinner) form.findViewById(R.id.sp_job_title);
        // The title at index 1 is the one the tests expect back as "Store Manager" with job title
        // id 32.
        jobTitles.setSelection(1);
        // Idling lets the spinner's selection listener record the chosen title before submit reads
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        submit(form);
        assertTrue(form.isFinishing());
    }

    @Test
    public void anInterviewIsScheduledForAnApplicant() throws Exception {
        signIn();
        NewInterviewSchedularActivity scheduler = openScheduler();
        // the panel offers the contacts of the applicant's department (Sunrise Retail)
        scheduler.findViewById(R.id.tv_interview_panel).performClick();
        // The panel is opened for a result, so its intent is taken from the started-for-result
        // record to build the panel screen.
        Intent open = shadowOf(scheduler).getNextStartedActivityForResult().intent;
        ManpowerInterviewPanelActivity panel = Robolectric.buildActivity(ManpowerInterviewPanelActivity.class, open).setup().get();
        Spinner members = (Spinner) panel.findViewById(R.id.sp_interview_members);
        idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        assertEquals(1, members.getAdapter().getCount());

        scheduleStoreManagerInterview(scheduler);
        JSONObject form = scheduled();
        assertEquals("Rohan", form.getString("firstName"));
        assertEquals(32, form.getInt("jobTitleId"));
        assertEquals("Store Manager", form.getString("jobTitle"));
    }

    /** A panel picked before opens again with its rows once, and goes back as it was. */
    @Test
    public void aPickedPanelOpensAgainWithoutRepeats() throws Exception {
        signIn();
        NewInterviewSchedularActivity scheduler = openScheduler();
        // On the first pass a member is added, checked and selected. The second pass reopens the
        // panel with that choice carried in and selects again without changes. Both passes must
        // leave exactly "1 Interview Panel", so no row is repeated.
        for (int pick = 0; pick < 2; pick++) {
            scheduler.findViewById(R.id.tv_interview_panel).performClick();
            Intent open = shadowOf(scheduler).getNextStartedActivityForResult().intent;
            ManpowerInterviewPanelActivity panel = Robolectric.buildActivity(ManpowerInterviewPanelActivity.class, open).setup().get();
            Spinner members = (Spinner) panel.findViewById(R.id.sp_interview_members);
            Spinner rounds = (Spinner) panel.findViewById(R.id.sp_interview_rounds);
            idleUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0
                    && rounds.getAdapter() != null && rounds.getAdapter().getCount() > 0);
            if (pick == 0) {
                panel.findViewById(R.id.btn_add_to_list).performClick();
                RecyclerView rows = (RecyclerView) panel.findViewById(R.id.lv_list);
                // The RecyclerView only creates row views after it is measured and laid out.
                // Without this step, the view holder at position 0 would be null.
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 1000);
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
            }
            shadowOf(panel).clickMenuItem(R.id.select);
            // Robolectric does not route the panel's result by itself, so the panel's result code
            // and intent are handed to the scheduler here.
            shadowOf(scheduler).receiveResult(open, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
            assertEquals("1 Interview Panel", ((TextView) scheduler.findViewById(R.id.tv_interview_panel)).getText().toString());
        }
    }

    @Test
    public void anInterviewNeedsTheApplicantsMobile() throws Exception {
        signIn();
        NewInterviewSchedularActivity form = openScheduler();
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("");
        shadowOf(form).clickMenuItem(R.id.submit);
        assertFalse(form.isFinishing());
        // A null next service means that submit queued nothing when the mobile number was empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theCalendarListsOpenInterviews() throws Exception {
        signIn();
        scheduleStoreManagerInterview(openScheduler());

        Intent intent = tap(formList(), HelloEzeConstant.FORM_STATUS_UPDATE);
        InterviewCalendarActivity calendar = Robolectric.buildActivity(InterviewCalendarActivity.class, intent).setup().get();
        ListView list = (ListView) calendar.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The calendar's "new" menu must start the scheduler, identified by the form name in the
        // serialized form extra.
        shadowOf(calendar).clickMenuItem(R.id.menu_new);
        assertEquals("Interview Schedule", ((HelloEzeFormDto) shadowOf(calendar).peekNextStartedActivity()
                .getSerializableExtra("helloEzeFormDto")).getFormName());

        // Switching to closed interviews hides the list and shows the empty label, because the
        // only interview scheduled is still open.
        calendar.findViewById(R.id.rb_close).performClick();
        idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.tv_no_item).getVisibility());
    }

    /** Composes a question in AddQuestionActivity, opened from the scheduler as its "add question" does. */
    private Intent questionRequest;

    /**
     * Opens the question screen from the scheduler and adds each option through the option field
     * and its add button, then presses the add menu. The result is not delivered here, and the
     * caller does that with `questionRequest`.
     */
    private AddQuestionActivity composeQuestion(NewInterviewSchedularActivity form, String question, String... options) {
        form.findViewById(R.id.ln_add_question).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        questionRequest = open;
        AddQuestionActivity add = Robolectric.buildActivity(AddQuestionActivity.class, open).setup().get();
        // Idling lets the question screen finish its setup before the fields are filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_question)).setText(question);
        for (String option : options) {
            ((EditText) add.findViewById(R.id.et_Option)).setText(option);
            add.findViewById(R.id.tv_add).performClick();
        }
        shadowOf(add).clickMenuItem(R.id.add);
        return add;
    }

    /** Two composed questions go with the schedule, which then opens again from the calendar. */
    @Test
    public void composedQuestionsGoWithTheScheduleAndItReopens() throws Exception {
        signIn();
        NewInterviewSchedularActivity form = openScheduler();
        AddQuestionActivity add = composeQuestion(form, "Explain garbage collection", "Clear", "Vague");
        assertTrue(add.isFinishing());
        // The first question's result goes back to the scheduler before the second is composed,
        // since `questionRequest` is overwritten on the next call.
        shadowOf(form).receiveResult(questionRequest, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        add = composeQuestion(form, "Explain a deadlock", "Clear", "Vague");
        shadowOf(form).receiveResult(questionRequest, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        scheduleStoreManagerInterview(form);

        // The group type "Technical" is not set by this test, so it comes from the question
        // screen's default group.
        JSONObject question = scheduled().getJSONArray("questionsList").getJSONObject(0);
        assertEquals("Explain garbage collection", question.getString("questionTitle"));
        assertEquals("Technical", question.getString("groupTypeName"));
        assertEquals(2, question.getJSONArray("optionsList").length());
        assertEquals(2, scheduled().getJSONArray("questionsList").length());

        Intent intent = tap(formList(), HelloEzeConstant.FORM_STATUS_UPDATE);
        InterviewCalendarActivity calendar = Robolectric.buildActivity(InterviewCalendarActivity.class, intent).setup().get();
        ListView list = (ListView) calendar.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The calendar row reacts to a click on its own view, so the view built by the adapter is
        // clicked instead of using an item click on the list.
        list.getAdapter().getView(0, null, list).performClick();
        idleUntil(() -> shadowOf(calendar).peekNextStartedActivity() != null);
        NewInterviewSchedularActivity opened = Robolectric.buildActivity(NewInterviewSchedularActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        // The reopened schedule must show both composed questions in its question list.
        RecyclerView questions = (RecyclerView) opened.findViewById(R.id.rv_skill_ist);
        idleUntil(() -> questions.getAdapter() != null);
        assertEquals(2, questions.getAdapter().getItemCount());
    }

    @Test
    public void aQuestionNeedsOptions() throws Exception {
        signIn();
        NewInterviewSchedularActivity form = openScheduler();
        AddQuestionActivity add = composeQuestion(form, "Explain garbage collection");
        assertFalse(add.isFinishing());
        // A question with no options keeps its screen open and shows this toast.
        assertEquals("Options required", ShadowToast.getTextOfLatestToast());
    }
}
