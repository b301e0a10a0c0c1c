/*
 * Collects a participant's registration details, fills the state and district spinners from web
 * services, and posts the entries as a key-value map. onCreate binds the views, puts a placeholder
 * at index 0 of each spinner and requests the state list. Picking a state requests that state's
 * districts. The register button reads the fields, checks them in a fixed order, verifies a
 * non-empty entered code through a separate service when one is given, then builds and sends the
 * map. stateId, distId and pratiyogita_type are written by the spinner listeners and read at
 * submit time, and a successful registration closes the screen.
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
 * The screen runs in three steps: spinners are set up and states load on create, the listeners
 * keep the selected ids current, and clicks on the birth-date field or the register button lead
 * into the date dialog or the submit chain.
 */
public class SwayambhuNewRegActivity extends AppCompatActivity {

    Context mContext;


    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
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
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.et_j_code)
    EditText etJCode;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    private CommonSuceessModelRes registerModelRes;
    private View view;
    /**
     * Holds the HTTP status of whichever callback ran last. Each onResponse overwrites it before
     * testing it against 200.
     */
    private int request_code;
    /**
     * Set from DeviceAccess in setUpView and sent as P_JJID.
     */
    String P_JJID = "";
    String fname = "";
    String mname = "";
    String lname = "";
    String fullname = "";
    String address = "";
    String stateId = "";
    String distId = "";
    String cityName = "";
    String bdate = "";
    String pincode = "";
    String mobile = "";
    String jid = "";
    /**
     * A one-letter code taken from the type spinner. It stays empty until a real entry is picked,
     * and getRegisterData then sends "b".
     */
    String pratiyogita_type = "";
    /**
     * Read from shared preferences. It is sent both to the code check and to registration as
     * P_CPRATIYOGITA.
     */
    String pratiyogitaId = "";
    String email = "";
    /**
     * First read from shared preferences, then replaced in setUpView by the device id. The device
     * id is the value sent as P_PAYID.
     */
    String session_Id = "";

    // Date
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private JIDModelRes jidModelRes;

    /**
     * The id and name lists run in parallel: the name at spinner position i belongs to the id at
     * index i. Index 0 always holds the placeholder with id "0", so server item 0 sits at position
     * 1.
     */
    private ArrayList<String> alstateId = new ArrayList<String>();
    private ArrayList<String> alstateName = new ArrayList<String>();
    private ArrayList<String> alDistrictId = new ArrayList<String>();
    private ArrayList<String> alDistrictName = new ArrayList<String>();


    private ArrayList<String> alPratiId = new ArrayList<String>();
    /**
     * The fixed labels for the type spinner. Their positions 1 to 3 map to the codes set in the
     * type listener.
     */
    private ArrayList<String> alPratiName = new ArrayList<String>();
    private static final String TAG = "TAG";
    MySharedPreference mySharedPreference;
    private PratiyogitaMemberModel memberModelRes;

    /**
     * Rebuilt from scratch on every submit, so no keys carry over from an earlier attempt.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_new_reg);
        // Binding has to happen before setUpView, which sets adapters and listeners on the bound
        // spinners and would otherwise work with unbound fields.
        ButterKnife.bind(this);
        setUpView();
        // Called after setUpView so the placeholder adapters and the state listener exist before
        // the response swaps in the full list.
        getState();
    }

    private void setUpView() {
        mContext = SwayambhuNewRegActivity.this;
        mySharedPreference = new MySharedPreference(SwayambhuNewRegActivity.this);
        // pratiyogitaId is read here and read again further down with the same key, so it ends up
        // with the stored value either way.
        pratiyogitaId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        session_Id =  mySharedPreference.getMyString("SWAYAMBHU_session_id");

        // Both the participant id and session_Id take the device id. The session value read from
        // preferences just above is therefore replaced before it is ever used.
        DeviceAccess deviceAccess = new DeviceAccess(mContext);
        P_JJID = deviceAccess.getDeviceId();
        session_Id = deviceAccess.getDeviceId();
        Log.d(TAG, "setUpView:  session_Id " + session_Id);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(getString(R.string.participate));
        }
        // The placeholders make the spinners show a prompt while the network requests are still
        // running. Their id "0" is never copied into stateId or distId.
        alstateName.add("Select State");
        alstateId.add("0");
        alDistrictName.add("Select District");
        alDistrictId.add("0");
        ArrayAdapter stateAdapter = new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName);
        spState.setAdapter(stateAdapter);
        ArrayAdapter distAdapter = new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName);
        spDist.setAdapter(distAdapter);
        pratiyogitaId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");

        // spinner setting for Participate Type
        alPratiName.add(" चयन कीजिये ");
        alPratiName.add("बाल");
        alPratiName.add("\u092c\u095c\u0940");

        alPratiName.add("गुरु");
        ArrayAdapter dAdapter = new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alPratiName);
        spPratiyogita.setAdapter(dAdapter);

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is ignored, so going back to the prompt keeps the last state. distId
                // is cleared only when the id really changes. For example, with stateId "5",
                // picking id "7" empties distId, while re-selecting "5" keeps it.
                if (i > 0) {
                    if (!alstateId.get(i).equals(stateId)) {
                        distId = "";
                    }
                    stateId = alstateId.get(i);
                    // Districts are fetched again on every non-placeholder selection, including a
                    // repeat of the same state. getDist reads the stateId set on the line above.
                    getDist();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with state, the placeholder at index 0 never changes distId. A change of
                // state clears distId, so a new district must then be picked.
                if (i > 0) {
                    distId = alDistrictId.get(i);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1 gives "b", 2 gives "m" and 3 gives "g". Returning to the prompt at
                // position 0 leaves the earlier code unchanged.
                if (i > 0) {
                    if (i==1){
                        pratiyogita_type = "b";
                    }else if (i==2){
                        pratiyogita_type = "m";

                    } else if(i==3){
                        pratiyogita_type = "g";

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Opens a date dialog that starts at the given calendar's date. When a date is picked it is
     * written back into that calendar and shown in tv through sdfDate. The dialog's month is
     * zero-based, like Calendar.MONTH, so it is passed through unchanged.
     */
    private void showDatePickerDialog(final Calendar calendar, final TextView tv) {


        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tv.setText(sdfDate.format(calendar.getTime()));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Loads the state list with a progress indicator showing. On success it rebuilds the state
     * spinner and tries to restore the state already chosen.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<StateListModel> getStateModelCall = ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getStateListRes("1");
            getStateModelCall.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    // The progress indicator is hidden before the status is checked, so it closes
                    // on non-200 codes and on null bodies as well.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            // A status of "1" means success. Any other value leaves the
                            // placeholder-only list in place and only logs.
                            if (stateModelRes.getXSts().equals("1")) {

                                // New list objects are made here, so the adapter set in setUpView
                                // no longer matches them. That is why a new adapter is attached
                                // below. The placeholder is added first so ids stay aligned with
                                // spinner positions.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();
                                alstateName.add("Select State");
                                alstateId.add("0");
                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {

                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());

                                }

                                ArrayAdapter dAdapter = new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName);
                                spState.setAdapter(dAdapter);

                                // Selects the position whose id equals stateId. On first load
                                // stateId is empty, so nothing matches and the prompt stays. A
                                // selection that changes the position fires the state listener,
                                // which then loads the districts.
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);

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
                    // On a transport failure the spinner keeps only its placeholder, and the user
                    // is shown CustomNetwork's text for the error.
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
     * Loads the districts for the current stateId and rebuilds the district spinner. The spinner
     * keeps the earlier distId only where that id also appears in the new list.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);
            Call<DistListModel> getDistrictListReq = ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getDistListRes(stateId);
            getDistrictListReq.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();

                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            // A status of "1" means success. On any other value the district
                            // spinner keeps its previous adapter and ids.
                            if (districModelRes.getXSts().equals("1")) {


                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("Select District");
                                alDistrictId.add("0");
                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {

                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());

                                }

                                // A new adapter is built because the lists above are fresh
                                // objects, and the old adapter still points at the previous ones.
                                // The loop below re-selects the earlier district only if its id
                                // also appears in the new state's list. Otherwise the spinner
                                // stays on the placeholder, and distId stays empty, as a change of
                                // state cleared it.
                                ArrayAdapter dAdapter = new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName);
                                spDist.setAdapter(dAdapter);
                                try {
                                    for (int k = 0; k < alDistrictId.size(); k++) {
                                        if (alDistrictId.get(k).equals(distId)) {
                                            spDist.setSelection(k);
                                        }

                                        if (alDistrictId.get(k).equals(distId)) {
                                            spDist.setSelection(k);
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
                        // A non-200 status is only logged, and the district list stays as it was.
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


    @OnClick({R.id.et_bdate, R.id.button_register})
    public void onViewClicked(View view) {
        // Handles the two views bound to this method: the birth-date field opens the picker, and
        // the button starts submission.
        switch (view.getId()) {
            case R.id.et_bdate:
                // A fresh Calendar means the dialog always opens on today's date and does not
                // restore a date picked earlier.
                Calendar cal = Calendar.getInstance();
                showDatePickerDialog(cal, etBdate);

                break;

            case R.id.button_register:
                registerData();
                break;
        }
    }

    /**
     * Reads every form field into the shared string fields, then checks them. The first check that
     * fails stops submission, so no request is sent. Example: first name "Ram" with an empty last
     * name puts the error on the last-name field and sends nothing.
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
        jid = etJCode.getText().toString();

        // The parts are joined with single spaces even when the middle name is empty. For example,
        // "Ram", "" and "Jain" give "Ram  Jain" with two spaces.
        fullname = fname + " " + mname + " " + lname;

        if (fname.equals("")) {
            etFirstName.setError("Please enter first name");
            etFirstName.requestFocus();
        } else if (lname.equals("")) {
            etLastName.setError("Please enter last name");
            etLastName.requestFocus();
        } else if (fullname.equals("")) {
            Toast.makeText(mContext, "Please first & last name", Toast.LENGTH_SHORT).show();
        } else if (stateId.equals("")) {
            Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
        } else if (distId.equals("")) {
            Toast.makeText(mContext, "Please select district", Toast.LENGTH_SHORT).show();
        } else if (address.equals("")) {
            etAddress.setError("Please enter address");
            etAddress.requestFocus();
        } else if (mobile.equals("")) {
            registerNumber.setError("Please enter contact number");
            registerNumber.requestFocus();
        } else if (!jid.equals("")) {
            validateJIDWS();
        } else {
            getRegisterData();
        }


    }

    /**
     * Sends the entered code with pratiyogitaId to a separate service client. Registration goes
     * ahead only if the reply status is "1". Otherwise the server's message is shown and nothing
     * is sent.
     */
    private void validateJIDWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<JIDModelRes> getValidateJIDRes = ApiVJSHelperClass.getClient().create(ApiWebservices.class).getJIDValidateRes(jid, pratiyogitaId);
            getValidateJIDRes.enqueue(new Callback<JIDModelRes>() {
                @Override
                public void onResponse(Call<JIDModelRes> call, Response<JIDModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        jidModelRes = response.body();
                        if (jidModelRes != null) {
                            Log.d(TAG, "onResponse: jid msg  " + jidModelRes.getXMsg());
                            if (jidModelRes.getXSts().equals("1")) {
                                // The typed code is replaced by the id the server returns, so
                                // P_VJID carries the returned id. A later tap on register reads
                                // the text field again, so the replacement does not carry over.
                                jid = jidModelRes.getXUid();

                                getRegisterData();

                            } else {

                                // The server's own message explains the rejection. A non-200 reply
                                // or a null body passes without any message at all.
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
     * Logs every value, then builds the request map from the fields that registerData and, where
     * used, the code check have filled. It then hands the map to registerUserWS.
     */
    private void getRegisterData() {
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
        Log.d(TAG, "registerData: P_PAYID " + session_Id);
        Log.d(TAG, "registerData: P_VJID " + jid);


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
        // An empty type defaults to "b", the same code as spinner position 1. The request
        // therefore always carries a type.
        hm_sanmati_signup.put("P_TYPE", pratiyogita_type.equals("") ? "b" : pratiyogita_type);
        hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
        hm_sanmati_signup.put("P_EMAIL", email);
        hm_sanmati_signup.put("P_BDATE", bdate);
        hm_sanmati_signup.put("P_PAYID", session_Id);
        hm_sanmati_signup.put("P_VJID", jid);

        registerUserWS(hm_sanmati_signup);
    }

    /**
     * Posts the map to the participant-creation service. A status of "1" shows the server message
     * and closes the screen. Any other status shows the message and keeps the form open so it can
     * be edited and sent again.
     */
    private void registerUserWS(HashMap<String, String> hm_sanmati_signup) {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Call<CommonSuceessModelRes> getParicipientRes = ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getCreateParticipientRes(hm_sanmati_signup);
            getParicipientRes.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            if (registerModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The screen closes only after a success reply. Failures and
                                // non-200 codes leave the entered data in place.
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
                    // The failure is logged with its full text as well as shown to the user as a
                    // short toast.
                    Log.d(TAG, "onFailure: reg fail " + t.toString());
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
        // Only the action bar's up arrow is handled here. It takes the same path as the system
        // back button.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back and the up arrow both end here, so either one closes this screen.
        super.onBackPressed();
        finish();
    }
}
