/*
 * Lists the participants registered under the stored session, lets the user pick some of them,
 * takes payment for the picked ones through the payment kit's PWECouponsActivity, and then reports
 * the paid registrations to the server. onCreateView runs setupview, which loads competition
 * settings from MySharedPreference and fetches the current competition when no id is stored, and
 * then getMemberListWS, which fills the RecyclerView. The adapter reports the chosen ids to
 * setArrayData, which stores them in registrationId and total_pay. The payment button then leads
 * to getPayment, which builds a SHA-512 hash and starts the kit. onActivityResult routes a success
 * through showSuccessActivity and handleDataMessage to payment, which posts the transaction and
 * reloads the list. deleteWS removes one registration and also reloads the list on success.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.Activity.SanmatiNewRegActivity;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiLatestListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSPWebservices;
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
 * Every network method and toast here uses mContext, which is only set inside setupview, so
 * setupview must run before any of them.
 */
public class SanmatiLatestListFragment extends Fragment {
    /**
     * The single log tag shared by every Log call in the fragment.
     */
    private static final String TAG = "TAG";

    View view;
    Context mContext;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.button_add_new)
    Button buttonAddNew;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;

    MySharedPreference mySharedPreference;
    SanmatiLatestListAdapter sanmatiListAdapter;
    /**
     * These come from shared preferences in setupview. sessionId selects whose participants are
     * listed and is sent with the payment report. The name, mobile and email become the buyer
     * fields of the payment.
     */
    String sessionId = "", username = "", userMobile = "", userEmail = "", pname = "";
    private PratiyogitaMemberModel memberModelRes;
    /**
     * A new list is built on every successful load and handed to a new adapter.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    /**
     * Holds the HTTP status of whichever callback ran last; each callback overwrites it before
     * checking for 200.
     */
    private int request_code;
    private String listId = "";
    /**
     * The string form of selected count times fee, written by setArrayData and parsed in
     * getPayment. It stays empty until a selection is made, which makes the amount 0.0.
     */
    private String total_pay = "";
    private int size;
    /**
     * Starts at 20, but setArrayData always replaces it with pay_amount before multiplying, so the
     * 20 never reaches a total.
     */
    private int price = 20;


    private String merchant_id, first_name2, phone, trxnId;
    private String email_id = "";
    private CommonSuceessModelRes paymentModelRes;

    /**
     * Used twice, in the hash input and in the amount extra, so both carry the same value.
     */
    private Float amount;

    private String productInfo;
    private String firstName;
    private String hash = "";
    private String sUrl;
    private String fUrl;
    /**
     * All ten start as null. getPayment sets udf1 and udf2 to empty strings, and
     * generateHashInputString writes a bare separator for either null or empty.
     */
    private String udf1 = null;
    private String udf2 = null;
    private String udf3 = null;
    private String udf4 = null;
    private String udf5 = null;
    private String udf6 = null;
    private String udf7 = null;
    private String udf8 = null;
    private String udf9 = null;
    private String udf10 = null;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zipcode;
    private String key;
    private String salt;
    private String payMode;
    /**
     * Holds the comma-joined ids of the selected participants. An empty value means nothing is
     * selected, and the payment button refuses to proceed.
     */
    private String registrationId = "";
    private CommonSuceessModelRes deleteModelRes;
    /**
     * The competition id. It is sent with both the payment report and the delete request.
     */
    private String pratiId = "";
    private String end_date = "";
    private String bonus_date = "";
    private String regular_amount = "";
    private String extra_amount = "";
    private String current_date;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    private String button_status = "";
    /**
     * The per-participant fee, parsed from the extra amount rather than the regular amount. It
     * falls back to 0 when the stored text is not a whole number.
     */
    private int pay_amount = 0;
    private String title;
    private String message;
    private JSONObject split_pay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before setupview, because setupview writes to the bound
        // TextViews and button.
        view = inflater.inflate(R.layout.fragment_sanmati_latest_list, container, false);
        ButterKnife.bind(this, view);

        // setupview fills mContext and sessionId, which getMemberListWS needs, so this order
        // cannot be swapped.
        setupview();
        getMemberListWS();

        return view;
    }

    private void setupview() {
        // The hosting activity serves as the context for preferences, network checks, progress
        // dialogs and toasts.
        mContext = getActivity();

        mySharedPreference = new MySharedPreference(mContext);
        pname = mySharedPreference.getMyString("sanmati_prati_pratiyogita_name");
        sessionId = mySharedPreference.getMyString("sanmati_prati_session_id");
        username = mySharedPreference.getMyString("sanmati_prati_user_name");
        userMobile = mySharedPreference.getMyString("sanmati_prati_user_mobile");
        userEmail = mySharedPreference.getMyString("sanmati_prati_user_email");
        pratiId = mySharedPreference.getMyString("sanmati_prati_pratiyogita_id");

        end_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_endDate");
        bonus_date = mySharedPreference.getMyString("sanmati_prati_pratyogita_bonusDate");

        regular_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_amont");
        extra_amount = mySharedPreference.getMyString("sanmati_prati_pratyogita_extraamont");
        button_status = mySharedPreference.getMyString("sanmati_prati_pratyogita_button");

        // For example, "50" gives a fee of 50, while "" or "50.5" gives 0.
        pay_amount = parseAmount(extra_amount);

        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: username " + username);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        Log.d(TAG, "setupview: pratiId " + pratiId);
        Log.d(TAG, "setupview: end_date " + end_date);
        Log.d(TAG, "setupview: bonus_date " + bonus_date);
        Log.d(TAG, "setupview: regular_amount " + regular_amount);
        Log.d(TAG, "setupview: extra_amount " + extra_amount);

        // This shows the stored end date. If the competition is fetched later,
        // getSanmatiCurPratiyogita rewrites the same text.
        tvNotice.setText("- " + getString(R.string.list_notice_1) + " " + end_date);
        tvNotice1.setText("- " + getString(R.string.list_notice_2));

        // No stored competition yet: fetch the current one from the server
        if (pratiId != null) {
            // A null id and an empty id both trigger the fetch. A non-empty stored id skips it, so
            // the stored settings are used as they are.
            if (pratiId.equals("")) {
                getSanmatiCurPratiyogita();
            }
        } else {
            getSanmatiCurPratiyogita();
        }

        Log.d(TAG, "setupview: session " + sessionId);

        // Only "y" and "n" change the add button. Any other value leaves the visibility from the
        // layout.
        if (button_status.equals("y")) {
            buttonAddNew.setVisibility(View.VISIBLE);
        } else if (button_status.equals("n")) {
            buttonAddNew.setVisibility(View.GONE);

        }
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, including null, empty text and decimals.
     * For example, "20" gives 20 and "20.0" gives 0.
     */
    private int parseAmount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the progress dialog and requests the participants for sessionId. On status "1" it
     * rebuilds the list and adapter; on any other status it shows an error text instead. A non-200
     * response or an empty body leaves the screen as it was, apart from hiding the progress
     * dialog.
     */
    private void getMemberListWS() {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getMemberListRes(sessionId).enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        memberModelRes = response.body();

                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {
                                rvData.setVisibility(View.VISIBLE);
                                tvError.setVisibility(View.GONE);

                                alList = new ArrayList<>();
                                // Copies entry by entry into the fresh list, so the adapter does
                                // not share the response's own list object.
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }
                                // The adapter receives this fragment along with the data. A new
                                // LinearLayoutManager and adapter replace any previous ones on
                                // every reload.
                                sanmatiListAdapter = new SanmatiLatestListAdapter(mContext, alList, SanmatiLatestListFragment.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(sanmatiListAdapter);

                                CustomProgress.hideprogress();
                            } else {
                                CustomProgress.hideprogress();

                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                // Shown when the server reports any status other than "1", which
                                // includes the case of having no participants.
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


    /**
     * The add button opens the registration screen. The payment button works only once
     * setArrayData has stored at least one selected id.
     */
    @OnClick({R.id.button_add_new, R.id.button_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_add_new:
                startActivity(new Intent(mContext, SanmatiNewRegActivity.class));
                break;
            case R.id.button_payment:
                Log.d(TAG, "onViewClicked: registrationId " + registrationId);
                if (registrationId.equals("")) {
                    Toast.makeText(mContext, "" + getString(R.string.payment_warn_hindi), Toast.LENGTH_SHORT).show();
                } else {
                    getPayment();
                }
                break;
        }
    }

    /**
     * Receives the selected ids and prices them. For example, ["12", "15"] prints as "[12, 15]",
     * which becomes "12,15"; with a fee of 50, the total is 2 × 50 = 100 and the button reads "PAY
     * - 100". An empty list clears registrationId and resets the button text. total_pay keeps its
     * old value, but onViewClicked blocks payment because registrationId is empty.
     */
    public void setArrayData(ArrayList<String> groupListId) {
        if (groupListId.size() > 0) {
            // Removing the spaces and brackets from ArrayList.toString leaves a plain
            // comma-separated id string for the server.
            registrationId = groupListId.toString().replace(" ", "").replace("[", "").replace("]", "").trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);
            size = groupListId.size();
            price = pay_amount;
            int mat = size * price;
            total_pay = String.valueOf(mat);

            buttonPayment.setText("PAY - " + mat);
            Log.d(TAG, "setArrayData: mat " + mat);
        } else {
            buttonPayment.setText("PAYMENT");
            registrationId = "";
        }
    }

    /**
     * Fetches the current competition without showing a progress dialog, but hides any open one
     * when the response arrives. On status "1" it saves the details to preferences, updates the
     * fields and refreshes the notice and the add button.
     */
    private void getSanmatiCurPratiyogita() {

        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getCurrentPratiyogita().enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();

                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {

                                // Saving the id means the next setupview finds a non-empty id and
                                // skips this fetch.
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());

                                pname = sanmatiModelRes.getXPname();
                                pratiId = sanmatiModelRes.getXPid();
                                end_date = sanmatiModelRes.getXPedate();
                                bonus_date = sanmatiModelRes.getXPbdate();
                                regular_amount = sanmatiModelRes.getXPamt();
                                extra_amount = sanmatiModelRes.getXPeamt();
                                button_status = sanmatiModelRes.getXSebuttion();
                                // The fee is recomputed here, so selections made after this
                                // response use the fetched fee. A total priced before the response
                                // arrived keeps the older fee.
                                pay_amount = parseAmount(extra_amount);

                                tvNotice.setText("- " + mContext.getString(R.string.list_notice_1) + " " + end_date);
                                if ("y".equals(button_status)) {
                                    buttonAddNew.setVisibility(View.VISIBLE);
                                } else if ("n".equals(button_status)) {
                                    buttonAddNew.setVisibility(View.GONE);
                                }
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
     * Prepares one payment attempt. It makes a transaction id, turns total_pay into the amount,
     * fills in buyer and merchant values, hashes them and starts the payment activity.
     */
    private void getPayment() {

        Random random = new Random();
        // nextInt(30000) + 1 gives 1 to 30000, so the id runs from "ASDDF1" to "ASDDF30000".
        trxnId = "ASDDF" + (random.nextInt(30000) + 1);

        try {
            // A total of "100" becomes 100.0f. Any parse failure, including an empty total_pay,
            // becomes 0.0f.
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0.0f;
        }

        productInfo = "Sanmati Pratiyogita";
        firstName = username;
        phone = userMobile;
        email_id = userEmail;

        // When the user has no stored email, a fixed address is used so the email field is never
        // blank.
        if (email_id.equals("")) {
            email_id = "support@vendor.example";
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

        // udf1 and udf2 are empty and udf3 to udf10 are null here. Each of them still adds one
        // empty field to the sequence.
        String sequence = generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);

        // The hex SHA-512 of the sequence is sent as the hash extra.
        hash = hashCal("SHA-512", sequence);
        Log.d(TAG, "getPayment: sequence hash " + hash);

        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);
    }

    // Builds key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt|key
    private String generateHashInputString(String txnid, Float amount, String productinfo, String name, String email, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {
        // The Float is joined through Float.toString, so an amount of 100 appears as "100.0" in
        // the hashed text.
        String sequence = key + "|" + txnid + "|" + amount + "|" + productinfo + "|" + name + "|" + email + "|";
        // A null udf and an empty udf both add just "|". This keeps the field count fixed at ten
        // whatever the inputs are.
        if (udf1 != null)
            sequence += udf1 + "|";
        else
            sequence += "|";
        if (udf2 != null)
            sequence += udf2 + "|";
        else
            sequence += "|";
        if (udf3 != null)
            sequence += udf3 + "|";
        else
            sequence += "|";

        if (udf4 != null)
            sequence += udf4 + "|";
        else
            sequence += "|";

        if (udf5 != null)
            sequence += udf5 + "|";
        else
            sequence += "|";

        if (udf6 != null)
            sequence += udf6 + "|";
        else
            sequence += "|";
        if (udf7 != null)
            sequence += udf7 + "|";
        else
            sequence += "|";
        if (udf8 != null)
            sequence += udf8 + "|";
        else
            sequence += "|";
        if (udf9 != null)
            sequence += udf9 + "|";
        else
            sequence += "|";
        if (udf10 != null)
            sequence += udf10 + "|";
        else
            sequence += "|";

        // The salt and key close the sequence without a trailing separator.
        sequence += salt + "|" + key;

        return sequence;
    }

    /**
     * Hashes the string's default-charset bytes with the named algorithm and returns lowercase
     * hex. SHA-512 yields 64 bytes, which gives 128 characters. If the algorithm is unknown, the
     * exception is swallowed and an empty string is returned.
     */
    public String hashCal(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuffer hexString = new StringBuffer();

        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as
                // "ff" rather than a long negative hex string.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                // Single-digit values are padded so each byte takes exactly two characters; for
                // example, 0x0A becomes "0a".
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    /**
     * Packs the payment request into extras for PWECouponsActivity. The txnid, amount, product,
     * name, email, phone, key, hash and pay mode come from the parameters. The udf, address, city,
     * state, country, zipcode, unique id and return URL extras are the fixed literals written
     * below.
     */
    private void setMerchantParameters(String txnId, Float amount, String productInfo, String firstName, String email, String userPhone, String sURL, String fURL, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String address1, String address2, String city, String state, String country, String zipcode, String payMode, String hashKey) {

        Intent intent = new Intent(mContext, PWECouponsActivity.class);

        // REORDER_TO_FRONT brings an existing instance of the payment activity to the front
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("txnid", txnId);//Transaction Id
        intent.putExtra("amount", amount);//Transaction Amount
        intent.putExtra("productinfo", productInfo);//Product Name
        intent.putExtra("firstname", firstName);//Buyer first name
        intent.putExtra("email", email);//Buyer Email ID
        intent.putExtra("phone", userPhone);//Buyer Phone Number
        intent.putExtra("key", key);//Merchant Key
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

        intent.putExtra("hash", hashKey);//Secure hash
        intent.putExtra("pay_mode",payMode);

        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");

        // The result comes back in onActivityResult, which does not check this request code or the
        // result code.
        startActivityForResult(intent, 100);
    }


    /**
     * Treats any returned Intent as a payment outcome. Without data, it reports a cancellation.
     * Only a result containing "payment_successfull" reaches the success path. A null result
     * throws inside the try and ends in the "could not be read" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String result = data.getStringExtra("result");
            String payment_response = data.getStringExtra("payment_response");

            System.out.println("test result=:"+ result);
            System.out.println("test payment response=:"+ payment_response);

            try {

                // Every other branch, including the final else, calls showFailActivity, so the
                // named failure cases differ only in what they match.
                if (result.contains("payment_successfull")) {
                    showSuccessActivity(payment_response);
                } else if (result.contains("retry_fail_error")) {
                    showFailActivity(payment_response);

                } else if (result.contains("error_noretry")) {
                    showFailActivity(payment_response);
                } else if (result.contains("txn_session_timeout")) {
                    showFailActivity(payment_response);
                } else if (result.contains("back_pressed")) {
                    showFailActivity(payment_response);
                } else if (result.contains("user_cancelled")) {
                    showFailActivity(payment_response);
                } else if (result.contains("error_server_error")) {
                    showFailActivity(payment_response);
                } else if (result.contains("user_failed")) {
                    showFailActivity(payment_response);
                } else {
                    showFailActivity(payment_response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // These are set only on this error path, and nothing else in this fragment reads
                // title or message.
                title = "Fail";
                message = "" + result;
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only shows a toast and logs the result. A null response throws on toString, and
     * onActivityResult's catch handles that.
     */
    private void showFailActivity(String responser) {
        Toast.makeText(mContext, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + responser.toString());
    }

    /**
     * Parses the kit's response as JSON and passes it on to be reported. If parsing fails, the
     * error is logged and the server is never told about the payment.
     */
    private void showSuccessActivity(String responser) {
        Toast.makeText(mContext, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + responser.toString());

        try {
            JSONObject jsonObject = new JSONObject(responser.toString());

            handleDataMessage(jsonObject);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());

            Log.d(TAG, "showSuccessActivity: jason out ");
        }
    }

    /**
     * Reads the card and transaction fields for logging and keeps txnid and easepayid for the
     * report. A missing key throws at that point: txnid is read before easepayid, so a response
     * without easepayid still sends its txnid with an empty easepayid. The report is sent even
     * when fields are missing.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "handleDataMessage: " + json.toString());

        String txnNum = "";
        String easyId = "";
        try{
             String name = json.getString("name_on_card");
             String ded = json.getString("deduction_percentage");
             String net_amount = json.getString("net_amount_debit");
             txnNum = json.getString("txnid");
             String date = json.getString("addedon");
             String amount = json.getString("amount");
             easyId = json.getString("easepayid");

            Log.d(TAG, ": name"+name);
            Log.d(TAG, "handleDataMessage: ded"+ded);
            Log.d(TAG, "handleDataMessage: net_amount"+net_amount);
            Log.d(TAG, "handleDataMessage: txnid"+txnNum);
            Log.d(TAG, "handleDataMessage: date"+date);
            Log.d(TAG, "handleDataMessage: amount"+amount);
            Log.d(TAG, "handleDataMessage: easyid"+easyId);
        }catch (JSONException e){
            Log.d(TAG, "handleDataMessage: "+e.toString());

            e.printStackTrace();
        }

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The pattern writes the year, a three-letter month abbreviation in the device's default
        // locale, and the day, joined by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String cur_date = df.format(c);

        Log.d(TAG, "handleDataMessage: formattedDate " + cur_date);

        // Sends the selection currently held in the registrationId field, which is the one set
        // before the payment started.
        payment(registrationId, txnNum, easyId, cur_date);
    }

    /**
     * Posts the selected registrations, the competition id, a fixed "y" flag, both transaction
     * ids, the date and the session. On status "1" it reloads the list; any other status only
     * shows the server's message.
     */
    private void payment(String registrationId, String txnNum, String easyId, String cur_date) {

        Log.d(TAG, "payment: registrationId "+registrationId);
        Log.d(TAG, "payment: pratiId "+pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid "+txnNum);
        Log.d(TAG, "payment: easyid "+easyId);
        Log.d(TAG, "payment: cur_date "+cur_date);
        Log.d(TAG, "payment: sesionId "+sessionId);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class).getMultiplePaymentTestModelRes(registrationId, pratiId, "y", txnNum, easyId, cur_date, sessionId).enqueue(new Callback<CommonSuceessModelRes>() {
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
                                getMemberListWS();
                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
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

    /**
     * Asks the server to delete one registration for the current competition through
     * ApiWebservices on the same client, then reloads the list on success. The dialog is dismissed
     * on either status, on failure and when offline. A non-200 response or an empty body leaves
     * the dialog open.
     */
    public void deleteWS(String id, DialogInterface dialogClickListener) {

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPHelperClass.getClient().create(ApiWebservices.class).getDeleteExamModelRes(id, pratiId).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        deleteModelRes = response.body();

                        if (deleteModelRes != null) {
                            if (deleteModelRes.getXSts().equals("1")) {
                                dialogClickListener.dismiss();
                                Log.d(TAG, "onResponse: delete sucess ");
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                getMemberListWS();
                            } else {
                                dialogClickListener.dismiss();
                                Log.d(TAG, "onResponse: delete failed ");
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    dialogClickListener.dismiss();
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dialogClickListener.dismiss();
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
