/*
 * Robolectric tests of the post-event feedback pop-up on home. openHomeAfterEvent signs in and
 * stores an event id and title in shared preferences. It then starts the home activity, whose
 * pop-up is taken as the latest dialog and checked for the title. One test fills the rating and
 * comment, submits, and checks the fake server's record, the thank-you toast and the cleared event
 * id. The other submits with no rating and checks that the pop-up and the preference stay.
 */
package com.welvoria.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After an event, home asks for a rating and a comment, and sends them. */
public class EventFeedbackTest extends AppTestCase {

    /**
     * Built on the Robolectric application, so values saved here are the ones the home activity is
     * expected to read.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /** Home with the pop-up that a "feedback" push (type 73) asks for. */
    private Dialog openHomeAfterEvent() throws InterruptedException {
        signIn();
        // Both preferences must be written before the activity is built, because the pop-up is
        // looked for during setup.
        prefs.SaveValueToSharedPrefs("eventId", "7001");
        prefs.SaveValueToSharedPrefs("notificationEventTitle", "Annual Meet");
        Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Annual Meet", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    @Test
    public void ratingAndCommentAreSentAndThePopUpIsDone() throws Exception {
        Dialog dialog = openHomeAfterEvent();
        ((RatingBar) dialog.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText("Well organised");
        dialog.findViewById(R.id.btn_add).performClick();
        // The send goes through the server asynchronously; the dialog closing marks that the
        // response was handled.
        idleUntil(() -> !dialog.isShowing());

        JSONObject feedback = server.store().first("eventFeedback", "eventId", "7001");
        assertEquals(4, feedback.getInt("rating"));
        assertEquals("Well organised", feedback.getString("feedback"));
        assertEquals(1, feedback.getInt("userId"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // After a successful send the stored event id is expected to be emptied, so the same event
        // is not asked about again.
        assertEquals("", prefs.GetValueFromSharedPrefs("eventId"));
    }

    @Test
    public void noRatingIsRefusedAndThePopUpStays() throws Exception {
        Dialog dialog = openHomeAfterEvent();
        dialog.findViewById(R.id.btn_add).performClick();
        // The refusal is a toast; waiting for its exact text avoids reading an earlier toast.
        idleUntil(() -> "Please give a rating".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The event id is still "7001", so the feedback is still pending.
        assertEquals("7001", prefs.GetValueFromSharedPrefs("eventId"));
    }
}
