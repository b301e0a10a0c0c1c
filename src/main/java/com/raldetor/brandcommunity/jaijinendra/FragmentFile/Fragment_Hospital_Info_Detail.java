/*
 * Shows the details of one hospital inside a fragment. onCreateView inflates the layout, binds the
 * widgets through initWidgets, reads the hospital id and a flag from the host activity's intent,
 * and then calls getHospital. getHospital checks connectivity with isInternetAvailable. If offline
 * it shows a toast; otherwise it starts a background task that posts the id to the server, parses
 * the JSON reply into the hospitalModel field, and then fills the text views on the main thread.
 * The share button and the website text read whatever their text views hold at tap time, so they
 * carry fetched data only after that task has finished.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.HospitalTabActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.HospitalModel;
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

/**
 * Fragment state lives in plain fields shared between onCreateView, the local AsyncTask and the
 * click listeners.
 */
public class Fragment_Hospital_Info_Detail extends Fragment{
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;


    /**
     * Hidden when the view is built and shown only while the background request runs.
     */
    ProgressBar progressBar;

    /**
     * Filled in onPostExecute; txtphone and txtwebsite also act as tap targets.
     */
    TextView txthname, txtspec, txtaddress, txtcity, txtstate, txtphone, txtlike, txtwebsite,
            txtemail;

    /**
     * hospitalid comes from the "hid" intent extra and is sent back to the server as the "hid"
     * form field.
     */
    String hospitalid, add;

    View rootView;

    ImageButton btnshareText;

    /**
     * Written on the worker thread in doInBackground and read on the main thread in onPostExecute;
     * it stays null if the request fails or the reply holds no hospital, which is what the null
     * check in onPostExecute relies on.
     */
    HospitalModel hospitalModel;

    /**
     * Its BTback button is disabled while the hospital request is in flight.
     */
    HospitalTabActivity hospitalTabActivity;

