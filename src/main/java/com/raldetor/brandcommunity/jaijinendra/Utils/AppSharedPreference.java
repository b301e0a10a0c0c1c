package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences: user id, FCM token, profile fields, quiz session. An unset string reads as
 * null (callers test "== null" for "not logged in"); an unset boolean reads as false.
 */
public class AppSharedPreference {
    private static final String PREF_NAME = "AppSharedPreference";
    private final SharedPreferences sharedPreferences;

    public AppSharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void removeValue(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
