/*
 * Hides the SalesTeam chat from the inbox, opens the Hidden Chats screen from the home screen's
 * link and shows the chat again. Showing it takes a long press, the show menu item and an OK.
 * Success is the screen finishing and group 102's groupState returning to 0 in the store.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.home.fragment.MessageInboxFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A hidden chat is listed under Hidden Chats and can be shown again. */
public class HiddenGroupContactActivityTest extends AppTestCase {

    @Test
    public void hiddenChatIsShownAgain() throws Exception {
        signIn();
        WelvoRiaHomeActivity home = MessageInboxFragmentTest.openInbox();
        MessageInboxFragmentTest.confirmAction(home, "SalesTeam", R.id.action_hide_group);
        idleUntil(() -> MessageInboxFragmentTest.position(home, "SalesTeam") < 0);

        home.findViewById(R.id.tv_hidden_chats).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        HiddenGroupContactActivity hidden = Robolectric.buildActivity(HiddenGroupContactActivity.class, intent).setup().get();
        ListView list = (ListView) hidden.findViewById(R.id.lv_contact);
        // The single row is SalesTeam, the only chat hidden.
        assertEquals(1, list.getAdapter().getCount());
        // The long-click listener is called directly with a null view to pick row 0 for the show
        // menu item.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(hidden).clickMenuItem(R.id.action_show_group);
        MessageInboxFragmentTest.clickOk();
        idleUntil(hidden::isFinishing);

        assertTrue(hidden.isFinishing());
        assertEquals(0, server.store().first("groupStates", "groupId", 102).getInt("groupState"));
    }
}
