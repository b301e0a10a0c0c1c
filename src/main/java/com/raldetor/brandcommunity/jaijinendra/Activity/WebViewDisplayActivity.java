/*
 * Shows one of three stored PDF documents in a WebView through the Google Drive embedded viewer.
 * onCreate reads three name/link pairs from MySharedPreference. The "tag" extra, "1", "2" or "3",
 * picks which name becomes the toolbar title and which link is appended to the viewer address. The
 * toolbar Up button and the system Back key both go through onBackPressed, which closes the
 * activity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

import java.util.Objects;

public class WebViewDisplayActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.wb_view)
    WebView webView;
    @BindView(R.id.iv_tootgle)
    ImageView ivTootgle;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context mContext;
    String pdf1_name = "", pdf2_name = "";
    String pdf1_link = "", pdf2_link = "";
    String pdf3_name ="", pdf3_link = "";
    String tag;
    private static final String TAG = "TAG";

    MySharedPreference mySharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_display);
        // Must follow setContentView so the bound ids exist in the inflated layout, and must come
        // before any use of webView or toolbar.
        ButterKnife.bind(this);
        mContext = WebViewDisplayActivity.this;
        mySharedPreference = new MySharedPreference(this);
        pdf1_name = mySharedPreference.getMyString("swayambhu pdf 1 name");
        pdf1_link = mySharedPreference.getMyString("swayambhu pdf 1 link");
        pdf2_name = mySharedPreference.getMyString("swayambhu pdf 2 name");
        pdf2_link = mySharedPreference.getMyString("swayambhu pdf 2 link");
        pdf3_name = mySharedPreference.getMyString("swayambhu pdf 3 name");
        pdf3_link = mySharedPreference.getMyString("swayambhu pdf 3 link");

        Log.d(TAG, "onCreate: pdf1_name " + pdf1_name);
        Log.d(TAG, "onCreate: pdf1_link " + pdf1_link);
        Log.d(TAG, "onCreate: pdf2_name " + pdf2_name);
        Log.d(TAG, "onCreate: pdf2_link " + pdf2_link);
        Log.d(TAG, "onCreate: pdf3_name " + pdf3_name);
        Log.d(TAG, "onCreate: pdf3_link " + pdf3_link);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // tag stays null when the intent carries no extras.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            tag = b.getString("tag");

        }

        // Any tag other than "1", "2" or "3" loads nothing and leaves the title as it was, so the
        // WebView stays blank.
        if (tag.equals("1")) {
            getSupportActionBar().setTitle(pdf1_name);
            // The stored link is appended as it is, as the value of the viewer's url parameter.
            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf1_link);
        } else {
            if (tag.equals("2")) {
                getSupportActionBar().setTitle(pdf2_name);
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf2_link);
            } else{
                if (tag.equals("3")) {
                    getSupportActionBar().setTitle(pdf3_name);
                    webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf3_link);
                }
            }
        }

        webView.getSettings().setJavaScriptEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home/Up item is handled here; it goes through onBackPressed, so Up behaves like
        // Back, and other items go to the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
