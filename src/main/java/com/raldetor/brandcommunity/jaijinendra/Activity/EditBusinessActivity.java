/*
 * Loads one business record from the server into an editing form, lets the user change it, and
 * posts the changes back. onCreate wires the views and then starts two background requests.
 * getSpinner fills listcity with categories and hands them to populateSpinner, while getBusiness
 * fills the fetched* fields and copies them into the form, picking the stored category by looking
 * up its id in lables2. The save click checks the form, copies each field into the shared string
 * fields, and calls saveInDb, which posts those fields with bid; on success it opens
 * MyBusinessListActivity and closes this screen. Each of the three requests runs only when
 * isInternetAvailable reports a connected network, and while it runs it shows progressBar and
 * disables BTsave.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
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

/**
 * Edits one business, identified by the "bid" extra. Category list and current values are fetched
 * in parallel; the edited form is posted back.
 */
public class EditBusinessActivity extends AppCompatActivity {
    ImageButton BTback;
    TextView title1;
    /**
     * Form inputs; on save, their text is copied into the matching short string fields below,
     * which saveInDb then posts.
     */
    EditText name, address, city, url, contactperson, email, mobno, products;
    Spinner industry;
    Button BTsave;
    /**
     * Shared state between the save click and saveInDb: nm, add, cit, prod, mob, cont, emai and ur
     * hold the form text at the moment of the click, indust holds the category id chosen in the
     * spinner, and bid comes from the launching intent. business is sent as type when asking for
     * the category list, and caller decides whether the list screen's fa is finished after a
     * successful save.
     */
    String nm, add, cit, bid, prod, indust, mob, cont, emai, ur, cat_id, business = "b", caller;
    ProgressDialog dialog;
    /**
     * Category names shown in the spinner, built by populateSpinner in the same order as lables2.
     */
    List<String> lables;
    /**
     * Category ids parallel to lables by index, so spinner position i maps to lables2.get(i); both
     * indust and the preselection in getBusiness read this list.
     */
    List<String> lables2;
    CityModel cityModel;
    /**
     * Categories parsed by getSpinner, each with its cat_id in sr and its display name in city;
     * entries are only ever appended.
     */
    ArrayList<CityModel> listcity;
    int position;
    ArrayAdapter<String> arrayAdapter;
    Class targetClass;
    ProgressBar progressBar;
    /**
     * The fetched* fields are written by getBusiness on the background thread and read in its
     * onPostExecute. They stay null until a successful response arrives, and that is how the
     * method detects a failed load.
     */
    String device_id, fetchedName, fetchedIndustry, fetchedProducts, fetchedAddress, fetchedCity, fetchedUrl, fetchedContactPerson, fetchedEmail, fetchedMobile;
    static boolean active = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_business_activity);

        // The intent must carry bid, because both the load and the update send it; caller is
        // compared as a string in saveInDb after a successful save.
        Intent fd = getIntent();
        caller = fd.getStringExtra("caller");
        bid = fd.getStringExtra("bid");
        cat_id = fd.getStringExtra("cat_id");

        /*get progress bar*/
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Hidden until one of the background tasks starts.
        progressBar.setVisibility(View.GONE);

        DeviceAccess deviceAccess = new DeviceAccess(EditBusinessActivity.this);
        device_id = deviceAccess.getDeviceId();

        /*Get Back button and title*/
        title1 = (TextView) findViewById(R.id.title);
        title1.setText("Edit Business");
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing current activity
                finish();
                // The slide animation is set right after finish so the closing transition uses
                // these animations instead of the default.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        name = (EditText) findViewById(R.id.name);
        /*get ArrayList of Category*/
        listcity = new ArrayList<CityModel>();

        products = (EditText) findViewById(R.id.products);

        address = (EditText) findViewById(R.id.address);
        // While a finger is down on the address field, the parent is asked not to intercept
        // touches, so the field keeps the gesture; on ACTION_UP interception is allowed again.
        // Returning false lets the EditText still handle the event normally.
        address.setOnTouchListener(new View.OnTouchListener() {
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

        /*
        Email address validation check.
         */
        email.addTextChangedListener(new TextWatcher() {
            // Runs after every edit, so the error appears as soon as the text stops matching
            // isValidEmail. An empty field also fails the pattern and is flagged here, while the
            // save click accepts an empty email.
            public void afterTextChanged(Editable s) {
                String email = EditBusinessActivity.this.email.getText().toString();
                if (!isValidEmail(email)) {
                    EditBusinessActivity.this.email.setError("Please enter valid email address");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
         /*
        URL validation check.
         */
        url.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String email = url.getText().toString();
                if (!isValidURL(email)) {
                    url.setError("Please enter valid url");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

       // The category load is started before the business load. getBusiness's onPostExecute looks
       // up the stored category in lables2, which populateSpinner builds from the category result.
       getSpinner();
       getBusiness();

        /*
        Spinner On Item Selection Listener
         */
        industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes lables2, so indust receives the category id rather
                // than the displayed name; for example, choosing the third entry sets indust to
                // lables2.get(2). A setSelection call from code also reports here when it changes
                // the position.
                indust = lables2.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        BTsave.setOnClickListener(new View.OnClickListener() {
            String mobileNumber = mobno.getText().toString();

            @Override
            public void onClick(View v) {
                // Every field is copied into the shared strings first, because saveInDb reads them
                // from its background thread rather than from the views.
                emai = email.getText().toString();
                ur = url.getText().toString();
                emai = email.getText().toString();
                ur = url.getText().toString();
                mob = mobno.getText().toString();
                nm = name.getText().toString();
                prod = products.getText().toString();
                add = address.getText().toString();
                cit = city.getText().toString();
                cont = contactperson.getText().toString();
                // Required fields are checked in the order name, category, products, city; the
                // first one missing shows its toast and nothing is sent. No selected item, as with
                // an empty list, or an item equal to the label Select Categories counts as no
                // category.
                if (name.getText().toString().equals("") || name.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Name ", Toast.LENGTH_SHORT).show();
                } else if (industry.getSelectedItem() == null || industry.getSelectedItem().equals("Select Categories")) {
                    Toast.makeText(getApplicationContext(), "Please select Business Categories", Toast.LENGTH_SHORT).show();
                } else if (products.getText().toString().equals("") || products.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter Product", Toast.LENGTH_SHORT).show();
                } else if (city.getText().toString().equals("") || city.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "Please enter City", Toast.LENGTH_SHORT).show();
                } else {
                    // URL, email and mobile number are optional, but must be valid when given
                    if (!ur.matches("") && !isValidURL(ur)) {
                        Toast.makeText(getApplicationContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!emai.matches("") && !isValidEmail(emai)) {
                        Toast.makeText(getApplicationContext(), "Invalid Email", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the length of the raw text is checked: 9 characters are rejected and 10
                    // through 15 pass. This failure marks the field with setError instead of a
                    // toast, and saveInDb runs only when this check passes.
                    if (!mob.matches("") && (mob.length() < 10 || mob.length() > 15)) {
                        mobno.setError("Please enter 10 to 15 digit Mobile Number");
                    } else {
                        saveInDb();
                    }
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Route the back key through onBackPressed; other keys get their default handling
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        /*Move back*/
        finish();
        // The same exit as the on-screen back button: finish, then the slide animation, so both
        // ways out look the same.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    private boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isValidURL(String url) {

        String URL_PATTERN = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(URL_PATTERN);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * Posts the field copies made by the save click to ws_business_update.php and reports the
     * result. When isInternetAvailable is false, nothing is sent and only a toast is shown.
     */
    public void saveInDb() {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            // Set to 1 only when the server replies with status 1. Any exception or other status
            // leaves it at 0, which onPostExecute reports as a failed update.
            int status = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(progressBar.VISIBLE);
                //Disable save button while the request is running
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_business_update.php");
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                    nameValuePair.add(new BasicNameValuePair("bid", bid));
                    nameValuePair.add(new BasicNameValuePair("name", nm));
                    nameValuePair.add(new BasicNameValuePair("type", indust));
                    nameValuePair.add(new BasicNameValuePair("products", prod));
                    nameValuePair.add(new BasicNameValuePair("address", add));
                    nameValuePair.add(new BasicNameValuePair("city", cit));
                    nameValuePair.add(new BasicNameValuePair("url", ur));
                    nameValuePair.add(new BasicNameValuePair("contactperson", cont));
                    nameValuePair.add(new BasicNameValuePair("mobno", mob));
                    nameValuePair.add(new BasicNameValuePair("email", emai));
                    // form-encoded post data.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("BusinessActivity", "Recponce : " + response.toString());
                    // Non-blank lines are joined without separators, which keeps a single JSON
                    // object intact; blank lines are dropped.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk = null;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    JSONTokener jsonTokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("BusinessActivity", "finalResult: " + jsonObject.toString());
                    // getString also turns a numeric status into text, so both 1 and "1" in the
                    // reply count as success.
                    if (jsonObject.getString("status").equals("1")) {
                        status = 1;
                    } else {
                        status = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releases the client's connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }

                // The Boolean result is not read; the outcome reaches onPostExecute through status
                // instead.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                progressBar.setVisibility(progressBar.GONE);
                if (status == 1) {
                    Toast.makeText(getApplicationContext(), "Update successfully!!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Update failed", Toast.LENGTH_LONG).show();
                }
                //Enable save button
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // On success, and only if this screen is not already closing, the list screen is
                // started again with the bid. When caller is MyBusinessListActivity, that class's
                // static fa is finished first, and then this activity finishes.
                if (status == 1 && !EditBusinessActivity.this.isFinishing()) {
                    if (caller.equals("MyBusinessListActivity")) {
                        MyBusinessListActivity.fa.finish();
                    }
                    Intent i = new Intent(getApplicationContext(), MyBusinessListActivity.class);
                    i.putExtra("bid", "" + bid);
                    startActivity(i);
                    finish();
                }
            }
        };

        if (isInternetAvailable())
            task.execute();
        else
            Toast.makeText(getApplicationContext(), "Internet service not available", Toast.LENGTH_SHORT).show();

    }

    /**
     * Check Internet is Available
     */

    public boolean isInternetAvailable() {
        // The active network info is fetched again for each of the three checks; a null result,
        // meaning no active network, short-circuits to false before the other calls run.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected() &&
                cm.getActiveNetworkInfo().isAvailable();
    }

    /* Load categories and populate Spinner on Layout */
    public void getSpinner() {
        // Requests the category list for type business from ws_categoires_spinner_list.php and
        // appends each entry of the List array to listcity; then, on the UI thread, hands the
        // result to populateSpinner.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            JSONArray jsonArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_categoires_spinner_list.php");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("type", business));
                    // Unlike the other two requests, no charset is given to UrlEncodedFormEntity
                    // here, so the library's default encoding applies.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("Profile", "Response : " + httpResponse.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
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
                    // A reply without a List key, or with an empty List, leaves listcity
                    // unchanged, and the spinner is then built from whatever it already holds.
                    if (jsonObject.has("List")) {
                        jsonArray = jsonObject.getJSONArray("List");
                        Log.i("JSONArray", "Response : " + jsonArray.toString());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // The cat_id goes into sr and the name into city; populateSpinner
                                // later splits these into lables2 and lables.
                                cityModel = new CityModel(jsonObject1.getString("cat_id"),jsonObject1.getString("name"));
                                listcity.add(cityModel);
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
                /*Post execute code*/
                progressBar.setVisibility(View.GONE);
                // populateSpinner runs whether or not the request succeeded, so the spinner
                // adapter is replaced even when no categories arrived.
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
     * Splits listcity into two parallel lists: lables for display and lables2 for ids at the same
     * indexes. For example, entries (5, Food) and (9, Retail) give lables [Food, Retail] and
     * lables2 [5, 9]. Because listcity is only appended to, a second load would list the earlier
     * categories again.
     */
    private void populateSpinner() {
        lables = new ArrayList<String>();
        lables2 = new ArrayList<String>();
        for (int i = 0; i < listcity.size(); i++) {
            lables.add(listcity.get(i).getCity());
            lables2.add(listcity.get(i).getSr());
        }

        Log.d("lables2","lables2"+lables);
        Log.d("lables2","lables2"+lables2);
        // Only lables goes to the adapter; the ids stay in lables2 and are matched by position.
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);

        // Drop down layout style
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // attaching data adapter to spinner
        industry.setAdapter(arrayAdapter);


    }


    private void getBusiness() {

        // Posts bid to ws_edit_business_data.php and copies the returned record into the fetched*
        // fields; onPostExecute then fills the form on the UI thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            JSONArray jsonArray;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                BTsave.setEnabled(false);
                BTsave.setClickable(false);
            }

            @Override
            protected Void doInBackground(Void... params) {

                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost(getResources().getString(R.string.server_url) + "ws_edit_business_data.php");
                    Log.i("audioid", "Response: " + httpPost.toString());
                    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                    nameValuePair.add(new BasicNameValuePair("bid", bid));
                    Log.i("bid ID", "bid : " + bid);
                    // form-encoded post data.
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8));
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.i("bookId", "Response : " + response.toString());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();
                    String bufferedStrChunk = null;
                    while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        if (!bufferedStrChunk.trim().equals("")) {
                            stringBuilder.append(bufferedStrChunk);
                        }
                    }
                    JSONTokener jsonTokener = new JSONTokener(stringBuilder.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Log.i("Display", "Response : " + jsonObject.toString());
                    // Fields are read only when status is 1 and an Edit array is present. Each
                    // element overwrites the fetched* values, so with several elements the last
                    // one wins. A missing key throws JSONException, which is caught below and
                    // leaves the remaining fields as they were.
                    if (jsonObject.getString("status").equals("1")) {
                        if (jsonObject.has("Edit")) {
                            jsonArray = jsonObject.getJSONArray("Edit");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    jsonObject1.getInt("bid");
                                    fetchedName = jsonObject1.getString("name");
                                    fetchedIndustry = jsonObject1.getString("type");
                                    fetchedProducts = jsonObject1.getString("products");
                                    fetchedAddress = jsonObject1.getString("address");
                                    fetchedCity = jsonObject1.getString("city");
                                    fetchedUrl = jsonObject1.getString("url");
                                    fetchedContactPerson = jsonObject1.getString("contactperson");
                                    fetchedEmail = jsonObject1.getString("email");
                                    fetchedMobile = jsonObject1.getString("mobno");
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
                /*Post execute code*/
                progressBar.setVisibility(View.GONE);
                BTsave.setEnabled(true);
                BTsave.setClickable(true);
                // fetchedMobile is assigned last in the parse loop, so a non-null value means one
                // element was read in full; otherwise the form stays empty and a toast says the
                // load failed.
                if (fetchedMobile == null) {
                    Toast.makeText(getApplicationContext(), "Unable to load business details", Toast.LENGTH_LONG).show();
                    return;
                }
                // API 24 and later use the flags overload of Html.fromHtml, and earlier versions
                // use the one-argument form. Both decode markup and entities from the server, so,
                // for example, &amp; shows in the field as &.
                if (Build.VERSION.SDK_INT >= 24) {
                    name.setText(Html.fromHtml(fetchedName, Html.FROM_HTML_MODE_LEGACY));
                    Log.e("f2", "f2" + fetchedIndustry);
                    Log.e("f2", "a" + Integer.parseInt(fetchedIndustry));
                    // The stored type is looked up among the category ids; indexOf gives the first
                    // matching position, or -1 when the id is not in lables2.
                    int b = lables2.indexOf(fetchedIndustry);
                    Log.e("f2", "b" + b);
                    industry.setSelection(b);
                    products.setText(Html.fromHtml(fetchedProducts, Html.FROM_HTML_MODE_LEGACY));
                    address.setText(Html.fromHtml(fetchedAddress, Html.FROM_HTML_MODE_LEGACY));
                    city.setText(Html.fromHtml(fetchedCity, Html.FROM_HTML_MODE_LEGACY));
                    url.setText(Html.fromHtml(fetchedUrl, Html.FROM_HTML_MODE_LEGACY));
                    contactperson.setText(Html.fromHtml(fetchedContactPerson, Html.FROM_HTML_MODE_LEGACY));
                    email.setText(Html.fromHtml(fetchedEmail, Html.FROM_HTML_MODE_LEGACY));
                    mobno.setText(Html.fromHtml(fetchedMobile, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    name.setText(Html.fromHtml(fetchedName));
                    Log.e("f2", "f2" + fetchedIndustry);
                    Log.e("f2", "a" + Integer.parseInt(fetchedIndustry));
                    int b = lables2.indexOf(fetchedIndustry);
                    Log.e("f2", "b" + b);
                    industry.setSelection(b);
                    products.setText(Html.fromHtml(fetchedProducts));
                    address.setText(Html.fromHtml(fetchedAddress));
                    city.setText(Html.fromHtml(fetchedCity));
                    url.setText(Html.fromHtml(fetchedUrl));
                    contactperson.setText(Html.fromHtml(fetchedContactPerson));
                    email.setText(Html.fromHtml(fetchedEmail));
                    mobno.setText(Html.fromHtml(fetchedMobile));
                }
            }
        };

        if (isInternetAvailable()) {
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet service is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds one category entry as a pair of strings: sr carries the cat_id and city the display
     * name, as filled by getSpinner. The one-argument constructor leaves sr null, and as a
     * non-static inner class each instance keeps a reference to the enclosing activity.
     */
    public class CityModel {
        String sr;
        String city;

        public CityModel(String sr, String city) {
            this.sr = sr;
            this.city = city;
        }

        public CityModel(String city) {
            this.city = city;
        }

        public String getSr() {
            return sr;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
