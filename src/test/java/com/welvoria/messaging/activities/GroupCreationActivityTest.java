/*
 * Creates a group in GroupCreationActivity, opened from the compose screen's new-group row through
 * the helper in NewComposeActivityTest. A name must first pass a local whitespace check and then a
 * server availability check before the update button creates the group. The store is then checked
 * for the group's admin, description and members. Each test signs in before opening the compose
 * screen.
 */
package com.welvoria.messaging.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welvoria.AppTestCase;
import com.welvoria.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A group created from the compose screen, after its name is checked. */
public class GroupCreationActivityTest extends AppTestCase {

    private GroupCreationActivity openGroupCreation() throws InterruptedException {
        // Uses the other test class's helper to reach the compose screen.
        NewComposeActivity compose = NewComposeActivityTest.openCompose();
        compose.findViewById(R.id.ln_new_group).performClick();
        Intent intent = shadowOf(compose).getNextStartedActivity();
        return Robolectric.buildActivity(GroupCreationActivity.class, intent).setup().get();
    }

    @Test
    public void groupIsCreatedWithTheUserAsAdmin() throws Exception {
        signIn();
        GroupCreationActivity screen = openGroupCreation();
        ((EditText) screen.findViewById(R.id.et_search_group_name)).setText("Marketing");
        // This button checks whether the typed group name is free.
        screen.findViewById(R.id.btn_find_ezeid).performClick();
        // The available icon shows once the server reports the name as free, and only then is the
        // group saved.
        idleUntil(() -> screen.findViewById(R.id.iv_available).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_group_description)).setText("Campaigns and events");
        screen.findViewById(R.id.btn_update_group).performClick();
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        JSONObject group = server.store().first("groups", "groupName", "Marketing");
        assertNotNull(group);
        // adminId 1 is the signed-in user, who is also the only member, "[1]".
        assertEquals(1, group.getInt("adminId"));
        assertEquals("Campaigns and events", group.getString("aboutGroup"));
        assertEquals("[1]", group.getJSONArray("members").toString());
    }

    @Test
    public void takenOrSpacedNamesAreRefused() throws Exception {
        signIn();
        GroupCreationActivity screen = openGroupCreation();
        EditText name = (EditText) screen.findViewById(R.id.et_search_group_name);
        name.setText("Sales Team");
        screen.findViewById(R.id.btn_find_ezeid).performClick();
        // The whitespace check is local and synchronous, so the error is already set without any
        // wait.
        assertEquals("Group name should not have whitespaces", name.getError().toString());

        name.setText("salesteam");
        screen.findViewById(R.id.btn_find_ezeid).performClick();
        // String.valueOf handles the null error that the field has until the server answers.
        idleUntil(() -> "Group Name Exists".equals(String.valueOf(name.getError())));
        assertEquals("Group Name Exists", name.getError().toString());
        // Update after a refused name stores no group called "salesteam".
        screen.findViewById(R.id.btn_update_group).performClick();
        assertNull(server.store().first("groups", "groupName", "salesteam"));
    }
}
