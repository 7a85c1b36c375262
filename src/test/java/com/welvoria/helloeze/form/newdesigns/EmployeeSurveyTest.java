/*
 * Tests the employee survey from form 1043 in the form list to the completed list.
 * openPendingSurvey opens the survey list, checks its title and clicks the first pending survey.
 * It keeps the list screen in surveys and the started intent in opened, so a test can later hand a
 * result back. One test answers a checkbox question and a text question, then checks the single
 * surveyAnswers record and the reloaded completed list. The other presses next with nothing chosen
 * and expects a toast and no record.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The employee survey opened from the form list, answered question by question, then listed as completed. */
public class EmployeeSurveyTest extends HelloEzeTestCase {

    /**
     * Set by openPendingSurvey; the first test needs it after the survey closes, to feed a result
     * back and read the reloaded lists.
     */
    private EmployeeSurveyActivity surveys;
    /**
     * The intent the pending-list click started; receiveResult needs it to answer that exact
     * request.
     */
    private Intent opened;

    private EmployeeSurveyListActivity openPendingSurvey() throws Exception {
        surveys = tapForm(openFormList(), 1043, EmployeeSurveyActivity.class);
        ListView pending = surveys.findViewById(R.id.lv_pending_list);
        // The adapter stays null until the pending surveys have loaded, so clicking earlier would
        // fail on a null adapter.
        idleUntil(() -> pending.getAdapter() != null);
        assertEquals("Workplace pulse", ((TextView) surveys.findViewById(R.id.tv_survey_title)).getText().toString());
        pending.performItemClick(pending.getAdapter().getView(0, null, pending), 0, 0);
        // peekNextStartedActivity reads the started intent without taking it off the queue.
        opened = shadowOf(surveys).peekNextStartedActivity();
        return next(surveys, EmployeeSurveyListActivity.class);
    }

    /** The view of the question on screen (the list shows one at a time). */
    private static View question(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_list);
        // A null convertView makes the adapter inflate a new view for position 0 rather than reuse
        // one.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void answersAreSavedAndTheSurveyIsThenCompleted() throws Exception {
        EmployeeSurveyListActivity survey = openPendingSurvey();

        LinearLayout boxes = question(survey).findViewById(R.id.ln_check_box);
        // Child 1 is the second option; its label is asserted before the click, so a reordered
        // option list fails here instead of sending the wrong option.
        CheckBox gym = boxes.getChildAt(1).findViewById(R.id.cb_select);
        assertEquals("Gym", gym.getText().toString());
        gym.performClick();
        // On the first question this moves on to the text question; the second press, on the last
        // question, sends the answers and closes the screen.
        survey.findViewById(R.id.btn_next).performClick();
        ((EditText) question(survey).findViewById(R.id.tv_answer)).setText("More parking");
        survey.findViewById(R.id.btn_next).performClick();
        idleUntil(survey::isFinishing);

        List<JSONObject> answers = server.store().list("surveyAnswers");
        assertEquals(1, answers.size());
        JSONObject sent = answers.get(0);
        assertEquals(1, sent.getInt("surveyMasterId"));
        // A checkbox answer sends options as an array of chosen options, here one with optionId
        // 1112. A text answer sends options as a single object whose optionId holds the typed
        // text, as the next line checks.
        assertEquals(1112, sent.getJSONArray("questionDetails").getJSONObject(0).getJSONArray("options").getJSONObject(0).getInt("optionId"));
        assertEquals("More parking", sent.getJSONArray("questionDetails").getJSONObject(1).getJSONObject("options").getString("optionId"));

        // back on the survey list, which reloads: the survey now shows as completed
        shadowOf(surveys).receiveResult(opened, Activity.RESULT_OK, null);
        ListView completed = surveys.findViewById(R.id.lv_completed_list);
        idleUntil(() -> completed.getAdapter() != null);
        // Exactly one survey is completed, the one just answered.
        assertEquals(1, completed.getAdapter().getCount());
        assertEquals(View.GONE, surveys.findViewById(R.id.ln_banner).getVisibility());
    }

    @Test
    public void aQuestionLeftUnansweredStopsTheSurvey() throws Exception {
        EmployeeSurveyListActivity survey = openPendingSurvey();

        // Pressed with no option chosen on the first question.
        survey.findViewById(R.id.btn_next).performClick();

        assertEquals("Select your Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(survey.isFinishing());
        assertTrue(server.store().list("surveyAnswers").isEmpty());
    }
}
