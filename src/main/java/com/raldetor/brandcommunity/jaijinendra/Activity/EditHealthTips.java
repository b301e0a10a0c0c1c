/*
 * Loads one health tip by the healthid extra into an edit form, lets the user pick a replacement
 * thumbnail from the gallery, and saves the edits back to the server. onCreate reads the extras,
 * binds the views through wedgetInt and starts getHealth, whose background post fills
 * fetchedHeading, fetchedTips and fetchedThumb for the form. The save button validates both text
 * fields and copies them into head and tip; SaveDataDB then uploads the file at picturePath and
 * posts healthid, heading, tips and the upload reply. Both tasks show the progress bar and disable
 * the save button while they run, and neither starts when isInternetAvailable reports no network.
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

public class EditHealthTips extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult treats a result as a picked image only
     * when this code matches.
     */
    static final int RESULT_LOAD_IMAGE = 1;

    /**
     * healthid is sent to both web services; caller decides, after a successful save, whether the
     * existing list screen is closed first.
     */
    String healthid, caller;
    /**
     * The fetched fields are written on getHealth's background thread and read in its
     * onPostExecute; they stay null if the load fails.
     */
    String device_id, fetchedTips, fetchedHeading, fetchedThumb;

    Class activity;
    /**
     * Path of the picked image, set in onActivityResult and handed to the upload in SaveDataDB.
     */
    String picturePath;
    /**
     * msg holds the upload reply and message the text toasted after a save; head and tip are the
     * validated field values copied on save.
     */
    String msg = null,
            message, tip, head;
    static boolean active = false;
    int status;
    ProgressBar progressBar;
    ProgressDialog dialog;
    EditText heading, tips;
    Button BTchoose, BTsave;
    ImageButton BTback;
    ImageView healthImage;
    Toolbar toolbar;
    TextView title1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_health_tip);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Both extras are read before getHealth runs, since its request posts healthid.
        healthid = getIntent().getStringExtra("healthid");
        caller = getIntent().getStringExtra("caller");

        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();

        // Views must be bound before getHealth runs, because its onPreExecute disables BTsave.
        wedgetInt();
        getHealth();

        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // ACTION_PICK with an image type opens a picker; the result comes back in
                // onActivityResult under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);

                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish so the slide animation applies to this exit; onBackPressed
                // uses the same pair.
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Heading is checked before tips, so when both are empty only the heading prompt
                // shows. The values are copied into head and tip here because the background task
                // reads those fields, not the views.
                if (!heading.getText().toString().equals("") && heading.getText().toString() != null) {
                    if (tips.getText().toString() != null && !tips.getText().toString().equals("")) {
                        head = heading.getText().toString();
                        tip = tips.getText().toString();

                        SaveDataDB();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Tips", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Heading", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled pick, a missing Intent or another request code,
        // falls to the toast below and leaves picturePath and the preview unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();
            // Asks the content resolver for the MediaStore DATA column, the file path behind the
            // picked URI, which the upload later needs.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // Decode the picked image
            Bitmap bitmap = PathUtil.decodePreview(this, picturePath);

            // Show the bitmap in the image view
            healthImage.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, "File Not Selected",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through onBackPressed so the hardware key and the toolbar button exit
        // with the same animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        // Only back is handled here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

    private void wedgetInt() {
        title1 = findViewById(R.id.title);
        title1.setText("Edit Health Tips");
        BTchoose = (Button) findViewById(R.id.BTchoose);
        // The Thumb view is cast to ImageButton and kept as an ImageView, which ImageButton
        // extends, so both setImageBitmap and Picasso can target it.
        healthImage = (ImageButton) findViewById(R.id.Thumb);
        BTback = (ImageButton) findViewById(R.id.BTback);
        heading = (EditText) findViewById(R.id.heading);
        tips = (EditText) findViewById(R.id.tips);
        BTsave = (Button) findViewById (R.id.BTsave);


    }


    private void SaveDataDB() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Per-task status that shadows the activity field. It stays 0 unless the server
            // reply's status is exactly "1", and that is the only case in which onPostExecute
            // leaves the screen.
            int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled until onPostExecute, so a second tap cannot start another
                // upload while this one runs.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    AllFileUpload upload = new AllFileUpload();
                    // The thumbnail is uploaded first; the upload's reply string becomes the
                    // hthumb value posted below.
                    msg = upload.uploadVideo(picturePath, "healthThumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_Health Picture : " + msg);

                    // On this reply no update is posted. message becomes the reply prefixed with
                    // 1, for example "1Could not upload", and status stays 0, so the screen stays
                    // open.
                    if ("Could not upload".equals(msg)) {
                        message = "1" + msg;
                        return false;
                    } else {

                        //-------------------------- Start Set Up DB Webservice URL Here -------------------

                        HttpClient httpClient = new DefaultHttpClient();
                        String url = getResources().getString(R.string.server_url) + "ws_health_update.php";

                        // ======= Post the edited heading, tips and uploaded thumbnail =======

                        HttpPost post = new HttpPost(url);

                        List<NameValuePair> pairs = new ArrayList<>();
                        pairs.add(new BasicNameValuePair("healthid", healthid));
                        pairs.add(new BasicNameValuePair("heading", head));
                        pairs.add(new BasicNameValuePair("tips", tip));
                        pairs.add(new BasicNameValuePair("hthumb", msg));

                        Log.e("Add Tips", "Responce 1: " + pairs.toString());

                        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                        HttpResponse response = httpClient.execute(post);

                        Log.e("Add Tips", "Recponce 2: " + response.toString());

                        // Non-blank lines are joined with no separator, so a reply split over the
                        // lines {"status":"1", and "message":"ok"} becomes one JSON text.
                        BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                        String sline = "";
                        String paramsString = "";
                        while ((sline = br.readLine()) != null) {
                            if (!sline.trim().equals("")) {
                                paramsString = paramsString + sline;
                            }
                        }

                        br.close();
                        httpClient.getConnectionManager().shutdown();

                        System.out.println("jjj" + paramsString);
                        JSONTokener tokener = new JSONTokener(paramsString);
                        JSONObject finalResult = new JSONObject(tokener);

                        Log.i("Add Tips", "Response final: " + finalResult.toString());
                        // getString throws if message or status is missing; that lands in the
                        // catch, which sets the generic failure text.
                        message = finalResult.getString("message");

                        // Only "1" and "0" are matched; any other status value leaves status at 0.
                        if (finalResult.getString("status").equals("1")) {
                            status = 1;
                        } else if (finalResult.getString("status").equals("0")) {
                            status = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save health tip";
                }
                // The Boolean returned here is not read in onPostExecute, which goes by status and
                // message instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // isFinishing keeps an activity that is already closing from starting a new
                // screen.
                if (status == 1 && !EditHealthTips.this.isFinishing()) {
                    // When opened from the list, that list's static fa instance is finished first,
                    // so only the new list started below remains.
                    if (caller.equals("MyHealthTipListActivity")) {
                        MyHealthTipListActivity.fa.finish();
                    }

                    Intent a = new Intent(getApplicationContext(), MyHealthTipListActivity.class);
                    EditHealthTips.this.startActivity(a);
                    finish();
                }
            }
        };

        // With no network the task never starts, so the button is never disabled and no progress
        // is shown.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT) .show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports both connected and available.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable())
            return true;
        else
            return false;
    }

    private void getHealth() {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    //-------------------------- Start Set Up DB Webservice URL Here -------------------

                    HttpClient httpClient = new DefaultHttpClient();

                    String url = getResources().getString(R.string.server_url)+"ws_edit_health_data.php" ;

                    HttpPost post= new HttpPost(url);

                    Log.i("audioid", "Response: " + post.toString());

                    List<NameValuePair> pairs = new ArrayList<>();

                    pairs.add(new BasicNameValuePair("healthid", healthid));
                    Log.i("healthid ID", "healthid : " + healthid);

                    post.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));

                    HttpResponse response= httpClient.execute(post);
                    Log.i("bookId", "Response : " + response.toString());

                    BufferedReader br=new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sline="";
                    String paramsString="";
                    while ((sline = br.readLine())!=null)
                    {
                        if(!sline.trim().equals("")) {
                            paramsString = paramsString + sline;
                        }
                    }
                    br.close();
                    httpClient.getConnectionManager().shutdown();
                    JSONTokener tokener = new JSONTokener(paramsString);
                    JSONObject finalResult = new JSONObject(tokener);

                    //============= Here Parsing the Results Fetching by Webservice =====================

                    if(finalResult.has("Edit") ) {
                        // Each element overwrites the fetched fields, so with several entries the
                        // last one wins; an empty or missing Edit array leaves them null.
                        JSONArray editDetails = finalResult.getJSONArray("Edit") ;
                        if(editDetails.length()>0) {
                            for (int i = 0; i < editDetails.length(); i++) {

                                // The healthid read below is unused, but getInt throws when the
                                // key is absent or not numeric. Parsing then ends in the catch,
                                // keeping only assignments from earlier elements.
                                JSONObject oneObject = editDetails.getJSONObject(i);
                                // Pulling items from the array
                                oneObject.getInt("healthid") ;
                                fetchedHeading = oneObject.getString("heading");
                                fetchedTips = oneObject.getString("tips");
                                fetchedThumb = oneObject.getString("hthumb");
                            }
                        }
                    }

                } catch(Exception e){
                    // Any network or parse failure is only logged; onPostExecute still runs and
                    // finds the fetched fields as they were left.
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void success) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                if (fetchedHeading == null || fetchedTips == null) {
                    // Nothing was loaded, so the fields keep what the layout gave them.
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the one-argument
                    // fromHtml; both render the stored HTML markup as styled text.
                    heading.setText(Html.fromHtml(fetchedHeading, Html.FROM_HTML_MODE_LEGACY));
                    tips.setText(Html.fromHtml(fetchedTips, Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    heading.setText(Html.fromHtml(fetchedHeading));
                    tips.setText(Html.fromHtml(fetchedTips));
                }

                // The thumbnail loads asynchronously from fetchedThumb, with the health_tips
                // drawable shown until it arrives.
                Picasso.get()
                        .load(fetchedThumb)
                        .placeholder(R.drawable.health_tips)
                        .into(healthImage);

            }
        };

        // Offline, the form keeps its layout defaults and the save button stays enabled.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

}
