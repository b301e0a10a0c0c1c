/*
 * Loads the events page for the contest whose id was saved in shared preferences under
 * "sanmati_prati_pratiyogita_id", in a WebView with an up arrow that acts as back.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

/**
 * The schemes page of the current Sanmati contest (the id stored when the contest was fetched).
 */
public class SanmatiYojanaActivity extends AppCompatActivity {

    WebView wbNiyamavali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_yojana);
        // Binding runs after setContentView because ButterKnife finds views in the activity's
        // window.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.yojana_hindi));
        }
        wbNiyamavali.getSettings().setJavaScriptEnabled(true);
        // The id is read each time the activity is created, so the page follows whichever contest
        // id was saved last.
        wbNiyamavali.loadUrl("https://events.example/mobile_events.php?P_EXAMID="
                + new MySharedPreference(this).getMyString("sanmati_prati_pratiyogita_id"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
