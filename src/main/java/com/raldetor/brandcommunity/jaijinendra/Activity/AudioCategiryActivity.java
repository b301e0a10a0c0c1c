/*
 * Lists audio categories fetched from the server and routes the user to related screens. onCreate
 * reads its extras, and initWidgets builds the views and the empty listSadhu behind AdapterSadhu.
 * getAudioCategory then posts a fixed "type" value on a background task and appends the parsed
 * CatModel rows on the main thread. A tapped row opens AudioActivity with that category's id and
 * name; the add and "my" buttons open AddAudioActivity and MyAudioListActivity. The static fa and
 * active fields expose the live instance, and only the instance that fa points to clears them.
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

public class AudioCategiryActivity extends AppCompatActivity {
    ImageButton BTadd, BTback;
    TextView BTmy;
    String cat_id;

    ProgressBar progressBar;
    AdapterSadhu mAdapter;
    ListView listViewSadhu;
    ArrayList<CatModel> listSadhu;

    TextView title;
    WebView webView1;
    ArrayAdapter<String> spinnerArrayAdapter1;

    /**
     * search is sent as the form field "type" in every category request. isNtfc and caller copy
     * the starting extras, though the back handlers read the intent again rather than these
     * fields.
     */
    String search = "a", type, isNtfc = "", caller = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        // "fa" points to the most recently created instance of this screen while it exists.
        fa = this;

        // All four extras are read before initWidgets and the request start. Only "isNtfc" is
        // required, because both back handlers call equals on it.
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");
        isNtfc = getIntent().getStringExtra("isNtfc");
        caller = getIntent().getStringExtra("caller");

        initWidgets();
        getAudioCategory();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules as onBackPressed: "isNtfc" must be present.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    // CLEAR_TOP brings back a MenuActivity already in the task and closes the
                    // screens above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddAudioActivity.class);
                // The "caller" extra carries this class's simple name as a string.
                i.putExtra("caller", "AudioCategiryActivity");
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MyAudioListActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // With items unable to give focus to their children, a tap reaches the row itself and
        // fires the item click listener below.
        listViewSadhu.setItemsCanFocus(false);

        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("NewsActivity", "=: " + position);

                // position indexes listSadhu, matching the adapter's position-based ids. The id
                // and name are prefixed with "" so both are sent as strings. AudioActivity reads
                // them as "cat_id" and "name", and with "isNtfc" set to "0" its back handler only
                // finishes.
                CatModel model = listSadhu.get(position);
                    Intent i = new Intent(getApplicationContext(), AudioActivity.class);
                    i.putExtra("cat_id", "" + model.getId());
                i.putExtra("name", "" + model.getName());
                    i.putExtra("isNtfc", "0");
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Set true on every start and cleared when this instance is destroyed.
        active = true;
    }

    @Override
    protected void onDestroy() {
        // An older instance that is destroyed after a newer one was created must not clear the
        // newer one's reference. For that reason only the instance fa points to resets both
        // fields.
        if (fa == this) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    /**
     * Static, so the reference lasts beyond a single screen until the matching onDestroy clears
     * it. active is package-visible, while fa is public.
     */
    public static AppCompatActivity fa;
    static boolean active = false;

    public void initWidgets() {
        BTmy = findViewById(R.id.BTmy);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        // The title is fixed text here, unlike AudioActivity, which takes it from the "name"
        // extra.
        title.setText("Audio Categories");
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true); // Enable Javascript
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        BTback = (ImageButton) findViewById(R.id.BTback);

        listSadhu = new ArrayList<>();
        // The list exists before the adapter is attached, because getCount reads its size when the
        // list view lays out.
        mAdapter = new AdapterSadhu(getApplicationContext());
        listViewSadhu = (ListView) findViewById(R.id.listViewNews);
        listViewSadhu.setAdapter(mAdapter);
    }

    public void getAudioCategory() {

        AsyncTask<Void, Void, Void> postAsyncTask = new AsyncTask<Void, Void, Void>() {
            final ArrayList<CatModel> loaded = new ArrayList<>();

            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // Posts search as "type" using the library's default form encoding, since no
                    // charset is passed.
                    String url = getResources().getString(R.string.server_url) + "ws_categire_list.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", search));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(tokener);

                    // A missing "status" throws and is caught, which leaves the list empty. Any
                    // status other than "1" is also treated as no data.
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        if (jsonObject.has("List")) {

                            JSONArray sadhuList = jsonObject.getJSONArray("List");
                            Log.i("sadhuActivity", "List: " + sadhuList.length());

                            if (sadhuList.length() > 0) {

                                JSONObject sadhuObj;

                                for (int i = 0; i < sadhuList.length(); i++) {
                                    sadhuObj = sadhuList.getJSONObject(i);
                                    Log.e("Jain", "Responce :" + sadhuObj.toString());
                                    // Each entry needs an int cat_id and a name. A JSONException
                                    // stops the loop, but rows already added stay in loaded and
                                    // are shown.
                                    CatModel model = new CatModel(sadhuObj.getInt("cat_id"),
                                            sadhuObj.getString("name"));
                                    loaded.add(model);
                                }
                            }
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    // Runs on every path, so the client's connections are released whether the
                    // request and parsing succeed or throw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appending keeps earlier rows, so each run of the task adds its rows after any
                // already listed.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();


            }
        };


        // Without a network the task is never executed, so neither onPreExecute nor onPostExecute
        // runs and only a toast is shown.
        if (isInternetAvailable()) {
            postAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns false as soon as there is no active network; otherwise it also requires that network
     * to be connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable();
    }

    @Override
    public void onBackPressed() {
        // Matches the back button's handling, including CLEAR_TOP when "isNtfc" is "1" and the
        // reverse slide animation on finish.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    /**
     * Reads listSadhu of the enclosing activity directly, so after each notifyDataSetChanged it
     * shows the list's current contents.
     */
    public class AdapterSadhu extends BaseAdapter {
        Context mContext;
        /**
         * Reassigned on every getView call, so it refers to the title view of the row bound most
         * recently, not to any fixed row.
         */
        public TextView sadhutitle;


        public AdapterSadhu(Context context) {
            this.mContext = context;

        }


        public int getCount() {
            return listSadhu.size();
        }

        /**
         * Returns the position, not the CatModel; the click listener reads the model from
         * listSadhu instead.
         */
        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A recycled row view is reused as it is, and only its title text is replaced below.
            if (view == null)
                view = View.inflate(mContext, R.layout.sadhu_list_item, null);

            sadhutitle = (TextView) view.findViewById(R.id.sadhutitle);


            CatModel model = listSadhu.get(position);

            sadhutitle.setText(model.getName());


            return view;
        }
    }

}
