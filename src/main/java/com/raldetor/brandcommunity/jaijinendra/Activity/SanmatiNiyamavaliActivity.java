/*
 * Shows the competition rules page in a WebView and records in shared preferences that the user
 * has accepted them. On start it loads the page, then reads the stored flag. If the flag is "true"
 * and the launching intent lacks a true "read" extra, it moves straight to SanmDashboardActivity
 * and finishes. Tapping either of the two next panels stores the flag and opens the same
 * dashboard, so later launches skip this screen unless they are opened with "read" set.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity.SanmDashboardActivity;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

@SuppressWarnings("ALL")
public class SanmatiNiyamavaliActivity extends AppCompatActivity {

    @BindView(R.id.mytoolbar)
    Toolbar mytoolbar;
    @BindView(R.id.rl_next1)
    RelativeLayout rlNext1;
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    @BindView(R.id.rl_next2)
    RelativeLayout rlNext2;
    Context mContext;
    /**
     * Holds the stored acceptance flag; only the exact string "true" counts as accepted.
     */
    String session = "";
    MySharedPreference mySharedPreference;
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_niyamavali);
        // Binding must follow setContentView because the generated binder searches the window's
        // decor view. setupViews then relies on the bound WebView.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        if (getSupportActionBar() != null){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("नियमावली");
        }
        mContext = SanmatiNiyamavaliActivity.this;
        mySharedPreference = new MySharedPreference(this);
        // Reads the flag written by onViewClicked; the null check below covers a null result.
        session = mySharedPreference.getMyString("sanmati_niyamavali_session");
        wbNiyamavali.loadUrl("http://community-portal.example/14_mobile.php");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Log.d(TAG, "setupViews: session "+session);
        // Rules already accepted: go straight to the dashboard, unless the dashboard opened them
        if (session != null && session.equals("true") && !getIntent().getBooleanExtra("read", false)) {
            // A missing "read" extra defaults to false, so an ordinary launch with the flag set
            // takes this branch. finish keeps the rules screen off the back stack behind the
            // dashboard.
            Intent intent = new Intent(mContext, SanmDashboardActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both panels behave the same way: they write the flag before leaving, so the next launch
     * without "read" redirects. finish keeps this screen off the back stack.
     */
    @OnClick({R.id.rl_next1, R.id.rl_next2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_next1:
                mySharedPreference.insertString("sanmati_niyamavali_session", "true");
                Intent intent = new Intent(mContext, SanmDashboardActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_next2:
                mySharedPreference.insertString("sanmati_niyamavali_session", "true");
                Intent intent1 = new Intent(mContext, SanmDashboardActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
