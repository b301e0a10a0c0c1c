/*
 * Fetches the list of dislikes the current user has received from the server and shows it in a
 * list, with an advertisement web view and a header line giving the count. onCreateView inflates
 * the layout, then calls initWidgets to build the empty list and adapter, then getBirth to start
 * the load; that order matters because the background task touches the progress bar, listBirth and
 * mAdapter. The task posts USRID and TYPE taken from the host activity's intent, parses the
 * reply's "List" array into FamilyLike rows and hands them to the adapter on the UI thread.
 * Tapping a row opens the detail screen and closes the host activity.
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

public class Fragment_My_DisLike_List extends Fragment {


    ListView   listViewNews;
    /**
     * Rows the adapter draws, read by position; it is only changed on the UI thread, in
     * onPostExecute.
     */
    ArrayList<FamilyLike> listBirth;
    /**
     * Shared scratch reference, overwritten by every getView call and by each row tap, so it only
     * holds the row touched last.
     */
    FamilyLike familyLike;
    AdapterBirth mAdapter;
     TextView likeid;
    WebView webView1;
    MatrimonialLikeActivity matrimonialLikeActivity;
    /**
     * Entry count of the server's "List" array as text; it stays empty when the reply has no
     * "List" key and is then shown as 0.
     */
    String device_id,like="";
    ProgressBar progressBar;

    /**
     * Root view kept so initWidgets can look up widgets and the failure toast in onPostExecute has
     * a context.
     */
    View v;
    public Fragment_My_DisLike_List() {
      }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     v= inflater.inflate(R.layout.fragment_my_family_likes_list, container, false);
        if (v!=null)
       {
          device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
          // initWidgets must run before getBirth, because the task's callbacks use progressBar,
          // listBirth and mAdapter.
          initWidgets();
          getBirth();
          listViewNews.setItemsCanFocus(false);
          listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // The position indexes listBirth directly, because the adapter adds no header
                  // rows and its item ids are plain positions.
                  familyLike = listBirth.get(position);
                     Intent intent = new Intent(getContext(), MatrimonialDetail.class);
                  intent.putExtra("caller", "MatrimonialLikeActivity");
                  intent.putExtra("usrId", "" + familyLike.getUsrId());
                  intent.putExtra("usrType", "" + familyLike.getUsrType());
                  // USRID and TYPE are passed through unchanged from this screen's own intent, so
                  // the detail screen gets the same identity that was used for the request.
                  intent.putExtra("USRID", getActivity().getIntent().getStringExtra("USRID"));
                  intent.putExtra("TYPE",getActivity().getIntent().getStringExtra("TYPE"));
                  intent.putExtra("isNtfc", "0");
                  startActivity(intent);
                  // Finishing the host removes it from the back stack, so pressing back on the
                  // detail screen does not return to this list.
                  getActivity().finish();
                  getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
              }
          });
       }
       return v;

    }

    private void initWidgets() {

         progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
         likeid = (TextView) v.findViewById(R.id.likeid);
         // Stays hidden until onPreExecute shows it for the load.
         progressBar.setVisibility(View.GONE);

         webView1 = (WebView) v.findViewById(R.id.webView);
         webView1.getSettings().setJavaScriptEnabled(true);
         webView1.clearCache(true);
         // Loads the advertisement page from the same server base URL that the data request uses,
         // with JavaScript enabled and the cache cleared so the page is fetched fresh.
         webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

         // Created empty before the adapter is attached, so getCount returns 0 until the load
         // finishes.
         listBirth = new ArrayList<>();
         mAdapter = new AdapterBirth(getContext());
         listViewNews = (ListView) v.findViewById(R.id.listViewNews);
         listViewNews.setAdapter(mAdapter);
  }

    /**
     * Runs the request only when a network is connected; otherwise it shows a toast, the list
     * stays empty and the header text is left as the layout set it.
     */
    private void getBirth() { AsyncTask<Void,Void,Void> task=new AsyncTask<Void, Void, Void>() {
            // Rows are collected here off the main thread and copied into listBirth only in
            // onPostExecute, so the list the adapter reads never changes on a background thread.
            ArrayList<FamilyLike> loaded = new ArrayList<>();
            // Set by any exception, whether from the network, a malformed reply or a missing key.
            // Rows parsed before the error are still shown: with three entries where the third
            // lacks "count", two rows appear along with the failure toast.
            boolean failed;
            @Override
            protected void onPreExecute() {
                // The host's static back button is disabled while the load runs, which requires
                // the host to have set it before this fragment loads.
                super.onPreExecute(); MatrimonialLikeActivity.BTback.setEnabled(false);
                MatrimonialLikeActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                String json = "";
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    BufferedReader bufferedReader;
                    String line;
                    String Url = getResources().getString(R.string.server_url) + "ws_my_recive_dislike.php";
                    List<NameValuePair> nameValuePairs = null;
                    HttpPost httpPost = new HttpPost(Url);
                    nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("USRID", getActivity().getIntent().getStringExtra("USRID")));
                    nameValuePairs.add(new BasicNameValuePair("TYPE", getActivity().getIntent().getStringExtra("TYPE")));



                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs);
                    Log.e("nameValuePairs", ":" + nameValuePairs.toString());
                    httpPost.setEntity(ent);
                    HttpResponse response = httpClient.execute(httpPost);
                    bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    // Blank lines are dropped and the rest are joined with no separator, which
                    // leaves JSON intact because line breaks between tokens are only whitespace.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            json += line;
                    }
                    bufferedReader.close();

                    System.out.print("json" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject root = new JSONObject(tokener);

                    if (root.has("List"))
                    {
                        JSONArray list = root.getJSONArray("List");
                        // The count is taken from the array length before any entry is parsed. A
                        // parse error still sets failed, so in that case this value is never
                        // shown.
                        like= String.valueOf(list.length());

                        if (list.length() > 0)
                        {
                            for (int i = 0; i < list.length(); i++)
                            {
                                JSONObject objBr = list.getJSONObject(i);
                                // getString throws if any of the eight keys is missing, which
                                // stops parsing the remaining entries and sends control to the
                                // catch block.
                                FamilyLike familyLike = new FamilyLike(objBr.getString("usrId"), objBr.getString("GETName"), objBr.getString("LIKEName"), objBr.getString("usrType"), objBr.getString("usrContact"), objBr.getString("usrCity"), objBr.getString("likeDate"), objBr.getString("count"));
                                loaded.add(familyLike);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on both success and failure, so the client's connections are released
                    // either way.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                MatrimonialLikeActivity.BTback.setEnabled(true);
                MatrimonialLikeActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Appends to the list created by initWidgets; the loaded rows are applied before
                // the failure check, so a partial result still appears.
                listBirth.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                // On failure the header is left untouched rather than showing a count.
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached when the reply had no "List" key, so the header reads "I Received 0
                // Dislike".
                if (like.equals("")){
                    like="0";
                }
                likeid.setText("I Received "+  like +" Dislike");
            }
        };
        if (isInternetAvailable()) {
            task.execute();
        }else{
            Toast.makeText(getContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }
    }
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; all three checks query
        // getActiveNetworkInfo separately.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * One received dislike, holding every field exactly as the server sent it, as strings. The
     * adapter displays only LIKEName, the contact, the city and likeDate.
     */
    public class FamilyLike {
        private String usrId;
        private String GETName;
        private String LIKEName;
        private String usrType;
        private String usrContact;
        private String usrCity;
        private String likeDate;
        private String count;

        public FamilyLike(String usrId, String GETName, String LIKEName, String usrType, String usrContact, String usrCity, String likeDate, String count) {
            this.usrId = usrId;
            this.GETName = GETName;
            this.LIKEName = LIKEName;
            this.usrType = usrType;
            this.usrContact = usrContact;
            this.usrCity = usrCity;
            this.likeDate = likeDate;
            this.count = count;
        }

        public String getUsrId() {
            return usrId;
        }

        public void setUsrId(String usrId) {
            this.usrId = usrId;
        }

        public String getGETName() {
            return GETName;
        }

        public void setGETName(String GETName) {
            this.GETName = GETName;
        }

        public String getLIKEName() {
            return LIKEName;
        }

        public void setLIKEName(String LIKEName) {
            this.LIKEName = LIKEName;
        }

        public String getUsrType() {
            return usrType;
        }

        public void setUsrType(String usrType) {
            this.usrType = usrType;
        }

        public String getUsrContact() {
            return usrContact;
        }

        public void setUsrContact(String usrContact) {
            this.usrContact = usrContact;
        }

        public String getUsrCity() {
            return usrCity;
        }

        public void setUsrCity(String usrCity) {
            this.usrCity = usrCity;
        }

        public String getLikeDate() {
            return likeDate;
        }

        public void setLikeDate(String likeDate) {
            this.likeDate = likeDate;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * Draws listBirth rows directly from the fragment's list. Its TextView fields are reassigned
     * on every getView call, so they only refer to the row built last.
     */
    public class AdapterBirth extends BaseAdapter {
        Context mContext;
        TextView sName, mob, email, likeDate, city;

        public AdapterBirth(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            return listBirth.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row, so callers fetch the row from listBirth
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows keep the text color and click listener from their previous use, which
            // is why both contact branches below reset them.
            if (v == null) {
                v = View.inflate(mContext, R.layout.item_anniversary, null);
            }
            sName = (TextView) v.findViewById(R.id.sName);
            mob = (TextView) v.findViewById(R.id.mob);
            // Saves the view's original colors once, the first time it is built, so a "Hidden" row
            // can restore them after the view was used for a dialable row.
            if (mob.getTag() == null)
                mob.setTag(mob.getTextColors());
            email = (TextView) v.findViewById(R.id.email);
            // The view with id city shows likeDate, and the email view shows the city.
            likeDate = (TextView) v.findViewById(R.id.city);
            familyLike = listBirth.get(position);
            // From API 24 the flagged fromHtml overload is used and the single-argument one before
            // that; the two branches otherwise do the same work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                sName.setText(Html.fromHtml(familyLike.getLIKEName(),Html.FROM_HTML_MODE_LEGACY));
                // A contact equal to the exact text "Hidden" is shown in the default colors and
                // cannot be tapped. Any other value is colored teal and tapping it opens the
                // dialer.
                if (!familyLike.getUsrContact().equals("Hidden")) {
                    mob.setText(Html.fromHtml(familyLike.getUsrContact(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor(Color.parseColor("#009688"));
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dial the number shown in the tapped row
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            // Uses the displayed text, meaning the contact after HTML rendering.
                            // ACTION_DIAL only fills in the dialer and places no call.
                            i.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(i);
                        }
                    });
                }else{
                    mob.setText(Html.fromHtml(familyLike.getUsrContact(), Html.FROM_HTML_MODE_LEGACY));
                    mob.setTextColor((ColorStateList) mob.getTag());
                    mob.setOnClickListener(null);
                }
                email.setText(Html.fromHtml(familyLike.getUsrCity(),Html.FROM_HTML_MODE_LEGACY));
                likeDate.setText(Html.fromHtml(familyLike.getLikeDate(),Html.FROM_HTML_MODE_LEGACY));
            }else {
                sName.setText(Html.fromHtml(familyLike.getLIKEName()));
                if (!familyLike.getUsrContact().equals("Hidden")) {
                    mob.setText(Html.fromHtml(familyLike.getUsrContact()));
                    mob.setTextColor(Color.parseColor("#009688"));
                    mob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dial the number shown in the tapped row
                            Intent i = new Intent(Intent.ACTION_DIAL);
                            // Same dialer intent as the API 24 branch, built from the text the
                            // tapped view displays.
                            i.setData(Uri.parse("tel:" + ((TextView) v).getText().toString()));
                            startActivity(i);
                        }
                    });
                }else{
                    mob.setText(Html.fromHtml(familyLike.getUsrContact()));
                    // Restores the colors saved in the tag, which is always set earlier in getView
                    // before any branch runs.
                    mob.setTextColor((ColorStateList) mob.getTag());
                    mob.setOnClickListener(null);
                }
                email.setText(Html.fromHtml(familyLike.getUsrCity()));
                likeDate.setText(Html.fromHtml(familyLike.getLikeDate()));
            }
            return v;
        }
    }
}
