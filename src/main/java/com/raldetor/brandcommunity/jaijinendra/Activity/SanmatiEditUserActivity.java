/*
 * Lets a user edit one registered contest participant and send the changes back to a web service.
 * On start it reads the contest and session ids from shared preferences and fetches the session's
 * participant list. It then takes the entry at the "position" index from the launching intent and
 * copies its values into the form. The state list is fetched at the same time, and restoring or
 * choosing a state triggers the district fetch; each list re-selects the id held in the shared
 * string fields. Submitting validates the form, packs every value into a key-value map and posts
 * it, closing the screen when the service reports success.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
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

/**
 * ButterKnife fills the annotated view fields in onCreate, so none of them may be touched before
 * bind has run.
 */
public class SanmatiEditUserActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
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
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.rg_pratiyogita)
    RadioGroup rgPratiyogita;
    @BindView(R.id.rb_bal)
    RadioButton rbBal;
    @BindView(R.id.rb_badi)
    RadioButton rbBadi;
    @BindView(R.id.rb_guru)
    RadioButton rbGuru;
    @BindView(R.id.ll_select_pratiyogita)
    LinearLayout llSelectPratiyogita;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.et_pratiyogita)
    EditText etPratiyogita;

    /**
     * Form values shared by the record loader, the spinner listeners, validation and the request
     * builder; an empty string means "not set", which is what registerData tests for required
     * values. reg_Id comes only from the loaded record, and pos holds the list index from the
     * intent as text.
     */
    String fname = "", mname = "", lname = "", fullname = "", address = "", stateId = "", distId = "", cityName = "",
            bdate = "", pincode = "", mobile = "", pratiyogita_type = "", pratiyogitaId = "", pname = "",
            email = "", session_Id = "", reg_Id = "", pos = "";

    Context mContext;
    MySharedPreference mySharedPreference;
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;

    /**
     * Formats a picked birth date with day, month and year separated by dashes; for example, 5
     * March 2001 is written as "05-03-2001".
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    /**
     * Holds the HTTP status of whichever response was handled last; each callback overwrites it
     * and reads it straight away.
     */
    private int request_code;
    private View view;
    /**
     * Last parsed response bodies, kept in fields and read only inside the callback that set them.
     */
    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private PratiyogitaMemberModel memberModelRes;
    private CommonSuceessModelRes registerModelRes;

    /**
     * Parallel lists: the state spinner shows alstateName, and position i maps to the id at
     * alstateId.get(i). Index 0 is a placeholder paired with id "0", and the listener treats it as
     * no selection.
     */
    private ArrayList<String> alstateId = new ArrayList<>(), alstateName = new ArrayList<>();
    /**
     * District lists, built the same way as the state lists and rebuilt each time a state is
     * chosen.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>(), alDistrictName = new ArrayList<>();
    private ArrayList<String> alPratiId = new ArrayList<>(), alPratiName = new ArrayList<>();
    /**
     * Request parameters for the update call, rebuilt from scratch on every submit.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    /**
     * Copy of the fetched participant list; pos indexes into it.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up views in the layout inflated here, so it must come after setContentView,
        // and setUpView must come after bind.
        setContentView(R.layout.activity_sanmati_edit_user);
        ButterKnife.bind(this);
        setUpView();

    }

    private void setUpView() {
        mContext = this;
        // The preference helper is created before the reads below because they depend on it.
        mySharedPreference = new MySharedPreference(this);

        // The contest id, session id and contest name are read under fixed keys. session_Id
        // selects which participant list is fetched and is also sent as P_PAYID.
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        pname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar shows the contest name from preferences.
            getSupportActionBar().setTitle(pname);
        }

        // The participant and state lists are requested only when extras exist; without extras,
        // the form stays empty, the state spinner never gets an adapter and pos stays "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The index arrives as a string extra and is parsed later in getUserData.
            pos = bundle.getString("position");
            getMemberListWS();
            Log.d(TAG, "setUpView: pos "+pos);
        }


        date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };


        // Index 0 is a placeholder; indices 1 to 3 map to the type codes b, m and g, both in the
        // listener below and in getUserData.
        alPratiName.add("निवड करा ");
        alPratiName.add("बाल");
        alPratiName.add("बड़ी");
        alPratiName.add("गुरु");
        spPratiyogita.setAdapter(new ArrayAdapter<>(mContext, R.layout.spinner_dropdown_item, alPratiName));


        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears stateId, so validation asks for a state. Any other position
                // takes the id from the parallel list and reloads districts; this also runs when
                // getState restores the loaded state.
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


        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as for states, but choosing a district triggers no further loading.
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


        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position to the type code sent as P_TYPE. Position 0 leaves the
                // previous code in place, so picking the placeholder does not clear a loaded type.
                if (position > 0) {
                    if (position == 1) {
                        pratiyogita_type = "b";
                    } else if (position == 2) {
                        pratiyogita_type = "m";
                    } else if (position == 3) {
                        pratiyogita_type = "g";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Opens a date picker at the date held in the given calendar. On confirm, it writes the picked
     * date back into that calendar and shows it in the text view using sdfDate. The month is
     * zero-based in both the picker and Calendar, so it passes through unchanged.
     */
    private void showDatePickerDialog(final Calendar calendar, final TextView textView) {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                textView.setText(sdfDate.format(calendar.getTime()));
            }
        };

        DatePickerDialog dialog =
                new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, listener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    /**
     * Copies the participant at pos into the shared fields and the form. Precondition: alList is
     * filled and pos is a decimal index inside it; otherwise parseInt or get throws. The type code
     * then drives the contest selectors: it sets the spinner, writes the matching label into the
     * text field, checks one radio button and disables the other two. A code other than b, m or g
     * leaves all selectors untouched.
     */
    private void getUserData(){

        // For example, a pos of "2" reads the third participant in the fetched list.
        int p = Integer.parseInt(pos);

        reg_Id = alList.get(p).getXRegid();
        fname = alList.get(p).getXFname();
        mname = alList.get(p).getXMname();
        lname = alList.get(p).getXLname();
        fullname = alList.get(p).getXEngfnm();
        stateId = alList.get(p).getXStateid();
        distId = alList.get(p).getXDistid();
        cityName = alList.get(p).getXCity();
        address = alList.get(p).getXAddr();
        pincode = alList.get(p).getXPincd();
        email = alList.get(p).getXEmailid();
        mobile = alList.get(p).getXMobileno();
        bdate = alList.get(p).getXDbirth();
        pratiyogita_type = alList.get(p).getXPtype();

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
        Log.d(TAG, "getUserData: session_Id "+session_Id);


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

        // For example, "m" selects spinner index 2, and the spinner listener then maps index 2
        // back to the same "m".
        if (pratiyogita_type.equals("b")) {
            spPratiyogita.setSelection(1);
            etPratiyogita.setText("बाल");
            rbBal.setChecked(true);
            rbBadi.setEnabled(false);
            rbGuru.setEnabled(false);

        } else if (pratiyogita_type.equals("m")) {
            spPratiyogita.setSelection(2);
            etPratiyogita.setText("बड़ी");
            rbBadi.setChecked(true);
            rbBal.setEnabled(false);
            rbGuru.setEnabled(false);

        } else if (pratiyogita_type.equals("g")) {
            spPratiyogita.setSelection(3);
            etPratiyogita.setText("गुरु");
            rbGuru.setChecked(true);
            rbBal.setEnabled(false);
            rbBadi.setEnabled(false);
        }
    }

    /**
     * Fetches the participant list for the session while a progress indicator is shown. On status
     * 200 with response status "1", it copies the entries into a fresh alList and fills the form.
     * Any other code or status leaves the form empty without a message.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // getState shows no indicator of its own, so this one is hidden by whichever of the
            // two requests answers first.
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<PratiyogitaMemberModel> call = apiSPWebservices.getMemberListRes(session_Id);

            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {

                                // A new list replaces the old one, so a repeated fetch cannot
                                // append duplicates.
                                alList = new ArrayList<>();
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }
                              // Filling the form here, inside the callback, guarantees that alList
                              // holds data before pos is applied to it.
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

        // This sits outside the network check and runs right after enqueue, so the state request
        // is in flight alongside the member request rather than waiting for it.
        getState();
    }
    /**
     * Fetches the state list with a fixed argument, rebuilds the parallel lists behind a
     * placeholder, sets a new adapter and then selects the entry whose id equals stateId. The
     * match only succeeds if getUserData has already set stateId when this response is handled;
     * otherwise the spinner stays on the placeholder.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<StateListModel> call = apiSPWebservices.getStateListRes("1");

            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {

                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();

                                alstateName.add("राज्य");
                                alstateId.add("0");

                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                // A new adapter starts at the first entry, so the loop below is
                                // what moves the spinner to the loaded state.
                                spState.setAdapter(new ArrayAdapter<>(mContext, R.layout.spinner_dropdown_item, alstateName));


                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                    // For example, if stateId is "7" and that id sits at index 3,
                                    // the loop calls setSelection(3). The state listener then
                                    // reads index 3 from alstateId and loads that state's
                                    // districts.
                                    for (int i = 0; i < alstateId.size(); i++) {

                                        if (alstateId.get(i).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state1 set ");
                                            spState.setSelection(i);
                                        }

                                        if (alstateId.get(i).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state2 set ");
                                            spState.setSelection(i);
                                        }

                                    }
                                }

                                catch (Exception e){
                                    Log.d(TAG, "onResponse: spinner exception "+e.toString());
                                }

                            } else {
                                // A status other than "1" is only logged, and the spinner keeps
                                // its previous adapter.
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
     * Fetches the districts for the current stateId, rebuilds the parallel lists behind a
     * placeholder and selects the entry matching distId. This is how the loaded district comes
     * back after the loaded state is restored. When no id matches, the spinner stays on the
     * placeholder.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<DistListModel> call = apiSPWebservices.getDistListRes(stateId);
            call.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {

                                // Fresh lists are used so districts of a previously chosen state
                                // do not remain.
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();

                                alDistrictName.add("जिला");
                                alDistrictId.add("0");

                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }
                                spDist.setAdapter(new ArrayAdapter<>(mContext, R.layout.spinner_dropdown_item, alDistrictName));

                                try {
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }
                                    }
                                }
                                catch (Exception e){
                                    Log.d(TAG, "onResponse: spin dist "+e.toString());
                                }

                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");
                            }
                        }
                    } else {
                        // A non-200 response is only logged, and the old district list stays in
                        // the spinner.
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
     * ButterKnife routes clicks on the birth-date field and the submit button here.
     */
    @OnClick({R.id.et_bdate, R.id.button_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_bdate:
                // A fresh calendar is used on each click, so the picker always opens at today's
                // date rather than at the date already shown in the field.
                Calendar calendar1 = Calendar.getInstance();
                showDatePickerDialog(calendar1, etBdate);
                break;
            case R.id.button_register:
                registerData();
                break;
        }
    }

    /**
     * Reads the text boxes, then checks the required values in a fixed order and stops at the
     * first failure, showing an error on the field or a toast. stateId, distId and
     * pratiyogita_type are not read from views; they come from the loaded record or the spinner
     * listeners. Middle name, city, pincode and birth date are not checked and may be sent empty.
     */
    private void registerData(){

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
        } else if (email.equals("")) {

            if (mobile.equals("")) {
                registerNumber.setError("Please enter mobile number");
                registerNumber.requestFocus();
            } else if (pratiyogita_type.equals("")) {
                Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
            } else {
                addHashmap();
            }
        } else if (!email.matches(emailPattern)) {
            etEmail.setError("Please enter valid email id");
            etEmail.requestFocus();

        } else if (mobile.equals("")) {
            registerNumber.setError("Please enter mobile number");
            registerNumber.requestFocus();
        } else if (pratiyogita_type.equals("")) {
            Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
        } else {
            addHashmap();
        }

    }

    /**
     * Logs each value, then packs the shared fields into the request map under the parameter names
     * the update call expects.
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
        Log.d(TAG, "registerData: session_Id " + session_Id);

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
        // The contest id from preferences ties the update to the current contest.
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        // The session id from preferences is sent as P_PAYID.
        hm_sanmati_signup.put("P_PAYID", session_Id);
        // The record id from the loaded participant identifies which entry to update; it stays ""
        // if no record was loaded.
        hm_sanmati_signup.put("P_REGID", reg_Id);

        updateUserWS(hm_sanmati_signup);
    }

    /**
     * Posts the map while a progress indicator is shown. On status 200 with response status "1",
     * it shows the service's message and closes the screen. Any other response status shows the
     * message and keeps the form open for correction. A non-200 code only hides the indicator.
     */
    private void updateUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> call = apiSPWebservices.getUpdateParticipientRes(hm_sanmati_signup);

            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            if (registerModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();

                           // Closing returns to the previous screen, which does not receive the
                           // changed data from this one.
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
    /**
     * The toolbar up arrow is handled the same way as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving this way sends nothing, so unsaved edits are dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
