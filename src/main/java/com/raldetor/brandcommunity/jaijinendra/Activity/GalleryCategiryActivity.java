/*
 * Lists gallery categories fetched from the server and opens the image grid for the one tapped.
 * onCreate reads its intent extras and builds the widgets. Then getAudioCategory posts the search
 * code to the category endpoint off the UI thread, collects CatModel rows and appends them to
 * listSadhu in onPostExecute for AdapterSadhu to draw. The static fa and active fields expose the
 * current instance to other screens, and onStart and onDestroy keep them in step with its
 * lifecycle. Two buttons lead to AddGallaryActivity and MyGalleryListActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GalleryCategiryActivity extends AppCompatActivity {


    ListView listViewSadhu;
    ArrayList<CatModel> listSadhu;
    AdapterSadhu mAdapter;
    TextView title;
    ImageButton BTadd, BTback;
    TextView BTmy;
    ProgressBar progressBar;
    WebView webView1;
    ArrayAdapter<String> spinnerArrayAdapter1;
    /**
     * The last three are read from the intent in onCreate; jsonTxt is only forwarded to
     * GallaryActivity on a tap.
     */
    String jsonTxt, isTarunSagarm, cat_id, type;
    /**
     * Static, so it is shared by all instances. This class sets it to true in onStart and back
     * to false, with fa cleared, when that instance finishes.
     */
    static boolean active = false;
    /**
     * Holds the most recently created or started instance; cleared when that instance finishes.
     */
    public static AppCompatActivity fa;
    /**
     * Shared state: the click handler and AdapterSadhu.getView both overwrite it, so it is only
     * meaningful right after being set.
     */
    CatModel catModel;
    /**
     * Posted as the "type" form value to the category endpoint.
     */
    String search = "g";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        // Set at creation so fa points at this instance before onStart runs.
        fa = this;
        isTarunSagarm = getIntent().getStringExtra("isTarunSagarm");
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");

        // initWidgets must run first, because the task started by getAudioCategory uses
        // progressBar, listSadhu and mAdapter.
        initWidgets();

        getAudioCategory();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AddGallaryActivity.class);
                // The caller extra is the fixed string "VedioCategiryActivity", not this class's
                // name.
                i.putExtra("caller", "VedioCategiryActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MyGalleryListActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });

        // Row children don't take focus, so a tap reaches the list's item click listener.
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("NewsActivity", "Clk: " + position);
                catModel = listSadhu.get(position);
                Intent i = new Intent(getApplicationContext(), GallaryActivity.class);
                // Values go as strings, so an id of 7 is sent as "7". The flag "0" makes
                // GallaryActivity fetch that category's images from the server rather than parse
                // the JSON extra.
                i.putExtra("cat_id", "" + catModel.getId());
                i.putExtra("name", "" + catModel.getName());
                i.putExtra("isTarunSagarm", "0");
                i.putExtra("json", jsonTxt);

                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks an instance as started; only onDestroy of the instance fa points at resets it.
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyGalleryListActivity still finishes it through
        // fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }


    public void initWidgets() {

        title = (TextView) findViewById(R.id.title);
        // The title is fixed and not taken from the intent.
        title.setText("Gallery Categories");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView1 = (WebView) findViewById(R.id.webView);
        progressBar.setVisibility(View.GONE);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The advert page is reloaded with an emptied cache on each creation, with JavaScript on.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTmy = (TextView) findViewById(R.id.BTmy);


        // Created before the adapter is attached, because getCount reads its size.
        listSadhu = new ArrayList<>();
        mAdapter = new AdapterSadhu(getApplicationContext());
        listViewSadhu = (ListView) findViewById(R.id.listViewNews);
        listViewSadhu.setAdapter(mAdapter);
    }

    public void getAudioCategory() {

        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            // Rows collect here on the background thread and reach listSadhu only in onPostExecute
            // on the UI thread.
            ArrayList<CatModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request; onPostExecute hides it whether or not loading
                // succeeded.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                String json;
                org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
                try {

                    // A new client per load posts search to the category endpoint; the finally
                    // block shuts it down.
                    String server_url = getResources().getString(R.string.server_url) + "ws_categire_list.php";
                    org.apache.http.client.methods.HttpPost httppost = new org.apache.http.client.methods.HttpPost(server_url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", search));


                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs);
                    httppost.setEntity(ent);
                    org.apache.http.HttpResponse Http_Response = httpclient.execute(httppost);
                    // The reply is read as UTF-8, and non-blank lines are joined with no separator
                    // before parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(Http_Response.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    json = "";
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals("")) {
                            json = json + line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    final JSONObject finalResult = new JSONObject(tokener);
                    Log.i("SadhuActivity", "Response : " + finalResult.toString());
                    Log.i("SadhuActivity", "Response: " + finalResult.get("status"));
                    // Rows come only from status "1" with a "List" array; anything else leaves the
                    // list empty without raising an error.
                    if (finalResult.getString("status").equals("1")) {
                        if (finalResult.has("List")) {
                            JSONArray arrayList = finalResult.getJSONArray("List");
                            if (arrayList.length() > 0) {
                                for (int i = 0; i < arrayList.length(); i++) {
                                    JSONObject object = arrayList.getJSONObject(i);

                                    // getInt also accepts a numeric string such as "12". A missing
                                    // or non-numeric cat_id throws and ends the loop, keeping the
                                    // rows already parsed.
                                    CatModel catModel = new CatModel(object.getInt("cat_id"), object.getString("name"));
                                    loaded.add(catModel);
                                    Log.i("sadhuActivity", "List: " + loaded);
                                }
                                Log.i("sadhuActivity", "List: " + loaded);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged; onPostExecute still runs with whatever rows were
                    // collected.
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
                // addAll appends after any rows already present, then the adapter redraws.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // With no connected network the request is skipped, a toast is shown and the list stays
        // empty.
        if (isInternetAvailable()) {
            mTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only for an active network reporting both connected and available.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager conmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conmgr.getActiveNetworkInfo() != null && conmgr.getActiveNetworkInfo().isConnected() && conmgr.getActiveNetworkInfo().isAvailable();
    }


    @Override
    public void onBackPressed() {
        // finish comes before the animation so the slide applies to this screen's exit.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    /**
     * Reads listSadhu directly and keeps no copy, so notifyDataSetChanged after an append is what
     * refreshes the list.
     */
    public class AdapterSadhu extends BaseAdapter {

        Context mContext;
        public TextView sadhutitle;

        public AdapterSadhu(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            int count = listSadhu.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row; the click handler reads listSadhu itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.sadhu_list_item, null);
            }

            // sadhutitle holds the TextView of the row bound most recently.
            sadhutitle = (TextView) convertView.findViewById(R.id.sadhutitle);

            // Overwrites the activity's shared catModel on every row drawn.
            catModel = listSadhu.get(position);
            // Html.fromHtml renders markup in the name, so "&amp;" shows as "&".
            sadhutitle.setText(Html.fromHtml(catModel.getName()));
            return convertView;
        }
    }
}
