/*
 * Picks a contact from the phone book set up by PhoneBook.install() and sends to it either a
 * message through SendComposeMessageActivity or, with fromCommunity, an association invite
 * straight from the compose menu. openWithPhoneBook waits until the list holds two entries and
 * clicks the adapter's first row, which selects "Asha Rao". Both tests then find that contact
 * among the stored invites.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing to people of the phone book, or (community mode) inviting them to an
 * association. Started directly: no screen starts ComposeMessageActivity (the inbox's compose
 * buttons and the share entry open NewComposeActivity), and no one sends "fromCommunity".
 */
public class ComposeMessageActivityTest extends AppTestCase {

    private ComposeMessageActivity openWithPhoneBook(Intent intent) throws InterruptedException {
        // install runs before the activity is built, so the contact list that the test waits for
        // holds two entries.
        PhoneBook.install();
        signIn();
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();
        ListView phoneBook = compose.findViewById(R.id.lv_phone_contact);
        idleUntil(() -> phoneBook.getAdapter() != null && phoneBook.getAdapter().getCount() == 2);
        // Asks the adapter for row 0's view and clicks it, so the selection does not depend on the
        // ListView having laid out its children.
        phoneBook.getAdapter().getView(0, null, phoneBook).performClick();
        return compose;
    }

    @Test
    public void messageToAPhoneContactGoesOutAsAnInvitation() throws Exception {
        ComposeMessageActivity compose = openWithPhoneBook(new Intent());
        // action_next carries the selection to the send screen.
        shadowOf(compose).clickMenuItem(R.id.action_next);
        Intent next = shadowOf(compose).getNextStartedActivity();
        assertEquals(SendComposeMessageActivity.class.getName(), next.getComponent().getClassName());

        SendComposeMessageActivity send = Robolectric.buildActivity(SendComposeMessageActivity.class, next).setup().get();
        ((EditText) send.findViewById(R.id.et_message)).setText("Join us on the app");
        send.findViewById(R.id.btn_compose_message).performClick();
        idleUntil(send::isFinishing);

        // The message to the picked phone contact is stored as an invite, found by the contact's
        // name.
        JSONObject invite = server.store().first("invites", "firstName", "Asha Rao");
        assertNotNull(invite);
        assertEquals("9845012345", invite.getString("mobile"));
    }

    @Test
    public void communityModeInvitesThePickedPeopleToTheAssociation() throws Exception {
        // serviceMasterId is passed as the string "77" and is stored as that string.
        Intent intent = new Intent().putExtra("fromCommunity", true).putExtra("serviceMasterId", "77");
        ComposeMessageActivity compose = openWithPhoneBook(intent);
        shadowOf(compose).clickMenuItem(R.id.action_invite);
        // In community mode the invite menu item sends and finishes the compose screen itself,
        // with no send screen in between.
        idleUntil(compose::isFinishing);

        // The toast counts the people picked, here one.
        assertEquals("1 people invited", ShadowToast.getTextOfLatestToast());
        JSONObject invite = server.store().first("associationInvites", "firstName", "Asha Rao");
        assertEquals("77", invite.getString("serviceMasterId"));
        assertEquals("9845012345", invite.getString("mobile"));
    }
}
