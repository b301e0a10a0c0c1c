/*
 * Settings screen that shows the app version, a terms dialog and a language list, and keeps two
 * per-device preferences in sync with a server. On create it loads the current notification flag
 * and phone-visibility flag by device_id through getNotification and sets the switch and checkbox1
 * from them. Toggling the switch posts a y/n flag with a registration token through notification,
 * and toggling checkbox1 posts an inverted y/n through savednotification. Both update tasks write
 * the shared status and message fields and flip their control back when the server does not answer
 * with status 1, using the reverting flag to keep that flip from posting again. The token is read
 * from a private preferences file and only counts as present when it was stored under the current
 * versionCode; otherwise registerInBackground copies it from AppSharedPreference, stores it, and
 * posts the flag again.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SettingActivity extends AppCompatActivity {
    String[] languageArray;
    ArrayAdapter<String> spinnerArrayAdapter1;
    Spinner SPlanguage;
    TextView textTC, tv_app_ver;
    ImageButton BTback;
    ProgressBar progressBar;
    AppSharedPreference appSharedPreference;
    /**
     * Used only as the SharedPreferences key under which the versionCode of the stored token is
     * kept; the string itself is never compared as a version.
     */
    private static final String PROPERTY_APP_VERSION = "2.1.4";
    /**
     * Key for the token both in the private preferences file and in AppSharedPreference, which
     * registerInBackground reads it from.
     */
    public static final String PROPERTY_REG_ID = "registration_id";

    LinearLayout r2;
    Switch aSwitch;
    CheckBox checkbox1, checkbox2;
    /**
     * Written on the worker thread by notification and savednotification and read in their
     * onPostExecute; 1 means the server accepted the change.
     */
    int status;
    /**
     * True only while onPostExecute flips a control back; both listeners return at once while it
     * is set, and since listeners and onPostExecute both run on the main thread no other change
     * can slip in during the flip.
     */
    private boolean reverting;
    /**
     * value holds the switch's last "y"/"n" and is read again by registerInBackground when it
     * resends; value1 holds the inverted checkbox1 value.
     */
    String value, value1;
    /**
     * Start as empty strings so the equals checks in getNotification's onPostExecute work, and
     * change nothing, when the load fails.
     */
    String message = "",usrNotification="",usrShowPhone="";
    Context mContext;
    String device_id;
    /**
     * Stays null until the switch listener first looks up the token; after that it holds the
     * stored token or "" when none is valid.
     */
    String regid;
    /**
     * Passed in by the caller through the intent extra "ver_code"; shown as-is, or "NA" when
     * missing or empty.
     */
    String ver_code = "";
    /**
     * Request code handed to the Play Services error dialog.
     */
    static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // device_id is the identifier sent with every request on this screen.
        DeviceAccess mDeviceId = new DeviceAccess(this);
        device_id = mDeviceId.getDeviceId();
        ver_code = getIntent().getStringExtra("ver_code");

        mContext = this;

        this.appSharedPreference = new AppSharedPreference(SettingActivity.this);
        // Must run before anything else touches the view fields; tv_app_ver is used on the next
        // lines and would be null without it.
        wedgetInt();
        if (ver_code == null || ver_code.equals("")) {
            tv_app_ver.setText("NA");
        } else {

            tv_app_ver.setText(ver_code);
        }
        // checkbox2 is forced on and cannot be changed by the user; nothing else in this class
        // reads or writes it.
        checkbox2.setChecked(true);
        checkbox2.setEnabled(false);

        textTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog and message are built on each tap, so the text is not kept between
                // showings.
                AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
                StringBuilder st = new StringBuilder();
                st.append("PRIVACY POLICY:"+"\n");
                st.append("WEBSITE / MOBILE APPLICATION DISCLAIMER:"+"\n");
                st.append("Sample Community has created this privacy statement in order to demonstrate our firm's commitment to privacy. The following discloses our information gathering and dissemination practices for www.community.example and the 'Sample Community' Android App."+"\n\n");

                st.append("We may use your IP address / device ID to help diagnose problems with our server and/or to administer our Web site and android App. This gives us an idea of which parts of our site/applicayion users are visiting. We do not link IP addresses / device ID to anything personally identifiable. This means that a users session will be tracked, but the user will be anonymous."+"\n\n");

                st.append("Our registration on website or Android Application form requires you to give us contact information like your name, Mobile No and email address. We use this contact information from the registration form to send you information like your user name and other offers/features from our organisation."+"\n\n");

                st.append("This site may contains links to other sites. Sample Community is not responsible for the privacy practices or the content of such Web sites."+"\n\n");

                st.append("We may periodically conduct both business and individual customer surveys. We encourage our customers to participate in these surveys because they provide us with important information that helps us to improve the types of services we offer and how we provide them to you. Your personal information and responses will remain strictly confidential, even if the survey is conducted by a third party. Participation in our customer surveys is voluntary. We take the information we receive from individuals responding to our Customer Surveys and combine (or aggregate) it with the responses of other SC's customers to create broader, generic responses to the survey questions (such as gender, age, residence, hobbies, education, employment, industry sector, or other demographic information). We then use the aggregated information to improve the quality of our services to you, and to develop new services and products. This aggregated, non-personally identifying information may be shared with third parties."+"\n\n");

                st.append("The materials, information and details are subject to changes and reviews from time to time without prior notice to the Users including the Members of this website / Mobile Application."+"\n\n");

                st.append("Sample Community does not implicitly or impliedly endorse any website, organisation, Family, Business Entities or Individual Members who have been referred on the website including their respective profiles, details, representations, offers etc, in any manner whatsover."+"\n\n");

                st.append("Consequently, in no case shall Sample Community, our directors, officers, employees, representatives, etc be held responsible and / or liable for any injury, damage, loss, claim, or any direct, indirect, incidental, punitive, special, or consequential damage of any kind, or otherwise, arising from your use of any of the service or any content posted, transmitted, or otherwise made available via the Mobile Application."+"\n\n");

                st.append("You expressly agree that your use of, or inability to use, the service is at your sole risk. The services provided are ‘as is’ and ‘as available’ for your use, without any representation, warranties or conditions of any kind, either express or implied, including all implied warranties or conditions of fitness for a particular purpose, title, and non-infringement. You agree that from time to time Sample Community may remove the service for indefinite periods of time or cancel the service at any time, without notice to you."+"\n\n");

                st.append("Before relying on any information in this Mobile Application, Member users should independently verify its relevance for their purposes."+"\n\n");

                st.append("GOVERNING LAW AND DISPUTE RESOLUTIONS :"+"\n");
                st.append("Terms and condition of use agreement and/ or Agreement, Privacy Policy shall be governed in all respect by the laws of Indian Territory. Sample Community considers itself and intended to be subject to the jurisdiction only of the Courts of Nashik, Maharashtra, India. The parties to this Agreement hereby submit to the exclusive jurisdiction of the courts of Nashik, Maharashtra, India."+"\n\n");

                st.append("DISCLAIMER OF WARRANTIES:"+"\n");
                st.append("The representations, details, materials, subject transaction, etc available on the website / Mobile Application is a humble endeavor to serve society at large and is not intended to hurt any religious sentiment or teachings of any religion whatsoever. SC makes no representations about the accuracy, reliability, completeness, or timeliness of the contents or about the result to be obtained from using the website and the contents. The use of the website and the contents is at your own interest and risk."+"\n\n");

                st.append("SECURITY:"+"\n");
                st.append("This site / android application has security measures in place to protect the loss, misuse, and/or alteration of information under our control. The data resides behind a firewall, with access restricted to authorized Sample Community personnel."+"\n\n");

                st.append("COPYRIGHT ALL RIGHTS RESERVED:"+"\n");
                st.append("The pages, copyright, and intellectual property right of Sample Community belong entirely to Sample Community."+"\n");
                st.append("If you have any questions about this privacy statement, the practices of this site, or your dealings with this Web site / Android Application, you can contact."+"\n\n");

                st.append("CONTACT:"+"\n");
                st.append("Sample Community"+"\n");
                st.append("1, Sample Road, Sample Area, Sample City- 000000, India."+"\n");
                st.append("Mail us on :info@community.example"+"\n");
                st.append("Phone : +00 0000 000000");
                // The only button is Ok, which just dismisses the dialog.
                dialog.setIcon(R.drawable.jj_logo)
                        .setTitle("Terms and Conditions")
                        .setMessage(st.toString())
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                dialog.create().show();
            }
        });



        // The spinner lists R.array.lang_array using custom item and dropdown layouts; no
        // selection listener is attached here.
        languageArray = getResources().getStringArray(R.array.lang_array);
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, languageArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPlanguage.setAdapter(spinnerArrayAdapter1);
        // The load runs asynchronously; its onPostExecute can only run after onCreate returns on
        // the main thread, so the listeners below are already attached when it sets the switch and
        // checkbox.
        getNotification();


        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide transition is set right after finish so it applies to this activity's
                // exit.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Each change posts "y" or "n" to the server. This also happens when the state is set in
        // code, except for the reverts in the onPostExecute methods.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                if (isChecked) {
                    value = "y";
                } else {
                    value = "n";
                }
                // When Play Services is missing, regid is not refreshed and the request below
                // carries its earlier value; checkPlayServices may also close the screen.
                if (checkPlayServices()) {
                    regid = getRegistrationId(SettingActivity.this);
                    Log.e("regid1", "=" + regid);
                    // Empty means no token is stored or it was stored under another versionCode;
                    // registerInBackground then fetches and stores one and posts the flag a second
                    // time when it finishes.
                    if (regid.isEmpty()) {
                        Log.e("regid2", "regid" + regid);
                        registerInBackground();
                    }
                } else {
                    Log.i("Google Play", "No valid Google Play Services APK found.");
                }

                // Sent right away with the current regid, which is still empty in the case above.
                notification(regid, value);

            }
        });

        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                // Inverted mapping: checked means usrShowPhone "n", matching getNotification,
                // which checks the box when the server reports "n".
                if (isChecked) {
                    value1 = "n";
                } else {
                    value1 = "y";
                }
                savednotification(value1);
            }
        });
    }

    /**
     * For releases before API 24, where the configuration holds a single locale.
     */
    public Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    public void setSystemLocaleLegacy(Configuration config, Locale locale){
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void setSystemLocale(Configuration config, Locale locale){
        config.setLocale(locale);
    }

    /**
     * Binds every view field and hides r2 and the progress bar; the bar only appears while
     * getNotification runs.
     */
    public void wedgetInt() {
        tv_app_ver = (TextView) findViewById(R.id.tv_app_ver);
        textTC = (TextView) findViewById(R.id.textTC);
        r2 = (LinearLayout) findViewById(R.id.r2);
        r2.setVisibility(View.GONE);
        SPlanguage = (Spinner) findViewById(R.id.SPlang);
        BTback = (ImageButton) findViewById(R.id.BTback);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        aSwitch = (Switch) findViewById(R.id.switch1);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
    }

    /**
     * Posts the notification flag and token for this device and, on the main thread afterwards,
     * toasts the server message and reverts the switch when status is not 1.
     */
    public void notification(final String regId, final String value) {

        AsyncTask<Void, Void, Void> mNotification = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... arg0) {


                HttpClient httpclient = new DefaultHttpClient();
                try {

                    // The base address comes from the server_url string resource with the endpoint
                    // name appended.
                    String url = getResources().getString(R.string.server_url) + "ws_notification_update.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("usrNotification", value));
                    nameValuePairs.add(new BasicNameValuePair("usrToken", regId));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = null;


                    // Execute HTTP Post Request
                    httpResponse = httpclient.execute(httppost);
                    // Lines that are blank or whitespace-only are dropped and the rest joined with
                    // no separator, which leaves valid JSON parseable since only whitespace
                    // between tokens disappears.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "", response = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    rd.close();
                    System.out.println("jjj" + response);

                    // A body that is not a JSON object, or lacks status or message, throws into
                    // the catch; message then keeps its earlier value, so the toast shows the
                    // previous request's text or an empty string.
                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject finalResult = new JSONObject(tokener);
                    System.out.println("jjj final Result" + finalResult);


                    // status and message are activity fields shared with savednotification.
                    // onPostExecute reads whatever the most recently finished request left there.
                    // If an exception occurs before this line, status is set to 0 in the catch.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    status = 0;
                } finally {
                    // Runs on success and on failure, so each request's client is closed before
                    // the task returns.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // If the server did not report status 1, the switch is flipped back. The switch
                // listener is skipped during the flip, so no second request goes out.
                if (status != 1) {

                    // Flipping the current state undoes the user's toggle, e.g. a switch turned on
                    // is turned off again.
                    reverting = true;
                    if (aSwitch.isChecked()) {
                        aSwitch.setChecked(false);
                    } else {
                        aSwitch.setChecked(true);
                    }
                    reverting = false;
                }

            }
        };// Calling of AsyncTask ends here

        // When offline nothing is sent and the switch stays in its new position.
        if (isInternetAvailable()) {
            mNotification.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs an active network that reports both connected and available; getActiveNetworkInfo is
     * queried once per condition.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }
    /**
     * Loads the stored flags for this device; it only sets controls, never posts changes itself
     * except through the listeners it triggers.
     */
    private void getNotification() {

        AsyncTask<Void, Void, Void> mNotification = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_notification_new.php";

                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // Only the device identifier is sent; the server looks up both flags from it.
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));


                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = null;


                    // Execute HTTP Post Request
                    httpResponse = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "", response = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    rd.close();


                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject finalResult = new JSONObject(tokener);
                    // get throws when status is absent, which ends the load through the catch with
                    // both flags still empty.
                    Log.i("Setting", "Response : " + finalResult.get("status"));

                    // The Notification array is optional; without it both flags keep their empty
                    // values and no control changes.
                    if (finalResult.has("Notification")) {
                        JSONArray joblist = finalResult.getJSONArray("Notification");

                        if (joblist.length() > 0) {
                            // Walks from the last entry to the first, so with several entries the
                            // flags left behind are those of index 0; e.g. with three objects,
                            // index 2 is read first and index 0 last.
                            for (int i = joblist.length() - 1; i >= 0; i--) {
                                JSONObject obj = joblist.getJSONObject(i);

                                usrNotification = obj.getString("usrNotification");
                                usrShowPhone = obj.getString("usrShowPhone");


                            }
                        }

                    }


                } catch (Exception e) {
                    // Any failure only logs; onPostExecute still runs and hides the progress bar.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                Log.d("SettingActivity","Notification Type:"+usrNotification+usrShowPhone);

                // Only "y" changes the switch and only to checked; any other value leaves the
                // layout's initial state.
                if (usrNotification.equals("y")){
                    aSwitch.setChecked(true);
                }
                // Only "n" changes checkbox1, again only to checked, following the inverted
                // mapping of the checkbox listener.
                if (usrShowPhone.equals("n")){
                    checkbox1.setChecked(true);
                }
            }
        };// Calling of AsyncTask ends here

        if (isInternetAvailable()) {
            mNotification.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the phone-visibility flag for this device; same request, parsing and revert pattern as
     * notification, but for checkbox1.
     */
    public void savednotification(final String val1) {

        AsyncTask<Void, Void, Void> msaved = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_phoneno_update.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    // val1 is already inverted by the listener: "n" when the box is checked.
                    nameValuePairs.add(new BasicNameValuePair("usrShowPhone", val1));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = null;


                    // Execute HTTP Post Request
                    httpResponse = httpclient.execute(httppost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "", response = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    rd.close();
                    System.out.println("jjj" + response);

                    JSONTokener tokener = new JSONTokener(response);
                    JSONObject finalResult = new JSONObject(tokener);
                    System.out.println("jjj finalResult" + finalResult);


                    // These writes share the status and message fields with notification, so two
                    // overlapping requests can leave either one's result for the other's
                    // onPostExecute.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    status = 0;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Reverting checkbox1 inside the reverting guard keeps its listener from posting
                // the old value back.
                if (status != 1) {

                    reverting = true;
                    if (checkbox1.isChecked()) {
                        checkbox1.setChecked(false);
                    } else {
                        checkbox1.setChecked(true);
                    }
                    reverting = false;


                }

            }
        };// Calling of AsyncTask ends here

        // When offline the checkbox keeps its new state and nothing is sent.
        if (isInternetAvailable()) {
            msaved.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Three outcomes: Play Services present returns true; a recoverable error shows the system
     * dialog and returns false; anything else toasts, closes the activity and returns false.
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
     * The dialog is shown with REQUEST_CODE_RECOVER_PLAY_SERVICES as its request code.
     */
    void showErrorDialog(int code) {
        GooglePlayServicesUtil.getErrorDialog(code, this,
                REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
    }

    /**
     * Returns the stored token, or "" when none is saved or when it was saved under a different
     * versionCode.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The "" default makes a missing entry take the first empty branch.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i("Token", "Registration not found.");
            return "";
        }
        // A stored ID from another app version counts as missing.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("Token", "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Private preferences file named after RegisterUserProfileActivity's simple class name;
     * storeRegistrationId writes to the same file.
     */
    private SharedPreferences getGCMPreferences(Context context) {

        return getSharedPreferences(RegisterUserProfileActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Reads versionCode of this package; a lookup failure is rethrown unchecked instead of being
     * returned.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Refreshes regid without contacting any registration service: it copies the token from
     * AppSharedPreference, stores it with the current versionCode and then resends the switch
     * flag.
     */
    private void registerInBackground() {
        AsyncTask<Void, String, String> mRegTask = new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = null;
                // Reads on the worker thread under the same key used for the private file.
                regid = appSharedPreference.getValue(PROPERTY_REG_ID);
                msg = "Device registered, registration ID=" + regid;
                Log.e("regid4444", "regid" + regid);
                sendRegistrationIdToBackend();

                // Persist the regID - no need to register again.
                storeRegistrationId(SettingActivity.this, regid);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread and uses value as it is at that moment, so a second
                // toggle made meanwhile is what gets sent.
                notification(regid, value);
            }
        };
// When offline no token is copied; the listener's first request was already attempted with the
// empty token.
if(isInternetAvailable()){
        mRegTask.execute();
    } else {
        Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
    }
    }
    private void sendRegistrationIdToBackend() {
    }
    /**
     * Writes the token and the current versionCode together, so getRegistrationId later sees a
     * matching pair.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("Saving regId", "Saving regId on app version " + appVersion + regId);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously; here it runs on registerInBackground's worker thread, not
        // the main thread.
        editor.commit();
    }


}
