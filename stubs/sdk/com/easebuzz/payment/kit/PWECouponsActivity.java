package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Easebuzz payment kit's PWECouponsActivity, which no reachable registry serves.
 * Billing: started for a result, it always answers unpaid, as a payment the user cancelled
 * ("result" = "user_cancelled", with a "payment_response" JSON naming the txnid), and finishes.
 * No paid state is ever reached through it.
 */
public class PWECouponsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("txnid", getIntent().getStringExtra("txnid"));
            response.put("status", "userCancelled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent result = new Intent();
        result.putExtra("result", "user_cancelled");
        result.putExtra("payment_response", response.toString());
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
