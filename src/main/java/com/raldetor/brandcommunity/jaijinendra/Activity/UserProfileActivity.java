/*
 * Collects a member profile on a form, checks it on the device, posts it as a form-encoded request
 * to the server's ws_register.php, and on success saves it locally and moves on to MenuActivity.
 * onCreate calls initWidgets, which fills the fields from saved preferences and the SIM number,
 * then fills both spinners and attaches the submit listener. A valid submit copies the inputs into
 * static fields and goes through makeUserRegistered to postUpdate. postUpdate runs an AsyncTask
 * whose status and msg fields decide, in onPostExecute, whether the data is saved to preferences
 * and the screen is left.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserInfoModel;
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

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Set by the submit listener only after every check passes, then read by the background task
     * for the request and local database, and by onPostExecute for the preferences and the
     * MenuActivity extras.
     */
    public static String name, email, panth, profession, city, number;
    public static String address;
    HttpPost httppost;
    String server_url = "", device_id;
    EditText editUserName, editCity, editEmail, editMobileNumber;
    TextView txtRegID;
    Button btnSubmit;
    Spinner SPpanth, SPprofession;
    Context context;
    public static String regId;
    String msg;
    ProgressBar progressBar;
    AsyncTask<Void, Void, Void> mRegisterTask;

    String[] panthArray;
    String[] professionArray;
    Matcher matcher;

    /**
     * Names must be 3 to 15 letters, digits, underscores or spaces in total, since matches() tests
     * the whole string: "Al" fails, "John Doe" passes.
     */
    private static final Pattern USERNAME_PATTERN = Pattern
            .compile("[a-zA-Z0-9_ ]{3,15}");

    ImageButton btnBack;
    Toolbar toolbar;
    public static boolean boolIsPosted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initWidgets();

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        device_id = new DeviceAccess(this).getDeviceId();
        panthArray = getResources().getStringArray(R.array.panth_array);
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this, R.layout.spinner_item, panthArray);
        adapter_state.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPpanth.setAdapter(adapter_state);
        // getPosition returns -1 when the saved text is not in the array, for example the empty
        // default, and Math.max turns that into 0, the first entry.
        SPpanth.setSelection(Math.max(0, adapter_state.getPosition(PreferenceConnector.readString(getApplicationContext(), "PANTH", ""))));

        professionArray = getResources().getStringArray(R.array.profession_array);
        ArrayAdapter<String> adapter_stateProfession = new ArrayAdapter<String>(this, R.layout.spinner_item, professionArray);
        adapter_stateProfession.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPprofession.setAdapter(adapter_stateProfession);
        // Same rule as the panth spinner: an unknown or empty saved profession selects entry 0.
        SPprofession.setSelection(Math.max(0, adapter_stateProfession.getPosition(PreferenceConnector.readString(getApplicationContext(), "PROFESSION", ""))));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = editUserName.getText().toString();
                // Checks run in a fixed order (name, name pattern, email present, mobile present,
                // mobile length, panth, profession, city, email format), and only the first
                // failure is reported in a toast.
                if (editUserName.getText().toString() != null && !editUserName.getText().toString().equals("")) {
                    if (CheckUsername(name)) {
                        if (editEmail.getText().toString() != null && !editEmail.getText().toString().equals("")) {
                            if (editMobileNumber.getText().toString() != null && !editMobileNumber.getText().toString().equals("")) {

                                // Only the length is tested here, so "98765" is rejected while any
                                // 10 characters pass.
                                if (editMobileNumber.getText().toString().length() != 10) {
                                    Toast.makeText(getApplicationContext(), "Please enter 10 digit Mobile Number", Toast.LENGTH_LONG).show();
                                } else {

                                    // An entry equal to the placeholder text counts as no choice,
                                    // which matters because a missing saved value makes onCreate
                                    // select entry 0.
                                    if (SPpanth.getSelectedItem().equals("Select Panth")) {
                                        Toast.makeText(getApplicationContext(), "Invalid Panth", Toast.LENGTH_LONG).show();
                                    } else if (SPprofession.getSelectedItem().equals("Select Profession")) {
                                        Toast.makeText(getApplicationContext(), "Invalid Profession", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (editCity.getText().toString().equals("") || editCity.getText().toString() == null) {
                                            Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                                        } else {
                                            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                                            matcher = pattern.matcher(editEmail.getText().toString());
                                            if (matcher.matches()) {

                                                // The preference value is only logged, because regId
                                                // is replaced on the next line by Global.REG_ID,
                                                // which doInBackground reads again before sending.
                                                regId = PreferenceConnector.readString(getApplicationContext(), "REG_ID", "");
                                                Log.i("asgs", regId);
                                                regId = Global.REG_ID;
                                                name = editUserName.getText().toString();
                                                email = editEmail.getText().toString();
                                                panth = SPpanth.getSelectedItem().toString();
                                                profession = SPprofession.getSelectedItem().toString();
                                                city = editCity.getText().toString();
                                                number = editMobileNumber.getText().toString();

                                                // The static fields must be set before this call,
                                                // since the background task reads them instead of
                                                // the views.
                                                makeUserRegistered();

                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter Mobile Number", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
                }


            }
        });

        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);

        // The submit listener is attached above, so returning here on API 23+ without
        // READ_PHONE_STATE skips only the device id retry below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (device_id == null) {
            device_id = new DeviceAccess(this)
                    .getDeviceId();
        }

        System.out.print("device_id:" + device_id);
    }

    private boolean CheckUsername(String usernameStr) {
        // Uses a local matcher, so the matcher field used for email checks is not touched.
        Matcher matcher = USERNAME_PATTERN.matcher(usernameStr);
        return matcher.matches();
    }

    private void initWidgets() {
        txtRegID = (TextView) findViewById(R.id.txtRegID);
        editUserName = (EditText) findViewById(R.id.editUserName);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        SPpanth = (Spinner) findViewById(R.id.SPpanth);
        SPprofession = (Spinner) findViewById(R.id.SPprofession);
        editCity = (EditText) findViewById(R.id.ETcity);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        TelephonyManager tMgr = null;

        try {
            tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns only when all three permissions are denied, so one granted permission is
            // enough; returning also skips filling the fields from preferences further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A failing call is caught below, and strSimMobileNumber is then set to an empty
            // string.
            strSimMobileNumber = tMgr.getLine1Number();
            Log.i("UserProfileActivity", "Device has phone number: " + strSimMobileNumber);
            if (strSimMobileNumber == null) {
                strSimMobileNumber = "";
            } else if (strSimMobileNumber.length() > 10) {
                strSimMobileNumber = strSimMobileNumber.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            strSimMobileNumber = "";
        }

        editUserName.setText(PreferenceConnector.readString(getApplicationContext(), "NAME", ""));
        editEmail.setText(PreferenceConnector.readString(getApplicationContext(), "EMAIL", ""));
        // setPrompt sets the spinner dialog title only; the saved value is selected in onCreate
        // once the adapters are set.
        SPpanth.setPrompt(PreferenceConnector.readString(getApplicationContext(), "PANTH", ""));
        editCity.setText(PreferenceConnector.readString(getApplicationContext(), "CITY", ""));
        SPprofession.setPrompt(PreferenceConnector.readString(getApplicationContext(), "PROFESSION", ""));
        // The saved mobile number wins, and the SIM number is the default only when no MOBILE
        // preference exists.
        editMobileNumber.setText(PreferenceConnector.readString(getApplicationContext(), "MOBILE", strSimMobileNumber));

    }


    /**
     * Starts empty so the mobno parameter is an empty string when initWidgets returns early
     * without reading the SIM.
     */
    String strSimMobileNumber = "", re = "";


    /**
     * Make user registered
     */
    private void makeUserRegistered() {
        Log.i("JAIJINENDRA GCM", "registering device ID (regId = "
                + regId + ")");

        // Shows the registration id that is sent with the request.
        txtRegID.setText(regId);

        // postUpdate returns as soon as the task is started or the network check fails, so the
        // release runs right after that, not after the server replies.
        WakeLocker.acquire(getApplicationContext());
        postUpdate();

        WakeLocker.release();
    }

    private void postUpdate() {
        // This local task is the one that runs; its status field carries the outcome to
        // onPostExecute, because doInBackground returns null on every path and the Boolean result
        // is never read.
        AsyncTask<Void, Void, Boolean> mRegisterTask  = new AsyncTask<Void, Void, Boolean>() {
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                {
                    // Shown on the UI thread before the request starts and hidden again in
                    // onPostExecute.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {

                    regId = Global.REG_ID;
                    System.out.println("Reg_id F: " + regId);

                    // The string resource is used as a prefix with no separator added, so its
                    // value must end where the script name can follow.
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_register.php");

                    List<NameValuePair> postparameters = new ArrayList<NameValuePair>();

                    postparameters.add(new BasicNameValuePair("device_id", device_id));
                    postparameters.add(new BasicNameValuePair("reg_id", regId));
                    postparameters.add(new BasicNameValuePair("usrName", name));
                    postparameters.add(new BasicNameValuePair("usrEmail", email));
                    postparameters.add(new BasicNameValuePair("usrPanth", panth));
                    postparameters.add(new BasicNameValuePair("usrProfession", profession));
                    // mobno carries the number read from the SIM in initWidgets, and usrContact
                    // the number typed into the form.
                    postparameters.add(new BasicNameValuePair("mobno", strSimMobileNumber));
                    postparameters.add(new BasicNameValuePair("usrContact", number));
                    postparameters.add(new BasicNameValuePair("usrCity", city));
                    postparameters.add(new BasicNameValuePair("pid", Global.USER_PR_ID));

                    Log.e("DEVICE_ID", "Device_ID responce :" + device_id);

                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postparameters, "UTF-8");
                    Log.i("MainActivity", "Response 11: " + formEntity.toString());
                    post.setEntity(formEntity);
                    HttpResponse response = client.execute(post);
                    Log.i("MainActivity", "Response33: " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse;
                    StringBuilder s = new StringBuilder();
                    // Blank lines are skipped and the rest are joined with no line breaks, so the
                    // whole body must form one JSON object.
                    while ((sResponse = reader.readLine()) != null) {
                        if (!sResponse.trim().equals("")) {
                            s = s.append(sResponse);
                        }
                    }
                    reader.close();

                    System.out.println("jjj" + s.toString());
                    JSONTokener tokener = new JSONTokener(s.toString());
                    JSONObject obj = new JSONObject(tokener);

                    Log.i("UserProfileActivity", "Response obj: " + obj.toString());

                    // msg is read before the status check, so the server's message is what the
                    // toast shows for each status; a missing "message" key throws and leaves
                    // status at 0.
                    msg = obj.getString("message");
                    // Status "1" always adds a local user row with the submitted values.
                    if (obj.getString("status").equals("1")) {

                        status = 1;
                        DatabaseHandler databaseHandler = new DatabaseHandler(UserProfileActivity.this);
                        databaseHandler.addUser(name,email, regId,panth,profession,city,number);
                    } else if (obj.getString("status").equals("2")){

                        DatabaseHandler databaseHandler = new DatabaseHandler(UserProfileActivity.this);
                        // For status "2" a local row is added only when getUser(1) returns null,
                        // so an existing local record is kept, and the submit still counts as
                        // success.
                        UserInfoModel userInfoModel = databaseHandler.getUser(1);
                        System.out.println("UserInfoModel: "+userInfoModel);
                        if (userInfoModel == null){
                            databaseHandler.addUser(name, email,regId,panth,profession,city,number);
                        }
                        status = 1;

                    }else {
                        // Any other status keeps the form open with the server's message.
                        status = 0;
                        return null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The generic message is used only if status is not already 1, so an exception
                    // after a successful reply keeps the server's message and still counts as
                    // success.
                    if (status != 1) msg = "Could not save profile, please try again";
                } finally {
                    // Runs on every path, including the early return, so the client's connections
                    // are always shut down.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                System.out.println("SECOND: " + status);
                progressBar.setVisibility(View.GONE);
                // Shown for every outcome, so msg must be set by the reply or the catch block
                // before this runs.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                if (status == 1) {

                    // Preferences are written only on success; they later fill the form through
                    // initWidgets and select the spinner entries in onCreate.
                    PreferenceConnector.writeString(getApplicationContext(), "REG_ID", regId);
                    PreferenceConnector.writeBoolean(getApplicationContext(), "IS_DETAILS_SUBMITTED", true);
                    PreferenceConnector.writeString(getApplicationContext(), "NAME", name);
                    PreferenceConnector.writeString(getApplicationContext(), "EMAIL", email);
                    PreferenceConnector.writeString(getApplicationContext(), "PANTH", panth);
                    PreferenceConnector.writeString(getApplicationContext(), "PROFESSION", profession);
                    PreferenceConnector.writeString(getApplicationContext(), "CITY", city);
                    PreferenceConnector.writeString(getApplicationContext(), "MOBILE", number);
					
                    CommonUtilities.displayMessage(getApplicationContext(), "ACTION_NEW_UPDATE");

                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    // CLEAR_TOP removes activities above an existing MenuActivity, and finish
                    // closes this screen so Back does not return to the form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("device_id", device_id);

                    intent.putExtra("usrContact", number);
                    intent.putExtra("usrEmail", email);


                    startActivity(intent);
                    finish();
                }

            }
        };
			
			// Checked on the UI thread before the task starts; with no network nothing is sent and
			// the progress bar stays hidden.
			if(isInternetAvailable()){
				mRegisterTask.execute();
			}
			else{
				Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
			}
        }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // stops the next two calls from throwing.
        if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            // Any exception from unregistering is logged and swallowed, so super.onDestroy still
            // runs.
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("UnRegisterReceiverError",
                    ">" + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish after super.onBackPressed makes sure this screen closes.
        finish();
    }

    // Create a broadcast receiver to get message and show on screen
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the extras and the "message" value are used without null checks, so the sender
            // must supply them.
            String newMessage = intent.getExtras().getString("message");

            // Set wake lock while long time taking functions
            WakeLocker.acquire(getApplicationContext());

            Log.i("New Message", newMessage);

            if (newMessage.equals("ACTION_NEW_UPDATE")) {

                // IS_DETAILS_SUBMITTED decides which toast is shown; on the failure path every
                // saved profile field and the REG_ID are cleared, so the form opens empty next
                // time.
                if (PreferenceConnector.readBoolean(getApplicationContext(), "IS_DETAILS_SUBMITTED", false)) {
                    Toast.makeText(getApplicationContext(),
                            "Profile has been updated successfully",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Error while updating profile, please try again later",
                            Toast.LENGTH_LONG).show();
                    // The receiver's context is used here and for REG_ID, while the other writes
                    // use the application context.
                    PreferenceConnector.writeBoolean(context, "IS_DETAILS_SUBMITTED", false);
                    PreferenceConnector.writeString(getApplicationContext(), "NAME", "");
                    PreferenceConnector.writeString(getApplicationContext(), "EMAIL", "");
                    PreferenceConnector.writeString(getApplicationContext(), "PANTH", "");
                    PreferenceConnector.writeString(getApplicationContext(), "PROFESSION", "");
                    PreferenceConnector.writeString(getApplicationContext(), "CITY", "");
                    PreferenceConnector.writeString(getApplicationContext(), "MOBILE", "");
                    PreferenceConnector.writeString(context, "REG_ID", "");
                }

                // MenuActivity opens on both paths, but only for the "ACTION_NEW_UPDATE" message;
                // other messages just take and release the wake lock.
                Intent mainIntent = new Intent(getApplicationContext(), MenuActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();


            }

            // Releasing wake lock
            WakeLocker.release();
        }
    };

}
