/*
 * Maps each pager position to a newly built fragment and reports the page count given at
 * construction; FragmentStatePagerAdapter calls getItem only when a page has no live fragment, and
 * keeps saved state for the pages it drops.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentOne;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragmentAnswer;

/**
 * Pages of QuizActivity's tabs: Quiz, Archive.
 */
public class QuizAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's tab count; only positions 0 and 1 yield a page.
     */
    int mNumOfTabs;

    public QuizAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentOne();
            case 1:
                return new FragmentAnswer();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
