/*
 * Tests the public walk-in jobs kiosk (form 1047). `openPublicJobs` waits until both open jobs are
 * in the list's adapter. The first test follows one job through its details page to the data
 * privacy screen, checking the job passed along. The second test turns job codes on in the
 * server's walk-in settings, then checks that an unknown code is refused on its field and a known
 * one leads on to data privacy.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;
import com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InterviewWalkInJobsLIstActivityTest extends WalkInTestCase {

    private InterviewWalkInJobsLIstActivity openPublicJobs() throws Exception {
        Intent intent = openForm(1047);
        InterviewWalkInJobsLIstActivity jobs = Robolectric.buildActivity(InterviewWalkInJobsLIstActivity.class, intent).setup().get();
        ListView list = jobs.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        return jobs;
    }

    /** The public kiosk lists the open jobs; a job's details lead to registering for it. */
    @Test
    public void publicKioskListsJobsAndShowsOne() throws Exception {
        InterviewWalkInJobsLIstActivity jobs = openPublicJobs();
        ListView list = jobs.findViewById(R.id.lv_list);
        // `getChildAt` only sees rows the ListView has laid out, so the test waits for two
        // children, not just two adapter items.
        idleUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("Accounts Assistant", ((TextView) row.findViewById(R.id.tv_job_title)).getText().toString());

        row.findViewById(R.id.tv_more_info).performClick();
        InterviewWalkInJobDetailsPageActivity details = Robolectric
                .buildActivity(InterviewWalkInJobDetailsPageActivity.class, next(jobs)).setup().get();
        assertEquals("(ACC02)", ((TextView) details.findViewById(R.id.tv_job_code)).getText().toString());

        // Selecting the job passes its walk-in job id and job id on to the data privacy screen.
        details.findViewById(R.id.tv_select_job).performClick();
        Intent privacy = next(details);
        assertEquals(DataPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        InterviewWalkInJobsDto job = (InterviewWalkInJobsDto) privacy.getSerializableExtra("interviewWalkInJobsDto");
        assertEquals("502", job.getWalkInJobId());
        assertEquals("72", job.getJobId());
    }

    /** With job codes on, a code not among the open jobs is refused on the field. */
    @Test
    public void unknownJobCodeIsRefused() throws Exception {
        // The setting is changed under the store's lock before the list opens, so the list loads
        // with the job code field showing.
        synchronized (server.store()) {
            server.store().first("walkInSettings", "heMasterId", 1001).put("showJobCode", 1);
        }
        InterviewWalkInJobsLIstActivity jobs = openPublicJobs();
        EditText code = jobs.findViewById(R.id.et_job_code);
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.ln_job_code).getVisibility());

        code.setText("XYZ99");
        jobs.findViewById(R.id.ln_next).performClick();
        assertEquals("Invalid Job Code", String.valueOf(code.getError()));

        // The lower-case "sal01" is accepted for the open job "SAL01", so the code check ignores
        // case.
        code.setText("sal01");
        jobs.findViewById(R.id.ln_next).performClick();
        assertTrue(next(jobs).getComponent().getClassName().endsWith("DataPrivacyActivity"));
    }
}
