/*
 * Builds themed alert dialogs for this app: a request notice, plain OK messages, and a text-input
 * dialog that sends a contact request. The two sent-message variants also close the given activity
 * when OK is pressed; one of them first opens TabMessagBox. The input dialog validates the text
 * before sending it through BackgroundTask.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.TabMessagBox;
import com.raldetor.brandcommunity.jaijinendra.R;

public class MessageBox {
    private Context context;

    public MessageBox(Context context) {
        this.context = context;
    }

    /**
     * The OK listener is empty, but an AlertDialog button closes the dialog by default, so both
     * buttons dismiss it.
     */
    public void getPopupBox(int id, String name) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                .setTitle("Request For " + name)
                .setMessage("Sent request for contact")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void getNormalMessage(String msg) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * The new screen is started before this activity finishes, so going back does not return to
     * the finished one.
     */
    public void getSentMessage(String msg, Activity activity) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(activity.getApplicationContext(), TabMessagBox.class);
                        activity.startActivity(i);
                        activity.finish();
                           dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * OK closes the dialog and finishes the activity without opening anything else.
     */
    public void getSentingMessage(String msg, Activity activity) {
        new AlertDialog.Builder(context, R.style.MyDialogTheme)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        dialog.dismiss();
                    }
                })
                .show();

    }
    /**
     * Shows a six-line text box and sends its text as a request tied to the given id.
     */
    public void fieldBox(int id, String name)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context,R.style.MyDialogTheme);
        alert.setTitle("Request For "+name);


        final EditText input = new EditText(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setPadding(10,5,10,5);
        input.setGravity(Gravity.CENTER);
        input.setTextColor(Color.BLACK);

        input.setLayoutParams(lp);
        input.setLines(6);
        alert.setView(input);

        final DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Whitespace-only text counts as empty. It shows an error on the field and leaves the
            // dialog open.
            if (input.getText().toString().trim().isEmpty()) {
                input.setError("Please enter message");
            } else {
                BackgroundTask backgroundTask = new BackgroundTask(context);
                // The untrimmed text is passed along with the id as a string and the stored device
                // id. FindPeople is called before Details posts to ws_request_box.php.
                backgroundTask.FindPeople("Request People", String.valueOf(id),Global.DEVICE_ID, input.getText().toString());
                backgroundTask.Details("http://app-server.example/", "ws_request_box.php", "POST");

                dialog.dismiss();
            }
            }
    };
        alert.setPositiveButton("YES", yesListener);
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    });

        // The positive button's listener is replaced after show, because getButton returns nothing
        // before the dialog is shown. The replacement stops the default auto-dismiss, so the
        // dialog stays open when validation fails.
        final AlertDialog shown = alert.show();
        shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                yesListener.onClick(shown, DialogInterface.BUTTON_POSITIVE);
            }
        });

    }
}
