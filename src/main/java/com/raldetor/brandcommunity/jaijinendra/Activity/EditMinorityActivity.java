/*
 * Shows an edit form for one minority entry, identified by the "min_Id" intent extra. On creation
 * a background task fetches the entry's current title, description and image URL and fills the
 * fields. The user may pick a new picture from the gallery, whose file path is kept in
 * picturePath. Saving checks both text fields, uploads the picture through AllFileUpload, then
 * posts the id, title, description and the upload's returned value to the update service and
 * toasts the reply's message. On success it finishes the list screen if that screen was the
 * caller, opens a fresh list and closes itself; both tasks start only when a connected network is
 * reported.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditMinorityActivity extends AppCompatActivity {

    ImageButton BTback;
    Button BTsave, BTchoose;
    /**
     * picturePath is set by the gallery result in onActivityResult; msg receives the uploader's
     * return value, which becomes the "image" parameter of the update request.
     */
    String picturePath, msg, min_Id;
    String title, discription, message;

    /**
     * Request code for the gallery pick; onActivityResult compares against it to recognise that
     * reply.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    String device_id, caller;
    ProgressBar progressBar;
    TextView title1;
    Class activityClass;
    int status;
    Bitmap image;

    EditText NewsTitle, newsDesc;
    ImageView NewsThumb, image_thumb;
    /**
     * Written on the background thread of getMinority and read in its onPostExecute; they stay
     * null when the fetch fails or returns no "Edit" entries, and the fields then get empty text.
     */
    String fetchedTitle,fetchedDescription,fetchedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_minority_activity);

        // min_Id selects the record for both the fetch and the update; caller decides in the save
        // result whether the list screen is finished first.
        min_Id = getIntent().getStringExtra("min_Id");
        caller = getIntent().getStringExtra("caller");
        DeviceAccess DA = new DeviceAccess(EditMinorityActivity.this);
        device_id = DA.getDeviceId();
        // The view fields must be bound before the listeners below are attached and before
        // getMinority runs, since its onPreExecute touches progressBar and BTsave.
        wedgetInt();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // execute calls onPreExecute right away, so the save button is disabled before the user
        // can tap it and is enabled again only after the fetched values are shown; with no network
        // the task never starts and the button stays enabled.
        getMinority();

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external images content URI lets the user choose an image;
                // the reply arrives in onActivityResult with request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title is checked before description, so with both empty only the title toast
                // appears; a title of "A" with an empty description shows the description toast.
                if (!NewsTitle.getText().toString().equals("") && NewsTitle.getText().toString() != null) {
                    if (newsDesc.getText().toString() != null && !newsDesc.getText().toString().equals("")) {
                        title = NewsTitle.getText().toString();
                        discription = newsDesc.getText().toString();
                        // The field values are copied here on the UI thread because SaveDataDB
                        // reads title and discription from its background thread.
                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Minority Description", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Minority Title", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Over ride Hardware back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the key to onBackPressed so the hardware key closes the screen with the same
            // slide animation as the toolbar button.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Closes the screen, also while a request is running
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        BTback = (ImageButton) findViewById(R.id.BTback);

        //Progressbar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        //Text_Title
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Minority");

        //EditText
        NewsTitle = (EditText) findViewById(R.id.NewsTitle);

        //Scrolling Edittext
        newsDesc = (EditText) findViewById(R.id.newsDesc);
        // While a finger is down on the description, the parent is asked not to intercept touches,
        // so the text scrolls inside the field instead of the enclosing layout; ACTION_UP hands
        // control back.
        newsDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.newsDesc) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK strips the pointer index bits so multi-touch
                    // actions still compare equal to ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement and scrolling still work.
                return false;
            }
        });


        //Savebutton
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        NewsThumb = (ImageView) findViewById(R.id.NewsThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) or a reply without data falls to the toast,
        // and picturePath keeps its earlier value.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The MediaStore DATA column holds the file system path of the chosen image, which the
            // uploader needs instead of the content URI.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // Only a preview is shown here; the file itself is uploaded when the user saves.
            NewsThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    //Uploads the image and updates the minority on the server
    private void SaveDataDB() {

        // This status is local to the task and separate from the activity's status field;
        // doInBackground sets it and onPostExecute reads it, which AsyncTask orders for
        // visibility.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Boolean> result = new AsyncTask<Void, Void, Boolean>() {
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disabling save while the request runs stops a second upload and update from
                // being started by repeated taps.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);


            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();

                    // The upload runs first, to the "minorityImages" folder; its return string is
                    // either the failure text checked below or the value sent as "image" in the
                    // update.
                    msg = allFileUpload.uploadVideo(picturePath, "minorityImages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);

                    // On upload failure the update is skipped, the failure text becomes the toast
                    // and status stays 0, so the screen stays open for a retry.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    } else {
                        HttpPost httpPost;
                        String url = getResources().getString(R.string.server_url) + "ws_minority_update.php";
                        httpPost = new HttpPost(url);
                        List<NameValuePair> param = new ArrayList<>();
                        param.add(new BasicNameValuePair("min_Id", min_Id));
                        param.add(new BasicNameValuePair("title", title));
                        param.add(new BasicNameValuePair("discription", discription));
                        param.add(new BasicNameValuePair("image", msg));

                        Log.e("Add news", "Responce 1: " + param.toString());
                        httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                        HttpResponse response = client.execute(httpPost);
                        Log.e("Add news", "Recponce 2: " + response.toString());

                        // Lines are joined without separators and blank ones dropped, so a reply
                        // of "{" / "\"status\":\"1\"," / "\"message\":\"ok\"}" over three lines
                        // becomes one JSON string.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String line0 = "";
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                line0 += line;
                            }
                        }
                        reader.close();
                        System.out.println("jjj" + line0);

                        JSONTokener tokener = new JSONTokener(line0);
                        JSONObject finalResult = new JSONObject(tokener);
                        Log.i("Add news", "Response final: " + finalResult.toString());

                        // message is read before status. If the key is missing, getString throws,
                        // status stays 0 and the toast shows a failure message.
                        message = finalResult.getString("message");
                        // Status is compared as text: "1" sets 1, and any other value such as "2"
                        // leaves 0, so the list is not reopened.
                        if (finalResult.getString("status").equals("1")) {
                            status = 1;
                        } else if (finalResult.getString("status").equals("0")) {
                            status = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as an unreachable server or a body that is not JSON,
                    // replaces message with a generic text, so this path never toasts a null
                    // message.
                    message = "Could not save minority";
                } finally {
                    // Shutting down in finally releases the client's connections on success and on
                    // every failure.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the UI thread; the button is re-enabled whatever the outcome so the user
                // can retry.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check skips navigation when the user already left the screen
                // while the request was running.
                if (status == 1 && !EditMinorityActivity.this.isFinishing()) {
                    // When opened from the list screen, that screen's static fa instance is
                    // finished so the new list started below replaces it rather than stacking a
                    // second copy.
                    if(caller.equals("MyMinorityListActivity")){
                        MyMinorityListActivity.fa.finish();
                        Log.i("Add news","  Hello222 ");
                    }

                    Intent registrationActivity = new Intent(getApplicationContext(), MyMinorityListActivity.class);
                    registrationActivity.putExtra("min_Id", "" + min_Id);
                    startActivity(registrationActivity);
                    finish();
                }
            }
        };
        // The connectivity check happens before execute, so offline no task starts, onPreExecute
        // never runs and the save button stays enabled.
        if (isInternetAvailable() == true) {
            result.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

        //Checking for Internet Connection
    public boolean isInternetAvailable() {
        // Returns true only when an active network exists, is connected and is available; in
        // airplane mode getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            if (connectivityManager.getActiveNetworkInfo().isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the entry's current values from the server and shows them in the form; the save button
     * stays disabled until this completes.
     */
    private void getMinority() {

        AsyncTask<Void, Void, Void> doGetDetails = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost;
                    // Create URL string
                    String httpurl = getResources().getString(R.string.server_url) + "ws_edit_minority_data.php";
                    httppost = new HttpPost(httpurl);
                    Log.i("min_Id", "Response: " + httppost.toString());
                    List<NameValuePair> param = new ArrayList<NameValuePair>();
                    // The only form parameter is min_Id; the reply is expected to hold an "Edit"
                    // array of records.
                    param.add(new BasicNameValuePair("min_Id", min_Id));
                    Log.i("min_Id ID", "min_Id : " + min_Id);


                    httppost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    HttpResponse httpResponse = httpclient.execute(httppost);
                    Log.i("bookId", "Response : " + httpResponse.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String line0 = "";
                    String line;

                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            line0 += line;
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(line0);
                    JSONObject finalResult = new JSONObject(tokener);

                    // A reply without "Edit", or with an empty array, leaves the fetched values
                    // null and the form empty.
                    if (finalResult.has("Edit") == true) {
                        JSONArray UserList = finalResult.getJSONArray("Edit");
                        if (UserList.length() > 0) {
                            // looping through all entries, the last one wins
                            for (int i = 0; i < UserList.length(); i++) {
                                JSONObject obj = UserList.getJSONObject(i);
                                obj.getInt("min_Id");
                                fetchedTitle = obj.getString("title");
                                fetchedDescription = obj.getString("discription");
                                fetchedImageUrl = obj.getString("image");

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // From API 24 the two-argument fromHtml with legacy mode is used, older devices
                // use the one-argument form; either way HTML in the server text is rendered and
                // null becomes an empty string.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    NewsTitle.setText(Html.fromHtml(fetchedTitle == null ? "" : fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
                    newsDesc.setText(Html.fromHtml(fetchedDescription == null ? "" : fetchedDescription, Html.FROM_HTML_MODE_LEGACY));
                }else {
                    NewsTitle.setText(Html.fromHtml(fetchedTitle == null ? "" : fetchedTitle));
                    newsDesc.setText(Html.fromHtml(fetchedDescription == null ? "" : fetchedDescription));
                }
                // Picasso loads the image asynchronously into the thumbnail, showing the noimage
                // drawable until the download completes.
                Picasso.get()
                        .load(fetchedImageUrl)
                        .placeholder(R.drawable.noimage)
                        .into(NewsThumb);
            }
        };
        // Offline, the fetch is skipped entirely and only this toast appears.
        if (isInternetAvailable() == true) {
            doGetDetails.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
