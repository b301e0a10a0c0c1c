/*
 * Shows every question-and-answer entry returned by ws_sankasamadhan_list.php. onCreateView reads
 * the intent extras and the device id, then initWidgets binds the WebView, the list and
 * AdapterQuestion. getQuestion then fetches the data with a GET request on a background thread and
 * parses the ShankaSamadhanList array into QuesModel rows. Back on the main thread those rows are
 * appended to listQuestion, which the adapter reads directly. While a load runs, the static back
 * button on SankaSamadhanActivity is disabled.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.SankaSamadhanActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.QuesModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Fragment_SankaSamadhanAll extends Fragment {

    View v;


    WebView webView1;
    ProgressBar progressBar;

    ArrayList<QuesModel> listQuestion;
    /**
     * Shared field that getView overwrites with each row it binds.
     */
    QuesModel item;

    ListView listViewQuestion;
    AdapterQuestion mAdapter;
    /**
     * Filled in onCreateView from the launching intent and from DeviceAccess.
     */
    String device_id, isNtfc = "", shankaid, shanka;
    SankaSamadhanActivity sankaSamadhanActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_sankasamadhan_all_question, container, false);


        if (v != null) {

            // The intent's device_id is replaced a few lines below by the value DeviceAccess
            // returns.
            device_id = getActivity().getIntent().getStringExtra("device_id");
            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();


            // Extra data is only present when opened from a notification
            if ("1".equals(getActivity().getIntent().getStringExtra("isNtfc"))) {
                // Reached only when isNtfc is the string "1"; comparing with the constant first
                // makes a null extra read as false, and the message extra is stored as shanka.
                shankaid = getActivity().getIntent().getStringExtra("shankaid");
                isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
                shanka = getActivity().getIntent().getStringExtra("message");

            }
            // initWidgets must run first because getQuestion uses progressBar, listQuestion and
            // mAdapter, which it assigns.
            initWidgets();
            getQuestion();
        }
        return v;
    }


    private void initWidgets() {
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);


        webView1 = v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


        // The list is created before the adapter because getCount reads it as soon as the ListView
        // asks.
        listQuestion = new ArrayList<>();
        mAdapter = new AdapterQuestion(getContext());
        listViewQuestion = v.findViewById(R.id.listViewQuestion);
        listViewQuestion.setAdapter(mAdapter);
    }


    private void getQuestion() {

        // loaded and failed belong to this task instance, so each run starts with an empty buffer
        // and no error flag.
        AsyncTask<Void, Void, Void> getData = new AsyncTask<Void, Void, Void>() {
            ArrayList<QuesModel> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The back button stays disabled until onPostExecute re-enables it.
                SankaSamadhanActivity.BTback.setEnabled(false);
                SankaSamadhanActivity.BTback.setClickable(false);

                progressBar.setVisibility(View.VISIBLE);


            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url = getResources().getString(R.string.server_url) + "ws_sankasamadhan_list.php";
                    // A plain GET with no parameters, so every call asks for the full list.
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse response = httpclient.execute(httpGet);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String json = "", line = "";

                    // Join all non-blank lines of the response
                    while ((line = reader.readLine()) != null) {


                        if (!line.trim().equals("")) {
                            json += line;


                        }


                    }
                    reader.close();


                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A missing key or an empty array leaves loaded empty, so no rows are added
                    // and no toast appears.
                    if (finalResult.has("ShankaSamadhanList")) {
                        JSONArray jsonArray = finalResult.getJSONArray("ShankaSamadhanList");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                // shankaid is read as an int; a missing or non-numeric value
                                // throws, which jumps to the catch.
                                QuesModel item = new QuesModel(jsonObj.getInt("shankaid"), jsonObj.getString("question"), jsonObj.getString("answer"), jsonObj.getString("date"));
                                loaded.add(item);
                            }

                            Log.i("QuestionListActivity", "List: " + listQuestion.toString());
                        }

                    }
                } catch (Exception e) {
                    // Network and parse failures are logged and told to the user, who sees
                    // whatever rows were added.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs after both success and failure, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                SankaSamadhanActivity.BTback.setEnabled(true);
                SankaSamadhanActivity.BTback.setClickable(true);


                progressBar.setVisibility(View.GONE);


                // Rows reach listQuestion only here, on the main thread, where the adapter reads
                // them.
                listQuestion.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                if (failed) {
                    Toast.makeText(v.getContext(), "Unable to load the list", Toast.LENGTH_LONG).show();
                }

            }
        };
        // With no network the task never runs and the list stays empty.
        if (isInternetAvailable()) {
            getData.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true only when an active network exists and reports itself both connected and
        // available.
        if ((connectivityManager.getActiveNetworkInfo() != null) && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        }

        return false;

    }

    /**
     * Reads listQuestion directly, so its row count follows the list's size.
     */
    public class AdapterQuestion extends BaseAdapter {
        Context mContext;

        public AdapterQuestion(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listQuestion.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the QuesModel.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row view is reused and only inflated when none is passed in.
                view = View.inflate(mContext, R.layout.item_all_question, null);
            }

            // A new holder is built on every call and is not stored on the view, so the three
            // lookups repeat for each row bound.
            ViewHolder holder = new ViewHolder();

            holder.question = (TextView) view.findViewById(R.id.question);
            holder.answer = (TextView) view.findViewById(R.id.answer);
            holder.date = (TextView) view.findViewById(R.id.date);

            item = listQuestion.get(i);
            // API 24 and later parse the HTML with the legacy mode flag; older versions use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!(item.getQuestion() == null) || !item.getQuestion().equals("")) {
                    holder.question.setText(Html.fromHtml(item.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
                }
                if (!(item.getAnswer() == null) || !item.getAnswer().equals("")) {
                    holder.answer.setText(Html.fromHtml(item.getAnswer(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.answer.setText("");
                }
                // The date is rendered through fromHtml like the other fields.
                holder.date.setText(Html.fromHtml(item.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (!(item.getQuestion() == null) || !item.getQuestion().equals("")) {
                    holder.question.setText(Html.fromHtml(item.getQuestion()));
                }
                if (!(item.getAnswer() == null) || !item.getAnswer().equals("")) {
                    holder.answer.setText(Html.fromHtml(item.getAnswer()));
                } else {
                    holder.answer.setText("");
                }
                holder.date.setText(Html.fromHtml(item.getDate()));
            }


            return view;
        }

        /**
         * Groups the three TextViews of one row for the duration of a single getView call.
         */
        class ViewHolder {
            public TextView question;
            public TextView answer;
            public TextView date;
        }
    }

}
