/*
 * Loads one family member's record from the server, lets the user edit it, and posts the changes
 * back. onCreate wires the form, spinners and pickers, then getFamily fetches the record on a
 * background task whose onPostExecute fills the widgets and keeps the server values in the *Detail
 * fields. Tapping Save validates the form, copies it into plain string fields and runs saveFamily,
 * which uploads the chosen picture and biodata PDF before posting the form and, on success, opens
 * the family list. A separate download task copies the stored biodata into external storage and
 * hands it to another app through a FileProvider URI.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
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

/**
 * Screen state lives in instance fields that the UI thread and the AsyncTasks below read and write
 * directly, so what a field holds depends on which task has already run.
 */
public class FamilyActivity extends AppCompatActivity {

    private static final String TAG = "TAG" ;
    private EditText fname, textdob, textanniuarsary, relation,occupation, qulification, phoneno,
            email,ETexpactation;

    private Spinner SPgender, SPlooking,  bloodgroup, marital;
    /**
     * Form values copied from the widgets when Save is tapped; saveFamily reads these fields from
     * its background thread instead of touching the views.
     */
    String fnm = "", dob = "", anniuarsary = "", rel = "",occupat = "",
            quli = "", blgp = "",  mrt = "",phone = "", emal = "",expactation = "",looking = "",biodata = "";

    ImageButton BTback;
    Button submit,BTchoose, BTchoose1,BTcurrentView;
    TextView title, look,exp,txtbiodata,gen;
    DatePickerDialog fromDatePickerDialog, annivarsaryDatePickerDialog;
    /**
     * usrId and familyid come from the launching Intent; familyid selects the record to fetch and
     * to update, and device_id is posted with the update.
     */
    String usrId = "", device_id = "", familyid = "";
    String gender = "", state = "", city = "", picturePath = "";
    /**
     * Values last received by getFamily; they keep their empty defaults when the fetch fails, and
     * an empty biodata URL hides the view button.
     */
    String  fnameDetail = "", dobDetail = "", anniversaryDetail = "", relationDetail = "", spareDetail = "",
            cityDetail = "", stateDetail = "", occupationDetail = "", qualificationDetail = "", bloodGroupDetail = "", maritalDetail = "",
            phoneDetail = "", emailDetail = "", lookingDetail = "", expectationDetail = "",genderDetail="",imageUrlDetail = "",biodataUrlDetail = "";

