/*
 * Collects a new family member's details from a form, lets the user attach a photo and a biodata
 * document, and posts everything to the server. onCreate wires the views, spinners, date pickers
 * and listeners. The submit handler copies the widget values into fields, validates them in a
 * fixed order and calls saveFamily. onActivityResult stores the picked files in picturePath and
 * pdfPath. saveFamily's background task uploads those two files first, then sends the returned
 * names with the form fields as one form-encoded POST. On success it opens FamilyListActivity with
 * the user, family and device ids, while the back key and back button return to that list without
 * them.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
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
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddFamilyActivity extends AppCompatActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the image pick (1)
     * from the document pick (2) by these values.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int REQUESTCODE_PICK_Pdf = 2;
    private static final String TAG = "TAG";
    private Spinner SPgender;
    private EditText ETcity;
    private EditText ETstate;
    private EditText fname;
    private EditText qulification;
    private EditText relation;
    private EditText occupation;
    private EditText phoneno;
    private EditText email;
    private Button submit;
    String familyid;
    DatePickerDialog fromDatePickerDialog;
    DatePickerDialog annivarsaryDatePickerDialog;
    SimpleDateFormat dateFormatter;
    private EditText textdob;
    private EditText textanniuarsary;
    private Spinner bloodgroup;
    private Spinner marital, SPlooking;
    private EditText ETexpactation;
    String[] genderArray;
    String[] bloodArray;
    String[] marritalArray;
    String[] lookingArray;
    ArrayAdapter<String> spinnerArrayAdapter5;
    ArrayAdapter<String> spinnerArrayAdapter1;
    ArrayAdapter<String> spinnerArrayAdapter;
    ArrayAdapter<String> spinnerArrayAdapter3;
    /**
     * Read once from DeviceAccess in onCreate, then sent as the device_id form field and forwarded
     * to FamilyListActivity after a successful save.
     */
    String device_id;
    TextView gen, exp;
    TextView look;
    /**
     * Snapshot of the widget values, filled by the submit handler just before saveFamily runs. The
     * background task reads these fields instead of the widgets, and it may replace the
     * placeholder values of gender, blgp and mrt with empty strings.
     */
    String gender, looking, fnm, dob, anniuarsary;
    String city, state, rel, occupat, quli, blgp, mrt, phone, emal, expactation;
    /**
     * The task in saveFamily declares its own status, so onPostExecute checks that one and not
     * this activity field.
     */
    int status;
    ProgressDialog dialog;
    ImageButton BTback;
    TextView txtbiodata;
    TextView file;
    String msg;
    String msg2;
    Button BTchoose;
    Button BTchoose1;
    Button BTcurrentView;
    String filePath;

    ImageView image1;
    /**
     * Starts empty and is replaced by the image-pick result; saveFamily uploads it whether or not
     * an image was ever chosen.
     */
    String picturePath = "";
    /**
     * Set only when a chosen document exists and is at most 2 MB; otherwise it stays null or keeps
     * the previous accepted path.
     */
    String pdfPath;
    String usrId;
    ProgressBar progressBar;
    int position3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        setContentView(R.layout.add_family_activity);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until saveFamily's task starts; onPreExecute shows it and onPostExecute hides it
        // again.
        progressBar.setVisibility(View.GONE);

        // Get Device ID..
        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        // Both ids come from the launching intent and are null when absent; they are only passed
        // on to FamilyListActivity after a successful save.
        usrId = getIntent().getStringExtra("usrId");
        familyid = getIntent().getStringExtra("familyid");

        Log.e("DIVICE", "device_id" + device_id + "familyid=>" + familyid);
        SPgender = findViewById(R.id.SPgender);
        ETstate = findViewById(R.id.ETstate);

        BTchoose = findViewById(R.id.BTchoose);
        BTcurrentView = findViewById(R.id.BTcurrentView);
        BTcurrentView.setVisibility(View.GONE);

        BTchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        BTchoose1 = findViewById(R.id.BTchoose1);
        BTchoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accepted document types are Word .doc, Word .docx, plain text and PDF.
                String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "text/plain", "application/pdf"};

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    // Older platforms take one type string, so the loop builds
                    // "application/msword|...|application/pdf|" and substring drops the trailing
                    // pipe.
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), REQUESTCODE_PICK_Pdf);
            }
        });

        ETcity = findViewById(R.id.ETcity);
        gen = findViewById(R.id.txtgender);

        txtbiodata = findViewById(R.id.txtbiodata);
        ETexpactation = findViewById(R.id.ETexpactation);
        ETexpactation.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Tell the parent scrollview that it must not receive touch
                // events
                if (v.getId() == R.id.ETexpactation) {
                    // While a finger is down the parent may not steal the gesture, so the text can
                    // scroll inside the field. ACTION_MASK strips the pointer index, ACTION_UP
                    // gives scrolling back, and returning false still lets the EditText handle the
                    // touch itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        SPlooking = findViewById(R.id.SPlook);
        fname = findViewById(R.id.ETname);
        textdob = findViewById(R.id.ETdate);
        textanniuarsary = findViewById(R.id.ETanniversary);
        relation = findViewById(R.id.ETrelation);
        occupation = findViewById(R.id.EToccupation);
        qulification = findViewById(R.id.ETqualification);
        phoneno = findViewById(R.id.ETphone);
        email = findViewById(R.id.ETemail);
        BTback = findViewById(R.id.BTback);
        submit = findViewById(R.id.BTsave);


        look = findViewById(R.id.look);
        exp = findViewById(R.id.exp);

        image1 = findViewById(R.id.image1);
        // The "looking" spinner and the expectation field start hidden; the marital and looking
        // listeners reveal them.
        look.setVisibility(View.GONE);
        SPlooking.setVisibility(View.GONE);
        exp.setVisibility(View.GONE);
        ETexpactation.setVisibility(View.GONE);

        // Locale.US keeps the formatted dates in ASCII digits whatever the device locale is.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open at the date computed once here, which is today when the screen is
        // created.
        fromDatePickerDialog = new DatePickerDialog(this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's month, so picking 5 March 2001 sets
                // year 2001, month 2, day 5 and writes "2001-03-05". Submit reads the date back
                // from textdob.
                newDate.set(year, monthOfYear, dayOfMonth);
                textdob.setText(dateFormatter.format(newDate.getTime()));
                System.out.println("dob: " + dob);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        textdob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        annivarsaryDatePickerDialog = new DatePickerDialog(this, R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Same conversion as the birth date; for example 20 November 1999 becomes
                // "1999-11-20" in textanniuarsary.
                textanniuarsary.setText(dateFormatter.format(newDate.getTime()));
                System.out.println("anniuarsary: " + anniuarsary);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        textanniuarsary.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                annivarsaryDatePickerDialog.show();
            }
        });

        // The entries "Select Gender", "Select Blood Group" and "Select Marital Status" are
        // treated elsewhere as no choice: submit rejects the gender one and saveFamily blanks the
        // other two.
        genderArray = getResources().getStringArray(R.array.gender_array);
        spinnerArrayAdapter5 = new ArrayAdapter<String>(this, R.layout.spinner_item, genderArray);
        spinnerArrayAdapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPgender.setAdapter(spinnerArrayAdapter5);

        lookingArray = getResources().getStringArray(R.array.looking_array);
        spinnerArrayAdapter3 = new ArrayAdapter<String>(this, R.layout.spinner_item, lookingArray);
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPlooking.setAdapter(spinnerArrayAdapter3);

        // blood group
        bloodgroup = (Spinner) findViewById(R.id.SPblood);
        bloodArray = getResources().getStringArray(R.array.blood_array);
        spinnerArrayAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, bloodArray);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        bloodgroup.setAdapter(spinnerArrayAdapter1);

        marital = findViewById(R.id.SPmarital);
        marritalArray = getResources().getStringArray(R.array.marital_array);
        spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, marritalArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        marital.setAdapter(spinnerArrayAdapter);


        marital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final String mritalStatus = parent.getSelectedItem().toString();
                // "Select Marital Status" or "Married" hides both the looking spinner and the
                // expectation field. "Never Married" and "Separated" show only the looking
                // spinner, and the expectation field keeps whatever visibility the looking
                // listener last gave it. Any other value changes nothing.
                if (mritalStatus.equals("Select Marital Status") || mritalStatus.equals("Married")) {
                    look.setVisibility(View.GONE);
                    SPlooking.setVisibility(View.GONE);

                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);


                } else if (mritalStatus.equals("Never Married")) {
                    look.setVisibility(View.VISIBLE);
                    SPlooking.setVisibility(View.VISIBLE);
                } else if (mritalStatus.equals("Separated")) {
                    look.setVisibility(View.VISIBLE);
                    SPlooking.setVisibility(View.VISIBLE);
                } else if (mritalStatus.equals("Select Marital Status")) {
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //When Marital status is Never married and Separated the below spinner select and see the result with true or false..
        SPlooking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Yes" shows the expectation field, "No" hides it, and any other entry leaves it
                // as it was. Hidden widgets are still read on submit, so looking and expactation
                // are always sent.
                String lookingspinner = parent.getSelectedItem().toString();

                if (lookingspinner.equals("No")) {
                    exp.setVisibility(View.GONE);
                    ETexpactation.setVisibility(View.GONE);
                } else if (lookingspinner.equals("Yes")) {
                    exp.setVisibility(View.VISIBLE);
                    ETexpactation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fresh list screen without the usrId, familyid or device_id extras,
                // unlike the success path in saveFamily.
                Intent intent = new Intent(getApplicationContext(), FamilyListActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        phoneno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is only a reminder shown on tap; the real check on submit accepts 10 to 15
                // characters, or an empty field.
                Toast.makeText(getBaseContext(), "Please fill 10 numbers",
                        Toast.LENGTH_LONG).show();
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the whole text after every edit and marks the field with an error
                // whenever isValidEmail rejects it.
                String check = email.getText().toString();

                if (!isValidEmail(check)) {
                    email.setError("Please enter valid email address");
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Every value is copied before any check runs, so a rejected submission still
                // overwrites the snapshot fields.
                gender = SPgender.getSelectedItem().toString();
                expactation = ETexpactation.getText().toString();
                looking = SPlooking.getSelectedItem().toString();
                fnm = fname.getText().toString();
                dob = textdob.getText().toString();
                anniuarsary = textanniuarsary.getText().toString();
                city = ETcity.getText().toString();
                state = ETstate.getText().toString();
                rel = relation.getText().toString();
                occupat = occupation.getText().toString();
                quli = qulification.getText().toString();
                blgp = bloodgroup.getSelectedItem().toString();
                mrt = marital.getSelectedItem().toString();

                phone = phoneno.getText().toString();
                emal = email.getText().toString();


                // Checks run in this order: name, relation, phone, email, then gender. The first
                // failure shows a toast and stops, and only a full pass reaches saveFamily.
                if (fname.getText().toString().equals("") || fname.getText() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_LONG).show();

                } else if ((relation.getText().toString().equals("")) || (relation.getText() == null)) {
                    Toast.makeText(getApplicationContext(), "Please enter relationship", Toast.LENGTH_LONG).show();

                } else if (!phone.matches("") && (phone.length() < 10 || phone.length() > 15)) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 to 15 digit Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (!emal.matches("")) {
                    if (!isValidEmail(emal)) {
                        Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_LONG).show();
                    } else if (gender.equals("Select Gender")) {
                        Toast.makeText(getApplicationContext(), "Invalid gender selection",
                                Toast.LENGTH_LONG).show();
                    } else {
                        saveFamily();
                    }
                } else if (gender.equals("Select Gender")) {
                    Toast.makeText(getApplicationContext(), "Invalid gender selection",
                            Toast.LENGTH_LONG).show();
                } else {
                    saveFamily();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The image branch needs request code 1, RESULT_OK and non-null data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            // Get the Image from data
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The query asks only for the MediaStore DATA column. PathUtil.firstString gets the
            // cursor, that column name and the current picturePath, and PathUtil.decodePreview
            // turns the result into the bitmap shown in image1.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            image1.setImageBitmap(PathUtil.decodePreview(this, picturePath));
        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUESTCODE_PICK_Pdf) {
                Uri pdfFileUri = data.getData();
                Log.d(TAG, "onActivityResult: pdfFileUri " + pdfFileUri.getPath());
                // PathUtil.getPath is tried first; the substring fallback below is used only when
                // it returns null.
                String resolvedPath = PathUtil.getPath(getApplicationContext(), pdfFileUri);

                filePath = pdfFileUri.getPath();
                // Without a PathUtil path, everything up to the first colon is dropped and the rest
                // is placed under external storage. For example, "/document/primary:Download/cv.pdf"
                // becomes "Download/cv.pdf". Without a colon, indexOf gives -1 and the whole path is kept.
                filePath = filePath.substring(filePath.indexOf(':') + 1);

                Log.d(TAG, "onActivityResult: pdfPath " + filePath);

                String selectedPath = resolvedPath != null ? resolvedPath : Environment.getExternalStorageDirectory() + "/" + filePath;

                File file = new File(selectedPath);

                // The byte count is compared, so anything over 2 MB (2,097,152 bytes) is rejected,
                // as is a path that resolves to no file.
                if (!file.exists() || file.length() > 2L * 1024 * 1024) {
                    Toast.makeText(getApplicationContext(), "Please select file size less than 2 MB", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an accepted file updates pdfPath and shows its path in txtbiodata; a
                    // rejected one leaves the earlier pdfPath in place.
                    pdfPath = selectedPath;
                    txtbiodata.setVisibility(View.VISIBLE);
                    txtbiodata.setText(pdfPath);
                    Log.d(TAG, "onActivityResult: pdfPath " + pdfPath);
                    Log.d(TAG, "onActivityResult: pdfPath " + filePath);

                }
            }


        } else {
            // Cancelled picks of either kind, and results without data, show this toast and keep
            // any earlier picturePath or pdfPath.
            Toast.makeText(this, "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveFamily() {

        // onPreExecute locks the form, doInBackground does the uploads and the POST, and
        // onPostExecute unlocks the form and reports the result from status.
        final AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Stays 0 unless the server answers with status "1", so an early return or any
            // exception ends in the "Error!!" toast.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Submit stays disabled while the task runs, which blocks a second submission;
                // onPostExecute turns it back on.
                submit.setEnabled(false);
                submit.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {

                    // The photo is uploaded before the biodata. picturePath starts as "" and
                    // pdfPath stays null until a file of at most 2 MB is chosen.
                    msg2 = new AllFileUpload().uploadVideo(picturePath, "familyImages", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT_AUDIO Picture : " + msg2);
                    // A result equal to the literal "Could not upload" returns before the POST is
                    // built, and onPostExecute then sees status 0.
                    if ("Could not upload".equals(msg2)) {
                        Toast.makeText(getApplicationContext(), "" + msg2, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    msg = new AllFileUpload().uploadVideo(pdfPath, "familybiodata", getResources().getString(R.string.server_url_uploads));
                    System.out.println("SELECT biodata : " + msg);
                    if ("Could not upload".equals(msg)) {
                        Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        return false;
                    }


                    // The endpoint is ws_family_add_new.php under the server_url string resource;
                    // the two upload results go in as family_image and family_biodata.
                    HttpPost post = new HttpPost(getResources().getString(R.string.server_url) + "ws_family_add_new.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("family_image", msg2));
                    nameValuePairs.add(new BasicNameValuePair("family_biodata", msg));
                    nameValuePairs.add(new BasicNameValuePair("fname", fnm));
                    nameValuePairs.add(new BasicNameValuePair("dob", dob));
                    nameValuePairs.add(new BasicNameValuePair("anniversary", anniuarsary));
                    nameValuePairs.add(new BasicNameValuePair("state", state));
                    nameValuePairs.add(new BasicNameValuePair("city", city));
                    // Submit never reaches here with the gender placeholder, but this mapping and
                    // the two below send the "Select ..." entries as empty strings.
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
                    nameValuePairs.add(new BasicNameValuePair("expactation", expactation));
                    nameValuePairs.add(new BasicNameValuePair("looking", looking));


                    Log.e("Family", "FFFFFF : " + nameValuePairs.toString());

                    // The pairs are sent as an application/x-www-form-urlencoded body in UTF-8.
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = client.execute(post);
                    Log.e("Family", "Recponce : " + response.toString());

                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String line, result1 = "";

                    // Blank lines are skipped and the rest are joined with no separator, so a
                    // response spread over several lines is parsed as one JSON object.
                    while ((line = rd.readLine()) != null) {
                        if (!line.trim().equals("")) {

                            result1 += line;
                        }
                    }
                    rd.close();
                    JSONTokener tok = new JSONTokener(result1);
                    JSONObject jsondata = new JSONObject(tok);

                    Log.i("FamilyActivity", "Response: " + jsondata.toString());
                    // Only the string "1" counts as success. A missing status key makes getString
                    // throw, which the catch turns into status 0.
                    if (jsondata.getString("status").equals("1")) {

                        status = 1;
                    } else {
                        status = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, early return or exception, shutting down the connection
                    // manager of this task's own client.
                    client.getConnectionManager().shutdown();
                }
                // The Boolean returned here and by the early returns is not read; onPostExecute
                // decides only by status.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean bool) {
                // Runs on the UI thread after the background work, and restores the button and
                // progress bar whatever the outcome.
                progressBar.setVisibility(View.GONE);
                submit.setEnabled(true);
                submit.setClickable(true);
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Family added successfully!!", Toast.LENGTH_LONG).show();
                    // When the activity is already finishing, the success toast still shows but no
                    // list screen is started.
                    if (AddFamilyActivity.this.isFinishing()) return;
                    Intent iG = new Intent(getApplicationContext(), FamilyListActivity.class);
                    iG.putExtra("usrId", usrId);
                    iG.putExtra("familyid", familyid);
                    iG.putExtra("device_id", device_id);
                    startActivity(iG);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error!!", Toast.LENGTH_LONG).show();

                }
            }
        };
        // Connectivity is checked before the task starts. When offline only a toast appears, and
        // submit was never disabled.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean isInternetAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected() && conManager.getActiveNetworkInfo()
                .isAvailable();
    }

    private boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]"
                + "+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here (true) and routed to onBackPressed, so it leads to the
        // list screen instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Always starts a new FamilyListActivity without extras, finishes this screen and plays
        // the slide animation.
        Intent intent = new Intent(getApplicationContext(), FamilyListActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }
}
