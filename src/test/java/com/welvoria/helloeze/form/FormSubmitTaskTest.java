package com.welvoria.helloeze.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeTestCase;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.services.MessageSyncService;
import com.welvoria.utils.NetworkChangeReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A form handed to HelloEzeMethod.submitForm is queued in the local store, sent by
 * FormSubmitTask or, when that send is lost, by NetworkChangeReceiver, stored once by the server,
 * and synced to the other members of the group.
 */
public class FormSubmitTaskTest extends HelloEzeTestCase {

    private final MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());

    /** Fills and submits a document request; returns the FormSubmitTask intent it started. */
    private Intent requestDocument() throws Exception {
        DocumentRequestHRFormActivity request = tapForm(openFormList(), 1022, DocumentRequestHRFormActivity.class);
        Spinner types = request.findViewById(R.id.sp_document_type);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        ((EditText) request.findViewById(R.id.et_sender_note)).setText("For the visa");
        shadowOf(request).clickMenuItem(R.id.submit);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FormSubmitTask.class.getName(), send.getComponent().getClassName());
        assertEquals(1, db.getUnSendMessages().size());
        return send;
    }

    private void networkReturns() {
        new NetworkChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void lostSendIsResentOnceWhenTheNetworkReturns() throws Exception {
        Intent send = requestDocument();
        // the task's send and the receiver's resend of the same queued form both reach the server
        Robolectric.buildService(FormSubmitTask.class, send).create().startCommand(0, 1);
        networkReturns();
        idleUntil(() -> db.getUnSendMessages().isEmpty());
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, submitted(1022).size());
        JSONObject stored = submitted(1022).get(0);
        MessageDto local = db.getServerMessage(stored.getInt("transId"));
        assertNotNull(local);
        assertEquals(stored.getInt("parentId"), local.getParentId());
    }

    /** The task runs until the form's reply is stored, so the reply is not lost with a stopped service. */
    @Test
    public void taskRunsUntilTheReplyIsStored() throws Exception {
        Intent send = requestDocument();
        FormSubmitTask task = Robolectric.buildService(FormSubmitTask.class, send).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && submitted(1022).isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        // the reply waits for the main thread, and the task waits for it
        assertFalse(shadowOf(task).isStoppedBySelf());
        idleUntil(() -> shadowOf(task).isStoppedBySelf());
        assertTrue(shadowOf(task).isStoppedBySelf());
        assertTrue(db.getUnSendMessages().isEmpty());
    }

    @Test
    public void submittedFormReachesTheOtherMembers() throws Exception {
        requestDocument();
        networkReturns();
        idleUntil(() -> db.getUnSendMessages().isEmpty());
        int transId = submitted(1022).get(0).getInt("transId");

        signInAs("hr.manager", "hr123456");
        Robolectric.buildService(MessageSyncService.class).create().startCommand(0, 1);
        idleUntil(() -> db.getServerMessage(transId) != null);
        MessageDto synced = db.getServerMessage(transId);
        assertNotNull(synced);
        assertEquals(1022, synced.getFormId());
        assertEquals("For the visa", new JSONObject(synced.getFormData()).getString("senderNotes"));
    }
}
