/*
 * Lets the user load, edit and save a profile form, with an optional new profile picture. The
 * chain starts at getUserProfile: its response fills the string fields and the views in
 * setUserData, which then calls getState. getState selects the saved state, the state spinner
 * listener then calls getDist, and getDist selects the saved district. On save, registerData reads
 * the views back into the same fields and validates them, and addHashmap sends them to the update
 * endpoint. After a successful update, uploadProfileImage sends the picked file if there is one,
 * and then the screen closes.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.raldetor.brandcommunity.jaijinendra.Activity.AllFileUpload;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiRegisterModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.UserProfileModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.PathUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the editable profile form. Its string fields are the working copy of the profile: the
 * server response writes them, the form overwrites them on save, and they are the values sent in
 * the update request.
 */
public class SanmEditProfileActivity extends AppCompatActivity {
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_full_name)
    EditText etFullName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_bdate)
    EditText etBDate;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.cv_image)
    CircleImageView cvimage;
    /**
     * Set to this in onCreate. It is the context for network checks, progress, toasts, adapters
     * and the content resolver.
     */
    Context mContext;
    /**
     * The latest profile response. setUserData reads only from it, so it must be assigned before
     * that call.
     */
    private UserProfileModel sanmatiProfileRes;
    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private SanmatiRegisterModelRes registerModelRes;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    private CommonSuceessModelRes updateModelRes;
    private View view;

    /**
     * Filled from the server in setUserData, then replaced with the edited text in registerData
     * just before sending.
     */
    String fname = "";
    String mname = "";
    String lname = "";
    String fullname = "";
    String address = "";
    /**
     * Server id of the chosen state. An empty value means no state is known yet, and registerData
     * rejects the save in that case. setUserData sets it first, then the state spinner listener
     * updates it.
     */
    String stateId = "";
    /**
     * Cleared by the state listener when the user picks a different state, so a district from the
     * old state is never sent with the new one.
     */
    String distId = "";
    String cityName = "";
    String bdate = "";
    /**
     * URL of the current profile picture. It is loaded into cvimage only when it is non-null and
     * non-empty.
     */
    String img = "";
    String pincode = "";
    String mobile = "";
    String pratiyogita_type = "";
    /**
     * Read from preferences in setUpView. The current competition is requested from the server
     * only when this read returned null.
     */
    String pratiyogitaId = "";
    String email = "";
    String reg_Id = "";

    /**
     * Read from preferences. It keys the profile request and is sent as P_REGID and as the id for
     * the picture upload.
     */
    String session_Id = "";
    /**
     * These request codes let onActivityResult tell a gallery pick from a crop result.
     */
    private static final int REQUEST_CODE_PICK_FROM_GALLERY = 100;
    private static final int REQUEST_CODE_CROP = 102;
    /**
     * HTTP status of the most recent response. Every callback overwrites it, and only 200 lets a
     * callback go on to read the body.
     */
    private int request_code;
    /**
     * Formats the birth date picked in the dialog. The resulting text is also what gets sent as
     * P_BDATE.
     */
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    /**
     * Parallel lists in which index i of the id list belongs to index i of the name list. Index 0
     * is the placeholder with id "0". Spinner positions equal list indexes, so the listeners read
     * the id at the selected position.
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private final ArrayList<String> alPratiId = new ArrayList<>();
    private final ArrayList<String> alPratiName = new ArrayList<>();
    /**
     * Body of the update request. addHashmap rebuilds it on every save.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String imageId = "";
    /**
     * Extension of the picked file without the dot, for example "jpg" for ".../photo.jpg". It is
     * sent as P_PHOTO and stays empty when no picture was picked.
     */
    String extension = "";
    String msg = "";
    /**
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 205;
    /**
     * Local path of the picked picture. An empty value means no picture was picked, so a
     * successful save closes the screen without an upload.
     */
    String picturePath = "";
    private static final String TAG = "TAG";
    MySharedPreference mySharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_edit_profile);
        // Fills the @BindView fields and wires onViewClicked. It has to run after setContentView,
        // because the views must exist, and before setUpView, which attaches listeners to them.
        ButterKnife.bind(this);
        this.mContext = this;
        setUpView();
    }

    /**
     * Also called from the refresh menu item, which reattaches the listeners and reloads the
     * profile from the server.
     */
    private void setUpView() {
        mySharedPreference = new MySharedPreference(mContext);
        mySharedPreference = new MySharedPreference(mContext);
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.meri_profile));
        }
        // Storage permissions are asked for up front. The screen carries on the same way whether
        // or not they are granted.
        checkAndRequestPermissions();
        // The current-competition request runs only when no id was stored. Its callback saves the
        // details in preferences.
        if (pratiyogitaId == null) {
            getSanmatiCurPratiyogita();
        }


        // Position 0 is the "Select State*" placeholder, whose id is "0", so it is skipped and
        // stateId keeps its earlier value. This listener also fires when getState calls
        // setSelection on the saved state, and that is how the saved district list gets loaded.
        // Every real selection reloads the district list for the new state; a different state
        // also clears distId.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    if (!alstateId.get(position).equals(stateId)) {
                        distId = "";
                    }
                    stateId = alstateId.get(position);
                    getDist();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is the "Select District*" placeholder and is skipped, so distId keeps its
        // value. Any other position takes the id at the same index of alDistrictId.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    distId = alDistrictId.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loading starts with the profile, because the state and district selection steps later
        // look up the stateId and distId that this response provides.
        getUserProfile();
    }

    /**
     * Fetches the profile asynchronously with Retrofit, and the callbacks run on the main thread.
     * The form is filled only on HTTP 200 with body status "1". Other statuses, or a null body,
     * leave the form empty without any message.
     */
    private void getUserProfile() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices restService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<UserProfileModel> call = restService.getSanmUserProfileRes(session_Id);
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiProfileRes = response.body();
                        if (sanmatiProfileRes != null && sanmatiProfileRes.getXSts().equals("1")) {
                            setUserData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // A network or parsing failure is shown as a toast through
                    // CustomNetwork.failureText, and the form stays empty.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "onFailure: webservice " + t.toString());
                }
            });
        } else {
            // With no connection nothing is sent and nothing is retried. The refresh menu item can
            // run the load again.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the response into the working fields, puts them into the views, and only then loads
     * states. stateId and distId must be set before getState, because its selection step and the
     * following district load look them up.
     */
    private void setUserData() {
        reg_Id = sanmatiProfileRes.getXRegid();
        fname = sanmatiProfileRes.getXFname();
        mname = sanmatiProfileRes.getXMname();
        lname = sanmatiProfileRes.getXLname();
        fullname = sanmatiProfileRes.getXEngfname();
        stateId = sanmatiProfileRes.getXStateid();
        distId = sanmatiProfileRes.getXDistid();
        cityName = sanmatiProfileRes.getXCity();
        address = sanmatiProfileRes.getXAddr();
        pincode = sanmatiProfileRes.getXPincd();
        email = sanmatiProfileRes.getXEmail();
        mobile = sanmatiProfileRes.getXMobile();
        bdate = sanmatiProfileRes.getXBirthdate();
        img = sanmatiProfileRes.getXPimg();

        Log.d(TAG, "setUserData: reg_Id " + reg_Id);
        Log.d(TAG, "setUserData: fname " + fname);
        Log.d(TAG, "setUserData: mname " + mname);
        Log.d(TAG, "setUserData: lname " + lname);
        Log.d(TAG, "setUserData: fullname " + fullname);
        Log.d(TAG, "setUserData: stateId " + stateId);
        Log.d(TAG, "setUserData: distId " + distId);
        Log.d(TAG, "setUserData: cityName " + cityName);
        Log.d(TAG, "setUserData: address " + address);
        Log.d(TAG, "setUserData: pincode " + pincode);
        Log.d(TAG, "setUserData: email " + email);
        Log.d(TAG, "setUserData: mobile " + mobile);
        Log.d(TAG, "setUserData: bdate " + bdate);
        Log.d(TAG, "setUserData: pratiyogita_type " + pratiyogita_type);
        Log.d(TAG, "setUserData: img " + img);


        etFirstName.setText(fname);
        etMiddleName.setText(mname);
        etLastName.setText(lname);
        etFullName.setText(fullname);
        etAddress.setText(address);
        etVillage.setText(cityName);
        etPincode.setText(pincode);
        etEmail.setText(email);
        registerNumber.setText(mobile);
        etBDate.setText(bdate);
        // Without a URL, cvimage keeps whatever image it already shows. With one, Picasso shows
        // ic_user_grey while loading and if the load fails.
        if (img != null && !img.equals("")) {
            Picasso.get().load(img).placeholder(R.drawable.ic_user_grey).error(R.drawable.ic_user_grey).into(cvimage);

        }


        // Called last so the saved state can be selected as soon as the list arrives.
        getState();


    }

    /**
     * ButterKnife routes clicks on the save button, the picture and the birth date field to this
     * method.
     */
    @OnClick({R.id.button_register, R.id.cv_image, R.id.et_bdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
                registerData();
                break;
            case R.id.cv_image:
                try {
                    // Opens a picker for images in external storage. The chosen item comes back to
                    // onActivityResult under REQUEST_CODE_PICK_FROM_GALLERY, and an exception from
                    // starting it is only printed.
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(pickPhoto, "Choose Picture.."), REQUEST_CODE_PICK_FROM_GALLERY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.et_bdate:
                // The dialog opens at today's date each time, not at the date already in the
                // field.
                Calendar calUpper = Calendar.getInstance();
                showDatePickerDialog(calUpper, etBDate);
                break;
            default:
                break;
        }
    }


    /**
     * Reads every view into the working fields, then checks them in a fixed order and stops at the
     * first failure. The order is first name, last name, full name, state, district, address,
     * email format if an email was given, and mobile. Middle name, village, pincode and birth date
     * may be empty. Only when every check passes does addHashmap send the update.
     */
    private void registerData() {
        fname = etFirstName.getText().toString();
        mname = etMiddleName.getText().toString();
        lname = etLastName.getText().toString();
        cityName = etVillage.getText().toString();
        address = etAddress.getText().toString();
        pincode = etPincode.getText().toString();
        email = etEmail.getText().toString();
        bdate = etBDate.getText().toString();
        mobile = registerNumber.getText().toString();
        fullname = etFullName.getText().toString();


        if (fname.equals("")) {
            etFirstName.setError("Please enter first name");
            etFirstName.requestFocus();
        } else if (lname.equals("")) {
            etLastName.setError("Please enter last name");
            etLastName.requestFocus();
        } else if (fullname.equals("")) {
            etFullName.setError("Please enter full name");
            etFullName.requestFocus();
        } else if (stateId.equals("")) {
            Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
        } else if (distId.equals("")) {
            Toast.makeText(mContext, "Please select district", Toast.LENGTH_SHORT).show();
        } else if (address.equals("")) {
            etAddress.setError("Please enter address");
            etAddress.requestFocus();
        } else if (!email.equals("")) {
            if (!email.matches(emailPattern)) {
                etEmail.setError("Please enter valid email id");
                etEmail.requestFocus();
            } else if (mobile.equals("")) {
                registerNumber.setError("Please enter mobile number");
                registerNumber.requestFocus();
            } else {
                addHashmap();
            }
        } else if (mobile.equals("")) {
            registerNumber.setError("Please enter mobile number");
            registerNumber.requestFocus();
        } else {
            addHashmap();
        }
    }

    /**
     * Logs the values, then builds the form body for the update. P_REGID carries session_Id and
     * P_PHOTO carries only the file extension. The picture file itself goes up later through
     * uploadProfileImage.
     */
    private void addHashmap() {

        Log.d("TAG", "registerData: P_REGID " + session_Id);
        Log.d("TAG", "registerData: fname " + fname);
        Log.d("TAG", "registerData: mname " + mname);
        Log.d("TAG", "registerData: lname " + lname);
        Log.d("TAG", "registerData: fullname " + fullname);
        Log.d("TAG", "registerData: address " + address);
        Log.d("TAG", "registerData: stateId " + stateId);
        Log.d("TAG", "registerData: distId " + distId);
        Log.d("TAG", "registerData: cityName " + cityName);
        Log.d("TAG", "registerData: pincode " + pincode);
        Log.d("TAG", "registerData: mobile " + mobile);
        Log.d("TAG", "registerData: email " + email);
        Log.d("TAG", "registerData: P_BDATE " + bdate);
        Log.d("TAG", "registerData: P_PHOTO " + extension);

        // A new map for every save, so each request carries exactly the keys below.
        hm_sanmati_signup = new HashMap<>();
        hm_sanmati_signup.put("P_REGID", session_Id);
        hm_sanmati_signup.put("P_FNAME", fname);
        hm_sanmati_signup.put("P_MNAME", mname);
        hm_sanmati_signup.put("P_LNAME", lname);
        hm_sanmati_signup.put("PFULLNAME", fullname);
        hm_sanmati_signup.put("P_ADDR", address);
        hm_sanmati_signup.put("P_STATEID", stateId);
        hm_sanmati_signup.put("P_DISTID", distId);
        hm_sanmati_signup.put("P_CITYNM", cityName);
        hm_sanmati_signup.put("P_PINCD", pincode);
        hm_sanmati_signup.put("P_MOBNO", mobile);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        hm_sanmati_signup.put("P_PHOTO", extension);
        registerUserWS(hm_sanmati_signup);
    }

    /**
     * Sends the update. On HTTP 200 with body status "1", it either closes the screen or starts
     * the picture upload. A status other than "1" shows the server's message. A non-200 response
     * or a null body does nothing visible.
     */
    private void registerUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices restServicewithouttoken = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> listCall = restServicewithouttoken.getUpdateProfileRes(hm_sanmati_signup);
            listCall.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        updateModelRes = response.body();
                        if (updateModelRes != null) {
                            if (updateModelRes.getXSts().equals("1")) {
                                // No picture was picked on this visit, so the saved text is enough
                                // and the screen closes at once.
                                if (picturePath.equals("")) {
                                    Toast.makeText(mContext, "" + getString(R.string.sucessupdateprofile), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    // The picture is sent only after the text update has
                                    // succeeded. If the upload fails, the text changes are already
                                    // saved on the server and the screen stays open.
                                    uploadProfileImage();
                                }

                            } else {
                                Toast.makeText(mContext, "" + updateModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Log.d("TAG", "onFailure: sighnup" + t.getMessage());
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The upload returns a result string. Only "Could not upload" counts as failure, and in that
     * case the screen stays open. Any other string counts as success, and the screen closes.
     */
    private void uploadProfileImage() {
        Log.d(TAG, "uploadProfileImage: imageId " + imageId);
        Log.d(TAG, "uploadProfileImage: imageId " + picturePath);
        msg = new AllFileUpload().upload(picturePath, "profile", "http://files.example/uploads/", session_Id);
        Log.d(TAG, "uploadDriverProfileImage: " + msg);
        if (msg.equals("Could not upload")) {
            Log.d(TAG, "uploadProfileImage: failed ");
            Toast.makeText(mContext, "" + getString(R.string.failedtoupdateprofile), Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "uploadProfileImage: sucess ");
            Toast.makeText(mContext, "" + getString(R.string.sucessupdateprofile), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * calUpper provides the dialog's starting date and then receives the picked date. onDateSet
     * writes the formatted result into textView. For example, picking 5 March 2001 gives
     * monthOfYear 2 and the text "05-03-2001".
     */
    private void showDatePickerDialog(final Calendar calUpper,
                                      final TextView textView) {
        DatePickerDialog dialog = new DatePickerDialog(mContext,
                R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                        // passed as it is.
                        calUpper.set(Calendar.YEAR, year);
                        calUpper.set(Calendar.MONTH, monthOfYear);
                        calUpper.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        textView.setText(sdfDate.format(calUpper.getTime()));
                    }

                }, calUpper.get(Calendar.YEAR),
                calUpper.get(Calendar.MONTH), calUpper.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * Loads the state list, puts "Select State*" with id "0" in front, and sets the adapter. It
     * then selects the position whose id equals stateId. That selection fires the state listener,
     * which loads the districts. If stateId is not in the list, the spinner stays on the
     * placeholder and no district list is loaded.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices restService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<StateListModel> call = restService.getStateListRes("1");
            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {
                                // Fresh lists for every response, so listener indexes always match
                                // the adapter set just below.
                                alstateId = new ArrayList<String>();
                                alstateName = new ArrayList<String>();
                                alstateName.add("Select State*");
                                alstateId.add("0");
                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                // The adapter must be in place before setSelection, because the
                                // selected index refers to this list.
                                spState.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName));
                                try {


                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                    // For example, with ids ["0","5","9"] and stateId "9",
                                    // position 2 is selected. The listener reads "9", which equals
                                    // stateId, so distId is kept and getDist runs for "9".
                                    for (int i = 0; i < alstateId.size(); i++) {
                                        if (alstateId.get(i).equals(
                                                stateId)) {
                                            Log.d("TAG", "onResponse: state1 set ");
                                            spState.setSelection(i);
                                        }
                                        if (alstateId.get(i).equals(
                                                stateId)) {
                                            Log.d("TAG", "onResponse: state2 set ");
                                            spState.setSelection(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("TAG", "onResponse: spinner exception " + e.toString());
                                }


                            } else {
                                Log.d(TAG, "onResponse: state list failed ");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StateListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the districts for the current stateId, puts "Select District*" with id "0" in front,
     * and selects distId if it is in the list. Unlike the other loads it shows no progress, but
     * its callback still hides it. After a change of state distId is empty, so the spinner stays
     * on the placeholder until the user picks a district.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d("TAG", "getDistrictListWS: " + stateId);
            ApiSPWebservices restService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<DistListModel> call = restService.getDistListRes(stateId);
            call.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {
                                // New lists for every response, so the district listener indexes
                                // the list that backs the adapter just set.
                                alDistrictId = new ArrayList<String>();
                                alDistrictName = new ArrayList<String>();
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");
                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }
                                spDist.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName));
                                try {


                                    // For example, with ids ["0","12","14"] and distId "14",
                                    // position 2 is selected, and the district listener sets
                                    // distId to the same "14".
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        if (alDistrictId.get(i).equals(
                                                distId)) {
                                            spDist.setSelection(i);
                                        }
                                        if (alDistrictId.get(i).equals(
                                                distId)) {
                                            spDist.setSelection(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("TAG", "onResponse: spin dist " + e.toString());
                                }

                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");

                            }
                        }

                    } else {
                        // A non-200 status is only logged, and the district spinner keeps its
                        // previous contents.
                        Log.d("TAG", "onResponse: " + request_code);
                    }
                }

                @Override
                public void onFailure(Call<DistListModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the current competition. On HTTP 200 with status "1", it writes its name, id, dates,
     * amounts and button value into preferences and sets pratiyogitaId. Other outcomes change
     * nothing.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices restService = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SanmatiPratiyogitaModelRes> call = restService.getCurrentPratiyogita();
            call.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                mySharedPreference.insertString("sanmati_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_pratyogita_bnsDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());
                                pratiyogitaId = sanmatiModelRes.getXPid();


                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The picked content Uri is turned into a file path through the MediaStore DATA column,
        // because the upload works on picturePath.
        if (requestCode == REQUEST_CODE_PICK_FROM_GALLERY && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                    Log.e("selectedFilePath ", " :" + filePathColumn);
                    String path = PathUtil.firstString(cursor, filePathColumn[0], null);
                    // With no readable path the catch below ends this pick, and the earlier
                    // picture and picturePath stay as they were.
                    if (path == null) {
                        throw new IllegalArgumentException("No file path for " + selectedImage);
                    }
                    picturePath = path;
                    File file = new File(picturePath);
                    String strFileName = file.getName();
                    // Takes the text after the last dot. For example, "/sdcard/img.photo.png"
                    // gives ".png", and then "png".
                    extension = picturePath.substring(picturePath.lastIndexOf("."));
                    extension = extension.replace(".", "");
                    Log.d(TAG, "onActivityResultonActivityResult: strFileName" + strFileName);
                    Log.d(TAG, "onActivityResult: extenstion " + extension);
                    Log.e("selectedFilePathNew ", " :" + picturePath);
                    // Above API 23 the picked Uri is shown directly. At API 23 and below, a crop
                    // is started and the picked file is shown through Picasso, with fit() scaling
                    // it to the view.
                    if (Build.VERSION.SDK_INT > 23) {
                        cvimage.setImageURI(selectedImage);
                        Log.e("picturePath", "=>" + picturePath);
                    } else {
                        performCrop(picturePath);
                        Picasso.get().load(new File(picturePath)).placeholder(R.drawable.ic_user_grey).error(R.drawable.ic_user_grey).fit().into(cvimage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A crop result replaces only the preview bitmap. picturePath still names the picked file,
        // and that file is what uploadProfileImage sends.
        if (requestCode == REQUEST_CODE_CROP) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                Bitmap photo = extras.getParcelable("data");
                cvimage.setImageBitmap(photo);
                Log.e("picturePath", "=>" + picturePath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop action on the file as a file Uri. It asks for a square 280 by 280
     * result returned inline, so the REQUEST_CODE_CROP branch of onActivityResult can read the
     * bitmap from the "data" extra.
     */
    private void performCrop(String picUri) {
        try {
            //Start Crop Activity
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate digital_image Uri and type
            File f = new File(picUri);

            Log.e("XXXXXXXXXX_f ", " :" + f);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");

            Log.e("XXXXXXXXXX_contentUri ", " :" + contentUri);
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, REQUEST_CODE_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = getString(R.string.your_device_not_support_crop);
            // Shown when no app handles the crop action. The caller still loads the uncropped file
            // into cvimage right after this returns.
            Toast toast = Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Collects only the storage permissions that are not yet granted and requests them together.
     * It returns false when a request was started and true when both are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int permissionSTORAGE = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCall = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionSTORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }
    /**
     * Only logs the grants. It matches results by permission name, because each grantResults entry
     * belongs to the permissions entry at the same index. The length check skips an interrupted
     * request, which delivers empty arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "storage granted");
                    }
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("msg", "call granted");
                    }
                }
            }
        }
    }



    /**
     * Inflates the shared menu and sets the title of the item at index 3, so the menu resource
     * must have at least four items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sanmati_dot_menu, menu);
        menu.getItem(3).setTitle("बाहर");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both home ids go back. Logout opens MenuActivity and closes this screen. Refresh runs
     * setUpView again. Update and rate both open the store page for this app's package.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: item " + item.getItemId());
        Log.d(TAG, "onOptionsItemSelected: item " + item);

        // get item id
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home:
                this.onBackPressed();
                return true;
            case R.id.menu_logout:
                startActivity(new Intent(mContext, MenuActivity.class));
                finish();
                return true;
            case R.id.menu_refresh:
                // Reloads the profile from the server, which writes over any unsaved edits in the
                // form.
                setUpView();
                return true;
            case R.id.menu_update:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            "com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            "com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            case R.id.menu_rateus:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            "com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                            "com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }


    /**
     * Leaves the screen by both the default back handling and finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
