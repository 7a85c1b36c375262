/*
 * Robolectric tests of the hospital page. openHospital, doctorRow, dialogWith and otpSentTo come
 * from HospitalTestCase. askOtp takes a token request on the first doctor through the contact
 * dialog up to the sent OTP. The token tests then submit the right or a wrong OTP and check the
 * dialog and the fake server's hospitalVisitors records. A third test taps a group row and reads
 * the doctor passed to the details activity.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.hospital.HospitalTestCase;
import com.welvoria.hospital.dto.DoctorDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

public class HospitalFragmentTest extends HospitalTestCase {

    /** Fills the contact dialog and asks for the OTP; returns the dialog once the OTP is sent. */
    private Dialog askOtp(HospitalFragment hospital, String mobile) throws Exception {
        doctorRow(hospital, 0, 0).findViewById(R.id.ln_print_token).performClick();
        Dialog contact = dialogWith(R.id.btn_otp);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Kiran");
        ((TextView) contact.findViewById(R.id.tv_isd)).setText("+91");
        ((EditText) contact.findViewById(R.id.et_mobile)).setText(mobile);
        contact.findViewById(R.id.btn_otp).performClick();
        // The submit button turning visible is taken as the sign that the OTP request returned.
        idleUntil(() -> contact.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        return contact;
    }

    /** The clinic's doctors are listed by group; a verified visitor gets the doctor's next token. */
    @Test
    public void verifiedVisitorGetsAQueueToken() throws Exception {
        HospitalFragment hospital = openHospital();
        assertEquals("Dr. Anil Kumar", ((TextView) doctorRow(hospital, 0, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Dr. Lata Shah", ((TextView) doctorRow(hospital, 1, 0).findViewById(R.id.tv_name)).getText().toString());

        Dialog contact = askOtp(hospital, "9811122233");
        ((EditText) contact.findViewById(R.id.et_otp)).setText(otpSentTo("9811122233"));
        contact.findViewById(R.id.btn_submit).performClick();
        // A dialog holding a print button marks that the token was issued.
        idleUntil(() -> dialogWith(R.id.btn_print) != null);

        // The first visitor for this doctor gets token "1".
        assertEquals("1", ((TextView) dialogWith(R.id.btn_print).findViewById(R.id.tv_token)).getText().toString());
        List<JSONObject> tokens = server.store().find("hospitalVisitors", "resourceId", "301");
        // Exactly one visitor record is stored under the doctor's resource id.
        assertEquals(1, tokens.size());
        assertEquals("Kiran", tokens.get(0).getString("name"));
    }

    /** A wrong OTP gets no token: the dialog shows the server's refusal. */
    @Test
    public void wrongOtpGetsNoToken() throws Exception {
        HospitalFragment hospital = openHospital();
        Dialog contact = askOtp(hospital, "9811122233");
        // Picks "2222" when the sent OTP is "1111" and "1111" otherwise, so the entered code never
        // matches the sent one.
        String wrong = otpSentTo("9811122233").equals("1111") ? "2222" : "1111";
        ((EditText) contact.findViewById(R.id.et_otp)).setText(wrong);
        contact.findViewById(R.id.btn_submit).performClick();
        TextView detail = contact.findViewById(R.id.tv_detail);
        idleUntil(() -> "Invalid OTP".contentEquals(detail.getText()));

        assertEquals("Invalid OTP", detail.getText().toString());
        // No visitor record at all is stored after the refusal.
        assertEquals(0, server.store().list("hospitalVisitors").size());
    }

    /** A group's row opens the profile of that group's doctor, not of the doctor listed last. */
    @Test
    public void aGroupRowOpensItsOwnDoctor() throws Exception {
        HospitalFragment hospital = openHospital();
        ListView groups = hospital.getView().findViewById(R.id.lv_list);
        // Group 0 is clicked with its own child view; the started intent must carry that group's
        // doctor.
        groups.performItemClick(groups.getChildAt(0), 0, 0);

        Intent details = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("Dr. Anil Kumar", ((DoctorDto) details.getSerializableExtra("doctorDto")).getDoctorName());
    }
}
