/*
 * Books and cancels appointment slots on the time-slot grid, which is reached from the first
 * doctor's appointment button. openSlots waits for the day's six slots, status reads a slot's
 * state from the adapter, and book selects a slot, presses the submit menu item and fills the
 * booking dialog. The slot statuses these tests expect are 1 for free, 3 for booked by the caller
 * and 2 for booked by another user. A cancelled visitor record holds status 3.
 */
package com.welvoria.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.home.fragment.HospitalFragment;
import com.welvoria.hospital.adapter.HospitalTimeSlotGridAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HospitalTimeSlotActivityTest extends HospitalTestCase {

    /**
     * The grid loads asynchronously, so waiting for an adapter with exactly six items makes sure
     * the slots have arrived before any position is read.
     */
    private HospitalTimeSlotActivity openSlots() throws Exception {
        HospitalFragment hospital = openHospital();
        doctorRow(hospital, 0, 0).findViewById(R.id.ln_appointment).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        HospitalTimeSlotActivity slots = Robolectric.buildActivity(HospitalTimeSlotActivity.class, intent).setup().get();
        GridView grid = slots.findViewById(R.id.gd_main);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        return slots;
    }

    /**
     * Reads the status from the adapter's item, not from a cell view.
     */
    private static int status(HospitalTimeSlotActivity slots, int position) {
        GridView grid = slots.findViewById(R.id.gd_main);
        return ((HospitalTimeSlotGridAdapter) grid.getAdapter()).getItemAtPosition(position).getStatus();
    }

    /** Picks the slot at the position and books it for the name and mobile given. */
    private void book(HospitalTimeSlotActivity slots, int position, String name, String mobile) throws Exception {
        GridView grid = slots.findViewById(R.id.gd_main);
        // The click passes no view, only the position, and the same index serves as the item id.
        grid.performItemClick(null, position, position);
        // The slot must be selected first, and the submit menu item then opens the booking dialog.
        shadowOf(slots).clickMenuItem(R.id.submit);
        Dialog dialog = dialogWith(R.id.btn_submit);
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_isd)).setText("+91");
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText(mobile);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** A free slot booked shows as the caller's; cancelling it frees it again. */
    @Test
    public void slotIsBookedAndCancelled() throws Exception {
        HospitalTimeSlotActivity slots = openSlots();
        assertEquals(1, status(slots, 2));
        book(slots, 2, "Kiran", "9811122233");
        // Polls until the grid has refreshed after the server answered and the slot reads 3,
        // booked by the caller.
        idleUntil(() -> status(slots, 2) == 3);

        assertEquals(3, status(slots, 2));
        // Resource 301 belongs to the first doctor of the first group, the one openSlots opened.
        List<JSONObject> booked = server.store().find("hospitalVisitors", "resourceId", "301");
        assertEquals(1, booked.size());
        assertEquals("Kiran", booked.get(0).getString("name"));
        // Position 2 is the 10:00 slot, so the stored appointment time ends with " 10:00".
        assertTrue(booked.get(0).getString("appointmentDateTime").endsWith(" 10:00"));

        ((GridView) slots.findViewById(R.id.gd_main)).performItemClick(null, 2, 2);
        // Tapping the caller's own booked slot opens a details dialog, which holds the cancel
        // button.
        dialogWith(R.id.tv_details).findViewById(R.id.btn_cancel).performClick();
        idleUntil(() -> status(slots, 2) == 1);

        assertEquals(1, status(slots, 2));
        // The same record fetched before cancelling is checked here, and it is expected to read
        // status 3 after the cancel.
        assertEquals(3, booked.get(0).getInt("status"));
    }

    /** A slot another user has booked shows as taken, not as the caller's. */
    @Test
    public void slotOfAnotherUserShowsAsTaken() throws Exception {
        HospitalTimeSlotActivity slots = openSlots();
        book(slots, 0, "Kiran", "9811122233");
        idleUntil(() -> status(slots, 0) == 3);
        // Rewriting bookedBy to user 2 on every stored visitor makes the booking belong to someone
        // else.
        for (JSONObject patient : server.store().list("hospitalVisitors")) {
            patient.put("bookedBy", 2);
        }
        // Moving to the next day and back reloads the grid from the server: slot 0 of the next day
        // reads 1, and back on this day it reads 2.
        slots.findViewById(R.id.iv_next).performClick();
        idleUntil(() -> status(slots, 0) == 1);
        slots.findViewById(R.id.iv_previous).performClick();
        idleUntil(() -> status(slots, 0) == 2);
        assertEquals(2, status(slots, 0));
    }
}
