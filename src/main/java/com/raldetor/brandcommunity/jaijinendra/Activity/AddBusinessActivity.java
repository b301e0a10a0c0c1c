/*
 * Collects a new business entry from a form and posts it to the server. On creation it reads the
 * caller and device id, sets up live checks on the email and web address fields, and starts a
 * background request that fills the category spinner from a server list. The save button copies
 * the form into member strings, checks the required fields and then the optional web address,
 * email and mobile number, and starts a second background request that sends the values as a
 * URL-encoded form. Both requests show the progress bar and disable save while they run. A reply
 * whose status is "1" opens the business list and closes this screen; any other result keeps the
 * form open.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.CityModel;
import com.raldetor.brandcommunity.jaijinendra.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddBusinessActivity extends AppCompatActivity {
    static boolean active;
    ImageButton BTback;
    EditText name, products, address, city, url, contactperson, mobno, email;
    Button BTsave;
    /**
     * Category entries parsed from the spinner request; filled on the background thread and read
     * by populateSpinner only after that task's onPostExecute, so it is complete when read.
     */
    ArrayList<CityModel> listcity;
    CityModel cityModel;
    Spinner industry;
    /**
     * Parallel lists built from listcity: index i of lables is the text shown in the spinner, and
     * index i of lables2 is the value the selection listener copies into indust. They stay null
     * until the category request finishes.
     */
    List<String> lables, lables2;
    ArrayAdapter<String> arrayAdapter;
    ProgressDialog dialog;
    ProgressBar progressBar;
    /**
     * Snapshot of the form taken when save is tapped; the save task reads these fields on its
     * background thread rather than reading the views.
     */
    String server_url = "", nm = "", indust = "", prod = "", add = "", cit = "", ur = "", cont = "", emai = "", mob = "", device_id = "";
    String caller = "";
    Class callerClass;
    /**
     * Sent as the type field of the category request, so the server returns the list for this
     * form.
     */
    String business="b";
    String cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_business_activity);

        // The caller extra decides which other screen gets closed after a successful save; a
        // ClassNotFoundException from the lookup is only printed, leaving callerClass null.
        caller = getIntent().getStringExtra("caller");
        try {
            callerClass = Class.forName(caller);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        cat_id = getIntent().getStringExtra("cat_id");
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        DeviceAccess deviceAccess=new DeviceAccess(AddBusinessActivity.this);
        // Read once here and sent as device_id with every save from this screen.
        device_id=deviceAccess.getDeviceId();

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
        name = (EditText) findViewById(R.id.name);
        listcity = new ArrayList<CityModel>();
        products = (EditText) findViewById(R.id.products);
        address = (EditText) findViewById(R.id.address);
        address.setScroller(new Scroller(AddBusinessActivity.this));
        // Let the multi-line address field scroll inside the parent scroll view
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.address) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        city = (EditText) findViewById(R.id.city);
        url = (EditText) findViewById(R.id.url);
        contactperson = (EditText) findViewById(R.id.contactperson);
        email = (EditText) findViewById(R.id.email);
        mobno = (EditText) findViewById(R.id.mobno);
        industry = (Spinner) findViewById(R.id.industry);
        BTsave = (Button) findViewById(R.id.BTsave);
        // Validates on every edit and only marks the field with an error; it never blocks typing
        // or saving. An empty string does not match the pattern, so clearing the field also shows
        // the error, while the save handler accepts an empty email.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String em = email.getText().toString();
                boolean a = isValidEmail(em);
                if (!a) {
                    email.setError("Please enter valid email address");
                }
            }
        });
        // Same live check for the web address: for example "shop" fails because at least one dot
        // followed by a two-letter ending is needed, so the error stays until the text reaches a
        // form like "shop.in".
        url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String er = url.getText().toString();
                boolean a = isValidURL(er);

                if (!a) {
                    url.setError("Please enter valid url");
                }
            }
        });



        // Runs asynchronously; the adapter is set later in populateSpinner, and only then can the
        // listener below fire and read lables2.
        getSpinner();

        industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the value from lables2 at the chosen index, not the shown label, so the
                // save sends that value as type.
                indust = lables2.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are copied before any check runs, so a failed check still leaves the
                // member strings holding the latest input.
                emai = email.getText().toString();
                ur = url.getText().toString();
                mob = mobno.getText().toString();
                nm = name.getText().toString();
                prod = products.getText().toString();
                add = address.getText().toString();
                cit = city.getText().toString();
                cont = contactperson.getText().toString();
                // Required fields are checked in a fixed order and only the first failure is
                // reported; for example, an empty name with an empty city shows only the name
                // error.
                if (name.getText().toString().equals("") || name.getText().toString() == null) {
                    name.setError("Please enter Name");
                } else if (industry.getSelectedItem() == null || industry.getSelectedItem().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(),"Please select Business Categories",Toast.LENGTH_SHORT).show();

                }
                else if (products.getText().toString().equals("") || products.getText().toString() == null) {
                    products.setError("Please enter Product");
                }
                else if (city.getText().toString().equals("") || city.getText().toString() == null) {
                    city.setError("Please enter City");
                } else {if (!ur.matches("")) {
                    if (!isValidURL(ur)) {
                        url.setError("Invalid Web Address");
                        return;
                    }
                }
                if (!emai.matches("")) {
                    if (!isValidEmail(emai)) {
                        email.setError("Invalid Email Address");
                        return;
                    }
                }
                if (!mob.matches("")) {
                    // Only the length is checked, not the characters: "98765" has length 5 and is
                    // rejected, while "+91 9876543210" has length 14 and is accepted.
                    if (mob.length() < 10 || mob.length() > 15) {
                        mobno.setError("Please enter 10 to 15 digit Mobile Number");
                    } else {
                        saveInDb();
                    }
                }else{
                    saveInDb();
                }

                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Back is routed through onBackPressed. True is returned for back only; other keys reach
        // the default handling.
        if (code == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(code, event);
    }

    @Override
    public void onBackPressed() {
        // A request still running finishes on its own; its result skips navigation once this
        // screen is finishing.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private boolean isValidEmail(String em) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(em);
        return matcher.matches();
    }

    private boolean isValidURL(String url) {
        String URL_PATTERN = "^(http:\\/\\/|https:\\/\\/)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(:[0-9]+)?(\\/\\S*)?$";
        Pattern pattern = Pattern.compile(URL_PATTERN);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }


    public void saveInDb() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Written only on the background thread and read in onPostExecute; it starts at 0, so
            // only a parsed reply with status "1" changes the result.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                // Disabling save while the request runs stops a second tap from sending the same
                // business twice.
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_business_add.php");
                    List<NameValuePair> data = new ArrayList<>();

                    data.add(new BasicNameValuePair("device_id", device_id));
                    data.add(new BasicNameValuePair("name", nm));
                    data.add(new BasicNameValuePair("type", indust));
                    data.add(new BasicNameValuePair("products", prod));
                    data.add(new BasicNameValuePair("address", add));
                    data.add(new BasicNameValuePair("city", cit));
                    data.add(new BasicNameValuePair("url", ur));
                    data.add(new BasicNameValuePair("contactperson", cont));
                    data.add(new BasicNameValuePair("mobno", mob));
                    data.add(new BasicNameValuePair("email", emai));

                    // The form is encoded as UTF-8 so that non-ASCII names and addresses reach the
                    // server intact.
                    httpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.e("BusinessActivity", "Recponce : " + httpResponse.toString());

                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), HTTP.UTF_8));
                    String bufferedStrChunk = null;
                    // Blank lines are dropped and the remaining lines are joined without
                    // separators before parsing; for a JSON body the line breaks are only
                    // whitespace, so the result is unchanged.
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    JSONTokener jsonTokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("BusinessActivity", "finalResult: " + jsonObject.toString());
                    // getString throws when the reply has no status field; the catch below then
                    // leaves status at 0.
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on any exception, so the client's connections are
                    // released after every attempt.
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // Success is read from the status field, not from the task result; doInBackground
                // always returns null. Any exception leaves status at 0, so a failed save shows a
                // message and keeps the form open.
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Added successfully!!", Toast.LENGTH_LONG).show();
                    // The toast is shown even when the screen is already finishing, but navigation
                    // is skipped in that case.
                    if (AddBusinessActivity.this.isFinishing()) {
                        return;
                    }
                    // The caller string picks which other screen's static state is reset before
                    // the business list opens.
                    if (caller.equals("BusinessCategiryActivity")) {
                        BusinessCategiryActivity.fa.finish();
                        BusinessCategiryActivity.active=false;
                    }

                    if (caller.equals("MyBusinessListActivity")) {
                        MyBusinessListActivity.fa.finish();
                    }

                    // Opens a fresh business list and then closes this form.
                    Intent i = new Intent(getApplicationContext(), MyBusinessListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Could not add business, please try again", Toast.LENGTH_LONG).show();
                }

            }
        };
        // The network check runs before execute; when it fails the task never starts, so the
        // progress bar and button are left as they were.
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which the first test
     * catches before the other two calls.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()
                && cm.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public void getSpinner() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    String server_Url = getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php";
                    HttpPost httpPost = new HttpPost(server_Url);
                    List<NameValuePair> data = new ArrayList<>();
                    // The category request sends a single field, type, with the value held in
                    // business.
                    data.add(new BasicNameValuePair("type", business));
                    httpPost.setEntity(new UrlEncodedFormEntity(data));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + httpResponse.toString());

                    StringBuilder stringBuilder = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), HTTP.UTF_8));
                    String bufferedStrChunk = null;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    Log.i("Json", "Response : " + stringBuilder.toString());
                    JSONTokener jsonTokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("ProfileDisplayActivity", "Response : " + jsonObject.toString());
                    if(jsonObject.getString("status").equals("1")) {
                        // A reply with a status other than "1", or without a List array, adds
                        // nothing, and the spinner is then built empty.
                        if (jsonObject.has("List")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("List");
                            Log.i("JSONArray", "Response : " + jsonArray.toString());
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each array entry must have both cat_id and name; a missing
                                    // key throws and ends the loop, keeping only the entries added
                                    // before it.
                                    cityModel = new CityModel(jsonObject1.getString("cat_id"), jsonObject1.getString("name"));
                                    // Entries are appended, not replaced; getSpinner runs once per
                                    // creation, so listcity starts empty each time.
                                    listcity.add(cityModel);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Http Response : " + e.getMessage());
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressBar.setVisibility(View.GONE);
                // Save is re-enabled whether or not the request succeeded, and the spinner is
                // always rebuilt, empty if nothing was parsed.
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                populateSpinner();
            }
        };
        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the main thread after the category request finishes. Both lists are rebuilt from
     * listcity in the same order, which keeps the index used by the selection listener aligned
     * with the label shown.
     */
    private void populateSpinner() {
        lables = new ArrayList<>();
        lables2 = new ArrayList<>();
        for (int i = 0; i < listcity.size(); i++) {

            lables.add(listcity.get(i).getCity());
            // getSr fills lables2 at the same index as getCity fills lables, so position i in the
            // spinner always maps to lables2 entry i.
            lables2.add(listcity.get(i).getSr());
        }
        Log.d("lables2", "lables2" + lables);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        industry.setAdapter(arrayAdapter);
    }
}
