/*
 * Tests the visitor check-in opened from the kiosk home for form 1039. verifiedCheckIn fills the
 * visitor's details, picks India in the country dialog and verifies the number by OTP. sign draws
 * a stroke on the pad, and answerPermission replies to the last permission request. The tests
 * check three cases: a signed check-in uploads the signature first, a storage grant for the
 * picture asks for the camera next, and no signature stops everything.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welvoria.R;
import com.welvoria.helloeze.form.InterviewWalkInHomeActivity;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The visitor desk's check-in, from the walk-in kiosk home. */
public class WalkInVisitorCheckInActivityTest extends WalkInTestCase {

    /** Picks the country in the country dialog the code field opens (the desk's GPS finds none here). */
    private static void pickCountry(WalkInVisitorCheckInActivity checkIn, String name) {
        // Tapping the code field opens the dialog that lists the countries.
        checkIn.findViewById(R.id.tv_country_code).performClick();
        android.widget.ListView countries = dialogWith(R.id.lv_country).findViewById(R.id.lv_country);
        com.welvoria.adapter.CountryAdapter adapter = (com.welvoria.adapter.CountryAdapter) countries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matched on the exact country name; a near spelling does not match.
            if (name.equals(adapter.getItemAtPosition(i).getCountryName())) {
                // No view is passed; the position is also used as the row id.
                countries.performItemClick(null, i, i);
                return;
            }
        }
        // Fails at once when the list holds no such name, instead of going on with no country.
        throw new AssertionError("no country " + name);
    }

    /** Opens the check-in screen from the kiosk home, fills the visitor's details and verifies the number by OTP. */
    private WalkInVisitorCheckInActivity verifiedCheckIn() throws Exception {
        InterviewWalkInHomeActivity home = Robolectric.buildActivity(InterviewWalkInHomeActivity.class,
                openForm(1039)).setup().get();
        // The home screen is waited on until its dots row has children before its button is
        // pressed.
        idleUntil(() -> ((android.view.ViewGroup) home.findViewById(R.id.ln_dots)).getChildCount() > 0);
        home.findViewById(R.id.btn_vs_chk_in).performClick();
        // Fine location is granted before the check-in screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // next(home) supplies the intent that the home button started.
        WalkInVisitorCheckInActivity checkIn = Robolectric.buildActivity(WalkInVisitorCheckInActivity.class, next(home)).setup().get();

        ((EditText) checkIn.findViewById(R.id.et_first_name)).setText("Ravi");
        ((EditText) checkIn.findViewById(R.id.et_last_name)).setText("Menon");
        ((EditText) checkIn.findViewById(R.id.et_company_name)).setText("Acme");
        pickCountry(checkIn, "India");
        ((EditText) checkIn.findViewById(R.id.et_mobile_no)).setText("9900011122");
        ((EditText) checkIn.findViewById(R.id.et_email_Id)).setText("ravi@acme.in");
        ((EditText) checkIn.findViewById(R.id.et_id_no)).setText("ID-77");
        ((EditText) checkIn.findViewById(R.id.et_badge_no)).setText("B-12");
        checkIn.findViewById(R.id.tv_verify_number).performClick();
        // The OTP is entered for the same number typed above; the dialog closes once it is
        // accepted.
        Dialog dialog = enterOtp("9900011122");
        idleUntil(() -> !dialog.isShowing());
        // The verified mark shows only after a correct OTP.
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.iv_verified).getVisibility());
        return checkIn;
    }

    /** Draws a stroke across the signature pad as a finger would. */
    private static void sign(WalkInVisitorCheckInActivity checkIn) {
        View pad = checkIn.findViewById(R.id.signature_view);
        long now = android.os.SystemClock.uptimeMillis();
        // Down at (10, 10); ten moves follow every 20 ms, each 15 px right and 5 px down, so the
        // last move is at (160, 60) at 200 ms.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 5, 0));
        }
        // Up at the last move's point, (160, 60), 240 ms after the down.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, 160, 60, 0));
    }

    /** The signed check-in uploads the signature, then the visitor is checked in with it. */
    @Test
    public void signedVisitorIsCheckedIn() throws Exception {
        WalkInVisitorCheckInActivity checkIn = verifiedCheckIn();
        sign(checkIn);
        checkIn.findViewById(R.id.btn_check_in).performClick();
        idleUntil(checkIn::isFinishing);

        // The signature is uploaded before the visitor is stored, as signInHere holds the upload's
        // url.
        JSONObject upload = server.store().list("uploads").get(0);
        assertEquals("signature.png", upload.optString("fileName"));
        JSONObject visitor = server.store().list("walkInVisitors").get(0);
        assertEquals("Ravi", visitor.optString("firstName"));
        assertEquals("9900011122", visitor.optString("mobileNumber"));
        assertEquals("B-12", visitor.optString("visitorBadgeNumber"));
        assertEquals(upload.optString("url"), visitor.optString("signInHere"));
        assertEquals("Checked in successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the permission dialog the screen opened last, as the system does. */
    private static void answerPermission(WalkInVisitorCheckInActivity checkIn, int result) {
        // Reads the permissions named in the request the screen made last.
        String[] asked = Shadows.shadowOf(checkIn).getLastRequestedPermission().requestedPermissions;
        // Only a grant changes the app's permissions; a denial leaves them as they were.
        if (result == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // The answer goes back as the result of the intent the request started, with the names and
        // results under the framework's extra keys.
        Shadows.shadowOf(checkIn).receiveResult(Shadows.shadowOf(checkIn).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** Granting storage for the profile picture goes on to the camera; it does not check the visitor in. */
    @Test
    public void storageGrantForThePictureTakesNoCheckIn() throws Exception {
        WalkInVisitorCheckInActivity checkIn = verifiedCheckIn();
        // The request already pending after verification is answered first, denied, so the next
        // request read is the one the picture tap makes.
        answerPermission(checkIn, PackageManager.PERMISSION_DENIED);
        sign(checkIn);
        checkIn.findViewById(R.id.iv_profile_pic).performClick();
        answerPermission(checkIn, PackageManager.PERMISSION_GRANTED);

        // After storage is granted, the request that follows is for the camera.
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(checkIn).getLastRequestedPermission().requestedPermissions[0]);
        // Nothing is uploaded, which shows the grant did not run the check-in.
        assertTrue(server.store().list("uploads").isEmpty());
    }

    /** Without a signature the check-in is held back. */
    @Test
    public void signatureIsRequired() throws Exception {
        WalkInVisitorCheckInActivity checkIn = verifiedCheckIn();
        // Pressed without drawing on the pad.
        checkIn.findViewById(R.id.btn_check_in).performClick();
        assertEquals("Signature required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list("walkInVisitors").isEmpty());
        // Neither the signature upload nor the visitor record is made.
        assertTrue(server.store().list("uploads").isEmpty());
    }
}
