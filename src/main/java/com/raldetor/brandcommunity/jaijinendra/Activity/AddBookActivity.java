/*
 * Lets the user add a book: enter a title and description, pick a category from a list fetched
 * from the server, pick a thumbnail image and a document file, then upload both files and post the
 * book record. onCreate reads the caller name from the Intent, gets the device id, binds the views
 * and starts getSpinner, whose onPostExecute fills the spinner through populateSpinner. Picker
 * results arrive in onActivityResult, which stores picturePath and pdfPath. The save button
 * validates the form and calls SaveDataDB, which uploads the thumbnail, then the file, then posts
 * the form. On a status of 1 it closes the calling screen and opens MyBookListActivity.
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
import android.os.Environment;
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
import java.io.File;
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

public class AddBookActivity extends AppCompatActivity {
    /**
     * Set from BookTitle just before SaveDataDB runs, then read on the background thread as the
     * BookTitle form field.
     */
    String title="";
    int status;
    /**
     * device_id comes from DeviceAccess in onCreate and is sent with the book post; message is
     * written by the save task and shown as a Toast in onPostExecute.
     */
    String device_id,message;
    private static final String TAG ="TAG" ;
    /**
     * Parallel lists rebuilt by populateSpinner: lables holds the names the adapter shows and
     * lables2 holds the id at the same index, so spinner position i maps to lables2.get(i).
     */
    List<String> lables,lables2;
    /**
     * Id of the selected category, sent as the "type" form field; it stays null until the spinner
     * reports a selection.
     */
    String categories;
    ArrayAdapter<String> arrayAdapter;
    CityModel cityModel;
    /**
     * Categories parsed from the server; appended on the background thread in getSpinner and read
     * afterwards on the UI thread by populateSpinner.
     */
    ArrayList<CityModel> listcity;
    ImageButton BTback;
    /**
     * book is the "type" value posted when requesting the category list.
     */
    String cat_id,book="book";
    Spinner SPcategories;
    EditText BookTitle,Descr;
    ImageView BookThumb;
    Button BTsave,BTcurrent,BTchoose,BTchoose2;
    ProgressBar progressBar;
    Bitmap image;
    byte[] buffer;
    String server_url="";
    /**
     * The two request codes let onActivityResult tell the image picker (1) from the document
     * picker (2).
     */
    static final int REQUESTCODE_PICK_Pdf=2;
    private static int RESULT_LOAD_IMAGE = 1;
    static boolean active;
    Class callerClass;
    /**
     * caller is compared in the save task's onPostExecute to decide which earlier screen to
     * finish; picturePath and pdfPath are local paths chosen in onActivityResult and uploaded in
     * SaveDataDB, whose upload results go into msg and msg1.
     */
    String caller,msg,msg1,pdfPath,picturePath;
    TextView bookFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book_activity);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Hidden until one of the two tasks shows it in onPreExecute.
        progressBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        caller = intent.getStringExtra("caller");
        // A failed class lookup is only logged, leaving callerClass null.
        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        // Views must be bound before getSpinner runs, because its onPreExecute uses BTsave and its
        // results go into listcity, which wedgetInt creates.
        wedgetInt();
        getSpinner();

        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                 // Position i indexes lables2, which runs parallel to the lables list shown by the
                 // adapter, so the shown name resolves to its category id.
                 categories=lables2.get(i);
                Log.e("ABX","ABX"+categories);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Closes with the same slide animation as the hardware back key.
        BTback = (ImageButton)findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks any image; the result comes back to onActivityResult with request code 1.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepted document types are Word (.doc and .docx), plain text and PDF.
                String[] mimeTypes =
                        {"application/msword","application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                                "text/plain","application/pdf"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent,"ChooseFile"), REQUESTCODE_PICK_Pdf);
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked first, then the category, where a null selection or the
                // "Select Categories" entry is rejected; only when both pass are the title and
                // description captured and the save started.
                if (BookTitle.getText().toString().equals("")||BookTitle.getText() == null)
                {
                    Toast.makeText(getApplicationContext(), "Please enter Book Name", Toast.LENGTH_LONG).show();
                } else if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories"))
                {
                    Toast.makeText(getApplicationContext(), "Please select Book Categories", Toast.LENGTH_LONG).show();
                } else {
                    title = BookTitle.getText().toString();
                    String descrs = Descr.getText().toString();
                    SaveDataDB(descrs);
                }


            }
        });
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed so both paths use the same exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    /**
     * Binds the form views, hides BTcurrent and creates the empty listcity that getSpinner appends
     * to.
     */
    private void wedgetInt() {
        Descr = (EditText)findViewById(R.id.Descr);
        BTcurrent = (Button)findViewById(R.id.BTcurrent);
        BTcurrent.setVisibility(View.GONE);
        SPcategories = (Spinner)findViewById(R.id.SPcategories);
        BookTitle = (EditText)findViewById(R.id.BookTitle);
        bookFile = (TextView)findViewById(R.id.bookFile);
        BTsave = (Button)findViewById(R.id.BTsave);
        BTchoose = (Button)findViewById(R.id.BTchoose);
        BTchoose2 = (Button)findViewById(R.id.BTchoose2);
        BookThumb = (ImageView) findViewById(R.id.BookThumb);
        listcity = new ArrayList<>();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image result: the MediaStore DATA column for the returned Uri gives the local path,
        // which is then decoded into a preview for BookThumb.
        if (requestCode == this.RESULT_LOAD_IMAGE && resultCode == this.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            BookThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else if(resultCode == RESULT_OK&&data!=null){
            switch (requestCode) {


                case REQUESTCODE_PICK_Pdf:
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    // PathUtil.getPath tries to turn the content Uri into a filesystem path; it is
                    // preferred when it returns one.
                    String resolvedPath = PathUtil.getPath(getApplicationContext(), uri);

                    Log.d(TAG, "onActivityResult: path " + resolvedPath);
                    // The raw Uri path is kept as a fallback for when PathUtil finds no path.
                    String pickedPath = uri.getPath();
                    // Keep only the part after the storage prefix ("primary:...")
                    pickedPath = pickedPath.substring(pickedPath.indexOf(':') + 1);
                    Log.d(TAG, "onActivityResult: pdfPath " + pickedPath);


                    // Without a PathUtil path, the remainder is resolved against the external
                    // storage root. For example, "/document/primary:Books/a.pdf" becomes "<root>/Books/a.pdf".
                    String pdf= resolvedPath != null ? resolvedPath : Environment.getExternalStorageDirectory()+"/"+pickedPath;
                    // The size check below runs on this File, so the path it names is what gets
                    // uploaded.
                    File files = new File(pdf);
                    // File.length() is in bytes and both divisions truncate, so size is whole MiB.
                    // The limit is checked on the byte count, so anything over 2 MiB is rejected,
                    // as is a path that does not exist.
                    long length = files.length();
                    length = length/1024;
                    long size=length/1024;
                    if (!files.exists() || files.length() > 2L*1024*1024){
                        Toast.makeText(getApplicationContext(),"Please select file size less than 2 MB",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // pdfPath is only replaced when the file passes the check, so a rejected
                        // pick keeps any earlier selection.
                        pdfPath=pdf;
                        bookFile.setVisibility(View.VISIBLE);
                        bookFile.setText(pdfPath);
                        Log.d(TAG, "onActivityResult: pdfPath " + pdf);
                        Log.d(TAG, "onActivityResult: pdfPath " + pdfPath);
                        break;
                    }


            }
        }
        else {
            // Also reached when the user cancels either picker or no data comes back.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs the save chain off the UI thread: the thumbnail is uploaded first and, if that returns
     * "Could not upload", the file upload and post are skipped; otherwise the file is uploaded
     * and, if that succeeds, the form is posted with both upload results. Every failure path sets
     * message, and any exception replaces it with a generic text.
     */
    private void SaveDataDB(final String descrs) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // The status read by onPostExecute; it starts at 0 and becomes 1 only when the
            // server's status is "1".
            int status=0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save is disabled while the task runs and re-enabled in onPostExecute, which
                // blocks a second submission.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // Both uploads go to the same uploads endpoint with different labels; each
                    // returned string is later posted as the BookThumb or bookFile field.
                    msg = allFileUpload.uploadVideo(picturePath, "bookthumb", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    if (msg.equals("Could not upload")) {
                        message = msg;
                        return false;
                    } else {
                        AllFileUpload allFileUpload1 = new AllFileUpload();
                        msg1 = allFileUpload1.uploadVideo(pdfPath, "bookfile", getResources().getString(R.string.server_url_uploads));
                        System.out.println("SELECT_PDF : " + msg1);
                        if ("Could not upload".equals(msg1))
                        {
                            message = "2" + msg1;
                            return false;
                        }
                        else {
                            // The connection manager is shut down in finally, so connections are
                            // released even when the request or JSON parsing throws.
                            HttpClient client = new DefaultHttpClient();
                            try {
                            String posturi = getResources().getString(R.string.server_url) + "ws_book_add2.php";
                            HttpPost post = new HttpPost(posturi);
                            List<NameValuePair> responce1 = new ArrayList<NameValuePair>();
                            responce1.add(new BasicNameValuePair("device_id", device_id));
                            responce1.add(new BasicNameValuePair("BookTitle", title));
                            responce1.add(new BasicNameValuePair("descr", descrs));
                            responce1.add(new BasicNameValuePair("bookFile", msg1));
                            responce1.add(new BasicNameValuePair("BookThumb", msg));
                            responce1.add(new BasicNameValuePair("type", categories));
                            Log.e("Add Book", "Responce 1: " + responce1.toString());


                            // Form fields are URL-encoded in UTF-8.
                            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(responce1, HTTP.UTF_8);
                            post.setEntity(entity);
                            HttpResponse responce = client.execute(post);
                            Log.e("Add Book", "Recponce 2: " + responce.toString());

                            // The body is read line by line, blank lines are dropped and the rest
                            // joined without newlines, then parsed as one JSON object; a missing
                            // "message" or "status" key throws and lands in the outer catch.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(responce.getEntity().getContent(), "UTF-8"));
                            String sResponse = "";
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (!line.trim().equals(""))
                                    sResponse = sResponse + line;
                            }
                            System.out.println("jjwj" + sResponse);
                            JSONTokener tokener = new JSONTokener(sResponse);
                            JSONObject json = new JSONObject(tokener);
                            Log.i("Add Book", "Response final: " + json.toString());
                            message = json.getString("message");
                            // Any status other than "1" leaves status at 0, so no navigation
                            // happens.
                            if (json.getString("status").equals("1"))
                            {
                                status = 1;
                            } else if (json.getString("status").equals("0"))
                            {
                                status = 0;
                            }
                            } finally {
                                client.getConnectionManager().shutdown();
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    message = "Could not save book";
                }
                // The returned value is not read; onPostExecute relies on the status and message
                // fields instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Runs on the UI thread after the background work, so the views can be touched
                // here.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setClickable(true);
                // On success, and only if this screen is not already closing, the calling screen
                // is finished through its static fa reference, then MyBookListActivity is opened
                // and this screen closes.
                if (status == 1 && !AddBookActivity.this.isFinishing()) {
                    if (caller.equals("BookCategiryActivity")) {
                        BookCategiryActivity.fa.finish();
                        BookCategiryActivity.active = false;
                    }
                    if (caller.equals("MyBookListActivity"))
                        MyBookListActivity.fa.finish();
                    Intent i = new Intent(getApplicationContext(), MyBookListActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        };

        // Connectivity is checked before starting; offline, only a Toast is shown and nothing is
        // uploaded.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when an active network exists and reports both connected and available; the
     * network info is queried once for each check.
     */
    public boolean isInternetAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo()!=null
                && connectivityManager.getActiveNetworkInfo().isConnected()
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Posts type=book to the category list endpoint, parses the "List" array into CityModel
     * entries appended to listcity, then fills the spinner on the UI thread; Save stays disabled
     * until it finishes.
     */
    public void getSpinner()
    {
        AsyncTask<Void, Void, Void> gettask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpClient client = new DefaultHttpClient();
                    try {
                    String posturi1 = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost post = new HttpPost(posturi1);
                    List<NameValuePair> responce = new ArrayList<NameValuePair>();
                    responce.add(new BasicNameValuePair("type",book));
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(responce, HTTP.UTF_8);
                    post.setEntity(entity);
                    HttpResponse respons = client.execute(post);
                    Log.i("Profile", "Response : " + respons.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(respons.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if(!line.trim().equals(""))
                            sResponse = sResponse + line;
                    }

                    Log.i("Json", "Response : " + sResponse);
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject json = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + json.toString());
                    // Entries are added only when status is "1" and "List" is present and
                    // non-empty; each item's cat_id becomes the first CityModel argument and its
                    // name the second, e.g. {"cat_id":"4","name":"Poetry"} adds one entry.
                    if (json.getString("status").equals("1")) {
                        if (json.has("List")) {
                            JSONArray jarray = json.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + jarray.toString());
                            if (jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jprofile = jarray.getJSONObject(i);
                                    cityModel = new CityModel(jprofile.getString("cat_id"),jprofile.getString("name"));
                                    listcity.add(cityModel);
                                }
                            }
                        }

                    }
                    } finally {
                        client.getConnectionManager().shutdown();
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
                BTsave.setClickable(true);
                // Runs even after a failed request, so the spinner always gets an adapter once the
                // task finishes.
                populateSpinner();

            }
        };
        if (isInternetAvailable()) {
            gettask.execute();
        } else {
            // Offline, the task never runs and the spinner gets no adapter, so saving fails the
            // category check.
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Rebuilds both label lists from listcity in the same order, which the selection listener
     * relies on when it indexes lables2 by position.
     */
    private void populateSpinner () {

        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i=0;i<listcity.size();i++)
        {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());

        }

        Log.d("lables2","lables2"+lables);
        // The adapter shows the names in lables, using custom layouts for the closed spinner and
        // its drop-down.
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);

    }
}
