/*
 * Lets a signed-in user view and edit their profile. On start it either fetches the current
 * details from the registration service and fills the form, or, when offline, fills part of the
 * form from the local UserTable cache. The Update button runs the form validation and posts every
 * field with the session id. A positive result_status in the XML reply stores the edited values
 * locally and moves on to MenuActivity. The session id in SMApplication.sharedPreference ties the
 * fetch, the update and the cache row together, and when online without one the user is sent to
 * StartActivity instead.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.ConvertNumbers;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels.UserTable;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.PostResponse;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserNwe;
import com.raldetor.brandcommunity.jaijinendra.R;

import cz.msebera.android.httpclient.Header;

import de.psdev.formvalidations.EditTextErrorHandler;
import de.psdev.formvalidations.Field;
import de.psdev.formvalidations.Form;
import de.psdev.formvalidations.validations.IsNumber;
import de.psdev.formvalidations.validations.NotEmpty;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.json.XML;

public class UpdateProfileSanmati extends SMBaseActivity {
    /**
     * Log tag for the debug lines in onViewClicked.
     */
    public static final String TAG = "TAG";
    EditText updateName, updateNumber, editDate, registerVillage, updateCity, updateState,
            registerAdd, updatePinCode;
    Button buttonUpdate;
    Form validation;
    /**
     * Holds the parsed reply of getRegDetails; only its first entry is ever read.
     */
    private ArrayList<UserNwe> UserArray;
    TextView txtNotice;
    /**
     * Format for dates picked through showDatePickerDialog, in the default locale. Any count of y
     * letters other than two prints the full year, so 5 March 2024 becomes 05-03-2024.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_update_profile_layout);
        // Binding comes before initVariables because the listeners set there on the date field and
        // the Update button must replace the ones ButterKnife attaches here.
        ButterKnife.bind(this);
        initVariables();

    }

    /**
     * Shared by the date listener and onViewClicked, so that dialog reopens at the last date
     * picked through it; it is created in initVariables.
     */
    Calendar myCalendar;

    public void initVariables() {
        updateName = (EditText) findViewById(R.id.update_name);
        updateNumber = (EditText) findViewById(R.id.update_number);
        editDate = (EditText) findViewById(R.id.editDate);
        // Not focusable, so touching the field never opens the keyboard and its text can only come
        // from a picker or from loaded data.
        editDate.setFocusable(false);
       editDate.setFocusableInTouchMode(false);

        registerVillage = (EditText) findViewById(R.id.register_village);
        updateCity = (EditText) findViewById(R.id.update_city);
        updateState = (EditText) findViewById(R.id.update_state);
        registerAdd = (EditText) findViewById(R.id.register_add);
        updatePinCode = (EditText) findViewById(R.id.update_pin_code);
        buttonUpdate = (Button) findViewById(R.id.button_update);

        // Replaces the click listener bound by ButterKnife for the date field
        editDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(Calendar.getInstance(), editDate);
            }
        });

        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validation is only built further down in initVariables, but that all runs inside
                // onCreate, so it exists before any click can arrive.
                if (validation.isValid()) {
                    if (SMConnection.isConnectedToInternet(getApplicationContext())) {
                        checkEntry();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your inputs", Toast.LENGTH_SHORT).show();
                }
            }
        });
        myCalendar = Calendar.getInstance();
        // Every field must be non-empty, and mobile and pin must also be numbers.
        validation = Form.create();
        validation.addField(Field.using(updateName).validate(NotEmpty.build()));
        validation.addField(Field.using(updateNumber).validate(NotEmpty.build()).validate(IsNumber.build()));
        validation.addField(Field.using(editDate).validate(NotEmpty.build()));
        validation.addField(Field.using(registerVillage).validate(NotEmpty.build()));
        validation.addField(Field.using(updateCity).validate(NotEmpty.build()));
        validation.addField(Field.using(updateState).validate(NotEmpty.build()));
        validation.addField(Field.using(registerAdd).validate(NotEmpty.build()));
        validation.addField(Field.using(updatePinCode).validate(NotEmpty.build()).validate(IsNumber.build()));
        validation.errorHandler(new EditTextErrorHandler());
        // Online with a session, the form is filled from the server. Online without one,
        // StartActivity opens and this screen closes. Offline, the cached row fills what it holds
        // and showNoInternet is called.
        if (SMConnection.isConnectedToInternet(getApplicationContext())) {
            if (SMApplication.sharedPreference.getValue("session_id") != null) {
                getRegDetails();
            } else {
                startActivity(new Intent(UpdateProfileSanmati.this, StartActivity.class));
                finish();
            }
        } else {
            setUi();
            showNoInternet();
        }
    }

    /**
     * Opens a picker at the date held in calendar; the caller passes a fresh Calendar, so it
     * starts at today every time. DatePicker months are zero-based like Calendar.MONTH and pass
     * straight through: picking 5 March 2024 gives month 2 and writes 05-03-2024.
     */
    private void showDatePickerDialog(final Calendar calendar, final EditText editDate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(UpdateProfileSanmati.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                       editDate.setText(sdfDate.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Listener for the dialog opened from onViewClicked; it writes into myCalendar, so the next
     * dialog from there opens at this date.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Writes myCalendar as dd/MM/yyyy with US formatting, e.g. 05/03/2024, which is a different
     * layout from the 05-03-2024 written by showDatePickerDialog.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        editDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches the stored profile for the session id with a GET and expects a JSON array of UserNwe
     * records.
     */
    private void getRegDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", "get_reg_deails");
        params.put("id", SMApplication.sharedPreference.getValue("session_id"));
        params.put("format", "json");
        // The request starts on the main thread, so its callbacks come back there and may touch
        // the views directly.
        client.get(getApplicationContext(), "https://profile-service.example/demoservice/index.php/registration", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading("Loading your details...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    String response = new String(responseBody);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<UserNwe>>() {
                    }.getType();
                    // An empty array makes get(0) throw, and a malformed reply makes fromJson
                    // throw; both end in the catch below, which falls back to the cached row.
                    UserArray = gson.fromJson(response, type);
                    updateName.setText(UserArray.get(0).getFnm());
                    updateNumber.setText(UserArray.get(0).getMobile());
                    editDate.setText(UserArray.get(0).getDob());
                    registerVillage.setText(UserArray.get(0).getVillage());
                    updateCity.setText(UserArray.get(0).getCity());
                    updateState.setText(UserArray.get(0).getState());
                    registerAdd.setText(UserArray.get(0).getAddress());
                    updatePinCode.setText(UserArray.get(0).getPin());
                    // Caches the values just loaded so that the offline path in setUi has them on
                    // a later launch.
                    saveUserDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                    setUi();
                    Toast.makeText(getApplicationContext(), "Unable to load your details", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP error only shows a toast; no cached fallback is tried, so the
                // form stays as it was.
                hideLoading();
                Toast.makeText(getApplicationContext(), "Internet Connection required to load", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills only the fields the cache stores: name, mobile, city, state and pin. Date, village and
     * address keep their current text, so on an empty form the NotEmpty checks fail until the user
     * fills them. Nothing is set when no row exists for the session id.
     */
    private void setUi() {
        UserNwe user = new UserTable(getApplicationContext()).getUserDetails(SMApplication.sharedPreference.getValue("session_id"));
        if (user != null) {
            updateName.setText(user.getFnm() + "");
            updateNumber.setText(user.getMobile());
            updateCity.setText(user.getCity());
            updateState.setText(user.getState());
            updatePinCode.setText(user.getPin());
        }
    }

    /**
     * Builds the cache row from the current form text rather than from the server reply. lnm is
     * always blank, isActive is 1 and the date is today. A SQLException is only printed, and the
     * caller carries on.
     */
    private void saveUserDetails() {
        UserNwe user = new UserNwe();
        user.setId(SMApplication.sharedPreference.getValue("session_id"));
        user.setFnm(updateName.getText().toString());
        user.lnm = "";
        user.setMobile(updateNumber.getText().toString());
        user.setCity(updateCity.getText().toString());
        user.setState(updateState.getText().toString());
        user.setPin(updatePinCode.getText().toString());
        user.setIsActive("1");
        user.setDate(ConvertNumbers.getTodaysDate());
        try {
            new UserTable(getApplicationContext()).insertNewItems(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts every form field plus the session id as update_profile; it is called only after
     * validation has passed and a connection check has succeeded.
     */
    private void checkEntry() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("method", "update_profile");
        params.put("fnm", updateName.getText().toString());
        params.put("mobile", updateNumber.getText().toString());
        params.put("dob", editDate.getText().toString());
        params.put("village", registerVillage.getText().toString());
        params.put("city", updateCity.getText().toString());
        params.put("state", updateState.getText().toString());
        params.put("address", registerAdd.getText().toString());
        params.put("pin", updatePinCode.getText().toString());
        params.put("id", SMApplication.sharedPreference.getValue("session_id"));
        params.put("format", "json");
        client.post("https://profile-service.example/demoservice/index.php/registration", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading("Updating...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                // The handler calls onSuccess for any 2xx status, so a 2xx other than 200 only
                // hides the loader and leaves the screen open.
                if (statusCode == 200) {
                    String response = new String(responseBody);
                    Log.d("UpdateProfile RES", response);
                    try {
                        // The server answers in XML: <xml><item>...</item></xml>
                        org.json.JSONObject obj = XML.toJSONObject(response);
                        // XML.toJSONObject turns the root element into a key, giving an object
                        // under "xml". getString on a nested object returns its JSON text, which
                        // is parsed again, and the text under "item" is handed to Gson as a
                        // PostResponse.
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        String xmlRes = jsonObject.getString("xml");
                        JSONObject jsonObject1 = new JSONObject(xmlRes);
                        Gson gson = new Gson();
                        String post_response_string = jsonObject1.getString("item");
                        PostResponse postResponse = gson.fromJson(post_response_string, PostResponse.class);
                        // A result_status above zero means success. Zero or below, like any parse
                        // error, shows the error toast and closes the screen without saving.
                        if (postResponse.getResult_status() > 0) {
                            Toast.makeText(getApplicationContext(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                            // Saved before leaving, so the cache matches what the server accepted.
                            saveUserDetails();
                            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error! Try Again Later", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error! Try Again Later", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Request failures also close the screen, and the edits are discarded.
                Toast.makeText(getApplicationContext(), "Error! Try Again Later", Toast.LENGTH_SHORT).show();
                hideLoading();
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.removeItem(R.id.update_profile_menu);
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick(value = {R.id.editDate, R.id.register_add, R.id.button_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editDate:
                Log.d(TAG, "onViewClicked: clickss ");
                 // Opens the picker at myCalendar's date with the shared date listener, which
                 // writes the dd/MM/yyyy layout.
                 new android.app.DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                Log.d(TAG, "onClick: dates ");
                break;
            case R.id.register_add:

                break;
            case R.id.button_update:

                break;
        }
    }

}
