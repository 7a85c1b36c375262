/*
 * Opens the employee referral module with the heMasterId, groupId and title extras. It runs
 * against a fake server whose erReferrals, erClaims, erLikes and erComments the tests read back.
 * Dashboard tests seed an earlier referral at a given stage before opening. They then check
 * counts, points and stage tiles, and click reward cards to make or be refused a claim. Jobs tests
 * wait for RecyclerView rows through jobRow and take each started screen with follow. They drive
 * likes, job details and sharing, posting a comment, and the refer form with its email check and
 * duplicate refusal.
 */
package com.welvoria.employeereferral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.employeereferral.activity.ERJobCommentList;
import com.welvoria.employeereferral.activity.ERJobDetailsActivity;
import com.welvoria.employeereferral.activity.ERJobReferActivity;
import com.welvoria.employeereferral.activity.EmployeeReferralActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Employee referral: the module home with its dashboard and jobs tabs, and the job screens. */
public class EmployeeReferralTest extends AppTestCase {

    /** The module home as CommonLandingFragment opens it for a role of type 2. */
    private EmployeeReferralActivity openModule() throws Exception {
        // The session must exist before the module is built, because its screens read it when
        // loading.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeReferralActivity.class);
        intent.putExtra("heMasterId", "1001");
        // groupId is passed here as the string "101".
        intent.putExtra("groupId", "101");
        intent.putExtra("title", "Employee Referral");
        return Robolectric.buildActivity(EmployeeReferralActivity.class, intent).setup().get();
    }

    /**
     * Fails with a cast error if the view is not a TextView, or with a null pointer if the id is
     * not on screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the jobs tab for the job at that position, once the list has arrived. */
    private static View jobRow(Activity activity, int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_list);
        // findViewHolderForAdapterPosition returns null until the row is laid out. The wait covers
        // both the adapter arriving and that row being bound.
        idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the next started intent, checks its class name, and builds that screen from it.
     * Because the intent is taken, tests that reopen a screen peek at it first.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Seeds a referral by user 1 for job 502 at the given stage. Dashboard counts and points
     * depend on that stage.
     */
    private void referEarlier(String stage) throws Exception {
        server.store().add("erReferrals", "referralId", new JSONObject().put("req_id", "502").put("heMasterId", "1001")
                .put("referredBy", 1).put("emailId", "old@friend.example").put("stage_title", stage));
    }

