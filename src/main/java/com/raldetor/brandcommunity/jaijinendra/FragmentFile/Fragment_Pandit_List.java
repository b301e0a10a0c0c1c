/*
 * Shows a searchable list of pandits fetched from the server. onCreateView inflates the layout and
 * calls initWidgets, which binds the views, starts the advertisement WebView and attaches
 * AdapterPandit. getNews then posts the title and an optional search term to ws_pandit_list.php on
 * a background thread and parses the PanditList array into Pandit rows. Back on the main thread
 * those rows are appended to listpandit, which the adapter reads directly. A search click clears
 * the list and calls getNews again with the text from ETsearch, and while a request runs the
 * static back button on PanditMusiciansActivity and the search button are disabled.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.PanditMusiciansActivity;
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

public class Fragment_Pandit_List extends Fragment {

    /**
     * Root view set in onCreateView; hideKeyBoard, initWidgets and the toasts in onPostExecute all
     * read it.
     */
    View v;


    WebView webView1;
    ProgressBar progressBar;

    /**
     * Backing list shared with AdapterPandit; only onPostExecute adds to it and only the search
     * click clears it.
     */
    ArrayList<Pandit> listpandit;
    /**
     * Overwritten with each row built while parsing; the adapter uses its own local Pandit
     * instead.
     */
    Pandit pandit;

    ListView listViewNews;
    AdapterPandit mAdapter;

    /**
     * Sent as the sTitle form field on every request.
     */
    String sTitle = "Pandit";

    ImageButton BTsearch;


    EditText ETsearch;
    /**
     * Empty means the request carries no search field; replaced with the ETsearch text on each
     * search click.
     */
    String search = "";
    PanditMusiciansActivity panditMusiciansActivity;


    private static final String TAG = "TAG";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_pandit_list, container, false);

        if (v != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // initWidgets must run before getNews and before the listener is set, because both use
            // progressBar, BTsearch, listpandit and mAdapter, which it assigns.
            initWidgets();
            getNews();


            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    hideKeyBoard();
                    search = ETsearch.getText().toString();
                    // Clearing and notifying before the reload makes the old results disappear at
                    // once; without the clear the new rows would be appended after the old ones.
                    listpandit.clear();
                    mAdapter.notifyDataSetChanged();

                    getNews();

                }
            });

            listViewNews.setItemsCanFocus(false);

        }
        return v;
    }

    private void hideKeyBoard() {

        // Any view attached to the window supplies the token needed to hide the keyboard;
        // relativeLayout1 is used here.
        RelativeLayout relativeLayout = v.findViewById(R.id.relativeLayout1);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    private void initWidgets() {

        listpandit = new ArrayList<>();

        progressBar = v.findViewById(R.id.progressBar);
        // Hidden until onPreExecute shows it for a request.
        progressBar.setVisibility(View.GONE);


        webView1 = v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


        BTsearch = v.findViewById(R.id.BTsearch);
        ETsearch = v.findViewById(R.id.ETsearch);

        // The adapter is created before setAdapter, and listpandit is created above it because
        // getCount reads the list.
        mAdapter = new AdapterPandit(getContext());
        listViewNews = v.findViewById(R.id.listViewNews);
        listViewNews.setAdapter(mAdapter);
    }


    private void getNews() {

        // loaded and failed belong to this task instance, so each request starts with an empty
        // buffer and no error flag.
        AsyncTask<Void, Void, Void> getData = new AsyncTask<Void, Void, Void>() {
            ArrayList<Pandit> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Back and search stay disabled until onPostExecute re-enables them, so a second
                // search cannot start while this one is running.
                PanditMusiciansActivity.BTback.setEnabled(false);
                PanditMusiciansActivity.BTback.setClickable(false);

                progressBar.setVisibility(View.VISIBLE);

                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);


            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_pandit_list.php";
                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("sTitle", sTitle));
                    // With an empty search only sTitle is sent; for example, typing jain sends
                    // sTitle=Pandit&search=jain, form-encoded as UTF-8.
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }
                    Log.i("sTitle", "sTitle:" + sTitle);


                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String json = "", line = "";

                    // Join all non-blank lines of the response
                    while ((line = reader.readLine()) != null) {


                        // Blank lines are dropped and the kept lines are joined with no separator
                        // before parsing.
                        if (!line.trim().equals("")) {
                            json += line;


                        }


                    }
                    reader.close();


                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A missing PanditList key or an empty array leaves loaded empty, so the list
                    // stays empty and no toast appears.
                    if (finalResult.has("PanditList")) {
                        JSONArray jsonArray = finalResult.getJSONArray("PanditList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                // All six keys must be present; getString throws on a missing key,
                                // which stops the loop at that row and jumps to the catch.
                                pandit = new Pandit(jsonObj.getString("sid"), jsonObj.getString("sName"), jsonObj.getString("sAddres"), jsonObj.getString("mobno"),jsonObj.getString("city"),jsonObj.getString("state"));

                                loaded.add(pandit);
                            }


                        }

                    }
                } catch (Exception e) {
                    // Network and parse failures are logged and told to the user, who sees
                    // whatever rows were added.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs after both success and failure, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                PanditMusiciansActivity.BTback.setEnabled(true);
                PanditMusiciansActivity.BTback.setClickable(true);

                progressBar.setVisibility(View.GONE);

                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);


                // The rows are copied into listpandit only here, on the main thread, so the
                // adapter never sees the list change from the background thread.
                listpandit.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                }

            }
        };
        // With no network the task never runs, the controls stay enabled, and after a search click
        // the list stays empty.
        if (isInternetAvailable()) {
            getData.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true only when an active network exists and reports itself both connected and
        // available.
        if ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        }

        return false;

    }


    /**
     * Holds one row's six string fields, in the order they are read from each JSON object.
     */
    class Pandit {
        private String sid;
        private String sName;
        private String sAddres;
        private String mobno;
        private String city;
        private String state;

        public Pandit(String sid, String sName, String sAddres, String mobno, String city, String state) {
            this.sid = sid;
            this.sName = sName;
            this.sAddres = sAddres;
            this.mobno = mobno;
            this.city = city;
            this.state = state;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getsAddres() {
            return sAddres;
        }

        public void setsAddres(String sAddres) {
            this.sAddres = sAddres;
        }

        public String getMobno() {
            return mobno;
        }


        public void setMobno(String mobno) {
            this.mobno = mobno;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    public class AdapterPandit extends BaseAdapter {
        /**
         * These fields are reassigned on every getView call, so they only ever point at the most
         * recently bound row's views.
         */
        TextView sName, sAddres, mobno,date,createdby;
        Context mContext;

        public AdapterPandit(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listpandit.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the Pandit; rows are read through listpandit.get
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row view is reused and only inflated when none is passed in.
                view = View.inflate(mContext, R.layout.item_pandit, null);
            }

            sName = view.findViewById(R.id.sName);
            sAddres = view.findViewById(R.id.sAddres);
            mobno = view.findViewById(R.id.mobno);
            mobno.setTextColor(Color.parseColor("#009688"));
            createdby=view.findViewById(R.id.createdby);
            date=view.findViewById(R.id.date);



            Pandit pandit = listpandit.get(pos);
            Log.d(TAG, "getView: "+pandit.getsName());
            Log.d(TAG, "getView: "+pandit.getMobno());
            Log.d(TAG, "getView: "+listpandit.get(pos).getMobno());

            // API 24 and later use the mode flag; older versions call the single-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sName.setText(Html.fromHtml(pandit.getsName(), Html.FROM_HTML_MODE_LEGACY));
                sAddres.setText(Html.fromHtml(pandit.getsAddres(), Html.FROM_HTML_MODE_LEGACY));
                mobno.setText(Html.fromHtml(pandit.getMobno(), Html.FROM_HTML_MODE_LEGACY));
                // City and state are joined with a comma, so city X and state Y show as "X, Y".
                createdby.setText(Html.fromHtml(pandit.getCity() + ", " + pandit.getState(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                sName.setText(Html.fromHtml(pandit.getsName()));
                sAddres.setText(Html.fromHtml(pandit.getsAddres()));
                mobno.setText(Html.fromHtml(pandit.getMobno()));
                createdby.setText(Html.fromHtml(pandit.getCity() + ", " + pandit.getState()));
            }
            // Tapping the number opens the dialer with it
            mobno.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_DIAL);
                    Log.d(TAG, "onClick: pandit mob no " + mobno.getText().toString());
                    Log.d(TAG, "onClick: pandit mob no1 " + listpandit.get(pos).getMobno());
                    // The number comes from listpandit at the captured pos, not from the rendered
                    // TextView text; ACTION_DIAL opens the dialer with it without placing the
                    // call.
                    i.setData(Uri.parse("tel:" + listpandit.get(pos).getMobno()));

                    startActivity(i);
                }

            });

            return view;
        }


    }

}
