/*
 * Tests the CV referral form and the status screen for the user's referrals. These tests get the
 * screen intent from HelloEzeTestCase's tap and formList, and use their own submit, which runs
 * FormSubmitTask and then scans the store's messages for the referral's form id.
 * referAndOpenMyReferrals chains sign-in, one submitted referral and the status screen, so both
 * status tests start with exactly one open referral.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Employee CV referral (form 1012) and the status of my referrals (form 1013). */
public class ReferResumeTest extends HelloEzeTestCase {

    private ReferResumeActivity fillReferral(String name) throws Exception {
        // tap returns the intent the form list started, not a running screen.
        Intent intent = tap(formList(), HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL);
        ReferResumeActivity form = Robolectric.buildActivity(ReferResumeActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_first_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Iyer");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9000000801");
        ((EditText) form.findViewById(R.id.et_email)).setText("meera.iyer@mail.example");
        ((EditText) form.findViewById(R.id.et_experience)).setText("6");
        return form;
    }

    /** Submits the form and runs the FormSubmitTask it queued (the OS would start the service). */
    private void submit(ReferResumeActivity form) throws InterruptedException {
        shadowOf(form).clickMenuItem(R.id.submit);
        // Robolectric records started services without running them, so the test takes the
        // recorded intent itself.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // This takes the first started service as it is, with no skipping of other services as
        // sendQueuedForm does.
        assertEquals(FormSubmitTask.class.getName(), task.getComponent().getClassName());
        // create followed by startCommand with startId 1 runs the task the way the system would.
        Robolectric.buildService(FormSubmitTask.class, task).create().startCommand(0, 1);
        // The upload is asynchronous, so the test polls the store until the referral appears.
        idleUntil(() -> referralStored() != null);
    }

    private JSONObject referralStored() {
        // referralStored returns the first message with the referral form id, or null while none
        // is stored.
        for (JSONObject message : server.store().list("messages")) {
            if (message.optInt("formId") == HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL) {
                return message;
            }
        }
        return null;
    }

    /** Signs in, submits a referral of Meera and opens the status of my referrals. */
    private ReferalResumStatusActivity referAndOpenMyReferrals() throws Exception {
        signIn();
        submit(fillReferral("Meera"));
        Intent intent = tap(formList(), HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS);
        return Robolectric.buildActivity(ReferalResumStatusActivity.class, intent).setup().get();
    }

    @Test
    public void aReferredCvIsSubmitted() throws Exception {
        signIn();
        ReferResumeActivity form = fillReferral("Meera");
        submit(form);
        assertTrue(form.isFinishing());

        JSONObject formData = referralStored().getJSONObject("formData");
        assertEquals("Meera", formData.getString("name"));
        // The test enters no dialling code, so "+91" is the one the form fills in by default.
        assertEquals("+91", formData.getString("isdMobile"));
        assertEquals("9000000801", formData.getString("mobile"));
    }

    @Test
    public void aReferralWithoutANameIsRefused() throws Exception {
        signIn();
        // A name of a single space is refused like an empty one, and the error shows on
        // et_first_name.
        ReferResumeActivity form = fillReferral(" ");
        shadowOf(form).clickMenuItem(R.id.submit);
        assertFalse(form.isFinishing());
        assertNotNull(((EditText) form.findViewById(R.id.et_first_name)).getError());
    }

    @Test
    public void myReferralsListTheReferredCv() throws Exception {
        ReferalResumStatusActivity status = referAndOpenMyReferrals();
        // The All filter lists open and closed referrals alike.
        status.findViewById(R.id.rb_all).performClick();
        ListView list = (ListView) status.findViewById(R.id.lv_list);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row joins the first and last name with a space.
        assertEquals("Meera Iyer", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // Tapping a row reopens the referral in the referral form.
        assertEquals(ReferResumeActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFilterShowsNoCountInTheTitle() throws Exception {
        ReferalResumStatusActivity status = referAndOpenMyReferrals();
        Toolbar toolbar = status.findViewById(R.id.toolbar);
        String open = toolbar.getTitle().toString();
        // The title ends with the open count in brackets, here " (1)" for the single open
        // referral.
        assertTrue(open, open.endsWith(" (1)"));

        // the referral is open: the closed filter lists none and counts none
        status.findViewById(R.id.rb_close).performClick();
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_no_item).getVisibility());
        // With no match under the closed filter the title drops the count completely rather than
        // showing " (0)".
        assertEquals(open.substring(0, open.length() - " (1)".length()), toolbar.getTitle().toString());
    }
}
