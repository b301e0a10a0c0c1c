/*
 * Runs a contest registration form: it loads states and then the districts of the chosen state
 * from web services into spinners, and submits the typed and selected values as one key-value map.
 * onCreateView binds the views, setUpView wires the spinner listeners and may fetch the current
 * contest id, and getState fills the state spinner; choosing a state calls getDist. Spinner picks
 * and field text land in shared string fields that registerData checks in a fixed order before
 * addHashmap builds the request and registerUserWS sends it. On success the returned ids go into
 * shared preferences and the hosting activity is replaced by the next screen.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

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

import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiNiyamavaliActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.DistListModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiRegisterModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.StateListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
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

public class SanmatiSignupFragment extends Fragment {
    public static final String TAG="TAG";
    private View view;
    /**
     * Holds the HTTP status of whichever callback ran last; all four callbacks write it and read
     * it straight back, so no value is carried between requests.
     */
    private int request_code;
    Context mContext;

    //json res
    private StateListModel stateModelRes;
    private DistListModel districModelRes;
    private SanmatiRegisterModelRes registerModelRes;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;

    /**
     * Every form value starts as an empty string because registerData treats equals("") as not
     * provided; stateId and distId are set only by the spinner listeners and pratiyogita_type only
     * by the contest spinner.
     */
    String  fname="",mname="",lname="",fullname="", address="",stateId = "", distId = "",cityName="",bdate="",pincode="",
            mobile = "",pratiyogita_type="",pratiyogitaId="",email="";

    // editText
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_middle_name)
    EditText etMiddleName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_full_name)
    EditText etFullName;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_bdate)
    EditText etBDate;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    // spinner
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_dist)
    Spinner spDist;
    @BindView(R.id.sp_pratiyogita)
    Spinner spPratiyogita;

    //button
    @BindView(R.id.button_register)
    Button buttonRegister;

    // custom
    MySharedPreference mySharedPreference;
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    //list
    private ArrayList<String> alstateId = new ArrayList<>();
    private ArrayList<String> alstateName = new ArrayList<>();

    /**
     * Same parallel layout as the state lists, rebuilt from scratch on every district response so
     * indexes always match the current spinner adapter.
     */
    private ArrayList<String> alDistrictId = new ArrayList<>();
    private ArrayList<String> alDistrictName = new ArrayList<>();


    private ArrayList<String> alPratiId = new ArrayList<>();
    /**
     * Position 0 is a placeholder and positions 1 to 3 are the three contest types that the
     * contest spinner listener turns into type codes.
     */
    private ArrayList<String> alPratiName = new ArrayList<>();

    /**
     * Replaced by a new map on every submit in addHashmap, so values from an earlier attempt never
     * carry over.
     */
    private HashMap<String, String> hm_sanmati_signup = new HashMap<>();

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";


    public SanmatiSignupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sanmati_signup, container, false);
        // Binding must come before setUpView, which sets adapters and listeners on the bound
        // spinners.
        ButterKnife.bind(this, view);
        // mContext is the host activity; toasts, preferences, the date dialog and the progress
        // helper all use it, including inside network callbacks.
        mContext = getActivity();

        // setUpView runs first so the state spinner already has its listener when getState's
        // callback sets the adapter and any reselection.
        setUpView();
        getState();
        return view;
    }

    private void setUpView() {

        mySharedPreference=new MySharedPreference(mContext);
        // A null result means no contest id is stored yet, which triggers the asynchronous fetch;
        // until that response arrives pratiyogitaId keeps the value read here.
        pratiyogitaId=mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        if (pratiyogitaId==null){
            getSanmatiCurPratiyogita();
        }



        // spinner pratiyogita
        alPratiName.add("प्रतियोगिता* ");
        alPratiName.add("बाल");
        alPratiName.add("बड़ी");
        alPratiName.add("गुरु");
        spPratiyogita.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_artist_dropdown_item, alPratiName));



        //spinner state
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder; any real pick reads the id at the same index in
                // alstateId and reloads the district list for that state.
                if (i > 0) {
                    stateId = alstateId.get(i);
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

                // Picking the placeholder again leaves distId at its previous value.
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

                if (i > 0) {

                    // Position 1 maps to "b", 2 to "m" and 3 to "g", matching the order of the
                    // three entries added to alPratiName.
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




    /**
     * ButterKnife routes clicks on both the register button and the birth date field here.
     */
    @OnClick({R.id.button_register, R.id.et_bdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
                registerData();
                break;
            case R.id.et_bdate:
                // A fresh Calendar is passed each time, so the dialog always opens on the current
                // date rather than the date already in the field.
                showDatePickerDialog(Calendar.getInstance(),etBDate);
                break;
        }
    }

    /**
     * Reads every field, then checks them in a fixed order and stops at the first failure with a
     * field error or toast, so nothing is sent until all checks pass. Middle name, village,
     * pincode and birth date are read but never checked. Email is optional: an empty email skips
     * the pattern check, and both branches then require mobile and contest type in the same order
     * before calling addHashmap.
     */
    private void registerData() {
        fname=etFirstName.getText().toString();
        mname=etMiddleName.getText().toString();

        lname=etLastName.getText().toString();
        cityName=etVillage.getText().toString();
        address=etAddress.getText().toString();
        pincode=etPincode.getText().toString();
        email=etEmail.getText().toString();
        bdate=etBDate.getText().toString();
        mobile=registerNumber.getText().toString();
        fullname=etFullName.getText().toString();

        if (fname.equals("")){
            etFirstName.setError("Please enter first name");
            etFirstName.requestFocus();
        }
        else if(lname.equals("")){
            etLastName.setError("Please enter last name");
            etLastName.requestFocus();
        }
        else if(fullname.equals("")){
            etFullName.setError("Please enter full name");
            etFullName.requestFocus();
        }

        else if(stateId.equals("")){
            Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
        }
        else if(distId.equals("")){
            Toast.makeText(mContext, "Please select district", Toast.LENGTH_SHORT).show();
        }
        else if(address.equals("")){
            etAddress.setError("Please enter address");
            etAddress.requestFocus();
        }
        else if (!email.equals("")) {
            if (!email.matches(emailPattern)) {
                etEmail.setError("Please enter valid email id");
                etEmail.requestFocus();
            }
            else if(mobile.equals("")){
                registerNumber.setError("Please enter mobile number");
                registerNumber.requestFocus();
            }
            else if(pratiyogita_type.equals("")){
                Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
            }
            else{
                addHashmap();
            }

        } else if(mobile.equals("")){
            registerNumber.setError("Please enter mobile number");
            registerNumber.requestFocus();
        }
        else if(pratiyogita_type.equals("")){
            Toast.makeText(mContext, "Please select pratiyogita", Toast.LENGTH_SHORT).show();
        }
        else{
            addHashmap();
        }


    }

    /**
     * Logs each value, then maps it to the fixed request keys the server expects; mname, cityName,
     * pincode and email may be empty strings because they are not required.
     */
    private void addHashmap() {
        Log.d(TAG, "registerData: fname "+fname);
        Log.d(TAG, "registerData: mname "+mname);
        Log.d(TAG, "registerData: lname "+lname);
        Log.d(TAG, "registerData: fullname "+fullname);
        Log.d(TAG, "registerData: address "+address);
        Log.d(TAG, "registerData: stateId "+stateId);
        Log.d(TAG, "registerData: distId "+distId);
        Log.d(TAG, "registerData: cityName "+cityName);
        Log.d(TAG, "registerData: pincode "+pincode);
        Log.d(TAG, "registerData: mobile "+mobile);
        Log.d(TAG, "registerData: email "+email);
        Log.d(TAG, "registerData: pratiyogita_type "+pratiyogita_type);
        Log.d(TAG, "registerData: pratiyogitaId "+pratiyogitaId);

        hm_sanmati_signup = new HashMap<>();
        hm_sanmati_signup.put("P_FNAME",fname);
        hm_sanmati_signup.put("P_MNAME",mname);
        hm_sanmati_signup.put("P_LNAME",lname);
        hm_sanmati_signup.put("PFULLNAME",fullname);
        hm_sanmati_signup.put("P_ADDR",address);
        hm_sanmati_signup.put("P_STATEID",stateId);
        hm_sanmati_signup.put("P_DISTID",distId);
        hm_sanmati_signup.put("P_CITYNM",cityName);
        hm_sanmati_signup.put("P_PINCD",pincode);
        hm_sanmati_signup.put("P_MOBNO",mobile);
        hm_sanmati_signup.put("P_EMAIL",email);
        hm_sanmati_signup.put("P_TYPE",pratiyogita_type);
        // pratiyogitaId comes from shared preferences or from the getSanmatiCurPratiyogita
        // response.
        hm_sanmati_signup.put("P_CPRATIYOGITA",pratiyogitaId);


        registerUserWS(hm_sanmati_signup);
    }

    /**
     * Checks connectivity, shows the progress dialog and enqueues the request; Retrofit on Android
     * delivers both callbacks on the main thread, so they may touch views directly. Success needs
     * HTTP 200, a non-null body and status "1".
     */
    private void registerUserWS(HashMap<String, String> hmdata) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<SanmatiRegisterModelRes> userCall = apiWebservices.getCreateUserRes(hmdata);

            userCall.enqueue(new Callback<SanmatiRegisterModelRes>() {
                @Override
                public void onResponse(Call<SanmatiRegisterModelRes> call, Response<SanmatiRegisterModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Any status other than 200 only hides the progress dialog, with no message
                    // shown.
                    if (request_code == 200) {


                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            // Status "1" means the registration was accepted; any other value
                            // shows the server's message and the user stays on the form.
                            if (registerModelRes.getXSts().equals("1")) {
                                // These ids and user details are stored for the screens that
                                // follow registration.
                                mySharedPreference.insertString("sanmati_prati_session_id",registerModelRes.getXPayid());
                                mySharedPreference.insertString("sanmati_prati_registration_id",registerModelRes.getxRegId());
                                mySharedPreference.insertString("sanmati_prati_user_name",registerModelRes.getXName());
                                mySharedPreference.insertString("sanmati_prati_user_name",registerModelRes.getXName());
                                mySharedPreference.insertString("sanmati_prati_user_mobile",registerModelRes.getXMobile());
                                mySharedPreference.insertString("sanmati_prati_user_email",registerModelRes.getxEmail().trim());
                                Toast.makeText(mContext, ""+registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The activity is null when the fragment is detached before the
                                // response arrives; finishing after starting the next activity
                                // removes this form from the back stack.
                                if (getActivity() != null) {
                                    mContext.startActivity(new Intent(mContext, SanmatiNiyamavaliActivity.class));
                                    getActivity().finish();
                                }

                            } else {
                                Toast.makeText(mContext, ""+registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiRegisterModelRes> call, Throwable t) {

                    CustomProgress.hideprogress();
                    Log.d(TAG, "onFailure: sighnup"+t.getMessage());
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The progress dialog is hidden here too, so the no-network path leaves no spinner on
            // screen.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds a listener that writes the chosen day into myCalendar and shows it in the field
     * through sdfDate; the dialog's initial date is read from the same calendar.
     */
    private void showDatePickerDialog(final Calendar myCalendar, final TextView editText) {

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored
                // without adjustment.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                editText.setText(sdfDate.format(myCalendar.getTime()));
            }


        };
        new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    /**
     * Requests the state list with the argument "1", rebuilds both state lists with the
     * placeholder first and sets the adapter, then tries to select stateId again. Only HTTP 200
     * with status "1" changes the spinner; other outcomes are logged or shown as a toast.
     */
    private void getState() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            CustomProgress.showProgress(mContext);
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<StateListModel> stateListModelCall = apiWebservices.getStateListRes("1");
            stateListModelCall.enqueue(new Callback<StateListModel>() {
                @Override
                public void onResponse(Call<StateListModel> call, Response<StateListModel> response) {


                    CustomProgress.hideprogress();
                    request_code = response.code();

                    if (request_code == 200) {
                        stateModelRes = response.body();
                        if (stateModelRes != null) {
                            if (stateModelRes.getXSts().equals("1")) {
                                // New lists are created instead of cleared, so the listener
                                // indexes into the lists behind the new adapter.
                                alstateId = new ArrayList<>();
                                alstateName = new ArrayList<>();

                                alstateName.add("Select State*");
                                alstateId.add("0");

                                for (int i = 0; i < stateModelRes.getXStateList().size(); i++) {
                                    alstateId.add(stateModelRes.getXStateList().get(i).getXSid());
                                    alstateName.add(stateModelRes.getXStateList().get(i).getXSnmeng());
                                }
                                // A new adapter resets the spinner to position 0, which the
                                // listener ignores.
                                spState.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_dropdown_item, alstateName));

                                try {
                                    Log.d(TAG, "onResponse: state Id1---> " + stateId);
                                    // On first load stateId is "" and no id matches, so the
                                    // placeholder stays shown; when an id matches, setSelection
                                    // fires the listener, which calls getDist for that state.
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
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the districts of the current stateId; it is called from the state listener and shows
     * no progress dialog of its own before the request.
     */
    private void getDist() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            Log.d(TAG, "getDistrictListWS: "+stateId);

            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<DistListModel> districtModelCall = apiWebservices.getDistListRes(stateId);
            districtModelCall.enqueue(new Callback<DistListModel>() {
                @Override
                public void onResponse(Call<DistListModel> call, Response<DistListModel> response) {
                    CustomProgress.hideprogress();
                    request_code=response.code();
                    if (request_code == 200) {
                        districModelRes = response.body();
                        if (districModelRes != null) {
                            if (districModelRes.getXSts().equals("1")) {

                                // Fresh lists keep the district listener's index lookup in step
                                // with the new adapter.
                                alDistrictId = new ArrayList<>();
                                alDistrictName = new ArrayList<>();
                                alDistrictName.add("Select District*");
                                alDistrictId.add("0");

                                for (int i = 0; i < districModelRes.getXDistList().size();i++){
                                    alDistrictId.add(districModelRes.getXDistList().get(i).getXDid());
                                    alDistrictName.add(districModelRes.getXDistList().get(i).getXDname());
                                }

                                spDist.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_dropdown_item, alDistrictName));
                                // Clearing makes registerData ask for a district again; for
                                // example, with district "12" picked under one state, switching to
                                // a state whose list lacks "12" sets distId to "" and submit shows
                                // "Please select district".
                                if (!alDistrictId.contains(distId)) {
                                    distId = "";
                                }
                                try {
                                    // distId is reselected only if the same id appears in the
                                    // new state's list, and otherwise it is cleared and the
                                    // spinner shows the placeholder.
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

                            } else {
                                Log.d(TAG, "onResponse: dist list failed ");
                            }


                        }


                    }
                    else {
                        // Non-200 district responses are only logged; the spinner keeps its
                        // previous list.
                        Log.d(TAG, "onResponse: "+request_code);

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
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the current contest and, on HTTP 200 with status "1", stores its name, id, dates and
     * amounts in shared preferences and sets pratiyogitaId for the next submit. Any other outcome
     * leaves pratiyogitaId unchanged; failures show a toast.
     */
    private void getSanmatiCurPratiyogita() {

        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<SanmatiPratiyogitaModelRes> sanmatiModelResCall = apiWebservices.getCurrentPratiyogita();
            sanmatiModelResCall.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {


                                mySharedPreference.insertString("sanmati_prati_pratiyogita_name",sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id",sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate",sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate",sanmatiModelRes.getXRedate());

                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate",sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont",sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont",sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button",sanmatiModelRes.getXSebuttion());
                                // Updating the field as well as preferences lets a submit made
                                // after this response include the contest id without rereading
                                // preferences.
                                pratiyogitaId=sanmatiModelRes.getXPid();



                            }

                        }
                    }

                }

                @Override
                public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t) {


                    // The progress dialog is hidden even though this method shows none itself.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice "+t.toString());

                }
            });

        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }



}