    SimpleDateFormat dateFormatter;
    ProgressDialog dialog;
    ProgressBar progressBar;
    String[] bloodArray,marritalArray,lookingArray,genderArray;
    ArrayAdapter<String> spinnerArrayAdapter,spinnerArrayAdapter1,spinnerArrayAdapter3,spinnerArrayAdapter5;
    /**
     * Spinner indexes of the fetched values; ArrayAdapter.getPosition gives -1 when a server value
     * is not one of the resource array entries.
     */
    int position1, position2,position3,position5;
    ImageView image1;
    int status;
    /**
     * Server replies from the two uploads, msg for the biodata PDF and msg2 for the picture; each
     * is posted as the stored file value unless it equals Could not upload.
     */
    String msg, msg2;
    /**
     * Set only when a picked PDF exists and is at most 2 MB; until then it stays null and that
     * null is what reaches the biodata upload.
     */
    String pdfPath;
    /**
     * Request codes that onActivityResult uses to tell the image pick from the PDF pick.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int REQUESTCODE_PICK_Pdf = 2;

    /**
     * Builds the form, starts the fetch of the existing record and attaches every listener.
     * getFamily's onPostExecute runs on the UI thread, so it cannot apply results until onCreate
     * has returned and all listeners below are in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        setContentView(R.layout.add_family_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // DeviceAccess supplies the device identifier that is posted with every update.
        final DeviceAccess deviceAccess = new DeviceAccess(this);

        device_id = deviceAccess.getDeviceId();
        // Dates are shown and sent as year-month-day using US digits, whatever the device locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar newCalendar = Calendar.getInstance();

        // These extras are read once here; familyid is sent unchanged to both the detail and the
        // update endpoints.
        usrId = getIntent().getStringExtra("usrId");
        familyid = getIntent().getStringExtra("familyid");

        Log.e("DIVICE","device_id"+device_id);

        SPgender = (Spinner) findViewById(R.id.SPgender);
        title = (TextView) findViewById(R.id.title);
        title.setText("Update Family");
        gen = (TextView) findViewById(R.id.txtgender);
        image1 = (ImageView) findViewById(R.id.image1);
        ETexpactation = (EditText) findViewById(R.id.ETexpactation);
        ETstate = (EditText) findViewById(R.id.ETstate);
        BTchoose = (Button) findViewById(R.id.BTchoose);
        BTchoose1= (Button) findViewById(R.id.BTchoose1);
        txtbiodata= (TextView) findViewById(R.id.txtbiodata);
        BTcurrentView= (Button) findViewById(R.id.BTcurrentView);

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picks from the shared image collection; the result arrives in onActivityResult
                // under RESULT_LOAD_IMAGE.
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTchoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // GET_CONTENT through a chooser lets any document provider supply the PDF, so the
                // returned URI need not be a file path; onActivityResult resolves it.
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Pdf"), REQUESTCODE_PICK_Pdf);
            }
        });

        ETcity = (EditText) findViewById(R.id.ETcity);
        SPlooking = (Spinner) findViewById(R.id.SPlook);
        fname = (EditText) findViewById(R.id.ETname);
        textdob = (EditText) findViewById(R.id.ETdate);
        textanniuarsary = (EditText) findViewById(R.id.ETanniversary);
        relation = (EditText) findViewById(R.id.ETrelation);
        occupation = (EditText) findViewById(R.id.EToccupation);
        qulification = (EditText) findViewById(R.id.ETqualification);
        phoneno = (EditText) findViewById(R.id.ETphone);
        email = (EditText) findViewById(R.id.ETemail);
        BTback = (ImageButton) findViewById(R.id.BTback);
        submit = (Button) findViewById(R.id.BTsave);
        look = (TextView) findViewById(R.id.look);
        exp = (TextView) findViewById(R.id.exp);

        // Both pickers open on today's date. Calendar and DatePicker both count months from 0, so
        // choosing the third month passes monthOfYear 2 and the field shows 03.
        fromDatePickerDialog = new DatePickerDialog(this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                textdob.setText(dateFormatter.format(newDate.getTime()));
                System.out.println("dob: "+dob);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        textdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromDatePickerDialog.show();

            }
        });

        annivarsaryDatePickerDialog = new DatePickerDialog(this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                textanniuarsary.setText(dateFormatter.format(newDate.getTime()));
                System.out.println("anniuarsary: "+anniuarsary);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        textanniuarsary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                annivarsaryDatePickerDialog.show();

            }
        });

//Gender spinner

        genderArray=getResources().getStringArray(R.array.gender_array);
        // Each spinner is filled from a string-array resource; getFamily later uses the same
        // adapters to map server text back to an index, so a server value only matches an entry
        // with exactly the same text.
        spinnerArrayAdapter5 = new ArrayAdapter<String>(FamilyActivity.this,R.layout.spinner_item,genderArray);
        spinnerArrayAdapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPgender.setAdapter(spinnerArrayAdapter5);

        //   Looking spinner

        lookingArray=getResources().getStringArray(R.array.looking_array);
        spinnerArrayAdapter3 = new ArrayAdapter<String>(FamilyActivity.this,R.layout.spinner_item,lookingArray);
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPlooking.setAdapter(spinnerArrayAdapter3);

//        Blood Group spinner
        bloodgroup =(Spinner) findViewById(R.id.SPblood);
        bloodArray=getResources().getStringArray(R.array.blood_array);
        spinnerArrayAdapter1 = new ArrayAdapter<String>(FamilyActivity.this,R.layout.spinner_item,bloodArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodgroup.setAdapter(spinnerArrayAdapter1);

        //   Marital spinner

        marital =(Spinner) findViewById(R.id.SPmarital);
        marritalArray=getResources().getStringArray(R.array.marital_array);
        spinnerArrayAdapter = new ArrayAdapter<String>(FamilyActivity.this,R.layout.spinner_item,marritalArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        marital.setAdapter(spinnerArrayAdapter);

        // Started before the remaining listeners are attached; its results reach the widgets only
        // after onCreate returns.
        getFamily();


        BTcurrentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creates a new local file for the stored biodata and downloads into it; the
                // folder under external storage is created on first use.
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "Jai Jinendra" + File.separatorChar + "usrDocs");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                Log.e("f7", "f7" + cityDetail);

                // Extension after the last dot, without the dot: a URL ending in .pdf gives pdf,
                // and with no dot lastIndexOf gives -1 so the whole URL is kept.
                String lastChar = biodataUrlDetail.substring(biodataUrlDetail.lastIndexOf('.') + 1);

                Calendar cal = Calendar.getInstance();
                // Timestamp parts are appended unpadded and the month is zero-based, so month 0,
                // day 5, hour 9, minute 7 and second 3 add 0, 5, 9, 7 and 3 after the year.
                String time22 = Integer.toString(cal.get(Calendar.YEAR)) + Integer.toString(cal.get(Calendar.MONTH)) +
                        Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + Integer.toString(cal.get(Calendar.HOUR_OF_DAY)) +
                        Integer.toString(cal.get(Calendar.MINUTE)) + Integer.toString(cal.get(Calendar.SECOND));

                // The name is cvLastChar, then the timestamp, then the extension with no
                // separator: for a URL ending in .pdf that is f, the digits, then pdf.
                final File file = new File(folder, cvLastChar + time22 + lastChar);
                try {
                    file.createNewFile();
                    if (biodataUrlDetail.equals("") && biodataUrlDetail == null) {
                        Toast.makeText(getApplicationContext(), "Please Choose Your BIO-DATA", Toast.LENGTH_SHORT).show();
                    } else {
                        // The download task reads fileUrl and directory from fields and takes no
                        // arguments, so both must be set before execute.
                        fileUrl = biodataUrlDetail;
                        directory = file.getPath();
                        new DownloadFileFromURL().execute();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows the looking-for spinner only for Never Married or Separated; Married and the
        // placeholder hide it, and any other label leaves visibility unchanged.
        marital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String istatus = parent.getSelectedItem().toString();
                if(istatus.equals("Never Married")||istatus.equals("Separated"))
                {
                    look.setVisibility(View.VISIBLE);
                    SPlooking.setVisibility(View.VISIBLE);

                }
                else if(istatus.equals("Select Marital Status"))
                {
                    look.setVisibility(View.GONE);
                    SPlooking.setVisibility(View.GONE);
                }
                else if (istatus.equals("Married")){
                    look.setVisibility(View.GONE);
                    SPlooking.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the expectation field when looking is Yes and hides it on No; any other label
        // leaves it unchanged.
        SPlooking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String istatus = parent.getSelectedItem().toString();
                if(istatus.equals("No"))
                {
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                }
                else if(istatus.equals("Yes"))
                {
                    exp.setVisibility(View.VISIBLE);
                    ETexpactation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returns to the family list without extras and finishes, so this screen does not stay on
        // the back stack.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), FamilyListActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        // Tapping the phone field only shows a hint; the length itself is checked on Save.
        phoneno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getBaseContext(), "Please fill 10 numbers", Toast.LENGTH_LONG).show();
            }
        });


        // Sets an error after every edit that fails isValidEmail, including partial input while
        // typing; an empty field is flagged too because it cannot match the pattern.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {

                String strEmail = email.getText().toString();
                if (!isValidEmail(strEmail)) {
                    email.setError("Please enter valid email address");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All values are copied before validation, even when it then fails, because
                // saveFamily's background thread reads these fields.
                gender = SPgender.getSelectedItem().toString();
                expactation=ETexpactation.getText().toString();
                looking=SPlooking.getSelectedItem().toString();
                fnm = fname.getText().toString();
                dob = textdob.getText().toString();
                anniuarsary = textanniuarsary.getText().toString();
                rel = relation.getText().toString();
                state = ETstate.getText().toString();
                city = ETcity.getText().toString();
                occupat = occupation.getText().toString();
                quli = qulification.getText().toString();
                blgp = bloodgroup.getSelectedItem().toString();
                mrt = marital.getSelectedItem().toString();
                phone = phoneno.getText().toString();
                emal = email.getText().toString();

                // Checks run in order and stop at the first failure: name, relation, phone length,
                // email, gender. Name, relation and gender are required; phone and email are
                // checked only when filled in.
                if (fname.getText().toString().equals("") || fname.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_LONG).show();
                } else if (relation.getText().toString().equals("") || relation.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter relationship", Toast.LENGTH_LONG).show();
                }

            else if (!phone.matches("") && ((phone.length() < 10) || (phone.length() > 15))) {
                // Only the text length is compared: 9 characters are rejected, 10 through 15 pass.
                Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!emal.matches("") && !isValidEmail(emal)) {
                    Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                    return;
                } else if (gender.equals("Select Gender")) {
                    Toast.makeText(getApplicationContext(), "Invalid gender selection", Toast.LENGTH_LONG).show();
                } else {
                    // Every check passed; saveFamily still does nothing but show a message when no
                    // network is available.
                    saveFamily();
                }
            }
        });
    }

    /**
     * Hardware back leaves the same way as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), FamilyListActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

    }

    /**
     * Final character of the stored biodata URL, set by getFamily and used as the name prefix of
     * the downloaded file; it stays null while that URL is empty.
     */
    String cvLastChar;
    /**
     * The image branch needs a matching code, an OK result and data. Any other OK result with data
     * is handled as a PDF only when its code is REQUESTCODE_PICK_Pdf, and every cancelled or
     * data-less result shows File Not Selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            // picturePath is what saveFamily later uploads; the preview is decoded from that same
            // path.
            image1.setImageBitmap(PathUtil.decodePreview(this, picturePath));

        } else if (resultCode == RESULT_OK && data != null) {

            if (requestCode == REQUESTCODE_PICK_Pdf) {

                Uri pdfFileUri = data.getData();
                Log.d(TAG, "onActivityResult: pdfFileUri " + pdfFileUri.getPath());
                // The path resolved by PathUtil is preferred; the raw URI path is only a fallback.
                String resolvedPath = PathUtil.getPath(getApplicationContext(), pdfFileUri);
                filePath = pdfFileUri.getPath();
                // Keeps what follows the first colon, so /document/primary:Download/bio.pdf
                // becomes Download/bio.pdf; without a colon indexOf is -1 and the whole path is
                // kept.
                filePath = filePath.substring(filePath.indexOf(":") + 1);
                Log.d(TAG, "onActivityResult: pdfPath " + filePath);
                // The fallback joins the external storage root and the trimmed path with a slash.
                String pdfPath1 = resolvedPath != null ? resolvedPath : Environment.getExternalStorageDirectory() + "/" + filePath;

                File file = new File(pdfPath1);
                long fileSizeInBytes = file.length();
                // Limit is 2 * 1024 * 1024 = 2,097,152 bytes. File.length() returns 0 for a
                // missing file, so existence is tested separately and a missing file gets the same
                // message.
                if (!file.exists() || fileSizeInBytes > 2L * 1024 * 1024) {
                    Toast.makeText(getApplicationContext(),"Please select file size less than 2 MB",Toast.LENGTH_SHORT).show();
                } else {
                    // pdfPath changes only on success, so a rejected pick keeps any earlier
                    // choice.
                    pdfPath = pdfPath1;
                    txtbiodata.setVisibility(View.VISIBLE);
                    txtbiodata.setText(pdfPath);
                    Log.d(TAG, "onActivityResult: pdfPath " + pdfPath1);
                    Log.d(TAG, "onActivityResult: pdfPath " + filePath);
                }
            }
        } else {
            Toast.makeText(FamilyActivity.this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Raw path of the last PDF pick, used for the fallback path and logging.
     */
    private String filePath="";

