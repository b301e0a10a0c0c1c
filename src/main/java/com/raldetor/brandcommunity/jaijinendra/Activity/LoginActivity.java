/*
 * Signs a user in with a mobile number and password, and registers the number instead when the
 * server reports it as unknown. onCreate binds the views, asks for phone and storage permissions,
 * reads the push token and creates a notification channel. The confirm tap checks the input and
 * then sends the credentials through Retrofit. On success the returned uid goes into shared
 * preferences and Splash_Screen_Two opens. A failure message leads to a reset-password dialog or
 * to a background form post with fixed profile values. The click handler, the Retrofit callback
 * and the background task share the fields user_name, password, regid, msg and u_id, so a tap must
 * fill user_name and password before either request reads them.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.raldetor.brandcommunity.jaijinendra.Model.LoginModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller whose view fields stay null until ButterKnife.bind runs in onCreate.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife from activity_login; they are usable only after bind.
     */
    @BindView(R.id.ll_login_main)
    LinearLayout llLoginMain;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.buttonConfirm)
    AppCompatButton buttonConfirm;
    @BindView(R.id.buttonRegister)
    AppCompatButton buttonRegister;
    @BindView(R.id.editTextContact)
    EditText editTextContact;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;

    /**
     * Holds the most recent Retrofit login body, replaced on every response.
     */
    private LoginModelRes loginModelRes;
    /* Variable Declaration Here*/
    private AppSharedPreference appSharedPreference;
    /**
     * Request code that onRequestPermissionsResult matches, so only answers to this permission
     * request are inspected.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1010;
    /**
     * user_name and password are set in the confirm handler and then read by LoginWS and by
     * newRegistration's background thread.
     */
    String u_id, user_name, password;
    Context mContext;

    /**
     * Static profile defaults sent as form fields by the registration post; being static, they are
     * shared by every instance of this screen.
     */
    static String address = "Mumbai";
    static String city = "Mumbai";
    static String email = "";
    static String gender = "Male";
    /**
     * Sent as usrName; inside onCreate a local variable of the same name shadows it.
     */
    static String name = "a";
    static String number = "";
    static String panth = "Digamber";
    static String profession = "Service";

    /**
     * newRegistration empties device_id and regid right before posting, so both go out as empty
     * strings.
     */
    String device_id = "";
    String device_id_checking = "";
    String regid = "";
    /**
     * Starts as the token from getToken but is then replaced by whatever Global.REG_ID holds.
     */
    public static String regId;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute, which AsyncTask runs
     * on the main thread after the work ends.
     */
    String msg = "";
    String div1 = "";
    String div2 = "";
    String strSimMobileNumber = "";
    public static final String TAG = "TAG";
    /**
     * Filled later by the instance-id listener, so it can still be empty right after onCreate
     * returns.
     */
    public static String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        mContext = LoginActivity.this;
        appSharedPreference = new AppSharedPreference(this);
        // The permission request is fired without waiting, and its boolean result is ignored here.
        checkAndRequestPermissions();
        // Any exception from the token read or the wake lock is only printed, and the screen keeps
        // loading.
        try {

            regId = FirebaseInstanceId.getInstance().getToken();
            WakeLocker.acquire(getApplicationContext());
            // Global.REG_ID is written only while it is empty, so the first stored value sticks;
            // for example, if it already holds "abc", a fresh token is dropped and regId becomes
            // "abc" below.
            if (Global.REG_ID.equals("")) {

                Global.REG_ID = regId;

            }

            System.out.println("Reg User First2: " + Global.REG_ID);

            regId = Global.REG_ID;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notification setup below runs only on API 21 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NotificationChannel mChannel;
            NotificationManager notificationManager = null;
            String id = getString(R.string.default_notification_channel_id);
            String name = getString(R.string.default_notification_channel_name);
            // The listener fires after onCreate has returned, so nothing below can rely on token
            // being set yet.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed task returns early, leaving the saved registration_id
                            // untouched.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "getInstanceId failed", task.getException());
                                return;
                            }
                            // Get new Instance ID token
                            token = task.getResult().getToken();
                            // regid is assigned here only when the token is an empty string, so a
                            // non-empty token never reaches regid on this path.
                            if (token != null) {
                                if (token.equals("")) {
                                    Log.d(TAG, "onCreate: token empty ");
                                    regid = token;
                                }
                            } else {
                                Log.d(TAG, "onCreate:token null ");
                            }
                            Log.d(TAG, "onComplete: firebase id "+token);

                            // Saved even when the token is null or empty, because this runs after
                            // the checks whatever their outcome.
                            appSharedPreference.save("registration_id", token);
                        }
                    });

            // getSystemService(Class) is available from API 23, so on 21 and 22
            // notificationManager stays null.
            if (Build.VERSION.SDK_INT >= 23) {
                Log.d(TAG, "onCreate: notification lower version");
                notificationManager =
                        getSystemService(NotificationManager.class);
            }

            // Channels exist from API 26, and that level also passed the 23 check, so
            // notificationManager is set by this point.
            if (Build.VERSION.SDK_INT >= 26) {
                Log.d(TAG, "onCreate: notification higher version ");
                mChannel = new NotificationChannel(id, name,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(mChannel);

            }
        }
    }

    /**
     * One handler serves four views and picks its action by view id.
     */
    @OnClick({R.id.buttonConfirm, R.id.tv_register, R.id.buttonRegister, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonConfirm:
                user_name = editTextContact.getText().toString();
                password =   editTextPassword.getText().toString();
                 // Quotes are removed before validation, so a password made only of quote marks
                 // becomes empty and fails the empty check below.
                 password = password.replace("'", "");
                 password = password.replace("\"", "");
                Log.d(TAG, "onViewClicked: user_name "+user_name);
                if (user_name.equals("")) {
                    editTextContact.setError("" + getString(R.string.please_enter_mobile_number));
                    editTextContact.requestFocus();
                } else if (user_name.length() < 10) {
                    editTextContact.setError("" + getString(R.string.please_enter_mobile_valid_number));
                    editTextContact.requestFocus();
                } else if (password.equals("")) {
                    editTextPassword.setError("" + getString(R.string.please_enter_password));
                    editTextPassword.requestFocus();
                } else {
                    LoginWS();
                }
                break;
            // The register button and the register link behave the same way: open registration and
            // close this screen.
            case R.id.buttonRegister:
                startActivity(new Intent(mContext, RegisterUserProfileActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                finish();
                break;
            // This screen is not finished here, so pressing back from password reset returns to
            // it.
            case R.id.tv_forget_password:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterUserProfileActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                finish();
                break;
        }
    }

    /*Login Internet Connected*/
    private void LoginWS() {

        // Without a connection, only a toast is shown and no request is made.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "LoginWS: mobile"+user_name);
            // Two progress indicators are shown, and both callbacks hide both of them.
            CustomProgress.showProgress(mContext);
            progressBar.setVisibility(View.VISIBLE);
            // On Android, Retrofit's enqueue delivers onResponse and onFailure on the main thread,
            // so the callbacks can touch views directly.
            ApiWebservices apiWebservices = ApiJJHelperClass.getClient().create(ApiWebservices.class);
            apiWebservices.getJJLoginRes(user_name, password).enqueue(new Callback<LoginModelRes>() {
                @Override
                public void onResponse(Call<LoginModelRes> call, Response<LoginModelRes> response) {
                    progressBar.setVisibility(View.GONE);
                    CustomProgress.hideprogress();
                    // The body is null for non-success HTTP codes or an unreadable body; that case
                    // is only logged.
                    loginModelRes = response.body();
                    Log.d(TAG, "onResponse: event " + response.body());
                    if (loginModelRes != null) {

                        // Status 1 means the credentials were accepted.
                        if (loginModelRes.getStatus() == 1) {
                            u_id = loginModelRes.getUid();
                            Log.d(TAG, "onResponse:  u_id" + u_id);
                            appSharedPreference.save(Global.USER_ID, u_id);
                            Toast.makeText(mContext, "" + getString(R.string.login_sucess), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, Splash_Screen_Two.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                        } else {
                            Log.d(TAG, "onResponse: failed " + loginModelRes.getMessage());
                            // Messages are matched exactly; any other failure text leaves the
                            // screen as it is, with no visible feedback.
                            if (loginModelRes.getMessage().equals("Invalid Mobile Number.")) {
                                // An unknown number goes straight to registration with the entered
                                // number and password, without first showing newRegistrationPopUp.
                                newRegistration();
                            } else if (loginModelRes.getMessage().equals("Invalid Password.")) {
                                forgetPopup();
                            } else if (loginModelRes.getMessage().equals("Invalid username and password.")) {
                                forgetPopup();
                            }
                        }
                    } else {
                        Log.d(TAG, "onResponse: server failure ");
                    }
                }

                @Override
                public void onFailure(Call<LoginModelRes> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    CustomProgress.hideprogress();
                    // Network or parsing errors are shown to the user as the throwable's text.
                    Toast.makeText(mContext, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the entered number by posting a form on an AsyncTask and then treats a successful
     * reply as a login.
     */
    private void newRegistration() {
        device_id = "";
        regid = "";
        Log.d(TAG, "postUpdate: device_id " + device_id);
        Log.d(TAG, "postUpdate: regid " + regid);
        Log.d(TAG, "postUpdate: name " + name);
        Log.d(TAG, "postUpdate: email " + email);
        Log.d(TAG, "postUpdate: panth " + panth);
        Log.d(TAG, "postUpdate: gender " + gender);
        Log.d(TAG, "postUpdate: profession " + profession);
        Log.d(TAG, "postUpdate: strSimMobileNumber " + strSimMobileNumber);
        Log.d(TAG, "postUpdate: number " + user_name);
        Log.d(TAG, "postUpdate: city " + city);
        Log.d(TAG, "postUpdate: pid " + Global.USER_PR_ID);
        Log.e("regid", "=" + regid);
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Stays 0 unless the server reply carries status "1"; onPostExecute decides from this,
            // not from its parameter.
            int status;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CustomProgress.showProgress(mContext);
                progressBar.setVisibility(View.VISIBLE);
                // Confirm is disabled while the post runs, so a second tap cannot start another
                // login or registration; onPostExecute enables it again.
                buttonConfirm.setEnabled(false);
                buttonConfirm.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Cleared first so that a message from an earlier run does not survive into this
                // one.
                msg = "";
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    System.out.println("Reg_id_F: " + regid);
                    System.out.println("number_F: " + number);

                    // The endpoint is the server_url string resource followed by the script name.
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_new_register_2_1.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    Log.v("SENDING_EMIE", "=>" + device_id);

                    Log.d(TAG, "doInBackground:device_id " + device_id);
                    Log.d(TAG, "doInBackground:device_id reg " + regid);

                    Log.d(TAG, "doInBackground: reg device_id " + device_id);
                    Log.d(TAG, "doInBackground: reg regid " + regid);
                    Log.d(TAG, "doInBackground: reg name " + name);
                    Log.d(TAG, "doInBackground: reg email " + email);
                    Log.d(TAG, "doInBackground: reg panth " + panth);
                    Log.d(TAG, "doInBackground: reg gender " + gender);
                    Log.d(TAG, "doInBackground: reg profession " + profession);
                    Log.d(TAG, "doInBackground: reg mobno " + strSimMobileNumber);
                    Log.d(TAG, "doInBackground: reg usrContact " + user_name);
                    Log.d(TAG, "doInBackground: reg usrCity " + city);

                    // Form fields come from the static defaults, the emptied device_id and regid,
                    // and the entered contact.
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("reg_id", regid));
                    nameValuePairs.add(new BasicNameValuePair("usrName", name));
                    nameValuePairs.add(new BasicNameValuePair("usrEmail", email));
                    nameValuePairs.add(new BasicNameValuePair("usrPanth", panth));
                    nameValuePairs.add(new BasicNameValuePair("usrGender", gender));
                    nameValuePairs.add(new BasicNameValuePair("usrProfession", profession));
                    nameValuePairs.add(new BasicNameValuePair("mobno", strSimMobileNumber));
                    nameValuePairs.add(new BasicNameValuePair("usrContact", user_name));
                    nameValuePairs.add(new BasicNameValuePair("usrCity", city));
                    // This pair must stay last: the log line drops only the final element, so a
                    // pair added after it would put the password in the log.
                    nameValuePairs.add(new BasicNameValuePair("usrPassword", password));
                    // Values are URL-encoded as UTF-8, so non-ASCII names survive the trip.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");


                    // The password, added last, is left out of the log.
                    Log.i("nameValuePairs", "Response: " + nameValuePairs.subList(0, nameValuePairs.size() - 1).toString());


                    post.setEntity(urlEncodedFormEntity);


                    // Blocking call, allowed here because doInBackground runs off the main thread.
                    HttpResponse httpResponse = httpclient.execute(post);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StandardCharsets.UTF_8));
                    String line;
                    String output = "";
                    // Blank lines are dropped and the rest are joined without separators before
                    // JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            output = output + line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + output);
                    JSONTokener tokener = new JSONTokener(output);
                    // getString throws if a key is missing; if message was read but uid was not,
                    // msg keeps the server text and status stays 0.
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("UserProfileActivity", "Response obj: " + finalResult.toString());
                    msg = finalResult.getString("message");
                    u_id = finalResult.getString("uid");
                    // Status is compared as the string "1", so a reply with status "0" or any
                    // other value leaves status at 0.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The generic text is used only when no server message was read before the
                    // error.
                    if (msg.equals("")) msg = "Could not log in, please try again";
                } finally {
                    // The connection manager is shut down on both the success and the error path.
                    httpclient.getConnectionManager().shutdown();
                }
                // Always returns null, so success in onPostExecute is always null.
                return null;

            }

            // Runs on the main thread and restores the progress indicators and the confirm button
            // before showing the outcome.
            protected void onPostExecute(final Boolean success) {
                System.out.println("SECOND: " + status);
                System.out.println("SECOND: msg " + msg);
                progressBar.setVisibility(View.GONE);
                CustomProgress.hideprogress();
                buttonConfirm.setEnabled(true);
                buttonConfirm.setClickable(true);
                // The "already registered" reply shows the dialog instead of a toast.
                if (msg.equals("Mobile No. Already Registered.")) {
                    registrationPopup();
                } else if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Login Suecessfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
                // On success the uid is stored and Splash_Screen_Two opens with CLEAR_TOP, then
                // this screen finishes.
                if (status == 1) {
                    appSharedPreference.save(Global.USER_ID, u_id);
                    Intent in1 = new Intent(getApplicationContext(), Splash_Screen_Two.class);
                    in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in1);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            }

        };

        // The task is built first but started only when a connected network is found.
        if (isInternetAvailable()) {
            task.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Collects whichever of the three permissions are not yet granted and asks for them in one
     * request; it returns true only when nothing was missing.
     */
    private boolean checkAndRequestPermissions() {
        int networkPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int per = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (networkPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (per != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The list is turned into an array sized to the missing count, for example 2 when only
            // storage access is missing.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            // An empty result array means the request was interrupted, and then nothing is
            // inspected.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("msg", "phon state granted");
                        }
                    }
                    // Each grant is only logged; no behaviour on this screen depends on the
                    // answers.
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("msg", "storage granted");
                        }
                    } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.e("msg", "storage read permission");
                        }

                    }
                }
            }
        }
    }

    /**
     * Non-cancelable dialog whose positive button opens password reset while keeping this screen
     * on the stack.
     */
    private void forgetPopup() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
        alertbox.setTitle("Invalid Password");
        alertbox.setMessage("आपने गलत Password का प्रयोग किया हे. अपना Password जानने के लिए Forgot Password? बटन पे क्लिक करे ")
                .setCancelable(false)
                .setPositiveButton("Forget Password?", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog dialog = alertbox.create();
        dialog.show();
    }

    /**
     * Shown when registration finds the number already registered; its positive button opens
     * password reset and closes this screen.
     */
    private void registrationPopup() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
        alertbox.setTitle("Already Registered");
        alertbox.setMessage("आपका Emaild Id / Mobile Number पहले से ही Registrered है. अपना पासवर्ड जानने के लिए Forgot Password? पे क्लिक करे ")
                .setCancelable(false)
                .setPositiveButton("Forget Password", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });
        AlertDialog dialog = alertbox.create();
        dialog.show();
    }

    /**
     * Non-cancelable dialog offering registration; choosing Register opens
     * RegisterUserProfileActivity and finishes this screen.
     */
    private void newRegistrationPopUp() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext,R.style.MyAlertDialogStyle);
        alertbox.setTitle("New Registration");
        alertbox.setMessage("आपका Mobile Number Registered नही है.अपना Registration करने के लिए Register पे क्लिक करे ")
                .setCancelable(false)
                .setPositiveButton("Register", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(mContext, RegisterUserProfileActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = alertbox.create();
        dialog.show();
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * with no active network the first test fails and false is returned.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
