/*
 * Shows a quiz screen that either lists questions with radio-button options to answer or, once the
 * quiz's last date has passed, lists the winners instead. onCreateView reads the quiz id, name,
 * terms and last date from the host activity's intent and compares today with the last date to set
 * winner. getQuiz then posts to one of two server scripts on a background thread and hands the
 * parsed rows to AdapterQuestion through listQuestion. Each tapped option is saved at once in
 * DatabaseHandler; the floating button confirms, and AllQuizSend posts every stored answer as one
 * JSON array and clears the table on success. winner must be set before getQuiz runs, because the
 * URL, the parsed fields, the row layout and the hidden views all branch on it.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.Activity.DatabaseHandler;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.QuesModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FragmentOne extends Fragment {

    String x_totquecnt;
    /**
     * True when today is strictly after the quiz's last date; selects question mode (false) or
     * winner mode (true) in the request, the response parsing, the row layout and which panel is
     * hidden.
     */
    Boolean winner;
    ListView listview;
    DatabaseHandler db;
    RelativeLayout relativeLayout1;
    ProgressBar progressBar;
    /**
     * Rows shown by AdapterQuestion: question models in question mode, winner models in winner
     * mode; it is only appended to in onPostExecute on the UI thread.
     */
    ArrayList<QuesModel> listQuestion;
    AdapterQuestion mAdapter;
    WebView webView1;
    /**
     * Filled from the database inside AllQuizSend's background task and then serialized into the
     * submit request.
     */
    List<QuesModel> quesModelList;
    FloatingActionButton fab;
    /**
     * Set from the submit response's X_STS; stays at its previous value (0 at first) when the
     * request fails or X_STS is neither "1" nor "0", so nothing is deleted or shown then.
     */
    int status;
    View v;
    TextView TVx_wone, TVx_wonecity, TVx_wtwo, TVx_wtwocity, TVx_wthree, TVx_wthreecity;
    /**
     * The empty defaults are replaced in onCreateView by the device id and the intent extras.
     */
    String device_id = "", x_quizid = "", x_quiznm = "", x_tc = "", x_LastDate = "", X_MSG = "";
    /**
     * Names and cities of the top three winners, filled only by the winner-mode response.
     */
    String x_wone, x_wonecity, x_wtwo, x_wtwocity, x_wthree, x_wthreecity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_question_quiz, container, false);
        db = new DatabaseHandler(getContext());
        device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
        // Extras from the launching activity; x_LastDate must use the dd-MM-yyyy pattern to be
        // parsed below.
        x_quizid = getActivity().getIntent().getStringExtra("x_quizid");
        x_quiznm = getActivity().getIntent().getStringExtra("x_quiznm");
        x_tc = getActivity().getIntent().getStringExtra("x_tc");
        x_LastDate = getActivity().getIntent().getStringExtra("x_LastDate");
        // Has to run before getQuiz, because the task's callbacks use progressBar, fab,
        // relativeLayout1, the winner text views and the adapter.
        initWidgets();
        // Today is formatted and then parsed back, which drops the time of day so only calendar
        // days are compared; any hour on the last day becomes the same midnight as the parsed last
        // date.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");

        Date strDate = null, strDate2 = null;
        try {
            strDate = dateFormat.parse(currentDate);
            strDate2 = dateFormat2.parse(x_LastDate);
        } catch (Exception s) {
            System.out.println("Excep" + s);
        }
        // Once the last date has passed, the winners are shown instead of the questions
        if (strDate.after(strDate2)) {
            // after() is strict, so on the last date itself the two dates are equal, winner stays
            // false and the quiz can still be answered; winners appear from the next day on.
            winner = true;
        } else {
            winner = false;
        }
        // Called only after winner is assigned, since the fetch branches on it.
        getQuiz();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // db.count() is used as the number of stored answers; with zero the confirmation
                // dialog is not opened.
                if (db.count() == 0) {
                    Toast.makeText(getContext(), "Answer is not selected. Please select anyone.", Toast.LENGTH_LONG).show();
                } else {
                    sendDailog();
                }
            }
        });
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
                // Amplitude 0.2 and frequency 20 give a fast, quickly damped wobble; see
                // MyBounceInterpolator for the curve.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                relativeLayout1.startAnimation(myAnim);
            }
        });
        return v;
    }

    /**
     * Binds the views of the inflated layout, creates the adapter over the still-empty
     * listQuestion, and loads the ws_advertise.php page from server_url into the WebView with
     * JavaScript on and its cache cleared.
     */
    private void initWidgets() {
        relativeLayout1 = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Kept hidden until a request starts in onPreExecute.
        progressBar.setVisibility(View.GONE);
        listQuestion = new ArrayList<>();
        mAdapter = new AdapterQuestion(getContext());
        listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(mAdapter);
        webView1 = (WebView) v.findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
        TVx_wone = (TextView) v.findViewById(R.id.TVx_wone);
        TVx_wonecity = (TextView) v.findViewById(R.id.TVx_wonecity);
        TVx_wtwo = (TextView) v.findViewById(R.id.TVx_wtwo);
        TVx_wtwocity = (TextView) v.findViewById(R.id.TVx_wtwocity);
        TVx_wthree = (TextView) v.findViewById(R.id.TVx_wthree);
        TVx_wthreecity = (TextView) v.findViewById(R.id.TVx_wthreecity);
    }

    /**
     * Fetches either the question list or the winners for x_quizid and shows them; without a
     * connection only a toast is shown and the list stays empty.
     */
    private void getQuiz() {
        AsyncTask<Void, Void, Void> fetch = new AsyncTask<Void, Void, Void>() {
            // Rows collect in this task-local list on the background thread, so listQuestion is
            // not touched off the UI thread.
            ArrayList<QuesModel> loaded = new ArrayList<>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String url = "";
                    // Question mode posts to ws_quize_que_ans.php, winner mode to
                    // ws_quize_winners.php; both send P_QZID.
                    if (winner == false) {
                        url = getResources().getString(R.string.server_url) + "ws_quize_que_ans.php";
                    } else if (winner == true) {
                        url = getResources().getString(R.string.server_url) + "ws_quize_winners.php";
                    }
                    HttpPost post = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("P_QZID", x_quizid));
                    // The winners request also sends the last date as P_QEDATE.
                    if (winner == true) {
                        nameValuePairs.add(new BasicNameValuePair("P_QEDATE", x_LastDate));
                    }
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    // Blank lines are dropped and the rest are joined without any separator before
                    // the text is parsed as one JSON object.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    rd.close();
                    Log.i("FragmentQuizPage", "= : " + result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    if (winner == false) {
                        // A missing qaList key or an empty array leaves the list empty without an
                        // error.
                        if (finalResult.has("qaList")) {
                            JSONArray array = finalResult.getJSONArray("qaList");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Each row gets a 1-based serial from its index, so the third
                                    // object becomes "3"; its XQUE_OPT options array is kept as is
                                    // for the adapter to turn into radio buttons.
                                    QuesModel model = new QuesModel((i + 1) + "", object.getString("qopt_cnt"), object.getString("q_id"), object.getString("q_name"), object.getJSONArray("XQUE_OPT"));
                                    loaded.add(model);
                                }
                            }
                        }
                    } else if (winner == true) {
                        // getString throws when any of these keys is missing, which jumps to the
                        // catch and skips the XQUE_OPT winner list as well.
                        x_wone = finalResult.getString("x_wone");
                        x_wonecity = finalResult.getString("x_wonecity");
                        x_wtwo = finalResult.getString("x_wtwo");
                        x_wtwocity = finalResult.getString("x_wtwocity");
                        x_wthree = finalResult.getString("x_wthree");
                        x_wthreecity = finalResult.getString("x_wthreecity");
                        x_totquecnt = finalResult.getString("x_totquecnt");
                        if (finalResult.has("XQUE_OPT")) {
                            JSONArray array = finalResult.getJSONArray("XQUE_OPT");
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Winner rows use the three-argument model: serial, winner
                                    // name and city.
                                    QuesModel model = new QuesModel((i + 1) + "", object.getString("x_winers"), object.getString("x_wcity"));
                                    loaded.add(model);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network, I/O and JSON failures are only logged; onPostExecute still runs and
                    // shows whatever rows were added before the error.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on both the success and the failure path, releasing the client's
                    // connections.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Question mode hides the winner panel; winner mode hides the submit button and
                // fills the three winner slots.
                if (winner == false) {
                    //Available
                    relativeLayout1.setVisibility(View.GONE);
                } else if (winner == true) {
                    //Not Available
                    fab.setVisibility(View.GONE);
                    // A winner value is still null when the request failed, so it is replaced with
                    // an empty string before setText.
                    if (x_wone == null || x_wone.equals("")) {
                        x_wone = "";
                    }
                    TVx_wone.setText(x_wone);
                    if (x_wonecity == null || x_wonecity.equals("")) {
                        x_wonecity = "";
                    }
                    TVx_wonecity.setText(x_wonecity);
                    if (x_wtwo == null || x_wtwo.equals("")) {
                        x_wtwo = "";
                    }
                    TVx_wtwo.setText(x_wtwo);
                    if (x_wtwocity == null || x_wtwocity.equals("")) {
                        x_wtwocity = "";
                    }
                    TVx_wtwocity.setText(x_wtwocity);
                    if (x_wthree == null || x_wthree.equals("")) {
                        x_wthree = "";
                    }
                    TVx_wthree.setText(x_wthree);
                    if (x_wthreecity == null || x_wthreecity.equals("")) {
                        x_wthreecity = "";
                    }
                    TVx_wthreecity.setText(x_wthreecity);
                }
                // Rows parsed on the background thread are added to listQuestion here, on the UI
                // thread, after the fetch ends.
                listQuestion.addAll(loaded);
                // The adapter reads listQuestion directly, so this refresh is what makes the new
                // rows appear.
                mAdapter.notifyDataSetChanged();
            }
        };
        if (isInternetAvailable()) {
            fetch.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; getActiveNetworkInfo is queried up to three times.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a custom confirmation dialog; the TextView button1 only dismisses it, while the Button
     * button2 submits the answers and closes the activity.
     */
    private void sendDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.example_expanded, null);
        builder.setView(view);
        // Changes the whole activity window's background, not only the dialog's.
        this.getActivity().getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        TextView title = (TextView) view.findViewById(R.id.text);
        TextView msg = (TextView) view.findViewById(R.id.text1);
        TextView txt = (TextView) view.findViewById(R.id.text2);
        TextView ok = (TextView) view.findViewById(R.id.button1);
        Button no = (Button) view.findViewById(R.id.button2);
        title.setText("Submit Question");
        msg.setText("You are sure submit your question.");
        txt.setText("Correct answer will be display tomorrow.");
        // The listeners are attached after show(), which works because the views already belong to
        // the dialog's content.
        AlertDialog b = builder.create();
        b.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit task is started before finish(), so its request runs while the
                // activity is closing.
                AllQuizSend();
                getActivity().finish();
                b.dismiss();
            }
        });
    }

    /**
     * Posts a single form field, P_REQUEST_ARRAY, holding a JSON array with PQ_ID, P_UID and
     * P_POLL for each stored answer; when the server replies X_STS "1", the local answers are
     * deleted and the server's X_MSG is shown.
     */
    public void AllQuizSend() {
        // Sends all stored quiz answers to the server
        final Context appContext = getActivity().getApplicationContext();
        AsyncTask<Void, Void, Void> syncShare = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient client = new DefaultHttpClient();
                try {
                    // The URL is built from the application context captured above rather than
                    // from the fragment.
                    String url = appContext.getResources().getString(R.string.server_url) + "ws_quize_poll.php";
                    HttpPost post = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // The database is read on the background thread; with no stored answers the
                    // array is sent as "[]".
                    quesModelList = db.getAllQuiz();
                    JSONArray jsonArray2 = new JSONArray();
                    for (QuesModel modelShare : quesModelList) {
                        JSONObject obj = new JSONObject();
                        obj.put("PQ_ID", modelShare.getPQ_ID());
                        obj.put("P_UID", modelShare.getP_UID());
                        obj.put("P_POLL", modelShare.getP_POLL());
                        jsonArray2.put(obj);
                    }
                    nameValuePairs.add(new BasicNameValuePair("P_REQUEST_ARRAY", jsonArray2.toString()));
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                    Log.e("nameValuePairs", "=>" + nameValuePairs.toString());
                    post.setEntity(entity);
                    HttpResponse response = client.execute(post);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    rd.close();
                    Log.i("Json", "= : " + result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject object = new JSONObject(tokener);
                    // getString throws when X_MSG or X_STS is missing, leaving status unchanged.
                    X_MSG = object.getString("X_MSG");
                    if (object.getString("X_STS").equals("1")) {
                        status = 1;
                    } else if (object.getString("X_STS").equals("0")) {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // deleteQuiz runs only after a confirmed success, so the answers stay stored when
                // the request fails or the server returns 0.
                if (status == 1) {
                    db.deleteQuiz();
                    openDailog(X_MSG);
                } else if (status == 0) {

                }
            }
        };
        if (isInternetAvailable()) {
            syncShare.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows msgXX and a fixed note in a long toast with a custom layout, centered horizontally
     * with zero offsets.
     */
    private void openDailog(String msgXX) {
        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View layout = inflater.inflate(R.layout.quiz_layout, (ViewGroup) v.findViewById(R.id.quiz_layout_roo));
        TextView msg = layout.findViewById(R.id.msg);
        TextView txt = (TextView) layout.findViewById(R.id.txt);

        msg.setText(msgXX);
        txt.setText("Correct answer will be display tomorrow.");

        Toast toast = new Toast(v.getContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 00, 00);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Maps animation time t in [0,1] to 1 - e^(-t/amplitude)·cos(frequency·t), a damped
     * oscillation that starts at 0, overshoots and settles toward 1.
     */
    class MyBounceInterpolator implements Interpolator {
        double mAmplitude = 1;
        double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }


    /**
     * Renders listQuestion with one of two row layouts chosen by winner; winner is set before any
     * rows are added, so a recycled convertView already has the layout for the current mode.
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
        public Object getItem(int position) {
            // Returns the position itself, not the model; code that needs the model reads
            // listQuestion directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            ViewHolder2 viewholder2;
            // A new view is inflated only when no convertView is passed in. Rows are filled on
            // every call.
            if (convertView == null) {
                if (winner == false) {
                    convertView = View.inflate(mContext, R.layout.items_quiz_layout, null);
                } else if (winner == true) {
                    convertView = View.inflate(mContext, R.layout.items_winner_user, null);
                }
            }
                if (winner == false) {
                    // A fresh holder is built and the views are looked up on every call; the
                    // holder is not stored on the row view.
                    viewholder = new ViewHolder();
                    viewholder.srno = (TextView) convertView.findViewById(R.id.srno);
                    viewholder.question = (TextView) convertView.findViewById(R.id.question);
                    viewholder.radio1 = (RadioGroup) convertView.findViewById(R.id.radio1);
                    QuesModel model = listQuestion.get(pos);
                    // A null serial is turned into an empty string before Html.fromHtml, and the
                    // model itself is updated.
                    if (model.getSrno() == null || model.getSrno().equals("")) {
                        model.setSrno("");
                    }
                    viewholder.srno.setText(Html.fromHtml(model.getSrno()));
                    if (model.getQ_name() == null || model.getQ_name().equals("")) {
                        model.setQ_name("");
                    }
                    viewholder.question.setText(Html.fromHtml(model.getQ_name()));
                    // The group is cleared and its buttons rebuilt on each bind, so a recycled row
                    // never keeps the options or the checked state of another question.
                    viewholder.radio1.clearCheck();
                    viewholder.radio1.removeAllViews();
                    JSONArray array = model.getXQUE_OPT();
                    for (int a = 0; a < array.length(); a++) {
                        try {
                            JSONObject object = array.getJSONObject(a);
                            final RadioButton rb = new RadioButton(mContext);
                            rb.setTextColor(Color.parseColor("#000000"));
                            // The button id is the option's opt_id, which is the value later
                            // stored as the chosen answer.
                            rb.setId(object.getInt("opt_id"));
                            rb.setText(object.getString("opt_name"));
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The model is looked up by the position captured when the row
                                    // was bound.
                                    QuesModel model = listQuestion.get(pos);
                                    // Delete and add for updation
                                    db.deleteQuizQuestion(Integer.parseInt(model.getQ_id()));
                                    // Stores the question id, the device id and the tapped opt_id;
                                    // Integer.parseInt above throws if q_id is not numeric.
                                    db.insertQuiz(model.getQ_id(), device_id, String.valueOf(rb.getId()));
                                }
                            });
                            viewholder.radio1.addView(rb);
                        } catch (JSONException e) {
                            // An option that fails to parse is skipped; the other options still
                            // get their buttons.
                            e.printStackTrace();
                        }
                    }
                } else if (winner == true) {
                    // Winner rows show the serial, winner name and city, each passed through
                    // Html.fromHtml after nulls are replaced with empty strings.
                    viewholder2 = new ViewHolder2();
                    viewholder2.srno = (TextView) convertView.findViewById(R.id.srno);
                    viewholder2.name = (TextView) convertView.findViewById(R.id.name);
                    viewholder2.city = (TextView) convertView.findViewById(R.id.city);
                    QuesModel model = listQuestion.get(pos);
                    if (model.getSrno() == null || model.getSrno().equals("")) {
                        model.setSrno("");
                    }
                    viewholder2.srno.setText(Html.fromHtml(model.getSrno()));
                    if (model.getX_winers() == null || model.getX_winers().equals("")) {
                        model.setX_winers("");
                    }
                    viewholder2.name.setText(Html.fromHtml(model.getX_winers()));
                    if (model.getX_wcity() == null || model.getX_wcity().equals("")) {
                        model.setX_wcity("");
                    }
                    viewholder2.city.setText(Html.fromHtml(model.getX_wcity()));
                }
            return convertView;
        }

        /**
         * Holds the views of a question row for a single bind; it is not cached on the view with
         * setTag.
         */
        class ViewHolder {
            public TextView srno;
            public TextView question;
            public RadioGroup radio1;
        }

        /**
         * Holds the serial, name and city views of a winner row for a single bind.
         */
        class ViewHolder2 {
            public TextView srno;
            public TextView name;
            public TextView city;
        }
    }
}
