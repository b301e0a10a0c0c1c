/*
 * Shows and edits the personal profile stored on a server under this device's id. Creating the
 * view wires the form fields, date pickers and spinners, then a background task fetches the stored
 * profile and fills the form from the JSON reply. Picking a gallery image previews it and keeps
 * its file path, and its file size decides whether saving is allowed. Saving first validates name,
 * city and phone. A second background task then passes the image path to the upload helper, posts
 * every field as a form to the update endpoint and toasts the server's message. Both tasks lock
 * the save and the activity's back button behind the progress bar, and they hand data to and from
 * the UI thread through shared fields.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Activity.AllFileUpload;
import com.raldetor.brandcommunity.jaijinendra.Activity.ProfileTabActivity;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The form state lives in fields, not locals, because the save click, the activity result and both
 * background tasks all read and write the same values.
 */
public class FragementPersonal extends Fragment {

    private static final String TAG = "TAG";
    /**
     * Read once in onCreateView and sent as the "device_id" key in both the detail request and the
     * update request, so the server identifies the profile by it.
     */
    private String device_id;
    private EditText ETname, ETaddress, ETcity, ETbirth, ETphone, ETphone2, ETemail, ETanniversary, ETstate;
    ProgressBar progressBar;
    /**
     * Request code for the gallery pick; onActivityResult only treats a result as an image choice
     * when it carries this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    private Spinner SPblood, SPgender;
    private Button BTsave;
    Button BTchoose2;
    String no, birth, anniversary, state;
    /**
     * Snapshot of the form taken on the UI thread when save passes validation; the update task
     * reads these later on its worker thread, so they must be filled before update() runs.
     */
    String fnm = "", addr = "", cit = "", blgp = "", phone = "", phone2 = "", email = "", gender = "";

    String[] genderArray;
    String[] bloodArray;

    /**
     * Filled by the detail task on its worker thread and copied into the views in onPostExecute;
     * they start empty so a failed or empty reply still fills the form with blanks.
     */
    String profileName = "", profileAddress = "", profileCity = "", profileBloodGroup = "",
            profileContact = "", profileEmail = "", profileGender = "", profileAlternatePhone = "",
            profileState = "", profileBirthday = "", profileAnniversary = "", profileImageUrl = "";

    /**
     * Feeds ETanniversary.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Feeds ETbirth.
     */
    private DatePickerDialog toDatePickerDialog;

    /**
     * Both pickers format through this, so a chosen 5 March 2020 appears as "2020-03-05", which is
     * the text sent to the server.
     */
    private SimpleDateFormat dateFormatter;

    ArrayAdapter<String> spinnerArrayAdapter1, spinnerArrayAdapter2;
    /**
     * position1 and position2 are spinner indexes from the loaded profile; status holds the
     * "status" integer of the last update reply.
     */
    int position1, position2, position3, status;
    ImageView userImage;
    /**
     * Text toasted after an update: the server's message, the upload failure text, or the generic
     * error set when an exception is caught.
     */
    String message = "";
    View rootView;
    /**
     * Null until an image is picked and resolved; the update task passes it to the upload helper
     * as is.
     */
    String picturePath;

    ProfileTabActivity profileTabActivity;
    ImageButton BTback;

    List<String> lables;
    List<String> lables2;

