package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.content.Context;

import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;

/**
 * The quiz screens' connectivity check; the same test as CustomNetwork.
 */
public class SMConnection {

    public static boolean isConnectedToInternet(Context context) {
        return CustomNetwork.isNetworkAvailable(context);
    }
}
