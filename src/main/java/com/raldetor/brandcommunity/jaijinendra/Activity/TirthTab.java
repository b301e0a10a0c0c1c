package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.TirthAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Screen with two tabs, India and Other Countries; a ViewPager shows the pages from TirthAdapter.
 */
public class TirthTab extends AppCompatActivity {

    public static ImageButton BTback, BTadd;
    TextView BTmy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_tirth);
// Static reference to the latest created or started instance; cleared when it finishes.
fa = this;
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTmy = (TextView) findViewById(R.id.BTmy);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Back from the header plays the slide-in-right animation; onBackPressed below
                // finishes without it.
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);

            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add();

            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MyTirthListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);

            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("I n d i a"));
        tabLayout.addTab(tabLayout.newTab().setText("Other Countries"));


        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count is read from the tabs, so every addTab call must come before this line.
        final TirthAdapter adapter = new TirthAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and selecting a tab moves the pager, so the
        // two stay in step.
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


    }

    private void Add() {
        Intent intentAdd = new Intent(this, AddTirthActivity.class);
        // The "caller" extra tells AddTirthActivity that this screen started it.
        intentAdd.putExtra("caller", "TirthTab");
        startActivity(intentAdd);
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
    }

    public static AppCompatActivity fa;

    @Override
    public void onStart() {
        super.onStart();
        // Static flag shared by all instances; cleared with fa when that instance finishes.
        active = true;
        // Set again on each start: a newer copy that finished may have cleared fa
        // while this one stayed below it.
        fa = this;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: MyTirthListActivity and AddTirthActivity still
        // finish it through fa.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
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


    static boolean active = false;


    @Override
    public void onBackPressed() {
        finish();
    }

}
