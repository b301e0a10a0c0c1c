/*
 * Shows a login form that asks for a contact number, validated as non-empty and numeric, and on a
 * tap sends it to the server's registration endpoint. A positive number in the reply is stored as
 * the session id. The app then either opens TestActivity or returns a result to whoever started
 * the host. The host activity is cast at attach time both to StartActivity, which shows and hides
 * the loading indicator and supplies the isPlans flag, and to RegistrationCall, which handles the
 * register button. Any other host fails with a ClassCastException.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldetor.brandcommunity.jaijinendra.Activity.MenuActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.StartActivity;
import com.raldetor.brandcommunity.jaijinendra.Activity.TestActivity;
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

public class LoginFragment extends Fragment {


    /**
     * username and password are read only by validateAndLoginCall; email holds the contact number
     * that is sent as the "mobile" parameter.
     */
    private EditText username, password,email;
    /**
     * Holds one field, email, so every isValid() call here checks only the contact number.
     */
    private Form loginFormNotEmpty;
    /**
     * The host activity, cast in onAttach, which receives register-button taps.
     */
    private RegistrationCall reg;


    /**
     * The host activity, used for showLoading/hideLoading and for reading isPlans after a login.
     */
    StartActivity startActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the context to be a StartActivity that also implements
        // RegistrationCall; otherwise attaching throws ClassCastException.
        startActivity = (StartActivity) context;
        reg=(RegistrationCall) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.login_fragment, container, false);

        initObjects(view);


        return view;
    }


    /**
     * This method is to initialize objects for this fragment
     */
    private void initObjects(View view) {
        username = (EditText) view.findViewById(R.id.login_username);
        password = (EditText) view.findViewById(R.id.login_password);
        email = (EditText) view.findViewById(R.id.login_emailID);

        loginFormNotEmpty = Form.create();
        // Validations run in the order added: an empty field fails NotEmpty, and text such as
        // "98ab" fails IsNumber.
        loginFormNotEmpty.addField(Field.using(email).validate(NotEmpty.build()).validate(
                IsNumber.build()));
        // Shows validation errors on the EditText itself, so invalid input gives feedback without
        // any request.
        loginFormNotEmpty.errorHandler(new EditTextErrorHandler());

        Button btnLogin = (Button) view.findViewById(R.id.button_login);
        Button btnRegister=(Button)view.findViewById(R.id.button_register);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation; when offline the snackbar is anchored
                // on the password field and nothing is sent.
                if (SMConnection.isConnectedToInternet(getActivity())) {
                    validateAndLoginCallWithEmailID();
                } else {
                    Snackbar.make(password, R.string.no_internet,
                            Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is handled entirely by the host activity.
                reg.onRegisterClick();
            }
        });

    }


    /**
     * <p>
     * This method checks the username and password against the server
     * and opens the menu on success.
     */

    private void validateAndLoginCall() {


        // The form contains only the email field, so this gate does not look at username or
        // password.
        if (loginFormNotEmpty.isValid()) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            params.put("method", "participant_login");
            params.put("user_nm", username.getText().toString());
            params.put("pwd", password.getText().toString());
            params.put("format", "json");

            // Sends a GET with the params as a query string; the response handler callbacks run
            // back on the main thread.
            client.get(getActivity(), "https://api.example/demoservice/index.php/"
                    + "login_c", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    startActivity.showLoading("Logging in");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    startActivity.hideLoading();
                    // Decodes the body with the platform default charset.
                    String response = new String(responseBody);
                    Log.d("Login Response", response);
                    // A success callback with a status other than 200 falls through silently,
                    // after the loading indicator is already hidden.
                    if (statusCode == 200) {
                        PostResponse res = new PostResponse();
                        // A positive parsed value counts as a login and is also the session id;
                        // the reply is parsed a second time for saving.
                        if (res.getLoginResponse(response) > 0) {
                            Snackbar.make(password, "Login Successful",
                                    Snackbar.LENGTH_SHORT).show();
                            // Concatenating with "" turns the number into text, e.g. 42 is saved
                            // as "42".
                            SMApplication.sharedPreference.save("session_id", "" + res.getLoginResponse(response));
                            Intent intent = new Intent(getActivity(), MenuActivity.class);


                            startActivity(intent);

                            // Finishing the host removes the login screen from the back stack.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "Wrong Username or Password", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    startActivity.hideLoading();

                    // Any transport failure or non-2xx status lands here.
                    Toast.makeText(getActivity(), "Could not Login! Network Error", Toast.LENGTH_SHORT).show();


                }
            });
        }
    }

    /**
     * Contact-number login: sends the number to the registration endpoint and routes the app
     * according to the reply and the host's isPlans flag.
     */
    private void validateAndLoginCallWithEmailID() {
        if (loginFormNotEmpty.isValid()) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("method", "get_login_frm_contact");
            params.put("mobile", email.getText().toString());
            params.put("format", "json");

            // Logs the number being sent.
            Log.e("MOBILE_CHECK", " = " + email.getText().toString());

            client.get(getActivity(), "https://api.example/demoservice/index.php/"
                    + "registration", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    startActivity.showLoading("Logging in");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {

                    startActivity.hideLoading();
                    String response = new String(responseBody);
                    Log.d("Login_Response", response);
                    if (statusCode == 200) {
                        PostResponse res = new PostResponse();

                        // A null activity means the fragment was detached while the request ran;
                        // returning here avoids using a missing context for Toast, Intent or
                        // finish.
                        if (getActivity() == null) {
                            return;
                        }
                        if (res.getLoginResponse(response) > 0) {
                            Toast.makeText(getActivity(), "Logged in Successfully", Toast.LENGTH_SHORT).show();
                            SMApplication.sharedPreference.save("session_id", "" + res.getLoginResponse(response));
                            // When isPlans is false, TestActivity is opened. Otherwise the host's
                            // caller receives RESULT_CANCELED with an empty intent. Both branches
                            // then finish the host.
                            if(startActivity.isPlans==false) {
                                Intent intent = new Intent(getActivity(), TestActivity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent();
                                getActivity().setResult(Activity.RESULT_CANCELED,intent);
                            }

                            getActivity().finish();

                        } else {
                            // Exceptions from showing the toast are swallowed.
                            try {
                                Toast.makeText(getActivity(), "Wrong Contact Number", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }


                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // The whole failure path is wrapped so that hideLoading or the toast failing,
                    // e.g. after detach, cannot crash the callback.
                    try {
                        startActivity.hideLoading();

                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the VM to run garbage collection when the fragment is destroyed.
        System.gc();
    }

    /**
     * Must be implemented by the host activity, because onAttach casts the context to it.
     */
    public interface RegistrationCall
    {
        void onRegisterClick();
    }
}
