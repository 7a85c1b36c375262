/*
 * Drives the doctor profile screen through both of its token flows, each starting from
 * openDoctor(1, 0). Each flow fills the contact dialog, asks for an OTP, reads that OTP back from
 * the fake server's store and submits it. The first test checks the token shown and the visitor
 * record stored for the doctor. The second presses print and follows the Bluetooth LE scan on the
 * shadow adapter until it ends. The steps must run in this order, because each dialog is found by
 * a view id that exists only once the step before it has finished.
 */
package com.welvoria.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class DoctorDetailsActivityTest extends HospitalTestCase {

    /** An in-house desk opens a doctor's profile and issues a special token for a verified patient. */
    @Test
    public void profileIssuesASpecialToken() throws Exception {
        // openDoctor(1, 0) opens the first doctor of the second group, whose tokens are later
        // looked up in the store under resource 302.
        DoctorDetailsActivity doctor = openDoctor(1, 0);
        assertEquals("Dr. Lata Shah", ((TextView) doctor.findViewById(R.id.tv_name)).getText().toString());
        // The queue display link shows on this profile, and TokenShowActivityTest clicks it to
        // reach the queue.
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.tv_display_queue).getVisibility());

        doctor.findViewById(R.id.ln_special_token).performClick();
        // The contact dialog is found by its OTP button rather than as the latest dialog, so other
        // shown dialogs do not confuse the lookup.
        Dialog contact = dialogWith(R.id.btn_otp);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Baby Meera");
        ((TextView) contact.findViewById(R.id.tv_isd)).setText("+91");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9822233344");
        contact.findViewById(R.id.btn_otp).performClick();
        // Waits for two things: the store must hold an OTP for this number before it is read, and
        // the dialog must have revealed its submit button before that button is clicked.
        idleUntil(() -> otpSentTo("9822233344") != null && contact.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        ((EditText) contact.findViewById(R.id.et_otp)).setText(otpSentTo("9822233344"));
        contact.findViewById(R.id.btn_submit).performClick();
        // The token dialog is recognised by its print button, and it appears only after the server
        // has accepted the OTP.
        idleUntil(() -> dialogWith(R.id.btn_print) != null);

        // The dialog shows S1, the first special token issued for this doctor in the test's store.
        assertEquals("S1", ((TextView) dialogWith(R.id.btn_print).findViewById(R.id.tv_token)).getText().toString());
        // get(0) assumes no earlier visitor record exists for resource 302 in this test's store.
        List<JSONObject> tokens = server.store().find("hospitalVisitors", "resourceId", "302");
        assertEquals("Baby Meera", tokens.get(0).getString("name"));
    }

    /** The desk prints a token with no printer in range: the scan ends and the printing dialog closes. */
    @Test
    public void printWithNoPrinterInRangeEndsTheScan() throws Exception {
        DoctorDetailsActivity doctor = openDoctor(1, 0);
        // Same contact and OTP steps as above, but started from the print-token link.
        doctor.findViewById(R.id.ln_print_token).performClick();
        Dialog contact = dialogWith(R.id.btn_otp);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Ravi Kulkarni");
        ((TextView) contact.findViewById(R.id.tv_isd)).setText("+91");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("9811122233");
        contact.findViewById(R.id.btn_otp).performClick();
        idleUntil(() -> otpSentTo("9811122233") != null && contact.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        ((EditText) contact.findViewById(R.id.et_otp)).setText(otpSentTo("9811122233"));
        contact.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> dialogWith(R.id.btn_print) != null);

        // Pressing print in the token dialog starts a Bluetooth LE scan, detected below by a scan
        // callback registered on the shadow adapter.
        dialogWith(R.id.btn_print).findViewById(R.id.btn_print).performClick();
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        idleUntil(() -> !bluetooth.getLeScanCallbacks().isEmpty());
        // Read right after the scan has started, the latest dialog is the printing dialog.
        Dialog printing = ShadowDialog.getLatestDialog();
        assertTrue(printing.isShowing());

        // Ten seconds of looper time must pass the scan's end, as the following checks require:
        // the callback is removed, the dialog is gone and the not-found toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(bluetooth.getLeScanCallbacks().isEmpty());
        assertFalse(printing.isShowing());
        assertEquals("Printer not found", ShadowToast.getTextOfLatestToast());
    }
}
