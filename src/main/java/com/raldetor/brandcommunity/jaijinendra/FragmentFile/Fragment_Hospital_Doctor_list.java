/*
 * Shows the doctors of one hospital inside a tab host. onCreateView reads the hospital id from the
 * host activity's intent into Global.HOSPITAL_ID, builds the list and adapter, loads an advert
 * page into a WebView, then starts getNews. getNews posts that id to the server on a background
 * thread and parses the JSON reply into DoctorsModel rows. Back on the UI thread it appends them
 * to listDoctors, which the inner AdapterDoctor reads directly. Tapping a row opens
 * DisplayDoctorActivity with that doctor's id.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.raldetor.brandcommunity.jaijinendra.Activity.DisplayDoctorActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Activity.HospitalTabActivity;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.DoctorsModel;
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

public class Fragment_Hospital_Doctor_list extends Fragment {
    View v;
    /**
     * Shared by the click handler and AdapterDoctor, and only changed on the UI thread, in
     * initWidgets and onPostExecute, so getCount and getView see a consistent size.
     */
    ArrayList<DoctorsModel> listDoctors;
    AdapterDoctor mAdapter;
    ListView listViewDoctor;
    WebView webView1;
    String hospitalid;
    ProgressBar progressBar;
    HospitalTabActivity hospitalTabActivity;

    public Fragment_Hospital_Doctor_list() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_doctor_list, container, false);
        if (v!=null){
            progressBar = v.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            // The id is kept in Global.HOSPITAL_ID because doInBackground reads it from there, not
            // from hospitalid; a missing "hid" extra leaves both null.
            Global.HOSPITAL_ID = hospitalid = getActivity().getIntent().getStringExtra("hid");

            // initWidgets must run before getNews, since the task's onPostExecute appends to
            // listDoctors and notifies mAdapter, and both are created there.
            initWidgets();
            webView1 = (WebView)v.findViewById(R.id.webView);
            webView1.getSettings().setJavaScriptEnabled(true);
            // Clearing the cache first makes the advert page load fresh from the server each time
            // the view is created.
            webView1.clearCache(true);
            webView1.loadUrl(getResources().getString(R.string.server_url)+"ws_advertise.php");

            getNews();
            listViewDoctor.setItemsCanFocus(false);
            listViewDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("DoctorActivity", "Clk: " + position);
                    // position indexes listDoctors directly, which matches because the adapter
                    // shows rows in list order.
                    DoctorsModel newsModel = listDoctors.get(position);
                    Intent intent = new Intent(getContext(), DisplayDoctorActivity.class);
                    // docid is an int in the model; prefixing an empty string sends it as a String
                    // extra, and isNtfc "0" is passed with every open from this list.
                    intent.putExtra("docid", ""+newsModel.getDocid());
                    intent.putExtra("isNtfc","0");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                }
            });
        }
        return v;
    }

    /**
     * Creates a fresh empty list and adapter each time the view is built, so a recreated view
     * starts with no rows until getNews fills it.
     */
    private void initWidgets() {
        listDoctors = new ArrayList<>();
        mAdapter = new AdapterDoctor(getContext());
        listViewDoctor = v.findViewById(R.id.listViewNews);
        listViewDoctor.setAdapter(mAdapter);

    }

    private void getNews() {
        AsyncTask<Void, Void, Void> call = new AsyncTask<Void, Void, Void>() {
            // Rows are collected here off the UI thread and only moved into listDoctors in
            // onPostExecute, so the adapter never sees a list changed from the background.
            ArrayList<DoctorsModel> loaded = new ArrayList<>();
            boolean failed;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The host's back button stays off while the request runs and onPostExecute turns
                // it back on, so both calls must stay paired.
                hospitalTabActivity.BTback.setEnabled(false);
                hospitalTabActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String reqUrl = getResources().getString(R.string.server_url);
                    String url = reqUrl + "ws_tarunsagarji_doctor_list.php";
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("hid", Global.HOSPITAL_ID));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpresponse = httpClient.execute(httpPost);
                    String jsonResult = "";
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(), "UTF-8"));

                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;

                    // Blank lines are dropped and the rest are joined with no separator; for
                    // example, the lines "{", "" and "}" give "{}".
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            stringBuilder.append(line);
                        }
                    }
                    bufferedReader.close();

                    jsonResult = stringBuilder.toString();
                    Log.i("DoctorActivity", "Response JSON: " +jsonResult);
                    JSONTokener tokener = new JSONTokener(jsonResult);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // A reply without DoctorList loads nothing and shows no error, since failed
                    // stays false.
                    if (jsonObject.has("DoctorList")) {

                        JSONArray docList = jsonObject.getJSONArray("DoctorList");
                        if (docList.length() > 0) {
                            for (int i = 0; i < docList.length(); i++) {

                                JSONObject jsonObject2 = docList.getJSONObject(i);
                                // Each entry needs all six keys; a missing key or a non-integer
                                // docid throws, which sets failed, but rows already added to
                                // loaded are still shown.
                                DoctorsModel nm = new DoctorsModel(jsonObject2.getInt("docid"), jsonObject2.getString("docname"), jsonObject2.getString("dsig"), jsonObject2.getString("specility"), jsonObject2.getString("createdby"), jsonObject2.getString("date"));
                                loaded.add(nm);
                            }
                        } else {
                            // An empty array ends early with nothing loaded, and the finally block
                            // still shuts down the connection manager.
                            return null;
                        }
                        Log.i("DoctorActivity", "newsList: "+listDoctors);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on every path, including the early return and exceptions, releasing the
                    // client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                hospitalTabActivity.BTback.setEnabled(true);
                hospitalTabActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so rows parsed before a failure appear alongside
                // the error toast.
                listDoctors.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Could not load the doctor list", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Without a connection the task never runs, so the progress bar stays hidden and the list
        // stays empty.
        if (isInternetAvailable()) {
            call.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Requires an active network that reports both connected and available; with no active
        // network the result is false.
        return networkInfo != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Reads listDoctors of the enclosing fragment rather than holding its own data, so the
     * notifyDataSetChanged after addAll is what refreshes it.
     */
    public class AdapterDoctor extends BaseAdapter {

        Context mContext;
        TextView txtDneme, txtDspec, txtDdesig, createdby, date;

        public AdapterDoctor(Context ctt) {
            this.mContext = ctt;
        }

        @Override
        public int getCount() {
            return listDoctors.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position boxed as an Integer, not the DoctorsModel; code that needs the
            // doctor reads listDoctors itself, as the click handler does.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused, but the child views are looked up again on every call and
            // stored in the adapter's shared fields.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_hospital, null);
            }
            txtDneme = (TextView) view.findViewById(R.id.txtHospitalTitleName);
            txtDspec = (TextView) view.findViewById(R.id.txtHospitalSpecility);
            txtDdesig = (TextView) view.findViewById(R.id.txtHospitalCity);
            createdby = view.findViewById(R.id.createdby);
            date = view.findViewById(R.id.date);

            DoctorsModel newsModel = listDoctors.get(position);


            // Fields are rendered as HTML: from Android N the flag-taking fromHtml is used, and
            // older versions fall back to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtDneme.setText(Html.fromHtml(newsModel.getDocname(), Html.FROM_HTML_MODE_LEGACY));
                txtDspec.setText(Html.fromHtml(newsModel.getDocspecility(), Html.FROM_HTML_MODE_LEGACY));
                txtDdesig.setText(Html.fromHtml(newsModel.getDcodsig(), Html.FROM_HTML_MODE_LEGACY));
                // Concatenating with a String turns the Spanned result into plain text, so markup
                // styling is lost for this field while entities are still decoded.
                createdby.setText("Added By: "+Html.fromHtml(newsModel.getCreatedby(), Html.FROM_HTML_MODE_LEGACY));
                date.setText(Html.fromHtml(newsModel.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtDneme.setText(Html.fromHtml(newsModel.getDocname()));
                txtDspec.setText(Html.fromHtml(newsModel.getDocspecility()));
                txtDdesig.setText(Html.fromHtml(newsModel.getDcodsig()));
                createdby.setText("Added By: "+Html.fromHtml(newsModel.getCreatedby()));
                date.setText(Html.fromHtml(newsModel.getDate()));
            }

            return view;
        }
    }
}
