/*
 * Shows a remote rules page in a WebView, with an up arrow in the action bar that acts as the back
 * key. onCreate sets the layout, binds the views, titles the bar and loads the page.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * The Sanmati contest's rules page, opened from SanmatiMenuActivity.
 */
public class SanmatiNiyamawaliActivity extends AppCompatActivity {

    WebView wbNiyamavali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_niyamawali);
        // ButterKnife looks views up in the activity's window, so this call has to come after
        // setContentView.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.niyamawali_hindi));
        }
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        wbNiyamavali.loadUrl("http://community-portal.example/14_mobile.php");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; any other item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
