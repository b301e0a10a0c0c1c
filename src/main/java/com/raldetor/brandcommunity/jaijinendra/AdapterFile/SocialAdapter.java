/*
 * Supplies the pager with a new fragment for each position it asks for and reports the tab count
 * chosen by the caller; FragmentStatePagerAdapter calls getItem again for any page it destroyed,
 * restoring that page's saved state onto the new instance.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_SocialGroup_Member_Info;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_SocialGroup_Comety_Member;

/**
 * Pages of SocialGroupActivity's tabs: Group Information, Committee Members.
 */
public class SocialAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once in the constructor; getCount returns it unchanged, and the switch has pages for
     * positions 0 and 1.
     */
    int mNumOfTabs;

    public SocialAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment_SocialGroup_Member_Info();
            case 1:
                return new Fragment_SocialGroup_Comety_Member();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
