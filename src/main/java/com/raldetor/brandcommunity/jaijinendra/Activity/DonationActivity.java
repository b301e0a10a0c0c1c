/*
 * Collects a donor's name, mobile number, optional email and amount, checks them, and starts the
 * payment kit's PWECouponsActivity to take the payment. A click on the register button runs
 * onViewClicked, which calls getPayment once the required fields are filled. getPayment fills the
 * transaction fields, builds the pipe-separated hash input and hashes it with SHA-512, then passes
 * everything to setMerchantParameters, which starts the kit with request code 100. The kit's reply
 * comes back through onActivityResult, which sends it to the success or failure handler by the
 * text of its result extra. The fields carry form values and transaction data between these calls,
 * so getPayment must fill them before the hash is built.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easebuzz.payment.kit.PWECouponsActivity;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DonationActivity extends AppCompatActivity {
    public static final String TAG = "TAG";
    @BindView(R.id.et_full_name)
    EditText etFullName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.register_number)
    EditText registerNumber;
    @BindView(R.id.sp_donation)
    Spinner spDonation;
    @BindView(R.id.et_village)
    EditText etVillage;
    @BindView(R.id.et_sunchana)
    EditText etSunchana;
    @BindView(R.id.et_pincode)
    EditText etPincode;
    @BindView(R.id.button_register)
    Button buttonRegister;
    /**
     * Form text copied on each register click and read later by getPayment; the copy is refreshed
     * only when the button is tapped.
     */
    String name = "", email = "", mobile = "", dan_name = "", amt = "", notice = "";
    Context mContext;

    /**
     * Transaction fields filled by getPayment; udf3 to udf10 keep their null start values, which
     * generateHashInputString turns into empty fields.
     */
    private String email_id="",hash="",fUrl,
            udf1=null, udf2=null, udf3=null, udf4=null, udf5=null,udf6=null,udf7=null,udf8=null,udf9=null,udf10=null;

    private String trxnId, key,salt,payMode, productInfo,firstName,sUrl, phone,merchant_id=null, address1,
            address2,city,state,country,zipcode;

    /**
     * Parsed donation amount, set to 0.0 when the entered text is not a valid number.
     */
    private Float amount;
    private JSONObject split_pay;
    String dan_details;
    private String title,message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        // Binds the annotated views and the click handler through DonationActivity_ViewBinding; it
        // must follow setContentView so the ids can be found.
        ButterKnife.bind(this);
        mContext = this;
    }

    /**
     * Both the register button and the mobile field are routed here, but only the button does any
     * work; a tap on the mobile field reaches an empty case.
     */
    @OnClick({R.id.button_register, R.id.register_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_register:
                name = etFullName.getText().toString();
                mobile = registerNumber.getText().toString();
                email = etEmail.getText().toString();
                amt = etPincode.getText().toString();

                // Required fields are checked in the order name, mobile, amount, and only the
                // first empty one gets an error and focus. Email is optional, and the spinner,
                // village and sunchana fields are not read. Text made only of spaces passes these
                // checks.
                if(name.equals("")){
                    etFullName.setError("Please enter name");
                    etFullName.requestFocus();
                } else if (mobile.equals("")) {
                    registerNumber.setError("Please enter mobile number");
                    registerNumber.requestFocus();
                } else if(amt.equals("")){
                    etPincode.setError("Please enter donation amount");
                    etPincode.requestFocus();
                }else {
                    getPayment();
                }

                break;
            case R.id.register_number:
                break;
        }
    }

    /**
     * Fills every transaction field from the copied form values and from string resources, then
     * builds the hash and hands off. It reads the values set by onViewClicked, so it runs only
     * after that copy.
     */
    private void getPayment() {
        SecureRandom rand = new SecureRandom();
        // nextInt(30000) returns 0 to 29999, so the suffix runs from 1 to 30000, giving ids from
        // ASDDF1 up to ASDDF30000.
        trxnId = "ASDDF" + (rand.nextInt((30000)) + 1);
        try{
            // Any parse failure, such as "12a", sets amount to 0.0 instead of stopping the
            // payment; "100" becomes 100.0f.
            amount = Float.parseFloat( amt);
        }catch (Exception e){
            amount = 0.0f;
        }

        productInfo ="VJS Daan";
        firstName = name;

        phone = mobile;
        email_id = email;
        // An empty email is replaced with a fixed support address, so the hash and the intent
        // always carry an email.
        if(email_id.equals("")){
            email_id ="support@donations.example";
        }
        sUrl = "https://www.test.com/success";
        fUrl = "https://www.test.com/fail";
        udf1 ="";
        udf2 ="";
        address1 ="";
        address2 ="";
        city ="Nashik";
        state ="Maharashtra";
        country ="India";
        zipcode ="488008";

         // Key, salt and pay mode come from string resources; the same key goes into both the hash
         // input and the intent.
         key =getString(R.string.swayambhu_pay_key_live);
         salt =getString(R.string.swayambhu_pay_salt_live);
         payMode =getString(R.string.swayambhu_pay_mode_live);

        Log.d(TAG, "getPayment: name "+firstName );
        Log.d(TAG, "getPayment: email_id "+email_id );
        Log.d(TAG, "getPayment: phone "+phone );

        // The hash must be built from the same transaction id, amount, product, name, email and
        // key that setMerchantParameters sends, so none of these may change between here and that
        // call.
        String hashSequence =generateHashInputString(trxnId,amount, productInfo,firstName,email_id,key,
                udf1, udf2, udf3,udf4,udf5,udf6, udf7, udf8,udf9,udf10,salt);
       hash =hashCal("SHA-512",hashSequence);
        Log.d(TAG, "getPayment: sequence hash "+hash);
        setMerchantParameters(trxnId,amount, productInfo,firstName,email_id,phone,
                sUrl,fUrl,key, udf1, udf2, udf3,udf4,udf5,address1,address2,city,state,country,zipcode,payMode,hash);
    }



    /**
     * Joins the values with | in the order key, transactionId, amount, productInfo, firstname,
     * email, udf1 to udf10, salt, then adds | and the key again. The amount is joined as a Float,
     * so 100 becomes "100.0". A null udf becomes an empty field, so with every udf empty or null
     * the email is followed by eleven | in a row before the salt.
     */
    private String generateHashInputString(String transactionId, Float amount, String productInfo, String firstname, String email,
                                           String key, String udf1, String udf2, String udf3, String udf4,
                                           String udf5, String udf6, String udf7, String udf8, String udf9, String udf10, String salt)
    {

        String hashString = key + "|" + transactionId + "|" + amount + "|" + productInfo + "|" + firstname + "|" + email + "|";
        if (udf1 != null) {
            hashString += udf1 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf2 != null) {
            hashString += udf2 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf3 != null) {
            hashString += udf3 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf4 != null) {
            hashString += udf4 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf5 != null) {
            hashString += udf5 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf6 != null) {
            hashString += udf6 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf7 != null) {
            hashString += udf7 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf8 != null) {
            hashString += udf8 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf9 != null) {
            hashString += udf9 + "|";
        } else {
            hashString += "" + "|";
        }

        if (udf10 != null) {
            hashString += udf10 + "|";
        } else {
            hashString += "" + "|";
        }

        hashString += salt;

        StringBuilder hash = new StringBuilder();
        hash.append(hashString);
        hash.append("|");
        hash.append(key);
        return hash.toString();
    }
    /**
     * Digests the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits; SHA-512 gives 64 bytes, so the result is 128 characters long. An
     * unknown algorithm name is swallowed and gives an empty string.
     */
    public String hashCal(String type, String str)
    {
        byte[] hashSequence = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try
        {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashSequence);
            //gethash calcualted value of sha512
            byte messageDigest[] = algorithm.digest();
            for (int i = 0; i < messageDigest.length; i++)
            {
                // Masking with 0xFF turns a negative byte into a value from 0 to 255; the byte
                // 0x0A gives "a", which is padded to "0a" so every byte takes two characters.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1)
                    hexString.append("0");
                hexString.append(hex);
            }
        }
        catch (NoSuchAlgorithmException nsae) {
        }
        return hexString.toString();
    }


    /**
     * Packs the payment data into extras for PWECouponsActivity. The transaction id, amount,
     * product, name, email, phone, key, hash and pay mode come from the parameters; the udf,
     * address, unique id and URL extras are written here as literals.
     */
    private void setMerchantParameters(String trId,Float amt,String prodInfo,String fName,String eMail,
                                       String phone,String successUrl,String failureUrl,String key, String udf1, String udf2,
                                       String udf3,String udf4,String udf5,String buyerAddressLine1, String buyerAddressLine2,
                                       String buyerAddressCity,String buyerAddressState,String buyerAddressCountry,
                                       String buyerAddressZip,String pay_mode,String hash){


        Intent intent =new Intent(mContext, PWECouponsActivity.class);
        // REORDER_TO_FRONT brings a running instance of the kit's activity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);


        intent.putExtra("txnid", trId);
        // The amount goes in as a Float extra, the same value whose text form was put into the
        // hash input.
        intent.putExtra("amount", amt);
        intent.putExtra("productinfo", prodInfo);
        intent.putExtra("firstname", fName);
        intent.putExtra("email", eMail);
        intent.putExtra("phone", phone);
        intent.putExtra("key",key);


        intent.putExtra("udf1","");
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

        intent.putExtra("pay_mode", pay_mode);
        intent.putExtra("unique_id", "abcde");

        intent.putExtra("surl", "https://your.successurl.in/");
        intent.putExtra("furl", "https://your.failureurl.in/");
        // Request code 100 starts the kit, and its reply arrives in onActivityResult.
        startActivityForResult(intent, 100);

    }

    /**
     * Which handler runs depends only on the result extra, not on the request code or the result
     * code. Only a result containing payment_successfull reaches showSuccessActivity, and every
     * other text, listed or not, goes to showFailActivity. A null data Intent is treated as a
     * cancel.
     */
    @Override
    public void onActivityResult(int request_code, int result_code,Intent data) {
        super.onActivityResult(request_code, result_code, data);
        if(data != null)
        {
            String result = data.getStringExtra("result");
            String payment_response =data.getStringExtra("payment_response");
            System.out.println("test result=:"+result);
            System.out.println("test payment response=:"+payment_response);

            // A missing result extra makes contains throw, and a null payment_response throws
            // inside either handler; the catch turns both cases into a toast and stores title and
            // message.
            try {
                if(result.contains("payment_successfull")==true){
                    showSuccessActivity(payment_response);

                }else if (result.contains("retry_fail_error")==true){
                    showFailActivity(payment_response);
                } else if(result.contains("error_noretry")==true) {
                    showFailActivity(payment_response);
                }else if(result.contains("txn_session_timeout")==true){
                    showFailActivity(payment_response);
                }else if(result.contains("back_pressed")==true){
                    showFailActivity(payment_response);
                }else if(result.contains("user_cancelled")==true){
                    showFailActivity(payment_response);
                }else if(result.contains("error_server_error")==true){
                    showFailActivity(payment_response);
                }else if(result.contains("user_failed")==true){
                    showFailActivity(payment_response);
                }else {
                    showFailActivity(payment_response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                title = "Fail";
                message ="" + result;
                Toast.makeText(mContext, "Payment status could not be read.", Toast.LENGTH_LONG).show();
            }

        } else {

            Toast.makeText(mContext,"Payment transaction has been canceled.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a failure toast and logs the raw response; no other state is changed.
     */
    private void showFailActivity(String payment_response) {
        Toast.makeText(mContext,"Payment failed", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showFailActivity: Payment failed "+payment_response.toString());
    }
    /**
     * Shows a success toast, then parses the response text as JSON and passes it to
     * handleDataMessage; invalid JSON is only logged.
     */
    private void showSuccessActivity(String payment_response) {

        Toast.makeText(mContext,"Payment sucess", Toast.LENGTH_LONG).show();
        Log.d(TAG, "showSuccessActivity: Payment sucess  "+payment_response.toString());

        {
            try {
                JSONObject response = new JSONObject(payment_response.toString());
                handleDataMessage(response);
                Log.d(TAG, "showSuccessActivity:  jason in");
            } catch (Exception e) {
                Log.e(TAG, "Exception: jason " + e.getMessage());
                Log.d(TAG, "showSuccessActivity: jason out ");
            }
        }
    }

    /**
     * Reads seven fields from the payment response and logs them. getString throws on the first
     * missing key, which skips the fields after it, but the date formatting below still runs.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "handleDataMessage: " + json.toString());

        try {
            String name_on_card = json.getString("name_on_card");
            String deducation = json.getString("deduction_percentage");
            String net_amount = json.getString("net_amount_debit");
            String txnid = json.getString("txnid");
            String date = json.getString("addedon");
            String amount = json.getString("amount");
            String easyid = json.getString("easepayid");


            Log.d(TAG, ": name" + name_on_card);
            Log.d(TAG, "handleDataMessage: ded" + deducation);
            Log.d(TAG, "handleDataMessage: net_amount" + net_amount);
            Log.d(TAG, "handleDataMessage: txnid" + txnid);
            Log.d(TAG, "handleDataMessage: date" + date);
            Log.d(TAG, "handleDataMessage: amount" + amount);
            Log.d(TAG, "handleDataMessage: easyid" + easyid);

        } catch (
                JSONException e) {
            Log.d(TAG, "handleDataMessage: "+e.toString());
            e.printStackTrace();
        }


        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The pattern gives a four-digit year, a short month name in the default locale and a
        // two-digit day, joined by hyphens; the result is only logged.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
        String formattedDate = df.format(c);
        Log.d(TAG, "handleDataMessage: formattedDate "+formattedDate);

    }

}
