package com.welvoria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings (session token, secret key, user profile and screen state)
 * in the application's default SharedPreferences. A key never written reads as "", 0 or false.
 */
public class PreferenceHelper {

    private final SharedPreferences sharedPreferences;

    public PreferenceHelper(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void SaveValueToSharedPrefs(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void SaveIntValueToSharedPrefs(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void SaveBooleanValueToSharedPrefs(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String GetValueFromSharedPrefs(String key) {
        return sharedPreferences.getString(key, "");
    }

    public int GetIntFromSharedPrefs(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public boolean GetBoolFromSharedPrefs(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /** Removes every key. */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
