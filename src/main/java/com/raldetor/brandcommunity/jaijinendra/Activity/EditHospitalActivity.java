/*
 * Lets the user edit one hospital record held on a server. On start it posts the hospital id to
 * one endpoint and fills the form from the returned JSON; on save it validates the fields and
 * posts them to an update endpoint. The id arrives as the "hid" intent extra and is kept in
 * Global.HOSPITAL_ID, which both requests read. Each request runs in an AsyncTask that shows the
 * progress bar and disables Save until it ends, and results pass from the background thread to the
 * UI through activity fields rather than through the task result. A successful save opens
 * MyHospitalListActivity and closes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditHospitalActivity extends AppCompatActivity {
    EditText hname, city, speciality, phone, state, address, email, website;
    ImageButton BTback;
    Button BTsave;
    /**
     * Form values copied from the EditTexts on the UI thread just before SaveDataDB, so the
     * background task reads plain strings instead of touching views; emailid, mob and webs are
     * captured before validation, the rest only once it passes.
     */
    String name, cit, spec, mob, stat, addr, emailid, webs;
    TextView title2;
    int status;
    static boolean active;
    Class targetClass;
    /**
     * Text shown in a toast after a save: the server's message, or a fixed fallback when the
     * request or parsing throws.
     */
    String message;
    String device_id;
    ProgressBar progressBar;
    /**
     * Filled on the load task's background thread and read in its onPostExecute; each stays null
     * if the load fails before reaching it.
     */
    String fetchedHospitalName, fetchedCity, fetchedSpeciality, fetchedPhone, fetchedState, fetchedAddress, fetchedEmail, fetchedWebsite;
    String hospitalid;
    String caller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_hospital_activity);
        // Name of the launching screen; after a successful save it decides whether
        // MyHospitalListActivity.fa is finished first.
        caller = getIntent().getStringExtra("caller");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar starts hidden; it shows only while a request runs.
        progressBar.setVisibility(View.GONE);

        hospitalid = getIntent().getStringExtra("hid");
        // Stored in Global because both the load and the update request read the id from
        // Global.HOSPITAL_ID rather than from this field.
        Global.HOSPITAL_ID = hospitalid;
        Log.e("hospitalid", "hospitalid" + Global.HOSPITAL_ID);

        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();
        // Views must be bound before getHospital runs, because execute calls onPreExecute at once
        // on this thread and that disables BTsave.
        wedgetInt();
        getHospital();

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
                // Email, phone and website are read first because the checks below need them;
                // these three may be left empty.
                emailid = email.getText().toString();
                mob = phone.getText().toString();
                webs = website.getText().toString();
                // Checks run in order and stop at the first failure, showing one toast: name,
                // city, state, address, then phone length, email and website.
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
                } else if (!emailid.matches("")) {
                    if (!isValidEmail(emailid)) {
                        Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                    } else if (!webs.matches("")) {
                        if (!isValidURL(webs)) {
                            Toast.makeText(getApplicationContext(), "Invalid Website", Toast.LENGTH_LONG).show();
                        } else {
                            name = hname.getText().toString();
                            cit = city.getText().toString();
                            spec = speciality.getText().toString();
                            stat = state.getText().toString();
                            addr = address.getText().toString();
                            SaveDataDB();
                        }
                    } else {
                        name = hname.getText().toString();
                        cit = city.getText().toString();
                        spec = speciality.getText().toString();
                        stat = state.getText().toString();
                        addr = address.getText().toString();
                        SaveDataDB();
                    }
                } else {
                    if (!webs.matches("")) {
                        if (!isValidURL(webs)) {
                            Toast.makeText(getApplicationContext(), "Invalid Website", Toast.LENGTH_LONG).show();
                        } else {
                            name = hname.getText().toString();
                            cit = city.getText().toString();
                            spec = speciality.getText().toString();
                            stat = state.getText().toString();
                            addr = address.getText().toString();
                            SaveDataDB();
                        }
                    } else {
                        name = hname.getText().toString();
                        cit = city.getText().toString();
                        spec = speciality.getText().toString();
                        stat = state.getText().toString();
                        addr = address.getText().toString();
                        SaveDataDB();
                    }
                }
            }
        });
    }

    private boolean isValidURL(String website) {

        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(website);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidEmail(String email) {

        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds every view field; the layout is add_hospital_activity, so the title is set here to
     * Edit Hospital.
     */
    private void wedgetInt() {
        title2 = (TextView) findViewById(R.id.title);
        title2.setText("Edit Hospital");
        BTback = (ImageButton) findViewById(R.id.BTback);
        hname = (EditText) findViewById(R.id.hname);
        city = (EditText) findViewById(R.id.city);
        speciality = (EditText) findViewById(R.id.speciality);
        phone = (EditText) findViewById(R.id.phone);
        state = (EditText) findViewById(R.id.state);
        address = (EditText) findViewById(R.id.address);
        address.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While a finger is down on the address field, its parent is told not to intercept
                // the touch, so dragging moves the field's text; ACTION_UP lifts that request.
                // Returning false keeps the EditText's own handling.
                if (view.getId() == R.id.address) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        email = (EditText) findViewById(R.id.email);
        website = (EditText) findViewById(R.id.website);
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    /**
     * Posts the form to the update endpoint only if a network is available; otherwise it just
     * shows a toast. Button and progress state change in onPreExecute, so they stay as they are
     * when offline.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> postUserProfile = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            // Set on the background thread from the server's status and read in onPostExecute; it
            // stays 0 for any other status and when the request throws.
            int status = 0;

            @Override
            protected Boolean doInBackground(Void... arg0) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The URL is the server_url string resource with the script name appended, and
                    // the params are sent as a UTF-8 form body.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_hospital_update.php");
                    List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("device_id", device_id));
                    // hid comes from Global.HOSPITAL_ID, set in onCreate, so the update targets
                    // the record that was loaded.
                    postParams.add(new BasicNameValuePair("hid", Global.HOSPITAL_ID));
                    postParams.add(new BasicNameValuePair("hname", name));
                    postParams.add(new BasicNameValuePair("city", cit));
                    postParams.add(new BasicNameValuePair("speciality", spec));
                    postParams.add(new BasicNameValuePair("phone", mob));
                    postParams.add(new BasicNameValuePair("state", stat));
                    postParams.add(new BasicNameValuePair("address", addr));
                    postParams.add(new BasicNameValuePair("email", emailid));
                    postParams.add(new BasicNameValuePair("website", webs));
                    Log.e("Add Hospital", "Responce 1: " + postParams.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("Add Hospital", "Recponce 2: " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String res = "";
                    String line = null;
                    // Lines are joined with no separator and blank lines are dropped, so the body
                    // is parsed as one string.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            res += line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + res);
                    JSONTokener tokener = new JSONTokener(res);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Add Hospital", "Response final: " + finalResult.toString());
                    // The reply must carry both "message" and "status"; if either is missing, the
                    // catch replaces the message with the fallback and status stays 0.
                    message = finalResult.getString("message");
                    if ((finalResult.getString("status").equals("1"))) {
                        status = 1;
                    } else if (finalResult.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Unable to save hospital details. Please try again.";
                } finally {
                    // Shutting down the connection manager in finally releases the client's
                    // connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                // The Boolean result is unused; onPostExecute works from the status and message
                // fields instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the UI thread: the toast always shows, and Save is re-enabled so a
                // failed save can be retried.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Navigation happens only on success, and only if this activity is not already
                // finishing, for example after back was pressed during the request.
                if (status == 1 && !EditHospitalActivity.this.isFinishing()) {
                    // caller must be non-null here. When it names MyHospitalListActivity, finish()
                    // is called on MyHospitalListActivity.fa before a new list activity is started
                    // and this one closes.
                    if (caller.equals("MyHospitalListActivity")) {
                        MyHospitalListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyHospitalListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        if (isInternetAvailable()) {
            postUserProfile.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * getActiveNetworkInfo is queried again for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed so the key gets the same slide animation as the
        // on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only back is handled here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish() so the slide animation applies to closing
        // this screen.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Loads the record for Global.HOSPITAL_ID and fills the form; when offline it shows a toast
     * instead, leaving the form empty.
     */
    private void getHospital() {
        AsyncTask<Void, Void, Void> getHospitalTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled during the load so the form can't be submitted before it is
                // filled.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String getBookbyId = getResources().getString(R.string.server_url) + "ws_edit_hospital_data.php";
                    HttpPost post = new HttpPost(getBookbyId);
                    Log.i("audioid", "Response: " + post.toString());
                    List<NameValuePair> postParams = new ArrayList<NameValuePair>();
                    postParams.add(new BasicNameValuePair("hid", Global.HOSPITAL_ID));
                    Log.i("docid ID", "hid : " + Global.HOSPITAL_ID);
                    post.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);
                    Log.i("bookId", "Response : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String res = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            res += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(res);
                    JSONObject finalResult = new JSONObject(tokener);
                    // The reply must hold an "Edit" array; if it is absent or empty, the fetched
                    // fields stay null and onPostExecute reports the failure.
                    if (finalResult.has("Edit")) {
                        JSONArray jarray = finalResult.getJSONArray("Edit");
                        if (jarray.length() > 0) {
                            // Each element overwrites the fetched fields, so with several entries
                            // the last one wins.
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject e = jarray.getJSONObject(i);
                                // The value is discarded, but getInt throws when hid is missing or
                                // not a number, which ends the loop before this element's fields
                                // are read.
                                e.getInt("hid");
                                fetchedHospitalName = e.getString("hname");
                                fetchedCity = e.getString("city");
                                fetchedSpeciality = e.getString("speciality");
                                fetchedPhone = e.getString("phone");
                                fetchedState = e.getString("state");
                                fetchedAddress = e.getString("address");
                                fetchedEmail = e.getString("email");
                                fetchedWebsite = e.getString("website");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The website is read last, so it is only set once all fields were loaded
                if (fetchedWebsite == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load hospital details", Toast.LENGTH_LONG).show();
                    return;
                }
                // Html.fromHtml decodes entities and tags in the server's text. The overload with
                // a mode flag exists only from API 24, so older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    hname.setText(Html.fromHtml(fetchedHospitalName, Html.FROM_HTML_MODE_LEGACY));
                    city.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
                    speciality.setText(Html.fromHtml(fetchedSpeciality, Html.FROM_HTML_MODE_LEGACY));
                    phone.setText(Html.fromHtml(fetchedPhone, Html.FROM_HTML_MODE_LEGACY));
                    state.setText(Html.fromHtml(fetchedState, Html.FROM_HTML_MODE_LEGACY));
                    address.setText(Html.fromHtml(fetchedAddress, Html.FROM_HTML_MODE_LEGACY));
                    email.setText(Html.fromHtml(fetchedEmail, Html.FROM_HTML_MODE_LEGACY));
                    website.setText(Html.fromHtml(fetchedWebsite, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    hname.setText(Html.fromHtml(fetchedHospitalName));
                    city.setText(Html.fromHtml(fetchedCity));
                    speciality.setText(Html.fromHtml(fetchedSpeciality));
                    phone.setText(Html.fromHtml(fetchedPhone));
                    state.setText(Html.fromHtml(fetchedState));
                    address.setText(Html.fromHtml(fetchedAddress));
                    email.setText(Html.fromHtml(fetchedEmail));
                    website.setText(Html.fromHtml(fetchedWebsite));
                }
            }
        };
        if (isInternetAvailable()) {
            getHospitalTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
