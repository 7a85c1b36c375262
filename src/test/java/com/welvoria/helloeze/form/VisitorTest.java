/*
 * Tests the visitor desk: a gate pass for a guest, then an asset pass and an internet request that
 * pick that guest from a spinner. registerGuest submits a gate pass for one guest, and the two
 * later tests depend on it to have a guest to choose. guests waits for the spinner's adapter and
 * idles once more before a test reads or changes the selection. type and text set and read
 * EditText fields by id.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;

/** A visitor gate pass, then an asset pass and an internet request for that guest. */
public class VisitorTest extends RequestFormTestCase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Reads the field's current text, so an idleUntil can watch for a field being filled.
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private void registerGuest() throws Exception {
        // Submits a complete gate pass whose guest the asset and internet screens then offer.
        VisitorGatePassRequestActivity pass = openForm(1028, "Security Gatepass Request", VisitorGatePassRequestActivity.class);
        type(pass, R.id.et_first_name, "Anita");
        type(pass, R.id.et_last_name, "Rao");
        type(pass, R.id.et_phone, "9833300033");
        type(pass, R.id.et_company, "Bright Auditors");
        submit(pass, 1028);
    }

    private Spinner guests(Activity screen) throws InterruptedException {
        Spinner spinner = screen.findViewById(R.id.sp_guest_name);
        // The guest spinner gets its adapter after the screen opens; the extra idle lets the
        // spinner's pending work settle before a selection is made.
        idleUntil(() -> spinner.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return spinner;
    }

    @Test
    public void aKnownGuestIsFoundBySearchAndANewOneGetsAGatePass() throws Exception {
        VisitorGatePassRequestActivity pass = openForm(1028, "Security Gatepass Request", VisitorGatePassRequestActivity.class);
        type(pass, R.id.et_search, "ravi");
        pass.findViewById(R.id.ln_search).performClick();
        // The search fills the form asynchronously, so a non-empty first name shows that the
        // lookup has returned.
        idleUntil(() -> text(pass, R.id.et_first_name).length() > 0);
        // The found guest's full name is put into the first name field.
        assertEquals("Ravi Kumar", text(pass, R.id.et_first_name));
        assertEquals("Partner Logistics", text(pass, R.id.et_company));

        // Every field is typed over, so the new guest, not the found one, is submitted.
        type(pass, R.id.et_first_name, "Anita");
        type(pass, R.id.et_last_name, "Rao");
        type(pass, R.id.et_phone, "9833300033");
        type(pass, R.id.et_company, "Bright Auditors");
        submit(pass, 1028);

        JSONObject sent = submitted(1028).get(0);
        assertEquals("Anita", sent.getString("firstName"));
        assertEquals("Bright Auditors", sent.getString("companyName"));
    }

    @Test
    public void aGuestWithoutLastNameGetsNoPass() throws Exception {
        VisitorGatePassRequestActivity pass = openForm(1028, "Security Gatepass Request", VisitorGatePassRequestActivity.class);
        type(pass, R.id.et_first_name, "Anita");
        type(pass, R.id.et_phone, "9833300033");

        shadowOf(pass).clickMenuItem(R.id.submit);

        // A missing last name marks the field "Required" and keeps the screen open with nothing
        // stored.
        assertEquals("Required", String.valueOf(((EditText) pass.findViewById(R.id.et_last_name)).getError()));
        assertFalse(pass.isFinishing());
        assertTrue(submitted(1028).isEmpty());
    }

    @Test
    public void theRegisteredGuestGetsAnAssetPass() throws Exception {
        registerGuest();
        VisitorAssetPassRequestActivity asset = launch(1029, "Guest Asset Entry Request", VisitorAssetPassRequestActivity.class);
        Spinner spinner = guests(asset);
        // Two entries; the registered guest is at position 1.
        assertEquals(2, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anita Rao", String.valueOf(spinner.getSelectedItem()));
        type(asset, R.id.et_asset, "Projector, serial 4471");
        submit(asset, 1029);

        JSONObject sent = submitted(1029).get(0);
        assertEquals("Anita Rao", sent.getString("name"));
        assertEquals("9833300033", sent.getString("phone"));
        // The asset pass points at the gate pass through the gate pass's parentId.
        assertEquals(submitted(1028).get(0).getLong("parentId"), sent.getLong("visitorId"));
        assertEquals("Projector, serial 4471", sent.getString("assetDetails"));
    }

    @Test
    public void theRegisteredGuestGetsInternetAccess() throws Exception {
        registerGuest();
        VisitorInternetRequestActivity internet = launch(1030, "Guest Internet Request", VisitorInternetRequestActivity.class);
        Spinner spinner = guests(internet);
        // Position 1 holds the registered guest, as the asset pass test shows.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(internet, R.id.et_asset, "Laptop, 2 days");
        submit(internet, 1030);

        JSONObject sent = submitted(1030).get(0);
        assertEquals("Anita Rao", sent.getString("name"));
        assertEquals("Laptop, 2 days", sent.getString("assetDetails"));
    }
}
