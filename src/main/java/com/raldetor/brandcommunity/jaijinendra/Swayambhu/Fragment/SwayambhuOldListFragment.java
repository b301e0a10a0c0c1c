/*
 * Shows the user's earlier participant entries fetched from the server, totals the amounts of the
 * entries the user selects against a local database table, and runs a card payment for that total.
 * Setup reads the user's name, mobile, email, contact number and device id, then the member list
 * request fills the RecyclerView. Selection changes arrive through setArrayData, which calls
 * calculateAMT to rebuild the payable total and the list of local ids to delete, and stores the
 * selected ids as a comma-separated registrationId. The pay button opens a chooser dialog, and the
 * card option builds a SHA-512 hash and launches the payment kit's activity. That activity's
 * result is parsed and, on success, posted to the server with registrationId, after which matched
 * local rows are removed and the list reloads.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.SwayambhuOldTestListDB;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.Model.PratiyogitaMemberModel;
import com.raldetor.brandcommunity.jaijinendra.Model.SwayambhuTestListModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter.SwayambhuOldListAdapter;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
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
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that keeps all state for one listing-and-payment session in fields; registrationId,
 * total_pay and alDeleteIdList are set during selection and read later by the payment and result
 * steps, so they must stay in step with the last selection.
 */
public class SwayambhuOldListFragment extends Fragment {

    View view;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    @BindView(R.id.tv_error)
    TextView tvError;
    Context mContext;
    private SwayambhuOldListAdapter swayambhuOldListAdapter;
    /**
     * Holds the HTTP status of whichever request answered last; both the list callback and the
     * payment callback overwrite it.
     */
    private int request_code;
    AppSharedPreference appSharedPreference;
    MySharedPreference mySharedPreference;

