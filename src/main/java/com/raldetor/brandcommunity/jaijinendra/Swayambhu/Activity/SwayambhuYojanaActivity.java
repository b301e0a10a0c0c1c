/*
 * Reads a stored competition id when created and appends it, percent-encoded, as the query
 * parameter of a fixed page loaded in a JavaScript-enabled WebView. The id is read only in
 * setupViews, so a value stored later takes effect the next time the activity is created. Back and
 * up both close the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

/**
 * Schemes page of the current Swayambhu competition, keyed by the competition id that the menu
 * stored under "SWAYAMBHU_pratiyogita_id".
 */
public class SwayambhuYojanaActivity extends AppCompatActivity {
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;
    MySharedPreference mySharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_yojana);
        // The WebView field is null until this binding runs, so setupViews has to come after it.
        ButterKnife.bind(this);
        setupViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.yojana_hindi));
        }
        mySharedPreference = new MySharedPreference(this);
        // If this returns null, the check below sends an empty P_EXAMID rather than the text
        // "null" that string concatenation would add.
        String pratiId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        // Encoding keeps characters such as & or spaces in the id from breaking the query string.
        wbNiyamavali.loadUrl("http://exam-portal.example/mobile_events.php?P_EXAMID=" + Uri.encode(pratiId == null ? "" : pratiId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
