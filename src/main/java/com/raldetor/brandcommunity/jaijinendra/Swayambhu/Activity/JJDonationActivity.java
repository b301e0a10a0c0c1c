/*
 * Collects a donor's name, mobile number, email, address and amount, checks the required fields,
 * and launches the Easebuzz payment kit's activity with a signed request. It then reports the
 * outcome with toasts and log lines. A button click runs validateData, which copies the form text
 * into instance fields that getPayment reads. getPayment fills the transaction fields, joins them
 * into a pipe-separated string, hashes it with SHA-512 and passes everything to
 * setMerchantParameters, which starts the kit for a result. onActivityResult reads the kit's
 * result string and routes to showSuccessActivity, which parses the JSON response through
 * handleDataMessage, or to showFailActivity.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class JJDonationActivity extends AppCompatActivity {


    private static final String TAG = "TAG";

    Button button_register;
    EditText et_amount,et_email,et_address,et_number,editName;

    Context mContext;

    private CommonSuceessModelRes paymentModelRes;
    private JSONObject split_pay;

    //transaction
    private String title, message;

    //transaction
    private String trxnId, fUrl, sUrl, productInfo, firstName, email_id = "", salt, key, hash = "", payMode, phone, udf1 = null, udf2 = null, udf3 = null, udf4 = null,
            udf5 = null, udf6 = null, udf7 = null, udf8 = null, udf9 = null, udf10 = null, address1, address2, city, state, country,
            zipcode, merchant_id;
    /**
     * Parsed from the amount text in getPayment, falling back to 0.0 when the text is not a
     * number.
     */
    private Float amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_j_donation);
        // Kept for resource lookups and for building the payment Intent in setMerchantParameters.
        mContext = JJDonationActivity.this;

        editName = findViewById(R.id.editName);
        //bind edittext
        et_number = findViewById(R.id.et_number);
        et_email = findViewById(R.id.et_email);
        et_address = findViewById(R.id.et_address);
        et_amount = findViewById(R.id.et_amount);
        button_register = findViewById(R.id.button_register);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Donation");
        }
        // Each click reruns validation, so every click with valid input starts a new payment
        // request with a new transaction id.
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });
    }

    /**
     * These hold the last form snapshot; validateData writes them and getPayment reads them, so
     * getPayment is only meaningful after validateData has filled them.
     */
    String name ="" ;
    String email = "" ;
    String mobile = "";
    String address ="";
    String amt = "";

    private void validateData() {

        name = editName.getText().toString();
        mobile = et_number.getText().toString();
        email = et_email.getText().toString();
        address =et_address.getText().toString();
        amt = et_amount.getText().toString();

        // Checks run in this order and only the first failing field gets an error and focus; email
        // and address are never checked, and text is not trimmed, so whitespace-only input passes.
        if (name.equals(""))
        {
            editName.setError(mContext.getString(R.string.please_enter_name));
            editName.requestFocus();
        }
        else if (mobile.equals("")){
            et_number.setError(mContext.getString(R.string.please_enter_mobile_number));
            et_number.requestFocus();
        }
        else if (mobile.length() <10){
            et_number.setError(mContext.getString(R.string.please_enter_mobile_valid_number));
            et_number.requestFocus();
        }
        //validate amt
        else if (amt.equals(""))
        {
            et_amount.setError(mContext.getString(R.string.please_enter_amount));
            et_amount.requestFocus();
        }
        else
        {
            getPayment();
        }
    }


    private void getPayment() {

        // nextInt(30000) returns 0 to 29999; adding one gives ids from "ASDDF1" to "ASDDF30000".
        String randomNum = "ASDDF" + (1+new Random().nextInt(30000));

        this.trxnId = randomNum;
        try {
            // For example "100" becomes 100.0, and because the Float is concatenated later the
            // hash input contains "100.0"; text like "abc" throws and gives 0.0.
            this.amount = Float.parseFloat(amt);
        } catch (Exception unused) {
            this.amount = Float.valueOf(0.0f);
        }

        this.productInfo = "Donation";
        this.firstName = name;
        this.phone = mobile;
        this.email_id = email;

        // Email is optional in validateData, so an empty value is replaced with a default address
        // before hashing.
        if (email_id.equals(""))
        {
            email_id = "support@donations.example";
        }

        this.sUrl = "https://www.test.com/success";
        this.fUrl = "https://www.test.com/fail";

        // udf1 and udf2 become empty while udf3 to udf10 stay null; generateHashInputString writes
        // both cases as an empty slot between pipes.
        this.udf1 = "";
        this.udf2 = "";

        this.address1 = "";
        this.address2 = "";
        this.city = "Nashik";
        this.state = "Maharashtra";
        this.country = "India";
        this.zipcode = "488008";

        // The key and salt come from string resources; the salt is only mixed into the hash and is
        // not put into the Intent.
        this.key = getResources().getString(R.string.swayambhu_pay_key_live);
        this.salt = getResources().getString(R.string.swayambhu_pay_salt_live);
        this.payMode = getResources().getString(R.string.payment_mode);

        Log.d(TAG, "getPayment: name " + firstName);
        Log.d(TAG, "getPayment: email_id " + this.email_id);
        Log.d(TAG, "getPayment: phone " + this.phone);

        //2. Creating hash request parameter
        String generateHashInputString = generateHashInputString(this.trxnId, this.amount, this.productInfo, this.firstName, this.email_id, this.key, this.udf1, this.udf2, this.udf3, this.udf4, this.udf5, this.udf6, this.udf7, this.udf8, this.udf9, this.udf10, this.salt);

        // The hash must be computed after every field above is set, since any later change to them
        // would no longer match it.
        this.hash = hashCal("SHA-512", generateHashInputString);

        Log.d(TAG, "getPayment: sequence hash " + this.hash);

        //3. Setting up values and activity to intent
        setMerchantParameters(this.trxnId, this.amount, this.productInfo, this.firstName, this.email_id, this.phone, this.sUrl, this.fUrl, this.key, this.udf1, this.udf2, this.udf3, this.udf4, this.udf5, this.address1, this.address2, this.city, this.state, this.country, this.zipcode, this.payMode, this.hash);

        //4. Activity redirects to EaseBuzz SDK Activity for Payment result
    }

    // key|txnid|amount|productinfo|firstname|email|udf1..udf10|salt|key
    private String generateHashInputString(String txnId, Float amount, String productInfo, String firstName, String email, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt) {
        String withUdf3 = (((((((key + "|") + txnId + "|") + amount + "|") + productInfo + "|") + firstName + "|") + email + "|") + (udf1 != null ? udf1 + "|" : "|")) + (udf2 != null ? udf2 + "|" : "|") + (udf3 != null ? udf3 + "|" : "|");
        String withUdf5 = (udf4 != null ? withUdf3 + udf4 + "|" : withUdf3 + "|") + (udf5 != null ? udf5 + "|" : "|");
        String withUdf7 = (udf6 != null ? withUdf5 + udf6 + "|" : withUdf5 + "|") + (udf7 != null ? udf7 + "|" : "|");
        String withUdf9 = (udf8 != null ? withUdf7 + udf8 + "|" : withUdf7 + "|") + (udf9 != null ? udf9 + "|" : "|");
        String withUdf10 = (udf10 != null ? withUdf9 + udf10 + "|" : withUdf9 + "|");
        // The string ends with the salt and then the key again, after the ten udf slots.
        return (withUdf10 + salt) + "|" + key;
    }


    public String hashCal(String algorithm, String input) {
        // getBytes uses the platform default charset, so non-ASCII names hash according to that
        // encoding.
        byte[] bytes = input.getBytes();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            for (byte b : digest) {
                // Masking turns signed bytes into 0 to 255, so byte -1 becomes 255 and prints as
                // "ff" rather than a negative value.
                int i = b & 255;
                String hexString = Integer.toHexString(i);
                // Single-digit values are padded, so 10 prints as "0a"; every byte gives two hex
                // characters and SHA-512 yields 128 of them.
                if (hexString.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hexString);
            }
        } catch (NoSuchAlgorithmException unused) {
        }
        // If the algorithm is unavailable the exception is swallowed and an empty string is
        // returned.
        return stringBuilder.toString();
    }



    /**
     * The extras for txnid, amount, productinfo, firstname, email, phone, key, hash and pay_mode
     * come from the arguments and fields, while the udf, address, city, state, country, zipcode,
     * unique_id and URL extras are fixed literals written here.
     */
    private void setMerchantParameters(String txnId, Float amount, String productInfo, String firstName, String email, String phone, String successUrl, String failureUrl, String key, String udf1, String udf2, String udf3, String udf4, String udf5, String address1, String address2, String city, String state, String country, String zipcode, String payMode, String hash) {
        Intent intent = new Intent(mContext, PWECouponsActivity.class);
        intent.setFlags(131072);

        intent.putExtra("txnid", txnId);
        // amount is put as a Float extra, not as a String.
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstName);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        intent.putExtra("key", key);
        intent.putExtra("udf1", "");
        intent.putExtra("udf2", "");
        intent.putExtra("udf3", "");
        intent.putExtra("udf4", "");
        intent.putExtra("udf5", "");
        intent.putExtra("address1", "address1");
        intent.putExtra("address2","");
        intent.putExtra("city", "nasik");
        intent.putExtra("state", "mh");
        intent.putExtra("country", "india");
        intent.putExtra("zipcode", "422009");
        intent.putExtra("hash", hash);
        intent.putExtra("pay_mode", this.payMode);
        intent.putExtra("unique_id", "abcde");

        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");
        // The kit's answer arrives in onActivityResult; that method does not compare the request
        // code against 100.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result Intent is treated as a cancelled transaction.
        if (intent != null) {
            String result = intent.getStringExtra("result");
            String paymentResponse = intent.getStringExtra("payment_response");
            System.out.println("test result=:" + result);
            System.out.println("test payment response=:" + paymentResponse);

            try {
                // Only a result containing "payment_successfull" is treated as success; every
                // other value, including unrecognised ones, goes to showFailActivity. A null
                // result throws here and lands in the catch below.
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

                // The catch only records a title and message and shows a toast; no fail or success
                // handler runs.
                e.printStackTrace();
                this.title = "Fail";
                this.message = "" + result;
                Toast.makeText(this, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    private void showFailActivity(String paymentResponse) {

        Toast.makeText(this, "Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed "+paymentResponse);

    }
    private void showSuccessActivity(String paymentResponse) {

        // The success toast is shown before the response is parsed, so it appears even when
        // parsing fails below.
        Toast.makeText(this, "Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  " + paymentResponse);


        try {
            // A malformed or null response makes this throw; the error is only logged and
            // handleDataMessage is skipped.
            JSONObject responseJson = new JSONObject(paymentResponse);
            handleDataMessage(responseJson);
            Log.d(TAG, "showSuccessActivity:  jason in");
        } catch (Exception e) {
            Log.e(TAG, "Exception: jason " + e.getMessage());
            Log.d(TAG, "showSuccessActivity: jason out ");
        }

    }

    private void handleDataMessage(JSONObject json) {

        Log.e(TAG, "handleDataMessage: " + json.toString());
        String nameOnCard;
        String netAmountDebit;
        String txnId;
        String paidAmount;
        String easepayId;
        try {
            // getString throws on the first missing key, so the remaining fields are not read, but
            // the date formatting and the final toast below still run.
            nameOnCard = json.getString("name_on_card");
            String deductionPercentage = json.getString("deduction_percentage");
            netAmountDebit = json.getString("net_amount_debit");
            txnId = json.getString("txnid");
            String addedOn = json.getString("addedon");
            paidAmount = json.getString("amount");
            easepayId = json.getString("easepayid");
            Log.d(TAG, ": name" + nameOnCard);
            Log.d(TAG, "handleDataMessage: ded" + deductionPercentage);
            Log.d(TAG, "handleDataMessage: net_amount" + netAmountDebit);
            Log.d(TAG, "handleDataMessage: txnid" + txnId);
            Log.d(TAG, "handleDataMessage: date" + addedOn);
            Log.d(TAG, "handleDataMessage: amount" + paidAmount);
            Log.d(TAG, "handleDataMessage: easyid" + easepayId);

        } catch (JSONException e1) {
            Log.d(TAG, "handleDataMessage: "+e1.toString());
            e1.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        // The pattern gives a four-digit year, an abbreviated month name in the default locale and
        // a two-digit day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c.getTime());
        Log.d(TAG, "handleDataMessage: formattedDate "+formattedDate);

        Toast.makeText(mContext, "Your amount has been donate", Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar up arrow enabled in onCreate is routed to the same path as the system
            // back button.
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
