/*
 * Shows a grid of images for one category. onCreate reads the category id, display name, source
 * flag and JSON text from the launching intent, builds the widgets, then getGallery loads rows off
 * the UI thread. When the flag is "0" the rows come from a form POST to the server; otherwise they
 * come from the JSON passed in the intent, and both feed the same parser. Parsed rows are held in
 * the task and only appended to listGallery in onPostExecute, after which the grid adapter redraws
 * from that list. Tapping a cell opens DispPhotoActivity with that row's fields as extras.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.GalleryModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GallaryActivity extends AppCompatActivity {

    AdapterGallery mAdapter;
    /**
     * Backing list for the grid, created once in initWidgets and only appended to, so the adapter
     * and Global.galleryList keep reading the same object.
     */
    ArrayList<GalleryModel> listGallery;
    GridView gridViewGallary;
    ImageButton BTadd, BTback;
    Toolbar toolbar;
    /**
     * JSON from the intent: parsed instead of a server reply when isTarunSagarm isn't "0", and
     * forwarded unchanged to DispPhotoActivity on each tap.
     */
    String jsonTxt = "";
    String device_id = "", cat_id = "", type = "";
    String name = "";
    private static final String TAG = "TAG";
    TextView title;
    ProgressBar progressBar;
    String server_url = "";
    WebView webView1;
    /**
     * Source flag from the intent; "0" selects the server POST in getGallery.
     */
    String isTarunSagarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallary_activity);
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        title = (TextView) findViewById(R.id.title);
        Log.d(TAG, "onCreate: cat_id " + cat_id);

        // Names longer than 20 characters are cut, so a 25-character name shows its first 20
        // characters followed by "...". Html.fromHtml renders any markup in the name, and the API
        // 24+ branch differs only in passing the legacy mode flag.
        if (name.length() > 20) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml(name.substring(0, 20) + "..." + "", Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml(name.substring(0, 20) + "..." + ""));
            }


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.setText(Html.fromHtml("" + name + "", Html.FROM_HTML_MODE_LEGACY));
            } else {
                title.setText(Html.fromHtml("" + name + ""));
            }


        }
        isTarunSagarm = getIntent().getStringExtra("isTarunSagarm");
        jsonTxt = getIntent().getStringExtra("json");

        device_id = getIntent().getStringExtra("device_id");

        DeviceAccess da = new DeviceAccess(this);
        // The DeviceAccess id overwrites the extra read just above, so the id forwarded on tap is
        // the one DeviceAccess returns.
        device_id = da.getDeviceId();

        // initWidgets must run before getGallery, whose task uses progressBar, listGallery and
        // mAdapter, all created there.
        initWidgets();

        getGallery();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the slide animation applies to this screen's exit.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        gridViewGallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("GallaryActivity", "Pos: " + position);
                Intent i = new Intent(getApplicationContext(), DispPhotoActivity.class);
                // position indexes listGallery directly, which matches the grid because the
                // adapter draws cell n from listGallery.get(n).
                GalleryModel clkItem = listGallery.get(position);
                Log.i("GallaryActivity", "Clk News: " + clkItem);


                i.putExtra("device_id", device_id);
                // The photo screen is always told "0" here, whatever flag this screen was opened
                // with.
                i.putExtra("isTarunSagarm", "0");
                i.putExtra("json", jsonTxt);
                i.putExtra("cat_id", "" + cat_id);
                i.putExtra("id", clkItem.getId());
                // Position is sent as a string, e.g. "3" for the fourth cell.
                i.putExtra("pos", "" + position);
                i.putExtra("title", clkItem.getTitle());
                i.putExtra("name", clkItem.getImage_name());
                i.putExtra("description", clkItem.getCreated_on());
                i.putExtra("updated_on", clkItem.getUpdated_on());
                i.putExtra("from", "gallery");


                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, like the back button.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back button: finish first, then the slide animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {

        // The advert page loads on every creation with JavaScript on, and the WebView cache is
        // emptied first so the page is fetched again rather than shown from cache.
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar starts as GONE.
        progressBar.setVisibility(View.GONE);


        // Must exist before the adapter is attached, because getCount reads its size.
        listGallery = new ArrayList<>();
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);

        mAdapter = new AdapterGallery(getApplicationContext());
        gridViewGallary = (GridView) findViewById(R.id.gridViewGallary);
        gridViewGallary.setAdapter(mAdapter);
    }

    private void getGallery() {

        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            // Rows parsed on the background thread collect here instead of in listGallery, so the
            // adapter's list is only changed on the UI thread.
            ArrayList<GalleryModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request; onPostExecute hides it again even when loading fails.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                String json;
                // A new client for each load; the finally block shuts its connection manager down
                // whatever the outcome.
                org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient();
                try {
                    if (isTarunSagarm.equals("0")) {
                        String server_url = getResources().getString(R.string.server_url) + "ws_tarunsagarji_image.php";


                        org.apache.http.client.methods.HttpPost httppost = new org.apache.http.client.methods.HttpPost(server_url);

                        System.out.println("cat_id: " + cat_id);
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        // The category id is posted under the form key "type".
                        nameValuePairs.add(new BasicNameValuePair("type", cat_id));

                        UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs);
                        httppost.setEntity(ent);
                        org.apache.http.HttpResponse Http_Response = httpclient.execute(httppost);
                        // The reply is read as UTF-8. Whitespace-only lines are dropped and the
                        // rest joined with no separator, so the lines "{", "" and "}" become "{}".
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
                    } else {
                        // The intent's JSON is parsed instead and no request is sent, though the
                        // client is still created and shut down.
                        json = jsonTxt;
                    }
                    Log.i("json", "json: " + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // Only status "1" yields rows; any other status, or a missing imageList,
                    // leaves the grid empty without raising an error.
                    if (finalResult.getString("status").equals("1")) {
                        if (finalResult.has("imageList")) {
                            JSONArray jsonArray = finalResult.getJSONArray("imageList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each entry needs id, title, image_name and description. A
                                    // missing key throws and ends the loop, but rows parsed before
                                    // it are still shown, e.g. 3 of 5 if the fourth entry is bad.
                                    GalleryModel dataModel = new GalleryModel(object.getInt("id"), object.getString("title"),
                                            object.getString("image_name"), object.getString("description"));
                                    // Rows are collected here and appended to listGallery in
                                    // onPostExecute, on the UI thread.
                                    loaded.add(dataModel);
                                }
                            }

                            // Points Global.galleryList at the same listGallery object. It is
                            // still empty here and receives the rows when onPostExecute appends
                            // them.
                            Global.galleryList = listGallery;

                        }
                    }
                } catch (Exception e) {
                    // Network, I/O and JSON failures are only logged; onPostExecute still runs and
                    // shows whatever was collected.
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
                // addAll appends, so rows from this load follow any rows already in the list.
                listGallery.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // With no connected network the task never starts: a toast is shown, the progress bar
        // stays hidden and the grid stays empty, even when only the intent's JSON would be parsed.
        if (isInternetAvailable()) {
            mTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when there is an active network that reports both connected and available; the
     * network info is fetched anew for each check.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager conmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conmgr.getActiveNetworkInfo() != null && conmgr.getActiveNetworkInfo().isConnected() && conmgr.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Draws listGallery into the grid and holds no rows of its own, so calling
     * notifyDataSetChanged after changing listGallery is what refreshes it.
     */
    public class AdapterGallery extends BaseAdapter {

        Context mContext;

        public AdapterGallery(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listGallery.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the row; callers take rows from listGallery.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell view is reused, and a new one is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_gallery, null);
            }

            ImageView imgGallainry = (ImageView) convertView.findViewById(R.id.imgGallery);

            // Picasso loads the cell image from the URL held in the row's created_on value,
            // showing the noimage drawable until it loads.
            Picasso.get().load(listGallery.get(position).getCreated_on()).placeholder(R.drawable.noimage).into(imgGallainry);

            return convertView;
        }
    }
}
