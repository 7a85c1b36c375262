/*
 * Drives MainActivity through the screens it opens after a login by the seed user new.joiner.
 * Main's own start opens the login screen; the test logs in separately and hands Main the result
 * by hand. Each later screen Main starts is taken from its shadow, built from that intent, and its
 * result fed back the same way. The helpers build on each other (loginThroughMain, then
 * nextScreen, then agreeToTheTerms), and each expects the previous step to have left Main's queue
 * of started activities in a known state.
 */
package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.welvoria.login.NewLoginActivity;
import com.welvoria.login.NewUserAgreementActivity;
import com.welvoria.services.PasswordChangeActivity;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What MainActivity puts between a login and home: the company's terms on a
 * first login, and the welcome documents when the login reports new ones (the seed's new.joiner).
 */
public class FirstLoginGatesTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by loginThroughMain; nextScreen and the result hand-offs read it, so
     * loginThroughMain must run first in every test.
     */
    private MainActivity main;

    /**
     * Reads the user's record straight from the backend's store, so a test can check what the
     * app's calls changed on the server, such as attachmentCount.
     */
    private JSONObject newJoiner() {
        return server.store().first("users", "userName", "new.joiner");
    }

    /** Starts the app, logs in on the login screen it opens, and hands Main the login's result. */
    private void loginThroughMain() throws Exception {
        // setup() runs Main to resumed, and Main starts the login screen on its own; the test
        // waits for that intent rather than opening login itself.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // signIn builds its own login screen; Main's intent serves only as the request that
        // receiveResult matches the result against.
        signIn("new.joiner", "joiner123");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
    }

    /** The next screen Main opens, once it does (running the syncs it starts, as the OS would). */
    private Intent nextScreen() throws Exception {
        // Services are drained and run inside the condition, so those started between polls are
        // also run before Main's next screen is checked for again.
        idleUntil(() -> {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                runService(service);
            }
            // peek leaves the intent queued for getNextStartedActivity below; if the 10 s run out,
            // that returns null instead of failing here.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A class that can't be loaded or isn't an IntentService throws and is skipped, yet its intent
     * has already left the started-services queue.
     */
    private static void runService(Intent intent) {
        try {
            Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            Robolectric.buildIntentService(type, intent).handleIntent();
        } catch (ClassNotFoundException | ClassCastException e) {
            // not a sync: left alone
        }
    }

    /** The first login up to the company's terms, agreed; returns the screen Main opens next. */
    private Intent agreeToTheTerms() throws Exception {
        loginThroughMain();
        Intent agreementIntent = nextScreen();
        assertEquals(NewUserAgreementActivity.class.getName(), agreementIntent.getComponent().getClassName());

        NewUserAgreementActivity agreement = Robolectric.buildActivity(NewUserAgreementActivity.class, agreementIntent).setup().get();
        WebView web = agreement.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Keep customer data private"));
        agreement.findViewById(R.id.btn_agree).performClick();
        // The agree click finishes the screen with no looper run, so its result is set
        // synchronously.
        assertTrue(agreement.isFinishing());

        // Main's next screen is read right after receiveResult, without nextScreen, so Main has to
        // start it within that call.
        shadowOf(main).receiveResult(agreementIntent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void termsAgreedOnFirstLoginLeadToThePasswordChange() throws Exception {
        Intent password = agreeToTheTerms();
        assertEquals(PasswordChangeActivity.class.getName(), password.getComponent().getClassName());
        // The extra named "new" carries the value "new".
        assertEquals("new", password.getStringExtra("new"));
    }

    @Test
    public void termsAlreadyKnownAtLoginStillLeadOnAfterThePasswordChange() throws Exception {
        // the company's terms flag already stored, so the login's result goes straight to the terms
        new PreferenceHelper(app).SaveIntValueToSharedPrefs("isTermsAndConditionEnabled", 1);
        Intent password = agreeToTheTerms();
        shadowOf(main).receiveResult(password, Activity.RESULT_OK, new Intent());
        Intent next = nextScreen();
        // The null check turns a timeout into an assertion failure rather than a
        // NullPointerException.
        assertTrue(next != null && WelvoRiaHelpActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void termsRefusedSignOutOnTheServer() throws Exception {
        loginThroughMain();
        // Read right after login, before the refusal empties the stored token, so the server's
        // session can still be looked up by it.
        String token = new PreferenceHelper(app).GetValueFromSharedPrefs("Token");
        Intent agreementIntent = nextScreen();
        NewUserAgreementActivity agreement = Robolectric.buildActivity(NewUserAgreementActivity.class, agreementIntent).setup().get();
        agreement.findViewById(R.id.btn_disagree).performClick();
        // The looper is run until the screen finishes, giving the sign-out request to the backend
        // time to be answered.
        idleUntil(agreement::isFinishing);

        assertNull(server.sessions().get(token));
        assertEquals("", new PreferenceHelper(app).GetValueFromSharedPrefs("Token"));
        assertEquals(MainActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newDocumentsAreShownBeforeHome() throws Exception {
        Intent password = agreeToTheTerms();
        // the new password set (PasswordChangeActivity's result), the documents come before home
        shadowOf(main).receiveResult(password, Activity.RESULT_OK, new Intent());
        Intent helpIntent = nextScreen();
        assertEquals(WelvoRiaHelpActivity.class.getName(), helpIntent.getComponent().getClassName());

        WelvoRiaHelpActivity help = Robolectric.buildActivity(WelvoRiaHelpActivity.class, helpIntent).setup().get();
        ListView list = help.findViewById(R.id.lv_attachment);
        idleUntil(() -> list.getAdapter() != null);
        // The list is filled from the login's reply, so it is only read once an adapter is set;
        // two documents are expected, the first titled as below.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome to Dawn Logistics", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("https://docs.dawn.example/welcome.pdf", shadowOf(help).getNextStartedActivity().getDataString());

        help.findViewById(R.id.btn_continue).performClick();
        // Only the help screen's result code is forwarded; an empty intent stands in for its data.
        shadowOf(main).receiveResult(helpIntent, shadowOf(help).getResultCode(), new Intent());
        assertEquals(WelvoRiaHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Continuing past the documents clears the user's count on the server, shown here as 0.
        assertEquals(0, newJoiner().getInt("attachmentCount"));
    }
}
