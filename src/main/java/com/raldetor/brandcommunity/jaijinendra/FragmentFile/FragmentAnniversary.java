/*
 * Lists members from the anniversary endpoint with an optional search term, and loads an
 * advertisement page into a web view. onCreateView reads intent extras, binds views through
 * initWidgets and starts a load through getBirth; the search button hides the keyboard, empties
 * listBirth and loads again with the typed text. Each load runs on an AsyncTask, and birthTask
 * holds the most recently started one so that only its rows reach listBirth. The inner
 * AdapterBirth reads listBirth directly and makes each phone number dial on tap unless it is
 * "Hidden".
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.CelebrationActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.AnniversaryModel;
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

public class FragmentAnniversary extends Fragment {

    View v;
    ListView listViewNews;
    AdapterBirth mAdapter;
    ProgressBar progressBar;
    ArrayList<AnniversaryModel> listBirth;
    String usrId, isNtfc;
    CelebrationActivity birthDateActivity;
    EditText ETsearch;
    ImageButton BTsearch;
    /**
     * Empty means no filter; getBirth only sends the search field when this is non-empty.
     */
    String search = "";
    WebView webView1;
    /**
     * Holds the last task started by getBirth; onPostExecute compares against it to drop replies
     * from superseded searches.
     */
    AsyncTask<Void, Void, Void> birthTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        v = inflator.inflate(R.layout.fragment_anniversary_list, container, false);
        if (v != null) {

            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
            usrId = getActivity().getIntent().getStringExtra("usrId");

            // Keeps the soft keyboard closed when the screen opens, even though the search field
            // is present.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);

            // Must precede getBirth and the click listener, which use the widgets and the list
            // created there.
            initWidgets();

            getBirth();

            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyBoard();
                    // doInBackground reads this field when it runs, so it has to be set before
                    // getBirth starts the task.
                    search = ETsearch.getText().toString();
                    // Clearing and notifying first empties the list view at once, before the new
                    // reply arrives.
                    listBirth.clear();
                    mAdapter.notifyDataSetChanged();
                    getBirth();
                }
            });

            listViewNews.setItemsCanFocus(false);

        }

        return v;
    }

    private void hideKeyBoard() {
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token of relativeLayout1 identifies the fragment's window to the input manager.
        inputManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    private void initWidgets() {
        ETsearch = (EditText) v.findViewById(R.id.ETsearch);
        BTsearch = (ImageButton) v.findViewById(R.id.BTsearch);
        listBirth = new ArrayList<>();
        // listBirth is assigned just above because the adapter's getCount reads it as soon as the
        // list view asks.
        mAdapter = new AdapterBirth(getContext());
        listViewNews = (ListView) v.findViewById(R.id.listViewNews);
        listViewNews.setAdapter(mAdapter);
        webView1 = (WebView) v.findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared so the advertisement page is fetched fresh
        // each time the view is created.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
    }

    /**
     * Here the reply is parsed into a local list inside doInBackground. onPostExecute restores the
     * controls and, for the latest request only, adds those rows to listBirth and refreshes the
     * adapter.
     */
    private void getBirth() {
        AsyncTask<Void, Void, Void> async = new AsyncTask<Void, Void, Void>() {
            // Each task collects rows into its own list, so the background thread never touches
            // listBirth.
            ArrayList<AnniversaryModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button of birthDateActivity stays disabled while loading and is
                // re-enabled in onPostExecute.
                birthDateActivity.BTback.setEnabled(false);
                birthDateActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                String serverURL = "";
                String devicestatus = "";
                HttpClient client = new DefaultHttpClient();
                try {

                    serverURL = getResources().getString(R.string.server_url) + "ws_anniversary_list.php";
                    HttpPost httpPost = new HttpPost(serverURL);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // With an empty search no field is sent, which requests the unfiltered list.
                    if (!search.equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("search", search));
                    }
                    // The form is encoded as UTF-8, the same charset the reply below is read as.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    Log.e("nameValuePairs", "nameValuePairs" + nameValuePairs.toString());
                    httpPost.setEntity(entity);
                    HttpResponse response = client.execute(httpPost);
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sCurrentLine = "";
                    String sFinalString = "";
                    while ((sCurrentLine = br.readLine()) != null) {
                        if (!sCurrentLine.trim().equals("")) {
                            sFinalString += sCurrentLine;
                        }

                    }
                    br.close();
                    devicestatus = sFinalString;
                    JSONTokener jsonTokener = new JSONTokener(devicestatus);
                    JSONObject jsonObject = new JSONObject(jsonTokener);

                    // A reply without "List" or with an empty array leaves loaded empty, so
                    // nothing is added.
                    if (jsonObject.has("List")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // This local usrId shadows the field of the same name that was
                                // read from the intent.
                                int usrId = object.getInt("usrId");
                                String usrName = object.getString("usrName");
                                String usrMob = object.getString("usrContact");
                                String usrEmail = object.getString("usrEmail");
                                String usrCity = object.getString("usrCity");

                                AnniversaryModel model = new AnniversaryModel(usrId, usrName, usrMob, usrEmail, usrCity);

                                loaded.add(model);
                            }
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
            protected void onPostExecute(Void result) {
                // Controls are restored for every finished task, superseded ones included.
                birthDateActivity.BTback.setEnabled(true);
                birthDateActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Example: searching "ra" and then "ram" before the first reply points birthTask
                // at the second task, so the first reply is dropped and only the "ram" rows are
                // added. Offline, birthTask is not replaced, so a task already in flight still
                // adds its rows.
                if (birthTask == this) {
                    listBirth.addAll(loaded);
                }
                // Runs even for superseded tasks, which only redraws the current contents.
                mAdapter.notifyDataSetChanged();
            }
        };
        if (isInternetAvailable()) {
            // Assigned before execute so that this task's onPostExecute finds itself current.
            birthTask = async;
            async.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * getItem and getItemId both return the position, so callers must index listBirth themselves.
     */
    public class AdapterBirth extends BaseAdapter {

        Context mContext;

        public AdapterBirth(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listBirth.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows keep the text, colour and click listener of their previous item until
            // these are overwritten below.
            if (convertView == null)
                convertView = View.inflate(mContext, R.layout.item_anniversary, null);


            // A fresh holder is built on each call and never stored on the view, so the lookups
            // repeat for every row.
            ViewHolder holder = new ViewHolder();

            holder.sName = (TextView) convertView.findViewById(R.id.sName);
            holder.mob = (TextView) convertView.findViewById(R.id.mob);
            holder.mob.setTextColor(Color.parseColor("#009688"));
            holder.email = (TextView) convertView.findViewById(R.id.email);
            holder.city = (TextView) convertView.findViewById(R.id.city);

            final AnniversaryModel mOnSaleModel = listBirth.get(position);
            // API 24 and up use the two-argument fromHtml in legacy mode; older versions only have
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.sName.setText(Html.fromHtml(mOnSaleModel.getName(), Html.FROM_HTML_MODE_LEGACY));
                holder.mob.setText(Html.fromHtml(mOnSaleModel.getMob(), Html.FROM_HTML_MODE_LEGACY));
                holder.email.setText(Html.fromHtml(mOnSaleModel.getEmail(), Html.FROM_HTML_MODE_LEGACY));
                holder.city.setText(Html.fromHtml(mOnSaleModel.getCity(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.sName.setText(Html.fromHtml(mOnSaleModel.getName()));
                holder.mob.setText(Html.fromHtml(mOnSaleModel.getMob()));
                holder.email.setText(Html.fromHtml(mOnSaleModel.getEmail()));
                holder.city.setText(Html.fromHtml(mOnSaleModel.getCity()));
            }


            // Turns a missing number into an empty one so the equals checks below cannot fail on
            // null.
            if (mOnSaleModel.getMob() == null || mOnSaleModel.getMob().equals("")) {
                mOnSaleModel.setMob("");
            }

            // Only the exact string "Hidden" matches; any other casing is treated as a number.
            if (mOnSaleModel.getMob().equals("Hidden")) {
                holder.mob.setText(mOnSaleModel.getMob());
                holder.mob.setTextColor(Color.parseColor("#000000"));
                // Hidden numbers are shown in black and cannot be dialled
                holder.mob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else  if (!mOnSaleModel.getMob().equals("Hidden")) {
                // Plain text overwrites the HTML-rendered number set above.
                holder.mob.setText(mOnSaleModel.getMob());
                holder.mob.setTextColor(Color.parseColor("#009688"));
                holder.mob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; the number is taken from the displayed text.
                        intent.setData(Uri.parse("tel:" + holder.mob.getText().toString()));
                        startActivity(intent);

                    }
                });
            }


            return convertView;
        }
        /**
         * Holds the four text views of one row.
         */
        class ViewHolder {
            public TextView sName;
            public TextView mob;
            public TextView email;
            public TextView city;
        }
    }
}
