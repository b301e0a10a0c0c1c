/*
 * Lets the user pick a gallery image and enter a title and description. On a background AsyncTask
 * it then uploads the image through AllFileUpload and posts the title, description, device id and
 * the upload's returned text as a UTF-8 form to ws_minority_add.php. picturePath carries the
 * picked file from onActivityResult to the save task, and the click handler fills title and
 * discription before SaveDataDB starts. The JSON reply gives the toast message and a status; "1"
 * opens MyMinorityListActivity and closes this screen, while a failed upload or request keeps the
 * user here.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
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

/**
 * Screen for posting a minority-cell entry. The picked image is uploaded first, then the title,
 * description and the upload's path are posted; on success the user's own list is opened.
 */
public class AddMinorityActivity extends AppCompatActivity {
    ImageButton BTback;
    Button BTsave, BTchoose;
    /**
     * picturePath is set by a successful gallery pick and passed to the upload; msg holds the
     * upload's returned text, which becomes the form's image value.
     */
    String picturePath, msg;
    String title, discription, message;
    /**
     * Request code for the gallery pick; onActivityResult accepts a result only when it carries
     * this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * caller decides after a successful save whether the list screen is finished first; device_id
     * comes from DeviceAccess and goes with every post.
     */
    String device_id, caller;
    ProgressBar progressBar;
    EditText NewsTitle, newsDesc;
    ImageView NewsThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_minority_activity);
        caller = getIntent().getStringExtra("caller");
        DeviceAccess DA = new DeviceAccess(AddMinorityActivity.this);
        device_id = DA.getDeviceId();
        wedgetInt();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external image collection lets the user choose a stored
                // image; the choice arrives in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title is checked first, then description; the first empty one shows its toast
                // and nothing is sent.
                if (!NewsTitle.getText().toString().equals("") && NewsTitle.getText().toString() != null) {
                    if (newsDesc.getText().toString() != null && !newsDesc.getText().toString().equals("")) {
                        title = NewsTitle.getText().toString();
                        discription = newsDesc.getText().toString();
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
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        NewsTitle = (EditText) findViewById(R.id.NewsTitle);
        newsDesc = (EditText) findViewById(R.id.newsDesc);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        NewsThumb = (ImageView) findViewById(R.id.NewsThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled pick or a null intent, shows the toast and
        // leaves picturePath and the preview unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The content URI is resolved to a file path through the MediaStore DATA column
            // because the upload works from a path; the current picturePath is passed along with
            // the cursor.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            // The preview is decoded from the resolved path, so the thumbnail shows the same file
            // that is later uploaded.
            NewsThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> result = new AsyncTask<Void, Void, Boolean>() {
            // Stays 0 unless the reply's status is "1"; a failed upload, a missing key or any
            // exception leaves it 0, so onPostExecute shows the message and stays on this screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save is disabled on the UI thread before the upload starts, so a second tap
                // cannot post the same entry twice while the request runs.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The image goes up first to the server_url_uploads address, with
                    // "minorityImages" as the second argument; the returned text is sent as the
                    // image field below.
                    msg = allFileUpload.uploadVideo(picturePath, "minorityImages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // On the upload's failure text no form is posted and that text becomes the
                    // toast; the HTTP client is created only after this check.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }
                    HttpClient client = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_minority_add.php");
                    List<NameValuePair> param = new ArrayList<>();
                    param.add(new BasicNameValuePair("device_id", device_id));
                    param.add(new BasicNameValuePair("title", title));
                    param.add(new BasicNameValuePair("discription", discription));
                    param.add(new BasicNameValuePair("image", msg));
                    Log.e("Add minority", "Responce 1: " + param.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                    String line0 = "";
                    // The inner finally closes the reader and the outer one shuts the client down
                    // even if reading fails; the exception still reaches the outer catch.
                    try {
                        HttpResponse response = client.execute(httpPost);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        try {
                            String line;
                            // Blank lines are dropped and the rest are joined without separators,
                            // e.g. lines {"status":"1", and "message":"Added"} become one JSON
                            // text whose status is "1".
                            while ((line = reader.readLine()) != null) {
                                if (!line.trim().equals("")) {
                                    line0 += line;
                                }
                            }
                        } finally {
                            reader.close();
                        }
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                    JSONObject finalResult = new JSONObject(new JSONTokener(line0));
                    Log.i("Add minority", "Response final: " + finalResult.toString());
                    // A reply without a message or status key throws here, and the catch replaces
                    // message with the generic failure text.
                    message = finalResult.getString("message");
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save Minority, please try again";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                // The toast shows the server's message, the upload failure text or the generic
                // failure text; progress and save are restored in every case.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                if (status == 1) {
                    // When caller names the list screen, finish is called on that class's fa
                    // before a new MyMinorityListActivity is started; this screen then finishes.
                    if (caller.equals("MyMinorityListActivity")) {
                        MyMinorityListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyMinorityListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // The connectivity check comes before execute, so an offline tap shows only a toast and
        // neither the upload nor the post starts.
        if (isInternetAvailable()) {
            result.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }
}
