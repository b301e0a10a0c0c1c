/*
 * Lets a user edit the text of one complaint, picked by the "t_comId" intent extra. On start,
 * getComplaints loads the current text into the field, and submit sends the edited text back
 * through postComplaint. Both requests run in AsyncTasks that show the progress bar and disable
 * submit while they run, and each starts only when isInternetAvailable finds a connected network.
 * The static complaint field carries the text from the click handler to the background request. A
 * successful save, the back key and the back button all open ComplaintListActivity and finish this
 * screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList.StateModel;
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

public class EditComplaintActivity extends AppCompatActivity {

    Button btnSubmit;
    EditText editComplaint;
    ProgressBar progressBar;
    String server_url = "";
    ImageButton btnBack, BTback;
    /**
     * Static so the submit click can set it and the background update request can read it.
     */
    public static String complaint = "";
    String t_comId = "";
    ArrayList<StateModel> cityModel;
    /**
     * Filled by getComplaints. If the fetch fails or finds no entry it stays empty, and the field
     * starts blank.
     */
    String fetchedComplaint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        // The progress bar must be found before getComplaints, because execute() runs onPreExecute
        // at once and shows it.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // This id keys both the fetch request and the update request.
        t_comId = getIntent().getStringExtra("t_comId");

        // initWidgets must come first because getComplaints' onPreExecute disables btnSubmit
        // straight away.
        initWidgets();
        getComplaints();

        BTback = (ImageButton) findViewById(R.id.BTback);
        cityModel = new ArrayList<StateModel>();

        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(getApplicationContext(), ComplaintListActivity.class);
                startActivity(it);
                // The list screen is started first, then only this screen is finished.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a fully empty field is refused. Whitespace-only text counts as filled and
                // is sent as it is.
                if (editComplaint.getText().toString() == null || (editComplaint.getText().toString().equals(""))) {
                    Toast.makeText(getApplicationContext(), "Invalid Feedback/Suggestion", Toast.LENGTH_LONG).show();
                } else {
                    // Stored before the task starts, so the background request sends the text as
                    // it was at the moment of the click.
                    complaint = editComplaint.getText().toString();
                    postComplaint();
                }
            }
        });
    }

    private void initWidgets() {
        editComplaint = (EditText) findViewById(R.id.complaint);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    private void postComplaint(
    ) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Set to 1 only when the server's "status" is "1". It stays 0 on any exception, which
            // leads to the error toast.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_update_complaint.php");
                    List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
                    // The complaint id and new text are sent as UTF-8 form fields under the
                    // server's key names "t_comId" and "t_complent".
                    nameValuePairs1.add(new BasicNameValuePair("t_comId", t_comId));
                    nameValuePairs1.add(new BasicNameValuePair("t_complent", complaint));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    // Lines that are blank after trimming are dropped, and the rest are joined
                    // without line breaks before parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!(line.trim().equals("")))
                            json += line;
                    }

                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("MainActivity", "Response: " + finalResult.toString());

                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception e) {
                    // A network or JSON failure leaves status at 0, so onPostExecute shows the
                    // error toast and the screen stays open.
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Updated Successfully.", Toast.LENGTH_SHORT).show();
                    // The success toast is shown either way; only the move to the list is skipped
                    // when this screen is already finishing.
                    if (EditComplaintActivity.this.isFinishing()) return;
                    Intent it = new Intent(getApplicationContext(), ComplaintListActivity.class);
                    startActivity(it);
                    finish();
                } else
                    Toast.makeText(getApplicationContext(), "Error to post complaint!!", Toast.LENGTH_SHORT).show();
            }
        };

        if (isInternetAvailable()) {
            task.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
    }

    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable())
            return true;
        else {
            return false;
        }

    }

    public void getComplaints() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Submit is held off until the old text arrives, so a save cannot go out before
                // the field has been filled.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String ws_method = "ws_get_complaints.php";
                    String server_url = getResources().getString(R.string.server_url);
                    HttpPost httppost = new HttpPost(server_url + ws_method);
                    Log.i("t_comId", "Response: " + httppost.toString());
                    List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
                    nameValuePairs1.add(new BasicNameValuePair("t_comId", t_comId));
                    Log.i("t_comId ID", "Response : " + t_comId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Family", "Response : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!(line.trim().equals("")))
                            json += line;
                    }

                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("FamilyDisplayActivity", "Response : " + finalResult.toString());
                    // A missing "Edit" key or an empty array leaves fetchedComplaint empty.
                    if (finalResult.has("Edit")) {
                        JSONArray jsonArray = finalResult.getJSONArray("Edit");
                        if (jsonArray.length() > 0) {
                            // Each entry overwrites fetchedComplaint, so the last entry's text
                            // fills the field.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                // This read throws if "t_comId" is missing or not a number.
                                // Parsing then ends in the catch before that entry's text is
                                // taken.
                                jObject.getInt("t_comId");
                                fetchedComplaint = jObject.getString("t_complent");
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
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Submit is enabled again whether or not the fetch succeeded.
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);

                // API 24 and later take the flags overload; older versions use the one-argument
                // form. Both turn HTML into formatted text.
                if (Build.VERSION.SDK_INT >= 24) {
                    editComplaint.setText(Html.fromHtml(fetchedComplaint, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    editComplaint.setText(Html.fromHtml(fetchedComplaint));
                }
            }
        };

        // With no network the task is not started, so the field stays blank and submit stays
        // enabled.
        if (isInternetAvailable()) {
            task.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed, so the hardware key behaves like the BTback
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // Back is consumed here; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        Intent it = new Intent(getApplicationContext(), ComplaintListActivity.class);
        startActivity(it);

        // The list screen is started first, then only this screen is finished.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
