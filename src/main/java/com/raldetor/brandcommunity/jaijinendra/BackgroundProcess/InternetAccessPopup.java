package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.app.AlertDialog;
import android.content.Context;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;

/**
 * Checks connectivity before a background task and tells the user when there is none.
 */
public class InternetAccessPopup {
    private final Context context;

    public InternetAccessPopup(Context context) {
        this.context = context;
    }

    public boolean isInternetAvailable() {
        return CustomNetwork.isNetworkAvailable(context);
    }

    /**
     * An alert with the no_internet text and an OK button; context must be an Activity.
     */
    public void popup() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
