package com.welvoria.helloeze.form;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welvoria.R;

import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Shared steps of the walk-in and visitor desk tests: the seed user opens a form as the app does. */
public abstract class WalkInTestCase extends HelloEzeTestCase {

    /** Signs in and returns the intent of the screen the company's form list opens for the form id. */
    protected Intent openForm(int formId) throws Exception {
        return tap(openFormList(), formId);
    }

    /** The next screen the activity started. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The employee kiosk's way to step 1 of the registration: home, "job seeker", the first job,
     * the privacy terms agreed.
     */
    protected InterviewWalkinFormActivity registrationForm() throws Exception {
        InterviewWalkInHomeActivity home = Robolectric.buildActivity(InterviewWalkInHomeActivity.class,
                openForm(1039)).setup().get();
        idleUntil(() -> home.findViewById(R.id.ln_dots).getVisibility() == android.view.View.VISIBLE
                && ((android.view.ViewGroup) home.findViewById(R.id.ln_dots)).getChildCount() > 0);
        home.findViewById(R.id.btn_job_seeker).performClick();
        InterviewWalkInJobsLIstActivity jobs = Robolectric.buildActivity(InterviewWalkInJobsLIstActivity.class, next(home)).setup().get();
        ListView list = jobs.findViewById(R.id.lv_list);
        idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_select).performClick();
        Activity privacy = Robolectric.buildActivity(com.welvoria.helloeze.form.newdesigns.DataPrivacyActivity.class, next(jobs)).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(InterviewWalkinFormActivity.class, next(privacy)).setup().get();
    }

    /** The last OTP the server sent to the number (what the SMS would carry). */
    protected String otpSentTo(String mobile) {
        List<JSONObject> sent = server.store().find("walkInOtps", "mobileNo", mobile);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).optString("otp");
    }

    /** Types the OTP the server sent into the open OTP dialog; returns the dialog. */
    protected Dialog enterOtp(String mobile) throws InterruptedException {
        idleUntil(() -> otpSentTo(mobile) != null);
        Dialog dialog = otpDialog();
        ((EditText) dialog.findViewById(R.id.et_otp_number)).setText(otpSentTo(mobile));
        return dialog;
    }

    /** The OTP dialog among the dialogs shown (a progress dialog may be the latest). */
    protected static Dialog otpDialog() {
        return dialogWith(R.id.et_otp_number);
    }

    /** The shown dialog that holds the view id. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The next screen of this class that the activity started (skipping others, e.g. permission screens). */
    protected static Intent nextOf(Activity activity, Class<?> screen) {
        for (Intent intent = next(activity); intent != null; intent = next(activity)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Fills step 1 as a direct, fresher walk-in, picks the first location and verifies the number. */
    protected void fillStepOne(InterviewWalkinFormActivity form, String mobile) throws Exception {
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Asha");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Rao");
        ((EditText) form.findViewById(R.id.et_email_Id)).setText("asha.rao@mail.in");
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText(mobile);
        form.findViewById(R.id.rb_direct_walk_in).performClick();
        form.findViewById(R.id.rb_fresher).performClick();

        form.findViewById(R.id.tv_search_location).performClick();
        Intent pick = nextOf(form, InterviewWalkInLocationList.class);
        InterviewWalkInLocationList locations = Robolectric.buildActivity(InterviewWalkInLocationList.class, pick).setup().get();
        ListView list = locations.findViewById(R.id.lv_list);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(locations).getResultIntent());

        form.findViewById(R.id.tv_verify_number).performClick();
        Dialog dialog = enterOtp(mobile);
        idleUntil(() -> !dialog.isShowing());
    }

    protected InterviewWalkInDetailsPhaseActivity stepTwo() throws Exception {
        InterviewWalkinFormActivity form = registrationForm();
        fillStepOne(form, "9812345678");
        form.findViewById(R.id.tv_next_page).performClick();
        return Robolectric.buildActivity(InterviewWalkInDetailsPhaseActivity.class,
                nextOf(form, InterviewWalkInDetailsPhaseActivity.class)).setup().get();
    }

    /** Opens the picker the field starts, taps its first row, proceeds and hands the result back. */
    protected void pickFirst(Activity details, int field, Class<? extends Activity> picker) throws Exception {
        details.findViewById(field).performClick();
        Intent intent = nextOf(details, picker);
        Activity list = Robolectric.buildActivity(picker, intent).setup().visible().get();
        ListView rows = list.findViewById(R.id.lv_list);
        idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        shadowOf(list).clickMenuItem(R.id.ok);
        shadowOf(details).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** Fills step 2 for a fresher: the first skill and industry, the first UG education of 2020. */
    protected void fillStepTwo(InterviewWalkInDetailsPhaseActivity details) throws Exception {
        pickFirst(details, R.id.tv_skill, InterviewWalkInSkillsListActivity.class);
        pickFirst(details, R.id.tv_industry_type, InterviewWalkInIndustryListActivity.class);
        ((android.widget.Spinner) details.findViewById(R.id.sp_education_type)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) details.findViewById(R.id.ug_year_pass)).setText("2020");
    }
}
