/*
 * Shows an advertise page in a WebView and the user's family members in a list. getData posts
 * device_id to ws_family_list.php and builds a MeFamilyAdapter over the reply's "List" array. That
 * array is also stored in a field that the item click listener indexes by row position, so taps
 * depend on a finished load. Each exit by add or tap finishes this screen, and the screen it opens
 * starts a fresh list when it is done.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * "My Family": all family members added by this user (ws_family_list.php, in the shape of the
 * matrimony's ws_mefamily_list.php, which lists only those looking for a match). A tapped member opens
 * in FamilyActivity, add opens AddFamilyActivity. Both come back by starting a new list, so this
 * one finishes when it opens them.
 */
public class FamilyListActivity extends AppCompatActivity {
    ImageButton BTback, BTadd;
    TextView title;
    ListView listView;
    ProgressBar progressBar;
    WebView webView1;
    /**
     * Null until a load succeeds. Row position is used directly as the index into this array, so
     * the adapter's rows must keep the array's order.
     */
    JSONArray array;
    String device_id;
    MeFamilyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_upload_activity);
        device_id = new DeviceAccess(FamilyListActivity.this).getDeviceId();

        title = (TextView) findViewById(R.id.title);
        title.setText("My Family");
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.listViewUploads);
        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the advertise page, and clearCache(true) also drops
        // disk-cached files, so the page is fetched fresh each time.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddFamilyActivity.class);
                // The device id is passed under the key "usrId".
                intent.putExtra("usrId", device_id);
                startActivity(intent);
                finish();
                // Called after startActivity and finish so the forward slide applies to this
                // switch.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A tap before the list loads finds array null. The NullPointerException, like
                    // a missing "USRID", falls into the catch below, so nothing opens.
                    JSONObject obj = array.getJSONObject(position);
                    Intent intent = new Intent(getApplicationContext(), FamilyActivity.class);
                    intent.putExtra("usrId", device_id);
                    intent.putExtra("familyid", obj.getString("USRID"));
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getData();
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishing here with the reverse slide is the whole back behaviour,
        // and BTback uses it too.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /** Posts device_id; the reply's "List" fills the rows (an empty one shows a toast). */
    private void getData() {
        // The task is only built here. It runs only if the connectivity check at the end of this
        // method passes.
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                String myresponse = "";
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_family_list.php");
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader bf = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line;
                    while ((line = bf.readLine()) != null) {
                        // Blank lines are skipped and the rest are joined without separators
                        // before parsing.
                        if (!(line.trim().equals("")))
                            myresponse = myresponse + line;
                    }
                    bf.close();
                    Log.i("FAMILY_Responce", " : " + myresponse);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                // Returns "" when the request fails. Parsing "" in onPostExecute then throws, and
                // the "Unable to load" toast appears.
                return myresponse;
            }

            @Override
            protected void onPostExecute(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(response));
                    // A reply without "List" throws here, so array keeps its earlier value (null
                    // on the first load).
                    array = obj.getJSONArray("List");
                    // An empty list still gets an adapter below, so the list shows no rows
                    // alongside the toast.
                    if (array.length() == 0) {
                        Toast.makeText(getApplicationContext(), "No family member added yet", Toast.LENGTH_LONG).show();
                    }
                    mAdapter = new MeFamilyAdapter(FamilyListActivity.this, array);
                    listView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to load family list", Toast.LENGTH_LONG).show();
                }
            }
        };
        // When offline, only a toast appears, array stays null and the list stays empty.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only for an active network that is both connected and available.
        // getActiveNetworkInfo returns null when there is none.
        return (cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()) && (cm.getActiveNetworkInfo().isAvailable());
    }
}
