/*
 * Builds a two-tab screen from a TabLayout with Received and Sent tabs and a ViewPager whose
 * adapter makes one fragment per tab. Two listeners keep tabs and pages in step: swiping moves the
 * tab, and tapping a tab moves the page. The on-screen back button and the back key both end in
 * onBackPressed.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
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
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.MessageRecieved;
import com.raldetor.brandcommunity.jaijinendra.FragmentFile.MessageSent;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * "Message Box": the contact requests this user received and those it sent, in two tabs. Opened
 * from a notification ("isNtfc" "1"), back leads to MenuActivity.
 */
public class TabMessagBox extends AppCompatActivity {

    ImageButton BTback;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_tab_activity);

        title = findViewById(R.id.title);
        title.setText("Message Box");
        BTback = (ImageButton) findViewById(R.id.BTback);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Received"));
        tabLayout.addTab(tabLayout.newTab().setText("Sent"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tabs are added first, so getTabCount returns 2 here and that becomes the pager's
        // page count.
        viewPager.setAdapter(new MessageAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping to a page selects the tab at the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab shows the page at the same index, the other half of the two-way
                // link.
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
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and always runs the overridden onBackPressed below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Comparing from the literal side treats a missing extra, which is null, as not opened
        // from a notification.
        if ("1".equals(getIntent().getStringExtra("isNtfc"))) {
            startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        }
        finish();
        // Replaces the default exit animation with a slide, right after finish.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    /** Pages of the tabs: Received, Sent. */
    static class MessageAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count passed in by the activity; getItem only distinguishes position 0 from the
         * rest.
         */
        int mNumOfTabs;

        MessageAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is Received and any other position is Sent; each call builds a new
            // fragment, which FragmentStatePagerAdapter requests whenever a page has to be
            // created.
            if (position == 0) {
                return new MessageRecieved();
            }
            return new MessageSent();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
