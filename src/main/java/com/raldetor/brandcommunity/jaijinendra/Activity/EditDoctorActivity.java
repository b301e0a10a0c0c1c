/*
 * Edits one doctor's record for a hospital. On create, it reads the doctor id, hospital name and
 * hospital id from the launching intent, then fetches the doctor's current details with a
 * background POST and fills the form. Saving checks the fields in a fixed order; if all pass and a
 * network is up, a second background POST sends every field to an update endpoint, and a status of
 * "1" returns to the doctor list. Each task disables the save button while it runs. The request
 * values are copied into fields on the UI thread before the task starts and are read in
 * doInBackground. Every exit path opens the doctor list with the same two extras and finishes this
 * activity.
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditDoctorActivity extends AppCompatActivity {
    private static final String TAG = "TAG";

    /**
     * Form fields bound in wedgetInt; they are null until it runs.
     */
    EditText docname, address, phone, phone2, dsig, email, specility;

    Toolbar toolbar;
    ImageButton BTback;
    TextView title1;
    ProgressBar progressBar;
    int status;
    Button BTsave;
    String message;
    /**
     * Values copied from the form when save is tapped, then read by the background thread in
     * SaveDataDB.
     */
    String hname, dasignation, caller, addr, emailid, mob, mob2, name, spec;
    Class c;
    String hospitalid;
    String device_id;
    /**
     * Values written by getDoctor's background thread and applied to the form in its
     * onPostExecute. Apart from docid, which comes from the intent, they stay null if the server
     * sends no record.
     */
    String docid,docNameText,dsigText,specilityText,phoneText,phone2Text,addressText,emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor_activity);
        // docid names the record for both the load request and the update request.
        docid=getIntent().getStringExtra("docid");
        hname = getIntent().getStringExtra("hname");
        hospitalid = getIntent().getStringExtra("hid");
        // The hospital id is stored in the shared Global holder, and SaveDataDB sends it from
        // there as the hid parameter.
        Global.HOSPITAL_ID = hospitalid;
        DeviceAccess deviceAccess = new DeviceAccess(EditDoctorActivity.this);
        device_id = deviceAccess.getDeviceId();
        // wedgetInt must run before getDoctor and the listeners, because getDoctor's onPreExecute
        // touches progressBar and BTsave at once.
        wedgetInt();
        getDoctor();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyDoctorListActivity.class);
                intent.putExtra("hname", hname);
                // Concatenating with an empty string turns a missing id into the text "null"
                // instead of a null extra.
                intent.putExtra("hid", "" + hospitalid);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are captured here, before validation, so the background request sends
                // exactly what was on screen when save was tapped.
                mob = phone.getText().toString();
                mob2 = phone2.getText().toString();
                emailid = email.getText().toString();
                name = docname.getText().toString();
                dasignation = dsig.getText().toString();
                spec = specility.getText().toString();
                addr = address.getText().toString();

                // Checks run in order and stop at the first failure, each with its own toast. For
                // example, a name of "Dr A" with an empty designation shows only "Please enter
                // designation". The second phone and the address are not checked and may be empty.
                if (docname.getText().toString().equals("") || docname.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter doctor name", Toast.LENGTH_LONG).show();
                } else {
                    if (dsig.getText().toString() == null || dsig.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter designation", Toast.LENGTH_LONG).show();
                    } else {
                        if (specility.getText().toString() == null || specility.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter Speciality", Toast.LENGTH_LONG).show();
                        } else {

                            if (phone.getText().toString() == null || phone.getText().toString().equals("")) {
                                Toast.makeText(getApplicationContext(), "Please enter phone no.", Toast.LENGTH_LONG).show();
                            } else {
                                // The range applies to the character count, not only digits. "+91
                                // 9876543210" has 14 characters and passes, while "98765" has 5
                                // and gets the toast in the matching else.
                                if (phone.getText().toString().length() >= 10 && phone.getText().toString().length() <= 15) {
                                    // mob was copied from the same phone field at the top of the
                                    // handler, so this sees the same length as the check above.
                                    if (mob.length() >= 10 && mob.length() <= 15) {

                                        if (email.getText().toString() == null || email.getText().toString().equals("")) {
                                            Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_LONG).show();
                                        } else if (!isValidEmail(emailid)) {
                                            Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                                        } else {
                                            SaveDataDB();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit 1st phone number", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit phone no.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

            }
        });

    }

    private boolean isValidEmail(String email) {
        String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX);
        Matcher matcher = EMAIL_PATTERN.matcher(email);
        return matcher.matches();
    }

    private void wedgetInt() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        BTback = (ImageButton) findViewById(R.id.BTback);
        title1 = (TextView) findViewById(R.id.title);
        // hname comes from the intent, so a missing extra shows as "Edit Doctor null".
        title1.setText("Edit Doctor " + hname);
        docname = (EditText) findViewById(R.id.docname);
        dsig = (EditText) findViewById(R.id.dsig);
        specility = (EditText) findViewById(R.id.specility);
        phone = (EditText) findViewById(R.id.phone);
        phone2 = (EditText) findViewById(R.id.phone2);
        address = (EditText) findViewById(R.id.address);
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the address field scroll inside its scrolling parent until the finger is lifted
                if (v.getId() == R.id.address) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            // The parent may intercept touches again once the finger lifts.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and text selection still work.
                return false;
            }
        });
        email = (EditText) findViewById(R.id.email);


        BTsave = (Button) findViewById(R.id.BTsave);


    }

    /**
     * Builds an update task and runs it only when a network is reported. Without one, only a toast
     * is shown and the save button stays enabled.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // This status hides the activity field of the same name, so onPostExecute reads this
            // task's value. It starts at 0, and 0 means failure.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                // With the button off, a second tap cannot start another update while this one is
                // pending.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }


            @Override
            protected Boolean doInBackground(Void... params) {
                try {

                    HttpClient httpclient = new DefaultHttpClient();
                    // No separator is added between the resource value and the endpoint name, so
                    // the server_url resource must supply any trailing slash.
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_doctor_update.php");
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    // The record to change is chosen by docid. The hospital id is read from
                    // Global, not from this activity's field.
                    valuePairs.add(new BasicNameValuePair("docid", docid));
                    valuePairs.add(new BasicNameValuePair("hid", Global.HOSPITAL_ID));
                    valuePairs.add(new BasicNameValuePair("docname", name));
                    valuePairs.add(new BasicNameValuePair("dsig", dasignation));
                    valuePairs.add(new BasicNameValuePair("specility", spec));
                    valuePairs.add(new BasicNameValuePair("phone", mob));
                    valuePairs.add(new BasicNameValuePair("phone2", mob2));
                    valuePairs.add(new BasicNameValuePair("address", addr));
                    valuePairs.add(new BasicNameValuePair("email", emailid));

                    Log.e("Add Doctor", "Responce 1: " + valuePairs.toString());

                    // Sent as a form-encoded body in UTF-8, so non-ASCII names keep their
                    // characters.
                    httppost.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add Doctor", "Recponce 2: " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    // Blank lines are dropped and the rest are joined without separators before
                    // parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            // Append server response in string
                            json = json + line;
                        }
                    }
                    reader.close();
                    // Shutting down the connection manager releases the client's connections after
                    // the body has been read.
                    httpclient.getConnectionManager().shutdown();
                    System.out.println("jjj" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Add Doctor", "Response final: " + finalResult.toString());

                    // AsyncTask makes writes made in doInBackground visible in onPostExecute,
                    // which is how message reaches the UI thread. If "message" is missing,
                    // getString throws, and the catch below sets a general error message.
                    message = finalResult.getString("message");
                    // The status is compared as text. For {"status":"1","message":"Updated"},
                    // status becomes 1 and "Updated" is shown. Any other value leaves status at 0,
                    // so its message appears as an error toast.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else if (finalResult.getString("status").equals("0")) {
                        status = 0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Unable to update doctor, please try again";
                }
                // The return value is not used; onPostExecute relies on status and message
                // instead.
                return null;

            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing test keeps the list from being opened a second time when the
                // activity is already closing, for example after Back during the request.
                if (status == 1 && !EditDoctorActivity.this.isFinishing()) {
                    Intent intent = new Intent(getApplicationContext(), MyDoctorListActivity.class);
                    intent.putExtra("hid", "" + hospitalid);
                    intent.putExtra("hname", "" + hname);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                } else if (status == 0) {

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three must hold. getActiveNetworkInfo is called anew for each test, and a null
        // result ends the check at the first one.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Only Back is consumed here; other keys get the default handling. Back is routed to onBackPressed so
     * both paths share the same exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Opens the list with the same extras as the toolbar back button, so Back and the button
        // lead to the same screen.
        Intent intent = new Intent(getApplicationContext(), MyDoctorListActivity.class);
        intent.putExtra("hname", hname);
        intent.putExtra("hid", "" + hospitalid);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    static boolean active = false;

    /**
     * Loads the stored values for docid and fills the form. Save stays disabled until the load
     * succeeds.
     */
    private void getDoctor() {
        Log.d("TAG", "getDoctor: docid "+docid);

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Set only by the catch. onPostExecute uses it to choose between an error toast and
            // filling the form.
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    String urlgetAudioId = getResources().getString(R.string.server_url) + "ws_edit_doctor_data.php";
                    HttpPost httppostDISPLAY = new HttpPost(urlgetAudioId);
                    Log.i("audioid", "Response: " + httppostDISPLAY.toString());
                    List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                    // Only the doctor id is sent; the server finds the record by it.
                    valuePairs.add(new BasicNameValuePair("docid", docid));
                    Log.i("docid ID", "docid : "+ docid);
                    httppostDISPLAY.setEntity(new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8));
                    HttpResponse resp = httpclient.execute(httppostDISPLAY);
                    Log.i("bookId", "Response : " + resp.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            // Append server response in string
                            json = json + line;
                        }
                    }
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    reader.close();
                    httpclient.getConnectionManager().shutdown();
                    Log.i("Display", "Response : " + finalResult.toString());

                    // If "Edit" is missing or empty, no field is set, and onPostExecute fills
                    // every form field with "Not Mentioned".
                    if (finalResult.has("Edit")) {
                        JSONArray values = finalResult.getJSONArray("Edit");
                        int count = values.length();
                        if (count > 0) {
                            // Each element overwrites the same fields, so with several records the
                            // last one's values end up in the form. A missing key or a non-numeric
                            // docid throws and marks the load as failed.
                            for (int i = 0; i < values.length(); i++) {
                                final JSONObject profile = values.getJSONObject(i);
                                // This local hides the docid field, so the id used for saving
                                // stays the one from the intent.
                                int docid = profile.getInt("docid");
                                docNameText = profile.getString("docname");
                                dsigText = profile.getString("dsig");
                                specilityText = profile.getString("specility");
                                phoneText = profile.getString("phone");
                                phone2Text = profile.getString("phone2");
                                addressText = profile.getString("address");
                                emailText = profile.getString("email");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    loadFailed = true;
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aBoolean) {
                progressBar.setVisibility(View.GONE);
                // Returning before the save button is re-enabled leaves it disabled, so a failed
                // load cannot be followed by a save.
                if (loadFailed) {
                    Toast.makeText(getApplicationContext(), "Unable to load doctor details", Toast.LENGTH_LONG).show();
                    return;
                }
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24. Older
                // versions use the one-argument form. In both cases, server text is shown as HTML,
                // so "&amp;" appears as "&".
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    // An empty or missing value is shown as "Not Mentioned". That placeholder is
                    // 13 characters long, so it passes the phone length check but fails the email
                    // check.
                    if(docNameText == null || docNameText.equals("")){
                        docNameText = "Not Mentioned";
                    }
                    docname.setText(Html.fromHtml(docNameText, Html.FROM_HTML_MODE_LEGACY));

                    if(dsigText == null || dsigText.equals("")){
                        dsigText = "Not Mentioned";
                    }
                    dsig.setText(Html.fromHtml(dsigText, Html.FROM_HTML_MODE_LEGACY));


                    if(specilityText == null || specilityText.equals("")){
                        specilityText = "Not Mentioned";
                    }
                    specility.setText(Html.fromHtml(specilityText, Html.FROM_HTML_MODE_LEGACY));


                    if(phoneText == null || phoneText.equals("")){
                        phoneText = "Not Mentioned";
                    }
                    phone.setText(Html.fromHtml(phoneText, Html.FROM_HTML_MODE_LEGACY));


                    if(phone2Text == null || phone2Text.equals("")){
                        phone2Text = "Not Mentioned";
                    }
                    phone2.setText(Html.fromHtml(phone2Text, Html.FROM_HTML_MODE_LEGACY));


                    if(addressText == null || addressText.equals("")){
                        addressText = "Not Mentioned";
                    }
                    address.setText(Html.fromHtml(addressText, Html.FROM_HTML_MODE_LEGACY));

                    if(emailText == null || emailText.equals("")){
                        emailText = "Not Mentioned";
                    }
                    email.setText(Html.fromHtml(emailText, Html.FROM_HTML_MODE_LEGACY));
                }else{
                    // Same placeholders as the branch above, so the result differs only in which
                    // fromHtml overload parses the text.
                    if(docNameText == null || docNameText.equals("")){
                        docNameText = "Not Mentioned";
                    }

                    docname.setText(Html.fromHtml(docNameText));

                    if(dsigText == null || dsigText.equals("")){
                        dsigText = "Not Mentioned";
                    }
                    dsig.setText(Html.fromHtml(dsigText));

                    if(specilityText == null || specilityText.equals("")){
                        specilityText = "Not Mentioned";
                    }
                    specility.setText(Html.fromHtml(specilityText));

                    if(phoneText == null || phoneText.equals("")){
                        phoneText = "Not Mentioned";
                    }
                    phone.setText(Html.fromHtml(phoneText));

                    if(phone2Text == null || phone2Text.equals("")){
                        phone2Text = "Not Mentioned";
                    }
                    phone2.setText(Html.fromHtml(phone2Text));

                    if(addressText == null || addressText.equals("")){
                        addressText = "Not Mentioned";
                    }
                    address.setText(Html.fromHtml(addressText));

                    if(emailText == null || emailText.equals("")){
                        emailText = "Not Mentioned";
                    }
                    email.setText(Html.fromHtml(emailText));
                }
            }
        };
        if (isInternetAvailable()) {
            // As in SaveDataDB, no task runs without a network, and save then stays disabled
            // because onPreExecute never runs.
            task.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }


}
