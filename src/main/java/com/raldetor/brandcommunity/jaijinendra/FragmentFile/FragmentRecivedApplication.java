/*
 * Lists job applications received for this device and opens an applicant's details when a row is
 * tapped. onCreateView fetches the device id, calls initWidgets to create the list, adapter and
 * progress bar, then starts the load via getApplication. The AsyncTask posts device_id to the
 * server, parses the returned "List" into a task-local list off the main thread, and onPostExecute
 * appends it to listJob and refreshes AdapterJob. The adapter and the click listener both read
 * listJob by position, so row N always corresponds to element N.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispRecivedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.JobModel;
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

public class FragmentRecivedApplication extends Fragment {

    View v;

    String job_id;
    String device_id;

    JobOpeningActivity jobOpeningActivity;

    ListView listViewjob;
    /**
     * Filled only in onPostExecute, by appending.
     */
    ArrayList<JobModel> listJob;
    AdapterJob mAdapter;
    ProgressBar progressBar;
    WebView webView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_job_recived_application, container, false);
        if (v != null) {
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            // Set before getApplication runs, since the background request posts this value.
            device_id = deviceAccess.getDeviceId();

            initWidgets();

            job_id = getActivity().getIntent().getStringExtra("job_id");

            // Called after initWidgets, because the task uses progressBar, listJob and mAdapter,
            // which initWidgets creates.
            getApplication();

            // Row children do not take focus, so a tap on a row reaches the item click listener.
            listViewjob.setItemsCanFocus(false);

            listViewjob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JobModel model = listJob.get(position);
                    Intent i = new Intent(getContext(), DispRecivedActivity.class);
                    // The int id is sent as a string extra, e.g. 42 becomes "42".
                    i.putExtra("usrId", "" + model.getUsrId());
                    startActivity(i);
                    // The current activity is finished right after starting the detail screen, so
                    // going back from it does not return here.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_right);
                }
            });
        }
        return v;
    }

    private void initWidgets() {
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = v.findViewById(R.id.webView);
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listJob = new ArrayList<>();
        mAdapter = new AdapterJob(getContext());
        listViewjob = v.findViewById(R.id.listViewjob);
        listViewjob.setAdapter(mAdapter);
    }

    private void getApplication() {
        AsyncTask<Void, Void, Void> mybackgroundTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<JobModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Back is blocked while the request runs; onPostExecute re-enables it.
                jobOpeningActivity.BTback.setEnabled(false);
                jobOpeningActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url = "";

                    url = getResources().getString(R.string.server_url) + "ws_job_apply_rec_list.php";

                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // The form body carries this single device_id pair, URL-encoded by
                    // UrlEncodedFormEntity.
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse response = httpclient.execute(httppost);
                    // Get the Response from the server:

                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));
                    String line = null;
                    String json = "";
                    // Blank lines are dropped and line breaks removed by readLine, so the kept
                    // lines are joined end to end into one JSON string.
                    while ((line = in.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json = json + line;
                        }
                    }
                    in.close();

                    Log.i("json", "= : " + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);

                    // The response is expected to be an object whose "List" array holds objects
                    // with an int "usrId" and string "usrName", "job_heading" and "applyon"; with
                    // no key or an empty array, nothing is added.
                    if (finalResult.has("List")) {
                        JSONArray jsonArray = finalResult.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // A missing key or a wrong type throws and jumps to the catch;
                                // rows parsed before that point remain in loaded and are still
                                // shown.
                                JobModel model = new JobModel(jobj.getInt("usrId"), jobj.getString("usrName")
                                        , jobj.getString("job_heading"), jobj.getString("applyon"));
                                loaded.add(model);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : "
                            + e.getMessage());
                } finally {
                    // Runs on both success and failure, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void res) {
                jobOpeningActivity.BTback.setEnabled(true);
                jobOpeningActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                listJob.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // When offline the task is never executed, so onPreExecute never runs and the toast is the
        // only feedback.
        if (isInternetAvailable()) {
            mybackgroundTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both connected and available; null
        // active info gives false.
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Inner adapter reading the fragment's listJob directly, so its count follows the list after
     * notifyDataSetChanged.
     */
    public class AdapterJob extends BaseAdapter {
        Context mContext;

        /**
         * Reassigned on every getView call, so these fields point at the views of the last row
         * drawn rather than at any fixed row.
         */
        public TextView usrName;
        public TextView job_heading;
        public TextView applyon;

        public AdapterJob(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return listJob.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than a JobModel; the click listener reads listJob
            // itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                // A row view is inflated only when there is none to recycle; a recycled row has
                // its three texts overwritten below.
                convertView = View.inflate(mContext, R.layout.item_job_rec, null);
            }

            usrName = (TextView) convertView.findViewById(R.id.usrName);
            job_heading = (TextView) convertView.findViewById(R.id.job_heading);
            applyon = (TextView) convertView.findViewById(R.id.applyon);

            JobModel model = listJob.get(position);

            // API 24 and up use the two-argument fromHtml with legacy mode, older versions the
            // one-argument form; in both cases HTML tags in the server strings are rendered rather
            // than shown literally.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                usrName.setText(Html.fromHtml(model.getUsrName(), Html.FROM_HTML_MODE_LEGACY));
                job_heading.setText(Html.fromHtml(model.getJob_heading(), Html.FROM_HTML_MODE_LEGACY));
                applyon.setText(Html.fromHtml(model.getApplyon(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                usrName.setText(Html.fromHtml(model.getUsrName()));
                job_heading.setText(Html.fromHtml(model.getJob_heading()));
                applyon.setText(Html.fromHtml(model.getApplyon()));
            }
            return convertView;
        }
    }
}
