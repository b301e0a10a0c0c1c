/*
 * Lists the jobs applied for from this device, and opens the details of one when its row is
 * tapped. onCreateView reads the intent and device id, runs initWidgets and getApplied, then
 * registers the row click handler. getApplied posts device_id to the server in an AsyncTask,
 * parses "List" into AppliedModel rows and appends them to listApplied, which AdapterAppliedJob
 * reads directly. While the task runs, the host's static JobApplyActivity.BTback is disabled, so
 * the host must have set that button before this fragment loads. A WebView also loads an advertise
 * page from the same server base URL.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispAppliedActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobApplyActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AppliedModel;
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

public class FragmentAppliedJob extends Fragment {

    View v;
    String device_id, job_id = "";
    ProgressBar progressBar;
    ListView listViewAppliedJob;
    ArrayList<AppliedModel> listApplied;
    AppliedModel item;
    AdapterAppliedJob mAdapter;
    JobApplyActivity jobApplyActivity;
    WebView webView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_applied_job, container, false);

        if (v != null) {

            job_id = (getActivity().getIntent().getStringExtra("job_id"));
            device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
            initWidgets();
            // The task delivers rows in onPostExecute on the UI thread, after onCreateView
            // returns, so the click listener below is in place before any row appears.
            getApplied();
            // Items do not take focus, so a tap reaches the ListView's item click listener.
            listViewAppliedJob.setItemsCanFocus(false);
            listViewAppliedJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Log.i("AppliedActivity", "ApplicationID: " + position);
                    // The position indexes listApplied directly, the same list the adapter draws
                    // from.
                    AppliedModel model = listApplied.get(position);
                    Intent i = new Intent(getContext(), DispAppliedActivity.class);
                    // getTid() is joined with "" to turn the id into the String extra "job_id"
                    // that DispAppliedActivity receives.
                    i.putExtra("job_id", model.getTid() + "");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                            R.anim.anim_slide_out_right);
                }
            });
        }
        return v;
    }

    private void initWidgets() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        // listApplied is created before the adapter, because getCount reads it as soon as the
        // adapter is set.
        listApplied = new ArrayList<>();
        mAdapter = new AdapterAppliedJob(getContext());
        listViewAppliedJob = (ListView) v.findViewById(R.id.listViewAppliedJob);
        listViewAppliedJob.setAdapter(mAdapter);

    }


    private void getApplied() {
        // loaded is filled on the background thread and handed to listApplied only in
        // onPostExecute, so the adapter's list changes only on the UI thread.
        final AsyncTask<Void, Void, Void> mExerciseTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<AppliedModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button stays disabled from here until onPostExecute. doInBackground
                // catches every exception, so onPostExecute still runs after a failure.
                JobApplyActivity.BTback.setEnabled(false);
                JobApplyActivity.BTback.setClickable(false);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                @SuppressWarnings("deprecation")
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // Only device_id is posted; the URL is the server_url resource plus the script
                    // name.
                    String url = getResources().getString(R.string.server_url) + "ws_applied_job_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List nameValuePairs = new ArrayList();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    // Making responce get
                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String inputLine;
                    String strJsonArr = "";
                    // Blank lines are dropped and the others are joined with no separator before
                    // the text is parsed as one JSON object.
                    while ((inputLine = in.readLine()) != null) {
                        if (inputLine.trim().equals(""))
                            continue;
                        strJsonArr += inputLine;
                    }
                    in.close();

                    JSONTokener tokener = new JSONTokener(strJsonArr);
                    JSONObject job = new JSONObject(tokener);

                    // Without a "List" key or with an empty array, nothing is added and no error
                    // is shown.
                    if (job.has("List")) {
                        JSONArray jsonArr = job.getJSONArray("List");

                        if (jsonArr.length() > 0) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jobn = jsonArr.getJSONObject(i);

                                // job_id is read as an int, so a non-numeric value throws. The
                                // loop stops there and the rows already parsed stay in loaded.
                                AppliedModel item = new AppliedModel(
                                        jobn.getInt("job_id"),
                                        jobn.getString("job_heading"),
                                        jobn.getString("company_name"),
                                        jobn.getString("job_no_position")

                                );
                                loaded.add(item);

                            }
                            Log.i("AppliedActivity", "newsList: " + loaded);
                        }
                    }

                } catch (Exception e) {
                    // Failures are only logged; onPostExecute still re-enables the back button and
                    // shows whatever rows were parsed.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections on success and on failure alike.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                JobApplyActivity.BTback.setEnabled(true);
                JobApplyActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // The parsed rows are appended to listApplied, and the notify call makes the
                // ListView ask the adapter again.
                listApplied.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // When offline, the task never runs, so onPreExecute never disables BTback and only the
        // toast appears.
        if (isInternetAvailable()) {
            mExerciseTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available; needs an
     * attached activity.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds listApplied rows to item_job_applied_list. Each of the three texts is cut to 15
     * characters plus "...", and null or empty company and job_no_position values show as empty.
     */
    public class AdapterAppliedJob extends BaseAdapter {
        Context mContext;
        /**
         * These fields are set again on every getView call, so they only refer to the row
         * currently being bound.
         */
        TextView job_heading,company_name,job_no_position;

        AdapterAppliedJob(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listApplied.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is. With no view holder, the three TextViews are looked
            // up again on each call.
            if (view == null)
                view = View.inflate(mContext, R.layout.item_job_applied_list, null);
            job_heading = (TextView) view.findViewById(R.id.job_heading);
            company_name = (TextView) view.findViewById(R.id.company_name);
            job_no_position = (TextView) view.findViewById(R.id.job_no_position);
            item = listApplied.get(i);


            // Text longer than 15 characters keeps its first 15 plus "..." before HTML parsing.
            // For example, "Senior Java Developer" becomes "Senior Java Dev...". The count
            // includes any markup characters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (item.getJob_heading().length() > 15) {
                    job_heading.setText(Html.fromHtml(item.getJob_heading().substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    job_heading.setText(Html.fromHtml(item.getJob_heading(), Html.FROM_HTML_MODE_LEGACY));
                }
                // A null or empty company name sets the text to "", which also clears text left in
                // a recycled row.
                if (item.getCompany_name() != null && !item.getCompany_name().equals("")) {
                    if (item.getCompany_name().length() > 15) {
                        company_name.setText(Html.fromHtml(item.getCompany_name().substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        company_name.setText(Html.fromHtml(item.getCompany_name(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    company_name.setText("");
                }

                if (item.getJob_no_position() != null && !item.getJob_no_position().equals("")) {
                    if (item.getJob_no_position().length() > 15) {
                        job_no_position.setText(Html.fromHtml(item.getJob_no_position().substring(0, 15) + "...", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        job_no_position.setText(Html.fromHtml(item.getJob_no_position(), Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    job_no_position.setText("");
                }
            } else {
                // Before API 24 the same cutting rules apply, using the single-argument
                // Html.fromHtml.
                if (item.getJob_heading().length() > 15) {
                    job_heading.setText(Html.fromHtml(item.getJob_heading().substring(0, 15) + "..."));
                } else {
                    job_heading.setText(Html.fromHtml(item.getJob_heading()));
                }
                if (item.getCompany_name() != null && !item.getCompany_name().equals("")) {
                    if (item.getCompany_name().length() > 15) {
                        company_name.setText(Html.fromHtml(item.getCompany_name().substring(0, 15) + "..."));
                    } else {
                        company_name.setText(Html.fromHtml(item.getCompany_name()));
                    }
                } else {
                    company_name.setText("");
                }

                if (item.getJob_no_position() != null && !item.getJob_no_position().equals("")) {
                    if (item.getJob_no_position().length() > 15) {
                        job_no_position.setText(Html.fromHtml(item.getJob_no_position().substring(0, 15) + "..."));
                    } else {
                        job_no_position.setText(Html.fromHtml(item.getJob_no_position()));
                    }
                } else {
                    job_no_position.setText("");
                }
            }
            return view;
        }
    }

}