    /**
     * Uploads the picture, then the biodata, then posts the form, all on one background task. A
     * Could not upload reply stops the chain before the form is posted, and success is judged only
     * by the JSON status of the final post.
     */
    private void saveFamily() {

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, Boolean> mSaveTask2 = new AsyncTask<Void, Void, Boolean>() {
            // Result flag for this run, distinct from the activity's status field; it stays 0
            // unless the server answers status 1, and onPostExecute decides from it rather than
            // from the Boolean result.
            int status = 0;

            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // One client per run; the finally block shuts its connection manager down on every
                // path.
                HttpClient httpclient = new DefaultHttpClient();
                try {

                    AllFileUpload multipart = new AllFileUpload();
                    // The picture goes first; its reply is kept in msg2 and posted as
                    // family_image.
                    msg2 = multipart.uploadVideo(picturePath, "familyImages", getResources().getString(R.string.server_url_uploads));

                    System.out.println("SELECT_AUDIO Picture : " + msg2);
                    // A failed picture upload returns before the PDF upload or the form post,
                    // leaving status 0 so the user sees Error.
                    if ("Could not upload".equals(msg2)) {
                        Toast.makeText(getApplicationContext(), "2 " + msg2, Toast.LENGTH_SHORT).show();
                        return false;
                    } else {

                        AllFileUpload multipart1 = new AllFileUpload();
                        // The biodata upload runs only after the picture upload succeeds; its
                        // reply is posted as family_biodata.
                        msg = multipart1.uploadVideo(pdfPath, "familybiodata", getResources().getString(R.string.server_url_uploads));

                        System.out.println("SELECT_AUDIO Picture : " + msg);
                        if ("Could not upload".equals(msg)) {
                            Toast.makeText(getApplicationContext(), "2 " + msg2, Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            HttpPost httppost;
                            // Form fields are sent URL-encoded as UTF-8 to the update endpoint
                            // under server_url.
                            httppost = new HttpPost(getResources().getString(R.string.server_url) + "ws_family_update_new.php");
                            // Add your data

                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair("familyid", familyid));

                            nameValuePairs.add(new BasicNameValuePair("device_id", device_id));

                            nameValuePairs.add(new BasicNameValuePair("family_biodata", msg));
                            nameValuePairs.add(new BasicNameValuePair("family_image", msg2));
                            nameValuePairs.add(new BasicNameValuePair("fname", fnm));
                            nameValuePairs.add(new BasicNameValuePair("dob", dob));
                            nameValuePairs.add(new BasicNameValuePair("anniversary", anniuarsary));
                            nameValuePairs.add(new BasicNameValuePair("state", state));
                            nameValuePairs.add(new BasicNameValuePair("city", city));
                            // Placeholder spinner labels are sent as empty strings; the fields
                            // keep the blanked value afterward.
                            if (gender.equals("Select Gender")) {
                                gender = "";
                            }
                            nameValuePairs.add(new BasicNameValuePair("gender", gender));
                            nameValuePairs.add(new BasicNameValuePair("relation", rel));
                            nameValuePairs.add(new BasicNameValuePair("occupation", occupat));
                            nameValuePairs.add(new BasicNameValuePair("qualification", quli));
                            if (blgp.equals("Select Blood Group")) {
                                blgp = "";
                            }
                            nameValuePairs.add(new BasicNameValuePair("bloodgroup", blgp));
                            if (mrt.equals("Select Marital Status")) {
                                mrt = "";
                            }
                            nameValuePairs.add(new BasicNameValuePair("maritalstatus", mrt));
                            nameValuePairs.add(new BasicNameValuePair("mobno", phone));
                            nameValuePairs.add(new BasicNameValuePair("email", emal));

                            // Expectation and looking are posted even when their views are hidden,
                            // carrying whatever the widgets still hold.
                            nameValuePairs.add(new BasicNameValuePair("expactation", expactation));
                            nameValuePairs.add(new BasicNameValuePair("looking", looking));

                            Log.e("FFFFFFamily", "FFFFFF : " + nameValuePairs.toString());
                            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                            HttpResponse response = httpclient.execute(httppost);
                            Log.e("Family", "Recponce : " + response.toString());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                            String jsonString = "";
                            String line = null;
                            // Blank lines are dropped and the rest are joined without separators,
                            // then parsed as one JSON object.
                            while ((line = reader.readLine()) != null) {
                                if (!line.trim().equals("")) {
                                    jsonString += line;
                                }
                            }
                            reader.close();
                            JSONTokener tokener = new JSONTokener(jsonString);
                            JSONObject finalResult = new JSONObject(tokener);
                            Log.i("FamilyActivity", "Response: " + finalResult.toString());
                            // Any status other than the string 1 leaves status 0; a missing key or
                            // unparsable JSON throws and is caught below with the same effect.
                            if (finalResult.getString("status").equals("1")) {
                                status = 1;
                            } else {
                                status = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                // Reaching the end returns null and only the upload failures return false; neither
                // value is read, since the outcome travels through status.
                return null;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                progressBar.setVisibility(View.GONE);
                // On success the list screen opens carrying the user, family and device ids.
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Family Update successfully!!", Toast.LENGTH_LONG).show();
                    // The success toast is still shown, but navigation is skipped when the
                    // activity is already finishing.
                    if (FamilyActivity.this.isFinishing()) return;
                    Intent i = new Intent(getApplicationContext(), FamilyListActivity.class);
                    i.putExtra("usrId", usrId);
                    i.putExtra("familyid", familyid);
                    i.putExtra("device_id", device_id);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                } else {
                    Toast.makeText(getApplicationContext(), "Error!!", Toast.LENGTH_LONG).show();
                }
            }

        };

        // Connectivity is checked once before starting; a connection lost later surfaces as an
        // exception inside the task and ends as Error.
        if (isInternetAvailable()) {
            mSaveTask2.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * State and city boxes, looked up in onCreate and filled from the fetched record.
     */
    private EditText ETstate;
    private EditText ETcity;

    /**
     * Fetches one family record by familyid and fills the form with it. The background step only
     * parses into the *Detail fields; every widget update happens in onPostExecute on the UI
     * thread. When status is not 1 or FamilyDetail is absent or empty, the fields keep their empty
     * defaults.
     */
    public void getFamily() {
        AsyncTask<Void, Void, Void> mSaveTask1 = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // One client per fetch, shut down in finally whether or not the request succeeds.
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    String urll = getResources().getString(R.string.server_url) + "ws_family_detail_new.php";
                    HttpPost httppost = new HttpPost(urll);
                    Log.i("HHHHHHHHHH", "Response: " + httppost.toString());
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("familyid", familyid));

                    Log.i("Family ID", "Response : " + familyid);

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    HttpResponse response = httpclient.execute(httppost);
                    Log.i("Family", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String jsonString = "";
                    String line = null;
                    // Same line joining as in saveFamily: blank lines are skipped and the rest
                    // concatenated before parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            jsonString += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(jsonString);
                    JSONObject finalResult = new JSONObject(tokener);
                    Log.i("FamilyDisplayActivity", "Response : " + finalResult.toString());

                    // Only status 1 with a non-empty FamilyDetail array changes anything; a key
                    // missing inside an object throws, and the fields already assigned before it
                    // keep their new values.
                    if (finalResult.getString("status").equals("1")) {

                        if (finalResult.has("FamilyDetail")) {
                            JSONArray jsonArray = finalResult.getJSONArray("FamilyDetail");

                            if (jsonArray.length() > 0) {

                                // Each object overwrites the same fields, so only the last entry
                                // reaches the form.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jObj = jsonArray.getJSONObject(i);

                                    int familyid = jObj.getInt("familyid");
                                    fnameDetail = jObj.getString("fname");
                                    dobDetail = jObj.getString("dob");
                                    anniversaryDetail = jObj.getString("anniversary");
                                    relationDetail = jObj.getString("relation");
                                    cityDetail = jObj.getString("city");
                                    stateDetail = jObj.getString("state");
                                    occupationDetail = jObj.getString("occupation");
                                    qualificationDetail = jObj.getString("qualification");
                                    bloodGroupDetail = jObj.getString("bloodgroup");
                                    maritalDetail = jObj.getString("maritalstatus");
                                    lookingDetail = jObj.getString("looking");
                                    expectationDetail = jObj.getString("expactation");
                                    genderDetail = jObj.getString("gender");
                                    phoneDetail = jObj.getString("mobno");
                                    emailDetail = jObj.getString("email");
                                    imageUrlDetail = jObj.getString("family_image");
                                    biodataUrlDetail = jObj.getString("family_biodata");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void success) {
                progressBar.setVisibility(View.GONE);
                if(biodataUrlDetail.equals("")){
                }else{
                    // Skipped for an empty URL because substring would then get -1 and throw.
                    cvLastChar = biodataUrlDetail.substring(biodataUrlDetail.length() - 1);
                    Log.i("f21 ", " : " + biodataUrlDetail);
                }
                // Every optional view starts hidden; the marital and looking checks below reopen
                // what the record needs.
                look.setVisibility(View.GONE);
                SPlooking.setVisibility(View.GONE);
                exp.setVisibility(View.GONE);
                ETexpactation.setVisibility(View.GONE);

                // Positions are found by exact text; a value not in the array gives -1.
                position1 = spinnerArrayAdapter1.getPosition(bloodGroupDetail);
                position2 = spinnerArrayAdapter.getPosition(maritalDetail);
                position3 = spinnerArrayAdapter3.getPosition(lookingDetail);
                position5 = spinnerArrayAdapter5.getPosition(genderDetail);

                fname.setText(fnameDetail);

                if (dobDetail.equals("") || dobDetail == null) {
                    dobDetail = "";
                }
                textdob.setText(dobDetail);
                if (anniversaryDetail.equals("") || anniversaryDetail == null) {
                    anniversaryDetail = "";
                }
                textanniuarsary.setText(anniversaryDetail);
                if (relationDetail.equals("") || relationDetail == null) {
                    relationDetail = "";
                }
                relation.setText(relationDetail);
                if (cityDetail.equals("") || cityDetail == null) {
                    cityDetail = "";
                }
                ETcity.setText(cityDetail);
                if (stateDetail.equals("") || stateDetail == null) {
                    stateDetail = "";
                }
                ETstate.setText(stateDetail);
                if (occupationDetail.equals("") || occupationDetail == null) {
                    occupationDetail = "";
                }
                occupation.setText(occupationDetail);
                if (qualificationDetail.equals("") || qualificationDetail == null) {
                    qualificationDetail = "";
                }
                qulification.setText(qualificationDetail);
                // Spinner selections are applied from the looked-up indexes before the
                // marital-dependent views are decided.
                SPgender.setSelection(position5);
                bloodgroup.setSelection(position1);
                marital.setSelection(position2);
                if (phoneDetail.equals("") || phoneDetail == null) {
                    phoneDetail = "";
                }
                phoneno.setText(phoneDetail);
                if (emailDetail.equals("") || emailDetail == null) {
                    emailDetail = "";
                }
                email.setText(emailDetail);

                // Mirrors the marital listener: the looking spinner is shown only for Never
                // Married or Separated, and its saved selection is restored in each listed case
                // even while hidden.
                if(maritalDetail.equals("Never Married")||maritalDetail.equals("Separated")){

                    look.setVisibility(View.VISIBLE);
                    SPlooking.setVisibility(View.VISIBLE);
                    SPlooking.setSelection(position3);
                }
                else if(maritalDetail.equals("Married")){
                    look.setVisibility(View.GONE);
                    SPlooking.setVisibility(View.GONE);
                    SPlooking.setSelection(position3);
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                }
                else if(maritalDetail.equals("Select Marital Status")){
                    look.setVisibility(View.GONE);
                    SPlooking.setVisibility(View.GONE);
                    SPlooking.setSelection(position3);
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                }
                // The expectation text is filled in both branches, so it is kept while hidden and
                // is posted again on Save.
                if(lookingDetail.equals("Yes")){
                    exp.setVisibility(View.VISIBLE);
                    ETexpactation.setVisibility(View.VISIBLE);
                    ETexpactation.setText(expectationDetail);
                }
                else{
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                    ETexpactation.setText(expectationDetail);
                }
                if (imageUrlDetail.equals("") || imageUrlDetail == null) {
                    imageUrlDetail = "";
                }
                // An empty path is passed as null so that only the placeholder is shown
                Picasso.get().load(imageUrlDetail.equals("") ? null : imageUrlDetail).placeholder(R.drawable.profile).into(image1);
                // The stored biodata URL sits in the invisible label; the label becomes visible
                // only after a new PDF is picked, showing that local path instead.
                txtbiodata.setText(biodataUrlDetail);
                txtbiodata.setVisibility(View.INVISIBLE);

                // Without a stored URL there is nothing to download, so the view button is hidden.
                if (biodataUrlDetail.equals("") || biodataUrlDetail == null) {

                    BTcurrentView.setVisibility(View.GONE);
                }

            }
        };
        if (isInternetAvailable()) {
            mSaveTask1.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so that test comes first;
     * otherwise the network must be both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isConnected()
                && conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Download state shared between the view button handler and DownloadFileFromURL: the progress
     * toast, the URL to fetch and the target file path.
     */
    SuperActivityToast superActivityToast;
    String fileUrl;
    String directory;

    /**
     * Downloads fileUrl into directory with a plain GET, reporting percent progress, then opens
     * the file or deletes it on failure. It ignores its execute arguments and reads the activity
     * fields instead.
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        /**
         * Disables the back button and all three file buttons so no other pick or download starts
         * mid-transfer; onPostExecute re-enables them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.BTback).setEnabled(false);
            findViewById(R.id.BTback).setClickable(false);
            progressBar.setVisibility(View.VISIBLE);

            progressBar.setMax(100);

            superActivityToast = new SuperActivityToast(FamilyActivity.this, SuperToast.Type.PROGRESS);
            superActivityToast.setText("Downloading...");
            superActivityToast.setIndeterminate(true);
            superActivityToast.setProgressIndeterminate(true);
            superActivityToast.show();
            BTcurrentView.setEnabled(false);
            BTcurrentView.setClickable(false);
            BTchoose1.setEnabled(false);
            BTchoose1.setClickable(false);
            BTchoose.setEnabled(false);
            BTchoose.setClickable(false);

        }

        /**
         * Returns the target path on success and null on any exception; the output stream is
         * closed in finally either way.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            OutputStream output = null;
            try {
                // Opening the output first creates or truncates the target file before any network
                // call.
                output = new FileOutputStream(directory);

                byte data[] = new byte[1024];

                long total = 0;

                URL url1 = new URL(fileUrl);
                HttpURLConnection conection = (HttpURLConnection) url1
                        .openConnection();
                conection.setRequestMethod("GET");
                conection.connect();

                // getContentLength returns -1 when the server does not report a length; progress
                // is published only when it is positive.
                int lenghtOfFile = conection.getContentLength();
                InputStream is = conection.getInputStream();
                while ((count = is.read(data)) > 0) {
                    total += count;

                    // writing data to file
                    output.write(data, 0, count);

                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    String prog = "" + (int) ((total * 100) / lenghtOfFile);
                    // Percent done is total * 100 / length in long arithmetic: 524,288 of
                    // 2,097,152 bytes gives 25.
                    int progress1 = Integer.parseInt(prog);
                    if (lenghtOfFile > 0)
                        publishProgress(progress1);
                }

                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (output != null)
                        output.close();

                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
            }
            return directory;
        }

        /**
         * Moves the bar to the latest percent and disables the file buttons again on each update.
         */
        protected void onProgressUpdate(Integer... progress1) {

            super.onProgressUpdate(progress1);
            progressBar.setProgress(progress1[0]);

            BTcurrentView.setEnabled(false);
            BTcurrentView.setClickable(false);
            BTchoose1.setEnabled(false);
            BTchoose1.setClickable(false);
            BTchoose.setEnabled(false);
            BTchoose.setClickable(false);

        }


        /**
         * Restores every control disabled in onPreExecute before handling the result.
         */
        @Override
        protected void onPostExecute(String result) {
            findViewById(R.id.BTback).setEnabled(true);
            findViewById(R.id.BTback).setClickable(true);
            superActivityToast.dismiss();
            progressBar.setVisibility(View.GONE);
            BTcurrentView.setEnabled(true);
            BTcurrentView.setClickable(true);
            BTchoose1.setEnabled(true);
            BTchoose1.setClickable(true);
            BTchoose.setEnabled(true);
            BTchoose.setClickable(true);
            if (result != null) {
                showPdf(directory);
            } else {
                // A failed download deletes the partial file so no broken copy remains in the
                // folder.
                new File(directory).delete();
                Toast.makeText(FamilyActivity.this, "Unable to download biodata", Toast.LENGTH_SHORT).show();
            }

        }

    }

    private boolean isValidEmail(String email) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Opens the downloaded file in another app through a content URI with a read grant.
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * paths configured for that authority, and startActivity throws ActivityNotFoundException when
     * no app accepts the intent.
     */
    public void showPdf(String file) {

        File file1 = new File(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file1), "application/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
