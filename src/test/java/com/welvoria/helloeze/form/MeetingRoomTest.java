/*
 * Tests meeting-room booking as form 2004: finding free rooms for the default range, booking one
 * and seeing it marked booked, rejecting a short phone number, releasing a booking opened from its
 * transaction, and the end time following a picked start time. rooms clears the grid's adapter and
 * taps Go, so each wait sees a fresh result; pick opens the booking view for a grid cell;
 * openSearch waits for the default end date.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Free rooms for a time range, a booking, the room shown booked afterwards, and its release. */
public class MeetingRoomTest extends RequestFormTestCase {

    private static GridView rooms(MeetingRoomBookingActivity search) throws InterruptedException {
        GridView grid = search.findViewById(R.id.gd_main);
        // Clearing the adapter first means the wait below ends only on the new search's result,
        // not on the previous grid.
        grid.setAdapter(null);
        search.findViewById(R.id.ln_go).performClick();
        idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Reads the booked marker from a freshly built cell view.
     */
    private static boolean booked(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_booked).getVisibility() == View.VISIBLE;
    }

    private MeetingRoomBookedViewActivity pick(MeetingRoomBookingActivity search, GridView grid, int position) {
        // The item click needs no view; the screen starts the booking view, which is built from
        // that intent.
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingRoomBookedViewActivity.class, intent).setup().get();
    }

    private MeetingRoomBookingActivity openSearch() throws Exception {
        MeetingRoomBookingActivity search = openForm(2004, "Meeting Room Booking", MeetingRoomBookingActivity.class);
        // The end date label is filled once the screen's defaults have loaded.
        idleUntil(() -> ((TextView) search.findViewById(R.id.tv_to_date)).getText().length() > 0);
        return search;
    }

    @Test
    public void aFreeRoomIsBookedAndThenShownBooked() throws Exception {
        MeetingRoomBookingActivity search = openSearch();
        GridView grid = rooms(search);
        // The search returns two rooms, and the first is free.
        assertEquals(2, grid.getAdapter().getCount());
        assertFalse(booked(grid, 0));

        MeetingRoomBookedViewActivity booking = pick(search, grid, 0);
        ((EditText) booking.findViewById(R.id.et_booked_for)).setText("Quarterly review");
        ((EditText) booking.findViewById(R.id.et_phone)).setText("9876543210");
        submit(booking, 2004);
        JSONObject sent = submitted(2004).get(0);
        // The first cell's room, Board Room, is sent with status 3.
        assertEquals("Board Room", sent.getString("roomName"));
        assertEquals(3, sent.getInt("status"));

        // A new search shows room 0 booked while room 1 stays free.
        GridView again = rooms(search);
        assertTrue(booked(again, 0));
        assertFalse(booked(again, 1));
    }

    @Test
    public void aBookingWithAShortPhoneNumberIsNotSent() throws Exception {
        MeetingRoomBookingActivity search = openSearch();
        MeetingRoomBookedViewActivity booking = pick(search, rooms(search), 1);
        ((EditText) booking.findViewById(R.id.et_booked_for)).setText("Interview");
        EditText phone = booking.findViewById(R.id.et_phone);
        // A five-digit phone number is rejected.
        phone.setText("98765");

        // The menu is clicked directly rather than through submit, since nothing is expected to be
        // sent.
        shadowOf(booking).clickMenuItem(R.id.submit);

        assertEquals("Invalid Phone No.", String.valueOf(phone.getError()));
        assertTrue(submitted(2004).isEmpty());
    }

    @Test
    public void aBookingOpenedFromItsTransactionIsReleased() throws Exception {
        MeetingRoomBookingActivity search = openSearch();
        MeetingRoomBookedViewActivity booking = pick(search, rooms(search), 0);
        ((EditText) booking.findViewById(R.id.et_booked_for)).setText("Quarterly review");
        ((EditText) booking.findViewById(R.id.et_phone)).setText("9876543210");
        submit(booking, 2004);

        // The booking's transaction, as the group's transaction list holds it, tapped.
        MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());
        // The transaction id is taken from the server's stored 2004 message, and the test waits
        // until the local database holds it.
        int transId = server.store().find("messages", "formId", 2004).get(0).getInt("transId");
        idleUntil(() -> db.getServerMessage(transId) != null);
        MessageDto transaction = db.getServerMessage(transId);
        // A plain Activity hosts launchFormActivity, whose started intent opens the booking view
        // as the transaction list would.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HelloEzeConstant.launchFormActivity(host, GROUP_ID, "1001", transaction, db.getFormDetails(2004, GROUP_ID));
        MeetingRoomBookedViewActivity view = Robolectric.buildActivity(MeetingRoomBookedViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Opened from its transaction, the booking shows as booked.
        assertTrue(((RadioButton) view.findViewById(R.id.rb_booked)).isChecked());

        ((RadioButton) view.findViewById(R.id.rb_released)).setChecked(true);
        // Saving as released sends a second 2004 payload, index 1, with status 8, after which a
        // search shows room 0 free.
        shadowOf(view).clickMenuItem(R.id.save);
        sendQueuedForm(2004);
        assertEquals(8, submitted(2004).get(1).getInt("status"));
        assertFalse(booked(rooms(search), 0));
    }

    @Test
    public void aPickedStartTimeKeepsTheDurationToTheEnd() throws Exception {
        MeetingRoomBookingActivity search = openSearch();
        // Tapping the start field makes the next date and time callbacks set the start.
        search.findViewById(R.id.ln_from_date).performClick();
        // The pickers hand back today at 10:00; the company's duration is 60 minutes.
        Calendar day = Calendar.getInstance();
        // The callbacks are called directly, with no dialog view, instead of driving the pickers.
        search.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        search.onTimeSet(null, 10, 0, 0);

        assertTrue(((TextView) search.findViewById(R.id.tv_from_date)).getText().toString().endsWith("10:00 AM"));
        // The end label equals the start with 10:00 turned into 11:00: the same date, 60 minutes
        // later.
        assertEquals(((TextView) search.findViewById(R.id.tv_from_date)).getText().toString().replace("10:00", "11:00"),
                ((TextView) search.findViewById(R.id.tv_to_date)).getText().toString());
    }
}
