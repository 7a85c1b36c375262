/*
 * Seeds manpower requests as form-1010 messages on the fake backend and opens TallintActivity with
 * the heMasterId, groupId and title extras. It waits for the first tile title, because the tiles
 * are filled from an asynchronous reply. The tests check the tile values and activity rows the
 * dashboard builds, that an empty bgColorCode setting still yields those rows, and which screen
 * and extra a tile click starts.
 */
package com.welvoria.tallint.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.ApplicantTrackerActivity;
import com.welvoria.helloeze.form.ManpowerRequestStatusActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recruitment dashboard of a company, counted from its requests and applicants. */
public class TallintActivityTest extends AppTestCase {

    /** A manpower request as the form flow stores it (a transaction message of form 1010). */
    private void requested(long transId, int status, int positions) throws Exception {
        // heMasterId and positions are strings while status and formId are numbers, stored as
        // given. positionsFilled is "1" for every request, and parentId repeats the transaction
        // id.
        JSONObject form = new JSONObject().put("heMasterId", "1001").put("positions", String.valueOf(positions))
                .put("positionsFilled", "1").put("status", status).put("formId", 1010).put("parentId", transId);
        // Group 101 matches the groupId extra that openDashboard passes.
        server.store().add("messages", "messageId", new JSONObject().put("groupId", 101).put("senderId", 2)
                .put("messageType", 5).put("formId", 1010).put("transId", transId).put("parentId", transId)
                .put("createdDate", "2024-02-01 10:00:00").put("formData", form));
    }

    /** The dashboard as the role landing's "Recruitment" row opens it. */
    private TallintActivity openDashboard() throws InterruptedException {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TallintActivity.class)
                .putExtra("heMasterId", "1001").putExtra("groupId", "101").putExtra("title", "Recruitment");
        TallintActivity screen = Robolectric.buildActivity(TallintActivity.class, intent).setup().get();
        // cv_header is visible from the layout on, so wait for the reply's titles instead.
        idleUntil(() -> text(screen, R.id.tv_1st_title).length() > 0);
        return screen;
    }

    /**
     * Reads a TextView's current text, so numbers are compared as the screen renders them.
     */
    private static String text(TallintActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countsComeFromTheRequestsAndApplicants() throws Exception {
        // Three requests with statuses 1, 3 and 7 and positions 2, 4 and 2. The expected tile
        // values are the dashboard's results for these together with the applicant data the
        // backend already holds, so changing any argument here changes them.
        requested(9001, 1, 2);
        requested(9002, 3, 4);
        requested(9003, 7, 2);
        TallintActivity screen = openDashboard();

        assertEquals("Manpower Requests", text(screen, R.id.tv_1st_title));
        assertEquals("3", text(screen, R.id.tv_1st_val));
        assertEquals("1", text(screen, R.id.tv_2nd_val));
        assertEquals("2", text(screen, R.id.tv_3rd_val));
        assertEquals("0", text(screen, R.id.tv_4th_val));
        assertEquals("6", text(screen, R.id.tv_5th_val));
        assertEquals("2", text(screen, R.id.tv_6th_val));
        assertEquals("4", text(screen, R.id.tv_8th_val));
        assertEquals("4", text(screen, R.id.tv_9th_val));
        assertEquals("1", text(screen, R.id.tv_10th_val));
        // one row per stage and status that holds applicants
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.ln_activities)).getChildCount());

        // The tenth tile opens ApplicantTrackerActivity, and the stage it passes must be 8.
        screen.findViewById(R.id.tv_10th_val).performClick();
        Intent tracker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicantTrackerActivity.class.getName(), tracker.getComponent().getClassName());
        assertEquals(8, tracker.getIntExtra("stageId", 0));
    }

    @Test
    public void aCompanyWithoutAColourStillListsItsActivities() throws Exception {
        // A company setting with an empty colour code; the dashboard must still add the same 4
        // activity rows it shows without any setting.
        server.store().add("tallintSettings", null, new JSONObject().put("heMasterId", "1001").put("bgColorCode", ""));
        TallintActivity screen = openDashboard();
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.ln_activities)).getChildCount());
    }

    @Test
    public void anEmptyTileOpensAllRequests() throws Exception {
        // One request with status 3 leaves the second tile at "0", and the click on that tile is
        // what is checked.
        requested(9001, 3, 2);
        TallintActivity screen = openDashboard();
        assertEquals("0", text(screen, R.id.tv_2nd_val));
        screen.findViewById(R.id.tv_2nd_val).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManpowerRequestStatusActivity.class.getName(), list.getComponent().getClassName());
        // The default of -1 separates a missing extra from a status of 0, which the list must
        // receive.
        assertEquals(0, list.getIntExtra("status", -1));
    }
}
