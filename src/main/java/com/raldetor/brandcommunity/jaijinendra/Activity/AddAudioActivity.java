/*
 * Collects an mp3 file, an optional cover image, a title, a description and a category, then
 * uploads the two files and posts the details to the server. onCreate binds the views and starts a
 * background request whose category list fills the spinner. The two picker buttons return through
 * onActivityResult, which sets picturePath and selectedPath. The save handler checks the inputs
 * and calls SaveDataDB, which uploads the audio, then the image, then posts the form. Background
 * tasks and UI handlers share the fields title, msg, msg2, message, categories and listcity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.content.CursorLoader;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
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

public class AddAudioActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Static, so the chosen path is shared by every instance of this activity. It is cleared when
     * the screen is freshly opened. The empty-string check in the save handler reads this shared value.
     */
    private static String selectedPath = "";
    /**
     * Request code for the image picker. It must differ from SELECT_AUDIO because onActivityResult
     * tests this code first and sends every other successful result to the switch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    static boolean active = false;
    static final int SELECT_AUDIO = 2;
    CityModel cityModel;
    /**
     * Parallel lists built in populateSpinner: lables holds each model's getCity() text shown in
     * the spinner, and lables2 holds its getSr() value at the same index.
     */
    List<String> lables, lables2;
    ArrayList<CityModel> listcity;
    ArrayAdapter<String> arrayAdapter;
    EditText Descr, audio_title;
    Spinner SPcategories;
    Button BTcurrent, BTsave, BTchoose, BTchoose2;
    ImageButton BTback;
    /**
     * picturePath is set only by the image picker. msg and msg2 hold the strings returned by the
     * audio and image uploads. message is the text toasted after a save attempt.
     */
    String server_url = "", categories = "", device_id, picturePath, title = "", msg = "", msg2, message = "";
    /**
     * audio is sent as the "type" field of the category request. categories holds the lables2
     * value of the selected spinner row.
     */
    String result = "", cat_id = "", type = "", audio = "a";
    String caller = "";
    Class callerClass;
    int status;
    ProgressBar progressBar;
    TextView audioPath;
    ImageView audioThumb;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_audio_activity);
        // A null bundle means a fresh launch, so the static path is cleared. On recreation the
        // static value survives and the earlier selection stays in place.
        if (savedInstanceState == null) {
            selectedPath = "";
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The "caller" extra names the opening screen. On success SaveDataDB compares it with two
        // screen names. A ClassNotFoundException is only printed, which leaves callerClass null.
        caller = intent.getStringExtra("caller");

        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        DeviceAccess da = new DeviceAccess(AddAudioActivity.this);
        // The device id is captured once here and sent with the save request.
        device_id = da.getDeviceId();

        // Views must be bound first. getSpinner's onPreExecute touches progressBar and BTsave, and
        // its background task appends to the listcity created in wedgetInt.
        wedgetInt();
        getSpinner();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the spinner position to the parallel lables2 list, so categories receives
                // the id-side value rather than the displayed name. lables2 exists only after the
                // category request has finished.
                categories = lables2.get(position);//Getting the position of SPcategories
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed: finish and then apply the slide transition.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery result returns with request code 1 and is handled in the first
                // branch of onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only audio/mpeg content is offered. The result returns with SELECT_AUDIO and
                // goes through the switch in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/mpeg");//to choose audio
                startActivityForResult(intent, SELECT_AUDIO);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: title not empty, category not the placeholder text, audio
                // path not empty. The first failure shows a toast and stops. Only when all three
                // pass is the title copied into the field and the upload started.
                if (!audio_title.getText().toString().equals("") && audio_title.getText() != null) {

                    if (categories.equals("Select Categories")) {
                        Toast.makeText(getApplicationContext(), "Please select audio Categories", Toast.LENGTH_LONG).show();
                    } else if (selectedPath.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please select audio file", Toast.LENGTH_LONG).show();
                    } else {
                        title = audio_title.getText().toString();
                        String Descriptions = Descr.getText().toString();

                        SaveDataDB(Descriptions);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter audio Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so the same slide animation runs.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called. finish plus the custom transition is the whole back behaviour.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        Descr = findViewById(R.id.Descr);

        BTback = findViewById(R.id.BTback);
        BTcurrent = findViewById(R.id.BTcurrent);
        // The current-location button is always hidden on this screen.
        BTcurrent.setVisibility(View.GONE);
        SPcategories = findViewById(R.id.SPcategories);
        audio_title = findViewById(R.id.audio_title);
        audioPath = findViewById(R.id.audioPath);
        BTsave = findViewById(R.id.BTsave);
        BTchoose = findViewById(R.id.BTchoose);
        BTchoose2 = findViewById(R.id.BTchoose2);
        audioThumb = findViewById(R.id.audioThumb);
        // Created empty here. getSpinner's background task is what fills it.
        listcity = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image branch: queries the DATA column of the chosen URI. PathUtil.firstString gets the
        // previous picturePath as its third argument, and the resulting path is decoded into the
        // preview shown in audioThumb.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            audioThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case SELECT_AUDIO:
                    System.out.println("SELECT_AUDIO");
                    selectedPath = data.getData().getPath();//get the selected audio path
                    System.out.println("SELECT_AUDIO Path : " + selectedPath);
                    // Keeps the text after the first colon. For example,
                    // "/document/primary:Music/song.mp3" becomes "Music/song.mp3" and is then
                    // prefixed with the external storage root. With no colon, indexOf returns -1,
                    // so +1 gives 0 and the whole path is kept.
                    selectedPath = selectedPath.substring(selectedPath.indexOf(':') + 1);
                    Log.d(TAG, "onActivityResult: selectedPath" + selectedPath);
                    String s = Environment.getExternalStorageDirectory() + "/" + selectedPath;
                    Log.d(TAG, "onActivityResult: selectedPath " + s);
                    File file = new File(s);
                    // If the rebuilt path does not exist, the content is copied into the cache and
                    // that copy is used. If the copy throws, the exception is only printed, and
                    // the nonexistent path is still kept as selectedPath.
                    if (!file.exists()) {
                        try {
                            s = copyToCache(data.getData());
                            file = new File(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The sizes are only logged, using integer division. For example, 1,500,000
                    // bytes logs as 1464 KB and 1 MB.
                    long file_size = file.length();
                    long file_size_kb = file_size / 1024; //in KB
                    long file_size_mb = file_size_kb / 1024; //in MB
                    Log.d(TAG, "onActivityResult: file_size " + file_size);
                    Log.d(TAG, "onActivityResult: file_size " + file_size_kb);
                    Log.d(TAG, "onActivityResult: file_size " + file_size_mb);
                    // Whatever path was settled on becomes selectedPath and is shown on screen.
                    // The save handler only checks that it is not empty.
                    selectedPath = s;
                    audioPath.setText(selectedPath);
                    break;
            }
        } else {
            // Reached on cancel or missing data from either picker, including the image picker.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Queries the DATA column, moves to the first row and returns that value. The cursor is closed
     * in finally even if the column lookup throws.
     */
    public String getPath(Uri uri) {
        String path = "";

        String[] projection = {MediaStore.Audio.Media.DATA};

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } finally {
            cursor.close();
        }

        return path;
    }

    /**
     * Same lookup as getPath, but through a CursorLoader whose loadInBackground runs synchronously
     * on the calling thread.
     */
    private String getAudioPath(Uri uri) {
        String[] data = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, data, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Streams the content URI into a cache file named by the current epoch milliseconds plus
     * ".mp3", using an 8 KB buffer. A null stream is turned into an IOException for the caller.
     * Both streams are closed in finally, output first, and the absolute path of the copy is
     * returned.
     */
    private String copyToCache(Uri uri) throws IOException {
        InputStream is = getContentResolver().openInputStream(uri);
        if (is == null) {
            throw new IOException("No stream for " + uri);
        }
        File out = new File(getCacheDir(), Calendar.getInstance().getTimeInMillis() + ".mp3");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
        } finally {
            fos.close();
            is.close();
        }
        return out.getAbsolutePath();
    }

    private void SaveDataDB(final String desc) {
        AsyncTask<Void, Void, Boolean> regAny = new AsyncTask<Void, Void, Boolean>() {
            // Task-local status, starting at 0. Only a server status of "1" sets it to 1, and
            // onPostExecute decides success from this value, not from the returned Boolean.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Save is disabled while the request runs so it cannot be submitted twice.
                // onPostExecute re-enables it whatever the outcome.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            @Override
            protected Boolean doInBackground(Void... param) {
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The audio is uploaded before the image. The "Could not upload" result from
                    // either upload stops the sequence with status still 0. A failure of the
                    // second upload is prefixed "2 " so the toast tells the two apart.
                    msg = allFileUpload.uploadVideo(selectedPath, "audio", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path: " + msg);
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }
                    AllFileUpload allFileUpload2 = new AllFileUpload();
                    msg2 = allFileUpload2.uploadVideo(picturePath, "soundThumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Picture : " + msg2);
                    if ("Could not upload".equals(msg2)) {
                        message = "2 " + msg2;
                        return false;
                    }

                    HttpClient httpClient = new DefaultHttpClient();
                    // The form sends the upload results msg and msg2 as the stored file
                    // references, along with the title, description, device id and selected
                    // category value.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_audio_add2.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("audio_title", title));
                    nameValuePairs.add(new BasicNameValuePair("descr", desc));
                    nameValuePairs.add(new BasicNameValuePair("audioPath", msg));
                    nameValuePairs.add(new BasicNameValuePair("audioThumb", msg2));
                    nameValuePairs.add(new BasicNameValuePair("type", categories));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    Log.e("nameValuePairs", "=: " + nameValuePairs.toString());
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    try {
                        // Blank lines are dropped and the rest is concatenated with no separator
                        // before being parsed as one JSON object.
                        while ((line = in.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                sResponse += line;
                            }
                        }
                    } finally {
                        in.close();
                        httpClient.getConnectionManager().shutdown();
                    }
                    System.out.println("jjj" + sResponse);
                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Add Audio", "Response final: " + jsonObject.toString());
                    // message is read before status. If parsing or any earlier step throws, the
                    // catch replaces message with a generic text and status stays 0. A status
                    // other than "1" or "0" also leaves it at 0.
                    message = jsonObject.getString("message");
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else if (jsonObject.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save audio";
                }
                // Always null on this path. Only the early returns give false, and onPostExecute
                // reads status, not this value.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread and always toasts message, whether it came from the
                // server, an upload failure or the catch.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // On success, and only if this screen is not already finishing, it closes the
                // screen named by caller through that class's static fa reference. It then opens a
                // fresh MyAudioListActivity and finishes itself.
                if (status == 1 && !AddAudioActivity.this.isFinishing()) {
                    if (caller.equals("AudioCategiryActivity")) {
                        AudioCategiryActivity.fa.finish();
                        AudioCategiryActivity.active = false;
                    }
                    if (caller.equals("MyAudioListActivity")) {
                        MyAudioListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyAudioListActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        };


        // Network is checked before the task starts. Without it only a toast is shown and nothing
        // is uploaded.
        if (isInternetAvailable()) {
            regAny.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available. The
     * network info is fetched again for each of the three checks.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectionManager.getActiveNetworkInfo() != null
                && ConnectionManager.getActiveNetworkInfo().isConnected()
                && ConnectionManager.getActiveNetworkInfo().isAvailable();
    }

    public void getSpinner() {
        // Loads the category list. The request body carries only type=audio, and the reply fills
        // listcity.
        AsyncTask<Void, Void, Void> regAny = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                // Save is disabled until the categories arrive, so the spinner listener has
                // lables2 to read from.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient Client = new DefaultHttpClient();
                    String URL_Link = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost httppost = new HttpPost(URL_Link);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("type", audio));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    HttpResponse response = Client.execute(httppost);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    try {
                        while ((line = in.readLine()) != null) {
                            if (!line.trim().equals("")) {
                                sResponse += line;
                            }
                        }
                    } finally {
                        in.close();
                        Client.getConnectionManager().shutdown();
                    }
                    JSONTokener jsonTokener = new JSONTokener(sResponse);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // A missing "List" key or an empty array leaves listcity empty. Otherwise each
                    // entry becomes a model built from its "cat_id" and "name" values, in server
                    // order.
                    if (jsonObject.has("List")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + jsonArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                cityModel = new CityModel(object.getString("cat_id"), object.getString("name"));
                                listcity.add(cityModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On failure the error is only logged. Any entries added before the exception
                    // remain, and onPostExecute still builds the spinner from them.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : "
                            + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Runs on the UI thread after doInBackground has returned, so listcity is read
                // only after all background writes to it have finished.
                populateSpinner();
            }
        };
        boolean isInternetAvailable = isInternetAvailable();
        if (isInternetAvailable) {
            regAny.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds both label lists from listcity at matching indices, then installs a new adapter.
     * This changes the lables2 list that the selection listener indexes into.
     */
    private void populateSpinner() {
        lables = new ArrayList<>();
        lables2 = new ArrayList<>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }

    /**
     * Returns the DATA column of the first row, or the literal "no-path-found" when the cursor has
     * no rows.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, proj, null, null, null);
        String result = "no-path-found";
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to a file named with the current epoch milliseconds
     * plus ".jpg". The file goes in a folder named after the app on external storage, which is
     * created if absent. Returns the absolute path, or "" on IOException.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File file;
        file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            File f = new File(file, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{f.getPath()}, new String[]{
                    "image/jpeg"}, null);
            fos.close();
            Log.d(TAG, "saveMp3: path " + f.getAbsolutePath());
            return f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a non-cancelable dialog from the example_expanded layout with three fixed text lines.
     * It also changes this window's background. Both dialog buttons dismiss the dialog and finish
     * the activity.
     */
    public void VersionBox() {
        AlertDialog.Builder cDialog = new AlertDialog.Builder(AddAudioActivity.this, R.style.MyDialogTheme);

        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.example_expanded, null);

        cDialog.setView(dialogView);
        getWindow().setBackgroundDrawableResource(android.R.color.background_light);
        final TextView text = (TextView) dialogView.findViewById(R.id.text);
        final TextView text1 = (TextView) dialogView.findViewById(R.id.text1);
        final TextView text2 = (TextView) dialogView.findViewById(R.id.text2);
        final TextView dialogButton = (TextView) dialogView.findViewById(R.id.button1);
        final Button dialogButtonNo = (Button) dialogView.findViewById(R.id.button2);

        text.setText("Add Audio");
        text1.setText("Send your audio with category & other details");
        text2.setText("on support@mail.example");

        final AlertDialog alert = cDialog.create();
        alert.setCancelable(false);
        alert.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View w) {
                alert.dismiss();
                AddAudioActivity.this.finish();
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View w) {
                alert.dismiss();
                AddAudioActivity.this.finish();
            }
        });
    }

}
