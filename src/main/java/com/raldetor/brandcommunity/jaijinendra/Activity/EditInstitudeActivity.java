/*
 * Lets a user edit an existing institute record identified by the educId intent extra. On creation
 * it binds the form views, then a background POST fetches the record and fills the fields with
 * HTML-decoded text and the thumbnail image. A gallery pick stores a local image path in
 * picturePath and shows a preview. Save validates the form in a fixed order and copies the fields
 * into shared string fields. A second background task then uploads the image, posts every field to
 * the update endpoint and reads a JSON status and message. On success it closes this screen and
 * opens a fresh list screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EditInstitudeActivity extends AppCompatActivity
{
    /**
     * Request code for the gallery pick; onActivityResult only handles a result carrying this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    Button BTsave, BTchoose;
    ImageView imageView;
    ImageButton BTback;
    ProgressBar progressBar;
    EditText ETname, ETaddress, ETphone, Etdescription, ETemail, ETweb, ETcity, ETstate;
    Bitmap image;
    /**
     * These fields are shared between the UI thread and the background tasks. The save handler
     * fills name, address and the rest before SaveDataDB runs, and the load task fills the fetched
     * values that its onPostExecute copies into the form. message carries the text for the save
     * toast.
     */
    String educId, name, address, descdription, phone, msg, caller, email, city, state, web, message, fetchedAddress, fetchedTitle, fetchedDescription, fetchedPhone, fetchedThumb, fetchedEmail, fetchedWeb, fetchedCity, fetchedState;

    TextView  title1;
    Toolbar toolbar;
    Class targetClass;
    /**
     * picturePath is set from the gallery pick in onActivityResult and handed to the upload in the
     * save task.
     */
    String picturePath, device_id;
    int status;

    static boolean active;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_institude_activity);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // educId is the key for both the load and the update requests; caller is compared with the
        // list screen's name after a successful save.
        educId = getIntent().getStringExtra("educId");
        caller = getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess = new DeviceAccess(EditInstitudeActivity.this);
        device_id = deviceAccess.getDeviceId();
        // wedgetInt must run before getEducation, because that task's onPreExecute runs at once on
        // execute and disables BTsave, which would otherwise still be null.
        wedgetInt();
        getEducation();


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
                // ACTION_PICK on the external images collection opens a picker, and the chosen URI
                // comes back to onActivityResult under RESULT_LOAD_IMAGE.
                Intent imageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(imageIntent, RESULT_LOAD_IMAGE);


            }
        });

        //CLICK LISTNER FOR UPLOAD BUTTON
        BTsave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Phone, email and web are read before validation because their checks test these
                // fields; the rest are copied only after every check passes.
                phone = ETphone.getText().toString();

                email = ETemail.getText().toString();
                web = ETweb.getText().toString();


                // Checks run in the order name, address, phone, city, state, email, web, and the
                // first failure shows a toast and stops, so SaveDataDB is reached only when all of
                // them pass.
                if (!ETname.getText().toString().equals("") && ETname.getText().toString() != null)
                {
                    if (ETaddress.getText().toString() != null && !ETaddress.getText().toString().equals(""))
                    {
                        // an empty phone number is allowed
                        if (!phone.matches("") && (phone.length() < 10 || phone.length() > 15))
                        {
                            // Length counts characters, not digits: 12345 (5) is rejected, while
                            // 9876543210 (10) and +91 9876543210 (14) both pass, since spaces and
                            // plus signs are not checked.
                            Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Mobile Number", Toast.LENGTH_LONG).show();
                        } else {
                            if (ETcity.getText().toString() != null && !ETcity.getText().toString().equals("")) {


                                if (ETstate.getText().toString() != null && !ETstate.getText().toString().equals("")) {
                                    // Email and web are optional: an empty value skips its format
                                    // check, while a filled one must match isValidEmail or
                                    // isValidURL.
                                    if (!email.matches("")) {
                                        if (!isValidEmail(email)) {
                                            Toast.makeText(getApplicationContext(), "Invalid Email Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    if (!web.matches("")) {
                                        if (!isValidURL(web)) {
                                            Toast.makeText(getApplicationContext(), "Invalid WEB Address", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }

                                    name = ETname.getText().toString();
                                    address = ETaddress.getText().toString();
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

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isValidURL(String url)
    {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and routed through onBackPressed. Other keys go to default handling.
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
        // BTback and the back key both end here or in the same two calls, so the screen always
        // closes with the same slide animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled pick or a missing intent lands in the else branch
        // and shows the not-selected toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // The query asks only for the DATA column. PathUtil.firstString reads it from the
            // cursor, with the previous picturePath passed in as well, and the resulting path is
            // decoded for the preview.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            imageView.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private void wedgetInt(){
        title1 = findViewById(R.id.title);
        title1.setText("Edit Institute");

        BTback = findViewById(R.id.BTback);
        ETname = findViewById(R.id.educTitle);
        ETaddress = findViewById(R.id.educAddress);
        ETaddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tell the parent view we want the touch events now
                if (view.getId() == R.id.educAddress) {
                    // Claiming the touch on every event stops the parent from intercepting drags
                    // inside the multi-line field; on ACTION_UP the claim is released so the
                    // parent can intercept later gestures.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                    }

                }


                // Returning false leaves the event unconsumed, so the EditText still handles
                // cursor placement, selection and its own scrolling.
                return false;
            }
        });

        Etdescription = findViewById(R.id.abDisc);
        Etdescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tell the parent view we want the touch events now
                if (view.getId() == R.id.abDisc) {
                    // The description box gets the same touch handling as the address field.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                    }

                }


                return false;
            }
        });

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
        // The task's own status field starts at 0 for each save and is the value onPostExecute
        // checks, so only a server status of 1 leads to navigation.
        AsyncTask<Void, Void, Boolean> sendData2 = new AsyncTask<Void, Void, Boolean>()
        {

            int status = 0;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Save stays disabled while the request runs so a second tap cannot start a
                // parallel update; onPostExecute turns it back on.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            //upload image & send text messages to server
            @Override
            protected Boolean doInBackground(Void... params)
            {
                HttpClient client = new DefaultHttpClient();
                try
                {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The upload's returned string is sent as educThumb. The literal Could not
                    // upload stops the task before the update POST and becomes the toast text.
                    msg = allFileUpload.uploadVideo(picturePath, "institudeimages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    if("Could not upload".equals(msg))
                    {
                        message = msg;
                        // The Boolean returned here and at the end is not read. onPostExecute
                        // decides only from status, which stays 0, so the screen stays open.
                        return false;
                    }


                    HttpPost httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_education_update.php");

                    List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
                    nameValue.add(new BasicNameValuePair("educId", educId));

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

                    // The fields are form-encoded as UTF-8 under the keys the update script reads,
                    // with educId selecting the record to change.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValue, HTTP.UTF_8));

                    HttpResponse response = client.execute(httppost);
                    Log.e("Add Institude", "Recponce 2: " + response.toString());

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String sResponse = "";
                    // Blank lines are dropped and the others are joined without newlines, so the
                    // three lines {, an empty line and "status":"1"} become the single string
                    // {"status":"1"} for the tokener.
                    while((sResponse = reader.readLine())!=null)
                    {
                        if (!sResponse.trim().equals("")){
                            json+=sResponse;
                        }
                    }
                    reader.close();

                    System.out.println("jjj"+json);
                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Add Institude", "Response final: " + finalResult.toString());
                    // getString throws when message is missing, which sends control to the catch
                    // and its generic retry text.
                    message = finalResult.getString("message");

                    // Status 1 marks success; 0 or any other value leaves status at 0.
                    if (finalResult.getString("status").equals("1"))
                    {
                        status = 1;

                    }
                    else {
                        if(finalResult.getString("status").equals("0"))
                        {

                            status = 0;
                        }
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any network, read or JSON failure replaces message, so the toast still has
                    // text, and status is left unchanged.
                    message = "Could not save, please try again";
                }
                finally
                {
                    // The connection manager is shut down on both paths, and each task run creates
                    // its own client.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // The toast shows message on every outcome, including the upload failure text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // isFinishing keeps the task from navigating after the user has already left this
                // screen during the request.
                if (status == 1 && !EditInstitudeActivity.this.isFinishing())
                {
                    // When the list screen launched this one, MyEducationInstitudeListActivity.fa
                    // is finished before a new list screen is started with the same educId.
                    if (caller.equals("MyEducationInstitudeListActivity")){
                        MyEducationInstitudeListActivity.fa.finish();
                    }
                    final Intent loginIntent = new Intent(getApplicationContext(), MyEducationInstitudeListActivity.class);
                    loginIntent.putExtra("educId", "" + educId);
                    EditInstitudeActivity.this.startActivity(loginIntent);
                    EditInstitudeActivity.this.finish();

                }
            }
        };

        // The network check runs before execute. Without a connection the task never starts, Save
        // stays enabled and only a toast appears.
        boolean checkInternet = isInternetAvailable();
        if (checkInternet == true)
        {
            sendData2.execute();
        }
        else{
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    //Check for Internet connections
    public boolean isInternetAvailable() {
        ConnectivityManager CManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NWInfo = CManager.getActiveNetworkInfo();
        // All three conditions must hold; when there is no active network, getActiveNetworkInfo
        // gives null and the method returns false.
        if (NWInfo != null && NWInfo.isConnected() && NWInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    //POST CODE FOR GETTING DATA FROM SERVER USING EDUCATION ID
    private void getEducation()
    {
        // The record is loaded once from onCreate. While it runs, Save is disabled so the form
        // cannot be submitted before it is filled.
        AsyncTask<Void, Void, Void> refreshList= new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }


            @Override
            protected Void doInBackground(Void... params) {
                HttpClient client = new DefaultHttpClient();
                try {

                    String getUrl = getResources().getString(R.string.server_url) + "ws_edit_education_data.php";
                    HttpPost httppost = new HttpPost(getUrl);

                    Log.i("audioid", "Response: " + httppost.toString());
                    List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
                    nameValue.add(new BasicNameValuePair("educId", educId));

                    Log.i("educId ID", "educId : " + educId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValue, HTTP.UTF_8));

                    HttpResponse response = client.execute(httppost);
                    Log.i("bookId", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String json = "";
                    String sResponse = "";
                    while ((sResponse = reader.readLine()) != null)
                    {
                        if (!sResponse.trim().equals("")){
                            json += sResponse;
                        }
                    }
                    reader.close();


                    JSONTokener tokener = new JSONTokener(json);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A response without the Edit key, or with an empty array, leaves every
                    // fetched field null, which onPostExecute treats as a failed load.
                    if (finalResult.has("Edit"))
                    {
                        JSONArray Data = finalResult.getJSONArray("Edit");
                        int count = Data.length();
                        if(count > 0) {

                            // Each element overwrites the fetched fields, so when there are
                            // several entries the last one fills the form.
                            for (int i = 0; i < Data.length(); i++)

                            {
                                JSONObject obj = Data.getJSONObject(i);


                                // The value is discarded, but a missing or non-integer educId
                                // throws here, before this element's fields are read.
                                obj.getInt("educId");
                                fetchedTitle = obj.getString("educTitle");
                                fetchedAddress = obj.getString("educAddress");
                                fetchedDescription = obj.getString("abDisc");
                                fetchedPhone = obj.getString("mobno");
                                fetchedThumb = obj.getString("educThumb");
                                fetchedCity = obj.getString("city");
                                fetchedState = obj.getString("state");
                                fetchedEmail = obj.getString("email");
                                fetchedWeb = obj.getString("web");

                            }
                        }

                    }
                } catch(Exception e){
                e.printStackTrace();
                Log.i("Exception", "Http Response : "+e.getMessage());
            } finally {
                client.getConnectionManager().shutdown();
            }

        return null;
    }

        @Override
        protected void onPostExecute (Void result){
        progressBar.setVisibility(View.GONE);

        BTsave.setEnabled(true);
        BTsave.setClickable(true);
        // A failed load leaves the fetched fields unset, so the form is left as it is.
        if (fetchedWeb == null) {
            return;
        }
        // Html.fromHtml turns markup and entities in the stored text into displayed text. API 24
        // and later take the mode flag, and older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ETname.setText(Html.fromHtml(fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
            ETaddress.setText(Html.fromHtml(fetchedAddress, Html.FROM_HTML_MODE_LEGACY));
            Etdescription.setText(Html.fromHtml(fetchedDescription, Html.FROM_HTML_MODE_LEGACY));
            ETphone.setText(Html.fromHtml(fetchedPhone, Html.FROM_HTML_MODE_LEGACY));
            ETcity.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
            ETstate.setText(Html.fromHtml(fetchedState, Html.FROM_HTML_MODE_LEGACY));
            ETemail.setText(Html.fromHtml(fetchedEmail, Html.FROM_HTML_MODE_LEGACY));
            ETweb.setText(Html.fromHtml(fetchedWeb, Html.FROM_HTML_MODE_LEGACY));

        } else {

            ETname.setText(Html.fromHtml(fetchedTitle));
            ETaddress.setText(Html.fromHtml(fetchedAddress));
            Etdescription.setText(Html.fromHtml(fetchedDescription));
            ETphone.setText(Html.fromHtml(fetchedPhone));
            ETcity.setText(Html.fromHtml(fetchedCity));
            ETstate.setText(Html.fromHtml(fetchedState));
            ETemail.setText(Html.fromHtml(fetchedEmail));
            ETweb.setText(Html.fromHtml(fetchedWeb));

        }
        // Picasso shows the placeholder drawable while the thumbnail URL loads into the preview.
        Picasso.get().load(fetchedThumb).placeholder(R.drawable.paathshala).into(imageView);

            }

    };
        // Without a connection the load is skipped, and the form stays empty but still editable.
        boolean checkInternet = isInternetAvailable();
        if (checkInternet == true)
        {
            refreshList.execute();
    }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
    }
}
}
