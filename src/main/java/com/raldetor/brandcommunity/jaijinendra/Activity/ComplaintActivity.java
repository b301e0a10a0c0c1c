/*
 * Lets the user type feedback and post it to the server together with the device id, then return
 * to ComplaintListActivity. On a submit tap, a non-empty text is stored in the static complaint
 * field, and postComplaint's AsyncTask sends it as a form POST. The task keeps its result in its
 * own status field. On status "1" it opens the list screen and finishes; otherwise it shows an
 * error toast. The header back button and the system back key also open the list screen and finish
 * this activity, instead of returning to the previous screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class ComplaintActivity extends AppCompatActivity {
    ImageButton btnBack, BTback;
    EditText editComplaint;
    Button btnSubmit;
    ProgressBar progressBar;
    /**
     * Written on the UI thread just before postComplaint, and read by doInBackground as the
     * "t_complent" form field.
     */
    public static String complaint;
    /**
     * Filled once in onCreate from DeviceAccess and sent with every post as "device_id".
     */
    String device_id;
    String server_url = "";

    ArrayList<StateModel> cityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        device_id = new DeviceAccess(ComplaintActivity.this).getDeviceId();
        initWidgets();

        BTback = (ImageButton)findViewById(R.id.BTback);
        cityModel=new ArrayList<>();
        // Does the same as onBackPressed: starts ComplaintListActivity, finishes this screen and
        // plays the reverse slide pair.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), ComplaintListActivity.class);
                startActivity(myIntent);
                ComplaintActivity.this.finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; whitespace-only text such as "   " passes and
                // is posted.
                if (editComplaint.getText().toString() != null && !editComplaint.getText().toString().equals("")) {
                    complaint = editComplaint.getText().toString();
                    postComplaint();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter data in Feedback/Suggestion", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key is routed to onBackPressed, so it leads to ComplaintListActivity
        // as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ComplaintListActivity.class));
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

   private void initWidgets() {

       editComplaint = (EditText) findViewById(R.id.complaint);
       btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    private void postComplaint() {
        // status starts at 0, so the request counts as failed unless the server explicitly returns
        // "1".
        AsyncTask<Void, Void, Boolean> PostComplaint = new AsyncTask<Void, Void, Boolean>() {
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button while the request runs keeps a second tap from starting
                // another post of the same text.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
            }
            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_complent.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("t_complent", complaint));

                    // The two fields are sent URL-encoded as UTF-8, so non-ASCII text is
                    // preserved.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "", response_line;
                    while ((response_line = reader.readLine()) != null) {
                        if (response_line.trim().equals("")) {
                            continue;
                        }
                        sResponse = sResponse + response_line;
                    }
                    reader.close();

                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("MainActivity", "Response: " + jsonObject.toString());

                    // If the response is not JSON or has no "status" key, the exception is caught
                    // below, status stays 0, and onPostExecute shows the error toast.
                    String add_status = jsonObject.getString("status");

                    if (add_status.equals("1")) {
                        status = 1;

                    } else {
                        status = 0;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                // The Boolean result is not used; onPostExecute decides from the status field set
                // above.
                return null;
            }


            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                // The button is re-enabled in both outcomes, so a failed post can be retried.
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                if (status == 1) {

                    Toast.makeText(getApplicationContext(), "Thanks! your feedback / suggestion register successfully.", android.widget.Toast.LENGTH_SHORT).show();
                    // If the activity is already finishing, for example after back was pressed
                    // during the request, the toast is still shown but no second list screen is
                    // opened.
                    if (ComplaintActivity.this.isFinishing()) return;

                    Intent myIntent = new Intent(getApplicationContext(), ComplaintListActivity.class);
                    // The field is cleared before the list screen opens, so nothing is left behind
                    // if this instance is shown again.
                    editComplaint.setText("");
                    startActivity(myIntent);
                    ComplaintActivity.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error to post complaint!!", android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        };
        // When offline, the task never runs, so the button stays enabled and the progress bar
        // hidden.
        if (isInternetAvailable()) {
            PostComplaint.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", android.widget.Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Returns false when there is no active network; otherwise the network must report both
     * connected and available.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        return cManager.getActiveNetworkInfo() != null
                && cManager.getActiveNetworkInfo().isConnected()
                && cManager.getActiveNetworkInfo().isAvailable();
    }


}
