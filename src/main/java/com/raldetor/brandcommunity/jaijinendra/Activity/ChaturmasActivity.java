/*
 * Shows a searchable list of chaturmas entries fetched from the server, with an advertisement page
 * in a WebView above it. onCreate wires the buttons and starts the first load. getChaturmaas posts
 * the current search text from a background task, parses the JSON reply into ChaturmasModel
 * objects and appends them to listChaturmaas, which AdapterChatumaas draws row by row. A search
 * clears the list before loading again, and tapping a row opens the detail screen with that
 * entry's id and title. The static fa lets other screens finish this one, and back returns to the
 * menu when the screen came from a notification.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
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
import com.raldetor.brandcommunity.jaijinendra.ModelFile.ChaturmasModel;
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

public class ChaturmasActivity extends AppCompatActivity {

    /**
     * An empty string means no filter; getChaturmaas sends the "search" field only when this is
     * non-empty.
     */
    String search = "";
    String isNtfc = "";
    /**
     * Set true in onStart; nothing in this class sets it back to false.
     */
    static boolean active = false;
    ImageButton BTback,BTadd;
    TextView BTmy;
    ProgressBar progressBar;
    EditText ETsearch;
    Button BTsearch;
    ListView listViewChaturmaas;
    WebView webView1;
    AdapterChatumaas mAdapter;
    ArrayList<ChaturmasModel> listChaturmaas;
    int loader = R.drawable.chaturmas;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can reach and finish it.
     */
    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chaturmas_activity);
        fa=this;

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        // Hidden until a load starts; onPreExecute shows it and onPostExecute hides it again.
        progressBar.setVisibility(View.GONE);

        // Must run before the listeners below, which attach to the views it looks up, and before
        // getChaturmaas, which uses the list and adapter it creates.
        initWidgets();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add();
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(getApplicationContext(), MyChaturmasListActivity.class);
                startActivity(myintent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        // The first load runs with search still empty, so the server returns the unfiltered list.
        getChaturmaas();

        BTsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                // The text is taken as typed, so input made only of spaces is still sent as a
                // filter.
                search = ETsearch.getText().toString();
                // The task appends to this list, so it is cleared first or a new search
                // would stack onto the old results. Notifying right away keeps the ListView from
                // holding rows that are no longer there.
                listChaturmaas.clear();
                mAdapter.notifyDataSetChanged();
                getChaturmaas();
            }
        });


        // Rows contain a clickable mobile label; keeping items unfocusable lets taps on the rest
        // of the row still reach the item click listener.
        listViewChaturmaas.setItemsCanFocus(false);
        listViewChaturmaas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes listChaturmaas directly because the adapter draws rows in
                // list order.
                ChaturmasModel temp = listChaturmaas.get(position);
                Intent intent = new Intent(getApplicationContext(), DispChatumaasActivity.class);
                // Extras go as strings, so "" + turns the int id into text; isNtfc "0" marks a
                // launch from this list rather than from a notification.
                intent.putExtra("cId", "" + temp.getcId());
                intent.putExtra("sadhuTitle", "" + temp.getSadhuTitle());
                intent.putExtra("isNtfc", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });
    }

    private void hideKeyBoard() {
        // Any view in this window supplies a usable token; the root layout is used here.
        RelativeLayout relativeLayout1=(RelativeLayout) findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relativeLayout1.getWindowToken(), 0);
    }

    /**
     * Back is consumed here and routed through onBackPressed. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // A value of "1" marks a launch from a notification; the menu is then started with
        // CLEAR_TOP so the user lands on it instead of leaving the app.
        String temp = getIntent().getStringExtra("isNtfc");
        if(temp.equals("1"))
        {
            Intent myintent = new Intent(getApplicationContext(), MenuActivity.class);
            myintent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myintent);
        }
        // finish runs in both cases, and the slide animations are the reverse of those used when
        // opening screens.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: the screens above still finish it through fa.
        if (fa == this && isFinishing()) {
            // Cleared only while fa still points at this instance, so a newer instance that set fa
            // in its own onCreate keeps its reference.
            fa = null;
        }
        super.onDestroy();
    }


    private void Add()
    {
        Intent searchintent=new Intent(this,AddChaturmashActivity.class);
        // The "caller" extra tells the add screen which screen opened it.
        searchintent.putExtra("caller","ChaturmasActivity");
        startActivity(searchintent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    private void initWidgets() {
        BTsearch = (Button) findViewById(R.id.BTsearch);
        ETsearch = (EditText) findViewById(R.id.ETsearch);
        BTmy = (TextView) findViewById(R.id.BTmy);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton)findViewById(R.id.BTadd);
        // The list is created before the adapter because getCount and getView read it directly.
        listChaturmaas = new ArrayList<>();
        mAdapter = new AdapterChatumaas(getApplicationContext());
        listViewChaturmaas = (ListView) findViewById(R.id.list1);
        listViewChaturmaas.setAdapter(mAdapter);
        webView1 = (WebView) findViewById(R.id.webView);
        // The ad page is loaded fresh each time: JavaScript on, cache cleared, then server_url
        // plus ws_advertise.php.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        String advtUrl = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(advtUrl);
    }

    /**
     * Reads the activity's listChaturmaas directly and keeps no copy, so each change to that list
     * must be followed by notifyDataSetChanged.
     */
    public class AdapterChatumaas extends BaseAdapter {
        Context mContext;

        public AdapterChatumaas(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return listChaturmaas.size();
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
        public View getView(int position, View converview, ViewGroup parent) {
            View view = converview;
            // A recycled row view is reused, but a new holder is built and its child views are
            // looked up again on every call.
            if (view == null)
                view = View.inflate(mContext, R.layout.item_chaturmas, null);
            final ViewHolder holder = new ViewHolder();
            holder.sadhuTitle = (TextView) view.findViewById(R.id.sadhuTitle);
            holder.contactpname = (TextView) view.findViewById(R.id.contactpname);
            holder.sthumb = (ImageView) view.findViewById(R.id.sthumb);
            holder.createdby = (TextView) view.findViewById(R.id.createdby);
            holder.date = (TextView) view.findViewById(R.id.date);
            // Keeps the thumbnail from taking focus so clicks on the row still register.
            holder.sthumb.setFocusable(false);
            holder.sthumb.setMaxWidth(107);
            ChaturmasModel temp = listChaturmaas.get(position);
            // Titles longer than 20 characters are cut to the first 20 plus "...", so a
            // 25-character title shows as 23 characters; API 24 and up use the flagged fromHtml
            // form.
            if(temp.getSadhuTitle().length()>20)
            {
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    holder.sadhuTitle.setText(Html.fromHtml(temp.getSadhuTitle().substring(0,20)+"...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.sadhuTitle.setText(Html.fromHtml(temp.getSadhuTitle().substring(0,20)+"..."));
                }
            }
            else
            {
                holder.sadhuTitle.setText(Html.fromHtml(temp.getSadhuTitle()));
            }

            // The text "null" counts as missing, which is what org.json getString gives for a JSON
            // null, and then the field is blanked.
            if (temp.getContactpname() != null && !temp.getContactpname().equals("null")) {
                if(temp.getContactpname().length()>20)
                {
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        holder.contactpname.setText(Html.fromHtml(temp.getContactpname().substring(0,20)+"...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holder.contactpname.setText(Html.fromHtml(temp.getContactpname().substring(0,20)+"..."));
                    }

                }
                else
                {
                    holder.contactpname.setText(Html.fromHtml(temp.getContactpname()));
                }
            } else {
                holder.contactpname.setText("");
            }
            holder.createdby.setText("Mobile :"+temp.getCreatedby());

            // Turns null into "" so the equals checks below cannot throw.
            if(temp.getCreatedby()==null || temp.getCreatedby().equals(""))
            {
                temp.setCreatedby("");
            }
            // "Hidden" is shown in black with a click listener that does nothing, which replaces
            // any dialer listener left on a recycled row.
            if(temp.getCreatedby().equals("Hidden"))
            {
                holder.createdby.setText(temp.getCreatedby());
                holder.createdby.setTextColor(Color.parseColor("#000000"));
                holder.createdby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            else if(!temp.getCreatedby().equals("Hidden"))
            {
                // Any other value, including "", is shown in teal, and a tap opens the dialer
                // filled with "tel:" plus the shown text.
                holder.createdby.setText(temp.getCreatedby());
                holder.createdby.setTextColor(Color.parseColor("#009688"));
                holder.createdby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The number is read from the label at click time; holder is final so the
                        // listener can capture it.
                        intent.setData(Uri.parse("tel:" + holder.createdby.getText().toString()));
                        startActivity(intent);
                    }
                });
            }
            holder.date.setText(Html.fromHtml(temp.getDate()));
            // Picasso fetches the thumbnail URL off the main thread and sets it into the image
            // view when it arrives.
            Picasso.get().load(listChaturmaas.get(position).getSthumb()).into(holder.sthumb);
            return view;
        }

        class ViewHolder {
            public TextView sadhuTitle,contactpname,createdby,date;
            public ImageView sthumb;
        }
    }

    /**
     * Posts the search to the server and parses any entries on a background thread. They are
     * appended to listChaturmaas and the adapter is refreshed only in onPostExecute. The search button stays disabled
     * meanwhile so two runs cannot both append.
     */
    private void getChaturmaas() {
        // Results collect in this local list on the background thread and are merged into
        // listChaturmaas only on the UI thread, so the adapter never sees the list change off the
        // main thread.
        final ArrayList<ChaturmasModel> loaded = new ArrayList<>();
        AsyncTask<Void, Void, Void> sendPostReqAsyncTask = new AsyncTask<Void, Void, Void>() {
            // Set by the catch block and read in onPostExecute to decide whether to show the error
            // toast.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }
            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String postURL = getResources().getString(R.string.server_url) + "ws_chaturmaas_list.php";

                    HttpPost post = new HttpPost(postURL);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    Log.i("ChaturmaasActivity", "search : " + search);
                    // With an empty search the form body is sent with no fields.
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);
                    String data = "";
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line;
                    // Non-blank lines are joined without separators into one string for parsing.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            data += line;
                        }
                    }
                    rd.close();

                    JSONTokener tokener = new JSONTokener(data);
                    JSONObject finalResult = new JSONObject(tokener);
                    // Entries are read only when status is "1" and ChaturmaasList is present; any
                    // other status leaves loaded empty without setting failed, so nothing is added
                    // and no toast appears.
                    String status = finalResult.getString("status");
                    if (status.equals("1") && finalResult.has("ChaturmaasList")) {
                        JSONArray jsonArray = finalResult.getJSONArray("ChaturmaasList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject chaturmashObj = jsonArray.getJSONObject(i);
                                // All six keys are required; a missing one throws, which sets
                                // failed, but entries already added to loaded are still shown.
                                ChaturmasModel temp = new ChaturmasModel(chaturmashObj.getInt("cId"),
                                        chaturmashObj.getString("sadhuTitle"),
                                        chaturmashObj.getString("contactpname"),
                                        chaturmashObj.getString("sthumb"),
                                        chaturmashObj.getString("mobno"),
                                        chaturmashObj.getString("date"));
                                loaded.add(temp);
                            }
                            Log.i("ChaturmaasActivity", "List: " + loaded);
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                }
                finally {
                    // Runs on success and on failure, so the client's connections are released
                    // either way.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends rather than replaces; a new search relies on its caller clearing the
                // list first, as the search handler does.
                listChaturmaas.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed)
                    Toast.makeText(getApplicationContext(), "Unable to load chaturmas list, please try again", Toast.LENGTH_LONG).show();
            }
        };

        // When offline only a toast is shown; onPreExecute never runs, so the progress bar stays
        // hidden and the search button stays enabled.
        if (isInternetAvailable()) {
            sendPostReqAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * True only when there is an active network that reports both connected and available; the
     * manager is queried once per check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable());
    }
}
