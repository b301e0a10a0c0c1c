/*
 * Logs a user into this section with only a mobile number and stores the returned profile. A click
 * on login checks the number field for exactly ten characters and, when a network is reported,
 * sends it through a Retrofit call. On success the callback writes the session id, name, mobile
 * and email into MySharedPreference, starts SwayambhuPratiyogitaListActivity and finishes the
 * host. The register and forget-password controls instead ask the hosting SwayambhuStartActivity
 * to switch screens. onCreateView sets mContext and mySharedPreference, and it must run before any
 * click or callback uses them.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.raldetor.brandcommunity.jaijinendra.Model.SanmatiLoginModelRes;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuPratiyogitaListActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity.SwayambhuStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit.ApiSWPHelperSClass;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwayamhuLoginFragment extends Fragment {

    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_emailID)
    EditText loginEmailID;
    @BindView(R.id.button_login)
    Button buttonLogin;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.textView_forget_password)
    TextView textViewForgetPassword;

    private static final String TAG = "TAG";
    View view;
    /**
     * Text last read from the number field on a login click.
     */
    String mobile = "";
     /**
      * Host activity set in onCreateView; used for toasts, the network check and starting the next
      * activity.
      */
     Context mContext;
     /**
      * Store for the logged-in user's details, created against the host activity in onCreateView.
      */
     MySharedPreference mySharedPreference;
    private int request_code;
    /**
     * Parsed body of the latest login response; it is read only when the status is 200.
     */
    SanmatiLoginModelRes loginModelRes;


    public SwayamhuLoginFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view    =   inflater.inflate(R.layout.fragment_swayambhu_login, container, false);
        ButterKnife.bind(this, view);
        mContext =   getActivity();
        mySharedPreference = new MySharedPreference(getActivity());

        Log.d(TAG, "onCreateView: SwayamhuLoginFragment ");
        return view;
    }

    @OnClick({R.id.button_login, R.id.button_register, R.id.textView_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                mobile = loginEmailID.getText().toString();
                // An empty field gets an inline error and focus instead of a toast.
                if (mobile.equals("")){
                    loginEmailID.setError("Please enter registered mobile number");
                    loginEmailID.requestFocus();
                } else {
                    // Exactly ten characters are accepted: 9 or 11 show the "valid" error, and
                    // only the length is checked.
                    if (mobile.length() == 10){
                        loginWS(mobile);
                    } else {
                        loginEmailID.setError("Please enter valid mobile number");
                        loginEmailID.requestFocus();
                    }
                }
                break;

            // Both navigation cases cast the host, so the fragment must live in
            // SwayambhuStartActivity.
            case R.id.button_register:
                ((SwayambhuStartActivity)getActivity()).openRegistration();
                break;

            case R.id.textView_forget_password:
                ((SwayambhuStartActivity)getActivity()).openForgetPassword();
            break;
        }
    }

    /**
     * Returns right after enqueueing, and the callback on the main thread does all the follow-up
     * work.
     */
    private void loginWS(String mobile) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiWebservices loginRes = ApiSWPHelperSClass.getClient().create(ApiWebservices.class);
            // The same number is passed for both request parameters.
            Call<SanmatiLoginModelRes> call = loginRes.getLoginRes(mobile,mobile);
            call.enqueue(new Callback<SanmatiLoginModelRes>() {
                @Override
                public void onResponse(Call<SanmatiLoginModelRes> call, Response<SanmatiLoginModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    // Only HTTP 200 with a non-null body is handled; anything else ends with just
                    // the progress indicator hidden.
                    if (request_code == 200){
                        loginModelRes =   response.body();
                        if (loginModelRes != null){
                            if (loginModelRes.getXSts().equals("1")){

                                // The profile is written under the SWAYAMBHU_ keys before the next
                                // activity is started.
                                mySharedPreference.insertString("SWAYAMBHU_session_id", loginModelRes.getXPayid());
                                mySharedPreference.insertString("SWAYAMBHU_user_name", loginModelRes.getXName());
                                mySharedPreference.insertString("SWAYAMBHU_user_mobile", loginModelRes.getXMobile());
                                // The email is trimmed, so getxEmail must return non-null here or
                                // trim throws.
                                mySharedPreference.insertString("SWAYAMBHU_user_email", loginModelRes.getxEmail().trim());

                                Toast.makeText(mContext, ""+loginModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // Started from the host activity, which is then finished so that
                                // pressing back does not return to this login screen.
                                Intent intent = new Intent(mContext, SwayambhuPratiyogitaListActivity.class);
                                mContext.startActivity(intent);
                                // The fragment may have been detached during the request, so the
                                // activity is checked before finishing it.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                Toast.makeText(mContext, ""+loginModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<SanmatiLoginModelRes> call, Throwable t) {
                    // Failures are turned into display text by CustomNetwork.failureText after the
                    // indicator is hidden.
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no network, no request is made and the NOINTERNET string is shown.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, ""+getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();

        }
    }
}
