/*
 * Tests the attendance geofence and the position upload against the test server. placeDeviceAt
 * fakes a GPS fix and returns the LocationManager so a later fix can be pushed.
 * startAutoAttendance needs the company group already synced into the local database, so the first
 * test runs ContactSyncService and waits for group 101 first. Each phase starts a fresh service
 * after moving the device and destroys it before the next. The second test checks in from the feed
 * switch, then runs the tracker and the upload task in the order they were started.
 */
package com.welvoria.messaging.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.services.ContactSyncService;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** The geofenced in/out of AutoAttendanceService, and the employee's tracked positions uploaded. */
public class AutoAttendanceServiceTest extends AppTestCase {

    /**
     * Grants both location permissions, enables GPS and sets its last known fix, so a service
     * reading the last location sees this point.
     */
    private static LocationManager placeDeviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(latitude, longitude));
        return manager;
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // An accuracy of 5 metres keeps the fix far tighter than the 200 m fence.
        location.setAccuracy(5);
        return location;
    }

    /**
     * Starts the service as MessageInboxActivity.checkForAutoAttendance does, with the company group
     * it reads from the synced contacts, given a fence of 200 around the office at 12.9716, 77.5946,
     * checked every 60 minutes (the first check runs at once).
     */
    private static ServiceController<AutoAttendanceService> startAutoAttendance() {
        // getGroupDetails reads the group that ContactSyncService stored. The callers wait for it
        // to be non-null before starting the service.
        GroupContactsDto group = new MessageDbHelper(RuntimeEnvironment.getApplication()).getGroupDetails(101);
        group.setToleranceTime(60);
        group.setProximity(200);
        group.setLatitude("12.9716");
        group.setLongitude("77.5946");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoAttendanceService.class);
        intent.putExtra("contact", group);
        // startCommand(0, 1) delivers the intent with no flags and start id 1, and so runs the
        // first check at once.
        return Robolectric.buildService(AutoAttendanceService.class, intent).create().startCommand(0, 1);
    }

    private List<JSONObject> logs() {
        return server.store().list("attendanceLogs");
    }

    @Test
    public void enteringTheFenceChecksInAndLeavingItChecksOut() throws Exception {
        signIn();
        Robolectric.buildIntentService(ContactSyncService.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactSyncService.class)).create().handleIntent();
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getGroupDetails(101) != null);
        // 250 m outside the 200 m fence and not checked in: nothing is recorded
        placeDeviceAt(12.97385, 77.5946);
        ServiceController<AutoAttendanceService> away = startAutoAttendance();
        // Nothing should happen here, so there is no condition to wait on; the loop idles twenty
        // times with 50 ms pauses, about one second, before asserting.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        away.destroy();
        assertTrue(logs().isEmpty());

        // at the office: the "in" row goes to the server
        placeDeviceAt(12.9720, 77.5950);
        ServiceController<AutoAttendanceService> inside = startAutoAttendance();
        idleUntil(() -> logs().size() == 1);
        inside.destroy();
        assertEquals(1, logs().size());
        // Type 1 is the "in" row and type 0 the "out" row checked below.
        assertEquals(1, logs().get(0).getInt("type"));
        assertEquals(101, logs().get(0).getInt("groupId"));
        assertEquals(1, logs().get(0).getLong("userId"));

        // away again (the sticky service restarted): the "out" row
        placeDeviceAt(12.9352, 77.6245);
        ServiceController<AutoAttendanceService> left = startAutoAttendance();
        idleUntil(() -> logs().size() == 2);
        left.destroy();
        assertEquals(0, logs().get(1).getInt("type"));
        // The local attendance rows are removed only after the upload, so the check waits for the
        // list to drain.
        idleUntil(() -> new MessageDbHelper(RuntimeEnvironment.getApplication()).getAttendanceList().isEmpty());
        assertTrue(new MessageDbHelper(RuntimeEnvironment.getApplication()).getAttendanceList().isEmpty());
    }

    /**
     * The check-in on the company feed queues the position and starts the tracker, which
     * keeps the employee's latest position, and EmployeeLocationTask, which uploads the queued
     * position as a track row.
     */
    @Test
    public void theCheckInPositionIsTrackedAndUploaded() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        GroupContactsDto group = new GroupContactsDto();
        group.setGroupId(101);
        group.setHeMasterId("1001");
        group.setAttendance(1);
        // The company group is set straight on the home activity; attendance 1 lets the feed show
        // the check-in switch.
        home.groupContactsDto = group;
        home.setCurrentItem(2);
        // The main looper is idled so the feed fragment shown by setCurrentItem(2) has a view to
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View feed = home.getFragmentManager().findFragmentById(R.id.fl_home_container).getView();
        // The fix is placed before the switch is flipped, so the check-in queues 12.97, 77.59.
        LocationManager manager = placeDeviceAt(12.97, 77.59);
        ((Switch) feed.findViewById(R.id.s_login)).setChecked(true);

        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Started services are skipped until the tracker; the upload task must come right after
        // it, because the next read expects it.
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !started.getComponent().getClassName().equals(EmployeeLocationGpsTracker.class.getName())) {
        }
        ServiceController<EmployeeLocationGpsTracker> tracker = Robolectric.buildService(EmployeeLocationGpsTracker.class, started).create().startCommand(0, 1);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(EmployeeLocationTask.class.getName(), upload.getComponent().getClassName());
        // A later fix at 12.98 reaches the tracker, which stores it as the latest position in
        // preferences.
        shadowOf(manager).simulateLocation(at(12.98, 77.60));
        shadowOf(Looper.getMainLooper()).idle();
        tracker.destroy();
        assertEquals("12.98", new PreferenceHelper(app).GetValueFromSharedPrefs("employeeLat"));

        Robolectric.buildIntentService(EmployeeLocationTask.class, upload).create().handleIntent();
        idleUntil(() -> new MessageDbHelper(app).getEmployeeLocationList().isEmpty());
        List<JSONObject> tracks = server.store().list("attendanceTracks");
        assertEquals(1, tracks.size());
        // The uploaded track holds the queued check-in latitude 12.97, not the tracker's later
        // 12.98.
        assertEquals("12.97", tracks.get(0).getString("latitude"));
        assertEquals(101, tracks.get(0).getInt("groupId"));
        assertTrue(new MessageDbHelper(app).getEmployeeLocationList().isEmpty());
    }
}