    /**
     * Result string from the upload helper; it is sent to the server as "usrImage".
     */
    String msg;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        rootView = view;
        if (rootView != null) {

            // Progress Bar
            progressBar = rootView.findViewById(R.id.progressBar);
            // Hidden until a task's onPreExecute shows it.
            progressBar.setVisibility(View.GONE);

            //Device ID
            device_id = new DeviceAccess(getActivity().getApplicationContext()).getDeviceId();

            //Date Piker Dialog
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar newCalendar = Calendar.getInstance();
            Log.d("yourdeviceIMEInumber-->", device_id);

            //Name
            ETname = (EditText) rootView.findViewById(R.id.ETname);

            //Address
            ETaddress = (EditText) rootView.findViewById(R.id.ETaddress);

            //Date of Birth
            ETbirth = (EditText) rootView.findViewById(R.id.ETbirth);
            // TYPE_NULL stops the soft keyboard from opening, so the date can only come from the
            // picker dialog on click.
            ETbirth.setInputType(InputType.TYPE_NULL);
            ETbirth.requestFocus();
            // The dialog opens on today's date. Calendar months are zero-based and the callback's
            // monthOfYear goes straight back into Calendar.set, so choosing March gives
            // monthOfYear 2 and the formatted month "03".
            toDatePickerDialog = new DatePickerDialog(getContext(), R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    ETbirth.setText(dateFormatter.format(newDate.getTime()));
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            ETbirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toDatePickerDialog.show();
                }
            });

            //City
            ETcity = (EditText) rootView.findViewById(R.id.ETcity);

            //State
            ETstate = (EditText) rootView.findViewById(R.id.ETstate);

            //Blood Group
            SPblood = (Spinner) rootView.findViewById(R.id.SPblood);
            SPgender = (Spinner) rootView.findViewById(R.id.SPgender);

            //Save Button
            BTsave = (Button) rootView.findViewById(R.id.BTsave);

            //Phone
            ETphone = (EditText) rootView.findViewById(R.id.ETphone);
            ETphone2 = (EditText) rootView.findViewById(R.id.ETphone2);
            ETemail = (EditText) rootView.findViewById(R.id.ETemail);

            //Anniversary
            ETanniversary = (EditText) rootView.findViewById(R.id.ETanniversary);
            // Same keyboard suppression as the birth field; the anniversary date comes only from
            // fromDatePickerDialog.
            ETanniversary.setInputType(InputType.TYPE_NULL);
            ETanniversary.requestFocus();
            fromDatePickerDialog = new DatePickerDialog(getContext(), R.style.jehadStyle, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    ETanniversary.setText(dateFormatter.format(newDate.getTime()));
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            ETanniversary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fromDatePickerDialog.show();
                }
            });

            BTchoose2 = (Button) rootView.findViewById(R.id.BTchoose2);


            userImage = (ImageView) rootView.findViewById(R.id.image1);


            // Started before the adapters below are built. This is fine because onPostExecute,
            // which uses the adapters, is posted to the main thread and cannot run until this
            // method has returned. When offline, the task never runs and the form stays blank.
            getProfile();

            // Server gender values must match these strings exactly; in onPostExecute, getPosition
            // returns -1 for a value that is not in the array.
            genderArray = getResources().getStringArray(R.array.gender_array);
            spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, genderArray);
            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
            SPgender.setAdapter(spinnerArrayAdapter1);


            // The blood array holds the "Select Blood Group" placeholder that the update task
            // turns into an empty string.
            bloodArray = getResources().getStringArray(R.array.blood_array);
            spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, bloodArray);
            spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
            SPblood.setAdapter(spinnerArrayAdapter2);


            //Choose Image code
            BTchoose2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_PICK on the external image store; the chosen image's content URI
                    // comes back to onActivityResult under RESULT_LOAD_IMAGE.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                }
            });


            //Save Edited Details
            BTsave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are trimmed here, so a name made only of spaces becomes "" and fails
                    // the first check below.
                    fnm = ETname.getText().toString().trim();
                    addr = ETaddress.getText().toString().trim();
                    cit = ETcity.getText().toString().trim();
                    // getSelectedItem returns the placeholder text when nothing real was chosen,
                    // and that text is blanked later in the update task.
                    blgp = SPblood.getSelectedItem().toString();
                    birth = ETbirth.getText().toString().trim();
                    anniversary = ETanniversary.getText().toString().trim();
                    phone = ETphone.getText().toString().trim();
                    phone2 = ETphone2.getText().toString().trim();
                    email = ETemail.getText().toString().trim();
                    gender = SPgender.getSelectedItem().toString().trim();
                    state = ETstate.getText().toString().trim();


                    // Checks run in order and the first failure toasts and stops. Only when name,
                    // city and phone all pass does update() run; address, email, state and the
                    // dates are not checked.
                    if (fnm.equals("") || fnm == null) {
                        Toast.makeText(getContext(), "Please enter your Name", Toast.LENGTH_SHORT).show();
                    } else if (cit.equals("") || cit == null) {
                        Toast.makeText(getContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                    } else if (phone.equals("") || phone == null) {
                        Toast.makeText(getContext(), "Please enter your Mobile No.", Toast.LENGTH_SHORT).show();
                    } else if (phone.length() < 10 || phone.length() > 15) {
                        Toast.makeText(getContext(), "Please enter 10 to 15 digit Mobile Number", Toast.LENGTH_LONG).show();
                    } else {
                        update();
                    }
                }
            });
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any result with this request code and an Intent is
        // treated as a pick. Other request codes, or a null Intent, fall to the "File Not
        // Selected" toast.
        if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            Uri selectedImage = data.getData();
            // Asks the content resolver for the DATA column to turn the content URI into a file
            // path on disk.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            picturePath = PathUtil.firstString(cursor, filePathColumn[0], picturePath);
            // Previews from the resolved path, so the user sees the choice before saving.
            userImage.setImageBitmap(PathUtil.decodePreview(getActivity(), picturePath));
            // The URI's own path serves only as a fallback when no file path was resolved.
            String filepaths = data.getData().getEncodedPath();
            // Measure the resolved file on disk; the content URI path is not a real file
            File file1 = new File(picturePath != null ? picturePath : filepaths);
            // The limit is 2L*1024*1024 = 2,097,152 bytes, and a file of exactly that size is
            // accepted. File.length() returns 0 for a path that does not exist, so an unresolved
            // fallback path also passes.
            if (file1.length() <= 2L * 1024 * 1024) {
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
            } else {
                // Save stays locked until a smaller image is picked or a task's ButtonEnableTrue
                // runs.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
                Toast.makeText(getContext(), "Please select file less than 2 MB ", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getContext(), "File Not Selected", Toast.LENGTH_SHORT).show();

        }
    }

    public void update() {
        // Runs the upload and then the form post on one worker thread, so the post can include the
        // upload result.
        AsyncTask<Void, Void, Boolean> updateService = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the buttons are locked before
                // any network work starts.
                ButtonEnableFalse();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                try {
                    AllFileUpload mFileUpload = new AllFileUpload();

                    // Reading a resource here needs the fragment attached; if it has detached, the
                    // exception is caught below.
                    String URL_UPLOAD_FULL_PATH = getResources().getString(R.string.server_url_uploads);
                    // picturePath is whatever the last pick left, possibly null; the returned
                    // string is reused below as "usrImage".
                    msg = mFileUpload.uploadVideo(picturePath, "profile", URL_UPLOAD_FULL_PATH);

                    System.out.println("SELECT_Image Path : " + msg);
                    // Only the exact string "Could not upload" stops the save; message is set to
                    // it so onPostExecute toasts it and no profile post is made.
                    if ("Could not upload".equals(msg)) {

                        message = msg;
                        return false;

                    }


                    // A new client per call, shut down in the finally block so its connections are
                    // released even when the post or parse throws.
                    HttpClient httpClient = new DefaultHttpClient();
                    try {
                    String postReceiverUrl = getResources().getString(R.string.server_url) + "ws_profile_update_2_1.php";
                    HttpPost httpPost = new HttpPost(postReceiverUrl);

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("usrImage", msg));
                    nameValuePairs.add(new BasicNameValuePair("usrName", fnm));
                    nameValuePairs.add(new BasicNameValuePair("usrAddress", addr));
                    nameValuePairs.add(new BasicNameValuePair("usrCity", cit));

                    // The spinner placeholders are turned into empty strings before sending. This
                    // rewrites the shared fields too, so, for example, blgp goes from "Select
                    // Blood Group" to "".
                    if (blgp.equals("Select Blood Group")) {
                        blgp = "";
                    }
                    nameValuePairs.add(new BasicNameValuePair("usrBlood", blgp));

                    nameValuePairs.add(new BasicNameValuePair("usrContact", phone));
                    nameValuePairs.add(new BasicNameValuePair("usrEmail", email));

                    if (gender.equals("Select Gender")) {
                        gender = "";
                    }
                    nameValuePairs.add(new BasicNameValuePair("usrGender", gender));

                    nameValuePairs.add(new BasicNameValuePair("usrBirthday", birth));
                    nameValuePairs.add(new BasicNameValuePair("usrAnniversary", anniversary));
                    nameValuePairs.add(new BasicNameValuePair("usrPhone", phone2));
                    nameValuePairs.add(new BasicNameValuePair("usrState", state));

                    // UTF-8 is given explicitly so non-ASCII names and addresses are
                    // percent-encoded as UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                    Log.e("UPDATE_ONE_SEND", ": " + nameValuePairs.toString());

                    HttpResponse response = httpClient.execute(httpPost);
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String body = "";
                    String content = "";
                    // Joins the non-blank lines with no separator, so a reply split over several
                    // lines still parses as one JSON object.
                    while ((body = rd.readLine()) != null) {
                        if (!body.trim().equals(""))
                            content += body;
                    }
                    rd.close();
                    System.out.println("jjj" + content);
                    Log.e("UPDATE_ONE_RECV", " = : " + content);
                    JSONTokener tokener = new JSONTokener(content);
                    JSONObject finalResult = new JSONObject(tokener);
                    System.out.println("jjj finalResult" + finalResult);

                    // getInt and getString throw when a key is missing, which lands in the catch
                    // below. In that case status is not reassigned, and message becomes the
                    // generic text.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");
                    if (status == 1) {
                        status = 1;
                    }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not update profile, please try again";
                }
                // onPostExecute ignores the result; it reads the outcome from the status and
                // message fields instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Unlocks the buttons before the attach check, so they are restored even when no
                // toast can be shown.
                ButtonEnableTrue();
                System.out.println("SECOND: " + status);
                // A detached fragment has no activity to build a toast with, so the method stops
                // here.
                if (getActivity() == null) {
                    return;
                }
                if (status == 1) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Checked on the UI thread before the task starts; when offline, only a toast is shown and
        // the buttons are left as they were.
        if (isInternetAvailable()) {
            updateService.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValidEmail(String phone) {
        String check = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(check);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public boolean isInternetAvailable() {
        // Counts as online only when there is an active network that is both connected and
        // available; getActivity() must be non-null, which holds for the calls from onCreateView
        // and the save click.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    public void getProfile() {
        Log.d(TAG, "getProfile: device_id " + device_id);

        // Fetches the profile on a worker thread and fills the views in onPostExecute; data passes
        // between them through the profile* fields.
        AsyncTask<Void, Void, Void> getProfileService = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Locks save while the form is loading, so stale blank fields cannot be submitted.
                ButtonEnableFalse();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Its own client, shut down in finally so the connection is released on both
                // success and failure.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String postReceiverUrl = getResources().getString(R.string.server_url) + "ws_profile_detail.php";

                    HttpPost httpPost = new HttpPost(postReceiverUrl);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    // Sent without the UTF-8 argument that update() uses; only the device id goes
                    // in this form.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + response.toString());
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String body = "";
                    String content = "";
                    while ((body = rd.readLine()) != null) {
                        if (!body.trim().equals("")) {
                            content += body;
                        }
                    }
                    rd.close();
                    JSONTokener tokener = new JSONTokener(content);
                    JSONObject finalResult = new JSONObject(tokener);
                    // A reply with no "ProfileDetail" key, or with an empty array, leaves every
                    // profile field at its previous value (empty the first time).
                    if (finalResult.has("ProfileDetail")) {
                        JSONArray jsonArray = finalResult.getJSONArray("ProfileDetail");
                        if (jsonArray.length() > 0) {
                            // Each element overwrites the same fields, so when the array has
                            // several entries the last one is what the form shows.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                // The value is discarded, but the read still throws when "usrId"
                                // is missing or not an integer, and then none of that element's
                                // fields are assigned.
                                temp.getInt("usrId");
                                profileName = temp.getString("usrName");
                                profileState = temp.getString("usrState");
                                profileAddress = temp.getString("usrAddress");
                                profileCity = temp.getString("usrCity");
                                profileBloodGroup = temp.getString("usrBlood");
                                profileContact = temp.getString("usrContact");
                                profileEmail = temp.getString("usrEmail");
                                profileGender = temp.getString("usrGender");
                                profileAlternatePhone = temp.getString("usrPhone");
                                profileBirthday = temp.getString("usrBirthday");
                                profileAnniversary = temp.getString("usrAnniversary");

                                profileImageUrl = temp.getString("usrImage");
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
            protected void onPostExecute(Void result) {
                {
                    Log.e("Image", "=" + profileImageUrl);
                    ButtonEnableTrue();

                    // The adapters were built in onCreateView after this task started, and they
                    // exist by now because this callback runs on the main thread after
                    // onCreateView returned.
                    position1 = spinnerArrayAdapter1.getPosition(profileGender);
                    position2 = spinnerArrayAdapter2.getPosition(profileBloodGroup);

                    SPgender.setSelection(position1);
                    SPblood.setSelection(position2);

                    // API 24 and later use the mode-taking fromHtml; older releases use the
                    // single-argument form. Either way the server text is read as HTML, so "A
                    // &amp; B" is shown as "A & B".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if ("".equals(profileName) || profileName == null) {
                            profileName = "";
                        }
                        ETname.setText(Html.fromHtml(profileName, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileAddress) || profileAddress == null) {
                            profileAddress = "";
                        }
                        ETaddress.setText(Html.fromHtml(profileAddress, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileContact) || profileContact == null) {
                            profileContact = "";
                        }
                        ETphone.setText(Html.fromHtml(profileContact, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileAlternatePhone) || profileAlternatePhone == null) {
                            profileAlternatePhone = "";
                        }
                        ETphone2.setText(Html.fromHtml(profileAlternatePhone, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileEmail) || profileEmail == null) {
                            profileEmail = "";
                        }
                        ETemail.setText(Html.fromHtml(profileEmail, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileCity) || profileCity == null) {
                            profileCity = "";
                        }
                        ETcity.setText(Html.fromHtml(profileCity, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileState) || profileState == null) {
                            profileState = "";
                        }
                        ETstate.setText(Html.fromHtml(profileState, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileBirthday) || profileBirthday == null) {
                            profileBirthday = "";
                        }
                        ETbirth.setText(Html.fromHtml(profileBirthday, Html.FROM_HTML_MODE_LEGACY));

                        if ("".equals(profileState) || profileState == null) {
                            profileState = "";
                        }
                        // The anniversary is copied as is from the reply or from its empty
                        // default.
                        ETanniversary.setText(Html.fromHtml(profileAnniversary, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        if ("".equals(profileName) || profileName == null) {
                            profileName = "";
                        }
                        ETname.setText(Html.fromHtml(profileName));

                        if ("".equals(profileAddress) || profileAddress == null) {
                            profileAddress = "";
                        }
                        ETaddress.setText(Html.fromHtml(profileAddress));

                        if ("".equals(profileContact) || profileContact == null) {
                            profileContact = "";
                        }
                        ETphone.setText(Html.fromHtml(profileContact));

                        if ("".equals(profileAlternatePhone) || profileAlternatePhone == null) {
                            profileAlternatePhone = "";
                        }
                        ETphone2.setText(Html.fromHtml(profileAlternatePhone));

                        if ("".equals(profileEmail) || profileEmail == null) {
                            profileEmail = "";
                        }
                        ETemail.setText(Html.fromHtml(profileEmail));

                        if ("".equals(profileCity) || profileCity == null) {
                            profileCity = "";
                        }
                        ETcity.setText(Html.fromHtml(profileCity));

                        if ("".equals(profileState) || profileState == null) {
                            profileState = "";
                        }
                        ETstate.setText(Html.fromHtml(profileState));


                        if ("".equals(profileBirthday) || profileBirthday == null) {
                            profileBirthday = "";
                        }
                        ETbirth.setText(Html.fromHtml(profileBirthday));

                        if ("".equals(profileState) || profileState == null) {
                            profileState = "";
                        }
                        ETanniversary.setText(Html.fromHtml(profileAnniversary));
                    }

                    Log.d(TAG, "onPostExecute: f12 " + profileImageUrl);
                    // An empty URL leaves the image view as the layout defines it; any other value
                    // is handed to Picasso.
                    if (profileImageUrl.equals("") || profileImageUrl == null) {
                        profileImageUrl = "";
                    } else {
                        // Picasso loads on its own threads and shows the profile drawable until
                        // the download lands in userImage.
                        Picasso.get().load(profileImageUrl)
                                .placeholder(R.drawable.profile)
                                .into(userImage);
                    }
                }
            }
        };
        // Also reached from onCreateView; when offline, the form keeps its empty state and only a
        // toast appears.
        if (isInternetAvailable()) {
            getProfileService.execute();
        } else {
            Toast.makeText(getContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Locks ProfileTabActivity's static back button as well as save, so it needs that activity to
     * have set BTback before any task runs.
     */
    private void ButtonEnableFalse() {
        ProfileTabActivity.BTback.setEnabled(false);
        ProfileTabActivity.BTback.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        BTsave.setEnabled(false);
        BTsave.setClickable(false);
    }

    /**
     * Undoes ButtonEnableFalse: it hides the progress bar and makes both buttons clickable again.
     */
    private void ButtonEnableTrue() {
        ProfileTabActivity.BTback.setEnabled(true);
        ProfileTabActivity.BTback.setClickable(true);
        progressBar.setVisibility(View.GONE);
        BTsave.setEnabled(true);
        BTsave.setClickable(true);
    }
}
