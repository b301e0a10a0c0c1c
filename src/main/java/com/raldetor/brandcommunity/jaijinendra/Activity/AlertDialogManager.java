/*
 * Shows a one-button alert built from the given title and message, with a tick icon when status is
 * true, a warning icon when it is false and no icon when it is null.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.raldetor.brandcommunity.jaijinendra.R;

public class AlertDialogManager {
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.ic_action_tick : R.drawable.ic_action_warning);

        // The listener does nothing beyond the button press, which closes the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }
}
