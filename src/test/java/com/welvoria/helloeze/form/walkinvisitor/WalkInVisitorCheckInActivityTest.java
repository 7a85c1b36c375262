package com.welvoria.helloeze.form.walkinvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welvoria.R;
import com.welvoria.helloeze.form.InterviewWalkInHomeActivity;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * 23.9 up to the signature: the check-in itself is posted only after the signature image is
 * uploaded to service_attachment, a multipart call the backend stand-in does not take yet.
 */
public class WalkInVisitorCheckInActivityTest extends WalkInTestCase {

    /** Picks the country in the country dialog the code field opens (the desk's GPS finds none here). */
    private static void pickCountry(WalkInVisitorCheckInActivity checkIn, String name) {
        checkIn.findViewById(R.id.tv_country_code).performClick();
        android.widget.ListView countries = dialogWith(R.id.lv_country).findViewById(R.id.lv_country);
        com.welvoria.adapter.CountryAdapter adapter = (com.welvoria.adapter.CountryAdapter) countries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItemAtPosition(i).getCountryName())) {
                countries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }

    /** 23.9: the visitor's number is verified by OTP; without a signature the check-in is held back. */
    @Test
    public void visitorNumberIsVerifiedAndSignatureIsRequired() throws Exception {
        InterviewWalkInHomeActivity home = Robolectric.buildActivity(InterviewWalkInHomeActivity.class,
                openForm(1039, "Interview Walk In")).setup().get();
        idleUntil(() -> ((android.view.ViewGroup) home.findViewById(R.id.ln_dots)).getChildCount() > 0);
        home.findViewById(R.id.btn_vs_chk_in).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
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
        Dialog dialog = enterOtp("9900011122");
        idleUntil(() -> !dialog.isShowing());
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.iv_verified).getVisibility());

        checkIn.findViewById(R.id.btn_check_in).performClick();
        assertEquals("Signature required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().list("walkInVisitors").isEmpty());
    }
}
