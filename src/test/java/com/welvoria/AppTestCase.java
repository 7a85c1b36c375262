package com.welvoria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvoria.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        server.stop();
        System.clearProperty("welvoria.api.url");
    }

    /** Runs the main looper, where Volley delivers, until the condition holds (10 s at most). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
