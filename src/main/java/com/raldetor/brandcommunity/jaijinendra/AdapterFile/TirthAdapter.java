/*
 * Hands the pager a newly built fragment for each position and reports the count passed in at
 * construction; the base adapter keeps saved state for dropped pages and calls getItem again to
 * rebuild them.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentIndiaStateList;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentOtherCountryList;

/**
 * Pages of TirthTab's tabs: India, Other Countries.
 */
public class TirthAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once by the constructor; getCount returns it as is, and pages exist for positions 0 and
     * 1.
     */
    int mNumOfTabs;

    public TirthAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentIndiaStateList();
            case 1:
                return new FragmentOtherCountryList();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
