/*
 * Shows the committee members of one social group as a list, beneath a web view that loads an
 * advertise page from the configured server. onCreateView reads the group and member ids from the
 * hosting activity's intent into fields and into Global, builds the widgets, then calls
 * getCommettee. That task posts Global.SOCIALGROUP_ID to the committee list service off the main
 * thread and parses each JSON entry into a SocialGroupModel. On the main thread it appends the
 * results to listCommettee, which AdapterCommettee reads for its row count and row contents. The
 * activity's back button is disabled while the request runs and re-enabled when it ends.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.SocialGroupActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.SocialGroupModel;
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

public class Fragment_SocialGroup_Comety_Member extends Fragment {

    WebView webView1;
    ProgressBar progressBar;
    String device_id, groupid, CommetteeID;
    View v;
    /**
     * Scratch slot that AdapterCommettee.getView overwrites for each row it binds, so it holds
     * whichever model was bound last.
     */
    SocialGroupModel socialGroupModel;
    /**
     * Backing rows for AdapterCommettee; after creation they are changed only in onPostExecute on
     * the main thread, followed by notifyDataSetChanged, so the adapter's count stays in step with
     * its data.
     */
    ArrayList<SocialGroupModel> listCommettee;
    AdapterCommettee mAdapter;
    ListView listViewSocial;

    SocialGroupActivity socialGroupActivity;
    String isNtfc = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_socialgroup_comety_member, container, false);
        if (v != null) {
            // The intent's device_id is read first, then replaced by the value DeviceAccess
            // reports, so the id held here comes from DeviceAccess.
            device_id = getActivity().getIntent().getStringExtra("device_id");
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();

            groupid = getActivity().getIntent().getStringExtra("groupid");
            // The request reads the Global copy rather than the field, so the group id must be
            // stored here before getCommettee runs.
            Global.SOCIALGROUP_ID = groupid;
            CommetteeID = getActivity().getIntent().getStringExtra("memberid");
            Global.COMMETTEE_ID = CommetteeID;

            // initWidgets must run first: getCommettee uses progressBar, listCommettee and
            // mAdapter, and listViewSocial is only assigned there.
            initWidgets();
            getCommettee();
            // Keeps focus on whole list rows rather than on views inside them.
            listViewSocial.setItemsCanFocus(false);

        }
        return v;
    }

    private void initWidgets() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = (WebView) v.findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared before loading, so the advertise page is
        // fetched again each time this fragment's view is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        listCommettee = new ArrayList<>();
        // The adapter is attached before any data arrives and shows zero rows until onPostExecute
        // fills listCommettee.
        mAdapter = new AdapterCommettee(getContext());
        listViewSocial = (ListView) v.findViewById(R.id.listViewCommettee);
        listViewSocial.setAdapter(mAdapter);
    }

    private void getCommettee() {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            // Parsed rows collect here on the background thread and reach listCommettee only in
            // onPostExecute, so the list the adapter reads is never changed off the main thread.
            ArrayList<SocialGroupModel> loaded = new ArrayList<>();
            // Set when any step of the request or the parse throws; onPostExecute reads it to
            // decide whether to show the error toast.
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Back navigation is blocked while the request runs; onPostExecute turns it back
                // on.
                socialGroupActivity.BTback.setEnabled(false);
                socialGroupActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_commettee_list.php";

                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("groupid", Global.SOCIALGROUP_ID));
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    // The body is read as UTF-8 line by line; blank lines are dropped and the rest
                    // are joined with no separator before parsing.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "", response = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // A response without CommetteeList, or with an empty array, adds nothing and
                    // does not set failed, so the list stays empty and no toast appears.
                    if (jsonObject.has("CommetteeList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("CommetteeList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Each entry needs all seven keys; getInt and getString throw on a
                                // missing key, which ends the loop, keeps the entries already
                                // parsed and marks the load failed. For example, with three
                                // entries where the second lacks contact, only the first is shown.
                                SocialGroupModel socialGroupModel = new SocialGroupModel(jsonObject1.getInt("memberid"), jsonObject1.getString("membername"),
                                        jsonObject1.getString("memberdesig"), jsonObject1.getString("memberfee"), jsonObject1.getString("contact"),
                                        jsonObject1.getString("createdby"), jsonObject1.getString("date"));
                                loaded.add(socialGroupModel);
                            }
                            Log.i("SocialGroupActivity", "List: " + listCommettee);

                        }
                    }

                } catch (Exception e) {
                    // Network, read and JSON errors are logged. onPostExecute still runs, shows
                    // whatever was added before the failure and tells the user.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Releases the client's connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                socialGroupActivity.BTback.setEnabled(true);
                socialGroupActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Rows are added on the main thread, and notifyDataSetChanged then makes the
                // ListView query getCount again and redraw.
                listCommettee.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                }
            }
        };
        // With no connected network the task never starts, so the back button stays enabled and
        // the list stays empty; only a toast is shown.
        if (isInternetAvailable()) {
            asyncTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * getActiveNetworkInfo is fetched again for each check.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Binds listCommettee entries to item_commettee rows; the six TextView fields are looked up
     * again for every row in getView, so they only ever point at the row bound last.
     */
    public class AdapterCommettee extends BaseAdapter {

        Context mContext;

        TextView membername, memberdesig, memberfee, contact, createdby, date;

        public AdapterCommettee(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return listCommettee.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; getView reads listCommettee directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused when the list supplies one; a new row is inflated only
            // when it does not.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_commettee, null);
            }

            membername = (TextView) convertView.findViewById(R.id.membername);
            memberdesig = (TextView) convertView.findViewById(R.id.memberdesig);
            memberfee = (TextView) convertView.findViewById(R.id.memberfee);
            contact = (TextView) convertView.findViewById(R.id.contact);
            createdby = (TextView) convertView.findViewById(R.id.createdby);
            date = (TextView) convertView.findViewById(R.id.date);

            socialGroupModel = listCommettee.get(position);
            // From API 24 the fromHtml overload that takes a mode is used, and below that the
            // single-argument form. Both branches set the same six fields, so any change must be
            // made in both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                membername.setText(Html.fromHtml(socialGroupModel.getMembername(), Html.FROM_HTML_MODE_LEGACY));
                memberdesig.setText(Html.fromHtml(socialGroupModel.getMemberdesig(), Html.FROM_HTML_MODE_LEGACY));
                memberfee.setText(Html.fromHtml(socialGroupModel.getMemberfee(), Html.FROM_HTML_MODE_LEGACY));
                contact.setText(Html.fromHtml(socialGroupModel.getContact(), Html.FROM_HTML_MODE_LEGACY));
                // The fromHtml result is joined to a String, which keeps only its text, so any
                // styling in createdby is lost after the prefix.
                createdby.setText("Added By: "+Html.fromHtml(socialGroupModel.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(socialGroupModel.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                membername.setText(Html.fromHtml(socialGroupModel.getMembername()));
                memberdesig.setText(Html.fromHtml(socialGroupModel.getMemberdesig()));
                memberfee.setText(Html.fromHtml(socialGroupModel.getMemberfee()));
                contact.setText(Html.fromHtml(socialGroupModel.getContact()));
                createdby.setText("Added By: "+Html.fromHtml(socialGroupModel.getCreatedby()));
                date.setText(Html.fromHtml(socialGroupModel.getDate()));
            }
            return convertView;
        }
    }

}
