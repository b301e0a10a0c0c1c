/*
 * Shows an earlier competition entrant's details in a form filled from the server. setUpView reads
 * the competition name and id plus the user's contact number from preferences, and uses the device
 * id as the session id. When the launching intent has extras, it calls getMemberListWS. On
 * success, getUserData fills the form from the list entry at the "position" extra, then getState
 * loads the state list and selects the stored stateId. That selection fires the state spinner
 * listener, which runs getDist, and getDist reselects the stored distId, so stateId and distId are
 * shared state that these callbacks read and overwrite in turn.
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

public class SwayambhuOldUserActivity extends AppCompatActivity {
    /*Android*/
    Context mContext;
    private View view;
    private static final String TAG = "TAG";
    MySharedPreference mySharedPreference;
    AppSharedPreference appSharedPreference;
    /*variables*/
    String fname = "", mname = "", lname = "", fullname = "", address = "", stateId = "", distId = "", cityName = "",
            bdate = "", pincode = "", mobile = "", P_JJID = "",
            pratiyogita_type = "", jid = "", pratiyogitaId = "", pname = "", email = "",
            session_Id = "", reg_Id = "", pos = "";
    /*ArrayList*/
    private ArrayList<String> alstateName = new ArrayList<>();
    /**
     * Kept index-aligned with alstateName, with "0" at index 0 for the header row, so a spinner
     * position maps straight to a state id.
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    /**
     * Kept index-aligned with alDistrictName, with "0" at index 0 for the header row, so a spinner
     * position maps straight to a district id.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private ArrayList<String> alPratiId = new ArrayList<>();
    private ArrayList<String> alPratiName = new ArrayList<>();
    /*Models*/
    private StateListModel stateModelRes;
    private CommonSuceessModelRes registerModelRes;
    private DistListModel districModelRes;
    private JIDModelRes jidModelRes;
    private PratiyogitaMemberModel memberModelRes;

    /**
     * The user's contact number from AppSharedPreference; it is sent with the session id to fetch
     * the member list.
     */
    String contact_no;
    //HashMap
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();
    /*simpleDateFormat*/
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");
    /*int*/
    private int request_code;
    /*ArrayList*/
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();


    /**
     * These fields are assigned by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_bdate)
    EditText etBdate;
    @BindView(R.id.et_j_code)
    EditText etJCode;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_old_user);
        // Binding must come after setContentView and before setUpView, because setUpView sets
        // adapters and listeners on the bound spinners.
        ButterKnife.bind(this);
        setUpView();
    }

    private void setUpView() {
        // Set first because the preference helpers, network checks, adapters and toasts below all
        // take mContext.
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        appSharedPreference=new AppSharedPreference(mContext);
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");
        pratiyogitaId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        contact_no=appSharedPreference.getValue("user_contact");

        DeviceAccess dAccess = new DeviceAccess(mContext);
        // The session id and P_JJID both take the same device id.
        session_Id = dAccess.getDeviceId();
        P_JJID = dAccess.getDeviceId();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.swayambhu_priatiogita_hindi));
        }

        /*get string from intent*/
        Bundle bundle = getIntent().getExtras();
        // getState is called only from the member fetch's success path, so without extras the form
        // stays empty and no state list is ever loaded.
        if (bundle != null) {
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

        /*set up pratiyogita adapter*/
        alPratiName.add("निवड करा ");
        alPratiName.add("बाल");
        alPratiName.add("\u092c\u095c\u0940");
        alPratiName.add("गुरु");

        // Four rows: index 0 is a placeholder, and indices 1, 2 and 3 map to types "b", "m" and
        // "g" in the listener below and in getUserData.
        spPratiyogita.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alPratiName));

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row that getState inserts, so it clears stateId. A real
                // pick looks up the id at the same index and loads that state's districts.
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
                // Same index mapping as the state spinner, but picking a district triggers no
                // further request.
                if (position > 0)
                    distId = alDistrictId.get(position);
                else
                    distId = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder at position 0 leaves pratiyogita_type at its previous
                // value rather than clearing it.
                if (position > 0) {
                    if (position == 1)
                        pratiyogita_type = "b";
                    else if (position == 2)
                        pratiyogita_type = "m";
                    else if (position == 3)
                        pratiyogita_type = "g";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The dialog opens on the date already in ca. A pick writes the new date back into ca and
     * shows it in tv, formatted with sdfDate.
     */
    private void showDatePickerDialog(final Calendar ca, final TextView tv) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                ca.set(Calendar.YEAR, year);
                ca.set(Calendar.MONTH, monthOfYear);
                ca.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tv.setText(sdfDate.format(ca.getTime()));
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;

    private void getUserData() {
        // pos is the "position" extra used as an index into alList; for example, "2" reads the
        // third participant. A non-numeric value throws NumberFormatException, and an index at or
        // beyond alList.size() throws IndexOutOfBoundsException.
        int p = Integer.parseInt(pos);
        reg_Id = alList.get(p).getXRegid();
        fname = alList.get(p).getXFname();
        mname = alList.get(p).getXMname();
        lname = alList.get(p).getXLname();
        fullname = alList.get(p).getXEngfnm();
        // stateId and distId set here are what getState and getDist later match to pick spinner
        // rows.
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

        // The J-code field is filled but then hidden, so the user never sees it.
        etJCode.setVisibility(View.GONE);

        // Reverses the spinner listener's mapping. A code other than "b", "m" or "g" leaves the
        // spinner on its placeholder row.
        if (pratiyogita_type.equals("b"))
            spPratiyogita.setSelection(1);
        else if (pratiyogita_type.equals("m"))
            spPratiyogita.setSelection(2);
        else if (pratiyogita_type.equals("g"))
            spPratiyogita.setSelection(3);
    }

    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress dialog shown here is hidden in both callbacks; getState and getDist
            // also hide it when their own responses arrive.
            CustomProgress.showProgress(mContext);
            ApiWebservices apiWebservices = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            Call<PratiyogitaMemberModel> call = apiWebservices.getOldMemberListRes(
                    session_Id,
                    contact_no);

            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 with status "1" fills the form. Any other code or status just
                    // leaves the progress hidden and the form empty.
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null && memberModelRes.getXSts().equals("1")) {
                            // A fresh list is built on each success so entries from an earlier
                            // response do not pile up, and pos indexes the participants in the
                            // order the server returned them.
                            alList = new ArrayList<>();
                            for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                alList.add(memberModelRes.getXParticipantList().get(i));
                            }
                            // getUserData must run before getState, because the state row is
                            // chosen by matching stateId, which getUserData sets.
                            getUserData();
                            getState();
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
            // Offline, no request is made and only a toast is shown.
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiWebservices apiWebservices = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            Call<StateListModel> call = apiWebservices.getStateListRes("1");
            call.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {
                                // Both lists are rebuilt with a header row at index 0 holding id
                                // "0", keeping names and ids aligned. For example, if the server
                                // returns two states, the spinner has three rows and position 2 is
                                // the second state.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();
                                alstateName.add("राज्य");
                                alstateId.add("0");
                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                // The adapter is set before the lookup so the chosen index is
                                // within the spinner's rows.
                                spState.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alstateName));
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);

                                    // Selects the row whose id equals stateId. Because a selection
                                    // above 0 fires the state listener, a match leads on to
                                    // getDist; with no match, the spinner stays on its header row.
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
                                    // A failure during selection is only logged; the adapter stays
                                    // in place, so the list still shows.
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

    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "getDistrictListWS: " + stateId);

            ApiWebservices apiWebservices = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            // stateId here is the value the state spinner listener has just set from its selected
            // row.
            Call<DistListModel> call = apiWebservices.getDistListRes(stateId);
            call.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {
                                // Built the same way as the state lists: header "जिला" with id "0"
                                // at index 0, then the server's districts in order.
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("जिला");
                                alDistrictId.add("0");
                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }
                                spDist.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alDistrictName));
                                try {
                                    // Reselects the district whose id equals distId, which
                                    // getUserData set for the loaded participant. With no match,
                                    // the spinner stays on its header row.
                                    for (int i = 0; i < alDistrictId.size(); i++) {
                                        if (alDistrictId.get(i).equals(distId))
                                            spDist.setSelection(i);

                                        if (alDistrictId.get(i).equals(distId))
                                            spDist.setSelection(i);
                                    }
                                } catch (Exception e) {
                                    Log.d(TAG, "onResponse: spin dist " + e.toString());
                                }

                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");
                            }
                        }
                    } else {
                        // Non-200 replies are only logged; the district spinner keeps its previous
                        // adapter.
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
     * ButterKnife routes clicks on both the register button and the birth-date field to this
     * method; the view id picks the case.
     */
    @OnClick({R.id.button_register, R.id.et_bdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
                break;
            case R.id.et_bdate:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow is handled the same as the back key; other items fall
            // through to the superclass.
            case android.R.id.home:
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
