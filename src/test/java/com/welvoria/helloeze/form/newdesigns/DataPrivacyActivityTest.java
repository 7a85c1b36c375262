/*
 * Tests the data-privacy step of the walk-in job flow, reached from the job list for form 1047.
 * openTerms waits for the list's two jobs, taps select on the first and builds the terms screen
 * from the intent this starts. Agreeing must start the walk-in form, carrying the chosen job's
 * DTO. Disagreeing must, after the confirm dialog, finish both the terms screen and the job list.
 */
package com.welvoria.helloeze.form.newdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.form.InterviewWalkInJobsLIstActivity;
import com.welvoria.helloeze.form.InterviewWalkinFormActivity;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DataPrivacyActivityTest extends WalkInTestCase {

    private DataPrivacyActivity openTerms() throws Exception {
        InterviewWalkInJobsLIstActivity jobs = Robolectric.buildActivity(InterviewWalkInJobsLIstActivity.class,
                openForm(1047)).setup().get();
        android.widget.ListView list = jobs.findViewById(R.id.lv_list);
        // The job list loads later, so this waits until it shows exactly two rows before tapping
        // the first.
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_select).performClick();
        return Robolectric.buildActivity(DataPrivacyActivity.class, next(jobs)).setup().get();
    }

    /** Agreeing to the company's terms opens the registration for the chosen job. */
    @Test
    public void agreeingOpensTheRegistration() throws Exception {
        DataPrivacyActivity terms = openTerms();
        terms.findViewById(R.id.btn_agree).performClick();

        Intent form = next(terms);
        assertEquals(InterviewWalkinFormActivity.class.getName(), form.getComponent().getClassName());
        // The DTO passed through must be the first row's job, code SAL01.
        assertEquals("SAL01", ((InterviewWalkInJobsDto) form.getSerializableExtra("interviewWalkInJobsDto")).getJobCode());
    }

    /** Disagreeing, once confirmed, leaves the walk-in flow. */
    @Test
    public void disagreeingLeavesTheFlow() throws Exception {
        DataPrivacyActivity terms = openTerms();
        terms.findViewById(R.id.btn_disagree).performClick();
        // Disagreeing opens a confirm dialog, and the latest dialog is cast to the support
        // AlertDialog so its positive button can be clicked.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the confirm click runs before the finish
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(terms.isFinishing());
        // The job list is reached through its static fa field, and it must be finishing too, so
        // leaving the terms screen also leaves the list.
        assertTrue(InterviewWalkInJobsLIstActivity.fa.isFinishing());
    }
}
