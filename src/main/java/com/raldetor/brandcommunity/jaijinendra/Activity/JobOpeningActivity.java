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
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentCandidateSearchJobs;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentMyJobOpening;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentRecivedApplication;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Jobs for an employer (profession "Business"): tabs My Job Opening, Received Application and
 * Search Candidate; BTadd opens AddJobActivity. The tabs disable BTback while they load.
 */
public class JobOpeningActivity extends AppCompatActivity {

    public static ImageButton BTback, BTadd;
    TextView title;
    String isNtfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_opening);
        isNtfc = getIntent().getStringExtra("isNtfc");
        // DispMyJobActivity reads it to pass the same flag back here.
        Global.isNtfc = "" + isNtfc;

        title = findViewById(R.id.title);
        title.setText("Job Opening");
        BTadd = findViewById(R.id.BTadd);
        BTback = findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AddJobActivity opens this screen again when it is done.
                startActivity(new Intent(getApplicationContext(), AddJobActivity.class));
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            }
        });

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("My Job Opening"));
        tabLayout.addTab(tabLayout.newTab().setText("Received Application"));
        tabLayout.addTab(tabLayout.newTab().setText("Search Candidate"));

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new JobOpeningAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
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
        // Opened from a notification, Back leads to the main menu
        if ("1".equals(isNtfc)) {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    static class JobOpeningAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        JobOpeningAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentMyJobOpening();
                case 1:
                    return new FragmentRecivedApplication();
                default:
                    return new FragmentCandidateSearchJobs();
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
