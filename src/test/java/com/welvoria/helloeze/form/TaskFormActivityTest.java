/*
 * Drives the task form as a user would: a title, description and start are entered, a member is
 * found by search and picked in the member screen, and the form is submitted. The static helpers
 * fillTask and pickStart are shared, and TaskListActivityTest reuses fillTask to create its tasks.
 * One test reads back the stored JSON of the submitted form. The other checks that a form with no
 * member shows a toast and starts no service.
 */
package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A task made with a title, a start, and a member picked from the group. */
public class TaskFormActivityTest extends HelloEzeTestCase {

    /** Fills a new task and picks the member whose name holds memberName, as a person does. */
    static void fillTask(HelloEzeTestCase test, TaskFormActivity task, String title, String memberName) throws Exception {
        ((EditText) task.findViewById(R.id.et_title)).setText(title);
        ((EditText) task.findViewById(R.id.et_description)).setText("Bring the figures");
        // Sets the start before the member is picked; both tests set a start before submitting.
        pickStart(task);

        task.findViewById(R.id.btn_select_member).performClick();
        // peek, unlike get, leaves the started intent queued; it is kept so the member screen's
        // result can be delivered against it at the end.
        Intent pick = shadowOf(task).peekNextStartedActivityForResult().intent;
        SelectMemberActivity members = next(task, SelectMemberActivity.class);
        ((EditText) members.findViewById(R.id.et_search)).setText(memberName);
        members.findViewById(R.id.ln_search).performClick();
        // The search result dialog is filled in asynchronously, so this waits until its member row
        // exists before anything is tapped.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ln_member) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the row, then Add, then the ok menu item gives the member screen the result that
        // is handed back below.
        dialog.findViewById(R.id.ln_main).performClick();
        dialog.findViewById(R.id.btn_add).performClick();
        shadowOf(members).clickMenuItem(R.id.ok);
        // Delivers the member screen's result to the task form, as the return from a started
        // screen would; without this step the form keeps no member.
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
    }

    /** Takes the date and time the pickers offer (now). */
    static void pickStart(TaskFormActivity task) {
        task.findViewById(R.id.tv_start_date).performClick();
        // Two dialogs open in turn, the date and then the time; each positive button keeps the
        // offered value, and idling lets the following dialog appear.
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskIsSubmittedForTheMemberPicked() throws Exception {
        TaskFormActivity task = tapForm(openFormList(), 1000, TaskFormActivity.class);
        fillTask(this, task, "Quarterly review", "hr");
        // The search text "hr" matched the member whose name is shown here.
        assertEquals("HR Manager", ((TextView) task.findViewById(R.id.tv_select_member)).getText().toString());

        shadowOf(task).clickMenuItem(R.id.submit);
        // The submit only queues the form; sendQueuedForm(1000) sends it before the stored record
        // is read back.
        sendQueuedForm(1000);

        JSONObject stored = submitted(1000).get(0);
        assertEquals("Quarterly review", stored.getString("title"));
        assertEquals(2, stored.getJSONArray("memberList").getJSONObject(0).getInt("HEUserId"));
        assertEquals(1, stored.getInt("status"));
        assertEquals(0, stored.getInt("type"));
    }

    @Test
    public void taskWithoutMemberIsNotSent() throws Exception {
        TaskFormActivity task = tapForm(openFormList(), 1000, TaskFormActivity.class);
        ((EditText) task.findViewById(R.id.et_title)).setText("Quarterly review");
        pickStart(task);

        shadowOf(task).clickMenuItem(R.id.submit);

        // The missing member stops the submit at validation, so the toast is shown and no service
        // is started.
        assertEquals("Please select at least one member", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
