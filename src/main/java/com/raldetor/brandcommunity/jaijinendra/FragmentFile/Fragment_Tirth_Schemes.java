/*
 * Shows a temple's schemes, each a name and an amount, in a list below an advertisement page
 * loaded into a WebView. onCreateView inflates the layout, initWidgets binds AdapterSchemess to
 * the shared listSchemes field, and getScheams posts the temple id to the server on a background
 * thread. Parsed rows gather in a task-local list and are copied into listSchemes on the main
 * thread in onPostExecute. While the request runs, the progress bar shows and TirthActivity.BTback
 * is disabled.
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

public class Fragment_Tirth_Schemes extends Fragment {
    View rootView;
    ListView listViewSchemes;
    AdapterSchemess mAdapter;
    /**
     * Backing list that AdapterSchemess reads directly; only onPostExecute adds to it, so it stays
     * empty until a load returns rows.
     */
    ArrayList<SchemesModel> listSchemes;
    WebView webView1;
    ProgressBar progressBar;
    Bundle extras;
    String tempId, tempTitle;
    String isNtfc="";
    TirthActivity tirthActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tirth_schemes, container, false);
        if(rootView!=null) {
            // The extras supply tempId and isNtfc, but tempId is overwritten with Global.TEMPLE_ID
            // after initWidgets, so the id sent to the server is the global one.
            extras = getActivity().getIntent().getExtras();
            tempId = extras.getString("tempId");
            isNtfc = extras.getString("isNtfc");
            // Must run before getScheams, because the task's callbacks use progressBar,
            // listSchemes and mAdapter, which are created here.
            initWidgets();
            tempId = Global.TEMPLE_ID;
            getScheams();
            listViewSchemes.setItemsCanFocus(false);
        }
        return rootView;
    }
    // init Widget

    private void initWidgets() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        webView1 = (WebView) rootView.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // Loads the advertisement page from the configured server URL, with JavaScript on and the
        // cache cleared first.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


        tirthActivity = new TirthActivity();
        listSchemes = new ArrayList<>();
        mAdapter = new AdapterSchemess(getContext());

        listViewSchemes = (ListView) rootView.findViewById(R.id.listViewSchemes);
        listViewSchemes.setAdapter(mAdapter);
    }

    private void getScheams(){
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows collect here off the main thread and reach listSchemes only in onPostExecute,
            // so the adapter never reads a list that is still being filled.
            ArrayList<SchemesModel> loaded = new ArrayList<>();
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button stays off until onPostExecute turns it back on.
                TirthActivity.BTback.setEnabled(false);
                TirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected Void doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {
                    String getURL = getResources().getString(R.string.server_url) + "ws_scheam_list.php";
                    HttpPost post = new HttpPost(getURL);

                    List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                    // The request body is a URL-encoded form with the single field tempId.
                    params1.add(new BasicNameValuePair("tempId", tempId));
                    post.setEntity(new UrlEncodedFormEntity(params1));
                    HttpResponse httpResponse = client.execute(post);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    String line = "";
                    String result = "";
                    // Blank and whitespace-only lines are dropped and the others are joined with
                    // no separator, so the lines "{", "" and "\"ScheamList\":[]}" become
                    // "{\"ScheamList\":[]}".
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!(line.trim().equals(""))) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener1 = new JSONTokener(result);                JSONObject object = new JSONObject(tokener1);
                    // A response that lacks ScheamList, or has an empty array, leaves loaded empty
                    // and does not count as a failure.
                    if (object.has("ScheamList")) {
                        JSONArray alertVoteList = object.getJSONArray("ScheamList");
                        if(alertVoteList.length()>0) {

                            for (int i = 0; i < alertVoteList.length(); i++) {
                                JSONObject jSchemes = alertVoteList.getJSONObject(i);

                                // getInt and getString throw if sid, name or amt is missing. Rows
                                // parsed before the bad entry stay in loaded and are still shown,
                                // so three entries with the third lacking amt give two rows plus
                                // the error toast.
                                SchemesModel model = new SchemesModel(jSchemes.getInt("sid"), jSchemes.getString("name"), jSchemes.getString("amt"));
                                loaded.add(model);
                            }

                        }

                    }

                } catch (Exception e) {
                    loadFailed = true;
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and on failure, so the client's connections are released
                    // either way.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                TirthActivity.BTback.setEnabled(true);
                TirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // getContext() is null once the fragment is detached, and the toast is then
                // skipped.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load schemes", Toast.LENGTH_LONG).show();
                }
                // The adapter sees the rows loaded in the background only after this call.
                listSchemes.addAll(loaded);
                mAdapter.notifyDataSetChanged();

            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            // No task runs in this branch, so the progress bar and the back button keep their
            // current state.
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    public boolean isInternetAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports both connected and available; a
        // null active network returns false before the other checks run.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected() && connectivity.getActiveNetworkInfo().isAvailable();
    }

    public class AdapterSchemess extends BaseAdapter {

        Context mContext;
        TextView name,amt;
        public AdapterSchemess(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listSchemes.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the SchemesModel; the row's data is read from
            // listSchemes.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null) {
                view = View.inflate(mContext, R.layout.item_tirth_scheam, null);
            }
            name = (TextView) view.findViewById(R.id.name);
            amt = (TextView) view.findViewById(R.id.amt);
            SchemesModel model = listSchemes.get(i);

            // Name and amount are rendered as HTML, with FROM_HTML_MODE_LEGACY on API 24 and up
            // and the single-argument form on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                name.setText(Html.fromHtml(model.getName(), Html.FROM_HTML_MODE_LEGACY));
                amt.setText(Html.fromHtml(model.getAmt(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                name.setText(Html.fromHtml( model.getName()));
                amt.setText(Html.fromHtml(model.getAmt()));
            }
            return view;
        }
    }
}
