/*
 * Shows a searchable list of news items loaded from the server and opens the chosen item. onCreate
 * binds the widgets, loads a web page into the WebView, wires the buttons and calls getNews once
 * with an empty search. getNews posts the optional search text on a background task and rebuilds
 * the adapter from the parsed imageList array, which it stores in arrNews. An item click reads
 * arrNews at the clicked position, posts a tracking record through saveActivityName and opens
 * DispNewsActivity. The static fa and active fields let other screens reach the live instance and
 * check whether it is running.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.AdapterNewss;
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

public class NewsActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created or started instance, reassigned on every
     * onCreate and onStart and cleared when that instance finishes.
     */
    public static AppCompatActivity fa;
    /**
     * Set to true on each start and cleared only when the instance held in fa finishes.
     */
    static boolean active;
    String id;
    int length;
    /**
     * Holds the last parsed imageList array; list positions equal its indexes because the adapter
     * is built from this same array.
     */
    JSONArray arrNews;
    TextView BTmy, nodata;
    EditText ETsearch;
    ImageButton BTadd;
    WebView webView1;
    ImageButton BTsearch;
    ListView listViewNews;
    ImageButton btnBack;
    AdapterNewss mAdapter;
    /**
     * Starts empty, so the first getNews call sends no search parameter; only the search button
     * changes it.
     */
    String search = "";
    /**
     * isNtfc comes from the launching intent; onBackPressed compares it with "1".
     */
    String device_id, isNtfc;
    ProgressBar progressBar;
    int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Keeps the keyboard closed when the screen opens, even though the layout holds an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fa = this;
        // The device id is read once here and later sent by saveActivityName.
        device_id = new DeviceAccess(NewsActivity.this).getDeviceId();
        isNtfc = getIntent().getStringExtra("isNtfc");
        id = getIntent().getStringExtra("id");
        initWidgets();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), AddNewsActivity.class);
                mIntent.putExtra("caller", "NewsActivity");
                startActivity(mIntent);
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), MyNewsListActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
            }
        });

        // This first load runs with search still empty, so the full list is requested.
        getNews();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // The text is taken only when the button is pressed; an empty box sends no search
                // parameter, which reloads the full list.
                search = ETsearch.getText().toString();
                // mAdapter is null until a response with imageList has been handled.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getNews();
            }
        });

        // Lets the row itself take the click, so the item click listener below fires instead of a
        // child view's.
        listViewNews.setItemsCanFocus(false);
        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A position maps straight to an index in arrNews; a missing NewsId or
                    // NewsTitle throws and the catch skips both the tracking post and the
                    // navigation.
                    JSONObject obj = arrNews.getJSONObject(position);
                    // The tracking post runs on its own background task, and opening the detail
                    // screen does not wait for its result.
                    saveActivityName("NewsActivity", obj.getString("NewsId"));
                    Intent mIntent = new Intent(getApplicationContext(), DispNewsActivity.class);
                    mIntent.putExtra("NewsId", ""+obj.getString("NewsId"));
                    mIntent.putExtra("NewsTitle", ""+obj.getString("NewsTitle"));
                    // This screen's own onBackPressed treats only "1" as special, and here the
                    // flag is fixed to "0".
                    mIntent.putExtra("isNtfc", "0");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hideKeyBoard() {
        // Any view in the window can supply the token; relativeLayout1 is used for it.
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rl.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyNewsListActivity still finishes it through
        // fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    private void initWidgets() {
        nodata = (TextView) findViewById(R.id.nodata);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays hidden; loading is shown by the ProgressDialog built in getNews.
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // JavaScript is on and the cache was cleared just before, so each creation fetches the
        // page fresh from server_url plus ws_advertise.php.
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        BTmy = (TextView) findViewById(R.id.BTmy);
        btnBack = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        listViewNews = (ListView) findViewById(R.id.listViewNews);
    }

    private void getNews() {
        // A new dialog is built on each call; being non-cancelable, it stays until onPostExecute
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(NewsActivity.this, R.style.MyProgress);
        dialog.setMessage("Loading News...");
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });

        // doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
        // UI thread and may touch views.
        AsyncTask<String, String, String> getLogin = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
                // Blocks a second search while this request runs; onPostExecute enables the button
                // again whatever the outcome.
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected String doInBackground(String... strings) {
                // Stays empty if any step fails, so parsing in onPostExecute throws and the
                // current list is left as it was.
                String responseTxt = "";
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_news_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    // For an empty search the list stays empty and the body carries no fields.
                    if(!search.equals("")) {
                        params.add(new BasicNameValuePair("search", search));
                    }

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
                            HTTP.UTF_8);
                    httpPost.setEntity(ent);

                    HttpResponse responsePOST = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Blank lines are skipped, other lines are kept as they are
                        if (!line.trim().equals("")) {
                            // Lines are joined without a separator, so a body split over the lines
                            // {"a": and 1} becomes {"a":1}.
                            responseTxt = responseTxt + line;
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure, releasing the client's connections each
                    // time.
                    httpClient.getConnectionManager().shutdown();
                }
                return responseTxt;
            }

            @Override
            protected void onPostExecute(String responseTxt) {
                // Skips dismissing when the activity is already destroyed, since the dialog's
                // window is gone by then.
                if (!isDestroyed()) {
                    dialog.dismiss();
                }
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                try {
                    JSONTokener tokener = new JSONTokener(responseTxt);
                    JSONObject responseObj = new JSONObject(tokener);
                    // A reply without imageList leaves arrNews, the adapter and the no-data text
                    // unchanged.
                    if (responseObj.has("imageList")) {
                        arrNews = responseObj.getJSONArray("imageList");
                        Log.e("NewsData=>", arrNews.toString());
                        // An empty array sets the no-data text. The adapter is rebuilt from
                        // arrNews either way.
                        if (arrNews.length() == 0) {
                            nodata.setText("No News Available");
                        } else {
                            nodata.setText("");
                        }
                        // A new adapter replaces the old one on each load rather than updating it
                        // in place.
                        mAdapter = new AdapterNewss(getApplicationContext(), arrNews);
                        listViewNews.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // When offline, no task runs and the dialog built above is never shown; only the toast
        // appears.
        if(isInternetAvailable()) {
            getLogin.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable()
    {
        // Returns true only when an active network exists and reports both connected and
        // available.
        ConnectivityManager connec =  (ConnectivityManager)getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected() && connec.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With isNtfc "1" the menu screen is started before this one finishes; any other value
        // just finishes.
        if(isNtfc.equals("1")) {
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        }
        finish();
        // Uses the reverse slide pair of the one used when opening screens.
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }

    /**
     * Posts the device id, the activity name and the news id to the tracking endpoint. status
     * becomes 1 when the server replies "1" and is never reset, so once set it stays 1 for this
     * instance.
     */
    public void saveActivityName(final String activityname, final String NewsId) {
        AsyncTask<Void, Void, Boolean> getActivity = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    System.out.println("activityname F: " + activityname);
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_activity_track_news.php");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("device_id", device_id));
                    params.add(new BasicNameValuePair("activity_name", activityname));
                    params.add(new BasicNameValuePair("NewsId", NewsId));
                    Log.e("DEVICE_ID", "Device_ID responce :" + device_id);
                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                    Log.i("MainActivity", "=: " + params.toString());
                    httpPost.setEntity(ent);

                    HttpResponse responsePOST = httpClient.execute(httpPost);
                    Log.i("MainActivity", "=: " + responsePOST.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), "UTF-8"));

                    String responseTxt = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseTxt = responseTxt + line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + responseTxt);
                    JSONTokener tokener = new JSONTokener(responseTxt);
                    JSONObject responseObj = new JSONObject(tokener);
                    Log.i("UserProfileActivity", "Response obj: " + responseObj.toString());
                    // The status is compared as a string; a reply without it throws and leaves
                    // status as it was.
                    if (responseObj.getString("status").equals("1")) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The result is only printed; the list screen does not react to it.
                System.out.println("SECOND: "+status);
            }
        };
        if (isInternetAvailable()) {
            getActivity.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }
}
