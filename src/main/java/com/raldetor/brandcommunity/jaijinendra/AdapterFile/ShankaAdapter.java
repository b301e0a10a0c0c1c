/*
 * Feeds a ViewPager one freshly constructed fragment per position and reports the count fixed at
 * construction; a page the pager drops loses its fragment but keeps saved state, and getItem
 * builds a replacement when the page comes back.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentMyShanka;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_SankaSamadhanAll;

/**
 * Pages of SankaSamadhanActivity's tabs: My Question, All Question.
 */
public class ShankaAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once by the constructor and returned unchanged by getCount; the switch has pages for
     * positions 0 and 1.
     */
    int mNumOfTabs;

    public ShankaAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentMyShanka();
            case 1:
                return new Fragment_SankaSamadhanAll();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
