/*
 * Shows the candidates liked by the user whose USRID and TYPE are in the host activity's intent,
 * fetched from the server's ws_liking_list.php endpoint. onCreateView inflates the layout and
 * calls initWidgets to build the list and the advertising web view. It then calls getLike, whose
 * AsyncTask posts the request and parses rows off the main thread. onPostExecute hands those rows
 * to listBirth, notifies the adapter and sets the count label. AdapterBirth reads listBirth
 * directly, so the list is only changed on the main thread and each change is followed by
 * notifyDataSetChanged.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialDetail;
import com.raldetor.brandcommunity.jaijinendra.Activity.MatrimonialLikeActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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

public class Fragment_I_Liked_List extends Fragment {

    /**
     * birthModel is shared: the item click listener and AdapterBirth.getView both overwrite it, so
     * it only holds a meaningful row right after one of them sets it.
     */
    View v;
    ListView listViewNews;
    AdapterBirth mAdapter;
    BirthModel birthModel;
    ArrayList<BirthModel> listBirth;
    ProgressBar progressBar;
    MatrimonialLikeActivity matrimonialLikeActivity;
    WebView webView1;
    /**
     * like keeps the "count" string of the last parsed row and stays "" when no row is parsed.
     */
    String like = "", device_id;
    TextView likeid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_i_liked_list, container, false);
        if (v != null) {

            progressBar = v.findViewById(R.id.progressBar);
            likeid = v.findViewById(R.id.likeid);

            // The bar starts hidden, and getLike's onPreExecute shows it, so progressBar must be
            // looked up before getLike runs.
            progressBar.setVisibility(View.GONE);
            device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();

            // initWidgets must run before getLike and the listener setup below, because it creates
            // listBirth, mAdapter and listViewNews, which all of them use.
            initWidgets();
            getLike();
            // Keeps focus on the rows rather than their child views, so taps outside the clickable
            // mob text reach the item click listener.
            listViewNews.setItemsCanFocus(false);

            listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // position indexes listBirth directly, which matches the adapter because
                    // getCount returns listBirth.size().
                    birthModel = listBirth.get(position);

                    Intent intent = new Intent(getContext(), MatrimonialDetail.class);
                    intent.putExtra("caller", "MatrimonialLikeActivity");
                    intent.putExtra("usrId", "" + birthModel.getBirth_id());
                    intent.putExtra("usrType", "" + birthModel.getUsrType());
                    // USRID and TYPE are forwarded unchanged from the host activity's intent;
                    // caller and isNtfc are fixed values.
                    intent.putExtra("USRID", getActivity().getIntent().getStringExtra("USRID"));
                    intent.putExtra("TYPE", getActivity().getIntent().getStringExtra("TYPE"));
                    intent.putExtra("isNtfc", "0");
                    startActivity(intent);
                    // Finishing the host activity removes it from the back stack beneath the
                    // detail screen; overridePendingTransition after finish picks the slide
                    // animation for that exit.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });

        }
        return v;

    }

    private void initWidgets() {

        // The backing list starts empty, so getCount is 0 and nothing shows until getLike's
        // onPostExecute adds rows.
        listBirth = new ArrayList<BirthModel>();
        mAdapter = new Fragment_I_Liked_List.AdapterBirth(getContext());
        listViewNews = (ListView) v.findViewById(R.id.listViewNews);
        listViewNews.setAdapter(mAdapter);

        webView1 = v.findViewById(R.id.webView);
        // JavaScript is enabled and the cache cleared before loading, so each creation fetches the
        // ws_advertise.php page from server_url again.
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

    }

    /**
     * Posts USRID and TYPE and adds one BirthModel per element of "List". Any exception is logged
     * and told to the user. Rows added before the failure stay, and onPostExecute still runs.
     */
    private void getLike() {
        // loaded is filled on the background thread and only merged into listBirth on the main
        // thread; failed is set only in the catch block.
        AsyncTask<Void, Void, Void> getLikeTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<BirthModel> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button stays disabled for the whole request and onPostExecute
                // re-enables it on both the success and failure paths.
                matrimonialLikeActivity.BTback.setEnabled(false);
                matrimonialLikeActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String serverAddress = getResources().getString(R.string.server_url) + "ws_liking_list.php"; //Webserver URL
                    HttpPost httppost = new HttpPost(serverAddress);
                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();     //Name Value Pair used to store a name and value
                    nvps.add(new BasicNameValuePair("USRID", getActivity().getIntent().getStringExtra("USRID")));
                    nvps.add(new BasicNameValuePair("TYPE", getActivity().getIntent().getStringExtra("TYPE")));
                    httppost.setEntity(new UrlEncodedFormEntity(nvps));

                    HttpResponse response = httpclient.execute(httppost);
                    // Lines are read as UTF-8, blank lines are dropped and the rest joined with no
                    // separator, e.g. the lines "{", "" and "\"List\":[]}" become "{\"List\":[]}".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "", line;

                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();

                    Log.i("json", "= :" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);

                    // A missing "List" key or an empty array adds no rows and is not a failure, so
                    // the label then reads "I Liked 0 Candidates".
                    if (finalResult.has("List")) {

                        JSONArray jsonArray = finalResult.getJSONArray("List");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getInt and getString throw on a missing key, which jumps to the
                                // catch block after any rows already added to loaded.
                                BirthModel birthModel = new BirthModel(
                                        jsonObject.getInt("usrId"),
                                        jsonObject.getString("LIKEName"),
                                        jsonObject.getString("GETName"),
                                        jsonObject.getString("usrType"),
                                        jsonObject.getString("usrContact"),
                                        jsonObject.getString("usrCity"),
                                        jsonObject.getString("likeDate"));
                                // like is overwritten on every row, so the last row's count wins,
                                // e.g. three rows each carrying "count":"3" give "I Liked 3
                                // Candidates".
                                like = jsonObject.getString("count");
                                // Rows are collected here; onPostExecute adds them to listBirth
                                // and notifies the adapter once.
                                loaded.add(birthModel);
                            }
                            Log.i("BirthActivity", "List: " + listBirth);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Shutting the connection manager down in finally releases the connection
                    // after both success and exception.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                matrimonialLikeActivity.BTback.setEnabled(true);
                matrimonialLikeActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Rows are appended before the failure check, so partial results are still shown;
                // on failure the early return leaves the label text unchanged.
                listBirth.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty like means no row was parsed, so it is shown as 0.
                if (like.equals("")) {
                    like = "0";
                }
                likeid.setText("I Liked " + like+" Candidates");

            }
        };

        if (isInternetAvailable()) {

            getLikeTask.execute(new Void[]{});

        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // comes first so the two calls after it cannot hit null.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()
                && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Renders the outer listBirth; getItem and getItemId return the position, so callers fetch the
     * model from listBirth themselves.
     */
    public class AdapterBirth extends BaseAdapter {
        Context mContext;
        /**
         * These view fields are reassigned on every getView call and only refer to the most
         * recently bound row.
         */
        TextView sName, mob, email, city;

        public AdapterBirth(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return listBirth.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // Row views are recycled, so every property set in one branch below is reset in the
            // other; that is why mob's color and listener are restored for hidden numbers.
            if (view == null)
                view = View.inflate(mContext, R.layout.item_birth, null);


            sName = (TextView) view.findViewById(R.id.sName);
            mob = (TextView) view.findViewById(R.id.mob);
            // The tag is set only while it is null, i.e. when the view is first bound and before
            // any teal color is applied, so it keeps the layout's original text colors for later
            // restoring.
            if (mob.getTag() == null)
                mob.setTag(mob.getTextColors());
            email = (TextView) view.findViewById(R.id.email);
            city = (TextView) view.findViewById(R.id.city);

            // This overwrites the shared birthModel field; the item click listener reads its row
            // again from listBirth and does not rely on this value.
            birthModel = listBirth.get(pos);

            // The fromHtml overload taking a flag exists from API 24 (N); older devices use the
            // one-argument form, and both branches set the same fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sName.setText(Html.fromHtml(birthModel.getNames(), Html.FROM_HTML_MODE_LEGACY));

                // A number equal to "Hidden" is shown as plain text in the original colors with no
                // dial action; any other value becomes a teal dial link.
                if (!birthModel.getMob().equals("Hidden")) {
                    mob.setText(Html.fromHtml(birthModel.getMob(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor(Color.parseColor("#009688"));
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            // Dial the number of the row that was clicked
                            callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(callIntent);
                        }
                    });
                } else {
                    mob.setText(Html.fromHtml(birthModel.getMob(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor((ColorStateList) mob.getTag());
                    mob.setOnClickListener(null);
                }

                email.setText(Html.fromHtml(birthModel.getEmail(), Html.FROM_HTML_MODE_LEGACY));
                // Joining the fromHtml result to a String calls toString on the Spanned, so any
                // HTML styling of the city is dropped and only its text stays.
                city.setText(Html.fromHtml(birthModel.getCity(), Html.FROM_HTML_MODE_LEGACY) + " ( Liked by : " + birthModel.getName()+" )");
            } else {
                sName.setText(Html.fromHtml(birthModel.getNames()));

                if (!birthModel.getMob().equals("Hidden")) {
                    mob.setText(Html.fromHtml(birthModel.getMob()));
                    mob.setTextColor(Color.parseColor("#009688"));
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            // Dial the number of the row that was clicked
                            callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(callIntent);
                        }
                    });
                } else {
                    mob.setText(Html.fromHtml(birthModel.getMob()));
                    mob.setTextColor((ColorStateList) mob.getTag());
                    mob.setOnClickListener(null);
                }

                email.setText(Html.fromHtml(birthModel.getEmail()));
                city.setText(Html.fromHtml(birthModel.getCity()) + " ( Liked by: " + birthModel.getName()+" )");
            }

            return view;
        }
    }
}
