/*
 * Shows a searchable list of temples for one country named in the launching Intent, plus a WebView
 * that loads an advertisement page from the server. onCreate reads the extras, binds widgets
 * through initWidgets, sets the title and starts getTemple. The search button clears the shared
 * listTemple and fetches again with the trimmed search text. getTemple's AsyncTask posts
 * country_name and search as UTF-8 form fields and parses the TempleList array into TempleModel
 * objects in a private list; only onPostExecute, on the UI thread, appends them to listTemple for
 * AdapterTemple to render. Tapping a row opens TirthActivity for that temple.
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
import android.view.LayoutInflater;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.TempleModel;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TempleCountryActivity extends AppCompatActivity {
    TextView title;
    /**
     * Taken from the "country_name" extra and used both for the title and as a request field; a
     * missing extra makes the length() check in onCreate throw.
     */
    String country_name;
    String id;
    ImageButton BTback, BTadd, BTsearch;
    AdapterTemple mAdapter;
    ListView listViewtemple;
    ProgressBar progressBar;
    ArrayList<TempleModel> listTemple;
    TempleModel templeModel;
    EditText ETsearch;
    RelativeLayout r33,li3;
    /**
     * Empty until the search button is pressed; sent with every request, so the first load uses an
     * empty search.
     */
    String search = "";
    WebView webView1;
    String tempId="";
    String tempTitle="";
    String isNtfc="";
    /**
     * Holds the most recently started fetch; it is assigned only when a network is available, and
     * the cancel paths touch it only while the progress bar is visible.
     */
    AsyncTask<Void, Void, Void> templeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tample);
        id=getIntent().getStringExtra("id");
        country_name=getIntent().getStringExtra("country_name");
        tempId=getIntent().getStringExtra("tempId");
        tempTitle=getIntent().getStringExtra("tempTitle");
        isNtfc=getIntent().getStringExtra("isNtfc");
        Log.i("StateID", "state" + country_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        initWidgets();
        // Long names are cut without the " Tirths" suffix: a 25-character name shows its first 20
        // characters plus "...", while a 12-character name shows the name plus " Tirths".
        if(country_name.length() > 20){
            title.setText(Html.fromHtml(country_name.substring(0, 20) + "..."));
        }else{
            title.setText(Html.fromHtml(country_name+ " Tirths"));
        }
        // Must run after initWidgets, because the task reads progressBar, BTsearch, listTemple and
        // mAdapter, which are null before then.
        getTemple();


        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar means a fetch is in flight; cancel(true) interrupts it,
                // and a cancelled AsyncTask skips onPostExecute, so its results never reach the
                // list.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    templeTask.cancel(true);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        // JavaScript is enabled and the cache cleared on every creation, so the advertisement page
        // is fetched fresh each time the screen opens.
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                search = ETsearch.getText().toString().trim();
                // Cleared before refetching because onPostExecute appends with addAll; without
                // this, new results would stack on top of old ones. The button is disabled during
                // a load, so it cannot start a second overlapping fetch.
                listTemple.clear();
                mAdapter.notifyDataSetChanged();
                getTemple();
            }
        });

        // Together with imgPhoto.setFocusable(false) in getView, this keeps child views from
        // taking focus so row clicks reach this listener.
        listViewtemple.setItemsCanFocus(false);
        listViewtemple.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                 // The position indexes listTemple directly, the same list the adapter reads.
                 templeModel = listTemple.get(position);
                Intent intent = new Intent(getApplicationContext(), TirthActivity.class);
                // Each extra is built as "" plus a value, so a null value is sent as the text
                // "null"; isNtfc is always "0" from this screen.
                intent.putExtra("id",""+id);
                intent.putExtra("country_name",""+country_name);
                intent.putExtra("tempId",""+templeModel.getTempId());
                intent.putExtra("tempTitle",""+templeModel.getTempTitle());
                intent.putExtra("isNtfc","0");
                Log.e("JJJJJ2",""+"JJJJ2"+country_name+id);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleView(v);
            }
        });

    }
    /**
     * Uses the window token of relativeLayout1 to close the soft keyboard before the list is
     * cleared and reloaded.
     */
    private void hideKeyBoard() {
        // Hide Keyboard After Search Button Click
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
    /**
     * Flips li3 between GONE and VISIBLE; an INVISIBLE view matches neither branch and is left
     * unchanged.
     */
    public void toggleView(View obj) {
        if (li3.getVisibility() == View.GONE) {
            li3.setVisibility(View.VISIBLE);
        } else if (li3.getVisibility() == View.VISIBLE) {
            li3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter when the activity is destroyed.
        listViewtemple.setAdapter(null);
    }

    private void initWidgets() {
        // r33 and li3 are bound to the same view id, so both refer to one layout; it starts hidden
        // and BTadd shows or hides it through toggleView.
        r33 = (RelativeLayout)findViewById(R.id.li3);
        r33.setVisibility(View.GONE);

        li3 = (RelativeLayout)findViewById(R.id.li3);
        li3.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        // Created before the adapter, because getCount reads listTemple as soon as the ListView
        // asks for it.
        listTemple = new ArrayList<TempleModel>();
        mAdapter = new AdapterTemple(getApplicationContext());
        listViewtemple = (ListView) findViewById(R.id.listViewTemple);
        listViewtemple.setAdapter(mAdapter);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Only back is consumed; other keys reach the default handling.
        if (keyCode == 4) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Same steps as BTback: cancel a running fetch, finish, then play the slide animation.
     * onKeyDown sends the hardware back key here.
     */
    @Override
    public void onBackPressed() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            templeTask.cancel(true);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
    /**
     * Inner class that reads the activity's listTemple directly rather than holding its own copy,
     * and takes its inflater from the activity's getSystemService.
     */
    public class AdapterTemple extends BaseAdapter {
        public AdapterTemple(Context context) {
            this.mContext = context;
            // getting a layout inflater
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private LayoutInflater inflater = null;
        Context mContext;
        /**
         * These row views are reassigned on every getView call, so they only ever refer to the row
         * bound last.
         */
        public TextView txtTempleTitle, txtTempleDesc, date, createdby;
        public ImageView imgPhoto;

        @Override
        public int getCount() {
            return listTemple.size();
        }

        @Override
        public int getViewTypeCount() {
            // Returns one view type per item, or 1 for an empty list; with 12 temples it reports
            // 12 types.
            return (getCount() != 0) ? getCount() : 1;
        }

        @Override
        public Object getItem(int position) {
            return listTemple.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            // A recycled row is reused and only a null convertView is inflated, so every text and
            // image below is set on each call to overwrite the recycled row's old values.
            if (convertView == null)
                vi = inflater.inflate(R.layout.item_temple_new, null);


            txtTempleTitle = (TextView) vi.findViewById(R.id.txtTempleTitle);
            txtTempleDesc = (TextView) vi.findViewById(R.id.txtTempleSubTitle);
            createdby = (TextView) vi.findViewById(R.id.createdby);
            date = (TextView) vi.findViewById(R.id.date);

            imgPhoto = (ImageView) vi.findViewById(R.id.templeImage);
            imgPhoto.setFocusable(false);

            TempleModel templeM = listTemple.get(position);


            // From Android N the two-argument fromHtml is used with FROM_HTML_MODE_LEGACY; older
            // versions only have the one-argument form. Both branches apply the same 20-character
            // cut.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles over 20 characters become their first 20 characters plus "...": a
                // 30-character title shows 20 characters and "...". A null title would throw here.
                if(templeM.getTempTitle().length() > 20){
                    txtTempleTitle.setText(Html.fromHtml(templeM.getTempTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                }else{
                    txtTempleTitle.setText(Html.fromHtml(templeM.getTempTitle(), Html.FROM_HTML_MODE_LEGACY));
                }

                // A null or empty description sets empty text, so a recycled row does not keep an
                // earlier description.
                if (templeM.getTempDesc() != null && !templeM.getTempDesc().equals("")) {
                    if(templeM.getTempDesc().length() > 20){
                        txtTempleDesc.setText(Html.fromHtml(templeM.getTempDesc().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    }else{
                        txtTempleDesc.setText(Html.fromHtml(templeM.getTempDesc(), Html.FROM_HTML_MODE_LEGACY));
                    }

                } else {
                    txtTempleDesc.setText("");
                }

                // Concatenating "Added By: " with the Spanned result turns it into plain text, so
                // only the text of the HTML survives, not its styling.
                if(templeM.getTempAddres().length() > 20){
                    createdby.setText("Added By: " + Html.fromHtml(templeM.getTempAddres().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                }else{
                    createdby.setText("Added By: " + Html.fromHtml(templeM.getTempAddres(), Html.FROM_HTML_MODE_LEGACY));
                }

                // A null like count is replaced with "" in the model itself, so later binds of
                // this row skip the check; the value is shown under the "City: " label.
                if (templeM.getLikeCnt() == null || templeM.getLikeCnt().equals("")) {
                    templeM.setLikeCnt("");
                }
                date.setText("City: " + Html.fromHtml(templeM.getLikeCnt(), Html.FROM_HTML_MODE_LEGACY));
            }else{
                if(templeM.getTempTitle().length() > 20){
                    txtTempleTitle.setText(Html.fromHtml(templeM.getTempTitle().substring(0, 20) + "..."));
                }else{
                    txtTempleTitle.setText(Html.fromHtml(templeM.getTempTitle()));
                }

                if (templeM.getTempDesc() != null && !templeM.getTempDesc().equals("")) {
                    if(templeM.getTempDesc().length() > 20){
                        txtTempleDesc.setText(Html.fromHtml(templeM.getTempDesc().substring(0, 20) + "..."));
                    }else{
                        txtTempleDesc.setText(Html.fromHtml(templeM.getTempDesc()));
                    }

                } else {
                    txtTempleDesc.setText("");
                }

                if(templeM.getTempAddres().length() > 20){
                    createdby.setText("Added By: " + Html.fromHtml(templeM.getTempAddres().substring(0, 20) + "..."));
                }else{
                    createdby.setText("Added By: " + Html.fromHtml(templeM.getTempAddres()));
                }

                if (templeM.getLikeCnt() == null || templeM.getLikeCnt().equals("")) {
                    templeM.setLikeCnt("");
                }
                date.setText("City: " + Html.fromHtml(templeM.getLikeCnt()));
            }




            // Shows the temple drawable until Picasso has loaded the thumbnail.
            Picasso.get().load(listTemple.get(position).getTempThumb()).placeholder(R.drawable.temple).into(imgPhoto);

            return vi;
        }

    }

    private void getTemple() {
        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            // Filled on the worker thread and handed to listTemple only in onPostExecute, so the
            // list the adapter reads is changed on the UI thread alone.
            ArrayList<TempleModel> loaded = new ArrayList<TempleModel>();
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling search here keeps a second fetch from starting until onPostExecute
                // enables it again.
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_temple_search_list.php";
                    HttpPost httppost = new HttpPost(url);
                    System.out.println("country_name: " + country_name);
                    // Add your data
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("country_name", country_name));
                    nameValuePairs.add(new BasicNameValuePair("search", search));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    // Blank lines are skipped and the others are joined with no separator, so the
                    // body must be valid JSON once its newlines are removed.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    System.out.println("json: " + json);

                    JSONTokener jsonTokener = new JSONTokener(json);
                    // The whole body must be a single JSON object; anything else throws and sets
                    // loadFailed.
                    JSONObject result = new JSONObject(jsonTokener);
                    Log.i("TempleActivity", "Response: " + result.toString());

                    // A missing TempleList key or an empty array leaves loaded empty with no error
                    // toast.
                    if (result.has("TempleList")) {
                        JSONArray jsonArray = result.getJSONArray("TempleList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject resultobj = jsonArray.getJSONObject(i);
                                Log.e("Temple", "Responce :" + resultobj.toString());
                                // The model is built from tempId as an int plus the tempTitle,
                                // tempThumb, tempDesc, createdby and date strings. A missing key
                                // throws partway through the loop, but items added before it stay
                                // in loaded.
                                TempleModel templeModel = new TempleModel(resultobj.getInt("tempId"), resultobj.getString("tempTitle"), resultobj.getString("tempThumb"), resultobj.getString("tempDesc"),resultobj.getString("createdby"),resultobj.getString("date"));
                                loaded.add(templeModel);
                            }
                            Log.i("TempleActivity", "List: " + loaded);
                        }
                    }
                } catch (Exception e) {
                    loadFailed = true;
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on both success and failure, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void temple) {
                progressBar.setVisibility(View.GONE);
                // Shows the failure toast, yet still appends whatever was parsed before the error:
                // if the third of five entries lacks a key, two temples appear along with the
                // toast.
                if (loadFailed) {
                    Toast.makeText(getApplicationContext(), "Unable to load temples", Toast.LENGTH_LONG).show();
                }
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                listTemple.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // With no network, the task is never started, the progress bar stays hidden and templeTask
        // keeps its previous value.
        if (isInternetAvailable()) {
            templeTask = sendData;
            sendData.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    /**
     * Reports true only when an active network exists and is both connected and available; a null
     * active network gives false.
     */
    public boolean isInternetAvailable() {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        status = (cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
        return status;
    }
}
