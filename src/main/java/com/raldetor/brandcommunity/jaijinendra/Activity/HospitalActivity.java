/*
 * Shows a searchable list of hospitals loaded from the server, under the same kind of advert web
 * view. onCreate wires the widgets and handlers and starts an unfiltered load. The search button
 * clears the list and starts a new POST with the typed term, and getHospital cancels any earlier
 * load first, so only the newest task appends rows. The background task parses the JSON reply into
 * HospitalModel rows and hands them to hospital_List in onPostExecute; AdapterHospital reads that
 * list by position. A row click opens a tab screen for that hospital, and the static fa and active
 * fields publish the current instance.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.HospitalModel;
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

public class HospitalActivity extends AppCompatActivity {

    ImageButton BTsearch, BTadd, BTback;
    TextView BTmy;
    EditText ETsearch;
    List<HospitalModel> hospital_List;
    AdapterHospital mAdapter;
    ListView listViewHospital;
    String hospitalid = "";
    WebView webView1;
    public static AppCompatActivity fa;

    ProgressBar progressBar;
    /**
     * The term sent with the next load. An empty string means the request carries no search
     * parameter at all.
     */
    String search = "";
    /**
     * The most recently started load, kept so the next getHospital call can cancel it.
     */
    AsyncTask<Void, Void, Void> hospitalTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hospital_list_activity);

        // The soft keyboard stays hidden on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fa = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        hospitalid = getIntent().getStringExtra("hid");

        // Must run before the listeners and getHospital, which use the buttons, the list, the
        // adapter and the progress bar it sets up.
        allWedget();
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes directly, the same way onBackPressed does in this screen.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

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
                Intent intent1 = new Intent(getApplicationContext(), MyHospitalListActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });

        getHospital();

        BTsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the refreshed list is not covered.
                hideKeyBoard();

                // Taken as typed with no trimming, so a term of only spaces is still sent as a
                // search parameter.
                search = ETsearch.getText().toString();
                // Cleared and redrawn before the new load starts, so old rows disappear at once
                // and onPostExecute only appends the new results.
                hospital_List.clear();
                mAdapter.notifyDataSetChanged();
                getHospital();
            }
        });

        if (!search.equals("")) {
            getHospital();
        }

        listViewHospital.setItemsCanFocus(true);
        listViewHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                HospitalModel model = hospital_List.get(position);

                Intent in = new Intent(getApplicationContext(), HospitalTabActivity.class);
                // The int id becomes a string extra, e.g. 12 becomes "12".
                in.putExtra("hid", model.getId() + "");
                Log.e("hospital","=>"+model.getId()+"");
                in.putExtra("hname", model.getHospital_name() + "");
                in.putExtra("isNtfc", "0");
                startActivity(in);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });


    }

    /**
     * Hides the soft keyboard for the window that holds relativeLayout1. Flags 0 places no
     * HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS restriction on it.
     */
    private void hideKeyBoard() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) HospitalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    /**
     * Set to true in onStart and reset, together with fa, when this instance finishes.
     */
    static boolean active = false;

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
        // Kept when destroyed only to be recreated: MyHospitalListActivity still finishes it
        // through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    /**
     * Opens the add screen and tags the launch with caller "HospitalActivity".
     */
    private void Add() {
        Intent intent = new Intent(HospitalActivity.this, AddHospitalActivity.class);
        intent.putExtra("caller", "HospitalActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

    }

    public void allWedget() {

        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        BTmy = (TextView) findViewById(R.id.BTmy);
        // The list is created before setAdapter, because the adapter's getCount reads it right
        // away.
        hospital_List = new ArrayList<HospitalModel>();
        mAdapter = new AdapterHospital(getApplicationContext());
        listViewHospital = (ListView) findViewById(R.id.listViewNews);
        listViewHospital.setAdapter(mAdapter);

        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


    }


    /**
     * An inner class, so it reads the activity's hospital_List directly; the view fields are
     * overwritten on each getView call.
     */
    public class AdapterHospital extends BaseAdapter {
        Context mContext;
        TextView txtHospitalTitleName, txtHospitalSpecility, txtHospitalCity, createdby, date;

        public AdapterHospital(Context mContext) {
            super();
            this.mContext = mContext;

        }

        @Override
        public int getCount() {
            return hospital_List.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills a recycled or new row from the model at this position; the name, speciality, city
         * and creator are parsed as HTML.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_hospital, null);
            }
            txtHospitalTitleName = (TextView) convertView.findViewById(R.id.txtHospitalTitleName);
            txtHospitalSpecility = (TextView) convertView.findViewById(R.id.txtHospitalSpecility);
            txtHospitalCity = (TextView) convertView.findViewById(R.id.txtHospitalCity);
            createdby = (TextView) convertView.findViewById(R.id.createdby);
            date = (TextView) convertView.findViewById(R.id.date);

            HospitalModel model = hospital_List.get(position);

            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                txtHospitalTitleName.setText(Html.fromHtml(model.getHospital_name(), Html.FROM_HTML_MODE_LEGACY));
                txtHospitalSpecility.setText(Html.fromHtml(model.getSpecility(), Html.FROM_HTML_MODE_LEGACY));
                txtHospitalCity.setText(Html.fromHtml(model.getCity(), Html.FROM_HTML_MODE_LEGACY));
                createdby.setText("Added By: " + Html.fromHtml(model.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));
                // The date is set as plain text, unlike the fields around it, so any markup in it
                // shows as written.
                date.setText(model.getDate());

            } else {
                txtHospitalTitleName.setText(Html.fromHtml(model.getHospital_name()));
                txtHospitalSpecility.setText(Html.fromHtml(model.getSpecility()));
                txtHospitalCity.setText(Html.fromHtml(model.getCity()));
                createdby.setText("Added By: " + Html.fromHtml(model.getCreatedby()));
                date.setText(model.getDate());
            }

            return convertView;
        }

    }


    /**
     * Returns true only when there is an active network that reports both connected and available;
     * a null active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new task on each call. When offline it only shows a toast and leaves any earlier
     * task running.
     */
    public void getHospital() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<HospitalModel> loaded = new ArrayList<>();
            // Set only in the catch block and read in onPostExecute to decide whether to show the
            // failure toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    // Create a new HttpClient and Post Header
                    String url = getResources().getString(R.string.server_url) + "ws_tarunsagarji_hospital_list.php";
                    HttpPost httppost = new HttpPost(url);
                    // With no term the list stays empty, so the body carries no fields.
                    List<NameValuePair> param = new ArrayList<NameValuePair>();

                    // The search term is only sent when one was entered
                    if(!search.equals("")){
                        param.add(new BasicNameValuePair("search", search));
                    }

                    // Form-encoded as UTF-8; for example the term "heart care" is sent as
                    // search=heart+care.
                    httppost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line1="";
                    String line = "";
                    while ((line1 = bufReader.readLine()) != null) {
                        if (!line1.trim().equals("")) {
                            line += line1;
                        }
                    }
                    bufReader.close();

                    Log.i("HospitalActivity", "=: " + line);

                    JSONTokener tokener = new JSONTokener(line);
                    JSONObject jsoRes = new JSONObject(tokener);
                    // A reply without hospitalList, or with an empty array, gives no rows and no
                    // failure, so no toast is shown.
                    if (jsoRes.has("hospitalList")) {
                        JSONArray jsarr = jsoRes.getJSONArray("hospitalList");
                        if (jsarr.length() > 0) {

                            for (int i = 0; i < jsarr.length(); i++) {
                                JSONObject jsobj = jsarr.getJSONObject(i);
                                Log.i("HospitalActivity", "=: " + jsobj.toString());
                                // getInt accepts a JSON number or a numeric string such as "12".
                                // Anything else, or a missing key, throws into the catch, which
                                // sets failed and keeps the rows parsed so far.
                                HospitalModel rj = new HospitalModel(jsobj.getInt("hid"), jsobj.getString("hname"), jsobj.getString("speciality"), jsobj.getString("city"), jsobj.getString("createdby"), jsobj.getString("date"));
                                loaded.add(rj);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged; onPostExecute still hides the bar and refreshes the
                    // list, and tells the user the load failed.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on both paths, so the connection is released after success, failure or
                    // cancellation.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends to the list; a search click has already cleared it, and on the first
                // load it starts empty.
                hospital_List.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed)
                    Toast.makeText(getApplicationContext(), "Unable to load hospital list, please try again", Toast.LENGTH_LONG).show();

            }
        };
        if (isInternetAvailable()) {
            // A search started while an earlier load runs cancels it, so only the newest rows
            // are added.
            if (hospitalTask != null) {
                // cancel(true) also interrupts the worker thread, and a cancelled AsyncTask runs
                // onCancelled instead of onPostExecute, which is why its rows never reach the
                // list.
                hospitalTask.cancel(true);
            }
            // Recorded before execute so that a search started right afterwards can cancel this
            // task.
            hospitalTask = mRegisterTask;
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(),"Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only Back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike HealthTips there is no isNtfc check here; Back always just finishes, with the reverse
     * slide animation.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

}
