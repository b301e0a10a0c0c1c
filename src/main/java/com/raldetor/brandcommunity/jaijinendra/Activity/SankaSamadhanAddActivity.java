/*
 * Lets the user type a question and send it, together with this device's id, to the server as a
 * form POST, then returns to SankaSamadhanActivity. onCreate wires the back and submit buttons.
 * Submit goes through QuestionSubmit, which rejects a blank question, and then postQuestion, which
 * checks connectivity with isInternetAvailable before running a background task. QuestionSubmit
 * writes the trimmed text to the static question field, and the worker thread reads it back from
 * there. The task reports its outcome to onPostExecute through its own status field, not through
 * its return value.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class SankaSamadhanAddActivity extends AppCompatActivity {
    ImageButton BTback;
    Button BTNSubmit;

    EditText ETQuestion;

    ProgressBar progressBar;
    ProgressDialog dialog;
    /**
     * Read once in onCreate from DeviceAccess and sent as the device_id form field; after a
     * successful post it is also forwarded as an intent extra.
     */
    String device_id;
    String usrId;

    /**
     * Static, so it is shared by every instance of this screen; QuestionSubmit sets it just before
     * postQuestion, and the background task reads it when building the request.
     */
    public static String question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_question_activity);
        progressBar = findViewById(R.id.progressBar);
        // Hidden until a post starts; onPreExecute shows it and onPostExecute hides it again.
        progressBar.setVisibility(View.GONE);

        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id  = deviceAccess.getDeviceId();

        Log.e("DIVICE","device_id"+device_id);
        //iniialize
        BTNSubmit = findViewById(R.id.BTNSubmit);
        ETQuestion = findViewById(R.id.ETQuestion);
        BTback = findViewById(R.id.BTback);



        //click on back button
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as onBackPressed: reopens the list screen with isNtfc "0" and
                // finishes this one.
                Intent i = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
                i.putExtra("isNtfc","0");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTNSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSubmit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; other keys go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackPressed is overridden below, so the back key leads to the same intent and
            // slide animation as the on-screen back button.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
        i.putExtra("isNtfc","0");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    //check question not empty
    public void QuestionSubmit() {
        // trim() makes a question of only spaces count as empty, e.g. "   " becomes "" and shows
        // the toast below.
        question = ETQuestion.getText().toString().trim();
        if (question == null || question.equals("")) {
            Toast.makeText(getApplicationContext(), "Please fill the Question", Toast.LENGTH_LONG).show();
        } else {
            postQuestion();
        }
    }

    //sending question , deviceid to server
    private void postQuestion() {

        // A new task is built on each submit, because an AsyncTask instance can be executed only
        // once.
        AsyncTask<Void, Void, Boolean> postQuestionTask = new AsyncTask<Void, Void, Boolean>() {
            // Starts at 0 and becomes 1 only when the server's JSON status is "1"; any exception
            // leaves it at 0, so onPostExecute shows the error toast.
            int status;

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);


            }

            @Override
            protected Boolean doInBackground(Void... arg0) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The script name is appended directly to the server_url string resource to
                    // form the endpoint.
                    String url = getResources().getString(R.string.server_url) + "ws_sankasamadhan_add.php";

                    HttpPost httpPost = new HttpPost(url);
                    //add the two parameters

                    List<NameValuePair> parameterList = new ArrayList<NameValuePair>();

                    parameterList.add(new BasicNameValuePair("question", question));

                    parameterList.add(new BasicNameValuePair("device_id",device_id));

                    // Form-encodes question and device_id as UTF-8 so that non-ASCII question text
                    // is sent intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(parameterList, "UTF-8"));

                    HttpResponse response = httpClient.execute(httpPost);

                    Log.e("SANKA", "Responce:" + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line, responseString = "";

                    // Blank lines are dropped and the rest are joined without line breaks before
                    // being parsed as one JSON object.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseString += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(responseString);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("FamilyActivity", "Response: " + finalResult.toString());
                    // getString throws if status is missing; that lands in the catch and keeps
                    // status at 0.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;

                    } else {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure, so the client's connections are released
                    // either way.
                    httpClient.getConnectionManager().shutdown();
                }

                // The return value is ignored; onPostExecute decides from the status field
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(final Boolean success) {

                progressBar.setVisibility(View.GONE);
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Question added successfully!!", Toast.LENGTH_LONG).show();

                    Intent i = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
                    i.putExtra("usrId", usrId);
                    i.putExtra("device_id",device_id);
                    i.putExtra("isNtfc","0");
                    startActivity(i);
                    finish();
                    // Slides in from the left, the opposite of the back navigation.
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else {
                    Toast.makeText(getApplicationContext(), "Error!!", Toast.LENGTH_LONG).show();

                }
            }
        };

        // execute AsyncTask
        if (isInternetAvailable()) {
            postQuestionTask.execute(new Void[0]);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {

        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Requires an active network that reports both connected and available; with no active
        // network, getActiveNetworkInfo gives null and the method returns false.
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        }

        return false;

    }

}
