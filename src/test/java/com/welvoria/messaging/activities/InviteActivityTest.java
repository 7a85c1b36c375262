/*
 * Installs a phone book, signs in and builds the invite screen directly. It picks the first
 * phone-book row and the first call-log row and invites both from the menu. Results are read from
 * the toast and the invites table: both picked numbers are stored, the first with ISD code 91, and
 * a number not picked has no record.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting friends from the phone book and the call log. Started directly: its only
 * starter, MessageInboxActivity.launchInvite(), is called from nowhere (no drawer item names it).
 */
public class InviteActivityTest extends AppTestCase {

    @Test
    public void pickedNumbersAreInvitedWithTheirCountryCode() throws Exception {
        PhoneBook.install();
        signIn();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ListView phoneBook = invite.findViewById(R.id.lv_phone_contact);
        ListView callLog = invite.findViewById(R.id.lv_call_log_contact);
        // Only the phone-book list is waited on, for its two entries; the call-log adapter is read
        // right after, so it must be filled by then.
        idleUntil(() -> phoneBook.getAdapter() != null && phoneBook.getAdapter().getCount() == 2);
        phoneBook.getAdapter().getView(0, null, phoneBook).performClick();
        callLog.getAdapter().getView(0, null, callLog).performClick();

        shadowOf(invite).clickMenuItem(R.id.action_invite);
        idleUntil(invite::isFinishing);

        assertEquals("2 friend(s) invited", ShadowToast.getTextOfLatestToast());
        JSONObject asha = server.store().first("invites", "mobile", "9845012345");
        assertNotNull(asha);
        assertEquals("91", asha.getString("isdMobile"));
        assertNotNull(server.store().first("invites", "mobile", "9900011122"));
        // A number that was not picked must have no invite record at all.
        assertEquals(null, server.store().first("invites", "mobile", "8022223333"));
    }
}
