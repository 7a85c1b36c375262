/*
 * Runs the inbox's compose flow under Robolectric. openCompose reuses the inbox helper, clicks the
 * compose button and builds the real compose activity from the intent the home screen asked to
 * start. The test signs in first, ticks the SalesTeam row, presses the next menu item and checks
 * that the started intent opens the chat for that group.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.messaging.model.GroupContactsDto;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The compose button of the inbox picks a recipient and opens its chat. */
public class NewComposeActivityTest extends AppTestCase {

    /** The compose screen, opened from the inbox's compose button. */
    static NewComposeActivity openCompose() throws InterruptedException {
        WelvoRiaHomeActivity home = MessageInboxFragmentTest.openInbox();
        home.findViewById(R.id.fab_compose).performClick();
        // Robolectric only records the started intent, so the compose screen is rebuilt from it;
        // setup() runs it through create, start and resume before the views are read.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewComposeActivity.class, intent).setup().get();
    }

    @Test
    public void pickingOneChatOpensIt() throws Exception {
        signIn();
        NewComposeActivity compose = openCompose();
        ListView list = (ListView) compose.findViewById(R.id.lv_contacts);
        ListAdapter adapter = list.getAdapter();
        // Rows are picked by clicking views built by the adapter, so the row view's own click
        // handler does the selection; every row named SalesTeam is clicked and the others are left
        // alone.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("SalesTeam".equals(((GroupContactsDto) adapter.getItem(i)).getGroupName())) {
                adapter.getView(i, null, list).performClick();
            }
        }
        shadowOf(compose).clickMenuItem(R.id.action_next);

        Intent chat = shadowOf(compose).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The picked group travels as the serializable extra groupContactDto, so only its name is
        // compared.
        assertEquals("SalesTeam", ((GroupContactsDto) chat.getSerializableExtra("groupContactDto")).getGroupName());
    }
}
