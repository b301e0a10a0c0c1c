/*
 * Loads one knowledge entry from a web service by the id passed in the launching intent, shows its
 * title and text in two editable fields, and posts the edited values back to an update service.
 * onCreate reads the extras, binds widgets through wedgetInt, then starts getJain, whose
 * background request fills fetchedTitle and fetchedInfo for its UI-thread callback to render. The
 * save button checks both fields, copies them into title and info, and SaveDataDB sends them with
 * the same id. On a status of "1" it opens a new list screen and closes itself. Each request shows
 * the progress bar and disables save while it runs, then re-enables save when it ends.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditJainKnowledgeActivity extends AppCompatActivity {
    static boolean active;
    ImageButton BTback;
    EditText jaininfo, jaintitle;
    Button BTsave;
    String message, title, info;
    ProgressBar progressBar;
    int status;
    TextView title1;
    /**
     * caller and jainid come from the intent extras. fetchedTitle and fetchedInfo are written on
     * the background thread and read in getJain's onPostExecute, where null means the entry was
     * not loaded.
     */
    String device_id, caller, jainid, fetchedTitle, fetchedInfo;



    Class targetClass;

    /**
     * On Create() Method called when
     * Activity is creating
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_jain_knowledge);
        // caller is compared by equals after a successful save, so the launching screen is
        // expected to supply this extra.
        caller = getIntent().getStringExtra("caller");
        // jainid is sent as the "jainid" form field by both the load request and the save request.
        jainid = getIntent().getStringExtra("jainid");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        // Must run before getJain, because that task's onPreExecute disables BTsave, which is only
        // bound here.
        wedgetInt();
        getJain();
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the text, so when both are empty only the title
                // prompt appears. For example, title "Ahimsa" with empty text shows the
                // information prompt and sends nothing.
                if (!jaintitle.getText().toString().equals("") && jaintitle.getText().toString()!=null) {
                    if (jaininfo.getText().toString()!=null  && !jaininfo.getText().toString().equals("")) {
                        title = jaintitle.getText().toString();
                        info = jaininfo.getText().toString();
                        // SaveDataDB reads the title and info fields copied just above, so they
                        // must be set first.
                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Jain Information", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Jain Title", Toast.LENGTH_LONG).show();
                }
            }

        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish so this screen leaves with the slide animation instead of
                // the default transition.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }

    //Method will run on press system back button in device while application is running.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed so it uses the same slide animation as the on-screen
        // back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        // Back is routed through onBackPressed. Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the activity, also while a request is still in progress.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Method will called at start of onCreate()  method
     * to initialize the layout widgets
     */
    private void wedgetInt() {
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Book");
        BTback = (ImageButton) findViewById(R.id.BTback);
        jaintitle = (EditText) findViewById(R.id.jaintitle);
        jaininfo = (EditText) findViewById(R.id.jaininfo);
        // Stops the parent from intercepting touches while a finger is on the multi-line field, so
        // the field can scroll its own text. ACTION_UP hands touches back to the parent, and
        // returning false still lets the EditText place the cursor and take focus.
        jaininfo.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.jaininfo) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so multi-touch events still
                    // compare equal to ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    /**
     * <p>This method sends the edited title and information to the
     * update web service (php File)</p>
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> asyncTaskrunner = new AsyncTask<Void, Void, Boolean>() {
            // Local to the task and starting at 0, so any exception, a missing key or a status
            // other than "1" leaves it at 0, and no navigation happens.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling save while the request is in flight keeps a second tap from sending a
                // duplicate update.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_jain_update.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("jainid", jainid));
                    nameValuePairs.add(new BasicNameValuePair("jaintitle", title));
                    nameValuePairs.add(new BasicNameValuePair("jaininfo", info));

                    Log.e("Add Jain", "Responce 1: " + nameValuePairs.toString());
                    // Fields are form-encoded as UTF-8, so non-ASCII titles and text reach the
                    // service intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("Add Jain", "Recponce 2: " + response.toString());
                    //Get Response
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    // Blank lines are dropped and the rest joined without newlines. For example, a
                    // body of "{", "\"status\":\"1\",", "\"message\":\"ok\"}" becomes one JSON
                    // string before parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    System.out.println("jjj" + result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Add Jain", "Response final: " + finalResult.toString());
                    // The response must be a JSON object with a "message" key. A missing key
                    // throws, and the catch below replaces message.
                    message = finalResult.getString("message");
                    // The status is matched as the string "1" or "0". Any other value keeps the
                    // earlier 0.
                    if ((finalResult.getString("status").equals("1"))) {
                        status = 1;
                    } else if (finalResult.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in sending, reading or parsing ends here, and this generic text
                    // is what the toast shows.
                    message = "Unable to save Jain Knowledge. Please try again.";
                } finally {
                    // Runs on both success and failure, so the client's connections are released
                    // each time.
                    httpClient.getConnectionManager().shutdown();
                }
            // The Boolean result is not used. onPostExecute relies on the task's status and on
            // message.
            return null;
        }

        @Override
        protected void onPostExecute (Boolean result){
            progressBar.setVisibility(View.GONE);
            BTsave.setEnabled(true);
            BTsave.setClickable(true);
            // The toast appears for both outcomes and shows the server's message or the failure
            // text.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

            // The isFinishing check keeps a late response from opening the list after the user has
            // already left with back.
            if (status == 1 && !EditJainKnowledgeActivity.this.isFinishing()) {
                // The list's fa is finished only when the caller extra names the list screen. Any
                // other caller skips straight to starting the list.
                if (caller.equals("MyJainKnowledgeListActivity")) {
                    MyJainKnowledgeListActivity.fa.finish();
                }
                Intent intent = new Intent(getApplicationContext(), MyJainKnowledgeListActivity.class);
                startActivity(intent);
                // Finishing after starting the list means back from the new list does not return
                // to this edit screen.
                finish();
            }

        }
    };
    // With no network, nothing is sent and save stays enabled, because onPreExecute never runs.
    if (isInternetAvailable()) {
        asyncTaskrunner.execute();
    } else
    {
        Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * This method will check available internet services
     */

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports itself both connected and
        // available.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    private void getJain() {
        AsyncTask<Void, Void, Void> asyncTaskrunner = new AsyncTask<Void, Void, Void>() {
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

                    // The read uses a separate endpoint from the update service that SaveDataDB
                    // posts to.
                    String server_url = getResources().getString(R.string.server_url) + "ws_edit_jain_data.php";
                    HttpPost httpPost = new HttpPost(server_url);
                    Log.i("audioid", "Response: " + httpPost.toString());
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("jainid", jainid));
                    Log.i("jainid ID", "jainid : " + jainid);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + httpResponse.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Display", "Response : " + finalResult.toString());
                    // Only an "Edit" array is read. If it is missing or empty, both fetched fields
                    // stay null and onPostExecute shows the load failure.
                    if (finalResult.has("Edit")) {
                        JSONArray jsonArray = finalResult.getJSONArray("Edit");
                        if (jsonArray.length() > 0) {
                            // Each element overwrites the fetched values, so with two entries the
                            // second one's title and text are shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectRedLine = jsonArray.getJSONObject(i);
                                // The value is discarded, but getInt throws when jainid is missing
                                // or not an integer, so that entry aborts parsing before its title
                                // is read.
                                jsonObjectRedLine.getInt("jainid");
                                fetchedTitle = jsonObjectRedLine.getString("jaintitle");
                                fetchedInfo = jsonObjectRedLine.getString("jaininfo");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // This covers network errors, parse errors and a missing array alike. Save is
                // re-enabled just above, so the user can still type and save.
                if (fetchedTitle == null || fetchedInfo == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load Jain Knowledge", Toast.LENGTH_LONG).show();
                    return;
                }
                // The server text is parsed as HTML, so tags are dropped and entities decoded (for
                // example "&amp;" shows as "&"). Plain text is what gets sent back on save. The
                // flag variant exists only from Android N on, and older versions use the
                // single-argument call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // Android N and above
                    jaintitle.setText(Html.fromHtml(fetchedTitle,Html.FROM_HTML_MODE_LEGACY));
                    jaininfo.setText(Html.fromHtml(fetchedInfo,Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // versions before Android N
                    jaintitle.setText(Html.fromHtml(fetchedTitle));
                    jaininfo.setText(Html.fromHtml(fetchedInfo));
                }
            }
        };
        // Without a network, the load is skipped, the fields stay as the layout defines them, and
        // save remains enabled.
        if (isInternetAvailable()) {
            asyncTaskrunner.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


}
