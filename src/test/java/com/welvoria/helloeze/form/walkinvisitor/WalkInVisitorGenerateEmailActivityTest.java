package com.welvoria.helloeze.form.walkinvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welvoria.R;
import com.welvoria.helloeze.form.WalkInTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

public class WalkInVisitorGenerateEmailActivityTest extends WalkInTestCase {

    private WalkInVisitorGenerateEmailActivity openEmail() throws Exception {
        WalkInVisitorTrackerActvity tracker = Robolectric.buildActivity(WalkInVisitorTrackerActvity.class,
                openForm(1040)).setup().get();
        tracker.findViewById(R.id.btn_generate_email).performClick();
        return Robolectric.buildActivity(WalkInVisitorGenerateEmailActivity.class, next(tracker)).setup().get();
    }

    /**
     * Picks a day for the field (1 from, 2 to) as its date picker would. The picker itself (a
     * library dialog) cannot be shown here: its fonts come from the library's assets, which the
     * test build does not package.
     */
    private static void pick(WalkInVisitorGenerateEmailActivity email, int field, Calendar day) throws Exception {
        java.lang.reflect.Field flag = WalkInVisitorGenerateEmailActivity.class.getDeclaredField("flag");
        flag.setAccessible(true);
        flag.setInt(email, field);
        email.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** The register of a date range is mailed to the ids typed, with the visitors of those days. */
    @Test
    public void registerIsMailedForTheRange() throws Exception {
        JSONObject visitor = WalkInVisitorCheckOutActivityTest.checkedIn(this, server.store(), "Ravi", "9900011122");
        WalkInVisitorGenerateEmailActivity email = openEmail();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -2);
        pick(email, 1, from);
        pick(email, 2, Calendar.getInstance());
        ((EditText) email.findViewById(R.id.et_email)).setText("hr@sunrise.in;desk@sunrise.in");
        email.findViewById(R.id.btn_generate_email).performClick();
        idleUntil(email::isFinishing);

        assertTrue(email.isFinishing());
        List<JSONObject> mails = server.store().list("visitorRegisterMails");
        assertEquals(1, mails.size());
        assertEquals("desk@sunrise.in", mails.get(0).getJSONArray("toMailId").getString(1));
        assertEquals(visitor.getInt("transId"), mails.get(0).getJSONArray("visitors").getInt(0));
    }

    /** A mail id list with a bad entry is refused on the field and nothing is sent. */
    @Test
    public void badMailIdIsRefused() throws Exception {
        WalkInVisitorGenerateEmailActivity email = openEmail();
        pick(email, 1, Calendar.getInstance());
        pick(email, 2, Calendar.getInstance());
        EditText ids = email.findViewById(R.id.et_email);
        ids.setText("hr@sunrise.in;desk");
        email.findViewById(R.id.btn_generate_email).performClick();

        assertEquals("Invalid Emails", String.valueOf(ids.getError()));
        assertFalse(email.isFinishing());
        assertTrue(server.store().list("visitorRegisterMails").isEmpty());
    }
}
