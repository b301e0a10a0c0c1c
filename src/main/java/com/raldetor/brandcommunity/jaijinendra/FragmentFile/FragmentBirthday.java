/*
 * Shows a searchable list of people, each with a name, contact, email and city, fetched from a web
 * service, along with an advertisement page in a WebView. onCreateView reads intent extras and
 * calls initWidgets, which builds the adapter over the shared listBirth. It then calls getBirth,
 * whose AsyncTask posts the optional search term, parses the "List" JSON array into BirthModel
 * objects and, back on the UI thread, appends them to listBirth and refreshes the adapter. Each
 * search clears the list before fetching again. While a request runs, the static
 * CelebrationActivity.BTback button is disabled and the progress bar is shown.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.CelebrationActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.BirthModel;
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

public class FragmentBirthday extends Fragment {

    AdapterBirth mAdapter;
    ListView listViewNews;
    ProgressBar progressBar;
    View v;
    EditText ETsearch;
    ImageButton BTsearch;
    /**
     * An empty search means no filter is sent to the server. isNtfc and usrId hold the "isNtfc"
     * and "usrId" extras from the hosting activity's intent.
     */
    String search="",isNtfc,usrId="";
    WebView webView1;
    /**
     * Backing data for AdapterBirth. The code here changes it only on the UI thread: in the search
     * click handler and in onPostExecute.
     */
    ArrayList<BirthModel> listBirth;
    CelebrationActivity birthDateActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_birth_list, container, false);

        if (v != null) {
            isNtfc=getActivity().getIntent().getStringExtra("isNtfc");
            usrId=getActivity().getIntent().getStringExtra("usrId");

            // Keeps the keyboard hidden when the screen opens, so the search field does not pop it
            // up.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);

            // Must run before getBirth and before the click listener is set, because both use
            // mAdapter, listBirth and BTsearch.
            initWidgets();

            getBirth();

            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyBoard();
                    search=ETsearch.getText().toString();
                    // The old rows are cleared and shown as gone right away. The new rows only
                    // appear once the task's onPostExecute adds them.
                    listBirth.clear();
                    mAdapter.notifyDataSetChanged();
                    getBirth();
                }
            });
            listViewNews.setItemsCanFocus(false);
        }

        return v;
    }


    private void hideKeyBoard(){
        // Any view in the window can supply the token. The flags value 0 hides the keyboard
        // without conditions.
        RelativeLayout relativeLayout = (RelativeLayout)v.findViewById(R.id.relativeLayout1);
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);

    }


    private void initWidgets() {

        ETsearch=(EditText)v.findViewById(R.id.ETsearch);
        BTsearch=(ImageButton)v.findViewById(R.id.BTsearch);
        listBirth=new ArrayList<>();
        mAdapter = new AdapterBirth(getContext());
        listViewNews = (ListView) v.findViewById(R.id.listViewNews);
        listViewNews.setAdapter(mAdapter);

        webView1 = (WebView)v.findViewById(R.id.webView);
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView1.clearCache(true);
        // The ad page URL is the server_url string resource plus "ws_advertise.php". JavaScript is
        // enabled and the cache is cleared first, so the page is fetched fresh.
        webView1.loadUrl(getResources().getString(R.string.server_url) +"ws_advertise.php");
    }


    /* ADAPTER CLASS START */

    public class AdapterBirth extends BaseAdapter {

        Context mContext;

        public AdapterBirth(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // getView indexes listBirth directly, so the count must come from the same list.
            return listBirth.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the BirthModel, so callers of getItem get an
            // Integer.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_birth, null);
            }

            // A fresh holder is filled on every call; it is never stored as the view's tag.
            final ViewHolder holder = new ViewHolder();
            holder.sName = (TextView) view.findViewById(R.id.sName);
            holder.mob = (TextView) view.findViewById(R.id.mob);
            holder.mob.setTextColor(Color.parseColor("#009688"));
            holder.email = (TextView) view.findViewById(R.id.email);
            holder.city = (TextView) view.findViewById(R.id.city);

            final BirthModel mBirth = listBirth.get(i);

            // API 24 and above use the flagged fromHtml overload, and older versions use the
            // single-argument form. Both render any HTML markup in the server strings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.sName.setText(Html.fromHtml(mBirth.getName(), Html.FROM_HTML_MODE_LEGACY));
                holder.mob.setText(Html.fromHtml(mBirth.getMob(),Html.FROM_HTML_MODE_LEGACY));
                holder.email.setText(Html.fromHtml(mBirth.getEmail(),Html.FROM_HTML_MODE_LEGACY));
                holder.city.setText(Html.fromHtml(mBirth.getCity(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.sName.setText(Html.fromHtml(mBirth.getName()));
                holder.mob.setText(Html.fromHtml(mBirth.getMob()));
                holder.email.setText(Html.fromHtml(mBirth.getEmail()));
                holder.city.setText(Html.fromHtml(mBirth.getCity()));
            }

            // A null contact is written back into the model as "", so the equals calls below
            // cannot throw.
            if (mBirth.getMob() == null || mBirth.getMob().equals("")) {
                mBirth.setMob("");
            }

            // Rows whose contact is "Hidden" are shown in black with a do-nothing listener. That
            // listener replaces any dial listener left on a recycled row view.
            if (mBirth.getMob().equals("Hidden")) {
                holder.mob.setText(mBirth.getMob());
                holder.mob.setTextColor(Color.parseColor("#000000"));
                holder.mob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (!mBirth.getMob().equals("Hidden")) {
                // Setting plain text here overrides the HTML-rendered contact set above.
                holder.mob.setText(mBirth.getMob());
                holder.mob.setTextColor(Color.parseColor("#009688"));
                holder.mob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. For example, shown text "12345" becomes the URI
                        // "tel:12345".
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder.mob.getText().toString()));
                        startActivity(callIntent);
                    }
                });
            }

            return view;
        }

        /* DEFINE WIDGETS */

        class ViewHolder {
            public TextView sName,mob,email,city;
        }
    }

    /* ADAPTER CLASS END */



    /* WEB SERVICE IMPLEMENTATION FOR BIRTHDAY LIST START */

    private void getBirth() {
        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            // Rows are gathered in this task-local list on the background thread. They are merged
            // into listBirth only in onPostExecute, so the adapter's data changes on the UI
            // thread.
            ArrayList<BirthModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button stays disabled until onPostExecute turns it on again, whether
                // the request succeeded or failed.
                CelebrationActivity.BTback.setEnabled(false);
                CelebrationActivity.BTback.setClickable(false); // disable back button
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    /* SEND POST REQUEST TO WEB SERVICE */

                    String urlAuthenticate = getResources().getString(R.string.server_url) + "ws_birth_list.php";
                    HttpPost httpPost = new HttpPost(urlAuthenticate);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // With no search term the form body is empty, and the server receives an
                    // unfiltered request.
                    if(!search.equals(""))
                    {
                        nameValuePairs.add(new BasicNameValuePair("search",search));
                    }

                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                    Log.e("nameValuePairs", "nameValuePairs" + nameValuePairs.toString());
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    /* PARSE RESPONSE FROM WEB SERVICE */

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(),"UTF-8"));
                    String strResponse = "";
                    String strLineRead = null;

                    // Blank lines are dropped and the rest are joined without newlines, which
                    // still yields valid JSON text.
                    while ((strLineRead = bufferedReader.readLine()) != null) {
                        if (!strLineRead.trim().equals("")) {
                            strResponse = strResponse + strLineRead;
                        }
                    }
                    bufferedReader.close();

                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject mObject = new JSONObject(jsonTokener);

                    // If the "List" key is missing or its array is empty, loaded stays empty and
                    // failed stays false, so the list shows nothing and no toast appears.
                    if (mObject.has("List")) {
                        JSONArray arrayData = mObject.getJSONArray("List");
                        if (arrayData.length() > 0) {
                            for (int i = 0; i < arrayData.length(); i++) {
                                JSONObject jObj = arrayData.getJSONObject(i);
                                // Each item needs an integer usrId and string usrName, usrContact,
                                // usrEmail and usrCity. A missing key throws a JSONException,
                                // which the catch handles, but rows parsed before the bad item
                                // stay in loaded and are still shown.
                                BirthModel mBirth = new BirthModel(jObj.getInt("usrId"), jObj.getString("usrName"), jObj.getString("usrContact"),
                                        jObj.getString("usrEmail"), jObj.getString("usrCity"));
                                loaded.add(mBirth);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    // Read in onPostExecute to decide whether to show the failure toast.
                    failed = true;
                } finally {
                    // Runs on both success and failure, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                CelebrationActivity.BTback.setEnabled(true);
                CelebrationActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces. The search handler clears listBirth beforehand so
                // that results do not pile up.
                listBirth.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Could not load the birthday list", Toast.LENGTH_LONG).show();
                }
            }
        };

        // When offline the task never starts, so BTback stays enabled, the progress bar stays
        // hidden, and only the toast appears.
        if (isInternetAvailable()) {
            mTask.execute();
        } else
        {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and is both connected and available.
        // getActiveNetworkInfo is queried on each check.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
