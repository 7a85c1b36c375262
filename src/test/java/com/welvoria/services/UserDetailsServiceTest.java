/*
 * Opening WelvoRiaHomeActivity after sign-in must start UserDetailsService. The test takes that
 * recorded intent, runs the service with handleIntent, and waits until the COMPANY_NAME preference
 * is non-empty. It then checks COMPANY_NAME and EZEID against the values the fake backend holds
 * for the demo user.
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welvoria.AppTestCase;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home page downloads the legacy user details into the preferences. */
public class UserDetailsServiceTest extends AppTestCase {

    @Test
    public void homeStoresTheLegacyUserDetails() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        // The home screen's service start is only recorded, so the first recorded start must be
        // UserDetailsService. The test then runs that same intent itself.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(UserDetailsService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildIntentService(UserDetailsService.class, started).handleIntent();
        PreferenceHelper prefs = new PreferenceHelper(app);
        // The preferences are written after an asynchronous reply, so the test waits on one of
        // them before reading both.
        idleUntil(() -> !prefs.GetValueFromSharedPrefs("COMPANY_NAME").isEmpty());

        assertEquals("Sunrise Traders", prefs.GetValueFromSharedPrefs("COMPANY_NAME"));
        assertEquals("DEMOUSER", prefs.GetValueFromSharedPrefs("EZEID"));
    }
}
