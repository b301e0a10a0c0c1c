/*
 * Lists sadhu entries for the panth chosen in a spinner, fetched from the server on demand. The
 * search button clears the list and starts a background POST of the panth; the JSON reply's
 * SadhuTitleList array is parsed off the UI thread and added to listSadhu on the UI thread, which
 * AdapterSadhu reads directly for each row. Tapping a row opens DispSadhuActivity with that
 * entry's id and title and closes this screen. A WebView on the same screen loads an advertisement
 * page from the server.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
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

public class SadhuActivity extends AppCompatActivity {
    ImageButton BTback, BTadd;
    Button BTsearch;
    Spinner SPcategories;
    /**
     * Scratch slot overwritten both by the item click handler and by every getView call, so its
     * value only holds right after it is assigned.
     */
    SadhuModel SModel;
    ListView listViewSadhu;
    ArrayList<SadhuModel> listSadhu;
    AdapterSadhu mAdapter;
    ProgressBar progressBar;
    /**
     * Set by the search button on the UI thread and read later on the background thread as the
     * "panth" form value.
     */
    String search;
    String[] panthArray;
    ArrayAdapter<String> spinnerArrayAdapter1 ;
    /**
     * The most recently started load, kept so that a new search can cancel it.
     */
    AsyncTask<Void, Void, Void> sadhuTask;

    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sadhu_parichay);
        initWidgets();

        panthArray = getResources().getStringArray(R.array.panth_array);

        spinnerArrayAdapter1 = new ArrayAdapter<>(this,R.layout.spinner_item, panthArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(spinnerArrayAdapter1);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddSadhuParichayActivity.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so leaving the add
                // screen does not return to this list.
                finish();
            }
        });

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search = SPcategories.getSelectedItem().toString();
                // The spinner entry equal to "Select Panth" is refused, and no request is sent for
                // it.
                if (search.equals("Select Panth")) {
                    Toast.makeText(getApplicationContext(), "Invalid Selection Panth", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing and notifying before the load starts empties the list at once,
                    // rather than showing old rows until the reply arrives.
                    listSadhu.clear();
                    mAdapter.notifyDataSetChanged();
                    getParichay();
                }
            }
        });

        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // Row positions map straight to listSadhu indices because the adapter draws row n
                // from listSadhu.get(n).
                SModel = listSadhu.get(position);
                Log.e("1111", "11111" + position);
                Intent intent = new Intent(getApplicationContext(), DispSadhuActivity.class);
                // The empty-string concatenation turns both values into strings, so
                // DispSadhuActivity receives the id as a String extra.
                intent.putExtra("sadhuid", "" + SModel.sadhuid);
                intent.putExtra("sadhutitle", "" + SModel.sadhutitle);
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                finish();
            }
        });
    }


    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the page, and clearing the cache makes it fetch the
        // advertisement page again on each create.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTsearch = (Button) findViewById(R.id.BTsearch);
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        listSadhu = new ArrayList<>();
        // The adapter reads listSadhu directly, so the list must exist before the ListView first
        // asks it for rows.
        mAdapter = new AdapterSadhu(getApplicationContext());

        listViewSadhu = (ListView) findViewById(R.id.listViewSadhu);
        listViewSadhu.setAdapter(mAdapter);
    }

    private void getParichay() {
        AsyncTask<Void, Void, Void> httpSendGetSadhuData = new AsyncTask<Void, Void, Void>() {
            // Rows are collected here on the worker thread and only merged into listSadhu in
            // onPostExecute, so the list the adapter reads changes only on the UI thread.
            ArrayList<SadhuModel> loaded = new ArrayList<>();
            // Set on any exception, including network, I/O or JSON errors, and read in
            // onPostExecute to show the error toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String strURL = getResources().getString(R.string.server_url) + "ws_sadhu_title_list.php";
                    HttpPost httpPost = new HttpPost(strURL);

                    List<NameValuePair> param = new ArrayList<>();
                    // Sends a single form-encoded pair, panth=<selected spinner text>, encoded as
                    // UTF-8.
                    param.add(new BasicNameValuePair("panth", search));

                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    // Blank lines are skipped and the other lines are joined without newlines. For
                    // example, the lines "{", "", and "\"a\":1}" become "{\"a\":1}".
                    String json = "", line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject parentObject = new JSONObject(tokener);

                    Log.i("SadhuActivity", "Response : " + parentObject.toString());
                    // When the key is missing or the array is empty, no rows are added and no
                    // error toast is shown.
                    if (parentObject.has("SadhuTitleList")) {
                        JSONArray ebkArray = parentObject.getJSONArray("SadhuTitleList");
                        if (ebkArray.length() > 0) {
                            // Walks the array from last to first, so with three entries it reads
                            // indices 2, 1, 0 and the server's last entry becomes the top row.
                            for (int i = (ebkArray.length() - 1); i >= 0; i--) {
                                JSONObject ebkObject = ebkArray.getJSONObject(i);
                                Log.e("Jain", "=> :" + ebkObject.toString());
                                // getInt and getString throw when a field is missing. The catch
                                // then marks the load as failed, but rows parsed before that point
                                // stay in loaded and are still shown.
                                SadhuModel SModel = new SadhuModel(ebkObject.getInt("sadhuid"), ebkObject.getString("sadhutitle"), ebkObject.getString("city"), ebkObject.getString("sthumb"));
                                loaded.add(SModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on success and on failure alike, releasing the client's connections for
                    // every request.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // AsyncTask skips this method for a cancelled task, so a superseded load adds
                // nothing.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed)
                    Toast.makeText(getApplicationContext(), "Unable to load sadhu list, please try again", Toast.LENGTH_LONG).show();
            }
        };
        if (isInternetAvailable()) {
            // A search started while an earlier load runs cancels it, so only the newest rows
            // are added.
            if (sadhuTask != null) {
                sadhuTask.cancel(true);
            }
            sadhuTask = httpSendGetSadhuData;
            httpSendGetSadhuData.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }

    public boolean isInternetAvailable() {
        boolean connected;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the &&
        // short-circuit stops the two later calls in that case.
        connected = connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
        return connected;
    }

    /**
     * Reads the enclosing activity's listSadhu, so its count and rows always follow that list.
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
        public Object getItem(int position) {
            // Returns the position itself rather than a model; callers such as the item click
            // handler index listSadhu themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = View.inflate(mContext, R.layout.sadhu_item, null);

            ViewHolder holder = new ViewHolder();
            holder.sadhutitle = (TextView) view.findViewById(R.id.sadhutitle);
            holder.city = (TextView) view.findViewById(R.id.city);

            holder.sthumb = (ImageButton) view.findViewById(R.id.sthumb);
            // A focusable button inside a list row takes the touch, so turning focus off lets the
            // row's item click listener fire.
            holder.sthumb.setFocusable(false);

            SModel = listSadhu.get(position);

            // Html.fromHtml renders markup and entities in the server strings instead of showing
            // them as raw text.
            holder.sadhutitle.setText(Html.fromHtml(SModel.sadhutitle));
            holder.city.setText(Html.fromHtml(SModel.city));
            // Picasso loads the sthumb URL into the button, showing the default sadhu drawable
            // while the image loads.
            Picasso.get().load(SModel.sthumb).placeholder(R.drawable.sadhu).into(holder.sthumb);

            return view;
        }

        class ViewHolder {
            public TextView sadhutitle, city;
            public ImageButton sthumb;
        }
    }

    /**
     * One row of the search result, built from the sadhuid, sadhutitle, city and sthumb fields of
     * a SadhuTitleList entry.
     */
    public class SadhuModel {
        public int sadhuid;
        public String sadhutitle, city, sthumb, panth;

        public SadhuModel(int sadhuid, String sadhutitle, String city, String sthumb) {
            this.sadhuid = sadhuid;
            this.sadhutitle = sadhutitle;
            this.city = city;
            this.sthumb = sthumb;
        }
    }
}