    @BindView(R.id.button_payment)
    Button buttonPayment;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.linLayFooterControls)
    LinearLayout linLayFooterControls;
    private PratiyogitaMemberModel memberModelRes;
    ArrayList<PratiyogitaMemberModel.XParticipantListEntity> alList = new ArrayList<>();
    /**
     * Ids from the last selection that matched a local row; deleteLocalData removes exactly these
     * after the server accepts a payment.
     */
    ArrayList<String> alDeleteIdList = new ArrayList<>();
    /**
     * registrationId is empty while nothing is selected, and the pay button refuses to proceed in
     * that state; otherwise it holds ids such as "12,15".
     */
    private String contact_no = "", sessionId = "", registrationId = "";
    private int size;
    /**
     * Running total as text from String.valueOf(float), for example "50.0"; it is empty when no
     * selected id matched a local row, which makes getPayment fall back to an amount of zero.
     */
    private String total_pay = "";
    private CommonSuceessModelRes paymentModelRes;
    /**
     * username starts from preferences but is replaced by the first participant's full name when
     * the member list loads.
     */
    private String username = "", userMobile = "", userEmail = "";
    private int price = 20;


    //For Payment
    private static final String TAG = "TAG";
    private AlertDialog paymentDialog;
    /**
     * Payment request values, filled by getPayment just before the hash is computed.
     */
    private String salt, key, merchant_id, hash, productInfo, fUrl, sUrl, payMode,
            username_pay, message, trxnId, email_id, phone, title, udf1=null, udf2=null, address1, address2,
            city, state, country, zipcode;
    /**
     * udf3 to udf10 stay null, so each adds only an empty slot to the hash input.
     */
    private final String udf3 = null, udf4 = null, udf5 = null, udf6 = null, udf7 = null, udf8 = null, udf9 = null, udf10 = null;
    private Float amount;
    private JSONObject split_pay;
    /**
     * total_price accumulates the float amounts; prd_price holds the amount of the row just
     * matched.
     */
    public float total_price, prd_price;
    /**
     * Rows loaded from the local table by calculateAMT; each has a qid and an amount stored as
     * text.
     */
    List<SwayambhuTestListModel> alDatList;
    SwayambhuOldTestListDB swayambhuOldTestListDB;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_swayambhu_old_list, container, false);
        // ButterKnife must bind before setupView and the request run, since the callbacks write to
        // rvData and tvError.
        ButterKnife.bind(this, view);

        // setupView fills sessionId and contact_no first, because the member request sends both.
        setupView();
        getMemberListWS();
        return view;
    }

    private void setupView() {
        // The hosting activity serves as the context for preferences, the device id helper, the
        // local table and every toast.
        mContext = getActivity();
        mySharedPreference = new MySharedPreference(mContext);
        appSharedPreference = new AppSharedPreference(mContext);
        DeviceAccess deviceAccess = new DeviceAccess(mContext);
        swayambhuOldTestListDB = new SwayambhuOldTestListDB(mContext);

        username = mySharedPreference.getMyString("SWAYAMBHU_user_name");
        userMobile = mySharedPreference.getMyString("SWAYAMBHU_user_mobile");
        userEmail = mySharedPreference.getMyString("SWAYAMBHU_user_email");

        contact_no = appSharedPreference.getValue("user_contact");
        // The device id doubles as the session id sent with both the member list request and the
        // payment request.
        sessionId = deviceAccess.getDeviceId();
        Log.d(TAG, "setupview: sessionId " + sessionId);
        Log.d(TAG, "setupview: contact_no " + contact_no);
    }

    /**
     * Bound by ButterKnife to the pay button; a click with no selection shows a notice instead of
     * the payment chooser.
     */
    @OnClick({R.id.button_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_payment:
                Log.d(TAG, "onViewClicked: registrationId " + registrationId);
                if (registrationId.equals("")) {
                    Toast.makeText(mContext, mContext.getString(R.string.payment_notice), Toast.LENGTH_SHORT).show();
                } else {
                    openeditpopup();

                }
                break;
        }
    }

    /**
     * Builds the payment method chooser. The UPI row starts hidden, and tapping the UPI icon only
     * reveals it. Tapping the card icon dismisses the dialog and starts getPayment, so the card
     * icon is the only path here that begins a payment; Cancel just dismisses.
     */
    private void openeditpopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.MyDialogCustomTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.choose_payment_popup, null);
        alertDialog.setView(dialogView);

        LinearLayout ll_upi = dialogView.findViewById(R.id.ll_upi);
        ImageView ivPayCard = dialogView.findViewById(R.id.iv_pay_card);
        ImageView ivPayUpi = dialogView.findViewById(R.id.iv_pay_upi);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        ll_upi.setVisibility(View.GONE);


        // paymentDialog is kept in a field so the click listeners below can dismiss it.
        paymentDialog = alertDialog.create();
        paymentDialog.show();

        ivPayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_upi.setVisibility(View.VISIBLE);
                paymentDialog.dismiss();
                getPayment();
            }
        });

        ivPayUpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_upi.setVisibility(View.VISIBLE);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                paymentDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user's earlier entries by session id and contact number. Only a 200 response
     * whose body has status "1" fills the list. A status other than "1" shows the no-data text,
     * while other codes or a null body leave the screen as it was. Failures and a missing network
     * show a toast.
     */
    private void getMemberListWS() {

        Log.d(TAG, "getMemberListWS: sessionId " + sessionId);
        Log.d(TAG, "getMemberListWS: contact_no " + contact_no);
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getOldMemberListRes(sessionId, contact_no).enqueue(new Callback<PratiyogitaMemberModel>() {
                @Override
                public void onResponse(Call<PratiyogitaMemberModel> call, Response<PratiyogitaMemberModel> response) {

                    // Hides the progress indicator in every outcome, including loads such as the
                    // first one where this method showed none.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {

                        memberModelRes = response.body();
                        if (memberModelRes != null) {
                            if (memberModelRes.getXSts().equals("1")) {

                                // A fresh list on each load, so entries from an earlier load are
                                // not kept after a payment triggers a reload.
                                alList = new ArrayList<>();
                                // Name parts are joined with single spaces; this name is what
                                // getPayment later sends as firstname.
                                username = memberModelRes.getXParticipantList().get(0).getXFname() + " " + memberModelRes.getXParticipantList().get(0).getXMname() + " " + memberModelRes.getXParticipantList().get(0).getXLname();
                                for (int i = 0; i < memberModelRes.getXParticipantList().size(); i++) {
                                    alList.add(memberModelRes.getXParticipantList().get(i));
                                }

                                rvData.setVisibility(View.VISIBLE);
                                tvError.setVisibility(View.GONE);
                                // Each load builds a new adapter and hands it this fragment,
                                // giving it a path back for selection updates.
                                swayambhuOldListAdapter = new SwayambhuOldListAdapter(mContext, alList, SwayambhuOldListFragment.this);
                                rvData.setLayoutManager(new LinearLayoutManager(mContext));
                                rvData.setAdapter(swayambhuOldListAdapter);
                                CustomProgress.hideprogress();

                            } else {
                                rvData.setVisibility(View.GONE);
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setTextSize(14);
                                tvError.setText(mContext.getString(R.string.nodatafound));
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
     * Takes the current selection of ids. Totals are recomputed first so total_pay is current
     * before the button label is set. For ["12", "15"], toString gives "[12, 15]", removing spaces
     * gives "[12,15]", and removing brackets leaves registrationId "12,15". An empty list clears
     * registrationId, which blocks the pay button.
     */
    public void setArrayData(ArrayList<String> groupListId) {

        calculateAMT(groupListId);
        if (groupListId.size() > 0) {
            registrationId = groupListId.toString();
            String removeAllSpace = registrationId.replace(" ", "");
            String removeFLbracket = removeAllSpace.replace("[", "");
            String removeSLbracket = removeFLbracket.replace("]", "");
            registrationId = removeSLbracket.trim();
            Log.d(TAG, "setArrayData: groupListId data " + registrationId);
            size = groupListId.size();
            price = 20;
            // Replaces the label that calculateAMT just set, this time without the leading space.
            buttonPayment.setText("PAY - " + total_pay);
            Log.d(TAG, "setArrayData: mat "+total_pay);
        } else {
            buttonPayment.setText("PAYMENT");
            registrationId = "";
        }
    }

    /**
     * Rebuilds total_pay and alDeleteIdList from scratch by matching each local row's qid against
     * every selected id. With rows {12: "20", 15: "30"} and selection ["12", "15"], the total is
     * 20.0 + 30.0 = 50.0, total_pay becomes "50.0", and both ids go to alDeleteIdList. A selected
     * id with no local row adds nothing, and an id listed twice is counted twice. Amounts must
     * parse as floats or parseFloat throws.
     */
    public void calculateAMT(ArrayList<String> groupListId) {

        total_pay = "";
        total_price = 0;
        prd_price = 0;
        alDatList = new ArrayList<>();
        alDeleteIdList = new ArrayList<>();
        alDatList = swayambhuOldTestListDB.getSwayambhu();
        Log.d(TAG, "calculateAMT: alDatList.size "+alDatList.size());
        // When the table is empty the button keeps the PAYMENT label and total_pay stays empty.
        if (alDatList.size()>0) {
            for (int i = 0; i < alDatList.size(); i++) {

                Log.d(TAG, "calculateAMT: --------------------------------------------------------");
                Log.d(TAG, "calculateAMT:  id " + alDatList.get(i).getQid());
                Log.d(TAG, "calculateAMT:  amount " + alDatList.get(i).getAmt());
                for (int j = 0; j < groupListId.size(); j++) {

                    if (alDatList.get(i).getQid().equals(groupListId.get(j))) {
                        alDeleteIdList.add(groupListId.get(j));
                        prd_price = Float.parseFloat(alDatList.get(i).getAmt());
                        total_price = total_price + prd_price;
                        total_pay = String.valueOf(total_price);
                        Log.d(TAG, "calculateAMT:s  price " + total_price);
                        Log.d(TAG, "calculateAMT:s total Ammount " + total_pay);

                        String total_price_str = total_pay;
                        // Logs the part of the total before the decimal point, for example "50"
                        // from "50.0".
                        Log.d(TAG, "calculateAMT: " + total_price_str.substring(0, total_price_str.indexOf(".")));
                    }
                }
            }
            buttonPayment.setVisibility(View.VISIBLE);
            buttonPayment.setText(" PAY - " + total_pay);

        }else
        {
            buttonPayment.setText("PAYMENT");
        }
    }

    /**
     * Gathers the payment fields, hashes them and hands off to setMerchantParameters. The
     * transaction id is "ASDDF" plus a number from 1 to 30000, drawn fresh on each call.
     */
    private void getPayment() {

        Random random = new Random();
        int m = random.nextInt(30000) + 1;
        trxnId = "ASDDF" + m;

        try {
            // total_pay is empty when nothing matched, so parsing fails and the amount falls back
            // to 0.
            amount = Float.parseFloat(total_pay);

        } catch (Exception e) {
            amount = 0f;
        }
        productInfo = "Swayambhu Pratiyogita";
        username_pay = username;
        phone = userMobile;
        email_id = userEmail;
        // Null and empty emails both get the fallback address because both checks run in turn; the
        // null check must come first, or equals would throw.
        if (email_id == null) {
            email_id = "support@company.example";
        }
        if (email_id.equals("")) {
            email_id = "support@company.example";
        }

        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";
        // udf1 and udf2 become empty text instead of null, which gives the same single separator
        // in the hash input as null would.
        udf1 = udf2 = address1 = address2 = "";

        city = "Nashik";
        state = "Maharashtra";
        country = "India";
        zipcode = "488008";
        // Key, salt and mode come from string resources; the salt goes only into the hash input
        // and is never put in the intent.
        key = getString(R.string.swayambhu_pay_key_live);
        salt = getString(R.string.swayambhu_pay_salt_live);
        payMode = getString(R.string.swayambhu_pay_mode_live);

        Log.d(TAG, "getPayment: name "+username_pay);
        Log.d(TAG, "getPayment: email_id "+email_id);
        Log.d(TAG, "getPayment: phone "+phone);


        // The amount goes in as a Float, so it appears in the hash input as its float text, such
        // as "50.0".
        String sequence = generateHashInputString(trxnId, amount, productInfo, username_pay,
                email_id, key, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, salt);
        hash = hashCal("SHA-512", sequence);

        Log.d(TAG, "getPayment: sequence hash " + hash);
        setMerchantParameters(trxnId, amount, productInfo, username_pay, email_id, phone, sUrl, fUrl,
                key, udf1, udf2, udf3, udf4, udf5, address1, address2, city, state, country, zipcode, payMode, hash);


    }

    /**
     * Joins the fields with "|" in a fixed order: key, transaction id, amount, product info, name
     * and email, then ten user-defined slots, then salt and key again. Each slot adds its value
     * followed by "|", or just "|" when null, so the separator count does not depend on which
     * slots are set. With every slot empty, the email is followed by eleven "|" characters, then
     * the salt, "|" and the key.
     */
    private String generateHashInputString(String trxnId, Float amount, String productInfo, String username_pay, String useremail, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {

        String sequence = key + "|" + trxnId + "|" + amount + "|" + productInfo + "|" + username_pay + "|" + useremail + "|";
        if (udf1 != null) {
            sequence = sequence + udf1 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf2 != null) {
            sequence = sequence + udf2 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf3 != null) {
            sequence = sequence + udf3 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf4 != null) {
            sequence = sequence + udf4 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf5 != null) {
            sequence = sequence + udf5 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf6 != null) {
            sequence = sequence + udf6 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf7 != null) {
            sequence = sequence + udf7 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf8 != null) {
            sequence = sequence + udf8 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf9 != null) {
            sequence = sequence + udf9 + "|";
        } else {
            sequence = sequence + "|";
        }
        if (udf10 != null) {
            sequence = sequence + udf10 + "|";
        } else {
            sequence = sequence + "|";
        }
        sequence = sequence + salt;
        sequence = sequence + "|";
        sequence = sequence + key;
        return sequence;
    }

    /**
     * Digests the string's bytes, in the platform default charset, with the named algorithm and
     * writes each byte as two lowercase hex digits. The 0xFF mask first turns a negative byte into
     * the range 0 to 255. A byte of 10 gives "a", which is padded to "0a". SHA-512 yields 64
     * bytes, so 128 hex characters. An unknown algorithm is caught and produces no digits.
     */
    public String hashCal(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();

            for (int i = 0; i < messageDigest.length; i++) {
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }

    /**
     * Packs the request into an intent for the payment kit's coupons activity and starts it with
     * request code 100. Transaction id, amount, product info, name, email, phone, key and hash
     * come from the arguments. The user-defined fields, address, city, state, country, zip code,
     * unique id and return URLs are literals written in the intent, and pay_mode is read from the
     * field.
     */
    private void setMerchantParameters(String trxnId, Float amount, String productInfo, String username, String useremail,
                                       String phone, String sUrl, String fUrl, String key, String udf1, String udf2, String udf3,
                                       String udf4, String udf5, String address1, String address2, String city, String state,
                                       String country, String zipcode, String payMode, String hash) {

        Intent intent = new Intent(mContext, PWECouponsActivity.class);
        // Brings an existing instance of the activity to the front instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("txnid", trxnId);
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", username);
        intent.putExtra("email", useremail);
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
        intent.putExtra("pay_mode", this.payMode);
        intent.putExtra("unique_id", "abcde");
        intent.putExtra("surl", "https://your.successurl.in/");

        intent.putExtra("furl", "https://your.failureurl.in/");
        startActivityForResult(intent, 100);

    }

    /**
     * Handles any returned result without checking the request code. No data means the user left
     * without a result. Otherwise the result text is matched by substring: only
     * "payment_successfull" leads to the success path, and every other value, listed or not, goes
     * to showFailActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            Toast.makeText(mContext, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        } else {

            String result = data.getStringExtra("result");
            String paymentResponse = data.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + paymentResponse);

            try {
                if (result.contains("payment_successfull")) {
                    showSuccessActivity(paymentResponse);
                } else if (result.contains("retry_fail_error")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("error_noretry")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("txn_session_timeout")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("back_pressed")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("user_cancelled")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("error_server_error")) {
                    showFailActivity(paymentResponse);
                } else if (result.contains("user_failed")) {
                    showFailActivity(paymentResponse);
                } else {
                    showFailActivity(paymentResponse);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes contains throw and lands here, where title and message are
                // set and a toast reports that the status could not be read.
                title = "Fail";
                message = "" + result;
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Failure only informs the user and logs; the selection, local rows and server state are left
     * unchanged.
     */
    private void showFailActivity(String paymentResponse) {
        Toast.makeText(mContext, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed " + paymentResponse);
    }

    /**
     * Parses the payment response as JSON and passes it on; if it is not valid JSON, the error is
     * logged and the server is never told of the payment.
     */
    private void showSuccessActivity(String paymentResponse) {
        Toast.makeText(mContext, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + paymentResponse);

        try {
            JSONObject jObject = new JSONObject(paymentResponse);
            handleDataMessage(jObject);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }

    }

    /**
     * Reads the transaction details from the response, then reports the payment to the server.
     * getString throws on the first missing key, so later fields stay empty, yet the server call
     * still runs with whatever txnid and easepayid were read.
     */
    private void handleDataMessage(JSONObject data) {
        Log.e(TAG, "handleDataMessage: " + data.toString());
        String name = "", ded = "", net_amount = "", txnid = "",
                date = "", amount = "", easyid = "";

        try {
            name = data.getString("name_on_card");
            ded = data.getString("deduction_percentage");
            net_amount = data.getString("net_amount_debit");
            txnid = data.getString("txnid");
            date = data.getString("addedon");
            amount = data.getString("amount");
            easyid = data.getString("easepayid");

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

        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // The pattern gives a four-digit year, an abbreviated month name and a two-digit day
        // joined by dashes; the month text follows the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(currentTime);
        Log.d(TAG, "handleDataMessage: formattedDate " + formattedDate);

        // Fixed values sent as pratiId and as the payment status for this multi-entry payment.
        String pay_req_id = "NO";
        String payStatus = "y";
        // registrationId is the comma-joined selection from setArrayData, so the selection must
        // not change between launching the payment and this call.
        payment(registrationId, pay_req_id, payStatus, txnid, easyid, formattedDate);
    }


    /**
     * Posts the payment record to the server along with the device-based sessionId. On a 200
     * response with status "1", it removes the paid rows from the local table, shows the server
     * message and reloads the member list; with any other status it only shows the message.
     */
    private void payment(String registrationId, String pratiId, String payment, String txnid, String easyid, String cur_date) {

        Log.d(TAG, "payment: registrationId " + registrationId);
        Log.d(TAG, "payment: pratiId " + pratiId);
        Log.d(TAG, "payment: payment " + payment);
        Log.d(TAG, "payment: txnid " + txnid);
        Log.d(TAG, "payment: easyid " + easyid);
        Log.d(TAG, "payment: cur_date " + cur_date);
        Log.d(TAG, "payment: sesionId " + sessionId);

        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiSWPHelperSClass.getClient().create(ApiWebservices.class).getMultiplePaymentTestModelRes(registrationId, pratiId, payment, txnid, easyid, cur_date, sessionId).enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {

                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {

                        paymentModelRes = response.body();
                        if (paymentModelRes != null) {
                            if (paymentModelRes.getXSts().equals("1")) {
                                Log.d(TAG, "onResponse: payment sucess ");
                                // Local rows are removed before the reload so later totals no
                                // longer include paid entries.
                                deleteLocalData();
                                Toast.makeText(mContext, ""+paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                getMemberListWS();
                            } else {
                                Log.d(TAG, "onResponse: payment failed ");
                                Toast.makeText(mContext, ""+paymentModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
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
     * Removes each id kept by the last calculateAMT from the local table and logs whether removal
     * reported success; failures are not retried, and an empty list does nothing.
     */
    private void deleteLocalData() {
        if (alDeleteIdList.size()>0)
        {
            for (int i=0;i<alDeleteIdList.size();i++)
            {
                String id = alDeleteIdList.get(i);
                if (swayambhuOldTestListDB.removePaymentRecord(id)){
                    Log.d(TAG, "deleteLocalData: sucess ");
                }else
                {
                    Log.d(TAG, "deleteLocalData: failed ");
                }
            }
        }
    }


}
