/*
 * Posts a new health tip, made of a heading, a tip text and an image picked from the device, to
 * the server. The image picker fills picturePath, and Save checks that both text fields are filled
 * before calling SaveDataDB. SaveDataDB runs an AsyncTask that uploads the image first and then
 * posts the form carrying the upload's returned string. The background step writes message and
 * status, and onPostExecute reads them to show a toast and, on success, open the user's tip list.
 * Nothing runs when no network is active.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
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
 * Screen for posting a health tip: heading, text and an optional thumbnail. The picked image is
 * uploaded first, then the tip is posted and the user's own tip list is opened.
 */
public class AddHealthTips extends AppCompatActivity {
    /**
     * Request code sent with the picker intent; onActivityResult only reads a result carrying this
     * code.
     */
    static final int RESULT_LOAD_IMAGE = 1;

    /**
     * device_id is read once in onCreate and sent with the post; caller is the "caller" intent
     * extra, compared in onPostExecute to pick which screens to close.
     */
    String device_id, caller;
    /**
     * Set by onActivityResult and read on the background thread as the file to upload.
     */
    String picturePath;
    /**
     * msg holds the upload's return string, which becomes the hthumb field; message is the toast
     * text set by the background step; head and tip are copied from the fields when Save passes
     * its checks.
     */
    String msg = null, message, tip, head;
    ProgressBar progressBar;
    EditText heading, tips;
    Button BTchoose, BTsave;
    ImageButton BTback;
    ImageView healthImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_health_tip);

        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until onPreExecute shows it, and is hidden again in onPostExecute.
        progressBar.setVisibility(View.GONE);

        caller = getIntent().getStringExtra("caller");

        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();

        // Must run before the listeners below are set, because they use the button fields it
        // assigns.
        wedgetInt();

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Asks any app that can pick an image to return one; the answer comes back in
                // onActivityResult with RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Heading is checked before tips, so with both empty only the heading toast shows.
                if (!heading.getText().toString().equals("") && heading.getText().toString() != null) {
                    if (tips.getText().toString() != null && !tips.getText().toString().equals("")) {
                        // Values are copied into fields here because the background task reads
                        // them off the UI thread.
                        head = heading.getText().toString();
                        tip = tips.getText().toString();

                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Tips", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Heading", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent shows the toast and leaves picturePath as it was,
        // so an earlier choice still gets uploaded.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Reads the file path column from the picked image's row; the current picturePath is
            // passed in as well.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // The preview only changes the screen; the upload reads the file from picturePath.
            Bitmap bitmap = PathUtil.decodePreview(this, picturePath);
            healthImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so it closes with the same slide
        // animation as the back button.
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

    /**
     * Binds the views from add_health_tip; the Thumb view is cast to ImageButton and stored in an
     * ImageView field.
     */
    private void wedgetInt() {
        BTchoose = (Button) findViewById(R.id.BTchoose);
        healthImage = (ImageButton) findViewById(R.id.Thumb);
        BTback = (ImageButton) findViewById(R.id.BTback);
        heading = (EditText) findViewById(R.id.heading);
        tips = (EditText) findViewById(R.id.tips);
        BTsave = (Button) findViewById(R.id.BTsave);
    }

    /**
     * Builds the save task, then starts it only when isInternetAvailable is true; otherwise only a
     * toast shows and the form is left as it was.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Stays 0 unless the server answers with status "1", and only onPostExecute reads it.
            int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the post runs, so a second tap cannot start another
                // task.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    AllFileUpload upload = new AllFileUpload();
                    // The image is uploaded before the tip is posted, because the post needs the
                    // upload's returned string.
                    msg = upload.uploadVideo(picturePath, "healthThumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_Health Picture : " + msg);

                    // On this upload failure no post is sent; status stays 0, so the toast shows
                    // "Could not upload" and the form remains open.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }

                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_health_add.php");

                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    pairs.add(new BasicNameValuePair("heading", head));
                    pairs.add(new BasicNameValuePair("tips", tip));
                    pairs.add(new BasicNameValuePair("hthumb", msg));

                    Log.e("Add Tips", "Responce 1: " + pairs.toString());
                    post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(post);

                    // Blank lines are dropped and the rest are joined with no separator, so a
                    // reply split over lines is parsed as one JSON text.
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sline = "";
                    String paramsString = "";
                    try {
                        while ((sline = br.readLine()) != null) {
                            if (!sline.trim().equals("")) {
                                paramsString = paramsString + sline;
                            }
                        }
                    } finally {
                        // Closes the reader and shuts down the client even when reading fails.
                        br.close();
                        httpClient.getConnectionManager().shutdown();
                    }

                    JSONObject finalResult = new JSONObject(new JSONTokener(paramsString));
                    Log.i("Add Tips", "Response final: " + finalResult.toString());
                    // A reply without "message" throws here and ends in the catch below, so status
                    // stays 0.
                    message = finalResult.getString("message");

                    // For example {"status":"1","message":"Saved"} sets status to 1, and
                    // onPostExecute then toasts "Saved" and opens the list.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any network, HTTP or JSON error lands here with status still 0, so the
                    // screen stays open for another try.
                    message = "Could not save tip, please try again";
                }
                // The returned Boolean is not read in onPostExecute; the status field decides what
                // happens next.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // When the list screen opened this one, finish is called on
                // MyHealthTipListActivity.fa first, then a new list screen starts and this screen
                // closes.
                if (status == 1) {
                    if (caller.equals("MyHealthTipListActivity")) {
                        MyHealthTipListActivity.fa.finish();
                    }
                    Intent a = new Intent(getApplicationContext(), MyHealthTipListActivity.class);
                    AddHealthTips.this.startActivity(a);
                    finish();
                }
            }
        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available;
     * getActiveNetworkInfo is called anew for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }
}
