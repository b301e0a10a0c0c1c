/*
 * Loads one news item by id from the server, shows its title, description and thumbnail for
 * editing, and saves the edited text with an optionally newly picked image. onCreate reads the
 * intent extras and binds the views, then starts the load task; that task fills the fetched fields
 * on a background thread and copies them into the views in onPostExecute. Saving checks both text
 * fields, copies them into shared fields, then runs a second task that uploads the picked image
 * and posts the form to the update endpoint. On a status of "1" it reopens the news list screen
 * and finishes this one. Both tasks start only when a connected network is reported.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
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

/**
 * Activity fields carry data between the main thread and the two AsyncTasks, so any added step
 * must read them after the task that writes them has run.
 */
public class EditNewsActivity extends AppCompatActivity
{
    ProgressBar progressBar;

    ImageButton BTback;

    EditText NewsTitle;

    EditText newsDesc;

    Button BTsave;

    Class targetClass;

    /**
     * title and discription are set on the main thread just before saving; the fetched* fields are
     * written by the load task; msg and message are written by the save task and read in its
     * onPostExecute.
     */
    String title, discription, message, caller, device_id, msg, NewsId, fetchedTitle, fetchedDescription, fetchedThumbUrl;

    Bitmap image;

    ImageView image_thumb;

    int status;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to
     * recognise the gallery pick.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Stays null until an image is picked, and is passed to the upload as it is.
     */
    String picturePath;

    ImageView NewsThumb;

    Button BTchoose;

