/*
 * Validates the typed mobile number by length, then sends it through a Retrofit call whose
 * callbacks run on the main thread. onClick routes the two buttons; forgetPasswordWS shows the
 * shared progress indicator, enqueues the call, and both callbacks hide it before anything else. A
 * reply is acted on only with HTTP 200 and a parsed body, and only status "1" leads back to login.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the registered mobile number to sanmati_forgot_password.php and shows the server's
 * message; "login" and a successful reply go back to the login fragment of SanmStartActivity
 * (a reply that comes after the user has left this fragment only shows the message).
 */
public class SanmatiForgetPasswordFragment extends Fragment implements View.OnClickListener {

    private View view;
    EditText loginEmailID;
    /**
     * The last number submitted; starts empty and is overwritten on every submit tap.
     */
    String mobile = "";
    /**
     * Taken in onCreateView and kept for the toasts, which may fire after the fragment has left
     * the screen.
     */
    Context mContext;
    /**
     * HTTP status of the latest reply; any value but 200 ends the callback without a message.
     */
    private int request_code;
    private CommonSuceessModelRes forgetModelRes;

    public SanmatiForgetPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sanmati_forget_password, container, false);
        mContext = getActivity();
        loginEmailID = view.findViewById(R.id.login_emailID);
        view.findViewById(R.id.button_submit).setOnClickListener(this);
        view.findViewById(R.id.button_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_submit) {
            mobile = loginEmailID.getText().toString();
            // Only the length is checked: 9 or 11 characters set an error and focus the field,
            // while exactly 10 goes to the service.
            if (mobile.length() != 10) {
                loginEmailID.setError("Please enter valid registered mobile number");
                loginEmailID.requestFocus();
            } else {
                forgetPasswordWS(mobile);
            }
        } else if (v.getId() == R.id.button_login) {
            openLogin();
        }
    }

    /**
     * The host must be SanmStartActivity; its back stack is cleared before the login fragment is
     * placed under the given tag.
     */
    private void openLogin() {
        ((SanmStartActivity) getActivity()).clearBackStack();
        ((SanmStartActivity) getActivity()).changeFragment(new SanmatiLoginFragment(), "SanmatiLoginFragment");
    }

    private void forgetPasswordWS(String mobile) {
        // With no connection, no progress indicator appears and no call is made.
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<CommonSuceessModelRes> call = apiWebservices.getForgetPasseordRes(mobile);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    // Hidden first, so the indicator goes away on every response whatever its
                    // code.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        forgetModelRes = response.body();
                        if (forgetModelRes != null) {
                            Toast.makeText(mContext, "" + forgetModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            // Status "1" marks success; isAdded keeps the getActivity casts in
                            // openLogin from running once the fragment is detached.
                            if (forgetModelRes.getXSts().equals("1") && isAdded()) {
                                openLogin();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // Transport errors and unparseable bodies land here, with a text CustomNetwork
                    // builds from the throwable.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
