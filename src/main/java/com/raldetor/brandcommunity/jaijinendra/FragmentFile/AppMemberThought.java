/*
 * Fetches the member thoughts from the server and shows them in a list, letting the user share any
 * row through the system share sheet. onCreateView inflates the layout, getWedgetId binds the
 * views and builds the adapter over listThought, then getAppMemberThought posts to the server on a
 * background task. Back on the main thread it appends the parsed ThoughtModel rows to that same
 * list and notifies the adapter. listThought is shared by the adapter, the loader and the click
 * handler, so a row's position in the list view matches its index in listThought.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.AdapterAppMemberThought;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.ThoughtModel;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppMemberThought extends Fragment {

    View v;
    AdapterAppMemberThought mAdapter;
    ListView listView;
    ProgressBar progressBar;
    ArrayList<ThoughtModel> listThought;
    TextView nodata;
    String device_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflator, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflator.inflate(R.layout.app_member_thought, container, false);
        if (v != null) {

            // Must run before getAppMemberThought and the listener setup, since both use
            // progressBar, listView, listThought and mAdapter, which are assigned here.
            getWedgetId();

            getAppMemberThought();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes listThought directly, which holds because the adapter is
                    // built over this same list.
                    ThoughtModel thoughtModel = listThought.get(position);
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Thoughts");
                    // Concatenating the Spanned from Html.fromHtml with a String keeps only its
                    // plain text, so the shared message is the thought without markup followed by
                    // the store link.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(thoughtModel.getThoughts()) + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    intent.setType("text/*");
                    startActivity(Intent.createChooser(intent, "Share Thoughts"));
                }
            });

        }

        return v;
    }

    private void getWedgetId() {

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        listThought = new ArrayList<>();
        nodata = (TextView) v.findViewById(R.id.nodata);
        // The adapter keeps this list reference, so rows added later in onPostExecute appear after
        // notifyDataSetChanged without setting the adapter again.
        mAdapter = new AdapterAppMemberThought(getActivity(), listThought);
        listView = (ListView) v.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);

        DeviceAccess mDeviceAccess = new DeviceAccess(getActivity().getApplicationContext());
        device_id = mDeviceAccess.getDeviceId();

    }

    private void getAppMemberThought() {

        AsyncTask<String, String, String> async = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... arg0) {

                String serverURL = "";
                String devicestatus = "";
                HttpClient client = new DefaultHttpClient();
                try {

                    // The endpoint path is appended to the base address held in the server_url
                    // string resource.
                    serverURL = getResources().getString(R.string.server_url) + "ws_member_thought_list.php";
                    HttpPost httpPost = new HttpPost(serverURL);

                    // The list stays empty, so the POST carries an empty form body.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = client.execute(httpPost);
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sCurrentLine = "";
                    String sFinalString = "";
                    // Each non-blank line is appended with no separator, so a reply split as
                    // {"ThoughtList": and []} on two lines becomes one JSON string; blank lines
                    // are dropped.
                    while ((sCurrentLine = br.readLine()) != null) {
                        if (!sCurrentLine.trim().equals("")) {
                            sFinalString += sCurrentLine;
                        }

                    }
                    br.close();

                    devicestatus = sFinalString;

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    // Releases the connections of this one-off client whether the request
                    // succeeded or failed.
                    client.getConnectionManager().shutdown();
                }
                return devicestatus;
            }

            @Override
            protected void onPostExecute(String result) {
                // Hidden before parsing so that a parse failure below does not leave the spinner
                // showing.
                progressBar.setVisibility(View.GONE);
                try {

                    Log.i("json", "= : " + result);

                    JSONTokener jsonTokener = new JSONTokener(result);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // Rows are appended without clearing, so each call adds to what listThought
                    // already holds. If the third entry lacks "date", getString throws after two
                    // rows were added, and the jump to the catch skips notifyDataSetChanged.
                    if (jsonObject.has("ThoughtList")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ThoughtList");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                int thoughid = object.getInt("thoughid");
                                String thoughts = object.getString("thoughts");
                                String date = object.getString("date");
                                String createdby = object.getString("createdby");

                                ThoughtModel model = new ThoughtModel(thoughid, thoughts, date, createdby);

                                listThought.add(model);

                            }

                        }

                    }

                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Offline, no task starts and only a toast appears.
        if (isInternetAvailable()) {
            async.execute();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; getActiveNetworkInfo is queried again for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

}
