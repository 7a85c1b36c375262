package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welvoria.login.NewLoginActivity;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch: version check, then the login screen for a fresh install, or home for a session. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void freshInstallReachesLoginAndLoginReachesHome() throws Exception {
        // as Android 14 does for an app that targets it: a receiver must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        // The sign-in returns OK to Main, which loads the user's details and, once the contact and
        // message syncs report back, opens home.
        signIn();
        shadowOf(main).receiveResult(next, android.app.Activity.RESULT_OK, new Intent());
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runStartedServices();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && WelvoRiaHomeActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(WelvoRiaHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshInstallWithoutNetworkReachesLogin() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionOpensHomeWhenTheServerCannotBeReached() throws Exception {
        signIn();
        // the version check and the user details both fail; home opens with the details stored at login
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(WelvoRiaHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooOldVersionIsOnlyOfferedTheUpdate() throws Exception {
        server.store().config().put("minVersionCode", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
