/*
 * Collects a sadhu name, address, location, contact name and an optional phone number, plus a
 * gallery image used as a thumbnail, and submits them to the server. onActivityResult stores the
 * chosen file path in picturePath, and SaveDataDB later reads it. SaveDataDB runs an AsyncTask
 * that first uploads that file with AllFileUpload, then posts the form fields and the upload
 * result to ws_chaturmaas_add.php. When the server answers status "1", the task closes the list
 * screen named by the "caller" extra through its static fa reference, opens
 * MyChaturmasListActivity and finishes this form.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class AddChaturmashActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult; onActivityResult only treats a result
     * carrying this code as the picked image.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    EditText sadhuTitle, address, city, contactpname, mobno;
    String caller;
    /**
     * Copies of the field texts, taken on the UI thread just before SaveDataDB so that
     * doInBackground reads plain strings and never touches the views.
     */
    String title, addr, cit, contact, mob;
    Button BTsave, BTchoose;
    ImageView sthumb;

    /**
     * Stays null until an image is picked, and is handed to the upload as it stands.
     */
    String picturePath;
    /**
     * message is what onPostExecute shows in its toast; msg holds the upload's result string,
     * which is sent as the sthumb parameter.
     */
    String message, msg;
    Bitmap image;
    byte[] imageBytes;
    ProgressBar progressBar;
    Class callerClass;
    String device_id;
    static boolean active = false;
    ImageButton BTback;

    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_chaturmash_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);


        // our caller Activity
        caller = getIntent().getStringExtra("caller");

        // A class that cannot be found is only logged; callerClass then stays null and the screen
        // still opens.
        try {
            callerClass = Class.forName(caller);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        DeviceAccess da = new DeviceAccess(this);
        device_id = da.getDeviceId();

        // Must run before BTsave gets its listener below, because wedgetInt is what assigns
        // BTsave.
        wedgetInt();


        BTchoose = (Button) findViewById(R.id.BTchoose);
        Log.e("Button", "Responce :" + BTchoose.toString());
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK);

                i.setType("image/*");

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Validation order: the name is required, then the location, and the phone is
                // optional but checked for length when given. For example "98765" has length 5, so
                // the field shows an error and nothing is saved, while an empty entry saves with
                // mob "".
                mob = mobno.getText().toString();

                if (
                        !sadhuTitle.getText().toString().equals("") &&
                                sadhuTitle.getText() != null) {


                    if (city.getText() != null && !city.getText().toString().equals("")) {

                        if (
                                !mob.matches("")) {
                            // The length counts characters, so 10 to 15 characters of any kind
                            // pass this check.
                            if (mob.length() < 10 || mob.length() > 15) {
                                mobno.setError("Please enter 10 to 15 digit phone Number");
                            } else {
                                title = sadhuTitle.getText().toString();
                                addr = address.getText().toString();
                                cit = city.getText().toString();
                                contact = contactpname.getText().toString();

                                SaveDataDB();
                            }

                        } else {
                            // An empty phone number skips the length check and the form is saved
                            // with an empty mobno.
                            title = sadhuTitle.getText().toString();
                            addr = address.getText().toString();
                            cit = city.getText().toString();
                            contact = contactpname.getText().toString();

                            SaveDataDB();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Location", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Sadhu Name", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Leaves with the same slide animation as the on-screen back button.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);


    }


    private void wedgetInt() {
        sadhuTitle = (EditText) findViewById(R.id.sadhuTitle);
        address = (EditText) findViewById(R.id.address);

        // Lets the multi-line address field scroll its own text inside a scrolling parent. The
        // parent is stopped from intercepting touches while the finger is down and allowed again
        // on ACTION_UP. Returning false lets the EditText still handle focus and the cursor.
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.address) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_MASK removes the pointer-index bits, so the check matches ACTION_UP
                    // for any pointer.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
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
        // A cancelled picker, another request code or a missing intent all end in the "File Not
        // Selected" toast.
        if ((requestCode == RESULT_LOAD_IMAGE)
                && (resultCode == RESULT_OK) && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);

            if (cursor != null) {
                picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            }
            // The preview is set even when the cursor was null, using whatever picturePath holds
            // at that point.
            sthumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));


        } else {
            Toast.makeText(this, "File Not Selected",Toast.LENGTH_SHORT).show();
        }
    }

    private void SaveDataDB() {
        // onPreExecute runs on the UI thread and disables save, so a second tap cannot start
        // another upload while one is running. doInBackground does the network work, and
        // onPostExecute returns to the UI thread.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Local to the task and separate from the activity's status field; onPostExecute reads
            // this one, which becomes 1 only when the server answers "1".
            int status = 0;

            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);

            }

            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    AllFileUpload all = new AllFileUpload();
                    // The image is uploaded first because its result string is sent as sthumb. The
                    // text "Could not upload" stops the task before the form is posted.
                    msg = all.uploadVideo(picturePath, "chaturmaasimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path : " + msg);

                    if (msg.equals("Could not upload")) {

                        message = msg;
                        // onPostExecute ignores the Boolean, so this early return only leads to a
                        // toast with status still 0.
                        return false;
                    }

                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_chaturmaas_add.php");
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                    nameValuePair.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePair.add(new BasicNameValuePair("sadhuTitle", title));
                    nameValuePair.add(new BasicNameValuePair("address", addr));
                    nameValuePair.add(new BasicNameValuePair("city", cit));
                    nameValuePair.add(new BasicNameValuePair("contactpname", contact));
                    nameValuePair.add(new BasicNameValuePair("mobno", mob));
                    nameValuePair.add(new BasicNameValuePair("sthumb",msg));

                    Log.e("Add Recipe", "Responce 1: " + nameValuePair.toString());
                    // The form is URL-encoded as UTF-8 so that names outside ASCII reach the
                    // server intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("Add Recipe", "Recponce 2: " + response.toString());

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String sresponse = "";
                    String l = "";
                    // Blank lines are dropped and the others are joined without newlines. For
                    // example, "{", "" and "\"status\":\"1\"}" become one string for JSONTokener.
                    while ((l = in.readLine()) != null) {
                        if (!l.trim().equals("")) {
                            sresponse = sresponse + l;
                        }
                    }
                    in.close();
                    System.out.println("jjj" + sresponse);
                    JSONTokener tokener = new JSONTokener(sresponse);
                    JSONObject jObject = new JSONObject(tokener);
                    Log.i("Add Recipe", "Response final: " + jObject.toString());

                    message = jObject.getString("message");

                    // status is compared as a string; any value other than "1" leaves the field at
                    // 0.
                    if (jObject.getString("status").equals("1")) {
                        status = 1;
                    } else if (jObject.getString("status").equals("0")) {
                        status = 0;
                    }
                    return null;

                } catch (Exception e) {

                    e.printStackTrace();
                    // Any failure, such as a network error, unparsable JSON or a missing key, ends
                    // here with status still 0, so the user only sees this toast.
                    message = "Could not save chaturmas";
                } finally {
                    // Runs on every exit, including the early return after a failed upload, so the
                    // client's connections are always shut down.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check keeps a form that is already closing from launching new
                // screens.
                if (status == 1 && !AddChaturmashActivity.this.isFinishing()) {

                    // The matching list screen is finished through its static fa reference before
                    // a new MyChaturmasListActivity is started, so it is not left behind in the
                    // back stack.
                    if (caller.equals("ChaturmasActivity")) {
                        ChaturmasActivity.fa.finish();
                        ChaturmasActivity.active = false;
                    }

                    if (caller.equals("MyChaturmasListActivity")) {
                        MyChaturmasListActivity.fa.finish();
                    }

                    Intent mainIntent = new Intent(getApplicationContext(), MyChaturmasListActivity.class);
                    startActivity(mainIntent);
                    finish();

                }

            }
        };
        // Without a network the task is never started and the entered fields stay as they are.
        if (isInternetAvailable()) {
            task.execute((Void[]) null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }
    public boolean isInternetAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that reports itself both connected and available.
        return conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isConnected() && conManager.getActiveNetworkInfo().isAvailable();
    }

}
