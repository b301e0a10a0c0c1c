/*
 * Shows a Birthday tab and an Anniversary tab over a ViewPager whose pages come from
 * CelebrationAdapter, keeping tab and page selection in step both ways. The extras decide the
 * setup: device_id (falling back to DeviceAccess), usrId and isNtfc. When isNtfc is "1", usrId
 * chooses the opening tab, and leaving goes back to MenuActivity. The add and back buttons are
 * held in static fields that onDestroy swaps out.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.CelebrationAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class CelebrationActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Static, so code outside this instance reaches the buttons of the screen created last.
     */
    public static ImageButton BTadd, BTback;
    TextView title;
    String usrId;
    String device_id;
    String isNtfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.celebration_activity);
        device_id = getIntent().getStringExtra("device_id");
        // Falls back to the id from DeviceAccess when the caller gave no device_id extra.
        if (device_id==null){
            device_id = new DeviceAccess(this).getDeviceId();
        }

        if (getIntent().getExtras() != null) {

            usrId = getIntent().getStringExtra("usrId");
            isNtfc = getIntent().getStringExtra("isNtfc");
            Log.d(TAG, "onCreate: usrId" + usrId);
            Log.d(TAG, "onCreate: isNtfc" + isNtfc);
        }

        if ("1".equals(isNtfc)) {
             usrId = getIntent().getStringExtra("usrId");
            Log.d(TAG, "onCreate: oncreate usrId " + usrId);

        }

        BTadd = findViewById(R.id.BTadd);
        // Hidden, so its click handler below is not reachable from the screen while it stays gone.
        BTadd.setVisibility(View.GONE);

        title = findViewById(R.id.title);
        title.setText("Today's Celebration");

        BTback = findViewById(R.id.BTback);

        BTback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The constant goes first so a missing extra compares false instead of throwing.
                if ("1".equals(getIntent().getStringExtra("isNtfc"))) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is added because the start uses the application context rather than
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), AddSankaSamadhanActivity.class);
                startActivity(i);
                finish();
            }
        });

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Birthday"));
        tabLayout.addTab(tabLayout.newTab().setText("Anniversary"));


        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Built after both tabs are added, so the adapter is given a count of 2.
        final CelebrationAdapter adapter = new CelebrationAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes move the tab indicator here, and taps move the pager in the listener below.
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
        // Opened from a notification: usrId names the tab to show
        if ("1".equals(isNtfc)) {
            Log.d(TAG, "onCreate:isNtfc ");
            // Only the exact string "Birthday" selects tab 0. Any other value, for example
            // "Anniversary", selects tab 1.
            if (usrId.equals("Birthday")) {
                Log.d(TAG, "onCreate: usrId " + usrId);
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                tab.select();
            } else
                {
                Log.d(TAG, "onCreate: usrId " + usrId);
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                tab.select();

            }
        }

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
        if ("1".equals(getIntent().getStringExtra("isNtfc"))) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
