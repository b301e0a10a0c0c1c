/*
 * Shows the questions tied to this device in a list, with an advertisement page in a WebView
 * above. On view creation it reads intent extras, loads the advertisement, and posts the device id
 * to a list endpoint; the returned JSON rows are added to listQuestion, which AdapterMyQuestion
 * draws. A long press on a row stores that row and opens a popup. Edit opens EditSankaSamadhan
 * with the row's id and finishes the host activity; delete asks for confirmation and then posts
 * the id to a delete endpoint. Both network tasks disable the host activity's back button and show
 * the progress bar while they run, and a successful delete removes the stored row.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Activity.EditSankaSamadhan;
import com.raldetor.brandcommunity.jaijinendra.Activity.SankaSamadhanActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.QuesModel;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FragmentMyShanka extends Fragment {


    /**
     * Inflated layout that initWidgets searches for views and that the load task uses as the Toast
     * context.
     */
    View rootView;
    /**
     * Saved state passed to getLayoutInflater when showPopup builds its dialog.
     */
    Bundle saveDate;

    ListView listViewQuestion;
    /**
     * Backing list for the adapter, which reads it directly. getQuestion's task appends to it on
     * the UI thread and listClear removes from it.
     */
    ArrayList<QuesModel> listQuestion;
    AdapterMyQuestion mAdapter;
    /**
     * item is the row most recently bound by getView; selectedRow is the row last long-pressed,
     * which sendItem captures for removal.
     */
    QuesModel item, selectedRow;

    /**
     * answer is overwritten for each parsed row, so it ends up holding the last row's answer.
     * shanka is set from the "message" extra only when isNtfc is "1".
     */
    String answer, shanka;

    WebView webView1;

    ProgressBar progressBar;

    String usrId;
    int selectedShankaId;
    /**
     * Written by the delete task's background thread and read in its onPostExecute, after the
     * background work has finished.
     */
    int status;
    String message;

    Button BTback;

    String isNtfc = "";
    SankaSamadhanActivity sankaSamadhanActivity;

    String selectedQuestion = "", shankaid;
    /**
     * Device key sent as the only form field to the list endpoint.
     */
    String device_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sankasamadhan_my_question, container, false);
        if (rootView != null) {
            saveDate = savedInstanceState;

            DeviceAccess deviceAccess = new DeviceAccess(getActivity().getApplicationContext());
            device_id = deviceAccess.getDeviceId();

            shankaid = getActivity().getIntent().getStringExtra("shankaid");
            usrId = getActivity().getIntent().getStringExtra("usrId");
            Log.i("User", "UserID 111: " + usrId);

            isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
            // When opened with isNtfc "1", the "message" extra is also kept in shanka besides the
            // id and flag already read.
            if (getActivity().getIntent().getStringExtra("isNtfc").equals("1")) {
                shankaid = getActivity().getIntent().getStringExtra("shankaid");
                isNtfc = getActivity().getIntent().getStringExtra("isNtfc");
                shanka = getActivity().getIntent().getStringExtra("message");
            }

            Log.e("Device", "=>" + device_id);

            // Must run before getQuestion and before the listener is set, because it creates
            // listQuestion, mAdapter and listViewQuestion, which those use.
            initWidgets();


            webView1 = (WebView) rootView.findViewById(R.id.webView);
            webView1.getSettings().setJavaScriptEnabled(true);
            webView1.clearCache(true);
            // The page comes from server_url plus ws_advertise.php with JavaScript on, and the
            // cache is cleared first so every new view fetches it again.
            webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");

            getQuestion();
            Log.e("DIVICE re", "re");

            listViewQuestion.setItemsCanFocus(false);
            listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.v("long clicked", "pos: " + position);
                    // This row is the one listClear removes after a successful delete.
                    selectedRow = listQuestion.get(position);
                    // The id and question text feed the popup title and then the delete or edit
                    // action.
                    selectedShankaId = listQuestion.get(position).getSid();
                    selectedQuestion = listQuestion.get(position).getQuestion();
                    showPopup(view, selectedShankaId, selectedQuestion);

                    // Returning true marks the long press as consumed.
                    return true;

                }
            });

        }
        return rootView;
    }


    /**
     * Leaves the progress bar hidden, starts with an empty list, and binds the adapter to the
     * ListView.
     */
    private void initWidgets() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        listQuestion = new ArrayList<QuesModel>();
        mAdapter = new AdapterMyQuestion(getContext());
        listViewQuestion = (ListView) rootView.findViewById(R.id.listViewQuestion);
        listViewQuestion.setAdapter(mAdapter);

    }

    /**
     * Reads listQuestion by position, so any change to that list must be followed by
     * notifyDataSetChanged, as getQuestion's task and listClear do.
     */
    public class AdapterMyQuestion extends BaseAdapter {
        Context mContext;

        public AdapterMyQuestion(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return listQuestion.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer rather than a QuesModel.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so a row's id shifts after a row above it is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when no recycled view is given. The holder fields are looked
            // up again on every call.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_question, null);

            }

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.question = (TextView) convertView.findViewById(R.id.question);
            viewHolder.answer = (TextView) convertView.findViewById(R.id.answer);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);

            viewHolder.BTdelete = (Button) convertView.findViewById(R.id.BTdelete);
            // Each row's own delete button is hidden; deletion is reached through the long-press
            // popup.
            viewHolder.BTdelete.setVisibility(View.GONE);


            item = listQuestion.get(position);


            // From API 24 the two-argument Html.fromHtml with legacy mode is used; older devices
            // use the one-argument form. Server text can carry HTML markup, which shows as styled
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.question.setText(Html.fromHtml(item.getQuestion(), Html.FROM_HTML_MODE_LEGACY));

                // An empty answer shows as blank text instead of being parsed as HTML.
                if (item.getAnswer().equals("") || item.getAnswer() == null) {
                    viewHolder.answer.setText("");
                } else {
                    viewHolder.answer.setText(Html.fromHtml(item.getAnswer(), Html.FROM_HTML_MODE_LEGACY));
                }
                viewHolder.date.setText(Html.fromHtml(item.getDate(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.question.setText(Html.fromHtml(item.getQuestion()));

                if (item.getAnswer().equals("") || item.getAnswer() == null) {
                    viewHolder.answer.setText("");
                } else {
                    viewHolder.answer.setText(Html.fromHtml(item.getAnswer()));
                }
                viewHolder.date.setText(Html.fromHtml(item.getDate()));
            }


            return convertView;
        }

        class ViewHolder {
            public TextView question;
            public TextView answer;
            public TextView date;
            public Button BTdelete;

        }
    }

    /**
     * Posts device_id to the list endpoint, then appends every returned entry to listQuestion on
     * the UI thread and refreshes the list.
     */
    private void getQuestion() {
        AsyncTask<Void, Void, Void> httpRequest = new AsyncTask<Void, Void, Void>() {
            // Rows are collected here on the background thread and moved into listQuestion only in
            // onPostExecute; failed records any exception during the request or parsing.
            ArrayList<QuesModel> loaded = new ArrayList<>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The back button stays disabled until onPostExecute turns it back on.
                sankaSamadhanActivity.BTback.setEnabled(false);
                sankaSamadhanActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String BASE_URL = getResources().getString(R.string.server_url) + "ws_sankasamadhan_list.php";

                    HttpPost httppost = new HttpPost(BASE_URL);

                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                    Log.i("DDDDDDDDDD", "device_id:" + device_id);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    // Non-blank lines are joined with no separator. For example, the lines "{", ""
                    // and "\"status\":1}" become "{\"status\":1}".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";

                    while ((line = reader.readLine()) != null) {

                        if (!line.trim().equals(""))
                            json += line;

                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(json);
                    // The body must parse as one JSON object. jsonObject.get("status") two lines
                    // below throws if the key is absent, so such a reply counts as a failure even
                    // when it has a list.
                    JSONObject jsonObject = new JSONObject(tokener);

                    Log.i("QuestionListActivity", "Response: " + jsonObject.toString());
                    Log.i("QuestionListActivity", "Response: " + jsonObject.get("status"));
                    // A missing or empty ShankaSamadhanList leaves loaded empty without an error.
                    // Each entry needs shankaid as an int plus question, answer and date; if any
                    // is missing, parsing stops there with failed set, but rows parsed before it
                    // stay in loaded.
                    if (jsonObject.has("ShankaSamadhanList")) {
                        JSONArray shankaSamadhanList = jsonObject.getJSONArray("ShankaSamadhanList");
                        if (shankaSamadhanList.length() > 0) {
                            for (int i = 0; i < shankaSamadhanList.length(); i++) {
                                JSONObject jsonShankaSamadhan = shankaSamadhanList.getJSONObject(i);
                                QuesModel item = new QuesModel(jsonShankaSamadhan.getInt("shankaid"), jsonShankaSamadhan.getString("question"), jsonShankaSamadhan.getString("answer"), jsonShankaSamadhan.getString("date"));

                                answer = jsonShankaSamadhan.getString("answer");

                                Log.i("QuestionListActivity", "List: " + answer);
                                loaded.add(item);
                            }
                            Log.i("QuestionListActivity", "List: " + loaded.toString());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    failed = true;
                } finally {
                    // Runs on both success and failure, so the client's connections are always
                    // released.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                sankaSamadhanActivity.BTback.setEnabled(true);
                sankaSamadhanActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Rows parsed in doInBackground are added here, on the UI thread, after the whole
                // response is parsed.
                listQuestion.addAll(loaded);
                mAdapter.notifyDataSetChanged();
                // Any partial rows added above stay in the list when the failure message shows.
                if (failed) {
                    Toast.makeText(rootView.getContext(), "Could not load your questions", Toast.LENGTH_LONG).show();
                }
            }
        };

        // With no connection the task is never started, so the list stays empty and the progress
        // bar stays hidden.
        if (isInternetAvailable()) {
            httpRequest.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Requires an active network that reports itself as both connected and available.
        // getActiveNetworkInfo is called three times.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable())
            return true;
        return false;
    }

    /**
     * The value given here is the shanka id passed in by showPopup, not a list index. It is sent
     * as text once the user confirms.
     */
    public void delItem(final int position) {
        System.out.println("SECOND position1: " + position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");

        builder.setCancelable(true);


        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The confirmation closes before the delete request starts; Cancel only
                        // closes it.
                        dialog.cancel();

                        sendItem(String.valueOf(position));
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * position holds the shanka id as text; a status of 1 in the reply removes the row
     * long-pressed for this delete.
     */
    public void sendItem(final String position) {
        // Captured now, so a later long press that changes selectedRow before the reply arrives
        // does not change which row is removed.
        final QuesModel row = selectedRow;
        System.out.println("SECOND position2: " + position);
        AsyncTask<Void, Void, Void> loginTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                sankaSamadhanActivity.BTback.setEnabled(false);
                sankaSamadhanActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... voids) {

                status = 0;
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String login_url = getResources().getString(R.string.server_url) + "ws_delete_sankasamadhan.php";
                    HttpPost httppost = new HttpPost(login_url);

                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    // The delete request carries only the id, with no device key.
                    nameValuePairs.add(new BasicNameValuePair("shankaid", position));

                    Log.i("Sanka Samadhan Id", "shankaid:" + position);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    // The reply body is read and joined the same way as in getQuestion.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // status and message are fields. status is reset to 0 before the request, and
                    // the catch sets a failure message if the request throws.
                    status = jsonObject.getInt("status");
                    message = jsonObject.getString("message");


                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    message = "Could not delete question, please try again";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                sankaSamadhanActivity.BTback.setEnabled(true);
                sankaSamadhanActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                System.out.println("SECOND: " + status);
                // Shows the server's message after a reply, or the failure text set in the catch.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                if (status == 1) {
                    System.out.println("SECOND position3: " + position);
                    // Only a status of 1 removes the row from the list.
                    listClear(row);
                }
            }
        };

        if (isInternetAvailable()) {
            loginTask.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to row under QuesModel's equals, and
     * then the adapter redraws.
     */
    private void listClear(QuesModel row) {
        listQuestion.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    private void showPopup(View view, final int shankaId, String selectedQuestion) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        // The popup view is inflated with the fragment's inflater for the saved state and has no
        // parent.
        View promptView = getLayoutInflater(saveDate).inflate(R.layout.popup_layout, null);
        alertDialogBuilder.setView(promptView);
        // The question text is HTML, so the title is rendered from it.
        alertDialogBuilder.setTitle(Html.fromHtml(selectedQuestion));


        Button BTdelete = (Button) promptView.findViewById(R.id.BTdelete);
        Button BTedit = (Button) promptView.findViewById(R.id.BTedit);

        final AlertDialog alertD = alertDialogBuilder.create();

        alertD.show();

        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();

                // Delete goes through delItem's confirmation before any request is sent.
                delItem(shankaId);
            }
        });

        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertD.dismiss();

                Intent intentEdit = new Intent(getContext(), EditSankaSamadhan.class);
                // The id is passed as a string extra. Finishing the host activity removes this
                // screen from the back stack while the edit screen is open.
                intentEdit.putExtra("shankaid", "" + shankaId);
                startActivity(intentEdit);
                getActivity().finish();
            }
        });

    }
}
