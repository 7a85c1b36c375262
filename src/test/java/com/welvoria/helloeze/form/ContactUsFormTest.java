/*
 * Fills the contact-us screen and submits it through RequestFormTestCase's openForm and submit
 * helpers with form id 2006. The first test checks the fields of the sent record, the second a
 * refused email and the third a multi-part domain. A finishing screen means the submit was
 * accepted, and an empty submitted list means nothing was sent.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;

/** A contact-us enquiry (a lead from a visitor). */
public class ContactUsFormTest extends RequestFormTestCase {

    @Test
    public void anEnquiryIsSubmittedWithTheVisitorsDetails() throws Exception {
        ContactUsFormActivity form = openForm(2006, "Contact Us", ContactUsFormActivity.class);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Shah");
        ((EditText) form.findViewById(R.id.et_phone)).setText("9820012345");
        ((EditText) form.findViewById(R.id.et_email)).setText("meera@example.com");
        ((EditText) form.findViewById(R.id.et_requirement)).setText("Bulk order of 200 units");

        submit(form, 2006);

        assertTrue(form.isFinishing());
        JSONObject sent = submitted(2006).get(0);
        assertEquals("Meera", sent.getString("firstName"));
        assertEquals("9820012345", sent.getString("mobile"));
        assertEquals("Bulk order of 200 units", sent.getString("requirement"));
        // Status 3 is expected even though no field on the screen sets it.
        assertEquals(3, sent.getInt("status"));
    }

    @Test
    public void anInvalidEmailIsRefusedOnTheScreen() throws Exception {
        ContactUsFormActivity form = openForm(2006, "Contact Us", ContactUsFormActivity.class);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) form.findViewById(R.id.et_phone)).setText("9820012345");
        EditText email = form.findViewById(R.id.et_email);
        // The text has no "@", so it fails the email check.
        email.setText("meera-at-example");

        // Only the menu is clicked here, so any refusal has to come from the screen's own check.
        org.robolectric.Shadows.shadowOf(form).clickMenuItem(R.id.submit);

        assertEquals("Invalid Email", String.valueOf(email.getError()));
        assertFalse(form.isFinishing());
        // Nothing reaches the server when the check fails.
        assertTrue(submitted(2006).isEmpty());
    }

    @Test
    public void anEmailOnASubdomainIsAccepted() throws Exception {
        ContactUsFormActivity form = openForm(2006, "Contact Us", ContactUsFormActivity.class);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) form.findViewById(R.id.et_phone)).setText("9820012345");
        ((EditText) form.findViewById(R.id.et_email)).setText("meera@sales.sunrise-traders.co.in");
        ((EditText) form.findViewById(R.id.et_requirement)).setText("Bulk order of 200 units");

        submit(form, 2006);

        assertTrue(form.isFinishing());
        // The email is sent under the key emailId.
        assertEquals("meera@sales.sunrise-traders.co.in", submitted(2006).get(0).getString("emailId"));
    }
}
