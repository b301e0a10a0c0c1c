/*
 * Shows the book categories fetched from the server, with an advert page in a web view above the
 * list. onCreate reads the launch extras, builds the views in initWidgets, then getAudioCategory
 * posts type "book" to the category script when a network is up and appends the parsed CatModel
 * rows to listSadhu in onPostExecute. Tapping a row opens BooksActivity for that category, while
 * the add button and the "my" text open AddBookActivity and MyBookListActivity. The static fa
 * holds the latest instance: it is set in onCreate and onStart and cleared only when that same
 * instance is finishing. Back returns to MenuActivity when the screen was launched with isNtfc
 * "1".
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

public class BookCategiryActivity extends AppCompatActivity {

    TextView title, BTmy;
    WebView webView1;
    ImageButton BTadd, BTback;
    ProgressBar progressBar;

    /**
     * Backing list read directly by AdapterSadhu; it is only appended to, in onPostExecute.
     */
    ArrayList<CatModel> listSadhu;
    /**
     * Shared scratch reference: the click handler and getView each set it to the row they handle.
     */
    CatModel catModel;
    AdapterSadhu mAdapter;
    ArrayAdapter<String> spinnerAdapter;
    ListView listViewSadhu;
    /**
     * Sent as the type form field, which selects book categories from the category script.
     */
    String search = "book";
    String cat_id = "";
    String caller = "", isNtfc = "";
    String type;

    /**
     * Set true on every onStart and back to false only when the instance held in fa is destroyed
     * while finishing.
     */
    static boolean active = false;
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catagiry_activity);
        fa = this;
        // getStringExtra gives null for any extra the launching intent did not set.
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");
        caller = getIntent().getStringExtra("caller");
        isNtfc = getIntent().getStringExtra("isNtfc");
        initWidgets();
        // The request runs in the background and its rows arrive in onPostExecute after onCreate
        // returns, so the listeners below are in place before any row can be tapped.
        getAudioCategory();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Child views in the rows do not take focus, so a tap on a row reaches onItemClick.
        listViewSadhu.setItemsCanFocus(false);
        listViewSadhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("BOOKCActivity", "Clk: " + i);
                // The position indexes listSadhu directly, which is valid because getCount returns
                // its size.
                catModel = listSadhu.get(i);
                Intent intent = new Intent(getApplicationContext(), BooksActivity.class);
                // The int id and the name are turned into strings with "" + so they can be read
                // back as string extras.
                intent.putExtra("cat_id", "" + catModel.getId());
                intent.putExtra("name", "" + catModel.getName());
                intent.putExtra("caller", "BookCategiryActivity");
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddBookActivity.class);
                intent.putExtra("caller", "BookCategiryActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyBookListActivity.class);
                intent.putExtra("caller", "BookCategiryActivity");
                startActivity(intent);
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
        // Kept when destroyed only to be recreated: MyBookListActivity and AddBookActivity still
        // finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    public void initWidgets() {
        BTmy = (TextView) findViewById(R.id.BTmy);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        title = findViewById(R.id.title);
        title.setText("Book Categories");
        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared on each creation, so the advert page at
        // ws_advertise.php is fetched again rather than served from cache.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTback = (ImageButton) findViewById(R.id.BTback);

        listSadhu = new ArrayList<>();
        // The adapter is attached while listSadhu is empty; rows appear only after the request
        // returns.
        mAdapter = new AdapterSadhu(getApplicationContext());
        listViewSadhu = (ListView) findViewById(R.id.listViewNews);
        listViewSadhu.setAdapter(mAdapter);


    }


    public void getAudioCategory() {

        AsyncTask<Void, Void, Void> getAudioCategoryRequest1 = new AsyncTask<Void, Void, Void>() {

            // Rows parsed off the UI thread, handed to listSadhu only in onPostExecute.
            final ArrayList<CatModel> fetched = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_categire_list.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", search));

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse resp = httpClient.execute(httpPost);
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String result = "";
                    // Nonblank lines are joined with no separator before parsing, so the reply
                    // must be valid JSON once its lines are concatenated.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    // try parse the string to a JSON object
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // Rows are read only when status is "1" and a List array exists; otherwise
                    // nothing is added and the list stays empty.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("List")) {
                            JSONArray newsData = jsonObject.getJSONArray("List");
                            Log.i("sadhuActivity", "List: " + newsData.length());
                            if (newsData.length() > 0) {
                                for (int i = 0; i < newsData.length(); i++) {
                                    JSONObject newsObject = newsData.getJSONObject(i);
                                    Log.e("Jain", "Responce :" + newsObject.toString());
                                    // cat_id must parse as an int and name must exist; if either
                                    // fails, the rows already parsed are kept and the rest of the
                                    // array is dropped.
                                    CatModel catModel = new CatModel(newsObject.getInt("cat_id"),
                                            newsObject.getString("name"));
                                    fetched.add(catModel);
                                    Log.i("sadhuActivity", "List: " + fetched);
                                }
                                Log.i("sadhuActivity", "List: " + fetched);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is only logged; onPostExecute still runs, hides the progress bar
                    // and adds what was parsed.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces; getAudioCategory is called once from onCreate, so
                // the list starts empty each time.
                listSadhu.addAll(fetched);
                mAdapter.notifyDataSetChanged();
            }

        };

        // Offline, the task never runs: a toast is shown, the progress bar stays hidden and the
        // list stays empty.
        if (isInternetAvailable()) {
            getAudioCategoryRequest1.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else
            return false;
    }

    /**
     * Adapter over the outer listSadhu; getItem and getItemId return the position, not the
     * CatModel.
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A recycled row view is reused, but the holder is not kept as a tag, so the title
            // lookup runs on every bind.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.sadhu_list_item, null);
            }
            holder = new ViewHolder();

            holder.sadhutitle = (TextView) convertView.findViewById(R.id.sadhutitle);

            catModel = listSadhu.get(position);

            holder.sadhutitle.setText(catModel.getName());

            return convertView;
        }

        class ViewHolder {
            public TextView sadhutitle;
        }
    }

    @Override
    public void onBackPressed() {

        // The extra is read again from the intent rather than from the isNtfc field. With "1",
        // MenuActivity is started with CLEAR_TOP, which removes the activities above it if it is
        // already in the task, and this screen then finishes.
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
