/*
 * Robolectric tests of the walk-in visitor tracker screen. Each test seeds checked-in visitors
 * into the fake server's store through the check-out test's checkedIn helper, then opens the
 * tracker with the intent from openForm. It waits with idleUntil for the list to fill before
 * reading its rows. One test forces a visitor out and checks both the row label and the visitor
 * object; the other moves one visitor's check-in back a day and pages to it with the left arrow.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.backend.Store;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WalkInVisitorTrackerActvityTest extends WalkInTestCase {

    private WalkInVisitorTrackerActvity openTracker() throws Exception {
        // setup() takes the activity through create, start and resume, so the view hierarchy
        // exists when tests look up the list; get() returns that live instance.
        return Robolectric.buildActivity(WalkInVisitorTrackerActvity.class, openForm(1040)).setup().get();
    }

    /** Today's visitors are listed; one still in is forced out and shows as out. */
    @Test
    public void todaysVisitorIsForcedOut() throws Exception {
        JSONObject visitor = WalkInVisitorCheckOutActivityTest.checkedIn(this, server.store(), "Ravi", "9900011122");
        WalkInVisitorTrackerActvity tracker = openTracker();
        ListView list = tracker.findViewById(R.id.lv_list);
        // The list fills asynchronously from the server, so the test waits for exactly one child
        // row instead of asserting at once.
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Ravi  Visitor", ((TextView) row.findViewById(R.id.tv_visitor_name)).getText().toString());
        assertEquals("IN", ((TextView) row.findViewById(R.id.tv_check_out)).getText().toString());

        row.findViewById(R.id.tv_force_chk_out).performClick();
        // Both conditions are checked on the current first child, so a row rebuilt after the
        // server call is read instead of a stale view.
        idleUntil(() -> list.getChildCount() == 1 && "OUT".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_check_out)).getText()));

        assertEquals("OUT", ((TextView) list.getChildAt(0).findViewById(R.id.tv_check_out)).getText().toString());
        // Reads the check-in state from the object the helper returned and expects the forced
        // check-out to have set it to 9.
        assertEquals(9, visitor.getInt("checkInOut"));
    }

    /** The day arrows list another day's visitors: yesterday's visitor is not among today's. */
    @Test
    public void dayArrowsShowThatDaysVisitors() throws Exception {
        JSONObject yesterday = WalkInVisitorCheckOutActivityTest.checkedIn(this, server.store(), "Meera", "9900033344");
        // Subtracting 24 hours (86,400,000 ms) from now puts this visitor's check-in on the
        // previous day, so the first load lists only the second visitor.
        yesterday.put("checkInTime", Store.format(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
        WalkInVisitorCheckOutActivityTest.checkedIn(this, server.store(), "Ravi", "9900011122");
        WalkInVisitorTrackerActvity tracker = openTracker();
        ListView list = tracker.findViewById(R.id.lv_list);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Ravi  Visitor", ((TextView) list.getChildAt(0).findViewById(R.id.tv_visitor_name)).getText().toString());

        // The left arrow steps the tracker back one day; the wait holds until the single row
        // belongs to the earlier visitor.
        tracker.findViewById(R.id.iv_date_left).performClick();
        idleUntil(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_visitor_name)).getText().toString().startsWith("Meera"));

        assertEquals("Meera  Visitor", ((TextView) list.getChildAt(0).findViewById(R.id.tv_visitor_name)).getText().toString());
    }
}
