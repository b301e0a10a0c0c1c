/*
 * Lets the user edit an existing book on the server. On start it runs two POST requests, one for
 * the book categories and one for the book's stored fields, and uses the answers to fill the form
 * and the category spinner. The user can pick a new thumbnail image and a new document, then save.
 * Saving uploads both files and posts the form together with the two returned upload names. The
 * loaded fields f1–f5, the category lists lables and lables2, and the picked paths picturePath and
 * pdfPath are shared between the click handlers, the result handler and the background tasks. The
 * category request must be started before the book request, because the book's category is looked
 * up in lables2.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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

public class EditBookActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    String book = "book";
    ProgressBar progressBar;
    Button BTcurrent;
    String device_id;
    TextView bookFile;
    public static final int progress_bar_type = 0;
    Button BTsave, BTchoose,BTchoose2;
    EditText BookTitle, Descr;
    /**
     * picturePath holds the gallery image path chosen in onActivityResult. categories holds the
     * lables2 entry for the selected spinner position and is posted as "type". bookId and caller
     * come from the starting intent.
     */
    String title, categories, picturePath, bookId, msg, msg1, caller;
    static boolean active = false;
    Spinner SPcategories;
    String message, cat_id;
    ArrayList<CityModel> listcity;
    CityModel cityModel;
    List<String> lables, lables2;
    ImageButton BTback;
    ImageView BookThumb,image_thumb;
    Bitmap image;
    /**
     * fileUrls is set by DownloadFile just before showPdf reads it to build the view intent.
     */
    String fileUrl, fileUrls;
    String directory;
    TextView title1;
    private ProgressDialog pDialog;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Filled by getBook from the server's "Edit" entry: f1 is the title, f5 the description, f2
     * the category value, f3 the thumbnail URL and f4 the stored book file URL. cvLastChar is the
     * extension taken from f4 and is used for the local download name.
     */
    String f1, f2, f3, f4,f5, cvLastChar;
    Class c;
    int position;
    int status;
    /**
     * The two request codes let onActivityResult tell the gallery pick (1) from the document pick
     * (2).
     */
    static final int REQUESTCODE_PICK_Pdf = 2;
    private static int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_book_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // "caller" is compared with "MyBookListActivity" after a successful save, so a null extra
        // would fail there.
        bookId = getIntent().getStringExtra("bookId");
        caller = getIntent().getStringExtra("caller");
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();
        // wedgetInt must run first because it binds the views and creates listcity, which the
        // category task appends to. getSpinner is started before getBook so that, with
        // AsyncTask.execute running tasks one at a time in call order, populateSpinner has filled
        // lables2 before getBook's onPostExecute searches it.
        wedgetInt();
        getSpinner();
        getBook();
        SPcategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // lables2 is filled index for index with lables, so the spinner position picks the
                // matching category value rather than the shown label.
                categories = lables2.get(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns to onActivityResult with RESULT_LOAD_IMAGE, where it is
                // resolved to a file path through MediaStore.Images.Media.DATA.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        BTchoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/plain", "application/pdf"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else {
                    // Before KitKat the types are joined into one string with "|". The four
                    // entries give "application/msword|…|application/pdf", and the substring drops
                    // the trailing "|" left by the loop.
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent,"ChooseFile"), REQUESTCODE_PICK_Pdf);
            }
        });
        BTcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("data=>",f4+"=>"+f1+"."+cvLastChar);
                // Passes the stored remote URL f4 and a local name made from the title and the
                // extension, for example title "Gita" with extension "pdf" gives "Gita.pdf".
                new EditBookActivity.DownloadFile().execute(f4, f1+ "." + cvLastChar);
            }
        });
        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title must be non-empty, and then a real category must be chosen. The
                // "Select Categories" label and an empty spinner are both refused before anything
                // is sent.
                if ((!(BookTitle.getText().toString().equals("")) && (BookTitle.getText().toString() != null))) {
                    if (SPcategories.getSelectedItem() == null || SPcategories.getSelectedItem().toString().equals("Select Categories")) {
                        Toast.makeText(getApplicationContext(), "Please select Book Categories", Toast.LENGTH_LONG).show();
                    } else {
                        title = BookTitle.getText().toString();
                        String descr = Descr.getText().toString();
                        // The title is kept in the field because the background save reads it from
                        // there. The description is passed in as a parameter instead.
                        SaveDataDB(descr);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Book Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Binds the form views and sets the screen heading. It also creates listcity, so it has to run
     * before getSpinner adds to that list.
     */
    private void wedgetInt() {
        Descr = (EditText) findViewById(R.id.Descr);
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Book");
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        SPcategories = (Spinner) findViewById(R.id.SPcategories);
        BookTitle = (EditText) findViewById(R.id.BookTitle);
        bookFile = (TextView) findViewById(R.id.bookFile);
        BTsave = (Button) findViewById(R.id.BTsave);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose2 = (Button) findViewById(R.id.BTchoose2);
        BookThumb = (ImageView) findViewById(R.id.BookThumb);
        listcity = new ArrayList<>();
    }

    public void showPdf() {
        // Opens the remote URL in fileUrls with ACTION_VIEW, so the system picks an app that can
        // handle that link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is marked as handled; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide animation as the on-screen back button.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Stays null until a picked document passes the existence and size check. Its value is then
     * sent to the upload in SaveDataDB.
     */
    String pdfPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pick: the chosen image URI is queried for its file path, and a preview decoded
        // from that path is shown in the thumbnail view.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The cursor, the DATA column name and the current picturePath are all handed to
            // PathUtil.firstString, and its result replaces picturePath.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            BookThumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        }else if ((resultCode == RESULT_OK) && data != null){
            if (requestCode == REQUESTCODE_PICK_Pdf) {
                Uri uri = data.getData();
                // The path from PathUtil is preferred. The raw URI path below is used only when
                // PathUtil returns null.
                String resolvedPath = PathUtil.getPath(getApplicationContext(),uri);
                Log.d(TAG, "onActivityResult: path "+resolvedPath);
                String path = uri.getPath();
                // Without a PathUtil path, keeps the text after the first ':' of the URI path and
                // treats it as relative to external storage. For example,
                // "/document/primary:Books/a.pdf" gives "Books/a.pdf".
                path = path.substring(path.indexOf(':') + 1);
                Log.d(TAG, "onActivityResult: pdfPath "+path);
                String fullPath = resolvedPath != null ? resolvedPath : Environment.getExternalStorageDirectory()+"/"+path;
                File vfile = new File(fullPath);
                // The byte count is compared, so anything over 2 MiB is refused, as is a path that
                // does not exist.
                if (!vfile.exists() || vfile.length() > 2L * 1024 * 1024) {
                    Toast.makeText(getApplicationContext(), "Please select file size less than 2 MB", Toast.LENGTH_SHORT).show();
                } else {
                    pdfPath = fullPath;
                    bookFile.setVisibility(View.VISIBLE);
                    bookFile.setText(pdfPath);
                    Log.d(TAG, "onActivityResult: pdfPath "+fullPath);
                    Log.d(TAG, "onActivityResult: pdfPath "+pdfPath);
                }
            }
        } else {
            // A cancelled pick, or one that returns no data, ends here for both the image and the
            // document picker.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the save in the background only when a network is connected. The save uploads the
     * thumbnail, then the document, then posts the book fields. Any failure is reported through
     * message, which onPostExecute shows as a toast.
     */
    private void SaveDataDB(final String descrs) {
        AsyncTask<Void, Void, Boolean> addbook = new AsyncTask<Void, Void, Boolean>() {
            // This task's own status starts at 0 and is set to 1 only when the server answers
            // status "1". onPostExecute reads it, not the activity's field of the same name.
            private int status = 0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save is disabled while the request runs so it cannot be started twice.
                // onPostExecute turns it back on in every outcome.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    AllFileUpload allFileUpload = new AllFileUpload();
                    // The thumbnail is uploaded first. The "Could not upload" result string stops
                    // the save before the document upload and before the update post.
                    msg = allFileUpload.uploadVideo(picturePath, "bookthumb", EditBookActivity.this.getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_IMAGE Path : " + msg);
                    if ("Could not upload".equals(msg)) {
                        message = msg;
                        return false;
                    }
                    AllFileUpload allFileUpload1 = new AllFileUpload();
                    msg1 = allFileUpload1.uploadVideo(pdfPath, "bookfile", EditBookActivity.this.getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_PDF : " + msg1);
                    if ("Could not upload".equals(msg1)) {
                        // A failed document upload is reported with a leading "2", which tells it
                        // apart in the toast from a thumbnail failure that shows the same text.
                        message = "2"+msg1;
                        return false;
                    }
                    // The update form sends the upload results msg and msg1 as BookThumb and
                    // bookFile, alongside bookId, the title, the description and the category
                    // value.
                    HttpPost httpPost = new HttpPost(EditBookActivity.this.getResources().getString(R.string.server_url) + "ws_book_update2.php");
                    List<NameValuePair> listparames = new ArrayList<NameValuePair>();
                    listparames.add(new BasicNameValuePair("bookId", bookId));
                    listparames.add(new BasicNameValuePair("BookTitle", title));
                    listparames.add(new BasicNameValuePair("descr", descrs));
                    listparames.add(new BasicNameValuePair("bookFile", msg1));
                    listparames.add(new BasicNameValuePair("BookThumb", msg));
                    listparames.add(new BasicNameValuePair("type", categories));
                    Log.e("Add Book", "Responce 1: " + listparames.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(listparames, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.e("Add Book", "Recponce 2: " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    // Blank lines are dropped and the rest are joined without separators. For
                    // example, the lines "{", "" and "\"status\":\"1\"}" become
                    // "{\"status\":\"1\"}", which the JSON parser accepts.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sResponse += line;
                        }
                    }
                    reader.close();
                    System.out.println("jjwj"+sResponse);
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Add Book", "Response final: " + finalResult.toString());
                    message = finalResult.getString("message");
                    // A status other than "1" or "0" leaves status at 0, so the screen stays open
                    // showing the server's message.
                    if (finalResult.getString("status").equals("1")) {
                        status = 1;
                    } else if (finalResult.getString("status").equals("0")) {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether network, reading or JSON parsing, replaces message with
                    // a general error. status stays at 0.
                    message = "Could not save book";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                // The result of the save is carried by status and message, not by the returned
                // value.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success, the list screen is reopened with the book id and this screen closes.
                // isFinishing avoids starting it from an activity that is already closing.
                if (status == 1 && !EditBookActivity.this.isFinishing()) {
                    // When the editor was opened from the list screen, that earlier instance, held
                    // in MyBookListActivity.fa, is finished first so the back stack keeps a single
                    // list screen.
                    if (caller.equals("MyBookListActivity")) {
                        MyBookListActivity.fa.finish();
                    }
                    Intent intent = new Intent(getApplicationContext(), MyBookListActivity.class);
                    intent.putExtra("bookId",""+bookId);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // With no connection the task is never started, and Save stays enabled.
        if (isInternetAvailable()) {
            addbook.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false when there is no active network. Otherwise it requires that network to be both
     * connected and available. getActiveNetworkInfo is called again for each check.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().isConnected() && manager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Fetches the categories of type "book" into listcity in the background, then builds the
     * spinner from them on the UI thread. A failed request or bad JSON leaves listcity as it was,
     * so the spinner may be empty.
     */
    public void getSpinner() {
        AsyncTask<Void, Void, Void> getState = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = EditBookActivity.this.getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> listNameValuePair = new ArrayList<NameValuePair>();
                    // The value of the field book, "book", selects the category group on the
                    // server.
                    listNameValuePair.add(new BasicNameValuePair("type", book));
                    httpPost.setEntity(new UrlEncodedFormEntity(listNameValuePair, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sResponse += line;
                        }
                    }
                    reader.close();
                    Log.i("Json", "Response : " + sResponse);
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("ProfileDisplayActivity", "Response : " + finalResult.toString());
                    // Entries are read only from a "List" array. Each needs "cat_id" and "name",
                    // or a JSONException ends the loop and the entries read so far are kept.
                    if (finalResult.has("List")) {
                        JSONArray jsonArray = finalResult.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + jsonArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                cityModel = new CityModel(object.getString("cat_id"), object.getString("name"));
                                listcity.add(cityModel);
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
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // populateSpinner runs on the UI thread after the request, whether or not it
                // succeeded.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            getState.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds two parallel lists from listcity: lables holds the getCity values shown in the
     * spinner, and lables2 holds the getSr values at the same indexes. Spinner positions index
     * straight into lables2, so both lists must keep the same order and length.
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(EditBookActivity.this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPcategories.setAdapter(arrayAdapter);
    }

    /**
     * Loads the stored fields of bookId into f1–f5 in the background, then fills the form on the
     * UI thread. It depends on lables2 already being built in order to select the book's category.
     */
    private void getBook() {
        AsyncTask<Void, Void, Void> getUpcomingEvent = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String url = EditBookActivity.this.getResources().getString(R.string.server_url) + "ws_edit_book_data2.php";
                    HttpPost httpPost = new HttpPost(url);
                    Log.i("audioid", "Response: " + httpPost.toString());
                    List<NameValuePair> listNameValuePair = new ArrayList<NameValuePair>();
                    listNameValuePair.add(new BasicNameValuePair("bookId", bookId));
                    Log.i("bookId ID", "bookId : " + bookId);
                    httpPost.setEntity(new UrlEncodedFormEntity(listNameValuePair, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + httpResponse.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    String sResponse = "";
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            sResponse += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(sResponse);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("Display", "Response : " + finalResult.toString());
                    if (finalResult.getString("status").equals("1")) {
                        if (finalResult.has("Edit")) {
                            JSONArray jsonArray = finalResult.getJSONArray("Edit");
                            if (jsonArray.length() > 0) {
                                // The array is walked from last to first and each step overwrites
                                // f1–f5. With two entries, index 1 is read and then index 0, so
                                // the fields end up holding the first entry.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // The value is not kept. A missing or non-numeric bookId still
                                    // throws a JSONException, which skips the remaining
                                    // assignments and goes to the catch.
                                    object.getInt("bookId");
                                    f1 = object.getString("BookTitle");
                                    f5 = object.getString("descr");
                                    f2 = object.getString("type");
                                    f3 = object.getString("BookThumb");
                                    f4 = object.getString("bookFile");
                                    Log.d(TAG, "doInBackground:  f4 "+f4);
                                }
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
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // f4 stays null when the request failed or returned no "Edit" entry. The form is
                // then left empty, and the download button is hidden.
                if(f4==null)
                {
                    BTcurrent.setVisibility(View.GONE);
                    // no book data was loaded
                    return;
                }
                // If the name has no dot, lastIndexOf gives -1 and the whole name is kept. For
                // example, "abc" gives "abc".
                if (!f4.isEmpty()) {
                    // The extension of the stored file name is kept. For a URL ending in ".pdf"
                    // it is "pdf", and the local name becomes "<title>.pdf".
                    String bookName = f4.substring(f4.lastIndexOf('/') + 1);
                    cvLastChar = bookName.substring(bookName.lastIndexOf('.') + 1);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The title is stored as HTML text, so entities are decoded for display, for
                    // example "&amp;" shows as "&". API 24 and later take a mode flag.
                    BookTitle.setText(Html.fromHtml(f1, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    //noinspection deprecation
                    BookTitle.setText(Html.fromHtml(f1));
                }
                Descr.setText(f5);
                Log.e("f2","f2"+f2);
                Log.e("f2","a"+Integer.parseInt(f2));
                // indexOf returns -1 when f2 is not among the loaded category values.
                int b=lables2.indexOf(f2);
                Log.e("f2","b"+b);
                SPcategories.setSelection(b);
                // The thumbnail URL is loaded asynchronously, and the book drawable is shown until
                // it arrives.
                Picasso.get()
                        .load(f3)
                        .placeholder(R.drawable.book)
                        .into(BookThumb);
                // An empty stored file URL means there is nothing to download, so the download
                // button is hidden.
                if(f4.equals(""))
                {
                    BTcurrent.setVisibility(View.GONE);
                }
            }
        };
        if (isInternetAvailable()) {
            getUpcomingEvent.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the local copy under external storage, at "Jai Jinendra/book/<title>.<extension>",
     * through a content URI from FileProvider. The read-permission flag lets the chosen viewer
     * open that URI. File collapses the doubled separator in the path, so it names the same file
     * that DownloadFile writes.
     */
    public void view(){
        String path = Environment.getExternalStorageDirectory().toString();
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.raldetor.brandcommunity.jaijinendra.provider",
                new File(path, "Jai Jinendra" + File.separatorChar + "/"+"book"+"/"+f1+"."+cvLastChar));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(EditBookActivity.this, "No Application available to view file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the remote URL and the local file name as its two string parameters. It saves the file
     * into the app's book folder on external storage and then opens the remote URL through
     * showPdf.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];  // remote file URL
            String fileName = strings[1];  // local file name
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // mkdirs creates both "Jai Jinendra" and its "book" subfolder if they are missing.
            File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "book");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File pdfFile = new File(folder, fileName);
            try {
                // The local name comes from the book title. If it resolves outside the book
                // folder, for example a title holding "../", the task returns without writing or
                // opening anything.
                if (!pdfFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing non-empty local copy is reused as is and not downloaded again. The empty
                // file is created first so that the download has a target.
                if (!pdfFile.exists() || pdfFile.length() == 0) {
                    pdfFile.createNewFile();
                    FileDownloader.downloadFile(fileUrl, pdfFile);
                    // Both branches open f4, the remote URL, rather than the local file.
                    fileUrls = f4;
                    showPdf();
                } else {
                    fileUrls = f4;
                    showPdf();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

}
