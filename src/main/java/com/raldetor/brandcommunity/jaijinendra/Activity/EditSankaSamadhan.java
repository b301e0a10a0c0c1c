/*
 * Lets the user edit one existing question, identified by the "shankaid" intent extra. onCreate
 * starts getShanka, which posts that id to the server on a background thread, reads the "question"
 * text from the JSON reply and shows it, rendered as HTML, in the edit box. The submit button runs
 * QuestionSubmit, which rejects an empty box and then lets postQuestion send the edited text with
 * the same id. On a reply status of "1" it reopens SankaSamadhanActivity for that question. Both
 * requests share the progress bar and disable the submit button while they run, and neither starts
 * without a connected network.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditSankaSamadhan extends AppCompatActivity {

    TextView title1;
    Button BTNSubmit;
    /**
     * Written by QuestionSubmit on the UI thread and read by the post task's background thread.
     * Being static, it is one value shared by every instance of this activity.
     */
    public static String question;
    EditText ETQuestion;
    ImageButton BTback;
    ProgressBar progressBar;
    ProgressDialog dialog;
    String device_id;
    String usrId;
    /**
     * Id of the question being edited, taken from the launching intent. It is sent to both
     * endpoints and handed back to SankaSamadhanActivity, and it is null when the extra is absent.
     */
    String shankaid;
    /**
     * Set on the fetch task's background thread and read in its onPostExecute. It stays null when
     * the fetch fails or the reply has no "Edit" entries, which leaves the edit box untouched.
     */
    String fetchedQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_question_activity);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Shanka");

        device_id = new DeviceAccess(this).getDeviceId();
        shankaid = getIntent().getStringExtra("shankaid");
        Log.e("DIVICE","device_id"+device_id);

        BTNSubmit = (Button) findViewById(R.id.BTNSubmit);
        ETQuestion = (EditText) findViewById(R.id.ETQuestion);
        BTback = (ImageButton) findViewById(R.id.BTback);

        // Started before the listeners are attached. Its onPreExecute runs inside execute and
        // disables submit until the fetch ends, so the user cannot post before the current text
        // has loaded. When offline the task never runs and submit stays enabled.
        getShanka();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow takes the same route as onBackPressed: it opens the list screen
                // for this question with isNtfc "0" and then finishes this screen.
                Intent i3 = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
                i3.putExtra("isNtfc", "0");
                // The string concatenation turns a missing id into the text "null" rather than a
                // null extra.
                i3.putExtra("shankaid", "" + shankaid);
                startActivity(i3);

                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTNSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionSubmit();
            }
        });

    }

    /**
     * Back is consumed here and routed to onBackPressed. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the default back handling never runs. This screen ends only
        // through finish, after the list screen has been started.
        Intent i3 = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
        i3.putExtra("isNtfc", "0");
        i3.putExtra("shankaid", "" + shankaid);
        startActivity(i3);

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    public void QuestionSubmit() {

        // Copied into the static field before the task starts, because doInBackground reads it
        // from another thread.
        question = ETQuestion.getText().toString();

        // An empty box shows a toast and sends nothing. Whitespace-only text passes this check and
        // is posted.
        if (question.equals("") || question == null) {
            Toast.makeText(getApplicationContext(), "Please fill the Question", Toast.LENGTH_LONG).show();
        } else {
            postQuestion();
        }

    }

    private void postQuestion() {

        AsyncTask<Void, Void, Boolean> postQuestionTask = new AsyncTask<Void, Void, Boolean>() {

            // Written in doInBackground and read in onPostExecute. It keeps its default 0 when any
            // exception is thrown, so a network or parse failure shows the error toast.
            int status;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTNSubmit.setEnabled(false);
                BTNSubmit.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The endpoint is the server_url string resource with the script name appended
                    // directly, so that resource is expected to end with a path separator.
                    String urlPost = getResources().getString(R.string.server_url)
                            + "ws_sankasamadhan_update.php";
                    HttpPost httpPost = new HttpPost(urlPost);

                    List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();



                    postParams.add(new BasicNameValuePair("question", question));
                    postParams.add(new BasicNameValuePair("shankaid", shankaid));

                    // The question and its id go to the server as a UTF-8 form-encoded body.
                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);

                    Log.e("SANKA", "Responce:" + response.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";
                    // Blank lines are dropped and the rest are joined with no separator. A reply
                    // such as {"status": on one line and "1"} on the next still parses as one
                    // object.
                    while ((line = bufferedReader.readLine()) != null) {
                        // Append server response in string
                        if (!line.trim().equals("")) {
                            result += line;
                        }

                    }
                    bufferedReader.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("FamilyActivity", "Response: " + finalResult.toString());

                    // Any value other than the exact string "1" sets 0. A missing status key
                    // throws, and the exception is caught, leaving 0.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs in finally, so the connection manager is shut down after success and
                    // failure alike.
                    httpClient.getConnectionManager().shutdown();
                }
                // The Boolean result is not used; the outcome reaches onPostExecute through
                // status.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                BTNSubmit.setEnabled(true);
                BTNSubmit.setClickable(true);
                if (status == 1) {

                    Toast.makeText(getApplicationContext(), "Question added successfully!!", Toast.LENGTH_LONG).show();
                    // If the activity is already finishing, for example because back was pressed
                    // during the request, no second list screen is started.
                    if (EditSankaSamadhan.this.isFinishing()) {
                        return;
                    }

                    // Unlike the back route, this intent also carries device_id.
                    Intent intent = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
                    intent.putExtra("shankaid", shankaid);
                    intent.putExtra("device_id", device_id);
                    intent.putExtra("isNtfc","0");

                    EditSankaSamadhan.this.startActivity(intent);
                    finish();

                } else {

                    Toast.makeText(getApplicationContext(), "Error!!", Toast.LENGTH_LONG).show();

                }

            }
        };
        // Connectivity is checked on the UI thread before execute. When offline only a toast is
        // shown, and the progress bar and button are never touched.
        if (isInternetAvailable()) {
            postQuestionTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }


    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns true only when an active network exists and reports both connected and
        // available. With no connection at all the active network is null, giving false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();

    }
    public void getShanka() {

        AsyncTask<Void, Void, Void> getEditDetails = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTNSubmit.setEnabled(false);
                BTNSubmit.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // Same reading pattern as postQuestion, but this endpoint is asked only for
                    // the stored question, keyed by shankaid.
                    String urlPost = getResources().getString(R.string.server_url) + "ws_get_sanka_question.php";

                    HttpPost httpPost = new HttpPost(urlPost);
                    Log.i("HHHHHHHHHH", "Response: " + httpPost.toString());

                    List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
                    postParams.add(new BasicNameValuePair("shankaid", shankaid));
                    Log.i("shankaid ID", "Response : " + shankaid);

                    httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("Family", "Response : " + response.toString());

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String result = "";
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }

                    }
                    bufferedReader.close();

                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);

                    // A reply without an "Edit" array, or with an empty one, leaves
                    // fetchedQuestion unchanged.
                    if (finalResult.has("Edit")) {

                        JSONArray jsonArray = finalResult.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {
                            // If several entries arrive, each one overwrites fetchedQuestion, so
                            // the last entry is the one shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Value unused; reading it fails the parse when the id is missing or not numeric
                                jsonObject.getInt("shankaid");
                                fetchedQuestion = jsonObject.getString("question");

                            }

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTNSubmit.setEnabled(true);
                BTNSubmit.setClickable(true);
                // When nothing was fetched, the box keeps whatever the layout or the user has put
                // there.
                if (fetchedQuestion == null) {
                    return;
                }
                // The fromHtml overload that takes a mode flag exists only from API 24, so older
                // versions use the one-argument form. The server text is treated as HTML, so an
                // entity such as &amp; appears as &.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ETQuestion.setText(Html.fromHtml(fetchedQuestion, Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    ETQuestion.setText(Html.fromHtml(fetchedQuestion));
                }
            }
        };

        if (isInternetAvailable()) {
            getEditDetails.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

}
