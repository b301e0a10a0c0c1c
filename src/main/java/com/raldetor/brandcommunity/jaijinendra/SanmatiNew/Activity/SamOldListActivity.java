/*
 * Lets the user pick a competition other than the current one, lists the participants registered
 * under the stored session for that competition, and takes one payment for the participants the
 * user selects. setupview reads session, user and competition values from shared preferences, then
 * fills a spinner whose selection drives getMemberListWS. Selected registration ids arrive through
 * setArrayData, which sets registrationId and the total shown on the button. The payment button
 * builds a SHA-512 hash and starts the payment kit's activity. onActivityResult routes the
 * outcome, and on success handleDataMessage reads the response, payment posts it to the server,
 * and the list reloads.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmOldListAdapter;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model.SanmatiAllModelList;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Selection, amount and payment state live in fields shared by the Retrofit callbacks, which
 * Retrofit on Android delivers on the main thread, so the callbacks and the click handlers never
 * touch these fields at the same time.
 */
public class SamOldListActivity extends AppCompatActivity {
    public static final String TAG = "TAG";
    /**
     * Values read from MySharedPreference in setupview; sessionId chooses whose participants are
     * fetched and is sent again with the payment record.
     */
    String sessionId = "", username = "", userMobile = "", userEmail = "", pname = "";
    MySharedPreference mySharedPreference;
    View view;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.spin_exam)
    Spinner spinExam;
    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    /**
     * Amount passed both to the hash and to the payment intent, parsed from total_pay in
     * getPayment; text that does not parse becomes 0.0.
     */
    private Float amount;
    /**
     * Filled by getPayment just before hashing; udf1 and udf2 become empty strings there while
     * udf3 to udf10 stay null, and generateHashInputString writes both cases as an empty field.
     */
    private String hash = "", productInfo, firstName, sUrl, fUrl, udf1 = null, udf2 = null, udf3 = null, udf4 = null, udf5 = null,
            udf6 = null, udf7 = null, udf8 = null, udf9 = null, udf10 = null, address1, address2, city,
            state, country, zipcode, key, salt, payMode, phone;
    /**
     * Built in getPayment as a fixed prefix followed by a random number from 1 to 30000.
     */
    private String trxnId;
    private int request_code;
    private CommonSuceessModelRes deleteModelRes, paymentModelRes;
    private SanmatiAllModelList examModelRes;
    private PratiyogitaMemberModel memberModelRes;
    /**
     * Holds only the participants of the selected competition; it is rebuilt on every member-list
     * response and handed to the adapter.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    /**
     * Number of selected registrations, set by setArrayData.
     */
    private int size;
    private final String listId = "";
    private String total_pay = "";
    /**
     * The starting 20 is replaced by pay_amount in setArrayData before any total is computed.
     */
    private int price = 20;
    /**
     * examId is the competition picked in the spinner and filters the participants; pratiId is the
     * current competition, left out of the spinner and sent with the payment record;
     * registrationId holds the comma-joined selected ids and is empty when nothing is selected,
     * which blocks payment.
     */
    private String examId = "", end_date = "", bonus_date = "", pratiId = "", button_status = "", registrationId = "", title, message, regular_amount = "", extra_amount = "";
    private String email_id = "";
    private String contact_no = "";
    private String merchant_id, current_date, first_name2;
    private JSONObject split_pay;
    private AppSharedPreference appSharedPreference;
    Context mContext;
    /**
     * Fee per selected participant, parsed from extra_amount in setupview.
     */
    private int pay_amount = 0;
    /**
     * Parallel lists: index i of alExamId is the id for the name at index i of alExamName, which
     * the spinner shows, so a spinner position maps straight to an id.
     */
    ArrayList<String> alExamId = new ArrayList();
    ArrayList<String> alExamName = new ArrayList();

    SanmOldListAdapter sanmOldListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sam_old_list);
        ButterKnife.bind(this);
        setupview();
    }



    /**
     * Loads every stored value before wiring the spinner, because the member fetch triggered by a
     * selection needs sessionId and the payment needs the user and fee values; the competition
     * list is requested last.
     */
    private void setupview() {
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.meri_pratiyogita_hindi));
        }

        mySharedPreference = new MySharedPreference(mContext);
        appSharedPreference = new AppSharedPreference(mContext);
        contact_no = appSharedPreference.getValue("user_contact");
        pname = mySharedPreference.getMyString("sanmati_pratiyogita_name");
        sessionId = mySharedPreference.getMyString("sanmati_prati_session_id");
        username = mySharedPreference.getMyString("sanmati_prati_user_name");
        userMobile = mySharedPreference.getMyString("sanmati_prati_user_mobile");
        userEmail = mySharedPreference.getMyString("sanmati_prati_user_email");
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");
        end_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_endDate");
        bonus_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_bonusDate");
        regular_amount = mySharedPreference.getMyString("sanmati_pratyogita_amt");
        extra_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_extraamont");
        button_status = mySharedPreference.getMyString("btn hide showe");
        // For example, an extra_amount of "50" gives 50, while an empty or non-numeric value gives
        // 0, which makes every later total 0.
        try {
            pay_amount = Integer.parseInt(extra_amount);
        } catch (NumberFormatException e) {
            pay_amount = 0;
        }

        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: username " + username);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        Log.d(TAG, "setupview: pratiId " + pratiId);
        Log.d(TAG, "setupview: end_date " + end_date);
        Log.d(TAG, "setupview: bonus_date " + bonus_date);
        Log.d(TAG, "setupview: regular_amount " + regular_amount);
        Log.d(TAG, "setupview: extra_amount " + extra_amount);

        // Each new selection throws away the previous choice of participants and loads the
        // participants for the new competition.
        spinExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Resets the button and registrationId first, so a payment cannot go out for
                // participants chosen under the previous competition before the new list arrives.
                buttonPayment.setText("PAYMENT");
                registrationId = "";

                // Position i is valid in alExamId because it was filled in the same loop and order
                // as the names the spinner shows.
                examId = alExamId.get(i);
                getMemberListWS();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getPratiyogitaList();
    }

    private void getPratiyogitaList() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress shown here is hidden in both callbacks, and also in the member-list
            // callbacks when that request follows.
            CustomProgress.showProgress(mContext);

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SanmatiAllModelList> call = apiSPWebservices.getSanmAllExamListRes();
            call.enqueue(new Callback<SanmatiAllModelList>() {
                @Override
                public void onResponse(Call<SanmatiAllModelList> call, Response<SanmatiAllModelList> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // A non-200 code, a null body or a status other than "1" leaves the spinner
                    // with no adapter, so no selection fires and no participants load.
                    if (request_code == 200) {
                        examModelRes = response.body();
                        if (examModelRes != null) {
                            if (examModelRes.getXSts().equals("1")) {
                                // New lists replace the old ones, so a repeated response cannot
                                // add duplicate entries.
                                alExamId = new ArrayList<>();
                                alExamName = new ArrayList<>();
                                // every competition except the current one
                                for (int i = 0; i < examModelRes.getXAllPartiyogitaList().size(); i++) {
                                    if (!examModelRes.getXAllPartiyogitaList().get(i).getXPid().equals(pratiId)) {
                                        alExamId.add(examModelRes.getXAllPartiyogitaList().get(i).getXPid());
                                        alExamName.add(examModelRes.getXAllPartiyogitaList().get(i).getXPname());
                                    }
                                }
                                // Setting a non-empty adapter normally makes the spinner select
                                // position 0 and call the listener, which then loads that
                                // competition's participants without a user tap.
                                spinExam.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_dropdown_item, alExamName));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiAllModelList> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Hides any progress that is still showing before reporting that there is no network.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches every participant under sessionId and keeps those whose competition id equals
     * examId; it shows either the list or an error text, and it is called again after a successful
     * payment so the list reflects the server.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // The request carries only sessionId; filtering by competition happens on the device.
            Call<PratiyogitaMemberModel> call = apiSPWebservices.getOldMemberListRes(sessionId);
            call.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {
                                rvData.setVisibility(View.VISIBLE);
                                tvError.setVisibility(View.GONE);
                                // A fresh list per response, so the adapter never sees entries
                                // from an earlier competition.
                                alList = new ArrayList<>();
                                // keep only participants of the selected competition
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    // Example: with examId "7", entries whose competition id is
                                    // "7" are kept and all others are dropped.
                                    if (memberModelRes.getXParticipantList().get(i).getxPratiId().equals(examId)) {
                                        alList.add(memberModelRes.getXParticipantList().get(i));
                                    }
                                }

                                // A new adapter is built for each non-empty result, which also
                                // drops any selection the previous adapter held.
                                if (alList.size() > 0) {
                                    sanmOldListAdapter = new SanmOldListAdapter(mContext, alList, SamOldListActivity.this);
                                    rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                    // The view cache is as large as the list, so rows are not
                                    // recycled and each row keeps its own view state while
                                    // scrolling.
                                    rvData.setItemViewCacheSize(alList.size());
                                    rvData.setNestedScrollingEnabled(false);
                                    rvData.setAdapter(sanmOldListAdapter);
                                    CustomProgress.hideprogress();

                                } else {
                                    // An empty filtered list shows the same message as a failed
                                    // status, so both cases look the same to the user.
                                    CustomProgress.hideprogress();
                                    rvData.setVisibility(View.GONE);
                                    tvError.setVisibility(View.VISIBLE);
                                    tvError.setText("No participient added");
                                    tvError.setTextColor(mContext.getResources().getColor(R.color.white));

                                }
                            } else {
                                CustomProgress.hideprogress();
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText("No participient added");
                                tvError.setTextColor(mContext.getResources().getColor(R.color.white));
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

    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SanmatiPratiyogitaModelRes> call = apiSPWebservices.getCurrentPratiyogita();
            call.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                mySharedPreference.insertString("sanmati_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_pratyogita_bnsDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_pratyogita_amt", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_pratyogita_eamt", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("btn hide showe", sanmatiModelRes.getXSebuttion());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the currently selected registration ids, turns them into registrationId and shows
     * the total on the button; an empty list resets both, which makes the payment click show a
     * warning instead.
     */
    public void setArrayData(ArrayList<String> alEventids) {
        if (alEventids.size() > 0) {
            // ArrayList.toString gives "[12, 15]"; removing spaces and then the brackets leaves
            // "12,15", the comma-joined form sent to the server.
            String group_listId = String.valueOf(alEventids.toString()).replace(" ", "");
            registrationId = group_listId.replace("[", "");
            registrationId = registrationId.replace("]", "");
            registrationId = registrationId.trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);

            // Example: two selected ids with pay_amount 50 give total_pay "100" and the button
            // text "PAY - 100".
            size = alEventids.size();
            price = pay_amount;
            total_pay = String.valueOf(size * price);
            buttonPayment.setText("PAY - " + total_pay);
            Log.d(TAG, "setArrayData: mat " + total_pay);
        } else {
            buttonPayment.setText("PAYMENT");
            registrationId = "";

        }
    }

    @OnClick(R.id.button_payment)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_payment:
                Log.d(TAG, "onViewClicked: registrationId " + registrationId);
                // An empty registrationId means nothing is selected, so a warning is shown and no
                // payment starts.
                if (registrationId.equals("")) {
                    Toast.makeText(mContext, "" + getString(R.string.payment_warn_hindi), Toast.LENGTH_SHORT).show();
                } else {
                    getPayment();
                }
                break;
        }
    }


    /**
     * Builds the transaction id, amount and customer fields, hashes them in the field order
     * generateHashInputString uses, and passes everything to setMerchantParameters to open the
     * payment screen.
     */
    private void getPayment() {
        Random generator = new Random();
        // nextInt(30000) returns 0 to 29999, so the suffix runs from 1 to 30000.
        int random_no = generator.nextInt(30000) + 1;
        trxnId = "ASDDF" + random_no;

        try {
            // Example: total_pay "100" becomes 100.0, and that Float later prints as "100.0"
            // inside the hash input.
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0.0f;
        }

        productInfo = "Sanmati Pratiyogita";
        firstName = username;
        phone = userMobile;
        email_id = userEmail;

        // A stored email that is empty is replaced with a fixed address, so the email field in the
        // hash is never empty.
        if (email_id.equals("")) {
            email_id = "support@company.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";
        udf1 = "";
        udf2 = "";

        address1 = "";
        address2 = "";
        city = "Nashik";
        state = "Maharashtra";
        country = "India";
        zipcode = "488008";
        key = "YOUR_MERCHANT_KEY";
        salt = "YOUR_MERCHANT_SALT";
        payMode = "production";

        Log.d(TAG, "getPayment: name " + firstName);
        Log.d(TAG, "getPayment: email_id " + email_id);
        Log.d(TAG, "getPayment: phone " + phone);

        // The hash covers the same txnid, amount, productinfo, firstname, email and key that
        // setMerchantParameters puts in the intent, so these values must not change between the
        // two calls.
        String sequence = generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2,
                udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);
        hash = hashCal("SHA-512", sequence);

        Log.d(TAG, "getPayment: sequence hash " + hash);
        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);
    }

    // key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt|key
    private String generateHashInputString(String txnid, Float amount, String productInfo, String name, String email,
                                           String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6,
                                           String udf7, String udf8, String udf9, String udf10, String salt) {


        // Float concatenation writes the amount with a decimal point, for example 100.0 as
        // "100.0", so the payment side must receive the same Float for the hash to match.
        String sequence = key + "|" + txnid + "|" + amount + "|" + productInfo + "|" + name + "|" + email + "|";

        // A null and an empty udf both add just the separator, so the ten udf fields always
        // produce exactly ten separators whatever their values.
        if (udf1 != null) {
            sequence += udf1 + "|";
        } else {
            sequence += "|";
        }

        if (udf2 != null) {
            sequence += udf2 + "|";
        } else {
            sequence += "|";
        }

        if (udf3 != null) {
            sequence += udf3 + "|";
        } else {
            sequence += "|";
        }

        if (udf4 != null) {
            sequence += udf4 + "|";
        } else {
            sequence += "|";
        }

        if (udf5 != null) {
            sequence += udf5 + "|";
        } else {
            sequence += "|";
        }
        if (udf6 != null) {
            sequence += udf6 + "|";
        } else {
            sequence += "|";
        }
        if (udf7 != null) {
            sequence += udf7 + "|";
        } else {
            sequence += "|";
        }
        if (udf8 != null) {
            sequence += udf8 + "|";
        } else {
            sequence += "|";
        }
        if (udf9 != null) {
            sequence += udf9 + "|";
        } else {
            sequence += "|";
        }

        if (udf10 != null) {
            sequence += udf10 + "|";
        } else {
            sequence += "|";
        }

        // Example with every udf empty: key|txnid|100.0|info|name|email|||||||||||salt|key.
        sequence = sequence + salt + "|" + key;

        return sequence;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte; an unknown algorithm name
     * yields an empty string instead of an exception.
     */
    public String hashCal(String type, String hashString) {
        StringBuilder hash = new StringBuilder();
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(type);
            messageDigest.reset();
            // getBytes uses the platform default charset, so non-ASCII names or emails are hashed
            // as bytes in that charset.
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (byte hashByte : mdbytes) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0a gives "10a" and then "0a", and byte -1 gives 255+256=511, "1ff" and
                // then "ff"; SHA-512's 64 bytes therefore give 128 characters.
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hash.toString();
    }

    /**
     * Puts the payment values into an intent for the kit's PWECouponsActivity and starts it for a
     * result with request code 100; the outcome comes back through onActivityResult.
     */
    private void setMerchantParameters(String txnId, Float amount, String productInfo, String firstName, String email,
                                       String phone, String surl, String furl, String key, String udf1, String udf2,
                                       String udf3, String udf4, String udf5, String address1, String address2, String city,
                                       String state, String country, String zipcode, String mode, String hash) {

        Intent intent = new Intent(mContext, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the payment activity to the front of the
        // task instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("txnid", txnId);
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstName);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);

        intent.putExtra("key", key);
        // The udf, address, unique_id and URL extras are fixed literals, not the matching
        // parameters, so only txnid, amount, productinfo, firstname, email, phone, key, hash and
        // pay_mode come from the caller.
        intent.putExtra("udf1", "");
        intent.putExtra("udf2", "");
        intent.putExtra("udf3", "");
        intent.putExtra("udf4", "");
        intent.putExtra("udf5", "");
        intent.putExtra("address1", "address1");
        intent.putExtra("address2", "");
        intent.putExtra("city", "nasik");
        intent.putExtra("state", "mh");
        intent.putExtra("country", "india");
        intent.putExtra("zipcode", "422009");
        intent.putExtra("hash", hash);

        intent.putExtra("pay_mode", mode);


        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");

        startActivityForResult(intent, 100);

    }

    /**
     * Does not check requestCode, so any result with data is read as a payment outcome; only a
     * result containing "payment_successfull" counts as success and every other value goes to
     * showFailActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null data means the payment screen returned nothing, which is treated as a cancelled
        // transaction.
        if (data != null) {
            String result = data.getStringExtra("result");
            String payment_respons = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);

            System.out.println("test payment response=:" + payment_respons);

            try {
                // A null result makes contains throw, and the catch below then shows the
                // unreadable-status message instead of routing the result.
                if (result.contains("payment_successfull")) {
                    showSuccessActivity(payment_respons);
                } else if (result.contains("retry_fail_error")) {
                    showFailActivity(payment_respons);

                } else if (result.contains("error_noretry")) {

                    showFailActivity(payment_respons);
                } else if (result.contains("txn_session_timeout")) {

                    showFailActivity(payment_respons);

                } else if (result.contains("back_pressed")) {

                    showFailActivity(payment_respons);

                } else if (result.contains("user_cancelled")) {
                    showFailActivity(payment_respons);

                } else if (result.contains("error_server_error")) {
                    showFailActivity(payment_respons);

                } else if (result.contains("user_failed")) {
                    showFailActivity(payment_respons);

                } else {
                    showFailActivity(payment_respons);
                }
            } catch (Exception e) {
                // Records title and message here, but the only thing the user sees is the toast.
                e.printStackTrace();
                title = "Fail";
                message = "" + result;
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only shows a toast and logs the response; registrationId and the button total stay as they
     * were, so the user can try to pay again.
     */
    private void showFailActivity(String payment_respons) {
        Toast.makeText(mContext, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + payment_respons);
    }

    /**
     * Reports success and parses the payment response as JSON; if parsing fails the error is only
     * logged and nothing is sent to the server.
     */
    private void showSuccessActivity(String payment_respons) {
        Toast.makeText(mContext, "Payment sucess", Toast.LENGTH_LONG).show();

        Log.d(TAG, "showSuccessActivity: Payment sucess  " + payment_respons);


        try {
            final JSONObject object = new JSONObject(payment_respons);

            handleDataMessage(object);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }

    }

    /**
     * Reads the transaction fields from the payment response, stamps the current date and hands
     * txnid and easepayid to payment together with registrationId.
     */
    private void handleDataMessage(final JSONObject object) {
        Log.e(TAG, "handleDataMessage: " + object.toString());

        String name = "", amount = "", txnid = "", ded = "", easyid = "", net_amount = "", date = "";
        // getString throws when a key is missing, which skips every later read; for example, a
        // missing "txnid" leaves txnid, date, amount and easyid empty, and payment still runs with
        // those empty values.
        try {
            name = object.getString("name_on_card");
            ded = object.getString("deduction_percentage");
            net_amount = object.getString("net_amount_debit");
            txnid = object.getString("txnid");
            date = object.getString("addedon");
            amount = object.getString("amount");

            easyid = object.getString("easepayid");

            Log.d(TAG, ": name" + name);
            Log.d(TAG, "handleDataMessage: ded" + ded);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + date);
            Log.d(TAG, "handleDataMessage: amount" + amount);

            Log.d(TAG, "handleDataMessage: easyid" + easyid);
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.toString());

            e.printStackTrace();
        }


        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);


        // The pattern gives a four-digit year, the month abbreviation in the default locale, and a
        // two-digit day, all joined by dashes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);


        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);


        payment(registrationId, txnid, easyid, formattedDate);
    }

    /**
     * Records the payment on the server for all registrations in the comma-joined id string; the
     * registrationId parameter hides the field of the same name.
     */
    private void payment(String registrationId, String txnid, String easyid, String cur_date) {
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easyid);

        Log.d(TAG, "payment: cur_date " + cur_date);
        Log.d(TAG, "payment: sesionId " + sessionId);


        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);

            ApiSPWebservices apiSPWebservices = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // "y" is sent as a fixed value alongside the transaction ids, the date and sessionId.
            Call<CommonSuceessModelRes> call = apiSPWebservices.getMultiplePaymentTestModelRes(registrationId, pratiId, "y",
                    txnid, easyid, cur_date, sessionId);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        paymentModelRes = response.body();
                        if (paymentModelRes != null) {
                            if (paymentModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: payment sucess ");
                                Toast.makeText(mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // After a recorded payment the participant list reloads so it
                                // shows the server's updated state; the button text and
                                // registrationId are not reset here.
                                getMemberListWS();


                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
                                // The server message is shown as it was sent, whether the status
                                // is "1" or not.
                                Toast.makeText(mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // finish after super makes sure this screen closes even if the default back handling did
        // not close it.
        super.onBackPressed();
        finish();
    }
}
