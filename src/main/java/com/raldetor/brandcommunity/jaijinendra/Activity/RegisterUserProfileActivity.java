/*
 * Collects a new member's profile on one registration screen, checks it field by field, and posts
 * it as a URL-encoded form to the server, moving to the splash screen when the reply has status 1.
 * onCreate wires the widgets and fills the email field from the first Google account once
 * GET_ACCOUNTS is granted. It then chains to READ_PHONE_STATE to read the SIM line number, and
 * starts an asynchronous Firebase token lookup whose result is saved to preferences. Submitting
 * runs registerData, which stops at the first failing field and otherwise calls postUpdate.
 * postUpdate does the HTTP call off the main thread and hands msg, status and u_id back to
 * onPostExecute through fields.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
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

/**
 * Activity that holds both the form widgets and the values read from them; the form values live in
 * static fields, so every instance shares them and they outlive a recreated activity until
 * registerData overwrites them.
 */
public class RegisterUserProfileActivity extends AppCompatActivity {
    /**
     * postUpdate clears device_id to an empty string before it is posted; device_id_checking is
     * only logged.
     */
    String device_id = "", device_id_checking = "";
    HttpPost httppost;
    Spinner SPpanth, SPgender, SPprofession;
    String[] professionArray, panthArray, genderArray;
    TextView txtRegID;
    EditText editUserName, editEmail, editMobileNumber, editPassword, editCity;
    Button btnSubmit;
    ProgressBar progressBar;
    ImageButton btnBack;
    /**
     * Log tag used for the token, notification and registration messages.
     */
    static final String TAG = "JAIJINENDRA GCM";
    /**
     * Key under which the Firebase token is saved in AppSharedPreference, and under which
     * getRegistrationId and storeRegistrationId keep a registration id in the class-named
     * preferences file.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Used only as the preference key for the stored integer version code; its own value is never
     * compared with anything.
     */
    private static final String PROPERTY_APP_VERSION = "2.1.4";
    /**
     * Request code passed to the Play Services error dialog; onActivityResult matches it to finish
     * the activity when the user cancels.
     */
    static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 9001;
    /**
     * Permission request codes; onRequestPermissionsResult switches on these two values to decide
     * what follows the user's answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNT = 1;
    /**
     * strSimMobileNumber holds the SIM line number once READ_PHONE_STATE is granted and is posted
     * as mobno; regid is set from preferences in onCreate and cleared again in postUpdate; msg and
     * u_id carry the server reply from the background thread to onPostExecute.
     */
    String EMIE, strSimMobileNumber = "", regid, msg, u_id;
    AppSharedPreference appSharedPreference;
    Toolbar toolbar;
    String server_url = "";
    ImageButton BTback;
    Context context;
    String User_EmailId;
    String div1 = "", div2 = "";
    Matcher matcher;

    /**
     * Static, so these values are shared across activity instances; registerData refills all of
     * them before any check runs.
     */
    static  String name="", email="", panth="", profession="", city="", number="", password="", address="";
    String gender;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private String token;
    CheckBox cb_tc;
    TextView view_tc;

    public static String regId;
    TextView mDisplay;

