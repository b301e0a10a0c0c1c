/*
 * Shows the remote page about the institution in a WebView. onCreate inflates the layout, finds
 * the view, titles the action bar and loads the page, and the up arrow leaves through
 * onBackPressed.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * The page about the institution that holds the Sanmati contest.
 */
public class SanmatiSansthaParichayActivity extends AppCompatActivity {

    WebView wbNiyamavali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_sanstha_parichay);
        // Lookup must follow setContentView, since findViewById only searches views that are
        // already inflated.
        wbNiyamavali = findViewById(R.id.wb_niyamavali);
        // The action bar may be absent for some themes, so the title and up arrow are set only
        // when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.sanstha_parichay_hindi));
        }
        // Scripts are enabled before the first load so they run on that load.
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        wbNiyamavali.loadUrl("http://community-portal.example/mobile_sanstha_parichay.php");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the up-arrow event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
