/*
 * Tests the visitor check-out opened from the kiosk home for form 1039. checkedIn stores a visitor
 * the way check-in would and is reused by other tests. checkOutScreen opens the screen and returns
 * its controller, so one test can run it down to destroy. The tests cover a visitor found by
 * mobile and checked out, a number that finds nobody, and GPS location updates removed when the
 * screen closes.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.form.InterviewWalkInHomeActivity;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own home and check-out screen, so no state is shared between tests.
 */
public class WalkInVisitorCheckOutActivityTest extends WalkInTestCase {

    /** A visitor of the company checked in at the desk (as POST visitorCheckIn keeps it). */
    static JSONObject checkedIn(WalkInTestCase test, Store store, String first, String mobile) throws Exception {
        // checkInOut starts at 7; a successful check-out is expected to set it to 8.
        JSONObject visitor = new JSONObject().put("heMasterId", "1001").put("firstName", first).put("middleName", "")
                .put("lastName", "Visitor").put("companyName", "Acme").put("mobileISD", "+91").put("mobileNumber", mobile)
                .put("IDNumber", "ID-1").put("assetDetails", "").put("purposeOfGuest", 0).put("HEParentId", 0)
                .put("checkInTime", Store.now()).put("checkInOut", 7);
        // add assigns transId and returns the stored object; the check-out test reads checkInOut
        // from this same object afterwards.
        return store.add("walkInVisitors", "transId", visitor);
    }

    private WalkInVisitorCheckOutActivity openCheckOut() throws Exception {
        return checkOutScreen().get();
    }

    /**
     * Returns the set-up controller rather than the activity, so a caller can step through pause,
     * stop and destroy.
     */
    private ActivityController<WalkInVisitorCheckOutActivity> checkOutScreen() throws Exception {
        InterviewWalkInHomeActivity home = Robolectric.buildActivity(InterviewWalkInHomeActivity.class,
                openForm(1039)).setup().get();
        idleUntil(() -> ((android.view.ViewGroup) home.findViewById(R.id.ln_dots)).getChildCount() > 0);
        home.findViewById(R.id.btn_vs_chk_out).performClick();
        // Location is granted before the check-out screen is set up.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(WalkInVisitorCheckOutActivity.class, next(home)).setup();
    }

    /** The desk finds the visitor by mobile number and checks them out. */
    @Test
    public void visitorFoundByMobileIsCheckedOut() throws Exception {
        JSONObject visitor = checkedIn(this, server.store(), "Ravi", "9900011122");
        WalkInVisitorCheckOutActivity checkOut = openCheckOut();
        ((EditText) checkOut.findViewById(R.id.et_mobile_no)).setText("9900011122");
        checkOut.findViewById(R.id.tv_search).performClick();
        // The found visitor's panel turns visible once the search returns.
        idleUntil(() -> checkOut.findViewById(R.id.ln_checked).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Visitor", ((TextView) checkOut.findViewById(R.id.tv_name)).getText().toString());

        checkOut.findViewById(R.id.btn_check_out).performClick();
        idleUntil(checkOut::isFinishing);

        assertTrue(checkOut.isFinishing());
        assertEquals("Checked out successfully", ShadowToast.getTextOfLatestToast());
        // The stored record shows the status changed from 7 to 8.
        assertEquals(8, visitor.getInt("checkInOut"));
    }

    /** A number with nobody checked in shows no visitor to check out. */
    @Test
    public void unknownNumberFindsNobody() throws Exception {
        checkedIn(this, server.store(), "Ravi", "9900011122");
        WalkInVisitorCheckOutActivity checkOut = openCheckOut();
        ((EditText) checkOut.findViewById(R.id.et_mobile_no)).setText("9900099999");
        checkOut.findViewById(R.id.tv_search).performClick();
        // Right after the search the latest dialog is its progress dialog. With nothing found
        // there is no panel to wait for, so its closing marks the end of the search.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());

        // Neither the visitor panel nor the footer with the check-out button shows.
        assertEquals(View.GONE, checkOut.findViewById(R.id.ln_checked).getVisibility());
        assertEquals(View.GONE, checkOut.findViewById(R.id.ln_footer).getVisibility());
    }

    /** GPS on but no fix yet (indoors): closing the screen drops the fix its location lookup asked for. */
    @Test
    public void closingTheScreenWithoutAFixStopsAskingForOne() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled, but no location is ever delivered, so the screen stays without a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<WalkInVisitorCheckOutActivity> checkOut = checkOutScreen();
        // The screen has one listener waiting on GPS while open.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        // Runs the lifecycle down in order: pause, stop, then destroy.
        checkOut.pause().stop().destroy();

        // No listener is left on any provider, not only GPS.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
