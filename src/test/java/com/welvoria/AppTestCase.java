package com.welvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;


import com.android.volley.RequestQueue;
import com.welvoria.backend.BackendServer;
import com.welvoria.helloeze.form.newdesigns.ShareListActivity;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.login.NewLoginActivity;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the app runs under Robolectric against the backend stand-in, started afresh
 * from its seed for each test and reached through the welvoria.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start(0);
        System.setProperty("welvoria.api.url", server.getApiUrl());
    }

    @After
    public void stopBackend() {
        // the app's request queue outlives the test's Application: its threads must not deliver
        // a late reply into the next test
        RequestQueue queue = EZEOneManagerApplication.getInstance().getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
        // so does LocalBroadcastManager's instance, which holds the receivers of the test's screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        server.stop();
        System.clearProperty("welvoria.api.url");
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /** Logs the seed user in through the app's own login screen, as a person would. */
    protected void signIn() throws InterruptedException {
        signIn("demo", "demo1234");
    }

    /** Logs a seed user in through the app's own login screen. */
    protected void signIn(String user, String password) throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_signIn).performClick();
        idleUntil(login::isFinishing);
        if (!login.isFinishing()) {
            throw new AssertionError(user + " could not log in");
        }
    }

    /**
     * Signs out (as the app does when the session ends) and signs another user in through the
     * login screen, as a second device would.
     */
    protected void signInAs(String userName, String password) throws InterruptedException {
        WelvoRiaCommonClass.logoutSession(RuntimeEnvironment.getApplication());
        // the launcher that logoutSession starts is where the login below begins
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        signIn(userName, password);
    }

    /** Signs out and starts the app from the launcher: the login it opens, then the start's syncs, run as the OS would. */
    protected void startAs(String userName, String password) throws Exception {
        WelvoRiaCommonClass.logoutSession(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        signIn(userName, password);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runStartedServices();
        idleUntil(main::isFinishing);
    }

    /** Runs the IntentServices the screen started (the contact and message syncs), as the OS would. */
    protected static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = Robolectric.buildService(type, intent).create().get();
            Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        }
    }

    /** Opens home and, once its tiles show, taps the tile of that title (list or grid), as a person would. */
    protected static WelvoRiaHomeActivity openTile(String title) throws InterruptedException {
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        idleUntil(() -> ((AdapterView<?>) home.findViewById(R.id.lv_main)).getAdapter() != null);
        for (int id : new int[] {R.id.lv_main, R.id.gd_main}) {
            AdapterView<?> tiles = home.findViewById(id);
            for (int i = 0; tiles.getAdapter() != null && i < tiles.getAdapter().getCount(); i++) {
                if (title.equals(((HomeSearchDto) tiles.getAdapter().getItem(i)).getTitle())) {
                    tiles.performItemClick(null, i, 0);
                    return home;
                }
            }
        }
        throw new AssertionError("home shows no tile " + title);
    }

    /** Shares a feed transaction (the intent the feed's share button builds) with the group of this name. */
    protected static ShareListActivity shareWith(Intent intent, String group) throws InterruptedException {
        ShareListActivity screen = Robolectric.buildActivity(ShareListActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText(group);
        screen.findViewById(R.id.tv_search).performClick();
        ListView found = screen.findViewById(R.id.lv_contact);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_share);
        idleUntil(() -> "Shared successfully".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
