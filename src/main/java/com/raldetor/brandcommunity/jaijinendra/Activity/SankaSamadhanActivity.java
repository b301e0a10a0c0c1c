/*
 * Hosts a two-tab pager with "My Question" and "All Question" tabs, whose pages ShankaAdapter
 * supplies, plus back and add buttons. Tab clicks move the pager, and pager swipes move the
 * selected tab, through the two listeners wired in onCreate. The add button opens
 * AddSankaSamadhanActivity and finishes this screen, and back finishes it with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.ShankaAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SankaSamadhanActivity extends AppCompatActivity {

    /**
     * These static fields point to the buttons of the most recently created instance, or to
     * detached buttons once it is destroyed.
     */
    public static ImageButton BTback, BTadd;
    String device_id,usrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanka_samadhan);
        device_id = getIntent().getStringExtra("device_id");

        DeviceAccess deviceAccess = new DeviceAccess(SankaSamadhanActivity.this);
        // Replaces the device_id read from the intent with the one DeviceAccess returns.
        device_id = deviceAccess.getDeviceId();
        usrId = getIntent().getStringExtra("usrId");

        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reg = new Intent(getApplicationContext(), AddSankaSamadhanActivity.class);
                startActivity(reg);
                // Finishing right after starting the add screen leaves this screen out of the back
                // stack beneath it.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("My Question"));
        tabLayout.addTab(tabLayout.newTab().setText("All Question"));

        final ViewPager viewPager = findViewById(R.id.pager);
        // The adapter is given the tab count, which is 2 because of the two tabs added above.
        // Adding a tab here changes the count it receives.
        final ShankaAdapter adapter = new ShankaAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab here, and the tab listener below makes tab clicks move
        // the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    }

    @Override
    protected void onDestroy() {
        // The tabs may still finish a load after this screen is gone and re-enable BTback, so it is
        // swapped for a detached button rather than set to null, and BTadd likewise; the static
        // fields then no longer keep this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        if (BTadd == findViewById(R.id.BTadd)) {
            BTadd = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same as the BTback click, so the hardware back key and the on-screen button leave with
        // the same animation.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
