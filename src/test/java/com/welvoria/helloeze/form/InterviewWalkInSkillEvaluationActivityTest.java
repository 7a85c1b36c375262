/*
 * Drives a walk-in registration from the details screen through skill rating and industry years to
 * the success screen, then reads the candidate record that the in-process server stored. Each
 * screen is built from the intent its predecessor started, via nextOf, so the screens run in this
 * order. The idleUntil calls wait for rows and the upload to arrive before any row is touched or
 * any assertion runs.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InterviewWalkInSkillEvaluationActivityTest extends WalkInTestCase {

    /** Step 3 rates the skills and gives years per industry; the server keeps the ratings. */
    @Test
    public void skillRatingsAndIndustryYearsAreRegistered() throws Exception {
        synchronized (server.store()) {
            // The settings record is edited inside a block that locks the store object itself, so
            // the change cannot interleave with other code that holds the same lock. It happens
            // before any screen opens, so the flow that follows runs through the details, skill
            // and industry screens.
            server.store().first("walkInSettings", "heMasterId", 1001).put("registrationType", 2);
        }
        InterviewWalkInDetailsPhaseActivity details = stepTwo();
        fillStepTwo(details);
        details.findViewById(R.id.tv_next_page).performClick();

        InterviewWalkInSkillEvaluationActivity skills = Robolectric.buildActivity(InterviewWalkInSkillEvaluationActivity.class,
                nextOf(details, InterviewWalkInSkillEvaluationActivity.class)).setup().visible().get();
        ListView skillRows = skills.findViewById(R.id.lv_list);
        // getChildAt(0) returns null until the list has laid out a row, so the test waits for
        // exactly one skill row first.
        idleUntil(() -> skillRows.getChildCount() == 1);
        SeekBar level = skillRows.getChildAt(0).findViewById(R.id.level_seek_bar);
        // The touch-down reaches the bar before setProgress(3). The 3 is the expertise value
        // checked at the end of the test.
        level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        level.setProgress(3);
        skillRows.getChildAt(0).findViewById(R.id.ln_experience_increase).performClick();
        skills.findViewById(R.id.tv_next_page).performClick();

        InterviewWalkInIndustryTypesActivity industries = Robolectric.buildActivity(InterviewWalkInIndustryTypesActivity.class,
                nextOf(skills, InterviewWalkInIndustryTypesActivity.class)).setup().visible().get();
        ListView industryRows = industries.findViewById(R.id.lv_list);
        idleUntil(() -> industryRows.getChildCount() == 1);
        industryRows.getChildAt(0).findViewById(R.id.ln_experience_increase).performClick();
        // The row is tapped twice, and the record is expected to hold 2.0 years of experience for
        // Retail.
        industryRows.getChildAt(0).findViewById(R.id.ln_experience_increase).performClick();
        industries.findViewById(R.id.tv_next_page).performClick();

        // The success screen is only set up, not made visible. The candidate is then awaited in
        // the server's store rather than read at once.
        Robolectric.buildActivity(InterviewWalkInSuccessActivity.class,
                nextOf(industries, InterviewWalkInSuccessActivity.class)).setup();
        idleUntil(() -> !server.store().list("walkInCandidates").isEmpty());

        JSONObject candidate = server.store().list("walkInCandidates").get(0);
        JSONObject skill = candidate.getJSONArray("skills").getJSONObject(0);
        assertEquals("Negotiation", skill.getString("skillTitle"));
        assertEquals("100% Independent", skill.getString("selectedOptionName"));
        assertEquals(3, skill.getInt("expertise"));
        JSONObject industry = candidate.getJSONArray("industry").getJSONObject(0);
        assertEquals("Retail", industry.getString("industryTitle"));
        assertEquals(2.0, industry.getDouble("experience"), 0.01);
    }
}
