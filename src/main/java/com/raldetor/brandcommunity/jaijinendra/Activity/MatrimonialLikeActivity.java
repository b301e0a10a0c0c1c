package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.MatrimonyAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Shows the like lists in three swipeable tabs.
 */
public class MatrimonialLikeActivity extends AppCompatActivity {

    TextView title;
    /**
     * Static, so each new instance overwrites it with its own view in onCreate.
     */
    public static ImageButton BTback;
    String usrId,device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        title = (TextView)findViewById(R.id.title);
        title.setText("Like List");

        BTback = (ImageButton)findViewById(R.id.BTback);
        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //Initializing the TabLayout
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order must match the page order of MatrimonyAdapter, which receives the tab count
        // (3).
        tabLayout.addTab(tabLayout.newTab().setText("I Liked"));
        tabLayout.addTab(tabLayout.newTab().setText("My Received Likes"));
        tabLayout.addTab(tabLayout.newTab().setText("Received Dislike"));

        //Initializing viewPager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        //Creating our pager adapter
        MatrimonyAdapter adapter = new MatrimonyAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener to swipe views
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page listener above, this keeps tabs and pages in step in both
        // directions.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes this screen; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The like-list tabs may still finish a load after this screen is gone and re-enable
        // BTback, so it is swapped for a detached button rather than set to null; the static field
        // then no longer keeps this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }
}
