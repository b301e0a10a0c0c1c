/*
 * Builds the registration form, checks every field before sending, and posts the entries to the
 * registration service. initObjects wires the date picker, the validation Form and the submit
 * button after the view is inflated; submit goes through a connectivity check, then
 * validateAndRegister, whose callbacks drive the host StartActivity's loading overlay. A positive
 * id in the reply is saved as session_id, after which the rules screen opens and the host activity
 * closes; any other reply leaves the user on the form with a message.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.Activity.Sanmati_Rules;
import com.raldetor.brandcommunity.jaijinendra.Activity.StartActivity;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMConnection;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.PostResponse;
import com.raldetor.brandcommunity.jaijinendra.R;

import cz.msebera.android.httpclient.Header;

import de.psdev.formvalidations.EditTextErrorHandler;
import de.psdev.formvalidations.Field;
import de.psdev.formvalidations.Form;
import de.psdev.formvalidations.validations.IsNumber;
import de.psdev.formvalidations.validations.NotEmpty;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Registration for the daily contest, stacked over the login in StartActivity. The server answers
 * in XML; a new participant's id becomes the session_id, as a login's does.
 */
public class RegisterFragment extends Fragment {

    /**
     * Inputs in the order they are validated and sent; each is set by initObjects, so none can be
     * used before onCreateView.
     */
    private EditText registerName, registerNumber, registerDob, registerVillage, registerCity,
            registerState, registerAdd, registerPinCode;
    private Form registerForm;
    /**
     * Shared with the date picker so the dob field always holds day-month-year, such as
     * 05-03-1990.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * The host, cast in onAttach; its loading overlay spans the request.
     */
    StartActivity startActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any activity other than StartActivity throws ClassCastException here.
        startActivity = (StartActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        initObjects(view);
        return view;
    }

    private void initObjects(View view) {
        registerName = (EditText) view.findViewById(R.id.register_name);
        registerNumber = (EditText) view.findViewById(R.id.register_number);
        registerDob = (EditText) view.findViewById(R.id.register_dob);
        registerVillage = (EditText) view.findViewById(R.id.register_village);
        registerCity = (EditText) view.findViewById(R.id.register_city);
        registerState = (EditText) view.findViewById(R.id.register_state);
        registerAdd = (EditText) view.findViewById(R.id.register_add);
        registerPinCode = (EditText) view.findViewById(R.id.register_pin_code);

        // Not focusable, so a tap raises no keyboard and reaches the click listener; the date can
        // come only from the picker.
        registerDob.setFocusable(false);
        registerDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, read fresh for each tap.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Month arrives zero-based, as Calendar expects: picking 5 March 1990
                        // gives month 2 and the text 05-03-1990.
                        calendar.set(year, month, day);
                        registerDob.setText(sdfDate.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Each field must be non-empty, and mobile and pin must also be numbers;
        // EditTextErrorHandler shows failures on the fields themselves.
        registerForm = Form.create();
        registerForm.addField(Field.using(registerName).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerNumber).validate(NotEmpty.build()).validate(IsNumber.build()));
        registerForm.addField(Field.using(registerDob).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerVillage).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerCity).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerState).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerAdd).validate(NotEmpty.build()));
        registerForm.addField(Field.using(registerPinCode).validate(NotEmpty.build()).validate(IsNumber.build()));
        registerForm.errorHandler(new EditTextErrorHandler());

        Button btnSubmit = (Button) view.findViewById(R.id.button_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection there is no validation and no request; the Snackbar uses
                // registerName only to find a parent view.
                if (SMConnection.isConnectedToInternet(getActivity())) {
                    validateAndRegister();
                } else {
                    Snackbar.make(registerName, R.string.no_internet, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void validateAndRegister() {
        // An invalid form sends nothing; the errors appear on the failing fields.
        if (registerForm.isValid()) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The method key names the server action; the remaining keys carry the form text as
            // typed.
            params.put("method", "postRegistration");
            params.put("fnm", registerName.getText().toString());
            params.put("mobile", registerNumber.getText().toString());
            params.put("dob", registerDob.getText().toString());
            params.put("village", registerVillage.getText().toString());
            params.put("city", registerCity.getText().toString());
            params.put("state", registerState.getText().toString());
            params.put("address", registerAdd.getText().toString());
            params.put("pin", registerPinCode.getText().toString());
            params.put("format", "json");

            client.post("https://api.example/demoservice/index.php/registration", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // onStart runs before the request goes out, so the overlay stays up for the
                    // whole call.
                    startActivity.showLoading("Registering");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The overlay comes down first in both onSuccess and onFailure, so it does not
                    // stay up after a reply.
                    startActivity.hideLoading();
                    String response = new String(responseBody);
                    Log.d("RegisterFragment RES", response);
                    // The server answers in XML: <xml><item><id>..</id></item></xml>
                    PostResponse res = new PostResponse().getData(response);
                    // A null parse or an id of zero or less both mean no new participant; an id of
                    // 42, for example, is stored as the text "42".
                    if (res != null && res.getId() > 0) {
                        Toast.makeText(getActivity(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                        SMApplication.sharedPreference.save("session_id", "" + res.getId());
                        startActivity(new Intent(getActivity(), Sanmati_Rules.class));
                        // Finishing the host removes the login screen, so Back from the rules
                        // screen does not return to this form.
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "Data is already exist...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    startActivity.hideLoading();
                    // Any HTTP failure or transport error lands here with one fixed message.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
