/*
 * Registers a contest participant: the form is prefilled from the stored login profile, state and
 * district come from two chained web lookups, and a validated submission is posted to the server
 * before the exam screen for the chosen category opens. The category code ("b", "m" or "g")
 * arrives in the launching intent's "type" extra. It decides which radio button stays usable, and
 * which preference keys and exam screen follow a successful registration. The state response
 * preselects the stored state, whose spinner listener fetches districts, whose response preselects
 * the stored district. The string fields carry the form values between these steps, with an empty
 * string meaning nothing chosen.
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
import android.view.MenuInflater;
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

import androidx.annotation.NonNull;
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
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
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

/**
 * Screen behind the participant form; it holds the form state in plain fields, and the network
 * callbacks and spinner listeners all read and write those fields on the main thread.
 */
public class SanmAddPratiyogitaActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    Context mContext;

    @BindView(R.id.et_full_name)
    EditText etFullName;
    @BindView(R.id.rb_bal)
    RadioButton rbBal;
    @BindView(R.id.rb_badi)
    RadioButton rbBadi;
    @BindView(R.id.rb_guru)
    RadioButton rbGuru;
    @BindView(R.id.rg_pratiyogita)
    RadioGroup rgPratiyogita;
    @BindView(R.id.ll_select_pratiyogita)
    LinearLayout llSelectPratiyogita;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;
    private int request_code;
    private AppSharedPreference appSharedPreference;
    private View view;
    private PratiyogitaMemberModel memberModelRes;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_pratiyogita)
    EditText etPratiyogita;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    MySharedPreference mySharedPreference;

    /**
     * Formats the date picked in the dialog; picking 5 March 2024 gives "05-03-2024", because a
     * year pattern of other than two letters prints the full year.
     */
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");
    private final ArrayList<String> alPratiId = new ArrayList<>();
    private final ArrayList<String> alPratiName = new ArrayList<>();
    /**
     * Current form values shared by setUpView, the spinner listeners, registerData and addHashmap;
     * the validation in registerData treats "" as missing, so these start empty rather than null.
     */
    public String fname = "", mname = "", lname = "", fullname = "",
            address = "", stateId = "", distId = "", cityName = "", bdate = "", pincode = "", mobile = "", pratiyogita_type = "", pratiyogitaId = "", email = "", session_Id = "", reg_Id = "", pos = "", pr_type = "", action = "";
    Calendar myCalendar;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String contact_no = "";
    /**
     * Ids and display names are kept as parallel lists, so a spinner position is also the index of
     * its id; index 0 is a placeholder with id "0".
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();
    private StateListModel stateModelRes;
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private DistListModel districModelRes;
    private CommonSuceessModelRes registerModelRes;
    private CreateParticipientModel registernewModelRes;

    /**
     * Request body for the registration call; addHashmap replaces it with a new map on every
     * submit.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();

    DatePickerDialog.OnDateSetListener date;

    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<PratiyogitaMemberModel.XParticipantListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_add_pratiyogita);
        // Binding must happen before setUpView, which writes to the bound views straight away and
        // would hit null fields otherwise.
        ButterKnife.bind(this);

        setUpView();
    }

    private void setUpView() {
        // The context is stored here and not at construction time, and every toast, progress
        // dialog and spinner adapter below uses it.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        appSharedPreference = new AppSharedPreference(mContext);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Pratiyogita");

        }

        // The state list is requested only when the intent carries extras; the call is
        // asynchronous, so its response is handled after setUpView returns, by which time stateId
        // has been read from preferences below.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            pr_type = extras.getString("type");
            action = extras.getString("action");
            getState();
            Log.d(TAG, "setUpView: type " + pr_type);
            Log.d(TAG, "setUpView: pos " + pos);
        }

        // Prefill comes from the profile saved at login; stateId and distId are not shown in a
        // text field but are kept so the state and district responses can select the matching
        // spinner rows.
        contact_no = appSharedPreference.getValue("user_contact");
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");

        fname = mySharedPreference.getMyString("sanmati_login_user_fname");
        mname = mySharedPreference.getMyString("sanmati_login_user_mname");
        lname = mySharedPreference.getMyString("sanmati_login_user_lname");
        fullname = mySharedPreference.getMyString("sanmati_login_user_eng_name");

        stateId = mySharedPreference.getMyString("sanmati_login_user_state_id");
        distId = mySharedPreference.getMyString("sanmati_login_user_dist_id");
        cityName = mySharedPreference.getMyString("sanmati_login_user_city");
        address = mySharedPreference.getMyString("sanmati_login_user_address");
        pincode = mySharedPreference.getMyString("sanmati_login_user_pincode");
        email = mySharedPreference.getMyString("sanmati_login_user_email");
        mobile = mySharedPreference.getMyString("sanmati_login_user_mobile");
        bdate = mySharedPreference.getMyString("sanmati_login_user_bdate");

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

        Log.d(TAG, "setUpView: session_Id " + session_Id);

        // Each known category code checks its own radio button and disables the others, so the
        // category cannot be changed on this screen; any other code leaves the buttons as the
        // layout defines them.
        if (pr_type.equals("b")) {
            rbBal.setChecked(true);
            rbBadi.setChecked(false);
            rbGuru.setChecked(false);

            rbBal.setEnabled(true);
            rbBadi.setEnabled(false);
            rbGuru.setEnabled(false);

        } else if (pr_type.equals("m")) {
            rbBal.setChecked(false);
            rbBadi.setChecked(true);
            rbGuru.setChecked(false);

            rbBal.setEnabled(false);
            rbBadi.setEnabled(true);
            rbGuru.setEnabled(false);
        } else if (pr_type.equals("g")) {
            rbBal.setChecked(true);
            rbBadi.setChecked(false);
            rbGuru.setChecked(true);

            rbBal.setEnabled(false);
            rbBadi.setEnabled(false);
            rbGuru.setEnabled(true);
        }

        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
            }

        };


        // Position 0 is the "Select State*" placeholder and clears stateId, which registerData
        // then rejects. Any other position looks up the id at the same index and reloads
        // districts. Calls to setSelection from getState reach this listener too, so preselecting
        // a state also starts the district request.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
        // Same rule as the state spinner: position 0 clears distId, and any other position takes
        // the id at that index from alDistrictId.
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


    private void getUserData() {
        int index = Integer.parseInt(pos);
        reg_Id = alList.get(index).getXRegid();
        fname = alList.get(index).getXFname();
        mname = alList.get(index).getXMname();
        lname = alList.get(index).getXLname();
        fullname = alList.get(index).getXEngfnm();
        stateId = alList.get(index).getXStateid();
        distId = alList.get(index).getXDistid();
        cityName = alList.get(index).getXCity();
        address = alList.get(index).getXAddr();
        pincode = alList.get(index).getXPincd();
        email = alList.get(index).getXEmailid();
        mobile = alList.get(index).getXMobileno();
        bdate = alList.get(index).getXDbirth();
        pratiyogita_type = alList.get(index).getXPtype();

        Log.d(TAG, "getUserData: reg_Id "+reg_Id);
        Log.d(TAG, "getUserData: fname "+fname);
        Log.d(TAG, "getUserData: mname "+mname);
        Log.d(TAG, "getUserData: lname "+lname);
        Log.d(TAG, "getUserData: fullname "+fullname);
        Log.d(TAG, "getUserData: stateId "+stateId);
        Log.d(TAG, "getUserData: distId "+distId);
        Log.d(TAG, "getUserData: cityName "+cityName);
        Log.d(TAG, "getUserData: address "+address);
        Log.d(TAG, "getUserData: pincode "+pincode);
        Log.d(TAG, "getUserData: email "+email);
        Log.d(TAG, "getUserData: mobile "+mobile);
        Log.d(TAG, "getUserData: bdate "+bdate);
        Log.d(TAG, "getUserData: pratiyogita_type "+pratiyogita_type);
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

        if (pratiyogita_type.equals("b")) {
            spPratiyogita.setSelection(1);
            etPratiyogita.setText("बाल");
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
            etPratiyogita.setText("गुरु");
            rbGuru.setChecked(true);
            rbBadi.setChecked(false);
            rbBal.setChecked(false);
            rbBadi.setEnabled(false);
            rbBal.setEnabled(false);
        }
    }

    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<PratiyogitaMemberModel> callBack = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getOldMemberListRes(session_Id);
            callBack.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            Log.d(TAG, "onResponse: s memberModelRes.getXSts() " + memberModelRes.getXSts());

                            if (memberModelRes.getXSts().equals("1")) {
                                alList = new ArrayList<>();
                                Log.d(TAG, "onResponse: s " + memberModelRes.getXParticipantList().size());


                                // keep only participants of the selected pratiyogita type
                                for (int m = 0; m < memberModelRes.getXParticipantList().size(); m++) {
                                    if (memberModelRes.getXParticipantList().get(m).getXPtype().equals(pr_type)) {
                                        alList.add(memberModelRes.getXParticipantList().get(m));
                                    }
                                }
                                getUserData();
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
        getState();
    }

    /**
     * Builds the state spinner from the server list, with the placeholder added first so positions
     * and ids line up. It then selects the row whose id equals stateId. If none matches, for
     * example when the stored profile has no state, the spinner stays on the placeholder and
     * stateId is cleared by the listener.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The argument "1" is passed to the state-list service as it stands.
            Call<StateListModel> callBack = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getStateListRes("1");
            callBack.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            // Only a status of "1" rebuilds the lists; any other status is only
                            // logged and leaves the previous spinner contents in place.
                            if (stateModelRes.getXSts().equals("1")) {
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();
                                alstateName.add("Select State*");
                                alstateId.add("0");
                                for (int m = 0; m < stateModelRes.getXStateList().size(); m++) {
                                    alstateId.add(stateModelRes.getXStateList().get(m).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(m).getXSnmeng());
                                }
                                // Replacing the adapter discards the previous selection, so the
                                // matching loop below is what restores the chosen state.
                                spState.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName));
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> "+stateId);
                                    for (int j = 0; j < alstateId.size(); j++) {
                                        if (alstateId.get(j).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state1 set ");
                                            spState.setSelection(j);
                                        }
                                        if (alstateId.get(j).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state2 set ");
                                            spState.setSelection(j);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spinner exception "+e.toString());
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
     * Requests the districts of whichever state is currently in stateId, so it must run after the
     * state listener has set that field; it is only called from that listener.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            Call<DistListModel> callBack = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getDistListRes(stateId);
            callBack.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call,
                                       Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {
                                // New lists replace the old ones so districts of a previously
                                // selected state never remain; the placeholder again takes index 0
                                // with id "0".
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");
                                for (int m = 0; m < districModelRes.getXDistList().size(); m++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(m).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(m).getXDname());
                                }
                                spDist.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName));
                                try {
                                    // Selects the row whose id equals distId, which on first load
                                    // is the district from the stored profile; after a manual
                                    // state change the old distId usually matches nothing and the
                                    // placeholder stays selected.
                                    for (int j = 0; j < alDistrictId.size(); j++) {
                                        if (alDistrictId.get(j).equals(distId)) {
                                            spDist.setSelection(j);
                                        }
                                        if (alDistrictId.get(j).equals(distId)) {
                                            spDist.setSelection(j);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spin dist "+e.toString());
                                }


                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");
                            }
                        }

                    } else {
                        // A non-200 reply is only logged, and the district spinner keeps whatever
                        // it showed before.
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


    /**
     * ButterKnife sends clicks from both bound views here, and the view id decides between
     * submitting the form and picking a date.
     */
    @OnClick({R.id.button_register, R.id.et_bdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
                registerData();
                break;
            case R.id.et_bdate:
                // A fresh Calendar is passed each time, so the dialog always opens on today's date
                // rather than on the date already in the field.
                showDatePickerDialog(Calendar.getInstance(), etBdate);
                break;
        }
    }

    /**
     * The picker reports a zero-based month, the same convention as Calendar.MONTH, so it is
     * stored unchanged; month 2 with day 5 becomes March 5 and is written to the field through
     * sdfDate.
     */
    private void showDatePickerDialog(Calendar myCalendar, TextView etbdate) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                etbdate.setText(sdfDate.format(myCalendar.getTime()));
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Reads every text field again at submit time so edits since prefill are used; stateId and
     * distId come from the spinner listeners instead. Checks run in a fixed order and the first
     * failure shows its error and stops, so only one message appears at a time.
     */
    private void registerData() {
        // The category is taken from the intent's type code, not from the radio buttons, which
        // only display it.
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
     * Collects the validated fields into the parameter names the registration service receives and
     * sends them; bdate is whatever the date field holds, either the stored profile value or a
     * picker result such as "05-03-2024".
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
        // pratiyogitaId and session_Id are not entered on this screen; they come from preferences
        // read in setUpView.
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        hm_sanmati_signup.put("P_PAYID", session_Id);

        registerUserWS(hm_sanmati_signup);
    }

    /**
     * Shows a progress dialog that every callback hides. A non-200 reply closes the dialog with no
     * message. A reply with any status other than "1" shows the server's message and leaves the
     * form open for another try.
     */
    private void registerUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<CreateParticipientModel> callBack = ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getCreateNewParticipientRes(hm_sanmati_signup);
            callBack.enqueue(new Callback<CreateParticipientModel>() {
                @Override
                public void onResponse(Call<CreateParticipientModel> call, Response<CreateParticipientModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registernewModelRes = response.body();
                        if (registernewModelRes != null) {
                            if (registernewModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + registernewModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The registration id and a display name are saved under keys
                                // chosen by the category, which the exam screens can read. The
                                // name joins the three name parts with single spaces, so "A", ""
                                // and "C" give "A  C".
                                String regId = registernewModelRes.getxRegId();
                                String regName = fname + " " + mname + " " + lname;
                                Log.d(TAG, "onResponse: reg id "+regId);
                                Log.d(TAG, "onResponse: reg name "+regName);
                                if (pratiyogita_type.equals("b")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_BAL", regId);
                                    mySharedPreference.insertString("SANM_NEW_REG_BAL_NM", regName);
                                    startActivity(new Intent(mContext, SanmBalExamTestActivity.class));
                                } else if (pratiyogita_type.equals("m")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_BADI", regId);
                                    mySharedPreference.insertString("SANM_NEW_REG_BADI_NM", regName);
                                    startActivity(new Intent(mContext, SanmBadiExamTestActivity.class));
                                } else if (pratiyogita_type.equals("g")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_GURU", regId);
                                    mySharedPreference.insertString("SANM_NEW_REG_GURU_NM", regName);
                                    startActivity(new Intent(mContext, SanmGuruExamTestActivity.class));
                                }
                                // The form is closed after launching the exam screen, so pressing
                                // back from the exam does not return to a form that was already
                                // submitted.
                                finish();
                            } else {
                                Toast.makeText(mContext, "" + registernewModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<CreateParticipientModel> call, Throwable t) {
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
     * Inflates the shared menu and replaces the title of its fourth item, so the menu resource
     * must contain at least four items or getItem throws.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sanmati_dot_menu, menu);
        menu.getItem(3).setTitle("बाहर");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both the toolbar's up arrow (android.R.id.home) and the app's own home item go back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_refresh:
                // Refresh runs the whole setup again: profile values are reloaded into the fields,
                // replacing unsaved edits, and the state list is fetched again when extras are
                // present.
                setUpView();
                return true;
            case R.id.menu_logout:

                // Logout opens MenuActivity and closes this screen.
                startActivity(new Intent(mContext, MenuActivity.class));
                finish();
                return true;
            // Update and rate both open the app's store listing with an ACTION_VIEW intent.
            case R.id.menu_update:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException o) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));

                }
                return true;
            case R.id.menu_rateus:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException o) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldetor.brandcommunity.jaijinendra")));

                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Used by both home menu ids as well as the system back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
