/*
 * Lists posts from the server, optionally filtered by a search term, and lets the user open one,
 * add one, or go to their own list. A background task fetches and parses the JSON into a private
 * list, and onPostExecute appends it to listNews on the main thread; the inner adapter reads
 * listNews directly for its count and rows. Static fields expose the current instance so other
 * screens can reach and close it. Back navigation depends on the "isNtfc" extra: when it is "1",
 * MenuActivity is brought up before this screen finishes.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.MinorityModel;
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

public class MinorityActivity extends AppCompatActivity
{
    /**
     * Set to the most recently created or started instance in onCreate and onStart; cleared when
     * that instance finishes.
     */
    public static AppCompatActivity fa;
    /**
     * Set true in onStart; set back to false, with fa cleared, when that instance finishes.
     */
    static boolean active = false;
    /**
     * BTsearch is disabled while a request runs, so only one load can be adding to listNews at a
     * time.
     */
    ImageButton btnBack, BTsearch, BTadd;
    TextView BTmy;
    ListView listViewMinority;
    AdapterMinority mAdapter;
    EditText ETsearch;
    ProgressBar progressBar;
    /**
     * Shared by the adapter, the load task and the click listener; it is only changed on the main
     * thread.
     */
    ArrayList<MinorityModel> listNews;
    MinorityModel item;
    WebView webView1;
    /**
     * search starts empty, so the first load sends no filter; later loads send whatever was in
     * ETsearch when the button was pressed.
     */
    String id, isNtfc, search = "";
    int loader = R.drawable.avatar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minority_activity);
        // Keeps the keyboard from opening over the list when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fa = this;
        // Both extras are read once here; onBackPressed reads "isNtfc" again from the intent
        // rather than from this field.
        isNtfc = getIntent().getStringExtra("isNtfc");
        id = getIntent().getStringExtra("id");

        initWidgets();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyMinorityListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // The first load runs with an empty search and so fetches the unfiltered list.
        getMinority();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                hideKeyBoard();
                // An empty field clears the filter, because doInBackground only sends "search"
                // when it is non-empty.
                search = ETsearch.getText().toString();
                // onPostExecute appends to listNews, so clearing first keeps a new search from
                // being added after the old results. The immediate notify empties the visible list
                // while loading.
                listNews.clear();
                mAdapter.notifyDataSetChanged();
                getMinority();
            }
        });

        // With rows not taking focus, and the image set unfocusable in getView, taps reach the
        // item click listener instead of a child view.
        listViewMinority.setItemsCanFocus(false);
        listViewMinority.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // item is shared with getView, so it is overwritten here and holds only the last
                // row touched.
                item = listNews.get(i);

                Intent intent = new Intent(getApplicationContext(), DispMinorityActivity.class);
                // Values are prefixed with "" so the extras go out as strings, including the
                // integer id.
                intent.putExtra("min_Id", "" + item.getMid_id());
                intent.putExtra("title", "" + item.getTitle());
                // "0" marks this as an in-app open rather than one from a notification.
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    private void hideKeyBoard() {
        // The window token of the root layout is enough to close the keyboard, whichever field had
        // focus.
        RelativeLayout lay=(RelativeLayout)findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lay.getWindowToken(), 0);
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
        // Kept when destroyed only to be recreated: MyMinorityListActivity still finishes it
        // through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    private void Add() {
        // The "caller" extra tells the add screen which screen started it.
        Intent intent = new Intent(MinorityActivity.this, AddMinorityActivity.class);
        intent.putExtra("caller", "MinorityActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        BTmy = (TextView) findViewById(R.id.BTmy);
        btnBack = (ImageButton) findViewById(R.id.BTback);

        BTadd = (ImageButton) findViewById(R.id.BTadd);

        // The adapter reads listNews at draw time, so the list must exist before the adapter is
        // attached.
        listNews = new ArrayList<>();
        mAdapter = new AdapterMinority(getApplicationContext());
        listViewMinority = (ListView) findViewById(R.id.listViewNews);
        listViewMinority.setAdapter(mAdapter);
    }

    private void getMinority() {
        AsyncTask<Void, Void, Void> file = new AsyncTask<Void, Void, Void>() {
            // Results go into this list off the main thread and reach listNews only in
            // onPostExecute, so the adapter never sees a half-filled list.
            ArrayList<MinorityModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                // Blocks a second search until this one finishes; without it two loads could both
                // append to listNews.
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_minority_list.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> pair = new ArrayList<>();
                    // An empty search sends an empty form body, which the server treats as a
                    // request for the full list.
                    if (!search.equals("")) {
                        pair.add(new BasicNameValuePair("search", search));
                    }
                    httppost.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));

                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader bf = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String myresponse = "";
                    // Blank lines are skipped and the rest joined with no newline, so the parser
                    // sees one continuous JSON text.
                    while ((line = bf.readLine()) != null) {
                        if (!(line.trim().equals("")))
                            myresponse = myresponse + line;
                    }
                    bf.close();
                    JSONTokener tokener = new JSONTokener(myresponse);
                    final JSONObject obj = new JSONObject(tokener);
                    // A reply without "List", or with an empty array, leaves loaded empty, so the
                    // list shows nothing new.
                    if (obj.has("List")) {
                        JSONArray array = obj.getJSONArray("List");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Each object must have all six keys; a missing or non-integer
                                // "min_Id" throws, ending the loop, while rows already parsed stay
                                // in loaded.
                                MinorityModel item = new MinorityModel(object.getInt("min_Id"), object.getString("title"), object.getString("image"), object.getString("usrName"), object.getString("createdon"), object.getString("discription"));
                                loaded.add(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                // Errors are only logged; onPostExecute still runs and appends whatever was parsed
                // before the failure.
                return null;
            }

            @Override
            protected void onPostExecute(Void response) {

                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends rather than replaces; the search button clears listNews first so results
                // from two searches do not mix.
                listNews.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // Without a network the task never runs, so the search button stays enabled and the list
        // stays as it is.
        if (isInternetAvailable()) {
            file.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return (cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isConnected()) && (cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Inner so it can read the activity's listNews; it keeps no list of its own, and
     * notifyDataSetChanged must follow any change to listNews.
     */
    public class AdapterMinority extends BaseAdapter {

        Context mContext;
        TextView txtNewsTitle;
        TextView txtNewsSubTitle;
        TextView usrName;
        TextView newsDate;
        ImageView imgPhoto;

        public AdapterMinority(Context applicationContext) {
            super();
            this.mContext = applicationContext;
        }

        @Override
        public int getCount() {
            // Row count follows listNews directly, so clearing it and notifying empties the
            // visible list at once.
            return listNews.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; callers read listNews instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and its child views are looked up again below.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.items_news, null);
            }

            // These fields are overwritten on every call, so they only point at the row being
            // bound right now.
            txtNewsTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);
            txtNewsSubTitle = (TextView) convertView.findViewById(R.id.txtNewsSubTitle);
            imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            usrName = (TextView) convertView.findViewById(R.id.usrName);
            newsDate = (TextView) convertView.findViewById(R.id.newsDate);

            imgPhoto.setFocusable(false);
            // Caps the photo at 140 pixels wide while keeping its aspect ratio.
            imgPhoto.setMaxWidth(140);
            imgPhoto.setAdjustViewBounds(true);

            // Writes the shared item field, so after drawing it holds the last row bound, not the
            // one tapped.
            item = listNews.get(position);
            // Android 7.0 and later take a mode flag for Html.fromHtml; older versions use the
            // one-argument form with the same text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // Cut is made on the raw text before HTML parsing: a 25-character title shows its
                // first 20 characters plus "...", while one of exactly 20 shows whole.
                if (item.getTitle().length() > 20) {
                    txtNewsTitle.setText(Html.fromHtml((item.getTitle().substring(0, 20) + "..."), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtNewsTitle.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                }

                // A null or empty description clears the subtitle, so a recycled row does not show
                // the previous row's text.
                if (item.getDiscription() != null && !item.getDiscription().equals("")) {
                    if (item.getDiscription().length() > 20) {
                        txtNewsSubTitle.setText(Html.fromHtml(item.getDiscription().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtNewsSubTitle.setText(Html.fromHtml(item.getDiscription(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    txtNewsSubTitle.setText("");
                }

                // Joining the parsed text to a string keeps only its plain characters, dropping
                // any styling.
                usrName.setText("Added By: " + Html.fromHtml(item.getUsrName(), Html.FROM_HTML_MODE_LEGACY));
                newsDate.setText(Html.fromHtml(item.getCreatedon(), Html.FROM_HTML_MODE_LEGACY));
            }
            else
            {
                if (item.getTitle().length() > 20) {
                    txtNewsTitle.setText(Html.fromHtml(item.getTitle().substring(0, 20) + "..."));
                } else {
                    txtNewsTitle.setText(Html.fromHtml(item.getTitle()));
                }

                if (item.getDiscription() != null && !item.getDiscription().equals("")) {
                    if (item.getDiscription().length() > 20) {
                        txtNewsSubTitle.setText(Html.fromHtml(item.getDiscription().substring(0, 20) + "..."));
                    } else {
                        txtNewsSubTitle.setText(Html.fromHtml(item.getDiscription()));
                    }
                } else {
                    txtNewsSubTitle.setText("");
                }

                usrName.setText("Added By: " + Html.fromHtml(item.getUsrName()));
                newsDate.setText(Html.fromHtml(item.getCreatedon()));
            }


            // The placeholder shows while the image loads, and Picasso replaces any request still
            // pending on a recycled ImageView.
            Picasso.get()
                    .load(listNews.get(position).getImage())
                    .placeholder(R.drawable.noimage)
                    .into(imgPhoto);
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification ("1"), MenuActivity is started with CLEAR_TOP so back
        // leads to the menu instead of leaving the app.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent nintent = new Intent(getApplicationContext(), MenuActivity.class);
            nintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nintent);
        }
        finish();
        // Uses the reverse slide of the forward transitions for the closing animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
