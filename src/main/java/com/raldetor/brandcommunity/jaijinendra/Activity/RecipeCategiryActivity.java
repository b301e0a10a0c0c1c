/*
 * Lists recipe categories fetched by POSTing type=r to ws_categire_list.php and opens
 * RecipyActivity for the one tapped. Other buttons open AddRecipeActivity and
 * MyRecipeListActivity. onCreate looks up the widgets, loads ws_advertise.php into the web view,
 * starts the fetch and wires the buttons and the list. A background task parses rows into its own
 * list, and the UI step appends them to listSadhu, which backs AdapterRecipy. The static fa and
 * active fields expose the live instance to other screens. Back returns to MenuActivity when the
 * screen was opened with isNtfc set to "1".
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

public class RecipeCategiryActivity extends AppCompatActivity {

    public static AppCompatActivity fa;
    static boolean active = false;
    ProgressBar progressBar;
    ListView listViewSadhu;
    AdapterRecipy mAdapter;
    TextView BTmy,title;
    ImageButton BTadd, BTback;
    String cat_id;
    /**
     * Posted as the type form field of the category request.
     */
    String type, search = "r";
    ArrayAdapter<String> spinnerArrayAdapter1;
    ArrayList<CatModel> listSadhu;
    CatModel catModel;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        fa = this;

        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");
        initWidgets();
        // Only the spinner is hidden here. The My and add buttons keep the visibility set in the
        // layout.
        progressBar.setVisibility(View.GONE);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        getAudioCategory();
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the back button and the system back key both
                // apply the isNtfc check.
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addpost = new Intent(getApplicationContext(), AddRecipeActivity.class);
                // The caller extra names this screen to AddRecipeActivity.
                addpost.putExtra("caller", "RecipeCategiryActivity");
                startActivity(addpost);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in1 = new Intent(getApplicationContext(), MyRecipeListActivity.class);
                startActivity(in1);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        //listviews
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Log.i("NewsActivity", "Clk: " + position);
                // catModel is a field that getView also assigns. Read it right after this
                // assignment, never later.
                catModel = listSadhu.get(position);
                Intent in = new Intent(getApplicationContext(), RecipyActivity.class);
                in.putExtra("cat_id", "" + catModel.getId());
                in.putExtra("name", "" + catModel.getName());
                startActivity(in);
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
        // Kept when destroyed only to be recreated: MyRecipeListActivity and AddRecipeActivity
        // still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    //Initialization of widget
    public void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView1 = findViewById(R.id.webView);
        BTmy = findViewById(R.id.BTmy);
        title = findViewById(R.id.title);
        title.setText("Recipes Categories" );
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        // listSadhu and the adapter must exist before getAudioCategory runs, because onPostExecute
        // appends to one and notifies the other.
        listSadhu = new ArrayList<>();
        mAdapter = new AdapterRecipy(getApplicationContext());
        listViewSadhu = findViewById(R.id.listViewNews);
        listViewSadhu.setAdapter(mAdapter);

    }

    /**
     * POSTs type=search and expects status "1" plus a "List" array of objects with cat_id and
     * name. Rows are collected in the background and added on the UI thread, where the adapter
     * is notified, when the task ends.
     */
    public void getAudioCategory() {
        AsyncTask<Void, Void, Void> getSadhuList = new AsyncTask<Void, Void, Void>() {
            ArrayList<CatModel> loaded = new ArrayList<>();

            protected void onPreExecute() {

                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {


                    String apiUrl = getResources().getString(R.string.server_url) + "ws_categire_list.php";

                    HttpPost httpPost = new HttpPost(apiUrl);

                    // The pair is sent form-encoded, so the request body is type=r.
                    List<NameValuePair> postParams = new ArrayList<>();
                    postParams.add(new BasicNameValuePair("type", search));
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams));

                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String result = "";
                    String responseStr = "";
                    while ((responseStr = r.readLine()) != null) {
                        if (!responseStr.trim().equals(""))
                            result = result + responseStr;
                    }
                    r.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject root = new JSONObject(tokener);
                    Log.i("SadhuActivity", "Response : " + root.toString());
                    Log.i("SadhuActivity", "Response: " + root.get("status"));
                    // getString throws when status is absent, and the catch then leaves the list
                    // empty. Any status other than "1" also yields no rows.
                    if (root.getString("status").equals("1")) {
                        if (root.has("List")) {
                            JSONArray GroupsArray = root.getJSONArray("List");

                            if (GroupsArray.length() > 0) {

                                for (int i = 0; i < GroupsArray.length(); i++) {

                                    JSONObject new_list = GroupsArray.getJSONObject(i);

                                    Log.e("Jain", "Responce :" + new_list.toString());

                                    // getInt accepts a number or a numeric string for cat_id and
                                    // throws otherwise. A throw ends the loop but keeps the rows
                                    // already added to loaded. This local catModel shadows the
                                    // field of the same name.
                                    CatModel catModel = new CatModel(new_list.getInt("cat_id"),
                                            new_list.getString("name"));

                                    loaded.add(catModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            // Runs after success or failure. The spinner is hidden, whatever was parsed is
            // appended, and the list redraws.
            protected void onPostExecute(Void result) {

                progressBar.setVisibility(View.GONE);
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // Without a connection the task never runs, and the spinner hidden in onCreate stays
        // hidden.
        if (isInternetAvailable()) {
            getSadhuList.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns false when no network is active. Otherwise the active network must report both
        // connected and available.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable();
    }

    public class AdapterRecipy extends BaseAdapter {
        Context mContext;
        public TextView sadhutitle;

        public AdapterRecipy(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            // The count follows listSadhu, which changes only in onPostExecute just before the
            // adapter is notified.
            return listSadhu.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Get view for row item
            if (view == null) {

                // A null view means no row to recycle, so a fresh one is inflated. A recycled row
                // has its title looked up again and overwritten.
                view = View.inflate(mContext, R.layout.sadhu_list_item, null);
            }
            sadhutitle = (TextView) view.findViewById(R.id.sadhutitle);
            catModel = listSadhu.get(position);
            // Html.fromHtml with a mode flag exists only from Android N, so older versions use the
            // one-argument form. Either way, markup in a name is rendered: "Sweets &amp; Snacks"
            // shows as "Sweets & Snacks".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                sadhutitle.setText(Html.fromHtml(catModel.getName(), Html.FROM_HTML_MODE_LEGACY));
            else
                sadhutitle.setText(Html.fromHtml(catModel.getName()));

            return view;
        }

    }

    @Override
    public void onBackPressed() {

        // Comparing from the literal side makes a missing isNtfc extra count as false. With "1",
        // MenuActivity is started with FLAG_ACTIVITY_CLEAR_TOP before this screen finishes. That
        // flag closes the activities above an existing MenuActivity in the task.
        if ("1".equals(getIntent().getStringExtra("isNtfc"))) {
            Intent in1 = new Intent(getApplicationContext(), MenuActivity.class);
            in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in1);
        }
        // finish() is used instead of super.onBackPressed(), so the slide animation set right
        // after it takes effect.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

}
