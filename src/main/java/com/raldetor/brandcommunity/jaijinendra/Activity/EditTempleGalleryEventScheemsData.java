/*
 * Edits one existing record of a temple: a gallery image, an event or a scheme, picked by the
 * "Check" extra, or submits "Dharamtirth" lodging details. onCreate reads the extras, binds the
 * views, and then starts a background load of the record's current values. Those values fill the
 * form when the load finishes. Save checks the fields for the current kind and calls insertData.
 * For Gallery, insertData first uploads the picked file. It then posts the form fields to a server
 * script and, when the reply status is "1", returns to MyTempleUploadList. The shared fields
 * Check, gesId, tempId and picturePath tie the load task, the image picker and the save task
 * together.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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

public class EditTempleGalleryEventScheemsData extends AppCompatActivity {

    Button BTchoose, BTcurrent, BTsave;
    ImageButton BTback;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult to
     * recognise the image-pick result.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * picturePath is empty until the load task sets it to the stored image address or the picker
     * sets it to a local file path. msg holds the upload result and message holds the toast text
     * produced by the save task.
     */
    String picturePath = "", msg = "", message = "", device_id = "";
    /**
     * Check is compared against "Gallery", "Event", "Schemes" and "Dharamtirth" throughout. gesId
     * is the record id, sent as gid, eid or sid depending on the kind. name, date, amt and descr
     * are filled by the load task and copied into the form when it finishes.
     */
    String Check = "", TempTitle = "", tempId = "", gesId = "", name = "", date = "", amt = "", descr = "";
    RelativeLayout relGallery, relEvent, relScheme;
    EditText edit_title, edit_name, edit_discription, edit_Amount, eventdate;
    TextView title;
    ProgressBar progressBar;
    ImageView image_thumb;

    /**
     * Dharamtirth form fields, bound in setWedgetId and read only when saving a Dharamtirth entry.
     */
    EditText rooms_ac, rooms_ac_rent, rooms_nonac, rooms_nonac_rent, hall, hallrent, rooms_nonattached, rooms_nonattached_rent, bhojnalay, bhojnalaytiming;

    /**
     * Created in onCreate and used by the date listener, so the listener only runs after it
     * exists.
     */
    SimpleDateFormat dateFormatter;
    DatePickerDialog fromDatePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_temple_all_items);

        // The device id is read once here and then sent with every save request.
        DeviceAccess deviceAccess = new DeviceAccess(EditTempleGalleryEventScheemsData.this);
        device_id = deviceAccess.getDeviceId();
        // The extras must be read before setWedgetId, which uses Check for the title and for
        // choosing which panels to show.
        TempTitle = getIntent().getStringExtra("TempTitle");
        tempId = getIntent().getStringExtra("tempId");
        Check = getIntent().getStringExtra("Check");
        gesId = getIntent().getStringExtra("gesId");

        // Views must be bound before the load starts, because the load task's onPreExecute
        // immediately uses progressBar and BTsave.
        setWedgetId();

        getTempleGalleryEventSchemes();

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the onBackPressed override, which reopens the upload list instead
                // of just closing this screen.
                EditTempleGalleryEventScheemsData.this.onBackPressed();
            }
        });

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device gallery; the chosen image's content Uri comes back in
                // onActivityResult.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        // Locale.US keeps the digits in ASCII regardless of the device language.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar newCalendar = Calendar.getInstance();
        // Built once with today's date preselected and shown again on each tap, so it remembers
        // the last date the user picked.
        fromDatePickerDialog = new DatePickerDialog(EditTempleGalleryEventScheemsData.this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, so a month of 2 and a day of 5 format as "-03-05" in
                // the stored string. Only the date part is formatted.
                newDate.set(year, monthOfYear, dayOfMonth);
                String strdate = dateFormatter.format(newDate.getTime());
                System.out.println("strdate: " + strdate);
                eventdate.setText(strdate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        eventdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each kind validates its own fields and only calls insertData when they pass.
                // Argument slots that the kind does not use are passed as empty strings.
                if (Check.equals("Gallery")) {

                    // Gallery only requires picturePath to be non-empty, and either the load task
                    // or the picker can set it.
                    if (picturePath.equals("")) {

                        Toast.makeText(getApplicationContext(), "Please Select Your Image", Toast.LENGTH_LONG).show();
                    } else {

                        insertData("", "", "", "","","","","","","");
                    }

                } else if (Check.equals("Event")) {

                    // These locals shadow the name and date fields that the load task fills.
                    String name = edit_title.getText().toString().trim();
                    String date = eventdate.getText().toString().trim();

                    if (name.equals("") || name == null || name.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Event Title", Toast.LENGTH_LONG).show();

                    } else if (date.equals("") || date == null || date.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Event Date", Toast.LENGTH_LONG).show();

                    } else {

                        // For Event, the title goes in the first slot and the date in the second,
                        // matching the name and date parameters posted in insertData.
                        insertData(name, date, "", "","","","","","","");
                    }

                } else if (Check.equals("Schemes")) {

                    String name = edit_name.getText().toString().trim();
                    String Amount = edit_Amount.getText().toString().trim();
                    String Description = edit_discription.getText().toString().trim();

                    if (name.equals("") || name == null || name.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Scheme Name", Toast.LENGTH_LONG).show();

                    } else if (Amount.equals("") || Amount == null) {

                        Toast.makeText(getApplicationContext(), "Please Enter Amount", Toast.LENGTH_LONG).show();

                    } else if (Description.equals("") || Description == null || Description.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_LONG).show();

                    } else {

                        // For Schemes, the slot order is name, amount, description, posted as
                        // name, amt and descr.
                        insertData(name, Amount, Description, "","","","","","","");
                    }
                }
                else if (Check.equals("Dharamtirth")) {

                    // Only rooms_ac, rooms_ac_rent and rooms_nonac_rent are checked below; the
                    // other Dharamtirth fields may be sent empty.
                    String ac = rooms_ac.getText().toString().trim();
                    String ac_rent = rooms_ac_rent.getText().toString().trim();
                    String nonac_rent = rooms_nonac_rent.getText().toString().trim();
                    String hal = hall.getText().toString().trim();
                    String hallRent = hallrent.getText().toString().trim();
                    String nonattached = rooms_nonattached.getText().toString().trim();
                    String nonattached_rent = rooms_nonattached_rent.getText().toString().trim();
                    String bhojn = bhojnalay.getText().toString().trim();
                    String bhojntiming = bhojnalaytiming.getText().toString().trim();

                    String nonac = rooms_nonac.getText().toString();

                    if (ac.equals("") || ac == null || ac.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Scheme Name", Toast.LENGTH_LONG).show();

                    } else if (ac_rent.equals("") || ac_rent == null) {

                        Toast.makeText(getApplicationContext(), "Please Enter Amount", Toast.LENGTH_LONG).show();

                    } else if (nonac_rent.equals("") || nonac_rent == null || nonac_rent.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_LONG).show();

                    } else {

                        // insertData maps these slots by position: the fourth and fifth are the
                        // hall and its rent, the sixth and seventh the non-attached rooms, the
                        // eighth and ninth the bhojnalay, and the tenth the non-AC room count.
                        insertData(ac, ac_rent, nonac_rent, hal,hallRent, nonattached,nonattached_rent,bhojn, bhojntiming, nonac);
                    }
                }
            }
        });
    }

    /**
     * Binds every view and then hides the panels that do not match Check. A Dharamtirth Check
     * matches none of the branches below, so no panel is hidden for it.
     */
    public void setWedgetId() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        title = (TextView) findViewById(R.id.title);
        // For example, a Check of "Event" gives the title "Edit Event".
        title.setText("Edit " + Check);
        relGallery = (RelativeLayout) findViewById(R.id.relGallery);
        relEvent = (RelativeLayout) findViewById(R.id.relEvent);
        relScheme = (RelativeLayout) findViewById(R.id.relScheme);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTcurrent = (Button) findViewById(R.id.BTcurrent);
        // The current-location style button is not offered on this edit screen.
        BTcurrent.setVisibility(View.GONE);
        BTsave = (Button) findViewById(R.id.BTsave);
        edit_title = (EditText) findViewById(R.id.edit_title);
        eventdate = (EditText) findViewById(R.id.eventdate);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_Amount = (EditText) findViewById(R.id.edit_Amount);
        edit_discription = (EditText) findViewById(R.id.edit_discription);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until one of the background tasks shows it in onPreExecute.
        progressBar.setVisibility(View.GONE);
        image_thumb = (ImageView) findViewById(R.id.image_thumb);

        rooms_ac = (EditText) findViewById(R.id.rooms_ac);
        rooms_ac_rent = (EditText) findViewById(R.id.rooms_ac_rent);
        rooms_nonac = (EditText) findViewById(R.id.rooms_nonac);
        rooms_nonac_rent = (EditText) findViewById(R.id.rooms_nonac_rent);
        hall = (EditText) findViewById(R.id.hall);
        hallrent = (EditText) findViewById(R.id.hallrent);
        rooms_nonattached = (EditText) findViewById(R.id.rooms_nonattached);
        rooms_nonattached_rent = (EditText) findViewById(R.id.rooms_nonattached_rent);
        bhojnalay = (EditText) findViewById(R.id.bhojnalay);
        bhojnalaytiming = (EditText) findViewById(R.id.bhojnalaytiming);

        if (Check.equals("Gallery")) {
            relEvent.setVisibility(View.GONE);
            relScheme.setVisibility(View.GONE);
        } else if (Check.equals("Event")) {
            relGallery.setVisibility(View.GONE);
            relScheme.setVisibility(View.GONE);
        } else if (Check.equals("Schemes")) {
            relGallery.setVisibility(View.GONE);
            relEvent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the pick request with data is used. Any other result,
        // including the user cancelling, shows the "File Not Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The path comes from the MediaStore DATA column of the first row. The file is
            // decoded at a reduced size for the preview.
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);

            Bitmap bitmap = PathUtil.decodePreview(this, picturePath);

            // The preview replaces any image that Picasso loaded from the server, and picturePath
            // now holds the local file to upload.
            image_thumb.setImageBitmap(bitmap);


        } else {
            Toast.makeText(EditTempleGalleryEventScheemsData.this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Always reopens the list with the same Check, tempId and TempTitle and then finishes this
        // screen. The "" + concatenation turns a missing extra into the text "null".
        Intent intent = new Intent(getApplicationContext(), MyTempleUploadList.class);
        intent.putExtra("Check", Check);
        intent.putExtra("tempId", "" + tempId);
        intent.putExtra("TempTitle", "" + TempTitle);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Posts the form for the current Check. The ten positional strings mean different things per
     * kind, as set up in the save listener. The request only runs when isInternetAvailable reports
     * a connection.
     */
    public void insertData(String str1, String str2, String str3, String str4,String str5,String str6,String str7,String str8, String str9, String str10) {

        final String val1 = str1;
        final String val2 = str2;
        final String val3 = str3;
        final String val4 = str4;
        final String val5 = str5;
        final String val6 = str6;
        final String val7 = str7;
        final String val8 = str8;
        final String val9 = str9;
        final String val10 = str10;

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Stays 0 unless the server replies with status "1". onPostExecute reads this field to
            // decide whether to leave the screen.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Save is disabled while the request runs, so a second tap cannot send a duplicate
                // post.
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httppost = null;
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                    if (Check.equals("Gallery")) {

                        // For Gallery the file at picturePath is uploaded first, and its returned
                        // value is posted as gallaryimage. A "Could not upload" result returns
                        // early with that text as the toast, and the finally block still shuts the
                        // client down.
                        AllFileUpload fileUpload = new AllFileUpload();
                        msg = fileUpload.uploadVideo(picturePath, "templeimages", getResources().getString(R.string.server_url_uploads));
                        System.out.println("SELECT_IMAGE Path : " + msg);
                        if ("Could not upload".equals(msg)) {
                            message = msg;
                            return false;
                        }

                        httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_tirth_gallery_update.php");

                        // Each branch starts a fresh parameter list for its endpoint.
                        nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("gallaryimage", msg));
                        nameValuePairs.add(new BasicNameValuePair("gid", gesId));
                    } else if (Check.equals("Event")) {

                        httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_tirth_event_update.php");

                        nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("name", val1));
                        nameValuePairs.add(new BasicNameValuePair("date", val2));
                        nameValuePairs.add(new BasicNameValuePair("eid", gesId));
                    } else if (Check.equals("Schemes")) {

                        httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_tirth_scheme_update.php");

                        nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("name", val1));
                        nameValuePairs.add(new BasicNameValuePair("amt", val2));
                        nameValuePairs.add(new BasicNameValuePair("descr", val3));
                        nameValuePairs.add(new BasicNameValuePair("sid", gesId));
                    } else if (Check.equals("Dharamtirth")) {

                        // Dharamtirth posts to an add script instead of an update script, and
                        // sends no record id.
                        httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_dharamtirth_add.php");

                        nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("rooms_ac", val1));
                        nameValuePairs.add(new BasicNameValuePair("rooms_ac_rent", val2));
                        // The non-AC room count comes from the tenth slot, while the third slot
                        // carries its rent.
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonac", val10));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonac_rent", val3));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonattached", val6));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonattached_rent", val7));
                        nameValuePairs.add(new BasicNameValuePair("rooms_hall", val4));
                        nameValuePairs.add(new BasicNameValuePair("rooms_hall_rent", val5));
                        nameValuePairs.add(new BasicNameValuePair("bhojnalay", val8));
                        nameValuePairs.add(new BasicNameValuePair("bhojnalay_timing", val9));
                    }

                    // tempId and device_id are appended for every kind, after the kind-specific
                    // parameters.
                    nameValuePairs.add(new BasicNameValuePair("tempId", tempId));
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                    Log.e("Add Tirth", Check + "=>" + nameValuePairs.toString());

                    // Parameters are sent as a UTF-8 url-encoded form body.
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    // Blank lines are skipped and the remaining lines are joined without newlines
                    // before the text is parsed as JSON.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            builder.append(line);
                        }
                    }
                    reader.close();

                    System.out.println("jjj" + builder.toString());

                    // The reply must be a JSON object with "message" and "status". A missing key
                    // or non-JSON text throws and lands in the catch below.
                    JSONTokener tokener = new JSONTokener(builder.toString());
                    JSONObject object = new JSONObject(tokener);
                    message = object.getString("message");
                    // status is compared as the string "1", so only that exact value counts as
                    // success.
                    if (object.getString("status").equals("1")) {
                        status = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether network, upload stream or parsing, replaces message
                    // with this generic text and leaves status at 0.
                    message = "Could not save temple data";
                } finally {
                    // Runs on every path, including the early return after a failed upload, so the
                    // connection manager is always released.
                    httpClient.getConnectionManager().shutdown();
                }

                // onPostExecute decides from the status field, not from this return value.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aVoid) {
                progressBar.setVisibility(View.GONE);
                // A request that fails before message is assigned shows a failure text.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);

                // On success it navigates exactly as onBackPressed does, so the list shows the
                // updated data.
                if (status == 1) {
                    Intent intent = new Intent(getApplicationContext(), MyTempleUploadList.class);
                    intent.putExtra("Check", Check);
                    intent.putExtra("tempId", "" + tempId);
                    intent.putExtra("TempTitle", "" + TempTitle);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            }
        };

        // With no connection, no request is made and only a toast is shown; the save button was
        // never disabled in that case.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * Fetches the record's current values from a kind-specific script, keyed by the id parameter
     * name that the matching save script also uses. The form is filled on the UI thread
     * afterwards.
     */
    public void getTempleGalleryEventSchemes() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            // Set by the catch block and read in onPostExecute to decide whether to show the
            // load-failure toast.
            boolean loadFailed = false;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient defaultHttpClient = new DefaultHttpClient();
                try {
                    // No branch matches Dharamtirth, so weburl stays empty for that kind.
                    String weburl = "";
                    if (Check.equals("Gallery")) {
                        weburl = getResources().getString(R.string.server_url) + "ws_edit_tirth_gallery_data.php";
                    } else if (Check.equals("Event")) {
                        weburl = getResources().getString(R.string.server_url) + "ws_edit_tirth_event_data.php";
                    } else if (Check.equals("Schemes")) {
                        weburl = getResources().getString(R.string.server_url) + "ws_edit_tirth_scheme_data.php";
                    }
                    HttpPost httppost = new HttpPost(weburl);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if (Check.equals("Gallery")) {
                        nameValuePairs.add(new BasicNameValuePair("gid", gesId));
                    } else if (Check.equals("Event")) {
                        nameValuePairs.add(new BasicNameValuePair("eid", gesId));
                    } else if (Check.equals("Schemes")) {
                        nameValuePairs.add(new BasicNameValuePair("sid", gesId));
                    }
                    nameValuePairs.add(new BasicNameValuePair("tempId", tempId));
                    Log.i("bookId", "Response : " + nameValuePairs.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = defaultHttpClient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            builder.append(line);
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(builder.toString());
                    JSONObject object = new JSONObject(tokener);
                    Log.i("Display", "Response : " + object.toString());
                    // Expects an "Edit" array in the reply. A missing key or an empty array leaves
                    // the fields at their defaults, which are empty unless something set them
                    // earlier. If the array holds several items, the last one wins.
                    if (object.has("Edit")) {
                        JSONArray array = object.getJSONArray("Edit");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                if (Check.equals("Gallery")) {
                                    // The result is discarded, but the call throws if the id is
                                    // missing or not an integer, which aborts parsing and sets
                                    // loadFailed.
                                    jsonObject.getInt("gid");
                                    // picturePath now holds the stored image address, which also
                                    // satisfies the Gallery save check until the user picks
                                    // another file.
                                    picturePath = jsonObject.getString("gallaryimage");
                                } else if (Check.equals("Event")) {
                                    jsonObject.getInt("eid");
                                    name = jsonObject.getString("name");
                                    date = jsonObject.getString("date");
                                } else if (Check.equals("Schemes")) {
                                    jsonObject.getInt("sid");
                                    name = jsonObject.getString("name");
                                    amt = jsonObject.getString("amt");
                                    descr = jsonObject.getString("descr");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                    loadFailed = true;
                } finally {
                    defaultHttpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // The failure toast is left out for Dharamtirth, which has no load URL above.
                if (loadFailed && !Check.equals("Dharamtirth")) {
                    Toast.makeText(getApplicationContext(), "Could not load current details", Toast.LENGTH_LONG).show();
                }
                if (Check.equals("Gallery")) {
                    if (!picturePath.equals("")) {
                        // Picasso shows the temple drawable until the stored image arrives, and is
                        // skipped when no image address was loaded.
                        Picasso.get().load(picturePath).placeholder(R.drawable.temple).into(image_thumb);
                    }
                } else if (Check.equals("Event")) {
                    // The fields are set even after a failed load, in which case they receive
                    // whatever values the fields held, empty by default.
                    edit_title.setText(name);
                    eventdate.setText(date);
                } else if (Check.equals("Schemes")) {
                    edit_name.setText(name);
                    edit_Amount.setText(amt);
                    // descr is treated as HTML. The two-argument fromHtml is used from API 24, and
                    // the older one-argument form below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        edit_discription.setText(Html.fromHtml(descr, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        edit_discription.setText(Html.fromHtml(descr));
                    }
                }
            }
        };

        // Same connectivity gate as insertData. When offline, the form stays empty and the save
        // button stays enabled.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }
}
