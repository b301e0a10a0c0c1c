/*
 * Shows a daily calendar screen (date, sunrise, sunset, navkarshi, nakshatra, yog, rahukal, tithi,
 * speciality and a thought of the day) for today or for a date picked by the user, and lets the
 * user share it as text or as a screenshot. Four AsyncTasks post a date to server endpoints and
 * parse JSON. They write their values into shared String fields, and then textsetData or the
 * thought callbacks copy those fields into the views on the main thread. A separate location path
 * checks GPS, reads coordinates from LocationFinder and geocodes a locality on a worker thread. It
 * then asks a Retrofit service for sunrise and sunset, which overwrite the sun and sunse views
 * with times shifted from UTC to Asia/Kolkata. onCreate must read the intent extras before
 * initWidget, because lang_flag picks the label language.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.DayTimeApiModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiDayHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.LocationFinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Panchang values live in plain String fields that the background tasks, the Retrofit callback and
 * the share handlers all read and write, so the last writer decides what the views and the shared
 * text show.
 */
public class TodaysDay extends AppCompatActivity {
    /**
     * Value views: sun and sunse hold sunrise and sunset, navkashi shows the server's "moonrise"
     * field, tith and specialit hold tithi and speciality, and thoughts holds the thought of the
     * day.
     */
    TextView  date, sun, navkashi, txtnakshatra, txtyog, txtrahukal, sunse, tith, thoughts, specialit;
    DatePickerDialog fromDatePickerDialog;
    SimpleDateFormat dateFormatter;
    Button button1;
    LinearLayout ll_location;
    ProgressBar progressBar;
    FloatingActionButton myshare, myImgshare;
    String res,strdate;
    /**
     * Today's date in dd/MM/yyyy, taken when the activity object is created; the today-requests
     * parse it back and reformat it before posting.
     */
    String dateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    /**
     * Every value starts as "" so that textsetData, which calls equals before its null check, has
     * non-null input even before any fetch finishes; a failed or partial fetch leaves the earlier
     * values in place.
     */
    String dat = "", sunrise = "", sunrise1 = "", sunset = "", sunset1 = "", tithi = "", speciality = "", thought = "", navkas = "", nakshatra = "", yog = "", rahukal = "", isNtfc = "", thoughid = "",lang_flag = "",cur_date = "";
    JSONObject finalResult;
    int status;
    private static final String TAG = "TAG";
    Context mContext;
    String device_id;
    /**
     * Arbitrary request code that ties the storage permission request to its handling in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1101;

    /**
     * Locality text returned by getAddress; the location view itself is filled from result, not
     * from this field.
     */
    String address = "";
    /**
     * Coordinates copied from LocationFinder in getLocationData and later sent to the sunrise and
     * sunset service.
     */
    private double latitude;
    private double longitude;
    private boolean LocationEnabled;
    TextView tlocation;
    /**
     * HTTP status of the last sunrise and sunset response; only 200 is processed.
     */
    private int request_code;
    private DayTimeApiModel timeModelRes;
    /**
     * Rebuilt on each getAddress call on a worker thread and later shown in tlocation by the
     * Retrofit callback on the main thread.
     */
    private StringBuilder result;
    /**
     * Label views whose text initWidget switches between the "h" and "g" string sets.
     */
    TextView tv_thought_of_the_day,tv_rahukal,tv_yog,tv_nakshatra,tv_navkashi,tv_sunset,tv_sunrise,tv_tithi,tv_date,tv_todays_panchang;

