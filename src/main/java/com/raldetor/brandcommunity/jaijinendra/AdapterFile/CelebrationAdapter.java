/*
 * Feeds a tab pager with a birthday page at position 0 and an anniversary page at position 1,
 * building a new fragment each time the pager asks.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentBirthday;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAnniversary;

/**
 * Pages of CelebrationActivity's tabs: Birthday, Anniversary.
 */
public class CelebrationAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public CelebrationAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentBirthday();
            case 1:
                return new FragmentAnniversary();
        }
        // Positions past 1 get null, so the tab count passed in must not exceed 2.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
