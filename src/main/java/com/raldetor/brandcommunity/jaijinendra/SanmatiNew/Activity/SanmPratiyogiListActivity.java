/*
 * Lists the participants registered under the stored session, takes a set of their registration
 * ids, and collects their fee through the payment kit's PWECouponsActivity before recording the
 * payment with the server. On creation, setUpViews reads the contest and user details from
 * MySharedPreference. If no contest id is stored, it fetches the current contest, and it always
 * loads the participant list. The list adapter receives this activity. setArrayData keeps the
 * chosen registration ids and the amount due in fields, and getPayment later reads them to build a
 * SHA-512 hash and start the kit. onActivityResult routes the kit's reply; on success,
 * handleDataMessage and payment post the transaction ids to the server and reload the list.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter.SanmPratiyogiListAdapter;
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
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields carry state between the asynchronous Retrofit callbacks, setArrayData and the payment
 * steps, all on this one activity instance.
 */
public class SanmPratiyogiListActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    Context mContext;
    RecyclerView rvData;
    TextView tv_notice, tv_notice1, tv_error;
    Button button_payment;
    View view;
    /**
     * request_code holds the HTTP status of whichever callback ran last, since each callback
     * overwrites it before testing for 200. size is the id count from the last non-empty
     * setArrayData call.
     */
    private int request_code, size;
    /**
     * Payment request fields, refilled by each getPayment call. registrationId starts empty, and
     * onViewClicked treats empty as nothing chosen to pay for.
     */
    private String merchant_id, registrationId = "", firstName, trxnId, productInfo, phone, email_id = "", sUrl, fUrl, udf1, udf2, address1, address2, city, state, country, zipcode, key, salt, payMode, hash = "";
    /**
     * Loaded from MySharedPreference in setUpViews. sessionId keys the member list and payment
     * record calls; the rest supply the payer's name, phone and email.
     */
    String sessionId = "", username = "", userMobile = "", userEmail = "", pname = "";
    private final String listId = "";
    /**
     * Parsed from total_pay in getPayment, falling back to 0.0 when total_pay is empty or not
     * numeric.
     */
    private Float amount;
    private CommonSuceessModelRes deleteModelRes, paymentModelRes;
    /**
     * Rebuilt from each successful member list response and handed to a new adapter.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private PratiyogitaMemberModel memberModelRes;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    private SanmPratiyogiListAdapter sanmPratiyogiListAdapter;
    private JSONObject split_pay;
    /**
     * Decimal string of the amount due, set by setArrayData. It stays empty until a non-empty id
     * list arrives, so getPayment then uses 0.
     */
    private String total_pay = "";
    /**
     * setArrayData overwrites this with pay_amount before multiplying, so the fee actually charged
     * per participant comes from pay_amount.
     */
    private int price = 20;
    private MySharedPreference mySharedPreference;
    /**
     * All null. generateHashInputString turns each into an empty slot between pipes, the same as
     * the empty udf1 and udf2.
     */
    private final String udf3 = null, udf4 = null, udf5 = null, udf6 = null, udf7 = null, udf8 = null, udf9 = null, udf10 = null;
    /**
     * Contest details mirrored from MySharedPreference. Of these, only pratiId is also refreshed
     * when the current contest is fetched.
     */
    private String first_name2, pratiId = "", end_date = "", bonus_date = "", regular_amount = "", extra_amount = "", button_status = "";
    /**
     * Per-participant fee as a whole number, parsed from the stored extra amount. It is 0 when
     * that string is missing or not an integer.
     */
    private int pay_amount = 0;
    private String message;
    private String title;
    /**
     * Today's date as dd-MM-yyyy in the default locale, recomputed on each setUpViews call.
     */
    private String current_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanm_pratiyogi_list);
        // Runs before ButterKnife.bind, so the views it uses come from findViewById. The binding
        // that follows wires the @OnClick handler.
        setUpViews();
        ButterKnife.bind(this);
    }

    /**
     * Also called by the refresh menu item, so a second call re-reads preferences, refetches the
     * contest if needed and reloads the list.
     */
    private void setUpViews() {
        mContext = SanmPratiyogiListActivity.this;
        tv_notice = findViewById(R.id.tv_notice);
        tv_notice1 = findViewById(R.id.tv_notice1);
        tv_error = findViewById(R.id.tv_error);
        rvData = findViewById(R.id.rvData);
        button_payment = findViewById(R.id.button_payment);
        tv_notice1.setVisibility(View.GONE);
        // The action bar can be absent depending on the theme, and the null check keeps these
        // calls from throwing then.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Payment");
        }
        mySharedPreference = new MySharedPreference(mContext);
        // Values here are whatever earlier screens stored under these keys. The contest fetch
        // below may overwrite several keys in storage, but among these fields only pratiId and
        // pay_amount change afterwards.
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
        // Integer.parseInt throws NumberFormatException for null, empty or decimal text such as
        // "20.5", and each of those leaves a fee of 0. A value of "50" gives 50.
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
        // The notice shows end_date as read above. tv_notice1 gets its text but stays hidden from
        // setUpViews.
        tv_notice.setText("- " + getString(R.string.list_notice_1) + " " + end_date);
        tv_notice1.setText("- " + getString(R.string.list_notice_2));
        // The contest is fetched only when no id is stored: null or empty pratiId both lead to the
        // call, and any other value skips it.
        if (pratiId != null) {
            if (pratiId.equals("")) {
                getSanmatiCurPratiyogita();
            }
        } else {
            getSanmatiCurPratiyogita();
        }
        Log.d(TAG, "setupview: session " + sessionId);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        current_date = dateFormat.format(date);
        // Starts right after the contest request without waiting for it, so the two responses can
        // arrive in either order.
        getMemberListWS();
    }

    /**
     * Loads the participants for sessionId and rebinds the list. setUpViews calls it, and it runs
     * again after a successful delete or payment record.
     */
    private void getMemberListWS() {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            // The progress dialog is hidden again in every callback path and in the no-network
            // branch.
            CustomProgress.showProgress(mContext);
            ApiSPWebservices services = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<PratiyogitaMemberModel> myCall = services.getMemberListRes(sessionId);
            myCall.enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // A non-200 status or a null body leaves the list and the error text as they
                    // were, with only the progress dialog closed.
                    if (request_code == 200) {
                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            // XSts "1" marks success for this API. Any other value swaps the list
                            // for the no-participant message.
                            if (memberModelRes.getXSts().equals("1")) {
                                rvData.setVisibility(View.VISIBLE);
                                tv_error.setVisibility(View.GONE);
                                // A fresh list and adapter are built on each load, so rows removed
                                // on the server disappear from the screen.
                                alList = new ArrayList<>();
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }
                                sanmPratiyogiListAdapter = new SanmPratiyogiListAdapter(mContext, alList, SanmPratiyogiListActivity.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                // The cache size equals the row count, so rows scrolled off screen
                                // keep their views instead of being rebound.
                                rvData.setItemViewCacheSize(alList.size());
                                rvData.setNestedScrollingEnabled(false);
                                rvData.setAdapter(sanmPratiyogiListAdapter);
                                CustomProgress.hideprogress();
                            } else {
                                CustomProgress.hideprogress();
                                rvData.setVisibility(View.GONE);
                                tv_error.setVisibility(View.VISIBLE);
                                tv_error.setText("No participient added");
                                // The message text is set to white, which depends on the layout's
                                // background for contrast.
                                tv_error.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // CustomNetwork.failureText turns the Throwable into the toast text.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The footer layout and the payment button behave the same way. An empty registrationId, which
     * is also what setArrayData leaves for an empty list, shows a warning instead of starting
     * payment.
     */
    @OnClick({R.id.linLayFooterControls, R.id.button_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linLayFooterControls:
                Log.d(TAG, "onViewClicked: registrationId s " + registrationId);
                if (registrationId.equals("")) {
                    Toast.makeText(mContext, "" + getString(R.string.payment_warn_hindi), Toast.LENGTH_SHORT).show();
                } else {
                    getPayment();
                }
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
     * Public entry point that receives a list of ids. It turns the list into the comma-separated
     * string that payment later sends and computes the total. Example: ["12", "15"] prints as
     * "[12, 15]" and becomes "12,15" once spaces and brackets are removed. With pay_amount 50,
     * size 2 gives 100, and the button reads "PAY - 100".
     */
    public void setArrayData(ArrayList<String> groupListId) {
        if (groupListId.size() > 0) {
            registrationId = groupListId.toString();
            // Removing every space also strips any spaces inside an id, not just the ones toString
            // adds after commas.
            registrationId = registrationId.replace(" ", "").replace("[", "").replace("]", "").trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);
            size = groupListId.size();
            // pay_amount is read at call time, so a fee updated by the contest fetch only affects
            // calls made after it.
            price = pay_amount;
            int amt_tot = size * price;
            total_pay = String.valueOf(amt_tot);
            button_payment.setText("PAY - " + total_pay);
            Log.d(TAG, "setArrayData: mat " + total_pay);
        } else {
            button_payment.setText("PAYMENT");
            // total_pay keeps its last value here. Clearing registrationId is what stops
            // onViewClicked from paying.
            registrationId = "";
        }
    }

    /**
     * Fetches the current contest and stores its name, id, dates, amounts and button flag. The
     * pratiId and pay_amount fields are updated too, so later delete, payment and setArrayData
     * calls use them.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSPWebservices services = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            Call<SanmatiPratiyogitaModelRes> myCall = services.getCurrentPratiyogita();
            myCall.enqueue(new Callback<SanmatiPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response) {
                    // This method opens no progress dialog of its own, so this hide can close one
                    // that getMemberListWS opened.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                mySharedPreference.insertString("sanmati_pratiyogita_name", sanmatiModelRes.getXPname());
                                // The contest id is written under two keys. setUpViews reads the
                                // second one on the next visit, so the fetch is skipped then.
                                mySharedPreference.insertString("sanmati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id", sanmatiModelRes.getXPid());
                                pratiId = sanmatiModelRes.getXPid();
                                mySharedPreference.insertString("sanmati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                pay_amount = Integer.parseInt(sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());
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
     * Asks the server to remove memberId from the contest in pratiId, then reloads the list. key
     * picks which stored registration to clear: "b", "m" and "g" each clear one preference, and
     * any other key clears none. The caller's dialog is dismissed on success, server refusal,
     * network failure and no connection. It stays open only when the status is not 200 or the body
     * is null.
     */
    public void deleteWS(String memberId, String key, DialogInterface dialog) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices services = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // Sends pratiId as it stands. If no id was stored and the contest fetch has not
            // finished yet, it is empty.
            Call<CommonSuceessModelRes> myCall = services.getDeleteExamModelRes(memberId, pratiId);
            myCall.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        deleteModelRes = response.body();
                        if (deleteModelRes != null) {
                            if (deleteModelRes.getXSts().equals("1")) {
                                dialog.dismiss();
                                Log.d(TAG, "onResponse: delete sucess ");
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                if (key.equals("b")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_BAL", "");
                                } else if (key.equals("m")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_BADI", "");
                                } else if (key.equals("g")) {
                                    mySharedPreference.insertString("SANM_NEW_REG_GURU", "");
                                }
                                // The reload rebuilds the adapter, but registrationId and the
                                // button text keep any earlier ids until setArrayData is called
                                // again.
                                getMemberListWS();
                            } else {
                                dialog.dismiss();
                                Log.d(TAG, "onResponse: delete failed ");
                                Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    dialog.dismiss();
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            dialog.dismiss();
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    ///////////Eazy Payment

    private void getPayment() {
        // Builds the payment request from the fields that setArrayData and setUpViews filled,
        // signs it, and starts the payment kit.
        Random random = new Random();
        // nextInt(30000) returns 0 to 29999, so the suffix runs from 1 to 30000; for example, 1234
        // gives "ASDDF1234". Nothing checks the id against earlier ones.
        int id_rand = random.nextInt(30000) + 1;
        trxnId = "ASDDF" + id_rand;
        try {
            // total_pay "100" parses to 100.0. An empty total_pay throws NumberFormatException,
            // and the amount becomes 0.0.
            amount = Float.parseFloat(total_pay);
        } catch (Exception e) {
            amount = 0.0f;
        }
        productInfo = "Sanmati Pratiyogita";
        firstName = username;
        phone = userMobile;
        email_id = userEmail;
        // An empty stored email is replaced by a fixed address, so the email value signed and sent
        // is never empty.
        if (email_id.equals("")) {
            email_id = "support@brand.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";
        // Empty udf1 and udf2 add the same lone "|" to the hash input as the null udf3 to udf10.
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

        // Passed to the kit as pay_mode alongside the signed fields.
        payMode = "production";

        Log.d(TAG, "getPayment: name " + firstName);
        Log.d(TAG, "getPayment: email_id " + email_id);
        Log.d(TAG, "getPayment: phone " + phone);

        // The hash covers trxnId, amount, productInfo, firstName, email_id, key, the udf slots and
        // salt. Changing any of those for the intent without also changing it here makes the hash
        // and the request disagree.
        String sequence = generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);
        hash = hashCal("SHA-512", sequence);
        Log.d(TAG, "getPayment: sequence hash " + hash);

        // setMerchantParameters takes udf1 to udf5 and the address fields but writes fixed
        // literals for them, so the city, state, country and zipcode set above do not reach the
        // intent.
        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);
    }

    /**
     * Joins the fields with "|" in a fixed order: key, txnid, amount, productinfo, firstname,
     * email, udf1 to udf10, salt, key. A null udf adds just "|", the same as an empty one, so
     * exactly ten slots always follow the email. Example with key K, txnid ASDDF7, amount 100.0,
     * product P, name N, email E, salt S and empty udfs: "K|ASDDF7|100.0|P|N|E|||||||||||S|K".
     */
    private String generateHashInputString(String txnid, Float amount, String productinfo, String firstname, String email, String key, String udf1, String udf2,
                                           String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {

        // amount is a Float, so concatenation writes it the way Float.toString does: 100.0 rather
        // than 100, and 99.5 as 99.5.
        String baseString = key + "|" + txnid + "|" + amount + "|" + productinfo + "|" + firstname + "|" + email + "|";

        if (udf1 != null) {
            baseString = baseString + udf1 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf2 != null) {
            baseString = baseString + udf2 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf3 != null) {
            baseString = baseString + udf3 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf4 != null) {
            baseString = baseString + udf4 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf5 != null) {
            baseString = baseString + udf5 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf6 != null) {
            baseString = baseString + udf6 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf7 != null) {
            baseString = baseString + udf7 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf8 != null) {
            baseString = baseString + udf8 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf9 != null) {
            baseString = baseString + udf9 + "|";
        } else {
            baseString = baseString + "|";
        }
        if (udf10 != null) {
            baseString = baseString + udf10 + "|";
        } else {
            baseString = baseString + "|";
        }
        // The salt comes after the last udf slot, and the key then closes the string, so the key
        // appears both first and last.
        baseString = baseString + salt;
        baseString = baseString + "|";
        baseString = baseString + key;
        return baseString;

    }

    /**
     * Hashes str with the named MessageDigest algorithm and returns lowercase hex. SHA-512 yields
     * 64 bytes, which is 128 hex characters. An unknown algorithm name is caught, and the method
     * returns an empty string.
     */
    public String hashCal(String type, String str) {
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so names with
        // non-ASCII letters hash as their UTF-8 bytes.
        byte[] hashSequence = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            // reset() clears the digest before use; the instance is new here, so it starts empty
            // anyway.
            algorithm.reset();

            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff"
                // rather than "ffffffff".
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                // Single-digit hex is left-padded, so 0x0a becomes "0a" and every byte takes
                // exactly two characters.
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    /**
     * Packs the request into extras for PWECouponsActivity and starts it for a result with request
     * code 100. Only trxnId, amount, productInfo, firstName, email, phone, key, payMode and the
     * hash come from the parameters. The udf1 to udf5 extras, the address fields, unique_id and
     * both return URLs are fixed literals written here.
     */
    private void setMerchantParameters(String trxnId, Float amount, String productInfo, String firstName, String email, String phone, String sUrl, String fUrl, String key, String udf1,
                                       String udf2, String udf3, String udf4, String udf5, String address1, String address2, String city, String state, String country,
                                       String zipcode, String payMode, String generatedHashString) {

        Intent intent = new Intent(mContext, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an already running kit activity to the front instead of stacking
        // a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Mandatory Parameters

        intent.putExtra("txnid", trxnId);

        // Stored as a Float extra, matching the parameter's type.
        intent.putExtra("amount", amount);

        intent.putExtra("productinfo", productInfo);

        intent.putExtra("firstname", firstName);

        intent.putExtra("email", email);

        intent.putExtra("phone", phone);

        intent.putExtra("key", key);

        //Optional Parameters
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

        intent.putExtra("hash", generatedHashString);
        intent.putExtra("pay_mode", payMode);

        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");

        // The reply arrives in onActivityResult, which does not check this request code.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String result = data.getStringExtra("result");
            String payment_response = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + payment_response);
            try {
                // A missing "result" extra makes contains throw NullPointerException, which the
                // catch below turns into the could-not-read toast.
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
                // title and message get the raw result only on this path. Neither failure path
                // changes registrationId or total_pay.
                title = "Fail";
                message = "" + result;
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(mContext, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only shows a toast and logs the response. Because the selection and total stay in place, the
     * pay button can be pressed again.
     */
    private void showFailActivity(String payment_response) {
        Toast.makeText(mContext, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + payment_response);
    }

    /**
     * Parses payment_response as JSON and passes it on. A null or malformed response throws, is
     * logged, and no payment record is sent.
     */
    private void showSuccessActivity(String payment_response) {
        Toast.makeText(mContext, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + payment_response);
        try {
            JSONObject jsonObject = new JSONObject(payment_response);
            handleDataMessage(jsonObject);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }
    }

    /**
     * Reads the transaction fields from the kit's response and always goes on to record the
     * payment. A missing key makes getString throw JSONException and stops reading at that point.
     * txnid2 and easepayid2 then keep what was read before the failure, or "" if it came first.
     * Example: a response without name_on_card fails on the first read, so both ids are sent
     * empty.
     */
    private void handleDataMessage(JSONObject jsonObject) {
        Log.e(TAG, "handleDataMessage: " + jsonObject.toString());
        String name_on_card, deduction_percentage, net_amount_debit;
        String txnid, addedon, amount, easepayid;
        String txnid2 = "", easepayid2 = "";
        try {
            name_on_card = jsonObject.getString("name_on_card");
            deduction_percentage = jsonObject.getString("deduction_percentage");
            net_amount_debit = jsonObject.getString("net_amount_debit");
            txnid = jsonObject.getString("txnid");
            txnid2 = txnid;
            addedon = jsonObject.getString("addedon");
            amount = jsonObject.getString("amount");
            easepayid = jsonObject.getString("easepayid");
            easepayid2 = easepayid;
            Log.d(TAG, ": name" + name_on_card);
            Log.d(TAG, "handleDataMessage: ded" + deduction_percentage);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount_debit);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + addedon);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easepayid);
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.toString());
            e.printStackTrace();
        }
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // The pattern yyyy-MMM-dd writes the month as an abbreviated name in the default locale,
        // unlike the dd-MM-yyyy current_date. This string is what the payment record call
        // receives.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);
        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);
        // Sends the registrationId field as it is now, which is the value setArrayData left before
        // payment started.
        payment(registrationId, txnid2, easepayid2, formattedDate);
    }

    /**
     * Records the paid registration ids, contest id, a fixed "y" flag, both transaction ids, the
     * date and the session with the server. A success toast is followed by a list reload; a
     * refusal only shows the server message.
     */
    private void payment(String registrationId, String txnid2, String easepayid2, String formattedDate) {
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid2);
        Log.d(TAG, "payment: easyid " + easepayid2);
        Log.d(TAG, "payment: cur_date " + formattedDate);
        Log.d(TAG, "payment: sesionId " + sessionId);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSPWebservices services = ApiSPHelperClass.getClient().create(ApiSPWebservices.class);
            // Every argument is a plain string, so empty transaction ids from a partly parsed
            // response are sent as empty values.
            Call<CommonSuceessModelRes> myCall = services.getMultiplePaymentTestModelRes(registrationId, pratiId, "y", txnid2, easepayid2, formattedDate, sessionId);
            myCall.enqueue(new Callback<CommonSuceessModelRes>() {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sanmati_dot_menu, menu);
        // Retitles the fourth menu item. getItem(3) throws IndexOutOfBoundsException if the
        // inflated menu has fewer than four items.
        menu.getItem(3).setTitle("बाहर");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The platform home arrow and the menu's own home item both go back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.home:
                onBackPressed();
                return true;
            // Opens the app's store page with a view intent. The catch starts the same intent
            // again.
            case R.id.menu_rateus:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            // Goes to MenuActivity and closes this screen. None of the stored preferences are
            // cleared.
            case R.id.menu_logout:
                startActivity(new Intent(mContext, MenuActivity.class));
                finish();
                return true;
            case R.id.menu_refresh:
                // Re-runs setUpViews, which re-reads preferences and reloads the list. It does not
                // reset registrationId or the button text.
                setUpViews();
                return true;
            case R.id.menu_update:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.raldetor.brandcommunity.jaijinendra")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.raldetor.brandcommunity.jaijinendra")));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back handling closes the screen; finish() after super ends it here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
