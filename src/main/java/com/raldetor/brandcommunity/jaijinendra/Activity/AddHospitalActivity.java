/*
 * Collects a hospital's details from a form, checks them, and posts them to the server as
 * URL-encoded fields. The Save listener runs the checks in a fixed order and stops at the first
 * failure with a toast. When all checks pass it copies the text into fields and calls SaveDataDB,
 * which posts on a background thread only if a network is active. The JSON reply sets message and
 * status, which onPostExecute reads to show a toast and, on status 1, open the user's hospital
 * list. Name, city, state and address are required; phone, email and website are checked only when
 * filled.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen for adding a hospital. The form is checked as on the edit screen, then posted; on success
 * the user's own hospital list is opened.
 */
public class AddHospitalActivity extends AppCompatActivity {
    /**
     * Bound in wedgetInt; onCreate sets their listeners after it runs.
     */
    EditText hname, city, speciality, phone, state, address, email, website;
    ImageButton BTback;
    Button BTsave;
    /**
     * Copies of the field text, taken on Save so the background post reads plain strings and not
     * the views.
     */
    String name, cit, spec, mob, stat, addr, emailid, webs;
    /**
     * Toast text set on the background thread and shown in onPostExecute: the server's message or
     * a fixed error text.
     */
    String message;
    String device_id;
    ProgressBar progressBar;
    /**
     * The "caller" intent extra; onPostExecute compares it to "MyHospitalListActivity".
     */
    String caller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_hospital_activity);
        caller = getIntent().getStringExtra("caller");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a save starts.
        progressBar.setVisibility(View.GONE);

        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();
        // Must run before the listeners below, which use BTback and BTsave.
        wedgetInt();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email, phone and website are read first because the optional checks below use
                // them; they are read on every tap, even when a later check fails.
                emailid = email.getText().toString();
                mob = phone.getText().toString();
                webs = website.getText().toString();
                // Checks run in this order: name, city, state, address, phone, email, website;
                // only the first failure shows a toast.
                if (hname.getText().toString().equals("") || hname.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Hospital name", Toast.LENGTH_LONG).show();
                } else if (city.getText().toString() == null || city.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                } else if (state.getText().toString() == null || state.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter State", Toast.LENGTH_LONG).show();
                } else if (address.getText().toString() == null || address.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter address", Toast.LENGTH_LONG).show();
                } else if ((!mob.matches("")) && (mob.length() < 10 || mob.length() > 15)) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Phone No.", Toast.LENGTH_LONG).show();
                } else if (!emailid.matches("") && !isValidEmail(emailid)) {
                    Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                } else if (!webs.matches("") && !isValidURL(webs)) {
                    Toast.makeText(getApplicationContext(), "Invalid Website", Toast.LENGTH_LONG).show();
                } else {
                    name = hname.getText().toString();
                    cit = city.getText().toString();
                    // Speciality is never checked, so it can be posted empty.
                    spec = speciality.getText().toString();
                    stat = state.getText().toString();
                    addr = address.getText().toString();
                    SaveDataDB();
                }
            }
        });
    }

    private boolean isValidURL(String website) {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Matcher m = Pattern.compile(regex).matcher(website);
        return m.matches();
    }

    private boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Matcher m = Pattern.compile(regex).matcher(email);
        return m.matches();
    }

    private void wedgetInt() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        hname = (EditText) findViewById(R.id.hname);
        city = (EditText) findViewById(R.id.city);
        speciality = (EditText) findViewById(R.id.speciality);
        phone = (EditText) findViewById(R.id.phone);
        state = (EditText) findViewById(R.id.state);
        address = (EditText) findViewById(R.id.address);
        email = (EditText) findViewById(R.id.email);
        website = (EditText) findViewById(R.id.website);
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    /**
     * Builds the post task, then starts it only when a network is active; otherwise only a toast
     * shows.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> postHospital = new AsyncTask<Void, Void, Boolean>() {
            // Becomes 1 only when the server answers status "1"; onPostExecute reads it to decide
            // whether to leave this screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save is disabled while the post runs so a second tap cannot send a duplicate.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... arg0) {
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_hospital_add.php");
                    // Field names here are the keys the ws_hospital_add.php endpoint receives;
                    // optional fields are sent as empty strings when left blank.
                    List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("device_id", device_id));
                    postParams.add(new BasicNameValuePair("hname", name));
                    postParams.add(new BasicNameValuePair("city", cit));
                    postParams.add(new BasicNameValuePair("speciality", spec));
                    postParams.add(new BasicNameValuePair("phone", mob));
                    postParams.add(new BasicNameValuePair("state", stat));
                    postParams.add(new BasicNameValuePair("address", addr));
                    postParams.add(new BasicNameValuePair("email", emailid));
                    postParams.add(new BasicNameValuePair("website", webs));
                    Log.e("Add Hospital", "Responce 1: " + postParams.toString());
                    // Encodes the form as UTF-8, so non-ASCII names and addresses are sent intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String res = "";
                    String line = null;
                    try {
                        // Non-blank lines are joined with no separator, then parsed as one JSON
                        // object.
                        while ((line = reader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                res += line;
                            }
                        }
                    } finally {
                        reader.close();
                        // Runs whether or not reading succeeds, so the client is shut down on both
                        // paths.
                        httpClient.getConnectionManager().shutdown();
                    }
                    JSONObject finalResult = new JSONObject(new JSONTokener(res));
                    Log.i("Add Hospital", "Response final: " + finalResult.toString());
                    // A reply without "message" or "status" throws and falls to the catch, leaving
                    // status 0.
                    message = finalResult.getString("message");
                    if ((finalResult.getString("status").equals("1"))) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Resets status so any failure keeps the form open and shows the fixed error
                    // text.
                    status = 0;
                    message = "Unable to add hospital. Please try again.";
                }
                // onPostExecute does not read the returned value; it reads status and message.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // For example a reply {"status":"1","message":"Added"} toasts "Added", then when
                // the list screen opened this one, finish is called on MyHospitalListActivity.fa
                // before a new list starts and this screen closes.
                if (status == 1) {
                    if (caller.equals("MyHospitalListActivity")) {
                        MyHospitalListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyHospitalListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // With no network the task never runs, so the progress bar never shows and Save stays
        // enabled.
        if (isInternetAvailable()) {
            postHospital.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed so it plays the same slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
}
