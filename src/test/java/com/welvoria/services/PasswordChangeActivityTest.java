/*
 * Starts PasswordChangeActivity with the "new" extra, fills its three fields and fires the submit
 * menu item through submit(). The success test waits for the screen to finish with RESULT_OK and
 * checks the stored password. The refusal test covers two rejections: a wrong old password,
 * reported by a toast after a server round trip, and a mismatch, reported as a field error with no
 * wait. Both refusals leave the stored password at "demo1234".
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The password change forced on a first login (MainActivity starts it with "new"). */
public class PasswordChangeActivityTest extends AppTestCase {

    /**
     * Each call builds a new activity, so the second submit in a test starts from empty fields.
     * The caller must sign in first.
     */
    private PasswordChangeActivity submit(String oldPassword, String newPassword, String confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordChangeActivity.class).putExtra("new", "new");
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(confirm);
        // The submit action is reached through the options menu, so it has to stay a menu item
        // with id R.id.submit.
        shadowOf(screen).clickMenuItem(R.id.submit);
        return screen;
    }

    @Test
    public void newPasswordIsSavedAndOkReturned() throws Exception {
        signIn();
        PasswordChangeActivity screen = submit("demo1234", "fresh2026", "fresh2026");
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The account is looked up by userName "demo", whose current password is "demo1234".
        assertEquals("fresh2026", server.store().first("users", "userName", "demo").getString("password"));
    }

    @Test
    public void wrongOldPasswordAndMismatchAreRefused() throws Exception {
        signIn();
        PasswordChangeActivity screen = submit("nope1234", "fresh2026", "fresh2026");
        // The old password is checked asynchronously, so the test waits for any toast before
        // reading its text.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Old password is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        PasswordChangeActivity mismatch = submit("demo1234", "fresh2026", "fresh2027");
        // The mismatch error is read without waiting, so the comparison must happen locally,
        // before any request.
        assertEquals("New Password and Confirm Password do not match",
                ((EditText) mismatch.findViewById(R.id.et_confirm_password)).getError().toString());
        // Neither refused attempt may change the stored password.
        assertEquals("demo1234", server.store().first("users", "userName", "demo").getString("password"));
    }
}
