/*
 * Opens the walk-in kiosk home (form 1039) and checks that its banner pager holds the company's
 * two banners and that the visitor check-in button is shown. Tapping "job seeker" must start the
 * jobs list with the two open jobs and the home DTO passed as extras.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInJobsDto;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class InterviewWalkInHomeActivityTest extends WalkInTestCase {

    /** The kiosk shows the company's banners; "job seeker" leads to its open jobs. */
    @Test
    public void kioskShowsBannersAndLeadsToTheOpenJobs() throws Exception {
        Intent intent = openForm(1039);
        InterviewWalkInHomeActivity home = Robolectric.buildActivity(InterviewWalkInHomeActivity.class, intent).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_vs_chk_in).getVisibility());

        home.findViewById(R.id.btn_job_seeker).performClick();
        // `next` returns the intent the home screen started, which is read here without building
        // the jobs activity.
        Intent jobs = next(home);
        assertEquals(InterviewWalkInJobsLIstActivity.class.getName(), jobs.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<InterviewWalkInJobsDto> list = (ArrayList<InterviewWalkInJobsDto>) jobs.getSerializableExtra("walkInJobsList");
        assertEquals(2, list.size());
        assertEquals("SAL01", list.get(0).getJobCode());
        // The job ids travel in the DTO as strings, as in "501".
        assertEquals("501", list.get(0).getWalkInJobId());
        assertNotNull(jobs.getSerializableExtra("walkInHomeDto"));
    }
}
