/*
 * Loads one thought from the server by the id passed in the intent, shows it in an editable field,
 * and posts the edited text back. onCreate binds the widgets and starts the load task, whose
 * result fills the field and re-enables the save button. A save click copies the text into the
 * thought field and starts the update task, which reads that field on a background thread. Both
 * tasks share the progress bar and keep the save button disabled while they run. After a
 * successful update the thought list screen is started afresh and this screen closes; the old list
 * is finished first when the caller extra names it.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import androidx.appcompat.widget.Toolbar;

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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditThought extends AppCompatActivity{

    Toolbar toolbar;

    ProgressBar progressBar;

    ImageButton BTback;

    EditText thoughts;
    Button BTsave;
     /**
      * Id from the "thoughid" intent extra, sent as the "thoughid" form field by both the load and
      * the update request.
      */
     String thoughid;
    String device_id;
    /**
     * The save click sets thought and the update task reads it on its background thread. The load
     * task writes fetchedThought, which stays null when the reply has no rows.
     */
    String thought,fetchedThought;
    TextView title1;
    String message;
    int status;
    /**
     * Taken from the "caller" extra. After a successful save, the value
     * "MyGoodThoughtListActivity" makes the task finish that screen before starting a fresh one.
     */
    String caller;


    Class targetClass;
    static boolean active=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_thought_tip);
        progressBar=findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        title1=(TextView)findViewById(R.id.title);
        title1.setText("Edit Thought");
        thoughid=getIntent().getStringExtra("thoughid");
        caller=getIntent().getStringExtra("caller");
        DeviceAccess deviceAccess=new DeviceAccess(this);

        device_id=deviceAccess.getDeviceId();
        // Widgets must be bound before getThought and the listeners below. The load task's
        // onPreExecute disables BTsave, and its result is written into thoughts.
        wedgetInt();
        getThought();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition( R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Only an empty field is refused; text made only of spaces passes and is sent as it
               // is.
               if (thoughts.getText().toString()!=null && !thoughts.getText().toString().equals("")){
                   // Copied into the field here because the update task reads thought, not the
                   // widget, on its background thread.
                   thought=thoughts.getText().toString();
                   SaveDataDB();
               }else {
                   Toast.makeText(getApplicationContext(),"Please enter Thoughts",Toast.LENGTH_LONG).show();
               }

            }
        });
    }
    /**
     * Other keys go to the default handling. Back goes through onBackPressed() so it uses the same
     * slide animation as the back button.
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
        // Closes without saving, with the same slide animation as BTback.
        finish();
        overridePendingTransition( R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        BTback=(ImageButton)findViewById(R.id.BTback);
        thoughts=(EditText) findViewById(R.id.thoughts);
        BTsave=(Button)findViewById(R.id.BTsave);

    }


    /**
     * Sends the edited thought to the server
     */
    private void SaveDataDB() {
        // The task's own status field starts at 0 and shadows the activity's. A reply whose status
        // is neither "1" nor "0", or any exception, therefore counts as not saved.
        final AsyncTask<Void, Void, Boolean> mRegisterTask = new AsyncTask<Void, Void, Boolean>() {
            int status=0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling the button until onPostExecute stops a second tap from sending the
                // same update twice.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    String url= getResources().getString(
                            R.string.server_url)+ "ws_thought_update.php";
                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("thoughid",thoughid));
                    nameValuePairs.add(new BasicNameValuePair("thoughts",thought));
                    // The form body has two fields, thoughid and thoughts, encoded as UTF-8 so
                    // non-Latin text reaches the server intact.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    Log.e("nameValuePairs", "nameValuePairs" + entity);
                    httppost.setEntity(entity);
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add thought", "Recponce 2: " + response.toString());
                    BufferedReader reader=new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"UTF-8"));

                    String line="";
                    String strrData="";
                    // Non-blank lines are joined without separators into one string before JSON
                    // parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            strrData+=line;
                    }
                    reader.close();
                    System.out.println("jjj"+strrData);
                    JSONTokener jsonTokener = new JSONTokener(strrData);
                    JSONObject jsonObject=new JSONObject(jsonTokener);
                    Log.i("Add thought", "Response final: " + jsonObject.toString());
                    // If "message" is missing, the exception skips the rest of the parse, and the
                    // catch sets a failure text.
                    message=jsonObject.getString("message");

                    // Example: {"status":"1","message":"Updated"} sets status to 1 and message to
                    // Updated. With "status":"2", status stays 0, so the toast shows the server's
                    // message but the screen stays open.
                    if(jsonObject.getString("status").equals("1")){

                        status =1;
                    }
                    else if(jsonObject.getString("status").equals("0")){
                        status=0;
                    }
                }catch(Exception e)
                {
                    e.printStackTrace();
                    message = "Could not save thought";
                } finally {
                    // Runs on both the success and the exception path, releasing the connections
                    // of the client created for this request.
                    httpclient.getConnectionManager().shutdown();
                }

                // onPostExecute decides by the task's status field, not by this result.
                return null;
            }
            @Override
            protected void onPostExecute(final Boolean success)
            {
                progressBar.setVisibility(View.GONE);
                // Shown on every outcome: either the server's message or the failure text set in
                // the catch.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success the list screen is rebuilt. The existing one is finished through its
                // static fa reference when caller names it, then a new one is started so it shows
                // the edited text, and this screen closes.
                if(status==1) {
                    if(caller.equals("MyGoodThoughtListActivity")) {
                        MyGoodThoughtListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyGoodThoughtListActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        };
        // Without a network the task never starts, so onPreExecute does not run and the save
        // button stays enabled for another try.
        if(isInternetAvailable()){
            mRegisterTask.execute();
        }else{
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        // Returns true only when an active network exists and reports itself both connected and
        // available; no active network gives false.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Fetches the stored text of the thought so the user edits it instead of starting from a blank
     * field.
     */
    private void getThought() {
        final AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            // Set only in the catch. A reply without an Edit array is not a failure; it just
            // leaves the field empty.
            boolean loadFailed=false;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }
            @Override
            protected Void doInBackground(Void... params)
            {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String url= getResources().getString(
                            R.string.server_url)+ "ws_edit_thought_data.php";
                    HttpPost httppost = new HttpPost(url);

                    Log.i("audioid", "Response: " + httppost.toString());

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("thoughid", thoughid));
                    Log.i("thoughid ID", "thoughid : " + thoughid);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                            nameValuePairs, HTTP.UTF_8);


                    httppost.setEntity(entity);
                    HttpResponse response = httpclient.execute(httppost);

                    Log.i("bookId", "Response : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String strrData = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")){
                            strrData += line;
                        }
                    }
                    reader.close();
                    JSONTokener jsonTokener = new JSONTokener(strrData);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Display", "Response : " + jsonObject.toString());
                    // Example: {"Edit":[{"thoughid":7,"thoughts":"<b>Be kind</b>"}]} sets
                    // fetchedThought to "<b>Be kind</b>". When several rows come back, the loop
                    // keeps the text of the last one.
                    if(jsonObject.has("Edit")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                // The value is discarded, but a missing or non-integer thoughid
                                // throws, which sends the load to the catch and marks it failed.
                                json_data.getInt("thoughid");
                                fetchedThought = json_data.getString("thoughts");
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    loadFailed=true;
                } finally {
                    httpclient.getConnectionManager().shutdown();
                } return null;
            }
            @Override
            protected void onPostExecute(final Void  avoid) {
                progressBar.setVisibility(View.GONE);
                // A failed load returns before re-enabling save, so the button stays disabled and
                // an empty field cannot be sent over the stored thought.
                if (loadFailed) {
                    Toast.makeText(getApplicationContext(), "Unable to load thought", Toast.LENGTH_LONG).show();
                    return;
                }
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The text is stored as HTML and is parsed into styled text. On N and later an
                // empty string is skipped, while older versions parse any non-null value.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (fetchedThought != null && !fetchedThought.equals("")) {
                        thoughts.setText(Html.fromHtml(fetchedThought, Html.FROM_HTML_MODE_LEGACY));
                    }
                } else if (fetchedThought != null) {

                    thoughts.setText(Html.fromHtml(fetchedThought));
                }
            }
        };
        if(isInternetAvailable()){
            mRegisterTask.execute();
        }else{
            // Without a network the load is skipped and the save button keeps its enabled state,
            // so editing starts from an empty field.
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

}
