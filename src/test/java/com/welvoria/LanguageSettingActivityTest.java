/*
 * Picks Arabic on the language screen after signIn, presses the Done menu item, and checks the two
 * stored preferences and the OK result. It then builds new instances of the language screen, home
 * and the referral module, and reads their toolbar titles, tab text and menu titles. Those checks
 * rely on each screen applying the stored language when it is created, not on the first screen
 * changing.
 */
package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvoria.employeereferral.activity.EmployeeReferralActivity;
import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The chosen app language is kept, and Done closes the page with OK. */
public class LanguageSettingActivityTest extends AppTestCase {

    /** Arabic is kept, and the screens built after it (home's footer, the referral screen) read Arabic text laid out right to left. */
    @Test
    public void chosenLanguageIsStored() throws Exception {
        signIn();
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_arabic)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        // The helper is built on the finished activity, but the values read back live in shared
        // preferences, so they outlive that screen.
        PreferenceHelper prefs = new PreferenceHelper(screen);
        assertEquals("ar", prefs.GetValueFromSharedPrefs("LANG"));
        // The test expects the number 3 next to the code "ar", so renumbering the language options
        // makes this line fail.
        assertEquals(3, prefs.GetIntFromSharedPrefs("languageId"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A second instance is built only after the first has saved, so its title and
        // right-to-left direction show the language applied at creation.
        LanguageSettingActivity again = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        assertEquals("عنوان اللغة", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.findViewById(R.id.toolbar).getLayoutDirection());

        WelvoRiaHomeActivity home = Robolectric.buildActivity(WelvoRiaHomeActivity.class).setup().get();
        assertEquals("الرئيسية", ((TextView) ((ViewGroup) home.findViewById(R.id.ln_tab_home)).getChildAt(0)).getText().toString());
        assertEquals("الإعدادات", ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.nav_setting).getTitle().toString());
        // The referral screen is started with the heMasterId extra only; no groupId or title is
        // passed for this check.
        Intent referral = new Intent(RuntimeEnvironment.getApplication(), EmployeeReferralActivity.class).putExtra("heMasterId", "1001");
        EmployeeReferralActivity module = Robolectric.buildActivity(EmployeeReferralActivity.class, referral).setup().get();
        assertEquals("إحالة الموظفين", ((Toolbar) module.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("الوظائف", ((TabLayout) module.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
    }
}
