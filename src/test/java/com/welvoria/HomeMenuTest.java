/*
 * Each test signs the seed user in, builds home, fires one navigation menu item by id, checks
 * which screen home started, and builds that screen from the same intent. The test then acts on
 * the opened screen and checks the intents it starts or the preferences it leaves.
 */
package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welvoria.services.Settings;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * What home's menu reaches: settings, the help page, the help with the intro
 * video, and contact us.
 */
public class HomeMenuTest extends AppTestCase {

    /** Signs in, opens home and picks the menu entry; returns the screen it opened. */
    private <T extends Activity> T openFromHomeMenu(int item, Class<T> screen) throws InterruptedException {
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        // Hands the item id to home's menu handling directly, so no drawer or menu has to be open
        // on screen.
        shadowOf(home).clickMenuItem(item);
        // Taken without running the looper, so home must start the screen during the click itself.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from home's own intent, so any extras home put in it reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void settingsOpenFromTheMenu() throws Exception {
        Settings settings = openFromHomeMenu(R.id.nav_setting, Settings.class);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void helpPageShowsHowToSearch() throws Exception {
        // Set beforehand so the test can see that opening the help page resets it to false.
        new PreferenceHelper(org.robolectric.RuntimeEnvironment.getApplication()).SaveBooleanValueToSharedPrefs("flagKey", true);
        HelpPage help = openFromHomeMenu(R.id.nav_help, HelpPage.class);
        assertTrue(((TextView) help.findViewById(R.id.optionOne)).getText().toString().contains("You can search a Person"));
        assertFalse(new PreferenceHelper(help).GetBoolFromSharedPrefs("flagKey"));
    }

    @Test
    public void helpVideoPlaysInAVideoApp() throws Exception {
        HelpActivity help = openFromHomeMenu(R.id.nav_help_video, HelpActivity.class);
        help.findViewById(R.id.btn_help_video).performClick();
        // Only the intent is checked; no video app has to exist to handle it.
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());
    }

    @Test
    public void contactUsOffersMailAndWebsite() throws Exception {
        ContactUsActivity contact = openFromHomeMenu(R.id.nav_contact, ContactUsActivity.class);
        contact.findViewById(R.id.ln_email).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail goes through a chooser, so the mail intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("query@chatdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        contact.findViewById(R.id.ln_website).performClick();
        assertEquals("https://www.chatdesk.example", shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
