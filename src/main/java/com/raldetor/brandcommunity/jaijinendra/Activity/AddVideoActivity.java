/*
 * Lets a user register a video with a server. onCreate binds the views through wedgetInt, starts a
 * background load of video categories into a spinner, and wires gallery pickers for a thumbnail
 * image and a video file. The picker results are kept in the picturePath and vedioPath fields. The
 * save button checks the form, then SaveDataDB uploads both files and posts the details as a form
 * on a background thread. On success it opens the video list and closes this screen. Several
 * fields (title, categories, device_id, message, msg, msg1) are written on the main thread and
 * read or written by the background tasks, so they act as shared state between the UI and those
 * tasks.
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
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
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
 * Views are bound once in wedgetInt. Most other fields carry values from the UI thread into the
 * AsyncTasks and back, rather than being passed as parameters.
 */
public class AddVideoActivity extends AppCompatActivity {

    ProgressBar progressBar;
    ImageButton BTback;
    EditText Descr, Video_link;
    String device_id;
    Button BTchoose, BTchoose2, BTsave, BTcurrent;
    TextView videoPath;
    /**
     * The save task declares its own status field, which hides this one, so setting or reading
     * this field has no effect on the navigation decision after a save.
     */
    int status;
    Spinner SPcategories, SPvideoFrom;
    /**
     * lables holds the category names shown in the spinner and lables2 holds the matching ids at
     * the same positions; both are rebuilt in populateSpinner.
     */
    List<String> lables, lables2;
    ArrayAdapter<String> arrayAdapter;
    /**
     * categories holds the id of the selected category, not its display name, and is sent as the
     * "type" form field.
     */
    String cat_id, categories;
    String caller;
    EditText Video_title;
    String message, title;
    CityModel cityModel;
    ArrayList<CityModel> listcity;
    LinearLayout ll_1, ll_2;
    String[] videoFrom;
    /**
     * An empty value means no video source has been chosen; the source spinner sets it to "u" for
     * positions 1 and 2, and the save button refuses to continue while it is empty.
     */
    String itemVideoFrom = "";
    private static final String TAG = "TAG";

