/*
 * Shows a list of health tips fetched from the server, with an advert page in a web view above it.
 * onCreate sets up the widgets, starts one background load, and wires the back, add and "my"
 * buttons and the row clicks; a row click opens the detail screen with that tip's id and heading.
 * The background task parses the JSON reply into HealthM rows off the main thread and appends them
 * to listTips only in onPostExecute. AdapterTips reads listTips directly, so the list changes only
 * on the main thread. The static fa and active fields publish the current instance and whether it
 * has started.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HealthTips extends AppCompatActivity {

    TextView BTmy;
    ImageButton BTback, BTadd;
    AdapterTips mAdapter;
    /**
     * Backing data for mAdapter, read by position; change it only on the main thread and follow
     * each change with notifyDataSetChanged.
     */
    ArrayList<HealthM> listTips;
    ListView listViewTips;
    ProgressBar progressBar;
    WebView webView1;

    /**
     * Set to the newest instance in onCreate; cleared in onDestroy when that instance finishes.
     */
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_tips_activity);

        fa = this;

        // Must run before getTips and the listener setup, because those use progressBar, listTips,
        // mAdapter and the buttons that are assigned there.
        initWidgets();

        getTips();

        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so this button gets the same isNtfc handling as the
                // hardware Back key.
                onBackPressed();
            }
        });



        BTadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Add();
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyHealthTipListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Row children cannot take focus, so a tap reaches the list's item click listener instead
        // of a child view.
        listViewTips.setItemsCanFocus(false);
        listViewTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes listTips directly, because the adapter has no other mapping
                // and its getItem returns only the position.
                HealthM NewsM = listTips.get(position);

                Intent intent = new Intent(getApplicationContext(), DispHealthTipsActivity.class);
                // Concatenating with "" turns a null field into the text "null" rather than a null
                // extra.
                intent.putExtra("healthid", NewsM.getId() + "");
                intent.putExtra("heading", NewsM.getHading() + "");
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);


            }
        });


    }


    /**
     * Opens the add screen and tags the launch with caller "HealthTips", naming this screen as the
     * one that opened it.
     */
    private void Add() {
        Intent intent = new Intent(HealthTips.this, AddHealthTips.class);
        intent.putExtra("caller", "HealthTips");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

    }

    /**
     * Set to true in onStart; set back to false, with fa cleared, when that instance finishes.
     */
    static boolean active = false;

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, disk files included, makes the advert page load from the server
        // rather than from an old copy.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTmy = (TextView) findViewById(R.id.BTmy);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        // The list must exist before setAdapter, because the adapter's getCount reads listTips as
        // soon as the list view asks for it.
        listTips = new ArrayList<HealthM>();
        mAdapter = new AdapterTips(getApplicationContext());
        listViewTips = (ListView) findViewById(R.id.listViewTips);
        listViewTips.setAdapter(mAdapter);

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
        // Kept when destroyed only to be recreated: MyHealthTipListActivity still finishes it
        // through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    /**
     * Loads the whole tip list once with a GET. With no network only a toast is shown, the list
     * stays empty and nothing retries.
     */
    private void getTips() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Filled on the worker thread and handed over in onPostExecute, so listTips itself is
            // never touched off the main thread.
            ArrayList<HealthM> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#009688"), PorterDuff.Mode.SRC_IN);

            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_health_list.php";
                    HttpResponse response = httpclient.execute(new HttpGet(url));
                    // The body is decoded as UTF-8 whatever the response headers say.
                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line1 = "";
                    String line = "";
                    // Join all non-blank lines of the response
                    while ((line1 = bufReader.readLine()) != null) {
                        if (!line1.trim().equals("")) {
                            line += line1;
                        }
                    }
                    bufReader.close();
                    JSONTokener tokener = new JSONTokener(line);
                    // Expected shape:
                    // {"TipsList":[{"healthid":"5","heading":"...","date":"...","createdby":"..."}]}.
                    // A reply without TipsList, or with an empty array, just yields no rows.
                    JSONObject jsoRes = new JSONObject(tokener);
                    if (jsoRes.has("TipsList")) {
                        JSONArray jsarr = jsoRes.getJSONArray("TipsList");
                        if (jsarr.length() > 0) {

                            for (int i = 0; i < jsarr.length(); i++) {
                                JSONObject jsobj = jsarr.getJSONObject(i);
                                Log.e("Social","Responce :"+jsobj.toString());

                                // getString throws if one of the four keys is missing; the catch
                                // below then ends the loop, and rows added before that point stay
                                // in loaded.
                                HealthM  newsList = new HealthM(jsobj.getString("healthid"), jsobj.getString("heading"), jsobj.getString("date"), jsobj.getString("createdby"));
                                loaded.add(newsList);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Network errors, a non-JSON body and missing keys are only logged.
                    // onPostExecute still runs and appends whatever was parsed, and the user gets
                    // no message.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on both the success and the failure path, so the connection is released
                    // either way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Hiding the bar marks loading as finished.
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces; getTips runs only from onCreate, so the list is
                // empty when the rows arrive.
                listTips.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        if(isInternetAvailable()){
            mRegisterTask.execute();
        }else{
            Toast.makeText(getApplicationContext(),"Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns true only when there is an active network and it reports both connected and
     * available. A null active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Holds one tip's fields as the strings received in the JSON; the adapter and the row click
     * read them through the getters.
     */
    class HealthM {
        private String id, hading, date, createdby;

        public HealthM(String id, String hading, String date, String createdby) {
            this.id = id;
            this.hading = hading;
            this.date = date;
            this.createdby = createdby;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHading() {
            return hading;
        }

        public void setHading(String hading) {
            this.hading = hading;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }
    }

    /**
     * An inner class, so getCount and getView read the activity's listTips directly and always
     * reflect its current contents.
     */
    public class AdapterTips extends BaseAdapter {
        Context mContext;
        /**
         * Overwritten on every getView call, so these fields hold the views of the last row bound.
         */
        public TextView heading, date, createdby;

        public AdapterTips(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listTips.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the HealthM; callers read listTips themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses its inflated layout, but its views are looked up again on each
            // call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_health, null);
            }

            heading = (TextView) convertView.findViewById(R.id.heading);
            date = (TextView) convertView.findViewById(R.id.date);
            createdby = (TextView) convertView.findViewById(R.id.createdby);

            HealthM NewsM = listTips.get(position);

            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24; older
            // versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                heading.setText(Html.fromHtml(NewsM.getHading(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(NewsM.getDate(), Html.FROM_HTML_MODE_LEGACY));
                // Joining with a String converts the Spanned to plain text, so any HTML styling in
                // createdby is dropped and only its text shows.
                createdby.setText("Added By: " + Html.fromHtml(NewsM.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                heading.setText(Html.fromHtml(NewsM.getHading()));
                date.setText(Html.fromHtml(NewsM.getDate()));
                createdby.setText("Added By: " + Html.fromHtml(NewsM.getCreatedby()));

            }

            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only Back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads isNtfc from the launching intent. When it is "1", MenuActivity is started with
     * CLEAR_TOP, which brings an existing menu instance forward and clears the screens above it,
     * before this screen finishes. Otherwise it only finishes, with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {

        String caller = getIntent().getStringExtra("isNtfc");

        if (caller.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();

        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

}
