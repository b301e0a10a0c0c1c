/*
 * Shows a searchable list of temples for one state, whose name, id and image name come in as
 * Intent extras. onCreate reads the extras and calls initWidgets to bind views and create the
 * empty listTemple and its AdapterTemple. It then calls getTemple, which POSTs state, stateId and
 * search text to a server script on an AsyncTask, parses the TempleList JSON array into
 * TempleModel rows in the background, and appends them to listTemple on the UI thread before
 * notifying the adapter. The search button clears the list and reruns getTemple with the typed
 * text, and tapping a row opens TirthActivity for that temple.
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
import android.widget.Button;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TempleActivity extends AppCompatActivity {
    /**
     * search starts empty, so the first load sends an empty search field; states_image decides
     * whether the image button's container r33 is shown.
     */
    String statesrno, state, search = "", id, tempId = "", tempTitle = "",states_image="";
    ListView listViewtemple;
    ArrayList<TempleModel> listTemple;
    AdapterTemple mAdapter;
    TempleModel templeModel;
    ImageButton BTadd, BTsearch, BTmap, BTback;
    TextView title;
    ProgressBar progressBar;
    RelativeLayout li3,r33;
    //Banner
    WebView webView1;
    EditText ETsearch;
    Button b;
    /**
     * Holds the last started load, read by both back handlers to cancel it; it is assigned only
     * when getTemple actually starts a task.
     */
    AsyncTask<Void, Void, Void> templeTask;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_tample);
        // state must be non-null, because its length is read right after initWidgets.
        statesrno = getIntent().getStringExtra("statesrno");
        state = getIntent().getStringExtra("state");
        tempId = getIntent().getStringExtra("tempId");
        tempTitle = getIntent().getStringExtra("tempTitle");
        states_image = getIntent().getStringExtra("states_image");
        Log.i("StateID", "state" + statesrno);

        //identify widged
        initWidgets();
        // Long state names are cut to 20 characters plus "...", e.g. a 25-character name shows its
        // first 20; shorter names get " Tirths" appended instead.
        if (state.length() > 20) {
            title.setText(Html.fromHtml(state.substring(0, 20) + "..."));
        } else {
            title.setText(Html.fromHtml(state + " Tirths"));
        }

        //start function
        getTemple();

        BTback.setOnClickListener(v -> {
            if (progressBar.getVisibility() == View.VISIBLE) {
                // Pressing back while a load is running cancels the load before finishing.
                templeTask.cancel(true);
            }
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        });

        BTmap.setOnClickListener(view -> {
            Intent imagImg = new Intent(getApplicationContext(), ImageDisplayActivity.class);
            // The full image address is the url_temple_image string resource followed by
            // states_image.
            imagImg.putExtra("description", getResources().getString(R.string.url_temple_image) + states_image);
            startActivity(imagImg);
        });

        // Order matters: the keyboard is hidden and the search panel collapsed, the new text is
        // read, and the list is emptied and redrawn before the reload, because getTemple appends
        // rather than replaces.
        BTsearch.setOnClickListener(view -> {
            hideKeyBoard();
            li3.setVisibility(View.GONE);
            search = ETsearch.getText().toString().trim();
            listTemple.clear();
            mAdapter.notifyDataSetChanged();
            getTemple();
        });

        //start subActivity to view list
        listViewtemple.setItemsCanFocus(false);
        // position indexes listTemple directly, so the list must match what the adapter last drew;
        // each value is prefixed with "" so every extra is sent as a String.
        listViewtemple.setOnItemClickListener((parent, view, position, id) -> {
            templeModel = listTemple.get(position);
            Intent i = new Intent(getApplicationContext(), TirthActivity.class);
            i.putExtra("statesrno", "" + statesrno);
            i.putExtra("state", "" + state);
            i.putExtra("tempId", "" + templeModel.getTempId());
            i.putExtra("tempTitle", "" + templeModel.getTempTitle());
            i.putExtra("isNtfc", "0");
            Log.e("JJJJJ2", "JJJJ2" + state + statesrno);
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        });

        // The add button only shows or hides the search panel li3.
        BTadd.setOnClickListener(v -> toggleView(v));
    }

    /**
     * Any view attached to this window supplies a usable window token for hiding the soft
     * keyboard.
     */
    private void hideKeyBoard() {
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
    }

    /**
     * Flips li3 between GONE and VISIBLE; a view left INVISIBLE is not changed.
     */
    public void toggleView(View view) {
        if (li3.getVisibility() == View.GONE) {
            li3.setVisibility(View.VISIBLE);
        } else if (li3.getVisibility() == View.VISIBLE) {
            li3.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before getTemple and before any listener fires, since those use these fields;
     * listTemple is created before the adapter because the adapter's getCount reads it.
     */
    private void initWidgets() {
        BTmap = findViewById(R.id.BTmap);
        r33 = findViewById(R.id.r33);
        // Without a state image the image button's container is hidden, so BTmap cannot be used.
        if(states_image==null || states_image.equals("")){
            r33.setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = findViewById(R.id.webView);
        // A banner page from the server's ws_advertise.php is loaded with JavaScript enabled and
        // the cache cleared each time the activity is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true); // clear browser cache
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        li3 = findViewById(R.id.li3);
        li3.setVisibility(View.GONE);
        title = findViewById(R.id.title);
        BTback = findViewById(R.id.BTback);
        BTadd = findViewById(R.id.BTadd);
        BTsearch = findViewById(R.id.BTsearch);
        ETsearch = findViewById(R.id.ETsearch);
        listTemple = new ArrayList<>();
        mAdapter = new AdapterTemple(this);
        listViewtemple = findViewById(R.id.listViewTemple);
        listViewtemple.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the list view before the activity is torn down.
        listViewtemple.setAdapter(null);
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Back is routed to onBackPressed; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: if the progress bar is visible, the load is cancelled
        // before finish().
        if (progressBar.getVisibility() == View.VISIBLE) {
            templeTask.cancel(true);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Clicking a view with this listener only redraws the rows; the data is unchanged.
     */
    public View.OnClickListener listener = v -> mAdapter.notifyDataSetChanged();

    //Temple List From Webservice
    public class AdapterTemple extends BaseAdapter {
        Context mContext;
        private LayoutInflater inflater = null;

        /**
         * The inflater comes from the enclosing activity's getSystemService, not from the context
         * argument.
         */
        public AdapterTemple(Context context) {
            mContext = context;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reads the list owned by the activity; it is changed only on the UI thread and followed
         * by notifyDataSetChanged.
         */
        public int getCount() {
            return listTemple.size();
        }

        @Override
        public int getViewTypeCount() {
            int count = getCount();
            if (count == 0) {
                count = 1;
            }
            return count;
        }

        public Object getItem(int position) {
            return listTemple.get(position);
        }

        /**
         * The row id is just its position in listTemple.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * These fields are reassigned for every row bound, so they hold the views of whichever row
         * getView bound most recently.
         */
        public TextView txtTempleTitle;
        public TextView txtTempleDesc;
        public TextView createdby;
        public TextView date;
        public ImageView imgPhoto;

        public View getView(final int position, View convertView, ViewGroup parent) {
            final View vi;
            // A recycled row view is reused; otherwise the row layout is inflated with no parent.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_temple_new, null);
            } else
                vi = convertView;

            txtTempleTitle = (TextView) vi.findViewById(R.id.txtTempleTitle);
            txtTempleDesc = (TextView) vi.findViewById(R.id.txtTempleSubTitle);
            createdby = (TextView) vi.findViewById(R.id.createdby);
            date = (TextView) vi.findViewById(R.id.date);
            imgPhoto = ((ImageView) vi.findViewById(R.id.templeImage));
            // Keeping the image unfocusable lets taps on it reach the list's item click listener.
            imgPhoto.setFocusable(false);
            TempleModel templeModel = listTemple.get(position);

            // Both branches apply the same rules; Android N and later call fromHtml with the
            // FROM_HTML_MODE_LEGACY flag, older versions the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Titles over 20 characters are cut to 20 plus "..."; getTempTitle must not return
                // null here.
                if (templeModel.getTempTitle().length() > 20) {
                    txtTempleTitle.setText(Html.fromHtml(templeModel.getTempTitle().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtTempleTitle.setText(Html.fromHtml(templeModel.getTempTitle(), Html.FROM_HTML_MODE_LEGACY));
                }

                // A null or empty description leaves the subtitle blank instead of rendering HTML.
                if (templeModel.getTempDesc() != null && !templeModel.getTempDesc().equals("")) {
                    if (templeModel.getTempDesc().length() > 20) {
                        txtTempleDesc.setText(Html.fromHtml(templeModel.getTempDesc().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        txtTempleDesc.setText(Html.fromHtml(templeModel.getTempDesc(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    txtTempleDesc.setText("");
                }

                if (templeModel.getTempAddres().length() > 20) {
                    // Concatenating the parsed HTML onto "Added By: " turns it into plain text.
                    createdby.setText("Added By: " + Html.fromHtml(templeModel.getTempAddres().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    createdby.setText("Added By: " + Html.fromHtml(templeModel.getTempAddres(), Html.FROM_HTML_MODE_LEGACY));
                }

                if ("".equals(templeModel.getLikeCnt()) && templeModel.getLikeCnt() == null) {
                    templeModel.setLikeCnt("");
                }
                // The value from getLikeCnt is shown after the "City: " label.
                date.setText("City: " + Html.fromHtml(templeModel.getLikeCnt(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (templeModel.getTempTitle().length() > 20) {
                    txtTempleTitle.setText(Html.fromHtml(templeModel.getTempTitle().substring(0, 20) + "..."));
                } else {
                    txtTempleTitle.setText(Html.fromHtml(templeModel.getTempTitle()));
                }

                if (templeModel.getTempDesc() != null && !templeModel.getTempDesc().equals("")) {
                    if (templeModel.getTempDesc().length() > 20) {
                        txtTempleDesc.setText(Html.fromHtml(templeModel.getTempDesc().substring(0, 20) + "..."));
                    } else {
                        txtTempleDesc.setText(Html.fromHtml(templeModel.getTempDesc()));
                    }
                } else {
                    txtTempleDesc.setText("");
                }

                if (templeModel.getTempAddres().length() > 20) {
                    createdby.setText("Added By: " + Html.fromHtml(templeModel.getTempAddres().substring(0, 20) + "..."));
                } else {
                    createdby.setText("Added By: " + Html.fromHtml(templeModel.getTempAddres()));
                }

                if ("".equals(templeModel.getLikeCnt()) && templeModel.getLikeCnt() == null) {
                    templeModel.setLikeCnt("");
                }
                date.setText("City: " + Html.fromHtml(templeModel.getLikeCnt()));
            }

            // The thumbnail URL is loaded into the row image, with the temple drawable shown until
            // it arrives.
            Picasso.get().load(listTemple.get(position).getTempThumb()).placeholder(R.drawable.temple).into(imgPhoto);
            return vi;
        }
    }

    /**
     * Builds the load task and starts it only when a network is connected; otherwise a toast is
     * shown and listTemple is left as it is.
     */
    private void getTemple() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows and the failure flag are filled in doInBackground and read in onPostExecute, so
            // the UI-thread list is touched only after the work ends.
            ArrayList<TempleModel> loaded = new ArrayList<>();
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A visible progress bar is how both back handlers tell that a load is running,
                // and disabling search stops a second load from starting on top of this one.
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                //RequestData
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The request is a form POST to ws_temple_search_list.php carrying state,
                    // stateId and search.
                    String address = getResources().getString(R.string.server_url) + "ws_temple_search_list.php";
                    HttpPost httpPost = new HttpPost(address);
                    System.out.println("stateId: " + statesrno);
                    List<BasicNameValuePair> nameValuePairList = new ArrayList<>();
                    nameValuePairList.add(new BasicNameValuePair("state", state));
                    nameValuePairList.add(new BasicNameValuePair("stateId", statesrno));
                    nameValuePairList.add(new BasicNameValuePair("search", search));
                    // Form fields are URL-encoded as UTF-8.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");
                    httpPost.setEntity(urlEncodedFormEntity);

                    //StringBuilderResponse
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "", line = "";
                    // Blank lines are dropped and the rest joined without newlines, e.g. "{", "
                    // ", "\"TempleList\":[]}" becomes "{\"TempleList\":[]}".
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    bufferedReader.close();
                    System.out.println("json: " + json);

                    //StringToDataResponse
                    JSONTokener jsonTokener = new JSONTokener(json);
                    // The body must be a JSON object; anything else throws, which sets loadFailed.
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    //JsonObjectToArrayParsing
                    if (jsonObject.has("TempleList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("TempleList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                Log.e("Temple", "Responce :" + jsonObj.toString());
                                // A missing field or a non-integer tempId throws and stops the
                                // loop, so rows parsed before it are still shown alongside the
                                // error toast.
                                TempleModel templeModel = new TempleModel(
                                        jsonObj.getInt("tempId"),
                                        jsonObj.getString("tempTitle"),
                                        jsonObj.getString("tempThumb"),
                                        jsonObj.getString("tempDesc"),
                                        jsonObj.getString("createdby"),
                                        jsonObj.getString("date")
                                );
                                // Rows are collected here and added to listTemple in onPostExecute,
                                // where the adapter is notified.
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
                    // Runs on every path, shutting the client's connections after success or
                    // failure.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Not called after cancel(true), since a cancelled AsyncTask skips onPostExecute,
                // so the list is left untouched.
                progressBar.setVisibility(View.GONE);
                if (loadFailed) {
                    Toast.makeText(getApplicationContext(), "Unable to load temples", Toast.LENGTH_LONG).show();
                }
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends to the list; after the search handler's clear this replaces the previous
                // results.
                listTemple.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        if (isInternetAvailable()) {
            // Only a started task is stored, so templeTask stays unset when the network check
            // fails.
            templeTask = task;
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // All three checks must pass: an active network exists, is connected and is available.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
