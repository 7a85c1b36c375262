/*
 * Drives the sign-up activity through Robolectric the way a user would, starting from the login
 * screen's sign-up link and checking the outcome in the server's store and in shared preferences.
 * openFromLogin builds the login activity, clicks the link and builds LatestSignUpActivity from
 * the intent that click started. The helpers page, type and click then find the page fragment that
 * currently has a view and act on its widgets. namePageThenOtp and passwordAndJobPages walk the
 * ViewPager pages in order (0 name, 1 mobile, 2 password, 3 job), and each waits for the pager to
 * reach an item before touching it. Every helper reads the screen field, so openFromLogin must run
 * first in each test.
 */
package com.welvoria.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.login.NewLoginActivity;
import com.welvoria.newsignup.fragment.SignUpAddressFragment;
import com.welvoria.newsignup.fragment.SignUpMobileFragment;
import com.welvoria.newsignup.fragment.SignUpPasswordFragment;
import com.welvoria.newsignup.fragment.SignUpProfilePictureFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Sign-up from the login screen's link: name and e-mail, mobile with OTP, password, job. */
public class LatestSignUpActivityTest extends AppTestCase {

    /**
     * Set only by openFromLogin; every other helper dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    private LatestSignUpActivity screen;

    /** Opens sign-up from the login screen and waits for the config reply to make the pages. */
    private void openFromLogin() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_signup).performClick();
        // The sign-up screen is built from the intent the click actually started, so it receives
        // whatever extras the login screen put in it.
        Intent intent = shadowOf(login).getNextStartedActivity();
        screen = Robolectric.buildActivity(LatestSignUpActivity.class, intent).setup().get();
        // page() returns null until the fragment has a view, so this wait ends once page 0 is laid
        // out.
        idleUntil(() -> page(SignUpProfilePictureFragment.class) != null);
    }

    private ViewPager pager() {
        return screen.findViewById(R.id.viewpager);
    }

    /**
     * Returns the first attached fragment of the class that has a view, or null; a fragment that
     * exists but has no view counts as absent, so widgets are never looked up on a page that is
     * not laid out.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException if the page has no view, which is why callers wait for the page
     * before typing or clicking.
     */
    private void type(Class<? extends Fragment> page, int id, String text) {
        ((EditText) page(page).getView().findViewById(id)).setText(text);
    }

    private void click(Class<? extends Fragment> page, int id) {
        page(page).getView().findViewById(id).performClick();
    }

    /**
     * Waits for both the pager position and the fragment's view, because the pager can report the
     * item before the page's view exists; if the wait returns without them, the assert reports the
     * expected and actual item.
     */
    private void waitForPage(int item, Class<? extends Fragment> type) throws InterruptedException {
        idleUntil(() -> pager().getCurrentItem() == item && page(type) != null);
        assertEquals(item, pager().getCurrentItem());
    }

    /** Fills the first page (the e-mail may be left empty) and asks for an OTP for the number; returns the OTP the server sent. */
    private String namePageThenOtp(String mobile, String email) throws Exception {
        // The e-mail is typed even when it is empty, so an empty string clears the field rather
        // than leaving it untouched.
        type(SignUpProfilePictureFragment.class, R.id.et_name, "Priya Nair");
        type(SignUpProfilePictureFragment.class, R.id.et_email, email);
        click(SignUpProfilePictureFragment.class, R.id.btn_next);
        waitForPage(1, SignUpMobileFragment.class);
        type(SignUpMobileFragment.class, R.id.et_mobile_no, mobile);
        click(SignUpMobileFragment.class, R.id.btn_otp);
        // The OTP request completes asynchronously, so this polls the store for a signupOtps
        // record with this number and then reads its otp field; the tests never need to know the
        // code in advance.
        idleUntil(() -> !server.store().find("signupOtps", "mobileNo", mobile).isEmpty());
        return server.store().first("signupOtps", "mobileNo", mobile).getString("otp");
    }

    /** The password and job pages, after which home opens. */
    private void passwordAndJobPages() throws Exception {
        // Nothing is clicked on the mobile page: once the right OTP is in its field, the pager is
        // expected to move to item 2 without any further action.
        waitForPage(2, SignUpPasswordFragment.class);
        type(SignUpPasswordFragment.class, R.id.et_password, "secret42");
        type(SignUpPasswordFragment.class, R.id.et_confirm_password, "secret42");
        click(SignUpPasswordFragment.class, R.id.btn_next);
        waitForPage(3, SignUpAddressFragment.class);
        type(SignUpAddressFragment.class, R.id.et_job_title, "Designer");
        type(SignUpAddressFragment.class, R.id.et_company, "Nair Studio");
        click(SignUpAddressFragment.class, R.id.btn_finish);
        // Home is started as the sign-up screen ends, so the started intent is read only after the
        // activity is finishing.
        idleUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelvoRiaHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpWithOtpCreatesTheUserAndOpensHome() throws Exception {
        openFromLogin();
        // An empty e-mail shows that the name page lets the user go on without one.
        String otp = namePageThenOtp("9123456789", "");
        type(SignUpMobileFragment.class, R.id.et_otp, otp);
        passwordAndJobPages();

        JSONObject user = server.store().first("users", "mobileNo", "9123456789");
        assertEquals("Priya Nair", user.getString("displayName"));
        // The store holds the password exactly as it was typed on both password fields.
        assertEquals("secret42", user.getString("password"));
        assertEquals("Designer", user.getString("jobTitle"));
        assertEquals("Nair Studio", user.getString("companyName"));
        // The ezeoneId the server gave the new user is expected in shared preferences under EZEID,
        // which ties the session to the created record.
        assertEquals(user.getString("ezeoneId"), screen.preferenceHelper.GetValueFromSharedPrefs("EZEID"));
    }

    /** The OTP SMS (a GSM SMS-DELIVER PDU) fills the OTP field through SmsReceiver, and sign-up goes on. */
    @Test
    public void otpSmsFillsTheFieldAndSignUpGoesOn() throws Exception {
        openFromLogin();
        String otp = namePageThenOtp("9123456789", "priya@example.org");
        // Shaped like a system SMS broadcast: a pdus array of raw PDUs plus the format extra,
        // which is what SmsMessage.createFromPdu(byte[], String) needs to parse each entry.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {smsDeliverPdu("Your WelvoRia sign up OTP is " + otp)});
        sms.putExtra("format", "3gpp");
        // Sent through the application, so any receiver the sign-up screen registered for this
        // action gets it; nothing is typed into the OTP field here.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        passwordAndJobPages();
        assertNotNull(server.store().first("users", "mobileNo", "9123456789"));
    }

    @Test
    public void wrongOtpCreatesNoUser() throws Exception {
        openFromLogin();
        String otp = namePageThenOtp("9123456789", "priya@example.org");
        // Picks a code that is sure to differ from the real one: 0000, or 1111 when the real OTP
        // happens to be 0000.
        type(SignUpMobileFragment.class, R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        idleUntil(() -> "Invalid OTP".equals(snackbarText()));
        assertEquals("Invalid OTP", snackbarText());
        // A rejected OTP keeps the pager on the mobile page (item 1).
        assertEquals(1, pager().getCurrentItem());
        assertNull(server.store().first("users", "mobileNo", "9123456789"));
    }

    @Test
    public void registeredNumberEndsSignUpAndNumberStartingWithZeroIsRefused() throws Exception {
        openFromLogin();
        // The user count before the attempt; the final assert checks that no record was added.
        int users = server.store().list("users").size();
        // This number is already held by a user (the demo user in the profile test has it), so the
        // OTP step is reached but creating the account must fail.
        String otp = namePageThenOtp("9876543210", "priya@example.org");
        // Eight digits with a leading zero: the refusal is a field error set at once on click, so
        // no wait is needed before reading it.
        type(SignUpMobileFragment.class, R.id.et_mobile_no, "09876543");
        click(SignUpMobileFragment.class, R.id.btn_otp);
        assertEquals("Should not start with 0",
                ((EditText) page(SignUpMobileFragment.class).getView().findViewById(R.id.et_mobile_no)).getError().toString());

        // The full registered number is restored before the server's OTP is typed, so the failure
        // comes from the number being taken, not from a bad code.
        type(SignUpMobileFragment.class, R.id.et_mobile_no, "9876543210");
        type(SignUpMobileFragment.class, R.id.et_otp, otp);
        String registered = "This mobile number is already registered. Please sign in.";
        idleUntil(() -> registered.equals(dialogMessage()));
        assertEquals(registered, dialogMessage());
        assertEquals(1, pager().getCurrentItem());
        // Equal counts show that no user record was created.
        assertEquals(users, server.store().list("users").size());
    }

    /** The message of the alert dialog on screen, or null. */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // getLatestDialog can still return a dialog that was dismissed, so only a showing dialog
        // counts; android.R.id.message is the text view an AlertDialog puts its message in.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the Snackbar that LatestSignUpActivity.showToast shows, or null. */
    private String snackbarText() {
        // The Snackbar's text view lives under the window's decor view, with the design library's
        // id, not the activity's own layout.
        TextView text = screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** A GSM SMS-DELIVER PDU from +1234 with the text in the 7-bit default alphabet. */
    static byte[] smsDeliverPdu(String text) {
        // Header fields first, each a single byte except the address digits and the seven-byte
        // time stamp, then the user-data length and the packed text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                   // no SMSC address
        pdu.write(0x04);                                   // SMS-DELIVER, no more messages
        pdu.write(4);                                      // originating address: 4 digits
        pdu.write(0x91);                                   // international, ISDN
        pdu.write(0x21);                                   // "12" as swapped semi-octets
        pdu.write(0x43);                                   // "34"
        pdu.write(0x00);                                   // protocol id
        pdu.write(0x00);                                   // data coding: GSM 7-bit
        // The service-centre time stamp is always seven octets; these fixed bytes only fill the
        // field so the parser can reach the user data.
        for (int b : new int[] {0x62, 0x21, 0x71, 0x03, 0x00, 0x00, 0x00}) {
            pdu.write(b);                                  // service centre time stamp
        }
        // For 7-bit data this length counts characters, not bytes: an 8-character text packs into
        // 7 bytes yet writes 8 here.
        pdu.write(text.length());                          // user data length in septets
        // acc holds bits not yet written and bits counts them; each character adds 7 bits above
        // the pending ones and whole bytes are taken off the bottom.
        int bits = 0;
        int acc = 0;
        // Worked example for "Hi": 'H' (0x48) gives acc 0x48 with 7 bits; 'i' (0x69) shifted by 7
        // makes acc 0x34C8 with 14 bits, so 0xC8 is written, leaving 0x34 with 6 bits for the tail
        // step.
        for (char c : text.toCharArray()) {
            // Masking keeps only the low 7 bits of each char, so every character fills exactly one
            // septet.
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits that do not fill a byte are written as a final byte padded with zero high
        // bits (0x34 in the "Hi" example).
        if (bits > 0) {
            pdu.write(acc & 0xff);
        }
        return pdu.toByteArray();
    }
}
