package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21.5: the chosen app language is kept, and Done closes the page with OK. */
public class LanguageSettingActivityTest extends AppTestCase {

    /** Arabic is kept, and the screens built after it read Arabic text laid out right to left. */
    @Test
    public void chosenLanguageIsStored() throws Exception {
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_arabic)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        PreferenceHelper prefs = new PreferenceHelper(screen);
        assertEquals("ar", prefs.GetValueFromSharedPrefs("LANG"));
        assertEquals(3, prefs.GetIntFromSharedPrefs("languageId"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        LanguageSettingActivity again = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        assertEquals("عنوان اللغة", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.findViewById(R.id.toolbar).getLayoutDirection());
    }
}
