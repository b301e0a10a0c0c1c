/*
 * Takes a thought typed by the user and posts it, with the device id, to the server. It then moves
 * on to the list of the user's thoughts. onCreate reads the caller name from the intent, binds the
 * views and wires the buttons. The save button checks the text and calls SaveDataDB, which checks
 * for a network and runs an AsyncTask. That task posts a URL-encoded form and parses a JSON reply
 * with message and status. On the UI thread it shows the message and, when status is 1, closes the
 * caller and opens the list screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddThought extends AppCompatActivity {
    ImageButton BTback;
    Button BTsave;
    static boolean active =false;
    Class callerClass;
    EditText thoughts;
    int status;
    String thought,message,caller,device_id;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_thought_tip);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // Holds a caller name that is used again after a save, to decide which earlier screen to
        // finish.
        caller = getIntent().getStringExtra("caller");
        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The device id is read once here and sent with every save request from this screen.
        device_id = new DeviceAccess(this).getDeviceId();
        wedgetInt();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddThought.this.finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so text of just spaces is still sent to the
                // server.
                if (thoughts.getText().toString() != null && !thoughts.getText().toString().equals("")) {
                    // The text is copied into a field so that the background task can read it
                    // after the click handler has returned.
                    thought = thoughts.getText().toString();
                    SaveDataDB();
                }else {
                    Toast.makeText(getApplicationContext(), "Please enter Thoughts", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only the back key is consumed; other keys get their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide animation as the back button, so both ways out
        // look the same.
        AddThought.this.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        BTback = findViewById(R.id.BTback);
        thoughts = findViewById(R.id.thoughts);
        BTsave = findViewById(R.id.BTsave);
    }

    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save is disabled while the request runs, which blocks a second post from
                // repeated taps; onPostExecute turns it back on in every outcome.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }
            // This status belongs to the task and is the one that onPostExecute reads. It starts
            // at 0, so a reply whose status is neither "1" nor "0" counts as not saved.
            int status=0;
            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                BufferedReader bufferedReader = null;
                try {
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_thought_add.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("thoughts", thought));
                    // Both pairs are encoded as UTF-8 form data, so a thought with non-ASCII
                    // characters reaches the server unchanged.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    Log.e("nameValuePairs", "nameValuePairs" + urlEncodedFormEntity);
                    httppost.setEntity(urlEncodedFormEntity);
                    HttpResponse resp = httpclient.execute(httppost);
                    bufferedReader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));
                    String line = null, response = "";
                    // Non-blank lines are joined with no separator. The lines "{", "" and
                    // "\"status\":\"1\"}" become "{\"status\":\"1\"}" before parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            response += line;
                        }
                    }
                    System.out.println("jjj" + response);
                    JSONTokener jsonTokener = new JSONTokener(response);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Add thought", "Response final: " + jsonObject.toString());
                    // Read before the status check. If the request or parsing throws first,
                    // message is replaced with a failure notice.
                    message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        status=1;
                    } else if (jsonObject.getString("status").equals("0")) {
                        status=0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in sending, reading or parsing lands here, and status stays 0,
                    // so the user sees this notice and stays on the screen.
                    message = "Unable to save thought";
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Shutting down the connection manager frees this client's connections. A new
                    // client is made for each save.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check skips the navigation when the user has already left this
                // screen while the request was running.
                if (status==1 && !AddThought.this.isFinishing()) {
                    // The caller's screen is finished through its static fa reference, so that the
                    // back stack does not keep an older copy under the new list.
                    if(caller.equals("TodayThoughtActivity")){
                        TodayThoughtActivity.fa.finish();
                        TodayThoughtActivity.active = false;
                    }
                    if(caller.equals("MyGoodThoughtListActivity")){
                       MyGoodThoughtListActivity.fa.finish();
                    }
                    // Every successful save opens a new list screen, whichever screen started this
                    // one.
                    Intent i = new Intent(getApplicationContext(), MyGoodThoughtListActivity.class);
                    startActivity(i);
                    AddThought.this.finish();
                }
            }
        };
        if (isInternetAvailable())
            asyncTask.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns true only when an active network exists and reports that it is both connected and
     * available. With no active network, it returns false and the task never starts.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
}
