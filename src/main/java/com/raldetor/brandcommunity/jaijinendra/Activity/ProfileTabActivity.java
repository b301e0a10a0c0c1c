/*
 * Runs the "My Profile" screen as a two-page ViewPager kept in step with a TabLayout in both
 * directions: swiping a page selects its tab, and tapping a tab moves the pager. ProfileAdapter
 * creates the Personal page for position 0 and the Professional page for every other position.
 * BTback is published through a static field so the page fragments can reach it. The on-screen
 * back button, the hardware back key and onBackPressed all close the screen with the same slide
 * animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragementPerfessional;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.FragementPersonal;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * "My Profile": two tabs, Personal and Professional, each loading and updating its part of the
 * user's profile. The fragments disable BTback while they are saving.
 */
public class ProfileTabActivity extends AppCompatActivity {

    /**
     * Holds the button of the most recently created ProfileTabActivity, because each onCreate
     * overwrites it; the identity check in onDestroy keeps an older instance that is being
     * destroyed from replacing a newer one's button.
     */
    public static ImageButton BTback;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_tab_activity);

        title = findViewById(R.id.title);
        title.setText("My Profile");
        // Assigned on every create, so after a recreation the field points at the new layout's
        // button.
        BTback = (ImageButton) findViewById(R.id.BTback);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Personal"));
        tabLayout.addTab(tabLayout.newTab().setText("Professional"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter's count is the number of tabs added above, two here, so the pager serves
        // positions 0 and 1.
        viewPager.setAdapter(new ProfileAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Page swipes select the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager; together with the page listener above, either control
                // keeps the other in step.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed by returning true, so the default
        // back handling does not run a second time; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The tabs may still finish a load after this screen is gone and re-enable BTback, so it is
        // swapped for a detached button rather than set to null; the static field then no longer
        // keeps this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide animation applies to this screen's exit.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /** Pages of the tabs: Personal, Professional. */
    static class ProfileAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        ProfileAdapter(FragmentManager fm, int NumOfTabs) {
            // FragmentStatePagerAdapter may destroy pages far from the current one and restore
            // their saved state later, so getItem must return a new fragment on every call.
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is Personal; any other position, including one beyond the two tabs,
            // returns the Professional page.
            if (position == 0) {
                return new FragementPersonal();
            }
            return new FragementPerfessional();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
