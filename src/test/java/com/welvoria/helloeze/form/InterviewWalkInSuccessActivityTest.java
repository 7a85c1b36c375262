/*
 * Checks the end of a one-step walk-in registration. finishOneStepRegistration sets
 * registrationType 0 under the store's lock, fills step one and taps next. Each test then builds
 * the success screen from the intent that tap started. With a network, the server keeps the
 * candidate and the screen shows its token. With no active network, the registration is expected
 * in the local MessageDbHelper queue.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.messaging.database.MessageDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class InterviewWalkInSuccessActivityTest extends WalkInTestCase {

    /** Makes the registration one step, fills step 1 and taps Finish; returns the form. */
    private InterviewWalkinFormActivity finishOneStepRegistration() throws Exception {
        synchronized (server.store()) {
            server.store().first("walkInSettings", "heMasterId", 1001).put("registrationType", 0);
        }
        InterviewWalkinFormActivity form = registrationForm();
        fillStepOne(form, "9812345678");
        form.findViewById(R.id.tv_next_page).performClick();
        return form;
    }

    /** A one-step registration is sent on Finish; the server keeps it and gives a token. */
    @Test
    public void finishedRegistrationIsStoredAndGetsAToken() throws Exception {
        InterviewWalkinFormActivity form = finishOneStepRegistration();

        InterviewWalkInSuccessActivity success = Robolectric.buildActivity(InterviewWalkInSuccessActivity.class,
                nextOf(form, InterviewWalkInSuccessActivity.class)).setup().get();
        TextView token = success.findViewById(R.id.tv_token);
        // The token text starts empty and fills once the server replies, so a non-empty text marks
        // the end of the wait.
        idleUntil(() -> token.getText().length() > 0);

        assertEquals("1", token.getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_success).getVisibility());
        // The lookup is by the number typed in step one. Exactly one match shows that tapping
        // Finish produced a single candidate.
        List<JSONObject> candidates = server.store().find("walkInCandidates", "mobileNumber", "9812345678");
        assertEquals(1, candidates.size());
        JSONObject candidate = candidates.get(0);
        assertEquals("Rao", candidate.getString("lastName"));
        assertEquals("Bengaluru", candidate.getJSONObject("location").getString("locationName"));
        // walkInJobId and jobId are compared as strings, the form in which step one's job details
        // reach the server.
        assertEquals("501", candidate.getJSONObject("walkInJobs").getString("walkInJobId"));
        assertEquals("71", candidate.getJSONObject("walkInJobs").getString("jobId"));
    }

    /** A registration finished while the network is gone is kept for the background upload. */
    @Test
    public void registrationFinishedOfflineIsQueued() throws Exception {
        InterviewWalkinFormActivity form = finishOneStepRegistration();
        // The network is removed after step one but before the success screen is built, so the
        // loss is seen only by the submission. A null active NetworkInfo makes the
        // ConnectivityManager report no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        Robolectric.buildActivity(InterviewWalkInSuccessActivity.class, nextOf(form, InterviewWalkInSuccessActivity.class)).setup();

        // The local queue is read straight after setup, with no wait.
        MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());
        assertNotNull("the registration was not queued", db.getWalkInData());
        // The queued entry holds the registration as JSON text, which is parsed to check the
        // mobile number.
        assertEquals("9812345678", new JSONObject(db.getWalkInData().getWalkInData()).getString("mobileNumber"));
    }
}
