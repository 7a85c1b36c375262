/*
 * Signs in, opens home and taps the "Sunrise Annual Meet" tile, which starts the join screen. The
 * first test joins, checks the toast and the server's group membership, then rebuilds home from
 * the intent the join screen started and waits for the event page. The second test builds a second
 * join screen from the same intent and checks that a repeated join is refused and that screen
 * stays open.
 */
package com.welvoria.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.event.EventPagesTest;
import com.welvoria.home.dto.HomeSearchDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An event tile of an event the user has not joined asks to join; once joined, home opens the event page. */
public class EventJoinActivityTest extends AppTestCase {

    /** Home after sign-in, with the event tile tapped: the join screen it starts. */
    private Intent tapEventTile() throws InterruptedException {
        signIn();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        ExpandableHeightListView list = home.findViewById(R.id.lv_main);
        // Home tiles arrive after a load, so the list is used only once it has at least one item.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int event = 0;
        // The tile is found by title. The loop has no upper bound, so a missing tile makes getItem
        // fail past the end of the list.
        while (!"Sunrise Annual Meet".equals(((HomeSearchDto) list.getAdapter().getItem(event)).getTitle())) {
            event++;
        }
        // The tile is clicked through the list's item-click path at its position, with no view and
        // id 0.
        list.performItemClick(null, event, 0);
        // The start is asynchronous. Peeking leaves the intent in place, so the get that follows
        // still returns it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void joiningOpensTheEventPage() throws Exception {
        Intent join = tapEventTile();
        assertEquals(EventJoinActivity.class.getName(), join.getComponent().getClassName());
        EventJoinActivity screen = Robolectric.buildActivity(EventJoinActivity.class, join).setup().get();
        assertEquals("Sunrise Annual Meet", ((TextView) screen.findViewById(R.id.tv_event_name)).getText().toString());

        screen.findViewById(R.id.btn_join).performClick();
        idleUntil(() -> screen.isFinishing());
        assertEquals("You have joined Sunrise Annual Meet", ShadowToast.getTextOfLatestToast());
        // Group 171's members array is checked as text for the signed-in user's id 1.
        assertTrue(server.store().first("groups", "groupId", 171).getJSONArray("members").toString().contains("1"));

        Intent next = shadowOf(screen).getNextStartedActivity();
        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class, next).setup().get();
        // The event page fills in after home is built, so the wait lasts until its title view
        // shows the event name.
        idleUntil(() -> EventPagesTest.tab(home) != null && EventPagesTest.tab(home).getView() != null
                && "Sunrise Annual Meet".equals(((TextView) EventPagesTest.tab(home).getView().findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("Two days of talks and awards for the Sunrise team.",
                ((TextView) EventPagesTest.tab(home).getView().findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void joiningTwiceIsRefused() throws Exception {
        Intent join = tapEventTile();
        EventJoinActivity screen = Robolectric.buildActivity(EventJoinActivity.class, join).setup().get();
        screen.findViewById(R.id.btn_join).performClick();
        idleUntil(() -> screen.isFinishing());
        // The same join intent is reused, so the second screen asks to join the same event again.
        EventJoinActivity again = Robolectric.buildActivity(EventJoinActivity.class, join).setup().get();
        again.findViewById(R.id.btn_join).performClick();
        idleUntil(() -> "You have already joined Sunrise Annual Meet".equals(ShadowToast.getTextOfLatestToast()));
        // A refused join leaves the screen open, unlike the first join, which finished it.
        assertTrue(!again.isFinishing());
    }
}
