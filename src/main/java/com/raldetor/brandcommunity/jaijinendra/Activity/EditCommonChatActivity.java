/*
 * Lets a user edit one common-wall entry, picked by the "commonid" intent extra. On start,
 * getCommonWall loads the entry's text and image from the server into the form. On submit,
 * postComplaint uploads the picked picture and then posts the new text and image path back. Both
 * requests run in AsyncTasks that show the progress bar and disable submit while they run, and
 * each starts only when isInternetAvailable finds a connected network. picturePath is filled by
 * the gallery result and read by the upload; commonText is filled by the submit click and read by
 * the update request.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

public class EditCommonChatActivity extends AppCompatActivity {

    Button btnSubmit;
    EditText editComplaint;
    TextView label;
    ProgressBar progressBar;
    /**
     * Request code for the gallery pick; onActivityResult matches it to tell the image result from
     * any other.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Name of the opening screen, from the "caller" extra. After a save it is compared with
     * "CommonWallActivity" and "MyCommonWallListActivity" to choose which screen to close.
     */
    String caller = "";
    ImageButton user_profile_photo, btnBack, BTback;
    Class targetClass;
    String server_url = "";
    /**
     * Text of the toast shown when a save ends: the server's message, the upload failure text, or
     * the fixed failure text set in the catch.
     */
    String message = "";
    /**
     * MediaStore DATA path of the picked image. It stays empty until a pick succeeds and is handed
     * to the upload on submit.
     */
    String picturePath = "";
    /**
     * Upload result: either the stored image path, which is sent as commonImage, or the text
     * "Could not upload", which stops the save.
     */
    String msg = "";
    String device_id = "";
    String commonid = "";
    /**
     * Filled by getCommonWall. If the fetch fails or returns no entries these stay empty, and the
     * form starts blank with the placeholder image.
     */
    String fetchedText = "";
    String fetchedImage = "";
    /**
     * Static so the submit click can set it and the background update request can read it.
     */
    public static String commonText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_common_wall_activity);

        // This id keys both the fetch request and the update request.
        commonid = getIntent().getStringExtra("commonid");

        DeviceAccess deviceAccess = new DeviceAccess(EditCommonChatActivity.this);
        device_id = deviceAccess.getDeviceId();
        caller = getIntent().getStringExtra("caller");

        // Widgets must exist first: execute() runs onPreExecute at once on this thread, and
        // onPreExecute touches progressBar and btnSubmit.
        initWidgets();

        getCommonWall();

        user_profile_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // ACTION_PICK over external images. The chosen item comes back to onActivityResult
                // under RESULT_LOAD_IMAGE.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent(getApplicationContext(), CommonWallActivity.class);
                startActivity(it);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty field is refused. Whitespace-only text counts as filled and
                // is sent as it is.
                if (editComplaint.getText().toString() == null || (editComplaint.getText().toString().equals(""))) {
                    Toast.makeText(getApplicationContext(), "Please enter Text", Toast.LENGTH_LONG).show();
                } else {
                    // Stored before the task starts, so the background request sends the text as
                    // it was at the moment of the click.
                    commonText = editComplaint.getText().toString();
                    postComplaint();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, falls to the same "File Not
        // Selected" toast.
        if (requestCode==RESULT_LOAD_IMAGE && resultCode== RESULT_OK&&data!=null)
        {
            Uri selectedImage =  data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor =  getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // With no row or no DATA column, picturePath keeps its earlier value and the
                // preview is left unchanged. The finally block still closes the cursor on this
                // early return.
                if (!cursor.moveToFirst() || columnIndex < 0) {
                    Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
                picturePath = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            // The preview is built only after the cursor is closed, and only when a path was read.
            user_profile_photo.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }
        else
        {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed, so the hardware key and BTback both reopen the
        // list. Returning true stops the default handling from finishing the screen a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {

        Intent it = new Intent(getApplicationContext(), CommonWallActivity.class);
        startActivity(it);

        // The list screen is started first, then only this screen is finished.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void initWidgets() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        user_profile_photo = (ImageButton) findViewById(R.id.user_profile_photo);

        editComplaint = (EditText) findViewById(R.id.ETtext);
        // Let the text field scroll inside a scrolling parent until the finger is lifted
        editComplaint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking vertical drags meant for the text field
                // while the finger is down.
                if (v.getId() == R.id.ETtext) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK strips the pointer-index bits, so ACTION_UP still matches during
                    // multi-touch.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event to the EditText itself, so cursor placement and
                // selection keep working.
                return false;
            }
        });
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        label = (TextView) findViewById(R.id.title);
        label.setText("Edit FAQ/Help");
        BTback = (ImageButton) findViewById(R.id.BTback);
    }


    public void getCommonWall() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Submit is held off until the old text arrives, so a save cannot go out before
                // the form has been filled.
                progressBar.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String ws_method = "ws_get_commonwall.php";
                    String server_url = getResources().getString(R.string.server_url);
                    HttpPost httppost = new HttpPost(server_url + ws_method);
                    Log.i("t_comId", "Response: " + httppost.toString());
                    List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
                    nameValuePairs1.add(new BasicNameValuePair("commonid", commonid));
                    Log.i("t_comId ID", "Response : " + commonid);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Family", "Response : " + response.toString());
                    // Lines that are blank after trimming are dropped, and the rest are joined
                    // without line breaks. For example, the lines "{", "  ", "}" become "{}".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!(line.trim().equals("")))
                            json += line;
                    }

                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A missing "Edit" key or an empty array leaves fetchedText and fetchedImage
                    // unchanged.
                    if (finalResult.has("Edit")) {
                        JSONArray jsonArray = finalResult.getJSONArray("Edit");
                        if (jsonArray.length() > 0) {
                            // Each entry overwrites the fetched values, so the last one wins. With
                            // two entries, the second one's text and image fill the form.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                // This read throws if "commonid" is missing or not a number.
                                // Parsing then ends in the catch before that entry's text and
                                // image are taken.
                                jObject.getInt("commonid");
                                fetchedText = jObject.getString("commontext");
                                fetchedImage = jObject.getString("commonImage");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network and JSON failures both end here. The fields keep their earlier
                    // values, and onPostExecute still runs and fills the form from them.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Runs on success and on failure alike, releasing the client's connections.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                // Submit is enabled again whether or not the fetch succeeded.
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                // API 24 and later take the flags overload; older versions use the one-argument
                // form. In both cases HTML tags become formatting and entities are decoded.
                if (Build.VERSION.SDK_INT >= 24) {
                    editComplaint.setText(Html.fromHtml(fetchedText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    editComplaint.setText(Html.fromHtml(fetchedText));
                }

                // A blank or whitespace-only path becomes null, so Picasso shows the noimage
                // placeholder; Picasso rejects an empty path string.
                Picasso.get().load(fetchedImage.trim().isEmpty() ? null : fetchedImage).placeholder(R.drawable.noimage).into(user_profile_photo);
            }
        };

        // With no network the task is not started, so the form stays blank and submit stays
        // enabled.
        if (isInternetAvailable()) {
            task.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }


    private void postComplaint(
    ) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Set to 1 only when the server's "status" is "1". It stays 0 after an upload failure
            // or any exception, and onPostExecute reads it to decide whether to leave the screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    AllFileUpload VideoUpload = new AllFileUpload();
                    // The upload runs before the update, because the update sends the path the
                    // upload returns.
                    msg = VideoUpload.uploadVideo(picturePath, "commonWall", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path : " + msg);

                    // Exact text match. On a match the update request is skipped and the failure
                    // text becomes the toast.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }

                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_update_common_wall.php");
                    List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
                    nameValuePairs1.add(new BasicNameValuePair("commonid", commonid));
                    nameValuePairs1.add(new BasicNameValuePair("commonImage", msg));
                    nameValuePairs1.add(new BasicNameValuePair("commontext", commonText));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs1, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!(line.trim().equals("")))
                            json += line;
                    }

                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("MainActivity", "Response: " + finalResult.toString());

                    // The toast after the task shows this server message. If the request fails
                    // before this line, the catch sets a failure message.
                    message = finalResult.getString("message");
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save the changes";
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // The status check gates navigation. The isFinishing check keeps screens from
                // opening after the user has already left this one.
                if (status == 1 && !EditCommonChatActivity.this.isFinishing()) {
                    if (caller.equals("CommonWallActivity")) {
                        // The calling list screen is closed through its static fa reference, so it
                        // is not left behind the list opened below.
                        CommonWallActivity.fa.finish();
                        CommonWallActivity.active = false;
                    }
                    if (caller.equals("MyCommonWallListActivity")) {
                        MyCommonWallListActivity.fa.finish();
                    }
                    // The user's own list opens after any successful save, whatever the caller
                    // was.
                    Intent it = new Intent(getApplicationContext(), MyCommonWallListActivity.class);
                    startActivity(it);
                    finish();
                }
            }
        };

        if (isInternetAvailable()) {
            task.execute();
        } else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; a missing active network or a disconnected or unavailable
        // one gives false.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable())
            return true;
        else
            return false;
    }
}
