/*
 * Lists the job openings posted from this device and lets the user open one or delete one.
 * onCreateView gets the device id, builds the widgets and runs getScheams. getScheams POSTs the id
 * to ws_job_opening_list.php, parses the "List" array into JobModel rows and appends them to
 * listJob on the UI thread. Tapping a row opens DispMyJobActivity and finishes the host.
 * Long-pressing a row stores its position in rdf and passes its job id to delItem, which asks for
 * confirmation and calls sendItem. sendItem POSTs to ws_delete_job.php and, when the returned
 * status is 1, calls listClear to remove row rdf. The status, message and rdf fields carry state
 * between these steps.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispMyJobActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.JobModel;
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

public class FragmentMyJobOpening extends Fragment {

    /**
     * Host activity whose BTback button is disabled while the list load or a delete request is
     * running.
     */
    JobOpeningActivity jobOpeningActivity;
    AdapterJob mAdapter;
    ArrayList<JobModel> listJob;
    JobModel jobModel;
    View v;
    WebView webView1;
    ProgressBar progressBar;
    ListView listViewjob;
    String device_id, job_id, isNtfc;
    /**
     * status holds the delete response code; a value of 1 makes onPostExecute remove the row.
     */
    int p, status;
    /**
     * Position of the last long-pressed row; listClear removes this index.
     */
    int rdf;
    /**
     * Job id of the last long-pressed row, passed to delItem.
     */
    int re;
    /**
     * Text shown in the toast after a delete: either the server's message or the local failure
     * text.
     */
    String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_my_job_opening_activity, container, false);
        if (v != null) {

            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            // Identifies whose jobs to list; it is sent as the device_id form field.
            device_id = deviceAccess.getDeviceId();
            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
            job_id = getActivity().getIntent().getStringExtra("job_id");

            // Creates listJob, mAdapter and progressBar, which getScheams and the listeners below
            // depend on.
            initWidgets();

            getScheams();

            // Keeps row children from taking focus, so that taps and long-presses reach the list's
            // listeners.
            listViewjob.setItemsCanFocus(false);
            listViewjob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("DoctorActivity", "Clk: " + position);
                    jobModel = listJob.get(position);
                    Intent intent = new Intent(getContext(), DispMyJobActivity.class);
                    intent.putExtra("job_id", "" + jobModel.getJob_id());

                    startActivity(intent);
                    // Finishes the host right after starting the detail screen, so Back from there
                    // does not return to this list.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
            listViewjob.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.v("long clicked", "pos: " + i);

                    // getItemAtPosition returns the adapter's getItem value, which is the position
                    // itself, so a long-press on row 3 gives "3" and rdf becomes 3.
                    String rds = String.valueOf(adapterView.getItemAtPosition(i));
                    rdf = Integer.parseInt(rds);
                    re = listJob.get(i).getJob_id();

                    delItem(re);
                    // Returning true consumes the long-press, so no ordinary click fires after it.
                    return true;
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
        String url = getResources().getString(R.string.server_url) + "ws_advertise.php";
        webView1.loadUrl(url);

        listJob = new ArrayList<>();
        mAdapter = new AdapterJob(getContext());
        listViewjob = v.findViewById(R.id.listViewjob);
        listViewjob.setAdapter(mAdapter);
    }


    private void getScheams() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            ArrayList<JobModel> loaded = new ArrayList<>();
            // Set only in the catch block; it tells onPostExecute to show the load-failure toast.
            boolean failed;
            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                jobOpeningActivity.BTback.setEnabled(false);
                jobOpeningActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);


            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_job_opening_list.php";

                    HttpPost httpPost = new HttpPost(url);
                    // The form body carries one field, device_id, which the server uses to select
                    // this device's jobs.
                    List nameValuePairs = new ArrayList();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    // Non-blank lines are joined with no separator before being parsed as one JSON
                    // object.
                    String strResponse = "";
                    while (true) {
                        String line = null;

                        line = br.readLine();

                        if (line == null) {
                            break;
                        }
                        if (!line.trim().equals("")) {
                            strResponse += line;
                        }
                    }
                    br.close();

                    JSONTokener tokener = new JSONTokener(strResponse);
                    JSONObject jsonObject = new JSONObject(tokener);

                    Log.i("TirthActivity", "Response : " + jsonObject.toString());
                    // If the "List" key is missing or the array is empty, loaded stays empty and
                    // the list shows no rows.
                    if (jsonObject.has("List")) {
                        JSONArray categoryArray = jsonObject.getJSONArray("List");
                        if (categoryArray.length() > 0) {
                            for (int i = 0; i < categoryArray.length(); i++) {
                                JSONObject categoryObject = categoryArray.getJSONObject(i);
                                // getInt and getString throw if a key is missing. That lands in
                                // the catch, which sets failed, while rows parsed earlier remain
                                // in loaded.
                                JobModel jobModel = new JobModel(
                                        categoryObject.getInt("job_id"),
                                        categoryObject.getString("job_heading"),
                                        categoryObject.getString("company_name"),
                                        categoryObject.getString("job_location_city"),
                                        categoryObject.getString("date"),
                                        categoryObject.getString("approved")

                                );
                                // Collected here; onPostExecute adds them to listJob and
                                // notifies the adapter.
                                loaded.add(jobModel);

                            }
                            // Runs before onPostExecute has appended anything, so it logs
                            // listJob's contents from before this load.
                            Log.i("Activity", "List: " + listJob);
                        }
                    }

                } catch (Exception e) {
                    // Failures are logged and reported in onPostExecute, which still re-enables
                    // Back and refreshes the list.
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
                jobOpeningActivity.BTback.setEnabled(true);
                jobOpeningActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Appends on the UI thread and then notifies, so getCount and getView see the new
                // rows together.
                listJob.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                // The toast is skipped when the fragment no longer has a Context.
                if (failed && getContext() != null)
                    Toast.makeText(getContext(), "Unable to load jobs", Toast.LENGTH_LONG).show();


            }
        };
        // When offline, the task never starts and only the toast is shown.
        if (isInternetAvailable())
            task.execute();
        else
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Inner adapter over the fragment's listJob. Its TextView fields are reassigned on every
     * getView call and refer to the most recently bound row.
     */
    public class AdapterJob extends BaseAdapter {
        Context mContext;
        TextView job_heading,approved;
        TextView company_name;
        TextView job_location_city;
        TextView date;


        public AdapterJob(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return listJob.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer; the long-press handler parses this value back
            // into rdf.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when there is no recycled view to reuse.
                convertView = View.inflate(mContext, R.layout.item_job, null);
            }
            JobModel jobModel = listJob.get(position);


            job_heading = (TextView) convertView.findViewById(R.id.job_heading);
            company_name=(TextView) convertView.findViewById(R.id.company_name);
            job_location_city=(TextView) convertView.findViewById(R.id.job_location_city);
            date=(TextView) convertView.findViewById(R.id.date);
            approved=(TextView) convertView.findViewById(R.id.approved);

            // API 24 and later use the flags overload of fromHtml, and older versions use the
            // one-argument form. Both render any HTML in the server's text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                job_heading.setText(Html.fromHtml(jobModel.getJob_heading(), Html.FROM_HTML_MODE_LEGACY));
                company_name.setText(Html.fromHtml(jobModel.getCompany_name(), Html.FROM_HTML_MODE_LEGACY));
                job_location_city.setText(Html.fromHtml(jobModel.getJob_location_city(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(jobModel.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                job_heading.setText(Html.fromHtml(jobModel.getJob_heading()));
                company_name.setText(Html.fromHtml(jobModel.getCompany_name()));
                job_location_city.setText(Html.fromHtml(jobModel.getJob_location_city()));
                date.setText(Html.fromHtml(jobModel.getDate()));
            }

            String aprvd = jobModel.getApproved();
            // Only the string "0" shows "Not Approved"; every other value hides the label. Both
            // branches set the visibility, because a recycled row may carry the other state.
            if(aprvd.equals("0")) {
                approved.setText("Not Approved");
                // recycled rows may have had the label hidden
                approved.setVisibility(View.VISIBLE);
            }
            else {
                approved.setVisibility(View.GONE);
            }


            return convertView;
        }
    }
    /**
     * Shows a confirmation dialog for job id q; only the Delete button leads to a server request.
     */
    public void delItem(final int q){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
        builder1.setMessage("Confirm Delete ?");
        // Back or an outside tap dismisses the dialog the same way Cancel does, without deleting.
        builder1.setCancelable(true);
        builder1.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Closes the dialog first, then sends the job id as a String, so job 42 is sent as
                // "42".
                dialog.cancel();
                String mAtxt = String.valueOf(q);
                sendItem(mAtxt);
            }
        });
        builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    /**
     * Sends a delete request for job id m; on success, listClear removes the long-pressed row.
     */
    public void sendItem(final String m) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                jobOpeningActivity.BTback.setEnabled(false);
                jobOpeningActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            protected Void doInBackground(Void... voids) {

                // Reset before each request, so a request that fails or returns no status leaves 0
                // and no row is removed.
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_delete_job.php";

                    HttpPost httpPost = new HttpPost(url);

                    List nameValuePairs = new ArrayList();//list of values which to post on the server
                    nameValuePairs.add(new BasicNameValuePair("job_id",m));
                    Log.i("job_id Id","job_id:" +m);

                    // The job_id form field is encoded as UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String strResponse = "";
                    while (true) {
                        String line = null;
                        line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        if (!line.trim().equals("")) {
                            strResponse += line;
                        }
                    }
                    br.close();
                    JSONTokener tokener = new JSONTokener(strResponse);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // status and message are fragment fields. status is reset to 0 before the
                    // request; if the request or parsing fails, the catch sets a failure message.
                    status = jsonObject.getInt("status");
                    // getInt and getString throw if either key is missing, which leads to the
                    // catch and its failure message.
                    message = jsonObject.getString("message");

                    if (status == 1) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete job, please try again";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                // Re-enables Back and hides progress whether the delete succeeded or not.
                jobOpeningActivity.BTback.setEnabled(true);
                jobOpeningActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // The server's message is shown, or the failure text when the request failed.
                Toast.makeText(getContext(), message,Toast.LENGTH_SHORT).show();
                // Only a status of 1 removes the row; any other value leaves the list as it was.
                if (status == 1){
                    System.out.println("SECOND position3: " + p);
                    listClear();
                }
            }
        };
        if (isInternetAvailable())
            task.execute();
        else
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }
    /**
     * Removes the row at rdf, the position saved at long-press. This matches the deleted job only
     * while listJob has not changed since that long-press.
     */
    private void listClear() {
        listJob.remove(rdf);
        mAdapter.notifyDataSetChanged();
    }
}
