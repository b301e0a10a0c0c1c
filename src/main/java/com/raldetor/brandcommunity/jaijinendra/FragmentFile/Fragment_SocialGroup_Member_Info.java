/*
 * Shows one social group's name, phone number, address and city, read from the group detail
 * service. onCreateView stores the intent's group and member ids, also in Global, builds the views
 * with the phone and address rows hidden, starts getMembers, and makes the phone number open the
 * dialer. getMembers posts Global.SOCIALGROUP_ID in the background and keeps the parsed group in
 * socialGroupModel. On the main thread it fills in the text views, replacing blank fields with
 * "Not Mentioned". The activity's back button is disabled for the length of the request.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.SocialGroupActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.SocialGroupModel;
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

public class Fragment_SocialGroup_Member_Info extends Fragment {

    private ProgressBar progressBar;
    View v;
    String device_id, groupid, CommetteeID;
    /**
     * Written by doInBackground and read by onPostExecute; it stays null when nothing is parsed,
     * and onPostExecute then leaves the views untouched.
     */
    SocialGroupModel socialGroupModel;
    TextView groupname, txtmobno, mobno, txtaddress, address, city;
    String add;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    SocialGroupActivity socialGroupActivity;

    String isNtfc = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_socialgroup_member_info, container, false);
        if (v != null) {
            device_id = getActivity().getIntent().getStringExtra("device_id");
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            // The intent's device_id is read first and then replaced by the value DeviceAccess
            // reports.
            device_id = deviceAccess.getDeviceId();
            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
            groupid = getActivity().getIntent().getStringExtra("groupid");
            // The request posts Global.SOCIALGROUP_ID, so it must be set before getMembers runs.
            Global.SOCIALGROUP_ID = groupid;
            CommetteeID = getActivity().getIntent().getStringExtra("memberid");
            Global.COMMETTEE_ID = CommetteeID;

            // initWidgets must run before getMembers and before the listener below, because both
            // use the views it looks up.
            initWidgets();
            getMembers();

            /* Opens the dialer with the group's number on tap */
            mobno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The number comes from the text mobno shows at tap time, not from
                    // socialGroupModel; ACTION_DIAL only fills in the dialer and places no call.
                    callIntent.setData(Uri.parse("tel:"+mobno.getText().toString()));
                    startActivity(callIntent);
                }
            });
        }
        return v;
    }

    private void initWidgets() {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        groupname = (TextView) v.findViewById(R.id.groupname);
        txtmobno = (TextView) v.findViewById(R.id.txtmobno);
        // The phone and address labels and values start hidden and are shown once the group
        // details have loaded.
        txtmobno.setVisibility(View.GONE);
        txtaddress = (TextView) v.findViewById(R.id.txtaddress);
        txtaddress.setVisibility(View.GONE);

        mobno = (TextView) v.findViewById(R.id.mobno);
        mobno.setTextColor(Color.parseColor("#009688"));
        mobno.setVisibility(View.GONE);
        address = (TextView) v.findViewById(R.id.address);
        address.setVisibility(View.GONE);
        // Unlike the other values, city is not hidden at the start.
        city = (TextView) v.findViewById(R.id.city);

    }

    private void getMembers() {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            String likeCnt = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                socialGroupActivity.BTback.setEnabled(false);
                socialGroupActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_socialgroup_detail.php";

                    HttpPost httpPost = new HttpPost(url);

                    System.out.println("GroupId: "+groupid);

                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("groupid", Global.SOCIALGROUP_ID));

                    httpPost.setEntity(new UrlEncodedFormEntity(pairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.d("Group Responce","Responce:"+httpResponse);
                    // The body is read as UTF-8; blank lines are dropped and the rest are joined
                    // with no separator before parsing.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = "", response = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("MemberInfoActivity", "Response : " + jsonObject.toString());

                    // Without SocialGroupDetail, or with an empty array, socialGroupModel is left
                    // as it was, so nothing new is shown.
                    if (jsonObject.has("SocialGroupDetail")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("SocialGroupDetail");
                        if (jsonArray.length() > 0) {
                            // Each entry replaces the model, so only the last entry in the array
                            // is shown; for an array of two groups, the second one wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // If any of the five keys is missing, getInt or getString throws;
                                // the catch below logs it, and socialGroupModel keeps the entry
                                // parsed before it, or null.
                                socialGroupModel = new SocialGroupModel(jsonObject1.getInt("groupid"), jsonObject1.getString("groupname"),
                                        jsonObject1.getString("mobno"), jsonObject1.getString("address"),
                                        jsonObject1.getString("city"));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void params) {
                // The back button and spinner are restored before the null check, so they come
                // back even when no group loaded.
                socialGroupActivity.BTback.setEnabled(true);
                socialGroupActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);

                // Nothing to show when the request failed or returned no group
                if (socialGroupModel == null) {
                    return;
                }
                // The labels and values become visible only once a group exists.
                txtmobno.setVisibility(View.VISIBLE);
                mobno.setVisibility(View.VISIBLE);
                txtaddress.setVisibility(View.VISIBLE);
                address.setVisibility(View.VISIBLE);

                // From API 24 the fromHtml overload that takes a mode is used, and below that the
                // single-argument form. Each branch repeats the same placeholder rule, so edits
                // must be made in both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    groupname.setText(Html.fromHtml(socialGroupModel.getGroupname(), Html.FROM_HTML_MODE_LEGACY));
                    // A null or empty phone is replaced in the model itself, so the model, the
                    // view and the text later read by the dialer tap all match.
                    if (socialGroupModel.getMobno() == null || socialGroupModel.getMobno().isEmpty()) {
                        socialGroupModel.setMobno("Not Mentioned");
                    }
                    mobno.setText(Html.fromHtml(socialGroupModel.getMobno(), Html.FROM_HTML_MODE_LEGACY));

                    if (socialGroupModel.getAddress() == null || socialGroupModel.getAddress().isEmpty()) {
                        socialGroupModel.setAddress("Not Mentioned");
                    }
                    address.setText(Html.fromHtml(socialGroupModel.getAddress(), Html.FROM_HTML_MODE_LEGACY));

                    if (socialGroupModel.getCity() == null || socialGroupModel.getCity().isEmpty()) {
                        socialGroupModel.setCity("Not Mentioned");
                    }
                    city.setText(Html.fromHtml(socialGroupModel.getCity(), Html.FROM_HTML_MODE_LEGACY));

                } else {
                    groupname.setText(Html.fromHtml(socialGroupModel.getGroupname()));

                    if (socialGroupModel.getMobno() == null || socialGroupModel.getMobno().isEmpty()) {
                        socialGroupModel.setMobno("Not Mentioned");
                    }
                    mobno.setText(Html.fromHtml(socialGroupModel.getMobno()));

                    if (socialGroupModel.getAddress() == null || socialGroupModel.getAddress().isEmpty()) {
                        socialGroupModel.setAddress("Not Mentioned");
                    }
                    address.setText(Html.fromHtml(socialGroupModel.getAddress()));

                    if (socialGroupModel.getCity() == null || socialGroupModel.getCity().isEmpty()) {
                        socialGroupModel.setCity("Not Mentioned");
                    }
                    city.setText(Html.fromHtml(socialGroupModel.getCity()));
                }

            }
        };
        // With no connected network the task never runs: the views stay hidden and only a toast is
        // shown.
        if (isInternetAvailable()) {
            asyncTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * getActiveNetworkInfo is fetched again for each check.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable();
    }
}
