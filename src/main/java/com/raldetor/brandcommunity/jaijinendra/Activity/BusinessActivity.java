/*
 * Lists the businesses of one category from the server, with a search box and an advertisement web
 * page above the list. onCreate reads the category and business ids, type and name from the
 * Intent, sets up the views, loads the ad, and calls getBusiness. Each search clears listBusiness
 * and calls getBusiness again with the typed text; getBusiness cancels the previous load task
 * before starting the new one. Each task collects its rows into its own list and appends them to
 * listBusiness only in onPostExecute on the UI thread. Tapping a row opens DispBusinessActivity
 * for that business.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.raldetor.brandcommunity.jaijinendra.ModelFile.BusinessModel;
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

public class BusinessActivity extends AppCompatActivity {
    EditText ETsearch;
    String cat_id, bid;
    WebView webView1;
    ProgressBar progressBar;
    ListView listViewBusiness;
    /**
     * Shared by the click handler and AdapterBusness.getView, so it holds whichever row was last
     * drawn or tapped.
     */
    BusinessModel businessModel;
    ArrayList<BusinessModel> listBusiness;
    AdapterBusness mAdapter;
    ImageButton BTback;
    ImageButton BTsearch;
    /**
     * An empty string means no filter, and the "search" field is then left out of the request.
     */
    String search = "";
    /**
     * Number of rows in the last response's "BusinessList", or 0. onPostExecute reads it to decide
     * whether to show the empty-result toast.
     */
    int busniss = 0;
    /**
     * The most recently started load, kept so that a new search can cancel it.
     */
    AsyncTask<Void, Void, Void> loadTask;
    String type;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_list_activity);
        // Keeps the soft keyboard from opening automatically over the list when the screen
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        cat_id = getIntent().getStringExtra("cat_id");
        bid = getIntent().getStringExtra("bid");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        // Found and hidden before any load starts, because the load task uses it.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        initWidgets();
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");
        getBusiness();
        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // The query is read only on the button press. The list is emptied and redrawn
                // first, so old results vanish while the new load runs.
                search = ETsearch.getText().toString();
                listBusiness.clear();
                mAdapter.notifyDataSetChanged();
                getBusiness();

            }
        });
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Row children do not take focus, so taps reach the list's item click listener.
        listViewBusiness.setItemsCanFocus(false);
        listViewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("BusinessActivity", "Clk: " + i);
                businessModel = listBusiness.get(i);
                // Each extra is built as "" plus a value, so every extra is a String. For example,
                // a null cat_id is sent as the text "null".
                Intent intent = new Intent(getApplicationContext(), DispBusinessActivity.class);
                intent.putExtra("cat_id", "" + cat_id);
                intent.putExtra("type", "" + type);
                intent.putExtra("name", "" + name);
                intent.putExtra("bid", "" + businessModel.getBid());
                intent.putExtra("name", "" + businessModel.getName());
                intent.putExtra("isNtfc", "0");

                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the root relative layout.
     */
    private void hideKeyBoard() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackPressed so that the slide-out animation is
        // applied.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {

        ETsearch = (EditText) findViewById(R.id.ETsearch);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        listBusiness = new ArrayList<>();
        mAdapter = new AdapterBusness(getApplicationContext());
        listViewBusiness = (ListView) findViewById(R.id.listViewBuss);
        listViewBusiness.setAdapter(mAdapter);
    }

    private void getBusiness() {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {
            // Each task owns its results list, so a cancelled task's rows never mix with a newer
            // task's.
            ArrayList<BusinessModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                busniss = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String http = getResources().getString(R.string.server_url)+"ws_business_list.php";
                    HttpPost httppost = new HttpPost(http);
                    System.out.println("cat_id: " + cat_id);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // cat_id is sent under both "cat_id" and "type".
                    nameValuePairs.add(new BasicNameValuePair("cat_id", cat_id));
                    nameValuePairs.add(new BasicNameValuePair("type", cat_id));
                    if (!search.equals(""))
                        nameValuePairs.add(new BasicNameValuePair("search", search));

                    // The form is encoded as UTF-8, so non-ASCII search text reaches the server
                    // intact.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String json = "";
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    Log.e("json", "=>" + json);

                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jObject = new JSONObject(jsonTokener);
                    if (jObject.has("BusinessList")) {
                        JSONArray jsonArray = jObject.getJSONArray("BusinessList");
                        // Reset to 0 at the start of each load and set here only when
                        // "BusinessList" is present, so a failed load shows the
                        // "No Business Listed." toast.
                        busniss = jsonArray.length();
                        if (jsonArray.length() > 0) {

                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject e = jsonArray.getJSONObject(i);
                                // bid is read as an int and the other five fields as strings. A
                                // missing or non-numeric field throws, ending the loop, while
                                // busniss already holds the full array length, so the toast is
                                // skipped even when only some rows were parsed.
                                BusinessModel item = new BusinessModel(e.getInt("bid"), e.getString("name"), e.getString("contactperson"), e.getString("city"), e.getString("createdby"), e.getString("date"));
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
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // The toast appears when the key is absent, the array is empty, or an exception
                // occurred before busniss was set.
                if (busniss == 0)
                    Toast.makeText(getApplicationContext(), "No Business Listed.", Toast.LENGTH_LONG).show();
                // Rows are appended on the UI thread, after a search has already cleared the list.
                listBusiness.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        if (isInternetAvailable()) {
            // cancel(true) may interrupt the running request, and a cancelled AsyncTask does not
            // run onPostExecute, so the older task's rows are never appended.
            if (loadTask != null)
                loadTask.cancel(true);
            loadTask = execute;
            execute.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }


    public boolean isInternetAvailable() {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }

    public class AdapterBusness extends BaseAdapter {
        Context mContext;

        public AdapterBusness(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listBusiness.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model, and the click handler reads listBusiness
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = View.inflate(mContext, R.layout.item_business, null);
            }
            // A fresh holder is built on each call and not attached to the view, so every row
            // lookup runs findViewById again.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.contactperson = (TextView) view.findViewById(R.id.contactperson);
            viewHolder.city = (TextView) view.findViewById(R.id.city);
            viewHolder.createdby = (TextView) view.findViewById(R.id.createdby);
            viewHolder.date = (TextView) view.findViewById(R.id.date);
            // The date is hidden, although its text is still filled in below.
            viewHolder.date.setVisibility(View.GONE);

            businessModel = listBusiness.get(i);
            viewHolder.name.setText(businessModel.getName());
            viewHolder.city.setText(businessModel.getCity());
            viewHolder.contactperson.setText(businessModel.getContactperson());
            viewHolder.createdby.setText("Added By: " + businessModel.getCreatedby());
            viewHolder.date.setText(businessModel.getDate());
            return view;
        }

        class ViewHolder {
            public TextView name, contactperson, city, createdby, date;

        }
    }
}
