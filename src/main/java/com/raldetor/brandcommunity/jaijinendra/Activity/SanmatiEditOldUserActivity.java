/*
 * Loads one previously registered competition participant and fills an edit form with that
 * participant's details, with state and district spinners fed from web service lists. On creation
 * it reads the session and competition ids from shared preferences and, only when the launching
 * intent carries extras, takes the list position from them and requests the session's participant
 * list. The member reply fills the text fields and competition-type controls, then the state list
 * is requested so the state spinner can preselect the participant's state. Selecting a real state
 * then requests that state's districts, which preselect the stored district. Form values, id lists
 * and selected ids are activity fields shared by all of these callbacks.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class SanmatiEditOldUserActivity extends AppCompatActivity {

    private static final String TAG="TAG";
    Context mContext;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.et_pratiyogita)
    EditText etPratiyogita;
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
    /**
     * Copies a picked year, month and day into myCalendar.
     */
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;

    MySharedPreference mySharedPreference;
    private View view;
    /**
     * Values of the participant being edited, copied out of alList by getUserData; stateId and
     * distId are also rewritten by the spinner listeners and read by the state and district
     * replies to choose the item to preselect.
     */
    String fname="",mname="",lname="",fullname="",address="",stateId="",distId="",cityName="",bdate="",pincode="",mobile="";
    String pratiyogita_type="",pratiyogitaId="",email="",session_Id="",reg_Id="";
    /**
     * Position of the participant to edit, taken from the "position" extra as a string and later
     * parsed as an index into alList.
     */
    String pos="";
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");
    /**
     * HTTP status of the latest reply; each callback overwrites it before comparing it with 200.
     */
    private int request_code;
    private StateListModel stateModelRes;
    /**
     * Parallel id and name lists for the state spinner: index 0 holds a placeholder, so a spinner
     * position is also the index of its id.
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();
    /**
     * Parallel id and name lists for the district spinner, with the same placeholder at index 0 as
     * the state lists.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private DistListModel districModelRes;
    private ArrayList<String> alPratiId = new ArrayList<>();
    private ArrayList<String> alPratiName = new ArrayList<>();
    private HashMap<String,String> hm_sanmati_signup = new HashMap<>();
    private PratiyogitaMemberModel memberModelRes;
    /**
     * Participants of the current session, replaced with a fresh list on every successful member
     * reply.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private CommonSuceessModelRes registerModelRes;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_edit_old_user);
        ButterKnife.bind(this);
        setUpView();

    }

    /**
     * Wires the screen after view binding. The member list request is started here, before the
     * spinner listeners are attached, but its reply arrives asynchronously, so the listeners are
     * in place by the time any spinner is filled.
     */
    private void setUpView() {
        mContext=this;
        mySharedPreference = new MySharedPreference(SanmatiEditOldUserActivity.this);
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.sanmati_pratiyogita));
        }

        // Without extras no participant is loaded and, since getState is only reached from the
        // member request, the state spinner is never filled.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            pos = bundle.getString("position");
            getMemberListWS();
            Log.d(TAG, "setUpView: pos "+pos);
        }

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }

        };


        // Position 0 is the placeholder, so it clears stateId instead of requesting districts. A
        // real state stores its id and fetches that state's districts. The listener also fires
        // after the state reply preselects the participant's state, which is how the initial
        // district list gets loaded.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if(pos>0) {
                    stateId = alstateId.get(pos);
                    getDist();
                }else{
                    stateId="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // Stores the id of the chosen district, or an empty string for the placeholder at position
        // 0.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if(pos>0) {
                    distId = alDistrictId.get(pos);
                }else{
                    distId="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Copies the participant at position pos into the activity fields and onto the form. Requires
     * alList to be filled and pos to be a decimal index inside it; a non-numeric pos throws
     * NumberFormatException and an index out of range throws IndexOutOfBoundsException.
     */
    private void getUserData() {

        int cpos = Integer.parseInt(pos);

        reg_Id = alList.get(cpos).getXRegid();
        fname = alList.get(cpos).getXFname();
        mname = alList.get(cpos).getXMname();
        lname = alList.get(cpos).getXLname();
        fullname = alList.get(cpos).getXEngfnm();
        stateId = alList.get(cpos).getXStateid();
        distId = alList.get(cpos).getXDistid();
        cityName = alList.get(cpos).getXCity();
        address = alList.get(cpos).getXAddr();
        pincode = alList.get(cpos).getXPincd();
        email = alList.get(cpos).getXEmailid();
        mobile = alList.get(cpos).getXMobileno();
        bdate = alList.get(cpos).getXDbirth();
        pratiyogita_type = alList.get(cpos).getXPtype();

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

        // Maps the type code to the competition controls: "b" selects spinner item 1, "m" item 2
        // and "g" item 3, each with its own label and radio button. The other two radio buttons
        // are unchecked and disabled so the type stays fixed. Any other code leaves all of these
        // controls as they were.
        if(pratiyogita_type.equals("b")){
            spPratiyogita.setSelection(1);
            etPratiyogita.setText("\u092c\u093e\u0932");
            rbBal.setChecked(true);
            rbBadi.setChecked(false);
            rbGuru.setChecked(false);
            rbBadi.setEnabled(false);
            rbGuru.setEnabled(false);

        }else if(pratiyogita_type.equals("m")){
            spPratiyogita.setSelection(2);
            etPratiyogita.setText("\u092c\u095c\u0940");
            rbBadi.setChecked(true);
            rbBal.setChecked(false);
            rbGuru.setChecked(false);
            rbBal.setEnabled(false);
            rbGuru.setEnabled(false);
        }else if(pratiyogita_type.equals("g")){
            spPratiyogita.setSelection(3);
            etPratiyogita.setText("\u0917\u0941\u0930\u0941");

            rbGuru.setChecked(true);
            rbBadi.setChecked(false);
            rbBal.setChecked(false);

            rbBadi.setEnabled(false);
            rbBal.setEnabled(false);
        }

    }

    /**
     * Fetches the participants for the stored session, then fills the form for the selected one.
     * The progress dialog shown here is hidden by the member-list reply.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices service = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<PratiyogitaMemberModel> call = service.getOldMemberListRes(session_Id);
            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            String sts = memberModelRes.getXSts();
                            if (sts.equals("1")) {
                                // Rebuilt from scratch so a repeated reply never appends to
                                // participants from an earlier load.
                                alList = new ArrayList<>();
                                for(int i=0;i<memberModelRes.getXParticipantList().size();i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));

                                }
                                getUserData();
                            }
                        }
                    }
                    // Requested only after the member reply, since the state spinner preselects
                    // whatever stateId holds when the state reply arrives.
                    getState();
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    // The state list is still requested after a failed member call so the state
                    // spinner is filled even without participant data.
                    getState();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
            // Offline, getState runs too, but it finds no network, so it only shows the same
            // no-internet message again.
            getState();
        }
    }



    /**
     * Fetches the state list, rebuilds the state spinner with a placeholder first, and preselects
     * the item whose id equals stateId. This call shows no progress dialog itself; the
     * hideprogress calls in its callbacks only clear one that may still be open.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices service = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<StateListModel> call = service.getStateListRes("1");
            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            String sts = stateModelRes.getXSts();
                            if (sts.equals("1")) {
                                alstateId=new ArrayList<>();
                                alstateName=new ArrayList<>();
                                // Example: a reply with states of ids "5" and "9" gives ids ["0",
                                // "5", "9"]; with stateId "9" the loop selects position 2, and the
                                // listener then loads districts for state "9".
                                alstateName.add("Select State*");
                                alstateId.add("0");

                                for(int i=0;i<stateModelRes.getXStateList().size();i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }

                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item,  alstateName);
                                spState.setAdapter(spinnerArrayAdapter);

                                try {
                                    Log.d(TAG, "onResponse: state Id1---> "+stateId);

                                    // With no matching id the spinner keeps the placeholder, and
                                    // the listener then sets stateId to an empty string.
                                    for(int i=0;i<alstateId.size();i++) {
                                        if (alstateId.get(i).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state1 set ");
                                            spState.setSelection(i);
                                        }
                                        if (alstateId.get(i).equals(stateId)) {
                                            Log.d(TAG, "onResponse: state2 set ");
                                            spState.setSelection(i);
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
     * Requests the districts of the current stateId, so it must run only after stateId has been
     * set by the state listener. The reply rebuilds the district lists with a placeholder at index
     * 0 and preselects the entry equal to distId, which at first load is the participant's stored
     * district.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: "+stateId);
            ApiSPWebservices service = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<DistListModel> call = service.getDistListRes(stateId);
            call.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            String sts = districModelRes.getXSts();
                            if(sts.equals("1")) {
                                // Fresh lists per reply, so switching states replaces the earlier
                                // state's districts instead of adding to them.
                                alDistrictId=new ArrayList<>();
                                alDistrictName=new ArrayList<>();
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");
                                for(int i=0;i<districModelRes.getXDistList().size();i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_dropdown_item,  alDistrictName);
                                spDist.setAdapter(spinnerArrayAdapter);

                                try {
                                    // After the user switches state, the old distId usually has no
                                    // match, so the spinner shows the placeholder and its listener
                                    // then resets distId to an empty string.
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spin dist "+e.toString());
                                }

                            }else{
                                Log.d(TAG, "onResponse: dist list failed ");
                            }

                        }
                    }else{
                        // A non-200 status is only logged; the district spinner keeps whatever
                        // adapter it had.
                        Log.d(TAG, "onResponse: "+request_code );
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow takes the same path as the back key, which leaves this
            // screen.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * finish() after super.onBackPressed() closes the activity even when the default back handling
     * does not.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
