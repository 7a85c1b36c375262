/*
 * Signs in from NewLoginActivity by typing into its fields and clicking sign-in, then checks the
 * saved session or the error shown. typeAndSignIn builds a fresh activity on each call, so the
 * empty-password case does not inherit anything from the wrong-password attempt.
 */
package com.welvoria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with user id and password; a wrong password and an empty field. */
public class NewLoginActivityTest extends AppTestCase {

    private NewLoginActivity typeAndSignIn(String userId, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_signIn).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresSessionAndCloses() throws Exception {
        NewLoginActivity login = typeAndSignIn("demo", "demo1234");
        // The login request is asynchronous, and the screen finishes only after the server
        // accepts.
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // The saved EZEID is the user's ID, "DEMOUSER", even though the login used the user name
        // "demo".
        assertEquals("DEMOUSER", prefs.GetValueFromSharedPrefs("EZEID"));
        // The saved Token must be a live session on the fake server that belongs to user "demo".
        assertEquals(server.sessions().get(prefs.GetValueFromSharedPrefs("Token")).user.optString("userName"), "demo");
    }

    @Test
    public void wrongPasswordIsToldAndEmptyFieldIsMarked() throws Exception {
        NewLoginActivity login = typeAndSignIn("demo", "wrong");
        // Any toast at all marks the server's refusal; its text is checked next.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // No waiting: an empty password is caught before any request.
        NewLoginActivity empty = typeAndSignIn("demo", "");
        // The error sits only on the password field.
        assertEquals(empty.getString(R.string.password_empty_error),
                ((EditText) empty.findViewById(R.id.et_password)).getError().toString());
        assertNull(((EditText) empty.findViewById(R.id.et_userid)).getError());
    }
}
