/*
 * Loads and shows the lodging and dining details of one temple, identified by Global.TEMPLE_ID,
 * inside a fragment. onCreateView inflates the layout, binds the text views, then starts a
 * background task only when a network connection is reported. The task posts the temple id to a
 * web service and copies each field of the JSON reply into the host activity's intent extras
 * Bundle. When it finishes, the same Bundle is read back on the UI thread and every field is
 * rendered as HTML into its matching TextView. The Bundle is the only channel between the worker
 * thread and the UI code.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

public class Fragment_Tirth_Dharamshala extends Fragment {

    /**
     * Layout inflated in onCreateView; initWidgets looks up every view through it, so it must be
     * set first.
     */
    View rootView;
    /**
     * The host activity's intent extras, written by the background task and read in onPostExecute,
     * so results stay in that Bundle after the fragment shows them.
     */
    Bundle extras;
    /**
     * Of these, tempId is used: it is copied from Global.TEMPLE_ID and sent as the only request
     * parameter.
     */
    String tempTitle, tempId, isNtfc = "";
    ProgressBar progressBar;
    /**
     * Each view matches the JSON key and Bundle key of the same name, except sadhu_room, whose
     * layout id is rooms_sadhu_room.
     */
    TextView rooms_ac, rooms_ac_rent, rooms_nonac, rooms_nonac_rent, rooms_nonattached, rooms_nonattached_rent,
            rooms_hall, rooms_hall_rent, sadhu_room, bhojnalay, bhojnalay_timing;
    /**
     * Its BTback is disabled while the request runs and enabled again when it ends.
     */
    TirthActivity tirthActivity;

    /**
     * Inflates without attaching to the container, then runs setup and the load in order:
     * initWidgets must come first, because the task's callbacks use progressBar, tirthActivity and
     * the text views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tirth_dharamtirth, container, false);
        if (rootView != null) {
            extras = getActivity().getIntent().getExtras();
            // Read once here; a later change to Global.TEMPLE_ID does not affect a load that has
            // already started.
            tempId = Global.TEMPLE_ID;
            initWidgets();
            getAboutUsDet();
        }
        return rootView;
    }

    /**
     * Binds the progress bar and the eleven detail views, and creates the TirthActivity instance
     * whose BTback the task toggles.
     */
    private void initWidgets() {
        tirthActivity = new TirthActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Kept hidden until onPreExecute, so it stays hidden when no connection is found and the
        // task never starts.
        progressBar.setVisibility(View.GONE);

        rooms_ac = (TextView) rootView.findViewById(R.id.rooms_ac);
        rooms_ac_rent = (TextView) rootView.findViewById(R.id.rooms_ac_rent);
        rooms_nonac = (TextView) rootView.findViewById(R.id.rooms_nonac);
        rooms_nonac_rent = (TextView) rootView.findViewById(R.id.rooms_nonac_rent);
        rooms_nonattached = (TextView) rootView.findViewById(R.id.rooms_nonattached);
        rooms_nonattached_rent = (TextView) rootView.findViewById(R.id.rooms_nonattached_rent);
        rooms_hall = (TextView) rootView.findViewById(R.id.rooms_hall);
        rooms_hall_rent = (TextView) rootView.findViewById(R.id.rooms_hall_rent);
        sadhu_room = (TextView) rootView.findViewById(R.id.rooms_sadhu_room);
        bhojnalay = (TextView) rootView.findViewById(R.id.bhojnalay);
        bhojnalay_timing = (TextView) rootView.findViewById(R.id.bhojnalay_timing);
    }

    /**
     * Builds the loading task and starts it only if isInternetAvailable returns true; otherwise it
     * shows a toast and makes no request.
     */
    private void getAboutUsDet() {
        AsyncTask<Void, Void, Void> handleComingThings = new AsyncTask<Void, Void, Void>() {
            // Set on the worker thread when any exception occurs and checked in onPostExecute to
            // decide whether to show the failure toast.
            boolean loadFailed = false;

            // Runs on the UI thread before the request, so BTback cannot be used and the spinner
            // shows for the whole load.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                tirthActivity.BTback.setEnabled(false);
                tirthActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Runs off the UI thread and returns no value; every result is passed through extras
            // and the only error signal is loadFailed.
            @Override
            protected Void doInBackground(Void... params) {
                // Create Http Client and associate it with URL
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    final String ws_url = getResources().getString(R.string.server_url);
                    // The endpoint name is appended directly, so the server_url resource must
                    // already end with the path separator.
                    HttpPost httpPost = new HttpPost(ws_url + "ws_temple_dharamtirth_detail.php");

                    // Build parameters and add them to the request
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("tempId", tempId));
                    // Sends the id as a URL-encoded form body, e.g. tempId=12.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    // Call the WebService
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    // Decodes the reply as UTF-8 whatever the response declares.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null, responseString = "";
                    // Blank or whitespace-only lines are dropped and the rest are joined without
                    // newlines; e.g. the lines "{", "", "\"Detail\":[]}" become {"Detail":[]}.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseString += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener t = new JSONTokener(responseString);
                    // A reply that is not a JSON object throws here, and the catch block records
                    // the failure.
                    JSONObject responseJSON = new JSONObject(t);

                    // Process the response
                    if (responseJSON.has("Detail")) {
                        JSONArray feedsArray = responseJSON.getJSONArray("Detail");
                        // Each element writes the same keys, so with two elements only the values
                        // of index 1 remain; an empty or missing Detail array writes nothing.
                        for (int i = 0; i < feedsArray.length(); i++) {
                            JSONObject tempDetail = feedsArray.getJSONObject(i);
                            // Stored as an int under tempId; the String field tempId sent in the
                            // request is not changed.
                            extras.putInt("tempId", tempDetail.getInt("tempId"));
                            // getString throws when a key is absent, so an element missing any
                            // field stops the loop and the load is marked failed.
                            extras.putString("rooms_ac", tempDetail.getString("rooms_ac"));
                            extras.putString("rooms_ac_rent", tempDetail.getString("rooms_ac_rent"));
                            extras.putString("rooms_nonac", tempDetail.getString("rooms_nonac"));
                            extras.putString("rooms_nonac_rent", tempDetail.getString("rooms_nonac_rent"));
                            extras.putString("rooms_nonattached", tempDetail.getString("rooms_nonattached"));
                            extras.putString("rooms_nonattached_rent", tempDetail.getString("rooms_nonattached_rent"));
                            extras.putString("rooms_hall", tempDetail.getString("rooms_hall"));
                            extras.putString("rooms_hall_rent", tempDetail.getString("rooms_hall_rent"));
                            extras.putString("sadhu_room", tempDetail.getString("sadhu_room"));
                            extras.putString("bhojnalay", tempDetail.getString("bhojnalay"));
                            extras.putString("bhojnalay_timing", tempDetail.getString("bhojnalay_timing"));
                        }
                    }

                } catch (Exception e) {
                    // Every failure, including network and JSON errors, is logged and reported in
                    // onPostExecute. The task still returns null, so onPostExecute runs and
                    // re-enables the back button.
                    loadFailed = true;
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, so the client's connections are released
                    // before the task returns.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            // Runs on the UI thread after doInBackground, even after a failure, and always
            // restores BTback and hides the spinner before filling the views.
            @Override
            protected void onPostExecute(Void aVoid) {
                tirthActivity.BTback.setEnabled(true);
                tirthActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // The context check prevents a toast from being built when the fragment is no
                // longer attached.
                if (loadFailed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load details", Toast.LENGTH_LONG).show();
                }

                // Android N and later take a mode flag for Html.fromHtml; legacy mode keeps the
                // older parsing behaviour used by the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    // A value that is missing (null) is replaced with a single space in the Bundle
                    // before display, so fromHtml always gets a string and the view shows a blank;
                    // e.g. a failed load with no earlier rooms_ac shows " ".
                    if (extras.getString("rooms_ac") == "" || extras.getString("rooms_ac") == null) {
                        extras.putString("rooms_ac", " ");
                    } rooms_ac.setText(Html.fromHtml(extras.getString("rooms_ac"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_ac_rent") == "" || extras.getString("rooms_ac_rent") == null) {
                        extras.putString("rooms_ac_rent", " ");
                    } rooms_ac_rent.setText(Html.fromHtml(extras.getString("rooms_ac_rent"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_nonac") == "" || extras.getString("rooms_nonac") == null) {
                        extras.putString("rooms_nonac", " ");
                    } rooms_nonac.setText(Html.fromHtml(extras.getString("rooms_nonac"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_nonac_rent") == "" || extras.getString("rooms_nonac_rent") == null) {
                        extras.putString("rooms_nonac_rent", " ");
                    } rooms_nonac_rent.setText(Html.fromHtml(extras.getString("rooms_nonac_rent"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_nonattached") == "" || extras.getString("rooms_nonattached") == null) {
                        extras.putString("rooms_nonattached", " ");
                    } rooms_nonattached.setText(Html.fromHtml(extras.getString("rooms_nonattached"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_nonattached_rent") == "" || extras.getString("rooms_nonattached_rent") == null) {
                        extras.putString("rooms_nonattached_rent", " ");
                    } rooms_nonattached_rent.setText(Html.fromHtml(extras.getString("rooms_nonattached_rent"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_hall") == "" || extras.getString("rooms_hall") == null) {
                        extras.putString("rooms_hall", " ");
                    } rooms_hall.setText(Html.fromHtml(extras.getString("rooms_hall"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("rooms_hall_rent") == "" || extras.getString("rooms_hall_rent") == null) {
                        extras.putString("rooms_hall_rent", " ");
                    } rooms_hall_rent.setText(Html.fromHtml(extras.getString("rooms_hall_rent"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("sadhu_room") == "" || extras.getString("sadhu_room") == null) {
                        extras.putString("sadhu_room", " ");
                    } sadhu_room.setText(Html.fromHtml(extras.getString("sadhu_room"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("bhojnalay") == "" || extras.getString("bhojnalay") == null) {
                        extras.putString("bhojnalay", " ");
                    } bhojnalay.setText(Html.fromHtml(extras.getString("bhojnalay"), Html.FROM_HTML_MODE_LEGACY));

                    if (extras.getString("bhojnalay_timing") == "" || extras.getString("bhojnalay_timing") == null) {
                        extras.putString("bhojnalay_timing", " ");
                    } bhojnalay_timing.setText(Html.fromHtml(extras.getString("bhojnalay_timing"), Html.FROM_HTML_MODE_LEGACY));

                } else {

                    // Same per-field fallback and rendering for releases before N, using the
                    // single-argument Html.fromHtml.
                    if (extras.getString("rooms_ac") == "" || extras.getString("rooms_ac") == null) {
                        extras.putString("rooms_ac", " ");
                    } rooms_ac.setText(Html.fromHtml(extras.getString("rooms_ac")));

                    if (extras.getString("rooms_ac_rent") == "" || extras.getString("rooms_ac_rent") == null) {
                        extras.putString("rooms_ac_rent", " ");
                    } rooms_ac_rent.setText(Html.fromHtml(extras.getString("rooms_ac_rent")));

                    if (extras.getString("rooms_nonac") == "" || extras.getString("rooms_nonac") == null) {
                        extras.putString("rooms_nonac", " ");
                    } rooms_nonac.setText(Html.fromHtml(extras.getString("rooms_nonac")));

                    if (extras.getString("rooms_nonac_rent") == "" || extras.getString("rooms_nonac_rent") == null) {
                        extras.putString("rooms_nonac_rent", " ");
                    } rooms_nonac_rent.setText(Html.fromHtml(extras.getString("rooms_nonac_rent")));

                    if (extras.getString("rooms_nonattached") == "" || extras.getString("rooms_nonattached") == null) {
                        extras.putString("rooms_nonattached", " ");
                    } rooms_nonattached.setText(Html.fromHtml(extras.getString("rooms_nonattached")));

                    if (extras.getString("rooms_nonattached_rent") == "" || extras.getString("rooms_nonattached_rent") == null) {
                        extras.putString("rooms_nonattached_rent", " ");
                    } rooms_nonattached_rent.setText(Html.fromHtml(extras.getString("rooms_nonattached_rent")));

                    if (extras.getString("rooms_hall") == "" || extras.getString("rooms_hall") == null) {
                        extras.putString("rooms_hall", " ");
                    } rooms_hall.setText(Html.fromHtml(extras.getString("rooms_hall")));

                    if (extras.getString("rooms_hall_rent") == "" || extras.getString("rooms_hall_rent") == null) {
                        extras.putString("rooms_hall_rent", " ");
                    } rooms_hall_rent.setText(Html.fromHtml(extras.getString("rooms_hall_rent")));

                    if (extras.getString("sadhu_room") == "" || extras.getString("sadhu_room") == null) {
                        extras.putString("sadhu_room", " ");
                    } sadhu_room.setText(Html.fromHtml(extras.getString("sadhu_room")));

                    if (extras.getString("bhojnalay") == "" || extras.getString("bhojnalay") == null) {
                        extras.putString("bhojnalay", " ");
                    } bhojnalay.setText(Html.fromHtml(extras.getString("bhojnalay")));

                    if (extras.getString("bhojnalay_timing") == "" || extras.getString("bhojnalay_timing") == null) {
                        extras.putString("bhojnalay_timing", " ");
                    } bhojnalay_timing.setText(Html.fromHtml(extras.getString("bhojnalay_timing")));

                }
            }
        };
        // The check happens only once; if it fails, no retry is scheduled and the views keep their
        // layout defaults.
        if (isInternetAvailable()) {
            handleComingThings.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not avialable", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when an active network exists and reports both connected and available;
     * with no active network the first test short-circuits to false without calling the other two.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
