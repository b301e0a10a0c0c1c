/*
 * Lets the user edit an existing video record, named by the "VideoId" extra. On start, two
 * background requests run: one loads the category list and one loads the video's current details,
 * which then fill the form. On save, the form is checked, a new thumbnail and video file are
 * uploaded, and the updated fields are posted with the returned upload values. The screen's fields
 * carry the data between steps: onActivityResult sets picturePath and vedioPath, the two spinner
 * listeners set categories and itemVideoFrom, and SaveDataDB reads all of them. A separate button
 * downloads the current video to external storage and opens it with a chooser.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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

/**
 * Both getSpinner and getVideo start with AsyncTask.execute, which queues tasks one at a time in
 * call order. So the category result is normally posted before the video result, and getVideo's
 * onPostExecute can then look up the category in lables2.
 */
public class EditVideoActivity extends AppCompatActivity {

    /**
     * Request code for the image picker. onActivityResult checks it first, so the thumbnail branch
     * wins before the video branch is tried.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the video picker. It is only checked inside the second branch of
     * onActivityResult.
     */
    static final int REQUEST_CODE_GALLERY_FILES = 2;

    ImageButton BTback;
    Button BTsave, BTcurrent;
    Button BTchoose,BTchoose2;
    Class targetClass;
    List<String> lables,lables2;
    EditText Video_title,Descr,Video_link;
    TextView title1,videoPath;
    ImageView videoThumb;
    Bitmap image;

    ArrayAdapter<String> arrayAdapter;
    CityModel cityModel;
    ArrayList<CityModel> listcity;
    byte[] fileBytes;

