/*
 * Lets a user edit a magazine record held on the server. It loads the category list and the
 * magazine's current details, lets the user pick a new thumbnail image and PDF, and posts the
 * changes back. onCreate reads the magazineId and caller extras, binds views in wedgetInt, then
 * starts getSpinner and getMagazine. Both run as AsyncTasks whose results land in shared activity
 * fields such as listcity, lables2, magazineTitle, magFileUrl and cvLastChar. Picked files arrive
 * through onActivityResult as picturePath and pdfPath, which SaveDataDB uploads before sending the
 * update form; the current file can be downloaded by DownloadFile and opened through view().
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

public class EditMagzineActivity extends AppCompatActivity {
    String caller;
    Button BTsave, BTchoose, BTchoose2, BTcurrent;
    ImageButton BTback;
    Spinner SPcategories;
    CityModel cityModel;
    ArrayList<CityModel> listcity;
    String title;
    ImageView image_thumb, magThumb;
    String picturePath;
    Bitmap image;
    List<String> lables, lables2;
    ArrayAdapter<String> arrayAdapter;
    String msg, msg1;
    /**
     * Sent as the type value when getSpinner requests the category list.
     */
    String magazine = "m";
    String categories, magazineId, pdfPath;
    EditText magTitle, magDescr;
    TextView magFile, title1;
    /**
     * Request code for the gallery pick; onActivityResult uses it to tell that result apart from
     * REQUESTCODE_PICK_Pdf (2).
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * cvLastChar holds the file extension cut from magFileUrl in getMagazine. Together with
     * magazineTitle it forms the local file name used by DownloadFile and view().
     */
    String directory, magFileUrl, fileUrl, magazineTitle, cvLastChar;
    String device_id;
    Class targetClass;
    static final int REQUESTCODE_PICK_Pdf = 2;
    public static final int progress_bar_type = 0;
    String categoryId, description, thumbUrl, message, cat_id;
    ProgressBar progressBar;
    static boolean active = false;
    int status, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_magzine_activity);
        Intent intent = getIntent();

        // magazineId selects the record that getMagazine loads and SaveDataDB updates. caller is
        // checked after a successful save to decide whether the list screen is closed first.
        magazineId = intent.getStringExtra("magazineId");
        caller = intent.getStringExtra("caller");

        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until a network task's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);
        DeviceAccess access = new DeviceAccess(this);
        device_id = access.getDeviceId();

        // wedgetInt must run before getSpinner and getMagazine. Their onPreExecute touches BTsave,
        // and getSpinner's background step appends to listcity; both are created there.
        wedgetInt();
        getSpinner();

        // Started after getSpinner. With execute(), AsyncTasks run one at a time on the serial
        // executor, so the category result is posted first and populateSpinner has filled lables2
        // before this task's onPostExecute searches it.
        getMagazine();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                // index is the spinner position. It lines up with lables2 because populateSpinner
                // fills lables and lables2 in the same loop; categories is later sent as the type
                // field by SaveDataDB.
                categories = lables2.get(index).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Same exit as the hardware back key: close the screen and play the slide animation.
        this.BTback = (ImageButton) findViewById(R.id.BTback);
        this.BTback.setOnClickListener(new AdapterView.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external image store; the chosen URI comes back in
                // onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("data=>", magFileUrl + "=>" + magazineTitle + "." + cvLastChar);

                // The local file name is the title plus the extension taken from the stored URL.
                // For example, title "Issue 5" and a URL ending ".pdf" give "Issue 5.pdf", and
                // view() rebuilds the same name to open it.
                new DownloadFile().execute(magFileUrl, magazineTitle + "." + cvLastChar);

            }
        });

        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with the PDF MIME type, wrapped in a chooser so the user
                // picks the source app; the result returns under REQUESTCODE_PICK_Pdf.
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Pdf"), REQUESTCODE_PICK_Pdf);

            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before saving, the title must be non-empty and the spinner must show a real
                // category; the description may be empty.
                if (!(magTitle.getText().toString().equals("")) && !(magTitle.getText().toString() == null)) {
                    if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                        Toast.makeText(getApplicationContext(), "Please select Magazine Categories", Toast.LENGTH_LONG).show();
                    } else {
                        title = magTitle.getText().toString();
                        String deShort = magDescr.getText().toString();
                        // title is stored in a field because the save task's background step reads
                        // it from there.
                        SaveDataDB(deShort);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Magazine Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Back is routed through onBackPressed; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with the same slide animation as the back button in the layout.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }


    /**
     * Binds the layout views to fields and sets the screen title. listcity is created here once
     * and is only appended to by getSpinner.
     */
    private void wedgetInt() {
        magDescr = findViewById(R.id.magDescr);
        title1 = findViewById(R.id.title);
        title1.setText("Edit Magazine");
        BTcurrent = findViewById(R.id.BTcurrent);

        SPcategories = (Spinner) findViewById(R.id.SPcategories);

        this.magTitle = (EditText) findViewById(R.id.magTitle);

        magFile = (TextView) findViewById(R.id.magFile);

        BTsave = (Button) findViewById(R.id.BTsave);

        BTchoose = (Button) findViewById(R.id.BTchoose);

        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
        magThumb = (ImageView) findViewById(R.id.magThumb);

        listcity = new ArrayList<CityModel>();

    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked URI is queried for the MediaStore DATA column to get a file
        // path. That path is kept for the upload and used for the preview.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            magThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));


        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUESTCODE_PICK_Pdf) {
                Uri selectedImage = data.getData();
                // The path PathUtil resolves is stored, or the URI's path part when it finds none.
                String resolvedPath = PathUtil.getPath(getApplicationContext(), selectedImage);
                pdfPath = resolvedPath != null ? resolvedPath : selectedImage.getPath();

                // The label shows the raw URI path, which can differ from the pdfPath kept for the
                // upload.
                magFile.setText(selectedImage.getPath());
            }
        } else {
            // Any cancelled or data-less result, whether for an image or a PDF, ends here.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the picked thumbnail and PDF, then posts the update form with the values those
     * uploads returned. Descr is the description text taken at the save click. The result is shown
     * as a toast, and on success the list screen is reopened.
     */
    private void SaveDataDB(final String Descr) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Shadows the activity's status field; only this task's onPostExecute reads it, and it
            // stays 0 unless the server reply says 1.
            int status = 0;

            protected void onPreExecute() {
                super.onPreExecute();
                // Save is disabled while the task runs, so a second click cannot start another
                // upload.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                  AllFileUpload allFileUpload = new AllFileUpload();

                    // The thumbnail upload runs first. Its returned string becomes the magThumb
                    // form value below, and "Could not upload" stops the save with that text as
                    // the toast.
                    msg = allFileUpload.uploadVideo(picturePath, "magzinethumb", getResources().getString(R.string.server_url_uploads));

                    System.out.println("SELECT_IMAGE Path : " + msg);

                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        // Returning here leaves status at 0, so onPostExecute only shows the
                        // message and re-enables save.
                        return false;
                    }

                    AllFileUpload allFileUpload2 = new AllFileUpload();
                    // The PDF upload runs only after the thumbnail upload succeeded. A failure
                    // here is reported with a "2 " prefix so it can be told apart from a thumbnail
                    // failure.
                    msg1 = allFileUpload2.uploadVideo(pdfPath, "magzinefile", getResources().getString(R.string.server_url_uploads));

                    System.out.println("SELECT_PDF : " + msg1);

                    if ("Could not upload".equals(msg1)) {
                        message = "2 " + msg1;
                        return false;
                    }

                    //HttpClient which is interface

                    //request
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_magazine_update.php");

                    //Post Data
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

                    // Six fields are added; the 2 given to the ArrayList is only an initial
                    // capacity.
                    nameValuePair.add(new BasicNameValuePair("magazineId", magazineId));
                    nameValuePair.add(new BasicNameValuePair("magTitle", title));
                    nameValuePair.add(new BasicNameValuePair("descr", Descr));
                    nameValuePair.add(new BasicNameValuePair("magFile", msg1));
                    nameValuePair.add(new BasicNameValuePair("magThumb", msg));
                    nameValuePair.add(new BasicNameValuePair("type", categories));

                    Log.e("update Magzine", "Responce 1: " + nameValuePair.toString());

                    //Encoding POST data
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));

                    //making POST request
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("update Magzine", "Recponce 2: " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String jsonData = "";
                    // Non-blank lines are joined with no separator into one string, which is then
                    // parsed as a single JSON object.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            jsonData += line;
                    }
                    reader.close();

                    System.out.println("jjj" + jsonData);
                    JSONTokener tok = new JSONTokener(jsonData);
                    JSONObject json = new JSONObject(tok);
                    Log.i("update Magzine", "Response final: " + json.toString());
                    // message is read before status, so the server's text is shown even when
                    // status is neither 1 nor 0.
                    message = json.getString("message");

                    // Only status "1" marks success; any other value leaves status at 0.
                    if (json.getString("status").equals("1")) {
                        status = 1;
                    } else if (json.getString("status").equals("0")) {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the uploads, the request or the parsing replaces message with
                    // this fixed text.
                    message = "Could not save magazine";
                } finally {
                    // Runs after success, early return and failure alike, and releases the
                    // client's connections.
                    httpClient.getConnectionManager().shutdown();
                }

                // The returned value is not read; onPostExecute decides from the status field.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                // message is shown whatever status is; a failed request shows a failure text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The isFinishing check keeps an activity that is already closing from starting
                // navigation.
                if (status == 1 && !EditMagzineActivity.this.isFinishing()) {
                    // When the editor was opened from MyMagazineListActivity, that screen's static
                    // fa instance is finished first, so the old list is closed before a new one is
                    // started.
                    if (caller.equals("MyMagazineListActivity")) {
                        MyMagazineListActivity.fa.finish();
                    }

                    // The new list screen receives the magazineId, and this editor finishes so
                    // back does not return to it.
                    Intent intent = new Intent(getApplicationContext(), MyMagazineListActivity.class);
                    intent.putExtra("magazineId", "" + magazineId);
                    startActivity(intent);
                    finish();
                }

            }

        };

        // The task starts only when a network is up; otherwise a toast is shown and nothing is
        // uploaded.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * null active network returns false before the other two calls are made.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isConnected() && connManager.getActiveNetworkInfo().isAvailable();
    }

    // get spinner Categories list
    public void getSpinner() {
        // Fetches the category list into listcity in the background, then fills the spinner on the
        // UI thread.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    //HttpClient which is interface

                    String url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    //request
                    HttpPost httpPost = new HttpPost(url);

                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
                    nameValuePair.add(new BasicNameValuePair("type", magazine));

                    //Encoding POST data
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));

                    //making POST request response
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    Log.i("Profile", "Response : " + httpResponse.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    String jsonData = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            jsonData += line;
                    }
                    reader.close();

                    Log.i("Json", "Response : " + jsonData);

                    JSONTokener tokener = new JSONTokener(jsonData);

                    JSONObject json = new JSONObject(tokener);

                    Log.i("ProfileDisplayActivity", "Response : " + json.toString());


                    // A reply with no List key, or with an empty list, adds nothing, which leaves
                    // the spinner empty.
                    if (json.has("List")) {
                        final JSONArray jsonArray = json.getJSONArray("List");

                        Log.i("JSONArray", "Response : " + jsonArray.toString());

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                final JSONObject object = jsonArray.getJSONObject(i);

                                // Each entry needs cat_id and name. A missing key throws and is
                                // caught below, and the entries added before it are kept.
                                cityModel = new CityModel(object.getString("cat_id"), object.getString("name"));
                                listcity.add(cityModel);

                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // Runs even when the request failed, so the spinner shows whatever listcity holds.
                populateSpinner();
            }

        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds two parallel lists from listcity, index for index. lables, from getCity, is what the
     * spinner displays. lables2, from getSr, is what a selection stores in categories and what
     * getMagazine searches for the saved category. For example, the second spinner row maps to
     * lables2.get(1).
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);

        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);


        // attaching data adapter to spinner
        SPcategories.setAdapter(arrayAdapter);

    }

    /**
     * Loads the stored details for magazineId into fields, then fills the title, description,
     * category, thumbnail and download button.
     */
    private void getMagazine() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    //HttpClient which is interface

                    String url = getResources().getString(R.string.server_url) + "ws_edit_magazine_data.php";
                    //request
                    HttpPost httpPost = new HttpPost(url);

                    //Post Data
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);

                    nameValuePair.add(new BasicNameValuePair("magazineId", magazineId));
                    Log.i("magazineId ID", "magazineId : " + magazineId);

                    //Encoding POST data
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));

                    //making POST request
                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String jsonData = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals(""))
                            jsonData += line;
                    }
                    reader.close();

                    Log.i("Magazine", "=>" + jsonData);
                    JSONTokener tokener = new JSONTokener(jsonData);

                    JSONObject json = new JSONObject(tokener);

                    if (json.has("Edit")) {
                        final JSONArray jsonArray = json.getJSONArray("Edit");

                        if (jsonArray.length() > 0) {


                            // The array is walked from the last entry down to index 0, so the
                            // fields end with entry 0's values. For example, with entries [A, B],
                            // B is read first and A then overwrites it.
                            for (int i = jsonArray.length()-1; i >= 0; i--) {

                                final JSONObject object = jsonArray.getJSONObject(i);
                                // get throws JSONException when magazineId is absent, which ends
                                // the loop through the catch below; the value itself is not kept.
                                object.get("magazineId");
                                magazineTitle = object.getString("magTitle");
                                description = object.getString("descr");
                                categoryId = object.getString("type");
                                thumbUrl = object.getString("magThumb");
                                magFileUrl = object.getString("magFile");

                            }
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Guards the string work below: a failed request or a reply without Edit leaves
                // these fields null.
                if (magazineTitle == null || magFileUrl == null) {
                    Toast.makeText(getApplicationContext(), "Could not load magazine details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Takes the extension after the last dot, so a URL ending "/june.pdf" gives "pdf".
                // With no dot, lastIndexOf returns -1 and the whole URL is kept.
                cvLastChar = magFileUrl.substring(magFileUrl.lastIndexOf('.') + 1);
                magTitle.setText(magazineTitle);

                // The description is parsed as HTML. From Android N the two-argument form with
                // legacy mode is used, since the single-argument form is deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    magDescr.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    magDescr.setText(Html.fromHtml(description));
                }

                // Relies on lables2 already being filled by the category task, which runs before
                // this one.
                int position = lables2.indexOf(categoryId);
                SPcategories.setSelection(position);

                // Picasso shows the placeholder drawable until the thumbnail URL has loaded.
                Picasso.get()
                        .load(thumbUrl)
                        .placeholder(R.drawable.magazine)
                        .into(magThumb);

                // Hides the download button when the magazine has no stored file URL.
                if (magFileUrl.equals("") || magFileUrl == null) {
                    BTcurrent.setVisibility(View.GONE);
                }

            }

        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads the magazine file to external storage and opens it. It takes the URL and the local
     * file name, in that order.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // Files go into a magazine subfolder of a fixed folder on external storage, which is
            // created on first use.
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "magazine");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File pdfFile = new File(folder, fileName);

            try {
                // The target's canonical path must lie inside the folder. A file name with ..
                // segments that resolves elsewhere ends the task without writing or opening
                // anything.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing non-empty file with the same name is opened as is and not downloaded again. A
                // changed remote file under the same title is therefore not refetched.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    view();
                } else {
                    view();
                }

            } catch (IOException e) {
                // A download or path failure is only logged; the user sees no message.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Opens the magazine file in a PDF viewer through a FileProvider content URI. The path is
     * rebuilt from magazineTitle and cvLastChar rather than passed in. java.io.File collapses the
     * doubled slash, so it names the same file DownloadFile wrote.
     */
    public void view() {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File pdfFile = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "/magazine/" + magazineTitle + "." + cvLastChar);
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under a path that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", pdfFile);

        // Setting the intent for pdf reader
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        // The read grant lets the viewer app open the content URI without storage access of its
        // own.
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            // runOnUiThread is needed because view() is reached from DownloadFile's background
            // thread, where a toast cannot be shown directly.
            runOnUiThread(() -> Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show());
        }
    }
}
