/*
 * Turns each of six pager positions into a new instance of the matching fragment and reports a
 * page count chosen by the caller. FragmentStatePagerAdapter destroys pages out of reach and keeps
 * their saved state, so getItem runs again whenever such a page comes back.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Information;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Contact_Detail;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Dharamshala;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Schemes;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_gallary;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Tirth_Upcoming_event;

/**
 * Pages of TirthActivity's tabs: Information, Contact detail, Dharmtirth, Schemes, Gallery,
 * Upcoming Event.
 */
public class TempleAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's tab count; pages exist for positions 0 to 5, so six covers them all.
     */
    int mNumOfTabs;

    public TempleAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Case order fixes which tab shows which page; position 4, for example, builds the gallery
        // fragment.
        switch (position) {
            case 0:
                return new Fragment_Tirth_Information();
            case 1:
                return new Fragment_Tirth_Contact_Detail();
            case 2:
                return new Fragment_Tirth_Dharamshala();
            case 3:
                return new Fragment_Tirth_Schemes();
            case 4:
                return new Fragment_Tirth_gallary();
            case 5:
                return new Fragment_Tirth_Upcoming_event();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
