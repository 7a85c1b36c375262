/*
 * Tests step 2 of walk-in registration, which collects skills, industry and education. `stepTwo`,
 * `fillStepTwo`, `registrationForm`, `fillStepOne` and `nextOf` are inherited from the walk-in
 * base test case. When step 2 is complete, its next button starts the success screen, and the
 * candidate then appears in the server's `walkInCandidates` with education, skills and industry. A
 * missing skill, or a missing experience for a walk-in marked experienced, leaves the user on step
 * 2 with the field marked. Going back returns RESULT_OK with a `WalkInSaveDto` that carries step
 * 2's entries.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.WalkInSaveDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;


public class InterviewWalkInDetailsPhaseActivityTest extends WalkInTestCase {

    /** Step 2 (skills, industry, education) completes a two-step registration; the server keeps its education, skills and industries. */
    @Test
    public void stepTwoDetailsAreRegistered() throws Exception {
        // Step 2 is shown for a walk-in who is not marked experienced, so no experience is asked
        // for.
        InterviewWalkInDetailsPhaseActivity details = stepTwo();
        fillStepTwo(details);
        assertEquals("Negotiation", ((TextView) details.findViewById(R.id.tv_skill)).getText().toString());

        details.findViewById(R.id.tv_next_page).performClick();
        InterviewWalkInSuccessActivity success = Robolectric.buildActivity(InterviewWalkInSuccessActivity.class,
                nextOf(details, InterviewWalkInSuccessActivity.class)).setup().get();
        // The candidate reaches the store only after the success screen is built and the looper
        // runs, so the test waits for it.
        idleUntil(() -> !server.store().list("walkInCandidates").isEmpty());

        JSONObject candidate = server.store().list("walkInCandidates").get(0);
        assertEquals("B.Com", candidate.getJSONObject("ugEducation").getString("educationName"));
        assertEquals("Accounts", candidate.getJSONObject("ugEducation").getString("specializationName"));
        assertEquals("2020", candidate.getJSONObject("ugEducation").getString("yearOfPassing"));
        assertEquals("Negotiation", candidate.getJSONArray("skills").getJSONObject(0).getString("skillTitle"));
        assertEquals(1, candidate.getJSONArray("industry").length());
    }

    /** Step 2 asks for the skills first and goes nowhere without them. */
    @Test
    public void skillsAreRequired() throws Exception {
        InterviewWalkInDetailsPhaseActivity details = stepTwo();
        details.findViewById(R.id.tv_next_page).performClick();

        assertEquals("Required", String.valueOf(((TextView) details.findViewById(R.id.tv_skill)).getError()));
        // `nextOf` gives null here because step 2 started no success screen.
        assertNull(nextOf(details, InterviewWalkInSuccessActivity.class));
    }

    /** An experienced walk-in who leaves the experience empty has it marked and goes nowhere. */
    @Test
    public void experienceIsRequiredOfAnExperiencedWalkIn() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        fillStepOne(form, "9812345678");
        // Marking the walk-in as experienced is what makes the experience field required on step
        // 2.
        form.findViewById(R.id.rb_experienced).performClick();
        form.findViewById(R.id.tv_next_page).performClick();
        InterviewWalkInDetailsPhaseActivity details = Robolectric.buildActivity(InterviewWalkInDetailsPhaseActivity.class,
                nextOf(form, InterviewWalkInDetailsPhaseActivity.class)).setup().get();
        fillStepTwo(details);
        details.findViewById(R.id.tv_next_page).performClick();

        assertEquals("Required", String.valueOf(((TextView) details.findViewById(R.id.et_experience)).getError()));
        assertNull(nextOf(details, InterviewWalkInSuccessActivity.class));
    }

    /** An experienced walk-in who goes back before giving the experience and notice period leaves with step 2's entries. */
    @Test
    public void backBeforeTheExperienceIsGivenReturnsTheEntries() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        fillStepOne(form, "9812345678");
        form.findViewById(R.id.rb_experienced).performClick();
        form.findViewById(R.id.tv_next_page).performClick();
        InterviewWalkInDetailsPhaseActivity details = Robolectric.buildActivity(InterviewWalkInDetailsPhaseActivity.class,
                nextOf(form, InterviewWalkInDetailsPhaseActivity.class)).setup().get();
        fillStepTwo(details);
        // Back is pressed before any experience or notice period is entered, and step 2 still
        // finishes with its entries instead of being blocked.
        details.onBackPressed();

        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        WalkInSaveDto saved = (WalkInSaveDto) shadowOf(details).getResultIntent().getSerializableExtra("walkInSaveDto");
        // The year of passing entered by `fillStepTwo` (2020) is kept in the returned DTO.
        assertEquals("2020", saved.getUgPoy());
    }
}
