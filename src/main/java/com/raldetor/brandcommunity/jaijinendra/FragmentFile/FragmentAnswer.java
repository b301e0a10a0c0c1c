/*
 * Shows the answer sheet for one quiz. It reads the quiz id from the host activity's intent, posts
 * it with the device id to the server, and lists each returned question with its numbered options.
 * The user's option is coloured #FF0000 and the admin answer #00796B. onCreateView runs
 * initWidgets and then getQuiz, which checks connectivity and starts an AsyncTask. That task
 * parses rows on a background thread and swaps them into listQuestion on the UI thread.
 * AdapterQuestion reads listQuestion directly, so that list is the only data the task and the
 * adapter share. A WebView also loads an advertise page from the same server base URL.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.DatabaseHandler;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.QuesModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment with an empty public constructor, which the framework uses when it recreates the
 * fragment; all setup happens in onCreateView.
 */
public class FragmentAnswer extends Fragment {

    View v;
    ArrayList<QuesModel> listQuestion;
    AdapterQuestion mAdapter;
    ProgressBar progressBar;
    String device_id, x_quizid = "", x_tc = "", x_quiznm = "";
    int status;
    ListView listview;
    DatabaseHandler db;
    WebView webView1;
    LinearLayout linearLayout1;


    public FragmentAnswer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_answer, container, false);
        db = new DatabaseHandler(getContext());
        // This id is sent as P_DEVID next to the quiz id in the request that getQuiz builds.
        device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
        // getStringExtra returns null when the extra is absent, which replaces the "" default
        // these fields start with.
        x_quizid = (getActivity().getIntent().getStringExtra("x_quizid"));
        x_tc = (getActivity().getIntent().getStringExtra("x_tc"));
        x_quiznm = (getActivity().getIntent().getStringExtra("x_quiznm"));
        // initWidgets must run before getQuiz. The task shows progressBar in onPreExecute and
        // fills listQuestion in onPostExecute, and both are created there.
        initWidgets();
        getQuiz();

        return v;
    }


    private void initWidgets() {
        linearLayout1 = (LinearLayout) v.findViewById(R.id.linearLayout1);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Stays hidden until the task's onPreExecute shows it, and is hidden again in
        // onPostExecute.
        progressBar.setVisibility(View.GONE);
        listQuestion = new ArrayList<>();
        // The adapter keeps no list of its own; getCount and getView read listQuestion through the
        // enclosing fragment, so listQuestion is created before the adapter is set.
        mAdapter = new AdapterQuestion(getContext());
        listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(mAdapter);
        webView1 = (WebView) v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);

        // The advert page is built from the server_url resource plus a script name. JavaScript is
        // on, and the cache is cleared with disk files so no earlier cached copy is reused.
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");


    }

    private void getQuiz() {
        // loaded and failed belong to this one task. doInBackground writes them and onPostExecute
        // reads them, and AsyncTask runs those two steps in that order.
        final AsyncTask<Void, Void, Void> mExerciseTask = new AsyncTask<Void, Void, Void>() {
            ArrayList<QuesModel> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                @SuppressWarnings("deprecation")
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // A form-encoded POST carries two fields, P_QZID and P_DEVID. The URL is the
                    // server_url resource plus the script name.
                    String url = getResources().getString(R.string.server_url) + "ws_quize_que_ans_archive.php";
                    HttpPost httpPost = new HttpPost(url);
                    List nameValuePairs = new ArrayList();
                    nameValuePairs.add(new BasicNameValuePair("P_QZID", x_quizid));
                    nameValuePairs.add(new BasicNameValuePair("P_DEVID", device_id));
                    Log.i("nameValuePairs", "= : " + nameValuePairs.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    // Making responce get
                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String inputLine;
                    String strJsonArr = "";
                    // Blank lines are skipped and the others are joined with no separator. For
                    // example, the lines "{", "" and "\"qaList\":[]}" become "{\"qaList\":[]}".
                    while ((inputLine = in.readLine()) != null) {
                        if (inputLine.trim().equals(""))
                            continue;
                        strJsonArr += inputLine;
                    }
                    in.close();
                    Log.i("FragmentAnswere", "= : " + strJsonArr);
                    JSONTokener tokener = new JSONTokener(strJsonArr);
                    // The body must be one JSON object. An empty body or a top-level array throws
                    // here and goes to the catch, which sets failed.
                    JSONObject job = new JSONObject(tokener);

                    // Rows go to a local list; onPostExecute clears listQuestion before adding them
                    // so that a repeated call does not show each question twice.
                    if (job.has("qaList")) {
                        // If "qaList" is missing or empty, no rows are added and failed stays
                        // false, so the list shows empty with no toast.
                        JSONArray jsonArr = job.getJSONArray("qaList");

                        if (jsonArr.length() > 0) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jobn = jsonArr.getJSONObject(i);

                                // The serial is i + 1 as text, so the first row shows "1".
                                // XQUE_OPT is kept as a raw JSONArray and only turned into views
                                // in getView. A missing key throws and stops the loop.
                                QuesModel item = new QuesModel(
                                        String.valueOf(i + 1),
                                        jobn.getString("qopt_cnt"),
                                        jobn.getString("q_id"),
                                        jobn.getString("q_name"),
                                        jobn.getString("admin_ans"),
                                        jobn.getString("user_ans"),
                                        jobn.getJSONArray("XQUE_OPT")

                                );
                                loaded.add(item);

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure is logged and flagged, whether from the network, bad JSON or a
                    // missing key. Questions parsed before the failure stay in the list, and
                    // onPostExecute still runs.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs whether the request succeeded or not, so the client's connections are
                    // released on every path.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread, so it is the only place where listQuestion is changed
                // while the ListView may be reading it.
                progressBar.setVisibility(View.GONE);
                listQuestion.clear();
                listQuestion.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                // getContext returns null once the fragment is detached, so the toast is skipped
                // if the fragment left before the task finished.
                if (failed && getContext() != null) {
                    Toast.makeText(getContext(), "Unable to load answers", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Connectivity is checked once, before the task starts. When offline only a toast appears,
        // the progress bar stays hidden and the list stays empty.
        if (isInternetAvailable()) {
            mExerciseTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when there is an active network that reports both connected and available.
     * getActivity must be non-null, so this is called only while the fragment is attached.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds listQuestion rows to items_quiz_layout. Each row shows a serial badge, the question as
     * HTML, and one generated line per option.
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

        /**
         * Returns the position, not the model; code that needs the row data reads
         * listQuestion.get(i).
         */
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
            ViewHolder holder;
            // The first inflate saves the serial's own background and text colours in the holder,
            // so a recycled row that was turned grey can get its look back.
            if (view == null) {
                view = View.inflate(mContext, R.layout.items_quiz_layout, null);
                holder = new ViewHolder();

                holder.srno = (TextView) view.findViewById(R.id.srno);
                holder.question = (TextView) view.findViewById(R.id.question);
                holder.sr1 = (LinearLayout) view.findViewById(R.id.sr1);
                holder.srnoBackground = holder.srno.getBackground();
                holder.srnoColors = holder.srno.getTextColors();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
                // A recycled row still holds the option lines of the question it showed before;
                // clearing them first stops lines from piling up.
                holder.sr1.removeAllViews();

                QuesModel itemIn = listQuestion.get(i);

                // From API 24 the flags overload of Html.fromHtml is used; older devices take the
                // single-argument form. Both branches set the same two texts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                    // A null serial is written back into the model as "", so fromHtml always gets
                    // a non-null string.
                    if (itemIn.getSrno() == null || itemIn.getSrno().equals("")) {
                        itemIn.setSrno("");
                    }

                    holder.srno.setText(Html.fromHtml(itemIn.getSrno(), Html.FROM_HTML_MODE_LEGACY));


                    if (itemIn.getQ_name() == null || itemIn.getQ_name().equals("")) {
                        itemIn.setQ_name("");
                    }
                    holder.question.setText(Html.fromHtml(itemIn.getQ_name(), Html.FROM_HTML_MODE_LEGACY));

                } else {

                    if (itemIn.getSrno() == null || itemIn.getSrno().equals("")) {
                        itemIn.setSrno("");
                    }
                    holder.srno.setText(Html.fromHtml(itemIn.getSrno()));


                    if (itemIn.getQ_name() == null || itemIn.getQ_name().equals("")) {
                        itemIn.setQ_name("");
                    }
                    holder.question.setText(Html.fromHtml(itemIn.getQ_name()));
                }
                // A user_ans of "0" gives the serial a grey shape with white text; any other value
                // restores the look saved in the holder.
                if (itemIn.getUser_ans().equals("0")) {
                    if (Build.VERSION.SDK_INT < 16 && Build.VERSION.SDK_INT > 21) {
                        holder.srno.setBackgroundDrawable(getResources().getDrawable(R.drawable.curve_shape_gray));
                    } else if (Build.VERSION.SDK_INT < 21) {
                        holder.srno.setBackground(ContextCompat.getDrawable(mContext, R.drawable.curve_shape_gray));
                    } else {
                        holder.srno.setBackground(getResources().getDrawable(R.drawable.curve_shape_gray));
                    }
                    holder.srno.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    // Needed for recycled rows. Without it, a row last used for a "0" answer would
                    // keep the grey badge.
                    holder.srno.setBackground(holder.srnoBackground);
                    holder.srno.setTextColor(holder.srnoColors);
                }

                // Each option becomes a horizontal line holding a "k.  " label and the option
                // name, with k counting from 1.
                JSONArray optionarray = itemIn.getXQUE_OPT();
                for (int j = 0; j < optionarray.length(); j++) {


                    JSONObject jsonobject = null;
                    try {
                        jsonobject = optionarray.getJSONObject(j);


                        LinearLayout ll = new LinearLayout(mContext);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so the label's 10 left margin does not scale
                        // with screen density.
                        lp.setMargins(10, 0, 0, 0);
                        TextView txtOpt = new TextView(mContext);
                        TextView txtsrno = new TextView(mContext);
                        int k;
                        k = j + 1;
                        txtsrno.setText(String.valueOf(k) + ".  ");

                        txtOpt.setTextColor(Color.parseColor("#000000"));
                        txtsrno.setTextColor(Color.parseColor("#000000"));

                        // The option's opt_id becomes the TextView's id.
                        txtOpt.setId(jsonobject.getInt("opt_id"));

                        txtOpt.setText(jsonobject.getString("opt_name"));
                        Log.e("optionname=>", jsonobject.getString("opt_name"));
                        // The admin check runs after the user check, so an option that matches
                        // both ends up #00796B. Example: opt_id 3 with user_ans "3" and admin_ans
                        // "3" is red at first, then recoloured.
                        if (jsonobject.getInt("opt_id") == Integer.parseInt(itemIn.getUser_ans())) {
                            txtOpt.setTextColor(Color.parseColor("#FF0000"));
                        }
                        if (jsonobject.getInt("opt_id") == Integer.parseInt(itemIn.getAdmin_ans())) {
                            txtOpt.setTextColor(Color.parseColor("#00796B"));
                        }
                        ll.addView(txtsrno, lp);
                        ll.addView(txtOpt);
                        holder.sr1.addView(ll);



                    } catch (JSONException e) {
                        // A bad option entry is logged and skipped; the options after it are still
                        // added.
                        e.printStackTrace();
                    }


                }
            return view;
        }

        /**
         * Holds the views of one row, and the serial's own look, kept as the row's tag for reuse.
         */
        class ViewHolder {
            public TextView srno, question;
            public LinearLayout sr1;
            public Drawable srnoBackground;
            public ColorStateList srnoColors;
        }
    }
}
