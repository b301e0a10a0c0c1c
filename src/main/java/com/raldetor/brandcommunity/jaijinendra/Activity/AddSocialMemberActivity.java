/*
 * Collects a new member's name, designation, fee, city and contact number for one group and posts
 * them with the device id to the server's member-add script. The group id and name arrive as
 * intent extras and are passed back out whenever the screen returns to
 * MySocialGroupMemberListActivity. That return happens from the toolbar back button, the hardware
 * Back key, and a successful save. The save button checks the fields in order and copies them into
 * activity fields. SaveDataDB then runs an AsyncTask that sends a form-encoded POST, parses a JSON
 * reply carrying status and message, and toasts the message.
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
import android.widget.TextView;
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

public class AddSocialMemberActivity extends AppCompatActivity {

    //Define widget objects
    ImageButton BTback;
    TextView title;

    EditText membername, memberdesig, memberfee, membercity, contact;

    Button BTsave;

    ProgressBar progressBar;


    String device_id;

    //Declare web service response status and message
    String message;
    int status;

    static boolean active = false;


    String caller;

    /**
     * These empty defaults are replaced in onCreate; getStringExtra gives null when an extra is
     * absent.
     */
    String groupname = "";
    String groupid = "";

    /**
     * These are filled only after every check passes, and the background task reads them from
     * here.
     */
    String name, desig, fee, city, mob;

    Class c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_social_member_activity);

        //Access progress bar
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // These must be read before wedgetInt runs, because it builds the title from groupname; a
        // missing extra gives the title "Add null".
        groupname = getIntent().getStringExtra("groupname");
        groupid = getIntent().getStringExtra("groupid");

        //Get device id
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        //Initialise widgets
        wedgetInt();

        //Access Action bar back button
        BTback = findViewById(R.id.BTback);
        //Define back button click event
        BTback.setOnClickListener(new View.OnClickListener() {
            // This reopens the member list for the same group instead of simply finishing.
            @Override
            public void onClick(View v) {
                //Redirect to MySocialGroupMemberListActivity
                Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
                // Joining with empty text turns a null id into the text "null" instead of putting
                // a null extra.
                intent.putExtra("groupid", "" + groupid);
                intent.putExtra("groupname", "" + groupname);
                startActivity(intent);
                finish();

                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact number is captured before the checks because both the empty test and
                // the length test read mob.
                mob = contact.getText().toString();

                if (!membername.getText().toString().equals("") && membername.getText().toString() != null) {
                    if (memberdesig.getText().toString() != null && !memberdesig.getText().toString().equals("")) {
                        if (memberfee.getText().toString() != null && !memberfee.getText().toString().equals("")) {
                            if (membercity.getText().toString() != null && !membercity.getText().toString().equals("")) {
                                if (mob != null && !mob.equals("")) {
                                    // Length counts characters as typed, with both limits
                                    // inclusive. For example, "9876543210" (10) passes, while
                                    // "98765" (5) and a 16-character entry are rejected; spaces or
                                    // a plus sign count toward the length.
                                    if (mob.length() >= 10 && mob.length() <= 15) {
                                        name = membername.getText().toString();
                                        desig = memberdesig.getText().toString();
                                        fee = memberfee.getText().toString();
                                        city = membercity.getText().toString();
                                        // The task reads name, desig, fee, city and mob from the
                                        // fields, so they are assigned just before it starts.
                                        SaveDataDB();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Contact no.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter Contact no.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter Fee", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Designation", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter member name", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void wedgetInt() {

        title = findViewById(R.id.title);
        // The title depends on groupname having been read from the intent first.
        title.setText("Add " + groupname);

        membername = findViewById(R.id.membername);
        memberdesig = findViewById(R.id.memberdesig);
        memberfee = findViewById(R.id.memberfee);
        membercity = findViewById(R.id.membercity);
        contact = findViewById(R.id.contact);

        BTsave = findViewById(R.id.BTsave);
    }

    //Description: Define function to save the group member
    private void SaveDataDB() {

        // Each save builds a fresh task, since an AsyncTask instance can be executed only once.
        AsyncTask<Void, Void, Boolean> loadSound = new AsyncTask<Void, Void, Boolean>() {

            //Define status variable
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //Show progress bar
                progressBar.setVisibility(View.VISIBLE);
                //Disable save button
                BTsave.setEnabled(false);
                // The button stays disabled while the request runs, so a double tap cannot start a
                // second save.
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                //Define and access HttpClient and web service URL for saving the member to server database
                HttpClient hClient = new DefaultHttpClient();
                try {
                    HttpPost hPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_social_member_add.php");

                    //Fill data for send to web server
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("groupid", groupid));
                    nameValuePairs.add(new BasicNameValuePair("membername", name));
                    nameValuePairs.add(new BasicNameValuePair("memberdesig", desig));
                    nameValuePairs.add(new BasicNameValuePair("memberfee", fee));
                    nameValuePairs.add(new BasicNameValuePair("membercity", city));
                    nameValuePairs.add(new BasicNameValuePair("contact", mob));


                    Log.e("Add Jain", "Responce 1: " + nameValuePairs.toString());

                    // The pairs are sent form-encoded in UTF-8, so non-ASCII names and cities keep
                    // their characters.
                    hPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    //Execute HttpPost and get response
                    HttpResponse hResponce = hClient.execute(hPost);

                    Log.e("Add Jain", "Recponce 2: " + hResponce.toString());
                    //Read data from HttpResponse to BufferedReader
                    BufferedReader bReader = new BufferedReader(new InputStreamReader(hResponce.getEntity().getContent(), "UTF-8"));
                    //Define response string
                    String response = "";
                    String line = "";
                    //Read data from bufferReader
                    while ((line = bReader.readLine()) != null) {
                        //Check reader is not empty
                        if (!line.trim().equals("")) {
                            // Blank lines are dropped and the rest are joined with no separator,
                            // so a reply spread over several lines still parses as one JSON
                            // object.
                            response += line;
                        }
                    }
                    bReader.close();
                    System.out.println("jjj" + response);
                    //Implement JSON parser to get data from response string
                    JSONTokener jTokner = new JSONTokener(response);
                    JSONObject jObject = new JSONObject(jTokner);

                    Log.i("Add Jain", "Response final: " + jObject.toString());

                    // getString throws if the key is missing; control then goes to the catch,
                    // which replaces the message with the generic failure text.
                    message = jObject.getString("message");

                    // Status is compared as text: "1" sets 1, and any other value leaves 0.
                    if (jObject.getString("status").equals("1")) {
                        status = 1;
                    } else if (jObject.getString("status").equals("0")) {
                        status = 0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure status stays 0, so onPostExecute shows this text and keeps
                    // the form open for another try.
                    message = "Unable to save member";
                } finally {
                    hClient.getConnectionManager().shutdown();
                }
                // The Boolean result is not used; the outcome travels through status and message
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                //Stop progress bar
                progressBar.setVisibility(View.GONE);
                //Toast message
                Toast.makeText(AddSocialMemberActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                //Enable save button
                BTsave.setEnabled(true);
                // The button is re-enabled before the status check, so after a failure the user
                // can retry at once.
                BTsave.setClickable(true);

                //Check status
                if (status == 1 && !AddSocialMemberActivity.this.isFinishing()) {
                    //Redirect to MySocialGroupMemberListActivity
                    Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
                    intent.putExtra("groupid", "" + groupid);
                    intent.putExtra("groupname", "" + groupname);
                    startActivity(intent);
                    finish();

                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }

            }
        };

        // Connectivity is checked only here, before the task runs. When offline, onPreExecute
        // never runs, so the button stays enabled and nothing is sent.
        if (isInternetAvailable()) {
            loadSound.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    //Description: Define function to check Internet availability
    public boolean isInternetAvailable() {
        //Access ConnectivityManager to check Internet availability
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first and short-circuits the other two calls.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    //Define onKeyDown event to perform hardware Back press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //If Back key is pressed
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //Call onBackPressed()
            onBackPressed();
            return true; // return true if event was consumed
        }
        // Only Back is consumed here; other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    //Define onBackPressed function definition
    @Override
    public void onBackPressed() {
        //Redirect to MySocialGroupMemberListActivity
        Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
        // Back leaves the same way as the toolbar button and a successful save, by reopening the
        // list for this group rather than only finishing.
        intent.putExtra("groupid", "" + groupid);
        intent.putExtra("groupname", "" + groupname);
        startActivity(intent);
        finish();

        // The slide animation is set right after finish so it replaces the default transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

}
