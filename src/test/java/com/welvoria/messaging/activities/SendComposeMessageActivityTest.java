package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.messaging.model.GroupContactsDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3.7: one message sent to several chats picked on the compose screen. */
public class SendComposeMessageActivityTest extends AppTestCase {

    private SendComposeMessageActivity openSendToBothChats() throws InterruptedException {
        NewComposeActivity compose = NewComposeActivityTest.openCompose();
        ListView list = (ListView) compose.findViewById(R.id.lv_contacts);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, list).performClick();
        }
        shadowOf(compose).clickMenuItem(R.id.action_next);
        Intent intent = shadowOf(compose).getNextStartedActivity();
        return Robolectric.buildActivity(SendComposeMessageActivity.class, intent).setup().get();
    }

    @Test
    public void messageGoesToEveryPickedChat() throws Exception {
        signIn();
        SendComposeMessageActivity send = openSendToBothChats();
        ((EditText) send.findViewById(R.id.et_message)).setText("Office closed on Friday");
        send.findViewById(R.id.btn_compose_message).performClick();
        idleUntil(send::isFinishing);

        JSONObject toCompany = server.store().first("messages", "message", "Office+closed+on+Friday");
        assertEquals(2, server.store().find("messages", "message", "Office+closed+on+Friday").size());
        assertEquals(1, toCompany.getInt("senderId"));
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        signIn();
        SendComposeMessageActivity send = openSendToBothChats();
        send.findViewById(R.id.btn_compose_message).performClick();
        assertNull(server.store().first("messages", "senderId", 1));
    }
}
