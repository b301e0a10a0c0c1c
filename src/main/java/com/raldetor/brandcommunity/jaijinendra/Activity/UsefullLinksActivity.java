/*
 * Shows a list of links fetched from a web service and opens the chosen one with whatever app
 * handles its address. onCreate builds the widgets, then getUsefullLinks runs an AsyncTask that
 * posts uid=1 and reads a JSON object whose List array holds id, name and link entries. The result
 * is handed back on the main thread. listLinks is the data both the adapter and the click handler
 * read, and onPostExecute is the only place that appends to it. While loading, a progress bar
 * shows and the window ignores touches.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.InternetAccessPopup;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UsefullLinksModel;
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

public class UsefullLinksActivity extends AppCompatActivity {

    /**
     * Overwritten by both the adapter's getView and the item click, so it holds no lasting
     * selection.
     */
    UsefullLinksModel usefullLinksModel;
    AdapterSadhu mAdapter;
    ListView listViewSadhu;
    Toolbar toolbar;
    ArrayList<UsefullLinksModel> listLinks;
    ProgressBar progressBar;
    static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which rejects later window feature requests.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the links theme.
        setTheme(R.style.AppThemeLinks);
        setContentView(R.layout.links_activity);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Jain Links");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // initWidgets has to run first, because the load task's callbacks use progressBar,
        // listLinks and mAdapter.
        initWidgets();
        getUsefullLinks();
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listLinks directly, since the adapter shows that list in order.
                usefullLinksModel = listLinks.get(position);
                Uri uri = Uri.parse(usefullLinksModel.getLinks());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.setData(Uri.parse(usefullLinksModel.getLinks()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }


    public void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        listLinks = new ArrayList<UsefullLinksModel>();
        mAdapter = new AdapterSadhu(getApplicationContext());
        listViewSadhu = (ListView) findViewById(R.id.listView);
        listViewSadhu.setAdapter(mAdapter);
    }


    /**
     * Adapter over the activity's listLinks. It keeps no copy, so notifyDataSetChanged after
     * appending is enough to show new rows.
     */
    public class AdapterSadhu extends BaseAdapter {
        Context mContext;
        public TextView name, links;

        public AdapterSadhu(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listLinks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; code that needs the entry reads
            // listLinks.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if (convertView == null)
                convertView = View.inflate(mContext, R.layout.item_links_list, null);
            name = (TextView) convertView.findViewById(R.id.name);
            links = (TextView) convertView.findViewById(R.id.links);
            usefullLinksModel = listLinks.get(position);
            // Name and link are parsed as HTML, so markup in the service's text shows as
            // formatting rather than as tags.
            name.setText(Html.fromHtml(usefullLinksModel.getName()));
            links.setText(Html.fromHtml(usefullLinksModel.getLinks()));

            return convertView;
        }
    }

    public void getUsefullLinks() {
        // Results go into the task's own loaded list and reach listLinks only in onPostExecute on
        // the main thread, so the adapter's list never changes from the background thread.
        AsyncTask<Void, Void, Void> mLoadTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<UsefullLinksModel> loaded = new ArrayList<UsefullLinksModel>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Block touches while loading
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost("https://links-service.example/ws_jc_usefull_link.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("uid", "1"));

                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);
                    System.out.println("nameValuePairs" + nameValuePairs);
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    // Blank lines are dropped and the rest are joined without separators, so a
                    // reply spread over several lines still forms one JSON text.
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sResponse = sResponse + line;
                        }
                    }
                    in.close();
                    Log.i("Json", "=: " + sResponse.toString());

                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject json = new JSONObject(tokener);

                    // A reply without List, or with an empty List, adds nothing, and the screen
                    // stays empty.
                    if (json.has("List")) {
                        JSONArray jsonArray = json.getJSONArray("List");
                        Log.i("Json", "=: " + jsonArray.toString());
                        if (jsonArray.length() > 0) {
                            Log.i("Json11111111", "Response : " + jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String titleName = object.getString("name");
                                String imageTitle = object.getString("link");

                                // getInt and getString throw when a key is missing. The loop then
                                // stops at that entry, and the entries parsed before it stay in
                                // loaded and are still shown.
                                UsefullLinksModel usefullLinksModel =
                                        new UsefullLinksModel(
                                                object.getInt("id"),
                                                titleName,
                                                imageTitle
                                        );

                                loaded.add(usefullLinksModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged; onPostExecute still runs and shows whatever was
                    // loaded.
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and failure alike and releases the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Touch input comes back at the same moment the progress bar is hidden.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                listLinks.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // When offline, the task never starts, so the bar stays hidden, touches stay enabled and
        // the list is empty.
        if (new InternetAccessPopup(UsefullLinksActivity.this).isInternetAvailable()) {
            mLoadTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing here while still returning the base result makes the Up arrow act like
                // back.
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