    TextView title1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_news_activity);

        // Id of the news item to edit, sent with both the load and the update requests.
        NewsId = getIntent().getStringExtra("NewsId");

        progressBar = findViewById(R.id.progressBar);

        progressBar.setVisibility(View.GONE);

        // Name of the screen that opened this one; onPostExecute of the save task compares it to
        // decide whether to close that list screen.
        caller = getIntent().getStringExtra("caller");

        DeviceAccess mDeviceAccess = new DeviceAccess(this);

        device_id = mDeviceAccess.getDeviceId();

        // Must run before getNews and the listener setup below, because both dereference the views
        // it binds.
        wedgetInt();

        BTback = findViewById(R.id.BTback);

        BTback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditNewsActivity.this.finish();

                EditNewsActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        // Starts loading the current values; the save button stays disabled until the load
        // finishes.
        getNews();


        BTchoose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Opens the gallery picker for external images; the chosen Uri comes back in
                // onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Title is checked before description, so with both empty only the title message
                // appears; either failure returns without saving.
                if (NewsTitle.getText().toString().equals("") || NewsTitle.getText().toString() == null)
                {
                    Toast.makeText(getApplicationContext(), "Please enter News Title", Toast.LENGTH_LONG).show();
                    return;
                }
                else if (newsDesc.getText().toString() == null || newsDesc.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please enter News Description", Toast.LENGTH_LONG).show();
                    return;
                }
                else {

                    // Copied into fields because the background save task reads title and
                    // discription instead of the EditTexts.
                    title = NewsTitle.getText().toString();
                    discription = newsDesc.getText().toString();

                    SaveDataDB();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so it uses the same slide animation as
        // the on-screen back button, and returns true to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        EditNewsActivity.this.finish();

        EditNewsActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Binds the views of the shared add-news layout and overwrites its header text so the screen
     * reads as an edit screen.
     */
    private void wedgetInt()
    {
        title1 = (TextView) findViewById(R.id.title);

        title1.setText("Edit News");
        
        NewsTitle = (EditText)findViewById(R.id.NewsTitle);
        
        newsDesc = (EditText)findViewById(R.id.newsDesc);

        // Let the description field scroll inside the parent layout
        newsDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down, the parent is asked not to intercept touches, so the
                // multi-line field can scroll itself; ACTION_MASK strips the pointer-index bits,
                // and ACTION_UP hands scrolling back to the parent.
                if (v.getId() ==R.id.newsDesc) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still handle the event, so cursor placement
                // and typing keep working.
                return false;
            }
        });

        BTsave = (Button)findViewById(R.id.BTsave);

        BTchoose = (Button)findViewById(R.id.BTchoose);

        NewsThumb = (ImageView)findViewById(R.id.NewsThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled pick or a null Intent falls through to the "File Not
        // Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data)
        {
            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Asks the content resolver for the DATA column of the picked image, which PathUtil
            // reads to get a file path.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // Only the preview shown in NewsThumb comes from this bitmap; the save task works from
            // picturePath.
            Bitmap bm = PathUtil.decodePreview(this, picturePath);

            NewsThumb.setImageBitmap(bm);

        }
        else
        {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uploads the image and then posts the edited fields; the task is built first and executed
     * only if isInternetAvailable passes.
     */
    private void SaveDataDB()
    {
        AsyncTask<Void, Void, Boolean> mAysncTask = new AsyncTask<Void, Void, Boolean>()
        {
            // The task's own status starts at 0, so every failure path, and any server status
            // other than "1", leaves it at 0 and no navigation happens.
            int status = 0;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();


                // The save button stays disabled until onPostExecute, which keeps a second tap
                // from starting another request.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                try
                {
                    AllFileUpload mAllFileUpload = new AllFileUpload();

                    // The returned string is sent as the NewsThumb value of the update request.
                    msg = mAllFileUpload.uploadVideo(picturePath, "newsimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);

                    // This returned text ends the task before the update request, and the same
                    // text becomes the toast.
                    if ("Could not upload".equals(msg)) {
                        message = msg;

                        return false;
                    }

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_news_update.php");

                    // Sent as a UTF-8 form body with the keys NewsId, NewsTitle, newsDesc and
                    // NewsThumb.
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("NewsId", NewsId));
                    nameValuePairs.add(new BasicNameValuePair("NewsTitle", title));
                    nameValuePairs.add(new BasicNameValuePair("newsDesc", discription));
                    nameValuePairs.add(new BasicNameValuePair("NewsThumb", msg));

                    Log.e("Add news", "Responce 1: " + nameValuePairs.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add news", "Recponce 2: " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));

                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    // Blank or whitespace-only lines are dropped and the other lines are joined
                    // without separators; for example the lines "{", "  " and "\"status\":\"1\"}"
                    // become {"status":"1"}.
                    while ((line = br.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sb.append(line);
                        }
                    }

                    br.close();
                    httpclient.getConnectionManager().shutdown();

                    System.out.println("jjj" + sb.toString());

                    JSONTokener tokener = new JSONTokener(sb.toString());
                    JSONObject jsonResponse = new JSONObject(tokener);
                    Log.i("Add news", "Response final: " + jsonResponse.toString());

                    // Read before status, so if "status" is missing the getString below throws and
                    // the catch replaces this text with the error message.
                    message = jsonResponse.getString("message");

                    // "1" sets status to 1 and "0" sets it to 0; any other value leaves it at its
                    // starting 0.
                    if (jsonResponse.getString("status").equals("1")) {
                        status = 1;

                    } else if (jsonResponse.getString("status").equals("0")) {
                        status = 0;

                    }

                } catch (Exception e) {
                    // Any exception (network, stream or JSON) ends up here, and the toast then
                    // shows the generic save error.
                    e.printStackTrace();
                    message = "Could not save news";
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                progressBar.setVisibility(View.GONE);
                // message holds an error text if this request failed before the server
                // reply was read.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // isFinishing guards against opening the list when this activity is already
                // closing.
                if (status==1 && !EditNewsActivity.this.isFinishing())
                {
                    // When opened from the list screen, that screen's instance is finished first
                    // so that only the freshly started list remains.
                    if (caller.equals("MyNewsListActivity")) {
                        MyNewsListActivity.fa.finish();
                        Log.i("Add news", "  Hello222 ");
                    }

                    // The NewsId extra is concatenated with an empty string, so a null id arrives
                    // as the text "null".
                    Intent i = new Intent(getApplicationContext(), MyNewsListActivity.class);
                    i.putExtra("NewsId", ""+NewsId);
                    startActivity(i);
                    EditNewsActivity.this.finish();
                }
            }
        };

        // Without a network the task is never executed, so the button and progress bar keep their
        // current state.
        if(isInternetAvailable()) {
            mAysncTask.execute();
        }
        else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when there is an active network that reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable());
    }

    /**
     * Fetches the stored title, description and thumbnail URL for NewsId and puts them into the
     * views.
     */
    private void getNews()
    {
        AsyncTask<Void, Void, Void> mAysncTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                    // Saving is blocked while the load runs, so the fields cannot be saved before
                    // the stored values arrive.
                    progressBar.setVisibility(View.VISIBLE);
                    BTsave.setEnabled(false);
                    BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {


                    HttpClient httpclient = new DefaultHttpClient();
                    String url= getResources().getString(R.string.server_url)+"ws_edit_news_data.php";
                    HttpPost httppost = new HttpPost(url);
                    Log.i("audioid", "Response: " + httppost.toString());

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("NewsId", NewsId));
                    Log.i("NewsId ID", "NewsId : " + NewsId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("bookId", "Response : " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));

                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = br.readLine()) != null) {

                        if (!line.trim().equals("")) {
                            sb.append(line);
                        }
                    }

                    br.close();
                    httpclient.getConnectionManager().shutdown();

                    JSONTokener tokener = new JSONTokener(sb.toString());
                    JSONObject jsonResponse = new JSONObject(tokener);

                    // A reply without the "Edit" key, or with an empty array, leaves all fetched
                    // fields unset.
                    if (jsonResponse.has("Edit"))
                    {

                        JSONArray categories = jsonResponse.getJSONArray("Edit");
                        int Length = categories.length();
                        if (Length > 0) {
                            // Each entry overwrites the same fields, so with two entries the views
                            // show the second one.
                            for (int i = 0; i < Length; i++) {

                                JSONObject c = categories.getJSONObject(i);

                                // The value is discarded, but if NewsId is missing or not numeric
                                // this throws before the title is read, leaving the fetched fields
                                // unset.
                                c.getInt("NewsId");
                                fetchedTitle = c.getString("NewsTitle");
                                fetchedDescription = c.getString("newsDesc");
                                fetchedThumbUrl= c.getString("NewsThumb");

                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are only logged, so after a failed load onPostExecute still runs with
                    // whatever fields were set.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void result)
            {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // Null values become empty strings so the fields are cleared instead of being
                // given null to parse.
                if (fetchedTitle == null) fetchedTitle = "";
                if (fetchedDescription == null) fetchedDescription = "";

                // From API 24 the two-argument fromHtml with legacy mode is used; older versions
                // use the single-argument form, and both turn HTML markup in the stored text into
                // styled text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NewsTitle.setText(Html.fromHtml(fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
                    newsDesc.setText(Html.fromHtml(fetchedDescription, Html.FROM_HTML_MODE_LEGACY));
                }
                else
                {
                    NewsTitle.setText(Html.fromHtml(fetchedTitle));
                    newsDesc.setText(Html.fromHtml(fetchedDescription));
                }

                // The news drawable is shown in NewsThumb while Picasso loads the fetched
                // thumbnail URL.
                Picasso.get().load(fetchedThumbUrl).placeholder(R.drawable.news).into(NewsThumb);

            }
        };

        // With no network the load is skipped, and the fields stay empty with the save button
        // enabled.
        if(isInternetAvailable())
        {
            mAysncTask.execute();
        }else
        {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
