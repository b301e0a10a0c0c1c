/*
 * Shows good thoughts in Admin and Member tabs, paged by TabGoodThoughtAdapter in a ViewPager,
 * with an advertising page loaded into a WebView. onCreate reads the launching intent's thought
 * id, which comes from a different extra when the screen was opened from a notification. It then
 * wires the header buttons to add a thought, open the user's own list, or leave. The static fa and
 * active fields let other screens reach the running instance.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.TabGoodThoughtAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

public class TodayThoughtActivity extends AppCompatActivity {

    ImageButton BTback, BTadd;
    TextView BTmy;
    /**
     * Static handle to the instance most recently created or started; set in both onCreate and
     * onStart.
     */
    public static AppCompatActivity fa;
    String thoughid = "", thought;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_thought);
fa = this;
        // Must run before the listeners below are attached, because it is what assigns BTmy,
        // BTback and BTadd.
        initWidgets();

        // The launcher is expected always to send "isNtfc". A value of "1" means a push
        // notification opened the screen: the id is then read from "pushNotificationId" and no
        // message is read, so thought stays null.
        String caller_aname = getIntent().getStringExtra("isNtfc");
        if (caller_aname.equals("1")) {
            thoughid = getIntent().getStringExtra("pushNotificationId");
            isNtfc = getIntent().getStringExtra("isNtfc");
        } else {

            thoughid = getIntent().getStringExtra("thoughid");
            isNtfc = getIntent().getStringExtra("isNtfc");
            thought = getIntent().getStringExtra("message");
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Admin"));
        tabLayout.addTab(tabLayout.newTab().setText("Member"));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tab count is read after both tabs are added, so the adapter is given 2 pages.
        final TabGoodThoughtAdapter adapter = new TabGoodThoughtAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Works with the tab listener below: swipes change the selected tab and tab taps move the
        // pager, keeping both at the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddT();

            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TodayThoughtActivity.this, MyGoodThoughtListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);

            }
        });

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyGoodThoughtListActivity and AddThought still
        // finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        super.onDestroy();
    }

    /**
     * Sends this screen's class name as the "caller" extra, using the same slide-in animation as
     * BTmy.
     */
    public void AddT() {
        Intent intentAddThought = new Intent(this, AddThought.class);
        intentAddThought.putExtra("caller", "TodayThoughtActivity");
        startActivity(intentAddThought);
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
    }

    String isNtfc = "";
    ProgressBar progressBar;

    /**
     * Shared by all instances: true from any instance's onStart until the instance held in fa is
     * destroyed while finishing.
     */
    static boolean active = false;

    private void initWidgets() {
        BTmy = (TextView) findViewById(R.id.BTmy);
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);

        // JavaScript is enabled and the cache cleared before loading, so each creation fetches
        // ws_advertise.php again from the configured server URL.
        webView1 = (WebView) findViewById(R.id.webView);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.clearCache(true);
        webView1.loadUrl(getResources().getString(R.string.server_url) + "ws_advertise.php");
    }

    WebView webView1;

    /**
     * Finishes with the same slide animation as BTback, so both ways out look alike.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_left);
    }

}
