/*
 * Checks a one-time code typed by the user, or asks the server to send a new one, for the contact
 * and email passed in the intent. onCreate requests READ_PHONE_STATE, and device_id is filled only
 * once that permission is granted, either at once or in onRequestPermissionsResult. Confirm runs
 * OTP, which checks the field and starts UserRegistered; Resend runs RESend. Both requests show
 * the spinner and disable both buttons until their reply is handled, and both write the shared
 * message field that their toast shows. A status of 1 from the check opens MenuActivity and
 * finishes this screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OtpActivity extends AppCompatActivity {
    private EditText editTextOtp;
    private AppCompatButton buttonConfirm;
    private TextView txtResend;
    /**
     * Re-read from the field on each confirm; the value taken in onCreate is replaced before use.
     */
    private String verifycode;
    String email;
    ProgressBar progressBar;
    String usrContact;
    /**
     * Written only by UserRegistered; RESend keeps its own status inside its task.
     */
    int status;
    /**
     * The last server message or failure text, shown in a toast after each request.
     */
    String message;
    String isRegPen="";
    String device_id;
    /**
     * Public and static; set from Global.REG_ID on each verify attempt.
     */
    public static String regId;
    /**
     * Matches the permission callback to this request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Runs before the extras are read; if the permission is already held, device_id is set
        // right here, otherwise only after the user answers.
        loadIMEI();
        usrContact = getIntent().getStringExtra("usrContact");
        email = getIntent().getStringExtra("usrEmail");
        System.out.print("usrEmail: "+email);
        // Prints null when the permission request is still pending.
        System.out.print("DEVICE_ID: "+device_id);
        isRegPen = getIntent().getStringExtra("isRegPen");
        editTextOtp = (EditText) findViewById(R.id.editTextOtp);
        // The field is still empty at this point; OTP reads it again when confirm is pressed.
        verifycode = editTextOtp.getText().toString();
        buttonConfirm = (AppCompatButton) findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP();
            }
        });
        txtResend = (TextView) findViewById(R.id.txtResend);
        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RESend();
            }
        });
    }

    public void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(OtpActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            doPermissionGrantedStuffs();
        }
    }

    private void requestReadPhoneStatePermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(OtpActivity.this,
                Manifest.permission.READ_PHONE_STATE)) {
            // Show an explanation to the user; after the user
            // sees the explanation, request the permission again.
            new AlertDialog.Builder(OtpActivity.this)
                    .setTitle("Permission Request")
                    .setMessage("Permission Read Phone State Rationale")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //re-request
                            ActivityCompat.requestPermissions(OtpActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_action_warning)
                    .show();
        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(OtpActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // Received permission result for READ_PHONE_STATE permission.
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // READ_PHONE_STATE permission has been granted
                doPermissionGrantedStuffs();
            } else {
                // On denial device_id stays null, so later requests send it without a value; the
                // dialog's button only closes it.
                alertAlert("Permissions Not Granted Read Phone State");
            }
        }
    }

    private void alertAlert(String msg) {
        // A single-button dialog that cannot be dismissed by back or an outside touch.
        new AlertDialog.Builder(OtpActivity.this)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.ic_action_warning)
                .show();
    }

    public void doPermissionGrantedStuffs() {
        // The only place device_id is assigned.
        device_id = new DeviceAccess(OtpActivity.this).getDeviceId();
    }

    private void OTP() {
        // Trimming turns input of only spaces into "", which is rejected below with a toast.
        verifycode = editTextOtp.getText().toString().trim();
        if (verifycode != null && !verifycode.equals("")) {
            UserRegistered();
        } else {
            Toast.makeText(getApplicationContext(), "Please Enter OTP", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to send a new code. Both buttons stay disabled until the reply is handled.
     * message is the activity field shared with UserRegistered; a failed request sets a failure
     * text in it.
     */
    private void RESend() {
        AsyncTask<Void, Void, Boolean> create = new AsyncTask<Void, Void, Boolean>() {
            // Status of this resend request, kept apart from the activity's status
            int status;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                txtResend.setEnabled(false);
                txtResend.setClickable(false);
                buttonConfirm.setEnabled(false);
                buttonConfirm.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // A new client per request; it is shut down in the finally block.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_register_otp.php");
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("device_id", device_id));
                    params.add(new BasicNameValuePair("usrEmail", email));
                    params.add(new BasicNameValuePair("usrContact", usrContact));
                    Log.i("device_id", "Response: " + device_id);
                    Log.i("email", "Response: " + email.toString());
                    Log.i("usrContact", "Response: " + usrContact.toString());
                    // No charset is passed here, so the entity uses its default one.
                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);
                    Log.i("MainActivity", "Response: " + ent.toString());
                    httpPost.setEntity(ent);

                    HttpResponse responsePOST = httpClient.execute(httpPost);
                    Log.i("MainActivity", "Response33: " + responsePOST.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), "UTF-8"));

                    String responseTxt = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseTxt = responseTxt + line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + responseTxt);
                    JSONTokener tokener = new JSONTokener(responseTxt);
                    JSONObject responseObj = new JSONObject(tokener);
                    Log.i("MainActivity", "Response obj: " + responseObj.toString());
                    // If anything above throws, this status stays 0 and message holds the failure
                    // text set in the catch.
                    status = responseObj.getInt("status");
                    message = responseObj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not send the code";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                System.out.println("SECOND: " + status);
                progressBar.setVisibility(View.GONE);
                txtResend.setEnabled(true);
                txtResend.setClickable(true);
                buttonConfirm.setEnabled(true);
                buttonConfirm.setClickable(true);
                // Both branches show the same toast, so status changes nothing the user sees.
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        };
        if (isInternetAvailable()) {
            create.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void UserRegistered() {
        AsyncTask<Void, Void, Boolean> getLogin = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                txtResend.setEnabled(false);
                txtResend.setClickable(false);
                buttonConfirm.setEnabled(false);
                buttonConfirm.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Reset before each attempt so an earlier success cannot carry over; any exception
                // before the parse leaves it at 0.
                status = 0;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // Copied into the static regId before the request is built.
                    regId = Global.REG_ID;
                    System.out.println("Reg_id F: " + regId);
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_register_otp_check.php");
                    System.out.println("Server: " + Global.SERVER_URL);
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("device_id", device_id));
                    params.add(new BasicNameValuePair("usrEmail", email));
                    params.add(new BasicNameValuePair("usrContact", usrContact));
                    // verifycode is the trimmed text that OTP has already checked is not empty.
                    params.add(new BasicNameValuePair("verifycode", verifycode));

                    UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);
                    httpPost.setEntity(ent);

                    HttpResponse responsePOST = httpClient.execute(httpPost);
                    Log.i("OtpActivity", "Response: " + responsePOST.toString());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            responsePOST.getEntity().getContent(), "UTF-8"));

                    String responseTxt = "";
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseTxt = responseTxt + line;
                        }
                    }
                    reader.close();
                    System.out.println("jjj" + responseTxt);
                    JSONTokener tokener = new JSONTokener(responseTxt);
                    JSONObject responseObj = new JSONObject(tokener);
                    Log.i("MainActivity", "Response obj: " + responseObj.toString());
                    // Only 1 leads to navigation in onPostExecute; any other value keeps the user
                    // on this screen to try again.
                    status = responseObj.getInt("status");
                    message = responseObj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "Could not verify the code";
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                System.out.println("SECOND: " + status);
                progressBar.setVisibility(View.GONE);
                txtResend.setEnabled(true);
                txtResend.setClickable(true);
                buttonConfirm.setEnabled(true);
                buttonConfirm.setClickable(true);
                // Shown whatever the outcome and built on the application context, so it stays
                // visible after the activity finishes below.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (status == 1) {
                    Intent i = new Intent(getApplicationContext(), MenuActivity.class);
                    // Passes Global.DEVICE_ID, not the device_id field read in this activity.
                    i.putExtra("device_id", Global.DEVICE_ID);
                    i.putExtra("caller", "OtpActivity");
                    startActivity(i);
                    // Finishing removes this screen from the back stack, so back from the menu
                    // does not return here.
                    OtpActivity.this.finish();
                    overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
                }
            }
        };

        // When offline, no request runs and the buttons and spinner are left untouched.
        if (isInternetAvailable()) {
            getLogin.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connec =  (ConnectivityManager)getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected() && connec.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
}
