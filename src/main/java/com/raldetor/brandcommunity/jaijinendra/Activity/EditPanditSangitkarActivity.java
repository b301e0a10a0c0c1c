/*
 * Lets a user edit one Pandit or Sangitkar entry identified by the "sid" intent extra. On creation
 * it binds the form views, then a background POST to ws_edit_pandit_data.php fetches the stored
 * record and fills the form. Saving validates the fields on the main thread and copies them into
 * shared String fields. A second background POST then sends those fields to ws_pandit_update.php.
 * Both tasks show the progress bar and disable the save button while they run, and each starts
 * only when a network connection is reported; a successful update opens the list screen and closes
 * this one.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class EditPanditSangitkarActivity extends AppCompatActivity {
    EditText mobno,sName,sAddres,ETemail,ETweb,ETstate,ETcity;
    Button BTsave;
    ImageButton BTback;
    ProgressBar  progressBar;
    TextView title1;
    String caller, sid;
    /**
     * Replaced in onCreate by the pandit_array resource, so the "Select Title" check in the save
     * handler depends on that array's entries rather than on this initial value.
     */
    String[] typeTitle = {"Select Title", "Pandit","Sangitkar"};
    /**
     * Form values copied in the save click handler once validation passes and read by the
     * background update task; message is written by that task and shown in its onPostExecute.
     */
    String title, name, address, mob,state,city,email,web,message, device_id;
    int status;
    /**
     * Hold the fetched record's fields. They start as empty strings so the fill-in code in
     * getPandit's onPostExecute can call equals on them even when the response carried no rows.
     */
    String text1="",text2="",text3="",text4="",text5="",text6="",text7="",text8="",text9="";
    Spinner sptitle;
    /**
     * Receives ArrayAdapter.getPosition for the fetched title, which is -1 when the title is not
     * in the adapter; the spinner selection itself is chosen by comparing the text.
     */
    int position;
    ArrayAdapter<String> spinnerArrayAdapter1;


    static boolean active;
    Class targetClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_pandit_activity);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // sid keys both the fetch and the update request; caller is compared only after a
        // successful save.
        sid = getIntent().getStringExtra("sid");
        caller = getIntent().getStringExtra("caller");
        device_id = new DeviceAccess(EditPanditSangitkarActivity.this).getDeviceId();

        // Must run before getPandit, because execute calls onPreExecute at once on this thread and
        // that touches BTsave and progressBar, which must already be bound.
        wedgetInt();

        getPandit();

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPanditSangitkarActivity.this.finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        typeTitle = getResources().getStringArray(R.array.pandit_array);

        // The adapter is attached after the fetch has started. This still works because
        // onPostExecute is posted to the main thread and cannot run until onCreate has returned.
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, typeTitle);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sptitle.setAdapter(spinnerArrayAdapter1);

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = ETemail.getText().toString();
                web = ETweb.getText().toString();
                mob = mobno.getText().toString();
                city = ETcity.getText().toString();


                // Checks run in order title, name, mobile, city, length, email, web; the first
                // failure shows its toast and nothing is sent.
                if (sptitle.getSelectedItem().toString().equals("Select Title")) {
                    Toast.makeText(getApplicationContext(), "Please select Title", Toast.LENGTH_LONG).show();
                } else if (!(sName.getText().toString() == null || sName.getText().toString().equals(""))) {
                    // These two ifs have no braces, so the first else below belongs to the city
                    // check and the second else to this mobile check.
                    if (!(mobno.getText().toString() == null || mobno.getText().toString().equals("")))
                    if (!(city == null || city.equals("")))
                    {
                        // Only the character count is checked, not that the characters are digits:
                        // "98765 43210" (11 characters) passes, "12345" fails.
                        if (mob.length()>=10 && mob.length()<=15)
                        {
                            // An empty email or web field is accepted as is; a non-empty one must
                            // match its pattern, and the return leaves the save unsent.
                            if (email.matches("")) {}
                            else if (!isValidEmail(email))
                            {
                                Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (web.matches("")) {}
                            else if (!isValidURL(web))
                            {
                                Toast.makeText(getApplicationContext(), "Invalid WEB Address", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Copied into fields only after every check passes, because the
                            // background task reads them from there.
                            title = sptitle.getSelectedItem().toString();
                            name = sName.getText().toString();
                            address = sAddres.getText().toString();
                            state = ETstate.getText().toString();
                            SaveDataDB();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Please enter 10 to 15 digit Mobile No.", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                            {
                                Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();

                            }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Please enter Mobile No.", Toast.LENGTH_LONG).show();

                        }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
    private boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN1 = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN1);

        matcher = pattern.matcher(email);
        boolean validationFlag = matcher.matches();

        return validationFlag;
    }

      private  boolean isValidURL(String url) {

        String URL_PATTERN =  "^(http:\\/\\/|https:\\/\\/)?(www.)?([a-zA-Z0-9]+).[a-zA-Z0-9]*.[a-z]{2,}.?([a-z]+)?(\\/.*)?$";

        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(URL_PATTERN);
        matcher = pattern.matcher(url);
        boolean validationFlag1 = matcher.matches();
        return  validationFlag1;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only back is consumed here, and it goes through onBackPressed. Other keys get the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide animation as the on-screen back button, so both exits look
        // alike.
        EditPanditSangitkarActivity.this.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {

        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Pandit/Sangitkar");

        sptitle = (Spinner) findViewById(R.id.SPtitle);

        sName = (EditText) findViewById(R.id.sName);
        sAddres = (EditText) findViewById(R.id.sAddres);

        // Let the address field scroll on its own while it is being touched
        sAddres.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.sAddres) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){

                        // Lifting the finger hands touch interception back to the parent, so the
                        // surrounding layout can scroll again.
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }

                // Returning false leaves the event to the EditText itself, so cursor placement and
                // text scrolling keep working.
                return false;
            }

        });

        mobno = (EditText) findViewById(R.id.mobno);

        BTsave =   (Button) findViewById(R.id.BTsave);

        ETcity =(EditText) findViewById(R.id.ETcity);
        ETstate =(EditText) findViewById(R.id.ETstate);
        ETemail = (EditText) findViewById(R.id.ETemail);
        ETweb =(EditText) findViewById(R.id.ETweb);
    }


    /**
     * Sends the validated form fields as a POST, then reports the server's message and, on
     * success, moves to the list screen.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> dbSaveTask = new AsyncTask<Void, Void, Boolean>() {

            // Local to this task and separate from the activity's status field; only this one is
            // read in onPostExecute. It stays 0 unless the server answers with status "1".
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);

                // Disabling the button while the request is in flight keeps a second tap from
                // sending a duplicate update.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Boolean doInBackground(Void... arg0) {
                HttpClient httpclient = null;
                BufferedReader reader = null;
                try {

                    HttpClient tempHttpClient = new DefaultHttpClient();
                    httpclient = tempHttpClient;

                    String server_url = getResources().getString(R.string.server_url);
                    HttpPost httpPost = new HttpPost(server_url + "ws_pandit_update.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("sid", sid));

                    nameValuePairs.add(new BasicNameValuePair("sTitle", title));

                    nameValuePairs.add(new BasicNameValuePair("sName", name));

                    nameValuePairs.add(new BasicNameValuePair("sAddres",address));

                    nameValuePairs.add(new BasicNameValuePair("mobno",mob));

                    nameValuePairs.add(new BasicNameValuePair("city",city));

                    nameValuePairs.add(new BasicNameValuePair("state",state));

                    nameValuePairs.add(new BasicNameValuePair("email",email));

                    nameValuePairs.add(new BasicNameValuePair("web",web));

                    Log.e("Add Pandit","Responce 1: "+nameValuePairs.toString());
                    // The pairs are sent as a UTF-8 URL-encoded form body under the keys the
                    // update script reads.
                    UrlEncodedFormEntity obj = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    httpPost.setEntity(obj);
                    HttpResponse response = httpclient.execute(httpPost);


                    Log.e("Add Pandit", "Recponce 2: " + response.toString());
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse = "";
                    String line = null;

                    // Blank lines are dropped and the rest are joined with no separator, so a JSON
                    // body spread over several lines still parses as one object.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            sResponse += line;

                    }
                    System.out.println("jjj" +sResponse);

                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject jobj = new JSONObject(tokener);

                    Log.i("Add Pandit", "Response final: " + jobj.toString());

                    // message is read before status, so if the status key is missing getString
                    // throws and the catch block replaces the server message with the generic one.
                    message = jobj.getString("message");

                    // Only "1" marks success; "0" or any other value leaves status at 0, so no
                    // navigation happens.
                    if (jobj.getString("status").equals("1"))
                        status = 1;
                    else if (jobj.getString("status").equals("0"))
                        status = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A network, parse or missing-key failure lands here; status keeps its last
                    // value and this text is what the user sees.
                    message = "Unable to update. Please try again.";
                } finally {
                    // Closing the reader and shutting down the connection manager in finally
                    // releases the connection on both the success and the failure path.
                    try {
                        if (reader != null)
                            reader.close();
                    } catch (Exception ignored) {
                    }
                    if (httpclient != null)
                        httpclient.getConnectionManager().shutdown();
                }

                // The return value is not used; the outcome reaches onPostExecute through status
                // and message.
                return null;
            }

            protected void onPostExecute(Boolean result) {

                progressBar.setVisibility(View.GONE);

                // The toast shows the server's message, or the generic failure text, for either
                // outcome.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The isFinishing check keeps the list screen from starting when this screen is
                // already closing.
                if (status == 1 && !EditPanditSangitkarActivity.this.isFinishing()) {
                    // When the caller extra names the list screen, finish is called on that
                    // class's static fa reference before a new list screen starts and this one
                    // closes.
                    if (caller.equals("MyPanditAndSangeetkarListActivity"))
                     MyPanditAndSangeetkarListActivity.fa.finish();
                    Intent i = new Intent(getApplicationContext(), MyPanditAndSangeetkarListActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        };

        // Without a network the task never runs, so onPreExecute does not disable the save button
        // and the user can tap again.
        if (isInternetAvailable()) {
            dbSaveTask.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // true only when an active network exists and reports both connected and available; the
        // network info is queried anew for each test.
        return (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected() &&
                connectivityManager.getActiveNetworkInfo().isAvailable());
    }


    /**
     * Fetches the record for sid and fills the form from it; the save button stays disabled until
     * this succeeds.
     */
    private void getPandit() {
        AsyncTask<Void, Void, Void> dbTask = new AsyncTask<Void, Void, Void>() {

            // Set only by the catch block; onPostExecute uses it to skip filling the form and to
            // keep the save button disabled.
            boolean loadFailed = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);

                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpClient httpclient = null;
                BufferedReader reader = null;
                try {

                    HttpClient tempHttpClient = new DefaultHttpClient();
                    httpclient = tempHttpClient;

                    String server_url = EditPanditSangitkarActivity.this.getResources().getString(R.string.server_url);

                    HttpPost httpPost = new HttpPost(server_url + "ws_edit_pandit_data.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("sid", sid));
                    Log.i("sid ID", "sid : " + sid);

                    UrlEncodedFormEntity obj = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    httpPost.setEntity(obj);
                    HttpResponse response = httpclient.execute(httpPost);

                    Log.i("bookId", "Response : " + response.toString());
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse = "";
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            sResponse += line;
                    }

                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject jobj = new JSONObject(tokener);
                    Log.i("Display", "= : " + jobj.toString());
                    // A missing "Edit" key or an empty array is not an error: the text fields stay
                    // empty, the form shows blanks and saving is re-enabled.
                    if (jobj.has("Edit")) {
                        JSONArray json_array = jobj.getJSONArray("Edit");

                        if (json_array.length() > 0) {
                            // Each element overwrites the same text fields, so with several rows
                            // the last one is what the form shows.
                            for (int i=0; i<json_array.length(); i++) {
                                JSONObject json_object1 = json_array.getJSONObject(i);

                                text1 = json_object1.getString("sTitle");
                                text2 = json_object1.getString("sName");
                                text3 = json_object1.getString("sAddres");
                                text4 = json_object1.getString("mobno");
                                text5 = json_object1.getString("city");
                                text6 = json_object1.getString("state");
                                text7 = json_object1.getString("email");
                                text8 = json_object1.getString("web");
                                text9 = json_object1.getString("sid");
                            }
                        }
                        return null;
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed = true;
                } finally {
                    try {
                        if (reader != null)
                            reader.close();
                    } catch (Exception ignored) {
                    }
                    if (httpclient != null)
                        httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

                // Returning before re-enabling the save button means a form that was never filled
                // cannot be submitted.
                if (loadFailed) {
                    Toast.makeText(getApplicationContext(), "Unable to load details. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                Log.i("Display", "= : " + text1);

                position = spinnerArrayAdapter1.getPosition(text1);
                // Any title other than "Pandit" selects index 2. That includes an empty title when
                // the fetch returned no rows.
                if (text1 .equals("Pandit"))
                    sptitle.setSelection(1);
                else
                    sptitle.setSelection(2);

                // Each fetched value is normalised to an empty string before it is put into its
                // field.
                if (text2.equals("") || text2 == null)
                    text2 = "";
                sName.setText(text2);

                // The address is treated as HTML, so tags become formatting and entities are
                // decoded; Android N and later take the mode flag, older versions use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (text3.equals("") || text3 == null)
                        text3 = "";
                    sAddres.setText(Html.fromHtml(text3, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (text3.equals("") || text3 == null)
                        text3 = "";
                    sAddres.setText(Html.fromHtml(text3));
                }

                if (text4.equals("") || text4 == null)
                    text4 = "";
                mobno.setText(text4);


                if (text5.equals("") || text5 == null)
                    text5 = "";
                ETcity.setText(text5);

                if (text6.equals("") || text6 == null)
                    text6 = "";
                ETstate.setText(text6);

                if (text7.equals("") || text7 == null)
                    text7 = "";
                ETemail.setText(text7);

                if (text8.equals("") || text8 == null)
                    text8 = "";
                ETweb.setText(text8);

            }
    };

        // Without a network only the toast is shown; the form stays empty and the save button
        // keeps its enabled state.
        if (isInternetAvailable())
            dbTask.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();


}
}
