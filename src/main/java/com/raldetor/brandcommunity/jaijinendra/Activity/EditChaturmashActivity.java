/*
 * Loads one chaturmaas record from the server, lets the user edit it and pick a new image, and
 * sends the update back. onCreate reads the record id and caller name from the launching intent,
 * binds the views, and starts an async fetch that fills the form once the response arrives. Saving
 * validates the form and copies the text into instance fields. A background task then uploads the
 * chosen image and posts those fields, with the upload's returned string as the thumbnail. Both
 * tasks disable the save button while running, and a successful save reopens the chaturmaas list
 * screen.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditChaturmashActivity extends AppCompatActivity {
    ImageButton BTback;
    TextView title1;
    Button BTchoose, BTsave;
    EditText sadhuTitle, address, city, contactpname, mobno;
    ImageView sthumb;
    /**
     * Request code used both to launch the image picker and to recognise its result in
     * onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Set only when an image comes back from the picker; SaveDataDB hands it to the upload as is.
     */
    String picturePath;
    ProgressBar progressBar;
    /**
     * cId keys both the fetch and the update request; caller is compared after a successful save
     * to decide whether the existing list screen must be finished.
     */
    String cId,device_id,caller;
    /**
     * Written on the fetch task's background thread and read in its onPostExecute on the UI
     * thread.
     */
    String fetchedTitle,fetchedAddress,fetchedCity,fetchedContactName,fetchedMobileNo, fetchedThumbnail;
    /**
     * Snapshot of the form taken on the save click so the background upload reads fixed values;
     * msg holds the upload's returned string, sent as sthumb.
     */
    String title,addr,cit,contact,msg,mob;
    int status;
    Bitmap image;
    byte imageBytes[];
    /**
     * Set on the save task's background thread and shown as a toast in onPostExecute, whatever the
     * outcome.
     */
    String message;
    static boolean active = false;
    Class targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_chaturmash_activity);

        device_id = new DeviceAccess(EditChaturmashActivity.this).getDeviceId();

        cId = getIntent().getStringExtra("cId");
        caller = getIntent().getStringExtra("caller");

        // Must run before getChaturmaas and the listener setup below, because the fetch's
        // onPreExecute and the BTback and BTsave listeners use the views it binds.
        wedgetInt();

        // Only starts the async fetch; the form stays empty until its onPostExecute runs.
        getChaturmaas();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so the slide animation applies to this screen's exit.
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        BTchoose=(Button)findViewById(R.id.BTchoose);
        Log.e("Button", "Responce :" + BTchoose.toString());

        BTchoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Opens the gallery picker for external images; the chosen image arrives in
                // onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read first because the length check below uses it and SaveDataDB later sends it.
                mob = mobno.getText().toString();

                // Checks run in order (name, then location, then mobile); the first failure shows
                // its message and nothing is saved.
                if (!sadhuTitle.getText().toString().equals("") && sadhuTitle.getText().toString() != null) {
                    if (city.getText().toString() == null || city.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter Location", Toast.LENGTH_SHORT).show();
                    } else {
                        // && binds tighter than ||, so this reads (non-empty and shorter than 10)
                        // or longer than 15: "12345" and a 16-digit value are rejected, while an
                        // empty value or 10 to 15 digits pass.
                        if (!mob.matches("") && mob.length() < 10 || mob.length()>15) {
                            mobno.setError("Please enter 10 to 15 digit Mobile Number");
                        } else {
                            // Copies the fields that SaveDataDB's background thread sends; mob was
                            // already captured above.
                            title = sadhuTitle.getText().toString();
                            addr = address.getText().toString();
                            cit = city.getText().toString();
                            contact = contactpname.getText().toString();
                            SaveDataDB();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Sadhu Name", Toast.LENGTH_SHORT).show();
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
        // Back is routed to onBackPressed, so both the button
        // and the hardware key follow the same exit path.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Uses the same slide animation as the on-screen back button.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Chaturmaas");
        BTback = (ImageButton) findViewById(R.id.BTback);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        sadhuTitle = (EditText) findViewById(R.id.sadhuTitle);
        address = (EditText) findViewById(R.id.address);
        // Lets the multi-line address field scroll inside a scrolling parent. Parent interception
        // is blocked while a touch is in progress and released on ACTION_UP.
        address.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.address) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK removes the pointer-index bits so multi-touch events still match
                    // ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event for the EditText's own handling, such as cursor
                // placement and scrolling.
                return false;
            }
        });
        city = (EditText) findViewById(R.id.city);
        contactpname = (EditText) findViewById(R.id.contactpname);
        mobno = (EditText) findViewById(R.id.mobno);

        BTsave = (Button) findViewById(R.id.BTsave);
        sthumb = (ImageView) findViewById(R.id.sthumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled pick or a null intent falls through to the "File Not
        // Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Resolves the picked content URI to a file path through the DATA column; the current
            // picturePath is passed as the third argument.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            sthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(EditChaturmashActivity.this, "File Not Selected",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDataDB() {
        // The Boolean result is not read; onPostExecute decides navigation from the task's own
        // status field.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Starts at 0 and becomes 1 only when the server returns status "1", which is the only
            // case where the list screen is reopened.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabled for the whole request so repeated taps cannot start a second upload and
                // update.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    AllFileUpload file = new AllFileUpload();
                    // The image goes up first; the update request is sent only if the upload does
                    // not return the "Could not upload" marker, and that marker becomes the toast
                    // text.
                    msg = file.uploadVideo(picturePath, "chaturmaasimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path : " + msg);

                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    } else {
                        // Form-encoded UTF-8 POST carrying the record id and every edited field.
                        HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_chaturmaas_update.php");
                        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("cId", cId));
                        nameValuePairs.add(new BasicNameValuePair("sadhuTitle", title));
                        nameValuePairs.add(new BasicNameValuePair("address", addr));
                        nameValuePairs.add(new BasicNameValuePair("city", cit));
                        nameValuePairs.add(new BasicNameValuePair("contactpname", contact));
                        nameValuePairs.add(new BasicNameValuePair("mobno", mob));
                        nameValuePairs.add(new BasicNameValuePair("sthumb", msg));

                        Log.e("Add Recipe", "Responce 1: " + nameValuePairs.toString());
                        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                        HttpResponse response = httpClient.execute(httpPost);
                        Log.e("Add Recipe", "Recponce 2: " + response.toString());

                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                        String sResponse = "";
                        StringBuilder s = new StringBuilder();

                        // Blank lines are dropped and the rest are joined without separators,
                        // which leaves a JSON body parseable.
                        while ((sResponse = reader.readLine()) != null) {
                            if (!sResponse.trim().equals("")) {
                                s = s.append(sResponse);
                            }
                        }
                        reader.close();

                        System.out.println("jjj" + s);
                        JSONTokener tokener = new JSONTokener(s.toString());
                        JSONObject jsonObject = new JSONObject(tokener);
                        Log.i("Add Recipe", "Response final: " + jsonObject.toString());
                        // Read before status. A missing key throws JSONException, which the catch
                        // turns into the generic failure message with status left at 0.
                        message = jsonObject.getString("message");

                        // Status is compared as a string; "1" marks success, and any other value
                        // keeps status 0 and only shows the server message.
                        if (jsonObject.getString("status").equals("1")) {
                            status = 1;
                            return null;
                        } else if (jsonObject.getString("status").equals("0")) {
                            status = 0;
                            return null;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save chaturmas";
                } finally {
                    // Runs on every exit, including the early returns above, so the client's
                    // connections are always shut down.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The isFinishing check keeps a screen the user has already left from launching
                // the list.
                if (status == 1 && !EditChaturmashActivity.this.isFinishing()) {
                    // When opened from the list, that list's static fa instance is finished so the
                    // new list below replaces it instead of stacking on top.
                    if(caller.equals("MyChaturmasListActivity")){
                        MyChaturmasListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyChaturmasListActivity.class);
                    startActivity(intent);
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
     * Requires an active network that is both connected and available; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    private void getChaturmaas() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Kept disabled until the fetch ends so the user cannot save before the fields are
                // filled.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String URL =getResources().getString(R.string.server_url)+"ws_edit_chaturmaas_data.php";
                    HttpPost httpPost = new HttpPost(URL);
                    Log.i("audioid", "Response: " + httpPost.toString());

                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("cId", cId));
                    Log.i("cId ID", "cId : " + cId);
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    StringBuilder s = new StringBuilder();

                    while ((sResponse = reader.readLine()) != null) {
                        if (!sResponse.trim().equals("")) {
                            s = s.append(sResponse);
                        }
                    }
                    reader.close();

                    JSONTokener tokener = new JSONTokener(s.toString());
                    JSONObject jsonObject = new JSONObject(tokener);
                    // The loop overwrites the fetched fields for each element, so with several
                    // entries the last one wins. A missing key or empty array leaves them null.
                    if (jsonObject.has("Edit")) {
                        JSONArray array = jsonObject.getJSONArray("Edit");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jObject = array.getJSONObject(i);
                                // The value is discarded, but getInt throws if cId is absent or
                                // not numeric, which aborts parsing of that entry.
                                jObject.getInt("cId");
                                fetchedTitle = jObject.getString("sadhuTitle");
                                fetchedAddress = jObject.getString("address");
                                fetchedCity = jObject.getString("city");
                                fetchedContactName = jObject.getString("contactpname");
                                fetchedMobileNo = jObject.getString("mobno");
                                fetchedThumbnail = jObject.getString("sthumb");

                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the fetched fields keep whatever was assigned before the
                    // exception, often null, which the null check in onPostExecute catches.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Only title and thumbnail are checked; if either is missing the form stays empty
                // and only this toast appears.
                if (fetchedTitle == null || fetchedThumbnail == null) {
                    Toast.makeText(getApplicationContext(), "Could not load chaturmas details", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24; older devices
                // use the single-argument form. Either way, HTML markup and entities in the server
                // text are decoded before display.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    sadhuTitle.setText(Html.fromHtml(fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
                    address.setText(Html.fromHtml(fetchedAddress, Html.FROM_HTML_MODE_LEGACY));
                    city.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
                    contactpname.setText(Html.fromHtml(fetchedContactName, Html.FROM_HTML_MODE_LEGACY));
                    mobno.setText(Html.fromHtml(fetchedMobileNo, Html.FROM_HTML_MODE_LEGACY));
                }else{
                    sadhuTitle.setText(Html.fromHtml(fetchedTitle));
                    address.setText(Html.fromHtml(fetchedAddress));
                    city.setText(Html.fromHtml(fetchedCity));
                    contactpname.setText(Html.fromHtml(fetchedContactName));
                    mobno.setText(Html.fromHtml(fetchedMobileNo));
                }

                //Adding Image to imageview using Picasso
                Picasso.get()
                        .load(fetchedThumbnail)
                        .placeholder(R.drawable.chaturmas)
                        .into(sthumb);
            }
        };

        // Offline, neither the fetch nor its onPreExecute runs, so the save button stays enabled
        // and the form stays empty.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
