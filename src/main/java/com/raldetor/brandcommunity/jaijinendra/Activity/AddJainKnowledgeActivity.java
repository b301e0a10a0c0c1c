/*
 * Collects a title and an information text, checks that neither is empty, and posts them with the
 * device id as a UTF-8 form to ws_jain_add.php on a background AsyncTask. The server's JSON reply
 * supplies the toast message and a status, and status "1" opens MyJainKnowledgeListActivity and
 * closes this screen. The click handler must set title and info before SaveDataDB starts the task,
 * because the background step reads those fields and onPostExecute reads message. Without an
 * active network the task is never started.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Screen for adding a Jain knowledge article (title and information). On success the user's own
 * article list is opened.
 */
public class AddJainKnowledgeActivity extends AppCompatActivity {
    ImageButton BTback;
    EditText jaintitle, jaininfo;
    Button BTsave;
    String message, title, info;
    ProgressBar progressBar;
    /**
     * caller names the screen that opened this one; after a successful save it is compared with
     * the list screen's name to decide whether that screen is finished first.
     */
    String device_id, caller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_jain_knowledge);
        caller = getIntent().getStringExtra("caller");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        // Read once here and sent with every save request.
        device_id = deviceAccess.getDeviceId();
        wedgetInt();

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title is checked before information, so when both are empty only the title toast
                // appears and nothing is sent.
                if (!jaintitle.getText().toString().equals("") && jaintitle.getText().toString()!=null) {
                    if (jaininfo.getText().toString()!=null  && !jaininfo.getText().toString().equals("")) {
                        // The background task reads these fields, not the views.
                        title = jaintitle.getText().toString();
                        info = jaininfo.getText().toString();
                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Jain Information", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Jain Title", Toast.LENGTH_LONG).show();
                }
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed so the hardware key gets the same slide animation as
        // BTback; other keys keep their default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        jaintitle = (EditText) findViewById(R.id.jaintitle);
        jaininfo = (EditText) findViewById(R.id.jaininfo);
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> asyncTaskrunner = new AsyncTask<Void, Void, Boolean>() {
            // Stays 0 unless the reply's status is "1"; any exception leaves it 0, so a failed
            // request never leaves this screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the request; save stays disabled until
                // onPostExecute, so a second tap cannot post the same article twice.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_jain_add.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("jaintitle", title));
                    nameValuePairs.add(new BasicNameValuePair("jaininfo", info));
                    Log.e("Add Jain", "Responce 1: " + nameValuePairs.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    // Blank lines are dropped and the rest are joined with no separator, e.g.
                    // reply lines {"status":"1", then an empty line, then "message":"Saved"}
                    // become one JSON text whose status is "1".
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONObject finalResult = new JSONObject(new JSONTokener(result));
                    Log.i("Add Jain", "Response final: " + finalResult.toString());
                    // A missing message or status key throws into the catch, which replaces
                    // message with the generic failure text.
                    message = finalResult.getString("message");
                    if ((finalResult.getString("status").equals("1"))) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Unable to save, please try again";
                } finally {
                    // Runs on success and failure alike, so the client's connections are released
                    // after each attempt.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Progress and save are restored whatever the outcome, and the toast shows either
                // the server's message or the failure text.
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1) {
                    // When caller names the list screen, finish is called on that class's fa
                    // before a new list is started; this screen then finishes.
                    if (caller.equals("MyJainKnowledgeListActivity")) {
                        MyJainKnowledgeListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyJainKnowledgeListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // The connectivity check runs before execute, so an offline tap only shows a toast and
        // never disables the button.
        if (isInternetAvailable()) {
            asyncTaskrunner.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available;
     * getActiveNetworkInfo needs the network-state permission.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }
}
