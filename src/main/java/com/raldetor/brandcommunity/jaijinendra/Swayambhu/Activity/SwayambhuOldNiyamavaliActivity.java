/*
 * Shows the rules page in a WebView and then passes the user on to SwayambhuTestActivity,
 * remembering in shared preferences that this step is done. onCreate inflates the layout, binds
 * views with ButterKnife and runs setupViews, which reads the stored flag and, when it is "true",
 * opens the test screen at once and closes itself. Either next area writes the flag and makes the
 * same jump, so later launches skip the page.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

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
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class SwayambhuOldNiyamavaliActivity extends AppCompatActivity {

    private static final String TAG = "TAG";
    /**
     * Preference key whose value "true" marks the rules as already seen.
     */
    private static final String SWAYAMBHU_NIYAMAVALI_SESSION_KEY = "SWAYAMBHU_niyamavali_session";
    @BindView(R.id.mytoolbar)
    Toolbar mytoolbar;

    Context mContext;
    MySharedPreference mySharedPreference;

    String session = "";

    @BindView(R.id.rl_next1)
    RelativeLayout rlNext1;
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    @BindView(R.id.rl_next2)
    RelativeLayout rlNext2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_niyamavali);
        // Binding must come before setupViews, which uses wbNiyamavali.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("नियमावली");
        }

        mContext = SwayambhuOldNiyamavaliActivity.this;
        mySharedPreference = new MySharedPreference(mContext);
        // Read before the redirect check below; only the exact string "true" counts, so an absent
        // or different value keeps the page on screen.
        session = mySharedPreference.getMyString(SWAYAMBHU_NIYAMAVALI_SESSION_KEY);

        wbNiyamavali.loadUrl("http://exam-portal.example/14_mobile.php");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Log.d(TAG, "setupViews: session " + session);
        if (session != null) {
            if (session.equals("true")) {
                startActivity(new Intent(
                        mContext, SwayambhuTestActivity.class
                ));
                // finish removes this screen from the back stack, so going back from the test does
                // not return here.
                finish();
            }
        }
    }

    @OnClick({R.id.rl_next1, R.id.rl_next2})
    public void onViewClicked(View view) {
        // Both ids lead to the same three steps: store the flag, open the test, close this screen.
        switch (view.getId()) {
            case R.id.rl_next1:
                mySharedPreference.insertString(SWAYAMBHU_NIYAMAVALI_SESSION_KEY,"true");
                startActivity(new Intent(
                        mContext, SwayambhuTestActivity.class
                ));
                finish();
                break;
            case R.id.rl_next2:
                mySharedPreference.insertString(SWAYAMBHU_NIYAMAVALI_SESSION_KEY,"true");
                startActivity(new Intent(
                        mContext, SwayambhuTestActivity.class
                ));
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
