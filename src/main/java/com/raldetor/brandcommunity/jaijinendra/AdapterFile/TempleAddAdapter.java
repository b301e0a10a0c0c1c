/*
 * Provides four pager pages, building a new fragment for each position asked for and reporting the
 * caller's page count; with FragmentStatePagerAdapter, a page rebuilt after being dropped gets a
 * fresh instance plus its saved state.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Info;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Events;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Gallery;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.Add_Fragment_Tirth_Schemes;

/**
 * Pages of AddTempleProfileTab's tabs: Contact Info, Events, Gallery, Schemes.
 */
public class TempleAddAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's tab count; the cases cover positions 0 to 3.
     */
    int mNumOfTabs;

    public TempleAddAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2, for instance, builds the gallery-adding fragment; reordering the cases
        // reorders the tabs' content.
        switch (position) {
            case 0:
                return new Add_Fragment_Tirth_Info();
            case 1:
                return new Add_Fragment_Tirth_Events();
            case 2:
                return new Add_Fragment_Tirth_Gallery();
            case 3:
                return new Add_Fragment_Tirth_Schemes();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
