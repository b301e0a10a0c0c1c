/*
 * Lets a user edit an existing event: it loads the event named by the "event_id" extra from the
 * server, fills the heading, description, city and state fields and the thumbnail, lets the user
 * pick a gallery image, and posts the edited values back. onCreate binds the views in wedgetInt
 * before it calls getEvent, because getEvent's pre-execute step already touches the save button
 * and progress bar. getEvent and SaveDataDB each run one AsyncTask that posts a UTF-8 form with
 * Apache HttpClient, joins the response into one string and parses it as JSON. Both use the shared
 * event_id, and SaveDataDB also uses picturePath, which onActivityResult sets after a gallery
 * pick. When the server answers with status "1", the save step acts on the screen named by the
 * "caller" extra, opens MyEventListActivity and finishes this activity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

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

public class EditEventActivity extends AppCompatActivity {

    /**
     * Request code for the gallery pick. The chooser button passes it to startActivityForResult,
     * and onActivityResult handles only results that carry it.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    TextView title1;
    ImageButton BTback;
    EditText ETheading, ETdescription, ETcity, ETstate;
    Button BTsave, BTchoose;
    ProgressBar progressBar;

    String device_id;
    Class targetClass;

    /**
     * The plain values sent on save are copied from the views on the UI thread before the task
     * starts. The fetched values are filled by getEvent's background step and read in its
     * post-execute step.
     */
    String heading, discription, city, state, event_id, fetchedHeading, fetchedDescription, fetchedCity, fetchedThumb, fetchedState;
    String message;
    ImageView ethumb;

    /**
     * File path of the picked image. It is set only by onActivityResult and keeps its last value
     * if a later pick fails.
     */
    String picturePath;
    Bitmap image;

    String msg, caller;
    int status;

    static boolean active;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_activity);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // These two extras drive the whole screen: event_id is sent in both requests, and caller
        // decides which other screen is acted on after a successful save.
        event_id = getIntent().getStringExtra("event_id");
        caller = getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess = new DeviceAccess(EditEventActivity.this);
        device_id = deviceAccess.getDeviceId();

        // Must run before getEvent, because execute() runs onPreExecute at once on this thread,
        // and that step uses BTsave and progressBar.
        wedgetInt();

        getEvent();

        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                // Called after finish() so the slide animations apply to this screen's exit.
                // onBackPressed uses the same pair.
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent gallery=new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(gallery, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order and return at the first empty field, so at most one toast
                // shows per tap. A field holding only spaces passes, because the text is compared
                // with "" exactly.
                if(ETheading.getText().toString().equals("") || ETheading.getText().toString()==null)
                {
                    Toast.makeText(getApplicationContext(),"Please enter Event Heading", Toast.LENGTH_LONG).show();
                    return;
                }

                if(ETdescription.getText().toString()==null || ETdescription.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Please enter Event Description", Toast.LENGTH_LONG).show();
                    return;
                }

                if(ETcity.getText().toString()==null || ETcity.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Please enter City", Toast.LENGTH_LONG).show();
                    return;
                }

                if(ETstate.getText().toString()==null || ETstate.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Please enter State", Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only when all four fields are non-empty.
                SaveDataDB();

            }
        });


    }


    /**
     * Back is consumed here and goes through onBackPressed. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {

        // Same exit as the back button: finish, then the slide transition.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }


    private void wedgetInt(){

        title1 = findViewById(R.id.title);
        title1.setText("Edit Event");

       ETstate = findViewById(R.id.ETstate);
       ETheading = findViewById(R.id.ETheading);
       ETdescription = findViewById(R.id.ETdescription);
       // Let the description field scroll by itself inside its scrolling parent
       ETdescription.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               if (v.getId() == R.id.ETdescription) {
                   // Asks the parent not to steal this gesture while the finger is down, so a drag
                   // scrolls the description text instead of the outer view.
                   v.getParent().requestDisallowInterceptTouchEvent(true);
                   switch (event.getAction() & MotionEvent.ACTION_MASK) {
                       // On lift the parent gets interception back, so later touches outside the
                       // field scroll the page normally.
                       case MotionEvent.ACTION_UP:
                           v.getParent().requestDisallowInterceptTouchEvent(false);
                           break;
                   }
               }
               // Returning false leaves the event to the EditText, so cursor placement and its own
               // scrolling still work.
               return false;
           }
       });
       ETcity = findViewById(R.id.ETcity);
       BTsave = findViewById(R.id.BTsave);
       BTchoose = findViewById(R.id.BTchoose);

       ethumb = findViewById(R.id.ethumb);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a missing Intent or another request code falls to the else branch and
        // shows the same "File Not Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            Uri selectedImage = data.getData();
            // Asks the media provider for the DATA column, which holds the image's file path
            // rather than its content URI.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A null cursor or one with no rows means no path can be read. The cursor is closed
            // first and picturePath keeps its previous value.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                Toast.makeText(EditEventActivity.this, "File Not Selected", Toast.LENGTH_SHORT).show();
                return;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();

            // Shows the picked image as a preview. The path itself is kept for the upload in
            // SaveDataDB.
            ethumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else {
            Toast.makeText(EditEventActivity.this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }

    }


    private void SaveDataDB(){

        // The field text is read here, before the task starts, so the background step only works
        // with these strings and never with the views.
        heading = ETheading.getText().toString();
        discription = ETdescription.getText().toString();
        city= ETcity.getText().toString();
        state = ETstate.getText().toString();

        AsyncTask<Void, Void, Boolean> loadData = new AsyncTask<Void, Void, Boolean>() {
            // The task's own status, separate from the activity field of the same name.
            // onPostExecute reads this one, so it starts at 0 and becomes 1 only on a "1" reply.
            int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling save stops duplicate submissions.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                HttpClient client = new DefaultHttpClient();
                try {

                    AllFileUpload allFileUpload = new AllFileUpload();

                    // The upload runs on every save, before the update request. Its returned
                    // string is used twice: as the failure marker and as the ethumb value in the
                    // form.
                    msg = allFileUpload.uploadVideo(picturePath, "eventimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // Only the exact text "Could not upload" stops the save. The update is then
                    // skipped, that text becomes the toast, and status stays 0, so the screen
                    // stays open.
                    if ("Could not upload".equals(msg)) {

                        message = msg;
                        return false;
                    }

                    String postURL = getResources().getString(R.string.server_url) + "ws_event_update.php";
                    HttpPost post = new HttpPost(postURL);

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("event_id", event_id));
                    params.add(new BasicNameValuePair("heading", heading));
                    params.add(new BasicNameValuePair("description", discription));
                    params.add(new BasicNameValuePair("city", city));
                    params.add(new BasicNameValuePair("ethumb", msg));
                    params.add(new BasicNameValuePair("state", state));

                    Log.e("Add Event", "Responce 1: " + params.toString());

                    // The form is URL-encoded as UTF-8, so non-ASCII text in the fields reaches
                    // the server unchanged.
                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                    post.setEntity(ent);

                    HttpResponse responsePOST = client.execute(post);
                    Log.e("Add Event", "Recponce 2: " + responsePOST.toString());

                    String result = "";
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), HTTP.UTF_8));

                    String line = "";
                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, the lines {"status":"1", then an empty line, then "message":"ok"}
                    // become one string that the JSON tokener can parse.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    rd.close();

                    System.out.println("jjj" + result);

                    JSONTokener jTk = new JSONTokener(result);
                    JSONObject jObj = new JSONObject(jTk);

                    Log.i("Add Event", "Response final: " + jObj.toString());

                    // Read before status. If the reply has no "message" key, getString throws, and
                    // the catch replaces the toast text with "Could not save event".
                    message = jObj.getString("message");

                    // Only "1" counts as success. "0" or any other value leaves status at 0, so
                    // the server's message is toasted and the screen stays open.
                    if (jObj.getString("status").equals("1")) {
                        status = 1;
                        return null;
                    } else if (jObj.getString("status").equals("0")) {
                        status = 0;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    message = "Could not save event";
                } finally {
                    // Runs on every exit, including the early return after a failed upload, so the
                    // client's connections are released each time.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean jsonObject) {
                // The progress bar is hidden and save is enabled again on every outcome, so the
                // user can retry after a failure.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // If this activity is already finishing, for example after back was pressed during
                // the request, no other screen is touched and no new one is started.
                if (status == 1 && !EditEventActivity.this.isFinishing()) {

                    // The caller extra picks which screen's static fa gets finish(). For
                    // "EventActivity" its static active flag is also cleared.
                    if(caller.equals("EventActivity"))
                    {
                        EventActivity.fa.finish();
                        EventActivity.active = false;
                    }

                    if(caller.equals("MyEventListActivity"))
                    {
                        MyEventListActivity.fa.finish();
                    }

                    // A new MyEventListActivity is always started after a successful save,
                    // whichever screen called this one.
                    Intent intent = new Intent(getApplicationContext(), MyEventListActivity.class);
                    startActivity(intent);

                    finish();

                }

            }
        };

        if (isInternetAvailable()) {
            loadData.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }


    }

    public boolean isInternetAvailable() {
        // Returns true only when an active network exists and reports itself both connected and
        // available. Both callers show a toast instead of starting their task when it is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            isAvailable = true;
        }

        return isAvailable;
    }


    private void getEvent() {

        AsyncTask<Void, Void, Void> loadData = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the event loads, so it can't be used before the fields
                // are filled.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                HttpClient client = new DefaultHttpClient();
                try{

                    String postURL = getResources().getString(R.string.server_url)+"ws_edit_event_data.php";
                    HttpPost post = new HttpPost(postURL);
                    Log.i("audioid", "Response: " + post.toString());

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("event_id", event_id));
                    Log.i("event_id ID", "event_id : "+event_id);

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                    post.setEntity(ent);

                    HttpResponse responsePOST = client.execute(post);
                    Log.i("bookId", "Response : " + responsePOST.toString());

                    String result="";

                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), HTTP.UTF_8));

                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    rd.close();

                    JSONTokener jTk = new JSONTokener(result);
                    final JSONObject jObj = new JSONObject(jTk);
                    Log.i("Display", "Response : " + jObj.toString());

                    // A reply without an "Edit" array, or with an empty one, leaves every fetched
                    // field null. onPostExecute then skips filling the form.
                    if (jObj.has("Edit")) {

                        JSONArray jsonArray = jObj.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {
                            // Each entry overwrites the fetched fields, so when several come back
                            // the last one wins. With two entries, the form shows the second one's
                            // heading, city and other values.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject JO = jsonArray.getJSONObject(i);

                                JO.getString("event_id");
                                fetchedHeading = JO.getString("heading");
                                fetchedDescription = JO.getString("description");
                                fetchedCity = JO.getString("city");
                                fetchedThumb = JO.getString("ethumb");
                                fetchedState = JO.getString("state");


                            }

                        }

                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("Exception", "Http Response : " + ex.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // If any of the four text values is missing, the form is left as laid out and the
                // thumbnail is not loaded either.
                if (fetchedHeading == null || fetchedDescription == null || fetchedCity == null || fetchedState == null) {
                    return;
                }
                // From API 24 the two-argument fromHtml with legacy mode is used, and older
                // devices use the one-argument form. Both turn HTML markup and entities in the
                // server text into display text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ETheading.setText((Html.fromHtml(fetchedHeading, Html.FROM_HTML_MODE_LEGACY)));
                    ETdescription.setText((Html.fromHtml(fetchedDescription,Html.FROM_HTML_MODE_LEGACY)));
                    ETcity.setText((Html.fromHtml(fetchedCity,Html.FROM_HTML_MODE_LEGACY)));
                    ETstate.setText(Html.fromHtml(fetchedState, Html.FROM_HTML_MODE_LEGACY));
                }
                else{
                    ETheading.setText((Html.fromHtml(fetchedHeading)));
                    ETdescription.setText((Html.fromHtml(fetchedDescription)));
                    ETcity.setText((Html.fromHtml(fetchedCity)));
                    ETstate.setText(Html.fromHtml(fetchedState));
                }

                // The calendar drawable shows until the image at the fetched thumbnail URL loads.
                Picasso.get().load(fetchedThumb).placeholder(R.drawable.calendar).into(ethumb);

            }
        };

        // With no network the task never runs, so the save button and the fields stay as laid out.
        if(isInternetAvailable()) {
            loadData.execute();
        }
        else {
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        }


    }





}
