/*
 * Collects a participant's details in a form, checks them field by field, and posts them as a
 * registration. The date field opens a date picker capped at the moment the activity was created,
 * and it writes the picked date as dd/MM/yyyy. A valid form goes to checkEntry, which sends the
 * text captured at click time. When the XML reply carries a positive id, update reports the
 * registered flag with the device id on a background thread, and the screen moves on to
 * Sanmati_Rules and finishes. The status and message fields carry the background result back to
 * the main thread.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.ConvertNumbers;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.PostResponse;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserNwe;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserTable;
import com.raldetor.brandcommunity.jaijinendra.R;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

public class Sanmati_Registration extends AppCompatActivity implements View.OnClickListener {

    EditText et_name, et_doc_date, et_mob, et_city, et_dist, et_state, et_addr, et_pincode;
    Button BT_add;
    Toolbar toolbar;

    /**
     * Copies of the form text taken when the add button is pressed; checkEntry and saveUserDetails
     * read these rather than the EditTexts, so the values sent are the ones present at that click.
     */
    String et_nameS = "", et_mobS = "", et_doc_dateS = "", et_cityS = "", et_distS = "", et_stateS = "", et_addrS = "", et_pincodeS = "";
    ProgressDialog progressDialog;
    String message = "";
    String device_id = "";
    /**
     * Set to "y" only after a positive registration id; update sends it together with the device
     * id.
     */
    String isSanmatiRegi = "";
    /**
     * Written by update's background work and read in onPostExecute; it starts at 0 and keeps its
     * last value when a request fails.
     */
    int status;
    int mYear, mMonth, mDay;
    private SimpleDateFormat dateFormatter;
    /**
     * Captured once when the activity is created; it opens the date picker and is its upper bound.
     */
    Calendar mcurrentDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sanmati_registration);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Sanmati Pratiyogita");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        DeviceAccess deviceClass = new DeviceAccess(getApplicationContext().getApplicationContext());
        // Read once here and sent later by update to identify the device.
        device_id = deviceClass.getDeviceId();
        Log.d("yourdeviceIMEInumber-->", device_id);
        initWidget();

        // Same pattern as the formatter rebuilt in onDateSet, so 5 March 2001 is shown as
        // 05/03/2001.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        BT_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_nameS = et_name.getText().toString();
                et_mobS = et_mob.getText().toString();
                et_doc_dateS = et_doc_date.getText().toString();
                et_cityS = et_city.getText().toString();
                et_distS = et_dist.getText().toString();
                et_stateS = et_state.getText().toString();
                et_addrS = et_addr.getText().toString();
                et_pincodeS = et_pincode.getText().toString();

                // Checks run in this order: name, mobile, date, city, district, state, pincode.
                // The first one that fails shows its toast and stops the chain, and the address is
                // never required. checkEntry runs only when all of them pass.
                if (!et_nameS.equals("") && et_nameS != null) {

                    if (!et_mobS.equals("") && et_mobS != null) {

                        // Only the length is checked: "98765" has 5 characters and is rejected,
                        // while any text of 10 or more characters passes.
                        if (et_mobS.length() < 10) {
                            Toast.makeText(getApplicationContext(), "Please enter valid Mobile no (must have 10 digits)...", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!et_doc_dateS.equals("") && et_doc_dateS != null) {

                                if (!et_cityS.equals("") && et_cityS != null) {

                                    if (!et_distS.equals("") && et_distS != null) {

                                        if (!et_stateS.equals("") && et_stateS != null) {

                                            if (!et_pincodeS.equals("") && et_pincodeS != null) {

                                                checkEntry();

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Please enter 6 Digit Pincode", Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please enter your State Name", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please enter your District Name", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    Toast.makeText(getApplicationContext(), "Please enter your City Name", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Please Select Date Of birth", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Mobile No", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter yor Name", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void initWidget() {

        BT_add = (Button) findViewById(R.id.BT_add);
        et_name = (EditText) findViewById(R.id.et_name);
        et_doc_date = (EditText) findViewById(R.id.et_doc_date);
        // Not focusable by touch, so a tap reaches onClick and opens the picker instead of the
        // keyboard.
        et_doc_date.setFocusableInTouchMode(false);
        // The activity itself is the listener; onClick filters on this view.
        et_doc_date.setOnClickListener(this);
        et_mob = (EditText) findViewById(R.id.et_mob);
        et_city = (EditText) findViewById(R.id.et_city);
        et_dist = (EditText) findViewById(R.id.et_dist);
        et_state = (EditText) findViewById(R.id.et_state);
        et_addr = (EditText) findViewById(R.id.et_addr);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
    }


    @Override
    public void onClick(View view) {
        // Only the date field is registered with this listener.
        if (view == et_doc_date) {
            mYear = 0;
            mMonth = 0;
            mDay = 0;
            // The picker opens on the date the activity was created.
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            Log.e("selected", "=>" + mDay + "-" + mMonth + "-" + mYear);
            DatePickerDialog dialog = new DatePickerDialog(Sanmati_Registration.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based: picking 5 March 2001 gives (2001, 2, 5), which is
                    // formatted as 05/03/2001.
                    Calendar newDate = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    Log.e("selectedday", "=>" + dayOfMonth + "-" + monthOfYear + "-" + year);
                    new GregorianCalendar().add(Calendar.YEAR, 0);
                    dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    et_doc_date.setText(dateFormatter.format(newDate.getTime()));

                }
            }, mYear, mMonth, mDay);
            // Sets the same year, month and day again, so the time of day of the captured instant
            // is kept for the limit.
            mcurrentDate.set(mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
            // The date of birth cannot lie in the future
            dialog.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
            dialog.show();
        }
    }


    /**
     * Sends the captured fields as form parameters. Both fnm and lnm carry the full name, village
     * carries the city field and city carries the district field.
     */
    private void checkEntry(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", "postRegistration");
        params.put("fnm", et_nameS);
        Log.e("AAAA", " = " + et_nameS);
        params.put("lnm", et_nameS);
        params.put("mobile", et_mobS);
        params.put("dob", et_doc_dateS);
        Log.e("AAAA", " = " + et_doc_dateS);
        params.put("village", et_cityS);
        params.put("city", et_distS);
        params.put("state", et_stateS);
        params.put("address", et_addrS);
        params.put("pin", et_pincodeS);
        params.put("format", "json");
        // The handler's callbacks run on the thread that made the request, here the main thread,
        // so dialogs and toasts can be touched directly. onStart creates the dialog that onSuccess
        // and onFailure dismiss.
        client.post("https://service.example/demoservice/index.php/registration", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog = new ProgressDialog(Sanmati_Registration.this);
                progressDialog.setMessage("Loading... please wait");
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.dismiss();
                // Only status 200 is parsed; any other success code dismisses the dialog and does
                // nothing more.
                if (statusCode == 200) {
                    String responseStr = new String(responseBody);
                    try {

                        // The server answers in XML; the result sits in xml.item
                        JSONObject json = new JSONObject(XML.toJSONObject(responseStr).toString());
                        // The xml value is itself JSON text, so it is parsed again to reach item,
                        // which Gson maps to PostResponse.
                        String xml = json.getString("xml");
                        JSONObject jsonObject1 = new JSONObject(xml);
                        String item = jsonObject1.getString("item");


                        Gson gson = new Gson();
                        PostResponse data_new = gson.fromJson(item, PostResponse.class);

                        Log.d("RegisterFragment RES", XML.toJSONObject(responseStr).toString() + "");


                        int data_id = data_new.getId();
                        Log.d("RegisterFragment RES", data_id + "");

                        // A positive id means a new registration; zero or a negative id is
                        // reported as an existing entry.
                        if (data_id > 0) {
                            isSanmatiRegi = "y";
                            // Starts the background report without waiting for it. Its toast uses
                            // the application context, so it can still show after finish() below.
                            update();

                            Toast.makeText(getApplicationContext(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), Sanmati_Rules.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.anim_slide_in_left,
                                    R.anim.anim_slide_out_right);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Data is already exist...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error! Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any exception while logging, toasting or dismissing is swallowed.
                try {
                    Log.e("ERROR_LOG", " = " + responseBody);
                    Log.e("ERROR_LOG_CODE", " = " + statusCode);
                    Toast.makeText(getApplicationContext(), "Error! Try Again Later", Toast.LENGTH_SHORT).show();
                    // Dismisses the dialog created in onStart.
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Posts device_id and isSanmatiRegi on a background thread and then toasts the server's
     * message. Without a connected network the task never runs and only a toast is shown.
     */
    public void update() {
        final AsyncTask<Void, Void, Boolean> chkForpayment = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The endpoint is the server_url string resource with the script name
                    // appended.
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_chamge_sanmati_regi.php");

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("device_id", device_id));
                    nameValuePairs.add(new BasicNameValuePair("isSanmatiRegi", isSanmatiRegi));


                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpClient.execute(httpPost);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    String responseBody = "";
                    String line = "";
                    // Blank lines are dropped and the remaining lines are joined with no separator
                    // before parsing.
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().equals("")) {
                            responseBody += line;
                        }
                    }
                    reader.close();

                    System.out.println("jjj" + responseBody);

                    JSONTokener tokener = new JSONTokener(responseBody);
                    JSONObject finalResult = new JSONObject(tokener);
                    System.out.println("jjj finalResult" + finalResult);

                    // getInt and getString throw when a key is missing, which sends control to the
                    // catch block.
                    status = finalResult.getInt("status");
                    message = finalResult.getString("message");

                    if (status == 1) {

                        status = 1;
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Replaces any server message; status keeps its previous value, which is 0
                    // unless an earlier call set it.
                    message = "Could not update registration, please try again";
                } finally {
                    // Runs after success and failure alike and closes the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
                // The result is not read; onPostExecute uses the status and message fields
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                System.out.println("SECOND: " + status);

                // Both branches show the same message.
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        };

        if (isInternetAvailable()) {
            chkForpayment.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only when an active network exists and reports itself both connected and available;
     * with no active network it returns false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected() &&
                conMgr.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;

    }

    /**
     * Builds a UserNwe from the captured fields, taking its id from the stored session_id
     * preference, and inserts it through UserTable. The state column receives the district text,
     * lnm is left empty, and an SQLException is printed, not rethrown.
     */
    private void saveUserDetails() {
        UserNwe user = new UserNwe();
        user.setId(SMApplication.sharedPreference.getValue("session_id"));
        user.setFnm(et_nameS);
        user.lnm = "";
        user.setMobile(et_mobS);
        user.setCity(et_cityS);
        user.setState(et_distS);
        user.setPin(et_pincodeS);
        user.setIsActive("1");
        user.setDate(ConvertNumbers.getTodaysDate());

        try {
            UserTable table = new UserTable(getApplicationContext());
            table.insertNewItems(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
