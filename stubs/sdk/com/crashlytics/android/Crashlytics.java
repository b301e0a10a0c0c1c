package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash reporter kit (com.crashlytics.android.Crashlytics), which no
 * reachable registry serves. It reports nothing; it only lets Fabric.with(context, new
 * Crashlytics()) run.
 */
public class Crashlytics {
}
