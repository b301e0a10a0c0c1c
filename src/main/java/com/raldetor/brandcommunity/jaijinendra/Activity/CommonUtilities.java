/*
 * Holds shared constants for push messaging and a helper that sends text as a broadcast.
 * displayMessage wraps the message in an intent with DISPLAY_MESSAGE_ACTION under the
 * EXTRA_MESSAGE key, so a receiver registered for that action reads it back with the same key.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static final String SENDER_ID = "YOUR_SENDER_ID"; // Google project id
    public static final String DISPLAY_MESSAGE_ACTION = "com.raldetor.brandcommunity.jaijinendra.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String TAG = "JAIJINENDRA GCM";

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
