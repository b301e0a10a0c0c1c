/*
 * Shows one hospital on a screen with two tabs, "Information" and "Doctors", built from the "hid"
 * and "hname" intent extras. onCreate stores the id in Global.HOSPITAL_ID, fills the header and
 * wires the header buttons. It then links a ViewPager to a TabLayout so that swipes and tab taps
 * stay in step. The screen and its two header buttons are also published through static fields, so
 * other code can reach them, and onDestroy releases those fields so they stop holding this screen.
 * Back, by key or by button, finishes with a slide animation.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.AdapterFile.HospitalAdapter;
import com.raldetor.brandcommunity.jaijinendra.R;

public class HospitalTabActivity extends AppCompatActivity {
    /**
     * Points at the live instance from onCreate until onDestroy clears it on a real finish.
     */
    public static AppCompatActivity fa;
    /**
     * Static, so code in the package can read it without a reference to this screen; onStart sets
     * it.
     */
    static boolean active = false;
    public static ImageButton BTback,BTadd;
    TextView title,BTmy;
    String hospitalid="",hname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        // Hospital id from the launching intent; it is null if the extra is absent.
        hospitalid=getIntent().getStringExtra("hid");

        Log.e("hospitalid","hospitalid2"+hospitalid);
        fa = this;
        // Stored in the static Global.HOSPITAL_ID before the adapter is built, so tab content that
        // reads that shared value sees this hospital.
        Global.HOSPITAL_ID=hospitalid;
        // The intent must carry "hname", because its length is read below with no null check.
        hname = getIntent().getStringExtra("hname");
        BTback = (ImageButton) findViewById(R.id.BTback);
        BTadd = (ImageButton) findViewById(R.id.BTadd);
        // Both header actions start hidden. Their listeners below only run if something makes the
        // views visible again, which the public static BTadd allows.
        BTadd.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        BTmy = (TextView) findViewById(R.id.BTmy);
        BTmy.setVisibility(View.GONE);
        // Names longer than 15 chars are cut and given "...". For example, "City General Hospital
        // Trust" (27 chars) shows as "City General Ho...". The cut is made on the raw string
        // before Html.fromHtml parses it.
        if (hname.length()>15)
        {
            title.setText(Html.fromHtml(hname.substring(0,15)+"..."));
        } else  {
            title.setText(Html.fromHtml(hname));
        }

        BTback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Set right after finish() so this screen leaves with the slide animation instead
                // of the default one; onBackPressed uses the same pair.
                overridePendingTransition(com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_in_right, com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_out_left);
            }
        });
        BTadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HospitalTabActivity.this, AddDoctorActivity.class);
                i.putExtra("caller", "HospitalTabActivity");
                i.putExtra("hname",hname);
                // The id is sent as a string. Prefixing "" turns a null id into the text "null"
                // rather than a missing extra.
                i.putExtra("hid",""+hospitalid);
                Log.e("hospitalid","Send 3"+hospitalid);
                startActivity(i);
                overridePendingTransition(com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_in_left, com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_out_right);
            }
        });
        BTmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyDoctorListActivity.class);
                intent.putExtra("hid",""+hospitalid);
                intent.putExtra("hname",hname);
                startActivity(intent);
                overridePendingTransition(com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_in_left, com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_out_right);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Information"));
        tabLayout.addTab(tabLayout.newTab().setText("Doctors"));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter is given the tab count, 2 here, so the pager offers one page per tab added
        // above.
        final HospitalAdapter adapter = new HospitalAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Swiping the pager moves the selected tab, and the tab listener below does the reverse,
        // so the two stay in step either way.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routed through onBackPressed so the hardware back key gets the same finish and animation
        // as BTback; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        // Other keys go to the default handling
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_in_right, com.raldetor.brandcommunity.jaijinendra.R.anim.anim_slide_out_left);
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
}
