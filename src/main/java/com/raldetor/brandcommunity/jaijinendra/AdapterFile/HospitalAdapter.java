/*
 * Creates the two pages of the hospital tabs on demand: hospital details at position 0 and the
 * doctor list at position 1, with a new fragment on each call.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Hospital_Info_Detail;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Fragment_Hospital_Doctor_list;

/**
 * Pages of HospitalTabActivity's tabs: Information, Doctors.
 */
public class HospitalAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public HospitalAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment_Hospital_Info_Detail();
            case 1:
                return new Fragment_Hospital_Doctor_list();
        }
        // Any other position returns null, so the tab count given to the constructor has to be 2
        // or less.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
