/*
 * Lets the user edit an existing audio entry on the server. On create it reads "audioid" and
 * "caller" from the intent and starts two background requests: one loads the category list into
 * the spinner, the other loads the entry's stored fields into the form. The user may pick a new
 * thumbnail image and a new audio file, whose local paths are kept in picturePath and
 * selectedPath. Saving checks the title and category, uploads both files, posts the form fields to
 * the update service and, on status 1, opens MyAudioListActivity. The tasks share state through
 * fields: lables2 maps spinner positions to category ids, and f1 to f5 fill the form and name the
 * downloaded copy of the current audio.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditAudioActivity extends AppCompatActivity {

    /**
     * Request code for the image picker; it must differ from SELECT_AUDIO so onActivityResult can
     * tell the two results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    private static final String TAG = "TAG";

    static boolean active = false;
    public static final int progress_bar_type = 0;
    ProgressBar progressBar;
    ProgressDialog dialog;
    /**
     * f1 to f5 are filled by getAudio from the stored record: f1 title, f2 type, f3 thumbnail URL,
     * f4 audio path, f5 description. cvLastChar is the extension taken from f4, used to name the
     * downloaded file.
     */
    String title, message, fileUrl, caller, picturePath, msg, msg2, audioid, device_id, result, directory, type, f1, f2, f3, f4, f5, cvLastChar;
    int status;
    ImageButton BTback;
    Button BTchoose, BTchoose2, BTcurrent, BTsave;
    TextView title1, audioPath;
    ImageView audioThumb;
    EditText audio_title, Descr;
    Class c;
    File file;
    int position;
    /**
     * audio is sent as the "type" parameter of the category list request, so only audio categories
     * come back.
     */
    String categories, cat_id, audio = "a";
    CityModel cityModel;
    Spinner SPcategories;
    ArrayAdapter<String> arrayAdapter;
    List<String> lables, lables2;
    /**
     * Filled by getSpinner's background task and turned into the two label lists by
     * populateSpinner.
     */
    ArrayList<CityModel> listcity;
    ImageView image_thumb;
    /**
     * Stays "" unless an audio file is picked, and is passed to the upload in SaveDataDB as it
     * stands.
     */
    String selectedPath = "";
    static final int SELECT_AUDIO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_audio_activity);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // audioid identifies the record for both the load and the update request. caller is
        // compared in the save task to decide whether the existing list screen is finished first.
        audioid = getIntent().getStringExtra("audioid");
        caller = getIntent().getStringExtra("caller");
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        wedgetInt();
        // The category request is started before the detail request. execute() runs AsyncTasks one
        // after another, so the spinner is filled before getAudio looks up the stored type in
        // lables2.
        getSpinner();
        getAudio();
        Log.d(TAG, "onCreate: audio path " + f4);
        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner shows names from lables, but the selected value kept is the id at
                // the same index in lables2. That id is later sent as "type".
                categories = lables2.get(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        BTback = findViewById(R.id.BTback);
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

                // ACTION_PICK on the images content URI opens a gallery picker. Its result returns
                // with RESULT_LOAD_IMAGE.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });




        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent4 = new Intent();
                intent4.setType("audio/*");
                intent4.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent4, "Select Audio "), SELECT_AUDIO);
            }
        });



        BTcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("data=>",f4+"=>"+f1+"."+cvLastChar);
                // Downloads the stored audio from f4 and names it after the stored title plus the
                // extension. For example, title "Bhajan" and path ".../x.mp3" give "Bhajan.mp3".
                // When f4 has no dot, lastIndexOf gives -1, so the whole path becomes the
                // extension.
                new DownloadFile().execute(f4, f1+"."+cvLastChar);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty title stops the save with a toast.
                if (audio_title.getText().toString().equals("") || audio_title.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Audio Name", Toast.LENGTH_LONG).show();
                } else if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(), "Please select Audio Categories", Toast.LENGTH_LONG).show();
                } else {
                    title = audio_title.getText().toString();
                    String descr = Descr.getText().toString();
                    // The description is read here and passed in, while the title goes through the
                    // title field, because the background task reads both later.
                    SaveDataDB(descr);


                }
            }
        });

    }

    /**
     * Wraps the local file in a FileProvider content URI under this authority, which must match
     * the provider declared for the app. The read grant lets the chosen player open the file.
     */
    public void showPdf(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Open audio using"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed to onBackPressed so that the same slide animation is used as for
        // the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            onBackPressed();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {


        finish();
        // Must follow finish() to replace the default exit transition with the slide pair.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {

        Descr = (EditText) findViewById(R.id.Descr);
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Audio");
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        audio_title = (EditText) findViewById(R.id.audio_title);
        audioPath = (TextView) findViewById(R.id.audioPath);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
        audioThumb = (ImageView) findViewById(R.id.audioThumb);
        // The list is created here, before getSpinner starts adding to it from its background
        // task.
        listcity = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image branch runs only for an OK result with data. The picked row's "_data" path
        // becomes picturePath, and the previous picturePath is passed as the value to keep when no
        // path is found.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // The preview is decoded from the local path, not the content URI.
            audioThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else if (resultCode == RESULT_OK && data != null) {

            // Any other OK result with data and an unknown request code is ignored silently.
            if (requestCode == SELECT_AUDIO) {

                System.out.println("SELECT_AUDIO");

                selectedPath = getPath(data.getData());

                System.out.println("SELECT_AUDIO Path : " + selectedPath);
                audioPath.setText(selectedPath);

            }

        } else {
            // A cancelled pick, or one without data, ends here for both request codes.
            Toast.makeText(EditAudioActivity.this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Turns a content Uri into a file path through the "_data" column. The Images constant names
     * the same column for audio entries. It returns "", the value used when no audio was picked,
     * if the provider gives no row or no such column.
     */
    public String getPath(Uri uri) {
        String[] projection2 = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection2, null, null, null);
        return PathUtil.firstString(cursor, MediaStore.Images.Media.DATA, "");
    }

    /**
     * Runs the whole save in one AsyncTask. The audio file is uploaded first, then the thumbnail,
     * then the update form is posted; any failed step sets message, which onPostExecute shows as a
     * toast.
     */
    private void SaveDataDB(final String descr) {
        AsyncTask<Void, Void, Boolean> SaveDB = new AsyncTask<Void, Void, Boolean>() {

            // This status belongs to the task and hides the activity field of the same name. Only
            // a server status of "1" sets it to 1, which is what allows leaving the screen.
            int status = 0;


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the request runs, so the same update can't be
                // submitted twice.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... strings) {
                try {

                    AllFileUpload allFileUpload = new AllFileUpload();
                    // uploadVideo returns either the text "Could not upload" or a value that is
                    // then sent as audioPath. Only that exact text stops the save here.
                    msg = allFileUpload.uploadVideo(selectedPath, "audio", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path : " + msg);
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }

                    AllFileUpload allFileUpload2 = new AllFileUpload();
                    // The thumbnail upload uses the same service with the field name "audioThumb".
                    // A failure is marked with a leading "2 " so it can be told apart from an
                    // audio failure.
                    msg2 = allFileUpload2.uploadVideo(picturePath, "audioThumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Picture : " + msg2);
                    if ("Could not upload".equals(msg2)) {
                        message = "2 " + msg2;
                        return false;
                    }


                    HttpClient httpclient = new DefaultHttpClient();

                    // The update is a URL-encoded UTF-8 form post with the record id, title,
                    // description, both uploaded values and the category id.
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_audio_update2.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("audioid", audioid));
                    nameValuePairs.add(new BasicNameValuePair("audio_title", title));
                    nameValuePairs.add(new BasicNameValuePair("descr", descr));
                    nameValuePairs.add(new BasicNameValuePair("audioPath", msg));
                    nameValuePairs.add(new BasicNameValuePair("audioThumb", msg2));
                    nameValuePairs.add(new BasicNameValuePair("type", categories));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    // Blank lines are dropped and the rest are joined without separators. For
                    // example, "{" and "\"status\":\"1\"}" become one JSON string.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sResponse = sResponse + line;
                        }
                    }

                    reader.close();
                    httpclient.getConnectionManager().shutdown();
                    System.out.println("jjj" + sResponse);



                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // message is read before status, so the server's text is what the toast shows
                    // for both 1 and 0. A status outside 1 and 0 leaves the task status at 0.
                    message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {

                        status = 1;
                        return null;
                    } else if (jsonObject.getString("status").equals("0")) {

                        status = 0;
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, upload and JSON errors all end here with one generic message. This
                    // replaces any message set earlier in the same attempt.
                    message = "Could not save audio";
                }
                return null;
            }




            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The screen only moves on after a successful save and only while it is not
                // already finishing.
                if (status == 1 && !EditAudioActivity.this.isFinishing()) {
                    // When opened from MyAudioListActivity, that instance is finished through its
                    // static reference before a fresh one is started with the same audioid, so the
                    // list reloads.
                    if (caller.equals("MyAudioListActivity")) {
                        MyAudioListActivity.fa.finish();
                    }
                    Intent intent=new Intent(getApplicationContext(), MyAudioListActivity.class);
                    intent.putExtra("audioid",audioid);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Without a connection the task is never started, and save stays enabled because
        // onPreExecute does not run.
        if (isInternetAvailable())

            SaveDB.execute();
        else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts only when an active network info exists and reports both connected and
        // available. A missing active network returns false before the other checks run.
        if (connectivityManager.getActiveNetworkInfo() == null ||
                !connectivityManager.getActiveNetworkInfo().isConnected() ||
                !connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Posts the audio type to the category service. When the reply has status "1" and a "List"
     * array, it adds one CityModel per entry, built from "cat_id" and "name", to listcity.
     */
    public void getSpinner() {
        AsyncTask<Void, Void, Void> SpinnerAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String vResponse = "";
                try {
                    HttpClient httpClient = new DefaultHttpClient();

                    String URL = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost httpPost = new HttpPost(URL);


                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", audio));


                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    Log.i("Profile", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            vResponse = vResponse + line;
                        }

                    }
                    reader.close();
                    httpClient.getConnectionManager().shutdown();
                    Log.i("Json", "Response : " + vResponse);

                    JSONTokener tokener = new JSONTokener(vResponse);
                    JSONObject json = new JSONObject(tokener);


                    // A status other than "1", or a reply without "List", leaves listcity empty.
                    // populateSpinner still runs and sets an empty adapter.
                    if (json.getString("status").equals("1")) {


                        if (json.has("List")) {
                            JSONArray jsonArray = json.getJSONArray("List");
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    cityModel = new CityModel(jsonObject.getString("cat_id"),
                                            jsonObject.getString("name"));

                                    listcity.add(cityModel);
                                }

                                return null;
                            } else {
                                return null;
                            }

                        }
                    }


                } catch (Exception e) {
                    // Errors are only logged. onPostExecute runs anyway and builds the spinner
                    // from whatever entries were added before the failure.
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
                // Runs on the UI thread after the background work, which is required because it
                // sets the spinner adapter.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {

            SpinnerAsyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void populateSpinner() {

        // Both lists are rebuilt on every call and filled in the same loop, so index i in lables
        // and in lables2 always refers to the same category.
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();


        for (int i = 0; i < listcity.size(); i++) {

            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }

        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);

        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        SPcategories.setAdapter(arrayAdapter);
    }

    /**
     * Loads the record named by audioid from the edit service. The values from the "Edit" array go
     * into f1 to f5, and onPostExecute copies them into the form.
     */
    private void getAudio() {
        Log.d(TAG, "getAudio: audio id " + audioid);
        AsyncTask<Void, Void, Void> audio_id = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                String vResponse = "";
                try {
                    HttpClient httpClient = new DefaultHttpClient();

                    String URL = getResources().getString(R.string.server_url) + "ws_edit_audio_data2.php";
                    HttpPost httpPost = new HttpPost(URL);
                    Log.i("audioid", "Response: " + httpPost.toString());
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("audioid", audioid));
                    Log.i("audioid ID", "audioid : " + audioid);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    Log.i("Family", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            vResponse = vResponse + line;
                        }

                    }
                    JSONTokener tokener = new JSONTokener(vResponse);
                    JSONObject json = new JSONObject(tokener);
                    reader.close();
                    httpClient.getConnectionManager().shutdown();
                    Log.i("Display", "Response : " + json.toString());

                    if (json.has("Edit")) {
                        JSONArray jsonArray = json.getJSONArray("Edit");
                        if (jsonArray.length() > 0) {
                            // The array is read from the end to the start, so with several entries
                            // the fields end up holding index 0's values. With entries 0 and 1,
                            // entry 1 is read first and then overwritten by entry 0.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getInt throws when "audioid" is missing or not numeric, which
                                // sends the whole load to the catch block with no fields set.
                                jsonObject.getInt("audioid");
                                f1 = jsonObject.getString("audio_title");
                                f5 = jsonObject.getString("descr");
                                f2 = jsonObject.getString("type");

                                f3 = jsonObject.getString("audioThumb");
                                f4 = jsonObject.getString("audioPath");

                            }
                            return null;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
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

                // Title, type and path are all needed below. When any is missing, the form stays
                // empty and only a toast is shown.
                if (f1 == null || f2 == null || f4 == null) {
                    Toast.makeText(getApplicationContext(), "Could not load audio details", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Titles may hold HTML entities, which are decoded before editing. The
                // two-argument form exists from API 24; it is used in legacy mode.
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    // For 24 and above
                    audio_title.setText(Html.fromHtml(f1, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    // For 24 below
                    audio_title.setText(Html.fromHtml(f1));

                }

                // The description is shown as stored, without HTML decoding.
                Descr.setText(f5);

                // The text after the last dot of the stored path is kept. For ".../song.mp3" this
                // is "mp3", so BTcurrent saves the file as title + ".mp3".
                cvLastChar=f4.substring(f4.lastIndexOf('.') + 1);

                Integer.parseInt(f2);

                // The record's type is looked up among the category ids, and that index is the
                // spinner position of the matching name, because populateSpinner builds both lists
                // in step.
                int value = lables2.indexOf(f2);
                SPcategories.setSelection(value);

                // Picasso loads the thumbnail URL off the main thread and shows the bundled audio
                // drawable until it arrives.
                Picasso.get().load(f3).placeholder(R.drawable.audio).into(audioThumb);
                // An empty stored path means there is no current audio to open, so its button is
                // hidden.
                if(f4.equals("")){
                    BTcurrent.setVisibility(View.GONE);
                }
            }
        };

        if (isInternetAvailable()) {

            audio_id.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Takes the remote URL and the target file name as its two arguments. It saves the file under
     * "Jai Jinendra/audio" on external storage and then opens it through showPdf.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];

            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // mkdirs also creates the parent "Jai Jinendra" folder when it does not exist yet.
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "audio");

            if(!folder.exists()){
                folder.mkdirs();
            }

            File response = new File(folder, fileName);

            try {
                // The file name comes from the stored title. A title such as "../x" would resolve
                // outside the audio folder, so it is refused after comparing canonical paths.
                if (!response.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    Log.e(TAG, "DownloadFile: file name outside audio folder " + fileName);
                    return null;
                }
                // A non-empty file already saved under this name is opened again without downloading.
                if (!response.exists() || response.length() == 0) {
                    // An empty file left by an earlier attempt counts as missing, so it is
                    // downloaded again into the same File.
                    response.createNewFile();
                    FileDownloader.downloadFile(fileUrl, response);
                    showPdf(response.getPath());
                }
                else {
                    showPdf(response.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }





}
