/*
 * Shows the competition screen as two tabs, current and past competitions, over a ViewPager of
 * fragments. onCreate reads the chosen competition's id and name from shared preferences and sets
 * up the action bar with an up arrow and a fixed title. It then adds the two tabs and builds the
 * adapter from the tab count, so pages and tabs match. Two listeners keep swipes and tab taps in
 * step. Up and back both close the screen.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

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
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuListFragment;
import com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment.SwayambhuOldListFragment;
import com.raldetor.brandcommunity.jaijinendra.Utils.MySharedPreference;

public class SwayambhuPratiyogitaListActivity extends AppCompatActivity {
    private static final String TAG = "TAG";
    Context mContext;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    MySharedPreference mySharedPreference;
    String pratiId;
    String pname;

    public SwayambhuPratiyogitaListActivity() {
        //Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swayambhu_pratiyogita_list);
        ButterKnife.bind(this);
        mContext = this;

        mySharedPreference = new MySharedPreference(this);
        // Both values are read once here, so a preference change made while this screen is open is
        // not seen until the activity is created again.
        pratiId = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_id");
        pname = mySharedPreference.getMyString("SWAYAMBHU_pratiyogita_name");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Log.d(TAG, "setupview: pname " + pname);
            // The title comes from a string resource; pname is only written to the log.
            getSupportActionBar().setTitle(getString(R.string.swayambhu_priatiogita_hindi));
        }
        // This local variable hides the bound field, but both refer to the same view from the
        // layout.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("चालू प्रतियोगिता"));
        tabLayout.addTab(tabLayout.newTab().setText("पिछली प्रतियोगिता"));

        final ViewPager viewPager = findViewById(R.id.pager);
        // The adapter is built after both tabs are added, so the count passed in is 2; a tab added
        // after this line would not add a page.
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A swipe selects the matching tab, and the tab listener below moves the pager when a tab
        // is tapped, so each control follows the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement

        if (id == android.R.id.home) {
            // After finishing, control still reaches super, and its result is returned for the
            // home item too.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super and always closes this screen.
        finish();
    }

    /**
     * FragmentStatePagerAdapter calls getItem only when a page is needed, so each call must return
     * a new fragment; the adapter saves and restores the state of pages that leave the screen.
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


            // Position 0 is the current list and 1 is the past list; any other position returns
            // null, so mNumOfTabs must not go above 2.
            switch (position) {
                case 0:
                    SwayambhuListFragment swayambhuListFragment = new SwayambhuListFragment();
                    return swayambhuListFragment;

                case 1:
                    SwayambhuOldListFragment swayambhuOldListFragment = new SwayambhuOldListFragment();
                    return swayambhuOldListFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
