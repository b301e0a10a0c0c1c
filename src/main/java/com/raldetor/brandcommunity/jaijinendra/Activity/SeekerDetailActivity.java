/*
 * Shows one job seeker's profile and lets the user save and open that seeker's CV. On creation it
 * binds the views and reads the seeker id and display name from the launching intent. If a network
 * is up, it posts the id to the server on a background task. The parsed values land in shared
 * activity fields, and onPostExecute writes them into the text views, hiding the CV button when
 * the CV link is empty. A click on that button builds a timestamped file under a download folder
 * on external storage. If the file exists it is opened through showPdf; otherwise an empty file is
 * created and DownloadFileFromURL fills and opens it, or deletes it on failure.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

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

public class SeekerDetailActivity extends AppCompatActivity {


   ImageButton BTback;
    /**
     * usrId and Na come from the intent extras. fileUrl and directory hand the CV link and target
     * path to the next DownloadFileFromURL. CV holds the link parsed from the server and stays
     * null until a record is stored.
     */
    String usrId,Na,fileUrl="", directory ="",CV;
    TextView usrAddress,usrCity,usrIndustry,usrWebAddress,usrContact,usrCompanyName,usrCompanyAddressm;
    TextView usrExperience,usrName,usrQulification,usrEmail,usrProfession,title,usrState,usrWorkSummary;
    ProgressBar progressBar;
   /**
    * Written on the background thread by getDate and read on the main thread in onPostExecute;
    * each stays null until a record is parsed.
    */
   String Name, Email, Address, City, Profession, State, Contact, WorkSummary,
            Qulification,Experience,CompanyName,CompanyAddressm,WebAddress,Industry;
    Button BTcurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeker_activty);
        // Must run first: the listeners and title.setText below dereference the view fields it
        // assigns.
        WedgetData();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility (View.GONE);

        // Na serves both as the screen title and as the prefix of the saved CV file name.
        usrId=getIntent().getStringExtra("usrId");
        Na=getIntent().getStringExtra("usrName");

        // Starts the fetch asynchronously, so the parsed fields are still null when onCreate
        // continues and nothing below may read them.
        getDate();

        // Closes with the same slide animation that onBackPressed uses.
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);

            }
        });
        title.setText(Na);




        BTcurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds <external storage>/Jai Jinendra/Download and creates it with its parents
                // when missing; if it cannot be made, createNewFile below throws IOException,
                // which is only printed.
                String  FilePath = Environment.getExternalStorageDirectory().toString();
                File direct = new File (FilePath+ File.separatorChar +"Jai Jinendra" + File.separatorChar+"Download");

                if(!direct.exists()) {

                    direct.mkdirs ();

                }
                // CV is null until the fetch has stored a record, so a click before then, or after
                // a failed fetch, does nothing.
                if (CV == null) {
                    return;
                }
                        // Takes the text after the last dot as the extension, e.g. a link ending
                        // in resume.pdf gives pdf; with no dot, lastIndexOf returns -1 and the
                        // whole link becomes the extension.
                        String ext1=CV.substring(CV.lastIndexOf('.')+1);
                File fileWithinMyDir;
                Calendar c = Calendar.getInstance();
                 // Concatenates year, hour, minute and second without padding or separators, e.g.
                 // hour 9, minute 5, second 7 append 957 after the year; day and month are not
                 // included, so names can repeat across days.
                 String  str = Integer.toString(c.get(Calendar.YEAR)) + Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + Integer.toString(c.get(Calendar.MINUTE)) + Integer.toString(c.get(Calendar.SECOND));


                // Na comes straight from the intent and may hold separators or dot segments, hence
                // the containment check before any file is created.
                fileWithinMyDir = new File(direct,Na+str+"."+ext1);

                try
                {
                    // Compares canonical paths so that .. segments or links in the name cannot
                    // place the file outside direct; in that case the click does nothing.
                    if (!isWithinDirectory(direct, fileWithinMyDir)) {
                        return;
                    }
                    // An existing file is taken as already downloaded; a failed download deletes
                    // its file in onPostExecute so the next click retries.
                    if(!fileWithinMyDir.exists())//file does not exists.
                    {
                        fileWithinMyDir.createNewFile();//create the file within the file path

                        // fileUrl and directory must be set before the task is constructed, since
                        // it copies them at that moment.
                        fileUrl=CV;
                        directory= fileWithinMyDir.getPath();
                        new DownloadFileFromURL().execute();


                    }else//File is already downloaded
                    {
                        showPdf(fileWithinMyDir.getPath());
                    }
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Appending the separator stops a sibling such as Download2 from matching the base Download by
     * string prefix; getCanonicalPath resolves .. and symbolic links and may throw IOException.
     */
    private static boolean isWithinDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Every id must exist in seeker_activty, otherwise findViewById leaves the field null and
     * later calls on it throw.
     */
    public  void WedgetData(){
        title=(TextView) findViewById(R.id.title) ;
        BTback = (ImageButton) findViewById(R.id.BTback);

        usrName = (TextView) findViewById(R.id.usrName);
        usrEmail = (TextView) findViewById(R.id.usrEmail);
        usrContact = (TextView) findViewById(R.id.usrContact);
        usrProfession = (TextView) findViewById(R.id.usrProfession);

        usrAddress = (TextView) findViewById(R.id.usrAddress);
       usrState= (TextView) findViewById(R.id.usrState);
        usrCity = (TextView) findViewById(R.id.usrCity);
        usrQulification = (TextView) findViewById(R.id.usrQualification);
        usrWorkSummary = (TextView) findViewById(R.id.usrWorkSummary);
        usrCompanyName = (TextView) findViewById(R.id.usrCompanyName);
        usrCompanyAddressm = (TextView) findViewById(R.id.usrCompanyAddress);
        usrExperience = (TextView) findViewById(R.id.usrExperience);
        usrWebAddress = (TextView) findViewById(R.id.usrWebAddress);
       usrIndustry= (TextView) findViewById(R.id.usrIndustry);

        BTcurrent= (Button) findViewById(R.id.BTcurrent);

    }
    /**
     * Back is handled here; every other key goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back key and the toolbar back button, so both close the screen with the same
     * slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
    /**
     * Fetches the seeker record on an AsyncTask when a network is available; otherwise it shows a
     * toast and leaves the views unfilled.
     */
    public void getDate() {
        AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility (View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    // The endpoint is the server_url resource with ws_seeker_detail.php appended
                    // directly, so server_url has to supply the trailing slash.
                    String url = getResources().getString(R.string.server_url) + "ws_seeker_detail.php";


                    HttpPost httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("usrId", usrId));

                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String line,responseString = "";

                    // Blank lines are dropped and the rest are joined without newlines before JSON
                    // parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseString += line;
                        }
                    }
                    reader.close();
                    JSONTokener tokener = new JSONTokener(responseString);
                    // A body that is not a JSON object throws here; the catch below logs it and
                    // the fields stay null.
                    JSONObject jobcandidate = new JSONObject(tokener);

                    Log.i("CandidateDetail", "Response : " + jobcandidate.toString());

                    // Only a non-empty CandidateDetail array fills the fields; a missing key or
                    // empty array leaves them null, which onPostExecute treats as no record.
                    if (jobcandidate.has("CandidateDetail")) {
                        JSONArray jArrayCandidate = jobcandidate.getJSONArray("CandidateDetail");
                        if(jArrayCandidate.length()>0){
                            // Walks from the last index down to 0, each record overwriting the
                            // fields, so with three records index 0 is read last and its values
                            // are shown.
                            for (int i = jArrayCandidate.length() - 1; i >= 0; i--) {
                                JSONObject objArr = jArrayCandidate.getJSONObject(i);


                                // Called only for its check: a record without a numeric usrId
                                // throws and stops parsing before any field of that record is set.
                                objArr.getInt("usrId");
                                // getString throws on a missing key, so every record needs all
                                // keys below; because Industry is assigned last, a throw partway
                                // leaves it null unless a later-indexed record already set it.
                                Name = objArr.getString("usrName");
                                Email = objArr.getString("usrEmail");
                                Contact = objArr.getString("usrContact");
                                City = objArr.getString("usrCity");
                                Profession = objArr.getString("usrProfession");
                                Address = objArr.getString("usrAddress");
                                State= objArr.getString("usrState");
                                Qulification= objArr.getString("usrQulification");
                                CV = objArr.getString("usrCV");
                                WorkSummary = objArr.getString("usrWorkSummary");

                                CompanyName = objArr.getString("usrCompanyName");
                                CompanyAddressm = objArr.getString("usrCompanyAddress");
                                Experience= objArr.getString("usrExperience");
                                WebAddress= objArr.getString("usrWebAddress");

                                Industry= objArr.getString("usrIndustry");



                                Log.d("CV", "CV" + CV);
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    // Releases the client's connections whether the request succeeded or threw.
                    httpclient.getConnectionManager().shutdown();
                }

                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility (View.GONE);
                // Industry is read last, so it is null when the fetch failed or gave no record.
                if (Industry == null) {
                    return;
                }


                // From API 24 Html.fromHtml takes a flags argument and older versions use the
                // one-argument form; both branches apply the same Not Mentioned substitution to
                // the same views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // Each value is parsed as HTML, so markup in server text is rendered rather
                    // than shown literally; an empty string becomes Not Mentioned.
                    if (Name.equals(""))
                    {
                        Name="Not Mentioned";
                    }
                    usrName.setText(Html.fromHtml(Name,Html.FROM_HTML_MODE_LEGACY ));
                    if (Email.equals(""))
                    {
                        Email="Not Mentioned";
                    }
                    usrEmail.setText(Html.fromHtml(Email,Html.FROM_HTML_MODE_LEGACY));
                    if (Address.equals(""))
                    {
                        Address="Not Mentioned";
                    }
                    usrAddress.setText(Html.fromHtml(Address,Html.FROM_HTML_MODE_LEGACY ));
                    if (Profession.equals(""))
                    {
                        Profession="Not Mentioned";
                    }
                    usrProfession.setText(Html.fromHtml(Profession,Html.FROM_HTML_MODE_LEGACY));

                    if (Qulification.equals(""))
                    {
                        Qulification="Not Mentioned";
                    }
                    usrQulification.setText(Html.fromHtml(Qulification,Html.FROM_HTML_MODE_LEGACY ));

                    if (State.equals(""))
                    {
                        State="Not Mentioned";
                    }
                    usrState.setText(Html.fromHtml(State,Html.FROM_HTML_MODE_LEGACY ));
                    if (City.equals(""))
                    {
                        City="Not Mentioned";
                    }
                    usrCity.setText(Html.fromHtml(City,Html.FROM_HTML_MODE_LEGACY ));
                    if (Contact.equals(""))
                    {
                        Contact="Not Mentioned";
                    }
                    usrContact.setText(Html.fromHtml( Contact,Html.FROM_HTML_MODE_LEGACY ));

                    if (WorkSummary.equals(""))
                    {
                        WorkSummary="Not Mentioned";
                    }
                    usrWorkSummary.setText(Html.fromHtml( WorkSummary,Html.FROM_HTML_MODE_LEGACY ));

                    if (CompanyName.equals(""))
                    {
                        CompanyName="Not Mentioned";
                    }
                    usrCompanyName.setText(Html.fromHtml( CompanyName,Html.FROM_HTML_MODE_LEGACY ));

                    if (CompanyAddressm.equals(""))
                    {
                        CompanyAddressm="Not Mentioned";
                    }
                    usrCompanyAddressm.setText(Html.fromHtml( CompanyAddressm,Html.FROM_HTML_MODE_LEGACY ));
                    if (Experience.equals(""))
                    {
                        Experience="Not Mentioned";
                    }
                    usrExperience.setText(Html.fromHtml( Experience,Html.FROM_HTML_MODE_LEGACY ));
                    if (WebAddress.equals(""))
                    {
                        WebAddress="Not Mentioned";
                    }
                    usrWebAddress.setText(Html.fromHtml( WebAddress,Html.FROM_HTML_MODE_LEGACY ));

                    if (Industry.equals(""))
                    {
                        Industry="Not Mentioned";
                    }
                    usrIndustry.setText(Html.fromHtml( Industry,Html.FROM_HTML_MODE_LEGACY ));


                }else {

                    if (Name.equals(""))
                    {
                        Name="Not Mentioned";
                    }
                    usrName.setText(Html.fromHtml(Name ));
                    if (Email.equals(""))
                    {
                        Email="Not Mentioned";
                    }
                    usrEmail.setText(Html.fromHtml(Email ));
                    if (Address.equals(""))
                    {
                        Address="Not Mentioned";
                    }
                    usrAddress.setText(Html.fromHtml(Address ));
                    if (Profession.equals(""))
                    {
                        Profession="Not Mentioned";
                    }
                    usrProfession.setText(Html.fromHtml(Profession ));

                    if (Qulification.equals(""))
                    {
                        Qulification="Not Mentioned";
                    }
                    usrQulification.setText(Html.fromHtml(Qulification ));

                    if (State.equals(""))
                    {
                        State="Not Mentioned";
                    }
                    usrState.setText(Html.fromHtml(State ));
                    if (City.equals(""))
                    {
                        City="Not Mentioned";
                    }
                    usrCity.setText(Html.fromHtml(City ));
                    if (Contact.equals(""))
                    {
                        Contact="Not Mentioned";
                    }
                    usrContact.setText(Html.fromHtml( Contact ));

                    if (WorkSummary.equals(""))
                    {
                        WorkSummary="Not Mentioned";
                    }
                    usrWorkSummary.setText(Html.fromHtml( WorkSummary ));

                    if (CompanyName.equals(""))
                    {
                        CompanyName="Not Mentioned";
                    }
                    usrCompanyName.setText(Html.fromHtml( CompanyName ));

                    if (CompanyAddressm.equals(""))
                    {
                        CompanyAddressm="Not Mentioned";
                    }
                    usrCompanyAddressm.setText(Html.fromHtml( CompanyAddressm ));
                    if (Experience.equals(""))
                    {
                        Experience="Not Mentioned";
                    }
                    usrExperience.setText(Html.fromHtml( Experience ));
                    if (WebAddress.equals(""))
                    {
                        WebAddress="Not Mentioned";
                    }
                    usrWebAddress.setText(Html.fromHtml( WebAddress ));

                    if (Industry.equals(""))
                    {
                        Industry="Not Mentioned";
                    }
                    usrIndustry.setText(Html.fromHtml( Industry ));
                }
                // CV is non-null here, because the record that set Industry assigned CV before it.
                if (CV.equals("")||CV==null){
                    BTcurrent.setVisibility(View.GONE);
                }
            }
        };

        if (isInternetAvailable()) {
            mRegisterTask.execute(null, null, null);
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();

        }
    }
    /**
     * True only when an active network exists and reports itself both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().
                isConnected() || !cm.getActiveNetworkInfo().isAvailable()) {
            return false;
        }
        return true;
    }
    public   void showPdf(String pdfPath){
        File file = new File(pdfPath);
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.raldetor.brandcommunity.jaijinendra.provider", file), "application/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }


    /**
     * Streams fileUrl into the local path held in directory, shows percentage progress, then opens
     * the result when the copy succeeds.
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        // Copied when the task is created, so a later click cannot change this task's source or
        // target.
        private final String source = fileUrl, target = directory;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);


            // Progress is published as a percentage, so the bar runs from 0 to 100.
            progressBar.setMax(100);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;

            try {
                // Opening the stream truncates the empty placeholder the click created.
                output = new FileOutputStream(target);

                URL url = new URL(source);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // getContentLength returns -1 when no length is sent, in which case no progress is
                // published.
                int lengthOfFile = connection.getContentLength();

                input = connection.getInputStream();

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) > 0) {
                    total += count;

                    output.write(data, 0, count);
                    // Computed in long so total*100 cannot overflow int on large files, e.g.
                    // 512000 of 1024000 bytes publishes 50.
                    if (lengthOfFile > 0)
                        publishProgress(Integer.valueOf("" + (int) ((total * 100) / lengthOfFile)));


                }
                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Each close sits in its own try so a failure closing the file still closes the
                // input and disconnects.
                try {
                    if (output != null)
                        output.close();
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                try {
                    if (input != null)
                        input.close();
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                if (connection != null)
                    connection.disconnect();
            }

            // Returns the target path only when the copy completed, so onPostExecute opens it
            // with showPdf; a failed copy returns null.
            return target;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // A null result means doInBackground caught an exception; the partial or empty file is
            // deleted so the next click does not open it as downloaded.
            progressBar.setVisibility(View.GONE);
            if (file_url != null) {
                showPdf(target);
            } else {
                new File(target).delete();
                Toast.makeText(SeekerDetailActivity.this, "Unable to download CV", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
