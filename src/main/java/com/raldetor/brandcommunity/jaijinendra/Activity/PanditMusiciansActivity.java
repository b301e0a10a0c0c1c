package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Musicians_List;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Pandit_List;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Screen with two tabs, Pandit and Musicians; a ViewPager shows Fragment_Pandit_List and
 * Fragment_Musicians_List. Add opens AddPanditSangitkarActivity, "My" the user's own entries.
 */
public class PanditMusiciansActivity extends AppCompatActivity {

    public static AppCompatActivity fa;
    static boolean active = false;
    public static ImageButton BTback, BTadd;
    TextView BTmy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandit_musicians);
        fa = this;
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTmy = (TextView) findViewById(R.id.BTmy);

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentAdd = new Intent(getApplicationContext(), AddPanditSangitkarActivity.class);
                intentAdd.putExtra("caller", "PanditMusiciansActivity");
                startActivity(intentAdd);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });

        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyPanditAndSangeetkarListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Pandit"));
        tabLayout.addTab(tabLayout.newTab().setText("Musicians"));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PanditAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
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
        // Kept when destroyed only to be recreated: AddPanditSangitkarActivity still finishes it
        // through fa.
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

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Pages of the tabs: Pandit, Musicians.
     */
    static class PanditAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        PanditAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Fragment_Pandit_List();
            }
            return new Fragment_Musicians_List();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