    /**
     * picturePath and vedioPath hold the file paths read back from the pickers, and SaveDataDB
     * uploads them. itemVideoFrom starts as "", which the save check rejects until the source
     * spinner is set to position 1 or 2.
     */
    String vedioPath,picturePath,directory,fileUrl,device_id,categories,title,itemVideoFrom="",VideoId,caller,cat_id;
    int status,position;
    String msg,msg1,message;
    Spinner SPcategories;
    private static final String TAG = "TAG";
    ProgressBar progressBar;
    /**
     * Sent as the "type" parameter of the category list request, so only the categories for this
     * value are returned.
     */
    String videos="v";
    LinearLayout ll_1,ll_2;
    /**
     * Filled by getVideo's background step and read on the main thread in its onPostExecute.
     * cvLastChar is derived there and used by the download button.
     */
    String videoTitle,categoryType,thumbUrl,videoUrl,description,cvLastChar;
    Spinner SPvideoFrom;
    String[] videoFrom;
    static boolean active = false;
    public static final int progress_bar_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vedio_activity);
        title1=(TextView)findViewById(R.id.title);

        title1.setText("Edit Video");

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // VideoId is sent in both the load request and the update request. caller is compared
        // after a successful save to decide whether the existing video list screen must be
        // finished first.
        VideoId=getIntent().getStringExtra("VideoId");
        caller=getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess=new DeviceAccess(this);
        device_id= deviceAccess.getDeviceId();

        // Must run before any listener is attached below, because it assigns BTchoose, BTchoose2,
        // SPvideoFrom, BTsave and the other views. It also creates listcity, which getSpinner
        // appends to.
        wedgetInt();
        videoFrom=getResources().getStringArray(R.array.video_from);

        BTback=(ImageButton)findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });
        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks from the external images content URI. The chosen image becomes the new
                // thumbnail that SaveDataDB uploads.
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });
        BTchoose2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks any video type. The result returns with REQUEST_CODE_GALLERY_FILES.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("video/*");
                startActivityForResult(i, REQUEST_CODE_GALLERY_FILES);
            }
        });

        // Starts the category request before the details request, so the spinner adapter is
        // normally in place when getVideo selects the stored category.
        getSpinner();
        getVideo();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // lables2 runs parallel to the displayed lables list, so the same position gives
                // the matching value. This value is what SaveDataDB sends as "type".
                categories = lables2.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,videoFrom);
        SPvideoFrom.setAdapter(arrayAdapter1);
        SPvideoFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemVideoFrom = parent.getItemAtPosition(position).toString();

                Log.e("itemPriority", "item=>" + itemVideoFrom);
                Log.e("itemNew", "item=>" + position);

                // Positions 1 and 2 both set the source flag to "u" and show ll_2. Position 0
                // resets the flag to "" and hides both sections, which makes save ask the user to
                // choose a source.
                if (position == 1) {
                    hide1Show2();
                    itemVideoFrom = "u";
                    Log.e("itemPriority", "h=>" + itemVideoFrom);
                } else if (position == 2) {
                    hide1Show2();
                    itemVideoFrom = "u";
                    Log.e("itemPriority", "h=>" + itemVideoFrom);
                } else if (position == 0) {
                    itemVideoFrom = "";
                    hideBoth();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BTcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("data=>",videoUrl+"=>"+videoTitle+"."+cvLastChar);
                // The target name is the loaded title plus the derived extension. For a title
                // "Intro" with cvLastChar "mp4", the file is "Intro.mp4".
                new DownloadFile().execute(videoUrl,videoTitle+"."+cvLastChar);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ytLink = Video_link.getText().toString();
                String[] arr = ytLink.split("/");
                String FILE_PATH = arr[arr.length - 1];

                Log.e("FILE_PATH", " = " + FILE_PATH);
                Log.e("youtubeLink", " = " + ytLink);

                // The checks run in order and stop at the first failure: title, then category,
                // then video source. Each failure only shows a toast, and nothing is sent.
                if (Video_title.getText().toString().equals("") || Video_title.getText().toString() == null ){
                    Toast.makeText(getApplicationContext(),"Please enter Video Name",Toast.LENGTH_LONG).show();
                }
                else if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")){
                    Toast.makeText(getApplicationContext(),"Please Select Video Categories",Toast.LENGTH_LONG).show();
                }
                else if (itemVideoFrom.equals("") || itemVideoFrom.equals(null)){
                    Toast.makeText(getApplicationContext(),"Please Select Add Video From",Toast.LENGTH_LONG).show();
                }
                else {

                    // title is stored in a field because the upload task reads it when it builds
                    // the update request.
                    title = Video_title.getText().toString();
                    String descr = Descr.getText().toString();
                    SaveDataDB(descr, itemVideoFrom, FILE_PATH);
                }
            }
        });
    }
    private void hideBoth(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
    }
    /**
     * Used for source positions 1 and 2.
     */
    private void hide1Show2(){
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the first section and also clears the link text, so a later save computes FILE_PATH as
     * "".
     */
    private void hide2show1(){
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
        Video_link.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here; other keys go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Only Back is consumed. It is routed through onBackPressed so it gets the
        // same slide animation as the back button.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    /**
     * Both sections start hidden and stay hidden until a video source is chosen in SPvideoFrom.
     */
    private void wedgetInt() {
        ll_1=(LinearLayout)findViewById(R.id.ll_1);
        ll_1.setVisibility(View.GONE);
        ll_2=(LinearLayout)findViewById(R.id.ll_2);
        ll_2.setVisibility(View.GONE);
        Video_link=(EditText)findViewById(R.id.Video_link);
        Descr=(EditText)findViewById(R.id.Descr);
        BTcurrent=(Button)findViewById(R.id.BTcurrent);

        listcity = new ArrayList<CityModel>();
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        SPvideoFrom=(Spinner) findViewById(R.id.SPvideoFrom);
        Video_title = (EditText) findViewById(R.id.Video_title);
        videoPath = (TextView) findViewById(R.id.videoPath);
        BTsave=(Button)findViewById(R.id.BTsave);
        BTchoose =(Button) findViewById(R.id.BTchoose);
        BTchoose2 =(Button) findViewById(R.id.BTchoose2);
        videoThumb=(ImageView)findViewById(R.id.videoThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else branch catches any other successful result with data, and the video request
        // code is checked inside it. Cancelled picks and null data fall through to the "File Not
        // Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Reads the DATA column from the first row of the query. The current path is also
            // passed to PathUtil.firstString.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            videoThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }
        else if (resultCode == RESULT_OK && null != data) {
            if (requestCode == REQUEST_CODE_GALLERY_FILES) {
                Uri videoUri = data.getData();
                // Both variables hold the same URI. The label shows the URI path, while vedioPath
                // gets the column value that is uploaded.
                Uri selectedVideo = data.getData();
                String[] filePathColumn = { MediaStore.Video.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedVideo,
                        filePathColumn, null, null, null);
                vedioPath = PathUtil.firstString(cursor, filePathColumn[0], vedioPath);
                videoPath.setText(videoUri.getPath());
            }
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Runs the save as one background task in fixed order: thumbnail upload, video upload, then
     * the update post. Either upload reporting failure stops the sequence before anything is
     * posted.
     */
    private void SaveDataDB(final String descr, final String itemVideoFrom, final String FILE_PATH) {
        AsyncTask<Void,Void,Boolean> upLoadFile = new AsyncTask<Void, Void, Boolean>() {
            // This local status hides the activity field of the same name, and onPostExecute reads
            // this one. It starts at 0, so any failure path leaves the user on this screen.
            int status=0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling save while the request runs stops a second tap from starting a
                // parallel upload.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient httpclient = new DefaultHttpClient();
                try {
                    AllFileUpload  all_file = new AllFileUpload();
                    // The thumbnail goes to the "videosthumb" target. The returned string is
                    // stored in msg and later sent as "videoThumb".
                    msg = all_file.uploadVideo(picturePath,"videosthumb",getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : "+msg);

                    // "Could not upload" is the failure marker from uploadVideo. Returning here
                    // skips the video upload and the update request, and message becomes the toast
                    // text.
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }

                    all_file = new AllFileUpload();
                    msg1 = all_file.uploadVideo(vedioPath,"videos",getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_VIDEO : "+msg1);
                    if ("Could not upload".equals(msg1)) {
                        // The "2 " prefix tells a failed video upload apart from a failed
                        // thumbnail upload in the toast.
                        message = "2 "+msg1;
                        return false;
                    }

                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_video_update2.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    // VideoId identifies the record to update. The upload results go in as
                    // videoPath and videoThumb, and FILE_PATH goes in as utube_url.
                    nameValuePairs.add(new BasicNameValuePair("VideoId", VideoId));
                    nameValuePairs.add(new BasicNameValuePair("Video_title", title));
                    nameValuePairs.add(new BasicNameValuePair("descr", descr));
                    nameValuePairs.add(new BasicNameValuePair("type", categories));
                    nameValuePairs.add(new BasicNameValuePair("videoPath", msg1));
                    nameValuePairs.add(new BasicNameValuePair("utube_flag", itemVideoFrom));
                    nameValuePairs.add(new BasicNameValuePair("utube_url", FILE_PATH));
                    nameValuePairs.add(new BasicNameValuePair("videoThumb", msg));

                    Log.e("Add Video", "Responce 1: " + nameValuePairs.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = httpclient.execute(httppost);
                    // The body is read as UTF-8, blank lines are dropped, and the rest is joined
                    // without separators before it is parsed as one JSON object.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj"+json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonResult = new JSONObject(tokener);

                    // The server's message is shown as the toast whatever the status turns out to
                    // be.
                    message = jsonResult.getString("message");

                    // Only status "1" marks success. Any other value leaves status at 0.
                    if (jsonResult.getString("status").equals("1")) {
                        status =1;
                    }

                    else if (jsonResult.getString("status").equals("0")) {
                        status =0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure during upload, request or parsing replaces the server message
                    // with this text. Status stays 0.
                    message = "Could not save video";
                } finally {
                    // The finally block also runs on the two early returns, so the client is shut
                    // down on every path.
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean show) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success the list screen is reopened fresh. If the user came from
                // MyVideoListActivity, its existing instance is finished first so two copies do
                // not stack.
                if (status==1) {
                    if (caller.equals("MyVideoListActivity")) {
                        MyVideoListActivity.fa.finish();
                    }
                    Intent in=new Intent(getApplicationContext(),MyVideoListActivity.class);
                    startActivity(in);
                    finish();
                }
            }

        };

        // With no active connected network the task is never started, and the progress bar and
        // save button stay unchanged.
        if (isInternetAvailable()){
            upLoadFile.execute();
        }
        else{
            Toast.makeText(getApplicationContext(), "Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }
    public boolean isInternetAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network at all, and otherwise requires it to be
        // both connected and available.
        return conMan.getActiveNetworkInfo() != null
                && conMan.getActiveNetworkInfo().isConnected()
                && conMan.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Loads the categories for type "v" into listcity in the background, then builds the spinner
     * on the main thread. Save stays disabled while the request runs.
     */
    public void getSpinner() {
        AsyncTask<Void, Void, Void> getSpinner = new AsyncTask<Void, Void, Void>() {

            String json = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String Url = getResources().getString(R.string.server_url)
                            + "ws_categoires_spinner_list.php";
                    HttpPost post = new HttpPost(Url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", videos));

                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = client.execute(post);

                    Log.i("Profile", "= : " + response.toString());

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    Log.i("Json", "Response : " + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonResult = new JSONObject(tokener);

                    // A response without "List", or with an empty array, leaves listcity empty, so
                    // populateSpinner builds an empty adapter.
                    if (jsonResult.has("List")) {

                        JSONArray jsonArray = jsonResult.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + jsonArray.toString());

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                // Each entry is built from the item's cat_id and name. Any missing
                                // key throws and ends the loop through the catch below.
                                cityModel = new CityModel(c.getString("cat_id"),
                                        c.getString("name"));
                                listcity.add(cityModel);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void show) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Runs even when the request failed, so the spinner always gets an adapter built
                // from whatever listcity holds.
                populateSpinner();
            }
        };

        if (isInternetAvailable()) {
            getSpinner.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds two lists in the same order from listcity: lables for display and lables2 for the
     * matching values. A spinner position therefore indexes lables2 directly.
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();

        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter =new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }

    /**
     * Fetches the stored details for VideoId in the background, then fills the title, description,
     * category and thumbnail on the main thread.
     */
    private void getVideo() {
        Log.d(TAG, "getVideo: video id "+VideoId);
        AsyncTask<Void, Void, Void> getVideo = new AsyncTask<Void, Void, Void>() {

            String json = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {
                    String Url = getResources().getString(R.string.server_url)
                            + "ws_edit_video_data2.php";
                    HttpPost post = new HttpPost(Url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("VideoId", VideoId));


                    Log.i("VideoId ID", "VideoId : " + VideoId);

                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = client.execute(post);

                    Log.i("Family", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    Log.i("json", "=> :" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject jsonResult = new JSONObject(tokener);
                    if (jsonResult.has("Edit")) {

                        JSONArray jsonArray = jsonResult.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {

                            // Walks the array from last to first, overwriting the same fields each
                            // time, so the values of element 0 are kept. With two entries, index 1
                            // is read first and index 0 last.
                            for (int i = (jsonArray.length()-1); i >= 0; i--) {

                                JSONObject c = jsonArray.getJSONObject(i);

                                // The result is discarded. getInt still throws if VideoId is
                                // missing or not numeric, which skips the remaining reads.
                                c.getInt("VideoId");
                                videoTitle = c.getString("Video_title");
                                description = c.getString("descr");
                                categoryType = c.getString("type");
                                thumbUrl = c.getString("videoThumb");
                                videoUrl = c.getString("videoPath");

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void show) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The fields stay null when the request failed or no "Edit" entry was read, so the
                // form is left empty.
                if (videoTitle == null || videoUrl == null) {
                    Toast.makeText(getApplicationContext(), "Could not load video details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is the extension of the stored file name, and the download button uses it
                // as the file extension. For a URL ending in "clip.mp4", cvLastChar is "mp4" and
                // the file is saved as "<title>.mp4".
                if (!videoUrl.isEmpty()) {
                    // If the file name has no '.', lastIndexOf gives -1 and the substring starts
                    // at 0. For "clip" the extension becomes "clip".
                    String videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                    cvLastChar = videoName.substring(videoName.lastIndexOf('.') + 1);
                }
                Video_title.setText(videoTitle);
                // Android N and later use the flag-taking fromHtml overload. Older versions use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (description.equals("") && description == null) {
                        description = "";
                    }
                    Descr.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    if (description.equals("") && description == null) {
                        description = "";
                    }
                    Descr.setText(Html.fromHtml(description));
                }
                Log.e("f2","a"+Integer.parseInt(categoryType));
                // Finds the stored category value among the loaded category values. The same
                // position in the spinner shows its name.
                int ind = lables2.indexOf(categoryType);
                Log.e("f2","b"+ind);
                SPcategories.setSelection(ind);

                // The placeholder drawable shows until the thumbnail loads.
                Picasso.get()
                        .load(thumbUrl)
                        .placeholder(R.drawable.video)
                        .into(videoThumb);
                // With no stored video URL there is nothing to download, so the download button is
                // hidden.
                if (videoUrl.equals("")){
                    BTcurrent.setVisibility(View.GONE);
                }
            }
        };

        if (isInternetAvailable()) {
            getVideo.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void showPdf(String file)
    {
        File file1 = new File(file);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file1),"video/*");
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent = Intent.createChooser(target, "Open video using");
        startActivity(intent);

    }

    /**
     * Downloads the video named by the first argument into "Jai Jinendra/video" on external
     * storage, using the second argument as the file name, then opens it.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void>{

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // mkdirs creates any missing parent folders along the way.
            File folder = new File(extStorageDirectory, "Jai Jinendra"+File.separatorChar+"video");
            if(!folder.exists()){
                folder.mkdirs();
            }
            File pdfFile = new File(folder, fileName);

            try{
                // Compares canonical paths so the file name cannot point outside the target
                // folder. A name such as "../x.mp4" resolves above it, and the task returns
                // without downloading.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing non-empty file is opened as it is. The download runs only when the
                // file is missing or has zero length.
                if(!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    showPdf(pdfFile.getPath());
                }
                else{
                    showPdf(pdfFile.getPath());
                }
            }catch (IOException e){
                e.printStackTrace();
            }
            return null;

        }
    }
}
