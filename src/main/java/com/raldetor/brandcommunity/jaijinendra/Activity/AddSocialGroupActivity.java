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
 * Screen for creating a social group. It checks two fields, posts them with the device id, and on
 * success opens MySocialGroupListActivity.
 */
public class AddSocialGroupActivity extends AppCompatActivity {

    //Define widget objects
    ImageButton BTback;

    EditText groupname;
    EditText city;

    Button BTsave;

    ProgressBar progressBar;


    String device_id;

    Class callerClass;
    String caller;

    //Declare web service response status and message
    String message;
    int status;

    static boolean active = false;

    /**
     * These are copies of the inputs taken on the UI thread when Save is tapped. The background
     * task reads these copies rather than touching the EditText views.
     */
    String groupNameText;
    String cityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_social_group_activity);

        //Access progress bar
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // This should be the name of the screen that opened this one. The success path compares it
        // against plain class names.
        caller = getIntent().getStringExtra("caller");

        try {

            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        //Get device id
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        //Initialise widgets
        wedgetInt();

        //Access Action bar back button
        BTback = findViewById(R.id.BTback);
        //Define back button click event
        BTback.setOnClickListener(new View.OnClickListener() {
            // The screen just closes with the slide animation.
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNameText = groupname.getText().toString();
                cityText = city.getText().toString();

                // Only the empty string is rejected, so a name of spaces passes. The group name is
                // checked before the city, so one toast shows at a time.
                if (!groupname.getText().toString().equals("") && groupname.getText().toString() != null) {
                    if (city.getText().toString() != null && !city.getText().toString().equals("")) {
                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Group name", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //Define onKeyDown event to perform hardware Back press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //If Back key is pressed
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //Call onBackPressed()
            onBackPressed();
            // Only Back is consumed here; other keys go to the default handling.
            return true; // return true if event was consumed
        }
        return super.onKeyDown(keyCode, event);
    }

    //Define onBackPressed function definition
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {

        groupname = findViewById(R.id.groupname);
        city = findViewById(R.id.city);
        BTsave = findViewById(R.id.BTsave);
    }


    //Description: Define function to save the social group
    private void SaveDataDB() {

        // Runs the add request off the main thread. The task declares its own status field, and
        // that is the one doInBackground writes and onPostExecute reads. doInBackground always
        // returns null, so result carries nothing.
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
                // The button stays disabled until onPostExecute, so a second tap cannot start a
                // parallel save.
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                //Define and access HttpClient and web service URL for saving the group to server database
                HttpClient hClient = new DefaultHttpClient();
                try {
                    // The script name is appended directly to the server_url resource, so that
                    // resource must end where a file name can follow.
                    HttpPost hPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_social_group_add.php");

                    //Fill data for send to web server
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("groupname", groupNameText));
                    nameValuePairs.add(new BasicNameValuePair("city", cityText));

                    Log.e("Add Jain", "Responce 1: " + nameValuePairs.toString());

                    // Fields are form-encoded as UTF-8, so non-ASCII group and city names are sent
                    // intact.
                    hPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    //Execute HttpPost and get response
                    HttpResponse hResponce = hClient.execute(hPost);

                    Log.e("Add Jain", "Recponce 2: " + hResponce.toString());
                    //Read data from HttpResponse to BufferedReader
                    BufferedReader bReader = new BufferedReader(new InputStreamReader(hResponce.getEntity().getContent(), "UTF-8"));
                    //Define response string
                    String response = "";
                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, '{"status":"1",' and '"message":"Added"}' become one JSON text.
                    String line = "";
                    //Read data from bufferReader
                    while ((line = bReader.readLine()) != null) {
                        //Check reader is not empty
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    bReader.close();
                    System.out.println("jjj" + response);
                    //Implement JSON parser to get data from response string
                    JSONTokener jTokner = new JSONTokener(response);
                    JSONObject jObject = new JSONObject(jTokner);

                    Log.i("Add Jain", "Response final: " + jObject.toString());

                    // The message is read before the status. If it is missing, getString throws
                    // and status stays 0.
                    message = jObject.getString("message");

                    // Status is compared as text. Any value other than "1" leaves status at 0. Any
                    // exception also leaves status 0 and sets a failure message.
                    if (jObject.getString("status").equals("1")) {
                        status = 1;
                    } else if (jObject.getString("status").equals("0")) {
                        status = 0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Unable to save group, please try again";
                } finally {
                    hClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                //Stop progress bar
                progressBar.setVisibility(View.GONE);
                //Toast message
                Toast.makeText(AddSocialGroupActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                //Enable save button
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                //Check status
                if (status == 1 && !AddSocialGroupActivity.this.isFinishing()) {
                    // Runs only on status 1. A caller matching neither name skips this cleanup and
                    // just opens the list.
                    if (caller.equals("SocialGroupListActivity")) {
                        SocialGroupListActivity.fa.finish();
                        SocialGroupListActivity.active = false;
                    }
                    if (caller.equals("MySocialGroupListActivity")) {
                        MySocialGroupListActivity.fa.finish();
                    }

                    //Redirect to MySocialGroupListActivity
                    Intent intent = new Intent(getApplicationContext(), MySocialGroupListActivity.class);
                    // The list screen is started before this one finishes.
                    startActivity(intent);
                    finish();
                }

            }
        };

        // Connectivity is checked before the task starts, so when offline the progress bar never
        // shows and the button stays enabled.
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
        // getActiveNetworkInfo returns null when there is no default network, hence the first
        // check. The ConnectivityManager call requires the ACCESS_NETWORK_STATE permission.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable());
    }
}