    String isNtfc= "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_hospital_information,
                container, false);

        if (rootView != null) {

            progressBar = rootView.findViewById(R.id.progressBar);

            progressBar.setVisibility(View.GONE);

            // Must run before getHospital and the listener setup below, since both use the fields
            // it assigns.
            initWidgets();

            // Read before getHospital because the background task posts this value; getStringExtra
            // returns null when the extra is absent.
            hospitalid = getActivity().getIntent().getStringExtra("hid");

            System.out.println("Hospital Id Cr: " + hospitalid);

            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");

            // Returns at once; the views are filled later, when the task's onPostExecute runs.
            getHospital();

            btnshareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Subject is the hospital name text and the body is the specialty text plus a
                    // download line. Both are read when tapped, so before the fetch ends they
                    // still hold the layout's initial text.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, txthname.getText());
                    share.putExtra(Intent.EXTRA_TEXT, txtspec.getText() + "\n\n Download Jai Jinendra App from  https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra&hl=en");
                    share.setType("text/*");
                    startActivity(Intent.createChooser(share, "Share Hospital Info"));

                }
            });
            txtwebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The website text is handed over as a web search query rather than opened
                    // directly as a URL.
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(Intent.EXTRA_TEXT, txtwebsite.getText().toString());
                    startActivity(intent);
                }
            });

        }
        return rootView;
    }

    /**
     * Looks up every view used later; the website text gets the same color as a dialable phone
     * number.
     */
    private void initWidgets() {

        txthname = rootView.findViewById(R.id.txtHospitalTitleName);
        txtspec = rootView.findViewById(R.id.txtHospitalSpecility);
        txtaddress = rootView.findViewById(R.id.txtHospitalAddress);
        txtcity = rootView.findViewById(R.id.txtHospitalCity);
        txtstate = rootView.findViewById(R.id.txtHospitalState);
        txtphone = rootView.findViewById(R.id.txtHospitalPhone);
        txtemail = rootView.findViewById(R.id.txtHospitalEmail);
        txtwebsite = rootView.findViewById(R.id.txtHospitalWebsite);
        txtwebsite.setTextColor(Color.parseColor("#009688"));

        btnshareText = rootView.findViewById(R.id.btnshare_text);

    }

    /**
     * Defines a local AsyncTask and starts it only when a network is connected.
     */
    private void getHospital() {

        // doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
        // thread, so only those two touch views.
        class Get_All_Hospitals extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // BTback on the host tab activity stays disabled from here until onPostExecute
                // turns it back on.
                hospitalTabActivity.BTback.setEnabled(false);
                hospitalTabActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A new client is made for each run, and its connection manager is shut down in
                // the finally block whether the request succeeds or throws.
                HttpClient client = new DefaultHttpClient();
                try {

                    // Plain concatenation: the server_url resource must already end with a slash
                    // for the script path to join correctly.
                    String get_Hospital = getResources().getString(
                            R.string.server_url)
                            + "ws_tarunsagarji_hospital_detail.php";

                    HttpPost post = new HttpPost(get_Hospital);

                    System.out.println("HospitalId: " + hospitalid);

                    List<NameValuePair> valuePairs = new ArrayList<>();

                    valuePairs.add(new BasicNameValuePair("hid", hospitalid));

                    // The pairs are form-encoded into the POST body, for example hid=12.
                    post.setEntity(new UrlEncodedFormEntity(valuePairs));

                    HttpResponse response = client.execute(post);

                    Log.d("jdsasfsfsfg", "Recponce:" + response);

                    // The body is decoded as UTF-8 whatever charset the response declares.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));

                    String body = "";

                    String content = "";

                    // Join all non-blank lines of the response
                    while ((body = rd.readLine()) != null) {

                        if (!body.trim().equals("")) {

                            // Lines are joined with no separator, so "{" followed by
                            // "\"hospitalDetail\":[]}" becomes one JSON text.
                            content += body;
                        }
                    }
                    rd.close();

                    JSONTokener tokener = new JSONTokener(content);

                    Log.e("HHHHHHHHH", "JSON ARRAY:" + tokener.toString());

                    // Throws if the joined text is not a JSON object, for example an empty body;
                    // the catch below then leaves hospitalModel unchanged.
                    JSONObject jsonObject = new JSONObject(tokener);

                    Log.i("HospitalActivity",
                            "Response Hospital: " + jsonObject.toString());

                    // A missing key or an empty array leaves hospitalModel as it was, which is
                    // null on the first load.
                    if (jsonObject.has("hospitalDetail")) {

                        JSONArray jsonArray = jsonObject
                                .getJSONArray("hospitalDetail");

                        if (jsonArray.length() > 0) {

                            // Each element overwrites hospitalModel, so with two entries only the
                            // second one is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray
                                        .getJSONObject(i);

                                // getInt and getString throw when a key is missing, which abandons
                                // the parse before this assignment.
                                hospitalModel = new HospitalModel(
                                        object.getInt("hid"),
                                        object.getString("hname"),
                                        object.getString("speciality"),
                                        object.getString("address"),
                                        object.getString("city"),
                                        object.getString("state"),
                                        object.getString("phone"),
                                        object.getString("email"),
                                        object.getString("website"));
                            }
                        }
                    }

                } catch (Exception e) {

                    // Network and parse errors are only logged; the task still returns null and
                    // onPostExecute still runs.
                    e.printStackTrace();

                    Log.i("Exception",
                            "Http Response : " + e.getMessage());

                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The back button and progress bar are restored before the null check, so the
                // screen is unlocked even when nothing was loaded.
                hospitalTabActivity.BTback.setEnabled(true);
                hospitalTabActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);

                // Nothing to show when the request failed or returned no hospital
                if (hospitalModel == null) {
                    return;
                }

                // API 24 and above use fromHtml with flag 0, the legacy mode; older devices use
                // the one-argument form. The two branches are otherwise identical, so any change
                // must be made in both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    if (hospitalModel.getHospital_name().equals("") && hospitalModel.getHospital_name() == null) {
                        txthname.setText("");
                    } else {
                        // fromHtml renders markup and entities in the server text, so "A &amp; B"
                        // shows as "A & B".
                        txthname.setText(Html.fromHtml(hospitalModel.getHospital_name(), 0));
                    }

                    if (hospitalModel.getSpecility().equals("") && hospitalModel.getSpecility() == null) {
                        txtspec.setText("");
                    } else {
                        txtspec.setText(Html.fromHtml(hospitalModel.getSpecility(), 0));
                    }

                    // Normalizes the phone to "" for the checks below; an empty phone then takes
                    // the non-"Hidden" branch and gets a dial listener with a bare "tel:" URI.
                    if (hospitalModel.getPhone().equals("") || hospitalModel.getPhone() == null){
                        hospitalModel.setPhone("");
                    }

                    // The literal "Hidden" is shown in black, and a no-op listener replaces any
                    // listener set on this view by an earlier load.
                    if (hospitalModel.getPhone().equals("Hidden")) {
                        txtphone.setText(hospitalModel.getPhone());
                        txtphone.setTextColor(Color.parseColor("#000000"));
                        txtphone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        if (!hospitalModel.getPhone().equals("Hidden")) {
                            txtphone.setText(hospitalModel.getPhone());
                            // Teal marks the number as tappable; ACTION_DIAL only opens the dialer
                            // with the number filled in and does not place the call.
                            txtphone.setTextColor(Color.parseColor("#009688"));
                            txtphone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // The number is read from the view when tapped, so it matches
                                    // whatever is displayed.
                                    intent.setData(Uri.parse("tel:" + txtphone.getText().toString()));
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    if (hospitalModel.getAddress().equals("") && hospitalModel.getAddress() == null) {
                        txtaddress.setText("");
                    } else {
                        txtaddress.setText(Html.fromHtml(hospitalModel.getAddress(), 0));
                    }

                    if (hospitalModel.getCity().equals("") && hospitalModel.getCity() == null) {
                        txtcity.setText("");
                    } else {
                        txtcity.setText(Html.fromHtml(hospitalModel.getCity(), 0));
                    }

                    if (hospitalModel.getState().equals("") && hospitalModel.getState() == null) {
                        txtstate.setText("");
                    } else {
                        txtstate.setText(Html.fromHtml(hospitalModel.getState(), 0));
                    }

                    if (hospitalModel.getEmail().equals("") && hospitalModel.getEmail() == null) {
                        txtemail.setText("");
                    } else {
                        txtemail.setText(Html.fromHtml(hospitalModel.getEmail(), 0));
                    }
                    // The text set here is what the website click listener later sends as its
                    // search query.
                    if (hospitalModel.getWebsite().equals("") && hospitalModel.getWebsite() == null) {
                        txtwebsite.setText("");
                    } else {
                        txtwebsite.setText(Html.fromHtml(hospitalModel.getWebsite(), 0));
                    }

                } else {
                    // Pre-N branch: same field handling as above, using the one-argument fromHtml.
                    if (hospitalModel.getHospital_name().equals("") && hospitalModel.getHospital_name() == null) {
                        txthname.setText("");
                    } else {
                        txthname.setText(Html.fromHtml(hospitalModel.getHospital_name()));
                    }

                    if (hospitalModel.getSpecility().equals("") && hospitalModel.getSpecility() == null) {
                        txtspec.setText("");
                    } else {
                        txtspec.setText(Html.fromHtml(hospitalModel.getSpecility()));
                    }

                    if (hospitalModel.getPhone().equals("") || hospitalModel.getPhone() == null){
                        hospitalModel.setPhone("");
                    }

                    // Same "Hidden" and dial handling as the API 24+ branch.
                    if (hospitalModel.getPhone().equals("Hidden")) {
                        txtphone.setText(hospitalModel.getPhone());
                        txtphone.setTextColor(Color.parseColor("#000000"));
                        txtphone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        if (!hospitalModel.getPhone().equals("Hidden")) {
                            txtphone.setText(hospitalModel.getPhone());
                            txtphone.setTextColor(Color.parseColor("#009688"));
                            txtphone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + txtphone.getText().toString()));
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    if (hospitalModel.getAddress().equals("") && hospitalModel.getAddress() == null) {
                        txtaddress.setText("");
                    } else {
                        txtaddress.setText(Html.fromHtml(hospitalModel.getAddress()));
                    }

                    if (hospitalModel.getCity().equals("") && hospitalModel.getCity() == null) {
                        txtcity.setText("");
                    } else {
                        txtcity.setText(Html.fromHtml(hospitalModel.getCity()));
                    }

                    if (hospitalModel.getState().equals("") && hospitalModel.getState() == null) {
                        txtstate.setText("");
                    } else {
                        txtstate.setText(Html.fromHtml(hospitalModel.getState()));
                    }

                    if (hospitalModel.getEmail().equals("") && hospitalModel.getEmail() == null) {
                        txtemail.setText("");
                    } else {
                        txtemail.setText(Html.fromHtml(hospitalModel.getEmail()));
                    }
                    if (hospitalModel.getWebsite().equals("") && hospitalModel.getWebsite() == null) {
                        txtwebsite.setText("");
                    } else {
                        txtwebsite.setText(Html.fromHtml(hospitalModel.getWebsite()));
                    }

                }

            }
        }
        // Checked once on the main thread with no retry; when offline the views keep their layout
        // defaults and the back button is never disabled.
        if (isInternetAvailable()) {

            Get_All_Hospitals get_All_Hospitals = new Get_All_Hospitals();
            get_All_Hospitals.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Calls getActiveNetworkInfo anew for each test; it returns null when there is no default
     * network, and the result must be both connected and available to count.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }
}
