/*
 * Collects an event's heading, description, city and state plus a picture chosen from the gallery,
 * uploads the picture and then posts the event to the server's ws_event_add.php script. The
 * "caller" extra names the screen that opened this one and decides which earlier screen is closed
 * after a successful save, before MyEventListActivity is opened. Picking a picture stores its file
 * path in picturePath and shows a preview. Save checks the four text fields, copies them into
 * fields and runs an AsyncTask that uploads first and posts only if the upload result is not
 * "Could not upload". Whatever the outcome, the task's message is shown in a toast.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddEventActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult only accepts a result that carries this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    EditText ETheading, ETdescription, ETcity, ETstate;
    Button BTsave, BTchoose;
    ImageView ethumb;
    String picturePath, caller;
    /**
     * msg holds the upload result and the others hold the form values copied by SaveDataDB; the
     * background task reads them and writes message, which onPostExecute shows.
     */
    String msg, state, city, heading, discription, device_id, message;
    Bitmap image;
    int status;
    ProgressBar progressBar;
    ImageButton BTback;
    Class c;
    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // caller is compared with "EventActivity" and "MyEventListActivity" after a successful
        // save.
        caller = getIntent().getStringExtra("caller");
        // If Class.forName cannot find the named class, the trace is printed, c stays null and the
        // screen carries on.
        try {
            c = Class.forName(caller);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        device_id = new DeviceAccess(AddEventActivity.this).getDeviceId();
        wedgetInt();
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                AddEventActivity.this.finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker for any image type; the answer arrives in onActivityResult under
                // RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four text fields are required; Save makes no picture check before
                // calling SaveDataDB.
                if (!ETheading.getText().toString().equals("") && ETheading.getText() != null) {
                    if (ETdescription.getText() != null && !ETdescription.getText().toString().equals("")) {
                        if (ETcity.getText() != null && !ETcity.getText().toString().equals("")) {
                            if (ETstate.getText() != null && !ETstate.getText().toString().equals("")) {
                                SaveDataDB();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter State", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Event Description", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Event Heading", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns true for Back, so Back is always routed through onBackPressed. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back just closes this screen and returns to the caller.
        AddEventActivity.this.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        ETstate = (EditText) findViewById(R.id.ETstate);
        ETheading = (EditText) findViewById(R.id.ETheading);
        ETdescription = (EditText) findViewById(R.id.ETdescription);
        // Keeps the parent from stealing touches so the multi-line field can scroll
        ETdescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.ETdescription) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        ETcity = (EditText) findViewById(R.id.ETcity);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        ethumb = (ImageView) findViewById(R.id.ethumb);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result without data or any other request code all end in the same
        // "File Not Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            String path = null;
            // Reads the MediaStore DATA column of the picked item; path stays null if the query
            // gives no cursor or PathUtil.firstString returns null.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                path = PathUtil.firstString(cursor, filePathColumn[0], null);
            }
            if (path != null) {
                // picturePath keeps the last successful pick, since a later failed pick only shows
                // a toast and leaves it unchanged.
                picturePath = path;
                // The file is decoded at a reduced size for the preview.
                ethumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
            } else {
                Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Form values are read here on the UI thread before the task starts, so the background step
     * never touches the views.
     */
    private void SaveDataDB() {
        heading = ETheading.getText().toString();
        discription = ETdescription.getText().toString();
        city = ETcity.getText().toString();
        state = ETstate.getText().toString();
        AsyncTask<Void, Void, Boolean> statusCheck = new AsyncTask<Void, Void, Boolean>() {
            // Shadows the activity's status field; it starts at 0, and only a server "1" changes
            // it, so upload failures, exceptions and other status values leave it at 0 and
            // onPostExecute does not navigate.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    AllFileUpload AllFile = new AllFileUpload();
                    // The picture goes up first, under "eventimages" at the uploads address; the
                    // returned string becomes the event's "ethumb" value.
                    msg = AllFile.uploadVideo(picturePath, "eventimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // Only the exact text "Could not upload" counts as a failed upload; any other
                    // returned string is posted as the thumbnail.
                    if (!"Could not upload".equals(msg)) {
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_event_add.php");
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                        nameValuePairs.add(new BasicNameValuePair("heading", heading));
                        nameValuePairs.add(new BasicNameValuePair("description", discription));
                        nameValuePairs.add(new BasicNameValuePair("city", city));
                        nameValuePairs.add(new BasicNameValuePair("ethumb", msg));
                        nameValuePairs.add(new BasicNameValuePair("state", state));
                        Log.e("Add Event", "Responce 1: " + nameValuePairs.toString());
                        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                        HttpResponse response = httpclient.execute(httppost);
                        Log.e("Add Event", "Recponce 2: " + response.toString());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                                response.getEntity().getContent(), "UTF-8"));
                        String json = "";
                        try {
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                if (!line.trim().equals("")) {
                                    json += line;
                                }
                            }
                        } finally {
                            // The reader and the client are released as soon as the body has been
                            // read, before parsing, whether or not reading succeeded.
                            reader.close();
                            httpclient.getConnectionManager().shutdown();
                        }
                        System.out.println("jjj" + json);
                        JSONTokener tokener1 = new JSONTokener(json);
                        JSONObject jObject1 = new JSONObject(tokener1);
                        Log.i("Add Event", "Response final: " + jObject1.toString());
                        message = jObject1.getString("message");
                        if (jObject1.getString("status").equals("1")) {
                            status = 1;
                        } else if (jObject1.getString("status").equals("0")) {
                            status = 0;
                        }
                    } else {
                        // Shown by onPostExecute on the UI thread
                        message = msg;
                        // Returning here skips the post; status stays 0, so no navigation follows.
                        return false;
                    }
                } catch (Exception se) {
                    se.printStackTrace();
                    // Network, read and JSON failures all end here with this generic message and
                    // status 0.
                    message = "Could not save the event. Please try again.";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                // The toast appears in every outcome, and after an upload failure it shows the
                // upload's own text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success, the screen named by caller is finished through its static fa
                // reference (and for EventActivity its active flag is cleared), then a new
                // MyEventListActivity is opened without extras.
                if (status == 1 && !AddEventActivity.this.isFinishing()) {
                    if (caller.equals("EventActivity")) {
                        EventActivity.fa.finish();
                        EventActivity.active = false;
                    }
                    if (caller.equals("MyEventListActivity")) {
                        MyEventListActivity.fa.finish();
                    }
                    Intent in = new Intent(getApplicationContext(), MyEventListActivity.class);
                    startActivity(in);
                    AddEventActivity.this.finish();
                }
            }
        };
        if (isInternetAvailable()) {
            statusCheck.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connect;
        connect = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself both connected and
        // available; SaveDataDB checks it once, before starting the task.
        if ((connect.getActiveNetworkInfo() != null && (connect.getActiveNetworkInfo()).isConnected() && (connect.getActiveNetworkInfo()).isAvailable())) {
            return true;
        } else {
            return false;
        }
    }
}
