/*
 * Lets a user edit one member of a social group: the ids from the launching intent are posted to
 * the server, and the returned values fill the form. Saving checks the five fields in order, then
 * posts them with the ids to an update endpoint; success opens the group's member list. Both
 * requests run as AsyncTasks that share the progress bar and save button and pass results through
 * activity fields written in doInBackground and read in onPostExecute. Back, by button or key,
 * always opens the member list rather than popping the back stack.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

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

public class EditSocialMemberActivity extends AppCompatActivity {

    /**
     * Form inputs, bound in wedgetInt; they must be bound before getMember's onPostExecute writes
     * fetched values into them.
     */
    EditText membername,memberdesig,memberfee,membercity,contact;
    /**
     * name, desig, city and fee are copied from the form only after every check passes. mob is
     * copied on each click before the checks. message is written by the save task's background
     * thread and shown in its onPostExecute.
     */
    String  message,groupid="",groupname,memberid,name,desig,city,fee,mob;
    ProgressBar progressBar;
    TextView title,title1;
    Button BTsave;
    ImageButton BTback;
    int status;
    Class targetClass;
    String caller;
    /**
     * Member values filled by getMember's background thread; each stays null until the server
     * returns it, and a null in any of them stops the form from being filled.
     */
    String fetchedName,fetchedDesig,fetchedFee,fetchedCity,fetchedContact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // wedgetInt must run before getMember, because getMember's onPreExecute disables BTsave
        // and would fail on an unbound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_social_member_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // getStringExtra returns null when an extra is absent, replacing the "" default of
        // groupid.
        groupid = getIntent().getStringExtra("groupid");
        groupname = getIntent().getStringExtra("groupname");
        memberid = getIntent().getStringExtra("memberid");
        wedgetInt();
        getMember();
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order name, designation, fee, city, contact, and only the
                // first empty field gets a toast. For example, with name filled and designation
                // empty, only "Please enter Designation" appears.
                mob = contact.getText().toString();
                if (!membername.getText().toString().equals("") && membername.getText().toString() != null) {
                    if (memberdesig.getText().toString() != null && !memberdesig.getText().toString().equals("")) {
                        if (memberfee.getText().toString() != null && !memberfee.getText().toString().equals("")) {
                            if (membercity.getText().toString() != null && !membercity.getText().toString().equals("")) {
                                if (contact.getText().toString() != null && !contact.getText().toString().equals("")) {

                                    // Length counts characters, not digits, with both bounds
                                    // inclusive. "9876543210" (10) passes; "98765" (5) and a
                                    // 16-character entry fail.
                                    if ((mob.length() >= 10) && (mob.length() <= 15)) {

                                        name = membername.getText().toString();
                                        desig = memberdesig.getText().toString();
                                        fee = memberfee.getText().toString();
                                        city = membercity.getText().toString();

                                        // Only reached when all five fields are non-empty and the
                                        // contact length is within 10 to 15.
                                        SaveDataDB();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Mobile number", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter Contact no.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Please enter Fee", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Designation", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter member name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the title and form views; the title reads "Edit " followed by the group name from the
     * intent.
     */
    private void wedgetInt(){

        title1 = (TextView)findViewById(R.id.title);
        title1.setText("Edit "+groupname);
        membername = (EditText)findViewById(R.id.membername);
        memberdesig = (EditText)findViewById(R.id.memberdesig);
        memberfee = (EditText)findViewById(R.id.memberfee);
        membercity = (EditText)findViewById(R.id.membercity);
        contact = (EditText)findViewById(R.id.contact);


        BTsave = (Button)findViewById(R.id.BTsave);
    }

    /**
     * Posts the edited member to ws_social_member_update.php and, on a status of "1", moves to the
     * member list for the same group.
     */
    private void SaveDataDB(){

        AsyncTask<Void,Void,Boolean> saveDataTaskList =new AsyncTask<Void, Void, Boolean>() {
           // This status belongs to the task and shadows the activity's field, starting at 0 on
           // every save. It becomes 1 only when the server replies with status "1"; any other
           // value, or an exception, leaves it 0.
           int status=0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // The button stays disabled until onPostExecute, so a second tap cannot start an
                // overlapping save.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try{
                    // The endpoint name is appended directly to the server_url string resource, so
                    // that resource must end with a path separator.
                    String url = getResources().getString(R.string.server_url)+"ws_social_member_update.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("memberid", memberid));
                    nameValuePairs.add(new BasicNameValuePair("groupid", groupid));
                    nameValuePairs.add(new BasicNameValuePair("membername", name));
                    nameValuePairs.add(new BasicNameValuePair("memberdesig", desig));
                    nameValuePairs.add(new BasicNameValuePair("memberfee", fee));
                    nameValuePairs.add(new BasicNameValuePair("membercity", city));
                    nameValuePairs.add(new BasicNameValuePair("contact", mob));
                    Log.e("Add Jain","Responce 1: "+nameValuePairs.toString());
                    // The seven pairs are sent form-encoded in UTF-8; memberid and groupid come
                    // from the intent, and the rest come from the fields copied after validation.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.e("Add Jain","Recponce 2: "+httpResponse.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), HTTP.UTF_8));
                    String inputLine = "";
                    StringBuilder responceStr = new StringBuilder();
                    // Blank lines are dropped and the rest are joined with no separator, so the
                    // whole body must parse as one JSON object.
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        if (!inputLine.trim().equals("")) {
                            responceStr.append(inputLine);
                        }
                    }
                    System.out.println("jjj" + responceStr.toString());
                    JSONTokener jsonTokener = new JSONTokener(responceStr.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Add Jain","Response final: "+jsonObject.toString());
                    // message is read before status, so a reply that has a message but no status
                    // key still throws, and the message is then replaced by the failure text.
                    message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else if (jsonObject.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    message = "Could not save member";
                } finally {
                    // Shutting down the connection manager in finally releases the connection on
                    // both success and failure.
                    httpClient.getConnectionManager().shutdown();
                }
                // The result is always null; onPostExecute decides with the task's status field,
                // not its argument.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                // The server's message, or a failure text when the request failed, is shown
                // whether or not the update succeeded.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // isFinishing guards against starting the list after the activity has already been
                // finished, for example by a back press during the request.
                if (status == 1 && !EditSocialMemberActivity.this.isFinishing()) {
                    Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
                    intent.putExtra("groupid", "" + groupid);
                    intent.putExtra("groupname", "" + groupname);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }

            }
        };

        // Without a connection the task is never executed, so the button and progress bar keep
        // their state and only a toast appears.
        if (isInternetAvailable()) {
            saveDataTaskList.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available;
     * getActiveNetworkInfo is queried once for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected()&&
                cm.getActiveNetworkInfo().isAvailable();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the system's default back
        // handling never runs on this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Starts the member list explicitly instead of returning to the previous screen, then
        // finishes this one. The "" + concatenation turns a null groupid or groupname into the
        // text "null" in the extras.
        Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
        intent.putExtra("groupid", "" + groupid);
        intent.putExtra("groupname", "" + groupname);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Loads the member's current values from ws_edit_social_member_data.php, posting only the
     * member id, and fills the form with them.
     */
    private void getMember(){
        AsyncTask<Void, Void, Void> getgroupList = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while loading so the form cannot be submitted before the
                // server's values arrive.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = getResources().getString(R.string.server_url) + "ws_edit_social_member_data.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("memberid", memberid));
                    Log.i("memberid ID", "memberid : " + memberid);

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + httpResponse.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), HTTP.UTF_8));
                    String inputLine = "";

                    StringBuilder responceStr = new StringBuilder();
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        if (!inputLine.trim().equals("")) {
                            responceStr.append(inputLine);
                        }
                    }

                    JSONTokener jsonTokener = new JSONTokener(responceStr.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Display", "Response : " + jsonObject.toString());
                    // A reply without an "Edit" key, or with an empty array, leaves every fetched
                    // field null, so the form stays empty.
                    if (jsonObject.has("Edit")) {
                        JSONArray eventArray = jsonObject.getJSONArray("Edit");
                        if (eventArray.length() > 0) {
                            // Each element overwrites the fetched fields, so when the array holds
                            // several entries the last one wins.
                            for (int i = 0; i < eventArray.length(); i++) {
                                JSONObject jSPM = eventArray.getJSONObject(i);

                                // getInt throws if memberid is missing or not numeric, which skips
                                // the remaining reads for that element and goes to the catch.
                                jSPM.getInt("memberid");
                                fetchedName = jSPM.getString("membername");
                                fetchedDesig = jSPM.getString("memberdesig");
                                fetchedFee = jSPM.getString("memberfee");
                                fetchedCity = jSPM.getString("membercity");
                                fetchedContact = jSPM.getString("contact");

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The early return comes after re-enabling save, so the user can still fill the
                // form by hand and submit it when loading fails.
                if (fetchedName == null || fetchedDesig == null || fetchedFee == null || fetchedCity == null || fetchedContact == null) return;

                /** set member html format data fetched dynamically**/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Html.fromHtml turns the server's HTML entities and tags into styled text, so
                    // the fields show the decoded characters rather than the raw markup.
                    membername.setText(Html.fromHtml(fetchedName,Html.FROM_HTML_MODE_LEGACY));
                    memberdesig.setText(Html.fromHtml(fetchedDesig,Html.FROM_HTML_MODE_LEGACY));
                    memberfee.setText(Html.fromHtml(fetchedFee,Html.FROM_HTML_MODE_LEGACY));
                    membercity.setText(Html.fromHtml(fetchedCity,Html.FROM_HTML_MODE_LEGACY));
                    contact.setText(Html.fromHtml(fetchedContact,Html.FROM_HTML_MODE_LEGACY));
                } else{
                    //for phones running an SDK before API 24
                    membername.setText(Html.fromHtml(fetchedName));
                    memberdesig.setText(Html.fromHtml(fetchedDesig));
                    memberfee.setText(Html.fromHtml(fetchedFee));
                    membercity.setText(Html.fromHtml(fetchedCity));
                    contact.setText(Html.fromHtml(fetchedContact));
                }

            }
        };
        // As with saving, no connection means the task never runs and the form stays empty, with
        // only a long toast shown.
        if (isInternetAvailable()) {
            getgroupList.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
