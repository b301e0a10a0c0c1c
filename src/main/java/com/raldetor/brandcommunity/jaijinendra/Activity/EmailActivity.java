/*
 * Sends the user's e-mail and mobile number, with this device's id, to ws_register_otp.php on a
 * background task, then shows the server's message. If the reply has status "1", it opens
 * OtpActivity with both values and finishes. onCreate must run before any click, because it sets
 * device_id and the views that sendCode and its callbacks use. A missing network, an unparseable
 * reply or any other status leaves the user on this screen with a toast.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * "Already registered" (from DropUserActivity): the user's e-mail and mobile number go to
 * ws_register_otp.php, which sends a verification code; OtpActivity then checks it.
 */
public class EmailActivity extends AppCompatActivity {
    EditText editEmail, editMobileNumber;
    Button buttonConfirm;
    ProgressBar progressBar;
    /**
     * Read once in onCreate and posted by sendCode, so the click handler depends on onCreate
     * having set it.
     */
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        device_id = new DeviceAccess(EmailActivity.this).getDeviceId();

        editEmail = (EditText) findViewById(R.id.editEmail);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        buttonConfirm = (Button) findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is the only input checked: after trimming it must be exactly
                // 10 characters, but they need not be digits, so "98765 43210" (11 characters)
                // fails. The e-mail is sent unchecked, even when empty.
                if (editMobileNumber.getText().toString().trim().length() != 10) {
                    editMobileNumber.setError("Please enter your registered mobile number");
                } else if (isInternetAvailable()) {
                    sendCode(editEmail.getText().toString().trim(), editMobileNumber.getText().toString().trim());
                } else {
                    Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void sendCode(final String email, final String contact) {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                // Stops a second tap from starting a parallel request. onPostExecute re-enables
                // the button on every path, because doInBackground catches all exceptions and
                // always returns.
                buttonConfirm.setClickable(false);
            }

            @Override
            protected String doInBackground(String... params) {
                // Stays empty if the request fails early. The JSONObject constructor in
                // onPostExecute then throws, and the user sees the failure toast.
                String myresponse = "";
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_register_otp.php");
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    pairs.add(new BasicNameValuePair("usrEmail", email));
                    pairs.add(new BasicNameValuePair("usrContact", contact));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader bf = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line;
                    while ((line = bf.readLine()) != null) {
                        // Lines are joined without separators, so the reply's line breaks are
                        // dropped before parsing.
                        myresponse = myresponse + line;
                    }
                    bf.close();
                    Log.i("OTP_Responce", " : " + myresponse);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, releasing the client's connections each
                    // time.
                    httpclient.getConnectionManager().shutdown();
                }
                return myresponse;
            }

            @Override
            protected void onPostExecute(String response) {
                progressBar.setVisibility(View.GONE);
                buttonConfirm.setClickable(true);
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(response));
                    // The server's message is shown before the status is checked, so it appears
                    // for rejections too. A reply without "message" throws, skipping the
                    // navigation and showing the failure toast.
                    Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                    // Any status other than "1" keeps the user here to correct the input and tap
                    // again.
                    if (obj.getString("status").equals("1")) {
                        Intent i = new Intent(getApplicationContext(), OtpActivity.class);
                        i.putExtra("usrContact", contact);
                        i.putExtra("usrEmail", email);
                        i.putExtra("isRegPen", "0");
                        startActivity(i);
                        // Finishing removes this screen, so Back from OtpActivity does not return
                        // to it.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to send the verification code, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. The result is true
        // only for a network that is both connected and available.
        return (cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()) && (cm.getActiveNetworkInfo().isAvailable());
    }
}
