/*
 * Creates the three like-list pages for a tab pager on demand, mapping positions 0, 1 and 2 to new
 * fragments on each call.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_I_Liked_List;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_My_Likes_List;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_My_DisLike_List;

/**
 * Pages of MatrimonialLikeActivity's tabs: I Liked, My Received Likes, Received Dislike.
 */
public class MatrimonyAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public MatrimonyAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment_I_Liked_List();
            case 1:
                return new Fragment_My_Likes_List();
            case 2:
                return new Fragment_My_DisLike_List();
        }
        // Positions from 3 up return null, so a tab count above 3 would give the pager a null
        // page.
        return null;
    }

    @Override
    public int getCount() {
        // The count is whatever the caller passed in, not the number of cases in getItem.
        return mNumOfTabs;
    }
}