    @Test
    public void dashboardShowsCountsAndPointsAndClaimsAReward() throws Exception {
        // With a Shortlisted referral, total and available points are both 50. With Referred, as
        // in the next test, available points are 10.
        referEarlier("Shortlisted");
        EmployeeReferralActivity activity = openModule();
        // The dashboard fills after the server replies. Two jobs on the total marks the load as
        // done.
        idleUntil(() -> text(activity, R.id.tv_total_jobs).equals("2"));

        assertEquals("2", text(activity, R.id.tv_total_jobs));
        assertEquals("50", text(activity, R.id.tv_total_referral_points));
        assertEquals("50", text(activity, R.id.tv_available_points));
        // The first child of the horizontal scroll holds one tile per stage. There are three
        // tiles, and the second shows Shortlisted with a count of 1.
        ViewGroup stages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hsv)).getChildAt(0);
        assertEquals(3, stages.getChildCount());
        assertEquals("Shortlisted", ((TextView) stages.getChildAt(1).findViewById(R.id.tv_stage_title)).getText().toString());
        assertEquals("1", ((TextView) stages.getChildAt(1).findViewById(R.id.tv_stage_count)).getText().toString());

        ViewGroup rewards = (ViewGroup) activity.findViewById(R.id.ln_main_rewards);
        // The first reward needs 10 points and 50 are available, so one claim is stored with
        // points_required 10.
        rewards.getChildAt(0).findViewById(R.id.cv_main).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Reward claimed successfully", ShadowToast.getTextOfLatestToast());
        List<JSONObject> claims = server.store().list("erClaims");
        assertEquals(1, claims.size());
        assertEquals(10, claims.get(0).getInt("points_required"));
    }

    @Test
    public void aRewardBeyondTheAvailablePointsIsRefused() throws Exception {
        referEarlier("Referred");
        EmployeeReferralActivity activity = openModule();
        idleUntil(() -> text(activity, R.id.tv_available_points).equals("10"));

        ViewGroup rewards = (ViewGroup) activity.findViewById(R.id.ln_main_rewards);
        // Only 10 points are available, so clicking the second card must be refused and no claim
        // stored.
        rewards.getChildAt(1).findViewById(R.id.cv_main).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You do not have enough points to claim this reward", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list("erClaims").isEmpty());
    }

    @Test
    public void jobsTabListsTheJobsAndLikesOne() throws Exception {
        EmployeeReferralActivity activity = openModule();
        View row = jobRow(activity, 0);
        assertEquals("Sales Executive (SE01)", ((TextView) row.findViewById(R.id.tv_job_title)).getText().toString());

        row.findViewById(R.id.ln_like).performClick();
        // Built from the app's own like string, so the expected text follows its resources.
        String liked = "1 " + activity.getString(R.string.like);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_list);
        // The row is rebound after the server confirms the like. This waits until its count text
        // changes.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && liked.equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count)).getText().toString()));
        // The stored like is for job 501, with like_flag 1.
        JSONObject like = server.store().list("erLikes").get(0);
        assertEquals("501", like.getString("req_id"));
        assertEquals(1, like.getInt("like_flag"));
        // Reads the row again through jobRow to confirm the count survives a fresh lookup.
        assertEquals(liked, ((TextView) jobRow(activity, 0).findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void jobDetailsShowTheJobAndShareItsLink() throws Exception {
        EmployeeReferralActivity activity = openModule();
        jobRow(activity, 0).findViewById(R.id.ln_transaction_view).performClick();
        ERJobDetailsActivity details = follow(activity, ERJobDetailsActivity.class);
        // The title is empty until the details arrive from the server.
        idleUntil(() -> text(details, R.id.tv_job_title).length() > 0);

        assertEquals("Sales Executive - SE01", text(details, R.id.tv_job_title));
        assertEquals("501", text(details, R.id.tv_requirement));
        assertEquals("1 - 3", text(details, R.id.tv_expereince));

        details.findViewById(R.id.btn_share).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent share = shadowOf(details).getNextStartedActivity();
        // The share is wrapped as a chooser, so the text sits in the inner intent. It must name
        // the job and end with a link holding job 501 and referredBy=1.
        String sent = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("Sales Executive") && sent.endsWith("https://jobs.sunrise.example/referral/501?referredBy=1"));
    }

    @Test
    public void aCommentIsPostedAndListed() throws Exception {
        EmployeeReferralActivity activity = openModule();
        jobRow(activity, 0).findViewById(R.id.ln_comment).performClick();
        // Peeked so the same intent can reopen the comment screen later. follow then takes it off
        // the queue.
        Intent commentIntent = shadowOf(activity).peekNextStartedActivity();
        ERJobCommentList comments = follow(activity, ERJobCommentList.class);
        // A visible no_data view means the comment list starts empty.
        idleUntil(() -> comments.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        ((EditText) comments.findViewById(R.id.et_message)).setText("Great role for my friend");
        comments.findViewById(R.id.btn_compose_message).performClick();
        // Posting a comment finishes the screen once the server replies.
        idleUntil(comments::isFinishing);
        assertTrue(comments.isFinishing());
        assertEquals("Great role for my friend", server.store().list("erComments").get(0).getString("comment"));

        // Reopening with the first intent reloads the list, which now holds the one posted
        // comment.
        ERJobCommentList again = Robolectric.buildActivity(ERJobCommentList.class, commentIntent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aCandidateIsReferredOnceForAJob() throws Exception {
        EmployeeReferralActivity activity = openModule();
        jobRow(activity, 0).findViewById(R.id.btn_new).performClick();
        Intent referIntent = shadowOf(activity).peekNextStartedActivity();
        ERJobReferActivity refer = follow(activity, ERJobReferActivity.class);

        ((EditText) refer.findViewById(R.id.et_fill_first_name)).setText("Asha");
        ((EditText) refer.findViewById(R.id.et_fill_last_name)).setText("Rao");
        ((EditText) refer.findViewById(R.id.et_phone)).setText("9000011111");
        EditText email = (EditText) refer.findViewById(R.id.et_fill_email_id);
        // This address is refused with the Invalid Email error before any request is sent, as the
        // empty erReferrals shows.
        email.setText("asha.rao@mail");
        refer.findViewById(R.id.btn_new).performClick();
        // getError returns a CharSequence, so it is turned into a String for the comparison.
        assertEquals("Invalid Email", String.valueOf(email.getError()));
        assertTrue(server.store().list("erReferrals").isEmpty());

        email.setText("asha.rao@mail.com");
        refer.findViewById(R.id.btn_new).performClick();
        idleUntil(refer::isFinishing);
        assertEquals("Candidate referred successfully", ShadowToast.getTextOfLatestToast());
        JSONObject referral = server.store().list("erReferrals").get(0);
        assertEquals("501", referral.getString("req_id"));
        assertEquals("Referred", referral.getString("stage_title"));

        // A second form for the same job, with the same phone and email but no last name. The
        // server refuses it, the count stays at 1, and the screen stays open.
        ERJobReferActivity second = Robolectric.buildActivity(ERJobReferActivity.class, referIntent).setup().get();
        ((EditText) second.findViewById(R.id.et_fill_first_name)).setText("Asha");
        ((EditText) second.findViewById(R.id.et_phone)).setText("9000011111");
        ((EditText) second.findViewById(R.id.et_fill_email_id)).setText("asha.rao@mail.com");
        second.findViewById(R.id.btn_new).performClick();
        // The refusal arrives as a toast after the server reply, so the test waits for that exact
        // text.
        idleUntil(() -> "This candidate has already been referred for this job".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("This candidate has already been referred for this job", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().list("erReferrals").size());
        assertTrue(!second.isFinishing());
    }

    @Test
    public void aCandidateWithACountryDomainAddressIsReferred() throws Exception {
        EmployeeReferralActivity activity = openModule();
        jobRow(activity, 0).findViewById(R.id.btn_new).performClick();
        ERJobReferActivity refer = follow(activity, ERJobReferActivity.class);

        ((EditText) refer.findViewById(R.id.et_fill_first_name)).setText("Ravi");
        ((EditText) refer.findViewById(R.id.et_phone)).setText("9000022222");
        EditText email = (EditText) refer.findViewById(R.id.et_fill_email_id);
        // An address with a two-part country domain passes the check with no error and is stored
        // as typed.
        email.setText("ravi.kumar@yahoo.co.in");
        refer.findViewById(R.id.btn_new).performClick();
        assertNull(email.getError());
        idleUntil(refer::isFinishing);
        assertEquals("Candidate referred successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("ravi.kumar@yahoo.co.in", server.store().list("erReferrals").get(0).getString("emailId"));
    }
}
