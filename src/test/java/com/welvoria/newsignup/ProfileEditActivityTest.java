/*
 * Tests the profile screen as Settings' account row opens it, editing it in place and checking the
 * saved user record in the server's store. openForEdit signs in, grants storage and camera
 * permissions, opens Settings, clicks the account row, builds ProfileEditActivity from the started
 * intent, waits for the name to load and switches to edit mode through the menu. A changed mobile
 * number or country code must be verified by OTP in verifyAndSave before the Save menu item
 * succeeds, and an unverified number is refused with a field error. Checking a new ID is a
 * separate step: a taken ID shows an error, while a free one shows the availability icon and
 * disables the check button.
 */
package com.welvoria.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.services.Settings;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile, opened from Settings' "my account", edited and saved. */
public class ProfileEditActivityTest extends AppTestCase {

    /**
     * Reads the record afresh on each call, so asserts made after a save see the updated values.
     */
    private JSONObject demoUser() {
        return server.store().first("users", "userName", "demo");
    }

    /** The profile as Settings opens it, loaded and switched to edit mode. */
    private ProfileEditActivity openForEdit() throws InterruptedException {
        signIn();
        // Granted on the application before the profile activity is built, so it finds both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ln_account).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        // The profile loads asynchronously; the view name showing Demo User marks that the load is
        // done.
        idleUntil(() -> "Demo User".equals(text(profile, R.id.tv_view_name)));
        assertEquals("Demo User", text(profile, R.id.tv_view_name));
        // clickMenuItem dispatches the item as if chosen from the options menu; edit_form turns
        // the read view into editable fields.
        shadowOf(profile).clickMenuItem(R.id.edit_form);
        return profile;
    }

    private static String text(ProfileEditActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private static void type(ProfileEditActivity profile, int id, String value) {
        ((EditText) profile.findViewById(id)).setText(value);
    }

    /** Verifies the number with the OTP the stand-in sent (found by key and value), then saves. */
    private void verifyAndSave(ProfileEditActivity profile, String key, String value) throws Exception {
        // The verify link opens a dialog, which becomes the latest dialog and carries its own OTP
        // button and field.
        profile.findViewById(R.id.tv_verify).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        verify.findViewById(R.id.btn_otp).performClick();
        // key and value say which field to match: the new number for a mobile change, or isdMobile
        // for a country-code change.
        idleUntil(() -> server.store().first("signupOtps", key, value) != null);
        ((EditText) verify.findViewById(R.id.et_otp)).setText(server.store().first("signupOtps", key, value).getString("otp"));
        // Saving is attempted only after the verified toast, because an unverified change is
        // refused with a field error.
        idleUntil(() -> "Mobile number verified".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(profile).clickMenuItem(R.id.Save_form);
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newNameJobAndVerifiedMobileAreSaved() throws Exception {
        ProfileEditActivity profile = openForEdit();
        type(profile, R.id.et_name, "Demo Kumar");
        type(profile, R.id.et_job_title, "Sales lead");
        type(profile, R.id.et_mobile_no, "9811111111");
        verifyAndSave(profile, "mobileNo", "9811111111");
        assertEquals("Demo Kumar", demoUser().getString("displayName"));
        assertEquals("Sales lead", demoUser().getString("jobTitle"));
        assertEquals("9811111111", demoUser().getString("mobileNo"));
        // A new PreferenceHelper on the same activity reads the stored USER_NAME, showing that
        // saving also updates the local copy of the name.
        assertEquals("Demo Kumar", new PreferenceHelper(profile).GetValueFromSharedPrefs("USER_NAME"));
        idleUntil(() -> "Demo Kumar".equals(text(profile, R.id.tv_view_name)));
        assertEquals("Demo Kumar", text(profile, R.id.tv_view_name));
    }

    @Test
    public void aNewCountryCodeVerifiedIsSaved() throws Exception {
        ProfileEditActivity profile = openForEdit();
        profile.findViewById(R.id.tv_country_code).performClick();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.lv_country);
        CountryAdapter list = (CountryAdapter) countries.getAdapter();
        // Walks the adapter rows until the one whose country code is +44; that index is then used
        // as both position and id for the click.
        int uk = 0;
        while (!"+44".equals(list.getItemAtPosition(uk).getCountryCode())) {
            uk++;
        }
        // A null view is passed; the click goes through the list's item-click listener with only
        // the position and id.
        countries.performItemClick(null, uk, uk);
        // Only the ISD code changed, so the OTP record is found by isdMobile rather than by the
        // number.
        verifyAndSave(profile, "isdMobile", "+44");
        assertEquals("+44", demoUser().getString("isdMobile"));
    }

    @Test
    public void anUnverifiedMobileIsNotSaved() throws Exception {
        ProfileEditActivity profile = openForEdit();
        type(profile, R.id.et_mobile_no, "9811111111");
        // Saving straight after typing, with no verify step, is refused at once with the field
        // error, so no wait is needed.
        shadowOf(profile).clickMenuItem(R.id.Save_form);
        assertEquals("Please verify mobile number!", ((EditText) profile.findViewById(R.id.et_mobile_no)).getError().toString());
        // The stored number is still the demo user's original one.
        assertEquals("9876543210", demoUser().getString("mobileNo"));
    }

    @Test
    public void aTakenIdIsRefusedAndAFreeOneSaved() throws Exception {
        ProfileEditActivity profile = openForEdit();
        EditText id = (EditText) profile.findViewById(R.id.et_ezeone_id);
        // An ID already held by another user: the check reports it unavailable.
        id.setText("hrmanager");
        profile.findViewById(R.id.tv_ezeone_id).performClick();
        idleUntil(() -> id.getError() != null);
        assertEquals("This Id is not available", id.getError().toString());

        id.setText("DEMOSALES");
        profile.findViewById(R.id.tv_ezeone_id).performClick();
        // For a free ID the availability icon becomes visible once the check answers.
        idleUntil(() -> profile.findViewById(R.id.iv_available).getVisibility() == View.VISIBLE);
        // A successful check disables its own button, so the same ID is not checked again before
        // saving.
        assertFalse(profile.findViewById(R.id.tv_ezeone_id).isEnabled());
        shadowOf(profile).clickMenuItem(R.id.Save_form);
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DEMOSALES", demoUser().getString("ezeoneId"));
    }
}
