/*
 * Shows a grid of countries loaded from the server, each labelled with its name and a count, and
 * opens a per-country screen when one is tapped. onCreateView inflates the layout, calls
 * initWidgets to create the list, adapter and progress bar, reads values from the host activity's
 * intent, then starts the load through getALLStates. The load runs as an AsyncTask: doInBackground
 * fills a task-local list, and onPostExecute appends it to countryModelArrayList and refreshes the
 * adapter. AdapterState draws its rows from that same list, and the click listener indexes it by
 * position, so row order and list order always match.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.TempleCountryActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthTab;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FragmentOtherCountryList extends Fragment {

    View v;

    String jsonTxt;
    /**
     * Scratch field shared by two paths: getView overwrites it for every row it draws, and the
     * click listener sets it to the tapped row just before building the intent, so its value
     * reflects whichever of those ran last.
     */
    private CountryModel countryModel;
    String isTarunSagarm;
    TirthTab tirthTab;

    /**
     * Backing list for AdapterState and the click listener; it is created in initWidgets and
     * changed only in onPostExecute, which appends, so running getALLStates again on the same
     * instance would add a second copy of the rows.
     */
    ArrayList<CountryModel> countryModelArrayList;
    AdapterState mAdapter;
    GridView gridViewState;
    String device_id;
    ProgressBar progressBar;
    WebView webView1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.country_activity, container, false);
        if (v != null) {
            initWidgets();

            // device_id is first taken from the intent and then replaced by the DeviceAccess
            // value, so the DeviceAccess value is the one forwarded on a click.
            device_id = getActivity().getIntent().getStringExtra("device_id");

            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();

            isTarunSagarm = getActivity().getIntent().getStringExtra("isTarunSagarm");
            jsonTxt = getActivity().getIntent().getStringExtra("json");

            // Must run after initWidgets, because the task touches progressBar,
            // countryModelArrayList and mAdapter, which initWidgets creates.
            getALLStates();

            gridViewState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("GallaryActivity", "Pos: " + position);
                    // The position maps straight to a list index, since AdapterState draws row N
                    // from element N of the same list.
                    countryModel = countryModelArrayList.get(position);
                    Intent j = new Intent(getContext(), TempleCountryActivity.class);
                    j.putExtra("device_id", device_id);
                    // Prefixing "" turns the int into a string extra, e.g. sr 7 is sent as "7"; a
                    // null country name would be sent as "null".
                    j.putExtra("id", "" + countryModel.getSr());
                    j.putExtra("country_name", "" + countryModel.getCountry_name());

                    startActivity(j);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_right);

                }
            });

        }
        return v;
    }

    public void initWidgets() {
        progressBar = v.findViewById(R.id.progressBar);
        // Kept hidden until the load task's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        webView1 = v.findViewById(R.id.webView);
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView1.clearCache(true);
        // JavaScript is enabled for the advertise page, and clearCache(true) runs before loadUrl
        // so a cached copy of the page is not reused.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        countryModelArrayList = new ArrayList<>();
        mAdapter = new AdapterState(getContext());

        gridViewState = (GridView) v.findViewById(R.id.gridViewGallary);
        gridViewState.setAdapter(mAdapter);
    }

    private void getALLStates() {
        AsyncTask<Void, Void, Void> mybackgroundTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered here on the background thread and only handed to the adapter's
            // list in onPostExecute, so the list the grid reads is never changed off the main
            // thread.
            ArrayList<CountryModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Back is blocked while the request runs; onPostExecute re-enables it.
                tirthTab.BTback.setEnabled(false);
                tirthTab.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = "";

                    url = getResources().getString(R.string.server_url) + "ws_country_detail.php";

                    HttpGet httppost = new HttpGet(url);
                    HttpResponse response = httpclient.execute(httppost);
                    // Get the Response from the server:

                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));
                    String line = null;
                    String json = "";
                    // readLine strips line breaks and blank lines are skipped, so the lines are
                    // joined with nothing between them, e.g. "{\"List\":" and "[]}" become
                    // "{\"List\":[]}".
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json = json + line;
                        }
                    }
                    in.close();

                    Log.i("json", "json: " + json);
                    JSONTokener tokener = new JSONTokener(json);
                    // The response is expected to be an object whose "List" array holds objects
                    // with an int "id" and string "country_name" and "count".
                    JSONObject finalResult = new JSONObject(tokener);

                    // With no "List" key or an empty array, loaded stays empty and the grid keeps
                    // what it already shows.
                    if (finalResult.has("List")) {
                        JSONArray jsonArray = finalResult.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // A missing key or a wrong type throws and jumps to the catch;
                                // rows parsed before that point stay in loaded and are still
                                // shown.
                                CountryModel countryModel = new CountryModel(jobj.getInt("id"), jobj.getString("country_name")
                                        , jobj.getString("count"));
                                loaded.add(countryModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : "
                            + e.getMessage());
                } finally {
                    // Runs on success and on failure, releasing the client's connections either
                    // way.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                tirthTab.BTback.setEnabled(true);
                tirthTab.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                countryModelArrayList.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // When offline the task is never executed, so onPreExecute never runs: the back button is
        // left as it is and the bar stays hidden.
        if (isInternetAvailable()) {
            mybackgroundTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports both connected and available;
        // null active info gives false.
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Row data for the grid: sr holds the JSON "id" and is sent as the "id" extra, and count is
     * kept as the server's string and shown unchanged.
     */
    public static class CountryModel {
        int sr;
        String country_name;
        String count;

        /**
         * Leaves sr at 0 and count null, so a row built this way would be labelled "name (null)".
         */
        public CountryModel(String country_name) {
            this.country_name = country_name;
        }

        public CountryModel(int sr, String country_name, String count) {
            this.sr = sr;
            this.country_name = country_name;
            this.count = count;
        }

        public int getSr() {
            return sr;
        }

        public void setSr(int sr) {
            this.sr = sr;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * Inner, not static, so it reads the fragment's countryModelArrayList directly and its count
     * follows the list after notifyDataSetChanged.
     */
    public class AdapterState extends BaseAdapter {
        Context mContext;

        public AdapterState(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return countryModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than a CountryModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                // A row view is inflated only when there is none to recycle; a recycled row simply
                // has its text overwritten.
                convertView = View.inflate(mContext, R.layout.item_state, null);
            }

            TextView textview = (TextView) convertView.findViewById(R.id.textview);

            countryModel = countryModelArrayList.get(position);
            // API 24 and up use the two-argument fromHtml with legacy mode; older versions use the
            // one-argument form. Name "Peru" with count "12" gives the label "Peru (12)", and any
            // HTML tags in the name are rendered.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                textview.setText(Html.fromHtml(countryModel.getCountry_name() + " (" + countryModel.getCount() + ")", Html.FROM_HTML_MODE_LEGACY));
            } else {
                textview.setText(Html.fromHtml(countryModel.getCountry_name() + " (" + countryModel.getCount() + ")"));
            }
            return convertView;
        }
    }
}
