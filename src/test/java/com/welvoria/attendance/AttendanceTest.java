/*
 * Tests attendance starting from the company feed on home. openFeed signs in, opens the team tile,
 * waits for TransactionFragment, and keeps its view in the feed field. Checking in needs a granted
 * permission and a last known GPS fix from placeDeviceAt. The switch then starts
 * AttendanceSubmitTask, which runNextAttendanceUpload runs by hand, and the row lands in the fake
 * server's attendanceLogs. Other tests seed attendanceLogs with UTC times from utcNow before
 * opening screens. They then follow the calendar to the day's details and the map, or the register
 * through the member picker and its result, waiting with idleUntil for server-fed lists.
 */
package com.welvoria.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.attendance.dto.AttendanceContactDto;
import com.welvoria.messaging.listeners.AttendanceSubmitTask;
import com.welvoria.home.fragment.TransactionFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The in/out switch of the company feed, the calendar, a day's details. */
public class AttendanceTest extends AppTestCase {

    /**
     * Set by openFeed. Tests that read it must call openFeed first, or it stays null.
     */
    private View feed;

    /** Home on the company's feed (page 2), opened by the company's team tile; the group keeps attendance. */
    private WelvoRiaHomeActivity openFeed() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = openTile("Sunrise Traders Team");
        // Home loads the feed fragment only after the tile is opened. This waits until the
        // container holds a TransactionFragment.
        idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof TransactionFragment);
        // Idling the main looper runs the fragment's pending work, so its view and header are in
        // place before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        feed = home.getFragmentManager().findFragmentById(R.id.fl_home_container).getView();
        // Fails early if the feed has no visible attendance header, before the tests look for the
        // switch inside it.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.cv_attendance_header).getVisibility());
        return home;
    }

    private static void placeDeviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions, enables GPS and sets the last known GPS fix with 5 m
        // accuracy. Code asking for the last GPS location then gets these coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the upload service the switch started, as the system would. */
    private static void runNextAttendanceUpload() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Takes started services in order and drops any other service intents until the upload
        // appears. Dropped intents are not run.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(AttendanceSubmitTask.class.getName())) {
                // create then handleIntent runs the upload synchronously on the test thread.
                // Returning after the first match leaves any later uploads queued.
                Robolectric.buildIntentService(AttendanceSubmitTask.class, started).create().handleIntent();
                return;
            }
        }
        // Reached only when the queue is empty without an upload, meaning the switch did not start
        // one.
        throw new AssertionError("AttendanceSubmitTask was not started");
    }

    /**
     * Formats now plus offsetMinutes as UTC "yyyy-MM-dd HH:mm:ss". An offset of -3 gives three
     * minutes ago. offsetMinutes is a long, so the product with 60000 is long arithmetic and
     * cannot overflow int.
     */
    private static String utcNow(long offsetMinutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMinutes * 60000));
    }

    @Test
    public void checkingInSendsTheInRowWithItsPosition() throws Exception {
        openFeed();
        // The fix is placed after the feed is open but before the switch turns, which is when the
        // location is read.
        placeDeviceAt(12.97, 77.59);
        Switch inOut = (Switch) feed.findViewById(R.id.s_login);
        inOut.setChecked(true);
        runNextAttendanceUpload();
        // The upload posts to the fake server. The wait ends once attendanceLogs holds a row.
        idleUntil(() -> !server.store().list("attendanceLogs").isEmpty());

        List<JSONObject> logs = server.store().list("attendanceLogs");
        assertEquals(1, logs.size());
        // Type 1 is the in row. Group 101 is the team tile's group, and the latitude is stored as
        // the string "12.97".
        assertEquals(1, logs.get(0).getInt("type"));
        assertEquals(101, logs.get(0).getInt("groupId"));
        assertEquals("12.97", logs.get(0).getString("latitude"));
        assertEquals(1, logs.get(0).getLong("userId"));
        assertTrue(inOut.isChecked());
    }

    @Test
    public void withoutALocationTheSwitchGoesBack() throws Exception {
        openFeed();
        // Only fine location is granted and no fix is set. The check-in then finds no location and
        // the switch is set back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Switch inOut = (Switch) feed.findViewById(R.id.s_login);
        inOut.setChecked(true);

        // Read without a wait, so the toast and the unchecked switch must happen during
        // setChecked.
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
        assertTrue(!inOut.isChecked());
        assertTrue(server.store().list("attendanceLogs").isEmpty());
    }

    @Test
    public void theCalendarMarksTodayAndItsDetailsShowTheHours() throws Exception {
        // An in row three minutes ago and an out row one minute ago. They are 2 minutes apart,
        // which the details screen shows as "0:02 Hrs".
        server.store().add("attendanceLogs", "attendanceId", new JSONObject().put("userId", 1).put("groupId", 101)
                .put("type", 1).put("TITOTime", utcNow(-3)).put("latitude", "12.97").put("longitude", "77.59"));
        server.store().add("attendanceLogs", "attendanceId", new JSONObject().put("userId", 1).put("groupId", 101)
                .put("type", 0).put("TITOTime", utcNow(-1)).put("latitude", "12.98").put("longitude", "77.60"));
        WelvoRiaHomeActivity home = openFeed();
        feed.findViewById(R.id.ln_attendance).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        AttendanceCalendarActivity calendar = Robolectric.buildActivity(AttendanceCalendarActivity.class, intent).setup().get();
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
        // Today in "yyyy-M-d" with month and day unpadded, matching the date strings in the grid
        // items.
        String today = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date());
        int cell = -1;
        // Keeps the last cell whose date is today. It stays -1 if none matches, and the calls
        // below then fail.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.welvoria.attendance.adapter.GridAdapter) grid.getAdapter()).getItemAtPosition(i).getDate().equals(today)) {
                cell = i;
            }
        }
        // A final copy so the lambda below can use the index.
        final int todayCell = cell;
        // The grid fills before the server reply. The wait ends when today's cell reads P.
        idleUntil(() -> "P".equals(((com.welvoria.attendance.adapter.GridAdapter) grid.getAdapter()).getItemAtPosition(todayCell).getMessage()));
        View view = grid.getAdapter().getView(todayCell, null, grid);
        assertEquals("P", ((TextView) view.findViewById(R.id.tv_attendance)).getText().toString());

        // Clicking today's cell starts the details screen, which is then built from that intent.
        shadowOf(grid).performItemClick(todayCell);
        AttendanceDetailsActivity details = Robolectric.buildActivity(AttendanceDetailsActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        ListView timeLog = (ListView) details.findViewById(R.id.lv_time_log);
        idleUntil(() -> timeLog.getAdapter() != null);
        // The in and out pair form a single row in the time log.
        assertEquals(1, timeLog.getAdapter().getCount());
        View row = timeLog.getAdapter().getView(0, null, timeLog);
        assertEquals("0:02 Hrs", ((TextView) row.findViewById(R.id.tv_total_hours)).getText().toString());

        // the day's in and out places on the map
        details.findViewById(R.id.tv_map).performClick();
        AttendanceMapViewActivity map = Robolectric.buildActivity(AttendanceMapViewActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // A one-element array lets the callback hand out the map. Idling the main looper delivers
        // the callback before the markers are counted.
        GoogleMap[] shown = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.map)).getMapAsync(googleMap -> shown[0] = googleMap);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One marker each for the in and out places. The second is at the out latitude 12.98.
        assertEquals(2, shown[0].getMarkers().size());
        assertEquals(12.98, shown[0].getMarkers().get(1).getPosition().latitude, 0.0001);
    }

    /**
     * The monthly register of a chosen team member. Nothing in the app opens
     * AttendanceListActivity, so the test starts it with the extras its screens pass.
     */
    @Test
    public void theRegisterOfATeamMemberShowsTheirDay() throws Exception {
        // Seeds a log for user 2, not the signed-in user 1. The register shows P only after that
        // member is picked.
        server.store().add("attendanceLogs", "attendanceId", new JSONObject().put("userId", 2).put("groupId", 101)
                .put("type", 1).put("TITOTime", utcNow(-3)).put("latitude", "12.97").put("longitude", "77.59"));
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceListActivity.class);
        intent.putExtra("groupId", 101);
        intent.putExtra("heMasterId", "1001");
        AttendanceListActivity register = Robolectric.buildActivity(AttendanceListActivity.class, intent).setup().get();
        // My team is chosen before the select button, which then opens the member picker for a
        // result.
        register.findViewById(R.id.rb_my_team).performClick();
        register.findViewById(R.id.tv_select).performClick();
        Intent opened = shadowOf(register).getNextStartedActivityForResult().intent;
        AttendanceSelectUserActivity members = Robolectric.buildActivity(AttendanceSelectUserActivity.class, opened).setup().get();
        ListView contacts = (ListView) members.findViewById(R.id.lv_contact);
        idleUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0);
        int hr = -1;
        // Keeps the last row named HR Manager. It stays -1 if there is none.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if (((AttendanceContactDto) contacts.getAdapter().getItem(i)).getName().equals("HR Manager")) {
                hr = i;
            }
        }
        shadowOf(contacts).performItemClick(hr);
        // Passes the picker's own result code and intent back to the register, as the system would
        // on return.
        shadowOf(register).receiveResult(opened, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        assertEquals("HR Manager", ((TextView) register.findViewById(R.id.tv_member)).getText().toString());
        ListView days = (ListView) register.findViewById(R.id.lv_list);
        String today = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date());
        // The days list reloads for the picked member. The wait ends when today's row reads P.
        idleUntil(() -> "P".equals(statusOf(days, today)));
        assertEquals("P", statusOf(days, today));
    }

    /** The attendance the register shows for the date, or null. */
    private static String statusOf(ListView days, String date) {
        // Checks for a null adapter on each pass. It returns null when there is no adapter or no
        // row for the date.
        for (int i = 0; days.getAdapter() != null && i < days.getAdapter().getCount(); i++) {
            AttendanceCalendarDto dto = (AttendanceCalendarDto) days.getAdapter().getItem(i);
            if (dto.getDate().equals(date)) {
                return dto.getMessage();
            }
        }
        return null;
    }
}
