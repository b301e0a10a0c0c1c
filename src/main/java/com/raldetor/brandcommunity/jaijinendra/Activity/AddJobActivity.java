/*
 * Collects a new job opening from six text fields and posts it, together with the device id, to a
 * server script as a URL-encoded form. The save click checks the fields in a fixed order, copies
 * their text into string fields on the UI thread, and then starts a background task that reads
 * those strings. The task stores the server's message and status in fields that onPostExecute uses
 * to toast the message and, when the status is 1, open the job list. The back button and the
 * hardware back key both open JobOpeningActivity with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddJobActivity extends Activity {
    EditText ETheading, ETdescription, ETnoPosition, ETpackage, ETcompanyName, ETcity;
    Button BTsave;
    ImageButton BTback;

    /**
     * Snapshot of the form taken in the save click. The background task reads only these strings
     * and never the views.
     */
    String heading, description, noPosition, offerPackage, companyName, city;
    /**
     * Written by doInBackground, either the server's "message" value or the fallback text, and
     * toasted by onPostExecute.
     */
    String message;
    ProgressBar progressBar;

    /**
     * Sent as the "device_id" form field and passed as an extra to the job list after a successful
     * save.
     */
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_job_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTsave = (Button) findViewById(R.id.BTsave);
        ETheading = (EditText) findViewById(R.id.ETheading);
        ETdescription = (EditText) findViewById(R.id.ETdescription);
        // Keep the parent from stealing touches so the description field can scroll itself
        ETdescription.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.ETdescription) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK removes the pointer-index bits, so the comparison
                    // holds for multi-touch events too. Only ACTION_UP hands touch interception
                    // back to the parent.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for cursor placement and scrolling.
                return false;
            }
        });

        ETnoPosition = (EditText) findViewById(R.id.ETnoPosition);
        ETpackage = (EditText) findViewById(R.id.ETpackage);
        ETcompanyName = (EditText) findViewById(R.id.ETcompanyName);
        ETcity = (EditText) findViewById(R.id.ETcity);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new job list activity and finishes this one, so this screen does not
                // stay on the back stack.
                Intent i = new Intent(getApplicationContext(), JobOpeningActivity.class);
                startActivity(i);
                AddJobActivity.this.finish();
                AddJobActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked from top to bottom and only the first empty one is reported.
                // Text is not trimmed, so a heading of " " passes the check.
                if (ETheading.getText().toString().equals("") || ETheading.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Heading", Toast.LENGTH_LONG).show();
                } else if (ETdescription.getText().toString() == null || ETdescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Description", Toast.LENGTH_LONG).show();
                } else if (ETnoPosition.getText().toString() == null || ETnoPosition.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter No Of Position", Toast.LENGTH_LONG).show();
                } else if (ETpackage.getText().toString() == null || ETpackage.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Offer Package", Toast.LENGTH_LONG).show();
                } else if (ETcompanyName.getText().toString() == null || ETcompanyName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Company Name", Toast.LENGTH_LONG).show();
                } else if (ETcity.getText().toString() == null || ETcity.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter Job Location City", Toast.LENGTH_LONG).show();
                } else {
                    // Copies the text on the UI thread so the background thread never touches the
                    // views.
                    heading = ETheading.getText().toString();
                    description = ETdescription.getText().toString();
                    noPosition = ETnoPosition.getText().toString();
                    offerPackage = ETpackage.getText().toString();
                    companyName = ETcompanyName.getText().toString();
                    city = ETcity.getText().toString();
                    SaveDataDB();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key to onBackPressed. Returning true consumes the event so the default
        // finish does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Behaves like the back button: it opens the job list and finishes this activity.
        Intent intent;
        intent = new Intent(getApplicationContext(), JobOpeningActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void SaveDataDB() {
        // A new AsyncTask is built on every save, since an AsyncTask instance can only be executed
        // once.
        final AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Stays 0 unless the reply has status "1". An exception or any other status value
            // leaves the user on this screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The save button stays disabled until onPostExecute, which blocks a second submit
                // while a request is running.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    HttpClient client = new DefaultHttpClient();
                    // The endpoint is the server_url string resource with the script name
                    // appended.
                    HttpPost put = new HttpPost(getResources().getString(R.string.server_url) + "ws_jobopening_add.php");
                    List<NameValuePair> nvps = new ArrayList<>();

                    nvps.add(new BasicNameValuePair("device_id", device_id));
                    nvps.add(new BasicNameValuePair("job_heading", heading));
                    nvps.add(new BasicNameValuePair("job_discription", description));
                    nvps.add(new BasicNameValuePair("job_no_position", noPosition));
                    nvps.add(new BasicNameValuePair("offer_package", offerPackage));
                    nvps.add(new BasicNameValuePair("company_name", companyName));
                    nvps.add(new BasicNameValuePair("job_location_city", city));
                    Log.e("Add Institude", "Responce 1: " + nvps.toString());
                    // Encodes the seven pairs as a UTF-8 form body. A field holding "a&b" is sent
                    // percent-encoded as a%26b.
                    put.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
                    HttpResponse hr = client.execute(put);
                    Log.e("Add Institude", "Recponce 2: " + hr.toString());
                    // Blank lines in the body are skipped and the other lines are joined with no
                    // separator, so a reply split across lines still forms one JSON text.
                    BufferedReader rd2 = new BufferedReader(new InputStreamReader(hr.getEntity().getContent(), "UTF-8"));
                    String line2 = "";
                    String data2 = "";
                    try {
                        while ((line2 = rd2.readLine()) != null) {
                            if (!line2.trim().equals("")) {
                                data2 += line2;
                            }
                        }
                    } finally {
                        rd2.close();
                        // Runs even when reading fails, so the reader and the client's connections
                        // are released before the exception reaches the outer catch.
                        client.getConnectionManager().shutdown();
                    }
                    System.out.println("jjj" + data2);
                    JSONTokener tokener2 = new JSONTokener(data2);
                    JSONObject finalResult2 = new JSONObject(tokener2);
                    Log.i("Add JOB", "Response final: " + finalResult2.toString());
                    // getString throws if "message" or "status" is missing, which sends control to
                    // the catch block and its fallback message.
                    message = finalResult2.getString("message");

                    // Status is compared as a string. "1" marks success; "0" and any other value
                    // leave status at 0.
                    if (finalResult2.getString("status").equals("1")) {
                        status = 1;
                    } else if (finalResult2.getString("status").equals("0")) {
                        status = 0;
                    }
                    // The returned value is not used. onPostExecute decides from the status field
                    // instead.
                    return null;

                } catch (Exception e) {
                    // On any failure a general error message is toasted instead of the server's.
                    e.printStackTrace();
                    message = "Unable to save job, please try again";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the UI thread after both success and failure, so the spinner is hidden
                // and the button is re-enabled in every case.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The isFinishing check keeps a late reply from opening the list after the user
                // has already left this screen.
                if (status == 1 && !AddJobActivity.this.isFinishing()) {
                    Intent intent = new Intent(getApplicationContext(), JobOpeningActivity.class);
                    intent.putExtra("device_id", device_id);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Connectivity is checked before execute. Without a network the task is built but never
        // run, so the button and spinner stay unchanged.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. Otherwise the network must be both connected
        // and available.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

}
