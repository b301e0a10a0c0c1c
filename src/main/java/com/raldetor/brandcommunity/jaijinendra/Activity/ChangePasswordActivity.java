/*
 * Lets a user set a new password by entering it twice. On the confirm click it checks that neither
 * field is empty and that both match, then sends the device id and the new password in a Retrofit
 * call. A status of 1 removes the stored user id, opens LoginActivity and finishes. Any other
 * status shows the server's message, and a null body or a failed call shows its own toast. The
 * fields are bound to views by ButterKnife in onCreate, through
 * ChangePasswordActivity_ViewBinding.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.Model.ChangePasswordModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    Context mContext;
    String device_id;
    @BindView(R.id.ll_login_main)
    LinearLayout llLoginMain;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextConfPassword)
    EditText editTextConfPassword;
    @BindView(R.id.buttonConfirm)
    AppCompatButton buttonConfirm;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Holds the last response body and is replaced on each reply.
     */
    private ChangePasswordModel passwordModelRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must come after setContentView: binding looks the views up in the decor view and throws
        // if a required one is missing.
        ButterKnife.bind(this);
        mContext = this;
        // Sent with the request as the first argument of getChangePasswordRes.
        device_id = new DeviceAccess(this).getDeviceId();
    }

    @OnClick(R.id.buttonConfirm)
    public void onViewClicked() {
        String password = editTextPassword.getText().toString();
        String confirmPassword = editTextConfPassword.getText().toString();
        Log.d(TAG, "onViewClicked:  password entered");
        Log.d(TAG, "onViewClicked:  conf_password entered");
        // Checked in order: empty password, empty confirmation, then exact equality with no
        // trimming. For example, "abc" and "abc " are both non-empty but do not match, so the
        // mismatch toast shows.
        if (password.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Ennter password", Toast.LENGTH_SHORT).show();

        } else if (confirmPassword.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Ennter confirm password", Toast.LENGTH_SHORT).show();

        } else if (password.equals(confirmPassword)) {
            // Either field could be passed here, since they are equal at this point.
            changePasswordWS(confirmPassword);
        } else {
            Toast.makeText(getApplicationContext(), "Your password & confirm password is not matched", Toast.LENGTH_SHORT).show();
        }
    }

    private void changePasswordWS(String confirmPassword) {
        if (CustomNetwork.isNetworkAvailable(mContext)) {
            Log.d(TAG, "changePasswordWS: password sent");
            progressBar.setVisibility(View.VISIBLE);

            ApiWebservices apiwebservices = ApiJJHelperClass.getClient().create(ApiWebservices.class);

            Call<ChangePasswordModel> beanCall = apiwebservices.getChangePasswordRes(device_id,confirmPassword);

            // Runs asynchronously. On Android, Retrofit delivers these callbacks on the main
            // thread, so the views can be updated in them.
            beanCall.enqueue(new Callback<ChangePasswordModel>() {
                @Override
                public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Null when the server answers with a non-success HTTP code or the body cannot
                    // be converted.
                    passwordModelRes = response.body();
                    Log.d(TAG, "onResponse: event " + passwordModelRes);
                    if (passwordModelRes != null) {
                        if (passwordModelRes.getStatus() == 1) {
                            Toast.makeText(mContext, "" + passwordModelRes.getMessage(), Toast.LENGTH_SHORT).show();
                            AppSharedPreference pref = new AppSharedPreference(getApplicationContext());
                            // The stored user id is removed before LoginActivity opens, so the
                            // user has to sign in again with the new password.
                            pref.removeValue(Global.USER_ID);
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, "" + passwordModelRes.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d(TAG, "onResponse: server failure ");
                        Toast.makeText(mContext, "Unable to change password, please try again", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);

                    // A transport or conversion failure shows the throwable's text as is.
                    Toast.makeText(mContext, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline no call is made and the progress bar is not shown.
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }
}
