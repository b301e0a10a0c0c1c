/*
 * Lets the user type a question and post it, with the device id, to the server's sankasamadhan add
 * script. Submit rejects an empty question, then a background task posts it, reads a JSON reply
 * and sets status from its "status" value. On success, and on either way of going back,
 * SankaSamadhanActivity is started with "isNtfc" set to "0" and this screen finishes.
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
import android.view.MotionEvent;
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

public class AddSankaSamadhanActivity extends AppCompatActivity {

    Button BTNSubmit;
    /**
     * Static, so the text lives on the class; QuestionSubmit sets it and the background task reads
     * it.
     */
    public static String question;
    EditText ETQuestion;
    ImageButton BTback;

    String usrId,device_id;
    ProgressBar progressBar;
    ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_question_activity);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Computed once and sent as "device_id" with each question.
        device_id = new DeviceAccess(this).getDeviceId();

        //Wedgets
        BTNSubmit = (Button) findViewById(R.id.BTNSubmit);
        ETQuestion = (EditText) findViewById(R.id.ETQuestion);
        // Keeps the parent from intercepting touches while a finger is on the question field, so
        // its text can scroll; ACTION_UP releases this. Returning false leaves normal EditText
        // handling in place.
        ETQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.ETQuestion) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        //Go Back
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back always opens a fresh SankaSamadhanActivity with "isNtfc" set to "0"
                // rather than only closing this screen.
                Intent in = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
                in.putExtra("isNtfc","0");
                startActivity(in);

                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
            }
        });


        //Question Submit
        BTNSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionSubmit();

            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back, which is routed to onBackPressed. Other keys get their default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps the default Back handling from running a second time.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the list screen is then started and this one finished
        // with the slide animation.
        super.onBackPressed();
        Intent in = new Intent(getApplicationContext(), SankaSamadhanActivity.class);
        in.putExtra("isNtfc","0");
        startActivity(in);

        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }





    public void QuestionSubmit(){
        question = ETQuestion.getText().toString();

        // An empty question stops with a toast; text made only of spaces is still sent.
        if(question.equals("") || question== null){
            Toast.makeText(getApplicationContext(),"Please fill the Question",Toast.LENGTH_LONG).show();
        }else {
            postQuestion();
        }
    }


    private void postQuestion() {

        AsyncTask<Void, Void, Boolean> readTask = new AsyncTask<Void, Void, Boolean>() {
            // Defaults to 0, so an exception in doInBackground counts as a failure.
            int status;

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Submit stays disabled while the request runs so the question cannot be posted
                // twice; onPostExecute enables it again.
                BTNSubmit.setEnabled(false);
                BTNSubmit.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    // The script name is appended to the server_url string resource.
                    String URL  = getResources().getString(R.string.server_url)+"ws_sankasamadhan_add.php";
                    HttpPost httpPost = new HttpPost(URL);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("question",question));
                    nameValuePairs.add(new BasicNameValuePair("device_id",device_id));


                    // UTF-8 form encoding keeps non-ASCII question text intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
                    HttpResponse response = httpclient.execute(httpPost);
                    Log.e("SANKA","Responce:"+response.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    // Blank lines are skipped and the rest joined into one string, which is parsed
                    // as a single JSON object.
                    while ((line = bufferedReader.readLine()) != null) {

                        if(!line.trim().equals("")){
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("FamilyActivity","Response: "+finalResult.toString());
                    // Any "status" other than "1" counts as failure.
                    if(finalResult.getString("status").equals("1")){
                        status =1;
                    }else {
                        status =0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                // onPostExecute ignores this value and reads status instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                progressBar.setVisibility(View.GONE);
                BTNSubmit.setEnabled(true);
                BTNSubmit.setClickable(true);

                // The success toast appears before the isFinishing check, so it shows even when
                // navigation is then skipped.
                if(status==1){
                    Toast.makeText(getApplicationContext(),"Question added successfully!!",Toast.LENGTH_LONG).show();
                    if (AddSankaSamadhanActivity.this.isFinishing()) {
                        return;
                    }

                    // device_id and "isNtfc" = "0" go to the list screen along with usrId.
                    Intent in = new Intent(getApplicationContext(),SankaSamadhanActivity.class);
                    in.putExtra("usrId",usrId);
                    in.putExtra("device_id",device_id);
                    in.putExtra("isNtfc","0");
                    startActivity(in);

                    AddSankaSamadhanActivity.this.finish();
                }else {
                    Toast.makeText(getApplicationContext(),"Error!!",Toast.LENGTH_LONG).show();

                }


            }
        };
        // Connectivity is checked first; when offline only a toast appears and nothing is posted.
        if(isInternetAvailable()){
            readTask.execute();
        }else {
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both connected and available.
        if(cm.getActiveNetworkInfo() !=null && cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable()){
            return true;
        }

        return false;
    }

}
