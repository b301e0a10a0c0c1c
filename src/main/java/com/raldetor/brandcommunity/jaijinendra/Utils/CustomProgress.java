package com.raldetor.brandcommunity.jaijinendra.Utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * One progress dialog at a time for the whole app: showProgress replaces the one showing,
 * hideprogress closes it (and does nothing when none shows).
 */
public class CustomProgress {
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context) {
        showProgress(context, "Please wait...");
    }

    public static void showProgress(Context context, String message) {
        hideprogress();
        progressDialog = new ProgressDialog(context, R.style.MyProgress);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideprogress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
