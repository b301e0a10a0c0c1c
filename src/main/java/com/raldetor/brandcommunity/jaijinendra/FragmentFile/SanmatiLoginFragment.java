/*
 * Login screen fragment that, when its view is created, fetches the current pratiyogita from a web
 * service and caches its fields in shared preferences. On a login tap it checks a ten-digit mobile
 * number and posts it to a login endpoint. onCreateView binds views through ButterKnife, captures
 * the host activity as mContext and creates mySharedPreference before any request starts, and both
 * network callbacks rely on these fields. A successful login stores the user fields, opens
 * SanmDashboardActivity and finishes the host; any other outcome shows a toast. The
 * forgot-password and register views ask the host, cast to SanmStartActivity, to clear its back
 * stack and swap in another fragment.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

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
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiSPHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmStartActivity;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Model.SwayambhuPratiyogitaModelRes;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomProgress;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SanmatiLoginFragment extends Fragment {


    public static final String TAG = "SanmatiLoginFragment";
    View view;
    Context mContext;
    /**
     * HTTP status of the latest reply from either request; both callbacks overwrite it.
     */
    private int request_code;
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
    MySharedPreference mySharedPreference;
        /**
         * Latest current-pratiyogita reply; its fields reach preferences only when its XSts flag
         * is "1".
         */
        private SwayambhuPratiyogitaModelRes sanmatiModelRes;
    SanmatiLoginModelRes loginModelRes;
    /**
     * Text read from loginEmailID on the last login tap; starts empty.
     */
    String mobile = "";

    public SanmatiLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sanmati_login, container, false);
        // Binding must come before any bound view is used; the click handler and the callbacks
        // read these fields.
        ButterKnife.bind(this, view);
        // Captured once and reused by the callbacks for toasts and for the dashboard intent.
        mContext = getActivity();
        mySharedPreference = new MySharedPreference(getActivity());
        // Runs each time the view is created, so the cached pratiyogita fields are refreshed
        // whenever the view is rebuilt.
        getSanmatiCurPratiyogita();
        Log.d(TAG, "onCreateView: SanmatiLoginFragment ");
        return view;
    }


    /**
     * Sends an async request for the current pratiyogita. Only a 200 reply with a non-null body
     * and flag "1" writes the eight preference keys. Any other status or flag leaves the stored
     * values as they were and shows nothing.
     */
    private void getSanmatiCurPratiyogita() {
        Log.d(TAG, "getSanmatiCurPratiyogita: ");
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<SwayambhuPratiyogitaModelRes> getLoginResCall = apiWebservices.getSWPCurrentPratiyogita();
            getLoginResCall.enqueue(new Callback<SwayambhuPratiyogitaModelRes>() {
                @Override
                public void onResponse(Call<SwayambhuPratiyogitaModelRes> call, Response<SwayambhuPratiyogitaModelRes> response) {
                    // The progress indicator is hidden on every reply, whatever its status.
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        sanmatiModelRes = response.body();
                        if (sanmatiModelRes != null) {
                            // Only the flag "1" counts; for any other value nothing is stored.
                            if (sanmatiModelRes.getXSts().equals("1")) {
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_name", sanmatiModelRes.getXPname());
                                mySharedPreference.insertString("sanmati_prati_pratiyogita_id", sanmatiModelRes.getXPid());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_resultDate", sanmatiModelRes.getXRedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_endDate", sanmatiModelRes.getXPedate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_bonusDate", sanmatiModelRes.getXPbdate());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_amont", sanmatiModelRes.getXPamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_extraamont", sanmatiModelRes.getXPeamt());
                                mySharedPreference.insertString("sanmati_prati_pratyogita_button", sanmatiModelRes.getXSebuttion());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SwayambhuPratiyogitaModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    // On a transport or parse failure, shows the text from
                    // CustomNetwork.failureText and logs the throwable.
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onFailure: webservice " + t.toString());
                }
            });
        } else {
            // Offline: no request is sent and the cached values keep their earlier contents.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * ButterKnife routes clicks on all three views here, and the switch picks the branch by view
     * id.
     */
    @OnClick({R.id.button_login, R.id.textView_forget_password, R.id.button_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                // The number comes from the login_emailID field; loginUsername and loginPassword
                // are not read here.
                mobile = loginEmailID.getText().toString();
                // Checks run in order: empty, then exact length. For example "98765" fails the
                // length check, and any ten characters pass through to loginWS.
                if (mobile.equals("")) {
                    loginEmailID.setError("Please enter registered mobile number");
                    loginEmailID.requestFocus();
                } else if (mobile.length() != 10) {
                    loginEmailID.setError("Please enter valid mobile number");
                    loginEmailID.requestFocus();
                } else {
                    loginWS(mobile);
                }
                break;
            // The casts assume the host is SanmStartActivity; any other host throws
            // ClassCastException here. The back stack is cleared before the new fragment is
            // swapped in.
            case R.id.textView_forget_password:
                ((SanmStartActivity) getActivity()).clearBackStack();
                ((SanmStartActivity) getActivity()).changeFragment(new SanmatiForgetPasswordFragment(), "SanmatiForgetPasswordFragment");
                break;
            case R.id.button_register:
                ((SanmStartActivity) getActivity()).clearBackStack();
                ((SanmStartActivity) getActivity()).changeFragment(new SanmatiSignupFragment(), "TAG");
                break;
        }
    }

    /**
     * Shows progress, then sends mobile as both arguments of getLoginRes. The reply is handled on
     * the callback, which hides progress on every path.
     */
    private void loginWS(String mobile) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            CustomProgress.showProgress(mContext);
            ApiWebservices apiWebservices = ApiSPHelperClass.getClient().create(ApiWebservices.class);
            Call<SanmatiLoginModelRes> getLoginResCall = apiWebservices.getLoginRes(mobile, mobile);
            getLoginResCall.enqueue(new Callback<SanmatiLoginModelRes>() {
                @Override
                public void onResponse(Call<SanmatiLoginModelRes> call, Response<SanmatiLoginModelRes> response) {
                    CustomProgress.hideprogress();
                    request_code = response.code();
                    if (request_code == 200) {
                        loginModelRes = response.body();
                        // A 200 reply with a null body does nothing beyond hiding progress.
                        if (loginModelRes != null) {
                            // Flag "1" means success; any other value shows the server's XMsg and
                            // keeps this screen.
                            if (loginModelRes.getXSts().equals("1")) {
                                mySharedPreference.insertString("sanmati_prati_session_id", loginModelRes.getXPayid());
                                mySharedPreference.insertString("sanmati_prati_user_name", loginModelRes.getXName());
                                mySharedPreference.insertString("sanmati_prati_user_mobile", loginModelRes.getXMobile());
                                // Only the email is trimmed before it is stored; the other fields
                                // are stored as returned.
                                mySharedPreference.insertString("sanmati_prati_user_email", loginModelRes.getxEmail().trim());
                                Toast.makeText(mContext, "" + loginModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                                // The fragment may be detached by the time the reply arrives, and
                                // then getActivity() returns null; the check skips navigation in
                                // that case.
                                if (getActivity() != null) {
                                    mContext.startActivity(new Intent(mContext, SanmDashboardActivity.class));
                                    getActivity().finish();
                                }

                            } else {
                                Toast.makeText(mContext, "" + loginModelRes.getXMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Any status other than 200 shows the code and the reason, for example
                        // "500 Internal Server Error".
                        Toast.makeText(mContext, "" + request_code + " " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SanmatiLoginModelRes> call, Throwable t) {
                    CustomProgress.hideprogress();
                    Toast.makeText(mContext, CustomNetwork.failureText(t), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline: no request is made and a no-internet toast is shown.
            CustomProgress.hideprogress();
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
