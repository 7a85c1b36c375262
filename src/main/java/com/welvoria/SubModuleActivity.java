package com.welvoria;

import android.content.res.Configuration;
import android.os.Bundle;

import com.welvoria.utils.WelvoRiaConstant;

import java.util.Locale;

/**
 * Base of the employee-referral screens. Besides what WelvoRiaModuleActivity gives them (token,
 * preferences, progress dialog) and a request TAG, it shows each screen in the language picked in
 * LanguageSettingActivity, stored under WelvoRiaConstant.KEY_LANGUAGE.
 */
public class SubModuleActivity extends WelvoRiaModuleActivity {

    /**
     * Tags the screen's Volley requests; screens that keep their own TAG hide this one.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLanguage();
    }

    /**
     * Runs before the subclass sets its content view, so its layout and strings come out in the
     * stored language. Without a stored language the device language stays.
     */
    private void applyLanguage() {
        try {
            String langCode = preferenceHelper.GetValueFromSharedPrefs(WelvoRiaConstant.KEY_LANGUAGE);
            if (langCode != null && langCode.trim().length() > 0) {
                Locale locale = new Locale(langCode);
                Locale.setDefault(locale);
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
