/*
 * Collects contact details for a pandit or musician entry, checks them field by field on Save, and
 * posts them to the server from a background task. The Save handler copies the texts into fields
 * and runs a fixed chain of checks. The first failing check shows a toast, and SaveDataDB is
 * called only when every check passes. The task leaves message and its own status for
 * onPostExecute. On success, onPostExecute finishes the calling screen through its static fa
 * reference and opens a new MyPanditAndSangeetkarListActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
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

public class AddPanditSangitkarActivity extends AppCompatActivity {
    Spinner sTitle;
    EditText sName, sAddres,mobno;
    Button BTsave;
    EditText ETemail,ETcity,ETweb,ETstate;
    String title, name, mob, address,email,city,state,web;
    String message;
    int status;
    String device_id;
    /**
     * The first entry "Select" is a placeholder that the Save handler rejects, so only "Pandit" or
     * "Sangitkar" can be sent as sTitle.
     */
    String[] typeTitle = {"Select", "Pandit", "Sangitkar"};
    ProgressBar progressBar;
    ImageButton BTback;
    static boolean active=false;
    String caller;
    Class callerClass;
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_pandit_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        caller = getIntent().getStringExtra("caller");
        // callerClass stays null if the name cannot be resolved, since the exception is only
        // printed; the later navigation compares the caller string instead.
        try {
            callerClass=Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        device_id = new DeviceAccess(AddPanditSangitkarActivity.this).getDeviceId();
        wedgetInt();

        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, R.layout.spinner_item,
                typeTitle);
        dataAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sTitle.setAdapter(dataAdapter3);

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These five are read before the checks, so the checks, the logging and the post
                // all use the same snapshot of the text.
                email=ETemail.getText().toString();
                web=ETweb.getText().toString();
                mob=mobno.getText().toString();
                city=ETcity.getText().toString();
                state= ETstate.getText().toString();


                // Checks run in a fixed order: title, name, phone, phone length, city, state,
                // email, web. Only the first failure shows its toast. The address is never
                // required.
                if (sTitle.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Please select Title", Toast.LENGTH_LONG).show();
                } else if (sName.getText().toString() != null && !sName.getText().toString().equals("")) {

                    if (mobno.getText().toString() != null && !mobno.getText().toString().equals("")) {
                        // Length counts every character, so "9876543210" (10) passes and "12345"
                        // (5) fails with the 10 to 15 message.
                        if (mob.length() >= 10 && mob.length() <= 15) {
                            if (city != null && !city.equals("")) {

                                if(state != null && !state.equals("")){

                                    // Email and web are optional. matches("") is true only for
                                    // empty text, so a blank field skips its format check. A
                                    // filled field must pass, or the handler returns without
                                    // saving.
                                    if (!email.matches("")){
                                        if(!isValidEmail(email)){
                                            Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }

                                    if (!web.matches("")){
                                        if(!isValidURL(web)){
                                            Toast.makeText(getApplicationContext(), "Invalid WEB Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }


                                    // Title, name and address are copied only after every check
                                    // passes, because the background task reads these fields and
                                    // not the views.
                                    title = sTitle.getSelectedItem().toString();
                                    name = sName.getText().toString();
                                    address = sAddres.getText().toString();

                                    Log.d(TAG, "onClick: "+"device_id "+device_id);
                                    Log.d(TAG, "onClick: "+"title "+title);
                                    Log.d(TAG, "onClick: "+"name "+name);
                                    Log.d(TAG, "onClick: "+"address "+address);
                                    Log.d(TAG, "onClick: "+"mob "+mob);
                                    Log.d(TAG, "onClick: "+"city "+city);
                                    Log.d(TAG, "onClick: "+"state "+state);
                                    Log.d(TAG, "onClick: "+"email "+email);
                                    Log.d(TAG, "onClick: "+"web "+web);
                                    SaveDataDB();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter State", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Phon No.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Phon No.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    private boolean isValidEmail(String ETemail) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(regex).matcher(ETemail).matches();
    }
    private boolean isValidURL(String web) {
        String regex ="^(http:\\/\\/|https:\\/\\/)?([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}(:[0-9]+)?(\\/\\S*)?\\s*$";
        return Pattern.compile(regex).matcher(web).matches();
    }


    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Back is sent through onBackPressed so the in-progress check also applies to the hardware
        // key. Other keys get the default handling.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as consumed, so the default back handling does not run
            // as well.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        sTitle = (Spinner) findViewById(R.id.SPtitle);
        sName = (EditText) findViewById(R.id.sName);
        sAddres = (EditText) findViewById(R.id.sAddres);
        sAddres.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the address field, its parent is told not to intercept the
                // touch, so the field keeps the gesture, for example to scroll its own text.
                // ACTION_UP gives interception back to the parent. Returning false lets the
                // EditText still handle the event as usual.
                if (v.getId() ==R.id.sAddres) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        mobno = (EditText) findViewById(R.id.mobno);
        BTsave = (Button) findViewById(R.id.BTsave);
        ETcity=(EditText)findViewById(R.id.ETcity);
        ETstate=(EditText)findViewById(R.id.ETstate);
        ETemail=(EditText)findViewById(R.id.ETemail);
        ETweb=(EditText)findViewById(R.id.ETweb);
    }

    private void SaveDataDB() {
        android.os.AsyncTask<Void, Void, Boolean> saveDetails = new android.os.AsyncTask<Void, Void, Boolean>() {

            // Shadows the activity's status field and starts at 0, so nothing navigates unless the
            // server reports "1".
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling Save while the request runs stops a second tap from posting the same
                // entry twice; onPostExecute enables it again.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_sangitkar_add.php");

                    // Nine form fields are sent; an empty email or web still goes out as an empty
                    // string.
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("device_id", device_id));
                    param.add(new BasicNameValuePair("sTitle", title));
                    param.add(new BasicNameValuePair("sName", name));
                    param.add(new BasicNameValuePair("sAddres", address));
                    param.add(new BasicNameValuePair("mobno", mob));
                    param.add(new BasicNameValuePair("city", city));
                    param.add(new BasicNameValuePair("state", state));
                    param.add(new BasicNameValuePair("email", email));
                    param.add(new BasicNameValuePair("web", web));

                    Log.e("Add Pandit", "Responce 1: " + param.toString());
                    post.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);
                    Log.e("Add Pandit", "Recponce 2: " + response.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String responce = "";

                    // Non-blank lines are joined with no separator before parsing. If reading
                    // throws, the close below is skipped and the catch sets the generic message.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responce += line;
                        }
                    }
                    bufferedReader.close();

                    System.out.println("jjj" + responce);
                    JSONTokener tokener = new JSONTokener(responce);
                    JSONObject respObj = new JSONObject(tokener);
                    Log.i("Add Pandit", "Response final: " + respObj.toString());

                    message = respObj.getString("message");
                    // Only "1" or "0" set status and any other value keeps 0; a missing key throws
                    // into the catch.
                    if (respObj.getString("status").equals("1")) {
                        status = 1;
                    } else if (respObj.getString("status").equals("0")) {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Replaces any earlier server message, so network, read and JSON failures all
                    // show this text.
                    message = "Unable to save, please try again";
                } finally {
                    client.getConnectionManager().shutdown();
                }
                // onPostExecute ignores this Boolean; results pass through message and this task's
                // status field.
                return null;

            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check skips navigation if this screen is already closing, for
                // example after Back during the request. On success the caller's screen is
                // finished through its static fa before the list opens. For
                // PanditMusiciansActivity, its active flag is also cleared.
                if (status == 1 && !AddPanditSangitkarActivity.this.isFinishing()) {
                    if (caller.equals("PanditMusiciansActivity")) {
                        PanditMusiciansActivity.fa.finish();
                        PanditMusiciansActivity.active=false;
                    }
                    if (caller.equals("MyPanditAndSangeetkarListActivity")) {
                        MyPanditAndSangeetkarListActivity.fa.finish();
                    }

                    // The list is opened for every caller, including ones that match neither check
                    // above.
                    Intent toPandit = new Intent(getApplicationContext(), MyPanditAndSangeetkarListActivity.class);
                    startActivity(toPandit);
                     finish();



                }
            }
        };

        // Connectivity is checked before execute, so when offline no task starts and the button
        // stays enabled.
        if (isInternetAvailable()) {
            saveDetails.execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager;
        boolean connected = false;
        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable())
            connected = true;
        return connected;
    }
}
