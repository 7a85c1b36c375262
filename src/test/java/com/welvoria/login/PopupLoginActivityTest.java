/*
 * Tests the login prompt that home shows for a tile tapped without a session, and the hand-back of
 * the chosen tile. Home is kept as an ActivityController so it can be paused while the popup runs
 * and resumed after it receives the popup's result, in the platform's order. popupIntent is kept
 * to match that result to its request. A successful login finishes the popup with the tile as a
 * serializable extra; a wrong password leaves the popup open with a toast.
 */
package com.welvoria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.AppTestCase;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A home tile tapped without a session asks for a login, then opens. */
public class PopupLoginActivityTest extends AppTestCase {

    /**
     * A controller, not the activity, so that pause and resume can be driven by hand.
     */
    private ActivityController<WelvoRiaHomeActivity> home;
    private Intent popupIntent;

    /** Home without a session lists the tiles; tapping the company tile asks for a login. */
    private PopupLoginActivity tapTileWithoutSession() throws InterruptedException {
        home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup();
        // The grid's adapter appears once home has loaded its tiles, and only then can position 0
        // be tapped.
        idleUntil(() -> ((ExpandableHeightGridView) home.get().findViewById(R.id.gd_main)).getAdapter() != null);
        ((ExpandableHeightGridView) home.get().findViewById(R.id.gd_main)).performItemClick(null, 0, 0);
        // Without a session the tap starts PopupLoginActivity instead of opening the tile.
        popupIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PopupLoginActivity.class.getName(), popupIntent.getComponent().getClassName());
        // Home is paused before the popup is built, as it would be when another activity comes to
        // the front.
        home.pause();
        return Robolectric.buildActivity(PopupLoginActivity.class, popupIntent).setup().get();
    }

    private static void logIn(PopupLoginActivity popup, String user, String password) {
        ((EditText) popup.findViewById(R.id.et_userid)).setText(user);
        ((EditText) popup.findViewById(R.id.et_password)).setText(password);
        popup.findViewById(R.id.ln_signIn).performClick();
    }

    @Test
    public void loginFromTheTileOpensIt() throws Exception {
        PopupLoginActivity popup = tapTileWithoutSession();
        logIn(popup, "demo", "demo1234");
        idleUntil(popup::isFinishing);
        // A successful login saves the display name, "Demo User".
        assertEquals("Demo User", new PreferenceHelper(popup).GetValueFromSharedPrefs("USER_NAME"));
        Intent result = shadowOf(popup).getResultIntent();
        // Tile 0 is "Sunrise Traders", and it comes back under "selectedTile".
        assertEquals("Sunrise Traders", ((HomeSearchDto) result.getSerializableExtra("selectedTile")).getTitle());

        // The result is delivered with the same intent that started the popup, and the resume that
        // follows lets home open the tile and show its title.
        shadowOf(home.get()).receiveResult(popupIntent, android.app.Activity.RESULT_OK, result);
        home.resume();
        WelvoRiaHomeActivity screen = home.get();
        idleUntil(() -> screen.findViewById(R.id.tv_company_title) != null
                && "Sunrise Traders".equals(((TextView) screen.findViewById(R.id.tv_company_title)).getText().toString()));
        assertEquals("Sunrise Traders", ((TextView) screen.findViewById(R.id.tv_company_title)).getText().toString());
    }

    @Test
    public void wrongPasswordKeepsThePopupOpen() throws Exception {
        PopupLoginActivity popup = tapTileWithoutSession();
        logIn(popup, "demo", "wrong");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused login shows this toast and does not finish the popup.
        assertEquals("Please enter valid Username and password", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isFinishing());
    }
}