    static boolean active = false;
    /**
     * Finishes this screen with the same slide animation that the toolbar back button uses.
     */
    @Override
    public void onBackPressed() {
        // A request still running finishes on its own; its result skips navigation once this
        // screen is finishing.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vedio_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The caller extra is matched against plain activity names in the save task to decide
        // which earlier screen to close; if the class lookup fails, only a stack trace is printed
        // and callerClass stays null.
        caller = intent.getStringExtra("caller");
        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        final String android_id;
        // The device id is kept in a field because the save task sends it as the device_id form
        // value.
        DeviceAccess da = new DeviceAccess(AddVideoActivity.this);
        android_id = da.getDeviceId();
        device_id = android_id;
        // This must run before any listener below is set and before getSpinner, because those use
        // BTsave, the spinners and listcity, which wedgetInt assigns.
        wedgetInt();

        videoFrom = getResources().getStringArray(R.array.video_from);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back in onActivityResult under RESULT_LOAD_IMAGE and
                // becomes the thumbnail that the save task uploads first.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery to pick a video
                Intent i = new Intent(Intent.ACTION_PICK);
                // The result arrives under REQUEST_CODE_GALLERY_FILES, where the file's path is
                // looked up and its size is checked against the 8 MB limit.
                i.setType("video/*");
                startActivityForResult(i, REQUEST_CODE_GALLERY_FILES);
            }
        });

        // The request runs in the background, and its onPostExecute fills the spinner only after
        // onCreate returns, so the selection listener set below is already registered when the
        // first item is selected.
        getSpinner();
        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // lables2 lines up with the displayed lables, so the position picks the id of the
                // shown category.
                categories = lables2.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, videoFrom);
        SPvideoFrom.setAdapter(dataAdapter5);

        SPvideoFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemVideoFrom = parent.getItemAtPosition(position).toString();
                Log.e("itemPriority", "item=>" + itemVideoFrom);
                Log.e("itemNew", "item=>" + position);
                // Position 0 clears the source and hides both panes; positions 1 and 2 both show
                // the link pane (ll_2) and use the flag "u". Any other position keeps the item's
                // own text, set just above, and leaves the panes as they were.
                if (position == 1) {

                    hide1Show2();
                    itemVideoFrom = "u";
                    Log.e("itemPriority", "h=>" + itemVideoFrom);
                } else if(position == 2) {
                    hide1Show2();
                    itemVideoFrom = "u";
                    
                    Log.e("itemPriority", "h=>" + itemVideoFrom);
                }else if(position == 0) {
                    itemVideoFrom = "";
                    hideBoth();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String youtubeLink = Video_link.getText().toString();
                String splitLink[] = youtubeLink.split("/");
                String FILE_PATH = splitLink[splitLink.length-1];
                Log.e("FILE_PATH", " = " + FILE_PATH);
                Log.e("youtubeLink", " = " + youtubeLink);

                // Checks run in order (title, then category, then source), and only the first that
                // fails shows its toast. The category check fails when the spinner is empty, for
                // instance when the category load returned nothing.
                if (Video_title.getText().toString().equals("") || Video_title.getText().toString() == null) {

                    Toast.makeText(getApplicationContext(), "Please enter Video Name", Toast.LENGTH_LONG).show();

                } else if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(), "Please Select Video Categories", Toast.LENGTH_LONG).show();

                } else if (itemVideoFrom.equals("") || itemVideoFrom.equals(null)) {
                    Toast.makeText(getApplicationContext(), "Please Select Add Video From", Toast.LENGTH_LONG).show();

                } else {
                    // title goes into a field because the background save task reads it when
                    // building the form.
                    title = Video_title.getText().toString();
                    final String descrs = Descr.getText().toString();
                    // Only the three checks above are applied here; the thumbnail and video paths
                    // are whatever the gallery results last stored.
                    SaveDataDB(descrs, itemVideoFrom, FILE_PATH);
                }
            }
        });
    }

    private void hideBoth() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
    }
    private void hide1Show2() {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other two helpers, this one also clears the link text when it shows the first
     * pane.
     */
    private void hide2show1() {
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
        Video_link.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void wedgetInt() {
        // Both source panes and BTcurrent start hidden; the source spinner decides later which
        // pane to show.
        ll_1= (LinearLayout)findViewById(R.id.ll_1);
        ll_1.setVisibility(android.view.View.GONE);

        ll_2= (LinearLayout)findViewById(R.id.ll_2);
        ll_2.setVisibility(android.view.View.GONE);

        Descr = (EditText) findViewById(R.id.Descr);
        Video_link = (EditText) findViewById(R.id.Video_link);
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        BTcurrent.setVisibility(android.view.View.GONE);
        // listcity is created only here, and the category task appends to it, so the spinner shows
        // exactly what one load returned.
        listcity = new ArrayList<>();
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        SPvideoFrom = (Spinner) findViewById(R.id.SPvideoFrom);
        Video_title = (EditText) findViewById(R.id.Video_title);
        videoPath = (TextView) findViewById(R.id.videoPath);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
        videoThumb = (ImageView) findViewById(R.id.videoThumb);
    }

    /**
     * The two request codes let onActivityResult tell an image pick from a video pick.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    static final int REQUEST_CODE_GALLERY_FILES = 2;

    String picturePath,msg,msg1,vedioPath;
    ImageView videoThumb;
    Bitmap image;
    byte[] buffer;
    Class callerClass;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An image result needs RESULT_OK and non-null data. Any other RESULT_OK result is handled
        // as a video only when its code is REQUEST_CODE_GALLERY_FILES. A cancelled or failed pick
        // of either kind ends in the "File Not Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // The path is read from the MediaStore DATA column of the returned cursor, and the
            // same path is decoded into the preview image.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            videoThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY_FILES){
                Uri videoClip = data.getData();
                Uri videoFileUri = data.getData();
                String[] filePathColumn2 = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(videoFileUri,
                        filePathColumn2, null, null, null);
                // The DATA column gives the file path. When no path is found, the method returns
                // early and the earlier size check and path label stay as they were.
                vedioPath = PathUtil.firstString(cursor, filePathColumn2[0], vedioPath); // this is path name of yout file
                Log.d(TAG, "onActivityResult: vedioPath"+vedioPath);
                Log.d(TAG, "onActivityResult: videoFileUri.getPath()"+videoClip.getPath());
                if (vedioPath == null) {
                    Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
                    return;
                }

                File inputFile = new File(vedioPath);
                // Integer division by 1024 twice floors the size to whole megabytes. For example,
                // 9,437,183 bytes gives 9,215 KB and then 8 MB, which is accepted, while 9,437,184
                // bytes gives exactly 9 MB and is rejected with save disabled. Save is enabled
                // again when a later pick fits or when either background task finishes.
                long Size = inputFile.length()/1024;
                long fileSizeInMB = Size/1024;
                if(fileSizeInMB <= 8) {
                    BTsave.setEnabled(true);
                    BTsave.setClickable(true);
                    videoPath.setText(vedioPath);
                }else {
                    BTsave.setEnabled(false);
                    BTsave.setClickable(false);
                    Toast.makeText(this, "Please select file less than 8 MB ", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the upload and the form post on a background thread. The progress bar is shown and the
     * save button disabled while it runs, and the button is enabled again afterwards whatever the
     * outcome. Nothing runs without a network connection.
     */
    private void SaveDataDB(final String descrs, final String itemVideoFrom, final String fileName) {

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // This status hides the activity's field. It starts at 0 and becomes 1 only when the
            // server answers status "1", and only then does onPostExecute navigate away.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... arg0) {
                try {

                    // The thumbnail is uploaded first, to "videosthumb", then the video to
                    // "videos". A "Could not upload" answer from either stops the task, and the
                    // video failure is marked with a "2 " prefix in the toast text. The returned
                    // strings are kept in msg and msg1 and sent in the form.
                    AllFileUpload file = new AllFileUpload();
                     msg = file.uploadVideo(picturePath,"videosthumb",getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : "+msg);
                    if("Could not upload".equals(msg)){
                        message = msg;
                        return false;
                    }

                    AllFileUpload fileUpload = new AllFileUpload();
                    msg1 = fileUpload.uploadVideo(vedioPath,"videos",getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_VIDEO : "+msg1);
                    if("Could not upload".equals(msg1)){
                        message = "2 "+msg1;
                        return false;
                    }

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_video_add2.php");
                    // The capacity of 2 is only the list's starting size; eight pairs are added
                    // and the list grows to hold them.
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
                    pairs.add(new BasicNameValuePair("device_id", device_id));
                    pairs.add(new BasicNameValuePair("Video_title", title));
                    pairs.add(new BasicNameValuePair("descr", descrs));
                    pairs.add(new BasicNameValuePair("type", categories));
                    pairs.add(new BasicNameValuePair("videoPath", msg1));
                    // utube_flag carries the source flag ("u" or the spinner text) and utube_url
                    // carries the last segment of the link, while videoPath and videoThumb carry
                    // the upload results.
                    pairs.add(new BasicNameValuePair("utube_flag", itemVideoFrom));
                    pairs.add(new BasicNameValuePair("utube_url", fileName));
                    pairs.add(new BasicNameValuePair("videoThumb", msg));
                    Log.e("Add Video", "Responce 1: " + (pairs.toString()));

                    httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add Video", "Recponce 2: " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    StringBuilder builder = new StringBuilder();
                    try {
                        // Blank lines are skipped and the others are joined with no separators, so
                        // the body must still parse as one JSON object. The finally block closes
                        // the reader and shuts down the client even if reading fails.
                        for (String line = null; (line = reader.readLine()) != null; ) {
                            if (!line.trim().equals("")) {
                                builder.append(line);
                            }
                        }
                    } finally {
                        reader.close();
                        httpclient.getConnectionManager().shutdown();
                    }
                    System.out.println("jjj" + builder);

                    JSONTokener tokener = new JSONTokener(builder.toString());
                    org.json.JSONObject finalResult = new org.json.JSONObject(tokener);
                    Log.i("Add Video", "Response final: " + finalResult.toString());

                    // A reply without "message" or "status" throws here and ends in the catch
                    // below, which leaves status at 0.
                    message = finalResult.getString("message");

                    if (finalResult.getString("status").equals("1")) {
                        status = 1;

                    } else if (finalResult.getString("status").equals("0")) {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the uploads, the request or the parsing replaces the message
                    // with this generic text, and the screen stays open.
                    message = "Could not save video";
                }
                // onPostExecute does not use the returned value; the outcome is carried by status
                // and message instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                //Cheak response from server is SUCCESS or FAILE
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success, the caller's screen is closed through its static fa reference when
                // its name matches. Then the video list is opened and this screen finishes. The
                // toast and button reset above run in every case.
                if (status == 1 && !AddVideoActivity.this.isFinishing()) {
                    if (caller.equals("VedioCategiryActivity")) {
                        VedioCategiryActivity.fa.finish();
                        VedioCategiryActivity.active = false;
                    }

                    if (caller.equals("MyVideoListActivity")) {
                        MyVideoListActivity.fa.finish();
                    }

                    Intent intent = new Intent(getApplicationContext(), MyVideoListActivity.class);
                    startActivity(intent);

                    finish();
                }
            }
        };
        // Without a connection the task is never started, so the progress bar and button stay as
        // they are and only a toast is shown.
        if (isInternetAvailable() == true) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself both connected and
     * available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager
                .getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sent as the "type" value so the server returns the video categories.
     */
    String videos = "v";
    /* populate Categories spinner from Server and display in spinner */

    public void getSpinner() {
        // Fetches the category list once. While the request runs, the progress bar is shown and
        // save is disabled, and onPostExecute always fills the spinner from listcity, even when
        // the request failed.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    String s = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost httppost = new HttpPost(s);
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
                    pairs.add(new BasicNameValuePair("type", videos));
                    httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    try {
                        for (String line = null; (line = reader.readLine()) != null; ) {
                            if (!line.trim().equals("")) {
                                builder.append(line);
                            }
                        }
                    } finally {
                        reader.close();
                        httpclient.getConnectionManager().shutdown();
                    }

                    Log.i("Json", "Response : " + builder.toString());

                    JSONTokener tokener = new JSONTokener(builder.toString());
                    org.json.JSONObject finalResult = new org.json.JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + finalResult.toString());

                    // Items are added only when status is "1" and a non-empty "List" array is
                    // present. A failure partway through keeps the items already added, because
                    // the exception is caught outside the loop.
                    if (finalResult.getString("status").equals("1")) {
                        if (finalResult.has("List")) {
                            JSONArray jsonArray = finalResult.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + jsonArray.toString());

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each item becomes a CityModel built from its cat_id and
                                    // name. populateSpinner later reads them back through getSr
                                    // and getCity.
                                    cityModel = new CityModel(jsonObject.getString("cat_id"), jsonObject.getString("name"));
                                    listcity.add(cityModel);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                populateSpinner();
            }
        };
        if (isInternetAvailable() == true) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the two parallel lists in listcity order, so a spinner position indexes both the
     * shown name and its id. An empty listcity gives an empty spinner, whose selected item is
     * null.
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<>();

        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());

        }

        Log.d("lables2","lables2" + lables);

        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it. Either button closes the
     * dialog and finishes this screen, so it works as a notice followed by an exit.
     */
    public void VersionBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.example_expanded, null);
        builder.setView(dialogView);

        // This sets the background of the activity's window, not the dialog's.
        getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        TextView text = (TextView) dialogView.findViewById(R.id.text);
        TextView text1 = (TextView) dialogView.findViewById(R.id.text1);
        TextView text2 = (TextView) dialogView.findViewById(R.id.text2);
        TextView ok = (TextView) dialogView.findViewById(R.id.button1);
        Button cancel = (Button) dialogView.findViewById(R.id.button2);

        text.setText("Add Video");

        text1.setText("Send your video with category & other details");

        text2.setText("on support@company.example");

        final AlertDialog b = builder.create();
        b.setCancelable(false);
        b.show();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
                finish();
            }
        });
    }
}
