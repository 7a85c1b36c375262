/*
 * Fills the attendance request through time pickers and a note, submits it and checks the stored
 * request. One test then opens the day's details screen with the extras the calendar would pass
 * and expects the request to be listed. The other test expects an end time before the start time
 * to be refused before any service starts.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.AttendanceDetailsActivity;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** An attendance regularisation request, then listed in the day's details. */
public class AttendanceFormTest extends HelloEzeTestCase {

    /**
     * Clicks the time view, sets the resulting picker and confirms it with the positive button so
     * that the form gets the time.
     */
    private static void pickTime(AttendanceFormActivity form, int view, int hour, int minute) {
        form.findViewById(view).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aRequestForTodayShowsInTheDayDetails() throws Exception {
        AttendanceFormActivity form = tapForm(openFormList(), 1002, AttendanceFormActivity.class);
        pickTime(form, R.id.tv_start_time, 9, 30);
        pickTime(form, R.id.tv_end_time, 18, 0);
        ((EditText) form.findViewById(R.id.et_sender_note)).setText("Forgot to check in");
        shadowOf(form).clickMenuItem(R.id.submit);
        sendQueuedForm(1002);

        List<JSONObject> requests = submitted(1002);
        assertEquals(1, requests.size());
        // A 9:30 pick reaches the server as a 24-hour string padded with seconds.
        assertEquals("09:30:00", requests.get(0).getString("startTime"));
        assertEquals("Forgot to check in", requests.get(0).getString("justification"));

        // the day as the attendance calendar opens it
        AttendanceCalendarDto today = new AttendanceCalendarDto();
        today.setAttendanceDate(new Date());
        // The pattern pads neither month nor day, so the fifth day of the third month ends in
        // "-3-5".
        today.setDate(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailsActivity.class);
        intent.putExtra("attendanceCalendarDto", today);
        // GROUP_ID is the group the test case signs into, so the details screen queries the same
        // group.
        intent.putExtra("groupId", GROUP_ID);
        AttendanceDetailsActivity details = Robolectric.buildActivity(AttendanceDetailsActivity.class, intent).setup().get();
        ListView list = details.findViewById(R.id.lv_attendance_request);
        // The list fills after a load, so the test waits for its adapter before counting rows.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The request section appears only when there is a request to show.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ln_attendance_request).getVisibility());
    }

    @Test
    public void theEndMustComeAfterTheStart() throws Exception {
        AttendanceFormActivity form = tapForm(openFormList(), 1002, AttendanceFormActivity.class);
        pickTime(form, R.id.tv_start_time, 18, 0);
        // 9:00 is before 18:00, which triggers the order check.
        pickTime(form, R.id.tv_end_time, 9, 0);
        ((EditText) form.findViewById(R.id.et_sender_note)).setText("Night shift");
        shadowOf(form).clickMenuItem(R.id.submit);

        assertEquals("End time must be after start time", ShadowToast.getTextOfLatestToast());
        // No service started means that nothing was queued to send.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
