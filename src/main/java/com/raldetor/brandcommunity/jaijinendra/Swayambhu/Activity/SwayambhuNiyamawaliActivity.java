/*
 * Displays one fixed rules web page in a JavaScript-enabled WebView, inside an activity that both
 * the up arrow and the back key close.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Rules page of the Swayambhu competition, opened from the menu and the drawer (read only).
 */
public class SwayambhuNiyamawaliActivity extends AppCompatActivity {
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_niyamawali);
        // Binding must follow setContentView, because the WebView field is looked up in the layout
        // just set. setupViews then relies on that field being non-null.
        ButterKnife.bind(this);
        setupViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.niyamawali_hindi));
        }
        // JavaScript is switched on before loadUrl so that scripts run from the page's first load.
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        wbNiyamavali.loadUrl("http://exam-portal.example/14_mobile.php");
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
        // finish is called regardless, so the activity closes even when the superclass uses the
        // back press for something else, such as a fragment back stack.
        super.onBackPressed();
        finish();
    }
}
