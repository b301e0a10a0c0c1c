/*
 * Shows business categories fetched from the server in a list, above a web view that loads the
 * server's `ws_advertise.php` page. onCreate reads extras, builds the widgets, starts the category
 * load and wires the buttons; tapping a row opens BusinessActivity for that category. The load
 * runs on a background thread and collects rows privately. Only on the UI thread are they appended
 * to listSadhu, the list that AdapterSadhu reads for both its count and its rows. The static
 * fields fa and active expose the current instance beyond this class.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.CatModel;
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

public class BusinessCategiryActivity extends AppCompatActivity {

    /**
     * Set in onCreate and again in onStart, and cleared in onDestroy only when this same instance
     * is finishing.
     */
    public static AppCompatActivity fa;

    ImageButton BTadd, BTback;
    TextView title;
    TextView BTmy;
    WebView webView1;
    ProgressBar progressBar;

    CatModel catModel;

    ListView listViewSadhu;
    AdapterSadhu mAdapter;
    /**
     * Created in onCreate before initWidgets, because the adapter built there reads its size as
     * soon as the list view asks.
     */
    ArrayList<CatModel> listSadhu;

    /**
     * Sent as the "type" POST parameter of the category request; nothing shown here changes it.
     */
    String search = "b";
    String cat_id, type;
    /**
     * True from the first onStart; reset to false only together with fa in onDestroy.
     */
    static boolean active = false;
    /**
     * Assigned only when the network check passes, so it stays null if the screen opened offline.
     */
    AsyncTask<Void, Void, Void> categoryTask;

    ArrayAdapter<String> spinnerArrayAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_categiry_activity);
        fa = this;

        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");

        listSadhu = new ArrayList<>();

        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // Must follow initWidgets: the task's callbacks use progressBar and mAdapter, which are
        // null until then.
        getCategory();

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AddBusinessActivity.class);
                i.putExtra("caller", "BusinessCategiryActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MyBusinessListActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // Keeps focusable children inside a row from taking focus, so taps reach the item click
        // listener below.
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.i("NewsActivity", "Clk: " + position);

                // Read into the shared catModel field, which getView also overwrites, so its
                // values are used at once below.
                catModel = listSadhu.get(position);

                Intent i = new Intent(getApplicationContext(), BusinessActivity.class);
                // Prefixed with "" so the extra is put as a String rather than an int.
                i.putExtra("cat_id", "" + catModel.getId());
                i.putExtra("name", "" + catModel.getName());
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });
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
        // Kept when destroyed only to be recreated: MyBusinessListActivity and AddBusinessActivity
        // still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    public void initWidgets() {
        BTmy = findViewById(R.id.BTmy);

        progressBar = findViewById(R.id.progressBar);
        // Hidden until a load starts. onBackPressed treats a visible bar as "load in progress".
        progressBar.setVisibility(View.GONE);

        webView1 = findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        // The cache is cleared before loading, so the page is fetched from the server rather than
        // a stored copy.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        title = findViewById(R.id.title);
        title.setText("Business Categories");

        BTadd = findViewById(R.id.BTadd);

        BTback = findViewById(R.id.BTback);

        mAdapter = new AdapterSadhu(getApplicationContext());
        listViewSadhu = findViewById(R.id.listViewNews);
        listViewSadhu.setAdapter(mAdapter);
    }

    public void getCategory() {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            // Filled on the background thread instead of listSadhu, so the adapter's list only
            // changes on the UI thread, right before notifyDataSetChanged.
            final ArrayList<CatModel> loaded = new ArrayList<>();
            // Set by any exception in the request or parsing, such as no connection, bad JSON or a
            // missing key.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);

            }

            protected Void doInBackground(Void... params) {

                HttpClient mHttpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_categire_list.php";
                    HttpPost mHttpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                    nameValuePair.add(new BasicNameValuePair("type", search));

                    mHttpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

                    HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(
                                    mHttpResponse.getEntity().getContent(), "UTF-8"));

                    // Blank lines are dropped and the rest joined with no separator. For example,
                    // lines "{", "" and "\"status\":\"1\"}" become "{\"status\":\"1\"}".
                    String line = null;
                    String result = "";
                    while ((line = reader.readLine()) != null) {

                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject mJSONObject = new JSONObject(tokener);

                    // Rows are produced only when status is "1" and "List" is present. Any other
                    // status ends with no rows and no failure toast, while a missing "status"
                    // throws and counts as failed.
                    if (mJSONObject.getString("status").equals("1")) {
                        if (mJSONObject.has("List")) {


                            JSONArray mJSONArray = mJSONObject.getJSONArray("List");
                            Log.i("sadhuActivity", "List: " + mJSONArray.length());
                            if (mJSONArray.length() > 0) {
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject mJSONObject1 = mJSONArray.getJSONObject(i);
                                    Log.e("Jain", "Responce :" + mJSONObject1.toString());

                                    // Each entry needs an int "cat_id" and a "name". A bad entry
                                    // throws and stops the loop, but rows read before it stay in
                                    // loaded and are still shown.
                                    CatModel catModel = new CatModel(mJSONObject1.getInt("cat_id"), mJSONObject1.getString("name"));

                                    loaded.add(catModel);
                                    Log.i("sadhuActivity", "List: " + listSadhu);

                                }

                                Log.i("sadhuActivity", "List: " + listSadhu);

                            }
                        }
                    }

                } catch (Exception mException) {

                    failed = true;
                    mException.printStackTrace();
                    Log.i("Exception", "Http Response : "
                            + mException.getMessage());

                } finally {
                    // Runs on success and failure alike, releasing the client's connections.
                    mHttpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so loading a second time would repeat every row;
                // only onCreate starts a load here.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load categories", Toast.LENGTH_LONG).show();
                }

            }
        };
        // When offline no task is created, the progress bar stays hidden and the list stays empty.
        if (isInternetAvailable()) {
            categoryTask = asyncTask;
            asyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both connected and available; with no active network
        // the first test short-circuits to false.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Draws one title row per entry of the outer listSadhu, which it reads directly instead of
     * keeping its own copy.
     */
    public class AdapterSadhu extends BaseAdapter {
        Context mContext;

        public AdapterSadhu(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listSadhu.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the CatModel; the click listener reads listSadhu
            // instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int pos, View convertview, ViewGroup parent) {
            ViewHolder mViewHolder;

            if (convertview == null) {
                // Inflates only when no recycled row is offered, and otherwise reuses the old row.
                convertview = View.inflate(mContext, R.layout.sadhu_list_item, null);
            }

            // A new holder and lookup are made on every call, because the holder is never stored
            // on the row.
            mViewHolder = new ViewHolder();
            mViewHolder.sadhutitle = convertview.findViewById(R.id.sadhutitle);

            // Overwrites the activity's shared catModel field with the row being drawn.
            catModel = listSadhu.get(pos);
            mViewHolder.sadhutitle.setText(catModel.getName());

            return convertview;
        }

        class ViewHolder {
            public TextView sadhutitle;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving while the category list is still loading cancels the load
        if (progressBar.getVisibility() == View.VISIBLE) {
            // The bar is only shown after this task has been assigned and executed, so
            // categoryTask is set here. A cancelled AsyncTask skips onPostExecute, so no rows are
            // added afterwards.
            categoryTask.cancel(true);
        }
        // When opened from a notification, MenuActivity is started with CLEAR_TOP before this
        // screen finishes.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
