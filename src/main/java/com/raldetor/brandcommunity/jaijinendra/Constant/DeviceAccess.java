/*
 * Wraps a context to give callers an identifier taken from the app's stored preferences rather
 * than from device hardware.
 */
package com.raldetor.brandcommunity.jaijinendra.Constant;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

public class DeviceAccess {
    private final static String TAG = "TAG";
    Context context;
    TelephonyManager tm;
    AppSharedPreference appSharedPreference;

    public DeviceAccess(Context context) {
        this.context = context;
        appSharedPreference  = new AppSharedPreference(context);
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the value saved under Global.USER_ID; the empty-string concatenation turns a null
     * result into the text "null".
     */
    public String getDeviceId() {
        String device_id = "" + appSharedPreference.getValue(Global.USER_ID);
        Log.d(TAG, "getDeviceId: device id "+device_id);
        return device_id;
    }
}
