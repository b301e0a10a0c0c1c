/*
 * Runs the app's splash screen. It shows a downsampled logo, fills the calendar and
 * thought-of-the-day views from two form-posted JSON web services, asks for storage and location
 * permissions, and registers the Firebase instance token with the backend. onCreate binds the
 * views, then getData starts the calendar AsyncTask and calls getThought. The thought task's
 * onPostExecute, or getThought's offline branch, calls getCheckRegister, which opens
 * Splash_Screen_Two after TIME_OUT or LoginActivity at once. The calendar and thought string
 * fields are shared state: background threads write them and onPostExecute reads them on the main
 * thread. A separate location path, getLocationData then getLiveData, fetches sunrise and sunset
 * for the device position and rewrites those two fields in India time.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuccessMoel;
import com.raldetor.brandcommunity.jaijinendra.Model.DayTimeApiModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiDayHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.LocationFinder;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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

import retrofit2.Response;

/**
 * Splash activity whose only exits are the two navigations in getCheckRegister, so any new startup
 * step has to finish before, or in parallel with, that call.
 */
public class SplashActivity extends AppCompatActivity {

     /**
      * Firebase instance token from the completion callback in onCreate; it is stored under
      * "registration_id" even when null, and posted to the backend only when it is non-empty.
      */
     public String token;

    /**
     * Constants
     */
    private static final int PERMISSION_READ_PHN_STATE  = 100;
    private static final int PERMISSION_WRITE_EXTRNAL   = 101;
    private static final int  MY_PERMISSIONS_REQUEST_READ_PHONE_STATE  = 1;
    private static final int  MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE  = 2;
    /**
     * Request code passed to requestPermissions in checkpermissions and matched in
     * onRequestPermissionsResult; both places must use the same value.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1001;
    /**
     * Delay in milliseconds, applied only on the saved-user path, before Splash_Screen_Two opens;
     * the path to LoginActivity does not wait.
     */
    private static final int TIME_OUT                   = 3000;         // Time for splash handler
    public static final String TAG = "TAG";
    /**
     * Permissions
     */
    private final boolean sentToSettings                = false;
    private Button btnCheckPermissions;
    private TextView txtPermissions;
    ImageView image1 ;
    /**
     * Read from preferences in onCreate before any network call, because getCheckRegister uses it
     * to choose the next screen: null or "" means LoginActivity.
     */
    public String user_id               = "";
    /**
     * Today as yyyy-MM-dd in the default locale, sent as the "date" query value by getLiveData.
     */
    public String cur_date              = "" ;
    /**
     * Filled from DeviceAccess in onCreate; sent with the token in getAddTokenWS and passed to
     * Splash_Screen_Two as the "device_id" extra.
     */
    String device_id ;
    Context mContext ;
    /**
     * Common Success Model
     */
    private CommonSuccessMoel addEventModelRes;

    /**
     * API DAY TIME CLASS
     */
    private DayTimeApiModel timeModelRes;
    private int request_code;
    /**
     * Snapshot of the location setting taken once in onCreate; getLocationData does not re-check
     * it.
     */
    private boolean LocationEnabled ;
    private double latitude, longitude ;
    AppSharedPreference appSharedPreference ;
    /**
     * phone state manager
     */
    TelephonyManager tm ;

