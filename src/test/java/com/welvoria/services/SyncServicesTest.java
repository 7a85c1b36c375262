/*
 * Runs the services that fill the local store after sign-in (ContactSyncService,
 * MessageSyncService and FormSyncService) by calling handleIntent directly, then waits for their
 * asynchronous replies. Contact and message syncs are judged by the "contact_sync_completed" and
 * "message_sync_completed" broadcasts recorded on the application shadow, and by what
 * MessageDbHelper reads back. Further cases cover a dropped group table, HTTP 500 replies, a form
 * message with a null formId, and two form syncs queued on one service instance.
 */
package com.welvoria.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welvoria.AppTestCase;
import com.welvoria.backend.Reply;
import com.welvoria.backend.Store;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After login the app fills its store from the backend and says so. */
public class SyncServicesTest extends AppTestCase {

    /**
     * JUnit builds a new instance for each test method, so this reference is read again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every broadcast recorded so far, not just the latest. Once an action has been sent,
     * the check stays true even after later broadcasts.
     */
    private boolean broadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void contactSyncStoresTheGroupsAndTellsMain() throws Exception {
        signIn();
        Robolectric.buildIntentService(ContactSyncService.class, new Intent(app, ContactSyncService.class)).handleIntent();
        idleUntil(() -> broadcast("contact_sync_completed"));

        assertTrue(broadcast("contact_sync_completed"));
        // Group 101 is the group the other tests in this set use; checkGroupId must find it once
        // the sync has written the contacts.
        assertTrue(new MessageDbHelper(app).checkGroupId(101));
    }

    /** Groups that could not be stored are asked for again: the contact sync date stays unset. */
    @Test
    public void contactSyncKeepsNoSyncDateWhenTheGroupsAreNotStored() throws Exception {
        signIn();
        MessageDbHelper db = new MessageDbHelper(app);
        // With the table gone, every write of group contacts fails. The service must still send
        // its completion broadcast, and the null last sync date checked below shows it did not
        // record a sync.
        db.getWritableDatabase().execSQL("DROP TABLE group_contacts");
        Robolectric.buildIntentService(ContactSyncService.class, new Intent(app, ContactSyncService.class)).handleIntent();
        idleUntil(() -> broadcast("contact_sync_completed"));

        assertTrue(broadcast("contact_sync_completed"));
        assertNull(db.getLastSyncDate());
    }

    /** A sync the server fails still tells Main, which else waits on the splash for good. */
    @Test
    public void syncsThatTheServerFailsStillTellMain() throws Exception {
        // The routes are replaced before signIn, so both sync endpoints already answer with HTTP
        // 500 when the services call them.
        server.route("GET v1.1/mbox/contact", call -> Reply.error(500, "Server error"));
        server.route("GET v1.1/mbox/message/loadAllMessages", call -> Reply.error(500, "Server error"));
        signIn();
        Robolectric.buildIntentService(ContactSyncService.class, new Intent(app, ContactSyncService.class)).handleIntent();
        Robolectric.buildIntentService(MessageSyncService.class, new Intent(app, MessageSyncService.class)).handleIntent();
        // Both broadcasts must arrive; a failed reply that skipped its broadcast would leave this
        // condition false.
        idleUntil(() -> broadcast("contact_sync_completed") && broadcast("message_sync_completed"));

        assertTrue(broadcast("contact_sync_completed"));
        assertTrue(broadcast("message_sync_completed"));
    }

    @Test
    public void messageSyncStoresTheMessagesAndTellsMain() throws Exception {
        signIn();
        Robolectric.buildIntentService(MessageSyncService.class, new Intent(app, MessageSyncService.class)).handleIntent();
        idleUntil(() -> broadcast("message_sync_completed"));

        assertTrue(broadcast("message_sync_completed"));
        // the latest is the process update the HR manager sent the group: the caller receives it
        MessageDto latest = new MessageDbHelper(app).getMessages(101, 10).get(0);
        assertEquals("Work from home rules", latest.getMessage());
        assertEquals(2, latest.getUserAccessType());
    }

    @Test
    public void messageSyncStoresTheBatchWhenAFormMessageHasANullFormId() throws Exception {
        // The message is added before signIn, so it is already on the backend when the sync
        // downloads the batch. JSONObject.NULL writes an explicit JSON null for formId, not an
        // absent key.
        server.store().add("messages", "messageId", new JSONObject().put("groupId", 102).put("senderId", 2)
                .put("senderName", "HR Manager").put("messageType", 4).put("formId", JSONObject.NULL)
                .put("message", "Fill in the canteen survey").put("messageLink", "").put("priority", 1)
                .put("messageStatus", 0).put("createdDate", Store.now()).put("readBy", new JSONArray()));
        signIn();
        Robolectric.buildIntentService(MessageSyncService.class, new Intent(app, MessageSyncService.class)).handleIntent();
        idleUntil(() -> broadcast("message_sync_completed"));

        MessageDto latest = new MessageDbHelper(app).getMessages(102, 10).get(0);
        assertEquals("Fill in the canteen survey", latest.getMessage());
        // The null formId is read back as 0, and the message text is present. Both show the batch
        // was stored instead of dropped over the null.
        assertEquals(0, latest.getFormId());
    }

    @Test
    public void formSyncStoresTheGroupsForms() throws Exception {
        signIn();
        // The groupId extra picks the group whose forms are fetched and filed.
        Intent intent = new Intent(app, FormSyncService.class).putExtra("groupId", 101);
        Robolectric.buildIntentService(FormSyncService.class, intent).handleIntent();
        MessageDbHelper db = new MessageDbHelper(app);
        idleUntil(() -> !db.getAllFormId(101).isEmpty());

        assertTrue(db.getAllFormId(101).contains(1000));
    }

    /** Two groups queued before the first reply (as the OS runs an IntentService): each keeps its own forms. */
    @Test
    public void formSyncOfTwoGroupsKeepsEachGroupsForms() throws Exception {
        signIn();
        // handleIntent().get() returns the service instance. A second intent can then go to the
        // same instance before the first reply arrives, as queued work on an IntentService would.
        FormSyncService service = Robolectric.buildIntentService(FormSyncService.class,
                new Intent(app, FormSyncService.class).putExtra("groupId", 101)).handleIntent().get();
        service.onHandleIntent(new Intent(app, FormSyncService.class).putExtra("groupId", 171));
        MessageDbHelper db = new MessageDbHelper(app);
        // Proceeds once either group has forms. The expectation that 171 stays empty while 101
        // holds form 1000 means a form filed under 171 would come from the first reply being
        // stored under the later group id.
        idleUntil(() -> !db.getAllFormId(101).isEmpty() || !db.getAllFormId(171).isEmpty());

        assertTrue(db.getAllFormId(101).contains(1000));
        assertTrue(db.getAllFormId(171).isEmpty());
    }
}
