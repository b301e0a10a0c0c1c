/*
 * Shows a screen that searches for job seekers by industry and free text, and lists the results.
 * On creation it loads the industry choices from the server into a spinner, then waits for the
 * search button. Each search clears the list and posts the chosen industry and the typed text in a
 * background task, whose rows are appended on the main thread. Both tasks hide the busy state only
 * in their post-execute step, and tapping a row opens a detail screen for that seeker.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.JobOpeningActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.SeekerDetailActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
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

public class FragmentCandidateSearchJobs extends Fragment {

    /**
     * Both background tasks disable and re-enable this activity's back button, so it must be set
     * before either task starts.
     */
    JobOpeningActivity jobOpeningActivity;
    View v;
    ProgressBar progressBar;
    EditText ETsearch;
    Button BTsearch;
    /**
     * Search text captured from the edit box on each button press, read later by the background
     * thread.
     */
    String search = "";
    ListView listViewSearch;
    /**
     * Rows shown by the list; the adapter reads this list directly, so it is only changed on the
     * main thread followed by notifyDataSetChanged.
     */
    ArrayList<JobSearchModel> listjob;
    /**
     * Shared scratch reference, overwritten both by the row click handler and by the adapter's
     * getView for each row it draws.
     */
    JobSearchModel jobModel;
    AdapterJob mAdapter;
    HttpPost httpPost;
    String usrLookingJob = "";
    /**
     * Value sent as "type" when requesting the industry list.
     */
    String business = "b";
    /**
     * Selected industry label; the background search maps the placeholder "Select Industry" to an
     * empty string before sending it.
     */
    String Industry = "";
    Spinner SPindustry;
    ArrayAdapter<String> spinnerArrayAdapter1;
    /**
     * Industry entries parsed from the server, filled on the background thread and then turned
     * into spinner labels by populateSpinner.
     */
    ArrayList<CityModel> listcity;
    List<String> lables;
    List<String> lables2;
    String device_id;
    CityModel cityModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners attached only when inflation returns a view.
        v = inflater.inflate(R.layout.fragment_search_seeker, container, false);
        if (v != null) {
            // Read from the hosting activity's intent and only logged here.
            usrLookingJob = getActivity().getIntent().getStringExtra("usrLookingJob");
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();
            Log.e("usrLookingJob", "usrLookingJob" + usrLookingJob);
            // The views, the row list and the adapter must exist before the adapter is attached
            // and the spinner load starts.
            wedgetALL();
            getSpinner();
            listViewSearch.setAdapter(mAdapter);

            listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("DoctorActivity", "Clk: " + position);
                    // The position indexes listjob directly, which matches the adapter because
                    // getCount returns listjob.size().
                    jobModel = listjob.get(position);

                    Intent intent = new Intent(getContext(), SeekerDetailActivity.class);
                    // The numeric id is sent as a string, so an id of 42 arrives as "42".
                    intent.putExtra("usrId", "" + jobModel.job_id);
                    intent.putExtra("usrName", jobModel.job_heading);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });


            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A spinner with no selection, such as before its items load, yields an empty
                    // industry rather than a null.
                    Industry = SPindustry.getSelectedItem() == null ? "" : SPindustry.getSelectedItem().toString();
                    search = ETsearch.getText().toString();

                    // Old results are cleared and drawn at once, so the list is empty while the
                    // new request runs.
                    listjob.clear();
                    mAdapter.notifyDataSetChanged();
                    searchJob();

                }
            });

        }
        return v;
    }

    /**
     * Binds the views and creates the empty row list, adapter and industry list that the later
     * steps rely on.
     */
    public void wedgetALL() {

        SPindustry = (Spinner) v.findViewById(R.id.SPindustry);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        ETsearch = (EditText) v.findViewById(R.id.ETsearch);
        BTsearch = (Button) v.findViewById(R.id.BTsearch);

        listViewSearch = (ListView) v.findViewById(R.id.listViewSearch);
        listjob = new ArrayList<>();
        mAdapter = new AdapterJob(getContext());

        listcity = new ArrayList<>();

    }


    /**
     * Builds a one-shot task that posts the filters, parses the "List" array into rows, and hands
     * them to the adapter. The task runs only when a connection is reported.
     */
    public void searchJob() {

        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered here off the main thread and copied into listjob only in
            // onPostExecute.
            ArrayList<JobSearchModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Back and search are blocked while the request runs, so a second search cannot
                // start until this one finishes.
                jobOpeningActivity.BTback.setEnabled(false);
                jobOpeningActivity.BTback.setClickable(false);

                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);

            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url);
                    String serverUrl = url + "ws_search_seeker_list.php";
                    httpPost = new HttpPost(serverUrl);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();

                    // The spinner's placeholder label means no filter. For example, "Select
                    // Industry" is sent as an empty usrIndustry.
                    if (Industry.equals("Select Industry")) {
                        Industry = "";
                    }

                    pairs.add(new BasicNameValuePair("usrIndustry", Industry));
                    pairs.add(new BasicNameValuePair("search", search));

                    // Both form fields are URL-encoded as UTF-8.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
                    httpPost.setEntity(urlEncodedFormEntity);

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String stringResponse = "", line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // Blank lines are dropped and the rest are joined with no separator. For
                        // example, the lines `{"List":` and `[]}` become `{"List":[]}`.
                        if (!line.trim().equals("")) {
                            stringResponse += line;
                        }
                    }
                    bufferedReader.close();

                    JSONTokener jsonTokener = new JSONTokener(stringResponse);
                    JSONObject jsonObjectRead = new JSONObject(jsonTokener);
                    // With no "List" key, or an empty array, no rows are added and the list stays
                    // empty.
                    if (jsonObjectRead.has("List")) {
                        JSONArray array = jsonObjectRead.getJSONArray("List");

                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject objectRead = array.getJSONObject(i);

                                // Each result's usrId, usrName, usrQulification and usrCity fill
                                // the model's id, heading, company and city slots in that order. A
                                // missing key or a non-integer usrId throws and ends the loop.
                                JobSearchModel row = new JobSearchModel(objectRead.getInt("usrId"),
                                        objectRead.getString("usrName"),
                                        objectRead.getString("usrQulification"),
                                        objectRead.getString("usrCity"));
                                loaded.add(row);
                            }
                            Log.i("Search4", "List: " + loaded.toString());
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.i("Exception", "Http Response : " + exception.getMessage());
                } finally {
                    // Releases the client's connections whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                jobOpeningActivity.BTback.setEnabled(true);
                jobOpeningActivity.BTback.setClickable(true);

                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Appends to the list that the button handler cleared before this task started.
                listjob.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        if (isInternetAvailable()) {
            mRegisterTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and it reports being both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return !(connectivityManager.getActiveNetworkInfo() == null ||
                !connectivityManager.getActiveNetworkInfo().isConnected() ||
                !connectivityManager.getActiveNetworkInfo().isAvailable());
    }


    /**
     * One search result. The fields hold the server's id, name, qualification and city under the
     * job-style names the row layout uses.
     */
    public class JobSearchModel {
        int job_id;
        String job_heading;
        String company_name;
        String job_location_city;

        public JobSearchModel(int job_id, String job_heading, String company_name, String job_location_city) {

            this.job_id = job_id;
            this.job_heading = job_heading;
            this.company_name = company_name;
            this.job_location_city = job_location_city;
        }
    }

    /**
     * Draws each row straight from the enclosing listjob field rather than keeping its own copy of
     * the data.
     */
    public class AdapterJob extends BaseAdapter {

        Context mContext;
        TextView job_heading, company_name, job_location_city;

        public AdapterJob(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listjob.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a row object. Callers that need data index listjob
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new one only when
            // needed.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_job_apply, null);
            }

            job_heading = (TextView) view.findViewById(R.id.job_heading);
            company_name = (TextView) view.findViewById(R.id.company_name);
            job_location_city = (TextView) view.findViewById(R.id.job_location_city);

            jobModel = listjob.get(position);
            // The overload with flags exists from API 24, so older versions use the
            // single-argument form. Either way, markup in the server strings is rendered as styled
            // text.
            if (Build.VERSION.SDK_INT >= 24) {
                job_heading.setText(Html.fromHtml(jobModel.job_heading, Html.FROM_HTML_MODE_LEGACY));
                company_name.setText(Html.fromHtml(jobModel.company_name, Html.FROM_HTML_MODE_LEGACY));
                job_location_city.setText(Html.fromHtml(jobModel.job_location_city, Html.FROM_HTML_MODE_LEGACY));

            } else

            {

                job_heading.setText(Html.fromHtml(jobModel.job_heading));
                company_name.setText(Html.fromHtml(jobModel.company_name));
                job_location_city.setText(Html.fromHtml(jobModel.job_location_city));
            }

            return view;

        }
    }

    /**
     * Fetches the industry list once when the view is created. It uses the same busy-state
     * handling as searchJob, then fills the spinner on the main thread.
     */
    public void getSpinner() {

        AsyncTask<Void, Void, Void> myPublicVoidTasker = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                jobOpeningActivity.BTback.setEnabled(false);
                jobOpeningActivity.BTback.setClickable(false);

                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);

            }


            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url);
                    String serverUrl = url + "ws_industry_spinner_list.php";
                    // A local request, separate from the field that searchJob assigns.
                    HttpPost httpPost = new HttpPost(serverUrl);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("type", business));
                    // Encoded with the entity's default charset, unlike the search request, which
                    // names UTF-8.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pairs);
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + httpResponse.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String stringResponse = "", line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringResponse += line;
                        }
                    }
                    bufferedReader.close();
                    Log.i("Json", "Response : " + stringResponse);
                    JSONTokener jsonTokener = new JSONTokener(stringResponse);
                    JSONObject jsonObjectRead = new JSONObject(jsonTokener);

                    Log.i("ProfileDisplayActivity", "Response : " + jsonObjectRead.toString());
                    // Entries are parsed only when status is "1". A missing status key throws and
                    // is logged by the catch below.
                    if (jsonObjectRead.getString("status").equals("1")) {

                        if (jsonObjectRead.has("List")) {
                            JSONArray array = jsonObjectRead.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + array.toString());
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject objectRead = array.getJSONObject(i);

                                    // Each entry's cat_id and name go into a CityModel in that
                                    // order.
                                    cityModel = new CityModel(objectRead.getString("cat_id"),
                                            objectRead.getString("name"));
                                    listcity.add(cityModel);
                                }
                            }
                        }


                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    Log.i("Exception", "Http Response : " + exception.getMessage());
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
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);

                // The fragment may already be detached when the request returns. Without a
                // context, no ArrayAdapter can be built, so the spinner is left as is.
                if (getContext() != null) {
                    populateSpinner();
                }

            }
        };

        if (isInternetAvailable()) {
            myPublicVoidTasker.execute();
        } else {
            Toast.makeText(getActivity(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds two index-aligned label lists from listcity. Only the first is bound to the spinner,
     * and the selected item's text is what the search sends as usrIndustry.
     */
    private void populateSpinner() {

        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();

        for (int i = 0; i < listcity.size(); i++) {

            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }

        Log.d("lables2", "lables2" + lables);

        // The spinner shows exactly the server-provided labels. If a "Select Industry" placeholder
        // is among them, searchJob treats it as no filter.
        spinnerArrayAdapter1 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, lables);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPindustry.setAdapter(spinnerArrayAdapter1);

    }

}
