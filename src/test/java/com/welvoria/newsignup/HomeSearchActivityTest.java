/*
 * Tests joining a company found by search. logIn drives the real login screen for a user the test
 * adds to the server store. searchSunrise opens the search in sign-up mode with coarse location
 * granted, searches "sunrise" and waits for the tile grid. Clicking the first tile opens the join
 * form for a user outside the company, and opens home with that tile for the signed-in member. The
 * last test opens the search from Settings, denies location and checks that the search still runs.
 */
package com.welvoria.newsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.login.NewLoginActivity;
import com.welvoria.services.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Searching a company to join (after sign-up, or from Settings) and joining it. */
public class HomeSearchActivityTest extends AppTestCase {

    /** Logs this user in through the login screen. */
    private void logIn(String user, String password) throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_signIn).performClick();
        // The login screen finishing marks a completed sign-in.
        idleUntil(login::isFinishing);
    }

    /** The search as sign-up opens it, with the tiles found for "sunrise". */
    private HomeSearchActivity searchSunrise() throws InterruptedException {
        // Location is granted before the search screen is built, so it can be created without a
        // refused permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("signUp", true);
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("sunrise");
        search.findViewById(R.id.ln_search_btn).performClick();
        // The search runs asynchronously, and a grid adapter marks that results came back.
        idleUntil(() -> ((ExpandableHeightGridView) search.findViewById(R.id.gd_main)).getAdapter() != null);
        return search;
    }

    @Test
    public void newUserJoinsTheCompanyItFound() throws Exception {
        // isNewUser 0 lets neha log in like an existing account; the store gives her the userId
        // read back below.
        server.store().add("users", "userId", new JSONObject().put("userName", "neha").put("password", "neha1234")
                .put("ezeoneId", "NEHA").put("displayName", "Neha").put("isNewUser", 0));
        logIn("neha", "neha1234");
        HomeSearchActivity search = searchSunrise();
        ((ExpandableHeightGridView) search.findViewById(R.id.gd_main)).performItemClick(null, 0, 0);
        // For a user outside the company, the first tile starts the join form.
        Intent joinIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(CompanyJoinActivity.class.getName(), joinIntent.getComponent().getClassName());

        CompanyJoinActivity join = Robolectric.buildActivity(CompanyJoinActivity.class, joinIntent).setup().get();
        Spinner location = join.findViewById(R.id.sp_location);
        // The spinners fill after a load, so their default picks are read only once the location
        // adapter exists.
        idleUntil(() -> location.getAdapter() != null);
        assertEquals("Head Office", location.getSelectedItem().toString());
        assertEquals("Retail Operations", ((Spinner) join.findViewById(R.id.sp_department)).getSelectedItem().toString());
        ((EditText) join.findViewById(R.id.et_employee_code)).setText("E-77");
        ((EditText) join.findViewById(R.id.et_job_title)).setText("Cashier");
        join.findViewById(R.id.btn_join).performClick();
        idleUntil(join::isFinishing);

        assertEquals("You have joined Sunrise Traders", ShadowToast.getTextOfLatestToast());
        JSONObject neha = server.store().first("users", "userName", "neha");
        // Joining ties neha to company 1001 and adds her id to group 101's members.
        assertEquals(1001, neha.getInt("heMasterId"));
        assertTrue(server.store().first("groups", "groupId", 101).getJSONArray("members").toString().contains(neha.getString("userId")));
        // The employee code typed on the form is stored in a companyJoins row keyed by her userId.
        assertEquals("E-77", server.store().first("companyJoins", "userId", neha.get("userId")).getString("employeeCode"));
    }

    @Test
    public void aCompanyAlreadyJoinedOpensFromHome() throws Exception {
        signIn();
        HomeSearchActivity search = searchSunrise();
        ((ExpandableHeightGridView) search.findViewById(R.id.gd_main)).performItemClick(null, 0, 0);
        // The signed-in user already belongs to this company, so the same tile opens home instead
        // of the join form.
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(WelvoRiaHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Sunrise Traders", ((HomeSearchDto) home.getSerializableExtra("selectedTile")).getTitle());
    }

    @Test
    public void aDeniedLocationStillLetsTheUserSearch() throws Exception {
        signIn();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.ln_join).performClick();
        // The join row in Settings starts the search without the signUp extra, and the search is
        // rebuilt from that intent.
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        // The denial goes back with the request code the screen used when it asked for location.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((EditText) search.findViewById(R.id.search_input)).setText("sunrise");
        search.findViewById(R.id.ln_search_btn).performClick();
        ExpandableHeightGridView tiles = search.findViewById(R.id.gd_main);
        idleUntil(() -> tiles.getAdapter() != null);
        assertNotNull("no search was sent", tiles.getAdapter());
        // The first tile found without location is still Sunrise Traders.
        assertEquals("Sunrise Traders", ((HomeSearchDto) tiles.getAdapter().getItem(0)).getTitle());
    }
}
