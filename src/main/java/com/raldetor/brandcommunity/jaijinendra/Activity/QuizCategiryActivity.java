/*
 * Lists quizzes fetched from the server's ws_quize_list.php and opens QuizActivity for the one
 * tapped. onCreate sets up the widgets, starts the fetch, and wires back navigation and the list
 * click. The fetch runs on an AsyncTask: the background step reads and parses the JSON into a
 * private list, and the UI step appends that list to listcat, which backs AdapterQuiz. The click
 * handler reads listcat by position, so rows appear in the order they were parsed.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QuizCategiryActivity extends AppCompatActivity {
    /**
     * Points to the most recently created instance; onCreate sets it, and onDestroy clears it
     * when that instance finishes.
     */
    public static AppCompatActivity fa;
    static boolean active = false;
    ProgressBar progressBar;
    ListView listView;
    AdapterQuiz mAdapter;
    TextView BTmy,title;
    ImageButton BTadd, BTback;
    String cat_id;
    String type, search = "q";
    ArrayList<CatModel> listcat;
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        fa = this;
        type = getIntent().getStringExtra("type");
        initWidgets();
        getAudioCategory();
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        //listviews
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // listcat grows only in onPostExecute on the UI thread, so a position the list
                // shows has a matching entry.
                CatModel catModel = listcat.get(position);

                Intent in = new Intent(getApplicationContext(), QuizActivity.class);
                // The "" + prefix turns each value into a String and turns a null value into the
                // text "null". x_quized is sent under the key x_LastDate.
                in.putExtra("x_quizid", "" + catModel.getX_quizid());
                in.putExtra("x_quiznm", "" + catModel.getX_quiznm());
                in.putExtra("x_tc", "" + catModel.getX_tc());
                in.putExtra("x_LastDate", "" + catModel.getX_quized());

                startActivity(in);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated; the new copy replaces it in onCreate.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    //Initialization of widget
    public void initWidgets() {
        // The shared layout's My and add buttons and its web view are hidden, which leaves the
        // title, the back button and the list.
        BTmy = findViewById(R.id.BTmy);
        BTmy.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = findViewById(R.id.webView);
        webView1.setVisibility(View.GONE);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The web view still loads with JavaScript on while it is GONE. Clearing the cache first
        // makes this load come from the server rather than from a stored copy.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        title = findViewById(R.id.title);
        title.setText("Quiz Lists" );
        BTadd = findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);
        BTback = findViewById(R.id.BTback);
        // listcat and the adapter must exist before getAudioCategory runs, because onPostExecute
        // appends to listcat and notifies mAdapter.
        listcat = new ArrayList<>();
        mAdapter = new AdapterQuiz(getApplicationContext());
        listView = (ListView) findViewById(R.id.listViewNews);
        listView.setAdapter(mAdapter);
    }

    public void getAudioCategory() {

        // Fetches the quiz list with a POST that has no body. Rows are collected in the
        // background and added to listcat on the UI thread, where the adapter is notified.
        AsyncTask<Void, Void, Void> getQuizList = new AsyncTask<Void, Void, Void>() {
            // Rows are parsed into this task-owned list off the UI thread, so listcat, which the
            // adapter reads, changes only on the UI thread.
            ArrayList<CatModel> loaded = new ArrayList<>();

            protected void onPreExecute() {

                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {


                    String apiUrl = getResources().getString(R.string.server_url) + "ws_quize_list.php";

                    HttpPost httpPost = new HttpPost(apiUrl);

                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader r = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    // Lines are joined with no separator and blank lines are dropped. A response
                    // split as '{"XQUE_LI":' and '[]}' therefore still parses as one object.
                    String result = "";
                    String responseStr = "";
                    while ((responseStr = r.readLine()) != null) {
                        if (!responseStr.trim().equals(""))
                            result = result + responseStr;
                    }
                    r.close();
                    Log.i("json", "=>" + result);

                    JSONTokener tokener = new JSONTokener(result);

                    JSONObject root = new JSONObject(tokener);
                    // A missing XQUE_LI key or an empty array leaves loaded empty, and the list
                    // then shows nothing with no error.
                    if (root.has("XQUE_LI")) {
                        JSONArray GroupsArray = root.getJSONArray("XQUE_LI");

                        if (GroupsArray.length() > 0) {

                            for (int i = 0; i < GroupsArray.length(); i++) {

                                JSONObject new_list = GroupsArray.getJSONObject(i);

                                // The arguments are positional and must follow the CatModel
                                // constructor's order: x_quizid, x_tc, x_quiznm, x_quizsd,
                                // x_quized. getString throws on a missing key, which ends the loop
                                // in the catch below. For example, if the third of three rows
                                // lacks x_quized, the first two are still shown.
                                CatModel tempCatModel = new CatModel(new_list.getString("x_quizid"),
                                        new_list.getString("x_tc"), new_list.getString("x_quiznm"),
                                        new_list.getString("x_quizsd"), new_list.getString("x_quized"));

                                loaded.add(tempCatModel);
                            }

                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Shutting down the connection manager in finally releases the client's
                    // connections whether parsing succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            // Runs even after a failed fetch. The spinner is hidden and any rows parsed before the
            // failure are appended.
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                listcat.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // With no connection the task never starts, so the spinner stays hidden and the list stays
        // empty.
        if (isInternetAvailable()) {
            getQuizList.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, and the null check
        // short-circuits before the two later calls.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    public class AdapterQuiz extends BaseAdapter {
        Context mContext;
        TextView x_quized,  x_quiznm, x_quizsd;

        public AdapterQuiz(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The count comes straight from listcat. onPostExecute changes listcat just before it
            // calls notifyDataSetChanged.
            return listcat.size();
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

            // A recycled row is reused as it is. Its text views are looked up again and
            // overwritten for the new position.
            if (view == null) {

                view = View.inflate(mContext, R.layout.item_health, null);
            }
            x_quiznm = (TextView) view.findViewById(R.id.heading);
            x_quizsd = (TextView) view.findViewById(R.id.createdby);
            x_quized = (TextView) view.findViewById(R.id.date);
            // The separate end-date view is hidden because the second line already shows the
            // range: start A and end B give "A To B".
            x_quized.setVisibility(View.GONE);

            CatModel catModel = listcat.get(position);
            x_quiznm.setText(catModel.getX_quiznm());
            x_quizsd.setText(catModel.getX_quizsd() +" To "+ catModel.getX_quized());
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() is called directly instead of super.onBackPressed(), so the slide animation set
        // right after it applies.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
