/*
 * Screen for adding a magazine: on creation it fetches the magazine categories from the server
 * into a spinner, lets the user pick a thumbnail image and a document file, and on save uploads
 * both files before posting the title, description, category id and the two upload results as a
 * form. Fields carry state between these steps: the pickers fill picturePath and pdfPath, the
 * spinner listener fills categories, and the save task fills msg, msg1 and message for its result
 * toast. wedgetInt must run before getSpinner because the category task touches BTsave and appends
 * to listcity. A successful save closes the calling list screen, opens a fresh
 * MyMagazineListActivity and finishes this one.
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddMagzineActivity extends AppCompatActivity {
    Button BTchoose;
    Button BTchoose2;
    EditText magTitle;
    EditText magDescr;
    TextView magFile;
    ImageView magThumb;
    Button BTsave;
    Button BTcurrent;
    /**
     * Request code for the gallery pick; onActivityResult compares it with REQUESTCODE_PICK_Pdf
     * (2) to tell the two pickers apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    String picturePath;
    static final int REQUESTCODE_PICK_Pdf = 2;
    Bitmap image;
    ProgressBar progressBar;
    String caller;
    String device_id;
    ImageButton BTback;
    Class c;
    static boolean active;
    // Category names shown in the spinner and their ids
    List<String> lables, lables2;
    Spinner SPcategories;
    int status;
    String msg, msg1, message, pdfPath, title, categories;
    CityModel cityModel;
    ArrayAdapter<String> arrayAdapter;
    ArrayList<CityModel> listcity;
    /**
     * Sent as the "type" form field in getSpinner, so the server returns only the categories of
     * this kind.
     */
    String magazine="m";
    /**
     * cat_id is never assigned here; the chosen category id is kept in categories.
     */
    String cat_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_magzine_activity);

        Intent i = getIntent();
        // The caller name is compared with plain class names in the save task's onPostExecute to
        // decide which screen to close.
        caller = i.getStringExtra("caller");

        try {
            // If the name cannot be resolved, the stack trace is printed and c stays null.
            c = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        DeviceAccess st = new DeviceAccess(AddMagzineActivity.this);
        device_id = st.getDeviceId();

        // Widgets and listcity are set up first, because getSpinner's task disables BTsave and
        // fills listcity.
        wedgetInt();
        getSpinner();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match indexes in lables2, so this stores the entry at the
                // chosen position, which is sent as the "type" field on save. The spinner also
                // reports its first item once an adapter is set, so categories is usually filled
                // before any tap.
                categories = lables2.get(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed: finish with the slide animation.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });
        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The result comes back to onActivityResult with code 1, which reads the image's
                // file path.
                startActivityForResult(intent, RESULT_LOAD_IMAGE);


            }
        });
        BTchoose2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "text/plain", "application/pdf"};

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // From KitKat on, the type is the wildcard and the real filter goes in
                // EXTRA_MIME_TYPES; older versions get one type string joined with "|".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else {
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    // Removes the trailing separator, so "a|b|" becomes "a|b".
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), REQUESTCODE_PICK_Pdf);


            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A title is required; the null check comes after equals, so it only matters as
                // written if getText returned null.
                if (magTitle.getText().toString().equals("") || magTitle.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Magazine Name", Toast.LENGTH_LONG).show();
                } else if (SPcategories.getSelectedItem() == null
                        || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(), "Please select Magazine Categories", Toast.LENGTH_LONG).show();
                } else {
                    title = magTitle.getText().toString();
                    String descr = magDescr.getText().toString();
                    // The description may be empty; only the title and category are checked.
                    SaveDataDB(descr);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back only; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves through onBackPressed so it gets the same slide animation as the back
            // button.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);

    }


    private void wedgetInt() {
        // Each findViewById result depends on the ids in add_magzine_activity; BTcurrent is hidden
        // because this screen creates a new entry.
        magDescr = (EditText) findViewById(R.id.magDescr);
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        BTcurrent.setVisibility(View.GONE);
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        magTitle = (EditText) findViewById(R.id.magTitle);
        magFile = (TextView) findViewById(R.id.magFile);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
        magThumb = (ImageView) findViewById(R.id.magThumb);
        // Created empty here and filled by the category task's background thread before
        // populateSpinner reads it.
        listcity = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result with a different request code, a non-OK result or a null intent falls through
        // to the branches below, so a cancelled pick shows "File Not Selected".
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Reads the file path from the MediaStore DATA column; the cursor is closed in the
            // finally block even if reading fails.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // picturePath changes only when a row exists and the column is found;
                    // otherwise it keeps its previous value, possibly null, and that value is
                    // passed to the preview.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            magThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else if (resultCode == RESULT_OK && null != data) {
            // Only the document picker's code is handled; an OK result with any other request code
            // does nothing.
            if (requestCode == REQUESTCODE_PICK_Pdf) {

                Uri pdfUri = data.getData();
                String filePath = PathUtil.getPath(getApplicationContext(), pdfUri);
                // This path is uploaded as the magazine file on save and shown to the user as it
                // stands.
                pdfPath = filePath;

                magFile.setText(filePath);
            }

        } else {
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Runs upload and submit as one background task. The description is passed in, while title,
     * the file paths and the category are read from fields set earlier.
     */
    private void SaveDataDB(final String descr) {


        AsyncTask<Void, Void, Boolean> execute = new AsyncTask<Void, Void, Boolean>() {
            // The task's own status, starting at 0; it stays 0 unless the server answers with
            // status "1", and only 1 leads to navigation.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Blocks repeat saves while the task runs; onPostExecute enables the button again
                // on every outcome.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {

                    AllFileUpload af = new AllFileUpload();
                    // Uploads the thumbnail first; its return text is sent later as magThumb, so
                    // the form is only posted after both uploads.
                    msg = af.uploadVideo(picturePath, "magzinethumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " +msg);
                    if("Could not upload".equals(msg))
                    {
                        message = msg;
                        // Returning early skips the document upload and the form post; status is
                        // still 0, so onPostExecute only shows the message.
                        return false;
                    }



                    AllFileUpload af1 = new AllFileUpload();
                    msg1 = af1.uploadVideo(pdfPath, "magzinefile", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_PDF : " +msg1);
                    if("Could not upload".equals(msg1))
                    {
                        // The "2 " prefix tells a failed document upload apart from a failed
                        // thumbnail upload in the toast.
                        message = "2 " + msg1;
                        return false;
                    }


                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_magzine_add.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<>();

                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("magTitle", title));
                    nameValuePairs.add(new BasicNameValuePair("descr", descr));
                    // msg1 and msg are the upload results, not the local paths, so the server
                    // receives what AllFileUpload returned.
                    nameValuePairs.add(new BasicNameValuePair("magFile", msg1));
                    nameValuePairs.add(new BasicNameValuePair("magThumb", msg));
                    nameValuePairs.add(new BasicNameValuePair("type", categories));
                    Log.e("Add Magzine", "Responce 1: "+nameValuePairs.toString());


                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(post);
                    Log.e("Add Magzine", "Recponce 2: "+response.toString());

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    String result = "";
                    // Blank lines are dropped and the remaining lines are joined with no separator
                    // before JSON parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }


                    bufferedReader.close();
                    httpClient.getConnectionManager().shutdown();
                    System.out.println("jjj" + result);
                    final JSONTokener jt = new JSONTokener(result);
                    final JSONObject jsonobject = new JSONObject(jt);
                    Log.i("Add Magzine", "Response final: " + jsonobject.toString());

                    // A missing message or status key throws and ends in the catch below, leaving
                    // status at 0.
                    message = jsonobject.getString("message");
                    if (jsonobject.getString("status").equals("1")) {

                        status = 1;
                    } else if (jsonobject.getString("status").equals("0")) {
                        status = 0;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers network, IO and JSON failures alike; the specific cause only appears
                    // in the printed stack trace.
                    message = "Could not save magazine";
                }
                // The Boolean result is not read; onPostExecute decides by status alone.
                return null;
            }


            @Override
            protected void onPostExecute(Boolean result) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // Navigation is skipped if the activity is already finishing, which avoids
                // starting a new screen from a closing one.
                if (status == 1 && !AddMagzineActivity.this.isFinishing()) {
                    // Closes the caller through its static fa reference, so the list opened below
                    // is not stacked on top of the old screen.
                    if(caller.equals("MagazineCategiryActivity")) {
                        MagazineCategiryActivity.fa.finish();
                        MagazineCategiryActivity.active=false;
                    }
                    if(caller.equals("MyMagazineListActivity")){
                        MyMagazineListActivity.fa.finish();
                    }
                    // Opens a fresh magazine list, which shows the new entry, then removes this
                    // screen.
                    Intent i = new Intent(getApplicationContext(), MyMagazineListActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        };

        // Without a connection the task never starts, so onPreExecute does not run and the save
        // button stays enabled.
        if (isInternetAvailable()) {
            execute.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; a null active network means no connection.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable();
    }




    /**
     * Loads the categories for type "m" in the background, then fills the spinner on the main
     * thread. Save stays disabled while this runs.
     */
    public void getSpinner() {
        AsyncTask<Void, Void, Void> execute = new AsyncTask<Void, Void, Void>() {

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

                    HttpClient httpClient = new DefaultHttpClient();

                    String server_url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost post = new HttpPost(server_url);

                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("type", magazine));
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                    org.apache.http.HttpResponse response = httpClient.execute(post);
                    Log.i("Profile", "Response : " + response.toString());

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line = null;
                    String result = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            result += line;
                        }
                    }
                    bufferedReader.close();
                    httpClient.getConnectionManager().shutdown();
                    Log.i("Json", "Response : " + result);

                    final JSONTokener tokener = new JSONTokener(result);
                    final JSONObject mainObject = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + mainObject.toString());

                    String str_status = mainObject.getString("status");
                    // Any status other than "1", a missing "List" key or an empty array leaves
                    // listcity empty, so the spinner shows no items and save reports that no
                    // category is selected.
                    if (str_status.equals("1")) {

                        if (mainObject.has("List")) {

                            JSONArray subArray = mainObject.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + subArray.toString());
                            if (subArray.length() > 0) {
                                for (int i = 0; i < subArray.length(); i++) {

                                    JSONObject subObject = subArray.getJSONObject(i);
                                    // Each entry needs both "cat_id" and "name"; a missing key
                                    // throws and stops the loop, keeping only the entries added
                                    // before it.
                                    cityModel = new CityModel(subObject.getString("cat_id"), subObject.getString("name"));
                                    // Entries are appended, not replaced, so calling getSpinner
                                    // twice on the same activity would list the categories twice.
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
            protected void onPostExecute(Void args) {
                progressBar.setVisibility(View.GONE);

                BTsave.setEnabled(true);
                BTsave.setClickable(true);


                // Runs even after a failed request, so the spinner always gets an adapter,
                // possibly an empty one.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            execute.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private void populateSpinner() {
        // Both lists are rebuilt from listcity in the same order, so index i in the shown names
        // matches index i in lables2, which the selection listener depends on.
        lables = new ArrayList<>();
        lables2 = new ArrayList<>();

        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }

        Log.d("lables2", "lables2" + lables);

        arrayAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Setting the adapter makes the spinner select its first item and call onItemSelected,
        // which fills categories.
        SPcategories.setAdapter(arrayAdapter);
    }

}
