/*
 * Sends one text, or a set of shared pictures with a description, to every chat on the compose
 * screen, then reads what reached the test server's store. openSendToBothChats ticks all rows,
 * presses next and rebuilds the send screen from the intent compose started. The picture test puts
 * PhoneBook behind MediaStore, so each picture URI resolves to a file named after its last path
 * segment. It starts that test from a share intent, drives the preview dialog and runs
 * ShareMessageService by hand.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.services.ShareMessageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** One message sent to several chats picked on the compose screen. */
public class SendComposeMessageActivityTest extends AppTestCase {

    private SendComposeMessageActivity openSendToBothChats(NewComposeActivity compose) {
        ListView list = (ListView) compose.findViewById(R.id.lv_contacts);
        ListAdapter adapter = list.getAdapter();
        // Every row the adapter holds is clicked, so the message count asserted below equals the
        // number of chats listed.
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
        SendComposeMessageActivity send = openSendToBothChats(NewComposeActivityTest.openCompose());
        ((EditText) send.findViewById(R.id.et_message)).setText("Office closed on Friday");
        send.findViewById(R.id.btn_compose_message).performClick();
        // Sending is asynchronous, and the screen finishing marks that the send is done.
        idleUntil(send::isFinishing);

        // The store keeps the text form-encoded, so "Office closed on Friday" is looked up with
        // plus signs for spaces.
        JSONObject toCompany = server.store().first("messages", "message", "Office+closed+on+Friday");
        assertEquals(2, server.store().find("messages", "message", "Office+closed+on+Friday").size());
        assertEquals(1, toCompany.getInt("senderId"));
    }

    @Test
    public void sharedPicturesGoWithTheirDescription() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, MediaStore.AUTHORITY);
        ArrayList<Uri> pictures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            pictures.add(Uri.parse("content://media/external/images/media/" + i));
            // A file left over from an earlier run is deleted, so neither picture exists until the
            // point below.
            Files.deleteIfExists(new File(System.getProperty("java.io.tmpdir"), i + ".jpg").toPath());
        }
        signIn();
        MessageInboxFragmentTest.openInbox();
        // The extra uriList carries the two content URIs, as a share from the gallery would; the
        // inbox is opened first as in the other tests.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), NewComposeActivity.class).putExtra("uriList", pictures);
        SendComposeMessageActivity send = openSendToBothChats(Robolectric.buildActivity(NewComposeActivity.class, share).setup().get());
        // the pictures are written once previewed: decoding one needs java.io opened to Robolectric
        for (int i = 1; i <= 2; i++) {
            Files.write(new File(System.getProperty("java.io.tmpdir"), i + ".jpg").toPath(), new byte[] {1, 2});
        }
        Dialog preview = ShadowDialog.getLatestDialog();
        ((EditText) preview.findViewById(R.id.tv_description)).setText("Expo stall photos, day one");
        preview.findViewById(R.id.btn_send).performClick();
        Intent started;
        // Services started by the send screen are read in order, skipping any that are not
        // ShareMessageService.
        do {
            started = shadowOf(send).getNextStartedService();
        } while (!ShareMessageService.class.getName().equals(started.getComponent().getClassName()));
        // The intent service is run by hand, because Robolectric records the start but does not
        // run it.
        Robolectric.buildIntentService(ShareMessageService.class, started).handleIntent();
        // The four rows expected are the two pictures sent to each of the two chats.
        idleUntil(() -> server.store().find("messages", "senderId", 1).size() == 4);

        assertEquals(4, server.store().find("messages", "senderId", 1).size());
        // The comma is encoded as %2C, and the description is stored once per chat, so there are
        // two matches.
        assertEquals(2, server.store().find("messages", "message", "Expo+stall+photos%2C+day+one").size());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        signIn();
        SendComposeMessageActivity send = openSendToBothChats(NewComposeActivityTest.openCompose());
        // The message box is left empty. No idling follows, so the check below runs right after
        // the click.
        send.findViewById(R.id.btn_compose_message).performClick();
        assertNull(server.store().first("messages", "senderId", 1));
    }
}
