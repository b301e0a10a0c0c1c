/*
 * Collects a user's profile (name, email, mobile number, panth, profession, city) on a form,
 * checks it, and posts it as a URL-encoded form to the server's ws_register.php, then on a "1"
 * status saves the values in preferences and opens MenuActivity. onCreate first reads the first
 * Google account name as a default email and starts the phone-state and SMS permission flow, whose
 * grant path reads the device id and SIM line number. It then fills the widgets from saved
 * preferences and wires the submit button. The submit handler copies checked input into static
 * fields, which makeUserRegistered and the background task built in postUpdate read later. The
 * toolbar back button and the Back key both lead to LoginActivity and finish this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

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

public class RegisterProfileActivity extends AppCompatActivity{

    Button btnSubmit;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Holds the running upload task once postUpdate starts it, so onDestroy can cancel it.
     */
    AsyncTask<Void, Void, Boolean> mRegisterUpload;
    TextView txtRegID;
    ProgressBar progressBar;
    /**
     * These static fields carry the form values from the submit handler to the background task and
     * onPostExecute. Being static, they keep their last values across activity instances until the
     * next valid submit overwrites them.
     */
    public static String regId;
    public static String name;
    public static String email;
    public static String address;
    public static String panth;
    public static String city;
    public static String number;
    public static String profession;
    String server_url = "";
    EditText editUserName, editEmail, editMobileNumber, editCity;
    /**
     * Request codes that route each permission result to its case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private static final int MY_PERMISSIONS_REQUEST_READ_READ_SMS = 1;
    String device_id;
    /**
     * Set the first time READ_PHONE_STATE is actually requested, so later calls to
     * requestReadPhoneStatePermission move on to the READ_SMS request instead of repeating it.
     */
    boolean phoneStateRequested;
    ImageButton BTback;
    Toolbar toolbar;
    String[] panthArray;
    String[] professionArray;
    Spinner SPpanth, SPprofession;
    Matcher matcher;
    HttpPost httppost;
    String msg;
    String User_EmailId;
    Context context;
    AppSharedPreference appSharedPreference;
    /**
     * SIM line number read in doPermissionGrantedStuffs and trimmed in initWidgets. It is posted
     * as "mobno", separately from the typed number sent as "usrContact".
     */
    String strSimMobileNumber = "";
    ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Runs before initWidgets because initWidgets uses User_EmailId as the default email. It
        // stays null when the device has no Google account.
        User_EmailId = getEmiailID(getApplicationContext());
        // Runs before initWidgets so that, when the permissions are already granted,
        // strSimMobileNumber is read in time for initWidgets to trim it and offer it as the
        // default mobile number.
        loadIMEI();
        initWidgets();
        // Must exist before any submit, because makeUserRegistered reads "registration_id" from
        // it.
        appSharedPreference = new AppSharedPreference(this);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(in);
                finish();
            }
        });

        // Global.REG_ID takes the token only while it is empty, so an earlier value wins, and
        // regId then mirrors Global.REG_ID. Any exception here is printed and skipped, leaving the
        // form usable. makeUserRegistered later replaces regId with the stored "registration_id".
        try {
            regId = FirebaseInstanceId.getInstance().getToken();
            WakeLocker.acquire(getApplicationContext());

            if (Global.REG_ID.equals(""))
            {
                Global.REG_ID = regId;
            }

            System.out.println("Reg User First2: " + Global.REG_ID);
            regId = Global.REG_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        panthArray = getResources().getStringArray(R.array.panth_array);
        ArrayAdapter<String> panthAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item,panthArray);
        panthAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        SPpanth.setAdapter(panthAdapter);
        // getPosition returns -1 when the saved PANTH text is not in the array, including the
        // default "". Math.max turns -1 into 0, so the first entry is shown.
        SPpanth.setSelection(Math.max(0, panthAdapter.getPosition(PreferenceConnector.readString(getApplicationContext(), "PANTH", ""))));


        professionArray = getResources().getStringArray(R.array.profession_array);
        ArrayAdapter<String> professionAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item,professionArray);
        professionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        SPprofession.setAdapter(professionAdapter);
        // Same restore as for panth. A saved "" or an unknown profession gives -1, which becomes
        // 0.
        SPprofession.setSelection(Math.max(0, professionAdapter.getPosition(PreferenceConnector.readString(getApplicationContext(), "PROFESSION", ""))));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and the first failure toasts and returns, so nothing
                // is stored and no request is sent until every check passes.
                name = editUserName.getText().toString();
                if (name != null && !name.isEmpty()) {
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
                    return;
                }

                if (editEmail.getText().toString() != null && !editEmail.getText().toString().equals("")) {
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter email", Toast.LENGTH_LONG).show();
                    return;
                }

                if (editMobileNumber.getText().toString() != null && !editMobileNumber.getText().toString().equals("")) {
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Mobile Number", Toast.LENGTH_LONG).show();
                    return;
                }

                // Counts characters, not digits: "9876543210" passes, while "+919876543210" (13
                // characters) is rejected.
                if (editMobileNumber.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 digit Mobile Number", Toast.LENGTH_LONG).show();
                    return;
                }

                // The selected entry is compared with the literal text, so it must match the array
                // entry exactly for the placeholder to be rejected.
                if (SPpanth.getSelectedItem().equals("Select Panth")) {
                    Toast.makeText(getApplicationContext(), "Invalid Panth", Toast.LENGTH_LONG).show();
                    return;
                }

                if (SPprofession.getSelectedItem().equals("Select Profession")) {
                    Toast.makeText(getApplicationContext(), "Invalid Profession", Toast.LENGTH_LONG).show();
                    return;
                }

                if (editCity.getText().toString() != null && !editCity.getText().toString().equals("")) {
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                    return;
                }


                Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                matcher = pattern.matcher(editEmail.getText().toString());

                if (matcher.matches()) {
                } else {
                    // A mismatch shows a toast and returns.
                    Toast.makeText(getApplicationContext(), "Please enter valid email", Toast.LENGTH_LONG).show();
                    return;
                }


                // The static fields are written only here, after every check has passed.
                email = editEmail.getText().toString();
                panth = SPpanth.getSelectedItem().toString();
                profession = SPprofession.getSelectedItem().toString();
                city = editCity.getText().toString();
                number = editMobileNumber.getText().toString();

                makeUserRegistered();
            }
        });
    }
    /**
     * Starts the permission flow. If a permission is already granted, it calls
     * doPermissionGrantedStuffs at once; otherwise doPermissionGrantedStuffs runs later from
     * onRequestPermissionsResult.
     */
    public void loadIMEI() {

        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            // READ_PHONE_STATE permission is already been granted.
            doPermissionGrantedStuffs();
        }
        // While the READ_PHONE_STATE request is pending, READ_SMS is asked for from its result
        // instead. doPermissionGrantedStuffs may run twice.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_SMS permission has not been granted.
            if (!phoneStateRequested) {
                requestReadPhoneStatePermission();
            }
        } else {
            // READ_SMS permission is already been granted.
            doPermissionGrantedStuffs();
        }

    }


    /**
     * Serves two roles. While READ_PHONE_STATE is neither requested nor granted, it asks for that
     * permission and returns. Otherwise it falls through and asks for READ_SMS without checking
     * whether it is granted, so callers check READ_SMS first.
     */
    private void requestReadPhoneStatePermission() {
        if (!phoneStateRequested && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
        phoneStateRequested = true;
        // When the system asks for a rationale, a dialog that can't be cancelled is shown, and
        // only its positive button issues the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage("Permission Read Phone State Rationale")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //re-request
                            ActivityCompat.requestPermissions(RegisterProfileActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_action_warning)
                    .show();
        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
        // READ_SMS is asked for once this result arrives.
        return;
        }
        // Reached once READ_PHONE_STATE has been requested in this instance or is already granted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_SMS)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage("Permission Read SMS Rationale")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //re-request
                            ActivityCompat.requestPermissions(RegisterProfileActivity.this,
                                    new String[]{Manifest.permission.READ_SMS},
                                    MY_PERMISSIONS_REQUEST_READ_READ_SMS);
                        }
                    })
                    .setIcon(R.drawable.ic_action_warning)
                    .show();
        } else {
            // READ_SMS permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS},
                    MY_PERMISSIONS_REQUEST_READ_READ_SMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request arrives with an empty grantResults array, which fails the length
        // check and is treated as a denial.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // Request for phone state permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    doPermissionGrantedStuffs();
                } else {
                    // Permission request was denied.
                    alertAlert("Permissions Not Granted Read Phone State");
                }
                // Runs whether phone state was granted or denied. Since phoneStateRequested is
                // already true, requestReadPhoneStatePermission now takes its READ_SMS branch.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestReadPhoneStatePermission();
                }
            }
            break;
            case MY_PERMISSIONS_REQUEST_READ_READ_SMS: {
                // Request for SMS permission.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    doPermissionGrantedStuffs();
                } else {
                    // Permission request was denied.
                    alertAlert("Permissions Not Granted SMS State");
                }
            }
            break;
        }
    }

    /**
     * Shows a notice that can't be cancelled. Its button has no action of its own and just closes
     * the dialog.
     */
    private void alertAlert(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.ic_action_warning)
                .show();
    }

    /**
     * Runs from loadIMEI or from a granted permission result, so it may run more than once. Each
     * run overwrites device_id and strSimMobileNumber.
     */
    public void doPermissionGrantedStuffs() {
        //Have an  object of TelephonyManager
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        Log.e("device_id11", "device_id11" + device_id);


        // The early return happens only when all three permissions are missing. For example,
        // READ_SMS granted alone is enough to reach getLine1Number.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // getLine1Number can return null. initWidgets turns null or empty into "".
        strSimMobileNumber = tm.getLine1Number();
    }


    /**
     * Returns the first Google account's name, or null when there is none.
     */
    private String getEmiailID(Context parent) {
        Account account = getAccount(AccountManager.get(parent));
        if (account == null) {
            return null;
        } else {
            return account.name;
        }

    }

    private static Account getAccount(AccountManager accountManager) {
        // Only accounts of type "com.google" are considered. An empty array gives null.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    /**
     * Looks up the views, hides the progress bar and the registration-id text, and fills the
     * fields from saved preferences. Each field falls back to the device-derived default when
     * nothing is saved.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        BTback = (ImageButton) findViewById(R.id.BTback);
        txtRegID = (TextView) findViewById(R.id.txtRegID);
        txtRegID.setVisibility(View.GONE);

        editUserName = (EditText) findViewById(R.id.editUserName);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        SPpanth = (Spinner) findViewById(R.id.SPpanth);
        SPprofession = (Spinner) findViewById(R.id.SPprofession);
        editCity = (EditText) findViewById(R.id.ETcity);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        try {
            Log.i("UserProfileActivity", "Device has phone number: " + strSimMobileNumber);
            if (strSimMobileNumber == null || strSimMobileNumber.isEmpty()) {
                strSimMobileNumber = "";
            } else {
                // Drop the leading character of numbers longer than 10 digits
                if (strSimMobileNumber.length() > 10) {
                    strSimMobileNumber = strSimMobileNumber.substring(1);
                }

            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            strSimMobileNumber = "";
        }
        Log.i("possibleEmail", "Device has phone possibleEmail: " + User_EmailId);
        editUserName.setText(PreferenceConnector.readString(getApplicationContext(), "NAME", ""));
        // The default here is User_EmailId, which is null when the device has no Google account.
        editEmail.setText(PreferenceConnector.readString(getApplicationContext(), "EMAIL", User_EmailId));
        // setPrompt sets the dropdown title only. The selected entry is restored in onCreate once
        // the adapters are set.
        SPpanth.setPrompt(PreferenceConnector.readString(getApplicationContext(), "PANTH", ""));
        editCity.setText(PreferenceConnector.readString(getApplicationContext(), "CITY", ""));
        SPprofession.setPrompt(PreferenceConnector.readString(getApplicationContext(), "PROFESSION", ""));
        // A saved MOBILE takes priority. Without one, the trimmed SIM number is offered.
        editMobileNumber.setText(PreferenceConnector.readString(getApplicationContext(), "MOBILE", strSimMobileNumber));

    }

    /**
     * Expects a "message" extra. For "ACTION_NEW_UPDATE" it toasts according to
     * IS_DETAILS_SUBMITTED; when that flag is false, it also clears the saved profile fields and
     * REG_ID. Either way it opens MenuActivity with CLEAR_TOP and finishes. Other messages only
     * take and release the wake lock.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String newMessage = intent.getExtras().getString("message");
            WakeLocker.acquire(getApplicationContext());
            Log.i("New Message", newMessage);

            if (newMessage.equals("ACTION_NEW_UPDATE")) {
                if (PreferenceConnector.readBoolean(getApplicationContext(), "IS_DETAILS_SUBMITTED", false)) {
                    Toast.makeText(getApplicationContext(), "Profile has been updated successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error while updating profile, please try again later", Toast.LENGTH_LONG).show();
                    PreferenceConnector.writeBoolean(context, "IS_DETAILS_SUBMITTED", false);
                    PreferenceConnector.writeString(getApplicationContext(), "NAME", "");
                    PreferenceConnector.writeString(getApplicationContext(), "EMAIL", "");
                    PreferenceConnector.writeString(getApplicationContext(), "PANTH", "");
                    PreferenceConnector.writeString(getApplicationContext(), "PROFESSION", "");
                    PreferenceConnector.writeString(getApplicationContext(), "CITY", "");
                    PreferenceConnector.writeString(getApplicationContext(), "MOBILE", "");
                    PreferenceConnector.writeString(context, "REG_ID", "");
                }
                Intent in = new Intent(getApplicationContext(), MenuActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
            WakeLocker.release();
        }
    };

    /**
     * Replaces regId with the stored "registration_id" value before the upload, so the Firebase
     * token from onCreate is not what gets sent. Any exception is printed, and nothing is posted.
     */
    private void makeUserRegistered() {

        try {
            regId = appSharedPreference.getValue("registration_id");

            Log.i("JAIJINENDRA GCM", "registering device ID (regId = " + regId + ")");
            txtRegID.setText(regId);
            WakeLocker.acquire(getApplicationContext());
            // postUpdate only schedules the background task, so the wake lock is released right
            // after scheduling, not after the upload ends.
            postUpdate();
            WakeLocker.release();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

   private void postUpdate(){

       // status is per task instance: 0 by default and set to 1 only on success. The Boolean
       // result is always null, so onPostExecute decides by status and msg instead.
       AsyncTask<Void, Void, Boolean> mRegister = new AsyncTask<Void, Void, Boolean>() {
           int status = 0;
           @Override
           protected void onPreExecute() {
               super.onPreExecute();
               // Shows progress and disables submit while the request runs, so a second tap can't
               // start another upload.
               progressBar.setVisibility(View.VISIBLE);
               btnSubmit.setEnabled(false);
           }
           @Override
           protected Boolean doInBackground(Void... params) {
               HttpClient httpClient = new DefaultHttpClient();
               try {
                   System.out.println("Reg_id F: " + regId);
                   // The address is the server_url string resource with "ws_register.php"
                   // appended.
                   HttpPost httpPost = new HttpPost(getString(R.string.server_url) + "ws_register.php");
                   List<NameValuePair> list = new ArrayList<NameValuePair>();
                   // Form fields in the order sent. "mobno" is the SIM number, "usrContact" is the
                   // typed number, and "pid" comes from Global.USER_PR_ID.
                   list.add(new BasicNameValuePair("device_id", device_id));
                   list.add(new BasicNameValuePair("reg_id",regId));
                   list.add(new BasicNameValuePair("usrName", name));
                   list.add(new BasicNameValuePair("usrEmail", email));
                   list.add(new BasicNameValuePair("usrPanth", panth));
                   list.add(new BasicNameValuePair("usrProfession", profession));
                   list.add(new BasicNameValuePair("mobno", strSimMobileNumber));
                   list.add(new BasicNameValuePair("usrContact", number));
                   list.add(new BasicNameValuePair("usrCity", city));
                   list.add(new BasicNameValuePair("pid", Global.USER_PR_ID));
                   Log.e("DEVICE_ID","Device_ID responce :" + device_id);


                   // Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8.
                   UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                   Log.i("MainActivity", "Response 11: " + list.toString());

                   httpPost.setEntity(entity);

                    // Execute HTTP Post Request
                   HttpResponse response = httpClient.execute(httpPost);

                       Log.i("MainActivity", "Response33: " + response.toString());
                       // Reads the body line by line, drops blank lines and joins the rest without
                       // newlines. For example, the lines "{",
                       // "\"status\":\"1\",\"message\":\"ok\"" and "}" become one JSON string.
                       BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                       String json = "", line = "";
                       while ((line = reader.readLine()) != null) {
                           // Append server response in string
                           if (!line.trim().equals(""))
                               json += line;
                       }
                       reader.close();
System.out.println("jjj" + json);
                       JSONTokener tokener = new JSONTokener(json);
                       JSONObject jobj = new JSONObject(tokener);
                       Log.i("UserProfileActivity", "Response obj: " + jobj.toString());
                       // message is read before status, so a reply without "message" throws even
                       // when its status is "1".
                       msg = jobj.getString("message");
                       // Success is only the string "1" in the "status" field. Any exception in
                       // this block leaves status at 0, and msg is set to a failure text.
                       if (jobj.getString("status").equals("1"))
                        {
                            status = 1;
                       }
               } catch (Exception e) {
                   e.printStackTrace();
                   msg = "Could not register";
               } finally {
                   // Runs on every outcome and releases the client's connections.
                   httpClient.getConnectionManager().shutdown();
               }
               return null;
           }

           @Override
           protected void onPostExecute(Boolean bool) {
               // Runs on the main thread. It always re-enables submit and toasts msg, so the user
               // sees either the server's message or the failure text.
               System.out.println("SECOND: " + status);
               progressBar.setVisibility(View.GONE);
               btnSubmit.setEnabled(true);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            if (status == 1)
                {
                    // On success submit is disabled again, so it can't be used while this screen
                    // finishes.
                    btnSubmit.setEnabled(false);
                        // Stores regId as set in makeUserRegistered, together with every form
                        // value, so initWidgets can prefill them next time.
                        PreferenceConnector.writeString(getApplicationContext(), "REG_ID", regId);
                        PreferenceConnector.writeBoolean(getApplicationContext(), "IS_DETAILS_SUBMITTED", true);
                        PreferenceConnector.writeString(getApplicationContext(), "NAME", name);
                        PreferenceConnector.writeString(getApplicationContext(), "EMAIL", email);
                        PreferenceConnector.writeString(getApplicationContext(), "PANTH", panth);
                        PreferenceConnector.writeString(getApplicationContext(), "PROFESSION", profession);
                        PreferenceConnector.writeString(getApplicationContext(), "CITY", city);
                        PreferenceConnector.writeString(getApplicationContext(), "MOBILE", number);
                       // CLEAR_TOP removes activities above an existing MenuActivity. The extras
                       // pass the device id, typed number and email along.
                       Intent i = new Intent(getApplicationContext(), MenuActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("device_id", device_id);
                        i.putExtra("usrContact", number);
                        i.putExtra("usrEmail", email);
                        startActivity(i);
                        finish();
                }

           }
       };
       // When offline the task is never started, so the progress bar and submit button stay as
       // they are and mRegisterUpload keeps its earlier value.
       if (isInternetAvailable()) {
           mRegisterUpload = mRegister.execute();
       } else Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
   }

    public boolean isInternetAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, and the first check then
        // returns false before the others run.
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed and triggers an
        // action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes the Back key through onBackPressed, so both paths lead to the same place.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {

        // Goes to LoginActivity instead of returning to whatever screen is below this one.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();

    }

    @Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            // A task cancelled with cancel(true) skips onPostExecute, so no preferences are
            // written and MenuActivity is not opened after this screen is gone.
            mRegisterTask.cancel(true);
        }
        if (mRegisterUpload != null) {
            mRegisterUpload.cancel(true);
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch logs it so super.onDestroy still runs.
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("UnRegisterReceiverError", ">" + e.getMessage());
        }
        super.onDestroy();
    }
}
