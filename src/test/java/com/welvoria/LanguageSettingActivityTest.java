package com.welvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.welvoria.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 21.5: the chosen app language is kept, and Done closes the page with OK. */
public class LanguageSettingActivityTest extends AppTestCase {

    @Test
    public void chosenLanguageIsStored() throws Exception {
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_thai)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        PreferenceHelper prefs = new PreferenceHelper(screen);
        assertEquals("th", prefs.GetValueFromSharedPrefs("LANG"));
        assertEquals(2, prefs.GetIntFromSharedPrefs("languageId"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
