/*
 * Shows a screen that takes a mobile number and asks the server to reset the password for it. A
 * click on submit reads the number field and checks its length. When the device reports a network,
 * it sends the number through a Retrofit call built from ApiSWPHelperSClass. The asynchronous
 * callback hides the progress indicator and shows the server's message. A success status of "1"
 * also asks the hosting SwayambhuStartActivity to open the login screen, which the login button
 * does directly. ButterKnife binds the views in onCreateView, and that must run before any click,
 * because the handlers read the bound fields and mContext.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Model.CommonSuceessModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by SwayambhuStartActivity, since both navigation paths cast getActivity() to that
 * type.
 */
public class SwayamhuForgetPasswordFragment extends Fragment {


    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_emailID)
    EditText loginEmailID;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.button_login)
    Button buttonLogin;

    private View view;
    /**
     * Text last read from the number field on submit; it starts empty and is overwritten on each
     * click.
     */
    String mobile ="";
    /**
     * Host activity captured in onCreateView and used for toasts, the progress indicator and the
     * network check, so it is null until the view exists.
     */
    Context mContext;
    /**
     * HTTP status of the latest reset response; only 200 leads to the body being read.
     */
    private int request_code;
    private CommonSuceessModelRes registerModelRes;


    public SwayamhuForgetPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view    =   inflater.inflate(R.layout.fragment_swayambhu_forget_password, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        return view;
    }


    /**
     * Both the submit and login buttons reach this method through the binding class, and the
     * clicked view's id picks the branch.
     */
    @OnClick({R.id.button_submit, R.id.button_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                mobile = loginEmailID.getText().toString();
                if (mobile.equals("")) {
                    // an empty number is ignored
                } else {
                    // Only a lower bound is checked: 9 characters get the toast, while 10, or 11
                    // such as a number with a leading 0, go to the server unchanged.
                    if (mobile.length() < 10){
                        Toast.makeText(mContext, "Please enter valid registered mobile number", Toast.LENGTH_SHORT).show();
                    } else {
                        forgetPasswordWS(mobile);
                    }
                }
                break;
            // The cast throws ClassCastException if the fragment sits in any other activity.
            case R.id.button_login:
                ((SwayambhuStartActivity)getActivity()).openLogin();
                break;
        }
    }

    /**
     * Returns right after enqueueing, and the outcome arrives later in the Retrofit callback on
     * the main thread.
     */
    private void forgetPasswordWS(String mobile) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            // A new service proxy is created from the shared client for every request.
            ApiWebservices forgetPasseordRes = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            Call<CommonSuceessModelRes> call = forgetPasseordRes.getForgetPasseordRes(mobile);
            call.enqueue(new Callback<CommonSuceessModelRes>() {
                @Override
                public void onResponse(Call<CommonSuceessModelRes> call, Response<CommonSuceessModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 with a non-null body produces a message; other codes or an
                    // empty body just end with the progress indicator hidden.
                    if (request_code == 200) {
                        registerModelRes = response.body();
                        if (registerModelRes != null) {
                            // Status is compared as a string, and "1" means success; any other
                            // value shows the server's message and keeps this screen.
                            if (registerModelRes.getXSts().equals("1")) {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The fragment may have been detached while the request was in
                                // flight, so the activity is checked before switching to login.
                                if (getActivity() != null) {
                                    ((SwayambhuStartActivity)getActivity()).openLogin();
                                }
                            } else {
                                Toast.makeText(mContext, "" + registerModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<CommonSuceessModelRes> call, Throwable t) {
                    // Network or parsing failures land here, and CustomNetwork.failureText turns
                    // the Throwable into display text.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // No request is made without a network; the indicator is hidden and the NOINTERNET
            // string is shown.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();

        }
    }

}
