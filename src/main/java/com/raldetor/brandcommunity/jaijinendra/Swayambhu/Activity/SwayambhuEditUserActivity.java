/*
 * Loads one existing participant record from the server, fills an edit form with it, and sends the
 * edited fields back as an update. On create, if the launching intent carries extras,
 * getMemberListWS fetches the member list for the stored contact number. Its callback fills
 * alList, then getUserData copies the entry at the "position" extra into the string fields and
 * views, and getState loads states; selecting a state triggers getDist. The string fields are
 * shared state: spinner listeners and getUserData write stateId, distId and pratiyogita_type, and
 * registerData reads them. On submit, a non-empty J code is first checked by validateJIDWS, and
 * then registerData builds the request map that updateUserWS sends, closing the screen on success.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.JIDModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiVJSHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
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

public class SwayambhuEditUserActivity extends AppCompatActivity {

    private static final String TAG = "TAG";

    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_j_code)
    EditText etJCode;
    @BindView(R.id.register_number)
    EditText registerNumber;
    Context mContext;
    AppSharedPreference appSharedPreference;
    MySharedPreference mySharedPreference;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_village)
    EditText etVillage;

    private View view;
    private int request_code;
    private CommonSuceessModelRes registerModelRes;
    private JIDModelRes jidModelRes;
    private StateListModel stateModelRes;
    private PratiyogitaMemberModel memberModelRes;

    String contact_no;
    /**
     * Every value starts as an empty string because registerData treats an empty value as "not
     * given". A state, district or type that was never set therefore blocks submission instead of
     * being sent blank.
     */
    String fname = "", mname = "", lname = "", fullname = "", address = "", stateId = "", distId = "", cityName = "", bdate = "", pincode = "", mobile = "", P_JJID = "", pratiyogita_type = "", jid = "", pratiyogitaId = "", pname = "", email = "";
    /**
     * pos holds the "position" extra as text; getUserData parses it into an index into alList.
     * reg_Id stays empty unless a record was loaded.
     */
    String session_Id = "",reg_Id = "",pos = "";

    /**
     * Formats the date chosen in the picker before it is written into etBdate; see
     * showDatePickerDialog for a worked value.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");
    Calendar myCalendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the view ids
        // up in it. setUpView must come after both, since it touches bound spinners.
        setContentView(R.layout.activity_swayambhu_edit_user);
        ButterKnife.bind(this);
        setUpView();
    }

    /**
     * Reads stored identifiers, configures the action bar, starts the member fetch when extras
     * exist, fills the type spinner and attaches the three spinner listeners.
     */
    private void setUpView() {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        appSharedPreference = new AppSharedPreference(mContext);

        // The competition id read here is later sent twice: to the J code validation call and as
        // P_CPRATIYOGITA in the update map. contact_no selects whose member list is fetched.
        pname = mySharedPreference.getMyString("sanmati_pratiyogita_name");
        pratiyogitaId = mySharedPreference.getMyString("sanmati_pratiyogita_id");
        contact_no = appSharedPreference.getValue("user_contact");


        // The same device id serves as session_Id and P_JJID. session_Id is passed to the member
        // list call and also sent as P_PAYID.
        DeviceAccess access = new DeviceAccess(mContext);
        session_Id = access.getDeviceId();
        P_JJID = access.getDeviceId();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.swayambhu_priatiogita_hindi));

        }



        // Without extras no record is fetched, so the form stays empty and reg_Id stays blank. The
        // fetch is asynchronous, and Retrofit delivers Android callbacks on the main thread, so
        // the listeners set below are attached before getUserData runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            pos = extras.getString("position");
            getMemberListWS();
            Log.d(TAG, "setUpView: pos "+pos);
        }

        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }

        };


        // Index 0 is a prompt entry, and indices 1 to 3 line up with the type codes b, m and g
        // used in the listener below and in getUserData, so the order of these entries must not
        // change.
        alPratiName.add("निवड करा ");
        alPratiName.add("बाल");
        alPratiName.add("\u092c\u095c\u0940");
        alPratiName.add("गुरु");

        spPratiyogita.setAdapter(new ArrayAdapter(mContext,R.layout.spinner_dropdown_item,alPratiName));
        
        // The spinner position is used directly as an index into alstateId, which getState builds
        // with a placeholder id at index 0. For example, with alstateId ["0", "12", "7"], picking
        // index 2 sets stateId to "7" and requests the districts for "7". Picking the placeholder
        // clears stateId, so registerData rejects it.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                if (i > 0) {
                    stateId = alstateId.get(i);
                    getDist();
                }
                else {
                    stateId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Works the same way as the state listener but against alDistrictId. Nothing further is
        // loaded, and the placeholder at index 0 clears distId.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

                if (i > 0) {
                    distId = alDistrictId.get(i);
                }
                else {
                    distId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps spinner positions 1, 2 and 3 to the codes b, m and g sent as P_TYPE. Index 0
        // assigns nothing, so a type already held, for example one restored by getUserData, stays
        // in place.
        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                if(i > 0){
                    if(i == 1){
                        pratiyogita_type = "b";
                    }
                    else if(i == 2){
                        pratiyogita_type= "m";
                    }
                    else if(i == 3){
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
     * The dialog opens on the date held by myCal. onViewClicked passes a fresh Calendar, so it
     * always opens on the current date rather than the date shown in the field. The month argument
     * is zero-based, as Calendar.MONTH is, so picking 5 March 2001 arrives as month 2 and is
     * written as "05-03-2001".
     */
    private void showDatePickerDialog(Calendar myCal, final TextView txtDate) {

        new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                myCal.set(Calendar.YEAR, year);
                myCal.set(Calendar.MONTH, month);
                myCal.set(Calendar.DAY_OF_MONTH, day);
                String date = sdfDate.format(myCal.getTime());
                txtDate.setText(date);
            }

        }, myCal.get(Calendar.YEAR), myCal.get(Calendar.MONTH), myCal.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * pos must parse as an integer and index an existing entry of alList. The fields of that entry
     * become the shared strings, and most of them are shown in the form. fullname has no view but
     * is still resent as PFULLNAME. stateId and distId are kept so that getState and getDist can
     * preselect them once their lists arrive.
     */
    private void getUserData() {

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
        jid = alList.get(p).getxJid();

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
        Log.d(TAG, "getUserData: jid "+jid);
        etFirstName.setText(fname);
        etMiddleName.setText(mname);
        etLastName.setText(lname);
        etAddress.setText(address);
        etVillage.setText(cityName);
        etPincode.setText(pincode);
        etEmail.setText(email);
        registerNumber.setText(mobile);
        etBdate.setText(bdate);
        etJCode.setText(jid);

        // A record that already has a J code shows it read-only, so the code cannot be changed
        // here. An empty code leaves the field open for the user to enter one.
        if(jid.equals("")){
            etJCode.setEnabled(true);
        }else {
            etJCode.setEnabled(false);
        }
        // Reverses the mapping in the type listener. setSelection triggers that listener, which
        // writes back the same code.
        if(pratiyogita_type.equals("b")){
            spPratiyogita.setSelection(1);
        }else if(pratiyogita_type.equals("m")){
            spPratiyogita.setSelection(2);
        }else if(pratiyogita_type.equals("g")){
            spPratiyogita.setSelection(3);
        }
        
        
    }

    /**
     * Fetches the participant list for session_Id and contact_no. Only an HTTP 200 response with
     * status "1" fills the form. Any other outcome leaves the form blank apart from a toast on
     * failure or on no network.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getMemberListRes(session_Id, contact_no)
                    .enqueue(new Callback<PratiyogitaMemberModel>() {
                        @Override
                        public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {

                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                memberModelRes = response.body();
                                if (memberModelRes != null) {
                                    if (memberModelRes.getXSts().equals("1")) {
                                        // The list is rebuilt from scratch on each response, so
                                        // pos always indexes the latest server order.
                                        alList = new ArrayList<>();
                                        for(int i = 0; i < memberModelRes.getXParticipantList().size();i++){
                                            alList.add(memberModelRes.getXParticipantList().get(i));
                                        }
                                        // getUserData must run before getState, because getState
                                        // preselects a state by comparing ids with the stateId
                                        // that getUserData has just set.
                                        getUserData();
                                        getState();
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
    }


    /**
     * Parallel lists: index i of alstateId, index i of alstateName and spinner position i all
     * describe the same state.
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();

    /**
     * Requests the state list with the fixed argument "1", rebuilds the parallel lists behind a
     * placeholder, installs a new adapter, and selects the entry whose id matches stateId. That
     * selection reaches the state listener, which loads the districts.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getStateListRes("1")
                    .enqueue(new Callback<StateListModel>() {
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
                                        // The placeholder at index 0 carries id "0", so real
                                        // states start at position 1, matching the i > 0 check in
                                        // the state listener.
                                        alstateName.add("राज्य");
                                        alstateId.add("0");
                                        for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                            alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                            alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                        }
                                        spState.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alstateName));

                                        try {
                                            Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                            // The state is matched by id rather than by position,
                                            // so the server may return states in any order. If no
                                            // id matches, the spinner stays on the placeholder; if
                                            // several match, the last one wins.
                                            for(int i = 0; i < alstateId.size(); i++){
                                                if(alstateId.get(i).equals(stateId)){
                                                    Log.d(TAG, "onResponse: state1 set ");
                                                    spState.setSelection(i);
                                                }
                                                if(alstateId.get(i).equals(stateId)){
                                                    Log.d(TAG, "onResponse: state2 set ");
                                                    spState.setSelection(i);
                                                }
                                            }

                                        } catch (Exception e){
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
     * Parallel district lists, indexed the same way as the state lists, with the placeholder id
     * "0" at index 0.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private DistListModel districModelRes;

    /**
     * Requests the districts of the current stateId, rebuilds the lists and adapter each time,
     * then selects the position whose id equals distId. For a loaded record this restores the
     * saved district once the state has been selected.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getDistListRes(stateId)
                    .enqueue(new Callback<DistListModel>() {
                        @Override
                        public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {

                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                districModelRes = response.body();
                                if (districModelRes != null) {
                                    if (districModelRes.getXSts().equals("1")) {
                                        alDistrictId = new ArrayList<>();
                                        alDistrictName = new ArrayList<>();
                                        alDistrictName.add("जिला");
                                        alDistrictId.add("0");
                                        for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                            alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                            alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                        }
                                        spDist.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item, alDistrictName));
                                        try {
                                            for(int i = 0; i < alDistrictId.size(); i++){

                                                if(alDistrictId.get(i).equals(distId)){
                                                    spDist.setSelection(i);
                                                }
                                                 if(alDistrictId.get(i).equals(distId)){
                                                    spDist.setSelection(i);
                                                }
                                            }

                                        } catch (Exception e){
                                            Log.d(TAG, "onResponse: spin dist "+e.toString());
                                        }
                                    } else {
                                        Log.d(TAG, "onResponse: dist list failed ");
                                    }
                                }
                            } else {
                                // A non-200 HTTP code is only logged, and the district spinner
                                // keeps its previous contents.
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

    DatePickerDialog.OnDateSetListener date;
    /**
     * ButterKnife sends clicks from both ids here. The submit path reads the J code from the
     * field, so whatever the field shows replaces any jid loaded earlier.
     */
    @OnClick({R.id.button_register, R.id.et_bdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
            jid  = etJCode.getText().toString();
                // A non-empty code must pass server validation before anything is saved. An empty
                // code goes straight to validation of the form fields.
                if(!jid.equals("")){
                    validateJIDWS();
                }else{
                    registerData();
                }
                break;
            case R.id.et_bdate:
                // Tapping the birth date field opens the picker, which writes its result back into
                // etBdate.
                showDatePickerDialog(Calendar.getInstance(), etBdate);
                break;
        }
    }


    /**
     * Uses a different API client from the other calls and sends jid with pratiyogitaId. On status
     * "1" the typed code is replaced by the returned XUid, so the update carries the server's id
     * rather than the typed text. Any other status shows the server message and saves nothing.
     */
    private void validateJIDWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiVJSHelperClass.getClient().create(ApiWebservices.class).getJIDValidateRes(jid, pratiyogitaId)
                    .enqueue(new Callback<JIDModelRes>() {
                        @Override
                        public void onResponse(Call<JIDModelRes> call, Response<JIDModelRes> response) {

                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                jidModelRes = response.body();
                                if (jidModelRes != null) {
                                    if (jidModelRes.getXSts().equals("1")) {
                                        jid = jidModelRes.getXUid();
                                        registerData();
                                    } else {
                                        Toast.makeText(mContext, "" + jidModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JIDModelRes> call, Throwable t) {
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
     * Reads the text fields into the shared strings, then checks first name, last name, state,
     * district, address, mobile and type in that order. The first empty one is reported and stops
     * submission. State, district and type come from the spinner listeners or getUserData, not
     * from views. Middle name, village, pincode, email and birth date may be empty.
     */
    private void registerData() {
        fname = etFirstName.getText().toString();
        mname = etMiddleName.getText().toString();
        lname = etLastName.getText().toString();
        cityName = etVillage.getText().toString();
        address = etAddress.getText().toString();
        pincode = etPincode.getText().toString();
        email = etEmail.getText().toString();
        bdate = etBdate.getText().toString();
        mobile = registerNumber.getText().toString();

        if (fname.equals("")) {
            etFirstName.setError("Please enter first name");
            etFirstName.requestFocus();
        } else if (lname.equals("")) {
            etLastName.setError("Please enter last name");
            etLastName.requestFocus();
        } else if (stateId.equals("")) {
            Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
        } else if (distId.equals("")) {
            Toast.makeText(mContext, "Please select district", Toast.LENGTH_SHORT).show();
        } else if (address.equals("")) {
            etAddress.setError("Please enter address");
            etAddress.requestFocus();
        } else if (mobile.equals("")) {
            registerNumber.setError("Please enter mobile number");
            registerNumber.requestFocus();
        } else if (pratiyogita_type.equals("")) {
            Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
        } else {

            Log.d(TAG, "registerData: P_JJID " + P_JJID);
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
            Log.d(TAG, "registerData: P_VJID " + jid);


             // A fresh map is built on each submit. Its keys are the request parameter names.
             // P_REGID carries the reg_Id loaded by getUserData and is empty when the screen
             // opened without extras.
             hm_sanmati_signup = new HashMap<>();
            hm_sanmati_signup.put("P_JJID", P_JJID);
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
            hm_sanmati_signup.put("P_PAYID", session_Id);
            hm_sanmati_signup.put("P_VJID", jid);
            hm_sanmati_signup.put("P_REGID", reg_Id);



            updateUserWS(hm_sanmati_signup);

        }
    }



    /**
     * Replaced by each call to registerData and handed to updateUserWS.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    /**
     * Holds the participants from the last member list response; getUserData reads the entry at
     * pos from it.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private ArrayList<String> alPratiId = new ArrayList<>();
    /**
     * Backs the type spinner; the entries added in setUpView fix the meaning of each position.
     */
    private ArrayList<String> alPratiName = new ArrayList<>();


    /**
     * Posts the map and waits for the server status. Status "1" shows the server message and
     * closes the screen. Any other status shows the message and keeps the form open, so the user
     * can correct it and submit again.
     */
    private void updateUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getUpdateParticipientRes(hm_sanmati_signup)
                    .enqueue(new Callback<CommonSuceessModelRes>() {
                        @Override
                        public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {

                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200) {
                                registerModelRes = response.body();
                                if (registerModelRes != null) {
                                    if (registerModelRes.getXSts().equals("1")) {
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

    /**
     * The Up arrow enabled in setUpView is routed to the back handling, so both leave the screen
     * the same way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Leaving this way sends none of the edits; only a successful update in updateUserWS saves
     * them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
