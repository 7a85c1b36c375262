/*
 * Clicks the three settings entries in turn and checks the activity each one starts.
 * getNextStartedActivity removes the intent it returns, so each assertion sees only the intent
 * from the click just before it.
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.newsignup.HomeSearchActivity;
import com.welvoria.newsignup.ProfileEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings page leads to my account, the password change and joining a company. */
public class SettingsTest extends AppTestCase {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signIn();
        // setup() runs the full lifecycle, so the click listeners are set before the entries are
        // clicked.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ln_account).performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ln_change_password).performClick();
        assertEquals(PasswordChangeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ln_join).performClick();
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
