/*
 * Builds a two-tab screen whose pages come from the inner PagerAdapter. Position 1 gives
 * SwayamhuSarakshakFragment, and every other position gives SwayamhuPuraskarDataFragment. The page
 * count is the tab count read after both tabs are added. Two listeners keep the tab strip and the
 * pager in step in both directions, and the up arrow finishes the activity.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayamhuPuraskarDataFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayamhuSarakshakFragment;

/**
 * Prize donors and patrons of the Swayambhu competition, one tab each.
 */
public class SwayambhuPuraskardataActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_puraskardata);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.puraskar_data_hindi));
        }
        // The tabs are added before the adapter is created because getTabCount() below fixes the
        // number of pages. Here that number is 2; a tab added afterwards would get no page.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.hint_puraskar_data_hindi)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.hint_sanrakshak_hindi)));
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping the pager moves the tab indicator, and tapping a tab sets the pager's current
        // item. Without either listener the two would drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish() the item still falls through to the superclass, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages are chosen by position alone. FragmentStatePagerAdapter asks getItem for a new
     * fragment whenever a page must be created and may destroy off-screen pages after saving their
     * state.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction from the tab count; getCount returns it unchanged.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the addTab order above.
            if (position == 1) {
                return new SwayamhuSarakshakFragment();
            }
            return new SwayamhuPuraskarDataFragment();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
