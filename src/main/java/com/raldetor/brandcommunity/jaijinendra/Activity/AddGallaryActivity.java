/*
 * Lets the user add a gallery entry: categories are loaded from the server into a spinner, a
 * thumbnail and a large image are picked from the device, both files are uploaded, and then the
 * title, category, device id and the two upload results are posted to the gallery-add endpoint.
 * onCreate binds the views through wedgetInt, starts the category load with getSpinner, and wires
 * the two pickers and the Save button. onActivityResult stores each picked file path in its own
 * field and previews it. The Save button is disabled while either background task runs. After a
 * save that the server reports with status 1, the calling screen is finished and
 * MyGalleryListActivity is opened.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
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

public class AddGallaryActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell whether
     * the thumbnail picker (1) or the large-image picker (2) returned.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_LOAD_IMAGE1 = 2;
    String picturePath;
    /**
     * Starts as an empty string so the Save check can call equals on it before any large image has
     * been picked; picturePath has no such start value.
     */
    String picturePath1 = "";
    Bitmap image;
    byte[] bytes;
    ImageView image_thumb, image_big;
    EditText image_title;
    Button BTsave;
    Button BTchoose, BTchoose2;
    String title;
    String categories;
    String device_id;
    ImageButton BTback;
    ProgressDialog dialog;
    String message;
    String msg, msg1;
    ProgressBar progressBar;
    String caller;
    Class callerClass;
    /**
     * Category type sent as the "type" parameter when the spinner list is requested.
     */
    String gallary = "g";
    int status;
    CityModel cityModel;
    ArrayList<CityModel> listcity;
    Spinner SPcategories;
    /**
     * Parallel lists filled in populateSpinner: lables holds the text shown in the spinner,
     * lables2 holds the getSr value at the same index, so a spinner position selects both.
     */
    List<String> lables, lables2;
    ArrayAdapter<String> arrayAdapter;
    String cat_id;
    String jsonTxt;
    String isTarunSagarm;
    Button BTcurrent, BTcurrent1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_gallary_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // Name of the screen that opened this one; onPostExecute of the save task compares it with
        // plain class names to decide which screen to finish.
        caller = getIntent().getStringExtra("caller");
        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });
        // The device id is read once here and later sent with the save request as "device_id".
        device_id = new DeviceAccess(AddGallaryActivity.this).getDeviceId();
        isTarunSagarm = getIntent().getStringExtra("isTarunSagarm");
        jsonTxt = getIntent().getStringExtra("json");
        // Must run before the listeners below are set, since it assigns BTchoose, BTchoose2,
        // SPcategories and BTsave.
        wedgetInt();
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbnail picker: a generic pick for any image type, answered in
                // onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Large-image picker: picks directly from the MediaStore external images
                // collection, answered under RESULT_LOAD_IMAGE1.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE1);
            }
        });

        // Starts the background category load; the spinner gets its adapter only when that task
        // finishes.
        getSpinner();
        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Stores the lables2 entry at the chosen index, not the shown label, so the value
                // sent as "type" in the save request is the lables2 entry for that position.
                categories = lables2.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one shows a toast: title,
                // then category, then the large image. The thumbnail is not checked here.
                if (image_title.getText().toString().equals("") || image_title.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Image Name", Toast.LENGTH_SHORT).show();
                } else if (SPcategories.getSelectedItem() == null
                        || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(), "Please select Gallery Categories", Toast.LENGTH_LONG).show();
                } else if (picturePath1.equals("") || picturePath1 == null) {
                    Toast.makeText(getApplicationContext(), "Please select Gallery Images", Toast.LENGTH_LONG).show();
                } else {
                    title = image_title.getText().toString();
                    // The title is captured here on the main thread because the background task
                    // reads the title field, not the EditText.
                    SaveDataDB();
                }
            }
        });

    }

    private void wedgetInt() {
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        // Both buttons are hidden at startup and are not used again in this screen.
        BTcurrent.setVisibility(View.GONE);
        BTcurrent1 = (Button) findViewById(R.id.BTcurrent1);
        BTcurrent1.setVisibility(View.GONE);
        listcity = new ArrayList<CityModel>();
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        image_title = (EditText) findViewById(R.id.image_title);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both OK and non-null data; a cancelled pick leads to the toast in the final
        // else.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Reads the DATA column of the picked image through PathUtil.firstString, with the
            // current picturePath passed as the third argument.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            image_thumb = (ImageView) findViewById(R.id.image_thumb);
            Bitmap bitmap = PathUtil.decodePreview(this, picturePath);
            image_thumb.setImageBitmap(bitmap);

        } else if (requestCode == RESULT_LOAD_IMAGE1 && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Same lookup as for the thumbnail but fills picturePath1, the field the Save check
            // tests.
            picturePath1 = PathUtil.firstString(cursor, filePathColumn[0], picturePath1);
            image_big = (ImageView) findViewById(R.id.image_big);
            Bitmap bitmap = PathUtil.decodePreview(this, picturePath1);
            image_big.setImageBitmap(bitmap);

        } else {
            // Reached on a cancelled or empty pick for either request code, and for any other
            // request code.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back is consumed and triggers onBackPressed; other keys get their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the screen with the same slide animation as the back button in the header.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);

    }


    private void SaveDataDB() {
        // Runs the two uploads and the save request off the main thread. onPostExecute reads this
        // task's own status field, not the activity's field of the same name.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling Save for the duration of the request prevents a second submission
                // while this one is in flight.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // Uploads the thumbnail file to the uploads URL; the returned string is later
                    // sent as "image_thumb".
                    msg = allFileUpload.uploadVideo(picturePath, "gallaryThumb",
                            getResources().getString(R.string.server_url_uploads));
					/*Post Method */
                    msg1 = allFileUpload.uploadVideo(picturePath1, "gallaryImages",
                            getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Picture : " + msg1);

                    // Only the large-image result is checked for the "Could not upload" text; on
                    // that result no save request is made and the message becomes "2 " followed by
                    // that text.
                    if ("Could not upload".equals(msg1)) {
                        message = "2 " + msg1;
                        return false;

                    } else {
                        HttpClient httpClient1 = new DefaultHttpClient();
                        HttpPost httpPost1 = new HttpPost(
                                getResources().getString(R.string.server_url) + "ws_gallery_add.php");

                        List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
                        String jsonStr = "";


                        // Form fields of the save request, sent URL-encoded as UTF-8.
                        nameValuePairs1.add(new BasicNameValuePair("device_id",
                                device_id));
                        nameValuePairs1.add(new BasicNameValuePair("image_title", title));

                        nameValuePairs1.add(new BasicNameValuePair("type", categories));

                        nameValuePairs1.add(new BasicNameValuePair("image_thumb", msg));
                        nameValuePairs1.add(new BasicNameValuePair("image_big", msg1));


                        Log.e("Add Gallery", "Responce 1: " + nameValuePairs1.toString());

                        // acessing images server
                        httpPost1
                                .setEntity(new UrlEncodedFormEntity(nameValuePairs1, HTTP.UTF_8));
                        HttpResponse response1 = httpClient1.execute(httpPost1);
                        // get responnce from server.
                        Log.e("Add Gallery", "Recponce 2: " + response1.toString());
                        BufferedReader reader1 = new BufferedReader(new InputStreamReader(
                                response1.getEntity().getContent(), "UTF-8"));

                        String line1 = "";
                        // Lines are joined without separators and blank lines are dropped, so the
                        // JSON must not depend on line breaks inside string values.
                        while ((line1 = reader1.readLine()) != null) {
                            if (!line1.trim().equals("")) {
                                jsonStr = jsonStr + line1;
                            }
                        }
                        reader1.close();
                        httpClient1.getConnectionManager().shutdown();
                        System.out.println("jjj" + jsonStr);
                        JSONTokener tokener = new JSONTokener(jsonStr);
                        JSONObject finalResult = new JSONObject(tokener);
                        Log.i("Add Gallery", "Response final: " + finalResult.toString());

                        // The server's message is shown in a toast in onPostExecute whether the
                        // save succeeded or not.
                        message = finalResult.getString("message");
                        // Only "1" sets status to 1; "0" or any other value leaves it at 0, so the
                        // screen stays open with Save enabled again.
                        if (finalResult.getString("status").equals("1")) {
                            status = 1;

                        } else if (finalResult.getString("status").equals("0")) {
                            status = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in uploading, the request or JSON parsing ends here; status
                    // stays 0 and this text replaces the message.
                    message = "Could not save gallery image: " + e.getMessage();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean o) {
                progressBar.setVisibility(View.GONE);
                // message holds whatever the last attempt set: the server message, the upload
                // failure text or the exception text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Navigation happens only on success and only if this activity is not already
                // closing.
                if (status == 1 && !AddGallaryActivity.this.isFinishing()) {
                    // The caller is finished through its static fa reference so that it does not
                    // remain under the new list screen; GalleryCategiryActivity also has its
                    // active flag cleared.
                    if (caller.equals("GalleryCategiryActivity")) {
                        GalleryCategiryActivity.fa.finish();
                        GalleryCategiryActivity.active = false;
                    }
                    if (caller.equals("MyGalleryListActivity")) {
                        MyGalleryListActivity.fa.finish();
                    }

                    // Opens MyGalleryListActivity fresh, then closes this screen.
                    Intent intent = new Intent(getApplicationContext(), MyGalleryListActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };
        // The task is started only when a network is connected; otherwise the toast is shown and
        // Save stays enabled.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager check = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass: an active network exists, it is connected and it is
        // available.
        if ((check.getActiveNetworkInfo() != null)
                && check.getActiveNetworkInfo().isConnected()
                && check.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else
            return false;
    }

    public void getSpinner() {

        // Loads the gallery categories. Save stays disabled until the load ends, so a save cannot
        // start before the spinner has its entries.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            protected Void doInBackground(Void... voids) {
                try {

                    HttpClient httpClient = new DefaultHttpClient();
                    String url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";

                    HttpPost httpPost = new HttpPost(url);

				/* Post Method Pass Value Parameter */
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    String jsonStr = "";

                    // Requests categories of type "g", the value held in the gallary field.
                    nameValuePairs.add(new BasicNameValuePair("type", gallary));


                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);

                    Log.i("Profile", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            jsonStr = jsonStr + line;
                        }
                    }
                    reader.close();
                    httpClient.getConnectionManager().shutdown();

                    Log.i("Json", "Response : " + jsonStr);

                    JSONTokener tokener = new JSONTokener(jsonStr);
                    JSONObject finalResult = new JSONObject(tokener);

                    // Entries are added only for status "1" with a non-empty "List" array; any
                    // other reply leaves listcity empty.
                    if (finalResult.getString("status").equals("1")) {

                        if (finalResult.has("List")) {
                            JSONArray List = finalResult.getJSONArray("List");
                            if (List.length() > 0) {
                                for (int i = 0; i < List.length(); i++) {
                                    JSONObject object = List.getJSONObject(i);
                                    // Each entry's cat_id and name become one CityModel appended
                                    // to listcity; items added before a parse error stay in the
                                    // list.
                                    cityModel = new CityModel(object.getString("cat_id"),
                                            object.getString("name"));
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
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Runs even when the load failed, so the spinner then gets an adapter with no
                // items.
                populateSpinner();
            }
        };

        // Without a network the task never runs, Save keeps its enabled state and the spinner gets
        // no adapter.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds both label lists from listcity in the same order, so spinner position i maps to
     * lables.get(i) for display and lables2.get(i) for the category sent on save.
     */
    private void populateSpinner() {

        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }

        Log.d("lables2", "lables2" + lables);


        // Only the display labels go to the adapter; lables2 is read by the selection listener.
        arrayAdapter = new ArrayAdapter<String>(AddGallaryActivity.this, R.layout.spinner_item, lables);
        // Drop down layout style
        arrayAdapter
                .setDropDownViewResource(R.layout.spinner_dropdown_item);
        // attaching data adapter to spinner
        SPcategories.setAdapter(arrayAdapter);
    }
}
