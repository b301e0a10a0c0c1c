/*
 * Collects a sadhu's name, panth (chosen from a spinner), city, description and a gallery image,
 * then saves them to a server. The save button checks the fields in order and, once all pass,
 * copies them into fields that the background task reads. The task first uploads the picked image,
 * then posts the form fields with the upload's returned text as "sthumb", and reads a JSON reply
 * carrying "message" and "status". On status 1 it closes the screen named by the "caller" extra,
 * opens MySadhuListActivity and finishes itself.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddSadhuParichayActivity extends AppCompatActivity {
    ImageButton BTback;

    /**
     * categories holds the spinner's selected text, which is sent to the server under the key
     * "panth".
     */
    String categories,panth;

    //Spinner
    Spinner SPcategories;
    ArrayAdapter<String> spinnerArrayAdapter1;
    String[] panthArray;
    ProgressBar progressBar;
    Class activityClass;
    /**
     * Name of the launching screen, taken from the "caller" extra; after a successful save it is
     * compared with two screen names to decide which one to close.
     */
    String caller;


    // Gallery
    private static int RESULT_LOAD_IMAGE = 1;
    ImageView sthumb;
    Button BTchoose, BTsave;
    EditText sadhutitle, sadhuinfo;
    int status;
    String title,info;
    /**
     * Set only in onActivityResult; the save task passes it to the image upload.
     */
    String picturePath;
    String device_id;
    /**
     * msg receives the upload's returned text, which is later sent as "sthumb"; message is the
     * text shown in the toast once the save task ends.
     */
    String msg,message;
    String city;
    EditText ETcity;

    static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_sadhu_activity);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        caller= getIntent().getStringExtra("caller");


        // Computed once here and sent as "device_id" with every save.
        device_id = new DeviceAccess(this).getDeviceId();

        // Must run before the spinner and listener setup below, because it looks up SPcategories,
        // BTsave and BTchoose; setting an adapter or listener on a view not yet found would throw
        // a NullPointerException.
        wedgetInt();


        //Spinner
        panthArray=getResources().getStringArray(R.array.panth_array);
        spinnerArrayAdapter1 = new ArrayAdapter<String>(
                this, R.layout.spinner_item, panthArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(spinnerArrayAdapter1);
        //Spinner End


        //Go Back
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same close-with-slide as onBackPressed.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
            }
        });
        //Go Back end


        // Button for open Gallary
        BTchoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picks any image type; the chosen item comes back through onActivityResult under
                // RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        //Ends


        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (name, then panth, then description); the first failure
                // shows its toast and stops. City is not checked and may be sent empty.
                if(sadhutitle.getText().toString().equals("") || sadhutitle.getText().toString()==null){
                    Toast.makeText(getApplicationContext(),"Please enter Sadhu name",Toast.LENGTH_SHORT).show();
                }
                else if(SPcategories.getSelectedItem().toString().equals("Select Panth")){
                    Toast.makeText(getApplicationContext(), "Please Select Panth", Toast.LENGTH_LONG).show();
                }
                else if(sadhuinfo.getText().toString() == null ||sadhuinfo.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Please enter Sadhu Information",Toast.LENGTH_SHORT).show();
                }else {
                    // The values are copied into fields before SaveDataDB because the background
                    // task reads these fields, not the views.
                    title=sadhutitle.getText().toString();
                    info=sadhuinfo.getText().toString();
                    categories = SPcategories.getSelectedItem().toString();
                    city =ETcity.getText().toString();

                    SaveDataDB();
                }

            }
        });
    }

    private void wedgetInt(){
        ETcity=(EditText)findViewById(R.id.city);
        sthumb = (ImageView) findViewById(R.id.sthumb);


        SPcategories=(Spinner)findViewById(R.id.SPpanth);

        sadhutitle=(EditText)findViewById(R.id.sadhutitle);
        sadhuinfo=(EditText)findViewById(R.id.sadhuinfo);
        // While a finger is on the description field, the parent is told not to intercept touches,
        // so the field can scroll its own text inside a scrolling parent; ACTION_UP hands touches
        // back. Returning false lets the EditText still handle the event.
        sadhuinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.sadhuinfo) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        BTsave = (Button) findViewById(R.id.BTsave);

        //Button for choose image
        BTchoose = (Button) findViewById(R.id.BTchoose);

    }

    // When image is selected from gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome, such as a cancelled pick, shows "File Not Selected" and leaves
        // picturePath as it was.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            // The DATA column is queried to turn the picked content Uri into a file path for the
            // upload.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            // The file is decoded at a reduced size for the preview.
            sthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }
        else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed; other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true stops the default Back handling from also running after
            // onBackPressed.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // super is not called; finish() alone closes the screen, with the same slide animation as
        // the back button.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_left);
    }



    private void SaveDataDB() {

        // onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread,
        // so only the first two touch views.
        AsyncTask<Void, Void, Boolean> readTask = new AsyncTask<Void, Void, Boolean>() {

            // Starts at 0; only a reply whose "status" is "1" sets it to 1, and only then does
            // onPostExecute navigate away.
            int status=0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save stays disabled while the request runs, so a second tap cannot start a
                // second upload; onPostExecute enables it again.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The image is uploaded before the form post, because the post sends the
                    // upload's returned text as "sthumb".
                    msg = allFileUpload.uploadVideo(picturePath, "sadhuimages",getResources().getString(R.string.server_url_uploads));

                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // The exact text "Could not upload" ends the task before the form post;
                    // message takes that text for the toast and status stays 0.
                    if("Could not upload".equals(msg)){
                        message = msg;
                        return false;
                    }


                    // The script name is appended to the server_url string resource.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url)+"ws_sadhu_parichay_add.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("sadhutitle",title));
                    nameValuePairs.add(new BasicNameValuePair("panth", categories));
                    nameValuePairs.add(new BasicNameValuePair("city", city));
                    nameValuePairs.add(new BasicNameValuePair("sthumb", msg));
                    nameValuePairs.add(new BasicNameValuePair("sadhuinfo", info));


                    Log.e("Add Jain", "Responce 1: " + nameValuePairs.toString());
                    // Form fields are encoded as UTF-8 so non-ASCII names and descriptions reach
                    // the server intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
                    HttpResponse response = httpclient.execute(httpPost);
                    Log.e("Add Jain", "Recponce 2: " + response.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = "";
                    String result = "";
                    // Blank lines are dropped and the rest joined with no separator, then the
                    // whole text is parsed as one JSON object.
                    while ((line = bufferedReader.readLine()) != null) {
                        if(!line.trim().equals("")){
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    System.out.println("jjj"+result);
                    JSONTokener tokener = new JSONTokener(result);
                    JSONObject finalResult = new JSONObject(tokener);

                    Log.i("Add Jain", "Response final: " + finalResult.toString());
                    // getString throws when "message" is absent. The catch below then sets a
                    // failure text.
                    message=finalResult.getString("message");
                    // "status" is compared as a string; a value other than "1" or "0" leaves
                    // status at 0.
                    if(finalResult.getString("status").equals("1")){
                        status=1;
                    }else if(finalResult.getString("status").equals("0")){
                        status=0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save sadhu parichay";
                } finally {
                    // Runs on success and on failure, so the client's connections are shut down
                    // either way.
                    httpclient.getConnectionManager().shutdown();
                }

                // onPostExecute ignores this value and works only from status and message.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);

                // message is shown on every outcome: the server's text, the upload failure text or
                // the catch-block text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check skips all navigation if this screen is already closing.
                if(status ==1 && !AddSadhuParichayActivity.this.isFinishing()){
                    // When launched from SadhuParichayActivity, finish() is called on that class's
                    // static fa and its active flag is cleared before the list screen opens.
                    if(caller.equals("SadhuParichayActivity")){
                        SadhuParichayActivity.fa.finish();
                        SadhuParichayActivity.active=false;
                    }
                    if(caller.equals("MySadhuListActivity")){
                        MySadhuListActivity.fa.finish();
                    }

                    // The new screen receives this class's name as its "caller" extra.
                    Intent in = new Intent(getApplicationContext(),MySadhuListActivity.class);
                    in.putExtra("caller","AddSadhuParichayActivity");
                    startActivity(in);

                    AddSadhuParichayActivity.this.finish();
                }
            }
        };
        // Connectivity is checked before the task starts; when offline only a toast appears and
        // nothing is sent.
        if(isInternetAvailable()){
            readTask.execute();
        }else {
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both connected and available;
        // otherwise false, including when no network is active.
        if(cm.getActiveNetworkInfo() !=null && cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable()){
            return true;
        }

        return false;
    }

}
