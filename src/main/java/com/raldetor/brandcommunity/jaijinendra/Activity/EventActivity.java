/*
 * Shows a searchable list of events fetched from the server, with a page from the same server
 * loaded into a WebView. onCreate binds the widgets and starts the first load. The search button,
 * or clearing the search text, empties the list, stores the query in search and calls getEvent
 * again. getEvent posts the query on a background AsyncTask, parses the JSON "List" into
 * EventModel rows and appends them to listEvent on the UI thread, where AdapterEvent draws them.
 * Tapping a row opens DispEventActivity for that event, and other buttons open the add screen and
 * MyEventListActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class EventActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    AdapterEvent mAdapter;
    ArrayList<EventModel> listEvent;
    ImageButton BTback, BTsearch, BTadd;
    TextView BTmy;
    EditText ETsearch;
    WebView webView1;
    /**
     * Query sent by the next load. The empty string means no search parameter is posted at all.
     */
    String search = "";
    ListView listViewEvent;
    ProgressBar progressBar;
    /**
     * The load most recently started by getEvent, kept so the next call can cancel it.
     */
    AsyncTask<Void, Void, Void> eventTask;
    /**
     * Set to the current instance in onCreate, so it refers to the most recently created
     * EventActivity.
     */
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fa = this;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // initWidgets must run before getEvent and the listeners below, because it creates
        // listEvent, mAdapter and every view they use.
        initWidgets();
        getEvent();

        ETsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reload the full list once the search field is cleared
                if (s.toString().equals("")) {
                    hideKeyBoard();
                    // search becomes the empty string here, so getEvent posts no filter. Only the
                    // change to empty reloads; other typing waits for the search button.
                    search = ETsearch.getText().toString();
                    // Rows are cleared first because onPostExecute appends rather than replaces;
                    // without this, old and new results would mix. When offline, getEvent only
                    // shows a toast, so the list stays empty.
                    listEvent.clear();
                    mAdapter.notifyDataSetChanged();
                    getEvent();
                }
            }
        });

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // The text is stored before getEvent runs, since the background task reads search
                // when it builds the request.
                search = ETsearch.getText().toString();
                listEvent.clear();
                mAdapter.notifyDataSetChanged();
                getEvent();
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the launching intent's isNtfc extra is "1", MenuActivity is started with
                // CLEAR_TOP before finishing, so the user returns to the menu. onBackPressed
                // repeats this same logic.
                if (getIntent().getStringExtra("isNtfc").equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Add();
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),MyEventListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,  R.anim.anim_slide_out_right);
            }
        });

        // Together with the thumbnail being made non-focusable in getView, this lets taps on a row
        // reach the item click listener.
        listViewEvent.setItemsCanFocus(false);
        listViewEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listEvent directly, which holds because the adapter draws
                // element n of listEvent as row n.
                EventModel eventModel = listEvent.get(position);
                Intent intent = new Intent(getApplicationContext(), DispEventActivity.class);
                // Extras are passed as strings, so an id of 42 arrives as "42". isNtfc "0" makes
                // the detail screen treat this launch as coming from the list.
                intent.putExtra("event_id", "" + eventModel.event_id);
                intent.putExtra("isNtfc", "0");
                intent.putExtra("heading", "" + eventModel.heading);
                intent.putExtra("ethumb", "" + eventModel.ethumb);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,  R.anim.anim_slide_out_right);
            }
        });
    }

    private void hideKeyBoard() {
        // Any view's window token identifies the window whose keyboard is closed; the flags value
        // 0 places no conditions on hiding it.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    private void Add() {

        Intent intent = new Intent(EventActivity.this, AddEventActivity.class);
        // Tells AddEventActivity which screen opened it.
        intent.putExtra("caller", "EventActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left,  R.anim.anim_slide_out_right);
    }

    /**
     * Only Back is reported as handled; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("isNtfc").equals("1")) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Static, so it is shared by all instances; set true in onStart.
     */
    static boolean active = false;

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }


    private void initWidgets() {

        BTsearch = (ImageButton) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        BTmy=(TextView)findViewById(R.id.BTmy);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        listEvent = new ArrayList<EventModel>();
        // The adapter reads listEvent from this activity, so listEvent must exist before the list
        // view first asks for rows.
        mAdapter = new AdapterEvent(getApplicationContext());

        listViewEvent = (ListView) findViewById(R.id.listViewEvent);
        listViewEvent.setAdapter(mAdapter);

        webView1 = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page, and the cache is cleared so the page is
        // fetched fresh on each creation.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


    }

    private void getEvent() {
        Log.d(TAG, "getEvent: search "+search);
        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered in a list owned by the task and handed to listEvent only in
            // onPostExecute, so listEvent is changed only on the UI thread.
            ArrayList<EventModel> loaded = new ArrayList<>();
            boolean failed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the spinner shows for the whole
                // request.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                // A new client is made for every load and shut down in the finally block, so
                // connections do not outlive the task.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_events_list.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (!search.equals("")) {

                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }
                    // Form-encodes the pairs as UTF-8, e.g. a query of "a b" is sent as
                    // search=a+b; with no pairs the body is empty.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    Log.e("nameValuePairs", "nameValuePairs" + nameValuePairs.toString());

                    httpPost.setEntity(urlEncodedFormEntity);

                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String responseData = "";
                    String line = "";
                    // Blank lines are dropped and the rest are joined with no separator, e.g. "{",
                    // "", "\"List\":[]}" becomes {"List":[]}.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseData += line;
                        }
                    }
                    reader.close();

                    JSONTokener tk = new JSONTokener(responseData);
                    JSONObject jsonObject = new JSONObject(tk);

                    // A reply with no "List" key, or an empty array, adds no rows and shows no
                    // toast.
                    if (jsonObject.has("List")) {
                        JSONArray listProd = jsonObject.getJSONArray("List");
                        if (listProd.length() > 0) {
                            for (int i = 0; i < listProd.length(); i++) {
                                JSONObject jd = listProd.getJSONObject(i);
                                Log.e("Recipeeeeeee", "Responce :" + jd.toString());
                                // getInt and getString throw when a key is missing, which jumps to
                                // the catch. Rows parsed before that stay in loaded: with five
                                // entries and the third lacking event_id, two rows are shown along
                                // with the failure toast.
                                EventModel ni = new EventModel(jd.getInt("event_id"),
                                        jd.getString("heading"),
                                        jd.getString("description"),
                                        jd.getString("edate"),
                                        jd.getString("ethumb"),
                                        jd.getString("createdby"));
                                loaded.add(ni);
                                Log.i("RecipyActivity......", "newsList: " + loaded);
                            }
                            Log.i("RecipyActivity", "newsList: " + loaded);
                        }
                    }
                } catch (Exception e) {
                    // Network errors, a reply that is not JSON, and bad rows all end here and only
                    // set failed; the task still completes normally.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Not called for a task cancelled by a newer getEvent; AsyncTask calls onCancelled
                // instead, so a stale task adds nothing.
                progressBar.setVisibility(View.GONE);
                listEvent.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(getApplicationContext(), "Could not load events", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Offline, no task is created and any running load is left alone.
        if (isInternetAvailable()) {
            // A newer search replaces a load still running, so only its rows reach the list.
            if (eventTask != null) {
                // true interrupts the background thread if it is already running.
                eventTask.cancel(true);
            }
            eventTask = mAsyncTask;
            mAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network; otherwise the active network must report both
        // connected and available.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * One event row as parsed from the reply. onItemClick reads event_id, heading and ethumb
     * directly from the fields rather than through the getters.
     */
    class EventModel {


        private int event_id;
        private String heading, description, date, ethumb, createdby;


        public EventModel(int event_id, String heading, String description,
                          String date, String ethumb, String createdby) {
            super();
            this.event_id = event_id;
            this.heading = heading;
            this.description = description;
            this.date = date;
            this.ethumb = ethumb;
            this.createdby = createdby;
        }

        public int getEvent_id() {
            return event_id;
        }

        public void setEvent_id(int event_id) {
            this.event_id = event_id;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEthumb() {
            return ethumb;
        }

        public void setEthumb(String ethumb) {
            this.ethumb = ethumb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }
    }

    /**
     * Draws listEvent from the enclosing activity, so its count follows that list and
     * notifyDataSetChanged must be called after each change to it.
     */
    public class AdapterEvent extends BaseAdapter {
        Context mContext;

        public AdapterEvent(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return listEvent.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer rather than the EventModel, so code needing the
            // row looks it up in listEvent, as onItemClick does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as is, and every field is set below so no text from
            // its previous event remains.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_event, null);
            }

            // A new holder is built on every call and not stored on the view, so the view lookups
            // run for each row drawn.
            ViewHolder mHolder = new ViewHolder();

            mHolder.heading = (TextView) convertView.findViewById(R.id.heading);
            mHolder.description = (TextView) convertView.findViewById(R.id.description);
            mHolder.date = (TextView) convertView.findViewById(R.id.date);
            mHolder.createdby = (TextView) convertView.findViewById(R.id.createdby);
            mHolder.ethumb = (ImageView) convertView.findViewById(R.id.ethumb);
            mHolder.ethumb.setFocusable(false);
            mHolder.ethumb.setMaxWidth(107);

            EventModel eventModel = listEvent.get(position);
            // API 24 and above use the fromHtml overload that takes a mode flag; older versions
            // use the one-argument form, and both branches otherwise format the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Truncation works on the raw string before HTML parsing: a 25-character heading
                // shows its first 20 characters plus "...", while a heading of exactly 20 is shown
                // whole.
                if (eventModel.getHeading().length() > 20) {
                    mHolder.heading.setText(Html.fromHtml(eventModel.getHeading().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mHolder.heading.setText(Html.fromHtml(eventModel.getHeading(), Html.FROM_HTML_MODE_LEGACY));
                }
                // org.json getString returns the text "null" for a JSON null, so that value, like
                // a Java null, leaves the description blank.
                if (eventModel.getDescription() != null && !eventModel.getDescription().equals("null")) {
                    if (eventModel.getDescription().length() > 20) {
                        mHolder.description.setText(Html.fromHtml(eventModel.getDescription().substring(0, 20) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        mHolder.description.setText(Html.fromHtml(eventModel.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    mHolder.description.setText("");
                }
                // Date and author are not truncated.
                mHolder.date.setText(Html.fromHtml(eventModel.getDate()));
                mHolder.createdby.setText(Html.fromHtml(eventModel.getCreatedby()));
            } else {
                if (eventModel.getHeading().length() > 20) {
                    mHolder.heading.setText(Html.fromHtml(eventModel.getHeading().substring(0, 20) + "..."));
                } else {
                    mHolder.heading.setText(Html.fromHtml(eventModel.getHeading()));
                }
                if (eventModel.getDescription() != null && !eventModel.getDescription().equals("null")) {
                    if (eventModel.getDescription().length() > 20) {
                        mHolder.description.setText(Html.fromHtml(eventModel.getDescription().substring(0, 20) + "..."));
                    } else {
                        mHolder.description.setText(Html.fromHtml(eventModel.getDescription()));
                    }
                } else {
                    mHolder.description.setText("");
                }
                mHolder.date.setText(Html.fromHtml(eventModel.getDate()));
                mHolder.createdby.setText(Html.fromHtml(eventModel.getCreatedby()));

            }

            // An empty thumbnail URL is turned into null, for which Picasso makes no request and
            // shows the placeholder; a URL that fails to load shows the same calendar image.
            Picasso.get()
                    .load(listEvent.get(position).getEthumb().isEmpty() ? null : listEvent.get(position).getEthumb())
                    .error(R.drawable.calendar)
                    .placeholder(R.drawable.calendar)
                    .into(mHolder.ethumb);

            return convertView;

        }

        /**
         * Holds the row's view references for one getView call.
         */
        class ViewHolder {
            public TextView heading, description, date, createdby;
            public ImageView ethumb;
        }
    }


}
