/*
 * Shows one social group as a two-tab pager, Group Information and Committee Members, under a
 * title built from the group name in the launching Intent. onCreate reads the group id, name and
 * member id from the Intent, copies the ids into Global fields, sets up the header buttons and
 * links the TabLayout and ViewPager so that each follows the other. The back and add buttons are
 * public statics, and fa holds the instance, so other code can reach this screen while it lives.
 * onDestroy clears fa when the instance finishes and detaches the static buttons.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.SocialAdapter;
import com.raldetor.brandcommunity.jaijinendra.Constant.DeviceAccess;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SocialGroupActivity extends AppCompatActivity {

    /**
     * Set true in onStart and cleared together with fa when the held instance is destroyed while
     * finishing.
     */
    static boolean active = false;

    public static ImageButton BTback, BTadd;
    TextView title, BTmy;

    String groupname, groupid, device_id, commetteeid;

    public static AppCompatActivity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_group_activity);

        // Static handle to the current instance; each onCreate replaces it, and onDestroy clears
        // it when that instance finishes.
        fa = this;

        Intent ii = getIntent();
        groupname = ii.getStringExtra("groupname");
        device_id = ii.getStringExtra("device_id");
        DeviceAccess ui = new DeviceAccess(this);
        // The id from DeviceAccess replaces the device_id extra read just above, and this is the
        // value BTmy forwards.
        device_id = ui.getDeviceId();
        groupid = ii.getStringExtra("groupid");
        // The group and member ids are also stored in Global statics, where other code can read
        // them without this Intent.
        Global.SOCIALGROUP_ID = groupid;
        commetteeid = ii.getStringExtra("memberid");
        Global.COMMETTEE_ID = commetteeid;

        title  = (TextView) findViewById(R.id.title);
        BTmy = (TextView) findViewById(R.id.BTmy);
        // BTmy starts hidden. When tapped, it passes each id through "" +, so a null extra arrives
        // as the text "null".
        BTmy.setVisibility(View.GONE);
        BTmy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MySocialGroupMemberListActivity.class);
                intent.putExtra("groupid", ""+ groupid);
                intent.putExtra("groupname", ""+groupname);
                intent.putExtra("memberid", ""+commetteeid);
                intent.putExtra("device_id", ""+device_id);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right);
            }
        });

        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        BTadd.setVisibility(View.GONE);

        // Names longer than 15 characters are cut to 15 plus "...", so a 20-character name shows
        // as 18 characters. The cut is made on the raw string, before Html.fromHtml parses it.
        if (groupname.length() > 15) {
            title.setText(Html.fromHtml(groupname.substring(0, 15) + "..."));
        } else {
            title.setText(Html.fromHtml(groupname));
        }

        BTback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Add();
            }
        });

        // Locate the TabLayout in the layout
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Creating a new tab, set text and add the tabs to TabLayout
        tabLayout.addTab(tabLayout.newTab().setText("Group Information"));
        tabLayout.addTab(tabLayout.newTab().setText("Committee Members"));

        // Locate ViewPager in the layout
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        // Set the PagerAdapter into ViewPager
        final PagerAdapter adapter = new SocialAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // SocialAdapter gets the tab count, 2 here, so pages and tabs match one to one.
        viewPager.setAdapter(adapter);

        // Swipes move the tab indicator, and the tab listener below does the reverse by turning
        // taps into page changes.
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
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onDestroy() {
        // Kept when destroyed only to be recreated; the new copy replaces it in onCreate.
        if (fa == this && isFinishing()) {
            fa = null;
            active = false;
        }
        // The tabs may still finish a load after this screen is gone and re-enable BTback, so it is
        // swapped for a detached button rather than set to null, and BTadd likewise; the static
        // fields then no longer keep this screen reachable.
        if (BTback == findViewById(R.id.BTback)) {
            BTback = new ImageButton(getApplicationContext());
        }
        if (BTadd == findViewById(R.id.BTadd)) {
            BTadd = new ImageButton(getApplicationContext());
        }
        super.onDestroy();
    }

    private void Add() {
        // Opens the add-member screen with a caller tag naming this activity, plus the group id
        // and name as strings.
        Intent intent = new Intent(this, AddSocialMemberActivity.class);
        intent.putExtra("caller", "SocialGroupActivity");
        intent.putExtra("groupid", ""+groupid);
        intent.putExtra("groupname", ""+groupname);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
    }

   }
