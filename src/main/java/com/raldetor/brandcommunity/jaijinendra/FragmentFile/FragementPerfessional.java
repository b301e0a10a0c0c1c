/*
 * Fragment for viewing and editing the device owner's professional profile. On creation it starts
 * two server requests: one loads industry categories into the industry spinner, and one loads the
 * saved professional details for this device id to prefill the text fields, spinners and CV link.
 * The CV picker accepts a document under 2 MB. Saving first uploads that file, then posts every
 * form field plus the upload result. Another button downloads the stored CV into external storage
 * and opens it. Every request runs in an AsyncTask that disables the four buttons and the tab
 * activity's static back button while it runs, then turns them back on.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.raldetor.brandcommunity.jaijinendra.Activity.AllFileUpload;
import com.raldetor.brandcommunity.jaijinendra.Activity.ProfileTabActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class FragementPerfessional extends Fragment {

    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    public static final int progress_bar_type = 0;
    /**
     * REQUESTCODE_PICK_Pdf, not this constant, is the code the chooser is started with and checked
     * against in onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 0;
    ProgressBar progressBar;
    private Spinner SPindustry;
    /**
     * Built in DownloadFileFromURL.onPreExecute and dismissed in its onPostExecute. It has no
     * value before the first download.
     */
    SuperActivityToast superActivityToast;
    private EditText ETCompanyName, ETCompanyAddress, ETWebAddress, ETKeySkills, ETqualification;
    CityModel cityModel;
    /**
     * Adapter 1 backs profession, 2 industry, 3 experience and 5 looking-job. getProfession's
     * onPostExecute looks up saved values in all four to find spinner positions.
     */
    ArrayAdapter<String> spinnerArrayAdapter1, spinnerArrayAdapter2, spinnerArrayAdapter3, spinnerArrayAdapter5;
    private Spinner SPprofession, SPExperience;
    ProfileTabActivity profileTabActivity;
    private static int RESULT_LOAD_IMAGE = 1;
    private static final String TAG = "TAG";
    /**
     * Request code sent with the file chooser. onActivityResult only accepts a result that carries
     * this code and non-null data.
     */
    static final int REQUESTCODE_PICK_Pdf = 2; //pdf
    TextView file;
    private Button BTcurrent, BTsave, BTclear, BTchoose;
    /**
     * The plain names hold what the user entered, read by BTsave and sent by SaveDataDB. msg holds
     * the upload result string, and device_id is the key for every profile request.
     */
    String qualification, companyName, companyAddress, webAddress, keySkills, experience, Industry, filestr, cvUrlText, lookingJobText,
            filePath,msg,  professionItem, lookingJobItem, device_id;
    /**
     * Filled on a background thread by getSpinner with one CityModel per category, then turned
     * into spinner labels by populateSpinner on the main thread.
     */
    ArrayList<CityModel> listcity;
    String[] professionArray, experienceArray, lookingjobArray;
    List<String> lables, lables2;
    private Spinner SPlookingJob;
    TextView txtlookjob;
    /**
     * Spinner indices found with ArrayAdapter.getPosition, which returns -1 when the saved text is
     * not one of the adapter's items.
     */
    int position1, position2, position3, position4;
    /**
     * Values from the server, written by getProfession's background thread and applied to the
     * views in its onPostExecute.
     */
    String qualificationText,companyNameText, companyAddressText,  webAddressText, workSummaryText, professionText, industryText, experienceText;

    /**
     * status is set from the detail response in getProfession. length is set only when the
     * category list comes back empty.
     */
    int length, status;
    View v;
    /**
     * Sent as the "type" parameter when requesting the category list for the industry spinner.
     */
    final String business = "b";
    /**
     * message is the text shown in the toast after a save: the server's message, the upload
     * failure string, or a generic error.
     */
    String message="", result="";
    /**
     * DownloadFileFromURL takes no arguments, so BTcurrent stores the local target path and the
     * source URL here before it starts the task.
     */
    String directory,fileUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment manager adds the returned view
        // to container.
        v = inflater.inflate(R.layout.fragment_professional, container, false);

        if (v != null) {

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);

            // The device id is the only key sent with both the detail fetch and the save, so the
            // profile is tied to this device rather than to a login.
            device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();
            Log.d("yourdeviceIMEInumber-->", device_id);
            SPlookingJob = (Spinner) v.findViewById(R.id.SPlookingJob);
            txtlookjob = (TextView) v.findViewById(R.id.txtLookJob);
            ETqualification = (EditText) v.findViewById(R.id.ETqualification);
            ETCompanyName = (EditText) v.findViewById(R.id.ETcompany);
            ETCompanyAddress = (EditText) v.findViewById(R.id.ETcompanyAddress);
            ETWebAddress = (EditText) v.findViewById(R.id.ETwebAddress);
            ETKeySkills = (EditText) v.findViewById(R.id.ETskills);

            SPExperience = (Spinner) v.findViewById(R.id.SPExperience);
            SPprofession = (Spinner) v.findViewById(R.id.SPprofession);
            SPindustry = (Spinner) v.findViewById(R.id.SPindustry);

            BTchoose = (Button) v.findViewById(R.id.BTchoose);
            BTclear = (Button) v.findViewById(R.id.BTclear);
            BTsave = (Button) v.findViewById(R.id.BTsave);
            BTcurrent = (Button) v.findViewById(R.id.BTcurrent);
            file = (TextView) v.findViewById(R.id.TVcv);
            // The list must exist before getSpinner starts, because its background thread appends
            // to it.
            listcity = new ArrayList<CityModel>();

            // getSpinner is started before getProfession. With AsyncTask's default serial executor
            // the category fetch finishes first, so spinnerArrayAdapter2 is ready when the saved
            // industry is looked up.
            getSpinner();

            professionArray = getResources().getStringArray(R.array.profession_array);
            spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, professionArray);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
            SPprofession.setAdapter(spinnerArrayAdapter1);

            experienceArray = getResources().getStringArray(R.array.experience_array);
            spinnerArrayAdapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, experienceArray);
            spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
            SPExperience.setAdapter(spinnerArrayAdapter3);

            lookingjobArray = getResources().getStringArray(R.array.looking_array);
            spinnerArrayAdapter5 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, lookingjobArray);
            spinnerArrayAdapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
            SPlookingJob.setAdapter(spinnerArrayAdapter5);

            // Started after all three fixed adapters are set, since its onPostExecute calls
            // getPosition on them.
            getProfession();

            // The looking-job row is hidden until the profession is Service or Student, either
            // chosen here or loaded from the server.
            txtlookjob.setVisibility(View.GONE);
            SPlookingJob.setVisibility(View.GONE);

            SPprofession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The save handler reads professionItem, so it depends on this listener having
                    // fired. A value that matches neither branch leaves the row's visibility as it
                    // was.
                    professionItem = parent.getSelectedItem().toString();

                    if (professionItem.equals("Service") || professionItem.equals("Student")) {
                            txtlookjob.setVisibility(View.VISIBLE);
                            SPlookingJob.setVisibility(View.VISIBLE);
                    } else if (professionItem.equals("Business") || professionItem.equals("Select Profession")) {
                        txtlookjob.setVisibility(View.GONE);
                        SPlookingJob.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            SPlookingJob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This keeps the last choice even after the row is hidden again, and that
                    // value is still sent as usrLookingJob.
                    lookingJobItem = parent.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            BTclear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only empties the displayed path and filePath. The CV stored on the
                    // server is not touched until the next save.
                    file.setText("");
                    filePath = "";
                }
            });

            BTchoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Word (.doc and .docx), plain-text and PDF documents are the types offered in
                    // the picker.
                    String[] mimeTypes =
                            {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" // .doc & .docx
                                    , "text/plain",
                                    "application/pdf"
                            };

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    } else {
                        String mimeTypesStr = "";
                        for (String mimeType : mimeTypes) {
                            mimeTypesStr += mimeType + "|";
                        }
                        intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                    }
                    // The pick result comes back through onActivityResult with
                    // REQUESTCODE_PICK_Pdf.
                    startActivityForResult(Intent.createChooser(intent, "ChooseFile"), REQUESTCODE_PICK_Pdf);
                }
            });

            BTcurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File filedir;
                    // The target folder sits under the external storage root. mkdirs also creates
                    // the parent folder when it is missing.
                    String root = Environment.getExternalStorageDirectory().toString();
                    filedir = new File(root, "Jai Jinendra" + File.separatorChar + "documents");
                    if (!filedir.exists()) {
                        filedir.mkdirs();
                    }
                    // cvUrlText is set only by a successful detail fetch. Without one, the user
                    // just sees "CV Not Found.".
                    if (cvUrlText != null) {
                        // Takes the extension after the last dot, so ".../cv.pdf" gives "pdf".
                        // With no dot, lastIndexOf returns -1 and the whole string is used.
                        String filehtml = cvUrlText.substring(cvUrlText.lastIndexOf('.') + 1);
                        Calendar calendar = Calendar.getInstance();
                        // Builds the name from the calendar fields joined with no padding.
                        // Calendar.MONTH is zero-based, so January adds "0".
                        String filename = Integer.toString(calendar.get(calendar.YEAR)) + Integer.toString(calendar.get(calendar.MONTH)) + Integer.toString(calendar.get(calendar.DAY_OF_MONTH)) + Integer.toString(calendar.get(calendar.HOUR_OF_DAY)) + Integer.toString(calendar.get(calendar.MINUTE)) + Integer.toString(calendar.get(calendar.SECOND));

                        // This local File shadows the fragment's TextView named file inside this
                        // block.
                        File file = new File(filedir, "CV" + filename + "." + filehtml);

                        try {
                            // Creates an empty file first. If the name already exists,
                            // createNewFile returns false without error, and the download
                            // overwrites it.
                            file.createNewFile();

                            if (cvUrlText.equals("") || cvUrlText == null) {
                                Toast.makeText(getActivity().getApplicationContext(), "Please Choose Your CV", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passed through fields because DownloadFileFromURL is executed
                                // without parameters.
                                fileUrl = cvUrlText;
                                directory = file.getPath();
                                new DownloadFileFromURL().execute();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(), "CV Not Found.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            BTsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All values are copied into fields here, on the main thread, because
                    // SaveDataDB's background thread reads them instead of the views.
                    qualification = ETqualification.getText().toString().trim();
                    companyName = ETCompanyName.getText().toString().trim();
                    companyAddress = ETCompanyAddress.getText().toString().trim();
                    webAddress = ETWebAddress.getText().toString().trim();
                    keySkills = ETKeySkills.getText().toString().trim();
                    experience = SPExperience.getSelectedItem().toString().trim();
                    // The industry spinner can be empty when the category fetch failed, so a null
                    // selection becomes "".
                    Industry = SPindustry.getSelectedItem() == null ? "" : SPindustry.getSelectedItem().toString().trim();
                    filestr = file.getText().toString().trim();

                    // The web address is optional. matches("") is true only for an empty string,
                    // so validation runs only when something was typed.
                    if (!webAddress.matches("")) {
                        if (!isValidUrl(webAddress)) {
                            ETWebAddress.setError("Invalid Web Address");
                            return;
                        }
                    }
                    // The placeholder entry blocks the save. Any real profession goes on to the
                    // upload and post.
                    if (professionItem.equals("Select Profession")) {
                        Toast.makeText(getContext(), "Invalid Profession Selection", Toast.LENGTH_SHORT).show();
                    } else {
                            SaveDataDB();
                    }
                }
            });

        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser returns null data, and other request codes also end in the "File Not
        // Selected" toast.
        if (requestCode == REQUESTCODE_PICK_Pdf && null != data) {
            Uri pdfFileUri = data.getData();
            Log.d(TAG, "onActivityResult: pdfFileUri " + pdfFileUri.getPath());
            // The resolved path from PathUtil is preferred. Otherwise everything up to the first
            // ':' is cut from the URI path and the rest is put under the storage root, so
            // "/document/primary:Download/cv.pdf" becomes "<root>/Download/cv.pdf".
            String resolvedPath = PathUtil.getPath(getActivity().getApplicationContext(), pdfFileUri);
            String partPath = pdfFileUri.getPath();

            partPath = partPath.substring(partPath.indexOf(':') + 1);
            Log.d(TAG, "onActivityResult: pdfPath " + partPath);

            String fullPath = resolvedPath != null ? resolvedPath : Environment.getExternalStorageDirectory() + "/" + partPath;
            File length = new File(fullPath);
            long fileLength = length.length();
            // The limit is 2 × 1024 × 1024 = 2,097,152 bytes. A file that cannot be found reports
            // length 0, so the exists check is what rejects it.
            if (!length.exists() || fileLength > 2L * 1024 * 1024) {
                Toast.makeText(getActivity().getApplicationContext(), "Please select file size less than 2 MB", Toast.LENGTH_SHORT).show();
            } else {
                // filePath is what SaveDataDB uploads. The TextView shows the same path, and
                // BTsave copies it into filestr.
                filePath = fullPath;
                file.setVisibility(View.VISIBLE);
                file.setText(filePath);
                Log.d(TAG, "onActivityResult: pdfPath " + fullPath);
                Log.d(TAG, "onActivityResult: pdfPath " + filePath);
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "File Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isValidUrl(String webAddress) {
        Pattern p = Pattern.compile("^(http:\\/\\/|https:\\/\\/)?(www.)?([a-zA-Z0-9]+).[a-zA-Z0-9]*.[a-z]{3}.?([a-z]+)?$");
        Matcher m = p.matcher(webAddress);
        return m.matches();
    }


    private void SaveDataDB() {
        // The Boolean result is false when the upload fails and null otherwise. onPostExecute does
        // not use it; status and message decide what is shown.
        final AsyncTask<Void, Void, Boolean> SaveDataDB = new AsyncTask<Void, Void, Boolean>() {
            // This field shadows the fragment's status, so the save outcome never changes the
            // value getProfession stored. Starting at 0 means any early exit counts as not saved.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The tab activity's static back button is turned off together with the four
                // buttons until onPostExecute turns them back on.
                ProfileTabActivity.BTback.setEnabled(false);
                ProfileTabActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTcurrent.setEnabled(false);
                BTclear.setEnabled(false);
                BTchoose.setEnabled(false);
                BTsave.setClickable(false);
                BTcurrent.setClickable(false);
                BTclear.setClickable(false);
                BTchoose.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    AllFileUpload m = new AllFileUpload();
                    // The file goes up first, and the returned string is later sent as usrCV. Only
                    // the exact text "Could not upload" counts as failure; it becomes the toast
                    // message and the form post is skipped.
                    msg = m.uploadVideo(filePath,"usrDocs", getResources().getString(R.string.server_url_uploads));
                    System.out.println("Path : "+msg);
                    if("Could not upload".equals(msg))
                    {
                        message = msg;
                        return false;
                    }


                    List<NameValuePair> list = new ArrayList<>();
                    // The form post goes to the profile-update script under server_url, with one
                    // name/value pair per field and device_id as the key.
                    String url = getResources().getString(R.string.server_url) + "ws_professional_update.php";
                    HttpClient client = new DefaultHttpClient();
                    try {
                    HttpPost post = new HttpPost(url);

                    list.add(new BasicNameValuePair("device_id", device_id));
                    list.add(new BasicNameValuePair("usrQulification", qualification));
                    list.add(new BasicNameValuePair("usrCompanyName", companyName));
                    list.add(new BasicNameValuePair("usrCompanyAddress", companyAddress));
                    list.add(new BasicNameValuePair("usrWebAddress", webAddress));
                    list.add(new BasicNameValuePair("usrWorkSummary", keySkills));
                    list.add(new BasicNameValuePair("usrProfession", professionItem));
                    // The industry placeholder label is sent as an empty value rather than as a
                    // category name.
                    if (Industry.equals("Select Industry")) {
                        Industry = "";
                    }
                    list.add(new BasicNameValuePair("usrIndustry", Industry));

                    list.add(new BasicNameValuePair("usrExperience", experience));
                    list.add(new BasicNameValuePair("usrLookingJob", lookingJobItem));
                    list.add(new BasicNameValuePair("usrCV", msg));
                    Log.e("msg Professional", "msg 1: "+msg);

                    // The fields are form-encoded as UTF-8, so non-ASCII text in the inputs
                    // survives.
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                    Log.e("msg Professional", "msg 1: "+list);
                    post.setEntity(entity);

                    HttpResponse response = client.execute(post);
                    Log.e("Add Professional", "Recponce 2: " + response.toString());

                    // The response is read line by line. Blank lines are dropped and the others
                    // are joined with no separator before JSON parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse = "";
                    String sLine = null;
                    while ((sLine = reader.readLine()) != null) {
                        if (!sLine.trim().equals("")) {
                            sResponse += sLine;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + sResponse);

                    JSONTokener jtke = new JSONTokener(sResponse);
                    JSONObject json = new JSONObject(jtke);
                    Log.i("Add professonal", "Response final: " + json.toString());

                    // A missing "message" or "status" key throws JSONException, and the outer
                    // catch replaces message with the generic error.
                    message = json.getString("message");
                    Log.d(TAG, "doInBackground: result " + message);

                    // Only "1" marks success. Any other status leaves the value at 0.
                    if (json.getString("status").equals("1")) {
                        status = 1;
                    } else if (json.getString("status").equals("0")) {
                        status = 0;
                    }
                    } finally {
                        // The finally shuts down the connection manager whether the post succeeds
                        // or throws.
                        client.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure after the upload check ends here, including network, encoding
                    // and JSON errors.
                    message = "Could not save professional details, please try again";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // The buttons are turned back on before the detached check, so the controls never
                // stay locked.
                ProfileTabActivity.BTback.setEnabled(true);
                ProfileTabActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTcurrent.setEnabled(true);
                BTclear.setEnabled(true);
                BTchoose.setEnabled(true);
                BTsave.setClickable(true);
                BTcurrent.setClickable(true);
                BTclear.setClickable(true);
                BTchoose.setClickable(true);
                Log.d(TAG, "onPostExecute: " + status);
                // getContext() is null once the fragment is detached, and no toast can be shown
                // then.
                if (getContext() == null) {
                    return;
                }
                // Both branches show the same message. Only the log line differs by status.
                if (status == 1) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // With no active connection the task is never started and only a toast appears.
        if (isInternetAvailable()) {
            SaveDataDB.execute();
        } else {
            Toast.makeText(getContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }

    }


    private void getProfession() {
        final AsyncTask<Void, Void, Void> getProfession = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                ProfileTabActivity.BTback.setEnabled(false);
                ProfileTabActivity.BTback.setClickable(false);
                BTsave.setEnabled(false);
                BTcurrent.setEnabled(false);
                BTclear.setEnabled(false);
                BTchoose.setEnabled(false);
                BTsave.setClickable(false);
                BTcurrent.setClickable(false);
                BTclear.setClickable(false);
                BTchoose.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {

                    // The detail script receives only device_id and is expected to return a status
                    // and an optional "ProfessionalDetail" array.
                    String urlString = getResources().getString(R.string.server_url) + "ws_professional_detail.php";
                    HttpPost post = new HttpPost(urlString);
                    Log.i("Profession", "Response: "+ post.toString());
                    List<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("device_id", device_id));
                    Log.i("device_id ID", "Response : " + device_id);

                    post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));


                    HttpResponse response = client.execute(post);
                    Log.i("Profession", "Response : " + response.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse = "";
                    String sLine = null;
                    while ((sLine = reader.readLine()) != null) {
                        if (!sLine.trim().equals("")) {
                            sResponse += sLine;
                        }
                    }
                    reader.close();

                    Log.i("Json Profession", "Response : " + sResponse);
                    JSONObject json = new JSONObject(sResponse);
                    // This writes the fragment's status field, which SaveDataDB's own status does
                    // not affect.
                    status = json.getInt("status");

                    // If the array holds several entries, each one overwrites the same fields, so
                    // the last entry wins.
                    if (json.has("ProfessionalDetail")) {
                        JSONArray jsonArray = json.getJSONArray("ProfessionalDetail");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The value is discarded. Only its lookup matters, because a
                                // missing usrId throws and stops the parse.
                                jsonObject.getString("usrId");
                                qualificationText = jsonObject.getString("usrQulification");
                                companyNameText = jsonObject.getString("usrCompanyName");
                                companyAddressText = jsonObject.getString("usrCompanyAddress");
                                webAddressText = jsonObject.getString("usrWebAddress");
                                workSummaryText = jsonObject.getString("usrWorkSummary");
                                professionText = jsonObject.getString("usrProfession");
                                industryText = jsonObject.getString("usrIndustry");
                                experienceText = jsonObject.getString("usrExperience");
                                cvUrlText = jsonObject.getString("usrCV");
                                lookingJobText = jsonObject.getString("usrLookingJob");
                                Log.i("f9 Exception f9", " f9 : " + cvUrlText);
                                Log.d(TAG, "doInBackground: f9 Exception f9 " + cvUrlText);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ProfileTabActivity.BTback.setEnabled(true);
                ProfileTabActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTcurrent.setEnabled(true);
                BTclear.setEnabled(true);
                BTchoose.setEnabled(true);
                BTsave.setClickable(true);
                BTcurrent.setClickable(true);
                BTclear.setClickable(true);
                BTchoose.setClickable(true);
                // A failed load, or no saved details, leaves these null.
                if (professionText == null || cvUrlText == null) {
                    return;
                }
                // Each saved text is matched exactly against the adapter items. A value the
                // adapter lacks gives -1.
                position1 = spinnerArrayAdapter1.getPosition(professionText);
                // spinnerArrayAdapter2 comes from populateSpinner, called in getSpinner's
                // onPostExecute, which runs before this on the default serial executor.
                position2 = spinnerArrayAdapter2.getPosition(industryText);
                position3 = spinnerArrayAdapter3.getPosition(experienceText);
                position4 = spinnerArrayAdapter5.getPosition(lookingJobText);
                Log.i(" Exception position1", " position1 : " + position1);
                Log.i("Exception position2", " position2 : " + position2);
                Log.i("Exception position3", " position3 : " + position3);
                Log.i("Exception position3", " position4 : " + position4);

                // API 24 and up takes a flags argument for Html.fromHtml. Older versions use the
                // one-argument form. Both treat the server text as HTML, so entities such as &amp;
                // show as plain characters.
                if (Build.VERSION.SDK_INT >= 24) {

                    // Each text is made non-null before Html.fromHtml, which expects a string to
                    // parse.
                    if ("".equals(qualificationText) || qualificationText == null) {
                        qualificationText = "";
                    }
                    ETqualification.setText(Html.fromHtml(qualificationText, Html.FROM_HTML_MODE_LEGACY));

                    if ("".equals(companyNameText) || companyNameText == null) {
                        companyNameText = "";
                    }
                    ETCompanyName.setText(Html.fromHtml(companyNameText, Html.FROM_HTML_MODE_LEGACY));

                    if ("".equals(companyAddressText) || companyAddressText == null) {
                        companyAddressText = "";
                    }
                    ETCompanyAddress.setText(Html.fromHtml(companyAddressText, Html.FROM_HTML_MODE_LEGACY));

                    if ("".equals(webAddressText) || webAddressText == null) {
                        webAddressText = "";
                    }
                    ETWebAddress.setText(Html.fromHtml(webAddressText, Html.FROM_HTML_MODE_LEGACY));

                    if ("".equals(workSummaryText) || workSummaryText == null) {
                        workSummaryText = "";
                    }
                    ETKeySkills.setText(Html.fromHtml(workSummaryText, Html.FROM_HTML_MODE_LEGACY));

                } else {

                    if ("".equals(qualificationText) || qualificationText == null) {
                        qualificationText = "";
                    }
                    ETqualification.setText(Html.fromHtml(qualificationText));

                    if ("".equals(companyNameText) || companyNameText == null) {
                        companyNameText = "";
                    }
                    ETCompanyName.setText(Html.fromHtml(companyNameText));

                    if ("".equals(companyAddressText) || companyAddressText == null) {
                        companyAddressText = "";
                    }
                    ETCompanyAddress.setText(Html.fromHtml(companyAddressText));

                    if ("".equals(webAddressText) || webAddressText == null) {
                        webAddressText = "";
                    }
                    ETWebAddress.setText(Html.fromHtml(webAddressText));

                    if ("".equals(workSummaryText) || workSummaryText == null) {
                        workSummaryText = "";
                    }
                    ETKeySkills.setText(Html.fromHtml(workSummaryText));
                }

                // Setting the profession fires its listener, which updates professionItem and can
                // toggle the looking-job row again.
                SPprofession.setSelection(position1);

                // The same Student/Service rule as the listener. The looking-job selection is
                // restored even when the row stays hidden, so a later save still sends it.
                if (professionText.equals("Student") || professionText.equals("Service")) {
                    txtlookjob.setVisibility(View.VISIBLE);
                    SPlookingJob.setVisibility(View.VISIBLE);
                    SPlookingJob.setSelection(position4);
                } else {
                    txtlookjob.setVisibility(View.GONE);
                    SPlookingJob.setVisibility(View.GONE);
                    SPlookingJob.setSelection(position4);
                }
                SPindustry.setSelection(position2);
                SPExperience.setSelection(position3);

                // The CV address is kept in the TextView but made invisible, and BTsave reads it
                // back into filestr.
                if (Build.VERSION.SDK_INT >= 24) {
                    file.setText(Html.fromHtml(cvUrlText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    file.setText(Html.fromHtml(cvUrlText));
                }
                file.setVisibility(View.INVISIBLE);

                // With no stored CV there is nothing to download, so the download button is
                // hidden.
                if (cvUrlText.equals("") || cvUrlText == null) {
                    BTcurrent.setVisibility(View.GONE);
                }
            }
        };

        if (isInternetAvailable()) {
            getProfession.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    public boolean isInternetAvailable() {
        // The check needs an attached activity, since getActivity() supplies the system service.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it is both connected and available.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * The fileT argument is only logged. The intent opens fileUrl, the remote CV address, with
     * ACTION_VIEW, and whichever app handles that URI shows it.
     */
    public void showPdf(String fileT) {

        Log.d(TAG, "showPdf: fileT " + fileT);
        Log.d(TAG, "showPdf: fileUrl " + fileUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
        startActivity(intent);
    }


    public void getSpinner() {
        final AsyncTask<Void, Void, Void> getSpinner = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ProfileTabActivity.BTback.setEnabled(false);
                ProfileTabActivity.BTback.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTcurrent.setEnabled(false);
                BTclear.setEnabled(false);
                BTchoose.setEnabled(false);
                BTsave.setClickable(false);
                BTcurrent.setClickable(false);
                BTclear.setClickable(false);
                BTchoose.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient client = new DefaultHttpClient();
                try {

                    // Requests the category list with type "b". The response needs status "1" and
                    // a "List" array to add anything.
                    String url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost post = new HttpPost(url);
                    List<NameValuePair> list = new ArrayList<>();
                    list.add(new BasicNameValuePair("type", business));
                    // Unlike the other requests, no charset is given here, so UrlEncodedFormEntity
                    // falls back to its default encoding.
                    post.setEntity(new UrlEncodedFormEntity(list));

                    HttpResponse response = client.execute(post);
                    Log.i("Profile", "= : " + response.toString());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

                    String sResponse = "";
                    String sLine = null;
                    while ((sLine = reader.readLine()) != null) {
                        if (!sLine.trim().equals("")) {
                            sResponse += sLine;
                        }
                    }
                    reader.close();

                    Log.i("Json", "Response : " + sResponse);
                    JSONTokener jtke = new JSONTokener(sResponse);
                    JSONObject json = new JSONObject(jtke);
                    if (json.getString("status").equals("1")) {
                        if (json.has("List")) {
                            JSONArray jsonArray = json.getJSONArray("List");
                            Log.i("JSONArray", "= : " + jsonArray.toString());
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // One CityModel per array element, built from cat_id and name.
                                    // populateSpinner later reads getCity for the visible labels.
                                    cityModel = new CityModel(jsonObject.getString("cat_id"), jsonObject.getString("name"));
                                    listcity.add(cityModel);
                                }
                            } else {
                                // length is set only for an empty list. A non-empty list leaves it
                                // unchanged.
                                length = jsonArray.length();
                            }
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());

                } finally {
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                ProfileTabActivity.BTback.setEnabled(true);
                ProfileTabActivity.BTback.setClickable(true);
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTcurrent.setEnabled(true);
                BTclear.setEnabled(true);
                BTchoose.setEnabled(true);
                BTsave.setClickable(true);
                BTcurrent.setClickable(true);
                BTclear.setClickable(true);
                BTchoose.setClickable(true);
                // populateSpinner runs even after a failed fetch. Then listcity is empty, so the
                // industry spinner gets no items.
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            getSpinner.execute();
        } else {
            Toast.makeText(getActivity(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }

    }

    private void populateSpinner() {
        // The lists are rebuilt on each call. Index i in lables and lables2 refers to the same
        // listcity entry.
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {

            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }
        Log.i("lables2", "=" + lables);
        // Only the labels feed the adapter. Replacing it resets the industry selection to the
        // first item.
        spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, lables);
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        SPindustry.setAdapter(spinnerArrayAdapter2);
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // The progress bar range is set to 100 to match the percentages from doInBackground.
            // An indeterminate progress toast shows until onPostExecute dismisses it.
            super.onPreExecute();
            ProfileTabActivity.BTback.setEnabled(false);
            ProfileTabActivity.BTback.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            superActivityToast = new SuperActivityToast(getActivity(), SuperToast.Type.PROGRESS);
            superActivityToast.setText("Downloading...");
            superActivityToast.setIndeterminate(true);
            superActivityToast.setProgressIndeterminate(true);
            superActivityToast.show();
            BTsave.setEnabled(false);
            BTcurrent.setEnabled(false);
            BTclear.setEnabled(false);
            BTchoose.setEnabled(false);
            BTsave.setClickable(false);
            BTcurrent.setClickable(false);
            BTclear.setClickable(false);
            BTchoose.setClickable(false);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {

            // count holds the byte count of each read: -1 ends the loop, 0 happens only for a
            // zero-length buffer.
            int count;

                FileOutputStream fos = null;
                URLConnection conection = null;
                InputStream input = null;
                try {
                    // Opening the stream truncates the empty file BTcurrent created, and it is
                    // opened before the connection so the path is tested first.
                    fos = new FileOutputStream(directory);
                    // The URL comes from the fileUrl field. f_url stays empty because execute() is
                    // called with no arguments.
                    URL url = new URL(fileUrl);
                    conection = (HttpURLConnection) url.openConnection();
                    ((HttpURLConnection) conection).setRequestMethod("GET");
                    conection.connect();

                    // getContentLength returns -1 when the server sends no length. Progress is
                    // published only when it is positive.
                    int lenghtOfFile = conection.getContentLength();
                    input = conection.getInputStream();
                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((count = input.read(data)) > 0)
                    {
                        // Each chunk of up to 1024 bytes is written right away. Progress is total
                        // × 100 / length, so 512 of 2048 bytes gives 25.
                        total += count;
                        fos.write(data,0,count);
                        // publishing the progress....
                        if (lenghtOfFile > 0)
                            publishProgress(Integer.valueOf((int) (total * 100 / lenghtOfFile) + ""));
                        }
                    // The flush runs only when the loop ends normally. Exceptions are printed and
                    // the cleanup below still runs.
                    fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
            } finally {
                // Each stream closes in its own try, so a failure closing the file does not skip
                // closing the input or disconnecting.
                try {
                    if(fos != null)
                        fos.close();
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                if (conection != null)
                    ((HttpURLConnection) conection).disconnect();
            }
            // The path is returned whether or not the download worked, so onPostExecute gets a
            // non-null value once BTcurrent has set directory.
            return directory;
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
            // Updates the bar with the published percentage and disables the buttons again on
            // every update.
            progressBar.setProgress(progress[0]);
            BTsave.setEnabled(false);
            BTcurrent.setEnabled(false);
            BTclear.setEnabled(false);
            BTchoose.setEnabled(false);
            BTsave.setClickable(false);
            BTcurrent.setClickable(false);
            BTclear.setClickable(false);
            BTchoose.setClickable(false);
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            ProfileTabActivity.BTback.setEnabled(true);
            ProfileTabActivity.BTback.setClickable(true);
            // The progress toast is dismissed first, even when the path is null.
            superActivityToast.dismiss();
            // The buttons and progress bar come back only for a non-null path. The back button has
            // already been turned on above.
            if(file_url != null)
            {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTcurrent.setEnabled(true);
                BTclear.setEnabled(true);
                BTchoose.setEnabled(true);
                BTsave.setClickable(true);
                BTcurrent.setClickable(true);
                BTclear.setClickable(true);
                BTchoose.setClickable(true);
            }
            // The downloaded file's path is passed in, but showPdf opens fileUrl.
            showPdf(directory);
        }
    }
}