    /**
     * Returns versionCode of the installed package; a missing package is rethrown unchecked, so
     * callers need no checked-exception handling.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWidgets must run right after setContentView, because every later step, including the
        // email prefill just below, uses the views it looks up.
        setContentView(R.layout.activity_user_profile_new);
        initWidgets();
        // Without GET_ACCOUNTS the email field stays empty for now; the permission result handler
        // fills it and then calls loadIMEI, so the phone-state request follows the accounts
        // request instead of both dialogs appearing at once.
        if (ActivityCompat.checkSelfPermission(RegisterUserProfileActivity.this, android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            requestGetAccountStatePermission();
        } else {
            User_EmailId = getEmiailID(getApplicationContext());
            Log.d("User_EmailId", "=>" + User_EmailId);
            if (User_EmailId == null) {
                // getEmiailID returns null when there is no Google account; an empty string keeps
                // setText and later trimming from seeing null.
                User_EmailId = "";
            }
            editEmail.setText(User_EmailId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = null;
            // The lookup completes asynchronously and the listener stores the token under
            // PROPERTY_REG_ID, so the regid read from preferences further down in onCreate
            // reflects what an earlier completion saved, not necessarily this one.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // On failure nothing is saved and any token stored earlier stays in
                            // place.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "getInstanceId failed", task.getException());
                                return;
                            }
                            // Get new Instance ID token
                            token = task.getResult().getToken();

                            if (token != null) {
                                if (token.equals("")) {
                                    Log.d(TAG, "onCreate: token empty ");
                                    regid = token;
                                }
                            } else {
                                Log.d(TAG, "onCreate:token null ");
                            }

                            Log.d(TAG, "onComplete: firebase id " + token);
                            // Saved whatever the token value is, null or empty included, replacing
                            // any earlier value.
                            appSharedPreference.save(PROPERTY_REG_ID, token);


                        }
                    });
            // getSystemService(Class) needs API 23, so on API 21 and 22 notificationManager stays
            // null; the channel step below runs only on API 26 and up, which always also passes
            // this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d(TAG, "onCreate: notification lower version");
                // Get a handle to NotificationManager
                notificationManager = getSystemService(NotificationManager.class);
            }

            //Before creating channel, it’s proper to check the build version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26; the id and name come from string resources and
                // the importance is low. Android treats creating a channel again with the same id
                // as an update, so repeating this on every launch does not add channels.
                Log.d(TAG, "onCreate: notification higher version ");
                // Create a channel
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            }
        }// end of if statement

        Log.d("device_id_sending", "=>" + device_id);
        // Reached only with GET_ACCOUNTS already granted; otherwise the permission result handler
        // calls loadIMEI instead, so each path calls it once.
        if (ActivityCompat.checkSelfPermission(RegisterUserProfileActivity.this, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            loadIMEI();
        }

        mDisplay=(TextView) findViewById(R.id.display);

        this.context = getApplicationContext();

        appSharedPreference = new AppSharedPreference(context);

        // Reads whatever token the Firebase listener has saved so far; postUpdate clears regid
        // again before sending.
        regid = appSharedPreference.getValue(PROPERTY_REG_ID);
        Log.d(TAG, "onCreate: fcm token id -- "+ regid);


        // The toolbar back button and the system back key both open LoginActivity and finish this
        // screen, so the form contents are discarded.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
            }
        });


        cb_tc = (CheckBox)findViewById(R.id.cb_tc);
        view_tc = (TextView)findViewById(R.id.view_tc);
        // Tapping the terms link only shows the policy text in a dialog; acceptance comes from the
        // cb_tc checkbox, which registerData requires to be checked.
        view_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegisterUserProfileActivity.this);
                alertDialog.setIcon(R.drawable.jj_logo).setTitle("Terms and Conditions")
                        .setMessage("PRIVACY POLICY:\n" +
                                "WEBSITE / MOBILE APPLICATION DISCLAIMER:\n" +
                                "Jai Jinendra has created this privacy statement in order to demonstrate our firm's commitment to privacy. The following discloses our information gathering and dissemination practices for www.community.example and the 'Jai Jinendra' Android App.\n" +
                                "\n" +
                                "We may use your IP address / device ID to help diagnose problems with our server and/or to administer our Web site and android App. This gives us an idea of which parts of our site/applicayion users are visiting. We do not link IP addresses / device ID to anything personally identifiable. This means that a users session will be tracked, but the user will be anonymous.\n" +
                                "\n" +
                                "Our registration on website or Android Application form requires you to give us contact information like your name, Mobile No and email address. We use this contact information from the registration form to send you information like your user name and other offers/features from our organisation.\n" +
                                "\n" +
                                "This site may contains links to other sites. Jai Jinendra is not responsible for the privacy practices or the content of such Web sites.\n" +
                                "\n" +
                                "We may periodically conduct both business and individual customer surveys. We encourage our customers to participate in these surveys because they provide us with important information that helps us to improve the types of services we offer and how we provide them to you. Your personal information and responses will remain strictly confidential, even if the survey is conducted by a third party. Participation in our customer surveys is voluntary. We take the information we receive from individuals responding to our Customer Surveys and combine (or aggregate) it with the responses of other ECS's customers to create broader, generic responses to the survey questions (such as gender, age, residence, hobbies, education, employment, industry sector, or other demographic information). We then use the aggregated information to improve the quality of our services to you, and to develop new services and products. This aggregated, non-personally identifying information may be shared with third parties.\n" +
                                "\n" +
                                "The materials, information and details are subject to changes and reviews from time to time without prior notice to the Users including the Members of this website / Mobile Application.\n" +
                                "\n" +
                                "Jai Jinendra does not implicitly or impliedly endorse any website, organisation, Family, Business Entities or Individual Members who have been referred on the website including their respective profiles, details, representations, offers etc, in any manner whatsover.\n" +
                                "\n" +
                                "Consequently, in no case shall Jai Jinendra, our directors, officers, employees, representatives, etc be held responsible and / or liable for any injury, damage, loss, claim, or any direct, indirect, incidental, punitive, special, or consequential damage of any kind, or otherwise, arising from your use of any of the service or any content posted, transmitted, or otherwise made available via the Mobile Application.\n" +
                                "\n" +
                                "You expressly agree that your use of, or inability to use, the service is at your sole risk. The services provided are ‘as is’ and ‘as available’ for your use, without any representation, warranties or conditions of any kind, either express or implied, including all implied warranties or conditions of fitness for a particular purpose, title, and non-infringement. You agree that from time to time Jai Jinendra may remove the service for indefinite periods of time or cancel the service at any time, without notice to you.\n" +
                                "\n" +
                                "Before relying on any information in this Mobile Application, Member users should independently verify its relevance for their purposes.\n" +
                                "\n" +
                                "GOVERNING LAW AND DISPUTE RESOLUTIONS :\n" +
                                "Terms and condition of use agreement and/ or Agreement, Privacy Policy shall be governed in all respect by the laws of Indian Territory. Jai Jinendra considers itself and intended to be subject to the jurisdiction only of the Courts of Nashik, Maharashtra, India. The parties to this Agreement hereby submit to the exclusive jurisdiction of the courts of Nashik, Maharashtra, India.\n" +
                                "\n" +
                                "DISCLAIMER OF WARRANTIES:\n" +
                                "The representations, details, materials, subject transaction, etc available on the website / Mobile Application is a humble endeavor to serve society at large and is not intended to hurt any religious sentiment or teachings of any religion whatsoever. ECS makes no representations about the accuracy, reliability, completeness, or timeliness of the contents or about the result to be obtained from using the website and the contents. The use of the website and the contents is at your own interest and risk.\n" +
                                "\n" +
                                "SECURITY:\n" +
                                "This site / android application has security measures in place to protect the loss, misuse, and/or alteration of information under our control. The data resides behind a firewall, with access restricted to authorized Jai Jinendra personnel.\n" +
                                "\n" +
                                "COPYRIGHT ALL RIGHTS RESERVED:\n" +
                                "The pages, copyright, and intellectual property right of Jai Jinendra belong entirely to Jai Jinendra.\n" +
                                "If you have any questions about this privacy statement, the practices of this site, or your dealings with this Web site / Android Application, you can contact.\n" +
                                "\n" +
                                "CONTACT:\n" +
                                "Jai Jinendra\n" +
                                "1, Example Building, Example Road, Example Nagar, Nashik- 000000, Maharashtra, India.\n" +
                                "Mail us on :info@community.example\n" +
                                "Phone : +910000 0000000")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();

                            }
                        });
                alertDialog.create().show();

            }
        });


        // Each spinner is filled from a string-array resource. registerData treats the entries
        // "Select Gender", "Select Panth" and "Select Profession" as no choice, so the arrays must
        // contain exactly these placeholder strings for those checks to catch an unselected
        // spinner.
        genderArray = getResources().getStringArray(R.array.gender_array);
        final ArrayAdapter adapter2 = new ArrayAdapter(RegisterUserProfileActivity.this, R.layout.spinner_dropdown_item, genderArray);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPgender.setAdapter(adapter2);


        panthArray = getResources().getStringArray(R.array.panth_array);
        final ArrayAdapter adapter3 = new ArrayAdapter(RegisterUserProfileActivity.this, R.layout.spinner_dropdown_item, panthArray);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPpanth.setAdapter(adapter3);


        professionArray = getResources().getStringArray(R.array.profession_array);
        final ArrayAdapter adapter4 = new ArrayAdapter(RegisterUserProfileActivity.this, R.layout.spinner_dropdown_item, professionArray);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPprofession.setAdapter(adapter4);


        // Submit only runs the checks and, if all of them pass, posts; postUpdate disables this
        // button while the request runs.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                registerData();
            }
        });
    }

    /**
     * Copies every field from the widgets into the shared static fields, then checks them in a
     * fixed order and stops at the first failure, showing a field error with focus or a toast. The
     * order is name, email format (only when email is not empty), city, gender, panth, profession,
     * non-empty mobile number, its length, password, and the terms checkbox. postUpdate runs only
     * when every check passes, and it reads the same fields.
     */
    public void registerData(){
        name = editUserName.getText().toString().trim();
        email = editEmail.getText().toString().trim();
        gender= SPgender.getSelectedItem().toString();
        panth= SPpanth.getSelectedItem().toString();
        profession= SPprofession.getSelectedItem().toString();
        // city, password and number are not trimmed here, so the posted values keep any spaces the
        // user typed; only the emptiness checks below trim.
        city = editCity.getText().toString();
        password= editPassword.getText().toString();
        number= editMobileNumber.getText().toString();
        Log.e("number","number"+number);

        if (name!= null && !name.equals("")) {

            // An empty email skips format validation. This branch and the else branch below run
            // the same remaining checks; the only difference is that a non-empty email must first
            // pass isValidEmail.
            if (email.equals("")) {
                // Email is optional: validate the remaining fields
                if (editCity.getText().toString().trim().equals("") || editCity.getText().toString().trim() == null) {
                    editCity.setError("Please enter City");
                    editCity.requestFocus();
                }else{

                    // The spinner checks run in the order gender, panth, profession, so a form
                    // missing all three shows only the gender toast.
                    if(gender.equals("Select Gender")) {
                        Toast.makeText(getApplicationContext(),"Please select gender",Toast.LENGTH_SHORT).show();
                    }else if(SPpanth.getSelectedItem().equals("Select Panth")){
                        Toast.makeText(getApplicationContext(),"Please select panth",Toast.LENGTH_SHORT).show();
                    }else if(SPprofession.getSelectedItem().equals("Select Profession")){
                        Toast.makeText(getApplicationContext(),"Please select profession",Toast.LENGTH_SHORT).show();
                    }else if(editMobileNumber.getText().toString().trim() == null || editMobileNumber.getText().toString().trim().equals("")) {
                        editMobileNumber.setError("Please enter Mobile Number");
                        editMobileNumber.requestFocus();
                    }
                    else
                    {

                        // Length counts the characters of the untrimmed text: "9876543210" (10)
                        // passes, "987654321" (9) fails, and any entry of 16 or more characters
                        // fails.
                        if (editMobileNumber.getText().toString().length() >= 10 && editMobileNumber.getText().toString().length() <= 15) {
                            if (password != null && !password.equals("")) {
                                // The terms checkbox is checked last, after every field has
                                // passed.
                                if (cb_tc.isChecked()) {

                                    Log.e("XXXX_name", " = " + name);
                                    Log.e("XXXX_email", " = " + email);
                                    Log.e("XXXX_gender", " = " + gender);
                                    Log.e("XXXX_panth", " = " + panth);
                                    Log.e("XXXX_profession", " = " + profession);
                                    Log.e("XXXX_city", " = " + city);
                                    Log.e("XXXX_number", " = " + number);

                                    postUpdate();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please accept Terms And Conditions", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                editPassword.setError("Please enter password");
                                editPassword.requestFocus();

                            }

                        } else {
                            editMobileNumber.setError("Please enter 10 to 15 digit mobile Number");
                            editMobileNumber.requestFocus();
                        }
                    }
                }
            } else {
                if (!isValidEmail(email)) {
                    editEmail.setError("Invalid Email Address");
                    editEmail.requestFocus();
                }
                else {
                    if (editCity.getText().toString().trim().equals("") || editCity.getText().toString().trim() == null) {
                        editCity.setError("Please enter City");
                        editCity.requestFocus();
                    }else{

                        if(gender.equals("Select Gender")) {
                            Toast.makeText(getApplicationContext(),"Please select gender",Toast.LENGTH_SHORT).show();
                        }else if(SPpanth.getSelectedItem().equals("Select Panth")){
                            Toast.makeText(getApplicationContext(),"Please select panth",Toast.LENGTH_SHORT).show();
                        }else if(SPprofession.getSelectedItem().equals("Select Profession")){
                            Toast.makeText(getApplicationContext(),"Please select profession",Toast.LENGTH_SHORT).show();
                        }else if(editMobileNumber.getText().toString().trim() == null || editMobileNumber.getText().toString().trim().equals("")) {
                            editMobileNumber.setError("Please enter Mobile Number");
                            editMobileNumber.requestFocus();
                        }
                        else
                        {

                            // Same 10 to 15 character bound as in the empty-email branch.
                            if (editMobileNumber.getText().toString().length() >= 10 && editMobileNumber.getText().toString().length() <= 15) {
                                if(password!= null && !password.equals("")) {
                                    if (cb_tc.isChecked()) {

                                        Log.e("XXXX_name", " = "+name);
                                        Log.e("XXXX_email", " = "+email);
                                        Log.e("XXXX_gender", " = "+gender);
                                        Log.e("XXXX_panth", " = "+panth);
                                        Log.e("XXXX_profession", " = "+profession);
                                        Log.e("XXXX_city", " = "+city);
                                        Log.e("XXXX_number", " = "+number);

                                        postUpdate();
                                    } else {
                                        Toast.makeText(getApplicationContext(),"Please accept Terms And Conditions",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    editPassword.setError("Please enter password");
                                    editPassword.requestFocus();
                                }
                            }
                            else
                            {
                                editMobileNumber.setError("Please enter 10 to 15 digit mobile Number");
                                editMobileNumber.requestFocus();
                            }
                        }
                    }
                }
            }
        }else
        {
            editUserName.setError("Please enter Name");
            editUserName.requestFocus();
        }
    }

    private boolean isValidEmail(String s) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(s);
        return matcher.matches();
    }

    /**
     * Returns the stored registration id only if it was saved under the same version code as the
     * installed app. An empty string means that no id is stored or that the version code has
     * changed since it was saved. Integer.MIN_VALUE as the default makes a missing stored version
     * compare unequal to the current version code.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Private preferences file named after this class's simple name, shared by getRegistrationId
     * and storeRegistrationId.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // The registration ID is persisted in shared preferences.
        return getSharedPreferences(RegisterUserProfileActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Checks connectivity on the main thread. Then, in the background, it builds a status message
     * and, when regid is not null, calls the backend hook and stores regid with the current
     * version code. onPostExecute ignores the message.
     */
    private void registerInBackground() {
        if (isInternetAvailable() == true) {
            new AsyncTask<Void, String, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String msg = "";
                    if (regid == null) {
                        msg = "";
                    } else {
                        msg = "Device registered, registration ID=" + regid;
                        Log.e("REGISTERED_ID_GET", " = " + regid);
                        sendRegistrationIdToBackend();
                        // Save the regid - no need to register again.
                        storeRegistrationId(context, regid);
                    }

                    return msg;
                }

                @Override
                protected void onPostExecute(String msg) {

                }
            }.execute(null, null, null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when Play Services reports SUCCESS. A user-recoverable error shows the
     * resolution dialog, and any other error shows a toast and finishes the activity; both failure
     * cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                showErrorDialog(resultCode);
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * The dialog's outcome comes back through onActivityResult under
     * REQUEST_CODE_RECOVER_PLAY_SERVICES.
     */
    void showErrorDialog(int code) {
        GooglePlayServicesUtil.getErrorDialog(code, this, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
    }

    /**
     * Cancelling the Play Services dialog finishes the activity; any other result for that request
     * code is consumed without reaching super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECOVER_PLAY_SERVICES:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this,
                            "Google Play Services must be installed.",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the id and the current version code together with a synchronous commit, so
     * getRegistrationId returns this id until the version code changes.
     */
    private void storeRegistrationId(Context context, String regId2) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion + regId2);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId2);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Requests READ_PHONE_STATE if it is missing. When it is already granted, the line number is
     * read only on API 23 and up, so on older versions nothing is read here.
     */
    public void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(RegisterUserProfileActivity.this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            // READ_PHONE_STATE permission is already been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                doPermissionGrantedStuffs();
            }
        }
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_READ_PHONE_STATE.
     */
    private void requestReadPhoneStatePermission() {
        ActivityCompat.requestPermissions(RegisterUserProfileActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    /**
     * The user's answer arrives in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_GET_ACCOUNT, which then continues to loadIMEI.
     */
    private void requestGetAccountStatePermission() {
        ActivityCompat.requestPermissions(RegisterUserProfileActivity.this, new String[]{android.Manifest.permission.GET_ACCOUNTS},
                MY_PERMISSIONS_REQUEST_GET_ACCOUNT);
    }

    /**
     * For GET_ACCOUNTS, a grant fills the email field and a denial shows a notice that keeps the
     * screen open; either way loadIMEI follows, which chains the phone-state request. For
     * READ_PHONE_STATE, a grant reads the SIM number and a denial shows a notice whose button
     * finishes the activity. A grantResults array with other than one entry, such as the empty one
     * from an interrupted request, counts as denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doPermissionGrantedStuffs();
                } else {
                    alertAlert("Permission Not Granted - Read Phone State. App will close now.", "Phone");
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_GET_ACCOUNT: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doPermissionGetAccount();
                } else {
                    alertAlert("Permission Not Granted - Please enter your email Id.", "email");
                }
                loadIMEI();
            }
            return;
        }

    }

    /**
     * Non-cancelable dialog. Its button finishes the activity unless permission is "email", so
     * refusing accounts access only leaves the email field to be typed by hand, while refusing
     * phone state closes the screen.
     */
    private void alertAlert(String msg, final String permission) {


        final AlertDialog alertDialog = new AlertDialog.Builder(RegisterUserProfileActivity.this, R.style.MyDialogTheme)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {public void onClick(DialogInterface dialog, int whichButton) {

                    if (permission.equals("email")) {

                    } else {
                        finish();
                    }
                    dialog.dismiss();
                }})
                .setIcon(R.drawable.ic_action_warning)
                .show();

    }


    /**
     * Fills the email field from the first Google account, or leaves it empty when there is none.
     */
    public void doPermissionGetAccount() {
        User_EmailId = getEmiailID(getApplicationContext());
        Log.d("User_EmailId", "=>" + User_EmailId);
        if (User_EmailId == null) {
            User_EmailId = "";
        }
        editEmail.setText(User_EmailId);
    }

    /**
     * Returns early without the permission, so the telephony call is only reached when it is
     * granted. On success it stores the line number for postUpdate to send as mobno; an exception
     * from the call is logged, and strSimMobileNumber keeps its previous value.
     */
    public void doPermissionGrantedStuffs() {
        //Have an  object of TelephonyManager
        TelephonyManager tm =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.e("DEVICE_ID_NORMAL", "=>" + device_id_checking);


        /********* Get Number of Phone ************/
        try {
            String phoneNumber = tm.getLine1Number();
            strSimMobileNumber = phoneNumber;

        } catch (Exception e) {
            Log.d(TAG, "doPermissionGrantedStuffs: Exception "+e.toString());
        }
    }
    /**
     * Returns the name of the first Google-type account, or null when the device has none.
     */
    private String getEmiailID(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    /**
     * Takes accounts of type "com.google" and picks the first in the order AccountManager returns
     * them; any further accounts are ignored.
     */
    private Account getAccount(AccountManager accountManager) {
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
     * Looks up the form views and hides the progress bar and the registration id label. It then
     * normalises strSimMobileNumber: null or empty becomes "", and a value longer than ten
     * characters loses its first character, so "09876543210" becomes "9876543210", while a
     * ten-character value is kept. Any exception leaves it as "".
     */
    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        BTback = (ImageButton) findViewById(R.id.BTback);
        txtRegID = (TextView) findViewById(R.id.txtRegID);
        txtRegID.setVisibility(View.GONE);
        SPgender = (Spinner) findViewById(R.id.SPgender);
        editUserName = (EditText) findViewById(R.id.editUserName);
        editEmail = (EditText) findViewById(R.id.editEmail);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        SPpanth = (Spinner) findViewById(R.id.SPpanth);
        SPprofession = (Spinner) findViewById(R.id.SPprofession);
        editCity = (EditText) findViewById(R.id.ETcity);
        editPassword = (EditText) findViewById(R.id.editPassword);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        try {
            Log.i("UserProfileActivity", "Device has phone number: " + strSimMobileNumber);

            if(strSimMobileNumber == null || strSimMobileNumber.isEmpty()) {
                strSimMobileNumber = "";
            } else {
                strSimMobileNumber = strSimMobileNumber.length() > 10 ? strSimMobileNumber.substring(1) : strSimMobileNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
            strSimMobileNumber = "";
        }

        String possibleEmail = User_EmailId;
        Log.i("possibleEmail", "Device has phone possibleEmail: " + possibleEmail);
    }



    /**
     * Clears device_id and regid, so both are posted as empty strings, then sends the form in an
     * AsyncTask if a network is active; otherwise it only shows a toast.
     */
    private void postUpdate() {

        device_id = "";
        regid = "";
        Log.d(TAG, "postUpdate: device_id "+device_id);
        Log.d(TAG, "postUpdate: regid "+regid);
        Log.d(TAG, "postUpdate: name "+name);
        Log.d(TAG, "postUpdate: email "+email);
        Log.d(TAG, "postUpdate: panth "+panth);
        Log.d(TAG, "postUpdate: gender "+gender);
        Log.d(TAG, "postUpdate: profession "+profession);
        Log.d(TAG, "postUpdate: strSimMobileNumber "+strSimMobileNumber);
        Log.d(TAG, "postUpdate: number "+number);
        Log.d(TAG, "postUpdate: city "+city);
        Log.d(TAG, "postUpdate: pid "+Global.USER_PR_ID);

        Log.e("regid","="+regid);

        if (isInternetAvailable() == true) {
            new AsyncTask<Void, Void, Boolean>() {
                // Stays 0 unless the server reports status "1"; onPostExecute reads it to decide
                // whether to leave the screen.
                int status;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // Runs on the main thread before the request starts; disabling submit stops a
                    // second tap from sending a duplicate registration while this one is in
                    // flight.
                    progressBar.setVisibility(View.VISIBLE);

                    btnSubmit.setEnabled(false);
                    btnSubmit.setClickable(false);
                }

                @Override
                protected Boolean doInBackground(Void... params) {

                    // Reset so the catch below can tell whether the server message was read before
                    // the failure.
                    msg = null;
                    HttpClient httpclient = new DefaultHttpClient();
                    try {

                        System.out.println("Reg_id_F: "+regid);
                        System.out.println("number_F: "+number);

                        // The endpoint is the server_url string resource with the script name
                        // appended, so the resource must end with a slash for the path to join
                        // correctly.
                        HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_new_register_2_1.php");
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

                        Log.v("SENDING_EMIE", "=>" + device_id);

                        Log.d(TAG, "doInBackground:device_id "+device_id);
                        Log.d(TAG, "doInBackground:device_id reg "+regid);
                        Log.d(TAG, "doInBackground: reg device_id "+device_id);
                        Log.d(TAG, "doInBackground: reg regid "+regid);
                        Log.d(TAG, "doInBackground: reg name "+name);
                        Log.d(TAG, "doInBackground: reg email "+email);
                        Log.d(TAG, "doInBackground: reg panth "+panth);
                        Log.d(TAG, "doInBackground: reg gender "+gender);
                        Log.d(TAG, "doInBackground: reg profession "+profession);
                        Log.d(TAG, "doInBackground: reg mobno "+strSimMobileNumber);
                        Log.d(TAG, "doInBackground: reg usrContact "+number);
                        Log.d(TAG, "doInBackground: reg usrCity "+city);
                        // Fixed value sent as regfor with every registration from this screen.
                        String regfor = "J";


                        // Twelve fields are posted; mobno is the SIM line number read from the
                        // device, while usrContact is the number the user typed.
                        nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                        nameValuePairs.add(new BasicNameValuePair("reg_id", regid));
                        nameValuePairs.add(new BasicNameValuePair("usrName", name));
                        nameValuePairs.add(new BasicNameValuePair("usrEmail", email));
                        nameValuePairs.add(new BasicNameValuePair("usrPanth", panth));
                        nameValuePairs.add(new BasicNameValuePair("usrGender", gender));
                        nameValuePairs.add(new BasicNameValuePair("usrProfession", profession));
                        nameValuePairs.add(new BasicNameValuePair("mobno", strSimMobileNumber));
                        nameValuePairs.add(new BasicNameValuePair("usrContact", number));
                        nameValuePairs.add(new BasicNameValuePair("usrCity", city));
                        nameValuePairs.add(new BasicNameValuePair("usrPassword", password));
                        nameValuePairs.add(new BasicNameValuePair("regfor", regfor));

                        // UTF-8 form encoding keeps non-ASCII names and cities intact.
                        UrlEncodedFormEntity postParams = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");

                        httppost.setEntity(postParams);

                        HttpResponse respond = httpclient.execute(httppost);

                        BufferedReader buffreader = new BufferedReader(new InputStreamReader(respond.getEntity().getContent(), "UTF-8"));

                        String response = "";
                        String line;

                        // Blank lines are dropped and the rest are joined without separators, so a
                        // reply spread over lines such as "{", "\"status\":\"1\"" and "}" still
                        // parses as one JSON object.
                        while ((line = buffreader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                response += line;
                            }
                        }
                        buffreader.close();
                        System.out.println("jjj"+response);

                        // A reply that is not a JSON object throws into the catch, leaving status
                        // at 0 and msg set to the generic failure text.
                        JSONTokener tokener = new JSONTokener(response);
                        JSONObject jsonObject = new JSONObject(tokener);

                        Log.i("UserProfileActivity", "Response obj: "
                                + jsonObject.toString());

                        // JSONObject.getString throws if a key is missing. The catch below then
                        // leaves status at 0 and, if no message was read, sets a failure msg; u_id
                        // keeps what it held. uid is read before status is checked, so a failure
                        // response without a uid key also ends up in the catch.
                        msg = jsonObject.getString("message");
                        u_id = jsonObject.getString("uid");

                        // Status is compared as the string "1"; any other value leaves status at 0
                        // but keeps msg, so the server's message is still shown.
                        if (jsonObject.getString("status").equals("1")) {

                            status = 1;
                        } else {
                            return null;
                        }

                        return null;

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (msg == null) msg = "Could not register, please try again";
                    } finally {
                        // Shutting down the connection manager releases the client's connections
                        // on every exit path, including the early returns above.
                        httpclient.getConnectionManager().shutdown();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {

                    System.out.println("SECOND: " + status);
                    System.out.println("SECOND: msg "+msg);
                    // Re-enables submit whatever the outcome, so the user can correct the form and
                    // try again.
                    progressBar.setVisibility(View.GONE);

                    btnSubmit.setEnabled(true);
                    btnSubmit.setClickable(true);

                   // Only an exact match on this server message opens the forgot-password dialog
                   // instead of a toast; any other wording goes to the toast branch.
                   if("Mobile No. Already Registered.".equals(msg)) {
                       forgetPopup();
                   } else {
                       Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                   }

                    // On success the server uid is saved under Global.USER_ID and the splash
                    // screen starts with FLAG_ACTIVITY_CLEAR_TOP; finishing this activity keeps
                    // back from returning to the form.
                    if (status == 1) {
                        appSharedPreference.save(Global.USER_ID, u_id);

                        Intent i1 = new Intent(getApplicationContext(), Splash_Screen_Two.class);
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    }
                }

            }.execute(null, null, null);

        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

     /**
      * Non-cancelable, so only its two buttons close it. "Forget Password?" opens
      * ForgetPasswordActivity on top of this screen without finishing it, and "No" just closes the
      * dialog.
      */
     private void forgetPopup() {
         android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(RegisterUserProfileActivity.this, R.style.MyAlertDialogStyle);
         builder1.setTitle("Already Registered");
         builder1.setMessage("आपका Mobile Number पहले से ही Registrered है. अपना पासवर्ड जानने के लिए Forget Password? पे क्लिक करे ")
                 .setCancelable(false)
                 .setPositiveButton("Forget Password?", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {

                         dialog.cancel();
                         startActivity(new Intent(RegisterUserProfileActivity.this,ForgetPasswordActivity.class));

                     }
                 })
                 .setNegativeButton("No", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int id) {
                         dialog.cancel();
                     }
                 })
         ;
         android.app.AlertDialog alert11 = builder1.create();
         alert11.show();
     }


    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; each condition calls getActiveNetworkInfo again, so each check reads the current
     * state.
     */
    public boolean isInternetAvailable() {

        // check inter connections
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            // Calls onBackPressed directly instead of passing the key to super, so the
            // LoginActivity redirect runs on the key-down event.
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
            }
            return true;
        }
        // Back is consumed above; every other key goes on to the default handling.
        return super.onKeyDown(keycode, e);
    }

    /**
     * Going back opens LoginActivity and finishes this screen, rather than returning to whatever
     * activity was below it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(),LoginActivity.class));

        finish();
    }

    /**
     * Called from registerInBackground's background thread, just before the id is stored.
     */
    private void sendRegistrationIdToBackend() {
    }

}
