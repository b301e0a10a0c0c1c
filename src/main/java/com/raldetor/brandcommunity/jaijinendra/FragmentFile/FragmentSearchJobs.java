package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DispSearchDetailActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.JobApplyActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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

/**
 * Job search screen. It posts the typed text to the server and lists the matching jobs. Search is
 * only offered when the host intent's "usrLookingJob" extra is exactly "Yes".
 */
public class FragmentSearchJobs extends Fragment {
    View v;
    HttpPost httpPost;
    ArrayList<JobSearchModel> listjob;
    AdapterJob mAdapter;
    ProgressBar progressBar;
    ListView listViewSearch;
    EditText ETsearch;
    Button BTsearch;
    JobSearchModel jobModel;
    String search, job_id, device_id;
    String usrLookingJob = "";
    TextView txtMassage;
    JobApplyActivity jobApplyActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_search_job, container, false);
        if (v!=null) {
            // wedgetALL() calls equals() on this value, so the host intent must carry this extra
            // or the screen fails with a NullPointerException.
            usrLookingJob = getActivity().getIntent().getStringExtra("usrLookingJob");
            device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
            job_id = getActivity().getIntent().getStringExtra("job_id");
            Log.e("usrLookingJob", "=>" + usrLookingJob );

            // Must run before the next lines: it finds the views and creates listjob and mAdapter,
            // which are still null until then.
            wedgetALL();
            listViewSearch.setAdapter(mAdapter);
            listViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("DoctorActivity", "=>" + position);
                    // The position maps straight onto listjob because the adapter's getCount() is
                    // listjob.size().
                    jobModel = listjob.get(position);
                    Intent intent = new Intent(getContext(), DispSearchDetailActivity.class);
                    // The int id is sent as a string, for example 42 becomes "42".
                    intent.putExtra("job_id", "" + jobModel.job_id);
                    intent.putExtra("caller", "JobApplyActivity");
                    intent.putExtra("usrLookingJob", usrLookingJob);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

                }
            });

            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyBoard();
                    // Empty input is checked first, then length. Spaces count as characters, so
                    // "ab" is rejected and "abc" or three spaces start a search.
                    if (ETsearch.getText().toString().equals("")) {
                        Toast.makeText(getContext(), "Please enter search field", Toast.LENGTH_SHORT).show();
                    } else if (ETsearch.getText().toString().length() < 3) {
                        Toast.makeText(getContext(), "Please enter at least 3 characters in search field", Toast.LENGTH_SHORT).show();
                    } else {
                        // Old results are cleared and shown as gone before the request. The new
                        // results are appended to this same list.
                        listjob.clear();
                        mAdapter.notifyDataSetChanged();
                        searchJob();
                    }
                }
            });
        }
        return v;
    }

    //hide key board
    private void hideKeyBoard() {
        // Any view attached to the window gives the token needed to close the keyboard.
        RelativeLayout RL = v.findViewById(R.id.relativeLayout1);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(RL.getWindowToken(), 0);

    }

    public void wedgetALL() {
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        ETsearch = v.findViewById(R.id.ETsearch);
        BTsearch = v.findViewById(R.id.BTsearch);
        listViewSearch = v.findViewById(R.id.listViewSearch);
        listjob = new ArrayList<>();
        mAdapter = new AdapterJob(getContext());

        // The check is case-sensitive, so only "Yes" shows the search controls. txtMassage is
        // looked up only in this branch and stays null otherwise.
        if (!usrLookingJob.equals("Yes")) {
            ETsearch.setVisibility(View.GONE);
            BTsearch.setVisibility(View.GONE);

            listViewSearch.setVisibility(View.GONE);
            txtMassage = v.findViewById(R.id.txtMassage);
            txtMassage.setText("Search is disabled as you are not looking for Job now. Please update your Professional Profile to view Current Openings.");
        }
    }

    public void searchJob() {
        // The query is read here on the UI thread, so the background work never touches the
        // EditText.
        search = ETsearch.getText().toString();

        AsyncTask<Void, Void, Void> searchTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<JobSearchModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Back and Search stay disabled for the whole request, so the user cannot leave or
                // start a second search. onPostExecute re-enables both.
                jobApplyActivity.BTback.setEnabled(false);
                jobApplyActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_search_job_list.php";
                    httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("search", search));
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    httpPost.setEntity(entity);

                    HttpResponse httpresponse = client.execute(httpPost);
                    BufferedReader bufferedReader = null;
                    String entityResponse = "";
                    bufferedReader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(), "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;

                    // Blank lines are dropped and the rest are joined without newlines. The JSON
                    // still parses because line breaks between tokens don't matter.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringBuilder.append(line);
                        }
                    }
                    bufferedReader.close();

                    entityResponse = stringBuilder.toString();

                    JSONTokener tokener = new JSONTokener(entityResponse);
                    JSONObject jsonObject = new JSONObject(tokener);
                    Log.i("Search1", "Response: " + jsonObject.toString());

                    // A missing "List" key or an empty array leaves listjob empty. The screen then
                    // shows a blank list and no message.
                    if (jsonObject.has("List")) {

                        JSONArray job = jsonObject.getJSONArray("List");
                        if (job.length() > 0) {
                            for (int i = 0; i < job.length(); i++) {

                                JSONObject jsonObject2 = job.getJSONObject(i);
                                // getInt/getString throw if a key is missing. Rows added before
                                // that row are kept and the rest are skipped through the catch
                                // below.
                                jobModel = new JobSearchModel(jsonObject2.getInt("job_id"), jsonObject2.getString("job_heading"), jsonObject2.getString("company_name"), jsonObject2.getString("job_location_city"));
                                loaded.add(jobModel);
                            }
                            Log.i("Search4", "List: " + listjob.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                jobApplyActivity.BTback.setEnabled(true);
                jobApplyActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);
                // Rows parsed in the background are added here, on the UI thread, and the
                // ListView is refreshed.
                listjob.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };
        // When offline only a toast is shown and the buttons are never disabled. listjob was
        // already cleared by the caller, so the previous results are gone.
        if (isInternetAvailable()) {
            searchTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no active network. That null check
        // must stay first.
        return networkInfo != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Reads the fragment's listjob directly. getItem() returns the position, not the model, so
     * callers index listjob themselves.
     */
    public class AdapterJob extends BaseAdapter {

        Context mContext;
        TextView job_heading, company_name, job_location_city;

        public AdapterJob(Context ctt) {

            mContext = ctt;
        }

        @Override
        public int getCount() {
            return listjob.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their inflated layout. Only the text is replaced below.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_job_apply, null);

            }
            job_heading = (TextView) convertView.findViewById(R.id.job_heading);
            company_name = (TextView) convertView.findViewById(R.id.company_name);
            job_location_city = (TextView) convertView.findViewById(R.id.job_location_city);

            // Writes the fragment's shared jobModel field. The click handler assigns it again
            // before reading, so this does not affect navigation.
            jobModel = listjob.get(position);
            // The two-argument fromHtml exists only from API 24 (N). Older devices use the
            // one-argument form. Both decode server text as HTML, so "&amp;" shows as "&".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                job_heading.setText(Html.fromHtml(jobModel.job_heading, Html.FROM_HTML_MODE_LEGACY));
                company_name.setText(Html.fromHtml(jobModel.company_name, Html.FROM_HTML_MODE_LEGACY));
                job_location_city.setText(Html.fromHtml(jobModel.job_location_city, Html.FROM_HTML_MODE_LEGACY));
            }else {
                job_heading.setText(Html.fromHtml(jobModel.job_heading));
                company_name.setText(Html.fromHtml(jobModel.company_name));
                job_location_city.setText(Html.fromHtml(jobModel.job_location_city));
            }
            return convertView;
        }

    }

    /**
     * One search result, filled from the JSON keys job_id, job_heading, company_name and
     * job_location_city.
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


}
