package com.welvoria.hospital;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.HospitalFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Shared steps of the hospital tests: the seed user opens the clinic's tile (landing page 9). */
public abstract class HospitalTestCase extends AppTestCase {

    protected WelvoRiaHomeActivity home;

    /** Signs in, taps the clinic's tile on home; returns the hospital page once its doctors show. */
    protected HospitalFragment openHospital() throws Exception {
        signIn();
        home = openTile("Sunrise Clinic");
        idleUntil(() -> home.getFragmentManager().findFragmentById(R.id.fl_home_container) instanceof HospitalFragment);
        HospitalFragment hospital = (HospitalFragment) home.getFragmentManager().findFragmentById(R.id.fl_home_container);
        idleUntil(() -> doctorRow(hospital, 0, 0) != null);
        return hospital;
    }

    /** The row of the doctor at index doctor of the group at index group. */
    protected static View doctorRow(HospitalFragment hospital, int group, int doctor) {
        ListView groups = hospital.getView().findViewById(R.id.lv_list);
        if (groups.getChildCount() <= group) {
            return null;
        }
        ListView doctors = groups.getChildAt(group).findViewById(R.id.lv_item);
        return doctors.getChildCount() <= doctor ? null : doctors.getChildAt(doctor);
    }

    /** The last OTP the server sent to the number. */
    protected String otpSentTo(String mobile) {
        List<JSONObject> sent = server.store().find("walkInOtps", "mobileNo", mobile);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).optString("otp");
    }

    /** The shown dialog holding the view id. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the profile of the doctor at the index of the group, as tapping its row does. */
    protected DoctorDetailsActivity openDoctor(int group, int doctor) throws Exception {
        HospitalFragment hospital = openHospital();
        ListView doctors = ((ListView) hospital.getView().findViewById(R.id.lv_list)).getChildAt(group).findViewById(R.id.lv_item);
        doctors.performItemClick(doctors.getChildAt(doctor), doctor, doctor);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DoctorDetailsActivity.class, intent).setup().get();
    }
}
