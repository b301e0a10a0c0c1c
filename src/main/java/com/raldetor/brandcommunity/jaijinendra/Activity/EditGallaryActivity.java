/*
 * Lets a user edit an existing gallery entry identified by the "t_imgId" intent extra: it loads
 * the category list and the entry's current title, category and image URLs from the server, lets
 * the user pick a new thumbnail and a new full-size image from the device gallery, then uploads
 * both and posts the update. onCreate binds views through wedgetInt, wires the buttons and starts
 * two background tasks, getSpinner and getGallery, each of which disables the save button while it
 * runs. Picked image paths, the chosen category id and the upload results live in activity fields
 * shared between the UI callbacks and the AsyncTask bodies. A save runs through SaveDataDB only
 * after a title and a category have been chosen.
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

import com.squareup.picasso.Picasso;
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

public class EditGallaryActivity extends AppCompatActivity {

    TextView titlet;
    ImageButton BTback;
    /**
     * Text of image_title captured when save is pressed and posted as the "image_title" form
     * field.
     */
    String title;
    String isTarunSagarm;
    String jsonTxt;
    Button BTsave, BTchoose, BTchoose2;
    ImageView image_thumb, image_big;
    /**
     * Filesystem paths read from the MediaStore DATA column, the first for the thumbnail pick and
     * the second for the full-size pick; SaveDataDB uploads from these paths.
     */
    String picturePath, picturePath1;
    EditText image_title;
    ProgressDialog dialog;
    /**
     * Strings returned by the two uploads, posted as "image_thumb" and "image_big" when neither
     * equals "Could not upload".
     */
    String msg, msg1;
    /**
     * Text toasted when a save ends, set by whichever step ended it: an upload failure, the
     * server's "message" field or the catch block.
     */
    String message;
    Bitmap image;
    String t_imgId;
    /**
     * Values read from the last-processed entry of the server's "Edit" array; they stay null when
     * the fetch fails, which onPostExecute uses to skip filling the form.
     */
    String fetchedTitle, fetchedCategory, fetchedThumbUrl, fetchedBigUrl;
    byte[] imageBytes;
    int position;
    TextView title1;
    Button BTcurrent1, BTcurrent;
    /**
     * categories holds the category id, not the display name, of the spinner's current selection
     * and is posted as "type".
     */
    String cat_id, categories;
    /**
     * Parallel lists filled by populateSpinner: lables holds display names and lables2 holds
     * category ids, so index i in both refers to the same category.
     */
    List<String> lables, lables2;
    Spinner SPcategories;
    /**
     * Categories appended by getSpinner's background task and read by populateSpinner.
     */
    ArrayList<CityModel> listcity;
    CityModel cityModel;
    ArrayAdapter<String> arrayAdapter;
    ProgressBar progressBar;
    int status;
    String gallary = "g";
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_gallary_activity);
        device_id = new DeviceAccess(this).getDeviceId();

        // t_imgId names the entry that getGallery loads and SaveDataDB updates.
        isTarunSagarm = getIntent().getStringExtra("isTarunSagarm");
        jsonTxt = getIntent().getStringExtra("json");
        t_imgId = getIntent().getStringExtra("t_imgId");
        // Views must be bound before the listeners below are attached, since the fields stay null
        // until wedgetInt finds them.
        wedgetInt();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Both choose buttons open the system picker for external images; only the request code
        // differs, and onActivityResult uses it to decide which preview and path field receive the
        // result.
        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });

        BTchoose2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE1);

            }
        });
        // The two loads run as separate AsyncTasks; getGallery's result handler looks up the
        // fetched category in lables2, which populateSpinner fills at the end of getSpinner's
        // task.
        getSpinner();

        getGallery();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // position indexes lables2 in step with the displayed lables, so the stored value
                // is the id; for example, if the second label shown has id "7", categories becomes
                // "7".
                categories = lables2.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A title is checked first, then a category; a spinner with no items, or one
                // showing the "Select Categories" label, counts as no choice. Only when both
                // checks pass is the title captured and SaveDataDB started.
                if (!image_title.getText().toString().equals("") && image_title.getText().toString() != null) {
                    if(SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")){
                        Toast.makeText(getApplicationContext(),"Please select Gallery Categories", Toast.LENGTH_LONG).show();
                    }else {
                        title = image_title.getText().toString();
                        SaveDataDB();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Image Name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the views, hides BTcurrent, BTcurrent1 and the progress bar, sets the header to "Edit
     * Gallery" and creates the empty listcity that getSpinner appends to.
     */
    private void wedgetInt() {
        title1 = findViewById(R.id.title);
        BTcurrent1 = findViewById(R.id.BTcurrent1);
        BTcurrent1.setVisibility(View.GONE);

        BTcurrent = findViewById(R.id.BTcurrent);
        BTcurrent.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        title1.setText("Edit Gallery");
        BTback = findViewById(R.id.BTback);
        listcity = new ArrayList<>();
        SPcategories = findViewById(R.id.SPcategories);

        image_title = findViewById(R.id.image_title);

        BTsave = findViewById(R.id.BTsave);

        BTchoose = findViewById(R.id.BTchoose);

        BTchoose2 = findViewById(R.id.BTchoose2);

        image_thumb = findViewById(R.id.image_thumb);

        image_big = findViewById(R.id.image_big);


    }

    /**
     * Request codes for the two picks: 1 for the thumbnail and 2 for the full-size image.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_LOAD_IMAGE1 = 2;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a successful pick, the chosen Uri is queried for its DATA column and
        // PathUtil.firstString reads the path from the cursor, receiving the previous path as
        // well; the path is then decoded into a preview. A cancelled pick or any other request
        // code falls through to the "File Not Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            image_thumb = findViewById(R.id.image_thumb);

            image_thumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else if (requestCode == RESULT_LOAD_IMAGE1 && resultCode == RESULT_OK
                && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            picturePath1 = PathUtil.firstString(cursor, filePathColumn[0], picturePath1);
            image_big = findViewById(R.id.image_big);

            image_big.setImageBitmap(PathUtil.decodePreview(this, picturePath1));
        } else {
            Toast.makeText(getApplicationContext(), "File Not Selected",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and routed to onBackPressed. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes with the same slide animation that BTback uses.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Builds the save task and runs it only when isInternetAvailable reports a network; otherwise
     * a toast is shown and nothing is sent. The task uploads the thumbnail, then the full-size
     * image, then posts the form to ws_gallery_update.php, stopping before the post if either
     * upload returns "Could not upload".
     */
    private void SaveDataDB() {

        AsyncTask<Void, Void, Boolean> save = new AsyncTask<Void, Void, Boolean>() {

            // This task's own status, starting at 0; only a server "status" of "1" sets it to 1,
            // and that alone triggers the move to the gallery list.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save stays disabled while the task runs so a second submission can't start;
                // onPostExecute re-enables it.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    // upload the thumbnail image
                    AllFileUpload all = new AllFileUpload();
                    // The string returned here goes to the server as "image_thumb"; the "Could not
                    // upload" sentinel instead becomes the toast message.
                    msg = all.uploadVideo(picturePath, "gallaryThumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Path : " + msg);
                    if ("Could not upload".equals(msg)) {

                        message = msg;
                        return false;
                    }
                    // upload the full-size image
                    AllFileUpload all1 = new AllFileUpload();
                    msg1 = all1.uploadVideo(picturePath1, "gallaryImages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Picture : " + msg1);
                    if ("Could not upload".equals(msg1)) {

                        // The "2 " prefix marks that the full-size upload, not the thumbnail
                        // upload, failed.
                        message = "2 " + msg1;
                        return false;
                    }

                    // Form fields posted as UTF-8: t_imgId, image_title, type (the category id),
                    // image_thumb and image_big.
                    String server_url = getResources().getString(R.string.server_url);
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(server_url + "ws_gallery_update.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("t_imgId", t_imgId));
                    nameValuePairs.add(new BasicNameValuePair("image_title", title));
                    nameValuePairs.add(new BasicNameValuePair("type", categories));
                    nameValuePairs.add(new BasicNameValuePair("image_thumb", msg));
                    nameValuePairs.add(new BasicNameValuePair("image_big", msg1));
                    Log.e("Add Gallery", "Responce 1: " + nameValuePairs.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.e("Add Gallery", "Recponce 2: " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String strLine = "";
                    String str = "";
                    // The body is read line by line, blank lines are dropped and the rest are
                    // joined with no separator; for example, "{", "\"status\":\"1\"" and "}" on
                    // three lines become {"status":"1"}.
                    while ((strLine = br.readLine()) != null) {
                        if (!strLine.trim().equals(""))
                            str += strLine;
                    }
                    br.close();
                    // The connection manager is shut down only after the body stream has been
                    // fully read, since that stream comes from its connection.
                    httpclient.getConnectionManager().shutdown();
                    System.out.println("jjj" + str);
                    JSONTokener tokener = new JSONTokener(str);
                    JSONObject fuelObj = new JSONObject(tokener);
                    Log.i("Add Gallery", "Response final: " + fuelObj.toString());

                    // message is read before the status check so the server's text is toasted for
                    // both success and failure; a missing key throws and lands in the catch block.
                    message = fuelObj.getString("message");

                    if (fuelObj.getString("status").equals("1")) {
                        status = 1;
                    } else if (fuelObj.getString("status").equals("0")) {
                        status = 0;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not save gallery";
                }

                // onPostExecute ignores this result and decides from the task's status and message
                // fields.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The isFinishing check stops the list screen from opening after the user has
                // already left; on success it opens MyGalleryListActivity with t_imgId and closes
                // this screen.
                if (status == 1 && !EditGallaryActivity.this.isFinishing()) {

                    Intent intent = new Intent(getApplicationContext(),
                            MyGalleryListActivity.class);
                    intent.putExtra("t_imgId", t_imgId);
                    startActivity(intent);
                    finish();
                }
            }

        };
        if (isInternetAvailable()) {
            save.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true only when an active network exists and reports both connected and available;
     * with no active network it returns false. It checks only the device's network state, not
     * whether the server answers.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable()) {
            isAvailable = true;
        }

        return isAvailable;
    }

    // fetches the gallery categories from the server

    public void getSpinner() {
        // Posts type=gallary to ws_categoires_spinner_list.php and turns each entry of the "List"
        // array into a CityModel of cat_id and name. A missing "List" key leaves listcity
        // unchanged, and an exception is only logged, so the spinner is still built from whatever
        // was collected.
        AsyncTask<Void, Void, Void> login = new AsyncTask<Void, Void, Void>() {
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

                    HttpClient httpclient = new DefaultHttpClient();
                    String server_url = EditGallaryActivity.this.getResources().getString(R.string.server_url);
                    server_url = server_url + "ws_categoires_spinner_list.php";


                    HttpPost httppost = new HttpPost(server_url);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("type", gallary));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String strLine = "";
                    String str = "";
                    while ((strLine = br.readLine()) != null) {
                        if (!strLine.trim().equals(""))
                            str += strLine;
                    }

                    br.close();
                    httpclient.getConnectionManager().shutdown();
                    Log.i("Json", "Response : " + str);
                    JSONTokener tokener = new JSONTokener(str);
                    JSONObject fuelObj = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + fuelObj.toString());

                    if (fuelObj.has("List")) {
                        JSONArray orders = fuelObj.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + orders.toString());

                        if (orders.length() > 0) {
                            for (int i = 0; i < orders.length(); i++) {
                                JSONObject c = orders.getJSONObject(i);
                                cityModel = new CityModel(c.getString("cat_id"), c.getString("name"));
                                listcity.add(cityModel);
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
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // populateSpinner runs here on the UI thread because it replaces the spinner's
                // adapter.
                populateSpinner();


            }
        };
        if (isInternetAvailable()) {
            login.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Rebuilds both label lists from listcity on each call, taking getCity for the displayed names
     * and getSr for the ids, then installs a new adapter with the spinner_item and
     * spinner_dropdown_item layouts.
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());

        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(EditGallaryActivity.this, R.layout.spinner_item,
                lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }

    private void getGallery() {

        // Posts t_imgId to ws_get_gallery_data.php; only a "status" of "1" with an "Edit" array
        // fills the fetched fields. The loop walks from the last entry to the first, so entry 0 is
        // written last and wins; with two entries, the fields end up holding entry 0's values.
        AsyncTask<Void, Void, Void> login = new AsyncTask<Void, Void, Void>() {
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
                    HttpClient httpclient = new DefaultHttpClient();
                    String server_url = EditGallaryActivity.this.getResources().getString(R.string.server_url);
                    server_url = server_url + "ws_get_gallery_data.php";


                    HttpPost httppost = new HttpPost(server_url);
                    Log.i("HHHHHHHHHH", "Response: " + httppost.toString());
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                    nameValuePairs.add(new BasicNameValuePair("t_imgId", t_imgId));
                    Log.i("shankaid ID", "Response : " + t_imgId);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Family", "Response : " + response.toString());
                    BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String strLine = "";
                    String str = "";
                    while ((strLine = br.readLine()) != null) {
                        if (!strLine.trim().equals("")) {
                            str += strLine;
                        }
                    }


                    br.close();
                    httpclient.getConnectionManager().shutdown();
                    JSONTokener tokener = new JSONTokener(str);
                    JSONObject fuelObj = new JSONObject(tokener);
                    Log.i("FamilyDisplayActivity", "Response : " + fuelObj.toString());

                    if (fuelObj.getString("status").equals("1")) {

                        if (fuelObj.has("Edit")) {
                            JSONArray orders = fuelObj.getJSONArray("Edit");

                            if (orders.length() > 0) {
                                for (int i = orders.length() - 1; i >= 0; i--) {
                                    JSONObject c = orders.getJSONObject(i);

                                    // The value is discarded, but getInt still throws when the key
                                    // is absent or not convertible to an int, which sends the
                                    // whole parse to the catch block.
                                    c.getInt("t_imgId");
                                    fetchedTitle = c.getString("image_title");
                                    fetchedCategory = c.getString("type");
                                    fetchedThumbUrl = c.getString("image_thumb");
                                    fetchedBigUrl = c.getString("image_big");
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
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // If the title or category was not fetched, for example after a network error or a
                // status other than "1", the form is left as it is; save has already been
                // re-enabled above.
                if (fetchedTitle == null || fetchedCategory == null) {
                    return;
                }
                // API 24 and later take the flags overload of Html.fromHtml, older versions the
                // single-argument form; either way, HTML markup or entities in the stored title
                // become plain text in the field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    image_title.setText(Html.fromHtml(fetchedTitle, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    image_title.setText(Html.fromHtml(fetchedTitle));
                }


                Log.e("f2", "f2" + fetchedCategory);
                int f1 = Integer.parseInt(fetchedCategory);
                Log.e("f2", "a" + f1);
                int f2;
                // Because lables2 runs parallel to the displayed labels, the id's index is also
                // the label's position; with lables2 ["3", "7"] and a category of "7", f2 is 1 and
                // the second label is selected.
                f2 = lables2.indexOf(fetchedCategory);
                Log.e("f2", "b" + f2);
                SPcategories.setSelection(f2);

                // Picasso only shows the current server images, with a gallery placeholder;
                // picturePath and picturePath1 are set only by onActivityResult, so the save
                // uploads only images picked on this screen.
                Picasso.get().load(fetchedThumbUrl).placeholder(R.drawable.gallery).into(image_thumb);
                Picasso.get().load(fetchedBigUrl).placeholder(R.drawable.gallery).into(image_big);

            }
        };
        if (isInternetAvailable()) {
            login.execute();
        } else {

            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

        }
    }
}
