/*
 * Builds the video meeting hub from a plain intent once the inbox is open. It waits for the hub's
 * contact list, clicks the SalesTeam row and starts a meeting. It waits until the meeting log
 * holds an entry, then checks the meeting stored on the server, the first log row and the store
 * page the hub asked to open.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.home.fragment.MessageInboxFragmentTest;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.VideoLogDto;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The video meeting hub as the meeting notification opens it: pick a chat, start the
 * meeting (the companion video app is absent here, so the store page is asked for), see it in
 * the log.
 */
public class VideoMeetingActivityTest extends AppTestCase {

    @Test
    public void meetingWithAGroupIsStartedAndLogged() throws Exception {
        signIn();
        MessageInboxFragmentTest.openInbox();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMeetingActivity.class);
        VideoMeetingActivity hub = Robolectric.buildActivity(VideoMeetingActivity.class, intent).setup().get();
        // The contact list is found only after the hub loads, so the lookup is retried until the
        // view exists.
        idleUntil(() -> hub.findViewById(R.id.lv_contact) != null);
        ListView contacts = (ListView) hub.findViewById(R.id.lv_contact);
        ListAdapter adapter = contacts.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("SalesTeam".equals(((GroupContactsDto) adapter.getItem(i)).getGroupName())) {
                adapter.getView(i, null, contacts).performClick();
            }
        }
        // The start button is checked visible after the pick and before it is clicked.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btn_start_meeting).getVisibility());
        hub.findViewById(R.id.btn_start_meeting).performClick();
        idleUntil(() -> {
            ListView log = (ListView) hub.findViewById(R.id.lv_list);
            return log != null && log.getAdapter() != null && log.getAdapter().getCount() > 0;
        });

        JSONObject meeting = server.store().first("meetings", "hostId", 1);
        assertNotNull(meeting);
        // The stored member list holds the single id 2, and the host is stored apart under hostId.
        assertEquals("[2]", meeting.getJSONArray("members").toString());
        VideoLogDto logged = (VideoLogDto) ((ListView) hub.findViewById(R.id.lv_list)).getAdapter().getItem(0);
        // The server's meetingId may not be a string, so it is turned into one before being
        // compared with the DTO's string id.
        assertEquals(String.valueOf(meeting.get("meetingId")), logged.getMeetingId());
        // This is read after the log wait, so the activity taken is the one the start click
        // launched.
        assertEquals("market://details?id=com.whatmatedialer", String.valueOf(shadowOf(hub).getNextStartedActivity().getData()));
    }
}
