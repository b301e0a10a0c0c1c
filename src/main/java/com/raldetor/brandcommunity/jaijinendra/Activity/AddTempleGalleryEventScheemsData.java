/*
 * Lets the user add one kind of temple record, a Gallery image, an Event, a Scheme or a
 * Dharamtirth entry, chosen by the Check intent extra. onCreate reads the extras, setWedgetId
 * binds the views and hides the sections for the other kinds, and the save button checks the
 * visible fields before calling insertData. insertData starts an AsyncTask that, for Gallery,
 * first uploads the picked image, then posts form fields with tempId and device_id to that kind's
 * PHP endpoint and reads a JSON reply. A reply with status 1 reopens MyTempleUploadList with the
 * same extras and finishes, as the back action does.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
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

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddTempleGalleryEventScheemsData extends AppCompatActivity {

    ImageButton  BTback;
    TextView title;
    EditText  edit_Amount,edit_name,edit_discription,edit_title,eventdate,rooms_ac,rooms_ac_rent,
            rooms_nonac,rooms_nonac_rent,hall,hallrent,rooms_nonattached,rooms_nonattached_rent,
            bhojnalay,bhojnalaytiming;
    Button BTsave, BTcurrent, BTchoose;
    RelativeLayout relGallery, relEvent, relScheme,relDharamtirth;
    /**
     * Request code for the image picker; onActivityResult only takes the result when the code
     * matches it.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Stays empty until an image is picked; a Gallery save is refused while it is empty, and the
     * Gallery upload reads this path.
     */
    String picturePath="";
    ProgressBar progressBar;
    ImageView image_thumb;
    /**
     * msg holds the Gallery upload result; message holds the text onPostExecute shows. Check must
     * be non-null and one of Gallery, Event, Schemes or Dharamtirth, since every branch compares
     * it with equals.
     */
    String msg="",message="",device_id="",Check="";
    /**
     * Passed back unchanged to MyTempleUploadList on back or after a successful save.
     */
    String TempTitle="",tempId="";
    DatePickerDialog fromDatePickerDialog;
    SimpleDateFormat dateFormatter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_temple_all_items);
        // Sent with every save request as device_id.
        device_id = new DeviceAccess(this).getDeviceId();

        TempTitle=getIntent().getStringExtra("TempTitle");
        tempId=getIntent().getStringExtra("tempId");
        Check=getIntent().getStringExtra("Check");
        // Must run after Check is read, because it uses Check for the title and the visible
        // section, and before the listeners are set, because it assigns the views they use.
        setWedgetId();
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        BTchoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The picked image comes back to onActivityResult under RESULT_LOAD_IMAGE.
                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                choosePictureIntent.setType("image/*");
                startActivityForResult(choosePictureIntent,
                        RESULT_LOAD_IMAGE);
            }
        });

        // Locale.US keeps the digits ASCII whatever the device locale, so the server gets a
        // yyyy-MM-dd string.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar newCalendar = Calendar.getInstance();

        // Created once and opened at today's year, month and day; the chosen date is written into
        // eventdate as text.
        fromDatePickerDialog = new DatePickerDialog(AddTempleGalleryEventScheemsData.this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's own month, so it is set directly; the
                // formatter then prints it one higher, month index 2 giving 03.
                newDate.set(year, monthOfYear, dayOfMonth);
                String strdate = dateFormatter.format(newDate.getTime());
                System.out.println("strdate: " + strdate);
                eventdate.setText(strdate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        eventdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDatePickerDialog.show();
            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each kind checks its own visible fields; a failed check shows a toast and sends
                // nothing. A Check value outside the four kinds makes the tap do nothing.
                if(Check.equals("Gallery")){
                    if(picturePath.equals("")){
                        Toast.makeText(getApplicationContext(), "Please Select Your Image", Toast.LENGTH_LONG).show();
                    }else {
                        // Gallery sends no form values; insertData takes the image from
                        // picturePath.
                        insertData("","","","","","","","","","");
                    }
                }else if(Check.equals("Event")){
                    // Trimmed, so a title of only spaces counts as empty.
                    String Event_title = edit_title.getText().toString().trim();
                    String dateEvent = eventdate.getText().toString().trim();

                    if(Event_title.equals("") || Event_title.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Event Title", Toast.LENGTH_LONG).show();
                    } else if (dateEvent.equals("") || dateEvent.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Event Date", Toast.LENGTH_LONG).show();

                    } else {
                        // Event passes the title as value1 and the date as value2, the only two it
                        // sends.
                        insertData(Event_title,dateEvent,"","","","","","","","");
                    }
                }else if(Check.equals("Schemes")){
                    String schemeName = edit_name.getText().toString().trim();
                    // Amount is only checked for being empty; any text is sent as the amt value.
                    String Amount = edit_Amount.getText().toString().trim();
                    String Descrip = edit_discription.getText().toString().trim();

                    if(schemeName.equals("") || schemeName==null || schemeName.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Scheme Name", Toast.LENGTH_LONG).show();
                    } else if (Amount.equals("") || Amount==null) {
                        Toast.makeText(getApplicationContext(), "Please Enter Amount", Toast.LENGTH_LONG).show();

                    } else if (Descrip.equals("") || Descrip==null || Descrip.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_LONG).show();

                    } else {
                        // Schemes passes name, amount and description as value1 to value3.
                        insertData(schemeName, Amount, Descrip,"","","","","","","");
                    }
                }else if(Check.equals("Dharamtirth")){
                    // Only the AC room count, the AC rent and the non-AC rent are required; the
                    // other seven fields may be empty and are still sent.
                    String rac = rooms_ac.getText().toString().trim();
                    String rac_rent = rooms_ac_rent.getText().toString().trim();
                    // rnonac holds the non-AC rent field and is sent as rooms_nonac_rent through
                    // value3.
                    String rnonac = rooms_nonac_rent.getText().toString().trim();
                    String halls = hall.getText().toString().trim();
                    String hallsRent = hallrent.getText().toString().trim();
                    String rnonattd = rooms_nonattached.getText().toString().trim();
                    String rnonattd_rent = rooms_nonattached_rent.getText().toString().trim();
                    String bnalay = bhojnalay.getText().toString().trim();
                    String bnalay_time = bhojnalaytiming.getText().toString().trim();
                    // The non-AC room count is not trimmed; it goes in value10 and is sent as
                    // rooms_nonac.
                    String rooms_nonac_Str = rooms_nonac.getText().toString();

                    if(rac.equals("") || rac==null || rac.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Scheme Name", Toast.LENGTH_LONG).show();
                    } else if (rac_rent.equals("") || rac_rent==null) {
                        Toast.makeText(getApplicationContext(), "Please Enter Amount", Toast.LENGTH_LONG).show();

                    } else if (rnonac.equals("") || rnonac==null || rnonac.length()==0) {
                        Toast.makeText(getApplicationContext(), "Please Enter Description", Toast.LENGTH_LONG).show();

                    } else {
                        // Argument order matters: insertData maps value4 and value5 to the hall
                        // fields, value6 and value7 to the non-attached rooms, and value8 and
                        // value9 to the bhojnalay fields.
                        insertData(rac, rac_rent, rnonac,halls,hallsRent,rnonattd,rnonattd_rent,bnalay,bnalay_time,rooms_nonac_Str);
                    }
                }
            }
        });

    }

    /**
     * Binds the views for all four kinds, since they share one layout, then hides what Check
     * doesn't need.
     */
    public void setWedgetId() {
        BTback = (ImageButton) findViewById(R.id.BTback);
        title = (TextView) findViewById(R.id.title);
        title.setText("Add " + Check);
        BTsave = (Button) findViewById(R.id.BTsave);
        relGallery = (RelativeLayout) findViewById(R.id.relGallery);
        relEvent = (RelativeLayout) findViewById(R.id.relEvent);
        relScheme = (RelativeLayout) findViewById(R.id.relScheme);
        relDharamtirth = (RelativeLayout) findViewById(R.id.relDharamtirth);
        BTchoose=(Button)findViewById(R.id.BTchoose);
        BTcurrent=(Button)findViewById(R.id.BTcurrent);
        // BTcurrent is hidden and gets no listener here.
        BTcurrent.setVisibility(View.GONE);

//----------------------for Event-------------------------------------------------
        edit_title=(EditText)findViewById(R.id.edit_title);
        eventdate=(EditText)findViewById(R.id.eventdate);
//----------------------for Schemes-------------------------------------------------

        edit_name=(EditText)findViewById(R.id.edit_name);
        edit_Amount=(EditText)findViewById(R.id.edit_Amount);
        edit_discription=(EditText)findViewById(R.id.edit_discription);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        // Hidden until insertData's task starts and hidden again when it ends.
        progressBar.setVisibility(View.GONE);
//----------------------for image-------------------------------------------------

        image_thumb=(ImageView)findViewById(R.id.image_thumb);

        rooms_ac=(EditText)findViewById(R.id.rooms_ac);
        rooms_ac_rent=(EditText)findViewById(R.id.rooms_ac_rent);

        rooms_nonac=(EditText)findViewById(R.id.rooms_nonac);
        rooms_nonac_rent=(EditText)findViewById(R.id.rooms_nonac_rent);

        hall=(EditText)findViewById(R.id.hall);
        hallrent=(EditText)findViewById(R.id.hallrent);

        rooms_nonattached=(EditText)findViewById(R.id.rooms_nonattached);
        rooms_nonattached_rent=(EditText)findViewById(R.id.rooms_nonattached_rent);

        bhojnalay=(EditText)findViewById(R.id.bhojnalay);
        bhojnalaytiming=(EditText)findViewById(R.id.bhojnalaytiming);
        // Leaves only the section matching Check visible; an unknown Check leaves all four shown.
        if(Check.equals("Gallery")){
            relEvent.setVisibility(View.GONE);
            relScheme.setVisibility(View.GONE);
            relDharamtirth.setVisibility(View.GONE);
        }else if(Check.equals("Event")){
            relGallery.setVisibility(View.GONE);
            relScheme.setVisibility(View.GONE);
            relDharamtirth.setVisibility(View.GONE);
        }else if(Check.equals("Schemes")){
            relGallery.setVisibility(View.GONE);
            relEvent.setVisibility(View.GONE);
            relDharamtirth.setVisibility(View.GONE);
        }else if(Check.equals("Dharamtirth")){
            relGallery.setVisibility(View.GONE);
            relEvent.setVisibility(View.GONE);
            relScheme.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCoog, int resultCode, Intent data) {
        super.onActivityResult(requestCoog, resultCode, data);
        if (requestCoog == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the MediaStore DATA column of the picked Uri;
            // PathUtil.firstString turns the cursor and the old path into the new picturePath, and
            // the thumbnail is decoded from that path.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            image_thumb.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        }else{
            Toast.makeText(this, "File Not Selected",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent mainstatus = new Intent(getApplicationContext(), MyTempleUploadList.class);
        mainstatus.putExtra("Check", Check);
        mainstatus.putExtra("tempId", ""+tempId);
        mainstatus.putExtra("TempTitle", ""+TempTitle);
        startActivity(mainstatus);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    // The meaning of each value depends on Check: Event uses the first two, Schemes the first three,
    // Dharamtirth all ten; Gallery uploads the picked image instead.
    public void insertData( String value1,String value2,String value3,String value4,String value5,String value6,
                            String value7,String value8,String value9,String value10) {

        // A new task is built on each call; its status field starts at 0 and becomes 1 only when
        // the server replies with status 1.
        AsyncTask<Void, Void, Boolean>
                mMyTask = new AsyncTask<Void, Void, Boolean>() {
            int status=0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Save is disabled while the request runs so a second tap can't start another;
                // onPostExecute enables it again.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);


            }

            @Override
            protected Boolean doInBackground(Void... strings) {
                // A fresh client per request, shut down in the finally block whether the request
                // succeeds, fails or returns early.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost=null;
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    if(Check.equals("Gallery")){

                        // Gallery uploads the file first to server_url_uploads under templeimages;
                        // the returned text is then posted as gallaryimage.
                        AllFileUpload upload=new AllFileUpload();
                        msg = upload.uploadVideo(picturePath, "templeimages", getResources().getString(R.string.server_url_uploads));
                        System.out.println("SELECT_IMAGE Path : " + msg);

                        // On this exact text the task stops before posting, message shows it and
                        // status stays 0, so the screen stays open.
                        if("Could not upload".equals(msg)){
                            message = msg;
                            return false;
                        }else{
                            httpPost= new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_gallery_add.php");
                            nameValuePairs.add(new BasicNameValuePair("gallaryimage", msg));
                        }
                    }else if(Check.equals("Event")){
                        httpPost= new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_event_add.php");
                        nameValuePairs.add(new BasicNameValuePair("name",value1));
                        nameValuePairs.add(new BasicNameValuePair("date",value2));
                    }else if(Check.equals("Schemes")){
                        httpPost= new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_scheme_add.php");
                        nameValuePairs.add(new BasicNameValuePair("name",value1));
                        nameValuePairs.add(new BasicNameValuePair("amt",value2));
                        nameValuePairs.add(new BasicNameValuePair("descr",value3));
                    }else if(Check.equals("Dharamtirth")){
                        httpPost= new HttpPost(getResources().getString(R.string.server_url) + "ws_temple_dharamtirth_add.php");
                        nameValuePairs.add(new BasicNameValuePair("rooms_ac",value1));
                        nameValuePairs.add(new BasicNameValuePair("rooms_ac_rent",value2));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonac",value10));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonac_rent",value3));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonattached",value6));
                        nameValuePairs.add(new BasicNameValuePair("rooms_nonattached_rent",value7));
                        nameValuePairs.add(new BasicNameValuePair("rooms_hall",value4));
                        nameValuePairs.add(new BasicNameValuePair("rooms_hall_rent",value5));
                        nameValuePairs.add(new BasicNameValuePair("bhojnalay",value8));
                        nameValuePairs.add(new BasicNameValuePair("bhojnalay_timing",value9));

                    }

                    // Every kind also sends tempId and device_id.
                    nameValuePairs.add(new BasicNameValuePair("tempId", tempId));
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    Log.e("Add Tirth",Check+"=>"+ nameValuePairs.toString());
                    // Form-encoded as UTF-8 so non-ASCII text in the fields is kept.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);

                    // Reads the reply as UTF-8, dropping blank lines and joining the rest with no
                    // separator, so a reply split over the lines {, "status":"1" and } becomes one
                    // JSON string.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));
                    String output = "";

                    String strLine = null;
                    while ((strLine = rd.readLine()) != null) {
                        if (!strLine.trim().equals("")) {
                            output += strLine;
                        }
                    }
                    rd.close();
                    System.out.println("jjj" + output);
                    // message is read before status, so a reply without message, a reply that
                    // isn't JSON, or a network error all end in the catch with the failure text
                    // and status 0; status must be the string 1.
                    JSONTokener tokener = new JSONTokener(output);
                    JSONObject finalResult = new JSONObject(tokener);
                    message = finalResult.getString("message");
                    if(finalResult.getString("status").equals("1")){
                        status=1;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    message = "Could not save, please try again";
                }finally {
                    httpClient.getConnectionManager().shutdown();
                }
                // The returned Boolean is not read; onPostExecute decides by the status field.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Runs on the UI thread: hides the progress bar, re-enables save, and leaves the
                // screen only for status 1.
                progressBar.setVisibility(View.GONE);
                // message is the server's reply, or the failure text when the request failed.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                if(status==1) {
                    Intent mainstatus = new Intent(getApplicationContext(), MyTempleUploadList.class);
                    mainstatus.putExtra("Check", Check);
                    mainstatus.putExtra("tempId", ""+tempId);
                    mainstatus.putExtra("TempTitle", ""+TempTitle);
                    startActivity(mainstatus);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
                }
            }
        };
        // Connectivity is checked once, before starting. A request can still fail later and then
        // shows the failure message.
        if(isInternetAvailable()) {
            mMyTask.execute();
        }else{
            Toast.makeText(getApplicationContext(),"Internet service not available",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when there is an active network that reports both connected and available;
     * getActiveNetworkInfo gives null when there is none.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager CManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        return NInfo != null && NInfo.isConnected() && NInfo.isAvailable();
    }
}
