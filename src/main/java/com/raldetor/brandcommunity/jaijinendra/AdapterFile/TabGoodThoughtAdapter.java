/*
 * Builds a new fragment for each requested pager position and reports the caller's page count;
 * because the base adapter destroys pages out of reach, getItem can run several times for the same
 * position.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.AdminThought;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.AppMemberThought;

/**
 * Pages of TodayThoughtActivity's tabs: Admin, Member.
 */
public class TabGoodThoughtAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TabGoodThoughtAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Tab order: position 0 builds the admin page and 1 the member page, each call making a
        // new instance.
        switch (position) {
            case 0:
                return new AdminThought();
            case 1:
                return new AppMemberThought();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
