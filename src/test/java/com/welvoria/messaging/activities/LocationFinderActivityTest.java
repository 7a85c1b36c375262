/*
 * Tests the location picker, which turns the device's last known fix into an address and a map
 * snapshot. A geocoder shadow, set for the whole class by @Config, gives one address for every
 * lookup and records the thread that asked. The first test follows the full path: the send
 * screen's attachment grid, the picker's result, and that result back into a stored message. The
 * second presses proceed before the address arrives. The third checks that a denied permission is
 * not requested again on resume.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.location.LocationFinderTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The current place shared as a map picture with an address, from the attachment
 * choices of the send screen (the stand-in map's snapshot is a plain picture of its view).
 */
@Config(shadows = LocationFinderActivityTest.ThreadNotingGeocoder.class)
public class LocationFinderActivityTest extends AppTestCase {

    /** LocationFinderTest's geocoder (every position is 12 MG Road), noting the thread that asks. */
    @Implements(Geocoder.class)
    public static class ThreadNotingGeocoder extends LocationFinderTest.MgRoadGeocoder {
        /**
         * Volatile because the lookup may run on a worker thread while the test reads it on the
         * main thread. Static because Robolectric creates shadow instances itself.
         */
        static volatile Thread lookupThread;

        @Implementation
        @Override
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Recorded before delegating, so the thread is noted even if the parent lookup throws.
            lookupThread = Thread.currentThread();
            return super.getFromLocation(latitude, longitude, maxResults);
        }
    }

    @Test
    public void currentPlaceIsSentAsMapPictureWithAddress() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9758);
        here.setLongitude(77.6045);
        // The GPS provider is enabled with a last fix of 12.9758, 77.6045. These same numbers are
        // expected later in the result's lati extra and the stored message's longitude.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        signIn();

        NewComposeActivity compose = NewComposeActivityTest.openCompose();
        ListView list = (ListView) compose.findViewById(R.id.lv_contacts);
        ListAdapter contacts = list.getAdapter();
        // Every contact row is clicked so all are selected before Next starts the send screen.
        for (int i = 0; i < contacts.getCount(); i++) {
            contacts.getView(i, null, list).performClick();
        }
        shadowOf(compose).clickMenuItem(R.id.action_next);
        SendComposeMessageActivity send = Robolectric.buildActivity(SendComposeMessageActivity.class,
                shadowOf(compose).getNextStartedActivity()).setup().get();

        send.findViewById(R.id.btn_attachment).performClick();
        GridView choices = (GridView) ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.gridview);
        // Grid position 3 is the location choice, which the class-name assertion below confirms.
        shadowOf(choices).performItemClick(3);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(LocationFinderActivity.class.getName(), request.intent.getComponent().getClassName());

        // Built from the requested intent, so its result can be returned to the send screen under
        // that same request.
        LocationFinderActivity finder = Robolectric.buildActivity(LocationFinderActivity.class, request.intent).setup().get();
        TextView place = finder.findViewById(R.id.tv_search);
        // The address arrives only after the lookup, so the test waits for MG Road before
        // comparing the full text.
        idleUntil(() -> place.getText().toString().contains("MG Road"));
        assertEquals("12 MG Road, Bengaluru, Karnataka, India", place.getText().toString());
        finder.findViewById(R.id.btnproceed).performClick();
        idleUntil(finder::isFinishing);
        Intent result = shadowOf(finder).getResultIntent();
        assertEquals("12.9758", result.getStringExtra("lati"));
        // A non-empty file at screenShotPath shows the map snapshot was written to disk.
        assertTrue(new File(result.getStringExtra("screenShotPath")).length() > 0);

        // Delivering the result makes the send screen upload and send; the store is then polled
        // for a message of type 2.
        shadowOf(send).receiveResult(request.intent, Activity.RESULT_OK, result);
        idleUntil(() -> server.store().first("messages", "messageType", 2) != null);
        JSONObject sent = server.store().first("messages", "messageType", 2);
        assertEquals("77.6045", sent.getString("longitude"));
        // The address is URL-encoded in the message text, so the space in MG Road appears as a
        // plus.
        assertTrue(sent.getString("message").contains("MG+Road"));
        assertTrue(sent.has("attachmentLink"));
    }

    @Test
    public void proceedBeforeThePlaceIsFoundSaysSoAndThePlaceIsLookedUpOffTheScreensThread() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9758);
        here.setLongitude(77.6045);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // as the send screen opens it; the map centres on the fix, which is looked up after a second's rest
        LocationFinderActivity finder = Robolectric.buildActivity(LocationFinderActivity.class,
                new Intent(app, LocationFinderActivity.class)).setup().get();
        // Idling once runs only the work already due, not the lookup delayed by a second, so
        // proceed is pressed while no address exists.
        shadowOf(Looper.getMainLooper()).idle();
        finder.findViewById(R.id.btnproceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an address, proceed only shows this toast and leaves the screen open.
        assertEquals("Your location is not found yet", ShadowToast.getTextOfLatestToast());
        assertFalse(finder.isFinishing());

        TextView place = finder.findViewById(R.id.tv_search);
        // Waiting now lets the delayed lookup finish and fill the field.
        idleUntil(() -> place.getText().toString().contains("MG Road"));
        assertEquals("12 MG Road, Bengaluru, Karnataka, India", place.getText().toString());
        // The geocoder's recorded thread differs from the main looper's thread, so the lookup ran
        // off the screen's thread.
        assertNotSame(Looper.getMainLooper().getThread(), ThreadNotingGeocoder.lookupThread);
    }

    @Test
    public void refusedLocationIsNotAskedAgainWhenTheDialogCloses() {
        // No permission is granted in this test, so setup makes the picker request location
        // permission.
        ActivityController<LocationFinderActivity> controller = Robolectric.buildActivity(LocationFinderActivity.class).setup();
        LocationFinderActivity finder = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(finder).getLastRequestedPermission();
        // Cleared so the null check at the end catches only activities started after the denial.
        shadowOf(finder).clearNextStartedActivities();
        // The denial answers with the same request code and permissions the picker asked for.
        finder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // the system's permission dialog pauses the screen; closing it resumes the screen
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves no new request was made, since a new one would be a different
        // PermissionsRequest object.
        assertSame(asked, shadowOf(finder).getLastRequestedPermission());
        assertNull(shadowOf(finder).getNextStartedActivity());
    }
}
