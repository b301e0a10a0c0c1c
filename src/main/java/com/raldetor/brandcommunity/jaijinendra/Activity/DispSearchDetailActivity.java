/*
 * Shows the details of one job and lets the user apply to it. On creation it reads the job id, the
 * caller name and a forwarded lookup string from the launching intent, gets a device id from
 * DeviceAccess, binds the views and starts a background POST. That request fills appliedModel,
 * which the UI thread renders as HTML, writing "Not Mentioned" for empty fields. Pressing apply
 * runs a second background POST with the job id and device id, and the status and message fields
 * carry the server's answer from the worker thread to onPostExecute. On success it finishes an
 * earlier JobApplyActivity if that screen was the caller, opens a new JobApplyActivity for the
 * same job and closes itself; if isInternetAvailable reports no connection, either request is
 * skipped with a toast.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AppliedModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.IOException;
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

public class DispSearchDetailActivity extends AppCompatActivity {


    /**
     * Name of the launching screen from the "caller" extra; after a successful apply it is
     * compared with "JobApplyActivity".
     */
    String caller;
    ImageButton BTback;
    ProgressBar progressBar;
    String imageLoc = "";
    /**
     * Written by the apply task's background thread and read in its onPostExecute: 1 means the
     * server accepted the application, and 0 is set whenever the request or parsing throws.
     */
    int status;
    /**
     * Text shown in the apply toast, either the server's "message" field or the fixed retry text
     * from the catch block.
     */
    String message;
    /**
     * job_id is sent in both requests and passed on to JobApplyActivity; usrLookingJob is only
     * forwarded to that screen.
     */
    String job_id,usrLookingJob;
    static boolean active;
    /**
     * Stays null until the detail request parses at least one entry, and the detail task's
     * onPostExecute returns early while it is null.
     */
    AppliedModel appliedModel;
    String title,
            add;
    /**
     * Sent with the application so the server can tie the request to this device.
     */
    String device_id;
    Button BTapply;
    TextView job_heading,job_discription,job_no_position,offer_package,company_name,job_location_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_search_detail_activity);
        caller=getIntent().getStringExtra("caller");
        usrLookingJob=getIntent().getStringExtra("usrLookingJob");
        progressBar = findViewById(R.id.progressBar);
        // Hidden at start; each request's onPreExecute shows it and its onPostExecute hides it
        // again.
        progressBar.setVisibility(View.GONE);
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        BTapply=(Button) findViewById(R.id.BTapply);
        // Read before getApplied runs, because the detail request posts this value.
        job_id=getIntent().getStringExtra("job_id");
        System.out.println("job_id Id Cr: "+job_id);

        // Must run before the BTback listener is set below, since BTback is only assigned inside
        // initWidgets and would otherwise be null.
        initWidgets();
        // Starts the detail request at once; the text views are filled later on the UI thread when
        // it completes.
        getApplied();

        //onClick
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Uses the same slide pair as onBackPressed, so both ways of leaving look alike.
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });
        BTapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and executes a new application task.
                dataInDb();
            }
        });
    }

    //press back btn
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed and consumed here. Other key-down events are passed
        // to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        {
            // Finishes with the slide animation instead of the default back transition.
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_left);
        }
    }
    /**
     * Binds the six detail text views and the back button; BTapply and progressBar are bound in
     * onCreate.
     */
    private void initWidgets() {

        job_heading = findViewById(R.id.txtheading);
        job_discription = findViewById(R.id.txtdescription);
        job_no_position = findViewById(R.id.txt_job_no_position);
        offer_package = findViewById(R.id.txt_offer_package);
        company_name = findViewById(R.id.txt_company_name);
        job_location_city = findViewById(R.id.txt_job_location_city);

        BTback = findViewById(R.id.BTback);

    }

    /**
     * Posts job_id and device_id as form fields to the application script and leaves the outcome
     * in status and message for onPostExecute.
     */
    public void dataInDb() {
        AsyncTask<Void, Void, Void> csSaveInDb = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A new client is made for each call, and the finally block shuts down its
                // connection manager whether or not the request succeeds.
                HttpClient httpClient = new DefaultHttpClient();
                BufferedReader in = null;
                try {
                    String host = getResources().getString(R.string.server_url);
                    // The URL is the server_url resource joined directly to the script name, so
                    // the resource value needs its trailing slash.
                    String connectUrl = host + "ws_job_application_new.php";
                    HttpPost httpPost = new HttpPost(connectUrl);
                    System.out.println("job_id: "+job_id);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("job_id", job_id));
                    params.add(new BasicNameValuePair("device_id", device_id));
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    in = new BufferedReader(new InputStreamReader(
                            httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String result = "";
                    // Joins the non-blank lines without separators; for example, a body "{",
                    // "\"status\":1,", "}" becomes {"status":1,} before parsing.
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals(""))
                            result += line;
                    }
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jonResp = new JSONObject(tokener);

                    Log.d("DispAppliedActivity", "=:" + jonResp.toString());
                    // If the status or message key is missing, a JSONException is thrown and
                    // handled by the catch block below.
                    status = jonResp.getInt("status");
                    message = jonResp.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                    status = 0;
                    message = "Unable to apply. Please try again.";
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The toast appears for every outcome, success or failure, with the server's or
                // the fallback message.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // The isFinishing check stops navigation from starting once this activity is
                // already closing.
                if (status == 1 && !DispSearchDetailActivity.this.isFinishing()) {
                    // When this screen was opened from JobApplyActivity, JobApplyActivity.fa is
                    // finished first and then a new JobApplyActivity is started for the same job.
                    if (caller.equals("JobApplyActivity")) {
                        JobApplyActivity.fa.finish();
                    }
                    Intent intnt = new Intent(getApplicationContext(), JobApplyActivity.class);
                    intnt.putExtra("job_id",job_id);
                    intnt.putExtra("usrLookingJob",usrLookingJob);
                    startActivity(intnt);
                    finish();
                }
            }
        };
        // Connectivity is checked once, before the task starts; without a connection nothing is
        // sent and only a toast is shown.
        if (isInternetAvailable()) {
            csSaveInDb.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts job_id alone to the detail script and builds appliedModel from the "Detail" array when
     * the response status is "1".
     */
    private void getApplied() {
        AsyncTask<Void, Void, Void> csloadView = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                BufferedReader in = null;
                try {
                    String host = getResources().getString(R.string.server_url);
                    String connectUrl = host + "ws_applied_job_detail.php";
                    HttpPost httpPost = new HttpPost(connectUrl);
                    System.out.println("job_id: "+job_id);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("job_id", job_id));
                    httpPost.setEntity(new UrlEncodedFormEntity(params));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.d("DispAppliedActivity", "Recponce:"+ httpResponse);
                    in = new BufferedReader(new InputStreamReader(
                            httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String result = "";
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals(""))
                            result += line;
                    }
                    Log.e("json","="+result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jonResp = new JSONObject(tokener);

                    // getString returns a numeric status in string form, so both 1 and "1" from
                    // the server match here.
                    if (jonResp.getString("status").equals("1")) {
                        if (jonResp.has("Detail")) {
                            JSONArray contentArray = jonResp.getJSONArray("Detail");
                            if (contentArray.length()>0) {
                                JSONObject jsonObject;
                                // Walks from the last entry to the first and overwrites
                                // appliedModel on each pass, so the entry at index 0 is the one
                                // kept; with three entries the indices visited are 2, 1, 0.
                                for (int i = contentArray.length() - 1; i >= 0; i--) {
                                    jsonObject = contentArray.getJSONObject(i);
                                    // A missing key or a non-integer job_id throws and leaves
                                    // appliedModel as it was, which is null on first load.
                                    appliedModel = new AppliedModel(
                                            jsonObject.getInt("job_id"),
                                            jsonObject.getString("job_heading"),
                                            jsonObject.getString("job_discription"),
                                            jsonObject.getString("job_no_position"),
                                            jsonObject.getString("offer_package"),
                                            jsonObject.getString("company_name"),
                                            jsonObject.getString("job_location_city"));
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Failures here are only logged, with no toast, so the text views keep their
                    // layout defaults.
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Nothing loaded (request failed or no detail returned)
                if (appliedModel == null) {
                    return;
                }
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N);
                // older devices take the one-argument form below, and both branches apply the same
                // defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Empty values are replaced in the model itself before rendering, so
                    // appliedModel keeps "Not Mentioned" afterwards.
                    if (appliedModel.getJob_heading().equals("") || appliedModel.getJob_heading() == null) {
                        appliedModel.setJob_heading("Not Mentioned");
                    }
                    // Server text is parsed as HTML; for example, "<b>Java</b> Developer" shows
                    // "Java" in bold.
                    job_heading.setText(Html.fromHtml(appliedModel.getJob_heading(), Html.FROM_HTML_MODE_LEGACY));

                    if (appliedModel.getJob_discription().equals("") || appliedModel.getJob_discription() == null) {
                        appliedModel.setJob_discription("Not Mentioned");
                    }
                    job_discription.setText(Html.fromHtml(appliedModel.getJob_discription(), Html.FROM_HTML_MODE_LEGACY));

                    if (appliedModel.getJob_no_position().equals("") || appliedModel.getJob_no_position() == null) {
                        appliedModel.setJob_no_position("Not Mentioned");
                    }
                    job_no_position.setText(Html.fromHtml(appliedModel.getJob_no_position(), Html.FROM_HTML_MODE_LEGACY));

                    if (appliedModel.getOffer_package().equals("") || appliedModel.getOffer_package() == null) {
                        appliedModel.setOffer_package("Not Mentioned");
                    }
                    offer_package.setText(Html.fromHtml(appliedModel.getOffer_package(), Html.FROM_HTML_MODE_LEGACY));

                    if (appliedModel.getCompany_name().equals("") || appliedModel.getCompany_name() == null) {
                        appliedModel.setCompany_name("Not Mentioned");
                    }
                    company_name.setText(Html.fromHtml(appliedModel.getCompany_name(), Html.FROM_HTML_MODE_LEGACY));

                    if (appliedModel.getJob_location_city().equals("") || appliedModel.getJob_location_city() == null) {
                        appliedModel.setJob_location_city("Not Mentioned");
                    }
                    job_location_city.setText(Html.fromHtml(appliedModel.getJob_location_city(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // Same field-by-field defaults and rendering as the branch above, using the
                    // single-argument fromHtml.
                    if (appliedModel.getJob_heading().equals("") || appliedModel.getJob_heading() == null) {
                        appliedModel.setJob_heading("Not Mentioned");
                    }
                    job_heading.setText(Html.fromHtml(appliedModel.getJob_heading()));

                    if (appliedModel.getJob_discription().equals("") || appliedModel.getJob_discription() == null) {
                        appliedModel.setJob_discription("Not Mentioned");
                    }
                    job_discription.setText(Html.fromHtml(appliedModel.getJob_discription()));

                    if (appliedModel.getJob_no_position().equals("") || appliedModel.getJob_no_position() == null) {
                        appliedModel.setJob_no_position("Not Mentioned");
                    }
                    job_no_position.setText(Html.fromHtml(appliedModel.getJob_no_position()));

                    if (appliedModel.getOffer_package().equals("") || appliedModel.getOffer_package() == null) {
                        appliedModel.setOffer_package("Not Mentioned");
                    }
                    offer_package.setText(Html.fromHtml(appliedModel.getOffer_package()));

                    if (appliedModel.getCompany_name().equals("") || appliedModel.getCompany_name() == null) {
                        appliedModel.setCompany_name("Not Mentioned");
                    }
                    company_name.setText(Html.fromHtml(appliedModel.getCompany_name()));

                    if (appliedModel.getJob_location_city().equals("") || appliedModel.getJob_location_city() == null) {
                        appliedModel.setJob_location_city("Not Mentioned");
                    }
                    job_location_city.setText(Html.fromHtml(appliedModel.getJob_location_city()));
                }
            }

        };
        if (isInternetAvailable()) {
            csloadView.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    // Internet Connectivity
    public boolean isInternetAvailable() {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and returns null when
        // there is no default network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true only when an active network exists and is both connected and available;
        // otherwise both request methods show the "not available" toast instead of executing.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }
}
