/*
 * Fetches a list of thoughts from the server's ws_thought_list.php endpoint, shows them in a
 * ListView, and lets the user share any item's text through the system share sheet. getWedgetId
 * must run first: it binds the views and creates listThought and an adapter over that same list,
 * which the async task later fills. The request runs in doInBackground and returns the raw body.
 * Parsing and the adapter update happen in onPostExecute on the main thread. A missing network
 * stops the fetch before it starts and shows a toast instead.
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

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.AdapterFile.AdapterAdminThought;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AdminThoughtModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AdminThought extends Fragment {

    String device_id;
    View v;
    ArrayList<AdminThoughtModel> listThought;
    ListView listView;
    AdapterAdminThought mAdapter;
    TextView nodata;
    ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.admin_thought, container, false);
        if (v != null) {
            // Order matters: the fetch task uses progressBar, listThought and mAdapter, all of
            // which getWedgetId creates.
            getWedgetId();
            getAdminThought();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View v, int pos, long id) {

                    // pos indexes listThought directly, the list the adapter was built on.
                    AdminThoughtModel mod = listThought.get(pos);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Thoughts");
                    // Html.fromHtml renders the stored thought's markup, and concatenating with a
                    // String keeps only its plain characters, followed by the fixed store link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mod.getThoughts()) + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    sendIntent.setType("text/*");
                    startActivity(Intent.createChooser(sendIntent, "Share Thoughts"));
                }
            });
        }


        return v;
    }

    private void getWedgetId() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // A fresh list is made on each onCreateView, so the fetch that follows starts from empty
        // and does not add to an earlier view's items.
        listThought = new ArrayList<>();
        nodata = (TextView) v.findViewById(R.id.nodata);
        mAdapter = new AdapterAdminThought(getActivity(), listThought);

        listView = (ListView) v.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);

        DeviceAccess da = new DeviceAccess(getActivity().getApplicationContext());
        device_id = da.getDeviceId();
    }

    private void getAdminThought() {

        AsyncTask<String, String, String> mCurrentTransationAsyncTask = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... voids) {
                String response = "";
                // DefaultHttpClient is deprecated, yet still available in
                // Android
                org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
                try {
                    // Set up the post data, which is a simple UrlEncodedForm
                    String registerUrl = getResources().getString(R.string.server_url) + "ws_thought_list.php";
                    HttpPost httpPost = new HttpPost(registerUrl);
                    // The parameter list stays empty, so the request posts an empty form body.
                    List<NameValuePair> param = new ArrayList<NameValuePair>();

                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader buffreader = new BufferedReader(
                            new InputStreamReader(httpResponse.getEntity()
                                    .getContent(), "UTF-8"));
                    String line;
                    // Non-blank lines are joined without separators into one string for the JSON
                    // parser.
                    while ((line = buffreader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            response += line;
                    }
                    buffreader.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                // If the request throws before any line is read, the empty string is returned;
                // parsing it in onPostExecute then throws and is caught, leaving the list empty.
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                progressBar.setVisibility(View.GONE);
                Log.i("json", "= : " + result);

                try {

                    JSONTokener json = new JSONTokener(result);
                    JSONObject jObj = new JSONObject(json);
                    // A body without a ThoughtList key, or with an empty array, adds nothing, but
                    // the adapter is still notified.
                    if (jObj.has("ThoughtList")) {
                        JSONArray array = jObj.getJSONArray("ThoughtList");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Each entry must carry thoughid as an int plus thoughts, date and
                                // createdby. A missing key throws, which ends the loop and skips
                                // notifyDataSetChanged while keeping the items already added to
                                // listThought.
                                AdminThoughtModel mod = new AdminThoughtModel(obj.getInt("thoughid"),
                                        obj.getString("thoughts"), obj.getString("date"), obj.getString("createdby"));
                                listThought.add(mod);

                            }
                        }

                    }


                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


        };
        // The task is built above either way but executed only when a network is connected.
        if (isInternetAvailable()) {
            mCurrentTransationAsyncTask.execute();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }


    public boolean isInternetAvailable() {

        // True only when an active network exists and reports both connected and available.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // test for connection
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable()) {

            return true;
        } else {
            return false;
        }
    }
}