    /**
     * Writes the bitmap as a JPEG at quality 85 into directory/filename, creating the directory
     * first if needed. On any exception the stack trace is printed and the File is still returned,
     * so callers such as takeScreenshot check exists() before using it.
     */
    public static File storeInStorage(Bitmap bitmap, String filename, File directory) {

        Log.d(TAG, "storeInStorage: ");
        File f = new File(directory.getAbsolutePath());
        // mkdirs creates every missing parent, so a nested path such as external storage/app
        // name/cthumbnails works from scratch.
        if (!f.exists()) {
            f.mkdirs();
        }

        File file = new File(directory.getAbsolutePath(), filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // function to check for GPS
    public static boolean isLocationEnabled(Context context) {
        // On API 19 and later, reads the location_mode secure setting and treats any mode other
        // than off as enabled; if the setting cannot be found, it returns false. Older versions
        // instead count location as enabled when the list of allowed providers is non-empty.
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                if (Settings.Secure.getInt(context.getContentResolver(), "location_mode") == Settings.Secure.LOCATION_MODE_OFF) {
                    enabled = false;
                }
                return enabled;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Pre-KitKat path: an empty or null providers string means no location source is on.
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed"));
        }
    }

    /**
     * Setup order matters. First the intent extras are read, then initWidget uses lang_flag to set
     * the labels. After that the views are bound, the date picker is built and storage permissions
     * are requested. Finally getData and getThought start today's requests, and getThought also
     * starts the location lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panchang_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // The launching intent must carry "isNtfc", because the next check calls equals on it.
        isNtfc = getIntent().getStringExtra("isNtfc");

        mContext = TodaysDay.this;

        Log.e("lang_flag_3"," = "+lang_flag);
        // The notification path does not read "message", so the thought comes only from the
        // server, and the labels are forced to the "h" set.
        if (isNtfc.equals("1")) {
            thoughid = getIntent().getStringExtra("pushNotificationId");
            System.out.println(" Notification " + thoughid);
            isNtfc = getIntent().getStringExtra("isNtfc");
            lang_flag = "h";
        } else {
            // In-app path: "lang_flag" must be present, since initWidget calls equals on it;
            // "message" seeds thought, which getThought may then replace.
            thoughid = getIntent().getStringExtra("thoughid");
            System.out.println(" Notification " + thoughid);
            isNtfc = getIntent().getStringExtra("isNtfc");
            thought = getIntent().getStringExtra("message");
            lang_flag = getIntent().getStringExtra("lang_flag");


        }


        // Must run after lang_flag has been assigned above, or the label language falls back to
        // the layout defaults.
        initWidget();

        myshare = (FloatingActionButton) findViewById(R.id.myshare);
        myImgshare = (FloatingActionButton) findViewById(R.id.myImgshare);
        myshare.setVisibility(View.GONE);
        myImgshare.setVisibility(View.GONE);
        thoughts = (TextView) findViewById(R.id.thoughts);
        date = (TextView) findViewById(R.id.date);
        sun = (TextView) findViewById(R.id.sunrise);
        navkashi = (TextView) findViewById(R.id.navkashi);
        txtnakshatra = (TextView) findViewById(R.id.txtnakshatra);
        txtyog = (TextView) findViewById(R.id.txtyog);
        txtrahukal = (TextView) findViewById(R.id.txtrahukal);
        sunse = (TextView) findViewById(R.id.sunset);

        tith = (TextView) findViewById(R.id.tithi);
        specialit = (TextView) findViewById(R.id.speciality);
        button1 = (Button) findViewById(R.id.button1);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tlocation = (TextView) findViewById(R.id.tlocation);
        // Pattern for the picked date posted to the date-specific endpoints, for example
        // "2021-03-05".
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The picker opens on the current day.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight through:
                // picking 5 March 2021 gives monthOfYear 2 and strdate "2021-03-05".
                newDate.set(year, monthOfYear, dayOfMonth);
                strdate = dateFormatter.format(newDate.getTime());

                System.out.println("strdate: " + strdate);

                // Both requests start together and finish in any order; each one writes its own
                // set of shared fields.
                getDataSearch(strdate);
                getThoughtDate(strdate);
            }


        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The button only shows the picker; the fetches start in onDateSet once a date is chosen.
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });
        DeviceAccess deviceAccess = new DeviceAccess(TodaysDay.this);
        device_id = deviceAccess.getDeviceId();
        System.out.println("device_id: " + device_id);
        // The permission dialog is asynchronous, so the fetches below start without waiting for
        // the user's answer.
        checkAndRequestPermissions();
        // Today's calendar values; the result reaches the views through textsetData.
        getData();
        // Today's thought; it also shows the share buttons and starts getLocationData.
        getThought();
        myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Panchang");
                // Date, sunrise, sunset, navkarshi, nakshatra, yog and rahukal come from the
                // fields, while tithi, speciality and thought are read from the views, so those
                // three are shared as rendered text without HTML tags. getLiveData overwrites the
                // sunrise and sunset fields with the zone-converted time before its one-hour
                // shift, so the shared times can differ from the ones on screen.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nDate: " + dat + " Panchang" + "\n\nSunrise: " + sunrise + "\nSunset: " + sunset + "\nNavkarshi: " + navkas + "\nNakshatra: " + nakshatra + "\nYog: " + yog + "\nRahukal: " + rahukal + "\n\nTithi: " + tith.getText().toString() + "" + "\n\nSpeciality: " + specialit.getText().toString() + "" + "\n\nThought of the day \n" + thoughts.getText().toString() + "\n\n" + " Download Jai Jinendra App from\nhttps://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                // A text MIME type lets any app that accepts text appear in the chooser.
                shareIntent.setType("text/*");
                startActivity(Intent.createChooser(shareIntent, "Share Panchang"));
            }
        });

        myImgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the whole window, including the share buttons, and hands a thumbnail
                // copy to the chooser.
                takeScreenshot();
            }
        });

        //========================GPS========
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the location row or its text retries the whole GPS, geocoder and
                // time-service chain.
                getLocationData();
            }
        });
        tlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocationData();
            }
        });


    }

    private void initWidget() {

        // Today's date in the device locale, sent as "date" with the coordinates to the sunrise
        // and sunset service.
        cur_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        tv_thought_of_the_day = findViewById(R.id.tv_thought_of_the_day);
        tv_rahukal = findViewById(R.id.tv_rahukal);
        tv_yog = findViewById(R.id.tv_yog);
        tv_nakshatra = findViewById(R.id.tv_nakshatra);
        tv_navkashi = findViewById(R.id.tv_navkashi);
        tv_sunset = findViewById(R.id.tv_sunset);
        tv_sunrise = findViewById(R.id.tv_sunrise);
        tv_tithi = findViewById(R.id.tv_tithi);
        tv_date = findViewById(R.id.tv_date);
        tv_todays_panchang = findViewById(R.id.tv_todays_panchang);
        // Bound here so its label can be set before onCreate binds it again.
        button1 = (Button) findViewById(R.id.button1);

        // "h" and "g" each select a full set of string resources; any other value keeps the
        // layout's own text.
        if (lang_flag.equals("h")) {
            button1.setText(getResources().getString(R.string.select_date_h));
            tv_thought_of_the_day.setText(getResources().getString(R.string.todays_though_h));
            tv_rahukal.setText(getResources().getString(R.string.rahukal_h));
            tv_yog.setText(getResources().getString(R.string.yog_h));
            tv_nakshatra.setText(getResources().getString(R.string.nakshatra_h));
            tv_navkashi.setText(getResources().getString(R.string.navkashi_h));
            tv_sunset.setText(getResources().getString(R.string.sunset_h));
            tv_sunrise.setText(getResources().getString(R.string.sunrise_h));
            tv_tithi.setText(getResources().getString(R.string.tithi_h));
            tv_date.setText(getResources().getString(R.string.date_h));
            tv_todays_panchang.setText(getResources().getString(R.string.todays_panchang_h));

        } else if (lang_flag.equals("g")) {
            button1.setText(getResources().getString(R.string.select_date_g));
            tv_thought_of_the_day.setText(getResources().getString(R.string.todays_though_g));
            tv_rahukal.setText(getResources().getString(R.string.rahukal_g));
            tv_yog.setText(getResources().getString(R.string.yog_g));
            tv_nakshatra.setText(getResources().getString(R.string.nakshatra_g));
            tv_navkashi.setText(getResources().getString(R.string.navkashi_g));
            tv_sunset.setText(getResources().getString(R.string.sunset_g));
            tv_sunrise.setText(getResources().getString(R.string.sunrise_g));
            tv_tithi.setText(getResources().getString(R.string.tithi_g));
            tv_date.setText(getResources().getString(R.string.date_g));
            tv_todays_panchang.setText(getResources().getString(R.string.todays_panchang_g));

        }


    }

    /**
     * Treats the device as online only when there is an active network that reports both connected
     * and available; with no active network, the null check returns false first.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable())
            return true;
        return false;
    }

    /**
     * Fetches today's calendar details. It posts today's date with English month names, such as
     * "March 20, 2016", to ws_calender_detail.php, fills the shared fields on a background thread
     * and displays them on the main thread.
     */
    private void getData() {

        // doInBackground runs off the main thread, so it only sets fields; touching views is left
        // to onPostExecute.
        AsyncTask<Void, Void, Void> pan = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    // dateStr is today's date. It is formatted as, for example, "March 20, 2016",
                    // with English month names whatever the device locale is.
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);

                    SimpleDateFormat dt1 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                    String ddate = dt1.format(date1);
                    Log.i("Date", "Response Date: " + ddate);
                    // The endpoint name is appended to the server_url string resource, so that
                    // resource has to end with a path separator.
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_calender_detail.php");
                    List<NameValuePair> postparams = new ArrayList<NameValuePair>();
                    postparams.add(new BasicNameValuePair("date", ddate));
                    httppost.setEntity(new UrlEncodedFormEntity(postparams));
                    HttpResponse response = httpclient.execute(httppost);

                    //Storing the response to a String
                    Log.i("Splash", "Response : " + response.toString());
                    // The body is read as UTF-8 and blank lines are dropped; the remaining lines
                    // are joined without separators before JSON parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    String body = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body = body + line;
                        }
                    }
                    reader.close();
                    JSONTokener jtokener = new JSONTokener(body);
                    // Creating JSONObject out of String
                    JSONObject json = new JSONObject(jtokener);
                    // No CalDetail key, or an empty array, leaves every field as it was. Note that
                    // this endpoint does not check a "status" key, unlike the date-search request.
                    if (json.has("CalDetail")) {
                        JSONArray jrecipe = json.getJSONArray("CalDetail");
                        if (jrecipe.length() > 0) {
                            // Each entry overwrites the same fields, so the last array entry wins;
                            // with entries A and B, B's values are displayed.
                            for (int i = 0; i < jrecipe.length(); i++) {
                                JSONObject jvalue = jrecipe.getJSONObject(i); // Here is the JSONObject.
                                dat = jvalue.getString("date");
                                sunrise = jvalue.getString("sunrise");
                                sunset = jvalue.getString("sunset");
                                nakshatra = jvalue.getString("nakshatra");
                                yog = jvalue.getString("yog");
                                rahukal = jvalue.getString("rahukal");
                                // The server's "moonrise" value is stored in navkas and shown in
                                // the navkarshi row.
                                navkas = jvalue.getString("moonrise");
                                tithi = jvalue.getString("tithi");
                                speciality = jvalue.getString("speciality");
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and on failure, releasing the client's connections for this
                    // one-shot request.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void jsonResult) {
                progressBar.setVisibility(View.GONE);
                // Runs on the main thread after the fetch, whether it succeeded or not, so
                // placeholders or old values appear on failure.
                textsetData();

            }
        };
        // When offline, a toast appears, no task runs and the progress bar stays hidden.
        if (isInternetAvailable()) {
            pan.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches today's thought from ws_thought_detail.php with the same English-formatted date. It
     * accepts the response only when "status" is "1"; if the status key is missing, the
     * JSONException is caught below.
     */
    private void getThought() {

        AsyncTask<Void, Void, Void> thought1 = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);

                    SimpleDateFormat dt1 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                    String ddate = dt1.format(date1);
                    Log.i("Date", "Response : " + ddate);
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_thought_detail.php");
                    List<NameValuePair> postparams = new ArrayList<NameValuePair>();
                    postparams.add(new BasicNameValuePair("date", ddate));
                    httppost.setEntity(new UrlEncodedFormEntity(postparams));
                    HttpResponse response = httpclient.execute(httppost);

                    //Storing the response to a String
                    Log.i("Splash", "Response : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    String body = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body = body + line;
                        }
                    }
                    reader.close();
                    JSONTokener jtokener = new JSONTokener(body);
                    // Creating JSONObject out of String
                    JSONObject json = new JSONObject(jtokener);
                    if (json.getString("status").equals("1")) {
                        if (json.has("ThoughtDetail")) {
                            JSONArray jrecipe = json.getJSONArray("ThoughtDetail");
                            if (jrecipe.length() > 0) {
                                // As in getData, the last entry's "thoughts" value is kept.
                                for (int i = 0; i < jrecipe.length(); i++) {
                                    JSONObject jvalue = jrecipe.getJSONObject(i); // Here is the JSONObject.
                                    thought = jvalue.getString("thoughts");
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void jsonResult) {
                progressBar.setVisibility(View.GONE);

                // Both share buttons appear once this request ends, even if the fetch failed.
                myshare.setVisibility(View.VISIBLE);
                myImgshare.setVisibility(View.VISIBLE);
                // From API 24 (N), fromHtml needs an explicit mode, and LEGACY keeps the old block
                // spacing. Older releases use the single-argument form. In both branches a null or
                // empty thought becomes "- - -" before rendering.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (thought == null || thought.equals("")) {
                        thought = "- - -";
                    }
                    thoughts.setText(Html.fromHtml(thought, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (thought == null || thought.equals("")) {
                        thought = "- - -";
                    }
                    thoughts.setText(Html.fromHtml(thought));
                }
            }
        };


        // Execute the AsyncTask only when the network is on
        if (isInternetAvailable()) {
            thought1.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the network check passed, so the location lookup starts from
        // onCreate through here.
        getLocationData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition placed right after finish sets the animation for leaving this
        // screen.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    /**
     * Loads the calendar details for a picked date by posting s in yyyy-MM-dd form to
     * ws_date_pachange.php. It fills the same shared fields as getData and accepts only a response
     * whose "status" is "1".
     */
    private void getDataSearch(String s) {
        AsyncTask<Void, Void, Void> date = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Hides the text-share button while the new date loads; getThoughtDate shows it
                // again when it finishes. The image-share button stays visible.
                myshare.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                    SimpleDateFormat dt1 = new SimpleDateFormat("MMMM dd, yyyy");
                    String ddate = dt1.format(date1);
                    Log.i("Date", "Response Date: " + ddate);
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_date_pachange.php");
                    List<NameValuePair> postparams = new ArrayList<NameValuePair>();
                    // The picked date goes to the server as is, for example "2021-03-05".
                    postparams.add(new BasicNameValuePair("date", s));
                    httppost.setEntity(new UrlEncodedFormEntity(postparams));
                    HttpResponse response = httpclient.execute(httppost);

                    //Storing the response to a String
                    Log.i("Splash", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    String body = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body = body + line;
                        }
                    }
                    reader.close();
                    JSONTokener jtokener = new JSONTokener(body);
                    // Creating JSONObject out of String
                    JSONObject json = new JSONObject(jtokener);
                    Log.i("DateDisplayActivity", "Response : " + json.toString());
                    if (json.getString("status").equals("1")) {
                        if (json.has("CalDetail")) {
                            JSONArray jrecipe = json.getJSONArray("CalDetail");
                            if (jrecipe.length() > 0) {
                                // Multiple entries overwrite one another, and the last entry wins.
                                for (int i = 0; i < jrecipe.length(); i++) {
                                    JSONObject jvalue = jrecipe.getJSONObject(i); // Here is the JSONObject.
                                    dat = jvalue.getString("date");
                                    sunrise = jvalue.getString("sunrise");
                                    sunset = jvalue.getString("sunset");
                                    nakshatra = jvalue.getString("nakshatra");
                                    yog = jvalue.getString("yog");
                                    rahukal = jvalue.getString("rahukal");
                                    navkas = jvalue.getString("moonrise");
                                    tithi = jvalue.getString("tithi");
                                    speciality = jvalue.getString("speciality");
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void jsonResult) {
                progressBar.setVisibility(View.GONE);
                // Reuses the same rendering as today's data, so the placeholders and HTML handling
                // are the same.
                textsetData();
            }
        };


        // Execute the AsyncTask only when the network is on
        if (isInternetAvailable()) {
            date.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the thought for a picked date from ws_thought_date_detail.php, posting strdate
     * unchanged, and accepts the result only when "status" is "1".
     */
    private void getThoughtDate(String strdate) {

        AsyncTask<Void, Void, Void> datethought = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                    SimpleDateFormat dt1 = new SimpleDateFormat("MMMM dd, yyyy");
                    String ddate = dt1.format(date1);
                    Log.i("Date", "Response : " + ddate);
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_thought_date_detail.php");
                    List<NameValuePair> postparams = new ArrayList<NameValuePair>();
                    postparams.add(new BasicNameValuePair("date", strdate));
                    Log.i("Date123", "= : " + postparams.toString());
                    httppost.setEntity(new UrlEncodedFormEntity(postparams));

                    HttpResponse response = httpclient.execute(httppost);

                    //Storing the response to a String
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    String body = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            body = body + line;
                        }
                    }
                    reader.close();
                    JSONTokener jtokener = new JSONTokener(body);
                    Log.i("RRRRRRRRRRRRRR", "Response Date: " + jtokener.toString());
                    // Creating JSONObject out of String
                    JSONObject json = new JSONObject(jtokener);
                    Log.i("DateDisplayActivity", "Response Recipe: " + json.toString());
                    if (json.getString("status").equals("1")) {
                        if (json.has("ThoughtDetail")) {
                            JSONArray jrecipe = json.getJSONArray("ThoughtDetail");
                            if (jrecipe.length() > 0) {
                                // The loop walks backwards, so index 0 is assigned last and its
                                // thought is kept: with entries A and B, B is set first and then
                                // replaced by A.
                                for (int i = jrecipe.length() - 1; i >= 0; i--) {
                                    JSONObject jvalue = jrecipe.getJSONObject(i); // Here is the JSONObject.
                                    thought = jvalue.getString("thoughts");

                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void jsonResult) {
                progressBar.setVisibility(View.GONE);

                // Only the text-share button is shown again here; it pairs with the hide in
                // getDataSearch.
                myshare.setVisibility(View.VISIBLE);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    if (thought == null || thought.equals("")) {
                        thought = "- - -";
                    }

                    thoughts.setText(Html.fromHtml(thought, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (thought == null || thought.equals("")) {
                        thought = "- - -";
                    }
                    thoughts.setText(Html.fromHtml(thought));
                }

            }
        };


        // Execute the AsyncTask only when the network is on
        if (isInternetAvailable()) {
            datethought.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Copies the shared fields into the views and writes "- - -" back into any field that is
     * empty, so later text shares carry the placeholder too. The equals check comes before the
     * null check, so each field must be non-null on entry; the "" initialisers and the getString
     * assignments keep it that way.
     */
    public void textsetData() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (dat.equals("") || dat == null) {
                dat = "- - -";
            }
            // Date, sunrise, sunset, navkarshi, tithi and speciality go through Html.fromHtml so
            // that server markup renders; nakshatra, yog and rahukal are set as plain text.
            date.setText(Html.fromHtml(dat, Html.FROM_HTML_MODE_LEGACY));

            if (sunrise.equals("") || sunrise == null) {
                sunrise = "- - -";
            }
            sun.setText(Html.fromHtml(sunrise, Html.FROM_HTML_MODE_LEGACY));
            if (sunset.equals("") || sunset == null) {
                sunset = "- - -";
            }
            sunse.setText(Html.fromHtml(sunset, Html.FROM_HTML_MODE_LEGACY));
            if (nakshatra.equals("") || nakshatra == null) {
                nakshatra = "- - -";
            }
            // Plain setText, so any markup in these three values would show literally.
            txtnakshatra.setText(nakshatra);
            if (yog.equals("") || yog == null) {
                yog = "- - -";
            }
            txtyog.setText(yog);

            if (rahukal.equals("") || rahukal == null) {
                rahukal = "- - -";
            }
            txtrahukal.setText(rahukal);
            if (navkas.equals("") || navkas == null) {
                navkas = "- - -";
            }
            navkashi.setText(Html.fromHtml(navkas, Html.FROM_HTML_MODE_LEGACY));
            if (tithi.equals("") || tithi == null) {
                tithi = "- - -";
            }
            tith.setText(Html.fromHtml(tithi, Html.FROM_HTML_MODE_LEGACY));
            if (speciality.equals("") || speciality == null) {
                speciality = "- - -";
            }
            specialit.setText(Html.fromHtml(speciality, Html.FROM_HTML_MODE_LEGACY));
        } else {
            if (dat.equals("") || dat == null) {
                dat = "- - -";
            }
            date.setText(Html.fromHtml(dat));

            if (sunrise.equals("") || sunrise == null) {
                sunrise = "- - -";
            }
            sun.setText(Html.fromHtml(sunrise));
            if (sunset.equals("") || sunset == null) {
                sunset = "- - -";
            }
            sunse.setText(Html.fromHtml(sunset));
            if (nakshatra.equals("") || nakshatra == null) {
                nakshatra = "- - -";
            }
            txtnakshatra.setText(nakshatra);
            if (yog.equals("") || yog == null) {
                yog = "- - -";
            }
            txtyog.setText(yog);

            if (rahukal.equals("") || rahukal == null) {
                rahukal = "- - -";
            }
            txtrahukal.setText(rahukal);
            if (navkas.equals("") || navkas == null) {
                navkas = "- - -";
            }
            navkashi.setText(Html.fromHtml(navkas));
            if (tithi.equals("") || tithi == null) {
                tithi = "- - -";
            }
            tith.setText(Html.fromHtml(tithi));
            if (speciality.equals("") || speciality == null) {
                speciality = "- - -";
            }
            specialit.setText(Html.fromHtml(speciality));
        }

    }

    // Captures the screen and shares it as an image
    public void takeScreenshot() {
        // Runs entirely on the main thread. It first saves a PNG snapshot to the external storage
        // root under a millisecond timestamp, and that file is kept. It then captures again as a
        // full-quality JPEG named by date and time, writes a quality-85 thumbnail copy into the
        // app's cthumbnails folder, shares that thumbnail and deletes the dated JPEG.
        Log.d(TAG, "takeScreenshot: ");

        View view = getWindow().getDecorView().getRootView();
        // The drawing cache supplies the pixels; createBitmap copies them, so the cache can be
        // switched off right after.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        //------------Save image offLine---------------------

        File file2 = new File(Environment.getExternalStorageDirectory(), "SCREEN" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file2);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Date nowDate = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", nowDate);
        try {
            Log.d(TAG, "takeScreenshot: ");
            // The name is the date without colons (shared storage rejects them). This full-size
            // file is deleted at the end, after the thumbnail has been handed to the share
            // chooser.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + DateFormat.format("yyyy-MM-dd_hh-mm-ss", nowDate) + ".jpg";
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap1 = Bitmap.createBitmap(v1.getDrawingCache());

            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            // Needs write access to external storage; without it an exception ends up in the
            // Throwable catch and nothing is shared.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Thumbnails go under external storage/<app_name>/cthumbnails, which storeInStorage
            // creates when it is missing.
            File sketchDirF = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + "cthumbnails");
            // nextInt(10000) returns 0 to 9999, so names run from "thumb 1.jpg" to "thumb
            // 10000.jpg". A repeated number overwrites an older thumbnail of the same name.
            String thumbnailImageName = "thumb " + (new Random().nextInt(10000) + 1) + ".jpg";

            // Writes the same bitmap again, at quality 85, into the thumbnails folder.
            File f = storeInStorage(bitmap1, thumbnailImageName, sketchDirF);


            Log.d(TAG, "takeScreenshot: f " + f.getAbsolutePath());
            // storeInStorage returns the File even after a failed write, so sharing happens only
            // if the file is really there.
            if (f.exists()) {
                f.getAbsoluteFile();
                Log.d(TAG, "takeScreenshot: 1 " + f.getAbsoluteFile());
                Log.d(TAG, "takeScreenshot: 2 " + f.getAbsolutePath());
                Log.d(TAG, "takeScreenshot: 3 " + f.getCanonicalPath());
                Log.d(TAG, "takeScreenshot: 4 " + f.getPath());

                shareFun(f.getAbsolutePath());
            }

            // Remove the full-size screenshot, only the thumbnail copy is shared
            String fileName = imageFile.getName();

            File root = Environment.getExternalStorageDirectory();
            // Rebuilds the dated JPEG's path from the storage root and its name, so the full-size
            // file is removed while the thumbnail stays.
            File file1 = new File(root, "" + fileName);
            boolean deleted = file1.delete();

        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(TAG, "takeScreenshot: failed " + e.toString());
        }


    }

    /**
     * Builds an image share intent for the given file. The content URI comes from FileProvider
     * with the app's authority string, which must match a provider declared for this app whose
     * paths cover the thumbnail folder; otherwise getUriForFile throws IllegalArgumentException.
     */
    private void shareFun(String absolutePath) {
        Log.d(TAG, "shareFun: absolutePath " + absolutePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        File imageFileToShare = new File(absolutePath);
        Log.d(TAG, "shareFun: imageFileToShare " + imageFileToShare);

        Uri uri = Uri.fromFile(imageFileToShare);
        Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.raldetor.brandcommunity.jaijinendra.provider", new File(absolutePath));
        Log.d(TAG, "shareFun: uri " + uri);
        Log.d(TAG, "shareFun: imageUri " + imageUri);


        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The app link text travels with the image, and getPackageName keeps it correct for this
        // build.
        share.putExtra(Intent.EXTRA_TEXT, "Jai Jinendra App https://play.google.com/store/apps/details?id=" + getPackageName());

        startActivity(Intent.createChooser(share, "Share Image!"));

    }

    //////////////////////////////////////////////////////////////////////////////////////////

    private boolean checkAndRequestPermissions() {
        // Both checks query WRITE_EXTERNAL_STORAGE, so when write access is missing the request
        // asks for both write and read, and when it is granted nothing is requested.
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The user's answer arrives later in onRequestPermissionsResult; this call returns
            // false right away, without waiting for the answer.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Handles only the storage request code. Grants are logged and denials are ignored, so a
        // later screenshot write may fail with an exception that is caught there.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, and index i pairs a
                    // permission with its result.
                    for (int i = 0; i < permissions.length; i++) {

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
    }
    //////////////////---------------GPS-----------------//////////////////
    private void getLocationData() {
        // If location is off, a settings prompt is shown. Otherwise coordinates are read
        // synchronously from LocationFinder and the blocking geocoder and time-service steps are
        // handed to a worker thread.
        LocationEnabled = isLocationEnabled(mContext);
        if (LocationEnabled) {
            LocationFinder task = new LocationFinder(mContext);
            task.getLocation();
            // The coordinates are read right after getLocation; 0.0 is treated below as "no fix
            // yet".
            latitude = task.getLatitude();
            longitude = task.getLongitude();
            // Geocoder.getFromLocation blocks on the network, so getAddress and what follows run
            // on AsyncTask's thread pool. getAddress also fills the result field, which getLiveData's
            // callback later writes into tlocation on the main thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    address = getAddress(latitude, longitude);
                    Log.d(TAG, "onMapReady: latitude " + latitude);
                    Log.d(TAG, "onMapReady: longitude " + longitude);

                    if (String.valueOf(latitude).equals("")) {
                        getLocationData();
                        Log.d(TAG, "getLocationData: empty ");
                    } else {
                        // No position known yet: a tap on the location row asks again.
                        if (String.valueOf(latitude).equals("0.0")) {
                            Log.d(TAG, "getLocationData: 0.0 ");
                        } else {

                            Log.d(TAG, "getLocationData: live data ");
                            // Called from the worker thread; Retrofit's enqueue does the network
                            // call itself and, on Android, delivers onResponse on the main thread,
                            // so the view updates there are on the UI thread.
                            getLiveData();

                        }

                    }
                }
            });
        } else {
            // Nothing retries after the user comes back from settings; tapping the location row
            // runs this method again.
            lcotionWarnPopup();
        }
    }

    private void lcotionWarnPopup() {
        // Built on mContext, which is this activity, so the dialog uses the activity's theme and
        // window.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // Setting DialogHelp Title
        alertDialog.setTitle("GPS settings");
        // Setting DialogHelp Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings screen, where the user can turn GPS on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    private void getLiveData() {
        // Does nothing when offline; the server's sunrise and sunset stay on screen.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getLiveData: latitude  " + latitude);
            Log.d(TAG, "getLiveData: longitude  " + longitude);
            Log.d(TAG, "getLiveData: date  " + cur_date);
            Map<String, String> map;
            map = new HashMap<>();
            // The parameters sent are lat, lng and date, with the coordinates written as plain
            // decimal strings such as "23.0225".
            map.put("lat", String.valueOf(latitude));
            map.put("lng", String.valueOf(longitude));
            map.put("date", cur_date);

            ApiWebservices apiWebservices = ApiDayHelperClass.getClient().create(ApiWebservices.class);
            apiWebservices.getTimeRes(map).enqueue(new Callback<DayTimeApiModel>() {
                @Override
                public void onResponse(Call<DayTimeApiModel> call, Response<DayTimeApiModel> response) {
                    request_code = response.code();
                    Log.d(TAG, "onResponse: request_code " + request_code);
                    if (request_code == 200) {
                        // Only a 200 response with a non-null body whose status is "OK" is used;
                        // any other response leaves the views unchanged.
                        timeModelRes = response.body();
                        if (timeModelRes != null) {
                            if (timeModelRes.getStatus().equals("OK")) {

                                String strSunset = timeModelRes.getResults().getSunset();
                                String strSunRise = timeModelRes.getResults().getSunrise();
                                Log.d(TAG, "onResponsetime: day sunrise " + timeModelRes.getResults().getSunrise());
                                Log.d(TAG, "onResponsetime: day sunset " + timeModelRes.getResults().getSunset());
                                // A 12-hour "hh:mm" pattern read in UTC. DateFormat.parse(String)
                                // may stop before the end of the text, so anything after the
                                // minutes is not read.
                                java.text.DateFormat df = new SimpleDateFormat("hh:mm");
                                df.setTimeZone(TimeZone.getTimeZone("UTC"));

                                Date SunsetDate = null;
                                Date SunRiseDate = null;
                                try {
                                    SunRiseDate = df.parse(strSunRise);
                                    SunsetDate = df.parse(strSunset);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The service answers in UTC, so both strings are parsed in UTC and
                                // formatted in India's zone ("IST" is no tzdata id on Android).
                                df.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                                // Example: a UTC sunrise of 00:45 becomes 06:15 in Asia/Kolkata
                                // (UTC+5:30), and a UTC sunset of 12:50 becomes 18:20, which "hh"
                                // formats as 06:20.
                                System.out.println((df.format(SunRiseDate)));
                                System.out.println((df.format(SunsetDate)));
                                Log.d(TAG, "onResponsetime: new rise " + df.format(SunRiseDate));
                                Log.d(TAG, "onResponsetime: new set " + df.format(SunsetDate));
                                // split sunrise time
                                sunrise = df.format(SunRiseDate);
                                sunrise1 = df.format(SunRiseDate);
                                // The formatted text always has the fixed shape hh:mm, so the
                                // first two and last two characters are the hour and the minutes:
                                // "06:15" gives "06" and "15".
                                String hr = sunrise.substring(0, 2);
                                String min = sunrise1.substring(sunrise1.length() - 2);
                                Log.d(TAG, "onResponsetime: hr " + hr);
                                Log.d(TAG, "onResponsetime: min " + min);
                                // Overwrites the sunrise view that textsetData set from the
                                // server; whichever of the two updates runs last decides what is
                                // shown.
                                convertsunrise(hr, min);

                                // split sunset time
                                sunset = df.format(SunsetDate);
                                sunset1 = df.format(SunsetDate);
                                String hr1 = sunset.substring(0, 2);
                                String min1 = sunset1.substring(sunset1.length() - 2);
                                Log.d(TAG, "onResponsetime: hr " + hr);
                                Log.d(TAG, "onResponsetime: min " + min);
                                // Sunset goes through the same hour and minute split; convertset
                                // adds the PM suffix.
                                convertset(hr1, min1);

                                // Shows the locality that getAddress built on the worker thread
                                // before this request was made.
                                tlocation.setText(result);

                            }
                        }
                    } else {
                        Log.d(TAG, "onResponse: image delete " + request_code);
                    }
                }

                @Override
                public void onFailure(Call<DayTimeApiModel> call, Throwable t) {

                    // Failures are only logged; the server-provided sunrise and sunset stay on
                    // screen.
                    Log.d(TAG, "onFailure: " + t.toString());
                }

            });
        }

    }

    /**
     * Converts the hour and minute to total minutes, subtracts 60, and converts back to h:mm with
     * a fixed AM suffix. Example: "06","15" gives 375 minus 60, which is 315, so it shows "5:15"
     * followed by AM. Because "hh" produces hours 01 to 12, "12","30" gives 750 minus 60, which is
     * 690, so it shows "11:30".
     */
    private void convertsunrise(String s, String s1) {

        int hours = Integer.parseInt(s);
        int minutes = Integer.parseInt(s1);

        Log.d(TAG, "convertHours: selectedHour " + hours);
        Log.d(TAG, "convertHours: selectedHour " + minutes);

        int mins = hours * 60;
        int total_mins = minutes + mins;
        Log.d(TAG, "convertHours:  minutes  " + mins);
        Log.d(TAG, "convertHours:  minutes + total_mins  " + total_mins);
        total_mins = total_mins - 60;
        Log.d(TAG, "convertHours:  deduct total_mins  " + total_mins);

        // Integer division and remainder split the minutes back apart: 315 / 60 = 5 and 315 % 60 =
        // 15.
        int shours = total_mins / 60;
        int sminutes = total_mins % 60;

        Log.d(TAG, "convertHours:  shours  " + shours);
        Log.d(TAG, "convertHours:  sminutes  " + sminutes);

        // Hours above 12 are reduced modulo 12, and minutes below 10 get a leading zero, so 5
        // hours and 5 minutes give "5:05".
        String start_time = (shours > 12 ? shours % 12 : shours) + ":" + (sminutes < 10 ? "0" + sminutes : sminutes) + " " + "";
        Log.d(TAG, "convertHours: start_time " + start_time);
        sun.setText(start_time + " AM");
    }

    /**
     * Same one-hour shift as convertsunrise, with a PM suffix for the sunset view. Example:
     * "06","20" gives 380 minus 60, which is 320, so it shows "5:20" followed by PM.
     */
    private void convertset(String s, String s1) {

        int hours = Integer.parseInt(s);
        int minutes = Integer.parseInt(s1);

        Log.d(TAG, "convertHours: selectedHour " + hours);
        Log.d(TAG, "convertHours: selectedHour " + minutes);

        int mins = hours * 60;
        int total_mins = minutes + mins;
        Log.d(TAG, "convertHours:  minutes  " + mins);
        Log.d(TAG, "convertHours:  minutes + total_mins  " + total_mins);
        total_mins = total_mins - 60;
        Log.d(TAG, "convertHours:  deduct total_mins  " + total_mins);

        int shours = total_mins / 60;
        int sminutes = total_mins % 60;

        Log.d(TAG, "convertHours:  shours  " + shours);
        Log.d(TAG, "convertHours:  sminutes  " + sminutes);

        String start_time = (shours > 12 ? shours % 12 : shours) + ":" + (sminutes < 10 ? "0" + sminutes : sminutes) + " " + "";
        Log.d(TAG, "convertHours: start_time " + start_time);

        sunse.setText(start_time + " PM");
    }

    /**
     * Called on the worker thread because Geocoder.getFromLocation blocks. It starts a fresh
     * StringBuilder in the shared result field and appends the locality of the first match only.
     * With no match, or when the geocoder throws IOException, result stays empty.
     */
    private String getAddress(double latitude, double longitude) {
        Log.d(TAG, "getAddress: ");

        result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            // Asks for at most one address, so the size check only tells a match from no match.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                // A null locality is appended as the text "null".
                result.append(address.getLocality());
                Log.d(TAG, "getAddress: " + result);
            }
            Log.d(TAG, "getAddress: ");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }

        return result.toString();
    }


}
