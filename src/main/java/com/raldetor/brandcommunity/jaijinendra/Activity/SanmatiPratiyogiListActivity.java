/*
 * Shows a two-tab screen of competitions, paged by a ViewPager: the first tab hosts
 * SanmatiLatestListFragment and the second SanmatiOldListFragment. onCreate reads the stored
 * competition id and name from shared preferences, sets the toolbar title, and adds the two tabs.
 * Only then does it build the adapter, so the page count comes from the tab count. Tabs and pager
 * stay in step in both directions: swipes update the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps move the pager. The home button and the back key
 * both simply finish the activity.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiLatestListFragment;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.SanmatiOldListFragment;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

@SuppressWarnings("ALL")
public class SanmatiPratiyogiListActivity extends AppCompatActivity {


    Context mContext;
    String pratiId = "";
    String pname = "";
    MySharedPreference mySharedPreference;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private static final String TAG = "TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanmati_pratiyogi_list);
        mContext = this;
        mySharedPreference = new MySharedPreference(this);
        pratiId = mySharedPreference.getMyString("sanmati_pratiyogita_id");
        pname = mySharedPreference.getMyString("sanmati_pratiyogita_name");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Log.d(TAG, "setupview: pname " + pname);
            getSupportActionBar().setTitle(getString(R.string.sanmati_pratiyogita));
        }
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tabs are added before the adapter is created because the adapter reads getTabCount()
        // at construction. Here that gives 2; reading it earlier would give 0 pages.
        tabLayout.addTab(tabLayout.newTab().setText("चालू प्रतियोगिता"));
        tabLayout.addTab(tabLayout.newTab().setText("पिछली प्रतियोगिता"));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the tab indicator, and the listener below handles the reverse direction;
        // together they keep the tab index and page index equal.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps directly to page index: tab 0 shows the latest list and tab 1
                // the old list.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home, the up arrow enabled above, closes this screen. The call to super
                // afterwards still runs, because break only leaves the switch.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes without calling super, which ends the activity the same way the home
        // button does.
        finish();
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and save their state, so getItem
     * builds a fresh fragment whenever a page is recreated.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        View v;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 return a fragment and any other position returns null, so the
            // count passed in must not exceed 2.
            switch (position) {
                case 0:
                    SanmatiLatestListFragment tab1 = new SanmatiLatestListFragment();
                    return tab1;
                case 1:
                    SanmatiOldListFragment tab2 = new SanmatiOldListFragment();
                    return tab2;
            }
            return null;
        }

        @Override
        public int getCount() {
            // The count is fixed at construction, so tabs added later would not get pages.
            return mNumOfTabs;
        }
    }


}
