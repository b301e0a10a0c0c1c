/*
 * Collects an education institute's details and an image, checks them, uploads the image, then
 * posts the form to the server. The picker fills picturePath, and onActivityResult shows a preview
 * of it. Save checks name and address, the optional phone length, then city and state, then the
 * optional email and website formats. When all pass, it copies the text into fields and calls
 * SaveDataDB. That AsyncTask uploads the image, aborts if the upload reports failure, posts the
 * fields with the returned image string, and reads a JSON reply into message and status.
 * onPostExecute shows the toast and, on status 1, opens the user's institute list.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen for adding an education institute. Save validates the form as the edit screen does,
 * uploads the chosen image, then posts the institute and opens the user's own institute list.
 */
public class AddInstitudeActivity extends AppCompatActivity
{
    /**
     * Request code sent with the picker intent and matched in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    Button BTsave, BTchoose;
    ImageView imageView;
    ImageButton BTback;
    ProgressBar progressBar;
    /**
     * Bound in wedgetInt; onCreate sets the listeners after that call.
     */
    EditText ETname, ETaddress, ETphone, Etdescription, ETemail, ETweb, ETcity, ETstate;
    /**
     * Plain copies of the field text made on Save for the background post. msg receives the
     * upload's return string, message the toast text, and caller the "caller" intent extra.
     */
    String name, address, descdription, phone, msg, caller, email, city, state, web, message;
    /**
     * picturePath is set by onActivityResult and read as the file to upload; device_id is read
     * once in onCreate and posted with the form.
     */
    String picturePath, device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_institude_activity);
        progressBar = findViewById(R.id.progressBar);
        // Kept hidden until onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        caller = getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess = new DeviceAccess(AddInstitudeActivity.this);
        device_id = deviceAccess.getDeviceId();
        // Must run before the listeners are set, since they use BTback, BTchoose and BTsave.
        wedgetInt();

        BTback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on the external image collection; the chosen item returns to
                // onActivityResult.
                Intent imageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(imageIntent, RESULT_LOAD_IMAGE);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Phone, email and web are read before the checks because the optional checks test
                // them.
                phone = ETphone.getText().toString();
                email = ETemail.getText().toString();
                web = ETweb.getText().toString();

                // Checks run in this order: name, address, phone, city, state, email, website. The
                // first failure shows a toast and stops.
                if (!ETname.getText().toString().equals("") && ETname.getText().toString() != null)
                {
                    if (ETaddress.getText().toString() != null && !ETaddress.getText().toString().equals(""))
                    {
                        // Phone is optional; when filled, its length must be 10 to 15 characters.
                        // For example "12345678" (8) is rejected and an empty field passes.
                        if (!phone.matches("") && (phone.length() < 10 || phone.length() > 15))
                        {
                            Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Mobile Number", Toast.LENGTH_LONG).show();
                        } else {
                            if (ETcity.getText().toString() != null && !ETcity.getText().toString().equals("")) {
                                if (ETstate.getText().toString() != null && !ETstate.getText().toString().equals("")) {
                                    // Email is optional; when filled and not matching
                                    // isValidEmail, the toast shows and the return skips the save.
                                    if (!email.matches("")) {
                                        if (!isValidEmail(email)) {
                                            Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    // Website is optional and checked the same way, with an early
                                    // return on a bad value.
                                    if (!web.matches("")) {
                                        if (!isValidURL(web)) {
                                            Toast.makeText(getApplicationContext(), "Invalid WEB Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }

                                    name = ETname.getText().toString();
                                    address = ETaddress.getText().toString();
                                    // Description is never checked, so it may be posted empty.
                                    descdription = Etdescription.getText().toString();
                                    city = ETcity.getText().toString();
                                    state = ETstate.getText().toString();

                                    SaveDataDB();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please enter State", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    else Toast.makeText(getApplicationContext(), "Please enter address", Toast.LENGTH_LONG).show();
                }
                else Toast.makeText(getApplicationContext(), "Please enter Name", Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean isValidEmail(String email)
    {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Matcher matcher = Pattern.compile(regex).matcher(email);
        return matcher.matches();
    }

    private boolean isValidURL(String url)
    {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Matcher matcher = Pattern.compile(regex).matcher(url);
        return matcher.matches();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Sends the back key through onBackPressed so it closes with the slide animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) )
        {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data shows the toast and keeps any earlier picturePath,
        // which is then the one uploaded.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Reads the file path column from the picked image's row; the current picturePath is
            // also passed in.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            // The preview only changes the screen; the upload reads from picturePath.
            imageView.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private void wedgetInt(){
        BTback = findViewById(R.id.BTback);
        ETname = findViewById(R.id.educTitle);
        ETaddress = findViewById(R.id.educAddress);
        Etdescription = findViewById(R.id.abDisc);
        ETphone = findViewById(R.id.mobno);
        BTsave = findViewById(R.id.BTsave);
        BTchoose = findViewById(R.id.BTchoose);
        imageView = findViewById(R.id.educThumb);
        ETcity = findViewById(R.id.ETcity);
        ETstate = findViewById(R.id.ETstate);
        ETemail = findViewById(R.id.ETemail);
        ETweb = findViewById(R.id.ETweb);
    }

    //POST CODES FOR UPLOADING DATA TO SERVER
    private void SaveDataDB()
    {
        AsyncTask<Void, Void, Boolean> sendData = new AsyncTask<Void, Void, Boolean>()
        {
            // Set to 1 only on a server status of "1"; onPostExecute uses it to decide whether to
            // open the list.
            int status = 0;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                // Save stays disabled for the whole upload and post, so a second tap cannot start
                // a duplicate.
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                // Starts as null so the finally block can tell whether a client was ever created.
                // On the early upload failure return none exists and no shutdown runs.
                HttpClient client = null;
                try
                {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The image upload runs first, because the post sends its returned string as
                    // educThumb.
                    msg = allFileUpload.uploadVideo(picturePath, "institudeimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    // On this failure string, message shows it and no post is sent; status stays
                    // 0, so the form stays open.
                    if("Could not upload".equals(msg))
                    {
                        message = msg;
                        return false;
                    }

                    client = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_education_add.php");

                    // These keys are the field names ws_education_add.php receives. Blank optional
                    // fields are sent as empty strings.
                    List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
                    nameValue.add(new BasicNameValuePair("device_id", device_id));
                    nameValue.add(new BasicNameValuePair("educTitle", name));
                    nameValue.add(new BasicNameValuePair("educAddress", address));
                    nameValue.add(new BasicNameValuePair("abDisc", descdription));
                    nameValue.add(new BasicNameValuePair("mobno", phone));
                    nameValue.add(new BasicNameValuePair("educThumb", msg));
                    nameValue.add(new BasicNameValuePair("city", city));
                    nameValue.add(new BasicNameValuePair("state", state));
                    nameValue.add(new BasicNameValuePair("email", email));
                    nameValue.add(new BasicNameValuePair("web", web));
                    Log.e("Add Institude", "Responce 1: " + nameValue.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(nameValue, HTTP.UTF_8));
                    HttpResponse response = client.execute(httppost);

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String sResponse = "";
                    // Non-blank lines are joined with no separator, then parsed as one JSON
                    // object.
                    while((sResponse = reader.readLine())!=null)
                    {
                        if (!sResponse.trim().equals("")){
                            json+=sResponse;
                        }
                    }

                    JSONObject finalResult = new JSONObject(new JSONTokener(json));
                    Log.i("Add Institude", "Response final: " + finalResult.toString());
                    // A reply lacking "message" or "status" throws and ends in the catch, leaving
                    // status 0.
                    message = finalResult.getString("message");
                    if (finalResult.getString("status").equals("1"))
                    {
                        status = 1;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any upload, network or JSON error lands here with status 0, so the screen
                    // stays open for another try.
                    message = "Could not save, please try again";
                }
                finally
                {
                    if (client != null)
                    {
                        // Shuts down the client on success and on error, once one has been
                        // created.
                        client.getConnectionManager().shutdown();
                    }
                }
                // The returned value is not read by onPostExecute, which relies on status and
                // message.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                progressBar.setVisibility(View.GONE);
                // Save is re-enabled before the toast, so a failed save can be retried straight
                // away.
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                if (status == 1)
                {
                    // When the list screen opened this one, finish is called on
                    // MyEducationInstitudeListActivity.fa first. Then a new list starts and this
                    // screen closes. For example {"status":"1","message":"Saved"} toasts "Saved"
                    // and takes this path.
                    if (caller.equals("MyEducationInstitudeListActivity")){
                        MyEducationInstitudeListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyEducationInstitudeListActivity.class);
                    AddInstitudeActivity.this.startActivity(intent);
                    AddInstitudeActivity.this.finish();
                }
            }
        };

        if (isInternetAvailable())
        {
            sendData.execute();
        }
        else{
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The info is fetched once and is true only when a network exists, is connected and is
     * available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager CManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NWInfo = CManager.getActiveNetworkInfo();
        return NWInfo != null && NWInfo.isConnected() && NWInfo.isAvailable();
    }
}
