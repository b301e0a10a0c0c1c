package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the Sanmati and Swayambhu screens (keys in MyConstants). An unset key reads
 * as "", because callers compare the value with equals() without a null check.
 */
public class MySharedPreference {
    private static final String PREF_NAME = "MySharedPreference";
    private final SharedPreferences sharedPreferences;

    public MySharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void insertString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getMyString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Removes every key, the login session and the cached flags alike.
     */
    public void clearsession() {
        sharedPreferences.edit().clear().apply();
    }
}
