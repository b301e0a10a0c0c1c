/*
 * Shows a searchable list of entries from the server's sadhu parichay endpoint, with an advert
 * page in a WebView above it. onCreate reads the stored panth value into search, wires the buttons
 * and starts the first load. getParichay runs an AsyncTask that posts search and strsearch and
 * parses the reply into a private list, then hands it to listSadhu on the UI thread for AdapterSa
 * to draw. A search and a cleared search box both empty listSadhu before reloading, and
 * parichayTask keeps the latest started request so that back and clearing can cancel it. Tapping a
 * row opens DispSadhuActivity for that entry, and the static fa lets other screens reach the
 * current instance.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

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

public class SadhuParichayActivity extends AppCompatActivity {

    String server_url = "";
    private static final String TAG = "TAG";
    ImageButton BTadd, BTback,BTsearch;
    TextView BTmy;
    EditText ETsearch;
    ProgressBar progressBar;
    ListView listViewSadhu;
    private com.google.android.gms.common.api.GoogleApiClient client;
    static boolean active = false;
    public static AppCompatActivity fa;
    /**
     * search holds the panth value sent with every request. strsearch starts empty and is changed
     * only by the search button or by clearing the box.
     */
    String search,strsearch="";
    Spinner SPcategories;
    WebView webView1;

    /**
     * Backing list that AdapterSa reads directly. It is changed only in click handlers and in
     * onPostExecute, all on the UI thread.
     */
    ArrayList<SadhuM> listSadhu;
    AdapterSa mAdapter;
    /**
     * Scratch field that the row click, the background parse loop and getView each reassign before
     * they use it, so it holds no lasting selection.
     */
    SadhuM sadhuM;
    AppSharedPreference appSharedPreference;
    String device_id,caller = "";
    /**
     * Assigned only when a request actually starts, so it stays null until the first online load
     * and afterwards holds the most recent task even once that task has ended.
     */
    AsyncTask<Void, Void, Void> parichayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadhu_parichay_activity);
        // The static field holds whichever instance of this screen was created or started last,
        // until that instance finishes.
        fa = this;
        caller = getIntent().getStringExtra("caller");
        search = getIntent().getStringExtra("sadhu");
        appSharedPreference = new AppSharedPreference(this.getApplicationContext());
        // Replaces the value read from the intent just above, so requests always use the panth
        // stored under Global.SADHU_LIST.
        search = appSharedPreference.getValue(Global.SADHU_LIST);
        // Must run before the listeners below, which use the views and the adapter that
        // initWidgets assigns.
        initWidgets();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AddSadhuParichayActivity.class);
                i.putExtra("caller", "SadhuParichayActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                // Clearing first means a new search shows only its own results, because
                // onPostExecute appends rather than replaces.
                listSadhu.clear();
                mAdapter.notifyDataSetChanged();

                // The task reads the strsearch field when doInBackground runs, not a copy, so it
                // has to be set before getParichay.
                strsearch = ETsearch.getText().toString();
                getParichay();
            }
        });
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listSadhu directly because getCount returns the size of that
                // list.
                sadhuM = listSadhu.get(i);
                Intent intent11 = new Intent(getApplicationContext(), DispSadhuActivity.class);
                // The "" + prefix passes a null id or title on as the text "null" rather than as a
                // missing extra.
                intent11.putExtra("sadhuid", "" + sadhuM.getSadhuid());
                intent11.putExtra("sadhutitle", "" + sadhuM.getSadhutitle());
                intent11.putExtra("caller", "SadhuParichayActivity");
                // This screen reads the same extra in onBackPressed, where "1" routes back through
                // MenuActivity.
                intent11.putExtra("isNtfc", "0");
                startActivity(intent11);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MySadhuListActivity.class);
                i.putExtra("caller", "SadhuParichayActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        ETsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: s " + s);
                // Typing alone never searches. Only emptying the box reloads the unfiltered list,
                // and because a cancelled AsyncTask skips onPostExecute, the rows of the request
                // it replaces are never appended.
                if(s.toString().equals("")){
                    if (parichayTask != null) {
                        parichayTask.cancel(true);
                    }
                    listSadhu.clear();
                    mAdapter.notifyDataSetChanged();
                    strsearch = "";
                    getParichay();
                }
            }
        });
        // Initial load with strsearch still empty.
        getParichay();
    }

    private void hideKeyBoard() {
        // Any view in this window supplies the token that hideSoftInputFromWindow needs, and the
        // root layout is used here.
        RelativeLayout ll = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(ll.getWindowToken(), 0);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        // Back is handled above; other keys go on to default handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Leaving while a request is still running cancels the request
        if (progressBar.getVisibility() == View.VISIBLE) {
            parichayTask.cancel(true);

        }
        String isNtfc = getIntent().getStringExtra("isNtfc");

            // With isNtfc "1", MenuActivity is started with CLEAR_TOP, which removes any screens
            // above an existing menu instance, so back lands on the menu rather than on whatever
            // opened this screen.
            if (isNtfc.equals("1")) {
                Intent intent = new Intent(getApplicationContext(),
                        MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            this.finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: AddSadhuParichayActivity still finishes it
        // through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the views, keeps the progress bar hidden until a request starts, and loads
     * ws_advertise.php from the configured server into the WebView with its cache cleared on every
     * creation.
     */
    private void initWidgets() {
        ETsearch = findViewById(R.id.ETsearch);
        BTmy = findViewById(R.id.BTmy);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTsearch = findViewById(R.id.BTsearch);
        SPcategories = findViewById(R.id.SPcategories);
        BTback = findViewById(R.id.BTback);
        BTadd = findViewById(R.id.BTadd);
        // Created before the adapter is attached because getCount reads listSadhu as soon as the
        // ListView asks for rows.
        listSadhu = new ArrayList<>();
        mAdapter = new AdapterSa(getApplicationContext());
        listViewSadhu = findViewById(R.id.listViewSadhu);
        listViewSadhu.setAdapter(mAdapter);
    }

    /**
     * Posts the stored panth and the last search text, then appends each returned entry to
     * a local list. onPostExecute adds them to listSadhu and notifies the adapter.
     */
    private void getParichay() {
        Log.d(TAG, "getParichay: search " + search);
        Log.d(TAG, "getParichay: strsearch " + strsearch);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Parsed rows collect here off the UI thread and reach listSadhu only in
            // onPostExecute, so the adapter's list never changes while the worker runs.
            ArrayList<SadhuM> loaded = new ArrayList<>();
            // Set in the catch block. Rows parsed before an exception stay in loaded, so they are
            // still shown alongside the failure toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The search button is disabled while loading so that it cannot start an
                // overlapping request whose rows would be appended as well. Clearing the box can
                // still start one, but it cancels the running task first.
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String newUrl = getResources().getString(R.string.server_url) + "ws_sadhu_parichay_list.php";
                    HttpPost httppost1 = new HttpPost(newUrl);
                    List<NameValuePair> nameValuePairs;

                    nameValuePairs = new ArrayList<>();
                    Log.i("SadhuActivity","search : "+search);
                    nameValuePairs.add(new BasicNameValuePair("panth", search));
                    nameValuePairs.add(new BasicNameValuePair("strsearch", strsearch));
                    // The two form fields panth and strsearch are sent URL-encoded as UTF-8.
                    httppost1.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httppost1);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line;
                    // Blank lines are dropped and the rest are joined without separators, so a
                    // reply of "{", "" and "}" on three lines becomes "{}".
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);
                    Log.i("sadhuList","=>: "+jsonObject);
                    // A reply without SadhuTitleList, or with an empty array, adds no rows and
                    // shows no failure toast.
                    if (jsonObject.has("SadhuTitleList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("SadhuTitleList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jOrderDetails = jsonArray.getJSONObject(i);
                                // getString throws JSONException when a key is absent, which ends
                                // the loop in the catch block with failed set.
                                sadhuM = new SadhuM(jOrderDetails.getString("sadhuid"), jOrderDetails.getString("sadhutitle"),
                                        jOrderDetails.getString("sadhuinfo"), jOrderDetails.getString("createdby"),
                                        jOrderDetails.getString("date"), jOrderDetails.getString("sthumb"));
                                loaded.add(sadhuM);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // The connection manager is shut down in finally, so this happens on success
                    // and on failure alike.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void Void) {
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends rather than replaces, so callers clear listSadhu before starting a new
                // request.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed)
                    Toast.makeText(getApplicationContext(), "Unable to load sadhu list, please try again", Toast.LENGTH_LONG).show();
            }
        };
        // The task is built even when offline, but it is executed and stored in parichayTask only
        // when a network is connected. Otherwise only a toast appears and parichayTask keeps its
        // previous value.
        if (isInternetAvailable()) {
            parichayTask = task;
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false when there is no active network, and true only when the active network reports
     * itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connManager.getActiveNetworkInfo() != null &&
                connManager.getActiveNetworkInfo().isConnected() &&
                connManager.getActiveNetworkInfo().isAvailable());
    }
    /**
     * One row of SadhuTitleList, holding the JSON strings as received. sthumb is the image
     * location that is passed to Picasso.
     */
    class SadhuM {
       private String sadhuid;
        private String sadhutitle;
        private String sadhuinfo;
        private  String createdby;
       private String date;
        private String sthumb;
        public SadhuM(String sadhuid, String sadhutitle, String sadhuinfo, String createdby, String date,String sthumb) {
            this.sadhuid = sadhuid;
            this.sadhutitle = sadhutitle;
            this.sadhuinfo = sadhuinfo;
            this.createdby = createdby;
            this.date = date;
            this.sthumb = sthumb;
        }

        public String getSadhuid() {
            return sadhuid;
        }

        public void setSadhuid(String sadhuid) {
            this.sadhuid = sadhuid;
        }

        public String getSadhutitle() {
            return sadhutitle;
        }

        public void setSadhutitle(String sadhutitle) {
            this.sadhutitle = sadhutitle;
        }

        public String getSadhuinfo() {
            return sadhuinfo;
        }

        public void setSadhuinfo(String sadhuinfo) {
            this.sadhuinfo = sadhuinfo;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSthumb() {
            return sthumb;
        }

        public void setSthumb(String sthumb) {
            this.sthumb = sthumb;
        }
    }
    /**
     * Draws rows straight from listSadhu, so every change to that list needs notifyDataSetChanged
     * before the ListView shows it.
     */
    public class AdapterSa extends BaseAdapter {
        Context mContext;
        /**
         * These view fields are overwritten on every getView call and only carry the row currently
         * being bound.
         */
        TextView sadhutitle, city, createdby, date;
        ImageView sthumb;

        public AdapterSa(Context c) {
            mContext = c;
        }


        @Override
        public int getCount() {
            return listSadhu.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the row. The click handler reads listSadhu
            // itself instead.
            return position;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as it is. Only a null convertView causes a new inflate
            // of sadhu_item.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.sadhu_item, null);
            }
            sadhutitle = convertView.findViewById(R.id.sadhutitle);
            city = convertView.findViewById(R.id.city);
            createdby = convertView.findViewById(R.id.createdby);
            date = convertView.findViewById(R.id.date);
            sthumb = convertView.findViewById(R.id.sthumb);
            sthumb.setMaxWidth(107);
            sadhuM = listSadhu.get(position);
            // From API 24 the overload of fromHtml that takes FROM_HTML_MODE_LEGACY is used, and
            // older versions use the single-argument form. Both branches truncate the same way.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Truncation happens on the raw string before HTML parsing, so markup counts
                // toward the 20. A 25-character title shows its first 20 characters plus "...",
                // which is 23 characters.
                if (sadhuM.getSadhutitle().length() > 20) {
                    sadhutitle.setText(Html.fromHtml(sadhuM.getSadhutitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    sadhutitle.setText(Html.fromHtml(sadhuM.getSadhutitle(), Html.FROM_HTML_MODE_LEGACY));
                }
                // sadhuinfo is shown in the view with the id city, under the same 20-character
                // rule.
                if (sadhuM.getSadhuinfo().length() > 20) {
                    city.setText(Html.fromHtml(sadhuM.getSadhuinfo().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    city.setText(Html.fromHtml(sadhuM.getSadhuinfo(), Html.FROM_HTML_MODE_LEGACY));
                }
            } else {
                if (sadhuM.getSadhutitle().length() > 20) {
                    sadhutitle.setText(Html.fromHtml(sadhuM.getSadhutitle().substring(0, 20) + "..."));
                } else {
                    sadhutitle.setText(Html.fromHtml(sadhuM.getSadhutitle()));
                }
                if (sadhuM.getSadhuinfo().length() > 20) {
                    city.setText(Html.fromHtml(sadhuM.getSadhuinfo().substring(0, 20) + "..."));
                } else {
                    city.setText(Html.fromHtml(sadhuM.getSadhuinfo()));
                }
            }
            createdby.setText("Added By: " + sadhuM.getCreatedby());
            date.setText(sadhuM.getDate());
            // Picasso loads the thumbnail into this ImageView asynchronously, even when the view
            // has been recycled from another row.
            Picasso.get().load(sadhuM.getSthumb()).into(sthumb);

            return convertView;
        }
    }

    /**
     * Adds nothing to the default stop handling, and a running request keeps going while the
     * screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
