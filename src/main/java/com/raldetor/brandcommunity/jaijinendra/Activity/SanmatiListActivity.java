/*
 * Lists the signed-in user's registered participants for the current competition and lets the user
 * add, delete and pay for them. Settings such as the session, competition id, amounts and dates
 * come from shared preferences in setupview; the current competition is fetched from the server
 * when no id is stored. Participants picked in the list are reported through setArrayData, which
 * builds a comma-separated registration id string and a total. Paying turns that total into a
 * signed request for the payment kit's checkout screen. A successful result is sent to the server
 * together with the same registration ids, and the app then moves on to the participant list
 * screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SanmatiListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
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
 * Most fields are shared state between the button handlers, the network callbacks and the payment
 * result. The order that matters is setArrayData before the payment button, and getPayment before
 * onActivityResult.
 */
public class SanmatiListActivity extends AppCompatActivity
{

    private static final String TAG = "TAG";
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.button_add_new)
    Button buttonAddNew;
    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    Context mContext;
    /**
     * Loaded once in setupview and sent with the member list and payment calls; an empty value is
     * treated as logged out in the options menu.
     */
    String sessionId = "";
    String username = "";
    String userMobile = "";
    String userEmail = "";
    String pname = "";
    private PratiyogitaMemberModel memberModelRes;
    private CommonSuceessModelRes deleteModelRes;
    SanmatiListAdapter sanmatiListAdapter;

    /**
     * The HTTP status of whichever callback ran last; each callback overwrites it before checking
     * for 200.
     */
    private int request_code;
    /**
     * A fresh list is built on every successful member fetch, so it never keeps entries from an
     * earlier load.
     */
    private ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    private String listId = "";

    /**
     * Decimal text of price times the number of selected participants, written by setArrayData and
     * parsed back to a float in getPayment.
     */
    private String total_pay = "";
    /**
     * Starts at 20 but is replaced by pay_amount whenever a selection is made, so the starting
     * value is not used for a total.
     */
    private int price = 20;
    MySharedPreference mySharedPreference;
    private String email_id = "";

    /**
     * Lowercase hex SHA-512 of the pipe-joined request fields, filled by getPayment and passed
     * with the checkout intent.
     */
    private String hash = "";
    private String merchant_id;
    private String phone;
    private String productInfo;
    private String firstName;
    private Float amount;
    private String first_name2;
    private String sUrl;
    private String fUrl;
    private String trxnId;
    private String key;
    private String salt;

    /**
     * A null user-defined field becomes an empty slot in the hash input. getPayment sets only udf1
     * and udf2, so udf3 to udf10 stay null.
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

    private JSONObject split_pay;
    private CommonSuceessModelRes paymentModelRes;
    private String message;
    /**
     * Comma-separated ids of the selected participants with no spaces, such as "12,15". An empty
     * string means nothing is selected, and that blocks payment.
     */
    private String registrationId = "";
    /**
     * Id of the competition sent with the payment and delete requests; it is read from preferences
     * only in setupview.
     */
    private String pratiId = "";
    private String end_date = "";
    private String bonus_date = "";
    private String regular_amount = "";
    private String extra_amount = "";
    private String button_status = "";
    private int size;
    private String city;
    private String state;
    private String country;
    private String zipcode;
    private String payMode;
    private String title;
    private SanmatiPratiyogitaModelRes sanmatiModelRes;
    private String current_date;
    /**
     * Per-participant fee parsed from the stored extra amount; setArrayData multiplies it by the
     * selection count.
     */
    private int pay_amount = 0;

    /**
     * Binds the views before setupview touches them, then loads the participant list. setupview
     * must run first because it sets mContext and sessionId, which the fetch uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_list);
        ButterKnife.bind(this);

        setupview();

        getMemberListWS();

    }


    /**
     * Reads every competition setting from preferences into fields, fills the notices and title,
     * and sets the add button from the stored flag.
     */
    private void setupview()
    {
        mContext = this;
        mySharedPreference = new MySharedPreference(this);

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

        // extra_amount must hold an integer string here; an empty or non-numeric value makes
        // parseInt throw during onCreate.
        pay_amount = Integer.parseInt(extra_amount);

        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: username " + username);
        Log.d(TAG, "setupview: userMobile " + userMobile);
        Log.d(TAG, "setupview: userEmail " + userEmail);
        Log.d(TAG, "setupview: pratiId " + pratiId);
        Log.d(TAG, "setupview: end_date " + end_date);
        Log.d(TAG, "setupview: bonus_date " + bonus_date);
        Log.d(TAG, "setupview: regular_amount " + regular_amount);
        Log.d(TAG, "setupview: extra_amount " + extra_amount);

        tvNotice.setText("- " + getString(R.string.list_notice_1) + " " + end_date);
        tvNotice1.setText("- " + getString(R.string.list_notice_2));

        // Both a null and an empty id lead to the server fetch. The fetch stores fresh values in
        // preferences, but this instance keeps the fields read above and only its title changes.
        if (pratiId != null)
        {
            if (pratiId.equals(""))
            {
                getSanmatiCurPratiyogita();
            }
        }
        else
        {
            getSanmatiCurPratiyogita();
        }

        Log.d(TAG, "setupview: session " + sessionId);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(pname);
        }
        // "y" shows the add button and "n" hides it; any other value leaves the visibility from
        // the layout.
        if (button_status.equals("y"))
        {
            buttonAddNew.setVisibility(View.VISIBLE);
        }
        else if (button_status.equals("n"))
        {
            buttonAddNew.setVisibility(View.GONE);
        }
    }

    /**
     * Coming back from another screen, for example after adding a participant, reloads the list.
     * The rebuilt adapter starts with nothing selected, so the stored selection and the button
     * label are reset to match.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        getMemberListWS();
        registrationId = "";
        buttonPayment.setText("PAYMENT");
    }

    /**
     * Fetches the session's participants and swaps in a new adapter on success; a status other
     * than "1" shows the empty message instead of the list.
     */
    private void getMemberListWS()
    {
        if (CustomNetwork.isNetworkAvailable(mContext))
        {
            CustomProgress.showProgress(mContext);

            // The call is asynchronous, so the list and the error text change only when the
            // callback runs on the main thread.
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getMemberListRes(sessionId)
                    .enqueue(new Callback<PratiyogitaMemberModel>()
                    {
                        @Override
                        public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response)
                        {
                            request_code = response.code();
                            if (request_code == 200)
                            {
                                memberModelRes = response.body();
                                if (memberModelRes != null)
                                {

                                    // Comparing with equals throws if the server omits the status,
                                    // since getXSts would then return null.
                                    if (memberModelRes.getXSts().equals("1"))
                                    {
                                        rvData.setVisibility(View.VISIBLE);
                                        tvError.setVisibility(View.GONE);
                                        // Copies element by element into a new list. An empty
                                        // participant list still takes this branch and shows an
                                        // empty recycler.
                                        alList = new ArrayList<>();
                                        for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++)
                                        {
                                            alList.add(memberModelRes.getXParticipantList().get(i));
                                        }
                                        // The activity itself is passed in, so the adapter can
                                        // reach the public setArrayData and deleteWS methods.
                                        sanmatiListAdapter = new SanmatiListAdapter(mContext, alList, SanmatiListActivity.this);
                                        rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                        rvData.setAdapter(sanmatiListAdapter);
                                        CustomProgress.hideprogress();
                                    }
                                    else
                                    {
                                        CustomProgress.hideprogress();
                                        rvData.setVisibility(View.GONE);
                                        tvError.setVisibility(View.VISIBLE);
                                        tvError.setText("No participient added");
                                        tvError.setTextColor(getColor(R.color.white));

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PratiyogitaMemberModel> call, Throwable t)
                        {
                            CustomProgress.hideprogress();
                            Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        else
        {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * ButterKnife routes both footer buttons here. Adding opens the registration screen, and on
     * return onRestart refreshes the list.
     */
    @OnClick({R.id.button_add_new, R.id.button_payment})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.button_add_new:
                startActivity(new Intent(mContext, SanmatiNewRegActivity.class));
                break;
            case R.id.button_payment:
                Log.d(TAG, "onViewClicked: registrationId " + registrationId);
                // With nothing selected, the payment is refused with a warning and no transaction
                // id or hash is made.
                if (registrationId.equals(""))
                {
                    Toast.makeText(mContext, "" + getString(R.string.payment_warn_hindi), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    getPayment();
                }

                break;
        }
    }

    /**
     * Takes the ids currently selected in the list and recomputes the payment text. An empty list
     * clears the selection so the payment button refuses to proceed.
     */
    public void setArrayData(ArrayList<String> groupListId)
    {
        if (groupListId.size() > 0)
        {
            // List.toString gives "[12, 15]". Removing the spaces and brackets leaves "12,15",
            // which is the form sent to the payment endpoint.
            registrationId = groupListId.toString().replace(" ", "")
                    .replace("[", "").replace("]", "").trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);

            size = groupListId.size();
            // With pay_amount 20 and two ids, total_pay becomes "40" and the button reads "PAY -
            // 40".
            price = pay_amount;
            total_pay = String.valueOf((price * size));
            buttonPayment.setText("PAY - " + total_pay);
            Log.d(TAG, "setArrayData: mat " + total_pay);
        }
        else
        {
            buttonPayment.setText("PAYMENT");
            registrationId = "";
        }
    }

    /**
     * Asks the server for the current competition and saves its name, id, dates, amounts and
     * button flag under the same preference keys that setupview reads.
     */
    private void getSanmatiCurPratiyogita()
    {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext))
        {
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getCurrentPratiyogita()
                    .enqueue(new Callback<SanmatiPratiyogitaModelRes>()
                    {
                        @Override
                        public void onResponse(Call<SanmatiPratiyogitaModelRes> call, Response<SanmatiPratiyogitaModelRes> response)
                        {
                            // This call never shows the progress dialog itself. The hide here
                            // closes any dialog that is already open, such as the one from the
                            // member fetch that started at the same time.
                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200)
                            {
                                sanmatiModelRes = response.body();
                                if (sanmatiModelRes != null)
                                {
                                    if (sanmatiModelRes.getXSts().equals("1"))
                                    {
                                        // Only a status of "1" stores anything, so a failed lookup
                                        // leaves the old preference values in place.
                                        mySharedPreference.insertString("sanmati_prati_pratiyogita_name", sanmatiModelRes.getXPname());
                                        mySharedPreference.insertString("sanmati_prati_pratiyogita_id", sanmatiModelRes.getXPid());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", sanmatiModelRes.getXPbdate());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                        mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());

                                        // getSupportActionBar may return null; setupview checks
                                        // for that, but this line does not.
                                        getSupportActionBar().setTitle(sanmatiModelRes.getXPname());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SanmatiPratiyogitaModelRes> call, Throwable t)
                        {
                            CustomProgress.hideprogress();
                            Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "onFailure: webservice " + t.toString());
                        }
                    });
        }
        else
        {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gathers the payer details, signs them and launches checkout. It runs only after the payment
     * button has found a non-empty registrationId.
     */
    private void getPayment()
    {
        Random random = new Random();

        // The suffix ranges from 1 to 30000, so two payments can get the same transaction id.
        trxnId = "ASDDF" + (random.nextInt(30000) + 1);

        try
        {
            // A total_pay that is not numeric is charged as 0.0. For example, "40" becomes 40.0f,
            // and the hash input then shows it as "40.0".
            amount = Float.parseFloat(total_pay);
        }
        catch (Exception e)
        {
            amount = 0.0f;
        }

        productInfo = "Sanmati Pratiyogita";

        firstName = username;
        phone = userMobile;
        email_id = userEmail;

        // An empty stored email is replaced with a fixed fallback address so that the hash and the
        // checkout always get a non-empty email.
        if (email_id.equals(""))
        {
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


        // live key
        key = "YOUR_MERCHANT_KEY";
        salt = "YOUR_MERCHANT_SALT";
        payMode = "production";

        Log.d(TAG, "getPayment: name " + firstName);
        Log.d(TAG, "getPayment: email_id " + email_id);
        Log.d(TAG, "getPayment: phone " + phone);
        // The same values, in the same order, must go into both the hash and the intent. Any field
        // that differs between them makes the signed string disagree with what is sent.
        String hashSequence = generateHashInputString(trxnId, amount, productInfo, firstName, email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);

        // The type string selects the digest algorithm through MessageDigest; an unknown name
        // yields an empty hash.
        hash = hashCal("SHA-512", hashSequence);

        Log.d(TAG, "getPayment: sequence hash " + hash);

        // Hands the values to setMerchantParameters, which starts checkout and returns; the result
        // comes back later through onActivityResult.
        setMerchantParameters(trxnId, amount, productInfo, firstName, email_id, phone, sUrl, fUrl, key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);
    }

    /**
     * this method builds the hash input string in the below format:
     * key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|udf6|udf7|udf8|udf9|udf10|SALT|key
     **/
    private String generateHashInputString(final String txnId, final Float amount, final String productInfo, final String firstName,
                                           final String email, final String key, final String udf1, final String udf2,
                                           final String udf3, final String udf4, final String udf5, final String udf6,
                                           final String udf7, final String udf8, final String udf9, final String udf10, final String salt)
    {
        // The Float amount is appended through its toString, so whole numbers keep a trailing
        // ".0".
        String s = new StringBuilder()
                .append(key)
                .append("|")
                .append(txnId)
                .append("|")
                .append(amount)
                .append("|")
                .append(productInfo)
                .append("|")
                .append(firstName)
                .append("|")
                .append(email)
                .append("|").toString();

        // Each user-defined field adds one slot whether or not it is null, so the output always
        // has exactly ten slots between the email and the salt.
        if (udf1 != null)
        {
            s = s + udf1 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf2 != null)
        {
            s = s + udf2 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf3 != null)
        {
            s = s + udf3 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf4 != null)
        {
            s = s + udf4 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf5 != null)
        {
            s = s + udf5 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf6 != null)
        {
            s = s + udf6 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf7 != null)
        {
            s = s + udf7 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf8 != null)
        {
            s = s + udf8 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf9 != null)
        {
            s = s + udf9 + "|";
        }
        else
        {
            s = s + "" + "|";
        }
        if (udf10 != null)
        {
            s = s + udf10 + "|";
        }
        else
        {
            s = s + "" + "|";
        }

        // The salt comes before the key with no trailing pipe. With every udf null, the tail reads
        // "email|||||||||||salt|key".
        s += salt + "|" + key;
        return s;
    }

    /**
     * Returns the digest of the string as lowercase hex, two characters per byte, so SHA-512 gives
     * 128 characters.
     */
    public String hashCal(String type, String str)
    {
        // getBytes uses the platform default charset, so any non-ASCII name or email is hashed in
        // that encoding.
        byte[] hashseq = str.getBytes();
        final StringBuffer hexString = new StringBuffer();
        try
        {
            final MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);

            final byte messageDigest[] = algorithm.digest();

            for (byte aMessageDigest : messageDigest)
            {

                // Masking with 0xFF stops negative bytes from sign-extending. A byte of 0x0A gives
                // "a", which is then padded to "0a" to keep the width fixed.
                final String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
        }
        catch (final NoSuchAlgorithmException ignored)
        {
        }
        // If the algorithm is missing, the exception is swallowed and an empty string is returned.
        return hexString.toString();

    }

    /**
     * Builds the checkout intent from the payment details and starts it for a result; request code
     * 100 identifies this launch.
     */
    private void setMerchantParameters(String trxnId, Float amount, String productInfo, String firstName, String email_id, String phone, String surl, String furl,
                                       String key, String udf1, String udf2, String udf3, String udf4, String udf5, String address1, String address2, String city,
                                       String state, String country, String zipcode, String payMode, String hash)
    {

        Intent intent = new Intent(mContext,

                PWECouponsActivity.class);
        // REORDER_TO_FRONT brings an existing checkout instance forward instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.putExtra("txnid", trxnId);
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstName);
        intent.putExtra("email", email_id);
        intent.putExtra("phone", phone);
        intent.putExtra("key", key);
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
        intent.putExtra("pay_mode", payMode);
        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");

        // The payment kit's result, its result code and extras arrive in onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * Sorts the checkout outcome by the "result" extra. Only a result containing
     * payment_successfull reaches the server update; every other value, listed or not, is treated
     * as a failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;
        String payment_response = null;
        if (data != null)
        {
            result = data.getStringExtra("result");
            payment_response = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + payment_response);
            try
            {
                // If result is null, contains throws, and the catch below records a failure title
                // and message instead of showing anything.
                if (result.contains("payment_successfull"))
                {
                    showSuccessActivity(payment_response);
                }
                else if (result.contains("retry_fail_error"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("error_noretry"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("txn_session_timeout"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("back_pressed"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("user_cancelled"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("error_server_error"))
                {
                    showFailActivity(payment_response);
                }
                else if (result.contains("user_failed"))
                {
                    showFailActivity(payment_response);
                }
                else
                {
                    // Unrecognized result strings fall through to the failure toast, like the
                    // named failure cases above.
                    showFailActivity(payment_response);
                }
            }
            catch (Exception e)
            {
                // The title and message set here are not shown anywhere in this activity.
                e.printStackTrace();
                title = "Fail";
                message = result + "";
            }
        }
        else
        {
            // A null data intent, such as the kit closing without extras, is reported as a
            // cancellation.
            Toast.makeText(this, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a failure toast and logs the raw response; nothing is sent to the server and the
     * selection stays as it was.
     */
    private void showFailActivity(String payment_response)
    {
        Toast.makeText(this, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + payment_response.toString());
    }

    /**
     * Parses the kit's response text as JSON and passes it on to handleDataMessage. Text that is
     * not valid JSON is only logged, so no server update follows.
     */
    private void showSuccessActivity(String payment_response)
    {

        Toast.makeText(this, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + payment_response.toString());

        try
        {
            // A null payment_response throws on toString here, and the catch below absorbs it.
            JSONObject jSuccess = new JSONObject(payment_response.toString());
            handleDataMessage(jSuccess);
            Log.d(TAG, "showSuccessActivity:  jason in");


        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }

    }

    /**
     * Pulls the transaction and payment ids from the kit's JSON, stamps today's date, and reports
     * the payment against the current selection.
     */
    private void handleDataMessage(JSONObject message)
    {
        // These start empty, so a missing key still leaves a value to send. The call at the end of
        // this method runs even when parsing fails.
        String easepayid = "";
        String txnid = "";
        String date = "";
        String amount = "";
        Log.e(TAG, "handleDataMessage: " + message.toString());

        try
        {
            // getString throws at the first missing key, so every field after it keeps its empty
            // default. For example, without name_on_card, txnid and easepayid are both sent as "".
            String name = message.getString("name_on_card");
            String ded = message.getString("deduction_percentage");
            String net_amount = message.getString("net_amount_debit");
            txnid = message.getString("txnid");
            date = message.getString("addedon");
            amount = message.getString("amount");
            easepayid = message.getString("easepayid");
            Log.d(TAG, ": name" + name);
            Log.d(TAG, "handleDataMessage: ded" + ded);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + date);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easepayid);

        }
        catch (JSONException e)
        {
            Log.d(TAG, "handleDataMessage: " + e.toString());
            e.printStackTrace();

        }

        Date neDate = Calendar.getInstance().getTime();
        System.out.println("Current time => " + neDate);

        // The pattern gives a four-digit year, the month's short name in the default locale, and a
        // two-digit day, joined by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(neDate);
        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);

        // Uses the registrationId field from the time of payment. onRestart clears that field, so
        // this depends on the activity not having been restarted in between.
        payment(registrationId, txnid, easepayid, formattedDate);
    }

    /**
     * Records the paid registrations on the server. On success it opens the participant list
     * screen and closes this one, so returning does not show the paid selection again.
     */
    private void payment(String registrationId, String txnid, String easepayid, String cur_date)
    {
        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment y");
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easepayid);
        Log.d(TAG, "payment: cur_date " + cur_date);
        Log.d(TAG, "payment: sesionId " + sessionId);
        if (CustomNetwork.isNetworkAvailable(mContext))
        {
            CustomProgress.showProgress(mContext);
            // The "y" argument is fixed, so this request is always sent with that flag, along with
            // the transaction id, the payment id and the date.
            ApiSPHelperClass.getClient().create(ApiSPWebservices.class)
                    .getMultiplePaymentTestModelRes(registrationId, pratiId, "y", txnid, easepayid, cur_date, sessionId)
                    .enqueue(new Callback<CommonSuceessModelRes>()
                    {
                        @Override
                        public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response)
                        {
                            CustomProgress.hideprogress();
                            request_code = response.code();
                            if (request_code == 200)
                            {
                                paymentModelRes = response.body();
                                if (paymentModelRes != null)
                                {
                                    // A status other than "1" shows the server message and keeps
                                    // this screen open with the selection intact.
                                    if (paymentModelRes.getXSts().equals("1"))
                                    {
                                        Log.d(TAG, "onResponse: payment sucess ");
                                        Toast.makeText(mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(mContext, SanmatiPratiyogiListActivity.class));
                                        finish();
                                    }
                                    else
                                    {
                                        Log.d(TAG, "onResponse: payment failed ");
                                        Toast.makeText(mContext, "" + paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonSuceessModelRes> call, Throwable t)
                        {
                            CustomProgress.hideprogress();
                            Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        else
        {
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes one registration on the server and refreshes the list on success. The dialog is
     * dismissed on every path except a non-200 status or a null body.
     */
    public void deleteWS(String deleteId, DialogInterface dialog)
{
    if (CustomNetwork.isNetworkAvailable(mContext))
    {
        CustomProgress.showProgress(mContext);
        // The client comes from ApiSPHelperClass but the service interface is ApiWebservices, so
        // this call uses that interface's method definitions.
        ApiSPHelperClass.getClient().create(ApiWebservices.class)
                .getDeleteExamModelRes(deleteId, pratiId)
                .enqueue(new Callback<CommonSuceessModelRes>()
                {
                    @Override
                    public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response)
                    {
                        CustomProgress.hideprogress();
                        request_code = response.code();
                        if (request_code == 200)
                        {
                            deleteModelRes = response.body();
                            if (deleteModelRes != null)
                            {
                                if (deleteModelRes.getXSts().equals("1"))
                                {
                                    dialog.dismiss();
                                    Log.d(TAG, "onResponse: delete sucess ");
                                    Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                    // Reloading rebuilds the adapter, but registrationId and the
                                    // button label are not reset here.
                                    getMemberListWS();
                                }
                                else
                                {
                                    dialog.dismiss();
                                    Log.d(TAG, "onResponse: delete failed ");
                                    Toast.makeText(mContext, "" + deleteModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonSuceessModelRes> call, Throwable t)
                    {
                        dialog.dismiss();
                        CustomProgress.hideprogress();
                        Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    else
    {
        dialog.dismiss();
        CustomProgress.hideprogress();
        Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Closes the screen; finish after super has no further effect once the activity is already
     * finishing.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides the menu items at positions 0 to 4 and 6, leaving position 5 as inflated, and labels
     * the logout item by whether a session exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sm_swayambhu_menu, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);
        menu.getItem(6).setVisible(false);

        // An empty session id labels the item "Login"; any other value labels it "Logout".
        if (sessionId.equals(""))
        {
            menu.findItem(R.id.action_logout).setTitle("Login");

        }
        else
        {
            menu.findItem(R.id.action_logout).setTitle("Logout");

        }

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Handles the login/logout item and the up arrow; every other item falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_logout:
                // Both branches clear the stored session and open the start screen. Only the
                // logged-in branch also closes this screen and shows a confirmation.
                if (sessionId.equals(""))
                {
                    mySharedPreference.remove("sanmati_prati_session_id");
                    startActivity(new Intent(this, SanmStartActivity.class));
                }
                else
                {
                    mySharedPreference.remove("sanmati_prati_session_id");
                    startActivity(new Intent(this, SanmStartActivity.class));
                    finish();
                    Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_SHORT).show();

                }
                break;
            // The up arrow just finishes this activity and does not build a parent task.
            case android.R.id.home:
                SanmatiListActivity.this.finish();
                break;

        }


        // Returns the superclass result even for handled items, so each selection is also passed
        // to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
