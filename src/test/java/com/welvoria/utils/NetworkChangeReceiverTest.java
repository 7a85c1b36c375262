/*
 * Inserts a chat message for group 101 with sentStatus 0, so getUnSendMessages lists it. The test
 * then sends a CONNECTIVITY_ACTION broadcast to the application and waits until that list is
 * empty. The uploaded copy is found in group 101 by senderId 1, and its text must decode back to
 * the original.
 */
package com.welvoria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welvoria.AppTestCase;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** What was queued while offline is sent when the network comes back. */
public class NetworkChangeReceiverTest extends AppTestCase {

    @Test
    public void queuedChatMessageIsSentWhenTheNetworkReturns() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        MessageDbHelper db = new MessageDbHelper(app);
        MessageDto queued = new MessageDto();
        queued.setGroupId(101);
        queued.setMessageStatus(1);
        queued.setSentStatus(0);
        queued.setMessageType(0);
        // The text is queued in its encoded form, so the server copy only decodes to the original
        // if the sender uploads it as stored.
        queued.setMessage(CommonClass.encodeMessage("Running late today"));
        queued.setCreatedDate(new Date().getTime());
        queued.setUpdatedDate(new Date().getTime());
        db.insertMessage(queued);

        // Only the broadcast is sent; no connectivity state is changed, so the send is started by
        // the broadcast alone.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> db.getUnSendMessages().isEmpty());

        assertTrue(db.getUnSendMessages().isEmpty());
        // Group 101 may hold other messages, so only those with senderId 1 are considered and the
        // first is taken. optLong gives 0 when senderId is missing, which leaves such messages
        // out.
        JSONObject sent = server.store().find("messages", "groupId", 101).stream()
                .filter(m -> m.optLong("senderId") == 1).findFirst().get();
        assertEquals("Running late today", CommonClass.decodeMessage(sent.getString("message")));
    }
}
