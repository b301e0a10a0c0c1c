/*
 * Shows a four-tab screen for entering a new temple, with Contact Info, Events, Gallery and
 * Schemes tabs driving a ViewPager filled by TempleAddAdapter. Two listeners keep the selected tab
 * and the shown page in step, and both the toolbar back button and the back key finish the screen
 * with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.TempleAddAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

public class AddTempleProfileTab extends AppCompatActivity {

    public static ImageButton BTback;
    TextView title;
    String caller="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_tab_activity);

        caller=getIntent().getStringExtra("caller");

        title = findViewById(R.id.title);
        title.setText("New Temple");
        BTback=(ImageButton)findViewById(R.id.BTback);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Contact Info"));
        tabLayout.addTab(tabLayout.newTab().setText("Events"));
        tabLayout.addTab(tabLayout.newTab().setText("Gallery"));
        tabLayout.addTab(tabLayout.newTab().setText("Schemes"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count, four here, so adding a tab changes the count it is
        // given.
        TempleAddAdapter adapter = new TempleAddAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping pages selects the matching tab, and the listener below moves the pager when a
        // tab is tapped.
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
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
               overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed by returning true; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
       finish();
       // overridePendingTransition follows finish so the slide animation replaces the default exit
       // transition.
       overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }
}
