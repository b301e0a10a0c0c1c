/*
 * Loads one sadhu record from the server by the id passed in the Intent, fills the edit form with
 * it, and lets the user pick a new image from the gallery and post the edited fields back. Opening
 * the screen runs getSadhu, whose background step fills the fetched fields and whose post step
 * copies them into the views. A save runs the button's validation, then SaveDataDB: it uploads the
 * picked image and then posts the form fields. That save task reports its result through message
 * and its own status counter. Both network tasks run only when isInternetAvailable returns true,
 * and each disables the Save button while it is running.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.database.Cursor;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditSadhuParichayActivity extends AppCompatActivity{
    /**
     * Request code for the gallery pick; onActivityResult handles a result only when it carries
     * this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ArrayAdapter<String> spinnerArrayAdapter1;
    int position;
    String[] panthArray;
    ImageButton BTback;
    TextView title1;
    /**
     * Shared state between the UI thread and the tasks. The form values are copied in just before
     * SaveDataDB, the fetched values are written by getSadhu's background step, picturePath is set
     * by the gallery result, and msg holds the upload result, which is sent as sthumb.
     */
    String picturePath,title,categories,city,info,panth,msg,fetchedTitle,fetchedPanth,fetchedCity,fetchedThumbUrl,fetchedInfo,device_id,sadhuid;
    Spinner SPcategories;
    ProgressBar progressBar;
    EditText sadhutitle,sadhuinfo,ETcity;
    ImageView sthumb;
    Button BTsave,BTchoose;
    String caller;
    int status;
    /**
     * Set on the save task's background thread and shown as a toast in its onPostExecute, so the
     * text comes from the server, the upload, or the generic failure text.
     */
    String message;
    Class c;
    static boolean active = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_sadhu_activity);
        // sadhuid keys both the fetch and the update request. caller decides after a save whether
        // the existing list screen is finished first.
        sadhuid = getIntent().getStringExtra("sadhuid");
        caller = getIntent().getStringExtra("caller");
        DeviceAccess da = new DeviceAccess(EditSadhuParichayActivity.this);
        device_id = da.getDeviceId();
        // wedgetInt must run before getSadhu, because execute calls onPreExecute right away, and
        // that step uses progressBar and BTsave.
        wedgetInt();
        // The fetch starts before the spinner adapter exists. This is fine because onPostExecute
        // runs on the main thread only after onCreate returns, and by then the adapter is set.
        getSadhu();
        panthArray = getResources().getStringArray(R.array.panth_array);
        // getSadhu's onPostExecute uses this adapter to turn the fetched panth text into a spinner
        // position with an exact text match.
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item,panthArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(spinnerArrayAdapter1);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same finish and slide animation as onBackPressed, so the header button and the
                // hardware Back key leave the screen the same way.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }

        });
        BTchoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens a picker over external images. The chosen item comes back in
                // onActivityResult under RESULT_LOAD_IMAGE.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: name, then info, then panth. The first failure shows
                // its toast and stops there, and the shared fields are only overwritten when all
                // three pass.
                if (sadhutitle.getText().toString().equals("") || sadhutitle.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(),"Please enter Sadhu name",Toast.LENGTH_SHORT).show();
                } else if (sadhuinfo.getText().toString() == null || sadhuinfo.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Sadhu Information",Toast.LENGTH_SHORT).show();
                }else {
                    // The selected text is compared with the placeholder "Select Panth", so that
                    // entry of panth_array counts as no choice.
                    if (SPcategories.getSelectedItem().toString().equals("Select Panth")) {
                        Toast.makeText(getApplicationContext(),"Please select Panth",Toast.LENGTH_LONG).show();;
                    } else {
                        title = sadhutitle.getText().toString();
                        info = sadhuinfo.getText().toString();
                        categories = SPcategories.getSelectedItem().toString();
                        city = ETcity.getText().toString();
                        SaveDataDB();
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick that returns data changes picturePath. Cancelling shows a toast
        // and leaves the earlier path, which stays null if nothing was ever picked.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            // The DATA column asks the media provider for the file path of the picked image, and
            // PathUtil reads that value from the cursor.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            // The picked file is decoded at a reduced size for the preview.
            sthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Back is routed through onBackPressed so it gets the slide animation. Other keys go to
        // the default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }
    /**
     * Binds the views, sets the header text, and starts with the progress bar hidden until a task
     * shows it.
     */
    private void wedgetInt(){
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Sadhu Parichay");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        ETcity = (EditText) findViewById(R.id.city);
        sthumb = (ImageView) findViewById(R.id.sthumb);
        SPcategories = (Spinner) findViewById(R.id.SPpanth);
        sadhutitle = (EditText) findViewById(R.id.sadhutitle);
        sadhuinfo = (EditText) findViewById(R.id.sadhuinfo);
        // While a finger is down on the info field, the parent is told not to intercept touches,
        // so the multi-line field scrolls instead of its scrolling container. ACTION_UP allows
        // interception again, and returning false lets the EditText still handle the touch itself.
        sadhuinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.sadhuinfo) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking the action removes the pointer index bits, so the comparison with
                    // ACTION_UP also holds for multi-touch events.
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                } return false;
            }
        });
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
    }
    /**
     * A save has two steps: the image upload, then the update post that carries the upload result.
     * Nothing is sent when there is no connection.
     */
    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Local to this task and starts at 0. It becomes 1 only when the server answers status
            // "1", and onPostExecute reads it to decide whether to leave the screen.
            int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the request runs, so a second tap cannot start another
                // update.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }
            @Override
            protected Boolean doInBackground(Void... arg0) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    AllFileUpload all = new AllFileUpload();
                    // The upload returns a string. The text "Could not upload" ends the task
                    // before the update post and becomes the toast. Any other value is sent as the
                    // sthumb field.
                    msg = all.uploadVideo(picturePath, "sadhuimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }
                    // Create a new HttpClient and Post Header
                    String post = "ws_sadhu_update.php";
                    String url_send = getResources().getString(R.string.server_url) + post;
                    HttpPost httpPost = new HttpPost(url_send);
                    // Form fields for the update endpoint, sent URL-encoded as UTF-8.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("sadhuid", sadhuid));
                    params.add(new BasicNameValuePair("sadhutitle", title));
                    params.add(new BasicNameValuePair("panth", categories));
                    params.add(new BasicNameValuePair("city", city));
                    params.add(new BasicNameValuePair("sthumb", msg));
                    params.add(new BasicNameValuePair("sadhuinfo", info));
                    Log.e("Add Jain", "Responce 1: " + params.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("Add Jain", "Recponce 2: " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    // Blank lines are dropped and the rest are joined with no separator. For
                    // example, the three lines "{", "\"status\":\"1\"" and "}" become
                    // {"status":"1"} before parsing.
                    String json = "", line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult1 = new JSONObject(tokener);
                    Log.i("Add Jain", "Response final: " + finalResult1.toString());
                    // message is read before status, so the server's text is shown whatever the
                    // outcome. A status other than "1" or "0" leaves status at 0.
                    message =finalResult1.getString("message");
                    if (finalResult1.getString("status").equals("1")) {
                        status = 1;
                    } else if (finalResult1.getString("status").equals("0")) {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save sadhu parichay";
                } finally {
                    // Runs on every path, including the early return after a failed upload, so the
                    // client's connections are always released.
                    httpClient.getConnectionManager().shutdown();
                }
                // onPostExecute ignores this return value; the outcome reaches it through status
                // and message.
                return null;
            }
            @Override
            protected void onPostExecute(Boolean th) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success, a list screen that opened this one is finished through its static fa
                // reference. A new list screen is then started with the id, and this screen
                // closes.
                if (status == 1){
                    if (caller.equals("MySadhuListActivity")) {
                        MySadhuListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(),MySadhuListActivity.class);
                    intent.putExtra("sadhuid", "" + sadhuid);
                    intent.putExtra("caller","EditSadhuParichayActivity");
                    startActivity(intent);
                    finish();
                }
            }
        };
        if (isInternetAvailable()) {
            task.execute(new Void[0]);
        } else {
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when there is an active network that is both connected and available. Both
     * tasks check this before execute.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMan.getActiveNetworkInfo() != null
                && conMan.getActiveNetworkInfo().isConnected()
                && conMan.getActiveNetworkInfo().isAvailable()) {
            return true;
        } return false;
    }
    /**
     * Posts sadhuid to the edit-data endpoint and expects an "Edit" array. It copies the record's
     * fields into the fetched values, and onPostExecute puts them into the form.
     */
    private void getSadhu(){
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
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    //HttpClient Is hear Which is Do HTTP Operation .
                    String post = "ws_edit_sadhu_data.php";
                    String url_send = getResources().getString(R.string.server_url) + post;
                    HttpPost httpPost = new HttpPost(url_send);
                    Log.i("audioid", "Response: " + httpPost.toString());
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("sadhuid", sadhuid));
                    Log.i("sadhuid ID", "sadhuid : " + sadhuid);
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String json = "", line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            json += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Display", "Response : " + finalResult.toString());
                    // With no "Edit" key or an empty array, the fetched values stay null and
                    // onPostExecute reports that loading failed. With several entries, each
                    // overwrites the last, so the final entry wins.
                    if(finalResult.has("Edit")) {
                        JSONArray jArray = finalResult.getJSONArray("Edit");
                        if(jArray.length()>0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                // The value is discarded, but getInt throws when sadhuid is
                                // missing or not numeric. For the first entry, that jumps to the
                                // catch block before any field is read.
                                json_data.getInt("sadhuid");
                                fetchedTitle = json_data.getString("sadhutitle");
                                fetchedPanth = json_data.getString("panth");
                                fetchedCity = json_data.getString("city");
                                fetchedThumbUrl = json_data.getString("sthumb");
                                fetchedInfo = json_data.getString("sadhuinfo");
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
                // Only title and info are required to fill the form; panth, city and the thumbnail
                // URL are not checked here.
                if (fetchedTitle == null || fetchedInfo == null) {
                    Toast.makeText(getApplicationContext(), "Could not load sadhu parichay details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
                // (N). Older devices use the one-argument form. Both decode stored HTML, so
                // "&amp;" shows as "&".
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    sadhutitle.setText(Html.fromHtml(fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
                    position=spinnerArrayAdapter1.getPosition(fetchedPanth);
                    SPcategories.setSelection(position);
                    ETcity.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
                    sadhuinfo.setText(Html.fromHtml(fetchedInfo, Html.FROM_HTML_MODE_LEGACY));

                } else {
                    sadhutitle.setText(Html.fromHtml(fetchedTitle));
                    position=spinnerArrayAdapter1.getPosition(fetchedPanth);
                    SPcategories.setSelection(position);
                    ETcity.setText(Html.fromHtml(fetchedCity));
                    sadhuinfo.setText(Html.fromHtml(fetchedInfo));
                }
                // Picasso loads the stored thumbnail in the background and shows the sadhu
                // drawable until it arrives. This does not set picturePath, which only a new
                // gallery pick changes.
                Picasso.get()
                        .load(fetchedThumbUrl)
                        .placeholder(R.drawable.sadhu)
                        .into(sthumb);
            }
        };
        // With no connection no task runs, so the form stays empty and Save stays enabled.
        if (isInternetAvailable()) {
            task.execute(new Void[0]);
        } else {
            Toast.makeText(getApplicationContext(),"Internet service is not available",Toast.LENGTH_LONG).show();
        } }
}
