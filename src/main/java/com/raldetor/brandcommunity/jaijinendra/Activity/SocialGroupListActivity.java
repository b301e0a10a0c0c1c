/*
 * Lists social groups fetched from ws_socialgroup.php, optionally filtered by a search term, and
 * opens SocialGroupActivity for a tapped row. onCreate wires the header buttons, loads an
 * advertisement page into a WebView and starts the first load. The search button clears the list
 * and loads again with the typed text. getSocial keeps its latest AsyncTask in socialTask, and the
 * task's rows reach listSocial only on the UI thread, after which AdapterSocial redraws from that
 * list. The progress bar's visibility also marks a running request, and both back paths use it to
 * decide whether to cancel one.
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

import com.raldetor.brandcommunity.jaijinendra.ModelFile.SocialGroupModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class SocialGroupListActivity extends AppCompatActivity {

    public static AppCompatActivity fa;

    /**
     * Set true in onStart and cleared together with fa when the instance is destroyed while
     * finishing.
     */
    static boolean active = false;

    ListView listViewSocial;
    ImageButton BTback, BTsearch, BTadd;
    EditText ETsearch;
    ProgressBar progressBar;
    RelativeLayout rl_no_found;
    ArrayList<SocialGroupModel> listSocial;
    WebView webView1;
    AdapterSocial mAdapter;
    /**
     * Scratch reference reassigned by the item click handler, getView and the loader loop, so it
     * holds whichever model was touched last.
     */
    SocialGroupModel socialGroupModel;
    /**
     * Empty means no search field is sent; the search button replaces it with the typed text.
     */
    String search = "";
    TextView BTmy;
    /**
     * The latest loader. It is assigned before execute, so it is non-null whenever the progress
     * bar is visible.
     */
    AsyncTask<Void, Void, Void> socialTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fa = this;

        setContentView(R.layout.socialgroup_list_activity);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(ProgressBar.GONE);

        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // While a request is running (progress bar visible), back cancels it before
                // finishing.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    socialTask.cancel(true);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Add();
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MySocialGroupListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });
        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache is cleared each time the screen is created, so the
        // advertisement page is fetched anew.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String videoUrl = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(videoUrl);

        // The first load runs with search still empty, so the request carries no search field.
        getSocial();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyBoard();
                search = ETsearch.getText().toString();
                // Old rows are removed and the adapter notified before the new load, so the new
                // search shows at once. An empty box loads the unfiltered list again.
                listSocial.clear();
                mAdapter.notifyDataSetChanged();
                getSocial();
            }
        });

        listViewSocial.setItemsCanFocus(false);
        // With zero rows, such as after clearing or after a failed or empty load, rl_no_found is
        // shown in place of the list.
        listViewSocial.setEmptyView(rl_no_found);
        // listView Item Click Listener
        listViewSocial
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        // ListView Clicked item index
                        int itemPosition = position;

                        Log.i("NewsActivity", "Clk: " + itemPosition);

                        // The position indexes listSocial directly, because getItem returns only
                        // the position.
                        socialGroupModel = listSocial.get(position);

                        // SocialGroupActivity reads groupid and groupname, and the "" + prefix
                        // turns a null value into the text "null".
                        Intent intent = new Intent(getApplicationContext(), SocialGroupActivity.class);
                        intent.putExtra("groupid", ""+ socialGroupModel.getGroupid());
                        intent.putExtra("groupname", ""+socialGroupModel.getGroupname());
                        intent.putExtra("isNtfc", "0");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_right);

                    }

                });

    }

    private void hideKeyBoard() {
        RelativeLayout inputLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager inputMg = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token needed to dismiss the soft keyboard, and flag
        // 0 hides it however it was shown.
        inputMg.hideSoftInputFromWindow(inputLayout.getWindowToken(), 0);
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
        // Kept when destroyed only to be recreated: AddSocialGroupActivity and
        // MySocialGroupListActivity still finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    private void Add() {
        // Opens AddSocialGroupActivity with a caller tag naming this activity; that screen can
        // close this one through fa.
        Intent intent = new Intent(this, AddSocialGroupActivity.class);
        intent.putExtra("caller", "SocialGroupListActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
    }

    private void initWidgets() {

        rl_no_found = (RelativeLayout) findViewById(R.id.rl_no_found);
        rl_no_found.setVisibility(View.GONE);

        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        ETsearch.setHint("Search By Group Name or City");

        BTmy = (TextView) findViewById(R.id.BTmy);

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        // listSocial is created before the adapter is attached, because getCount reads it on the
        // first layout.
        listSocial = new ArrayList<SocialGroupModel>();
        mAdapter = new AdapterSocial(getApplicationContext());
        listViewSocial = (ListView) findViewById(R.id.listViewSocial);
        listViewSocial.setAdapter(mAdapter);
    }

    /**
     * Adapter over listSocial. It keeps no list of its own and reads the outer activity's field on
     * every call.
     */
    public class AdapterSocial extends BaseAdapter {
        Context mContext;
        /**
         * Row views are looked up again on each getView call and stored here, so these fields hold
         * only the last row drawn.
         */
        TextView groupname, city, createdby, date;

        public AdapterSocial(Context c) {
            mContext = c;

        }

        /**
         * Count follows listSocial, which the loader fills in onPostExecute before
         * notifyDataSetChanged.
         */
        public int getCount() {
            return listSocial.size();
        }

        public Object getItem(int position) {
            // Returns the position rather than the model, so callers index listSocial themselves.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their layout, and only a null convertView is inflated from
            // item_social.
            if (convertView == null) {
                convertView = android.view.View.inflate(mContext, R.layout.item_social, null);

            }

            groupname = (TextView) convertView.findViewById(R.id.groupname);
            city = (TextView) convertView.findViewById(R.id.city);
            createdby = (TextView) convertView.findViewById(R.id.createdby);
            date = (TextView) convertView.findViewById(R.id.date);


            socialGroupModel = listSocial.get(position);

            // API 24 and later take the two-argument fromHtml with legacy mode, while older
            // releases have only the one-argument form. Both branches fill the same four views
            // from the same getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                groupname.setText(Html.fromHtml(socialGroupModel.getGroupname(), Html.FROM_HTML_MODE_LEGACY));
                city.setText(Html.fromHtml(socialGroupModel.getMobno(), Html.FROM_HTML_MODE_LEGACY));
                // Concatenating the prefix turns the parsed Spanned into a plain String, dropping
                // any styling.
                createdby.setText("Added By: " + Html.fromHtml(socialGroupModel.getAddress(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(socialGroupModel.getCity(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                groupname.setText(Html.fromHtml(socialGroupModel.getGroupname()));
                city.setText(Html.fromHtml(socialGroupModel.getMobno()));
                createdby.setText("Added By: " + Html.fromHtml(socialGroupModel.getAddress()));
                date.setText(Html.fromHtml(socialGroupModel.getCity()));
            }
            return convertView;
        }

    }

    private void getSocial() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows collect here off the UI thread and join listSocial only in onPostExecute, which
            // a cancelled task never reaches.
            ArrayList<SocialGroupModel> loaded = new ArrayList<SocialGroupModel>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Stays visible until onPostExecute. A task cancelled by a newer search leaves it
                // shown, and the newer task's onPreExecute shows it again anyway.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_socialgroup.php";
                    HttpPost httppost = new HttpPost(url);

                    // Add your data
                    List nameValuePairs = new ArrayList();

                    // With an empty search the form body is empty.
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }

                    httppost.setEntity(new UrlEncodedFormEntity(
                            nameValuePairs, HTTP.UTF_8));

                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity()
                                    .getContent(), "UTF-8"));
                    String json = "", line;
                    // Blank lines are dropped and the rest joined without separators, so the lines
                    // "{", "" and "}" become "{}".
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();

                    Log.i("json=>", "=" + json);
                    JSONObject jsonRootObject = new JSONObject(json);

                    // A missing SocialGroupList key or an empty array leaves loaded empty, so the
                    // empty view appears.
                    if (jsonRootObject.has("SocialGroupList")) {
                        JSONArray jsonArray = jsonRootObject
                                .getJSONArray("SocialGroupList");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);

                                // getInt and getString throw on a missing field. Rows parsed
                                // before the throw stay in loaded and are still shown.
                                socialGroupModel = new SocialGroupModel(
                                        jsonObject.getInt("groupid"),
                                        jsonObject.getString("groupname"),
                                        jsonObject.getString("city"),
                                        jsonObject.getString("createdby"),
                                        jsonObject.getString("date")
                                );
                                loaded.add(socialGroupModel);
                            }
                        }
                    }

                } catch (final Exception e) {
                    // Network, stream and JSON errors all end here and are only logged, so the
                    // list shows whatever was collected.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Each call builds its own client, and its connections are released here
                    // whether or not the request failed.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Rows are appended, not replaced. The search path clears listSocial first, so
                // each search shows only its own rows.
                listSocial.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // When offline, only a toast is shown, and after a search the list stays empty.
        if (isInternetAvailable()) {
            // A search started while an earlier load runs cancels it, so only the newest rows
            // are added.
            if (socialTask != null) {
                socialTask.cancel(true);
            }
            socialTask = mRegisterTask;
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network, or when it is not both connected and available.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Back is consumed here; every other key goes on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Routing the key to onBackPressed gives hardware back the same cancel-then-finish
            // path as the header button.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        // Same rule as the back button: a pending request is cancelled before the screen closes.
        if (progressBar.getVisibility() == View.VISIBLE) {
            socialTask.cancel(true);
        }
        finish();
        // The slide-out animation matches the header back button.
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }
}
