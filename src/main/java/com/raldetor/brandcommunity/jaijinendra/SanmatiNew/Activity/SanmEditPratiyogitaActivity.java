/*
 * Loads one registered participant's details for a competition session, shows them in an editable
 * form, and posts the edited values back to an update service. Setup reads the session and
 * competition ids from shared preferences and the participant's registration id and type from the
 * intent, then requests the session's participant list. The entry whose id matches is copied into
 * the public string fields and pushed into the widgets. The state list, and after a state is
 * chosen the district list, fill two spinners and reselect the stored ids. On the register button
 * the form is read back into the same fields, checked in a fixed order, packed into a key map and
 * sent; a success status closes the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.CreateParticipientModel;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmEditPratiyogitaActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    /**
     * Formats the picked birth date for the date field; with SimpleDateFormat a year run other
     * than two letters prints the full year, so 5 March 2024 becomes "05-03-2024".
     */
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");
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
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_pratiyogita)
    EditText etPratiyogita;
    @BindView(R.id.rb_bal)
    RadioButton rbBal;
    @BindView(R.id.rb_badi)
    RadioButton rbBadi;
    @BindView(R.id.rb_guru)
    RadioButton rbGuru;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.rg_pratiyogita)
    RadioGroup rgPratiyogita;
    @BindView(R.id.ll_select_pratiyogita)
    LinearLayout llSelectPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Fields from here on are shared by the network callbacks and the form methods; they are
     * written both when server data arrives and when the user submits.
     */
    MySharedPreference mySharedPreference;
    Context mContext;
    Calendar myCalendar;
    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private PratiyogitaMemberModel memberModelRes;
    private CommonSuceessModelRes registerModelRes;
    private CreateParticipientModel registernewModelRes;

    private int request_code;
    private View view;
    /**
     * Parallel lists: index i of the id list belongs to index i of the name list shown in the
     * spinner, and index 0 is always a placeholder with id "0".
     */
    private ArrayList<String> alstateId = new ArrayList<>(), alstateName = new ArrayList<>();
    private ArrayList<String> alDistrictId = new ArrayList<>(), alDistrictName = new ArrayList<>();
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private final ArrayList<String> alPratiId = new ArrayList<>(), alPratiName = new ArrayList<>();
    /**
     * These strings start empty, so the empty-string checks in registerData and the spinner
     * listeners treat "" as not set.
     */
    public String fname = "", mname = "", lname = "", fullname = "", address = "";
    public String stateId = "", distId = "", cityName = "", bdate = "", pincode = "", mobile = "", pratiyogita_type = "", pratiyogitaId = "", email = "";
    /**
     * reg_Id is taken from the matching server entry and is what gets sent; pr_type comes from the
     * intent and becomes the submitted type.
     */
    public String session_Id = "", reg_Id = "", pos = "0", pr_type = "", action = "";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Registration id passed in by the caller; it selects which entry of the participant list is
     * loaded.
     */
    String regId = "";
    DatePickerDialog.OnDateSetListener date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_edit_pratiyogita);
        // Binding must happen before setUpView, which attaches listeners to the bound spinners and
        // reads the bound fields.
        ButterKnife.bind(this);


        setUpView();
    }

    /**
     * Also rerun from the refresh menu item, which re-reads preferences, re-requests the
     * participant list and replaces both spinner listeners.
     */
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(SanmEditPratiyogitaActivity.this);
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // With no extras, pr_type and regId stay empty; no participant then gets loaded, and a
        // later submit stops at "Please select pratiyogita" because the type is empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pr_type = bundle.getString("type");
            regId = bundle.getString("regId");
        }
        Log.d(TAG, "setUpView: session_Id " + session_Id);
        Log.d(TAG, "setUpView: type " + pr_type);
        Log.d(TAG, "setUpView: regId " + regId);
        // The request is only queued here; Retrofit delivers callbacks on the main thread later,
        // so the spinner listeners set below are already in place when the response fills the
        // form.
        getMemberListWS();
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };

        // Position 0 is the placeholder, so only real picks set stateId; each real pick, including
        // one made by setSelection in getState, fetches the districts for that state.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: if stateId "7" sits at index 3, getState calls setSelection(3), this
                // listener stores alstateId.get(3) = "7" and getDist requests the districts of
                // state 7.
                if (position > 0) {
                    stateId = alstateId.get(position);
                    getDist();
                } else {
                    stateId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same placeholder rule as the state spinner: position 0 clears distId so registerData
        // reports "Please select district".
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    distId = alDistrictId.get(position);
                } else {
                    distId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Copies the loaded participant fields into the form, then maps the type code to the
     * competition selector and requests the state list so the spinner can be matched to the
     * now-known stateId.
     */
    private void setUserData() {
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
        etFirstName.setText(fname);
        etMiddleName.setText(mname);
        etLastName.setText(lname);
        etFullName.setText(fullname);
        etAddress.setText(address);
        etVillage.setText(cityName);
        etPincode.setText(pincode);

        etEmail.setText(email);
        registerNumber.setText(mobile);
        etBdate.setText(bdate);

        // Codes "b", "m" and "g" select spinner positions 1, 2 and 3, check their radio button and
        // disable the other two so the type cannot be switched; any other code leaves the spinner,
        // text and buttons as they were.
        if (pratiyogita_type.equals("b")) {
            spPratiyogita.setSelection(1);
            etPratiyogita.setText("\u092c\u093e\u0932");
            rbBal.setChecked(true);
            rbBadi.setChecked(false);
            rbGuru.setChecked(false);
            rbBadi.setEnabled(false);
            rbGuru.setEnabled(false);
        } else if (pratiyogita_type.equals("m")) {

            spPratiyogita.setSelection(2);
            etPratiyogita.setText("\u092c\u095c\u0940");
            rbBadi.setChecked(true);
            rbBal.setChecked(false);
            rbGuru.setChecked(false);
            rbBal.setEnabled(false);
            rbGuru.setEnabled(false);
        } else if (pratiyogita_type.equals("g")) {
            spPratiyogita.setSelection(3);
            etPratiyogita.setText("\u0917\u0941\u0930\u0941");
            rbGuru.setChecked(true);
            rbBadi.setChecked(false);
            rbBal.setChecked(false);
            rbBadi.setEnabled(false);
            rbBal.setEnabled(false);
        }

        // Calling getState only after stateId and distId are set lets the state and district
        // spinners reselect the participant's saved place.
        getState();
    }

//Get member list
    private void getMemberListWS() {
        // Shows the progress indicator only when the network check passes; the state and district
        // callbacks hide the same shared indicator.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<PratiyogitaMemberModel> call = apiSPWebservices.getMemberListRes(session_Id);
            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    // request_code is one field reused by every callback, so it only holds the
                    // code of the most recent response.
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            Log.d(TAG, "onResponse: s memberModelRes.getXSts() " + memberModelRes.getXSts());
                            // A status of "1" means the list is valid; any other status, a non-200
                            // code or an empty body leaves the form empty.
                            if (memberModelRes.getXSts().equals("1")) {
                                alList = new ArrayList<>();
                                Log.d(TAG, "onResponse: s " + memberModelRes.getXParticipantList().size());
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    Log.d(TAG, "onResponse: list id " + memberModelRes.getXParticipantList().get(i).getXRegid());
                                    Log.d(TAG, "onResponse: list reg_Id " + regId);
                                    // Each entry whose id equals the intent's regId overwrites the
                                    // fields and refills the form; if ids repeat, the last match
                                    // is what stays.
                                    if (memberModelRes.getXParticipantList().get(i).getXRegid().equals(regId)) {
                                        reg_Id = memberModelRes.getXParticipantList().get(i).getXRegid();
                                        fname = memberModelRes.getXParticipantList().get(i).getXFname();
                                        mname = memberModelRes.getXParticipantList().get(i).getXMname();
                                        lname = memberModelRes.getXParticipantList().get(i).getXLname();
                                        fullname = memberModelRes.getXParticipantList().get(i).getXEngfnm();
                                        stateId = memberModelRes.getXParticipantList().get(i).getXStateid();
                                        distId = memberModelRes.getXParticipantList().get(i).getXDistid();
                                        cityName = memberModelRes.getXParticipantList().get(i).getXCity();
                                        address = memberModelRes.getXParticipantList().get(i).getXAddr();
                                        pincode = memberModelRes.getXParticipantList().get(i).getXPincd();
                                        email = memberModelRes.getXParticipantList().get(i).getXEmailid();
                                        mobile = memberModelRes.getXParticipantList().get(i).getXMobileno();
                                        bdate = memberModelRes.getXParticipantList().get(i).getXDbirth();
                                        pratiyogita_type = memberModelRes.getXParticipantList().get(i).getXPtype();
                                        setUserData();
                                    }
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {


                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }

        // Runs as soon as the member request is queued, before its response, so the state spinner
        // is first filled with stateId still empty and is filled again after setUserData sets it.
        getState();
    }


//Get state list
    private void getState() {
        // Fetches the states for a fixed country id, rebuilds both state lists and tries to
        // reselect the current stateId.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices webservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            String P_CNTRID = "1";
            Call<StateListModel> call = webservices.getStateListRes(P_CNTRID);
            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    // Hides the shared progress indicator, which may be the one getMemberListWS
                    // showed.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {
                                // New list objects are created so an earlier response's entries
                                // never remain mixed with this one.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();

                                // The placeholder goes in first so that spinner position and list
                                // index line up with the real entries starting at 1.
                                alstateName.add("Select State*");
                                alstateId.add("0");
                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alstateName);
                                spState.setAdapter(stateAdapter);
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                    // No break: if an id appears twice the later position is the
                                    // one selected; if stateId matches none, including when it is
                                    // empty, the spinner stays on the placeholder.
                                    for (int i = 0; i < alstateId.size(); i++) {
                                        if (alstateId.get(i).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state1 set ");
                                            spState.setSelection(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spinner exception " + e.toString());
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

//Get district list
    private void getDist() {
        // Requests the districts of the current stateId; called from the state spinner listener,
        // so it runs again on every real state pick.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            ApiSPWebservices webservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<DistListModel> call = webservices.getDistListRes(stateId);
            call.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {
                                // Rebuilt from scratch so districts of a previously chosen state
                                // are dropped.
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");

                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }

                                ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alDistrictName);
                                spDist.setAdapter(distAdapter);
                                try {
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        // Reselects the district loaded from the participant
                                        // record if it belongs to this state; otherwise the
                                        // placeholder stays and the user must pick one.
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spin dist " + e.toString());
                                }
                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");
                            }
                        }
                    } else {
                        Log.d(TAG, "onResponse: " + request_code);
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

//Butterknife on click method
    @OnClick({R.id.et_bdate, R.id.button_register})
    public void onViewClicked(View view) {
        // The birth-date field and the register button share this handler and are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.et_bdate:
                // The picker always opens on today's date, not on the date already shown in the
                // field.
                showDatePickerDialog(Calendar.getInstance(), etBdate);
                break;

            case R.id.button_register:
                registerData();
                break;
        }
    }

//Date picker dialog
    private void showDatePickerDialog(final Calendar calendar, final TextView textView) {
        // The listener writes into the calendar passed in and then shows the formatted result in
        // the given text view; nothing is written if the dialog is dismissed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        String date = sdfDate.format(calendar.getTime());
                        textView.setText(date);


                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

//Register button on click
    private void registerData() {
        // The submitted type is always the intent's type, not the one loaded from the server.
        pratiyogita_type = pr_type;
        fname = etFirstName.getText().toString();
        mname = etMiddleName.getText().toString();
        lname = etLastName.getText().toString();
        cityName = etVillage.getText().toString();
        address = etAddress.getText().toString();
        pincode = etPincode.getText().toString();
        email = etEmail.getText().toString();
        bdate = etBdate.getText().toString();
        mobile = registerNumber.getText().toString();
        fullname = etFullName.getText().toString();
        // Checks run in a fixed order and stop at the first failure: first name, last name,
        // English full name, state, district, address, then email, mobile and type; middle name,
        // village, pincode and birth date may be empty.
        if (fname.equals("")) {
            etFirstName.setError("Please enter first name");
            etFirstName.requestFocus();
        } else if (lname.equals("")) {

            etLastName.setError("Please enter last name");
            etLastName.requestFocus();

        } else if (fullname.equals("")) {

            etFullName.setError("Please enter full name in english");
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
            } else if (mobile.length() < 10) {
                registerNumber.setError("Please enter valid mobile number");
                registerNumber.requestFocus();
            } else if (pratiyogita_type.equals("")) {
                Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
            } else {
                addHashmap();
            }

        } else if (mobile.equals("")) {
            registerNumber.setError("Please enter mobile number");
            registerNumber.requestFocus();
        } else if (mobile.length() < 10) {
            registerNumber.setError("Please enter valid mobile number");
            registerNumber.requestFocus();
        } else if (pratiyogita_type.equals("")) {
            Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
        } else {
            addHashmap();
        }
    }

    /**
     * Builds the request map from the fields just read by registerData plus the ids from
     * preferences and the loaded record, then sends it.
     */
    private void addHashmap() {
        Log.d(TAG, "registerData: fname " + fname);
        Log.d(TAG, "registerData: mname " + mname);
        Log.d(TAG, "registerData: lname " + lname);
        Log.d(TAG, "registerData: fullname " + fullname);
        Log.d(TAG, "registerData: address " + address);
        Log.d(TAG, "registerData: stateId " + stateId);
        Log.d(TAG, "registerData: distId " + distId);
        Log.d(TAG, "registerData: cityName " + cityName);
        Log.d(TAG, "registerData: pincode " + pincode);
        Log.d(TAG, "registerData: mobile " + mobile);
        Log.d(TAG, "registerData: email " + email);
        Log.d(TAG, "registerData: pratiyogita_type " + pratiyogita_type);
        Log.d(TAG, "registerData: pratiyogitaId " + pratiyogitaId);
        Log.d(TAG, "registerData: P_PAYID " + session_Id);
        Log.d(TAG, "registerData: P_REGID " + reg_Id);
        // A new map is built on every submit, so keys from an earlier attempt cannot leak into
        // this one.
        hm_sanmati_signup = new HashMap<>();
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
        hm_sanmati_signup.put("P_TYPE", pratiyogita_type);
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        // The session id read from preferences is sent under the P_PAYID key.
        hm_sanmati_signup.put("P_PAYID", session_Id);
        // The registration id comes from the matched server entry; if no entry matched it is still
        // empty here.
        hm_sanmati_signup.put("P_REGID", reg_Id);

        updateUserWS(hm_sanmati_signup);
    }

//Update User
    private void updateUserWS(HashMap<String, String> hm) {
        // Sends the update; the progress indicator is shown only when the network check passes and
        // is hidden again in both callbacks.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> call = apiSPWebservices.getUpdateParticipientRes(hm);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            // Status "1" shows the server message and closes the screen; any other
                            // status shows the message and keeps the form open for another try.
                            if (registerModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: update  " + registerModelRes.getXMsg());
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }

    }


//Dot menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sanmati_dot_menu, menu);
        // Assumes the inflated menu has at least four items; getItem(3) is the fourth and its
        // title is replaced here.
        menu.getItem(3).setTitle("\u092c\u093e\u0939\u0930");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both the platform up button id and the app's own home id go back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_refresh:
                // Refresh reruns the whole setup, so the form is reloaded from the server and
                // unsaved edits are overwritten once the response arrives.
                setUpView();
                return true;
            // Opens the app's store page through an ACTION_VIEW intent; the same request is
            // retried if no activity handles the first one.
            case R.id.menu_update:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            case R.id.menu_rateus:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            // Logout opens the menu screen and closes this one.
            case R.id.menu_logout:

                startActivity(new Intent(mContext, MenuActivity.class));
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends a plain activity; finish is then called as well.
        super.onBackPressed();
        finish();
    }
}