    ProgressBar progressBar;
    SuperActivityToast superActivityToast;
    TextView thoughts,date,sun, sunse,navkashi,tith,specialit;
    String res = "",language_flag="",div1 = "", div2 = "";
    LinearLayout ll_location;
    TextView tlocation;
    /**
     * dateStr is today in dd/MM/yyyy (Locale.US), fixed when the activity is built and parsed back
     * by both tasks. The other strings start as "" and are filled by the calendar task;
     * onPostExecute shows a dash placeholder for any still empty.
     */
    String dateStr=new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) ,dat = "", sunrise = "", sunset = "", tithi = "", speciality = "",thought="",navkas="";
    TextView txtnakshatra, txtyog, txtrahukal;
    /**
     * Unlike the fields above, these three are themselves replaced by the placeholder in
     * onPostExecute when empty.
     */
    String nakshatra = "", yog = "", rahukal = "";
    /**
     * Filled from the "lastusr" key and copied to Global.TOTAL_USER_COUNT; it stays "" if the
     * calendar request fails or is never started.
     */
    String user_count="";


    /**
     * Rescale Bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {

        // Two-pass decode, so the full-size bitmap is never held in memory.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Must run between the two passes because it reads the dimensions the first pass stored in
        // options.
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Reset so the second call decodes pixels, scaled down by inSampleSize.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For an
     * 800x600 image and a 100x100 request, the halves are 400x300: 1 gives 400>100 and 300>100, so
     * 2; 200 and 150 still pass, so 4; 100 is not above 100, so it stops at 4 and decodes to
     * 200x150. An image not larger than the request in either dimension gets 1.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Valid only after a bounds-only decode has filled options.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Both halves must still exceed the request, so the decoded bitmap is never smaller
            // than asked in either dimension.
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @SuppressWarnings("deprecation")
    public static boolean isLocationEnabled(Context context) {
        // API 19 and later expose a single location mode; older releases list the allowed
        // providers as a string instead.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode =
                        Settings.Secure.getInt(context.getContentResolver(),
                                Settings.Secure.LOCATION_MODE);
                // Any mode other than off, whether high accuracy, battery saving or sensors only,
                // counts as enabled.
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as location off.
                return false;
            }
        } else {
            String locationProviders =
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before API 19, an empty or null provider list means no provider is allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the layout inflates, so inflation failures are also
        // reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_start);

        tm= (TelephonyManager) getSystemService (Context.TELEPHONY_SERVICE);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Hidden until the calendar task's onPreExecute shows it.
        progressBar.setVisibility(progressBar.GONE);
        image1 = (ImageView) findViewById(R.id.image1);
        mContext = this;
        appSharedPreference = new AppSharedPreference(this);
        // Must be read before getData, which can reach getCheckRegister synchronously when the
        // device is offline.
        user_id = appSharedPreference.getValue(Global.USER_ID);
        // The logo is decoded at roughly the 100x100 size above, never smaller.
        image1.setImageBitmap(decodeSampledBitmapFromResource(this.getResources(),
                R.drawable.jj_logo, 100, 100));


        /**
         * Get widget
         */
        getwetget();
        // Asks for any missing storage and location permissions; the system dialog runs alongside
        // the network work started below, and its outcome is only logged.
        checkpermissions() ;

        // Only used by getLiveData.
        cur_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        mContext = this ;
        // Read once; a later change in settings does not update it.
        LocationEnabled = isLocationEnabled(this);
        // Starts the calendar and thought requests. When offline, getCheckRegister runs inside
        // this call, before device_id is set below; the saved-user path still reads device_id only
        // after the TIME_OUT delay.
        getData();
        DeviceAccess deviceAccess   = new DeviceAccess(this);
        // Needed by the token upload, which runs later from the Firebase callback, and by the
        // Splash_Screen_Two extra.
        device_id                   = deviceAccess.getDeviceId();

        // ANDROID_ID is only logged; device_id from DeviceAccess is what gets sent.
        String android_id           = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, "onCreate: device c id and " + android_id);
        Log.d(TAG, "onCreate: device c id imei " +device_id) ;
        /**
         * FCM data full process
         */

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Channel id and name come from string resources.
            String channelId    = getString(R.string.default_notification_channel_id);
            String channelName  = getString(R.string.default_notification_channel_name);

            // Stays null below API 23, where the M branch does not run.
            NotificationManager notificationManager = null;

            // The token arrives asynchronously; the callback uploads and stores it independently
            // of the navigation started by getData.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // On failure neither upload nor save happens, so "registration_id"
                            // keeps any earlier value.
                            if (!task.isSuccessful()) {
                                Log.w("TAG", "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            token = task.getResult().getToken();
                            // Only a non-null, non-empty token is sent to the server.
                            if(token != null){
                                if(token.equals("")){
                                    Log.d(TAG, "onCreate: token empty " );
                                }else{
                                    // Posts device_id with the token; device_id is set in onCreate
                                    // before this callback can run.
                                    getAddTokenWS(token);
                                }
                            }else{
                                Log.d(TAG, "onCreate:token null ");
                            }

                            // Log and save
                            Log.d("TAG", "onComplete: firebase id received");
                            // Runs for both null and empty tokens, so the stored value can be null
                            // or "".
                            appSharedPreference.save("registration_id",token);

                        }
                    });

            // getSystemService(Class) needs API 23.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Log.d(TAG, "onCreate: notification lower version");
                notificationManager    = getSystemService(NotificationManager.class);
            }
            // Notification channels exist only from API 26; notificationManager was set by the M
            // branch, because API 26 is also at least 23.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Log.d(TAG, "onCreate: notification higher version " );
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                // IMPORTANCE_LOW means notifications on this channel make no sound.
                notificationManager.createNotificationChannel(channel);
            }
        }

    }

    /**
     * Check permissions
     */

    private boolean checkpermissions(){
        // Collects the permissions among read storage, write storage, fine location and coarse
        // location that are not yet granted.
        int permissionRead  = ContextCompat.checkSelfPermission(mContext,(Manifest.permission.READ_EXTERNAL_STORAGE));
        int permissionWrite = ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationFine    = ContextCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarse    = ContextCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (locationFine != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (locationCoarse != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // requestPermissions is the API 23 Activity method; it asks only for the collected ones in
        // a single dialog.
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            // Returns false whether or not a request was made; onCreate ignores the result.
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is only logged: a grant logs a message and a denial does nothing, so no later
        // step waits on this.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:{

                // The system passes empty arrays when the request is interrupted, and that case is
                // skipped.
                if (grantResults.length > 0) {

                    // Indexes grantResults with the same i, relying on the two arrays being
                    // parallel.
                    for (int i = 0; i < permissions.length; i++){
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "storage granted");
                            }

                        }else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "storage2 granted");
                            }
                        }

                        else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "location fine granted");
                            }
                        }
                        else if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.e("msg", "location cource granted");
                            }
                        }


                    }

                }
            }
        }
    }

    /**
     * Save Token
     */

    private void getAddTokenWS(String deviceToken){
        // Uploads the token only when online, otherwise it shows the offline toast and the token
        // is not resent later in this activity.
        if(CustomNetwork.isNetworkAvailable(mContext)){
            Log.d(TAG, "getAddTokenWS: dev id" + device_id);
            Log.d(TAG, "getAddTokenWS: dev token received");
            // Uses the ApiJJHelperClass Retrofit client, not the one used by getLiveData.
            ApiWebservices webservices                  = ApiJJHelperClass.getClient().create(ApiWebservices.class);
            retrofit2.Call<CommonSuccessMoel> addCall   = webservices.getTokenRes(device_id,deviceToken);
            addCall.enqueue(new retrofit2.Callback<CommonSuccessMoel>() {
                @Override
                public void onResponse(retrofit2.Call<CommonSuccessMoel> call, Response<CommonSuccessMoel> response) {
                    // body() is null for a non-2xx reply or an unreadable body, which leads to the
                    // "server failure" branch.
                    addEventModelRes    =  response.body();
                    Log.d(TAG, "onResponse: event "+ addEventModelRes);
                    if(addEventModelRes != null){
                        // A status of 1 means the server stored the token; any other value is only
                        // logged.
                        if(addEventModelRes.getStatus() == 1 ){
                            Log.d(TAG, "onResponse: token added" );
                        }else{
                            Log.d(TAG, "onResponse: token failed to add token ");
                        }
                    }else{
                        Log.d(TAG, "onResponse: server failure ");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<CommonSuccessMoel> call, Throwable t) {
                    // Transport errors such as a timeout or no route are shown to the user as the
                    // raw exception text.
                    Toast.makeText(mContext, ""+t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Offline case; the "registration_id" preference is still saved by the caller.
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view used by the two onPostExecute methods, so it must run before getData. It
     * also makes the location row and its label open TodaysDay.
     */
    public void getwetget(){
        thoughts= (TextView) findViewById(R.id.thoughts);
        date= (TextView) findViewById(R.id.date);
        sun= (TextView) findViewById(R.id.sunrise);
        sunse= (TextView) findViewById(R.id.sunset);
        navkashi= (TextView) findViewById(R.id.navkashi);
        tith= (TextView) findViewById(R.id.tithi);
        specialit= (TextView) findViewById(R.id.speciality);
        txtnakshatra= (TextView) findViewById(R.id.txtnakshatra);
        txtyog= (TextView) findViewById(R.id.txtyog);
        txtrahukal= (TextView) findViewById(R.id.txtrahukal);

        ll_location=(LinearLayout) findViewById(R.id.ll_location);
        tlocation=(TextView)findViewById(R.id.tlocation);
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both click handlers send the same extras: "isNtfc" as "0" and "lang_flag" as
                // "h".
                Intent intent = new Intent(getApplicationContext(), TodaysDay.class);
                // Sets the field as well as the extra, so language_flag stays "h" after the first
                // tap.
                language_flag = "h";
                intent.putExtra("isNtfc", "0");
                intent.putExtra("lang_flag", language_flag);
                Log.e("FLAG_LANGUAGE_2", " = " + language_flag);
                startActivity(intent);
            }
        });

        tlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), TodaysDay.class);
                language_flag = "h";
                intent.putExtra("isNtfc", "0");
                intent.putExtra("lang_flag", language_flag);
                Log.e("FLAG_LANGUAGE_2", " = " + language_flag);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Routes by the stored user id: a non-empty id goes to Splash_Screen_Two after TIME_OUT, while
     * null or "" goes straight to LoginActivity. It is reached from the thought task's
     * onPostExecute or from getThought's offline branch.
     */
    private void getCheckRegister(){
        Log.d(TAG, "getCheckRegister: user_id "+ user_id );
        if(user_id != null){
            if(!user_id.equals("")){
                // Handler() binds to the calling thread's looper, which is the main thread on both
                // call paths.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent inb = new Intent(getApplicationContext(),Splash_Screen_Two.class);
                        // "caller" tells Splash_Screen_Two which screen opened it.
                        inb.putExtra("device_id",device_id);
                        inb.putExtra("caller","SplashActivity");
                        startActivity(inb);
                        finish();
                        // Must follow startActivity to apply the slide animation to this switch.
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                        finish();
                    }
                }, TIME_OUT);
            }else{
                // No delay here, so the splash may close before the calendar task has updated the
                // views.
                startActivity(new Intent(mContext,LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        }else{
            startActivity(new Intent(mContext,LoginActivity.class));
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }
    }

    /**
     * GET INTERNET AVAILABLE OR NOT
     * */

    public boolean isInternetAvailable() {
        // Offline means no active network, or one that is not connected or not available; the
        // checks run in that order, so a null network never reaches the later calls.
        ConnectivityManager connectivity = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null ||
                connectivity.getActiveNetworkInfo().isConnected() == false	||
                connectivity.getActiveNetworkInfo().isAvailable() == false) {
            return false;
        }
        return true;
    }


    /**
     * GET LOCATION
     */

    private void getLocationData(){
        // When location is off, the user is asked to enable it instead. When a fix is found, it
        // goes on to getLiveData.
        if(LocationEnabled){
            LocationFinder mLocation = new LocationFinder(mContext);
            mLocation.getLocation();
            latitude = mLocation.getLatitude();
            longitude = mLocation.getLongitude();
            Log.d(TAG, "onMapReady: latitude "+ latitude);
            Log.d(TAG, "onMapReady: longitude "+ longitude);
            // A latitude of exactly 0.0 is taken as no fix, and the whole lookup repeats at once
            // by recursion.
            if(String.valueOf(latitude).equals("")){
                getLocationData();
                Log.d(TAG, "getLocationData: empty ");
            }else if(String.valueOf(latitude).equals("0.0")){
                Log.d(TAG, "getLocationData: 0.0 ");
                getLocationData();
            }else{
                Log.d(TAG, "getLocationData: live data " );
                getLiveData();
            }
        }else{
            // LocationEnabled is the snapshot from onCreate, so enabling location in settings does
            // not change this branch within the same activity.
            lcotionWarnPopup();
        }
    }

    /**
     *  Warn dailoge location
     */

    private void lcotionWarnPopup(){
        // The positive button opens the system location settings screen; Cancel only closes the
        // dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();

    }

    /**
     * GET API DATA
     */
    private void getLiveData(){
        // Sends lat, lng and date to the ApiDayHelperClass service. On HTTP 200 with status "OK",
        // it converts the returned sunrise and sunset from UTC to Asia/Kolkata and stores them in
        // the sunrise and sunset fields. It does not update any view.
        if(CustomNetwork.isNetworkAvailable(mContext)){
            Map<String, String> dateHsp  = new HashMap<>();
            dateHsp.put("lat",String.valueOf(latitude));
            dateHsp.put("lng",String.valueOf(longitude));
            dateHsp.put("date",cur_date);
            ApiWebservices webservices              = ApiDayHelperClass.getClient().create(ApiWebservices.class);
            retrofit2.Call<DayTimeApiModel> timeCall  = webservices.getTimeRes(dateHsp);

            timeCall.enqueue(new retrofit2.Callback<DayTimeApiModel>() {

                @Override
                public void onResponse(retrofit2.Call<DayTimeApiModel> call, Response<DayTimeApiModel> response) {
                    // Only 200 is handled; any other code, including other 2xx codes, is just
                    // logged.
                    request_code    = response.code() ;
                    Log.d(TAG, "onResponse: request_code "+ request_code);
                    if(request_code == 200){
                        timeModelRes        =  response.body();
                        if(timeModelRes != null){

                            // This service reports success with the string "OK", while the
                            // calendar service uses "1".
                            if(timeModelRes.getStatus().equals("OK")){
                                String setTime      = timeModelRes.getResults().getSunset();
                                String sunriseTime  = timeModelRes.getResults().getSunrise();
                                Log.d(TAG, "onResponse: day sunset "+setTime);
                                Log.d(TAG, "onResponse: day sunrise "+sunriseTime);
                                // 12-hour hh:mm with no AM/PM, and parse ignores trailing text.
                                // For example, "1:15:20 AM" parses as 01:15 UTC and, after the
                                // zone switch, formats as "06:45" (UTC+5:30).
                                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
                                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date dateStr = null ,stRiseStr = null;
                                try {
                                    stRiseStr = formatter.parse(timeModelRes.getResults().getSunrise());
                                    dateStr = formatter.parse(timeModelRes.getResults().getSunset());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The same formatter is reused for output by changing only its
                                // zone, so parse and format share one pattern.
                                TimeZone tz = TimeZone.getTimeZone("Asia/Kolkata");
                                formatter.setTimeZone(tz);
                                System.out.println(formatter.format(stRiseStr));
                                System.out.println(formatter.format(dateStr));
                                Log.d(TAG, "onResponse: new rise "+ formatter.format(stRiseStr));
                                Log.d(TAG, "onResponse: new set "+ formatter.format(dateStr));
                                // Overwrites values the calendar task may have set; whichever
                                // finishes last decides what these fields hold.
                                sunset      = formatter.format(dateStr);
                                sunrise     =   formatter.format(stRiseStr);



                            }
                        }
                    }else{
                        Log.d(TAG, "onResponse: image delete "+ request_code);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<DayTimeApiModel> call, Throwable t) {
                    Log.d(TAG, "onFailure: "+ t.toString());
                }
            });
        }
    }

    /**
     * Starts the calendar AsyncTask when online, then always calls getThought. The task posts the
     * date as "MMMM dd, yyyy" to ws_calender_detail.php, stores the fields of the returned
     * CalDetail entry and writes them to the views.
     */
    private void getData() {
        Log.d(TAG, "getData: " );
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override

            protected void onPreExecute() {

                super.onPreExecute();
                // Shown for the calendar request; this class never hides it again.
                progressBar.setVisibility(progressBar.VISIBLE);
            }

            @Override

            protected Void doInBackground(Void... arg0) {

                // A new client for each run, shut down in finally so its connections are released
                // even after an exception.
                HttpClient client = new DefaultHttpClient();
                try {

                    // The dateStr field is parsed as dd/MM/yyyy and resent as "MMMM dd, yyyy",
                    // with English month names whatever the device locale is. For example,
                    // "20/03/2016" becomes "March 20, 2016".
                    SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = ft.parse(dateStr);

                    SimpleDateFormat ft1 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                    String date1 = ft1.format(date);

                    // The endpoint is server_url with the file name appended, so server_url must
                    // end with a slash.
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) +
                            "ws_calender_detail.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("date", date1));

                    // The form body is encoded as UTF-8.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    post.setEntity(entity);

                    Log.i("AAA_calender_send", " : " + nameValuePairs.toString());
                    HttpResponse response = client.execute(post);

                    // Assumes a UTF-8 response body.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
                            "UTF-8"));

                    String line;
                    String res = "";
                    // Blank lines are dropped and the rest are joined without separators before
                    // JSON parsing.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            res = "" + res + line;
                        }

                    }
                    rd.close();
                    Log.i("AAA_calender_resp", "= : " + res);
                    JSONTokener jsonTokener = new JSONTokener(res);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // status is compared as the string "1"; a missing key throws and ends in the
                    // catch below, leaving the fields unchanged.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("CalDetail")) {

                            JSONArray sCaseAry = jsonObject.getJSONArray("CalDetail");

                            if (sCaseAry.length() > 0) {

                                // Walks the array from the end, so element 0 is written last and
                                // its values win. With two entries, index 1 is stored first and
                                // then overwritten by index 0.
                                for (int r = sCaseAry.length() - 1; r >= 0; r--) {

                                    JSONObject jsonOBJ = sCaseAry.getJSONObject(r);

                                    dat = jsonOBJ.getString("date");
                                    sunrise = jsonOBJ.getString("sunrise");
                                    sunset = jsonOBJ.getString("sunset");
                                    nakshatra = jsonOBJ.getString("nakshatra");
                                    yog = jsonOBJ.getString("yog");
                                    rahukal = jsonOBJ.getString("rahukal");
                                    navkas = jsonOBJ.getString("moonrise");
                                    tithi = jsonOBJ.getString("tithi");
                                    speciality = jsonOBJ.getString("speciality");
                                    // A missing key in any entry throws, leaving the fields
                                    // already written from later entries in place.
                                    user_count = jsonOBJ.getString("lastusr");
                                }
                            }
                        }

                    }
                    Log.d(TAG, "getData: back ");


                } catch (Exception e) {

                    e.printStackTrace();

                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    // Runs after success or after any caught exception.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override

            protected void onPostExecute(Void result) {

                Log.d(TAG, "getData: post execute");
                // Set even when the request failed, in which case it stays "".
                Global.TOTAL_USER_COUNT=user_count;
                Log.e("USER_COUNT",""+user_count);
                // API 24 and later take a flags argument to fromHtml; older releases use the
                // single-argument form. Both branches set the same views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // An empty field shows the six-dash placeholder.
                    if ((dat.equals("")) || dat == null) {
                        date.setText("- - - - - -");
                    } else {
                        date.setText(Html.fromHtml(dat, Html.FROM_HTML_MODE_LEGACY));
                    }

                    if (sunrise.equals("") || sunrise == null) {
                        sun.setText("- - - - - -");
                    } else {
                        sun.setText(Html.fromHtml(sunrise, Html.FROM_HTML_MODE_LEGACY));
                    }
                    if (sunset.equals("") || sunset == null) {
                        sunse.setText("- - - - - -");
                    } else {
                        sunse.setText(Html.fromHtml(sunset, Html.FROM_HTML_MODE_LEGACY));
                    }

                    if (navkas.equals("") || navkas == null) {
                        navkashi.setText("- - - - - -");
                    } else {
                        navkashi.setText(Html.fromHtml(navkas, Html.FROM_HTML_MODE_LEGACY));
                    }

                    if (tithi.equals("") || tithi == null) {
                        tith.setText("- - - - - -");
                    } else {
                        tith.setText(Html.fromHtml(tithi, Html.FROM_HTML_MODE_LEGACY));
                    }
                    if (speciality.equals("") || speciality == null) {
                        specialit.setText("- - - - - -");
                    } else {
                        specialit.setText(Html.fromHtml(speciality, Html.FROM_HTML_MODE_LEGACY));
                    }

                    if (nakshatra.equals("") || nakshatra == null) {
                        // The field itself is replaced here, so later readers of nakshatra, yog
                        // and rahukal see the placeholder, not "".
                        nakshatra = "- - - - - -";

                    }
                    txtnakshatra.setText(Html.fromHtml(nakshatra, Html.FROM_HTML_MODE_LEGACY));

                    if (yog.equals("") || yog == null) {
                        yog = "- - - - - -";

                    }
                    txtyog.setText(Html.fromHtml(yog, Html.FROM_HTML_MODE_LEGACY));

                    if (rahukal.equals("") || rahukal == null) {
                        rahukal = "- - - - - -";

                    }
                    txtrahukal.setText(Html.fromHtml(rahukal, Html.FROM_HTML_MODE_LEGACY));

                } else {
                    // Same logic as above, using the single-argument fromHtml for releases before
                    // API 24.
                    if ((dat.equals("")) || dat == null) {
                        date.setText("- - - - - -");
                    } else {
                        date.setText(Html.fromHtml(dat));
                    }

                    if (sunrise.equals("") || sunrise == null) {
                        sun.setText("- - - - - -");
                    } else {
                        sun.setText(Html.fromHtml(sunrise));
                    }
                    if (sunset.equals("") || sunset == null) {
                        sunse.setText("- - - - - -");
                    } else {
                        sunse.setText(Html.fromHtml(sunset));
                    }

                    if (navkas.equals("") || navkas == null) {
                        navkashi.setText("- - - - - -");
                    } else {
                        navkashi.setText(Html.fromHtml(navkas));
                    }
                    if (tithi.equals("") || tithi == null) {
                        tith.setText("- - - - - -");
                    } else {
                        tith.setText(Html.fromHtml(tithi));
                    }
                    if (speciality.equals("") || speciality == null) {
                        specialit.setText("- - - - - -");
                    } else {
                        specialit.setText(Html.fromHtml(speciality));
                    }


                    // Here too the field is overwritten with the placeholder before display.
                    if (nakshatra.equals("") || nakshatra == null) {
                        nakshatra = "- - - - - -";

                    }

                    txtnakshatra.setText(Html.fromHtml(nakshatra));

                    if (yog.equals("") || yog == null) {
                        yog = "- - - - - -";

                    }
                    txtyog.setText(Html.fromHtml(yog));

                    if (rahukal.equals("") || rahukal == null) {
                        rahukal = "- - - - - -";

                    }
                    txtrahukal.setText(Html.fromHtml(rahukal));
                }

            }
        };
        // Offline: no calendar request, so every calendar view keeps its layout text and
        // user_count stays "".
        if (isInternetAvailable()) {
            task.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
        }
        // This is called whether or not the calendar task started. The screen moves on from
        // getThought, which goes straight to getCheckRegister when there is no connection.
        getThought();

    }
    /**
     * Posts the same date form to ws_thought_detail.php and shows the returned thought. Its
     * onPostExecute, or the offline branch, is where navigation starts.
     */
    private void getThought() {
        Log.d(TAG, "getThought: " );
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override

            protected void onPreExecute() {

                super.onPreExecute();
            }

            @Override

            protected Void doInBackground(Void... arg0) {

                HttpClient client = new DefaultHttpClient();
                try {
                    Log.d(TAG, "getThought:   doInBackground: get thoghts");
                    // The same dd/MM/yyyy to "MMMM dd, yyyy" conversion as in the calendar task.
                    SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");

                    Date date = ft.parse(dateStr);

                    SimpleDateFormat ft1 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                    String date1 = ft1.format(date);
                      Log.i("Date", " : " + date1);


                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) +
                            "ws_thought_detail.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("date", date1));

                    // Unlike the calendar task, no charset is given for the form body.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);

                    if (post.equals("")) {
                        Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
                    }
                    Log.i("AAA_thought_send", " : " + nameValuePairs.toString());
                    post.setEntity(entity);
                    HttpResponse response = client.execute(post);

                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
                            "UTF-8"));

                    String line;
                    String res = "";
                    // Blank lines are dropped and the rest are joined without separators before
                    // JSON parsing.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {

                            res = "" + res + line;
                        }

                    }
                    rd.close();
                    Log.i("AAA_thought_resp", "=>" + res);
                    JSONTokener jsonTokener = new JSONTokener(res);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // status is compared as the string "1"; a missing key throws, and thought
                    // keeps its earlier value.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("ThoughtDetail")) {

                            JSONArray sCaseAry = jsonObject.getJSONArray("ThoughtDetail");

                            if (sCaseAry.length() > 0) {

                                // Walks from the end, so the "thoughts" value of element 0 is the
                                // one kept.
                                for (int r = sCaseAry.length() - 1; r >= 0; r--) {

                                    JSONObject jsonOBJ = sCaseAry.getJSONObject(r);

                                    thought = jsonOBJ.getString("thoughts");

                                }
                            }
                        }

                    }


                } catch (Exception e) {

                    e.printStackTrace();

                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    // Releases connections whether the request succeeded or threw.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override

            protected void onPostExecute(Void result) {
                Log.d(TAG, "getThought:   post excute: get thoghts");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The thought placeholder has five dashes, one fewer than the calendar
                    // placeholder.
                    if (thought.equals("") || thought == null) {
                        thought = "- - - - -";
                    }
                    thoughts.setText(Html.fromHtml(thought, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (thought.equals("") || thought == null) {
                        thought = "- - - - -";
                    }
                    thoughts.setText(Html.fromHtml(thought));

                }

                // Apart from the offline branch below, this is where the activity moves on to login
                // or the next splash screen.
                // It runs even when the request threw, because doInBackground catches every
                // exception.
                getCheckRegister();
            }

        };

        // Online, navigation waits for this task. Offline, it happens immediately after the toast.
        if (isInternetAvailable()) {
            task.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
            // With no connection, getCheckRegister runs synchronously from onCreate via getData.
            getCheckRegister();
        }
    }


}
