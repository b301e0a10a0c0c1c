/*
 * Shows a list of video categories fetched from the server and routes the user onward. A row tap
 * opens VideosActivity for that category, and the header buttons open AddVideoActivity or
 * MyVideoListActivity, or go back. onCreate binds the widgets through initWidgets, then
 * getAudioCategory posts a form request on an AsyncTask, parses the JSON reply into CatModel rows
 * and, back on the UI thread, appends them to listSadhu, which AdapterSadhu reads directly. The
 * progress bar's visibility serves as the loading flag that both back paths check before
 * cancelling categoryTask. The static fa and active fields expose the live instance to other
 * screens.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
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

public class VedioCategiryActivity extends AppCompatActivity {
    /**
     * Set true on every start, and cleared together with fa only when this instance is the one
     * held in fa and is finishing.
     */
    static boolean active;
    ListView listViewSadhu;
    /**
     * Backing list that getCount and getView read directly, so it is changed only on the UI thread
     * and followed by notifyDataSetChanged, as onPostExecute does.
     */
    ArrayList<CatModel> listSadhu;
    WebView webView1;
    TextView BTmy;

    ImageButton BTadd;
    ImageButton BTback;
    /**
     * Both the row click listener and AdapterSadhu.getView overwrite this field, so it holds
     * whichever row was last drawn or tapped and is only reliable right after being assigned.
     */
    CatModel catModel;
    public static AppCompatActivity fa;

    AdapterSadhu mAdapter;
    ProgressBar progressBar;
    String cat_id;
    TextView title;
    ArrayAdapter<String> spinnerArrayAdapter1;
    String isNtfc="";
    /**
     * Posted as the value of the type form field in the category request.
     */
    String search = "v";
    String type;
    /**
     * Assigned only when a request is started; when no network was found it stays unset, and the
     * cancel calls are skipped because the progress bar never becomes visible.
     */
    AsyncTask<Void, Void, Void> categoryTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        // Static reference to the most recently created or started instance; each onCreate and
        // onStart replaces it.
        fa = this;
        type = getIntent().getStringExtra("type");
        // Forwarded to VideosActivity on each row tap, while the back paths read the extra from
        // the intent again.
        isNtfc = getIntent().getStringExtra("isNtfc");

        initWidgets();
        getAudioCategory();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving while the list is still loading cancels the load
                if (progressBar.getVisibility()==View.VISIBLE) {
                    categoryTask.cancel(true);
                }
                // When opened with isNtfc "1", MenuActivity is started first, so leaving this
                // screen lands on the menu.
                if("1".equals(getIntent().getStringExtra("isNtfc"))) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    startActivity(intent);

                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddVideoActivity.class);
                intent.putExtra("caller", "VedioCategiryActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyVideoListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.i("VedioCategiryActivity", "=>" + position);
                // The position indexes listSadhu directly, and the id and name are sent as
                // strings, so cat_id 3 travels as "3".
                catModel = listSadhu.get(position);
                Intent mintent = new Intent(getApplicationContext(), VideosActivity.class);
                mintent.putExtra("cat_id", "" + catModel.getId());
                mintent.putExtra("name", "" + catModel.getName());
                mintent.putExtra("isNtfc", isNtfc);
                startActivity(mintent);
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
        // Kept when destroyed only to be recreated: MyVideoListActivity and AddVideoActivity still
        // finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }
    public void initWidgets() {
        this.BTmy = (TextView) findViewById(R.id.BTmy);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden at first; onPreExecute shows it and onPostExecute hides it again.
        this.progressBar.setVisibility(View.GONE);
        this.webView1 = (WebView) findViewById(R.id.webView);
        // Loads ws_advertise.php from the same server base as the category request, with
        // JavaScript enabled and the cache cleared first so a fresh copy is fetched.
        this.webView1.getSettings().setJavaScriptEnabled(true);
        this.webView1.clearCache(true);
        this.webView1.loadUrl(
                getResources().getString(R.string.server_url)+"ws_advertise.php");
        this.title = (TextView) findViewById(R.id.title);
        this.title.setText("Video Categories");
        this.BTadd = (ImageButton) findViewById(R.id.BTadd);
        this.BTback = (ImageButton) findViewById(R.id.BTback);
        // The list and adapter must exist before getAudioCategory runs, because onPostExecute
        // appends to listSadhu and notifies mAdapter.
        this.listSadhu = new ArrayList<CatModel>();
        this.mAdapter = new AdapterSadhu(getApplicationContext());
        this.listViewSadhu = (ListView) findViewById(R.id.listViewNews);
        this.listViewSadhu.setAdapter(this.mAdapter);
    }
    public class AdapterSadhu extends BaseAdapter {

        Context mContext;
        TextView sadhutitle;

        public AdapterSadhu(Context context) {
            super();
            mContext = context;

        }

        @Override
        public int getCount() {

            return listSadhu.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a CatModel, and the click listener reads
            // listSadhu instead of calling this.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused, and only its title text is replaced.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.sadhu_list_item, null);
            }
            sadhutitle = (TextView) convertView.findViewById(R.id.sadhutitle);

            // Writes the activity's shared catModel field, not a local variable.
            catModel = listSadhu.get(position);
            // Names are parsed as HTML, so markup or entities in a name are rendered; for example
            // "&amp;" displays as "&". API 24 and above take the explicit legacy mode flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sadhutitle.setText(Html.fromHtml(catModel.getName(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                sadhutitle.setText(Html.fromHtml(catModel.getName()));
            }
            return convertView;
        }
    }
    public void getAudioCategory() {


        // loaded and failed are filled on the worker thread and read only in onPostExecute, so
        // listSadhu is never touched off the UI thread.
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<CatModel> loaded = new ArrayList<CatModel>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A new client is created per request and its connection manager is shut down in
                // finally, whether the request succeeds or fails.
                HttpClient client = new DefaultHttpClient();
                try {
                    String postURL = getResources().getString(R.string.server_url)
                            + "ws_categire_list.php";
                    HttpPost post = new HttpPost(postURL);
                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    //Post Data
                    params1.add(new BasicNameValuePair("type", search));

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params1);
                    // Add Post data to http request.
                    post.setEntity(ent);

                    HttpResponse responsePOST = client.execute(post);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(responsePOST
                            .getEntity().getContent(), "UTF-8"));

                    String s = "";
                    String result = "";

                    // Non-blank lines are concatenated without separators, so a reply spread over
                    // several lines is joined into one JSON text before parsing.
                    while ((s = reader.readLine()) != null) {
                        if (!s.trim().equals("")) {
                            result = result + s;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    final JSONObject jsonObj = new JSONObject(tokener);
                    Log.i("SadhuActivity", "=>" + jsonObj.toString());
                    // A reply without List, or with an empty array, yields no rows and no error
                    // toast. For example {"List":[{"cat_id":3,"name":"A"}]} produces one
                    // CatModel(3, "A").
                    if (jsonObj.has("List")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Log.e("Jain", "Responce :" + jsonObject.toString());

                                // getInt and getString throw when a field is missing or has the
                                // wrong type, which ends the loop at that entry through the catch
                                // below.
                                CatModel catModel = new CatModel(jsonObject.getInt("cat_id"), jsonObject.getString("name"));
                                loaded.add(catModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including one partway through the array, sets failed; rows
                    // already added to loaded are still shown together with the toast.
                    failed = true;
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Hiding the bar also marks the load as finished for the back paths, which then
                // skip cancelling.
                progressBar.setVisibility(View.GONE);

                // Runs on the UI thread after loading so the list shows the rows loaded in the
                // background.
                listSadhu.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Unable to load categories", Toast.LENGTH_LONG)
                            .show();
                }
            }
        };
        // Without a network no task is started: the list stays empty and only this toast is shown.
        if (isInternetAvailable()) {
            categoryTask = mRegisterTask;
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG)
                    .show();
        }

    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network that reports itself both connected and
        // available; getActiveNetworkInfo is queried again for each check.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
    @Override
    public void onBackPressed() {
        // Leaving while the list is still loading cancels the load
        if (progressBar.getVisibility()==View.VISIBLE) {
            // cancel(true) interrupts the worker, and a cancelled AsyncTask does not run
            // onPostExecute, so nothing is appended to the list after the screen finishes.
            categoryTask.cancel(true);
        }
        if("1".equals(getIntent().getStringExtra("isNtfc"))) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(intent);

        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
