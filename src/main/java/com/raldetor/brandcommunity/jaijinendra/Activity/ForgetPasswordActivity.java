/*
 * Asks for a registered mobile number and requests a password reset for it through a Retrofit
 * call. ButterKnife binds the views in onCreate. A confirm click validates the number and calls
 * fogetPasswordWS, whose callback either shows a non-cancelable dialog naming where the password
 * was sent or marks the field with an error. The dialog's OK button finishes the activity, and the
 * other bound text view leads to LoginActivity instead.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.Model.ForgetPasswordModel;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiJJHelperClass;
import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;
import com.raldetor.brandcommunity.jaijinendra.Utils.CustomNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgetPasswordActivity extends AppCompatActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.buttonConfirm)
    AppCompatButton buttonConfirm;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.editTextContact)
    EditText editTextContact;
    @BindView(R.id.ll_login_main)
    LinearLayout llLoginMain;
    @BindView(R.id.tv_reg_email)
    TextView tvRegEmail;
    @BindView(R.id.ll_sucess_msg)
    LinearLayout llSucessMsg;
    String mobile = "";

    Context mContext;
    /**
     * Holds the last response body; set in onResponse and read only there.
     */
    private ForgetPasswordModel forgetPasswordRes;
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run after setContentView, since binding looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = this;
    }


    @OnClick({R.id.buttonConfirm, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonConfirm:
                mobile = editTextContact.getText().toString().trim();
                Log.d(TAG, "onViewClicked: mobile  " + mobile);
                // An empty number, or one shorter than 10 characters, is rejected with a field
                // error. Anything of 10 or more characters, such as an 11-character entry, is sent
                // to the service.
                if (mobile.equals("")) {
                    editTextContact.setError("" + getString(R.string.please_enter_mobile_number));
                    editTextContact.requestFocus();
                } else if (mobile.length() < 10) {
                    editTextContact.setError("" + getString(R.string.please_enter_mobile_valid_number));
                    editTextContact.requestFocus();
                } else {
                    fogetPasswordWS(mobile);
                }
                break;
            case R.id.tv_forget_password:
                // Opens LoginActivity and finishes this one, so pressing back on the login screen
                // does not return here.
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
        }
    }

    private void fogetPasswordWS(String mobile) {

        // With no network the request is never made and only a toast is shown; the progress bar
        // stays hidden.
        if (CustomNetwork.isNetworkAvailable(mContext)) {


            Log.d(TAG, "fogetPasswordWS: mobile" + mobile);


            progressBar.setVisibility(View.VISIBLE);
            Retrofit retrofitClient = ApiJJHelperClass.getClient();
            ApiWebservices apInterface = retrofitClient.create(ApiWebservices.class);
            Call<ForgetPasswordModel> call = apInterface.getForgetPasswordRes(mobile);
            // enqueue runs the call in the background, and Retrofit delivers onResponse or
            // onFailure on the main thread, so the views can be changed directly there.
            call.enqueue(new Callback<ForgetPasswordModel>() {
                @Override
                public void onResponse(Call<ForgetPasswordModel> call, Response<ForgetPasswordModel> response) {
                  // The progress bar is hidden for every response, including error statuses and an
                  // empty body.
                  progressBar.setVisibility(View.GONE);
                    forgetPasswordRes = response.body();
                    Log.d(TAG, "onResponse: event "+forgetPasswordRes);
                    // A null body, which Retrofit gives for a non-2xx HTTP status, is only logged,
                    // and the screen stays as it is.
                    if (forgetPasswordRes != null) {
                        // Status 1 means the reset was accepted; any other status is treated as an
                        // unregistered number and marks the field.
                        if (forgetPasswordRes.getStatus() == 1) {
                            Log.d(TAG, "onResponse: emaild  "+forgetPasswordRes.getEmailid());
                            Log.d(TAG, "onResponse: message  "+forgetPasswordRes.getMessage());
                            String emailid = forgetPasswordRes.getEmailid();

                            // With a non-empty email the message names both the email and the
                            // mobile; otherwise it names only the mobile.
                            if (!emailid.equals(""))
                            {

                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                SpannableString str1 = new SpannableString("Your password sent on  ");
                                builder.append(str1);

                                SpannableString str2 = new SpannableString(emailid +"  &  "+mobile);
                                str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str2.setSpan(new ForegroundColorSpan(Color.RED), 0, str2.length(), 0);
                                builder.append(str2);

                                SpannableString str3 = new SpannableString("  Please check your email & inbox message ");
                                builder.append(str3);
                                // The dialog text is the three pieces' text joined with a single
                                // space between each.
                                String message = str1 + " " + str2 + " " + str3;

                                forgetPopup(message);
                            }
                            else {
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                SpannableString str1 = new SpannableString("Your password is sent on  ");
                                builder.append(str1);

                                SpannableString str2 = new SpannableString(mobile);
                                str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                str2.setSpan(new ForegroundColorSpan(Color.RED), 0, str2.length(), 0);
                                builder.append(str2);

                                SpannableString str3 = new SpannableString("  Please check your inbox message");
                                builder.append(str3);
                                String message = str1 + " " + str2 + " " + str3;

                                forgetPopup(message);
                            }
                        } else {

                            editTextContact.setError("Please enter your registered mobile number");
                            editTextContact.requestFocus();
                        }
                    } else {

                        Log.d(TAG, "onResponse: server failure ");
                    }
                }

                @Override
                public void onFailure(Call<ForgetPasswordModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Network or conversion failures are shown as the throwable's text in a short
                    // toast.
                    Toast.makeText(mContext, "" + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "" + getString(R.string.NOINTERNET), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears the number field and shows a dialog that the back key or an outside touch cannot
     * dismiss. Its only button, labelled OK, closes the dialog and finishes the activity.
     */
    private void forgetPopup(String message) {

        editTextContact.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Forgot Password?");
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        dialog.cancel();

                        finish();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
