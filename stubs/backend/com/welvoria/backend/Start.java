package com.welvoria.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in on this machine, points the app at it,
 * then launches the manifest's launcher activity under Robolectric (the host here) and follows
 * the activities it starts, printing each screen reached: the activity and the texts it shows.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer();
		server.start(0);
		System.setProperty("welvoria.api.url", server.getApiUrl());
		Result result = JUnitCore.runClasses(Launch.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Runs inside Robolectric's sandbox; not a test (Surefire does not pick up this name). */
	@RunWith(RobolectricTestRunner.class)
	public static class Launch {

		@Test
		public void launch() throws Exception {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (int screen = 0; screen < 5 && intent != null; screen++) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				// Volley answers on its own threads and delivers on the main looper: let both run
				for (int i = 0; i < 30; i++) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				}
				System.out.println("== " + type.getName());
				print(activity.getWindow().getDecorView());
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}

		private static void print(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("   " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
