/*
 * Shows a searchable list of advertisements fetched from the server and lets the user open one,
 * add one or browse their own. onCreate binds the widgets through initWidgets, wires the buttons
 * and list clicks, then runs getAdvertisement once; the search button clears listAdv and runs the
 * fetch again with the typed text. getAdvertisement posts the optional search term on a background
 * thread and parses the "List" array into AdvertiseModel rows. On the main thread it appends those
 * rows to listAdv, which AdapterNews reads directly for its count and its row views. The static fa
 * and active fields expose the live instance and its started state outside the class.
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
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AdvertiseModel;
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
import org.json.JSONTokener;

public class AdvertisementActivity extends AppCompatActivity {
    TextView title;
    WebView webView1;
    ProgressBar progressBar;
    /**
     * Set true in onStart and cleared only in onDestroy, and there only when this instance is
     * still the one held in fa, so it stays true while the activity is merely stopped.
     */
    static boolean active = false;
    String isNtfc;
    String server_url = "", caller = "";
    EditText ETsearch;
    ImageButton BTsearch,btnBack,BTadd;
    AdapterNews mAdapter;
    String id;
    /**
     * An empty value means no filter: getAdvertisement then sends the request with no "search"
     * field at all.
     */
    String search = "";
    ListView listView;
    TextView BTmy;
    /**
     * Holds the most recently created instance, assigned in onCreate and cleared in onDestroy.
     */
    public static AppCompatActivity fa;
    /**
     * Shared by the fetch task's onPostExecute, the adapter and the item click handler, and
     * changed only on the main thread.
     */
    ArrayList<AdvertiseModel> listAdv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fa = this;
        // Read once here and not used again in this class.
        caller = getIntent().getStringExtra("caller");

        initWidgets();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 onBackPressed();
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add();
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MyAdvertisementListActivity.class);
                i.putExtra("caller", "AdvertisementActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Runs only after initWidgets, because the task touches progressBar, BTsearch, listAdv and
        // mAdapter, which are all assigned there.
        getAdvertisement();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                search = ETsearch.getText().toString();

                // Needed because onPostExecute appends rows instead of replacing them; without the
                // clear, results of the new search would follow the old ones.
                listAdv.clear();
                mAdapter.notifyDataSetChanged();

                getAdvertisement();
            }
        });

        // Together with imgPhoto.setFocusable(false) in the adapter, this lets a tap on a row
        // reach the item click listener.
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listAdv directly, which lines up with the rows because
                // getCount returns listAdv.size().
                AdvertiseModel itemsprofileModel = listAdv.get(position);
                Intent i = new Intent(getApplicationContext(), DisplayAdvertisementActivity.class);
                i.putExtra("advrId", "" + itemsprofileModel.getAdvrId());
                i.putExtra("isNtfc", "0");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }

    private void hideKeyBoard() {
        RelativeLayout relativeLayout;
        // The window token of relativeLayout1 identifies the window whose soft keyboard is hidden.
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance's reference and flag intact when an older instance is
        // destroyed after the newer one has started.
        if (fa == this) {
            fa = null;
            active = false;
        }
    }

    private void Add() {
        Intent i = new Intent(this, AddAdvertisementActivity.class);
        i.putExtra("caller", "AdvertisementActivity");
        startActivity(i);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

    }

    private void initWidgets() {
        title = (TextView) findViewById(R.id.title);
        title.setText("Advertise");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // JavaScript is enabled and the cache cleared before the page at server_url plus
        // "ws_advertise.php" is loaded, so the page is fetched again rather than read from cache.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        ETsearch.setHint("Search by Advertisement Title");
        BTmy = (TextView) findViewById(R.id.BTmy);
        btnBack = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        // The list and adapter are created before any fetch can run, because onPostExecute appends
        // straight into listAdv.
        listAdv = new ArrayList<AdvertiseModel>();
        mAdapter = new AdapterNews(getApplicationContext());
        listView = (ListView) findViewById(R.id.listViewNews);
        listView.setAdapter(mAdapter);
    }

    private void getAdvertisement() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows are collected off the main thread and merged into listAdv only in
            // onPostExecute, so the adapter never sees its list change from a background thread.
            final ArrayList<AdvertiseModel> rows = new ArrayList<AdvertiseModel>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling search while the request runs stops a second fetch from starting and
                // appending duplicate rows.
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_advertise_list.php";
                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse httpResponse = httpclient.execute(httppost);
                    BufferedReader buffreader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String chunk = "";
                    // Blank lines are dropped and the rest joined with no separator, so
                    // "{\"List\":" and "[]}" on two lines become the single string "{\"List\":[]}"
                    // before parsing.
                    while ((line = buffreader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            chunk += line;
                    }
                    buffreader.close();
                    JSONTokener tokener = new JSONTokener(chunk);
                    org.json.JSONObject array = new org.json.JSONObject(tokener);
                    Log.i("AdvertisementActivity", "=:" + array.toString());

                    // A missing "List" key or an empty array yields no rows. A missing field in
                    // any entry throws, which jumps to the catch and keeps only the rows added
                    // before that entry.
                    if (array.has("List")) {
                        org.json.JSONArray arrayList = array.getJSONArray("List");
                        if (arrayList.length() > 0) {

                            for (int i = 0; i < arrayList.length(); i++) {
                                org.json.JSONObject json = arrayList.getJSONObject(i);
                                AdvertiseModel itemsprofileModel = new AdvertiseModel(
                                        json.getString("advrId"),
                                        json.getString("title"),
                                        json.getString("thumb"),
                                        json.getString("usrName"),
                                        json.getString("fromDate"),
                                        json.getString("toDate"),
                                        json.getString("descr"));
                                rows.add(itemsprofileModel);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Network and parse failures are only logged; onPostExecute still runs and
                    // appends whatever rows were parsed before the failure.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and on failure, so the client's connections are released
                    // either way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends to what listAdv already holds; the search click handler clears the list
                // first.
                listAdv.addAll(rows);
                mAdapter.notifyDataSetChanged();
            }
        };
        // When offline the task never runs, so after a search click the list stays empty and the
        // progress bar stays hidden.
        if (isInternetAvailable()) {
            mRegisterTask.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that reports both connected and available; no active network
        // gives false.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Holds no data of its own and reads the enclosing activity's listAdv. Each getView call looks
     * up the row's views again and stores them in the fields, which end up holding only the last
     * row drawn.
     */
    public class AdapterNews extends BaseAdapter {
        Context mContext;
        TextView txtTitle, txtSubTitle, usrName;
        ImageView imgPhoto;

        public AdapterNews(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listAdv.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; callers that need the advertisement read
            // listAdv themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused as is and only refilled below, so every field must be
            // set on each call to avoid showing a previous row's text.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.items_advertisement, null);
            }

            txtTitle = (TextView) convertView.findViewById(R.id.txtNewsTitle);
            txtSubTitle = (TextView) convertView.findViewById(R.id.txtNewsSubTitle);
            imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
            usrName = (TextView) convertView.findViewById(R.id.usrName);
            imgPhoto.setFocusable(false);
            imgPhoto.setAdjustViewBounds(true);

            AdvertiseModel itemsprofileModel = listAdv.get(position);
            // Titles longer than 20 characters are cut to their first 20 plus "...", so a
            // 25-character title shows 23 characters.
            if (itemsprofileModel.getTitle().length() > 20) {
                txtTitle.setText(itemsprofileModel.getTitle().substring(0, 20) + "...");
            } else {
                txtTitle.setText(itemsprofileModel.getTitle());
            }
            // The literal "null" is filtered as well, since org.json's getString returns the text
            // "null" for a JSON null value.
            if (itemsprofileModel.getDescr() != null && !itemsprofileModel.getDescr().equals("null")) {
                if (itemsprofileModel.getDescr().length() > 20) {
                    // The description is cut to 20 characters before HTML parsing, with the
                    // legacy mode flag on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        txtSubTitle.setText(Html.fromHtml(itemsprofileModel.getDescr().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtSubTitle.setText(Html.fromHtml(itemsprofileModel.getDescr().substring(0, 20) + "..."));
                    }
                } else {
                    // Short descriptions go through the single-argument fromHtml whatever the API
                    // level.
                    txtSubTitle.setText(Html.fromHtml(itemsprofileModel.getDescr()));
                }
            } else {
                txtSubTitle.setText("");
            }

            // The label shows the value returned by the model's getUsrId.
            usrName.setText("Added By: " + itemsprofileModel.getUsrId());

            // Picasso loads the thumb URL in the background and shows the news drawable until it
            // arrives; a recycled row gets a new request for its current item.
            Picasso.get().load(listAdv.get(position).getThumb()).placeholder(R.drawable.news).into(imgPhoto);

            return convertView;

        }
    }


    /**
     * When opened with isNtfc "1", it returns to MenuActivity with CLEAR_TOP before finishing.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent i = new Intent(getApplicationContext(), MenuActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        // finish runs in both cases, and the transition override follows it so it applies to this
        // activity's closing animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
