/*
 * Signs in through the real login screen as the configuration manager, opens Configuration, waits
 * for its company spinner, and follows the message button into the member list. One test adds a
 * member through the add screen: search, pick, the normal check box, select all branches, then
 * save. It then reads the stored config back from the fake server. The other test seeds a second
 * config and checks that a search narrows the loaded list. Each step waits with idleUntil, because
 * the lists only fill after server responses.
 */
package com.welvoria.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.admin.dto.ConfigMessageMemberDto;
import com.welvoria.login.NewLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A configuration manager picks the company, sees who may send announcements and
 * gives a colleague that right. Nothing in the tree starts Configuration; it is started here the
 * way the code would (no extras).
 */
public class MessageConfigurationTest extends AppTestCase {

    /** Logs in through the login screen as the seed's configuration manager. */
    private void signInAsConfigManager() throws InterruptedException {
        // Uses the login screen rather than signIn so the session belongs to hr.manager and not to
        // the default user.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText("hr.manager");
        ((EditText) login.findViewById(R.id.et_password)).setText("hr123456");
        login.findViewById(R.id.tv_signIn).performClick();
        // The login screen finishing is the only sign that the sign-in request has completed.
        idleUntil(login::isFinishing);
    }

    private MapMessagingMemberActivity openMembers() throws InterruptedException {
        Configuration configuration = Robolectric.buildActivity(Configuration.class).setup().get();
        Spinner companies = (Spinner) configuration.findViewById(R.id.sp_company);
        // The spinner gets its adapter only after the company list arrives. The first selected
        // entry must be Sunrise Traders.
        idleUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
        assertEquals("Sunrise Traders", companies.getSelectedItem().toString());
        configuration.findViewById(R.id.btn_message).performClick();
        // Read with no wait, so the click must start the member screen synchronously. The intent
        // is passed as-is to build it.
        Intent intent = shadowOf(configuration).getNextStartedActivity();
        MapMessagingMemberActivity members = Robolectric.buildActivity(MapMessagingMemberActivity.class, intent).setup().get();
        ListView list = (ListView) members.findViewById(R.id.lv_list);
        // The member screen fills its list from the server. The helper returns only after at least
        // one row exists.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return members;
    }

    @Test
    public void managerGivesAColleagueTheRightToSend() throws Exception {
        signInAsConfigManager();
        MapMessagingMemberActivity members = openMembers();
        ListView list = (ListView) members.findViewById(R.id.lv_list);
        // Before anything is added, the first row must be HR Manager.
        assertEquals("HR Manager", ((ConfigMessageMemberDto) list.getAdapter().getItem(0)).getName());

        shadowOf(members).clickMenuItem(R.id.menu_new);
        idleUntil(() -> shadowOf(members).peekNextStartedActivity() != null);
        // The add screen is started for a result. The test takes its intent but does not feed the
        // result back to the member screen.
        Intent intent = shadowOf(members).getNextStartedActivityForResult().intent;
        AddConfigMessageMemberActivity add = Robolectric.buildActivity(AddConfigMessageMemberActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_search)).setText("demo");
        add.findViewById(R.id.ln_search).performClick();
        ListView found = (ListView) add.findViewById(R.id.lv_list);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // A null view and an id of 0 are enough to pick position 0, the first search result.
        found.performItemClick(null, 0, 0);
        ((CheckBox) add.findViewById(R.id.cb_normal)).setChecked(true);
        add.findViewById(R.id.ln_branch).performClick();
        // The branch section is opened before select all is clicked. The two branches it selects
        // are counted below.
        add.findViewById(R.id.ln_branch_select_all).performClick();
        shadowOf(add).clickMenuItem(R.id.menu_save);
        idleUntil(add::isFinishing);

        assertTrue(add.isFinishing());
        // Finds the first messageConfigs row whose HEUserId is "1", the member found by the "demo"
        // search.
        JSONObject config = server.store().first("messageConfigs", "HEUserId", "1");
        assertNotNull(config);
        assertEquals(1, config.getInt("isNormal"));
        // Select all stored both branches, so the array length is 2.
        assertEquals(2, config.getJSONArray("branches").length());
    }

    @Test
    public void aSearchAfterTheListLoadedShowsTheMatchingMembers() throws Exception {
        // Seeds a second config, for HEUserId 1 with only isNormal set. This gives the list two
        // rows before the search.
        server.store().add("messageConfigs", null, new JSONObject().put("HEMasterId", "1001").put("HEUserId", 1)
                .put("isNormal", 1).put("isTaxSaving", 0).put("isSMSEnabled", 0));
        signInAsConfigManager();
        MapMessagingMemberActivity members = openMembers();
        ListView list = (ListView) members.findViewById(R.id.lv_list);
        // Waits for exactly two rows, so the search below narrows a fully loaded list.
        idleUntil(() -> list.getAdapter().getCount() == 2);

        ((EditText) members.findViewById(R.id.et_search)).setText("demo");
        members.findViewById(R.id.ln_search).performClick();
        // After the search click, the same list shrinks to the single matching member.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Demo User", ((ConfigMessageMemberDto) list.getAdapter().getItem(0)).getName());
    }
}
