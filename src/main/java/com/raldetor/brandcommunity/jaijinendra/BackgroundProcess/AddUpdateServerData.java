/*
 * Carries upload settings through getters and setters and runs one upload in the background behind
 * a progress dialog. UpdateAddServerData builds an AsyncTask that shows the dialog and uploads the
 * file at strImagePath into folder through AllFileUpload. It then dismisses the dialog. The task
 * starts only when InternetAccessPopup reports a connection; otherwise that popup is shown
 * instead. The setters must be called before UpdateAddServerData, because the background thread
 * reads the values through the getters when it runs.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldetor.brandcommunity.jaijinendra.Activity.AllFileUpload;

public class AddUpdateServerData {
private String device_id,folder,msg1,msg2,strImagePath,str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getStrImagePath() {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }

    private Context context;
    public AddUpdateServerData(Context context) {
        this.context = context;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public void UpdateAddServerData(String... args) {
        final ProgressDialog pDialog = new ProgressDialog(context);
        // The message is built when the method is called, so setStr must come first. A null str
        // shows "Wait for null".
        pDialog.setMessage("Wait for " + getStr());
        AsyncTask<String, String, String> updateAddTask = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog.show();
            }

            @Override
            protected String doInBackground(String... args) {
                try {
                    // at least four arguments are expected
                    String first = args[0];
                    String second = args[1];
                    String third = args[2];
                    String fourth = args[3];

                    AllFileUpload allFileUpload = new AllFileUpload();

                    allFileUpload.uploadVideo(getStrImagePath(), getFolder(), "http://app-server.example/");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is always an empty string, and onPostExecute uses it only to finish.
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Checked first so dismissing a dialog that is no longer showing is avoided.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }

        };

        // The connectivity check happens before execute, so without a connection no dialog or task
        // is started.
        InternetAccessPopup netPopup = new InternetAccessPopup(context);
        if (netPopup.isInternetAvailable()) {
            updateAddTask.execute(args);
        } else {
            //turning on the wifi or mobile internet or pass any message from here.
            netPopup.popup();
        }
    }
}
