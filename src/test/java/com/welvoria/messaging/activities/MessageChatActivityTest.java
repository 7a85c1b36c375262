/*
 * Tests the chat screen reached from the inbox and supplies helpers that other test classes use to
 * open a chat and find its messages. openChat taps an inbox row and builds the chat from the
 * started intent. row scans the thread's adapter, decoding each message, and rowView lays the list
 * out so a row's view exists. The tests cover sending typed text, deleting a message for the user
 * so it stays gone after a restart, opening a form message's form, refusing the admin's leave, and
 * uploading a picked file or document.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A chat opened from the inbox shows its thread and sends what is typed or attached. */
public class MessageChatActivityTest extends AppTestCase {

    /** The chat of the inbox row with this name, opened by a tap as a person would. */
    static MessageChatActivity openChat(String name) throws InterruptedException {
        WelvoRiaHomeActivity home = MessageInboxFragmentTest.openInbox();
        ListView list = (ListView) home.findViewById(R.id.lv_contact);
        int row = MessageInboxFragmentTest.position(home, name);
        // Clicking with a null view still fires the list's item listener, which starts the chat.
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class check fails fast if the tap started some other screen.
        assertEquals(MessageChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
    }

    static boolean shows(MessageChatActivity chat, String text) {
        return row(chat, text) >= 0;
    }

    /** The position of the message with this text in the thread, or -1. */
    static int row(MessageChatActivity chat, String text) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.lv_messages)).getAdapter();
        // The null check lets callers poll before the thread has loaded, when -1 is returned.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Messages are held encoded, so each item is decoded before the exact text comparison.
            if (text.equals(com.welvoria.utils.CommonClass.decodeMessage(((MessageDto) adapter.getItem(i)).getMessage()))) {
                return i;
            }
        }
        return -1;
    }

    /** The laid-out view of the thread's row at this position. */
    static android.view.View rowView(MessageChatActivity chat, int position) {
        ListView thread = (ListView) chat.findViewById(R.id.lv_messages);
        // A ListView has child views only after layout; measuring and laying it out at 480 by 4000
        // pixels creates views for rows well down the thread.
        thread.measure(0, 0);
        thread.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible position, so that is subtracted; a row
        // outside the laid-out range gives null.
        return thread.getChildAt(position - thread.getFirstVisiblePosition());
    }

    @Test
    public void chatShowsTheThreadAndSendsAMessage() throws Exception {
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        idleUntil(() -> shows(chat, "Sales review at 4 pm"));
        assertTrue(shows(chat, "Sales review at 4 pm"));
        // A plain message shows no form link.
        assertTrue(!rowView(chat, row(chat, "Sales review at 4 pm")).findViewById(R.id.tv_form_link).isShown());

        ((EditText) chat.findViewById(R.id.et_message)).setText("Numbers are ready");
        chat.findViewById(R.id.btn_send).performClick();
        // The wait ends once the store holds a message from user 1, the signed-in user.
        idleUntil(() -> server.store().first("messages", "senderId", 1) != null);

        JSONObject sent = server.store().first("messages", "senderId", 1);
        assertEquals(102, sent.getInt("groupId"));
        assertEquals("Numbers are ready", com.welvoria.utils.CommonClass.decodeMessage(sent.getString("message")));
        assertTrue(shows(chat, "Numbers are ready"));
    }

    @Test
    public void pickedMessageIsDeletedForTheUser() throws Exception {
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        idleUntil(() -> shows(chat, "Sales review at 4 pm"));
        android.view.View row = rowView(chat, row(chat, "Sales review at 4 pm"));
        // The long press and the click pick this row, so Delete acts on that message.
        row.performLongClick();
        row.performClick();
        shadowOf(chat).clickMenuItem(R.id.action_delete);
        idleUntil(() -> !shows(chat, "Sales review at 4 pm"));

        assertTrue(!shows(chat, "Sales review at 4 pm"));
        // Deleting for the user only adds user 1 to the message's deletedBy list; the record
        // itself stays.
        assertEquals("[1]", server.store().first("messages", "messageId", 2).getJSONArray("deletedBy").toString());
        // nor do the next start's syncs bring it back
        startAs("demo", "demo1234");
        // After the restart, the local database must still hold no message with id 2 for group
        // 102.
        assertTrue(new MessageDbHelper(RuntimeEnvironment.getApplication()).getMessages(102, 100).stream().noneMatch(message -> message.getMessageId() == 2));
    }

    @Test
    public void formMessageOpensItsForm() throws Exception {
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        idleUntil(() -> shows(chat, "Please prepare the monthly sales report"));
        // The link view on the form message starts TaskFormActivity with the message as a
        // serializable extra, whose formId must be 1000.
        rowView(chat, row(chat, "Please prepare the monthly sales report")).findViewById(R.id.tv_message_link).performClick();

        Intent form = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.welvoria.helloeze.form.TaskFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1000, ((MessageDto) form.getSerializableExtra("messageDto")).getFormId());
    }

    @Test
    public void adminCannotLeaveTheGroup() throws Exception {
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        shadowOf(chat).clickMenuItem(R.id.action_leave_group);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The admin's leave attempt only shows this toast, and user 1 is still among the stored
        // members.
        assertEquals("Change the admin before you leave the group", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().first("groups", "groupId", 102).getJSONArray("members").toString().contains("1"));
    }

    @Test
    public void pickedFileIsUploadedAndSent() throws Exception {
        // A real file in the temp directory gives the file URI content to read.
        java.io.File picked = new java.io.File(System.getProperty("java.io.tmpdir"), "quote.pdf");
        java.nio.file.Files.write(picked.toPath(), "%PDF-1.4 quote".getBytes());
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        chat.findViewById(R.id.btn_attachment).performClick();
        // The attachment button starts a GET_CONTENT pick for a result, which the test answers
        // with the file's URI.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idleUntil(() -> server.store().first("messages", "senderId", 1) != null);

        JSONObject sent = server.store().first("messages", "senderId", 1);
        assertEquals(3, sent.getInt("messageType"));
        assertEquals("quote.pdf", sent.getString("fileName"));
        // The message's attachmentLink must equal the URL the uploads table recorded for
        // quote.pdf, tying the sent message to its upload.
        assertEquals(server.store().first("uploads", "fileName", "quote.pdf").getString("url"), sent.getString("attachmentLink"));
    }

    /** A document whose name holds a slash, as cloud files may, is copied under its last part and sent. */
    @Test
    public void pickedDocumentNamedWithASlashIsSent() throws Exception {
        // The name decodes to Invoice 12/2026.pdf, so keeping only the part after the last slash
        // gives 2026.pdf.
        Uri document = Uri.parse("content://com.example.docs/document/Invoice%2012%2F2026.pdf");
        // The content resolver shadow serves these bytes when the URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(document, new java.io.ByteArrayInputStream("%PDF-1.4 invoice".getBytes()));
        signIn();
        MessageChatActivity chat = openChat("SalesTeam");
        chat.findViewById(R.id.btn_attachment).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
        idleUntil(() -> server.store().first("messages", "senderId", 1) != null);

        assertEquals("2026.pdf", server.store().first("messages", "senderId", 1).getString("fileName"));
    }
}
