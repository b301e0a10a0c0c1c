/*
 * Shows the complaints the server holds for this device and lets the user delete or edit one by
 * long-pressing it. onCreate reads the device id and binds an adapter backed by listQuestion. It
 * then starts getQuestion, whose background task posts the device id and appends the parsed rows
 * on the UI thread. A long press stores the row, its server id and its text, and showPopup then
 * offers two actions. Delete goes through delItem's confirmation to sendItem, which removes the
 * pressed row through listClear only when the server answers status 1. Edit opens
 * EditComplaintActivity with the id.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

public class ComplaintListActivity extends AppCompatActivity {

    ListView listViewQuestion;
    /**
     * Rows the adapter draws; getCount and getView read it directly. It is changed only in
     * getQuestion's onPostExecute and in listClear, and each change is followed by
     * notifyDataSetChanged.
     */
    ArrayList<QuesModel> listQuestion;
    /**
     * Used by getView, so it holds only the last row drawn.
     */
    QuesModel item;
    String isNtfc = "";
    ImageButton BTadd;
    ImageButton BTback;
    ProgressBar progressBar;
    /**
     * Server id of the last long-pressed row, handed to showPopup.
     */
    int selectedQuestionId;
    AdapterQuestion mAdapter;
    /**
     * Result code of the latest delete request; doInBackground writes it and onPostExecute reads
     * it.
     */
    int status;
    /**
     * device_id is the only parameter of the list request; message holds the text toasted after
     * each delete attempt.
     */
    String device_id, answer, message;
    /**
     * Taken from the launching intent's "usrId" extra.
     */
    String usrId;
    WebView webView1;
    String selectedQuestionText = "";
    /**
     * The long-pressed complaint. listClear removes this row after the server confirms a delete.
     */
    QuesModel selectedRow;

    /**
     * initWidgets must run before getQuestion, because the task's onPostExecute writes to
     * listQuestion and mAdapter. The long-press listener can be set afterwards, since rows only
     * arrive once the task finishes.
     */
    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setContentView(R.layout.complaint_list_activity);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        //access device unique ID
        DeviceAccess mDeviAcc = new DeviceAccess(ComplaintListActivity.this);
        device_id = mDeviAcc.getDeviceId();

        //initialize class variables.
        initWidgets();

        usrId = this.getIntent().getStringExtra("usrId");

        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Opens the new-complaint screen, and finish takes this list off the back stack.
        BTadd = findViewById(R.id.BTadd);
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ComplaintActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //load the complaint list from server
        getQuestion();
        listViewQuestion.setItemsCanFocus(false);
        listViewQuestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row_item, int pos, long arg3) {
                Log.v("long clicked", "pos: " + pos);
                selectedRow = listQuestion.get(pos);
                // The server id (t_comId) drives the delete and edit calls, while the row
                // drives only the local removal.
                selectedQuestionId = listQuestion.get(pos).getSid();
                selectedQuestionText = listQuestion.get(pos).getQuestion();

                showPopup(row_item, selectedQuestionId,selectedQuestionText);
                return true;
            }
        });

    }

    /**
     * listQuestion is created before the adapter because the adapter's getCount reads it as soon
     * as the ListView asks.
     */
    private void initWidgets() {
        listQuestion = new ArrayList<>();
        mAdapter = new AdapterQuestion(getApplicationContext());
        listViewQuestion = (ListView) findViewById(R.id.listViewComplaints);
        listViewQuestion.setAdapter(mAdapter);

    }

    /**
     * Reports true only when an active network exists and is both connected and available. For
     * example, with no active network getActiveNetworkInfo returns null, the result is false, and
     * callers show a toast instead of starting their task.
     */
    public boolean isInternetAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) ComplaintListActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);

        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Draws one row per listQuestion entry. The TextView and Button fields are reassigned on each
     * getView call, so they only ever point into the row drawn last.
     */
    public class AdapterQuestion extends BaseAdapter {
        TextView question;
        TextView answer;
        TextView date;
        Button BTdelete;
        Context mContext;

        public AdapterQuestion(Context context) {
            super();
            mContext = context;
        }

        @Override
        public int getCount() {
            return listQuestion.size();
        }

        /**
         * Returns the position rather than the QuesModel. The long-press handler reads
         * listQuestion directly instead.
         */
        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }


        /**
         * Reuses the recycled row view when one is passed in and inflates item_question only when
         * it is null. Each row's delete button is hidden because deletion goes through the
         * long-press popup.
         */
        @Override
        public View getView(int pos, View v, ViewGroup parent) {
            if (v == null) {
                v = View.inflate(mContext, R.layout.item_question, null);
            }
            question = (TextView) v.findViewById(R.id.question);
            answer = v.findViewById(R.id.answer);
            date = v.findViewById(R.id.date);
            BTdelete = (Button) v.findViewById(R.id.BTdelete);
            BTdelete.setVisibility(View.GONE);

            item = listQuestion.get(pos);

            // Html.fromHtml with a mode flag needs API 24. Older devices use the one-argument
            // form, so the complaint text renders as HTML on both.
            if (Build.VERSION.SDK_INT >= 24) {
                question.setText(Html.fromHtml(item.getQuestion(),Html.FROM_HTML_MODE_LEGACY));
            }else
            {
                question.setText(Html.fromHtml(item.getQuestion()));
            }
            // org.json's getString turns a JSON null into the text "null", so that text is treated
            // like a missing answer. Either way the answer view is blanked rather than left
            // showing a recycled row's answer.
            if (item.getAnswer() != null && !item.getAnswer().equals("null") )
            {
                if (Build.VERSION.SDK_INT >= 24) {
                    answer.setText(Html.fromHtml(item.getAnswer(),Html.FROM_HTML_MODE_LEGACY));
                }else
                {
                    answer.setText(Html.fromHtml(item.getAnswer()));
                }
            }else
            {
                answer.setText("");
            }
            date.setText("Asked on: "+item.getDate());

            return v;
        }
    }

    /**
     * Fetches this device's complaints and appends them to listQuestion; the list is not cleared
     * first.
     */
    private void getQuestion() {

        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Filled on the background thread and handed to listQuestion only in onPostExecute, so
            // the background thread does not touch the adapter's list.
            ArrayList<QuesModel> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    //get server URL from resources
                    String url = getResources().getString(R.string.server_url) + "ws_complaints_lists.php";
                    HttpPost httpPost = new HttpPost(url);

                    // Add parameters
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("Complaints", "device_id:" + device_id);

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    // Reads the whole body, drops blank lines and joins the others with no
                    // separator. A body spread over three lines therefore reaches the JSON parser
                    // as one string.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null, responseToParse = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseToParse += line;
                        }
                    }

                    //JSON DATA PARSING
                    JSONTokener jsonTokener = new JSONTokener(responseToParse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // status is compared as a string, so only a "1" value loads rows. Any other
                    // status, or a missing "List", leaves loaded empty and the list on screen
                    // unchanged.
                    String mystatus = jsonObject.getString("status");

                    if (mystatus.equals("1")) {

                        if (jsonObject.has("List")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("List");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    // The four JSON keys are passed in the order id, complaint
                                    // text, answer, date; getSid, getQuestion, getAnswer and
                                    // getDate read them back. If a key is missing, getInt or
                                    // getString throws and ends the loop. The rows parsed before
                                    // it still reach the screen, because onPostExecute runs
                                    // anyway.
                                    QuesModel item = new QuesModel(
                                            obj.getInt("t_comId"),
                                            obj.getString("t_complent"),
                                            obj.getString("answer"),
                                            obj.getString("t_compDate"));

                                    answer =  obj.getString("answer");
                                    loaded.add(item);
                                }
                                Log.i("QuestionListActivity", "List: " + loaded.toString());
                            }

                        }
                    }
                } catch (Exception ex) {

                    // Any network or parse failure ends up here, so the task still completes and
                    // onPostExecute hides the progress bar.
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    // Runs on success and on failure alike, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            // Runs on the UI thread after doInBackground, so listQuestion and the adapter are
            // updated there.
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                listQuestion.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        };

        // Without a network the task never runs, so the progress bar stays hidden and the list
        // stays empty.
        if (isInternetAvailable()) {

            mRegisterTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    //for delete
    public void delItem(final int itemId) {
        // Only the Delete button calls sendItem with the same id. Cancel, or dismissing the
        // cancelable dialog, closes it without a request.
        AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintListActivity.this, R.style.MyDialogTheme);
        builder.setMessage("Confirm Delete ?");
        builder.setCancelable(true);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int id) {
                dialog.cancel();
                sendItem(itemId);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks the server to delete complaint itemId. On status 1 the row long-pressed for this delete
     * is dropped from the list.
     */
    public void sendItem(final int itemId) {
        // Captures the pressed row now. A later long-press that changes selectedRow before the
        // server answers then cannot change which row is removed.
        final QuesModel row = selectedRow;

        System.out.println("SECOND position2: " + itemId);

        AsyncTask<Void, Void, Void> mSendTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {

                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    //get server URL from resources
                    String url = getResources().getString(R.string.server_url) + "ws_delete_complaints.php";
                    HttpPost httpPost = new HttpPost(url);

                    // Add parameters
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // The id is posted as its decimal string, so 42 is sent as "42".
                    nameValuePairs.add(new BasicNameValuePair("t_comId", String.valueOf(itemId)));

                    Log.i("Sanka Samadhan t_comId", "t_comId:" + itemId);

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line = null, responseToParse = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseToParse += line;
                        }
                    }

                    //JSON DATA PARSING
                    JSONTokener jsonTokener = new JSONTokener(responseToParse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // status and message are fields. status is reset to 0 before each request; a
                    // failed request sets message to the failure text.
                    status = jsonObject.getInt("status");
                    // If "message" is missing, getString throws after status has already been
                    // stored. The catch then replaces message while status keeps the server's
                    // value.
                    message = jsonObject.getString("message");

                    if (status == 1) {
                        status = 1;
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                    message = "Could not delete complaint";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                System.out.println("SECOND: " + status);

                // Shown in every outcome: the server's message on a parsed reply, or the catch
                // block's text after a failure.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                if (status == 1) {
                    System.out.println("SECOND position3: " + itemId);
                    listClear(row);
                }
            }
        };

        if (isInternetAvailable()) {

            mSendTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * List.remove(Object) drops the first element equal to row. If row is no longer in the list,
     * nothing changes, though the adapter is still notified.
     */
    private void listClear(QuesModel row)
    {
        listQuestion.remove(row);
        mAdapter.notifyDataSetChanged();
    }

    //quick edit
    private void showPopup(View rootView, final int questionId,String questionText) {

        // Builds the action dialog from popup_layout, with the complaint text rendered as HTML in
        // the title, using the same API 24 split as getView.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_layout, null);
        dialogBuilder.setView(dialogView);
        if (Build.VERSION.SDK_INT >= 24) {
            dialogBuilder.setTitle(Html.fromHtml(questionText, Html.FROM_HTML_MODE_LEGACY));
        }else
        {
            dialogBuilder.setTitle(Html.fromHtml(questionText));
        }

        //delete button
        Button BTdelete = (Button) dialogView.findViewById(R.id.BTdelete);
        //edit button
        Button BTedit = (Button) dialogView.findViewById(R.id.BTedit);

        // The dialog is created before the listeners are attached because both listeners dismiss
        // this same instance.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        //delete button
        BTdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The popup closes first; the deletion itself waits for the confirmation dialog in
                // delItem.
                delItem(questionId);

            }
        });

        //edit button
        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The id travels as a string extra under "t_comId", and this screen finishes once
                // the edit screen starts.
                Intent intent = new Intent(getApplicationContext(), EditComplaintActivity.class);
                intent.putExtra("t_comId", "" + questionId);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go on to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Call Back pressed method(below)
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves through finish with the same slide animation as the on-screen back button, without
     * calling the default back handling.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
