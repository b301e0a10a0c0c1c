/*
 * Edits an existing social group, identified by the "groupid" intent extra. onCreate binds the
 * views in wedgetInt, then getSocial posts the id to the server on a background thread and fills
 * the name and city boxes from the JSON "Edit" entries. Save checks that both boxes are filled,
 * then SaveDataDB posts the id, name and city and toasts the server's message. On status "1" it
 * opens the group list screen and closes this one. wedgetInt must run before getSocial, because
 * the fetch task disables BTsave as soon as it is executed.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditSocialGroupActivity extends AppCompatActivity {
    String device_id;
    EditText groupname, city;
    Button BTsave;
    /**
     * title and cit hold the validated name and city, copied on the UI thread before saving.
     * message carries the text that the save task toasts.
     */
    String groupid, title, cit, message;
    /**
     * Set on the fetch thread and read in its onPostExecute. Both stay null when the reply has no
     * usable entry.
     */
    String fetchedGroupName, fetchedCity;
    /**
     * Activity-level status. The save task declares its own status field, and that field is the
     * one its onPostExecute reads.
     */
    int status;
    ImageButton BTback;
    ProgressBar progressBar;
    static boolean active = false;
    Class targetActivity;
    TextView title1;
    /**
     * Name of the launching screen, taken from the "caller" extra and compared after a successful
     * save.
     */
    String caller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_social_group_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Social Group");

        groupid = getIntent().getStringExtra("groupid");
        caller = getIntent().getStringExtra("caller");
        device_id = new DeviceAccess(this).getDeviceId();

        // Must come before getSocial: the fetch task's onPreExecute runs inside execute and calls
        // BTsave.setEnabled, which needs BTsave already bound.
        wedgetInt();
        getSocial();
        // BTback is bound after the fetch has started, which is fine because neither task touches
        // it.
        BTback =(ImageButton) findViewById(R.id.BTback);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only finishes this screen. Unlike a successful save, it does not start a new
                // list screen.
                finish();
                // close this activity and return to preview activity
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });



        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is checked before the city, so when both are empty only the name toast
                // appears.
                if (groupname.getText().toString().equals("") || groupname.getText().toString() == null) {

                    Toast.makeText(getApplicationContext(), "Please enter Group name", Toast.LENGTH_LONG).show();

                } else  if (city.getText().toString() == null || city.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();

                } else {
                    // Copied into fields here because the background task reads title and cit from
                    // another thread.
                    title = groupname.getText().toString();
                    cit = city.getText().toString();
                    SaveDataDB();
                }
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public  void onBackPressed(){
        finish();
        // close this activity and return to preview activity
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    private void wedgetInt() {
        groupname = (EditText) findViewById(R.id.groupname);
        city = (EditText) findViewById(R.id.city);
        BTsave = (Button) findViewById(R.id.BTsave);
    }


    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> requestAudioList = new AsyncTask<Void, Void, Boolean>() {

            // Starts at 0 and becomes 1 only when the server returns status "1".
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Show Progress Bar
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The group id is sent with the new name and city as a UTF-8 form body to the
                    // update script under server_url.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url)+ "ws_socials_update.php");
                    List<NameValuePair> postParams = new ArrayList<NameValuePair>();

                    postParams.add(new BasicNameValuePair("groupid", groupid));
                    postParams.add(new BasicNameValuePair("groupname", title));
                    postParams.add(new BasicNameValuePair("city", cit));
                    Log.e("Add Jain", "Responce 1: " + postParams.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("Add Jain", "Recponce 2: " + response.toString());

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";

                    // Non-blank lines are joined without separators before the text is parsed as
                    // one JSON object.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }

                    }

                    System.out.println("jjj" + result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);

                    Log.i("Add Jain", "Response final: " + finalResult.toString());
                    // Read before status, so a reply without "message" throws here and leaves
                    // status at 0, with the failure text as message.
                    message = finalResult.getString("message");
                    // "1" sets 1 and "0" sets 0. Any other value keeps the initial 0, so only "1"
                    // counts as success.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;

                    } else if (finalResult.getString("status").equals("0")){
                        status = 0;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Overwrites any earlier value so the toast explains the failure. status stays
                    // 0, so this screen stays open for another try.
                    message = "Could not save group, please try again";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                // The Boolean result is unused; the outcome reaches onPostExecute through status
                // and message.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {

                progressBar.setVisibility(View.GONE);
                // The toast is shown for both outcomes: either the server's message or the
                // fallback text set in the catch.
                Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
                // Enable Submit Button
                BTsave.setEnabled(true);
                // Make Button Clickable
                BTsave.setClickable(true);
                if (status == 1) {
                    // Only checked after a successful save. caller comes from the launching
                    // intent.
                    if(caller.equals("MySocialGroupListActivity"))
                    {
                        MySocialGroupListActivity.fa.finish();
                    }
                    // A new list screen is started and this one finishes, so back from the list
                    // does not return to the edit form.
                    Intent intent = new Intent(getApplicationContext(), MySocialGroupListActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        };
        // Checked before execute. When offline only a toast appears, and the save button stays
        // enabled.
        if (isInternetAvailable()) {
            requestAudioList.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();

        }
    }
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports both connected and available. A null
        // active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }
    private void getSocial() {

        AsyncTask<Void, Void, Void> getEditDetails = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // This endpoint returns the stored group data for the posted groupid.
                    String urlPost = getResources().getString(R.string.server_url)+ "ws_edit_social_data.php";

                    HttpPost httpPost = new HttpPost(urlPost);

                    Log.i("audioid", "Response: " + httpPost.toString());

                    List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
                    postParams.add(new BasicNameValuePair("groupid", groupid));
                    Log.i("groupid ID", "groupid : " + groupid);

                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + response.toString());

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }

                    }

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Display", "Response : "+finalResult.toString());

                    // A reply without an "Edit" array, or with an empty one, leaves both fetched
                    // fields null.
                    if (finalResult.has("Edit")) {

                        JSONArray jsonArray = finalResult.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {
                            // Each entry overwrites both fields, so with several entries the last
                            // one fills the boxes.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Value unused; reading it fails the parse when the id is missing or not numeric
                                jsonObject.getInt("groupid");
                                fetchedGroupName = jsonObject.getString("groupname");
                                fetchedCity = jsonObject.getString("city");
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // Both values are needed. If either is null, both boxes keep their layout
                // contents.
                if (fetchedGroupName == null || fetchedCity == null) {
                    return;
                }
                // The flagged fromHtml overload exists only from API 24, so older versions use the
                // one-argument form. Tags and entities in the stored values are rendered rather
                // than shown literally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    groupname.setText(Html.fromHtml(fetchedGroupName, Html.FROM_HTML_MODE_LEGACY));
                    city.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));

                }
                else {
                    groupname.setText(Html.fromHtml(fetchedGroupName));
                    city.setText(Html.fromHtml(fetchedCity));
                }

            }
        };

        if (isInternetAvailable()) {
            getEditDetails.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
