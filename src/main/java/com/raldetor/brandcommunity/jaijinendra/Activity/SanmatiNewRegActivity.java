/*
 * Runs a participant registration form for an Android screen. On creation it binds the form views
 * and reads the selected pratiyogita id, its name and the session id from shared preferences. It
 * then asks the server for the member record of that session to prefill contact fields, and only
 * afterwards loads the state list. Picking a state loads that state's districts. The string fields
 * act as shared state: the prefill and the spinner and radio listeners write stateId, distId and
 * pratiyogita_type, and registerData reads them with the edit texts. registerData validates the
 * form in a fixed order and posts one map of parameters, and a success reply closes the screen.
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
import android.widget.CompoundButton;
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

public class SanmatiNewRegActivity extends AppCompatActivity {

    @BindView(R.id.et_full_name)
    EditText etFullName;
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
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.ll_select_pratiyogita)
    LinearLayout llSelectPratiyogita;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.rb_bal)
    RadioButton rbBal;
    @BindView(R.id.rb_badi)
    RadioButton rbBadi;
    @BindView(R.id.rb_guru)
    RadioButton rbGuru;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.rg_pratiyogita)
    RadioGroup rgPratiyogita;
    private View view;
    /**
     * Every value starts as "" rather than null, so registerData can test for a missing value with
     * equals("") alone. stateId and distId come only from the prefill or the spinner listeners,
     * while most of the others are re-read from their edit texts at submit time.
     */
    String fname = "", mname = "", lname = "", fullname = "", address = "", stateId = "", distId = "", cityName = "";
    String bdate = "", pincode = "", mobile = "", pratiyogita_type = "", pratiyogitaId = "";
    String email = "", session_Id = "", pname = "";
    /**
     * Formats the date picked in the dialog, and the resulting text is what etBdate shows and what
     * is later sent unchanged as P_BDATE.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    Context mContext;
    /**
     * Every network callback writes the latest HTTP status here, and each callback reads it right
     * after assigning it, so replies do not depend on one another through this field.
     */
    private int request_code;
    private StateListModel stateModelRes;
    /**
     * alstateId and alstateName are parallel lists: index i of the id list belongs to the name
     * shown at spinner position i, with index 0 holding the placeholder and id "0".
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();

    /**
     * Parallel to alDistrictName in the same way as the state lists, with a placeholder at index
     * 0.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private DistListModel districModelRes;

    private ArrayList<String> alPratiId = new ArrayList<>();
    private ArrayList<String> alPratiName = new ArrayList<>();

    private CommonSuceessModelRes registerModelRes;
    private PratiyogitaMemberModel memberModelRes;

    private static final String TAG = "TAG";
    /**
     * Rebuilt from scratch on each submit in addHashmap, so no key from an earlier attempt can
     * leak into a new request.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    MySharedPreference mySharedPreference;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_new_reg);
        // Binding must come before setUpView, because setUpView sets adapters and listeners on the
        // bound spinners and radio buttons.
        ButterKnife.bind(this);
        setUpView();
        // Runs after setUpView because the request needs mContext and session_Id, which setUpView
        // sets.
        getMemberListWS();
    }

    private void setUpView() {
        // Each network method and toast uses mContext, so nothing here may be moved after the
        // request calls.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        session_Id = mySharedPreference.getMyString("sanmati_prati_session_id");

        pname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        // The title comes from the stored pratiyogita name, and the up arrow is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(pname);
        }

        // Placeholders at index 0 keep names and ids aligned with spinner positions, and both
        // listeners ignore position 0.
        alstateName.add("Select State*");
        alstateId.add("0");
        alDistrictName.add("Select District*");
        alDistrictId.add("0");

        // Placeholder-only adapters keep the spinners usable until the state and district replies
        // replace them.
        spState.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName));
        spDist.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName));

        pratiyogitaId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");


        // Four entries whose positions 0 to 3 match the checks in the pratiyogita listener below,
        // with position 0 as the prompt. Reordering these breaks that mapping.
        alPratiName.add(" चयन कीजिये ");
        alPratiName.add("बाल");
        alPratiName.add("\u092c\u095c\u0940");
        alPratiName.add("गुरु");
        spPratiyogita.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alPratiName));



        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is skipped, so going back to the placeholder keeps the previous
                // stateId.
                if (position > 0) {
                    // The comparison runs before stateId is overwritten. Picking a different state
                    // clears distId, while picking the same state again keeps it. The second case
                    // happens when getState preselects the prefilled state, so the prefilled
                    // district can still be reselected.
                    if (!alstateId.get(position).equals(stateId)) {
                        distId = "";
                    }
                    stateId = alstateId.get(position);
                    // Each real selection starts a district request for the new stateId, including
                    // the one made by getState's setSelection.
                    getDist();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The placeholder at position 0 leaves distId as it was.
                if (position > 0) {
                    distId = alDistrictId.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // type codes: b = bal, m = badi, g = guru
        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 leaves pratiyogita_type unchanged. This spinner and the three radio
                // buttons below all write the same field, so whichever control changed last
                // decides the value sent.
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Only the checked event writes the code, and unchecking is ignored. Inside rgPratiyogita,
        // checking another button sets its own code.
        rbBal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    pratiyogita_type = "b";
                }
            }
        });

        rbBadi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    pratiyogita_type = "m";
                }
            }
        });

        rbGuru.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    pratiyogita_type = "g";
                }
            }
        });


    }


    /**
     * Fetches the participant record for session_Id to prefill the form. Whatever the outcome
     * (prefill, other status, failure reply, or no network), it ends by calling getState, so the
     * state list is requested exactly once per screen creation.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices apiInterface = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<PratiyogitaMemberModel> callMemberList = apiInterface.getMemberListRes(session_Id);

            callMemberList.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    // This request never shows the progress dialog; getState, requested after
                    // this reply, shows and hides its own.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        // A null body or a status other than "1" skips the prefill, and getState
                        // still runs afterwards.
                        if (memberModelRes != null && memberModelRes.getXSts().equals("1")) {
                            if (memberModelRes.getXParticipantList().size() > 0) {
                                // Only the first participant in the list is used, and later
                                // entries are ignored.
                                cityName = memberModelRes.getXParticipantList().get(0).getXCity();
                                address = memberModelRes.getXParticipantList().get(0).getXAddr();
                                pincode = memberModelRes.getXParticipantList().get(0).getXPincd();
                                email = memberModelRes.getXParticipantList().get(0).getXEmailid();
                                mobile = memberModelRes.getXParticipantList().get(0).getXMobileno();
                                // The spinners are not touched here. stateId is matched when the
                                // state list arrives, and distId when the state listener loads
                                // that state's districts.
                                stateId = memberModelRes.getXParticipantList().get(0).getXStateid();
                                distId = memberModelRes.getXParticipantList().get(0).getXDistid();

                                etEmail.setText(email);
                                registerNumber.setText(mobile);
                                etVillage.setText(cityName);
                                etAddress.setText(address);
                                etPincode.setText(pincode);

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
                    getState();
                }
            });

        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
            getState();
        }

    }

    /**
     * The dialog opens at the date held in myCalendar. When a date is set, its year, month and day
     * are written back into that calendar and the formatted text goes into tvDate. Months are
     * zero-based in both DatePicker and Calendar, so they pass straight through.
     */
    private void showDatePickerDialog(final Calendar myCalendar, TextView tvDate) {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvDate.setText(sdfDate.format(myCalendar.getTime()));
            }

        };


        DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, date,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Shows progress while loading the state list. A reply with status "1" rebuilds both parallel
     * lists with the placeholder first and swaps in a new adapter, then selects the entry whose id
     * equals stateId. Other statuses only log, and a non-200 reply shows nothing to the user.
     */
    private void getState() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiInterface = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<StateListModel> call = apiInterface.getStateListRes("1");
            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {
                                // New list objects replace the old ones, and the state listener
                                // reads the fields when an event fires, so it indexes the fresh
                                // ids.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();
                                alstateName.add("Select State*");
                                alstateId.add("0");

                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }

                                spState.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName));
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                    // Example: stateId "7" with ids ["0","3","7"] selects position
                                    // 2. An empty or unknown stateId matches nothing and leaves
                                    // the placeholder showing.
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

    /**
     * Loads districts for the current stateId. Each reply with status "1" replaces the district
     * lists and adapter, so the latest reply to arrive decides what the spinner shows.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            ApiSPWebservices apiInterface = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<DistListModel> callUser = apiInterface.getDistListRes(stateId);

            callUser.enqueue(new Callback<DistListModel>() {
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
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");

                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }
                                // A new adapter starts at the placeholder, which the district
                                // listener ignores. Because of that, distId keeps its value until
                                // the loop below matches it.
                                spDist.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName));
                                // distId is cleared when a different state is picked, so a kept
                                // value (such as the prefill for the same state) is only
                                // reselected if the new district list contains that id.
                                try {
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        if (alDistrictId.get(i).equals(distId)) {
                                            spDist.setSelection(i);
                                        }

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

    /**
     * ButterKnife routes both clicks here. The date field starts a fresh Calendar each time, so
     * the picker always opens at the current date rather than the last one chosen.
     */
    @OnClick({R.id.et_bdate, R.id.button_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_bdate:
                showDatePickerDialog(Calendar.getInstance(), etBdate);
                break;

            case R.id.button_register:
                //for register data

                registerData();

                break;
        }
    }

    /**
     * Copies every input into the string fields, then checks them in order and stops at the first
     * problem, showing either a field error with focus or a toast. For example, a first name with
     * an empty last name shows only the last-name error and sends nothing.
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
        fullname = etFullName.getText().toString();

        // Only the empty string counts as missing, so text made of spaces passes. Middle name,
        // city, pincode and birth date are not checked at all.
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
            } else if (pratiyogita_type.equals("")) {
                Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
            } else {
                addHashmap();
            }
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
     * Logs each collected value, then builds the request map under the server's parameter keys and
     * hands it to registerUserWS.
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
        // pratiyogitaId and session_Id come from shared preferences in setUpView, not from the
        // form.
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);

        hm_sanmati_signup.put("P_PAYID", session_Id);

        registerUserWS(hm_sanmati_signup);

    }

    /**
     * Posts the map while showing progress. A reply with status "1" shows the server message and
     * closes the screen. Any other status shows the message and keeps the form open for
     * correction. A non-200 reply or a null body only hides the progress, and a transport failure
     * shows a generic retry message.
     */
    private void registerUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices apiInterface = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<CommonSuceessModelRes> register = apiInterface.getCreateParticipientRes(hm_sanmati_signup);

            register.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            if (registerModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // Closing here ends the registration flow, because the screen has
                                // no step after a successful reply.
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
                    Log.d(TAG, "onFailure: register " + t.toString());
                    Toast.makeText(mContext, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in setUpView, is sent through onBackPressed so that
        // it leaves the screen the same way the back button does.
        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
