/*
 * Opens the standalone OTP screen with a mobile number and ISD code as extras. It enters the OTP
 * that the in-process server recorded for that number, then checks that the screen finishes with
 * RESULT_OK and sets the form's static isNumberVerified flag.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Nothing in the app starts this screen (the registration verifies the number in its own
 * dialog); started here with the extras it reads.
 */
public class InterviewWalkInVerifyOtpActivityTest extends WalkInTestCase {

    @Test
    public void otpSentOnOpenVerifiesTheNumber() throws Exception {
        signIn();
        // The flag is static and lives on across tests in the same JVM. It is reset so that a true
        // left by an earlier test cannot make the final assertion pass.
        InterviewWalkinFormActivity.isNumberVerified = false;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InterviewWalkInVerifyOtpActivity.class)
                .putExtra("mobileNo", "9812345678").putExtra("isdMobile", "+91");
        InterviewWalkInVerifyOtpActivity verify = Robolectric.buildActivity(InterviewWalkInVerifyOtpActivity.class, intent).setup().get();
        // The OTP is requested when the screen opens, so the test waits until the server has
        // recorded one for the number.
        idleUntil(() -> otpSentTo("9812345678") != null);

        ((EditText) verify.findViewById(R.id.et_otp_number)).setText(otpSentTo("9812345678"));
        verify.findViewById(R.id.tv_check).performClick();
        // Verification ends with the screen finishing, and that is the signal the test waits for.
        idleUntil(verify::isFinishing);

        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(InterviewWalkinFormActivity.isNumberVerified);
    }
}
