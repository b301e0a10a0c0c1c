/*
 * Fetches a list tied to this device from the server, shows it in a ListView through
 * MeFamilyAdapter, and opens a profile screen when a row is tapped. onCreate reads the device id,
 * sets up the toolbar and views, then starts the load, so device_id and the widgets are ready
 * before the background task uses them. The parsed JSON array is kept in a field that both the
 * adapter and the click listener read by position, so row positions map straight to array indexes.
 * Requests are skipped with a message when no network is connected.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.MeFamilyAdapter;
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

public class MatrimonyMeFamily extends AppCompatActivity {
    Toolbar toolbar;
    ListView list1;
    ProgressBar progressBar;
    TextView noData;
    LinearLayout line1;
    WebView webView1;
    /**
     * Holds the server's "List" array after a successful load; it stays null until then, and row
     * clicks index into it directly.
     */
    JSONArray array;
    int length = 0;
    String device_id;
    MeFamilyAdapter  mAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_family);
        // Read once here, before getData runs, because the background request posts this value as
        // "device_id".
        DeviceAccess deviceAccess = new DeviceAccess(MatrimonyMeFamily.this);
        device_id = deviceAccess.getDeviceId();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Jain Matrimony");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        initWidgets();

        // Starts the request only after initWidgets, since onPreExecute and onPostExecute touch
        // line1, progressBar, list1 and noData.
        getData();

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Position equals the array index because the adapter is built from this same
                    // array. A tap before the load finishes throws here and is caught below, so
                    // nothing opens.
                    JSONObject obj = array.getJSONObject(position);
                    String otherUserId = obj.getString("USRID");

                    // An empty user id marks a row with no profile behind it; the list is made
                    // unclickable instead of opening a screen.
                    if (otherUserId.equals("")) {
                        list1.setClickable(false);
                    } else {

                        Intent intent = new Intent(MatrimonyMeFamily.this, MatrimonialActivity.class);
                        intent.putExtra("USRID", obj.getString("USRID"));
                        intent.putExtra("TYPE", obj.getString("USRTYPE"));
                        // The gender passed on is the opposite of the row's: "Male" gives
                        // "Female", and any other value, such as "Female" or an empty string,
                        // gives "Male".
                        String gen= "Male";

                        if (obj.getString("USRGENDER").equals("Male")){
                            gen = "Female";
                        }
                        intent.putExtra("Gender",gen);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Both the spinner and the empty-list message start hidden; the load task shows whichever
        // one applies.
        progressBar.setVisibility(View.GONE);

        line1 = (LinearLayout) findViewById(R.id.line1);

        list1 = (ListView) findViewById(R.id.list1);


        noData = (TextView) findViewById(R.id.noData);
        noData.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The banner page is loaded from the same server base URL as the list request, with
        // JavaScript on and the cache cleared so it is fetched fresh.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

    }

    private void getData() {
        AsyncTask<String, String, String> file = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The content container is hidden while loading and shown again in onPostExecute
                // whether parsing succeeds or fails.
                line1.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Stays empty if the request fails. Parsing then throws in onPostExecute, which
                // shows a message and the container again.
                String myresponse = "";

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_mefamily_list.php";

                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
                    Log.i("FAMILY_SEND", " : " + pairs);
                    httppost.setEntity(encodedFormEntity);
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader bf = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line;
                    // Blank lines are dropped and the rest joined with no separator, so
                    // "{\n\n\"List\":[]}" becomes "{\"List\":[]}" before parsing.
                    while ((line = bf.readLine()) != null) {
                        if(!(line.trim().equals("")))
                        myresponse = myresponse + line;
                    }
                    bf.close();
                    Log.i("FAMILY_Responce", " : " + myresponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", " : " + e.getMessage());
                } finally {
                    // Runs on success and failure alike, releasing the client's connections before
                    // the text is returned.
                    httpclient.getConnectionManager().shutdown();
                }
                return myresponse;
            }

            @Override
            protected void onPostExecute(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONTokener tokener = new JSONTokener(response);
                    final JSONObject obj = new JSONObject(tokener);
                    // A reply without a "List" key shows neither the list nor the no-data message,
                    // only the container.
                    if (obj.has("List"))
                    {
                        array = obj.getJSONArray("List");

                        length = array.length();
                        // An empty array gets no adapter at all; only the no-data text is shown.
                        if (length != 0) {
                            mAdapter = new MeFamilyAdapter(MatrimonyMeFamily.this, array);
                            list1.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                }
                // Runs after both the success path and the catch, so the container never stays
                // hidden after a load.
                line1.setVisibility(View.VISIBLE);
            }
        };
        // With no network the task is never run, so the spinner stays hidden and line1 keeps its
        // layout visibility.
        if (isInternetAvailable()) {
            file.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself both connected and
        // available.
        return (cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()) && (cm.getActiveNetworkInfo().isAvailable());
    }
}
