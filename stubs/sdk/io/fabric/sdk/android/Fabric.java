package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), the start-up of the Crashlytics kit, which no
 * reachable registry serves. with() does nothing.
 */
public class Fabric {

    public static void with(Context context, Crashlytics crashlytics) {
    }
}
