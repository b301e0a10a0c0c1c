/*
 * Shows the contact and travel details of one temple and lets the user share them as plain text.
 * When the view is created, the widgets are looked up and the temple id is read from
 * Global.TEMPLE_ID. A background AsyncTask then posts that id to the server, parses the JSON reply
 * into the String fields and, back on the UI thread, renders each field as HTML into its TextView.
 * The share button builds its message from whatever those TextViews hold at click time.
 * initWidgets must run before the load because the task's callbacks use the progress bar, the
 * activity reference and every TextView.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.TirthActivity;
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

public class Fragment_Tirth_Contact_Detail extends Fragment {
    View v;
    Bundle extras;
    /**
     * One TextView per contact field; each is filled in onPostExecute from the String field of the
     * same meaning in the next line.
     */
    TextView tempNearestBusStation, tempNearestAirport, tempNearestRailwayStation, tempAddres, tempCity, tempContactDetails, tempHowToReach, usrState, email, website, nearcity, tirthNearBy, trustyName,chemist_name_phone;
    /**
     * Values parsed from the server reply. They stay null until a reply is parsed, and
     * onPostExecute turns a null into an empty string before display.
     */
    String NearestBusStation, NearestAirport, NearestRailwayStation, Addres, City, ContactDetails, HowToReach, state, stremail, strwebsite, strtrustyName, strnearcity, strtirthNearBy, strchemist_name_phone, tempTitle;
    String isNtfc = "";
    private String tempId = "";
    ProgressBar progressBar;
    TirthActivity tirthActivity;
    FloatingActionButton share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in v so that initWidgets can look up every child view from it.
        v = inflater.inflate(R.layout.fragment_tirth_contact_detail, container, false);
        if (v == null) {
        } else {
            extras = getActivity().getIntent().getExtras();
            // Must precede getAboutUsDet, because onPreExecute touches progressBar and the share
            // listener below needs share to be non-null.
            initWidgets();
            // The id is read once here and sent as the tempId form parameter, so Global.TEMPLE_ID
            // must already hold the selected temple when this view is created.
            tempId = Global.TEMPLE_ID;
            getAboutUsDet();
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Details");
                    // The text is read from the TextViews at click time, not from the String
                    // fields. Before the load finishes it carries each label with empty values,
                    // and after a failed load it carries the placeholder separators set in
                    // onPostExecute.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Address : " + tempAddres.getText().toString() + "\n\nCity : " + tempCity.getText().toString() + "\n\nState : " + usrState.getText().toString() + "\n\nContact Info : " + tempContactDetails.getText().toString() + "\n\nHow to reach : " + tempHowToReach.getText().toString()
                            + "\n\nNearest Bus Station : " + tempNearestBusStation.getText().toString() + "\n\nNearest Airport : " + tempNearestAirport.getText().toString()
                            + "\n\nNearest Railway Station : " + tempNearestRailwayStation.getText().toString() + "\n\nEmail : " + email.getText().toString() + "\n\nWebsite : " + website.getText().toString()
                            + "\n\nNearest City : " + nearcity.getText().toString() + "\n\nTirth Nearest By : " + tirthNearBy.getText().toString()
                            + "\n\nTrusty Name Phone : " + trustyName.getText().toString() + "\n\nChemist Name Phone : " + chemist_name_phone.getText().toString() + "\n\n Download Jai Jinendra App from " + " https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    // A text MIME type lets the chooser offer any app that accepts shared text.
                    shareIntent.setType("text/*");
                    startActivity(Intent.createChooser(shareIntent, "Temple Information"));
                }
            });
        }
        return v;
    }

    /**
     * Binds every widget field to its view in v. It also creates the TirthActivity reference whose
     * BTback control the loading task disables and re-enables.
     */
    private void initWidgets() {
        share = (FloatingActionButton) v.findViewById(R.id.share);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Hidden until onPreExecute shows it, so nothing spins when the network check blocks the
        // load.
        progressBar.setVisibility(View.GONE);
        tirthActivity = new TirthActivity();
        usrState = (TextView) v.findViewById(R.id.usrState);
        tempContactDetails = (TextView) v.findViewById(R.id.usrContactDetail);
        tempAddres = (TextView) v.findViewById(R.id.usrAddress);
        tempCity = (TextView) v.findViewById(R.id.usrCity);
        tempNearestBusStation = (TextView) v.findViewById(R.id.usrNearestBusStation);
        tempHowToReach = (TextView) v.findViewById(R.id.usrHowToReach);
        tempNearestAirport = (TextView) v.findViewById(R.id.usrNearestAirport);
        tempNearestRailwayStation = (TextView) v.findViewById(R.id.usrNearestRailwayStation);
        email = (TextView) v.findViewById(R.id.email);
        website = (TextView) v.findViewById(R.id.website);
        nearcity = (TextView) v.findViewById(R.id.nearcity);
        tirthNearBy = (TextView) v.findViewById(R.id.tirthNearBy);
        trustyName = (TextView) v.findViewById(R.id.trustyName);
        chemist_name_phone = (TextView) v.findViewById(R.id.chemist_name_phone);
    }

    /**
     * Builds the loading task and starts it only when a network connection is reported. Otherwise
     * it shows a toast, and the fields and TextViews keep their current contents.
     */
    private void getAboutUsDet() {
        AsyncTask<Void, Void, Void> loadData = new AsyncTask<Void, Void, Void>() {
            // Set on the background thread and read in onPostExecute; AsyncTask makes writes from
            // doInBackground visible in onPostExecute.
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Back navigation through BTback is blocked for the whole request and restored in
                // onPostExecute, which runs on success and on failure alike.
                tirthActivity.BTback.setEnabled(false);
                tirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    // The endpoint name is appended to the server_url string resource, so that
                    // resource must end with a path separator.
                    String url = getResources().getString(R.string.server_url) + "ws_temple_contact_detail.php";
                    HttpPost post = new HttpPost(url);
                    List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
                    urlParameters.add(new BasicNameValuePair("tempId", tempId));
                    // The id goes as a form-encoded POST body, for example tempId=12, not as a
                    // query string.
                    post.setEntity(new UrlEncodedFormEntity(urlParameters));
                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuffer result = new StringBuffer();
                    String line = "";
                    // Join the non-blank lines of the response
                    while ((line = rd.readLine()) != null) {
                        // Blank lines are dropped and the rest are concatenated with no separator.
                        // For example, the lines "{", "", "\"Detail\":[]", "}" become
                        // {"Detail":[]}, which is then parsed as a single JSON object.
                        if (!line.trim().equals("")) {
                            result.append(line);
                        }
                    }
                    rd.close();
                    String responce = result.toString();
                    JSONTokener tokener = new JSONTokener(responce);
                    // An empty or non-JSON body throws here, which sets loadFailed and leaves
                    // every field unchanged.
                    JSONObject object = new JSONObject(tokener);
                    // A reply without Detail, or with an empty Detail array, is not treated as a
                    // failure. No field is assigned, and the views later show only the added
                    // separators.
                    if (object.has("Detail")) {
                        JSONArray array = object.getJSONArray("Detail");
                        if (array.length() > 0) {
                            // Every element overwrites the same fields, so with two entries the
                            // values from index 1 are the ones displayed.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                // getString throws when a key is missing. The fields assigned
                                // before that key keep their new values, the rest keep their old
                                // ones, and loadFailed is set.
                                Addres = jsonObject.getString("tempAddres");
                                state = jsonObject.getString("state");
                                City = jsonObject.getString("city");
                                ContactDetails = jsonObject.getString("contact");
                                HowToReach = jsonObject.getString("howtoreach");
                                NearestBusStation = jsonObject.getString("near_bus");
                                NearestAirport = jsonObject.getString("near_airport");
                                NearestRailwayStation = jsonObject.getString("near_station");
                                stremail = jsonObject.getString("email");
                                strwebsite = jsonObject.getString("website");
                                strnearcity = jsonObject.getString("nearest_city");
                                strtirthNearBy = jsonObject.getString("nearby_tirths");
                                strtrustyName = jsonObject.getString("trusty_name_phone");
                                strchemist_name_phone = jsonObject.getString("chemist_name_phone");
                            }
                        }
                    }
                } catch (Exception e) {
                    loadFailed = true;
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs after success and failure alike, releasing the client's connections
                    // before the task returns.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                tirthActivity.BTback.setEnabled(true);
                tirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // The toast needs a Context, so it is skipped if the fragment has no attached
                // context when the task ends.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load details", Toast.LENGTH_LONG).show();
                }
                // Html.fromHtml(String, int) exists only from API 24. Older devices take the else
                // branch with the one-argument form, and both branches set the same fields in the
                // same order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null field becomes an empty string, so the view shows just the appended
                    // suffix. A missing address shows ", " and a missing state shows ".".
                    if (Addres == "" || Addres == null)
                        Addres = "";
                    // Address and city get a trailing comma and space, and state gets a full stop.
                    // These three read as one address line, for example "12 Main Rd, " then "Pune,
                    // " then "Maharashtra.".
                    tempAddres.setText(Html.fromHtml(Addres + ", ", Html.FROM_HTML_MODE_LEGACY));
                    if (state == "" || state == null)
                        state = "";
                    usrState.setText(Html.fromHtml(state + ".", Html.FROM_HTML_MODE_LEGACY));
                    if (City == "" || City == null)
                        City = "";
                    tempCity.setText(Html.fromHtml(City + ", ", Html.FROM_HTML_MODE_LEGACY));
                    if (HowToReach == "" || HowToReach == null)
                        HowToReach = "";
                    // Fields without a suffix are passed straight to the HTML parser, so markup
                    // sent by the server, such as line-break tags, is rendered rather than shown
                    // as text.
                    tempHowToReach.setText(Html.fromHtml(HowToReach, Html.FROM_HTML_MODE_LEGACY));
                    if (ContactDetails == "" || ContactDetails == null)
                        ContactDetails = "";
                    tempContactDetails.setText(Html.fromHtml(ContactDetails, Html.FROM_HTML_MODE_LEGACY));
                    if (NearestBusStation == "" || NearestBusStation == null)
                        NearestBusStation = "";
                    tempNearestBusStation.setText(Html.fromHtml(NearestBusStation, Html.FROM_HTML_MODE_LEGACY));
                    if (NearestAirport == "" || NearestAirport == null)
                        NearestAirport = "";
                    tempNearestAirport.setText(Html.fromHtml(NearestAirport, Html.FROM_HTML_MODE_LEGACY));
                    if (NearestRailwayStation == "" || NearestRailwayStation == null)
                        NearestRailwayStation = "";
                    tempNearestRailwayStation.setText(Html.fromHtml(NearestRailwayStation, Html.FROM_HTML_MODE_LEGACY));
                    if (stremail == "" || stremail == null)
                        stremail = "";
                    email.setText(Html.fromHtml(stremail, Html.FROM_HTML_MODE_LEGACY));
                    if (strwebsite == "" || strwebsite == null)
                        strwebsite = "";
                    website.setText(Html.fromHtml(strwebsite, Html.FROM_HTML_MODE_LEGACY));
                    if (strnearcity == "" || strnearcity == null)
                        strnearcity = "";
                    nearcity.setText(Html.fromHtml(strnearcity, Html.FROM_HTML_MODE_LEGACY));
                    if (strtirthNearBy == "" || strtirthNearBy == null)
                        strtirthNearBy = "";
                    tirthNearBy.setText(Html.fromHtml(strtirthNearBy, Html.FROM_HTML_MODE_LEGACY));
                    if (strtrustyName == "" || strtrustyName == null)
                        strtrustyName = "";
                    trustyName.setText(Html.fromHtml(strtrustyName, Html.FROM_HTML_MODE_LEGACY));
                    if (strchemist_name_phone == "" || strchemist_name_phone == null)
                        strchemist_name_phone = "";
                    chemist_name_phone.setText(Html.fromHtml(strchemist_name_phone, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // Same null handling and suffixes as the API 24 branch above, using the
                    // single-argument parser.
                    if (Addres == "" || Addres == null)
                        Addres = "";
                    tempAddres.setText(Html.fromHtml(Addres + ", "));
                    if (state == "" || state == null)
                        state = "";
                    usrState.setText(Html.fromHtml(state + "."));
                    if (City == "" || City == null)
                        City = "";
                    tempCity.setText(Html.fromHtml(City + ", "));
                    if (HowToReach == "" || HowToReach == null)
                        HowToReach = "";
                    tempHowToReach.setText(Html.fromHtml(HowToReach));
                    if (ContactDetails == "" || ContactDetails == null)
                        ContactDetails = "";
                    tempContactDetails.setText(Html.fromHtml(ContactDetails));
                    if (NearestBusStation == "" || NearestBusStation == null)
                        NearestBusStation = "";
                    tempNearestBusStation.setText(Html.fromHtml(NearestBusStation));
                    if (NearestAirport == "" || NearestAirport == null)
                        NearestAirport = "";
                    tempNearestAirport.setText(Html.fromHtml(NearestAirport));
                    if (NearestRailwayStation == "" || NearestRailwayStation == null)
                        NearestRailwayStation = "";
                    tempNearestRailwayStation.setText(Html.fromHtml(NearestRailwayStation));
                    if (stremail == "" || stremail == null)
                        stremail = "";
                    email.setText(Html.fromHtml(stremail));
                    if (strwebsite == "" || strwebsite == null)
                        strwebsite = "";
                    website.setText(Html.fromHtml(strwebsite));
                    if (strnearcity == "" || strnearcity == null)
                        strnearcity = "";
                    nearcity.setText(Html.fromHtml(strnearcity));
                    if (strtirthNearBy == "" || strtirthNearBy == null)
                        strtirthNearBy = "";
                    tirthNearBy.setText(Html.fromHtml(strtirthNearBy));
                    if (strtrustyName == "" || strtrustyName == null)
                        strtrustyName = "";
                    trustyName.setText(Html.fromHtml(strtrustyName));
                    if (strchemist_name_phone == "" || strchemist_name_phone == null)
                        strchemist_name_phone = "";
                    chemist_name_phone.setText(Html.fromHtml(strchemist_name_phone));
                }
            }
        };
        // The check runs on the calling thread before execute. When it fails, onPreExecute never
        // runs, so BTback stays enabled and the progress bar stays hidden.
        if (isInternetAvailable()) {
            loadData.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not avialable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports true only when an active network exists and is both connected and available. A null
     * active network, which means there is no connection, returns false before any method is
     * called on it.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is queried up to three times. The && chain stops at the first null
        // or false result, so a null from the first call never reaches isConnected.
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected() && connMgr.getActiveNetworkInfo().isAvailable();
    }
}
