/*
 * Tests step one of the walk-in registration form: moving on with a verified number, a refused
 * OTP, filling the form from an existing profile, the location search, and a required last name.
 * Each test starts from registrationForm() and works through the form's views, its dialogs and the
 * intents it starts. idleUntil covers the server replies.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.WalkInSaveDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkInLocationListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InterviewWalkinFormActivityTest extends WalkInTestCase {

    /** Step 1 with a verified mobile number goes on to step 2 with what was entered. */
    @Test
    public void stepOneWithVerifiedNumberGoesToStepTwo() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        // The job title shown comes from the walk-in job the form was opened for.
        assertEquals("Sales Executive", ((TextView) form.findViewById(R.id.tv_job_title)).getText().toString());
        fillStepOne(form, "9812345678");
        // fillStepOne is expected to leave the number verified, which the tick view shows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_verified).getVisibility());

        form.findViewById(R.id.tv_next_page).performClick();
        // The next-page tap starts step two, with a WalkInSaveDto under "walkInSaveDto". Its
        // fields show that step one's values are carried over, including the job id as the string
        // "501".
        Intent next = nextOf(form, InterviewWalkInDetailsPhaseActivity.class);
        WalkInSaveDto saved = (WalkInSaveDto) next.getSerializableExtra("walkInSaveDto");
        assertEquals("Asha", saved.getFirstName());
        assertEquals("9812345678", saved.getMobileNumber());
        assertEquals("Bengaluru", saved.getLocationName());
        assertEquals("501", saved.getInterviewWalkInJobsDto().getWalkInJobId());
    }

    /** A wrong OTP keeps the number unverified and the dialog open with the server's message. */
    @Test
    public void wrongOtpIsRefused() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("9812345678");
        form.findViewById(R.id.tv_verify_number).performClick();
        idleUntil(() -> otpSentTo("9812345678") != null);
        Dialog dialog = otpDialog();
        // The code chosen differs from the real one whatever the server generated. If the sent OTP
        // is "1111", the test enters "2222"; otherwise it enters "1111".
        String wrong = otpSentTo("9812345678").equals("1111") ? "2222" : "1111";
        ((EditText) dialog.findViewById(R.id.et_otp_number)).setText(wrong);
        TextView invalid = dialog.findViewById(R.id.tv_invalid_message);
        // No button is tapped. Setting the text is expected to start the check, and the test waits
        // for the message to appear.
        idleUntil(() -> invalid.getText().length() > 0);

        assertEquals("Invalid OTP", invalid.getText().toString());
        assertTrue(dialog.isShowing());
        // The tick stays GONE, so the number was not marked verified.
        assertEquals(View.GONE, form.findViewById(R.id.iv_verified).getVisibility());
    }

    /** A returning fresher (empty notice period and experience, a skill without experience) gets the form filled on "Edit existing Profile". */
    @Test
    public void editingTheExistingProfileFillsTheForm() throws Exception {
        // The candidate record has empty strings for experience and noticePeriod and a JSON null
        // for the skill's experience, the shapes the prefill must cope with.
        server.store().add("walkInCandidates", "candidateId", new JSONObject().put("heMasterId", "1001")
                .put("firstName", "Asha").put("lastName", "Rao").put("mobileISD", "+91").put("mobileNumber", "9812345678")
                .put("experience", "").put("noticePeriod", "").put("skills", new JSONArray().put(new JSONObject().put("skillId", 1)
                        .put("skillTitle", "Negotiation").put("experience", JSONObject.NULL).put("expertise", 0).put("isActive", 1))));
        InterviewWalkinFormActivity form = registrationForm();
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("9812345678");
        form.findViewById(R.id.tv_verify_number).performClick();
        // enterOtp enters the server's OTP for the number. The dialog closing marks the end of a
        // successful verification.
        Dialog otp = enterOtp("9812345678");
        idleUntil(() -> !otp.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is run so that the prefill has run before the name fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Asha", ((EditText) form.findViewById(R.id.et_first_name)).getText().toString());
        assertEquals("Rao", ((EditText) form.findViewById(R.id.et_last_name)).getText().toString());
    }

    /** A location search changed from one name to another finds the other location. */
    @Test
    public void locationSearchChangedToAnotherNameFindsIt() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        form.findViewById(R.id.tv_search_location).performClick();
        InterviewWalkInLocationList locations = Robolectric.buildActivity(InterviewWalkInLocationList.class,
                nextOf(form, InterviewWalkInLocationList.class)).setup().get();
        ListView list = locations.findViewById(R.id.lv_list);
        EditText search = locations.findViewById(R.id.et_search);
        search.setText("Mysuru");
        // The first search is allowed to settle on one result before the text changes. That way
        // the second search replaces an earlier search's result rather than the initial list.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        search.setText("Bengaluru");
        WalkInLocationListAdapter shown = (WalkInLocationListAdapter) list.getAdapter();
        // The wait ends either when this adapter is empty or when its first row is Bengaluru. A
        // search that clears the list therefore fails on the count assertion instead of waiting
        // out the timeout.
        idleUntil(() -> shown.getCount() == 0 || "Bengaluru".equals(shown.getItemAtPosition(0).getLocationName()));

        assertEquals(1, shown.getCount());
        assertEquals("Bengaluru", shown.getItemAtPosition(0).getLocationName());
    }

    /** Step 1 refuses a missing last name before anything is sent. */
    @Test
    public void missingLastNameIsRequired() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Asha");
        form.findViewById(R.id.tv_next_page).performClick();

        // getError returns a CharSequence that is null when no error is set. String.valueOf turns
        // that null into "null", so a missing error fails as a mismatch rather than throwing.
        assertEquals("Required", String.valueOf(((EditText) form.findViewById(R.id.et_last_name)).getError()));
        // A null here means step two was never started.
        assertNull(nextOf(form, InterviewWalkInDetailsPhaseActivity.class));
    }
}
