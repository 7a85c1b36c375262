/*
 * Sends ACTION_SEND intents of different MIME types into MainActivity and follows the screen it
 * starts. With a session, an image leads to the compose screen and then the send screen carrying
 * the image URI, and plain text opens home. Without a session, an image or a PDF leads to the
 * login screen. Each test uses idleUntil to wait for the next started activity instead of reading
 * it right after setup. The image test first runs the contact sync service and waits for its
 * completion broadcast, so the compose list holds the synced groups to pick from.
 */
package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.login.NewLoginActivity;
import com.welvoria.messaging.activities.NewComposeActivity;
import com.welvoria.messaging.activities.SendComposeMessageActivity;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.services.ContactSyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** What is shared from another app: an image opens the compose screen with it, the rest goes on to login or home. */
public class MainActivityShareTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The send screen must pass this content URI on unchanged as the first uriList entry.
     */
    private final Uri image = Uri.parse("content://media/external/images/media/7");

    /**
     * Builds MainActivity from an image/jpeg share carrying the URI above in EXTRA_STREAM; both
     * image tests use this same intent.
     */
    private MainActivity share() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void sharedImageGoesToTheChatsPickedOnCompose() throws Exception {
        // A session from an earlier login, with its chats synced.
        signIn();
        // handleIntent runs the intent service on the test thread. The wait that follows polls the
        // recorded broadcasts until contact_sync_completed appears, so the compose list is filled
        // before the share is opened.
        Robolectric.buildIntentService(ContactSyncService.class, new Intent(app, ContactSyncService.class)).handleIntent();
        idleUntil(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "contact_sync_completed".equals(i.getAction())));

        MainActivity main = share();
        // peek leaves the intent in the queue, so getNextStartedActivity on the next line can
        // still take it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent composeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewComposeActivity.class.getName(), composeIntent.getComponent().getClassName());
        // The default of -1 makes a missing type extra fail here; a share must carry type 0.
        assertEquals(0, composeIntent.getIntExtra("type", -1));

        NewComposeActivity compose = Robolectric.buildActivity(NewComposeActivity.class, composeIntent).setup().get();
        ListView list = (ListView) compose.findViewById(R.id.lv_contacts);
        ListAdapter adapter = list.getAdapter();
        // Every row whose group name is SalesTeam is clicked, not just the first match.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("SalesTeam".equals(((GroupContactsDto) adapter.getItem(i)).getGroupName())) {
                adapter.getView(i, null, list).performClick();
            }
        }
        shadowOf(compose).clickMenuItem(R.id.action_next);
        // Takes the intent the Next menu item started; this step has no wait, so the intent must
        // be started synchronously by the click.
        Intent send = shadowOf(compose).getNextStartedActivity();
        assertEquals(SendComposeMessageActivity.class.getName(), send.getComponent().getClassName());
        // The first uriList element is compared by equality with the Uri that was shared.
        assertEquals(image, ((ArrayList<?>) send.getSerializableExtra("uriList")).get(0));

        // The compose screen reports the send; Main, opened only for the share, then closes.
        shadowOf(main).receiveResult(composeIntent, Activity.RESULT_OK, new Intent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sharedImageWithoutSessionOpensLogin() throws Exception {
        MainActivity main = share();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Gives a plain failure here before getComponent would be called on a null intent.
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedTextOpensHome() throws Exception {
        signIn();
        // Same session as the image test, but a text/plain share with EXTRA_TEXT and no stream.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Lunch at one");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(WelvoRiaHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedPdfWithoutSessionOpensLogin() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://downloads/public_downloads/3"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
