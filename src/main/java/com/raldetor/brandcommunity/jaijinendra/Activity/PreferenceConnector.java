package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved profile form (NAME, EMAIL, PANTH, PROFESSION, CITY, MOBILE, REG_ID,
 * IS_DETAILS_SUBMITTED). A read returns the given default only while the key was never written.
 */
public class PreferenceConnector {
    private static final String PREF_NAME = "PreferenceConnector";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
}
