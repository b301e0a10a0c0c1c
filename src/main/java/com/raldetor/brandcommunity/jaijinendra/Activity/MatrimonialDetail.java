/*
 * Shows one matrimonial candidate's profile loaded from the server and lets the viewer dial the
 * shown numbers, open the photo, download the biodata file, and send a like or a like removal.
 * onCreate reads the candidate and viewer ids from the launching intent and binds views through
 * AllWedget. getCandidateDetail then posts those ids and fills the text fields, call handlers and
 * like indicators from the JSON reply. The same four id fields, usrId, usrType, TYPE and USRID,
 * are posted by every server call in the class. The download path starts in the button handler,
 * which builds a target file under external storage, and runs through DownloadFileFromURL to
 * showPdf, with the directory and fileUrl fields carrying the paths between them.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Activity whose fields hold the bound views, the ids sent to the server and the raw strings of
 * the last parsed detail reply. The background tasks read these fields instead of taking
 * arguments, so the fields must be set before a task starts.
 */
public class MatrimonialDetail extends AppCompatActivity {
    public static final String TAG ="TAG";
    public static final int progress_bar_type = 0;
    /**
     * Filled by getCandidateDetail. usrContactNo and usrAlternetNo also act as dial buttons, and
     * usrBiodata holds the biodata URL as hidden text for the download handler.
     */
    TextView usrName, usrCast, usrContactNo, usrPhysical, usrBirthday, usrPanth, usrProfession, usrAddress, usrState, usrCity, usrQulification, usrBlood, usrBiodata, usrEmail, usrMaritalStatus, usrExpectation, usrAlternetNo;
    ImageView usrImage;
    Button BTdownload;
    ImageButton BTback;
    /**
     * Shared by the detail load, which shows it as a tinted indeterminate spinner, and by the
     * download, which shows it as a 0 to 100 bar. Both hide it again when they finish.
     */
    ProgressBar progressBar;
    /**
     * Containers for the like indicators. r6 starts hidden and is shown by the detail load for
     * some like states, or after a successful like removal.
     */
    RelativeLayout like,r6;
    /**
     * BTLike sends a like and BTdisLike sends a like removal. BTdisLike, ICLike and ICDisLike
     * start hidden and are shown only by the detail load, according to the like values in the
     * reply.
     */
    ImageButton BTdisLike,BTLike, ICDisLike, ICLike;
    /**
     * These start as empty strings and are overwritten field by field while a detail reply is
     * parsed. Biodata is read again from usrBiodata's text when the download button is pressed,
     * and imageLoc is set by storeImage.
     */
    String Name = "", Caste = "", Physical = "", Birthday = "", Phone = "", AlterneteNo = "", Panth = "", Profession = "", usrMarital = "", useraddr = "", State = "", City = "", Qulification = "", Blood = "", Biodata = "", Email = "", Expectation = "", userImage = "", like_chk = "", usrId = "", imageLoc = "";
    /**
     * usrId, usrType, TYPE and USRID are the ids posted to every endpoint. directory and fileUrl
     * pass the target path and source URL from the download handler to DownloadFileFromURL. caller
     * selects where Back goes.
     */
    String directory, fileUrl, device_id, isNtfc, TYPE, USRID, usrType ,caller ,message;
    Class c;
    /**
     * textView14 is hidden together with usrPhysical when usrType is "f".
     */
    TextView title, textView14, textView8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_matrimonail_activity);
        // Read once here; both the back button handler and onBackPressed use it to pick the next
        // screen.
        caller = getIntent().getStringExtra("caller");

        DeviceAccess deviceAccess = new DeviceAccess(this);
        device_id = deviceAccess.getDeviceId();

        // Must run after setContentView and before getCandidateDetail, whose onPreExecute shows
        // progressBar and whose reply handler writes into these views.
        AllWedget();

        // The launching intent is expected to carry isNtfc, since its value is compared with
        // equals below.
        isNtfc = getIntent().getStringExtra("isNtfc");

        // Keyed on whether the extra is present, not on its value, so Global.caller is set
        // whatever isNtfc holds.
        if (getIntent().hasExtra("isNtfc")){
            Global.caller = getIntent().getStringExtra("caller");
        }

        // These reads are repeated in the branch below, which decides the final usrId. The other
        // three ids end up with the same extras either way.
        usrId = getIntent().getStringExtra("usrId");
        usrType = getIntent().getStringExtra("usrType");
        USRID = getIntent().getStringExtra("USRID");
        TYPE = getIntent().getStringExtra("TYPE");

        // With "1", the candidate id comes from the pushNotificationId extra instead of usrId. Any
        // other value keeps usrId and logs the three remaining ids.
        if (isNtfc.equals("1")){
                usrId = getIntent().getStringExtra("pushNotificationId");
                usrType = getIntent().getStringExtra("usrType");
                USRID = getIntent().getStringExtra("USRID");
                TYPE = getIntent().getStringExtra("TYPE");
            } else {
                usrId = getIntent().getStringExtra("usrId");
                usrType = getIntent().getStringExtra("usrType");
                USRID = getIntent().getStringExtra("USRID");
                TYPE = getIntent().getStringExtra("TYPE");
                Log.d(TAG, "onCreate:usrType "+usrType);
                Log.d(TAG, "onCreate:USRID "+USRID);
                Log.d(TAG, "onCreate:TYPE "+TYPE);
            }

        // Runs only when a network is connected; otherwise a toast appears and the fields keep
        // their layout defaults.
        getCandidateDetail();

        // The back button repeats onBackPressed's navigation.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the caller was MatrimonialLikeActivity, that screen is reopened with the
                // USRID and TYPE extras this activity was started with. If it was
                // GCMIntentService, MatrimonyMeFamily opens with CLEAR_TOP and NEW_TASK. Any other
                // caller value only finishes.
                if (caller.equals("MatrimonialLikeActivity")) {
                    Intent myIntent = new Intent(getApplicationContext(), MatrimonialLikeActivity.class);
                    myIntent.putExtra("USRID", getIntent().getStringExtra("USRID"));
                    myIntent.putExtra("TYPE", getIntent().getStringExtra("TYPE"));
                    startActivity(myIntent);
                }else if (caller.equals("GCMIntentService")){
                    Intent myIntent = new Intent(getApplicationContext(), MatrimonyMeFamily.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                }
                // overridePendingTransition takes effect when called right after finish or
                // startActivity, so it follows them to animate this exit.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });


        //Download Activity
        BTdownload.setOnClickListener(new View.OnClickListener() {
            // Builds a uniquely named target file for the biodata under external storage, then
            // starts the download into it.
            @Override
            public void onClick(View v) {
                // The URL comes from the hidden usrBiodata text, which the detail load sets to the
                // raw usrBiodata value. Before a reply arrives, it holds the layout's text.
                Biodata = usrBiodata.getText().toString();
                Log.d(TAG, "onClick: "+Biodata);
                // The target folder is "Jai Jinendra/usrDocs" under the external storage root;
                // mkdirs also creates any missing parent.
                String root = Environment.getExternalStorageDirectory().toString();
                String dir = "Jai Jinendra" + File.separatorChar + "usrDocs";
                File myDir = new File(root, dir);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Log.e("Biodata", "=" + Biodata);

                // The text after the last dot becomes the extension, so a URL ending in "bio.pdf"
                // gives "pdf". With no dot, lastIndexOf returns -1 and the whole string is used.
                String str = Biodata.substring(Biodata.lastIndexOf('.') + 1);
                Calendar c = Calendar.getInstance();
                // The fields are joined with no padding or separators, and Calendar.MONTH counts
                // from 0. So January contributes "0", and a minute of 7 contributes the single
                // digit "7".
                String datatime = Integer.toString(c.get(Calendar.YEAR)) + Integer.toString(c.get(Calendar.MONTH)) + Integer.toString(c.get(Calendar.DATE)) + Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + Integer.toString(c.get(Calendar.MINUTE)) + Integer.toString(c.get(Calendar.SECOND));
                // The file name is the candidate Name from the reply, followed by the timestamp
                // and the extension.
                String file = Name + datatime + "." + str;
                File dest = new File(myDir, file);

                try {
                    // Name and the extension come from the server reply, so separators or ".." in
                    // them could point outside myDir. isInsideDir compares canonical paths, and
                    // the handler returns before creating anything when the check fails.
                    if (!isInsideDir(myDir, dest)) {
                        Log.e("Biodata", "Invalid file name: " + file);
                        return;
                    }
                    // The empty target is created here. Both createNewFile and the canonical path
                    // check can throw IOException, which shows the save toast and skips the
                    // download.
                    dest.createNewFile();

                    // DownloadFileFromURL reads these two fields rather than its execute
                    // arguments, so they must be set before execute is called.
                    fileUrl = Biodata;
                    directory = dest.getPath();
                    new DownloadFileFromURL().execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MatrimonialDetail.this, "Unable to save biodata", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Dials whatever text the view holds. The detail load replaces this listener with a no-op
        // when the number reads "Hidden", or with an equivalent dialer otherwise.
        usrContactNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + usrContactNo.getText().toString()));
                startActivity(intent);
            }
        });

        // Same dial behaviour for the alternate number; the detail load also replaces this
        // listener.
        usrAlternetNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + usrAlternetNo.getText().toString()));
                startActivity(intent);
            }
        });

        usrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the image URL from the last reply under the "description" extra, or "" if
                // no reply has arrived yet.
                Intent i = new Intent (getApplicationContext(),ImageDisplayActivity.class);
                i.putExtra("description",userImage);
                startActivity(i);

            }
        });



        // Each tap sends a like at once without changing anything on screen; only a toast reports
        // the result.
        BTLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLikeForM();
            }
        });

        // Sends a like removal; on success, r6 is shown.
        BTdisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateDisLikeSend();
            }
        });
    }


    /**
     * Copies fileUrl into the file at directory and reports progress as a percentage from 0 to
     * 100. When the copy succeeds, it hands the path to showPdf. The execute() arguments are
     * ignored; all inputs come from the activity's fields.
     */
    private class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The max of 100 matches the percentages computed in doInBackground.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
        }

        @Override
        protected String doInBackground(String... strings) {
            int count;
            FileOutputStream output = null;
            HttpURLConnection http = null;

            try {
                // The target file is opened before connecting. An unwritable path returns null
                // without any network request, and onPostExecute then deletes the file and shows
                // the failure toast.
                output = new FileOutputStream(directory);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                // fileUrl must be an absolute URL; a malformed one throws MalformedURLException,
                // which the catch below turns into a null result.
                URL url = new URL(fileUrl);
                http = (HttpURLConnection) url.openConnection();
                // connect sends the GET request, so the length header can be read before the body.
                http.setRequestMethod("GET");
                http.connect();

                // getContentLength returns -1 when the server sends no length; no percentage is
                // sent then.
                int lenghtOfFile = http.getContentLength();

                // For an error status such as 404, getInputStream throws, so the catch returns
                // null and the still-empty target file is deleted.
                InputStream input = http.getInputStream();

                // Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends
                // the loop.
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) > 0) {
                    total = total + count;

                    output.write(data, 0, count);

                    // total is a long, so total * 100 does not overflow for files past about 21
                    // MB, where an int product would exceed Integer.MAX_VALUE. For 5120 of 10240
                    // bytes, the update is 5120 * 100 / 10240 = 50.
                    if (lenghtOfFile > 0)
                        publishProgress(Integer.valueOf((int) (total * 100 / lenghtOfFile) + ""));
                }
                input.close();
                // The flush happens only after the whole body is copied; the finally block then
                // closes the stream on both success and failure.
                output.flush();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs before the return on both the success path and the exception path,
                // releasing the file handle and the connection.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception x) {
                    Log.e("Error: ", "" + x.getMessage());
                }
                if (http != null) {
                    http.disconnect();
                }
            }
            // Returns the target path only when the copy completed, so onPostExecute opens it
            // with showPdf; a failed copy returns null.
            return directory;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage computed in doInBackground.
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            progressBar.setVisibility(View.GONE);
            // A null result means the copy failed, so the file created by the click handler is
            // deleted along with any partial bytes.
            if (file_url != null) {
                // Passes the directory field rather than file_url; here both hold the same path.
                showPdf(directory);
            } else {
                new File(directory).delete();
                Toast.makeText(MatrimonialDetail.this, "Unable to download biodata", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views and sets the starting state: r6, progressBar, BTdisLike, ICLike and
     * ICDisLike are hidden, the alternate number gets the accent colour used for dialable numbers,
     * and the photo gets a 250-pixel maximum height. Must be called after setContentView, since
     * findViewById searches the inflated layout.
     */
    public void AllWedget() {
        BTLike = findViewById(R.id.BTLike);
        r6 = findViewById(R.id.r6);
        r6.setVisibility(View.GONE);
        like = findViewById(R.id.like);
        textView14 = findViewById(R.id.textView14);
        textView8 = findViewById(R.id.textView8);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        BTdisLike = findViewById(R.id.BTdisLike);
        ICDisLike = findViewById(R.id.ICDisLike);
        ICLike = findViewById(R.id.ICLike);
        BTdisLike.setVisibility(View.GONE);
        ICLike.setVisibility(View.GONE);
        ICDisLike.setVisibility(View.GONE);
        BTback = findViewById(R.id.BTback);
        BTdownload = findViewById(R.id.BTdownload);
        usrName = findViewById(R.id.usrName);
        usrCast = findViewById(R.id.usrCaste);
        usrContactNo = findViewById(R.id.usrContactNo);
        usrPhysical = findViewById(R.id.usrPhysical);
        usrBirthday = findViewById(R.id.usrBirthdate);
        usrPanth = findViewById(R.id.usrPanth);
        usrProfession = findViewById(R.id.usrProfession);
        usrAddress = findViewById(R.id.usrAddress);
        usrState = findViewById(R.id.usrState);
        usrCity = findViewById(R.id.usrCity);
        usrQulification = findViewById(R.id.usrQualification);
        usrBlood = findViewById(R.id.usrBloodgroup);
        usrBiodata = findViewById(R.id.usrBiodata);
        usrEmail = findViewById(R.id.usrEmailAddress);
        usrMaritalStatus = findViewById(R.id.usrMaritalStatus);
        usrExpectation = findViewById(R.id.usrExpactation);
        usrAlternetNo = findViewById(R.id.usrAlternative);

        usrAlternetNo.setTextColor(Color.parseColor("#009688"));

        usrImage = findViewById(R.id.image1);
        usrImage.setMaxHeight(250);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed so the key follows the caller-based navigation, and
        // returning true stops any further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Keys other than Back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super; the explicit finish below ends the activity after any destination
     * screen is started. A caller value other than the two handled here only finishes.
     */
    @Override
    public void onBackPressed() {
        if (caller.equals("MatrimonialLikeActivity")) {
            Intent myIntent = new Intent(getApplicationContext(), MatrimonialLikeActivity.class);
            myIntent.putExtra("USRID",getIntent().getStringExtra("USRID"));
            myIntent.putExtra("TYPE",getIntent().getStringExtra("TYPE"));
            startActivity(myIntent);
        }else if (caller.equals("GCMIntentService")){
            Intent myIntent = new Intent(getApplicationContext(), MatrimonyMeFamily.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /**
     * Fetches the candidate's detail on a background thread and fills the screen on the main
     * thread. The request posts the four ids, and the reply is expected to be a JSON object whose
     * "CandidateDetail" array holds the profile. Parse failures show a toast. Nothing is sent when
     * isInternetAvailable reports no connection.
     */
    public void getCandidateDetail() {
        AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {

            // response starts empty, so a failed request leaves "" for onPostExecute. userLike
            // holds like_cnt from the reply.
            String response = "";
            String userLike = "";
            String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar.setVisibility(View.VISIBLE);
                // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the
                // drawable's shape and replaces its colour.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#009688"), PorterDuff.Mode.SRC_IN);

            }

            @Override
            protected String doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The endpoint URL is the server_url string resource with the script name
                    // appended.
                    url = getResources().getString(R.string.server_url) + "ws_get_matrimony_detail.php";
                    HttpPost httppost = new HttpPost(url);

                    List<NameValuePair> pair = new ArrayList<NameValuePair>();

                    pair.add(new BasicNameValuePair("usrId", usrId));
                    pair.add(new BasicNameValuePair("usrType", usrType));
                    pair.add(new BasicNameValuePair("TYPE", TYPE));
                    pair.add(new BasicNameValuePair("USRID", USRID));

                    Log.i("response", "= :" + pair.toString());

                    httppost.setEntity(new UrlEncodedFormEntity(pair));
                    HttpResponse httpresponse = httpClient.execute(httppost);

                    // The reply is read as UTF-8, line by line. Blank lines are dropped and the
                    // rest are joined with no line breaks.
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpresponse.getEntity().getContent(), "UTF-8"));

                    response = "";
                    String ln = "";

                    while ((ln = br.readLine()) != null) {
                        if (!ln.trim().equals("")) {
                            response += ln;
                        }
                    }
                    br.close();

                    Log.i("json", "= : " + response);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Shutting down the connection manager in finally releases the client's
                    // connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
                // Returns "" after any failure. JSONTokener then throws in onPostExecute, which
                // leaves the screen unfilled and shows a message.
                return response;
            }

            @Override
            protected void onPostExecute(String s) {

                // The spinner is hidden before parsing, so it also disappears when parsing fails.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONTokener tokener = new JSONTokener(s);
                    JSONObject jsonObject = new JSONObject(tokener);

                    // A reply without "CandidateDetail", or with an empty array, changes nothing
                    // and shows no toast.
                    if (jsonObject.has("CandidateDetail")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("CandidateDetail");

                        if (jsonArray.length() > 0) {
                            // Walks the array from the last element down, and each element
                            // overwrites the same fields and views. With two elements, index 1 is
                            // applied first and index 0 is what stays on screen.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject object3 = jsonArray.getJSONObject(i);
                                // getInt throws when usrId is missing or not numeric, which ends
                                // this element before any field changes and shows the load-failure
                                // toast.
                                object3.getInt("usrId");
                                // Each getString throws when its key is missing, so one absent key
                                // stops the update at that point. Fields read before it keep their
                                // new values, no views are updated for this element, and the
                                // failure toast shows.
                                Name = object3.getString("usrName");
                                Caste = object3.getString("usrCast");
                                Email = object3.getString("usrEmail");
                                useraddr = object3.getString("usrAddress");
                                Phone = object3.getString("usrContact");
                                City = object3.getString("usrCity");
                                Birthday = object3.getString("usrBirthday");
                                AlterneteNo = object3.getString("usrPhone");
                                State = object3.getString("usrState");
                                Blood = object3.getString("usrBlood");
                                Qulification = object3.getString("usrQulification");
                                Expectation = object3.getString("usrExpectation");
                                Biodata = object3.getString("usrBiodata");
                                userImage = object3.getString("usrImage");
                                usrMarital = object3.getString("usrMarital");
                                Profession = object3.getString("usrProfession");
                                Panth = object3.getString("usrPanth");
                                Physical = object3.getString("usrPhysical");
                                like_chk = object3.getString("like_chk");
                                userLike = object3.getString("like_cnt");

                                // An empty like_cnt is treated as "0", so it takes the same branch
                                // below as an explicit "0".
                                if (userLike.equals("")) {
                                    userLike = "0";
                                }

                                // With usrType "f", the physical row and textView14 are hidden,
                                // and nothing later shows them again.
                                if (usrType.equals("f")) {

                                    usrPhysical.setVisibility(View.GONE);
                                    textView14.setVisibility(View.GONE);
                                }

                                // From Build.VERSION_CODES.N onward, the two-argument fromHtml is
                                // used; older versions use the one-argument form. Both render the
                                // reply text as HTML, so markup and entities become styled text:
                                // "&amp;" displays as "&".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                    if (object3.getString("usrName") == ""
                                            || object3.getString("usrName") == null) {
                                        usrName.setText("");
                                    } else {
                                        usrName.setText(Html
                                                .fromHtml(object3.getString("usrName"),
                                                        Html.FROM_HTML_MODE_LEGACY));
                                    }

                                    if (object3.getString("usrEmail") == ""
                                            || object3.getString("usrEmail") == null) {
                                        usrEmail.setText("");
                                    }
                                    usrEmail.setText(Html.fromHtml(object3.getString("usrEmail"), Html.FROM_HTML_MODE_LEGACY));

                                    if (object3.getString("usrAddress") == ""
                                            || object3.getString("usrAddress") == null) {
                                        usrAddress.setText("");
                                    }
                                    usrAddress.setText(Html.fromHtml(object3.getString("usrAddress"), Html.FROM_HTML_MODE_LEGACY));

                                    if (object3.getString("usrBirthday") == ""
                                            || object3.getString("usrBirthday") == null) {
                                        usrBirthday.setText("");
                                    }
                                    usrBirthday.setText(Html.fromHtml(object3.getString("usrBirthday"), Html.FROM_HTML_MODE_LEGACY));

                                    if (object3.getString("usrBlood") == ""
                                            || object3.getString("usrBlood") == null) {
                                        usrBlood.setText("");
                                    }
                                    usrBlood.setText(Html.fromHtml(object3.getString("usrBlood"), Html.FROM_HTML_MODE_LEGACY));

                                    if (Caste == ""
                                            || Caste == null) {
                                        Caste = "";
                                    }
                                    usrCast.setText(Html.fromHtml(Caste, Html.FROM_HTML_MODE_LEGACY));

                                    if (City == ""
                                            || City == null) {
                                        City = "";
                                    }
                                    usrCity.setText(Html.fromHtml(City, Html.FROM_HTML_MODE_LEGACY));

                                    // Rendered here as HTML, but replaced further down by the raw
                                    // string on both API paths.
                                    usrBiodata.setText(Html.fromHtml(Biodata, Html.FROM_HTML_MODE_LEGACY));

                                    if (usrMarital == ""
                                            || usrMarital == null) {
                                        usrMarital = "";
                                    }
                                    usrMaritalStatus.setText(Html.fromHtml(usrMarital, Html.FROM_HTML_MODE_LEGACY));

                                    if (Expectation
                                            == ""
                                            || Expectation
                                            == null) {
                                        Expectation
                                                = "";
                                    }
                                    usrExpectation.setText(Html.fromHtml(Expectation
                                            , Html.FROM_HTML_MODE_LEGACY));

                                    if (Panth == ""
                                            || Panth == null) {
                                        Panth = "";
                                    }
                                    usrPanth.setText(Html.fromHtml(Panth, Html.FROM_HTML_MODE_LEGACY));

                                    if (Physical == ""
                                            || Physical == null) {
                                        Physical = "";
                                    }

                                    usrPhysical.setText(Html.fromHtml(Physical, Html.FROM_HTML_MODE_LEGACY));

                                    if (Profession == ""
                                            || Profession == null) {
                                        Profession = "";
                                    }
                                    usrProfession.setText(Html.fromHtml(Profession, Html.FROM_HTML_MODE_LEGACY));

                                    if (Qulification
                                            == ""
                                            || Qulification
                                            == null) {
                                        Qulification
                                                = "";
                                    }
                                    usrQulification.setText(Html.fromHtml(Qulification, Html.FROM_HTML_MODE_LEGACY));

                                    if (State == ""
                                            || State == null) {
                                        State = "";
                                    }
                                    usrState.setText(Html.fromHtml(State, Html.FROM_HTML_MODE_LEGACY));

                                } else {
                                    // Below N, the values read above are rendered with the
                                    // one-argument fromHtml, view by view, as in the branch above.
                                    if (Name == ""
                                            || Name == null) {
                                        Name = "";
                                    }
                                    usrName.setText(Html.fromHtml(Name));

                                    if (Email == ""
                                            || Email == null) {
                                        Email = "";
                                    }
                                    usrEmail.setText(Html.fromHtml(Email));

                                    if (useraddr == ""
                                            || useraddr == null) {
                                        useraddr = "";
                                    }
                                    usrAddress.setText(Html.fromHtml(useraddr));

                                    if (Birthday == ""
                                            || Birthday == null) {
                                        Birthday = "";
                                    }
                                    usrBirthday.setText(Html.fromHtml(Birthday));

                                    if (Blood == ""
                                            || Blood == null) {
                                        Blood = "";
                                    }
                                    usrBlood.setText(Html.fromHtml(Blood));

                                    if (Caste == ""
                                            || Caste == null) {
                                        Caste = "";
                                    }
                                    usrCast.setText(Html.fromHtml(Caste));

                                    if (City == ""
                                            || City == null) {
                                        City = "";
                                    }
                                    usrCity.setText(Html.fromHtml(City));

                                    if (usrMarital == ""
                                            || usrMarital == null) {
                                        usrMarital = "";
                                    }
                                    usrMaritalStatus.setText(Html.fromHtml(usrMarital));

                                    if (Expectation
                                            == ""
                                            || Expectation
                                            == null) {
                                        Expectation
                                                = "";
                                    }
                                    usrExpectation.setText(Html.fromHtml(Expectation
                                            ));

                                    if (Panth == ""
                                            || Panth == null) {
                                        Panth = "";
                                    }

                                    usrPanth.setText(Html.fromHtml(Panth));

                                    if (Physical == ""
                                            || Physical == null) {
                                        Physical = "";
                                    }

                                    usrPhysical.setText(Html.fromHtml(Physical));

                                    if (Profession == ""
                                            || Profession == null) {
                                        Profession = "";
                                    }
                                    usrProfession.setText(Html.fromHtml(Profession));

                                    if (Qulification
                                            == ""
                                            || Qulification
                                            == null) {
                                        Qulification
                                                = "";
                                    }
                                    usrQulification.setText(Html.fromHtml(Qulification
                                            ));

                                    if (State == ""
                                            || State == null) {
                                        State = "";
                                    }
                                    usrState.setText(Html.fromHtml(State));

                                }

                                // Replaces any HTML rendering with the raw Biodata string and
                                // hides the view. The download handler reads this text as its
                                // source URL, so it has to stay unformatted.
                                usrBiodata.setText(Biodata);
                                usrBiodata.setVisibility(View.INVISIBLE);
                                if (object3.getString("usrPhone") == ""
                                        || object3.getString("usrPhone") == null) {
                                    usrAlternetNo.setText("");
                                }
                                // The alternate number is set as plain text rather than HTML,
                                // which the check below compares exactly with "Hidden".
                                usrAlternetNo.setText(object3.getString("usrPhone"));

                                // A hidden number is shown in black and cannot be dialled
                                if (usrAlternetNo.getText().toString().equals("Hidden")) {
                                    usrAlternetNo.setTextColor(Color.parseColor("#000000"));
                                    // The empty listener replaces the dialer set in onCreate, so
                                    // tapping a hidden number does nothing.
                                    usrAlternetNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                } else {
                                    // Any other value gets the accent colour and a listener that
                                    // opens the dialer with the shown number.
                                    usrAlternetNo.setTextColor(Color.parseColor("#009688"));
                                    usrAlternetNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + usrAlternetNo.getText().toString()));
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // The primary contact follows the same rule. Exactly "Hidden",
                                // case-sensitive, shows black text with a no-op click; anything
                                // else gets the accent colour and opens the dialer.
                                usrContactNo.setText(Phone);

                                if (usrContactNo.getText().toString().equals("Hidden")) {

                                    usrContactNo.setTextColor(Color.parseColor("#000000"));

                                    usrContactNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else {
                                    usrContactNo.setTextColor(Color.parseColor("#009688"));

                                    usrContactNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + usrContactNo.getText().toString()));
                                            startActivity(intent);
                                        }
                                    });
                                }

                                // With no biodata URL, the download button is removed from the
                                // layout.
                                if (Biodata.equals("") || Biodata == null) {
                                    BTdownload.setVisibility(View.GONE);
                                }

                                // A like_cnt of "L" or "0" shows the like container; "D" also
                                // shows r6, BTdisLike and the dislike icon. Any other value leaves
                                // visibility unchanged.
                                if (userLike.equals("L")) {
                                    like.setVisibility(View.VISIBLE);
                                } else if (userLike.equals("D")) {
                                    like.setVisibility(View.VISIBLE);
                                    r6.setVisibility(View.VISIBLE);
                                    ICLike.setVisibility(View.GONE);
                                    ICDisLike.setVisibility(View.VISIBLE);
                                    BTdisLike.setVisibility(View.VISIBLE);

                                } else if (userLike.equals("0")) {
                                    like.setVisibility(View.VISIBLE);
                                }
                                // Picasso rejects an empty path string but treats null as no image
                                // and shows the placeholder. Blank or whitespace-only values are
                                // therefore passed as null; other values are loaded untrimmed.
                                Picasso.get().load(userImage.trim().isEmpty() ? null : userImage).placeholder(R.drawable.profile).into(usrImage);

                                // Applied after the like_cnt block, so like_chk wins wherever both
                                // set a view. For example, like_cnt "D" with like_chk "L" ends
                                // with ICLike visible and ICDisLike gone.
                                if (like_chk.equals("L")) {
                                    r6.setVisibility(View.VISIBLE);
                                    ICLike.setVisibility(View.VISIBLE);
                                    ICDisLike.setVisibility(View.GONE);
                                    BTdisLike.setVisibility(View.VISIBLE);
                                } else if (like_chk.equals("0")) {
                                    like.setVisibility(View.VISIBLE);
                                } else if (like_chk.equals("D")) {
                                    r6.setVisibility(View.VISIBLE);
                                    ICLike.setVisibility(View.GONE);
                                    ICDisLike.setVisibility(View.VISIBLE);
                                    BTdisLike.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MatrimonialDetail.this, "Unable to load details", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Without a connection, the task is never executed and only a long toast is shown.
        if (isInternetAvailable()) {
            asyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Internet service is not available",
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network. Otherwise, the network
     * must be both connected and available for this to return true.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable());
    }

    public void showPdf(String name) {
        File file = new File(name);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file), "application/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);

    }

    /**
     * Posts the same four ids to the like endpoint. A "status" of "1" shows the success toast;
     * anything else shows a failure toast.
     */
    private void sendLikeForM() {

        // Runs with no progress indicator; only the toast in onPostExecute reports the result.
        AsyncTask<String, String, String> like = new AsyncTask<String, String, String>() {
            String url, json = "";

            @Override
            protected String doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // The like endpoint is server_url plus its script name.
                    url = getResources().getString(R.string.server_url) + "ws_like_user_member.php";
                    HttpPost httpPost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("usrId", usrId));
                    nameValuePairs.add(new BasicNameValuePair("usrType", usrType));
                    nameValuePairs.add(new BasicNameValuePair("TYPE", TYPE));
                    nameValuePairs.add(new BasicNameValuePair("USRID", USRID)
                    );
                    Log.e("nameValuePairs=>", nameValuePairs.toString());
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    json = "";
                    String ln = "";
                    while ((ln = bufferedReader.readLine()) != null) {
                        if (!ln.trim().equals("")) {
                            json += ln;
                        }
                    }
                    bufferedReader.close();
                    Log.e("json=>", json);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return json;

            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(s);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // getString throws when "status" is missing, which also leads to the failure
                    // toast.
                    if (jsonObject.getString("status").equals("1")) {
                        Toast.makeText(MatrimonialDetail.this, "Like Successfully", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(MatrimonialDetail.this, "Could not like, please try again", Toast.LENGTH_SHORT).show();
            }

        };
        like.execute();
    }

    /**
     * Posts the four ids to the dislike endpoint and shows the reply's "message" string as a
     * toast. A reply without "message", or one that does not parse as a JSON object, shows
     * nothing.
     */
    private void dissendLikeForM() {


        AsyncTask<String, String, String> like = new AsyncTask<String, String, String>() {
            String json = "";

            @Override
            protected String doInBackground(String... strings) {
                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // The request goes to server_url plus the dislike script name, and the reply
                    // is read and joined the same way as in the other requests.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_dislike_user_member.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("usrId", usrId));
                    nameValuePairs.add(new BasicNameValuePair("usrType", usrType));
                    nameValuePairs.add(new BasicNameValuePair("TYPE", TYPE));
                    nameValuePairs.add(new BasicNameValuePair("USRID", USRID));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    json = "";
                    String ln = "";
                    while ((ln = bufferedReader.readLine()) != null) {
                        if (!ln.trim().equals("")) {
                            json += ln;
                        }
                    }
                    bufferedReader.close();
                    Log.e("JSON=>", json);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return json;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(s);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Toast.makeText(MatrimonialDetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    jsonObject.getString("status").equals("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        like.execute();
    }

    /**
     * Saves a bitmap as "Jai Jinendra/pictures/<Name>.jpeg" under external storage and records its
     * path in imageLoc. The bitmap is encoded with CompressFormat.PNG, which ignores the quality
     * argument of 90.
     */
    public void storeImage(Bitmap image) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, "Jai Jinendra" + File.separatorChar + "pictures");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir, Name + ".jpeg");
        try {
            // Name comes from the server reply, so the same canonical containment check used for
            // the download runs before anything is written.
            if (!isInsideDir(myDir, file)) {
                Log.e("storeImage", "Invalid file name: " + Name);
                return;
            }
            // An existing file with the same name is kept as it is and only its path is recorded.
            // A second bitmap for the same Name therefore does not replace the first.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                imageLoc = file.getPath();
            } else {
                imageLoc = file.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves both paths canonically, which removes "." and ".." segments and follows symbolic
     * links, then checks that the file lies under the directory. The trailing separator keeps a
     * sibling such as "usrDocs2" from matching "usrDocs". "/data/usrDocs/a.pdf" starts with
     * "/data/usrDocs/", while "/data/usrDocs/../a.pdf" becomes "/data/a.pdf" and fails.
     * getCanonicalPath can throw IOException, which both callers catch.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Posts the four ids to the like-removal endpoint. Only a "status" of "1" changes the screen,
     * by showing r6 and the success toast. Any other status or a parse failure leaves it unchanged
     * and shows a failure toast.
     */
    public void candidateDisLikeSend() {
        AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
            int status;
            String json = "";

            @Override
            protected String doInBackground(String... strings) {

                HttpClient httpClient = new DefaultHttpClient();
                try {

                    // The like-removal request goes to server_url plus its script name, with the
                    // same four ids as the other calls.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_like_remove_user.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("usrId", usrId));
                    nameValuePairs.add(new BasicNameValuePair("usrType", usrType));
                    nameValuePairs.add(new BasicNameValuePair("TYPE", TYPE));
                    nameValuePairs.add(new BasicNameValuePair("USRID", USRID));
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    json = "";
                    String ln = "";
                    while ((ln = bufferedReader.readLine()) != null) {
                        if (!ln.trim().equals("")) {
                            json += ln;
                        }
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }


                // json stays "" if the request fails before any line is read, so the parse in
                // onPostExecute throws and the failure toast shows.
                return json;
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // s is never null here, since json starts as "" and is only ever assigned
                    // strings, so it can be logged and tokenised directly.
                    Log.e("JSON=>", s);
                    JSONTokener jsonTokener = new JSONTokener(s);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    if (jsonObject.getString("status").equals("1")) {
                        r6.setVisibility(View.VISIBLE);
                        Toast.makeText(MatrimonialDetail.this, "Like remove successfully", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(MatrimonialDetail.this, "Could not remove like, please try again", Toast.LENGTH_SHORT).show();
            }

        };
        asyncTask.execute();
    }

}
