/*
 * Base activity that other screens extend, supplying a shared non-cancelable progress dialog,
 * toast helpers, a display-width lookup and an options menu whose profile item opens
 * UpdateProfileSanmati. The dialog is built in onCreate, so showLoading and hideLoading only work
 * after super.onCreate has run in a subclass.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.ConvertNumbers;
import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.Cache;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SMBaseActivity extends AppCompatActivity {

    /**
     * Created once per activity in initObjects; subclasses call show and hide on the same
     * instance.
     */
    public ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObjects();
    }

    private void initObjects() {
        progress = new ProgressDialog(SMBaseActivity.this);
        // The user cannot dismiss it with back or an outside tap, so every showLoading needs a
        // matching hideLoading call.
        progress.setCancelable(false);

    }

    public void showLoading(String msg) {
        // Replaces the previous message, so one dialog can be reused for successive steps.
        progress.setMessage(msg);
        progress.show();
    }

    public void hideLoading() {
        progress.dismiss();
    }

    /**
     * Measures the given activity's window, which need not be this one, and returns its default
     * display width in pixels.
     */
    @SuppressWarnings("deprecation")
    public int sWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SMApplication.sharedPreference.getValue("session_id");
    }

    public void saveCacheData(int apiType, String result, String mapKey) {
        Cache cache = new Cache();
        cache.setApi_type(apiType + "");
        cache.setResult(result);
        cache.setValue(mapKey);
        cache.setCacheDate(ConvertNumbers.getTodaysDate());
    }

    public void showNoInternet() {
        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.sm_menu, menu);

        // The menu from sm_menu is added first, and the superclass result then decides whether it
        // is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update_profile_menu:
                navigateToProfile();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Handled items still go to the superclass, whose result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    private void navigateToProfile() {
        Intent intent = new Intent(getApplicationContext(), UpdateProfileSanmati.class);
        startActivity(intent);
    }

}
