package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CustomNetwork {

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The text a failed call shows: the error's message, or the error itself when it has none.
     */
    public static String failureText(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
