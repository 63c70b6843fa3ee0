/*
 * Thin wrapper over the app's default SharedPreferences for storing and reading string values.
 * Each getInstance call builds a new wrapper.
 */
package com.rennoto.beautyplus.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The system keeps one SharedPreferences per file: no cache is needed
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        // An absent key reads as "", so a missing value and a stored empty string look the same.
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
