package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.app.Activity;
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
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAppliedJob;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentSearchJobs;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Jobs for a student or service profile: tabs Search Jobs and Applied Jobs. The tabs read the
 * "usrLookingJob" extra; DispSearchDetailActivity finishes fa after an application.
 */
public class JobApplyActivity extends AppCompatActivity {

    public static Activity fa;
    public static ImageButton BTback;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);
        fa = this;

        title = findViewById(R.id.title);
        title.setText("Jobs");
        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Search Jobs"));
        tabLayout.addTab(tabLayout.newTab().setText("Applied Jobs"));

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new JobApplyAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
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
    protected void onDestroy() {
        // Kept when destroyed only to be recreated: DispSearchDetailActivity still finishes it
        // through fa.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        // The tabs may still finish a load after this screen is gone and re-enable BTback, so it is
        // swapped for a detached button rather than set to null; the static field then no longer
        // keeps this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    static class JobApplyAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        JobApplyAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new FragmentSearchJobs();
            }
            return new FragmentAppliedJob();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
