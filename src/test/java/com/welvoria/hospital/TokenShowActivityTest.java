/*
 * Seeds today's tokens straight into the store, then opens the queue from the doctor profile's
 * display-queue link. It checks two admin actions: the tick marks a patient seen, and cancel, once
 * confirmed, removes the row. The JSONObjects returned by token are polled directly for their
 * status changes.
 */
package com.welvoria.hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

public class TokenShowActivityTest extends HospitalTestCase {

    /** A token of today in the doctor's queue, as POST printToken keeps it. */
    private JSONObject token(String number, String name) throws Exception {
        // The app's own date format is used so that the first ten characters serve as the day,
        // which makes the token today's.
        String now = HelloEzeConstant.dateFormatput.format(new Date());
        // resourceId 302 is the doctor that openDoctor(1, 0) opens, so these tokens appear in that
        // doctor's queue.
        return server.store().add("hospitalVisitors", "patientId", new JSONObject().put("resourceId", "302")
                .put("HEMasterId", "1001").put("type", 0).put("day", now.substring(0, 10)).put("tokenNumber", number)
                .put("appointmentDateTime", now).put("name", name).put("status", 0).put("bookedBy", 1));
    }

    private TokenShowActivity openQueue() throws Exception {
        DoctorDetailsActivity doctor = openDoctor(1, 0);
        doctor.findViewById(R.id.tv_display_queue).performClick();
        return Robolectric.buildActivity(TokenShowActivity.class, shadowOf(doctor).getNextStartedActivity()).setup().get();
    }

    /** The doctor's admin sees today's queue and marks a patient seen; a cancelled one leaves it. */
    @Test
    public void adminMarksSeenAndCancels() throws Exception {
        JSONObject first = token("1", "Kiran");
        JSONObject second = token("2", "Asha");
        TokenShowActivity queue = openQueue();
        ListView list = queue.findViewById(R.id.lv_list);
        // Two seeded tokens give two rows, and Asha, with token 2, comes second.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Asha", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_select).performClick();
        // Status 1 marks the patient seen, and the seeded object is read again on each poll.
        idleUntil(() -> first.optInt("status") == 1);
        assertEquals(1, first.getInt("status"));

        list.getChildAt(1).findViewById(R.id.tv_cancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button queues the cancel on the main looper, and idling runs it before the
        // list is polled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        idleUntil(() -> list.getChildCount() == 1);

        // The cancelled token holds status 3 and drops out of the list, leaving Kiran in the first
        // row.
        assertEquals(3, second.getInt("status"));
        assertEquals("Kiran", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
