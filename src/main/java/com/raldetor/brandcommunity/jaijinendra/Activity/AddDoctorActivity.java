/*
 * Collects a doctor's details for one hospital, checks them on the device and posts them as a
 * UTF-8 form to the server's ws_doctor_add.php script. The hospital id and name arrive as the
 * "hid" and "hname" extras and are passed on again whenever the screen hands over to
 * MyDoctorListActivity. Tapping Save copies the form into fields and runs a chain of checks that
 * stops at the first failure with a toast. Only when every check passes does it call SaveDataDB,
 * which starts an AsyncTask if a network is up. The task's background step fills message and its
 * own status, and onPostExecute shows the message and, on status 1, moves to the doctor list and
 * finishes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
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
import androidx.appcompat.widget.Toolbar;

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
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddDoctorActivity extends AppCompatActivity {
    Button BTsave;
    EditText docname, dsig, address, phone, phone2, email, specility;
    String hname;
    ImageButton BTback;
    TextView title;
    String hospitalid;
    Toolbar toolbar;
    /**
     * Copies of the form values, taken on each Save tap; the background task reads them on its own
     * thread, and message is written there and later shown by onPostExecute.
     */
    String device_id, name, dasignation, spec, addr, mob, mob2, emailid, message;
    ProgressBar progressBar;
    int status;
    String caller;
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor_activity);
        // The "hid" extra is kept both in hospitalid and in the static Global.HOSPITAL_ID;
        // hospitalid is the value that gets posted and passed back to the doctor list.
        Global.HOSPITAL_ID = hospitalid = getIntent().getStringExtra("hid");
        Log.e("hospitalid", "hospitalid3" + hospitalid);
        hname = getIntent().getStringExtra("hname");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read once per creation of the screen and sent with every save as "device_id".
        device_id = new DeviceAccess(AddDoctorActivity.this).getDeviceId();
        // Must run before the Save listener is attached, because BTsave and all the form fields
        // are only looked up inside wedgetInt.
        wedgetInt();
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are copied before any check runs, so a rejected tap still overwrites
                // the fields; the second phone and the address are never checked and may be sent
                // empty.
                mob = phone.getText().toString();
                mob2 = phone2.getText().toString();
                emailid = email.getText().toString();
                name = docname.getText().toString();
                dasignation = dsig.getText().toString();
                spec = specility.getText().toString();
                addr = address.getText().toString();
                if (!docname.getText().toString().equals("") && docname.getText() != null) {
                    if (dsig.getText() != null && !dsig.getText().toString().equals("")) {
                        if (specility.getText() != null && !specility.getText().toString().equals("")) {
                            if (phone.getText() != null && !phone.getText().toString().equals("")) {
                                // The range allows 10 to 15 characters, but isValidPhoneNumber
                                // then demands exactly 10: "12345678901" (11 characters) passes
                                // here and is refused with the 10-digit message, while
                                // "9876543210" goes on to the email checks.
                                if (phone.getText().toString().length() >= 10 && phone.getText().toString().length() <= 15) {
                                    if (!isValidPhoneNumber(mob)) {
                                        Toast.makeText(getApplicationContext(), "Please enter valid 10 digit phone number", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Email is mandatory; an empty field gives "Please enter
                                        // email" instead of the format error.
                                        if (email.getText() != null && !email.getText().toString().equals("")) {
                                            if (!isValidEmail(emailid)) {
                                                Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                                            } else {
                                                SaveDataDB();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit phone no.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter phone no.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter Speciality", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter designation", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter doctor name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Accepts only text exactly 10 characters long that Android's Patterns.PHONE matches in full;
     * any other length returns false without running the pattern.
     */
    public static final boolean isValidPhoneNumber(CharSequence target) {
        if (target.length() != 10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    private boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Must run after setContentView, since it looks up views in that layout; the title reads "My
     * Upload " followed by the "hname" extra.
     */
    private void wedgetInt() {
        title = (TextView) findViewById(R.id.title);
        title.setText("My Upload " + hname);
        docname = (EditText) findViewById(R.id.docname);
        dsig = (EditText) findViewById(R.id.dsig);
        specility = (EditText) findViewById(R.id.specility);
        phone = (EditText) findViewById(R.id.phone);
        phone2 = (EditText) findViewById(R.id.phone2);
        address = (EditText) findViewById(R.id.address);
        // Keeps the parent from stealing touches so the multi-line field can scroll
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.address) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        // On finger lift the parent may intercept touches again, so the block only
                        // lasts for one gesture.
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the touch to the EditText's own handling.
                return false;
            }
        });
        email = (EditText) findViewById(R.id.email);
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    /**
     * Posts nothing and only toasts when isInternetAvailable reports no network. A new task is
     * built on each call, since one AsyncTask instance can run only once.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> statusCheck = new AsyncTask<Void, Void, Boolean>() {
            // Shadows the activity's status field. It starts at 0 and only a server "1" changes
            // it, so an exception or any other status value leaves it at 0 and onPostExecute does
            // not navigate.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling Save stops a second post while this one runs.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                BufferedReader reader = null;
                try {
                    // The script name is appended to the base address from the server_url string
                    // resource.
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_doctor_add.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("hid", hospitalid));
                    nameValuePairs.add(new BasicNameValuePair("docname", name));
                    nameValuePairs.add(new BasicNameValuePair("dsig", dasignation));
                    nameValuePairs.add(new BasicNameValuePair("specility", spec));
                    nameValuePairs.add(new BasicNameValuePair("phone", mob));
                    nameValuePairs.add(new BasicNameValuePair("phone2", mob2));
                    nameValuePairs.add(new BasicNameValuePair("address", addr));
                    nameValuePairs.add(new BasicNameValuePair("email", emailid));
                    Log.e("Add Doctor", "Responce 1: " + nameValuePairs.toString());
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add Doctor", "Recponce 2: " + response.toString());
                    reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    // Non-blank lines are joined with no separator before parsing, so a reply of
                    // {, a blank line and "status":"1"} is parsed as {"status":"1"}.
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    System.out.println("jjj" + json);
                    JSONTokener tokener1 = new JSONTokener(json);
                    JSONObject jObject1 = new JSONObject(tokener1);
                    Log.i("Add Doctor", "Response final: " + jObject1.toString());
                    // "message" is read before "status". If it is missing, the exception skips the
                    // status check.
                    message = jObject1.getString("message");
                    if (jObject1.getString("status").equals("1")) {
                        status = 1;
                    } else if (jObject1.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch (Exception se) {
                    se.printStackTrace();
                    // Network, read and JSON failures all land here and replace message with this
                    // text, while status keeps its initial 0.
                    message = "Unable to save doctor, please try again";
                } finally {
                    // Runs whether or not the request failed: the reader is closed if it was
                    // opened, and the client's connections are released.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception ce) {
                        ce.printStackTrace();
                    }
                    httpclient.getConnectionManager().shutdown();
                }
                // The returned value is unused; onPostExecute relies on status and message
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Save is re-enabled in every outcome, so a failed save can be retried.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                if (status == 1 && !AddDoctorActivity.this.isFinishing()) {
                    Intent in = new Intent(getApplicationContext(), MyDoctorListActivity.class);
                    in.putExtra("hname", hname);
                    // "" + hospitalid passes the id as a String; a null id would travel as the
                    // text "null".
                    in.putExtra("hid", "" + hospitalid);
                    startActivity(in);
                    AddDoctorActivity.this.finish();
                }
            }
        };
        // Connectivity is checked once before starting; a connection lost mid-request surfaces
        // as the failure message.
        if (isInternetAvailable()) {
            statusCheck.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connect;
        connect = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself both connected and
        // available.
        if ((connect.getActiveNetworkInfo() != null && (connect.getActiveNetworkInfo()).isConnected() && (connect.getActiveNetworkInfo()).isAvailable())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for Back, so the default Back handling never runs and Back always goes
     * through onBackPressed. Other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back always goes to MyDoctorListActivity, not to whatever screen opened this one. A request
     * still in flight finishes on its own, and its result skips navigation once this screen is finishing.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(getApplicationContext(), MyDoctorListActivity.class);
        in.putExtra("hname", hname);
        in.putExtra("hid", "" + hospitalid);
        startActivity(in);
        AddDoctorActivity.this.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
