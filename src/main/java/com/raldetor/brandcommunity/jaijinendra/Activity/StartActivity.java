/*
 * Hosts the login and registration screens as fragments in one container and keeps the title text
 * in step with whichever one is showing. On a fresh start it adds a LoginFragment. A register
 * click from that fragment adds a RegisterFragment on the back stack, unless a stored session_id
 * exists, in which case MenuActivity replaces this activity. The isPlans flag is read from the
 * launching intent and from any later intent. showLoading and hideLoading share one progress
 * dialog.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.LoginFragment;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.RegisterFragment;
import com.raldetor.brandcommunity.jaijinendra.R;

public class StartActivity extends AppCompatActivity implements LoginFragment.RegistrationCall {

  private TextView headerTxt;
  private TextView txt_notice;
  public boolean isPlans = false;
  public ProgressDialog progress;


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    isPlans = intent.getBooleanExtra("isPlans", false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.start_activity);
    isPlans = getIntent().getBooleanExtra("isPlans", false);
    initObjects();

    // Add the login fragment only on a fresh start; after recreation the fragment manager has
    // already restored the fragments, so adding again would put a second login form in the
    // container.
    if (savedInstanceState == null) {
      openLogin();
    } else {
      // Only registration adds a back stack entry, so a count above zero means the register form
      // is on top.
      headerTxt.setText(getSupportFragmentManager().getBackStackEntryCount() > 0
          ? R.string.register : R.string.login_text);
    }
  }

  private void initObjects() {
    headerTxt = (TextView) findViewById(R.id.textView_fragment_title);
    progress = new ProgressDialog(StartActivity.this);
  }


  public void openLogin() {
    headerTxt.setText(R.string.login_text);

    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_new, new LoginFragment()).commit();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    getSupportFragmentManager().popBackStack();
    headerTxt.setText(R.string.login_text);
  }

  @Override
  public void onRegisterClick() {
    openRegistration();
  }

  public void openRegistration() {
    headerTxt = (TextView) findViewById(R.id.textView_fragment_title);
    // A non-null stored session_id skips the registration form entirely.
    if (SMApplication.sharedPreference.getValue("session_id") == null) {
      headerTxt.setText(R.string.register);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_new, new RegisterFragment()).addToBackStack("Login").commit();
    } else {
      Intent i = new Intent(StartActivity.this, MenuActivity.class);
      startActivity(i);
      finish();
    }
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.clear();
    return super.onCreateOptionsMenu(menu);
  }

  //helper functions for the app

  public void showLoading(String msg) {
    progress.setMessage(msg);
    progress.show();
  }

  public void hideLoading() {
    progress.hide();
  }


}
