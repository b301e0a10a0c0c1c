/*
 * Shows a temple's upcoming events, each a name and a date, in a list beneath an advertisement
 * WebView. onCreateView inflates the layout, takes the temple id from Global.TEMPLE_ID and calls
 * initWidgets, then getScheams, which posts that id to the event-list endpoint in an AsyncTask.
 * The background step parses the events into a task-local list. onPostExecute appends that list to
 * listEvent, which AdapterEvent reads, and then refreshes the view. During the request the
 * progress bar is visible and TirthActivity.BTback is disabled.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.SchemesModel;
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

public class Fragment_Tirth_Upcoming_event extends Fragment {
    View rootView;
    ListView listViewEvent;
    AdapterEvent mAdapter;
    /**
     * Holds events as SchemesModel objects, with the date stored where a scheme keeps its amount.
     */
    ArrayList<SchemesModel> listEvent;
    WebView webView1;
    ProgressBar progressBar;
    String tempId, tempTitle;
    String isNtfc="";
    TirthActivity tirthActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tirth_upcomingevent, container, false);
        if(rootView!=null) {
            initWidgets();
            // Set after initWidgets but before getScheams, which is the only place the id is read.
            tempId = Global.TEMPLE_ID;
            getScheams();
            listViewEvent.setItemsCanFocus(false);
        }
        return rootView;
    }

    // init Widget
    private void initWidgets() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        tirthActivity = new TirthActivity();

        webView1 = (WebView) rootView.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The advertisement page comes from the same server URL as the event data, with JavaScript
        // enabled and the cache cleared before loading.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        listEvent = new ArrayList<>();
        mAdapter = new AdapterEvent(getContext());

        listViewEvent = (ListView) rootView.findViewById(R.id.listViewEvent);
        listViewEvent.setAdapter(mAdapter);
    }

    private void getScheams(){
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Filled on the background thread and moved to listEvent only on the main thread, so
            // the adapter's list changes in one step.
            ArrayList<SchemesModel> loaded = new ArrayList<>();
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabled here and re-enabled in onPostExecute, which runs whether or not the
                // request failed.
                TirthActivity.BTback.setEnabled(false);
                TirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_event_list.php";
                    HttpPost post = new HttpPost(getURL);

                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    params1.add(new BasicNameValuePair("tempId", tempId));
                    post.setEntity(new UrlEncodedFormEntity(params1));
                    HttpResponse httpResponse = client.execute(post);
                    // The body is decoded as UTF-8 rather than with the platform default charset.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    // Whitespace-only lines are skipped and the rest are concatenated without line
                    // breaks before JSON parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!(line.trim().equals(""))) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener1 = new JSONTokener(result);                JSONObject object = new JSONObject(tokener1);
                    // A missing EventList key or an empty array just yields no rows and no error
                    // toast.
                    if (object.has("EventList")) {
                        JSONArray alertVoteList = object.getJSONArray("EventList");
                        if(alertVoteList.length()>0) {

                            for (int i = 0; i < alertVoteList.length(); i++) {
                                JSONObject jSchemes = alertVoteList.getJSONObject(i);

                                // The event's date is passed in the model's third slot, which
                                // AdapterEvent reads back through getAmt. A missing eid, name or
                                // date throws, and the events parsed before it are still
                                // displayed.
                                SchemesModel model = new SchemesModel(jSchemes.getInt("eid"), jSchemes.getString("name"), jSchemes.getString("date"));
                                loaded.add(model);
                            }
                            Log.i("TirthActivity", "List: " + loaded);
                        }

                    }

                } catch (Exception e) {
                    // Every exception ends here; the user sees the failure only through the toast
                    // in onPostExecute.
                    loadFailed = true;
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Shuts down the client's connection manager after both success and failure.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                TirthActivity.BTback.setEnabled(true);
                TirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // The toast is skipped when the fragment no longer has a context.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load events", Toast.LENGTH_LONG).show();
                }
                // Even after a failure, any events parsed before the exception are appended.
                listEvent.addAll(loaded);
                mAdapter.notifyDataSetChanged();

            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the active network three times in a row; false if none exists or if it is not
        // both connected and available.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected() && connectivity.getActiveNetworkInfo().isAvailable();
    }

    public class AdapterEvent extends BaseAdapter {

        Context mContext;
        TextView name,date;
        public AdapterEvent(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listEvent.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the event model.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A view is inflated only when none is recycled; in both cases the fields are rebound
            // below.
            if(view==null) {
                view = View.inflate(mContext, R.layout.item_tirth_event, null);
            }
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            SchemesModel model = listEvent.get(i);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                name.setText(Html.fromHtml(model.getName(), Html.FROM_HTML_MODE_LEGACY));
                // The date is parsed as HTML like the name, with the flag form used on API 24 and
                // later.
                date.setText(Html.fromHtml(model.getAmt(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                name.setText(Html.fromHtml( model.getName()));
                date.setText(Html.fromHtml(model.getAmt()));
            }
            return view;
        }
    }
}
