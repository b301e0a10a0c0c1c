/*
 * Shows a single fixed web page about the organisation in a JavaScript-enabled WebView. Both up
 * and back close the activity.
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
 * About the organisation that runs the Swayambhu competition.
 */
public class SwayambhuSansthaParichayActivity extends AppCompatActivity {
    /**
     * Named after the layout id wb_niyamavali, which this layout also uses.
     */
    @BindView(R.id.wb_niyamavali)
    WebView wbNiyamavali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_sanstha_parichay);
        // Must precede setupViews, which dereferences the bound WebView.
        ButterKnife.bind(this);
        setupViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.sanstha_parichay_hindi));
        }
        // JavaScript is enabled before loadUrl so that the page's scripts run on the first load.
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        wbNiyamavali.loadUrl("http://exam-portal.example/mobile_sanstha_parichay.php");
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
        // finish follows the superclass call so the activity closes even when the superclass
        // handles back some other way.
        super.onBackPressed();
        finish();
    }
}
