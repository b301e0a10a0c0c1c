/*
 * Shows a searchable list of recipes fetched from a server for the category passed in the
 * launching intent, and opens a detail screen when one is tapped. onCreate reads the intent
 * extras, builds the widgets, then calls getRecipy, which posts cat_id and any search text on a
 * background thread. It parses the RecipeList JSON array into RecipeModel objects and, back on the
 * main thread, appends them to listRecipy, the list the inner AdapterRecipy renders. A search
 * clears that list before fetching again, so results replace earlier ones rather than pile up.
 * initWidgets must run before getRecipy, because the task uses the button, list and adapter it
 * creates.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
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
import com.raldetor.brandcommunity.jaijinendra.ModelFile.RecipeModel;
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

public class RecipyActivity extends AppCompatActivity {

    /**
     * Shared between the adapter, which reads it for every row, and the fetch task, which only
     * appends to it in onPostExecute on the main thread.
     */
    ArrayList<RecipeModel> listRecipy;
    AdapterRecipy mAdapter;

    ListView listViewRecipy;
    ImageButton BTback, BTsearch;
    EditText ETsearch;
    ProgressBar progressBar;
    WebView webView1;
    String cat_id, name, recipeId, type;
    /**
     * Empty means no search filter; getRecipy adds the search parameter only when this is
     * non-empty.
     */
    String search = "";
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_list_activity);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Any of these may be null if the launching intent did not supply it.
        cat_id = getIntent().getStringExtra("cat_id");
        recipeId = getIntent().getStringExtra("recipeId");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");

        initWidgets();
        getRecipy();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyBoard();
                search = ETsearch.getText().toString();
                // The list is cleared and the adapter notified before the new fetch, so the old
                // rows vanish at once. If there is no connection, the list stays empty and only a
                // toast is shown.
                listRecipy.clear();
                mAdapter.notifyDataSetChanged();
                getRecipy();
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        listViewRecipy.setItemsCanFocus(false);
        listViewRecipy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position indexes straight into listRecipy, the same list the adapter
                // draws from.
                RecipeModel pref = listRecipy.get(position);
                Intent intent = new Intent(getApplicationContext(), DispRecipyActivity.class);
                // String concatenation turns a missing extra into the text "null" rather than
                // passing null on.
                intent.putExtra("cat_id", "" + cat_id);
                intent.putExtra("name", "" + name);
                intent.putExtra("rid", "" + pref.getRid());
                intent.putExtra("rtitle", "" + pref.getRtitle());
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    /**
     * The relative layout is used only as a source of a window token; any view attached to this
     * window would serve.
     */
    private void hideKeyBoard() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);

    }

    private void initWidgets() {
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        ETsearch.setFocusableInTouchMode(true);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTsearch = (ImageButton) findViewById(R.id.BTsearch);

        // The list and adapter are created here, so getRecipy and the click listeners depend on
        // initWidgets having run first.
        listRecipy = new ArrayList<RecipeModel>();
        mAdapter = new AdapterRecipy(getApplicationContext());
        listViewRecipy = (ListView) findViewById(R.id.listViewNews);
        listViewRecipy.setAdapter(mAdapter);

        webView1 = (WebView) findViewById(R.id.webView); // Advertise webview

        WebSettings settings = webView1.getSettings();
        settings.setJavaScriptEnabled(true);
        // The cache is cleared before loading, so the page is fetched fresh on each creation of
        // this screen.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
    }

    /**
     * Only back is consumed; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back always finishes with the same slide animation as the on-screen back button, instead of
     * the default transition.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    /**
     * Binds each RecipeModel in listRecipy to a row view; getCount follows the outer list, so rows
     * appear after notifyDataSetChanged is called.
     */
    public class AdapterRecipy extends BaseAdapter {
        Context mContext;
        TextView txtrecipeTitle;
        TextView txtrecipeIngredient;
        TextView createdby;
        TextView date;
        ImageView imgPhoto;

        public AdapterRecipy(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listRecipy.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and only a null convertView is inflated, so
            // every field below must be set each time to overwrite the old row's values.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.items_recipe, null);
            }
            // The row's child views are stored in adapter fields and looked up again on every
            // call; they hold only the row currently being bound.
            txtrecipeTitle = (TextView) convertView.findViewById(R.id.title);
            txtrecipeIngredient = (TextView) convertView.findViewById(R.id.txtSubTitle);
            imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

            createdby = (TextView) convertView.findViewById(R.id.createdby);
            date = (TextView) convertView.findViewById(R.id.date);

            imgPhoto.setFocusable(false);
            RecipeModel pref = listRecipy.get(position);
            // Titles longer than 20 characters are cut before HTML parsing, so markup counts
            // toward the 20. A 25-character title shows its first 20 characters plus "...".
            if (pref.getRtitle().length() > 20) {
                txtrecipeTitle.setText(Html.fromHtml(pref.getRtitle().substring(0, 20) + "..."));
            } else {
                txtrecipeTitle.setText(Html.fromHtml(pref.getRtitle()));
            }

            // Null and the literal text "null" both produce an empty ingredient line; otherwise
            // the same 20-character cut applies.
            if (pref.getRingrid() != null && !pref.getRingrid().equals("null")) {
                if (pref.getRingrid().length() > 20) {
                    txtrecipeIngredient.setText(Html.fromHtml(pref.getRingrid().substring(0, 20) + "..."));
                } else {
                    txtrecipeIngredient.setText(Html.fromHtml(pref.getRingrid()));
                }
            } else {
                txtrecipeIngredient.setText("");
            }

            // Html.fromHtml returns a Spanned, so the concatenation keeps only its plain text and
            // drops any styling.
            createdby.setText("Added By: " + Html.fromHtml(pref.getCreatedby()));
            date.setText(Html.fromHtml(pref.getDate()));

            // The placeholder drawable shows until the thumbnail loads and stays if the load
            // fails.
            Picasso.get().load(listRecipy.get(position).getRthumb()).placeholder(R.drawable.recipe).into(imgPhoto);

            return convertView;
        }
    }

    /**
     * Does nothing but show a toast when offline; otherwise it runs one background fetch whose
     * results are appended to the current list.
     */
    private void getRecipy() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Results are gathered in this private list off the main thread and merged into
            // listRecipy only in onPostExecute, so the adapter's list is never changed from the
            // worker thread.
            ArrayList<RecipeModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // The search button stays disabled until onPostExecute, so no second search can be
                // started by tapping it while a fetch is running.
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_recipy_list.php";
                    HttpPost httppost = new HttpPost(getURL);
                    System.out.println("cat_id: " + cat_id);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("cat_id", cat_id));
                    nameValuePairs.add(new BasicNameValuePair("type", cat_id));
                    // The search parameter is sent only when the user entered text; an empty
                    // search lists the whole category.
                    if (!search.equals(""))
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpClient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String sBuffer = "";

                    // Blank lines are dropped and the remaining lines are joined with no separator
                    // before parsing as one JSON object.
                    while ((sBuffer = reader.readLine()) != null) {
                        if (!sBuffer.trim().equals(""))
                            sResponse += sBuffer;
                    }
                    reader.close();

                    Log.e("JSON", "=>" + sResponse);
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject finalResult = new JSONObject(tokener);

                    // A response without RecipeList, or with an empty array, leaves loaded empty,
                    // so the list shows no rows.
                    if (finalResult.has("RecipeList")) {

                        JSONArray items_list_offer = finalResult
                                .getJSONArray("RecipeList");
                        if (items_list_offer.length() > 0) {
                            for (int i = 0; i < items_list_offer.length(); i++) {
                                JSONObject json_data = items_list_offer
                                        .getJSONObject(i);

                                // Each item must have all six keys; a missing key throws and ends
                                // the loop, but items already added to loaded are still shown.
                                RecipeModel pref = new RecipeModel(json_data.getInt("rid"),
                                        json_data.getString("rtitle"),
                                        json_data.getString("ringrid"),
                                        json_data.getString("rthumb"),
                                        json_data.getString("createdby"),
                                        json_data.getString("date")
                                );
                                loaded.add(pref);
                            }
                            return null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // The connection manager is shut down whether the request succeeded, failed or
                    // returned early from the loop.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Runs on the main thread even after a failure, so it always re-enables the button
                // and hides the progress bar.
                listRecipy.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * True only if an active network exists and reports itself both connected and available; no
     * active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable();
    }
}
