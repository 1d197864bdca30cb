/*
 * Wraps one private SharedPreferences file whose name comes from a string resource. Writes go
 * through apply and are saved in the background, and a key that was never set reads as false.
 */
package com.lanrovex.storysaver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean user settings, kept in the preferences named by pref_appname.
 */
public class StoreUserData {
    private SharedPreferences preferences;

    public StoreUserData(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.pref_appname), Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
