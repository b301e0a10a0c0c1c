/*
 * Collects a participant's registration form for the Swayambhu contest and submits it to the web
 * service as a key-value map. On creation it binds the views, reads the cached current-contest id,
 * fetches and caches the contest details when that id is absent, and requests the state list.
 * Choosing a state in the state spinner triggers the district request, so the two spinners fill in
 * that order. The spinner listeners and the text fields feed shared String fields, which
 * registerData validates in a fixed order before registerUserWS sends them. On a successful reply
 * the returned session and user details go into shared preferences, the next activity opens and
 * the host activity finishes.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiRegisterModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuOldNiyamavaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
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
import retrofit2.Retrofit;

public class SwayamhuSignupFragment extends Fragment {
    /**
     * Root of the inflated layout; ButterKnife binds the annotated fields below from it in
     * onCreateView.
     */
    private View view;
    private static final String TAG = "TAG";
    /**
     * Host activity, captured in onCreateView before any other setup. Toasts, adapters, the
     * progress dialog and preferences all use it, so it is null until the view is created.
     */
    Context mContext;
    /**
     * Created in setUpView. It supplies the contest id read at startup and stores the contest,
     * session and user values that the response callbacks write.
     */
    MySharedPreference mySharedPreference;

    @BindView(R.id.register_number)
    EditText registerNumber;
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
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_bdate)
    EditText etBDate;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;
    @BindView(R.id.button_register)
    Button buttonRegister;

    /**
     * HTTP status of the latest response; every callback overwrites it, and only 200 leads to
     * parsing the body.
     */
    private int request_code;

    /**
     * Copied from the text fields by registerData on each button press, so they hold the text as
     * it was at submission.
     */
    String fname = "", mname = "", lname = "", fullname = "", address = "";
    /**
     * Server id of the chosen state. It stays empty until a real state, not the placeholder at
     * index 0, is picked, and registerData treats empty as no selection.
     */
    String stateId = "";
    /**
     * Set by the district spinner. getDist clears it when a newly loaded list lacks it, so a
     * district from a previously chosen state is not submitted.
     */
    String distId = "";
    String cityName = "", bdate = "", pincode = "";
    String mobile = "";
    /**
     * pratiyogita_type is the one-letter code from the contest-type spinner; pratiyogitaId is the
     * contest id sent as P_CPRATIYOGITA.
     */
    String pratiyogita_type = "", pratiyogitaId = "";
    String email = "";

    /**
     * The last parsed body of each web-service call, kept in fields and reassigned by each
     * callback.
     */
    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private SanmatiRegisterModelRes registerModelRes;
    private SwayambhuPratiyogitaModelRes sanmatiModelRes;

    /**
     * Formats the date chosen in the picker into the text of the birth date field.
     */
    private final SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    /**
     * Parallel lists: the id at index i belongs to the name shown at spinner position i, and index
     * 0 holds the placeholder. The listeners rely on this to turn a spinner position into an id.
     */
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();
    private final ArrayList<String> alPratiId = new ArrayList<>();
    /**
     * Entries of the contest-type spinner, filled once in setUpView.
     */
    private final ArrayList<String> alPratiName = new ArrayList<>();
    /**
     * Request parameters; registerData builds a new map on every submission that passes
     * validation.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swayambhu_signup, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        setUpView();
        getState();
        return view;
    }

    /**
     * Reads the cached contest id, fills the contest-type spinner and attaches the three spinner
     * listeners that turn positions into the shared id and type fields.
     */
    private void setUpView() {
        mySharedPreference = new MySharedPreference(mContext);
        // The id cached by getSanmatiCurPratiyogita. The fetch runs only when nothing is stored
        // yet (an unset key reads as ""). It completes asynchronously, so pratiyogitaId may still
        // be empty if the user submits first.
        pratiyogitaId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");

        if (pratiyogitaId == null || pratiyogitaId.equals("")) {
            getSanmatiCurPratiyogita();
        }

        // Position 0 is a prompt that the listener ignores, and position 1 is the only real
        // choice; it maps to the code "b".
        alPratiName.add("चयन कीजिये ");
        alPratiName.add("बाल");

        ArrayAdapter spinnercityadpter = new ArrayAdapter(mContext, R.layout.spinner_artist_dropdown_item, alPratiName);
        spPratiyogita.setAdapter(spinnercityadpter);

        // Position 0 is the "राज्य" placeholder, so it is skipped. Any other position reads the
        // matching id and reloads the district list for it. For example, position 3 reads
        // alstateId.get(3), which is the third state returned by the server.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    stateId = alstateId.get(i);
                    getDist();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 0 is the "District" placeholder. Picking the placeholder again does not clear
        // an id that was already chosen.
        spDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    distId = alDistrictId.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Maps the position to a type code: position 1 sets "b". Going back to the prompt at
        // position 0 keeps the code that was set before.
        spPratiyogita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    if (i == 1) {
                        pratiyogita_type = "b";
                    } else if (i == 2) {
                        pratiyogita_type = "m";
                    } else if (i == 3) {
                        pratiyogita_type = "g";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.button_register, R.id.et_bdate})
    public void onViewClicked(View view) {
        // ButterKnife sends clicks from both the register button and the birth date field here,
        // and the view id selects the action.
        switch (view.getId()) {
            case R.id.button_register:
                registerData();
                break;
            case R.id.et_bdate:
                // A new Calendar is made on each click, so the picker always opens on the current
                // date and not on a date already entered.
                final Calendar startCalendar = Calendar.getInstance();
                showDatePickerDialog(startCalendar, etBDate);
                break;
        }
    }

    /**
     * Reads every field, then checks the required ones in a fixed order and stops at the first
     * gap. It shows an inline error with focus or a toast. Middle name, city, pincode, email and
     * birth date are not required.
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
        // The parts are joined with no separator, so "Ram", "" and "Jain" give "RamJain".
        fullname = fname + mname + lname;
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
            // Each key is a parameter name passed to getCreateUserRes. The birth date is read
            // above but not added to this map.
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
            hm_sanmati_signup.put("P_TYPE", pratiyogita_type);
            hm_sanmati_signup.put("P_CPRATIYOGITA", pratiyogitaId);
            registerUserWS(hm_sanmati_signup);

        }


    }

    /**
     * Sends the registration map with Retrofit's asynchronous enqueue, so the result arrives in
     * the callback. When offline it only hides any progress dialog and shows the no-internet
     * message, without sending anything.
     */
    private void registerUserWS(HashMap<String, String> hm_sanmati_signup) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Retrofit retrofit = ApiSWPHelperSClass.getClient();
            ApiWebservices apiWebservices = retrofit.create(ApiWebservices.class);
            Call<SanmatiRegisterModelRes> call = apiWebservices.getCreateUserRes(hm_sanmati_signup);
            call.enqueue(new Callback<SanmatiRegisterModelRes>() {
                @Override
                public void onResponse(Call<SanmatiRegisterModelRes> call, Response<SanmatiRegisterModelRes> response) {
                    // The dialog is hidden before the status is checked, so it closes for every
                    // HTTP reply, including errors.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            // Status "1" is the only case that stores data and moves on. Any other
                            // status shows the server's message and leaves the form in place.
                            if (registerModelRes.getXSts().equals("1")) {

                                // The stored session, registration id, name, mobile and trimmed
                                // email are read back from preferences under these SWAYAMBHU_
                                // keys.
                                mySharedPreference.insertString("SWAYAMBHU_session_id", registerModelRes.getXPayid());
                                mySharedPreference.insertString("SWAYAMBHU_registration_id", registerModelRes.getxRegId());
                                mySharedPreference.insertString("SWAYAMBHU_user_name", registerModelRes.getXName());
                                mySharedPreference.insertString("SWAYAMBHU_user_name", registerModelRes.getXName());
                                mySharedPreference.insertString("SWAYAMBHU_user_mobile", registerModelRes.getXMobile());
                                mySharedPreference.insertString("SWAYAMBHU_user_email", registerModelRes.getxEmail().trim());
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The next screen starts first and then the host activity
                                // finishes, so Back does not return to the filled form. The null
                                // check covers a fragment that is no longer attached.
                                mContext.startActivity(new Intent(mContext, SwayambhuOldNiyamavaliActivity.class));
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiRegisterModelRes> call, Throwable t) {
                    // Transport failures hide the dialog and show the text that
                    // CustomNetwork.failureText builds from the throwable.
                    CustomProgress.hideprogress();
                    Log.d(TAG, "onFailure: sighnup" + t.getMessage());
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The listener writes the picked year, month and day into the given Calendar and shows the
     * formatted date in the given view. Both the picker and Calendar count months from zero, so
     * monthOfYear passes straight through; for example, 5 March gives 2.
     */
    private void showDatePickerDialog(final Calendar startCalendar, final TextView textView) {
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startCalendar.set(Calendar.YEAR, year);
                startCalendar.set(Calendar.MONTH, monthOfYear);
                startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textView.setText(sdfDate.format(startCalendar.getTime()));

            }
        };
        // The dialog's starting date comes from the fields of the passed Calendar, which is
        // today's date for the caller above.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme,
                mDateSetListener, startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * Loads the state list into spState, with a placeholder at position 0. The literal "1" is
     * passed unchanged to getStateListRes.
     */
    private void getState() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            Retrofit retrofit = ApiSWPHelperSClass.getClient();
            ApiWebservices apiWebservices = retrofit.create(ApiWebservices.class);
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
                                // New lists are assigned rather than cleared, and the listener
                                // reads the fields on each selection, so it always sees the latest
                                // list. Adding the placeholder id "0" first keeps ids aligned with
                                // the adapter positions.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();
                                alstateName.add("राज्य");
                                alstateId.add("0");

                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                ArrayAdapter adapterCity = new ArrayAdapter(getContext(), R.layout.spinner_dropdown_item, alstateName);
                                spState.setAdapter(adapterCity);
                                // Selects the position whose id equals the current stateId. On
                                // first load stateId is "", so nothing matches and the placeholder
                                // stays selected.
                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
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
                                // A non-"1" status is only logged, so the spinner keeps whatever
                                // adapter it had.
                                Log.d(TAG, "onResponse: state list failed ");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<StateListModel> call, Throwable t) {
                    // Failures hide the dialog opened at the start of this method and show the
                    // failure text.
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
     * Loads the districts of the current stateId into spDist. It is called from the state listener
     * each time a real state is picked.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Retrofit retrofit = ApiSWPHelperSClass.getClient();
            ApiWebservices apiWebservices = retrofit.create(ApiWebservices.class);
            Log.d(TAG, "getDistrictListWS: " + stateId);
            // stateId is read when the request is built, so the reply matches the state chosen
            // just before this call.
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
                                // The same placeholder-first layout as the state list keeps
                                // alDistrictId aligned with spinner positions.
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("District");
                                alDistrictId.add("0");

                                for (int i = 0; i < districModelRes.getXDistList().size(); i++) {
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }

                                ArrayAdapter adapterCity = new ArrayAdapter(getContext(), R.layout.spinner_dropdown_item, alDistrictName);
                                spDist.setAdapter(adapterCity);
                                // Clears a district id that is not in the new list, so validation
                                // asks for a district again. Example: district "12" was chosen
                                // under one state, then a state whose list lacks "12" is picked;
                                // distId becomes "" and submitting shows "Please select district".
                                if (!alDistrictId.contains(distId)) {
                                    distId = "";
                                }

                                try {
                                    // Reselects the kept district when it is still in the list.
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
                        // Non-200 replies are only logged, so the district spinner keeps its
                        // previous entries.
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
     * Fetches the current contest and stores its name, id, dates, amounts and display flags in
     * preferences. Because setUpView reads the stored id, later starts skip this request.
     */
    private void getSanmatiCurPratiyogita() {

        Log.d(TAG, "getSanmatiCurPratiyogita: ");


        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Retrofit retrofit = ApiSWPHelperSClass.getClient();
            ApiWebservices apiWebservices = retrofit.create(ApiWebservices.class);
            Call<SwayambhuPratiyogitaModelRes> call = apiWebservices.getSWPCurrentPratiyogita();
            call.enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPname() " + sanmatiModelRes.getXPname());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXPid() " + sanmatiModelRes.getXPid());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxRedate() " + sanmatiModelRes.getXRedate());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getXSebuttion() " + sanmatiModelRes.getXSebuttion());
                                Log.d(TAG, "onResponse: sanmatiModelRes.getxResShow() " + sanmatiModelRes.getxResShow());
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_name", sanmatiModelRes.getXPname());
                                // This is the key setUpView reads at startup.
                                mySharedPreference.insertString("SWAYAMBHU_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_startDate", sanmatiModelRes.getXPsdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_bnsDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_amt", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_eamt", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_jamt", sanmatiModelRes.getXPjamt());
                                mySharedPreference.insertString("SWAYAMBHU_pratyogita_wjmt", sanmatiModelRes.getXPwjamt());
                                mySharedPreference.insertString("btn hide showe", sanmatiModelRes.getXSebuttion());
                                mySharedPreference.insertString("swayambhu result show", sanmatiModelRes.getxResShow());
                                // pratiyogita_type is set only by the user's pick in spPratiyogita.
                                pratiyogitaId = sanmatiModelRes.getXPid();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwayambhuPratiyogitaModelRes> call, Throwable t) {
                    // Failures show a toast and log the throwable; pratiyogitaId stays as it was.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });

        } else {
            // With no connection the contest id stays empty for this session, and nothing is
            // cached.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
