/*
 * Lists musicians from the server's ws_sangeetkar_list.php endpoint, optionally filtered by a
 * search term. onCreateView hides the soft keyboard, builds the widgets and starts an unfiltered
 * load through getNews. The search button clears the list and reloads it with the typed term.
 * getNews posts the fixed sTitle, plus the term when it is non-empty, and parses "SangitkarList"
 * rows off the main thread. onPostExecute appends the rows to listmusic and notifies AdapterMusic,
 * which renders each row and dials its number on tap.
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

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.PanditMusiciansActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.MusicianModel;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Fragment_Musicians_List extends Fragment {

    View v;
    ListView listViewMusic;
    AdapterMusic mAdapter;
    MusicianModel item;
    ArrayList<MusicianModel> listmusic;
    ProgressBar progressBar;
    PanditMusiciansActivity panditMusiciansActivity;
    WebView webView1;
    /**
     * Sent as the sTitle parameter on every request; it never changes in this class.
     */
    String sTitle = "Sangitkar";
    ImageButton BTsearch;
    EditText ETsearch;
    /**
     * An empty search means the "search" parameter is left out, so the server gets only sTitle and
     * returns the full list.
     */
    String search = "";
    private static final String TAG = "TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_musician_list, container, false);
        if (v != null) {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains
            // focus, even though the layout has the ETsearch field.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            initWidgets();
            // The first load runs while search is still "", so it is unfiltered.
            getNews();

            BTsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    // The term is read before clearing, and the empty list is shown at once so
                    // earlier results do not stay on screen during the new load.
                    search = ETsearch.getText().toString();
                    listmusic.clear();
                    mAdapter.notifyDataSetChanged();
                    getNews();
                }
            });

            // A non-empty field at this point starts another load with that term, and its rows are
            // appended to listmusic after those of the load above.
            search = ETsearch.getText().toString();
            if (!search.equals(""))
                getNews();

            listViewMusic.setItemsCanFocus(false);
        }
        return v;
    }

    private void hideKeyBoard() {
        // Any view attached to the window can supply the window token; relativeLayout1 is used for
        // that.
        RelativeLayout relativeLayout1 = v.findViewById(R.id.relativeLayout1);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(relativeLayout1.getWindowToken(), 0);

    }

    private void initWidgets() {

        // progressBar has to be assigned here because getNews's onPreExecute makes it visible.
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        webView1 = v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

        BTsearch = v.findViewById(R.id.BTsearch);
        ETsearch = v.findViewById(R.id.ETsearch);
        // The list and adapter are created before getNews runs, since onPostExecute appends to
        // listmusic and notifies mAdapter.
        listmusic = new ArrayList<MusicianModel>();
        mAdapter = new AdapterMusic(getContext());
        listViewMusic = (ListView) v.findViewById(R.id.listViewNews);
        listViewMusic.setAdapter(mAdapter);
    }

    private void getNews() {
        AsyncTask<Void, Void, Void> getNewsTask = new AsyncTask<Void, Void, Void>() {
            // loaded collects rows on the background thread; failed is set only in the catch block
            // and checked in onPostExecute.
            ArrayList<MusicianModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                panditMusiciansActivity.BTback.setEnabled(false);
                panditMusiciansActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                // The search button is disabled too, so no second search can start during a load;
                // onPostExecute enables both buttons again on success and failure.
                BTsearch.setEnabled(false);
                BTsearch.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String serverAddress = getResources().getString(R.string.server_url) + "ws_sangeetkar_list.php"; //Webserver URL
                    HttpPost httppost = new HttpPost(serverAddress);
                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();     //Name Value Pair used to store a name and value
                    nvps.add(new BasicNameValuePair("sTitle", sTitle));
                    if (!search.equals("")) {
                        nvps.add(new BasicNameValuePair("search", search));
                    }

                    Log.i("sid", "sid:" + sTitle);

                    // Encoding the form as UTF-8 sends non-ASCII search text, e.g. Devanagari, as
                    // UTF-8 percent escapes.
                    httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "", line;

                    // Blank lines are skipped and the rest joined without separators before
                    // parsing as one JSON object.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A missing "SangitkarList" key or an empty array adds no rows and shows no
                    // failure toast.
                    if (finalResult.has("SangitkarList")) {
                        JSONArray jsonArray = finalResult.getJSONArray("SangitkarList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each getString throws on a missing key, moving to the catch
                                // block after any rows already in loaded; each new model is also
                                // stored in the shared item field.
                                item = new MusicianModel(
                                        jsonObject.getString("sid"),
                                        jsonObject.getString("sName"),
                                        jsonObject.getString("sAddres"),
                                        jsonObject.getString("mobno"),
                                        jsonObject.getString("createdby"),
                                        jsonObject.getString("date"));
                                loaded.add(item);
                            }
                            Log.i("NewsActivity", "newsList: " + listmusic);
                        }
                    }

                } catch (Exception e) {
                    // Failures are logged and told to the user, and onPostExecute still enables the
                    // buttons again.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // The connection manager is shut down in finally, so the connection is
                    // released on success and on exception.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                panditMusiciansActivity.BTback.setEnabled(true);
                panditMusiciansActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                BTsearch.setEnabled(true);
                BTsearch.setClickable(true);

                // Rows are appended, not replaced; because the search button clears listmusic
                // first, each search shows only its own results.
                listmusic.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                }

            }
        };

        if (isInternetAvailable()) {

            getNewsTask.execute(new Void[]{});

        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()
                && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Renders the outer listmusic; getItem and getItemId return the position rather than the
     * model.
     */
    public class AdapterMusic extends BaseAdapter {
        Context mContext;
        TextView sName, sAddres, mobno, createdby, date;

        @Override
        public int getCount() {
            return listmusic.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public AdapterMusic(Context context) {
            this.mContext = context;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // Views are recycled, so the mobno color and the hidden date are set again on every
            // bind instead of only on inflation.
            if (view == null)
                view = View.inflate(mContext, R.layout.item_sangeetkar, null);


            sName = (TextView) view.findViewById(R.id.sName);
            sAddres = (TextView) view.findViewById(R.id.sAddres);
            mobno = (TextView) view.findViewById(R.id.mobno);
            mobno.setTextColor(Color.parseColor("#009688"));
            createdby = (TextView) view.findViewById(R.id.createdby);
            date = (TextView) view.findViewById(R.id.date);
            // The date view is hidden because the date is shown in the createdby text instead.
            date.setVisibility(View.GONE);

            MusicianModel musicianModel = listmusic.get(pos);
            Log.d(TAG, "getView: mname "+listmusic.get(pos).getsName());
            Log.d(TAG, "getView: mno"+listmusic.get(pos).getMobno());

            // The fromHtml overload with a flag exists from API 24 (N); older devices use the
            // one-argument form with the same fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sName.setText(Html.fromHtml(musicianModel.getsName(), Html.FROM_HTML_MODE_LEGACY));
                sAddres.setText(Html.fromHtml(musicianModel.getsAddres(), Html.FROM_HTML_MODE_LEGACY));
                mobno.setText(Html.fromHtml(musicianModel.getMobno(), Html.FROM_HTML_MODE_LEGACY));
                // The creator and date are joined with ", " before HTML parsing, e.g. "A" and "B"
                // display as "A, B".
                createdby.setText(Html.fromHtml(musicianModel.getCreatedby()+", "+musicianModel.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                sName.setText(Html.fromHtml(musicianModel.getsName()));
                sAddres.setText(Html.fromHtml(musicianModel.getsAddres()));
                mobno.setText(Html.fromHtml(musicianModel.getMobno()));
                createdby.setText(Html.fromHtml(musicianModel.getCreatedby()+", "+musicianModel.getDate()));
            }
            // A new listener is set on every bind and captures that bind's pos, so a recycled view
            // dials the number of the row it currently shows.
            mobno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);

                    Log.d(TAG, "onClick:  mob no " +mobno.getText().toString());
                    Log.d(TAG, "onClick:  mob no1 " +listmusic.get(pos).getMobno());
                    // The dialed number is the raw model string from listmusic, not the
                    // HTML-rendered text of mobno.
                    callIntent.setData(Uri.parse("tel:" + listmusic.get(pos).getMobno()));
                    startActivity(callIntent);
                }
            });

            return view;
        }
    }
}
