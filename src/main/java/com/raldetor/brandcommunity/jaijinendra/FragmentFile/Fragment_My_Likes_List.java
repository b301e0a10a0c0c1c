/*
 * Shows the list of likes a user has received and lets the user open any liker's detail screen.
 * onCreateView reads the device id, then initWidgets sets up the list, the progress bar and an
 * advert web view, and then getBirth posts the host activity's USRID and TYPE extras to the server
 * on a background thread. The parsed rows are collected apart from the adapter's list and are only
 * merged into listBirth on the main thread, along with the count label. The host activity's back
 * button is disabled for as long as the request runs. Tapping a row starts the detail screen and
 * finishes the host activity.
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

public class Fragment_My_Likes_List extends Fragment {

    ListView listViewNews;
    AdapterBirth mAdapter;
    /**
     * Backing list for AdapterBirth; it is only appended to in onPostExecute, on the main thread.
     */
    ArrayList<AnniversaryModel> listBirth;
    View v;
    AnniversaryModel anniversaryModel;
    ProgressBar progressBar;
    String device_id;
    TextView likeid;
    MatrimonialLikeActivity matrimonialLikeActivity;
    /**
     * Entry count as text; it stays empty unless a response containing a "List" key was parsed.
     */
    String like = "";
    WebView webView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_my_likes_list, container, false);
        if (v != null) {

            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();

            // initWidgets must run first, because getBirth uses progressBar, likeid, listBirth and
            // mAdapter, which it creates.
            initWidgets();
            getBirth();
            listViewNews.setItemsCanFocus(false);
            listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // anniversaryModel is one field shared with getView, so it is
                    // read right after being set here.
                    anniversaryModel = listBirth.get(position);
                    Log.d("usrId","usrId"+anniversaryModel.getBirth_id());
                    Intent it = new Intent(getContext(),MatrimonialDetail.class);
                    it.putExtra("caller","MatrimonialLikeActivity");

                    // Prefixing with an empty string turns the int id and the type into String
                    // extras.
                    it.putExtra("usrId",""+anniversaryModel.getBirth_id());
                    it.putExtra("usrType",""+anniversaryModel.getType());
                    // Passes on the host activity's own USRID and TYPE extras unchanged.
                    it.putExtra("USRID",getActivity().getIntent().getStringExtra("USRID"));
                    it.putExtra("TYPE",getActivity().getIntent().getStringExtra("TYPE"));
                    it.putExtra("isNtfc","0");
                    startActivity(it);
                    // Finishing the host activity keeps it off the back stack beneath the detail
                    // screen.
                    getActivity().finish();
                    // Called after startActivity and finish so the slide animations apply to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
        }

        return v;
    }

    private void initWidgets() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        likeid = (TextView) v.findViewById(R.id.likeid);
        progressBar.setVisibility(View.GONE);
        // The list is created before the adapter because getCount reads its size.
        listBirth = new ArrayList<AnniversaryModel>();
        mAdapter = new AdapterBirth(getContext());
        listViewNews = v.findViewById(R.id.listViewNews);
        listViewNews.setAdapter(mAdapter);

        webView1 = (WebView) v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache makes the advert page load fresh each time the fragment is created.
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
    }

    private void getBirth() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Rows gather here on the background thread, so listBirth, which the adapter reads on
            // the UI thread, is never touched off the main thread.
            ArrayList<AnniversaryModel> loaded = new ArrayList<>();
            // Set only by the catch block and read in onPostExecute to choose between the toast
            // and the label.
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The back button stays off until onPostExecute turns it on again.
                matrimonialLikeActivity.BTback.setEnabled(false);
                matrimonialLikeActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // A new client is made for each load and its connection manager is shut down in
                // finally, whether or not the request fails.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String URLL = getResources().getString(R.string.server_url) + "ws_recive_like.php";
                    HttpPost httpPost = new HttpPost(URLL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("USRID",getActivity().getIntent().getStringExtra("USRID")));
                    nameValuePairs.add(new BasicNameValuePair("TYPE",getActivity().getIntent().getStringExtra("TYPE")));

                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);

                    Log.e("nameValuePairs", ":" + nameValuePairs.toString());

                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "", line;
                    // Non-blank lines are joined with no separator into a single JSON string.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    reader.close();
                    Log.i("json", " : " + json);

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);
                    // A response without "List" is not a failure: loaded stays empty and like
                    // stays "", so the label later reads 0.
                    if(jsonObject.has("List")) {
                        JSONArray dataArray = jsonObject.getJSONArray("List");
                        // The count is taken before any entry is parsed. So if the second of three
                        // entries lacks "usrCity", getString throws, loaded keeps only the first
                        // row, like is already "3", and failed is set.
                        like = String.valueOf(dataArray.length());

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject catArray = dataArray.getJSONObject(i);
                                AnniversaryModel anniversaryModel = new AnniversaryModel(catArray.getInt("usrId"), catArray.getString("GETName"), catArray.getString("LIKEName"), catArray.getString("usrType"),catArray.getString("usrContact"), catArray.getString("usrCity"), catArray.getString("likeDate"));
                                loaded.add(anniversaryModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                matrimonialLikeActivity.BTback.setEnabled(true);
                matrimonialLikeActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Rows parsed in doInBackground are added here, so the list only shows them
                // after this notify.
                listBirth.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                // On failure the rows parsed before the error stay in the list and the label keeps
                // its previous text.
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                    return;
                }

                // An empty like means no "List" key came back, so the label shows 0; with three
                // entries it reads "I Received 3 Likes".
                if (like.equals("")) {
                    like = "0";
                }
                likeid.setText("I Received "+like+" Likes");

            }


        };
        // When offline the task never starts, so the progress bar stays hidden, the back button is
        // untouched and the list stays empty.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Returns true only when there is an active network that reports itself both connected and
     * available; no active network gives false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connManager;
        connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnected() && connManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Binds each entry of listBirth to an item_anniversary row showing name, number, email and
     * city.
     */
    public class AdapterBirth extends BaseAdapter {
        Context mContext;
        /**
         * These four fields hold the views of whichever row was bound last; every getView call
         * overwrites them.
         */
        TextView mob;
        TextView email;
        TextView city;
        TextView sName;

        public AdapterBirth(Context mContext) {
            this.mContext = mContext;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View itemView = view;
            // A recycled row view is reused as is, so every field below must be reset on each
            // bind.
            if (view == null) {
                itemView = View.inflate(mContext, R.layout.item_anniversary, null);
            }
            sName = (TextView) itemView.findViewById(R.id.sName);
            mob = (TextView) itemView.findViewById(R.id.mob);
            // The first time a row view is bound, its original text colors are stored in the tag.
            // A recycled row that was teal for a visible number can then get those colors back
            // when it is bound to a "Hidden" entry.
            if (mob.getTag() == null)
                mob.setTag(mob.getTextColors());
            email = (TextView) itemView.findViewById(R.id.email);
            city = (TextView) itemView.findViewById(R.id.city);
            // Writes the fragment-wide anniversaryModel field that the item click handler also
            // sets.
            anniversaryModel = listBirth.get(i);
            // The fromHtml overload with a flags argument exists from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                sName.setText(Html.fromHtml(anniversaryModel.getNames()));

                // Only the exact text "Hidden" marks the number as withheld; anything else is
                // shown in teal and can be tapped.
                if (!anniversaryModel.getMob().equals("Hidden")) {
                    mob.setText(Html.fromHtml(anniversaryModel.getMob()));
                    mob.setTextColor(Color.parseColor("#009688"));
                    // The handler dials the text the TextView shows, not the model's value;
                    // ACTION_DIAL opens the dialer without placing the call.
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(callIntent);
                        }
                    });
                } else {
                    mob.setText(Html.fromHtml(anniversaryModel.getMob()));
                    mob.setTextColor((ColorStateList) mob.getTag());
                    // Removing the listener stops a recycled row from keeping the dial action it
                    // had for an earlier visible number.
                    mob.setOnClickListener(null);
                }

                email.setText(Html.fromHtml(anniversaryModel.getEmail()));
                city.setText(Html.fromHtml(anniversaryModel.getCity()));
            } else {
                // Same binding as the branch above, using the legacy mode flag that the newer API
                // requires.
                sName.setText(Html.fromHtml(anniversaryModel.getNames(), Html.FROM_HTML_MODE_LEGACY));
                if (!anniversaryModel.getMob().equals("Hidden")) {
                    mob.setText(Html.fromHtml(anniversaryModel.getMob(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor(Color.parseColor("#009688"));
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(callIntent);
                        }
                    });
                } else {
                    mob.setText(Html.fromHtml(anniversaryModel.getMob(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor((ColorStateList) mob.getTag());
                    mob.setOnClickListener(null);
                }
                email.setText(Html.fromHtml(anniversaryModel.getEmail(), Html.FROM_HTML_MODE_LEGACY));
                city.setText(Html.fromHtml(anniversaryModel.getCity(), Html.FROM_HTML_MODE_LEGACY));
            }
            return itemView;
        }
    }
}
