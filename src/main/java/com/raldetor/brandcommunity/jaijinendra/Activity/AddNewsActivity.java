/*
 * Lets the user write a news item with a title, a description and an image picked from the
 * gallery, then publishes it in two network steps. Picking an image fills picturePath and shows a
 * preview. Save checks both text fields and starts a background task. That task uploads the image
 * file first, then posts the form with the string the upload returned. The task leaves message and
 * its own status for onPostExecute, which shows the message and, on success, opens
 * MyNewsListActivity when the caller extra names one of two known screens.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddNewsActivity extends AppCompatActivity {
    ImageButton BTback;
    EditText NewsTitle, newsDesc;
    Button BTsave,BTchoose;
    ImageView NewsThumb;
    String title,discription;
    String picturePath;
    String msg;
    String message;
    int status;
    String device_id;
    Bitmap image;
    /**
     * Request code for the gallery pick; onActivityResult reads the chosen picture only when the
     * result carries this same code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ProgressBar progressBar;
    String caller;
    Class callerClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, because the layout is inflated with
        // whatever theme is in force at that moment.
        setTheme(R.style.AppThemeLinks);
        setContentView(R.layout.add_news_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // Read once here and compared in onPostExecute to decide where a successful save leads.
        caller=getIntent().getStringExtra("caller");
        device_id = new DeviceAccess(AddNewsActivity.this).getDeviceId();
        // Must run before the listeners below are attached, because BTchoose and BTsave are only
        // looked up in wedgetInt.
        wedgetInt();
        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_PICK with an image MIME type opens a picker limited to images; the answer
                // comes back in onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });



        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the description, so when both are empty only the
                // title message appears. Both texts are copied into title and discription only
                // after they pass, since the background task reads these fields and not the views.
                if (!NewsTitle.getText().toString().equals("") && NewsTitle.getText().toString()!=null ){
                    if (newsDesc.getText().toString() != null && !newsDesc.getText().toString().equals("")) {
                        title = NewsTitle.getText().toString();
                        discription = newsDesc.getText().toString();
                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter News Description", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Please enter News Title", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        NewsTitle = (EditText) findViewById(R.id.NewsTitle);
        newsDesc = (EditText) findViewById(R.id.newsDesc);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose= (Button) findViewById(R.id.BTchoose);
        NewsThumb=(ImageView) findViewById(R.id.NewsThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome, including cancelling the picker, falls to the else branch, which
        // shows the not-selected toast and leaves any earlier picturePath unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Asks the content resolver for the MediaStore DATA column of the chosen item;
            // PathUtil.firstString reads it from the cursor, with the current picturePath passed
            // as its third argument.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            NewsThumb.setImageBitmap((PathUtil.decodePreview(this, picturePath)));


        } else {

            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDataDB() {


        android.os.AsyncTask<Void, Void, Boolean> loginAndDownload = new android.os.AsyncTask<Void, Void, Boolean>() {

            // Shadows the activity's status field, so onPostExecute sees only what this task set.
            // It starts at 0, which means no navigation unless the server reports "1".
            int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save stays disabled for the whole request so a second tap cannot start a
                // duplicate upload and post; onPostExecute enables it again.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {

                    AllFileUpload inputDataServer = new AllFileUpload();
                    // The image goes first because its returned string is sent as NewsThumb below.
                    // The exact text "Could not upload" marks failure: it becomes the toast and
                    // the post is skipped.
                    msg = inputDataServer.uploadVideo(picturePath, "newsimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);

                    if("Could not upload".equals(msg)){
                        message = msg;
                        return false;
                    }

                    HttpClient client = new DefaultHttpClient();
                    try {
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_news_add.php");

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("device_id", device_id));
                    params.add(new BasicNameValuePair("NewsTitle", title));
                    params .add(new BasicNameValuePair("newsDesc", discription));

                    params .add(new BasicNameValuePair("NewsThumb", msg));


                    Log.e("Add news", "Responce 1: " + params.toString());
                    post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse response = client.execute(post);
                    Log.e("Add news", "Recponce 2: " + response.toString());
                    // Non-blank lines are joined with no separator, so a body sent as the two
                    // lines {"status":"1", and "message":"ok"} becomes one string for the JSON
                    // parser. Closing in finally releases the stream even when reading throws.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String responce = "";

                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                responce += line;
                            }
                        }
                    } finally {
                        bufferedReader.close();
                    }

                    System.out.println("jjj" + responce);
                    JSONTokener tokener = new JSONTokener(responce);
                    JSONObject respObj = new JSONObject(tokener);
                    Log.i("Add news", "Response final: " + respObj.toString());

                    message = respObj.getString("message");
                    // Only "1" and "0" change status; any other value leaves it at 0, so the
                    // screen stays open and just shows the message.
                    if (respObj.getString("status").equals("1")) {
                        status = 1;
                    } else if (respObj.getString("status").equals("0")) {
                        status = 0;
                    }
                    } finally {
                        client.getConnectionManager().shutdown();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the upload, the post or the JSON parsing, such as a missing
                    // "message" key, replaces the message with this generic text.
                    message = "Could not post news";
                }
                // onPostExecute does not read the returned Boolean; the outcome travels through
                // message and status instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);


                // Only the two caller names below lead to the news list; with any other caller the
                // form stays open after a successful save.
                if (status == 1) {
                    if(caller.equals("NewsActivity")){
                        Intent toNews = new Intent(getApplicationContext(), MyNewsListActivity.class);
                        startActivity(toNews);
                        finish();
                        Log.i("Add news"," Hello111 ");
                    }
                    if(caller.equals("MyNewsListActivity")){
                        Intent toNews = new Intent(getApplicationContext(), MyNewsListActivity.class);
                        startActivity(toNews);
                        finish();
                        Log.i("Add news","  Hello222 ");
                    }


                }

            }
        };

        // Connectivity is checked before execute, so when offline no task starts and the button is
        // never disabled.
        if (isInternetAvailable()) {
            loginAndDownload.execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT);
            toast.show();
        }


    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager;
        boolean connected = false;
        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        // All three must hold: a current network exists, it is connected and it is available;
        // otherwise the method returns false.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable())
            connected = true;
        return connected;
    }


}
