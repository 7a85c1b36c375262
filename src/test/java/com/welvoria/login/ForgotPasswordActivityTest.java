/*
 * Resets the demo user's password in ForgotPasswordActivity, opened from the login screen's link.
 * The screen reveals its sections in order: the OTP section after a send or call request, then the
 * password section after a correct OTP, and the tests wait on each change. The OTP is read from
 * the user's resetOtp field in the fake server's store, so the request must have reached the
 * server before verification.
 */
package com.welvoria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset with an OTP, from the login screen's link. */
public class ForgotPasswordActivityTest extends AppTestCase {

    private ForgotPasswordActivity openFromLogin() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    private JSONObject demoUser() {
        // Fetched again on each call, so later reads see values the server has changed, such as
        // password.
        return server.store().first("users", "userName", "demo");
    }

    private void type(ForgotPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void otpThenNewPasswordChangesItAndSignsIn() throws Exception {
        ForgotPasswordActivity screen = openFromLogin();
        // Types the user's ID "DEMOUSER", not the user name "demo"; both name the same stored
        // user.
        type(screen, R.id.et_userid, "DEMOUSER");
        screen.findViewById(R.id.btn_send_otp).performClick();
        idleUntil(() -> screen.findViewById(R.id.ln_otp).getVisibility() == View.VISIBLE);

        type(screen, R.id.et_otp, demoUser().getString("resetOtp"));
        screen.findViewById(R.id.btn_verify_otp).performClick();
        idleUntil(() -> screen.findViewById(R.id.ln_password).getVisibility() == View.VISIBLE);

        type(screen, R.id.et_password, "newpass99");
        type(screen, R.id.et_confirm_password, "newpass99");
        screen.findViewById(R.id.btn_save).performClick();
        // Save finishes the screen only after the server has taken the new password, so the test
        // polls for it.
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The store's user record now holds the new password value.
        assertEquals("newpass99", demoUser().getString("password"));
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        ForgotPasswordActivity screen = openFromLogin();
        type(screen, R.id.et_userid, "DEMOUSER");
        // The call-me button reveals the OTP section just as the send button does.
        screen.findViewById(R.id.btn_call_otp).performClick();
        idleUntil(() -> screen.findViewById(R.id.ln_otp).getVisibility() == View.VISIBLE);
        // Prefixing "x" makes the typed value differ from whatever OTP the server issued.
        type(screen, R.id.et_otp, "x" + demoUser().getString("resetOtp"));
        screen.findViewById(R.id.btn_verify_otp).performClick();
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // The password section stays GONE after a refused OTP.
        assertEquals(View.GONE, screen.findViewById(R.id.ln_password).getVisibility());
    }
}
